// Stand-in for RongCloud IMKit's MessageInterceptor: lets the app see (and stop, by answering true) messages
// before sending, after sending and on receipt.
package io.rong.imkit;

import io.rong.imlib.model.Message;

public interface MessageInterceptor {
    boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline);

    boolean interceptOnSendMessage(Message message);

    boolean interceptOnSentMessage(Message message);
}
