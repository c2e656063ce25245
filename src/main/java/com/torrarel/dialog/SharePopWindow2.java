/*
 * A share menu popup that shows a title and a row of share targets, and reports which one was
 * tapped. The constructor inflates the layout, binds the annotated views through ButterKnife, then
 * fills in the title text. Every tap on a bound id goes through onClick, which forwards to the
 * optional OnSureListener and then closes the popup. Call setOnSureListener before the popup is
 * shown; with no listener set, a tap only dismisses.
 */
package com.torrarel.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrarel.R;
import com.torrarel.view.BasePopupWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePopWindow2 extends BasePopupWindow {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.poster)
    LinearLayout poster;
    @BindView(R.id.link)
    LinearLayout link;
    @BindView(R.id.wx)
    LinearLayout wx;
    @BindView(R.id.wx_circle)
    LinearLayout wxCircle;
    @BindView(R.id.facebook)
    LinearLayout facebook;
    @BindView(R.id.weibo)
    LinearLayout weibo;

    private Context context;
    private int type;

    private OnSureListener onSureListener;

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    /**
     * ButterKnife.bind must run before this.title is used, because the title field stays null
     * until binding assigns it. The popup spans the full width and wraps its content height.
     */
    public SharePopWindow2(Context context, int type, String title) {
        super(context);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.pop_share2, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
        this.title.setText(title);
        this.context = context;
    }

    /**
     * The close id has no case in the switch, so it reaches only the dismiss call. Every other id
     * also reaches dismiss after its callback, whether or not a listener is set.
     */
    @OnClick({R.id.close, R.id.poster, R.id.complaint,R.id.link, R.id.wx, R.id.wx_circle, R.id.facebook, R.id.weibo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.poster:
                if (onSureListener != null) onSureListener.onPosterClick();
                break;
            case R.id.link:
                if (onSureListener != null) onSureListener.onLinkClick();
                break;
            case R.id.wx:
                // Each share button maps to one SHARE_MEDIA value, so the listener gets a single
                // onItemClick entry point for all platforms. Poster, link and complaint have their
                // own callbacks instead.
                if (onSureListener != null) onSureListener.onItemClick(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.wx_circle:
                if (onSureListener != null) onSureListener.onItemClick(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.facebook:
                if (onSureListener != null) onSureListener.onItemClick(SHARE_MEDIA.FACEBOOK);
                break;
            case R.id.weibo:
                if (onSureListener != null) onSureListener.onItemClick(SHARE_MEDIA.SINA);
                break;
            case R.id.complaint:
                if (onSureListener != null) onSureListener.onComplaintClick();
                break;
        }
        dismiss();
    }

    /**
     * The host implements this to receive the chosen action. The popup has already dismissed
     * itself by the time control returns from onClick.
     */
    public interface OnSureListener {

        void onItemClick(SHARE_MEDIA share_media);

        void onPosterClick();
        void onLinkClick();
        void onComplaintClick();
    }
}
