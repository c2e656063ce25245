package com.torrarel.adapter;

import android.content.Context;

import io.rong.imkit.conversation.MessageListAdapter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;

/**
 * @purpose： 自定义消息列表适配器
 */
public class CustomMessageListAdapter extends MessageListAdapter {


    /**
     * This field is never assigned, so it stays null.
     */
    private Context context;

    /**
     * Message adapter, which can inherit and override the corresponding methods of this adapter
     *
     * @param dataObserver {@link IViewProviderListener}
     */
    public CustomMessageListAdapter(IViewProviderListener<UiMessage> dataObserver) {
        // Only forwards the listener to MessageListAdapter and overrides nothing.
        super(dataObserver);
    }
}
