// Stand-in for RongCloud IMKit's ConversationListAdapter: the rows of the conversation list (title, latest
// message and unread count). Clicks go to the app's ConversationListBehaviorListener first; an unhandled row
// click opens the conversation through RouteUtils.
package io.rong.imkit.conversationlist;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.ViewHolder> {

    private final List<BaseUiConversation> data = new ArrayList<>();

    public ConversationListAdapter() {
    }

    public void setData(List<BaseUiConversation> conversations) {
        data.clear();
        data.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        int pad = Math.round(12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(0, 0, pad, 0);
        TextView summary = new TextView(context);
        summary.setSingleLine(true);
        TextView unread = new TextView(context);
        unread.setPadding(pad, 0, 0, 0);
        row.addView(title, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        row.addView(summary, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(unread, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new ViewHolder(row, title, summary, unread);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseUiConversation ui = data.get(position);
        Conversation conversation = ui.getConversation();
        holder.title.setText(ui.getTitle());
        holder.summary.setText(ui.getSummary());
        int count = conversation.getUnreadMessageCount();
        holder.unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(String.valueOf(count));

        holder.title.setOnClickListener(v -> {
            ConversationListBehaviorListener listener = RongConfigCenter.conversationListConfig().getBehaviorListener();
            if (listener != null) {
                listener.onConversationPortraitClick(v.getContext(), conversation.getConversationType(), conversation.getTargetId());
            }
        });
        holder.title.setOnLongClickListener(v -> {
            ConversationListBehaviorListener listener = RongConfigCenter.conversationListConfig().getBehaviorListener();
            return listener != null && listener.onConversationPortraitLongClick(v.getContext(), conversation.getConversationType(), conversation.getTargetId());
        });
        holder.itemView.setOnClickListener(v -> {
            ConversationListBehaviorListener listener = RongConfigCenter.conversationListConfig().getBehaviorListener();
            if (listener == null || !listener.onConversationClick(v.getContext(), v, ui)) {
                RouteUtils.routeToConversationActivity(v.getContext(), conversation.getConversationType(), conversation.getTargetId(), null);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            ConversationListBehaviorListener listener = RongConfigCenter.conversationListConfig().getBehaviorListener();
            return listener != null && listener.onConversationLongClick(v.getContext(), v, ui);
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView summary;
        final TextView unread;

        ViewHolder(View itemView, TextView title, TextView summary, TextView unread) {
            super(itemView);
            this.title = title;
            this.summary = summary;
            this.unread = unread;
        }
    }
}
