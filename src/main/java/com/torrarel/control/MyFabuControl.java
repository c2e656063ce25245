/*
 * Binds one row of the published-house list in MyFaBuHouseActivity and wires its buttons to server
 * calls. bindView fills in text, the collect toggle, promotion or brand buttons, status labels, up
 * to three photos and a nested list of applicant rows, then attaches click listeners that either
 * open another activity or call one of the private request helpers. Each helper posts a houseId
 * and/or applyId through CommonRequest and calls activity.initData in its callback, so the list is
 * reloaded from the server whatever the success flag says. The collect toggle updates the bean and
 * views at once, goes through HouseServices with RxJava, and flips them back on error.
 * Brand-account state is read from the shared static Constants.brandStatus.
 */
package com.torrarel.control;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.UserInfoEditeReleaseActivity;
import com.torrarel.activity.house.HouseCertificationActicity;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.activity.house.HousePromoteAnalysisActivity;
import com.torrarel.activity.house.MyFaBuHouseActivity;
import com.torrarel.activity.house.PayPromoteActivity;
import com.torrarel.activity.qianyue.ContractDesActivity;
import com.torrarel.activity.set.FeedbackActivity;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.GetMyHouseReleaseBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.ApplyPromoteBean;
import com.torrarel.dialog.ViewCountDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.Constants;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.retrofit.HouseServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Only static methods and no fields, so all per-row state lives in the bean and in the holder's
 * views.
 */
public class MyFabuControl {

