/*
 * Shows Rong information notifications as a centered line of text, with no portrait, progress or
 * warning. newView inflates the row and stores a ViewHolder in the view's tag, and bindView reads
 * that tag, so bindView only works on views created by newView. The summary variant that takes a
 * Context returns the notification text when there is any. The one-argument variant always returns
 * null. Clicks and long clicks are ignored.
 */
package com.torrarel.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrarel.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.InformationNotificationMessage;

@ProviderTag(
        messageContent = InformationNotificationMessage.class,
        showProgress = false,
        showPortrait = false,
        centerInHorizontal = true,
        showSummaryWithName = false,
        showWarning = false
)
public class MyInfoNotificationMsgItemProvider extends IContainerItemProvider.MessageProvider<InformationNotificationMessage> {

    @Override
    public void bindView(View v, int i, InformationNotificationMessage informationNotificationMessage, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // An empty or missing message leaves whatever text the holder already shows instead of
        // clearing it.
        if (informationNotificationMessage != null && !TextUtils.isEmpty(informationNotificationMessage.getMessage())) {
            holder.contentTextView.setText(informationNotificationMessage.getMessage());
        }
    }


    @Override
    public Spannable getContentSummary(Context context, InformationNotificationMessage informationNotificationMessage) {
        if (informationNotificationMessage != null && !TextUtils.isEmpty(informationNotificationMessage.getMessage())) {
            return new SpannableString(informationNotificationMessage.getMessage());
        }
        // Null when there is no text to summarise.
        return null;
    }

    @Override
    public void onItemClick(View view, int i, InformationNotificationMessage informationNotificationMessage, UIMessage uiMessage) {

    }

    @Override
    public void onItemLongClick(View view, int i, InformationNotificationMessage informationNotificationMessage, UIMessage uiMessage) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        ViewHolder holder = new ViewHolder();
        holder.contentTextView = view.findViewById(R.id.rc_msg);
        view.setTag(holder);
        return view;
    }

    @Override
    public Spannable getContentSummary(InformationNotificationMessage informationNotificationMessage) {
        return null;
    }

    /**
     * Caches the text view, so bindView needs no findViewById on each bind.
     */
    private static class ViewHolder {
        TextView contentTextView;
    }

}
