package com.torrarel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates getFragmentViewById(), binds the subclass's views, then
 * runs initView() and initData() in that order, so initData may use everything initView set up.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The inflated layout, for subclasses that look their views up themselves.
     */
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here, because the fragment manager adds the returned view.
        rootView = inflater.inflate(getFragmentViewById(), container, false);
        // Binding comes before initView, so @BindView fields are set when it runs.
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        return rootView;
    }

    public abstract int getFragmentViewById();

    protected abstract void initView();

    protected abstract void initData();
}
