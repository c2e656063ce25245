package com.torrarel.fragment;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torrarel.R;

/**
 * One photo page of the photo and video viewer; argument "path" is the image URL.
 */
public class PhotoFragment extends BaseFragment {

    @Override
    public int getFragmentViewById() {
        return R.layout.fragment_photo;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        ImageView photo = rootView.findViewById(R.id.photo);
        // The loading image shows while the URL is fetched and stays if the load fails.
        Glide.with(this).load(getArguments().getString("path")).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(photo);
    }
}