    /**
     * Called for each row binding. The holder may have shown another house before, so many
     * branches set both the shown and the hidden state of a view, and Glide loads and applicant
     * rows are cleared before new ones are added.
     */
    public static void bindView(final MyFaBuHouseActivity activity, RecyclerViewHolder holder, int position, GetMyHouseReleaseBean bean) {
        // Final alias captured by the anonymous listeners below. They read its fields when
        // clicked, not when bound, so they see changes the collect toggle makes to the bean.
        final GetMyHouseReleaseBean bean2 = bean;
        holder.setText(R.id.create, bean.getCreate());
        holder.setText(R.id.jiage, bean.getRent());
        holder.setText(R.id.address, bean.getAddress());
        final ImageView view = (ImageView) holder.getView(R.id.delete);
        final ImageView iv_collect = (ImageView) holder.getView(R.id.iv_collect);
        final TextView tv_collect = (TextView) holder.getView(R.id.tv_collect);
        // Appending "" turns the count into a String; passing an int to setText would be taken as
        // a resource id.
        tv_collect.setText(bean.getCollectNum() + "");
        // Only the value 1 counts as collected; the toggle below writes 2 for not collected, and
        // any other value also shows the unselected icon.
        if (bean2.getIsCollect() == 1) {
            iv_collect.setImageResource(R.mipmap.icon_house_collection_select2);
        } else {
            iv_collect.setImageResource(R.mipmap.icon_house_collection_unselect2);
        }
        // Optimistic toggle: the bean, icon and count change before the request is sent. For
        // example, a collected house with count 5 becomes unselected with count 4, and operateType
        // "2" is sent; an uncollected one sends "1" and gains one.
        holder.getView(R.id.ll_collect).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                HouseServices houseServices = RetrofitUtils.createApi(HouseServices.class, HouseServices.REQUEST_URL);
                HashMap<String, String> map = HttpConstants.BaseHashMap(activity);
                map.put("houseId", bean2.getId());
                map.put("platform", "android");
                if (bean2.getIsCollect() == 1) {
                    map.put("operateType", "2");
                    iv_collect.setImageResource(R.mipmap.icon_house_collection_unselect2);
                    bean2.setIsCollect(2);
                    bean2.setCollectNum(bean2.getCollectNum() - 1);
                    tv_collect.setText(bean2.getCollectNum()+"");
                } else {
                    map.put("operateType", "1");
                    bean2.setIsCollect(1);
                    iv_collect.setImageResource(R.mipmap.icon_house_collection_select2);
                    bean2.setCollectNum(bean2.getCollectNum() + 1);
                    tv_collect.setText(bean2.getCollectNum()+"");
                }
                // The request runs on the io scheduler and delivers on the main thread so the
                // error handler can touch views. AutoDispose ends the subscription at ON_DESTROY,
                // so no callback reaches a destroyed activity.
                houseServices.collect(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(activity, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(new DefaultSubscriber<BaseResponse>(activity) {
                            // The bean already holds the new state, so this flips it back. Tracing
                            // the example: uncollecting set isCollect to 2 and the count to 4; on
                            // error isCollect is not 1, so it becomes 1 and the count returns to
                            // 5.
                            public void onErr(BaseResponse baseResponse) {
                                super.onErr(baseResponse);
                                //请求失败，恢复点击前的收藏状态
                                if (bean2.getIsCollect() != 1) {
                                    bean2.setIsCollect(1);
                                    iv_collect.setImageResource(R.mipmap.icon_house_collection_select2);
                                    bean2.setCollectNum(bean2.getCollectNum() + 1);
                                    tv_collect.setText(bean2.getCollectNum()+"");
                                } else {
                                    iv_collect.setImageResource(R.mipmap.icon_house_collection_unselect2);
                                    bean2.setIsCollect(2);
                                    bean2.setCollectNum(bean2.getCollectNum() - 1);
                                    tv_collect.setText(bean2.getCollectNum()+"");
                                }
                            }

                            // Nothing to do on success, because the row was already updated before
                            // the request.
                            @Override
                            public void success(BaseResponse response) {

                            }
                        });
            }
        });
        // The row at position 0 gets no youxian button. Every other row posts its houseId to
        // /user/houseIsTop and reloads the list when the response arrives.
        if (position == 0) {
            holder.getView(R.id.youxian).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.youxian).setVisibility(View.VISIBLE);
            holder.getView(R.id.youxian).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Raw ResponseBaseResult type: no data field is read, only the reply matters,
                    // and the callback reloads regardless of the flag z.
                    Type responseType = new TypeToken<ResponseBaseResult>() {
                    }.getType();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("houseId", bean2.getId());
                    new CommonRequest(activity).requestByMap("/user/houseIsTop", params, new CommonRequest.RequestCallListener() {
                        public void response(boolean z, ResponseBaseResult baseBean) {
                            activity.initData();
                        }

                    }, responseType);
                }
            });
        }

        // Container for the applicant rows, filled near the end of this method.
        LinearLayout apply_person = (LinearLayout) holder.getView(R.id.apply_person);

        if (bean2.getStatus() == 2) {//审核通过
            holder.getView(R.id.renzheng).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.renzheng).setVisibility(View.GONE);
        }


        // Three exclusive layouts: a brand account shows the brand button in place of promotion, a
        // false or null promoteIsOpen hides promotion, and otherwise the promotion buttons are
        // chosen by promoteStatus.
        if(Constants.brandStatus!=null&&Constants.brandStatus.getIsBrand()==1){//如果是品牌公寓
            holder.getView(R.id.promote__).setVisibility(View.GONE);//推广隐藏
            // btnResultStatus 0 hides the brand button. 1 opens the promotion analysis, 2 shows a
            // view-count dialog, and any other nonzero value shows the button, but a click then
            // does nothing.
            if(bean2.getBtnResultStatus()==0){
                holder.getView(R.id.brand).setVisibility(View.GONE);
            }else{
                holder.getView(R.id.brand).setVisibility(View.VISIBLE);
                holder.getView(R.id.brand).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if(bean2.getBtnResultStatus()==1){//跳转至推广分析
                            Intent intent=new Intent(activity, HousePromoteAnalysisActivity.class);
                            intent.putExtra("houseId",bean2.getId());
                            activity.startActivity(intent);
                        }else if(bean2.getBtnResultStatus()==2){//弹出浏览量详情
                            ViewCountDialog countDialog = new ViewCountDialog(activity);
                            countDialog.setText(bean2.getViewNum()+"");
                            countDialog.show();
                        }
                    }
                });
            }

        }else if(bean2.getPromoteIsOpen()==null||!bean2.getPromoteIsOpen()){//如果推广不展示
            // A null promoteIsOpen is handled the same as false, which also keeps the unboxing in
            // the condition from failing.
            holder.getView(R.id.promote__).setVisibility(View.GONE);//推广隐藏
            holder.getView(R.id.promote).setVisibility(View.INVISIBLE);
            holder.getView(R.id.promote_status).setVisibility(View.INVISIBLE);
        }else{
            holder.getView(R.id.promote__).setVisibility(View.VISIBLE);
            // promoteStatus -1 offers the apply action. Here promote_status starts invisible, and
            // the btnResultStatus check after this chain may show it again.
            if(bean2.getPromoteStatus()==-1){

                holder.getView(R.id.promote).setVisibility(View.VISIBLE);//推广按钮
                holder.getView(R.id.promote_status).setVisibility(View.INVISIBLE);//推广状态按钮不显示
                ((TextView)holder.getView(R.id.promote)).setText(activity.getText(R.string.n204));//推广按钮文字
                // Posts the houseId to /house/applyPromote. When z is true, it opens
                // PayPromoteActivity with the houseId and id returned in the reply; when false,
                // this callback does nothing more.
                holder.getView(R.id.ll_promote).setOnClickListener(new View.OnClickListener() {//推广按钮，点击事件
                    @Override
                    public void onClick(View v) {
                        // The type argument makes the data field parse as ApplyPromoteBean, which
                        // the cast in the callback relies on.
                        Type responseType = new TypeToken<ResponseBaseResult<ApplyPromoteBean>>() {
                        }.getType();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("houseId", bean2.getId());
                        new CommonRequest(activity).requestByMap("/house/applyPromote", params, new CommonRequest.RequestCallListener() {
                            public void response(boolean z, ResponseBaseResult baseBean) {
                                if (z) {
                                    ApplyPromoteBean model = (ApplyPromoteBean) baseBean.getData();
                                    Intent intent = new Intent(activity, PayPromoteActivity.class);
                                    intent.putExtra("houseId", model.getHouseId());
                                    intent.putExtra("id", model.getId());
                                    activity.startActivity(intent);
                                }
                            }

                        }, responseType);
                    }
                });

            } else if (bean2.getPromoteStatus() == 0) {//申请中
                holder.getView(R.id.promote).setVisibility(View.VISIBLE);//推广按钮
                // Both the promote text view and ll_promote lose their listeners here. The apply
                // listener on ll_promote is set only in the -1 and 1 branches.
                holder.getView(R.id.promote).setOnClickListener(null);//推广按钮点击事件为null
                holder.getView(R.id.ll_promote).setOnClickListener(null);
                holder.getView(R.id.promote_status).setVisibility(View.INVISIBLE);//推广状态按钮不显示
                ((TextView)holder.getView(R.id.promote)).setText(activity.getText(R.string.n207));
            } else if (bean2.getPromoteStatus() == 1) {//待支付
                // Pending payment uses the same apply request and PayPromoteActivity flow as
                // status -1, with different button text. promote_status is not touched here and is
                // left to the btnResultStatus check below.
                holder.getView(R.id.promote).setVisibility(View.VISIBLE);//推广按钮
                ((TextView) holder.getView(R.id.promote)).setText(activity.getText(R.string.n205));
                holder.getView(R.id.ll_promote).setOnClickListener(new View.OnClickListener() {//推广按钮，点击事件
                    @Override
                    public void onClick(View v) {
                        Type responseType = new TypeToken<ResponseBaseResult<ApplyPromoteBean>>() {
                        }.getType();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("houseId", bean2.getId());
                        new CommonRequest(activity).requestByMap("/house/applyPromote", params, new CommonRequest.RequestCallListener() {
                            public void response(boolean z, ResponseBaseResult baseBean) {
                                if (z) {
                                    ApplyPromoteBean model = (ApplyPromoteBean) baseBean.getData();
                                    Intent intent = new Intent(activity, PayPromoteActivity.class);
                                    intent.putExtra("houseId", model.getHouseId());
                                    intent.putExtra("id", model.getId());
                                    activity.startActivity(intent);
                                }
                            }

                        }, responseType);
                    }
                });
            } else if (bean2.getPromoteStatus() == 2) {//已完成
                // Completed promotion: the row has no apply action, so the container's listener is
                // removed.
                holder.getView(R.id.promote).setVisibility(View.VISIBLE);//推广按钮
                holder.getView(R.id.ll_promote).setOnClickListener(null);
                holder.getView(R.id.promote_status).setVisibility(View.INVISIBLE);//推广状态按钮不显示
                ((TextView)holder.getView(R.id.promote)).setText(activity.getText(R.string.n209));
            }

            // Runs after the promoteStatus chain, so it has the final say on promote_status
            // visibility in this branch. Values 1 and 2 dispatch the same way as the brand button
            // does.
            if(bean2.getBtnResultStatus()==0){//不显示
                holder.getView(R.id.promote_status).setVisibility(View.INVISIBLE);//推广状态按钮不显示
            }else{
                holder.getView(R.id.promote_status).setVisibility(View.VISIBLE);//推广状态按钮显示
                ((TextView)holder.getView(R.id.promote_status)).setText(activity.getText(R.string.n206));
                // The listener sits on the ll_promote_status container rather than on the text
                // view, so the whole status area takes the click.
                holder.getView(R.id.ll_promote_status).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if(bean2.getBtnResultStatus()==1){//跳转至推广分析
                            Intent intent=new Intent(activity, HousePromoteAnalysisActivity.class);
                            intent.putExtra("houseId",bean2.getId());
                            activity.startActivity(intent);
                        }else if(bean2.getBtnResultStatus()==2){//弹出浏览量详情
                            ViewCountDialog countDialog = new ViewCountDialog(activity);
                            countDialog.setText(bean2.getViewNum()+"");
                            countDialog.show();
                        }
                    }
                });
            }

        }


        // Attached on every row, even when renzheng is hidden. It passes the house id and its
        // authPay value to the certification screen.
        holder.getView(R.id.renzheng).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(activity, HouseCertificationActicity.class);
                intent.putExtra("id", bean2.getId());
                intent.putExtra("authPay", bean2.getAuthPay());
                activity.startActivity(intent);
            }
        });
        holder.getView(R.id.update).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Started from the application context rather than the activity, together with the
                // flags value set on the next line.
                Intent intent = new Intent(RentingApplication.context, UserInfoEditeReleaseActivity.class);
                intent.setFlags(268435456);
                intent.putExtra("id", bean2.getId());
                RentingApplication.context.startActivity(intent);
            }
        });
        holder.getView(R.id.close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // houseStatus 1 reopens the house and 2 closes it. Any other value makes the
                // button do nothing.
                if (bean2.getHouseStatus() == 1) {//房源已结束
                    MyFabuControl.openHouse(activity, bean2.getId());
                } else if (bean2.getHouseStatus() == 2) {//房源正在进行
                    MyFabuControl.closeHouse(activity, bean2.getId());
                }
            }
        });

        // deleteHouse asks for confirmation before any request is sent.
        holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MyFabuControl.deleteHouse(activity, bean2.getId());
            }
        });

        // Status codes 1 to 5 each map to a label. Other values leave whatever status text the
        // holder had from an earlier binding.
        switch (bean.getStatus()) {
            case 1:
                holder.setText(R.id.status, activity.getString(R.string.n16));
                break;
            case 2:
                holder.setText(R.id.status, activity.getString(R.string.n17));
                break;
            case 3:
                holder.setText(R.id.status, activity.getString(R.string.n18));
                break;
            case 4:
                holder.setText(R.id.status, activity.getString(R.string.n19));
                break;
            case 5:
                holder.setText(R.id.status, activity.getString(R.string.n20));
                break;
        }

        // Runs after the switch, so houseStatus 1 overrides the status label with n20, the same
        // text used for status 5, and the close button reads n5.
        if (bean.getHouseStatus() == 1) {//房源已结束
            holder.setText(R.id.close, activity.getString(R.string.n5));
            holder.setText(R.id.status, activity.getString(R.string.n20));
        } else if (bean.getHouseStatus() == 2) {//房源正在进行
            holder.setText(R.id.close,activity.getString(R.string.n4));
        }

        // Values other than 0 and 1 leave operation_ll as it was.
        if (bean2.getIsOperation() == 0) {//是否显示操作按钮：0-不显示，1-显示
            holder.getView(R.id.operation_ll).setVisibility(View.GONE);
        } else if (bean2.getIsOperation() == 1) {
            holder.getView(R.id.operation_ll).setVisibility(View.VISIBLE);
        }

        // Clearing all three images first stops a reused holder from keeping the previous house's
        // photos when this house has fewer images or blank URLs.
        Glide.with(activity).clear(holder.getView(R.id.image1));
        Glide.with(activity).clear(holder.getView(R.id.image2));
        Glide.with(activity).clear(holder.getView(R.id.image3));
        // Entries that are empty or the literal string "null" are skipped. getImgs() is
        // dereferenced here, so an empty list loads nothing while the list itself must exist.
        if (bean2.getImgs().size() > 0 && !TextUtils.isEmpty(bean2.getImgs().get(0)) && !bean2.getImgs().get(0).equals("null")) {//加载第1张图片
            ImageView img1 = (ImageView) holder.getView(R.id.image1);
            Glide.with(activity).load(bean2.getImgs().get(0))
                    .error(R.mipmap.loading)
                    .placeholder(R.mipmap.loading)
                    .into(img1);
        }
        if (bean2.getImgs().size() > 1) {
            if (!TextUtils.isEmpty(bean2.getImgs().get(1)) && !bean2.getImgs().get(1).equals("null")) {
                ImageView img2 = (ImageView) holder.getView(R.id.image2);
                Glide.with(activity).load(bean2.getImgs().get(1))
                        .error(R.mipmap.loading)
                        .placeholder(R.mipmap.loading)
                        .into(img2);
            }
        }
        if (bean2.getImgs().size() > 2) {
            if (!TextUtils.isEmpty(bean2.getImgs().get(2)) && !bean2.getImgs().get(2).equals("null")) {
                ImageView img3 = (ImageView) holder.getView(R.id.image3);
                Glide.with(activity).load(bean2.getImgs().get(2))
                        .error(R.mipmap.loading)
                        .placeholder(R.mipmap.loading)
                        .into(img3);
            }
        }


        // Tapping the row anywhere outside the buttons opens the house detail with isShowShareTip
        // set to true.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(activity, HouseDetailActivity.class);
                intent.putExtra("houseId", bean2.getId());
                intent.putExtra("isShowShareTip", true);
                activity.startActivity(intent);
            }
        });

            // Delete is only made visible here and in the status-5 applicant branch; otherwise
            // it is hidden here.
            if(bean2.getIsOperationDelete()==1){
                view.setVisibility(View.VISIBLE);//"删除"按钮
            }else{
                view.setVisibility(View.GONE);
            }


        // Old applicant rows must be removed first; otherwise each rebind would append another
        // copy.
        apply_person.removeAllViews();
        if (bean2.getApplyList().size() > 0) {
            apply_person.setVisibility(View.VISIBLE);
        } else {
            apply_person.setVisibility(View.GONE);
        }

        // Each applicant gets a freshly inflated row. It is inflated with no parent, so its root
        // layout params are dropped and the container's addView supplies defaults.
        for (int j = 0; j < bean2.getApplyList().size(); j++) {
            final GetMyHouseReleaseBean.ApplyList apply_person_model = bean2.getApplyList().get(j);
            View view2 = LayoutInflater.from(activity).inflate(R.layout.item_item_apply_person, null);
            ImageView head_portrait = view2.findViewById(R.id.head_portrait);
            Glide.with(activity).load(apply_person_model.getAvatar())
                    .error(R.mipmap.loading)
                    .placeholder(R.mipmap.loading)
                    .into(head_portrait);
            // "2" or "Female" shows the woman icon. Any other gender string shows the other icon.
            if (apply_person_model.getGender().equals("2") || apply_person_model.getGender().equals("Female")) {
                ((ImageView) view2.findViewById(R.id.sex)).setImageResource(R.mipmap.woman);
            } else {
                ((ImageView) view2.findViewById(R.id.sex)).setImageResource(R.mipmap.boy);
            }

            ((TextView) view2.findViewById(R.id.name)).setText(apply_person_model.getName());

            TextView language = view2.findViewById(R.id.language);
            // Each language is put in front of the current text. For the list [a, b] on text T,
            // the result is "b a T", so the order is reversed and the layout's initial text stays
            // at the end.
            for (int k = 0; k < apply_person_model.getLanguage().size(); k++) {
                language.setText(apply_person_model.getLanguage().get(k) + " " + language.getText().toString());
            }
            ((TextView) view2.findViewById(R.id.end_time)).setText(apply_person_model.getLoginTime());
            ((TextView) view2.findViewById(R.id.yajin)).setText(apply_person_model.getDeposit());
            ((TextView) view2.findViewById(R.id.enter_time)).setText(apply_person_model.getOccupyTime());
            ((TextView) view2.findViewById(R.id.out_time)).setText(apply_person_model.getQuitTime());


            // view2 is new on each pass, so btn3 starts with the visibility from the layout and
            // becomes visible only under the condition below.
            Button btn1 = view2.findViewById(R.id.btn1);
            Button btn2 = view2.findViewById(R.id.btn2);
            Button btn3 = view2.findViewById(R.id.btn3);
            //租客列表 操作 -- 再开租：房源状态为已结束（5）时显示
            if (bean2.getStatus() == 5 && bean2.getIsEnd()==1) {
                btn3.setVisibility(View.VISIBLE);
                btn3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        MyFabuControl.reOpenHouse(activity, bean2.getId());
                    }
                });
            }
            //按申请状态设置操作按钮文字
            if (apply_person_model.getStatus() == 1) {
                // btn2 always reads n6. btn1 reads n11, n12, n13 or n15 by applicant status, with
                // 2 and 3 sharing n12; other statuses keep the layout's own text.
                btn1.setText(activity.getString(R.string.n11));
                btn2.setText(activity.getString(R.string.n6));
            } else if (apply_person_model.getStatus() == 2) {
                btn1.setText(activity.getString(R.string.n12));
                btn2.setText(activity.getString(R.string.n6));
            } else if (apply_person_model.getStatus() == 4) {
                btn1.setText(activity.getString(R.string.n13));
                btn2.setText(activity.getString(R.string.n6));
            } else if (apply_person_model.getStatus() == 5) {
                btn1.setText(activity.getString(R.string.n15));
                btn2.setText(activity.getString(R.string.n6));
                // This view is the row's delete ImageView from the top of the method. One
                // applicant in status 5 is enough to show it, after the isOperationDelete check
                // has run.
                view.setVisibility(View.VISIBLE);
            }else if(apply_person_model.getStatus()==3){
                btn1.setText(activity.getString(R.string.n12));
                btn2.setText(activity.getString(R.string.n6));
            }

            // The applicant is stored in the tag so the listener reads it back from the clicked
            // button.
            btn1.setTag(apply_person_model);

            btn1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GetMyHouseReleaseBean.ApplyList model = (GetMyHouseReleaseBean.ApplyList) view.getTag();
                    // Status 1 rejects by applyId, 2 or 3 returns the deposit using houseId and
                    // applyId, and 4 opens feedback with the applicant's userId as otherId. Status
                    // 5 and other values do nothing on btn1.
                    if (model.getStatus() == 1) {
                        MyFabuControl.houseOperationReject(activity, model.getApplyId());
                    } else if (model.getStatus() == 2 || model.getStatus() == 3) {
                        MyFabuControl.houseOperationReturnDeposit(activity, model.getHouseId(), model.getApplyId());
                    }else if (model.getStatus()==4){
                        Intent intent=new Intent(activity,FeedbackActivity.class);
                        intent.putExtra("houseId",model.getHouseId());
                        intent.putExtra("otherId",model.getUserId());
                        activity.startActivity(intent);
                    }
                }
            });
            btn2.setTag(apply_person_model);
            btn2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    GetMyHouseReleaseBean.ApplyList ma = (GetMyHouseReleaseBean.ApplyList) view.getTag();
                    // Builds the contract page URL from the H5 base with userId and lang from
                    // UserInfoPreUtils and houseId, occupyTime, quitTime and applyId from the
                    // applicant. Each pair but the last ends with &.
                    StringBuffer url = new StringBuffer()
                            .append(HttpConstants.BaseH5URL + "/index/app/contract?")
                            .append("userId=" + UserInfoPreUtils.getInstance(activity).getUsetId() + "&")
                            .append("houseId=" + ma.getHouseId() + "&")
                            .append("occupyTime=" + ma.getOccupyTime() + "&")
                            .append("quitTime=" + ma.getQuitTime() + "&")
                            .append("applyId=" + ma.getApplyId() + "&")
                            .append("lang=" + UserInfoPreUtils.getInstance(activity).getLanguage()
                            );
                    Intent intent = new Intent(activity, ContractDesActivity.class);
                    intent.putExtra("url", url.toString());
                    // Reads the loop variable captured at bind time, which is the same object
                    // stored in the tag. isShow is 2 for status 1 applicants and 0 for every other
                    // status.
                    if(apply_person_model.getStatus()==1) {
                        intent.putExtra("isShow", 2);
                    }else{
                        intent.putExtra("isShow", 0);
                    }
                    intent.putExtra("applyId", ma.getApplyId());
                    activity.startActivity(intent);
                }
            });
            apply_person.addView(view2);
        }
        // Must run after all four sections have set their visibility. The divider is shown when
        // any of them is visible and hidden only when none is.
        if(apply_person.getVisibility()==View.VISIBLE||holder.getView(R.id.promote__).getVisibility()==View.VISIBLE||holder.getView(R.id.renzheng).getVisibility()==View.VISIBLE||holder.getView(R.id.brand).getVisibility()==View.VISIBLE){
            holder.getView(R.id.divider).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.divider).setVisibility(View.GONE);
        }


        //品牌公寓 账号状态
        if(Constants.brandStatus !=null&& Constants.brandStatus.getIsBrand()==1){//品牌公寓房东
            // accountStatus 2 shows the bg overlay across the row. Its empty click listener makes
            // it clickable, so taps stop at the overlay instead of reaching the buttons beneath.
            if(Constants.brandStatus.getAccountStatus()==2){//品牌公寓房东账号暂停
                holder.getView(R.id.bg).setVisibility(View.VISIBLE);
                holder.getView(R.id.bg).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                    }
                });

                // The row's height is unknown until layout, so width is set now, and a one-shot
                // global layout listener copies the measured height into the same params
                // afterwards.
                final ViewGroup.LayoutParams lp = holder.getView(R.id.bg).getLayoutParams();
                lp.width=ViewGroup.LayoutParams.MATCH_PARENT;
                holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        lp.height = holder.itemView.getMeasuredHeight();
                        // The listener removes itself before applying the params, so the layout
                        // pass caused by setLayoutParams does not run it again.
                        holder.itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        holder.getView(R.id.bg).setLayoutParams(lp);
                    }
                });

            }else{
                // Hiding bg in both non-paused paths clears an overlay that a reused holder may
                // still show from a paused binding.
                holder.getView(R.id.bg).setVisibility(View.GONE);
            }
        }else{
            holder.getView(R.id.bg).setVisibility(View.GONE);
        }
    }

    /**
     * Reached from the close button when houseStatus is 2. It posts the houseId to
     * /house/operationClose and reloads the list whatever the result.
     */
    private static void closeHouse(final MyFaBuHouseActivity activity,String houseId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("houseId", houseId);
        Type responseType = new TypeToken<ResponseBaseResult>() {
        }.getType();
        new CommonRequest(activity).requestByMap("/house/operationClose", params, new CommonRequest.RequestCallListener() {
            public void response(boolean z, ResponseBaseResult baseBean) {
                activity.initData();
            }

        }, responseType);
    }

    /**
     * Reached from the close button when houseStatus is 1. It posts the houseId to
     * /house/operationOpen and reloads the list whatever the result.
     */
    private static void openHouse(final MyFaBuHouseActivity activity,String houseId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("houseId", houseId);
        Type responseType = new TypeToken<ResponseBaseResult>() {
        }.getType();
        new CommonRequest(activity).requestByMap("/house/operationOpen", params, new CommonRequest.RequestCallListener() {
            public void response(boolean z, ResponseBaseResult baseBean) {
                activity.initData();
            }

        }, responseType);
    }

    /**
     * Reached from an applicant row's btn3 when status is 5 and isEnd is 1. It posts the houseId
     * to /house/copyHouse, then reloads the list.
     */
    private static void reOpenHouse(final MyFaBuHouseActivity activity,String houseId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("houseId", houseId);
        Type responseType = new TypeToken<ResponseBaseResult>() {
        }.getType();
        new CommonRequest(activity).requestByMap("/house/copyHouse", params, new CommonRequest.RequestCallListener() {
            public void response(boolean z, ResponseBaseResult baseBean) {
                activity.initData();
            }

        }, responseType);
    }

    /**
     * Shows a confirm dialog, and the delete request is built and sent only from the positive
     * button. Cancel just dismisses, with no request and no reload.
     */
    private static void deleteHouse(final MyFaBuHouseActivity activity,String houseId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Base_Theme_AppCompat_Dialog_Alert);
        builder.setTitle(activity.getString(R.string.delete_house_msg));
        builder.setPositiveButton(activity.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                HashMap<String, String> params = new HashMap<>();
                params.put("houseId", houseId);
                Type responseType = new TypeToken<ResponseBaseResult>() {
                }.getType();
                new CommonRequest(activity).requestByMap("/house/delete", params, new CommonRequest.RequestCallListener() {
                    public void response(boolean z, ResponseBaseResult baseBean) {
                        activity.initData();
                    }

                }, responseType);
            }
        });
        builder.setNegativeButton(activity.getString(R.string.cancle), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Used for applicants in status 2 or 3. It sends both houseId and applyId to
     * /house/operationReturnDeposit and reloads the list when the reply arrives.
     */
    private static void houseOperationReturnDeposit(final MyFaBuHouseActivity activity,String houseId,String applyId) {
        Type responseType = new TypeToken<ResponseBaseResult>() {
        }.getType();
        HashMap<String, String> params = new HashMap<>();
        params.put("houseId", houseId);
        params.put("applyId", applyId);
        new CommonRequest(activity).requestByMap("/house/operationReturnDeposit", params, new CommonRequest.RequestCallListener() {
            public void response(boolean z, ResponseBaseResult baseBean) {
                activity.initData();
            }
        }, responseType);
    }

    /**
     * Used for applicants in status 1. Only the applyId is sent to /house/operationReject, and the
     * list reloads when the reply arrives.
     */
    private static void houseOperationReject(final MyFaBuHouseActivity activity,String applyId) {
        Type responseType = new TypeToken<ResponseBaseResult>() {
        }.getType();
        HashMap<String, String> params = new HashMap<>();
        params.put("applyId", applyId);
        new CommonRequest(activity).requestByMap("/house/operationReject", params, new CommonRequest.RequestCallListener() {
            public void response(boolean z, ResponseBaseResult baseBean) {
                activity.initData();
            }
        }, responseType);
    }


}
