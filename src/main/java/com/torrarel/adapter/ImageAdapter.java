/*
 * Loads images for Weex image components through Glide, showing the loading mipmap both while the
 * image is fetched and when loading fails.
 */
package com.torrarel.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;

public class ImageAdapter implements IWXImgLoaderAdapter {
    private Context context;
    public ImageAdapter(Context context) {
        this.context = context;
    }
    @Override
    public void setImage(String url, ImageView view, WXImageQuality quality, WXImageStrategy strategy) {
        if (url == null)  {
            return;
        }
        if(! url.startsWith("http")){
            url="file://"+url;
        }
        Glide.with(context).load(url).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(view);
    }
}
