/*
 * Shows the current user's comment notices in a paged, pull-to-refresh list and lets the user open
 * the commented item, like it, reply to it, or open the sender's profile. initData wires the
 * adapter callbacks and the loading listener, then calls refresh, which resets pn to 1 and calls
 * getData. getData appends each page to the list it shares with the adapter, and advances pn only
 * when a full page of ps items arrives. A like flips the local flag and redraws before its request
 * is sent. A reply goes through store after the user confirms non-empty text in a popup.
 */
package com.torrarel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.second_hand.SecondHandDetailActivity;
import com.torrarel.activity.subject.LifestyleDetailActivity;
import com.torrarel.adapter.NoticeCommentAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.NoticeComment;
import com.torrarel.bean.request.CommentOperationRequest;
import com.torrarel.bean.request.CommentStoreRequest;
import com.torrarel.dialog.InputPopWindow;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.torrarel.utils.rx.ProgressSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NoticeCommentActivity extends BaseActivity {
    @BindView(R.id.entity)
    LinearLayout entity;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    /**
     * The adapter holds this same list, and getData changes it in place and then notifies the
     * adapter, so the field must keep pointing at this one instance.
     */
    private List<NoticeComment> list = new ArrayList();
    private NoticeCommentAdapter adapter;
    /**
     * Page number sent with the next request; onRefresh sets it back to 1 and getData raises it
     * only after a full page.
     */
    private int pn = 1;
    /**
     * Items per page; getData also compares the returned count against it to decide whether more
     * pages exist.
     */
    private int ps = 20;

    /**
     * Client built once per activity instance and used by getData, store and like.
     */
    VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);

    @Override
    public void findView() {

    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NoticeCommentAdapter(list,this);
        adapter.setOnItemClickListener(new NoticeCommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NoticeComment entity) {
                Intent intent=new Intent();
                // Type 1 opens the lifestyle detail and type 3 the second-hand detail, and each
                // screen reads the object id under its own extra key.
                if (entity.getType()==1){
                    intent.setClass(NoticeCommentActivity.this,LifestyleDetailActivity.class);
                    intent.putExtra("lifestyle_id",entity.getComment().getObjId());
                }else if (entity.getType()==3){
                    intent.setClass(NoticeCommentActivity.this, SecondHandDetailActivity.class);
                    intent.putExtra("id",entity.getComment().getObjId());
                }
                startActivity(intent);
            }

            @Override
            public void onLike(NoticeComment entity) {
                CommentOperationRequest request = new CommentOperationRequest();
                request.setCommentId(entity.getComment().getId());
                request.setUserId(UserInfoPreUtils.getInstance(NoticeCommentActivity.this).getUsetId());
                // The flag is flipped and the list redrawn before the request goes out, and the
                // request itself carries only the comment and user ids, not the new state.
                if (entity.getComment().getIsLike()==1){
                    entity.getComment().setIsLike(0);
                }else {
                    entity.getComment().setIsLike(1);
                }
                adapter.notifyDataSetChanged();
                like(request);
            }

            @Override
            public void onReply(NoticeComment entity) {
                InputPopWindow window = new InputPopWindow(NoticeCommentActivity.this, getResources().getString(R.string.second_hand_comment));
                window.setOnSureListener(new InputPopWindow.OnSureListener() {
                    @Override
                    public void onItemClick(String input) {
                        // TextUtils.isEmpty treats both null and "" as empty, so no request is
                        // sent for either.
                        if (!TextUtils.isEmpty(input)){
                            CommentStoreRequest request = new CommentStoreRequest();
                            request.setObjId(entity.getComment().getObjId());
                            request.setType(String.valueOf(entity.getType()));
                            request.setUserId(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
                            // When commentType is 2 the request's commentId comes from the
                            // comment's getCommentId(), otherwise from its getId(); in both cases
                            // parentId is the replied comment's id and otherUserId its author.
                            if (entity.getCommentType()==2) {
                                request.setCommentId(entity.getComment().getCommentId());
                            }else {
                                request.setCommentId(entity.getComment().getId());
                            }
                            request.setParentId(entity.getComment().getId());
                            request.setOtherUserId(entity.getComment().getUserId());
                            request.setContent(input);
                            store(request);
                        }
                    }
                });
                window.setText(getString(R.string.reply)+"  "+entity.getFromUser().getName());
                window.setSure(getString(R.string.send));
                window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onAvator(NoticeComment entity) {
                Intent intent = new Intent(NoticeCommentActivity.this, UserInfoActivity.class);
                intent.putExtra("userId", entity.getFromUser().getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 so success clears the list first; load more keeps
                // pn, which success already advanced after the last full page.
                pn=1;
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
        // Starts the first load through the onRefresh callback above, so the first request always
        // asks for page 1.
        recyclerView.refresh();
    }

    public void getData() {
        // Page and size go out as strings, and the subscription is disposed on ON_DESTROY so a
        // late response no longer reaches this screen's views.
        services.getCommentRecord(UserInfoPreUtils.getInstance(this).getUsetId(), pn+"",ps+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider
                        .from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<List<NoticeComment>>>(this) {

                    @Override
                    public void success(BaseResponse<List<NoticeComment>> response) {
                        // A null payload leaves the list as it was and only stops the indicators.
                        if (response.getData()==null){
                            finishLoading();
                        }else {
                            // pn 1 means this response answers a refresh; old rows are dropped
                            // only now that data has arrived, so a failed refresh keeps the
                            // previous list.
                            if (pn==1){
                                list.clear();
                                recyclerView.refreshComplete();
                            }else {
                                recyclerView.loadMoreComplete();
                            }
                            // Example with ps 20: a 20-item page moves pn from 1 to 2 and keeps
                            // load more on; a 7-item or empty page leaves pn unchanged and sets no
                            // more.
                            if (response.getData().size() != ps) {
                                recyclerView.setNoMore(true);
                            } else {
                                pn++;
                                recyclerView.setNoMore(false);
                            }
                            list.addAll(response.getData());
                            adapter.notifyDataSetChanged();
                            // When there are no rows at all, the list is hidden and the entity
                            // placeholder is shown instead.
                            if (list.size()>0){
                                recyclerView.setVisibility(View.VISIBLE);
                                entity.setVisibility(View.GONE);
                            }else {
                                recyclerView.setVisibility(View.GONE);
                                entity.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        finishLoading();
                    }
                });
    }

    /**
     * Picks the indicator to stop from pn: 1 means a refresh is in progress, any higher value
     * means a load more, because pn only rises after a full page.
     */
    private void finishLoading() {
        if (pn==1){
            recyclerView.refreshComplete();
        }else {
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * Posts a reply under a progress subscriber and shows the success toast only when data comes
     * back non-null; the list is not reloaded here.
     */
    public void store(CommentStoreRequest request) {
        services.store(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<BaseResponse>(NoticeCommentActivity.this) {
                    @Override
                    public void success(BaseResponse response) {
                        if (response.getData()!=null){
                            showToast(getResources().getString(R.string.notice_comment_success));
                        }
                    }
                });
    }

    /**
     * Sends the like toggle; success does nothing, so the list keeps the flag already set in
     * onLike.
     */
    private void like(CommentOperationRequest request) {
        services
                .commentLike(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers
                        .mainThread())
                .subscribe(new DefaultSubscriber<BaseResponse>(NoticeCommentActivity.this) {

                    @Override
                    public void success(BaseResponse response) {
                    }
                });
    }


    @Override
    public int getContentView() {
        return R.layout.activity_notice_comment;
    }
}
