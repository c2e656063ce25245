/*
 * Drives a grid of up to twelve tiles: tile 0 is a video slot and each later tile a photo slot,
 * each backed by an ImageBean whose url or path stays empty until filled. Binding draws empty
 * tiles as add prompts and filled ones through Glide, and taps reach the listener according to
 * slot kind. Binding tile 0 stores its holder in a field, and getTokens later relies on it: it
 * shows the progress row, fetches an upload token, then updateVideo uploads the chosen Uri and
 * reports progress there. The isUploadVideoIng flag links the two halves, blocking taps on tile 0
 * while an upload runs.
 */
package com.torrarel.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.subject.PublishLifestyleActivity;
import com.torrarel.bean.ImageBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.TokenVideoBean;
import com.torrarel.network.CommonRequest;
import com.torrarel.utils.DensityUtil;
import com.torrarel.utils.LogUtils;
import com.torrarel.view.RoundImageView;
import com.yhx.video.utils.VideoUtil;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import org.json.JSONObject;

public class SelectVideoPhotoAdapter extends RecyclerView.Adapter<SelectVideoPhotoAdapter.ViewHolder> {


    /**
     * Held by reference; entries past the twelfth stay in it but are never shown.
     */
    public List<ImageBean> list;
    public boolean isEdit;
    /**
     * Side of each square tile in pixels, a quarter of the screen width after 42dp: on a 1080px
     * screen where 42dp is 126px, (1080-126)/4 = 238 after integer division.
     */
    public int width;

