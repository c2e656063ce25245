/*
 * Binds each LifestyleEntity to an item_userinfo_lifestyle row and lets the user collect or
 * un-collect the post from the row. A tap on the row hands the bean to the listener set through
 * setOnItemClickListener. A tap on the collect count first requires a stored user id, then sends
 * subjectCollect. On success, it flips the bean's collected state and count and redraws them
 * through showCollect. The bean holds that state, so the change survives when the row is bound
 * again.
 */
package com.torrarel.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.LifestyleEntity;
import com.torrarel.control.HomeControl;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.CommonUtil;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.ProgressSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * The left column of a profile's lifestyle posts. Every row has the layout of
 * UserinfoLifestyleAdapter2's later rows (the right column alone starts with a different first
 * row): cover, title, comment count and a collect count that collects or un-collects on a tap.
 */
public class UserinfoLifestyleAdapter extends RecyclerView.Adapter<UserinfoLifestyleAdapter.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    private List<LifestyleEntity> list;
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(LifestyleEntity bean);
    }

    public UserinfoLifestyleAdapter(List<LifestyleEntity> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_userinfo_lifestyle, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int i) {
        // Final so that both click listeners capture this bean; they change its fields directly.
        final LifestyleEntity bean = list.get(i);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });
        // getCover() may be null, in which case a null model is loaded and the loading image set
        // for both error and placeholder is shown.
        Glide.with(mContext)
                .load(bean.getCover() == null ? null : bean.getCover().getCover())
                .error(R.mipmap.loading)
                .placeholder(R.mipmap.loading)
                .into(holder.image);
        holder.name.setText(bean.getTitle());
        // The comment count goes through the same formatter as the collect count.
        holder.comment.setText(HomeControl.getCollectNumber(bean.getComment_num()));
        // Draws the collect count and icon from the bean; the same method redraws them after a
        // successful toggle.
        showCollect(holder, bean);
        holder.collectNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored user id means no one is signed in: a message is shown,
                // LoginActivity opens, and no request is sent.
                if (TextUtils.isEmpty(UserInfoPreUtils.getInstance(mContext).getUsetId())) {
                    Toast.makeText(mContext, mContext.getString(R.string.a27), Toast.LENGTH_LONG).show();
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
                // Starts from the map HttpConstants.BaseHashMap builds for this context, then adds
                // the post id and the operation.
                HashMap<String, String> request = HttpConstants.BaseHashMap(mContext);
                request.put("subjectId", bean.getId());
                // "2" takes the post out of my collection, "1" puts it in.
                request.put("operateType", bean.getIs_collect() ? "2" : "1");
                // The request runs on the io scheduler and its result is delivered on the main
                // thread, so success can update the views.
                RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL)
                        .subjectCollect(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<BaseResponse>(mContext) {
                            @Override
                            public void success(BaseResponse response) {
                                // The count and mark change only once the server agreed.
                                bean.setCollect_num(bean.getCollect_num() + (bean.getIs_collect() ? -1 : 1));
                                // Flipped after the count, because the count step reads the old
                                // state: a collected post with 5 becomes 4 and not collected, and
                                // an uncollected post with 5 becomes 6 and collected.
                                bean.setIs_collect(!bean.getIs_collect());
                                // Redraws the holder captured at bind time from the updated bean.
                                showCollect(holder, bean);
                            }
                        });
            }
        });
    }

    private void showCollect(ViewHolder holder, LifestyleEntity bean) {
        // HomeControl.getCollectNumber turns the count into the shown text.
        holder.collectNum.setText(HomeControl.getCollectNumber(bean.getCollect_num()));
        CommonUtil.setDrawable(mContext, holder.collectNum, bean.getIs_collect() ? R.mipmap.s_collect : R.mipmap.not_s_collect);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.collect_num)
        TextView collectNum;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.comment)
        TextView comment;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
