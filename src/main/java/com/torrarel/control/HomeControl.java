/*
 * Static helpers that fill the home screen's sections: each one inflates item views into a
 * container passed in by the caller, binds bean fields to text and images, and wires clicks that
 * open list, detail or login screens. bindView builds one titled row per explore section, each
 * with its own horizontal RecyclerView. bindSubjectView and bindSecondHandView fill a ready-made
 * section view and lay cards out in a plain LinearLayout. Their collect buttons change the bean
 * and the card label in place once a request returns. Each binder clears its container first, so
 * binding again replaces the old rows instead of adding to them, and getCollectNumber formats
 * every collect count shown.
 */
package com.torrarel.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.HomeDesActivity;
import com.torrarel.activity.house.HouseWebActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.activity.second_hand.SecondHandActivity;
import com.torrarel.activity.second_hand.SecondHandDetailActivity;
import com.torrarel.activity.subject.LifestyleDetailActivity;
import com.torrarel.activity.subject.LifestyleListActivity;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.bean.HomeIndexBean;
import com.torrarel.bean.LifestyleEntity;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.SecondHandHomeBean;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.Constants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.CommonUtil;
import com.torrarel.view.RoundImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */
public class HomeControl {
    /**
     * 填充首页动态
     */
    public static void bindView(Context context, LinearLayout layout, ArrayList<HomeIndexBean.Explore> explore) {
        // A null list returns before the container is cleared, so the rows already shown stay; an
        // empty list clears the container and adds nothing.
        if (explore == null) return;
        layout.removeAllViews();
        for (int i = 0; i < explore.size(); i++) {
            final HomeIndexBean.Explore explore1 = explore.get(i);
            // The same list object is captured by the adapter's getData, bindView and the click
            // handler, so adapter positions index straight into it.
            final ArrayList<HomeIndexBean.Article> article = explore1.getArticle();

            // Returning here skips every remaining section, but rows already added in earlier
            // passes stay in the layout.
            if (context == null) return;
            // With a null parent the root's XML layout params are not applied; the row gets the
            // defaults that addView assigns.
            final View view = LayoutInflater.from(context).inflate(R.layout.item_home_list, null);
            TextView title = view.findViewById(R.id.title);
            view.findViewById(R.id.more_rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HomeDesActivity.class);
                    intent.putExtra("exploreId", explore1.getId());
                    // The section type is sent both as the screen title and under the "type" key.
                    intent.putExtra("title", explore1.getType());
                    // HomeDesActivity lists the section by the "type" it sends to activity/getList.
                    intent.putExtra("type", explore1.getType());
                    // Required when the context is not an Activity, since starting an activity
                    // from any other context without a new task throws.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            title.setText(explore1.getType());
            // Each section gets its own RecyclerView, layout manager and adapter, so sections
            // scroll on their own.
            RecyclerView recyclerView = view.findViewById(R.id.recyclerView____gh);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            BaseRecyclerAdapter<HomeIndexBean.Article> baseRecyclerAdapter = new BaseRecyclerAdapter<HomeIndexBean.Article>(context, new BaseRecyclerAdapter.Delegate() {
                @Override
                public int getView(ViewGroup parent, int viewType) {
                    return R.layout.item_recyler_view;
                }

                @Override
                public void bindView(RecyclerViewHolder holder, final int position1, Object item) {
                    // Hiding the divider on item 0 leaves dividers only between items, never
                    // before the first.
                    if (position1 == 0) {
                        holder.getView(R.id.fengexian).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.fengexian).setVisibility(View.VISIBLE);
                    }
                    holder.setText(R.id.title, article.get(position1).getSubject());
                    ImageView imageView = (ImageView) holder.getView(R.id.image);
                    // The fixed query suffix is added to the URL as a string; a null image gives a
                    // URL starting with "null", whose load fails and shows the loading drawable as
                    // the error image.
                    Glide.with(context).load(article.get(position1).getImg() + "?imageView2/0/w/400").error(R.mipmap.loading).placeholder(R.mipmap.loading).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, HouseWebActivity.class);
                            // The detail screen gets the raw image URL without the suffix, next to
                            // the article id, URL and subject.
                            intent.putExtra("articleId", article.get(position1).getId());
                            intent.putExtra("url", article.get(position1).getDetailUrl());
                            intent.putExtra("title", explore1.getType());
                            intent.putExtra("articleTitle", article.get(position1).getSubject());
                            intent.putExtra("image", article.get(position1).getImg());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        }
                    });
                }

                @Override
                public List getData() {
                    // The adapter counts and binds from this list, so changes to it appear only
                    // after the adapter is told about them.
                    return article;
                }
            });
            recyclerView.setAdapter(baseRecyclerAdapter);
            // Rows are added in list order, so sections appear top to bottom in the order the
            // server sent them.
            layout.addView(view);


        }
    }

    /**
     * 填充生活方式
     */
    public static void bindSubjectView(final Context context, List<LifestyleEntity> lifestyleEntity, ViewGroup viewGroup) {
        // The section view must already contain title, more_rl and recyclerView__GH views; a
        // missing one makes these lookups return null.
        TextView title = viewGroup.findViewById(R.id.title);
        viewGroup.findViewById(R.id.more_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LifestyleListActivity.class);
                context.startActivity(intent);
            }
        });
        title.setText(context.getResources().getString(R.string.joy));
        // One SubjectControl serves the collect requests of every card in this section.
        final SubjectControl subjectControl = new SubjectControl();
        LinearLayout recyclerView = viewGroup.findViewById(R.id.recyclerView__GH);
        recyclerView.removeAllViews();
        // i starts at -1 and is raised at the top of each pass, so it always equals bean's index;
        // lifestyleEntity.get(i) below is the same object as bean.
        int i = -1;
        for (final LifestyleEntity bean : lifestyleEntity) {
            i++;
            // Layout params come from viewGroup, but the card is added to the inner LinearLayout.
            final View inflate = LayoutInflater.from(context).inflate(R.layout.item_active_recyler_view, viewGroup, false);
            final ImageView imageView = inflate.findViewById(R.id.active_image);
            final ImageView video = inflate.findViewById(R.id.iv_play);
            final TextView active_title = inflate.findViewById(R.id.active_title);
            final TextView active_comment_number = inflate.findViewById(R.id.active_comment_number);
            final TextView active_comment_user_name = inflate.findViewById(R.id.active_comment_user_name);
            final TextView active_comment_content = inflate.findViewById(R.id.active_comment_content);
            final TextView active_comment_state = inflate.findViewById(R.id.active_comment_state);
            final RoundImageView active_user_image = inflate.findViewById(R.id.active_user_image);


            final TextView active_collect_num = inflate.findViewById(R.id.active_collect_num);

            // For example, 1234 collects show as "1K+" and 42 shows as "42".
            active_collect_num.setText(getCollectNumber(bean.getCollect_num()));


            // bean.video must be non-null; the play icon shows only when the video URL is
            // non-empty.
            if (TextUtils.isEmpty(bean.video.getVideo())) {
                video.setVisibility(View.GONE);
            } else {
                video.setVisibility(View.VISIBLE);
            }
            // The filled star means collected; the other icon means not collected.
            CommonUtil.setDrawable(context, active_collect_num, bean.is_collect ? R.mipmap.s_collect : R.mipmap.not_s_collect);


            active_title.setText(CommonUtil.checkNull(lifestyleEntity.get(i).title));

            RequestOptions myOptions = new RequestOptions().transform(new CenterCrop(), new GranularRoundedCorners(36, 36, 0, 0));//圆角
            // Glide.with(inflate) ties the load to whatever hosts the card view rather than to the
            // context.
            Glide.with(inflate).load(lifestyleEntity.get(i).cover.getCover() + "?imageView2/0/w/800").error(R.mipmap.loading).placeholder(R.mipmap.loading).into(imageView);
            Glide.with(inflate).load(lifestyleEntity.get(i).user.avatar + "?imageView2/0/w/400").error(R.mipmap.loading).placeholder(R.mipmap.loading).into(active_user_image);
            active_comment_number.setText(String.valueOf(lifestyleEntity.get(i).getComment_num()));
            active_comment_user_name.setText(lifestyleEntity.get(i).user.name);
            active_comment_content.setText(CommonUtil.getDes(lifestyleEntity.get(i).user.getLanguage_list()));
            active_comment_state.setText(lifestyleEntity.get(i).user.getFrom_country());
            // Only the string "1" picks the boy icon; any other value, null included, picks the
            // woman icon.
            CommonUtil.setDrawable(context, active_comment_user_name, TextUtils.equals(lifestyleEntity.get(i).user.gender, "1") ? R.mipmap.boy : R.mipmap.woman);
            CommonUtil.setDrawable(context, active_comment_state, R.mipmap.loc_);
            CommonUtil.setDrawable(context, active_comment_number, R.mipmap.chat);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LifestyleDetailActivity.class);
                    intent.putExtra("lifestyle_id", bean.getId());
                    context.startActivity(intent);
                }
            });

            // A final copy of the index, because the anonymous listener can only capture
            // effectively final locals.
            final int finalI = i;
            active_collect_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty stored user id counts as logged out; the else branch casts context
                    // to BaseActivity, so the caller must pass one.
                    if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(context).getUsetId())) {

                        // The state is read at click time, before the request, and picks both the
                        // operation sent (2 when collected, 1 when not) and the branch in the
                        // callback.
                        final Boolean state = lifestyleEntity.get(finalI).getIs_collect();
                        subjectControl.setCollect((BaseActivity) context, lifestyleEntity.get(finalI).id, state ? 2 : 1, new SubjectControl.OnSubjectListener() {
                            @Override
                            public void onfinish(boolean isok) {
                                // Toggles from the state read at click time: 5 collects not yet
                                // collected becomes 6 with the filled icon, and the bean is marked
                                // collected so the next click cancels.
                                if (state) {
                                    //                                    1收藏 2取消收藏
                                    lifestyleEntity.get(finalI).collect_num -= 1;
                                    active_collect_num.setText(getCollectNumber(lifestyleEntity.get(finalI).getCollect_num()));
                                    CommonUtil.setDrawable(context, active_collect_num, R.mipmap.not_s_collect);
                                    lifestyleEntity.get(finalI).is_collect = false;
                                } else {
                                    lifestyleEntity.get(finalI).collect_num += 1;
                                    active_collect_num.setText(getCollectNumber(lifestyleEntity.get(finalI).getCollect_num()));
                                    CommonUtil.setDrawable(context, active_collect_num, R.mipmap.s_collect);
                                    lifestyleEntity.get(finalI).is_collect = true;
                                }

                            }
                        });
                    } else {
                        ((BaseActivity) context).startActivity(new Intent(((BaseActivity) context), LoginActivity.class));
                    }
                }
            });
            recyclerView.addView(inflate);
        }

    }

    /**
     * 填充二手模块
     */
    public static void bindSecondHandView(final Context context, final ArrayList<SecondHandHomeBean> secondHandHomeBeans, ViewGroup viewGroup) {
        // The same section layout as the lifestyle block: title, more_rl and recyclerView__GH are
        // required.
        TextView title = viewGroup.findViewById(R.id.title);
        viewGroup.findViewById(R.id.more_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SecondHandActivity.class);
                context.startActivity(intent);
            }
        });
        title.setText(context.getResources().getString(R.string.second_hand_home));
        final SubjectControl subjectControl = new SubjectControl();
        LinearLayout recyclerView = viewGroup.findViewById(R.id.recyclerView__GH);
        recyclerView.removeAllViews();
        // As in bindSubjectView, i tracks bean's index, so secondHandHomeBeans.get(i) is bean.
        int i = -1;
        for (final SecondHandHomeBean bean : secondHandHomeBeans) {
            i++;
            final View inflate = LayoutInflater.from(context).inflate(R.layout.item_home_second_hand, viewGroup, false);
            final ImageView imageView = inflate.findViewById(R.id.second_hand_image);
            final TextView second_hand_price_unit = inflate.findViewById(R.id.unit);
            final TextView second_hand_price = inflate.findViewById(R.id.second_hand_price);
            final TextView second_hand_before_price = inflate.findViewById(R.id.second_hand_before_price);
            final ImageView video = inflate.findViewById(R.id.iv_play);
            final TextView second_hand_comment_user_name = inflate.findViewById(R.id.second_hand_comment_user_name);
            final TextView second_hand_comment_content = inflate.findViewById(R.id.second_hand_comment_content);
            final TextView second_hand_comment_state = inflate.findViewById(R.id.second_hand_comment_state);
            final RoundImageView second_hand_user_image = inflate.findViewById(R.id.second_hand_user_image);


            final TextView second_hand_collect_num = inflate.findViewById(R.id.second_hand_collect_num);

            second_hand_collect_num.setText(getCollectNumber(bean.getCollectNum()));


            // Only isCollect == 1 shows the filled icon; every other value shows it as not
            // collected.
            CommonUtil.setDrawable(context, second_hand_collect_num, bean.getIsCollect() == 1 ? R.mipmap.s_collect : R.mipmap.not_s_collect);


            // The thumbnail URL is used as is, with no query suffix, unlike the avatar below.
            Glide.with(context).load(bean.getThumbCover().getSmall()).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(imageView);
            second_hand_price_unit.setText(bean.getCurrencyUnit());
            second_hand_price.setText(Constants.formatTosepara(bean.getPresentPrice()));
            // setFlags replaces all paint flags, so anti-aliasing has to be switched back on next.
            second_hand_before_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            second_hand_before_price.getPaint().setAntiAlias(true);//抗锯齿
            second_hand_before_price.setText(Constants.formatTosepara(bean.getOriginalPrice()));
            Glide.with(context).load(secondHandHomeBeans.get(i).getUser().getAvatar() + "?imageView2/0/w/400").error(R.mipmap.loading).placeholder(R.mipmap.loading).into(second_hand_user_image);
            second_hand_comment_user_name.setText(bean.getUser().getName());
            second_hand_comment_content.setText(bean.getTitle());
            second_hand_comment_state.setText(secondHandHomeBeans.get(i).getUser().getFrom());
            CommonUtil.setDrawable(context, second_hand_comment_user_name, TextUtils.equals(secondHandHomeBeans.get(i).getUser().getGender(), "1") ? R.mipmap.boy : R.mipmap.woman);
            CommonUtil.setDrawable(context, second_hand_comment_state, R.mipmap.loc_);


            // Captured for the click handler, which reads the id through the list rather than
            // through bean.
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SecondHandDetailActivity.class);
                    intent.putExtra("id", secondHandHomeBeans.get(finalI).getId());
                    context.startActivity(intent);
                }
            });
            second_hand_user_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            second_hand_collect_num.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(context).getUsetId())) {
                        // The anonymous TypeToken subclass keeps the full generic type, so the
                        // response is parsed as ResponseBaseResult<Object>.
                        Type type = new TypeToken<ResponseBaseResult<Object>>() {
                        }.getType();

                        // Captured before the request so the callback toggles from the state the
                        // user saw, even if the bean changes meanwhile.
                        final int state = bean.getIsCollect();

                        HashMap<String, String> map = new HashMap<>();
                        map.put("id", bean.getId());
                        // 0 means not yet collected and sends "1"; any other value sends "2".
                        if (state == 0) {
                            map.put("operateType", "1");
                        } else {
                            map.put("operateType", "2");

                        }

                        new CommonRequest(context).requestByMap("/used/collect", map, new CommonRequest.RequestCallListener() {
                            @Override
                            public void response(boolean isok, ResponseBaseResult request) {
                                // The count and icon change only on success; on failure the card
                                // keeps its old state and the server's message is shown.
                                if (isok) {
                                    // For example, state 1 with 10 collects becomes 9 with the
                                    // empty icon and isCollect 0; state 0 with 10 becomes 11 and
                                    // isCollect 1.
                                    if (state == 1) {
                                        //                                    1收藏 2取消收藏

                                        bean.setCollectNum(bean.getCollectNum() - 1);
                                        second_hand_collect_num.setText(getCollectNumber(bean.getCollectNum()));

                                        CommonUtil.setDrawable(context, second_hand_collect_num, R.mipmap.not_s_collect);
                                        bean.setIsCollect(0);
                                    } else {
                                        bean.setCollectNum(bean.getCollectNum() + 1);
                                        second_hand_collect_num.setText(getCollectNumber(bean.getCollectNum()));
                                        CommonUtil.setDrawable(context, second_hand_collect_num, R.mipmap.s_collect);
                                        bean.setIsCollect(1);
                                    }

                                } else {
                                    Toast.makeText(context, request.getMsg(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }, type);


                    } else {

                        Toast.makeText(context, context.getString(R.string.a27), Toast.LENGTH_LONG).show();
                        ((BaseActivity) context).startActivity(new Intent(((BaseActivity) context), LoginActivity.class));
                    }
                }
            });
            recyclerView.addView(inflate);
        }

    }

    /**
     * Values under 1000, negatives included, print exactly; larger values are cut down by integer
     * division.
     */
    public static String getCollectNumber(int num) {
        String number = "";
        if (num < 1000) {
            number = num + "";
        } else {
            // 1999 / 1000 gives 1, so 1999 shows as "1K+" and 25400 shows as "25K+".
            int thousands = num / 1000;
            number = thousands + "K+";

        }

        return number;
    }

}
