/*
 * Shows a list of LifestyleEntity items, giving position 0 the item_userinfo_lifestyle2 layout
 * through ViewHolder2 and every later position item_userinfo_lifestyle through ViewHolder. Each
 * bind loads the cover with Glide, writes the collect and comment counts through
 * HomeControl.getCollectNumber, and sets the title. A row tap passes its entity to the optional
 * OnItemClickListener. A tap on the collect count either sends a subjectCollect request and, on
 * success, flips the entity's collect state and count in place, or, when no user id is stored,
 * shows a toast and opens LoginActivity.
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
import com.torrarel.activity.BaseActivity;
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

public class UserinfoLifestyleAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built once from the constructor's context and reused to inflate every row.
     */
    private final LayoutInflater mLayoutInflater;

    /**
     * Kept as passed, so the collect toggles below change the caller's own entity objects.
     */
    private List<LifestyleEntity> list;
    /**
     * Used for Glide, preferences, toasts and requests; the login branch casts it to BaseActivity,
     * so it must be one for that path.
     */
    private Context mContext;


    /**
     * Optional; while null, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(LifestyleEntity bean);
    }

    public UserinfoLifestyleAdapter2(List<LifestyleEntity> list, Context context) {
        this.list = list;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);
    }

    // The first item uses its own layout
    @Override
    public int getItemViewType(int position) {
        // The value returned here is the i that onCreateViewHolder receives. For example, with
        // five items, position 0 gives 0 and positions 1 to 4 give 1.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout params.
        if (i == 0) {
            return new ViewHolder2(mLayoutInflater.inflate(R.layout.item_userinfo_lifestyle2, viewGroup, false));
        } else {
            return new ViewHolder(mLayoutInflater.inflate(R.layout.item_userinfo_lifestyle, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        // The listeners below capture this entity; they are set again on every bind, so a recycled
        // holder never keeps the previous entity's handlers.
        final LifestyleEntity bean = list.get(i);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(bean);
                }
            }
        });

        // The two branches differ only in the holder class, because the shared fields are declared
        // separately on ViewHolder and ViewHolder2.
        if (holder instanceof ViewHolder) {
            // getCover() must be non-null here; the loading mipmap shows while the image loads and
            // stays if the load fails.
            Glide.with(mContext)
                    .load(bean.getCover().getCover())
                    .error(R.mipmap.loading)
                    .placeholder(R.mipmap.loading)
                    .into(((ViewHolder) holder).image);

            ((ViewHolder) holder).collectNum.setText(HomeControl.getCollectNumber(bean.getCollect_num()));
            // The icon follows the current is_collect flag, which the success callback below keeps
            // in step.
            if (bean.getIs_collect()) {
                CommonUtil.setDrawable(mContext, ((ViewHolder) holder).collectNum, R.mipmap.s_collect);
            } else {
                CommonUtil.setDrawable(mContext, ((ViewHolder) holder).collectNum, R.mipmap.not_s_collect);
            }
            ((ViewHolder) holder).comment.setText(HomeControl.getCollectNumber(bean.getComment_num()));
            ((ViewHolder) holder).name.setText(bean.getTitle());

            ((ViewHolder) holder).collectNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty stored user id is treated as logged in; null or empty goes to
                    // the login branch.
                    if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(mContext).getUsetId())) {
                        VelrolorServices velrolorServices = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
                        // Starts from the base parameters from HttpConstants and adds subjectId
                        // and operateType.
                        HashMap<String, String> baseRequest = HttpConstants.BaseHashMap(mContext);
                        baseRequest.put("subjectId", bean.getId());
                        baseRequest.put("subjectId", bean.getId());
                        // Sends 2 while the entity is collected and 1 while it is not, so the
                        // request asks for the opposite of the current state.
                        if (bean.getIs_collect()) {
                            baseRequest.put("operateType", "2");
                        } else {
                            baseRequest.put("operateType", "1");
                        }

                        // The request runs on the io scheduler and the callback on the main
                        // thread, so success can touch the views directly.
                        velrolorServices.subjectCollect(baseRequest).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ProgressSubscriber<BaseResponse>(mContext) {
                                    @Override
                                    public void success(BaseResponse response) {
                                        // State changes only after the server reports success. For
                                        // example, collect_num 10 with is_collect true becomes 9,
                                        // gets the not_s_collect icon and sets is_collect to
                                        // false. If the request fails, the count and icon stay as
                                        // they were.
                                        if (bean.getIs_collect()) {
                                            bean.setCollect_num(bean.getCollect_num() - 1);
                                            ((ViewHolder) holder).collectNum.setText(HomeControl.getCollectNumber(bean.getCollect_num()));
                                            CommonUtil.setDrawable(mContext, ((ViewHolder) holder).collectNum, R.mipmap.not_s_collect);
                                            bean.setIs_collect(false);
                                        } else {
                                            bean.setCollect_num(bean.getCollect_num() + 1);
                                            ((ViewHolder) holder).collectNum.setText(HomeControl.getCollectNumber(bean.getCollect_num()));
                                            CommonUtil.setDrawable(mContext, ((ViewHolder) holder).collectNum, R.mipmap.s_collect);
                                            bean.setIs_collect(true);
                                        }
                                    }
                                });
                    } else {
                        // Without a user id, no request is sent; the a27 string is shown and
                        // LoginActivity is started from the context.
                        Toast.makeText(mContext, mContext.getString(R.string.a27), Toast.LENGTH_LONG).show();
                        ((BaseActivity) mContext).startActivity(new Intent((BaseActivity) mContext, LoginActivity.class));
                    }
                }
            });
        }else if(holder instanceof ViewHolder2){
            // Same binding and collect toggle as above, applied to the position-0 holder.
            Glide.with(mContext)
                    .load(bean.getCover().getCover())
                    .error(R.mipmap.loading)
                    .placeholder(R.mipmap.loading)
                    .into(((ViewHolder2) holder).image);

            ((ViewHolder2) holder).collectNum.setText(HomeControl.getCollectNumber(bean.getCollect_num()));
            if (bean.getIs_collect()) {
                CommonUtil.setDrawable(mContext, ((ViewHolder2) holder).collectNum, R.mipmap.s_collect);
            } else {
                CommonUtil.setDrawable(mContext, ((ViewHolder2) holder).collectNum, R.mipmap.not_s_collect);
            }
            ((ViewHolder2) holder).comment.setText(HomeControl.getCollectNumber(bean.getComment_num()));
            ((ViewHolder2) holder).name.setText(bean.getTitle());

            ((ViewHolder2) holder).collectNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same logged-in test as the other branch.
                    if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(mContext).getUsetId())) {
                        VelrolorServices velrolorServices = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
                        HashMap<String, String> baseRequest = HttpConstants.BaseHashMap(mContext);
                        baseRequest.put("subjectId", bean.getId());
                        if (bean.getIs_collect()) {
                            baseRequest.put("operateType", "2");
                        } else {
                            baseRequest.put("operateType", "1");
                        }

                        velrolorServices.subjectCollect(baseRequest).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ProgressSubscriber<BaseResponse>(mContext) {
                                    @Override
                                    public void success(BaseResponse response) {
                                        // Flips count, icon and flag as in the ViewHolder branch,
                                        // only after success.
                                        if (bean.getIs_collect()) {
                                            bean.setCollect_num(bean.getCollect_num() - 1);
                                            ((ViewHolder2) holder).collectNum.setText(HomeControl.getCollectNumber(bean.getCollect_num()));
                                            CommonUtil.setDrawable(mContext, ((ViewHolder2) holder).collectNum, R.mipmap.not_s_collect);
                                            bean.setIs_collect(false);
                                        } else {
                                            bean.setCollect_num(bean.getCollect_num() + 1);
                                            ((ViewHolder2) holder).collectNum.setText(HomeControl.getCollectNumber(bean.getCollect_num()));
                                            CommonUtil.setDrawable(mContext, ((ViewHolder2) holder).collectNum, R.mipmap.s_collect);
                                            bean.setIs_collect(true);
                                        }
                                    }
                                });
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.a27), Toast.LENGTH_LONG).show();
                        ((BaseActivity) mContext).startActivity(new Intent((BaseActivity) mContext, LoginActivity.class));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Holder for positions 1 and later; its fields are filled by the generated binding when the
     * constructor calls ButterKnife.bind.
     */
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

    /**
     * Holder for position 0 only, inflated from item_userinfo_lifestyle2.
     */
    public static class ViewHolder2 extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.collect_num)
        TextView collectNum;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.comment)
        TextView comment;


        /**
         * ButterKnife.bind finds UserinfoLifestyleAdapter2$ViewHolder2_ViewBinding by name and
         * fills the four fields.
         */
        public ViewHolder2(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
