/*
 * Shows the messages tab: two notice rows with unread badges above an embedded IM conversation
 * list. Code elsewhere reaches the live fragment through the static intance field and pushes the
 * like and comment conversations into initCollectData and initCommentData, which store them and
 * set the badges. Tapping a row asks the IM client to clear that conversation's unread state, then
 * opens the matching notice screen straight away. When the clear succeeds, the badge is hidden and
 * the row's unread count is subtracted from MainActivity's total before it is zeroed.
 */
package com.torrarel.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.torrarel.R;
import com.torrarel.activity.MainActivity;
import com.torrarel.activity.NoticeCollectionActivity;
import com.torrarel.activity.NoticeCommentActivity;

import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Messages tab of MainActivity, the twin of NoticeListActivity: entries for like and comment
 * notices, each with its unread badge, above the IM conversation list.
 */
public class NoticeListFragment extends BaseFragment {

    /**
     * The latest instance; RentingApplication feeds the two notice conversations to it.
     */
    public static NoticeListFragment intance;

    /**
     * Badge views for the two rows, looked up in initView; the init*Data methods write to them, so
     * the views must already have been found.
     */
    private TextView collectionNum;
    private TextView commentNum;
    /**
     * The last conversations pushed in, or null until then; a tap on a row with null data opens
     * the screen without clearing anything.
     */
    private Conversation collectData;
    private Conversation commentData;

    @Override
    public int getFragmentViewById() {
        return R.layout.fragment_notice_list;
    }

    @Override
    protected void initView() {
        collectionNum = rootView.findViewById(R.id.collection_num);
        commentNum = rootView.findViewById(R.id.comment_num);
        // One listener serves both rows and forwards to the private onClick, whose switch picks
        // the row by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeListFragment.this.onClick(v);
            }
        };
        rootView.findViewById(R.id.rl_collection).setOnClickListener(listener);
        rootView.findViewById(R.id.rl_comment).setOnClickListener(listener);
    }

    @Override
    protected void initData() {
        // Publishes this instance so code elsewhere can push the notice conversations to it.
        intance = this;
        // The child fragment manager keeps the conversation list scoped to this fragment and
        // places it in the conversationlist container.
        FragmentTransaction transac = getChildFragmentManager().beginTransaction();
        transac.replace(R.id.conversationlist, new ConversationListFragment());
        transac.commit();
    }

    public void initCollectData(Conversation data) {
        collectData = data;
        // A null conversation or zero unread hides the badge. The count is turned into a string
        // because setText with a bare int would be read as a string resource id.
        if (data != null && data.getUnreadMessageCount() > 0) {
            collectionNum.setVisibility(View.VISIBLE);
            collectionNum.setText(data.getUnreadMessageCount() + "");
        } else {
            collectionNum.setVisibility(View.GONE);
        }
    }

    public void initCommentData(Conversation data) {
        commentData = data;
        // Same badge rule as the like row.
        if (data != null && data.getUnreadMessageCount() > 0) {
            commentNum.setVisibility(View.VISIBLE);
            commentNum.setText(data.getUnreadMessageCount() + "");
        } else {
            commentNum.setVisibility(View.GONE);
        }
    }

    private void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_collection:
                if (collectData != null) {
                    // The unread state is cleared in the background; the notices open at once.
                    RongIMClient.getInstance().clearMessagesUnreadStatus(collectData.getConversationType(), collectData.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            collectionNum.setVisibility(View.GONE);
                            // Subtracts before zeroing: with a total of 7 and 3 unread here,
                            // MainActivity shows 4. Swapping these two steps would subtract 0.
                            MainActivity.intance.setMessage(MainActivity.intance.getMessageCount() - collectData.getUnreadMessageCount());
                            collectData.setUnreadMessageCount(0);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
                intent.setClass(getActivity(), NoticeCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_comment:
                if (commentData != null) {
                    RongIMClient.getInstance().clearMessagesUnreadStatus(commentData.getConversationType(), commentData.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            commentNum.setVisibility(View.GONE);
                            // Same order as the like row: subtract the stored count, then zero it.
                            MainActivity.intance.setMessage(MainActivity.intance.getMessageCount() - commentData.getUnreadMessageCount());
                            commentData.setUnreadMessageCount(0);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
                intent.setClass(getActivity(), NoticeCommentActivity.class);
                startActivity(intent);
                break;
        }
    }
}
