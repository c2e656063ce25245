// Stand-in for RongCloud IMKit's MessageItemLongClickAction: one entry of the menu a long press on a message
// opens; the filter decides for which messages it is offered.
package io.rong.imkit;

import android.content.Context;

import io.rong.imkit.model.UiMessage;

public class MessageItemLongClickAction {

    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UiMessage message);
    }

    public interface Filter {
        boolean filter(UiMessage message);
    }

    private final int titleResId;
    private final MessageItemLongClickListener listener;
    private final Filter filter;

    private MessageItemLongClickAction(Builder builder) {
        titleResId = builder.titleResId;
        listener = builder.listener;
        filter = builder.filter;
    }

    public String getTitle(Context context) {
        return context.getString(titleResId);
    }

    public boolean filter(UiMessage message) {
        return filter == null || filter.filter(message);
    }

    public boolean onClick(Context context, UiMessage message) {
        return listener != null && listener.onMessageItemLongClick(context, message);
    }

    public static class Builder {
        private int titleResId;
        private MessageItemLongClickListener listener;
        private Filter filter;

        public Builder titleResId(int titleResId) {
            this.titleResId = titleResId;
            return this;
        }

        public Builder actionListener(MessageItemLongClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder showFilter(Filter filter) {
            this.filter = filter;
            return this;
        }

        public MessageItemLongClickAction build() {
            return new MessageItemLongClickAction(this);
        }
    }
}
