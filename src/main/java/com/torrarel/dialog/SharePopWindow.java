/*
 * Share sheet offering Facebook, WeChat, WeChat Moments, Weibo, poster and link targets, with the
 * passed url shown in its title. The type argument chooses which targets are visible. Social
 * targets reach the listener as SHARE_MEDIA values, while poster and link have their own
 * callbacks. Every tap, close included, ends by dismissing the popup.
 */
package com.torrarel.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrarel.R;
import com.torrarel.view.BasePopupWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享弹窗
 */
public class SharePopWindow extends BasePopupWindow {
    private Context context;

    @BindView(R.id.facebook)
    LinearLayout facebook;
    @BindView(R.id.wx_circle)
    LinearLayout wxCircle;
    @BindView(R.id.wx)
    LinearLayout wx;
    @BindView(R.id.poster)
    LinearLayout poster;
    @BindView(R.id.link)
    LinearLayout link;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.weibo)
    LinearLayout weibo;

    public void setOnSureListener(SharePopWindow.OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    private OnSureListener onSureListener;
    private int type;

    /**
     * type selects the visible targets. 1 shows poster and link, 2 hides both, and 3 hides only
     * the poster. 4 hides poster, link, Facebook and Weibo, which leaves the two WeChat targets.
     * Any other value keeps the layout's own visibility.
     */
    public SharePopWindow(Context context, int type, String url) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.pop_share, null);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, view);
        setContentView(view);
        // The url is shown only as text in the title view.
        title.setText(url);
        if (type == 1) {
            poster.setVisibility(View.VISIBLE);
            link.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            poster.setVisibility(View.GONE);
            link.setVisibility(View.GONE);
        } else if (type == 3) {
            poster.setVisibility(View.GONE);
        } else if (type == 4) {
            poster.setVisibility(View.GONE);
            link.setVisibility(View.GONE);
            facebook.setVisibility(View.GONE);
            weibo.setVisibility(View.GONE);
        }
        this.context = context;
    }

    @OnClick({R.id.close, R.id.wx, R.id.wx_circle, R.id.facebook, R.id.weibo, R.id.poster, R.id.link})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each social target passes its SHARE_MEDIA constant to onItemClick. With no listener,
            // the tap only closes the popup.
            case R.id.facebook:
                if (onSureListener != null) {
                    onSureListener.onItemClick(SHARE_MEDIA.FACEBOOK);
                }
                break;
            case R.id.wx_circle:
                if (onSureListener != null) {
                    onSureListener.onItemClick(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
            case R.id.wx:
                if (onSureListener != null) {
                    onSureListener.onItemClick(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.weibo:
                if (onSureListener != null) {
                    onSureListener.onItemClick(SHARE_MEDIA.SINA);
                }
                break;
            // Poster and link have dedicated callbacks because they carry no SHARE_MEDIA value.
            case R.id.poster:
                if (onSureListener != null) {
                    onSureListener.onPosterClick();
                }
                break;
            case R.id.link:
                if (onSureListener != null) {
                    onSureListener.onLinkClick();
                }
                break;
        }
        // Runs for every bound id. Close has no case, so it only dismisses, and taps made without
        // a listener still close the popup.
        dismiss();
    }


    public interface OnSureListener {
        void onItemClick(SHARE_MEDIA item);

        void onPosterClick();

        void onLinkClick();
    }


}
