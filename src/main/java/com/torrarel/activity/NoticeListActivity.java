/*
 * Hosts a RongCloud conversation list fragment plus two entry rows whose badges show unread counts
 * for collection and comment notices. The public initCollectData and initCommentData take a
 * Conversation, keep it for later clicks, and set or hide the matching badge. Clicking a row asks
 * RongIMClient to clear that conversation's unread status. When that succeeds, the row's count is
 * subtracted from MainActivity's message count. The matching notice screen opens at once, without
 * waiting for that callback.
 */
package com.torrarel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrarel.R;

import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class NoticeListActivity extends BaseActivity {

    @BindView(R.id.collection)
    ImageView collection;
    @BindView(R.id.collection_num)
    TextView collectionNum;
    @BindView(R.id.comment)
    ImageView comment;
    @BindView(R.id.comment_num)
    TextView commentNum;
    boolean hasget=false;
    private ConversationListFragment listFragment;
    private Conversation collectData;
    private Conversation commentData;

    /**
     * Static reference set in initData so other classes can reach the running instance.
     */
    public static NoticeListActivity intance;

    @Override
    public void findView() {
        listFragment = new ConversationListFragment();
    }

    @Override
    public void initData() {
        intance = this;
        setTitle(getResources().getString(R.string.a28));
        // The fragment is put into the conversationlist container with replace, so only one list
        // fragment occupies it.
        ConversationListFragment listFragment = new ConversationListFragment();
        FragmentTransaction transac = getSupportFragmentManager().beginTransaction();
        transac.replace(R.id.conversationlist, listFragment);
        transac.commit();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (hasget) {
        }
    }

    public void initCollectData(Conversation data) {
        collectData = data;
        // The badge appears only for a non-null conversation with a positive unread count, shown
        // as plain decimal text.
        if (data != null && data.getUnreadMessageCount() > 0) {
            collectionNum.setVisibility(View.VISIBLE);
            collectionNum.setText(data.getUnreadMessageCount() + "");
        } else {
            collectionNum.setVisibility(View.GONE);
        }
    }

    public void initCommentData(Conversation data) {
        commentData = data;
        if (data != null && data.getUnreadMessageCount() > 0) {
            commentNum.setVisibility(View.VISIBLE);
            commentNum.setText(data.getUnreadMessageCount() + "");
        } else {
            commentNum.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.rl_collection, R.id.rl_comment})
    public void onClick(View view) {
        // One Intent serves both rows; each case sets its own target class before starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_collection:
                // With no conversation stored, the row still opens its screen but no unread state
                // is cleared.
                if (collectData != null) {
                    RongIMClient.getInstance().clearMessagesUnreadStatus(collectData.getConversationType(), collectData.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            collectionNum.setVisibility(View.GONE);
                            // Subtracts before zeroing, because zeroing first would subtract 0.
                            // Example: main count 5 and collection count 3 leave 2.
                            // MainActivity.intance must be non-null here.
                            MainActivity.intance.setMessage(MainActivity.intance.getMessageCount()-collectData.getUnreadMessageCount());
                            collectData.setUnreadMessageCount(0);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
                // Navigation does not wait for the callback; the screen opens while the clear
                // request is still pending.
                intent.setClass(this, NoticeCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_comment:
                if (commentData != null) {
                    RongIMClient.getInstance().clearMessagesUnreadStatus(commentData.getConversationType(), commentData.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            commentNum.setVisibility(View.GONE);
                            // Same order as the collection row: subtract this count from the main
                            // count, then zero it.
                            MainActivity.intance.setMessage(MainActivity.intance.getMessageCount()-commentData.getUnreadMessageCount());
                            commentData.setUnreadMessageCount(0);
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }
                intent.setClass(this, NoticeCommentActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_lottery_notice;
    }


}
