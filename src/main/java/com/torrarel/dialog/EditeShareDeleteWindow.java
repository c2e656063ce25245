/*
 * Full-width popup of edit, share, delete and cancel actions for one MySecondHand entry. The
 * constructor binds the buttons through ButterKnife, stores the entry and context, and at once
 * calls getDetail. That call posts the entry's id to "/used/getInfo" and keeps the returned
 * SecondHandDetail in a field. The click handler passes that field to the listener for delete and
 * share, or to PublishSecondHandActivity for edit. A click made before the response arrives, or
 * after a failed request, therefore passes null.
 */
package com.torrarel.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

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
 * 分享品悬浮窗
 */
public class EditeShareDeleteWindow extends BasePopupWindow {
    private OnSureListener onSureListener;
    /**
     * Written only by the getDetail callback, and only when it reports isOK.
     */
    private SecondHandDetail secondHandDetail;
    private MySecondHand entity;
    private Context context;

    public EditeShareDeleteWindow(Context context, MySecondHand entity) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_edite_share_delete, null);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, view);
        setContentView(view);
        this.entity = entity;
        this.context = context;
        getDetail();
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public interface OnSureListener {
        //删除
        void onDelete(SecondHandDetail secondHandDetail);

        //分享
        void onShare(SecondHandDetail secondHandDetail);
    }

    @OnClick({R.id.cancel, R.id.delete, R.id.share, R.id.edite})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            // Delete and share dismiss first and then call the listener; with no listener set they
            // do nothing, not even close.
            case R.id.delete:
                //删除
                if (onSureListener != null) {
                    dismiss();
                    onSureListener.onDelete(secondHandDetail);
                }
                break;
            case R.id.share:
                //分享
                if (onSureListener != null) {
                    dismiss();
                    onSureListener.onShare(secondHandDetail);
                }
                break;
            // Edit runs only when a listener is set, though it calls none of its methods; it
            // starts PublishSecondHandActivity with the detail under the extra key
            // "SecondHandDetail" and then dismisses.
            case R.id.edite:
                if (onSureListener != null) {
                    intent.setClass(context, PublishSecondHandActivity.class);
                    intent.putExtra("SecondHandDetail", secondHandDetail);
                    context.startActivity(intent);
                    dismiss();
                }
                break;
        }
    }

    private void getDetail() {
        // Gson's TypeToken keeps the generic argument that a plain class literal would erase; it
        // is handed to requestByMap as the expected response type.
        Type responseType = new TypeToken<ResponseBaseResult<SecondHandDetail>>() {
        }.getType();
        HashMap<String, String> bodyParams = new HashMap<>();
        bodyParams.put("id", entity.getId());
        CommonRequest mRequestUtils = new CommonRequest(mContext);
        mRequestUtils.requestByMap("/used/getInfo", bodyParams, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isOK, ResponseBaseResult response) {
                // Only a successful response updates the detail; on failure nothing is reported
                // and the field keeps its earlier value.
                if (isOK) {
                    secondHandDetail = (SecondHandDetail) response.getData();
                }
            }
        }, responseType);
    }
}
