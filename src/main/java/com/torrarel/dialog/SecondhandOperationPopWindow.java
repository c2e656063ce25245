/*
 * Full-width popup that offers edit, delete, share and cancel for a second-hand listing. Every
 * action except cancel needs the full listing detail. One constructor receives that detail
 * directly. The other takes a summary entry, fetches the detail from /used/getInfo and refreshes
 * the title once it arrives. Edit opens the publish screen with the detail. Delete and share pass
 * the detail to the listener. Each of these closes the popup only when it acted.
 */
package com.torrarel.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.second_hand.PublishSecondHandActivity;
import com.torrarel.bean.MySecondHand;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.SecondHandDetail;
import com.torrarel.network.CommonRequest;
import com.torrarel.view.BasePopupWindow;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 二手 编辑删除分享弹窗
 */
public class SecondhandOperationPopWindow extends BasePopupWindow {
    @BindView(R.id.title)
    TextView title;
    private Context context;
    /**
     * The summary entry, whose id and title are read only by the first constructor and getDetail.
     */
    private MySecondHand entity;

    /**
     * Stays null until it is passed in or fetched. While it is null, edit, delete and share ignore
     * taps.
     */
    private SecondHandDetail secondHandDetail;

    public void setOnSureListener(SecondhandOperationPopWindow.OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    private SecondhandOperationPopWindow.OnSureListener onSureListener;

    /**
     * Shows the summary title at once and then requests the full detail. Taps made before the
     * response arrives find no detail and do nothing.
     */
    public SecondhandOperationPopWindow(Context context, MySecondHand entity) {
        super(context);
        this.context = context;
        this.entity = entity;
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.pop_my_secondhand_operation, null);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Binding has to happen before title is used, because it is what assigns the title field.
        ButterKnife.bind(this, view);
        setContentView(view);
        title.setText(entity.getTitle());
        getDetail();
    }

    /**
     * No request is made here, and the given detail is used as it is.
     */
    public SecondhandOperationPopWindow(Context context, SecondHandDetail secondHandDetail) {
        super(context);
        this.context = context;
        this.secondHandDetail = secondHandDetail;
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.pop_my_secondhand_operation, null);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, view);
        setContentView(view);
        title.setText(secondHandDetail.getTitle());
    }


    @OnClick({R.id.edite, R.id.delete, R.id.share, R.id.cancel})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.edite:
                // Edit needs only the detail, not a listener. The publish screen receives the
                // detail under the "SecondHandDetail" extra key.
                if (secondHandDetail != null) {
                    intent.setClass(context, PublishSecondHandActivity.class);
                    intent.putExtra("SecondHandDetail",secondHandDetail);
                    context.startActivity(intent);
                    dismiss();
                }
                break;
            case R.id.delete:
                // Delete and share need both a listener and the detail. Without either, the tap is
                // ignored and the popup stays open.
                if (onSureListener != null && secondHandDetail != null) {
                    onSureListener.onDelete(secondHandDetail);
                    dismiss();
                }
                break;
            case R.id.share:
                if (onSureListener != null && secondHandDetail != null) {
                    onSureListener.onShare(secondHandDetail);
                    dismiss();
                }
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }


    public interface OnSureListener {
        void onDelete(SecondHandDetail mysecondHand);

        void onShare(SecondHandDetail mysecondHand);
    }


    /**
     * Sends the entry id as the id parameter. reponseType, built with Gson's TypeToken, describes
     * a ResponseBaseResult wrapping a SecondHandDetail, which lets the data be cast below.
     */
    private void getDetail() {
        Type reponseType = new TypeToken<ResponseBaseResult<SecondHandDetail>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("id", entity.getId());
        CommonRequest commonRequest = new CommonRequest(mContext);
        commonRequest.requestByMap("/used/getInfo", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean state, ResponseBaseResult baseResult) {
                // On failure the detail stays null and edit, delete and share remain inactive. On
                // success the title is refreshed from the full detail.
                if (state) {
                    secondHandDetail = (SecondHandDetail) baseResult.getData();
                    title.setText(secondHandDetail.getTitle());
                }
            }
        }, reponseType);
    }

}
