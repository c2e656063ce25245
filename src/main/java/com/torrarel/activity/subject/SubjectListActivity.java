/*
 * Shows a two-column, pageable grid of subjects from /subject/get, filtered by city, tag and sort
 * order picked from three dropdowns. initData builds the city and sort option lists, starts the
 * tag request, attaches the adapter and loads the first page. Pull-to-refresh, load-more and every
 * filter change all go back through getData, which reads the shared pn, cityId, tagId and sortId
 * fields. Each page response goes into list, which the adapter reads directly, and initAdapter
 * then redraws the grid. Cards open SubjectDesActivity or toggle a collect flag, and the add
 * button opens PublishSubjectActivity once the login and profile checks pass.
 */
package com.torrarel.activity.subject;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.login.LoginActivity;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.HomeIndexBean;
import com.torrarel.bean.ItemString;
import com.torrarel.bean.LifestyleTag;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.SubjectDesBean;
import com.torrarel.control.SubjectControl;
import com.torrarel.dialog.StringPopWindow;
import com.torrarel.dialog.UserInfoDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.Constants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.CommonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SubjectListActivity extends BaseActivity {

    /**
     * Created on the first initAdapter call and reused afterwards; later calls only notify it.
     */
    private BaseRecyclerAdapter baseRecyclerAdapter;

    /**
     * Data behind the grid. It is cleared when page 1 arrives and appended to for later pages, and
     * the adapter delegate returns this same list, so changes show after a notify.
     */
    private ArrayList<SubjectDesBean> list = new ArrayList<>();
    /**
     * Next page number to request. It starts at 1, is reset to 1 on refresh, and moves forward
     * only when a full page comes back.
     */
    private int pn = 1;
    /**
     * Page size sent with each request, and also the count used to decide whether more pages
     * exist.
     */
    private int ps = 20;
    private XRecyclerView recyclerView;
    private SubjectControl control;

    /**
     * Header image used as the add button; findView makes it visible with the add icon, and its
     * clicks go to onViewClicked.
     */
    @BindView(R.id.share______)
    ImageView add;

    @Override
    public void initData() {
        control = new SubjectControl();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setLoadingListener(loadingListener);
        setTitle(getResources().getString(R.string.joy_list));

        // City options are built in the same order as Constants.citys, so a popup position can be
        // used as an index back into that list to find the city id.
        for (HomeIndexBean.Citys bean : Constants.citys) {
            ItemString mItemString = new ItemString();
            mItemString.setItem(bean.getCity());
            cityItemStrings.add(mItemString);
        }

        // Two sort options; the sort popup turns position 0 or 1 into sortId 2 or 3.
        ItemString mItemString = new ItemString();
        mItemString.setItem(getString(R.string.joy_sort1));
        sortItemStrings.add(mItemString);

        mItemString = new ItemString();
        mItemString.setItem(getString(R.string.joy_sort2));
        sortItemStrings.add(mItemString);

        // The tag request runs asynchronously, so the tag dropdown stays empty until its response
        // arrives, and the first page load does not wait for it.
        getTagList();
        initAdapter();
        getData();
    }

    @Override
    public void findView() {
        recyclerView = findViewById(R.id.recyclerView4);
        add.setVisibility(View.VISIBLE);
        add.setImageResource(R.mipmap.lifestyle_add);
    }

    /**
     * Sort code sent as the sort parameter. It is 1 until the user picks an option, and 2 or 3
     * after that.
     */
    private int sortId = 1;

    /**
     * On the first call this builds the adapter and attaches it to recyclerView; any later call
     * just redraws from list, which getData relies on after each page.
     */
    private void initAdapter() {
        if (baseRecyclerAdapter == null) {
            baseRecyclerAdapter = new BaseRecyclerAdapter<>(this, (new BaseRecyclerAdapter.Delegate() {
                @Override
                public List getData() {
                    return list;
                }

                @Override
                public void bindView(RecyclerViewHolder holder, int position, Object model) {
                    TextView title = (TextView) holder.getView(R.id.active_bottom_title);
                    title.setText(list.get(position).title);

                    final TextView collect_num = holder.getTextView(R.id.active_collect_num);
                    collect_num.setText(String.valueOf(list.get(position).collectNum));
                    CommonUtil.setDrawable(SubjectListActivity.this, collect_num, list.get(position).isCollect == 1 ? R.mipmap.s_collect : R.mipmap.not_s_collect);

                    ImageView active_image = (ImageView) holder.getView(R.id.active_image);
                    // A fixed query suffix is added to the cover URL, and the loading image is
                    // shown while it loads and if it fails.
                    Glide.with(SubjectListActivity.this).load(list.get(position).cover + "?imageView2/0/w/400").error(R.mipmap.loading).placeholder(R.mipmap.loading).into(active_image);
                    ImageView video = (ImageView) holder.getView(R.id.iv_play);
                    video.setVisibility(TextUtils.isEmpty(list.get(position).video) ? View.GONE : View.VISIBLE);
                    ImageView active_user_image = (ImageView) holder.getView(R.id.active_user_image);
                    Glide.with(SubjectListActivity.this).load(list.get(position).user.avatar + "?imageView2/0/w/400").error(R.mipmap.head_portrait).placeholder(R.mipmap.head_portrait).into(active_user_image);
                    TextView active_comment_user_name = (TextView) holder.getView(R.id.active_comment_user_name);
                    TextView active_comment_content = (TextView) holder.getView(R.id.active_comment_content);
                    active_comment_user_name.setText(list.get(position).user.name);
                    active_comment_content.setText(CommonUtil.getDes(list.get(position).user.language));

                    // Gender "1" gets the boy icon; any other value, null included, gets the woman
                    // icon.
                    CommonUtil.setDrawable(SubjectListActivity.this, active_comment_user_name, TextUtils.equals(list.get(position).user.gender, "1") ? R.mipmap.boy : R.mipmap.woman);

                    // Opens the detail screen with this subject's id passed as the "sid" extra.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SubjectListActivity.this, SubjectDesActivity.class);
                            intent.putExtra("sid", list.get(position).id);
                            startActivity(intent);
                        }
                    });

                    collect_num.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A non-empty stored user id counts as logged in; without one, the tap
                            // opens the login screen instead.
                            if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(SubjectListActivity.this).getUsetId())) {
                                // The state is read before the request so the async callback knows
                                // which way to flip this item.
                                final int state = list.get(position).isCollect;

                                // Sends 2 when the subject is already collected and 1 when it is
                                // not. For example, isCollect 1 sends 2, and the callback lowers
                                // the count by one and shows the empty icon.
                                control.setCollect(SubjectListActivity.this, list.get(position).id, (state == 1 ? 2 : 1), new SubjectControl.OnSubjectListener() {
                                    @Override
                                    public void onfinish(boolean isSuc) {
                                        // Updates both the model and the visible TextView in
                                        // place, so the card changes without an adapter refresh.
                                        if (state == 1) {
                                            list.get(position).collectNum--;
                                            collect_num.setText(String.valueOf(list.get(position).collectNum));
                                            CommonUtil.setDrawable(SubjectListActivity.this, collect_num, R.mipmap.not_s_collect);
                                            list.get(position).isCollect = 0;
                                        } else {
                                            list.get(position).collectNum++;
                                            collect_num.setText(String.valueOf(list.get(position).collectNum));
                                            CommonUtil.setDrawable(SubjectListActivity.this, collect_num, R.mipmap.s_collect);
                                            list.get(position).isCollect = 1;
                                        }
                                    }
                                });
                            } else {
                                startActivity(new Intent(SubjectListActivity.this, LoginActivity.class));
                            }
                        }
                    });
                }

                @Override
                public int getView(ViewGroup parent, int viewType) {
                    return R.layout.item_active_list_view;
                }
            }));
            recyclerView.setAdapter(baseRecyclerAdapter);
        } else {
            baseRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull-to-refresh resets pn to 1 so the next response replaces list. Load-more keeps pn, which
     * getData already moved on after the last full page.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            //刷新
            pn = 1;
            getData();
        }

        @Override
        public void onLoadMore() {
            getData();
        }
    };

    /**
     * Requests one page with the current filter and page fields, then merges it into list; empty
     * cityId and tagId are sent as they are.
     */
    private void getData() {
        Type type = new TypeToken<ResponseBaseResult<ArrayList<SubjectDesBean>>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("city", cityId);
        map.put("tag", tagId);
        map.put("sort", sortId + "");
        map.put("pn", pn + "");
        map.put("ps", ps + "");

        new CommonRequest(this).requestByMap("/subject/get", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSusses, ResponseBaseResult result) {
                if (isSusses) {
                    ArrayList<SubjectDesBean> responseList = (ArrayList<SubjectDesBean>) result.getData();
                    // Page 1 replaces the list and ends the refresh spinner; other pages are
                    // appended and end the load-more footer.
                    if (pn == 1) {
                        list.clear();
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    // A full page means more may follow. With ps 20, a 20-item response moves pn
                    // from 1 to 2 and keeps load-more on, while a 7-item response leaves pn
                    // unchanged and turns load-more off.
                    if (responseList.size() == ps) {
                        pn++;
                        recyclerView.setNoMore(false);
                    } else {
                        recyclerView.setNoMore(true);
                    }
                    list.addAll(responseList);
                    initAdapter();
                } else if (pn == 1) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
            }
        }, type);

    }

    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.iv_city)
    ImageView ivCity;

    @BindView(R.id.label)
    TextView label;
    @BindView(R.id.iv_label)
    ImageView ivLabel;

    @BindView(R.id.sort)
    TextView sort;
    @BindView(R.id.iv_sort)
    ImageView ivSort;

    @BindView(R.id.rl_city)
    RelativeLayout rlCity;
    @BindView(R.id.rl_label)
    RelativeLayout rlLabel;
    @BindView(R.id.rl_sort)
    RelativeLayout rlSort;

    /**
     * Option lists shown by the three popups; each item's select flag marks the current choice.
     */
    private List<ItemString> cityItemStrings = new ArrayList<>();
    private List<ItemString> sortItemStrings = new ArrayList<>();
    private List<ItemString> tagItemStrings = new ArrayList<>();
    /**
     * Empty until a city or tag is picked, and sent as that filter in every page request.
     */
    private String cityId = "";
    private String tagId = "";

    @OnClick({R.id.share______, R.id.rl_city, R.id.rl_label, R.id.rl_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.share______:
                add();
                break;
            case R.id.rl_city:
                city.setTextColor(getResources().getColor(R.color.colorPrimary));
                ivCity.setImageResource(R.mipmap.up);

                StringPopWindow cityPop = new StringPopWindow(this, cityItemStrings);
                cityPop.showSpinWindow(rlCity, 0);
                cityPop.setOnSureListener(new StringPopWindow.OnSureListener() {
                    @Override
                    public void onSureListener(String item, int position) {
                        // position indexes Constants.citys because cityItemStrings was built from
                        // it in the same order.
                        cityId = Constants.citys.get(position).getId();
                        city.setText(item);
                        for (ItemString mItemString : cityItemStrings) {
                            mItemString.setSelect(false);
                        }
                        cityItemStrings.get(position).setSelect(true);

                        ivCity.setImageResource(R.mipmap.down);
                        recyclerView.refresh();
                    }
                });
                break;
            case R.id.rl_label:
                label.setTextColor(getResources().getColor(R.color.colorPrimary));
                ivLabel.setImageResource(R.mipmap.up);

                StringPopWindow labelPop = new StringPopWindow(this, tagItemStrings);
                labelPop.showSpinWindow(rlLabel, 0);
                labelPop.setOnSureListener(new StringPopWindow.OnSureListener() {
                    @Override
                    public void onSureListener(String item, int position) {
                        // Same index mapping as for cities, here from tagItemStrings into
                        // lifestyleTags.
                        tagId = lifestyleTags.get(position).getId();
                        label.setText(item);
                        for (ItemString mItemString : tagItemStrings) {
                            mItemString.setSelect(false);
                        }
                        tagItemStrings.get(position).setSelect(true);

                        ivLabel.setImageResource(R.mipmap.down);
                        recyclerView.refresh();
                    }
                });
                break;
            case R.id.rl_sort:
                sort.setTextColor(getResources().getColor(R.color.colorPrimary));
                ivSort.setImageResource(R.mipmap.up);

                StringPopWindow sortPop = new StringPopWindow(this, sortItemStrings);
                sortPop.showSpinWindow(rlSort, 0);
                sortPop.setOnSureListener(new StringPopWindow.OnSureListener() {
                    @Override
                    public void onSureListener(String item, int position) {
                        // Position 0 gives sortId 2 and position 1 gives sortId 3.
                        sortId = position + 2;
                        sort.setText(item);
                        for (ItemString mItemString : sortItemStrings) {
                            mItemString.setSelect(false);
                        }
                        sortItemStrings.get(position).setSelect(true);

                        ivSort.setImageResource(R.mipmap.down);
                        recyclerView.refresh();
                    }
                });
                break;
        }
    }


    private UserInfoDialog userInfoDialog;

    /**
     * Opening the publish screen needs a stored user id and a complete profile.
     * RentingApplication.isDataDone remembers a passed profile check, so the detail request is
     * made only until it has passed once; if the profile text is non-empty, UserInfoDialog is
     * shown instead.
     */
    private void add() {
        if (!TextUtils.isEmpty(UserInfoPreUtils.getInstance(this).getUsetId())) {
            if (RentingApplication.isDataDone) {
                Intent intent = new Intent(getApplicationContext(), PublishSubjectActivity.class);
                intent.putExtra("isEdit", true);
                startActivity(intent);
            } else {
                //判断信息是否完善
                if (UserInfoPreUtils.getInstance(this).getUsetId() != null) {
                    Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {
                    }.getType();
                    new CommonRequest(this).requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                        @Override
                        public void response(boolean isSusses, ResponseBaseResult result) {
                            if (isSusses) {
                                // An empty data text from /user/getUserDetail counts as a complete
                                // profile, and the flag is set so later taps skip this request.
                                if (TextUtils.isEmpty(((GetUserDetailBean) result.getData()).getDataText())) {
                                    RentingApplication.isDataDone = true;
                                    Intent intent = new Intent(getApplicationContext(), PublishSubjectActivity.class);
                                    intent.putExtra("isEdit", true);
                                    startActivity(intent);
                                } else {

                                    // The dialog is created once and reused, and show is skipped
                                    // while it is already visible, so repeated taps do not stack
                                    // it.
                                    if (userInfoDialog == null) {
                                        userInfoDialog = new UserInfoDialog(SubjectListActivity.this);
                                    }
                                    if (!userInfoDialog.isShowing()) {
                                        userInfoDialog.show();
                                    }
                                }
                            }
                        }
                    }, type);
                }
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Tags from /subject/getTagList in response order; tagItemStrings is filled in the same order,
     * so popup positions map back to these entries.
     */
    private ArrayList<LifestyleTag> lifestyleTags = new ArrayList<>();

    private void getTagList() {
        Type type = new TypeToken<ResponseBaseResult<ArrayList<LifestyleTag>>>() {
        }.getType();
        new CommonRequest(this).requestByMap("/subject/getTagList", null, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSusses, ResponseBaseResult result) {
                if (isSusses) {
                    lifestyleTags.clear();
                    lifestyleTags.addAll((ArrayList<LifestyleTag>) result.getData());
                    for (LifestyleTag mLifestyleTag : lifestyleTags) {
                        ItemString mItemString = new ItemString();
                        mItemString.setItem(mLifestyleTag.getName());
                        tagItemStrings.add(mItemString);
                    }
                }
            }
        }, type);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_subject_list;
    }

}
