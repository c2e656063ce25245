/*
 * Subclasses the messaging library's conversation list adapter without adding or changing any
 * behaviour.
 */
package com.torrarel.adapter;

import io.rong.imkit.conversationlist.ConversationListAdapter;

public class ConversationListAdapterEx extends ConversationListAdapter {
}
