/*
 * Renders chat messages carrying MsgBean content in the Rong IM message list. newView inflates
 * chat_layout for a row, and bindView picks the bubble side from the message direction. It then
 * shows either a plain text layout or an image card with title and content, depending on the
 * bean's type. The conversation summary is always an empty string, and clicks do nothing.
 */
package com.torrarel.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.bean.MsgBean;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

@ProviderTag(messageContent = MsgBean.class)
public class CustomizeMessageItemProvider extends IContainerItemProvider.MessageProvider<MsgBean> {

    @Override
    public void bindView(View v, int i, MsgBean customizeMessage, UIMessage message) {
        //处理界面UI
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {//消息方向，自己发送的
            // Right-hand bubble for messages this user sent, left-hand bubble for received ones.
            v.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            v.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }

        // Type 1 means text only: the card container is hidden and the text view shows the
        // content, while any other type hides the text view and fills the card. Both branches set
        // both visibilities, so a view that was bound for the other type before still shows the
        // right layout.
        if(customizeMessage.getType()==1){
            v.findViewById(R.id.linear).setVisibility(View.GONE);
            v.findViewById(R.id.text).setVisibility(View.VISIBLE);
            ((TextView)v.findViewById(R.id.text)).setText(customizeMessage.getContent());
        }else {
            v.findViewById(R.id.text).setVisibility(View.GONE);
            v.findViewById(R.id.linear).setVisibility(View.VISIBLE);
            ImageView imageView=v.findViewById(R.id.image);
            Glide.with(v).load(customizeMessage.getImg()).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(imageView);
            ((TextView)v.findViewById(R.id.title)).setText(customizeMessage.getTitle());
            ((TextView)v.findViewById(R.id.content)).setText(customizeMessage.getContent());
        }
    }

    @Override
    public Spannable getContentSummary(MsgBean customizeMessage) {
        return new SpannableString("");
    }

    @Override
    public void onItemClick(View view, int i, MsgBean customizeMessage, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated with no parent, so the layout params on the XML root are not applied.
        View view= LayoutInflater.from(context).inflate(R.layout.chat_layout,null);
        return view;
    }

}
