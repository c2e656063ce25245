/*
 * Shows the replies under one comment in a RecyclerView and handles liking, replying to, copying
 * and deleting them. Each bound row wires its clicks to server calls made through the services
 * API. Liking updates the row first and then sends the request. A new reply or a deletion changes
 * the shared list only after the server answers, and then redraws every row. objId and type come
 * from the constructor and go into every new reply. A user without a stored user id is sent to the
 * login screen on a like or a reply, and gets nothing on a long press.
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
import com.torrarel.bean.CommentChildrenBean;
import com.torrarel.bean.UserBean;
import com.torrarel.bean.request.CommentOperationRequest;
import com.torrarel.bean.request.CommentStoreRequest;
import com.torrarel.dialog.DeletePopWindow;
import com.torrarel.dialog.InputPopWindow;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.torrarel.utils.rx.ProgressSubscriber;
import com.torrarel.view.RoundImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class CommentChildrenAdapter extends RecyclerView.Adapter<CommentChildrenAdapter.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    /**
     * Held by reference, so store and delete edit the caller's list directly.
     */
    private List<CommentChildrenBean> list;
    private Context mContext;
    private String objId;
    private String type;
    /**
     * Upper bound on the visible rows once the list has more than two entries; getItemCount
     * applies it.
     */
    private int itemTotal = 2;

    /**
     * One service instance per adapter, used for the like, reply and delete requests.
     */
    VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);


    /**
     * mContext must be a BaseActivity, because comment and commentLongClick cast it to one to get
     * the window their pop-ups anchor to.
     */
    public CommentChildrenAdapter(List<CommentChildrenBean> list, String objId, String type, Context mContext) {
        this.objId = objId;
        this.type = type;
        this.list = list;
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);

    }

    /**
     * The row count is capped at list.size(), so a larger value shows the whole list.
     */
    public void setItemTotal(int itemTotal) {
        this.itemTotal = itemTotal;
        notifyDataSetChanged();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the row itself, while parent still
        // supplies the layout params.
        View view = mLayoutInflater.inflate(R.layout.item_comment_children, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // bean.getUser() must be non-null, because binding and both dialogs read it without a
        // check; getOtherUser is checked and may be null.
        final CommentChildrenBean bean = list.get(position);
        // The default head portrait shows while the avatar loads and also when the load fails.
        Glide.with(mContext).load(bean.getUser().getAvatar()).error(R.mipmap.head_portrait).placeholder(R.mipmap.head_portrait).into(holder.avatar);
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                intent.putExtra("userId", bean.getUserId());
                mContext.startActivity(intent);
            }
        });
        holder.user.setText(bean.getUser().getName());
        // Empty text is set when there is no other user, because a recycled row would otherwise
        // keep the previous row's name.
        if (bean.getOtherUser() != null) {
            holder.otheruser.setText(bean.getOtherUser().getName());
        } else {
            holder.otheruser.setText("");
        }

        // setText then append puts the content first and the creation time after it. With a create
        // value of "10:30", the appended text is four spaces plus "10:30", nine characters in all,
        // and the time_style span covers all nine, so only the spacing and the time take that
        // appearance.
        holder.content.setText(bean.getContent());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("    " + bean.getCreate());
        TextAppearanceSpan span = new TextAppearanceSpan(mContext, R.style.time_style);
        spannableStringBuilder.setSpan(span, 0, ("    " + bean.getCreate()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.content.append(spannableStringBuilder);

        // isLike is 1 for a liked reply; any other value draws the normal icon.
        if (bean.getIsLike() == 1) {
            holder.ivLink.setImageResource(R.mipmap.comment_link);
        } else {
            holder.ivLink.setImageResource(R.mipmap.comment_link_normal);
        }
        // Concatenating with "" turns the int into text, so setText shows the number instead of
        // reading it as a resource id.
        holder.tvLink.setText(bean.getLikeNum() + "");
        // Tapping the row, or the content text below, opens the reply dialog for this reply.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comment(bean);
            }
        });

        holder.llLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count and icon change at once and the request follows; the empty success
                // callback leaves them as set. Example: a reply with likeNum 3 and isLike 0
                // becomes 4 and 1 on a tap, and goes back to 3 and 0 on a second tap.
                if(!TextUtils.isEmpty(UserInfoPreUtils.getInstance(mContext).getUsetId())) {
                    if (bean.getIsLike() == 1) {
                        bean.setLikeNum(bean.getLikeNum() - 1);
                        bean.setIsLike(0);
                        holder.ivLink.setImageResource(R.mipmap.comment_link_normal);
                        holder.tvLink.setText(bean.getLikeNum() + "");
                    } else {
                        bean.setLikeNum(bean.getLikeNum() + 1);
                        bean.setIsLike(1);
                        holder.ivLink.setImageResource(R.mipmap.comment_link);
                        holder.tvLink.setText(bean.getLikeNum() + "");
                    }
                    // Liking and unliking send the same request, carrying only the reply id and
                    // the current user id.
                    CommentOperationRequest request = new CommentOperationRequest();
                    request.setCommentId(bean.getId());
                    request.setUserId(UserInfoPreUtils.getInstance(mContext).getUsetId());
                    services.commentLike(request).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultSubscriber<BaseResponse>(mContext) {
                                @Override
                                public void success(BaseResponse data) {

                                }
                            });
                }else {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                }
            }
        });

        holder.content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                commentLongClick(v, bean);
                // The long press is consumed for a logged-in user. Otherwise it stays unconsumed,
                // so the view may also handle it as a normal click.
                return !TextUtils.isEmpty(UserInfoPreUtils.getInstance(mContext).getUsetId());
            }
        });

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comment(bean);
            }
        });
    }

    /**
     * Asks the logged-in user for reply text in a pop-up at the bottom of the screen and passes
     * any non-empty text on to store. A user without a stored id goes to the login screen instead.
     */
    private void comment(final CommentChildrenBean bean) {
        if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId())) {
            Intent intent = new Intent();
            intent.setClass(RentingApplication.context, LoginActivity.class);
            mContext.startActivity(intent);
        } else {
            final InputPopWindow window = new InputPopWindow(mContext, mContext.getResources().getString(R.string.second_hand_comment));
            window.setOnSureListener(new InputPopWindow.OnSureListener() {
                @Override
                public void onItemClick(String content) {
                    // Empty input is dropped without sending a request.
                    if (!TextUtils.isEmpty(content)) {
                        CommentStoreRequest request = new CommentStoreRequest();
                        request.setObjId(objId);
                        request.setType(type);
                        request.setUserId(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
                        // The new reply keeps the thread's commentId, takes this reply's id as
                        // parentId, and takes this reply's author as the other user, so it is
                        // addressed to the person being answered.
                        request.setCommentId(bean.getCommentId());
                        request.setParentId(bean.getId());
                        request.setOtherUserId(bean.getUser().getId());
                        request.setContent(content);
                        store(request, bean);
                    }
                }
            });
            window.setText(mContext.getString(R.string.reply) + "  " + bean.getUser().getName());
            window.setSure(mContext.getString(R.string.send));
            // Anchored to the bottom of the activity's decor view; this cast throws if mContext is
            // not a BaseActivity.
            window.showAtLocation(((BaseActivity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        }
    }

    /**
     * On a non-null response, a local entry is put at the top of the list, with the id the server
     * gave the reply, so later like or delete requests on that row name it.
     */
    public void store(final CommentStoreRequest request, final CommentChildrenBean bean) {
        services.store(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<BaseResponse>(mContext) {
                    @Override
                    public void success(BaseResponse data) {
                        // data must be a map with an "id" entry. If the key is missing,
                        // String.valueOf gives the text "null" as the local id.
                        if (data.getData() != null) {
                            // The author is built from the current user's stored profile, so the
                            // new row shows their name and avatar without a reload.
                            UserBean userBean = new UserBean();
                            userBean.setId(UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
                            userBean.setAvatar(UserInfoPreUtils.getInstance(RentingApplication.context).getAvatar());
                            userBean.setName(UserInfoPreUtils.getInstance(RentingApplication.context).getName());
                            userBean.setAvatar(UserInfoPreUtils.getInstance(RentingApplication.context).getAvatar());
                            userBean.setName(UserInfoPreUtils.getInstance(RentingApplication.context).getName());
                            CommentChildrenBean commentBean = new CommentChildrenBean();
                            commentBean.setId(String.valueOf(((Map<?, ?>) data.getData()).get("id")));
                            commentBean.setCommentId(bean.getCommentId());
                            commentBean.setUserId(userBean.getId());
                            commentBean.setUser(userBean);
                            // The replied-to author becomes otherUser, which onBindViewHolder
                            // shows next to the new author's name.
                            commentBean.setOtherUser(bean.getUser());
                            commentBean.setContent(request.getContent());
                            // The time text comes from the string resource lf_a17, not from the
                            // server.
                            commentBean.setCreate(mContext.getString(R.string.lf_a17));
                            // Index 0 keeps the new reply on top, within the rows that
                            // getItemCount shows.
                            list.add(0, commentBean);
                            notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Offers copy, and delete depending on who wrote the reply, in a pop-up just above the pressed
     * view. A user without a stored id gets no pop-up.
     */
    private void commentLongClick(View v, final CommentChildrenBean bean) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Screen y of the view's top edge; the pop-up is placed 70 pixels above it.
        int y = location[1];
        if(!TextUtils.isEmpty(UserInfoPreUtils.getInstance(mContext).getUsetId())) {
            final DeletePopWindow window;
            // The flag passed to DeletePopWindow is true only when the current user wrote this
            // reply.
            if (UserInfoPreUtils.getInstance(mContext).getUsetId().equals(bean.getUser().getId())) {
                window = new DeletePopWindow(mContext, true);
            } else {
                window = new DeletePopWindow(mContext, false);
            }
            window.setOnSureListener(new DeletePopWindow.OnSureListener() {
                @Override
                public void onDelete() {
                    CommentOperationRequest request = new CommentOperationRequest();
                    request.setCommentId(bean.getId());
                    request.setUserId(UserInfoPreUtils.getInstance(mContext).getUsetId());
                    services.commentDelete(request).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DefaultSubscriber<BaseResponse>(mContext) {
                                @Override
                                public void success(BaseResponse data) {
                                    // remove(Object) matches by equality, so it finds the reply
                                    // even if row positions changed while the pop-up was open.
                                    list.remove(bean);
                                    notifyDataSetChanged();
                                }
                            });
                }

                @Override
                public void onCopy() {
                    ClipboardManager clipboardManager;
                    clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // "copy" is only the clip's label; the copied text is the reply content alone.
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("copy", bean.getContent()));
                    Toast.makeText(mContext, mContext.getString(R.string.copy_link_success), Toast.LENGTH_SHORT).show();
                }
            });
            window.showAtLocation(((BaseActivity) mContext).getWindow().getDecorView(), Gravity.TOP, 0, y - 70);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing. Lists of up to two items show all of them, and longer lists
        // show at most itemTotal rows.
        if (list == null) return 0;
        if (list.size() <= 2) {
            return list.size();
        } else {
            // Example: with the default itemTotal of 2 and five replies, two rows show; after
            // setItemTotal(10), all five show.
            return Math.min(itemTotal, list.size());
        }
    }

    //条目点击回调接口
    public interface OnItemClickListener {
        void onItemClick(CommentChildrenBean bean);
    }

    /**
     * ButterKnife fills these fields through the generated binding, so they must stay non-private
     * and each id must exist in item_comment_children.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar)
        RoundImageView avatar;
        @BindView(R.id.user)
        TextView user;
        @BindView(R.id.otheruser)
        TextView otheruser;
        @BindView(R.id.iv_link)
        ImageView ivLink;
        @BindView(R.id.tv_link)
        TextView tvLink;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.ll_link)
        LinearLayout llLink;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
