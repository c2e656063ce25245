// Stand-in for RongCloud IMKit's ConversationListFragment: the signed-in user's conversations, latest first,
// as the app's DataProcessor chooses them (its types, one row per gathered type, then its filter); refreshed
// whenever the in-process IM changes.
package io.rong.imkit.conversationlist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.config.DataProcessor;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ConversationListFragment extends Fragment {

    private final Runnable refresh = this::refresh;
    private ConversationListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        adapter = new ConversationListAdapter();
        list.setAdapter(adapter);
        RongIMClient.getInstance().addStoreObserver(refresh);
        refresh();
        return list;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeStoreObserver(refresh);
        super.onDestroyView();
    }

    private void refresh() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                DataProcessor<Conversation> processor = RongConfigCenter.conversationListConfig().getDataProcessor();
                List<Conversation> shown = new ArrayList<>();
                Set<Conversation.ConversationType> gathered = new HashSet<>();
                for (Conversation c : conversations) {
                    Conversation.ConversationType type = c.getConversationType();
                    if (processor != null && !Arrays.asList(processor.supportedTypes()).contains(type)) {
                        continue;
                    }
                    if (processor != null && processor.isGathered(type) && !gathered.add(type)) {
                        continue;
                    }
                    shown.add(c);
                }
                if (processor != null) {
                    shown = processor.filtered(shown);
                }
                List<BaseUiConversation> rows = new ArrayList<>();
                for (Conversation c : shown) {
                    rows.add(new BaseUiConversation(context, c));
                }
                adapter.setData(rows);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                adapter.setData(new ArrayList<>());
            }
        });
    }
}