    private Context mContext;
    private final LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public SelectVideoPhotoAdapter(List<ImageBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
        width = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 2 * 21)) / 4;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.select_video_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final ImageBean item = list.get(position);

        ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        holder.image.setLayoutParams(layoutParams);
        // The handler reads the position captured when the tile was bound, not the adapter's
        // current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // An empty tile 0 asks for a video unless an upload is running, and any other
                    // empty tile asks for a photo.
                    if (TextUtils.isEmpty(item.path) && TextUtils.isEmpty(item.url)) {
                        if (position == 0) {
                            if(!isUploadVideoIng) {
                                onItemClickListener.onSelectVideoClick();
                            }
                        } else {
                            onItemClickListener.onSelectClick();
                        }
                    } else {
                        // A filled tile 0 ignores taps while its video uploads; every other filled
                        // tile reports its bean.
                        if(position==0&&isUploadVideoIng){
                            return;
                        }
                        onItemClickListener.onItemClick(item, position);
                    }

                }
            }
        });

        // Taps on the select_photo row go to the listener as onSelectVideoPhoto, whatever the
        // tile's position.
        holder.select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onSelectVideoPhoto();
                }
            }
        });


        if (position == 0) {
            // Saved so getTokens and updateVideo can reach the video tile's progress views; it is
            // replaced each time position 0 is bound, and is null until then.
            this.holder=holder;
            if (TextUtils.isEmpty(item.path) && TextUtils.isEmpty(item.url)) {
                // An empty video slot shows the rounded background with the remark panel offering
                // the add-video icon and label.
                holder.image.setImageResource(R.drawable.drawable_share_bg_raduis_6);
                holder.remark.setVisibility(View.VISIBLE);
                holder.select_photo.setVisibility(View.GONE);
                holder.ivAdd.setImageResource(R.mipmap.add_video_lifestyle);
                holder.tvAdd.setText(mContext.getResources().getString(R.string.lf_a3));
            } else {
                holder.remark.setVisibility(View.GONE);
                holder.select_photo.setVisibility(View.GONE);
                // A remote url wins over the local path; a local video is handed to Glide as a
                // content Uri that VideoUtil builds from the path.
                if (!TextUtils.isEmpty(item.url)) {
                    Glide.with(mContext).load(item.url).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(holder.image);
                } else {
                    Glide.with(mContext).load(VideoUtil.getVideoContentUri(mContext,item.path)).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(holder.image);
                }
            }
        } else {

            // Photo tiles hide the progress row because a recycled holder may have been tile 0
            // during an upload. Tile 0 leaves that row as it is, so a running upload's progress
            // survives a rebind.
            holder.select_photo.setVisibility(View.GONE);
            holder.llPb.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.path) && TextUtils.isEmpty(item.url)) {
                holder.image.setImageResource(R.drawable.drawable_share_bg_raduis_6);
                holder.remark.setVisibility(View.VISIBLE);
                holder.ivAdd.setImageResource(R.mipmap.add_photo_lifestyle);
                holder.tvAdd.setText(mContext.getResources().getString(R.string.lf_a4));
            } else {
                holder.remark.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.url)) {
                    Glide.with(mContext).load(item.url).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(holder.image);
                } else {
                    Glide.with(mContext).load(item.path).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(holder.image);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero for a null list, otherwise at most twelve tiles.
        if (list == null)
            return 0;
        else
            return list.size()>12?12:list.size();
    }

    /**
     * True from the token request until progress reaches 100 or the request or upload fails; it
     * blocks clicks on tile 0.
     */
    public Boolean isUploadVideoIng=false;
    /**
     * Public, and set only when position 0 is bound.
     */
    public ViewHolder holder;
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.select_pic_img)
        RoundImageView image;
        @BindView(R.id.iv_add)
        ImageView ivAdd;
        @BindView(R.id.tv_add)
        TextView tvAdd;
        @BindView(R.id.remark)
        LinearLayout remark;
        @BindView(R.id.select_photo)
        LinearLayout select_photo;
        @BindView(R.id.pb)
        ZzHorizontalProgressBar pb;
        @BindView(R.id.tv_pb)
        TextView tvPb;
        @BindView(R.id.ll_pb)
        LinearLayout llPb;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * onSelectVideoClick and onSelectClick come from empty video and photo tiles, onItemClick from
     * filled ones, and onSelectVideoPhoto from the select_photo row.
     */
    public interface OnItemClickListener {
        void onItemClick(ImageBean item, int position);
        void onSelectClick();
        void onSelectVideoClick();
        void onSelectVideoPhoto();
    }

    /**
     * 获取七牛token
     */
    public void getTokens(Uri uri ) {
        // Works on the holder saved from tile 0. It hides the select row, shows the progress row
        // and sets the flag before the request, so tile 0 ignores taps while the token is fetched.
        holder.select_photo.setVisibility(View.GONE);
        holder.llPb.setVisibility(View.VISIBLE);
        isUploadVideoIng=true;
        // Tells the request to parse the response as ResponseBaseResult of TokenVideoBean, which
        // the cast of getData below depends on.
        Type type = new TypeToken<ResponseBaseResult<TokenVideoBean>>() {}.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("num", "1");
        CommonRequest commonRequest = new CommonRequest(mContext);
        commonRequest.requestByMap("/tools/getVideoToken", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult result) {
                if (success) {
                    try {
                        // Any failure reading the token is caught and printed, and the upload then
                        // never starts; the progress row is hidden and tile 0 unlocked.
                        TokenVideoBean share = (TokenVideoBean) result.getData();
                        updateVideo(share.getUptoken(),uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        holder.llPb.setVisibility(View.GONE);
                        isUploadVideoIng=false;
                    }
                } else {
                    // A failed request hides the progress row and unlocks tile 0 without any
                    // upload.
                    holder.llPb.setVisibility(View.GONE);
                    isUploadVideoIng=false;
                }
            }
        }, type);
    }

    private void updateVideo(String uptoken, Uri uri) {
        // Resets the bar to 0 of 100, so progress left from an earlier upload is not shown.
        holder.pb.setMax(100);
        holder.pb.setProgress(0);
        holder.tvPb.setText("0%");
        // The key is "1-" plus the current time in milliseconds, e.g. 1-12345 for a clock reading
        // of 12345; only a progress handler is supplied in the options.
        RentingApplication.uploadManager.put(uri, null, "1" + "-" + Long.toString(new Date().getTime()), uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                try {
                    // On success the url is read from data.url in the response body and stored on
                    // the activity. The context is cast to PublishLifestyleActivity, so the
                    // adapter must be built with that activity, and any exception here is only
                    // logged.
                    if (info.isOK()) {
                        String url = res.getJSONObject("data").getString("url");
                        LogUtils.e("Upload Success : url = " + url);
                        ((PublishLifestyleActivity) mContext).videoPath=url;
                    } else {
                        ((PublishLifestyleActivity) mContext).videoPath="";
                        // A failed upload clears the activity's videoPath, hides the progress row
                        // and unlocks tile 0. After a success those steps are left to the progress
                        // handler reaching 100.
                        holder.llPb.setVisibility(View.GONE);
                        isUploadVideoIng=false;
                        LogUtils.i("Upload Fail");
                    }
                    LogUtils.i(key + ",\r\n " + info + ",\r\n " + res);

                } catch (Exception e) {
                    LogUtils.i(e.toString());
                    e.printStackTrace();
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String s, double v) {
                // The fraction is scaled and truncated, so 0.456 shows as 45% and only a fraction
                // of 1.0 reaches 100.
                int progress = new Double(v * 100).intValue();
                LogUtils.e("进度" + progress);
                holder.pb.setProgress(progress);
                holder.tvPb.setText(progress+"%");
                // The progress row is hidden and tile 0 unlocked at exactly 100, whether or
                // not the upload then succeeds, or earlier when the upload fails.
                if(progress==100){
                    holder.select_photo.setVisibility(View.GONE);
                    holder.llPb.setVisibility(View.GONE);
                    isUploadVideoIng=false;
                }
            }
        }, null));
    }
}
