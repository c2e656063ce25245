/*
 * Lists top-level comments, each with its own nested list of replies driven by a
 * CommentChildrenAdapter. A bound row shows the avatar, the name, the content with the time
 * appended, the like state, and up to two replies until the "show" text expands the list. Tapping
 * a row opens an InputPopWindow for a reply, which store() sends to the server before inserting a
 * local copy into the reply list. Long-pressing the content opens a copy/delete popup, and tapping
 * the like area toggles the like. Every server action needs a non-empty user id from
 * UserInfoPreUtils; without one the user is sent to LoginActivity. mContext must be a
 * BaseActivity, because the popups are anchored to its window.
 */
package com.torrarel.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.UserInfoActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.CommentBean;
import com.torrarel.bean.CommentChildrenBean;
import com.torrarel.bean.UserBean;
import com.torrarel.bean.request.CommentOperationRequest;
import com.torrarel.bean.request.CommentStoreRequest;
import com.torrarel.dialog.DeletePopWindow;
import com.torrarel.dialog.InputPopWindow;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.torrarel.utils.rx.ProgressSubscriber;
import com.torrarel.view.RoundImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Together with type, this is copied into every CommentStoreRequest, so each reply is filed
     * against the same object this list belongs to.
     */
    private String objId;
    private String type;
    private OnItemClickListener onItemClickListener;
    private List<CommentBean> list;
    private final LayoutInflater mLayoutInflater;
    /**
     * One API instance per adapter serves the like, delete and store calls.
     */
    VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);

    public CommentAdapter(List<CommentBean> list,String objId,String type, Context mContext) {
        this.objId=objId;
        this.type=type;
        this.list = list;
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_comment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        CommentBean bean = list.get(i);
        Glide.with(mContext).load(bean.getUser().getAvatar()).error(R.mipmap.head_portrait).placeholder(R.mipmap.head_portrait).into(viewHolder.avatar);
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen receives the comment author's id under the "userId" extra.
                Intent intent=new Intent(mContext, UserInfoActivity.class);
                intent.putExtra("userId",bean.getUserId());
                mContext.startActivity(intent);
            }
        });
        viewHolder.name.setText(bean.getUser().getName());
        viewHolder.content.setText(bean.getContent());
        // The time is appended after four spaces and styled with time_style across that whole
        // appended text. Because setText runs first, the content reads as "Nice    " followed by
        // the time for a comment whose text is "Nice".
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("    " + bean.getCreate());
        spannableStringBuilder.setSpan(new TextAppearanceSpan(mContext, R.style.time_style), 0, ("    " + bean.getCreate()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.content.append(spannableStringBuilder);
        // Only the value 1 counts as liked; any other value shows the normal icon.
        if (bean.getIsLike()==1){
            viewHolder.ivLink.setImageResource(R.mipmap.comment_link);
        }else {
            viewHolder.ivLink.setImageResource(R.mipmap.comment_link_normal);
        }
        viewHolder.tvLink.setText(bean.getLikeNum() + "");
        // A new child adapter is built on every bind, so any expansion set through the show toggle
        // lives in that adapter and is lost when the row is rebound.
        CommentChildrenAdapter adapter = new CommentChildrenAdapter(bean.getChildren(),objId,type, mContext);
        viewHolder.commentRv.setLayoutManager(new LinearLayoutManager(mContext));
        viewHolder.commentRv.setAdapter(adapter);
        // Turning off nested scrolling lets the reply list scroll with the outer list instead of
        // on its own.
        viewHolder.commentRv.setNestedScrollingEnabled(false);
        // The label holds the number of hidden replies: with 5 children it shows 3. getChildren()
        // must not be null here. For two or fewer replies the label is never shown, because the
        // view is hidden.
        String finalStr = String.format(mContext.getString(R.string.lf_a37),String.valueOf(bean.getChildren().size()-2));
        if (bean.getChildren().size()<=2) {
            viewHolder.show.setVisibility(View.GONE);
        } else {
            viewHolder.show.setText(finalStr);
            viewHolder.show.setVisibility(View.VISIBLE);
        }
        viewHolder.show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between two rows and all rows. With 5 replies, the first tap sets the
                // total to 5 and shows the "less" text; the next tap sets it back to 2 and
                // restores the label saying 3 more.
                if (adapter.getItemCount() == 2) {
                    adapter.setItemTotal(bean.getChildren().size());
                    viewHolder.show.setText(mContext.getString(R.string.less));
                } else {
                    adapter.setItemTotal(2);
                    viewHolder.show.setText(finalStr);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Tapping the row and tapping the content (below) both open the reply window for
                // this comment.
                comment(adapter,bean);
            }
        });
        viewHolder.llLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count and icon change locally before the request is sent. The success
                // callback ignores the response, so the local toggle stands as made.
                if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(mContext).getUsetId())) {
                    if (bean.getIsLike() == 1) {
                        bean.setLikeNum(bean.getLikeNum() - 1);
                        bean.setIsLike(0);
                        viewHolder.ivLink.setImageResource(R.mipmap.comment_link_normal);
                        viewHolder.tvLink.setText(bean.getLikeNum() + "");
                    } else {
                        bean.setLikeNum(bean.getLikeNum() + 1);
                        bean.setIsLike(1);
                        viewHolder.ivLink.setImageResource(R.mipmap.comment_link);
                        viewHolder.tvLink.setText(bean.getLikeNum() + "");
                    }
                    // The same request type is sent for liking and unliking; it carries only the
                    // comment id and the user id.
                    CommentOperationRequest request = new CommentOperationRequest();
                    request.setCommentId(bean.getId());
                    request.setUserId(UserInfoPreUtils.getInstance(mContext).getUsetId());
                    services.commentLike(request).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseResponse>(mContext) {
                        @Override
                        public void success(BaseResponse responseObj) {

                        }
                    });
                } else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }

            }
        });
        viewHolder.content.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v) {
                commentLongClick(v,bean);
                // The event is consumed when the popup is shown, so the click listener does not
                // also fire after a long press.
                return !TextUtils.isEmpty(UserInfoPreUtils.getInstance(mContext).getUsetId());
            }
        });
        viewHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment(adapter,bean);
            }
        });
    }
    /**
     * The login check here uses the application context, but the login screen is started from
     * mContext.
     */
    private void comment(CommentChildrenAdapter adapter,CommentBean bean) {
        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
            Intent intent = new Intent();
            intent.setClass(RentingApplication.context, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            InputPopWindow inputPopWindow = new InputPopWindow(mContext,mContext.getResources().getString(R.string.second_hand_comment));
            inputPopWindow.setOnSureListener(new InputPopWindow.OnSureListener() {

                @Override
                public void onItemClick(String item) {
                    // Blank input sends nothing, and the window stays as InputPopWindow leaves it.
                    if (!TextUtils.isEmpty(item)) {
                        CommentStoreRequest request = new CommentStoreRequest();
                        request.setObjId(objId);
                        request.setType(type);
                        request.setUserId(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
                        // The comment id and the parent id are both the top-level comment's id,
                        // and otherUserId is its author, so a reply made here always targets the
                        // top-level comment.
                        request.setCommentId(bean.getId());

                        request.setParentId(bean.getId());
                        request.setOtherUserId(bean.getUser().getId());
                        request.setContent(item);
                        store(request,adapter,bean);
                    }
                }

            });
            inputPopWindow.setText(mContext.getString(R.string.reply)+"  "+bean.getUser().getName());
            inputPopWindow.setSure(mContext.getString(R.string.send));
            // This cast fails unless the adapter was created with a BaseActivity context.
            inputPopWindow.showAtLocation(((BaseActivity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }

    }
    /**
     * Posts the reply behind a progress indicator. On success with non-null data, it builds a
     * local reply from the stored user's id, name and avatar. It takes the new id from the "id"
     * entry of the response, which must be a Map, and uses the lf_a17 string in place of a server
     * time. It then adds the reply to the bean's children and redraws the child adapter, so there
     * is no reload. A missing "id" entry becomes the text "null".
     */
    public void store(CommentStoreRequest request,CommentChildrenAdapter adapter,CommentBean bean){
        LogUtils.e(request.toString());
        services.store(request )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void success(BaseResponse responseObj) {
                        if (responseObj.getData() != null) {
                            UserBean userBean=new UserBean();
                            userBean.setId(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
                            userBean.setAvatar(UserInfoPreUtils.getInstance(RentingApplication.context).getAvatar());
                            userBean.setName(UserInfoPreUtils.getInstance(RentingApplication.context).getName());
                            userBean.setAvatar(UserInfoPreUtils.getInstance(RentingApplication.context).getAvatar());
                            userBean.setName(UserInfoPreUtils.getInstance(RentingApplication.context).getName());
                            CommentChildrenBean responseBean=new CommentChildrenBean();
                            responseBean.setId(String.valueOf(((Map<?, ?>) responseObj.getData()).get("id")));
                            responseBean.setCommentId(bean.getId());
                            responseBean.setUserId(userBean.getId());
                            responseBean.setUser(userBean);
                            responseBean.setOtherUser(bean.getUser());
                            responseBean.setContent(request.getContent());
                            responseBean.setCreate(mContext.getString(R.string.lf_a17));
                            // Inserting at index 0 puts the new reply first, so it is visible even
                            // when only two replies are shown.
                            bean.getChildren().add(0,responseBean);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Shows nothing when no user is logged in, which matches the long-click listener returning
     * false in that case.
     */
    private void commentLongClick(View view,CommentBean bean) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int y = location[1];
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(mContext).getUsetId())) {
            DeletePopWindow deletePopWindow;
            // The popup gets true only when the logged-in user wrote this comment.
            if(UserInfoPreUtils.getInstance(mContext).getUsetId().equals(bean.getUser().getId())){
                deletePopWindow = new DeletePopWindow(mContext,true);
            }else {
                deletePopWindow = new DeletePopWindow(mContext,false);
            }
            deletePopWindow.setOnSureListener(new DeletePopWindow.OnSureListener() {
                @Override
                public void onCopy() {
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("copy", bean.getContent());
                    // Copies only the comment text; the appended time is not included.
                    cm.setPrimaryClip(mClipData);
                    Toast.makeText(mContext, mContext.getString(R.string.copy_link_success), Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onDelete() {
                    CommentOperationRequest request = new CommentOperationRequest();
                    request.setCommentId(bean.getId());
                    request.setUserId(UserInfoPreUtils.getInstance(mContext).getUsetId());
                    services.commentDelete(request).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<BaseResponse>(mContext) {
                        @Override
                        public void success(BaseResponse responseObj) {
                            // Removes the bean by equality and redraws the whole list after the
                            // server confirms the delete; nothing changes locally before that.
                            list.remove(bean);
                            notifyDataSetChanged();
                        }
                    });
                }
            });
            // The popup is placed at the pressed view's top edge on screen, minus 70: a view at y
            // 500 puts the popup at 430 from the top.
            deletePopWindow.showAtLocation(((BaseActivity) mContext).getWindow().getDecorView(), Gravity.TOP, 0, y-70);
        }
    }
    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.ll_link)
        LinearLayout llLink;
        @BindView(R.id.iv_link)
        ImageView ivLink;
        @BindView(R.id.tv_link)
        TextView tvLink;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.comment_rv)
        RecyclerView commentRv;
        @BindView(R.id.show)
        TextView show;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(CommentBean bean);
    }
}
