/*
 * Lets the user review and extend seven lists of UserTag choices carried in a UserInfoUpdate from
 * the Intent, then submits the chosen ones. Each list is drawn as tappable chips in its own
 * AutoLineFeedLayout. Tapping a chip flips the isSelected flag on the same UserTag object the list
 * holds, and entries typed into an InputPopWindow are appended and the chips rebuilt. save() turns
 * the selected tags into TagsBean lists on the UserInfoUpdateRequest and posts it. On success it
 * stores the returned user fields, starts the IM login, updates RentingApplication.isDataDone from
 * /user/getUserDetail and closes the screen.
 */
package com.torrarel.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.LoginUserInfo;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.UserInfoUpdate;
import com.torrarel.bean.UserTag;
import com.torrarel.bean.request.UserInfoUpdateRequest;
import com.torrarel.control.IMControl;
import com.torrarel.dialog.InputPopWindow;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.ProgressSubscriber;
import com.torrarel.view.AutoLineFeedLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserInfoEdite2Activity extends BaseActivity {


    /**
     * Chips for userInfoUpdate.getLanguage(); rebuilt by initLanguageAuto.
     */
    @BindView(R.id.language_auto)
    AutoLineFeedLayout languageAuto;
    /**
     * Chips for userInfoUpdate.getTags(); rebuilt by initTagAuto.
     */
    @BindView(R.id.tag_auto)
    AutoLineFeedLayout tagAuto;
    /**
     * Chips for userInfoUpdate.getMotion(), not a list named after spots; rebuilt by initSpotAuto.
     */
    @BindView(R.id.spot_auto)
    AutoLineFeedLayout spotAuto;
    /**
     * Chips for userInfoUpdate.getCate(); rebuilt by initFoodAuto.
     */
    @BindView(R.id.food_auto)
    AutoLineFeedLayout foodAuto;
    /**
     * Chips for userInfoUpdate.getReading(); rebuilt by initBookAuto.
     */
    @BindView(R.id.book_auto)
    AutoLineFeedLayout bookAuto;
    /**
     * Chips for userInfoUpdate.getFootprint(); rebuilt by initCityAuto.
     */
    @BindView(R.id.city_auto)
    AutoLineFeedLayout cityAuto;
    /**
     * Chips for userInfoUpdate.getShare(); rebuilt by initShareAuto.
     */
    @BindView(R.id.share_auto)
    AutoLineFeedLayout shareAuto;

    /**
     * Source of all seven tag lists. Its UserTag objects are changed in place by chip taps and
     * added entries, and save() reads that state back. It stays null if the Intent has no
     * "UserInfoUpdate" extra.
     */
    private UserInfoUpdate userInfoUpdate;
    /**
     * Request object handed over by the previous screen. save() overwrites only its seven list
     * fields and sends the whole object, so every other field goes out as it arrived.
     */
    private UserInfoUpdateRequest request;
    /**
     * Save button, shown or hidden in initData from RentingApplication.isDataDone; the next button
     * runs the same save().
     */
    @BindView(R.id.save)
    TextView save;

    @Override
    public int getContentView() {
        // Layout that holds the seven chip containers, their add buttons, save and next.
        return R.layout.activity_user_info_edite2;
    }

    @Override
    public void findView() {

    }

    /**
     * Reads both Intent extras, sets the save button's visibility and draws every chip list once.
     */
    @Override
    public void initData() {
        // A Serializable extra comes back from the Intent as a copy. Edits made here reach the
        // server only through save(), not through the caller's object.
        userInfoUpdate = (UserInfoUpdate) getIntent().getSerializableExtra("UserInfoUpdate");
        request = (UserInfoUpdateRequest) getIntent().getSerializableExtra("UserInfoUpdateRequest");

        // isDataDone is a static flag set at the end of a successful save. When it is false only
        // the next button is visible, and both buttons lead to the same save().
        if (RentingApplication.isDataDone) {
            save.setVisibility(View.VISIBLE);
        } else {
            save.setVisibility(View.GONE);
        }

        // With no UserInfoUpdate extra, nothing is drawn and every container stays empty.
        if (userInfoUpdate != null) {
            initLanguageAuto();
            initTagAuto();
            initBookAuto();
            initCityAuto();
            initFoodAuto();
            initSpotAuto();
            initShareAuto();

        }

    }


    /**
     * Handles seven add buttons plus save and next. Each add case opens an InputPopWindow titled
     * with a string resource. On confirm, it appends a new UserTag to the matching list and
     * redraws only that list's container.
     */
    @OnClick({R.id.language_add, R.id.tag_add, R.id.book_add, R.id.city_add, R.id.food_add, R.id.spot_add, R.id.share_add, R.id.save, R.id.next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The text from the popup is used as given. This code does not check for an empty or
            // duplicate name before adding it.
            case R.id.language_add:
                InputPopWindow languageAdd = new InputPopWindow(this, getResources().getString(R.string.language));
                languageAdd.setOnSureListener(new InputPopWindow.OnSureListener() {
                    @Override
                    public void onItemClick(String edit_data) {
                        UserTag userTag = new UserTag();
                        userTag.setName(edit_data);
                        // isSelected 1 makes the new entry count as chosen in save(). isUserAdd 1
                        // makes save() send only its name, because it has no server id.
                        userTag.setIsSelected(1);
                        userTag.setIsUserAdd(1);
                        userInfoUpdate.getLanguage().add(userTag);
                        // The whole container is rebuilt so the new chip appears after the
                        // existing ones, in list order.
                        initLanguageAuto();
                    }
                });
                // Opened at the bottom edge of the window's decor view with no offset.
                languageAdd.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tag_add:
                // Same flow as the language case, appending to getTags() and redrawing tagAuto.
                InputPopWindow tagAdd = new InputPopWindow(this, getResources().getString(R.string.user_e43));
                tagAdd.setOnSureListener(new InputPopWindow.OnSureListener() {
                    @Override
                    public void onItemClick(String edit_data) {
                        UserTag userTag = new UserTag();
                        userTag.setName(edit_data);
                        userTag.setIsSelected(1);
                        userTag.setIsUserAdd(1);
                        userInfoUpdate.getTags().add(userTag);
                        initTagAuto();
                    }
                });
                tagAdd.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.book_add:
                // Same flow, appending to getReading() and redrawing bookAuto.
                InputPopWindow bookAdd = new InputPopWindow(this, getResources().getString(R.string.user_e46));
                bookAdd.setOnSureListener(new InputPopWindow.OnSureListener() {
                    @Override
                    public void onItemClick(String edit_data) {
                        UserTag userTag = new UserTag();
                        userTag.setName(edit_data);
                        userTag.setIsSelected(1);
                        userTag.setIsUserAdd(1);
                        userInfoUpdate.getReading().add(userTag);
                        initBookAuto();
                    }
                });
                bookAdd.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.city_add:
                // Same flow, appending to getFootprint() and redrawing cityAuto.
                InputPopWindow cityAdd = new InputPopWindow(this, getResources().getString(R.string.user_e47));
                cityAdd.setOnSureListener(new InputPopWindow.OnSureListener() {
                    @Override
                    public void onItemClick(String edit_data) {
                        UserTag userTag = new UserTag();
                        userTag.setName(edit_data);
                        userTag.setIsSelected(1);
                        userTag.setIsUserAdd(1);
                        userInfoUpdate.getFootprint().add(userTag);
                        initCityAuto();
                    }
                });
                cityAdd.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.food_add:
                // Same flow, appending to getCate() and redrawing foodAuto.
                InputPopWindow foodAdd = new InputPopWindow(this, getResources().getString(R.string.user_e45));
                foodAdd.setOnSureListener(new InputPopWindow.OnSureListener() {
                    @Override
                    public void onItemClick(String edit_data) {
                        UserTag userTag = new UserTag();
                        userTag.setName(edit_data);
                        userTag.setIsSelected(1);
                        userTag.setIsUserAdd(1);
                        userInfoUpdate.getCate().add(userTag);
                        initFoodAuto();
                    }
                });
                foodAdd.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.spot_add:
                // Same flow, appending to getMotion() and redrawing spotAuto.
                InputPopWindow spotAdd = new InputPopWindow(this, getResources().getString(R.string.user_e44));
                spotAdd.setOnSureListener(new InputPopWindow.OnSureListener() {
                    @Override
                    public void onItemClick(String edit_data) {
                        UserTag userTag = new UserTag();
                        userTag.setName(edit_data);
                        userTag.setIsSelected(1);
                        userTag.setIsUserAdd(1);
                        userInfoUpdate.getMotion().add(userTag);
                        initSpotAuto();
                    }
                });
                spotAdd.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.share_add:
                // Same flow, appending to getShare() and redrawing shareAuto.
                InputPopWindow shareAdd = new InputPopWindow(this, getResources().getString(R.string.user_e32));
                shareAdd.setOnSureListener(new InputPopWindow.OnSureListener() {
                    @Override
                    public void onItemClick(String edit_data) {
                        UserTag userTag = new UserTag();
                        userTag.setName(edit_data);
                        userTag.setIsSelected(1);
                        userTag.setIsUserAdd(1);
                        userInfoUpdate.getShare().add(userTag);
                        initShareAuto();
                    }
                });
                shareAdd.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            // Falls through to the save case, so next and save both run save().
            case R.id.next:
            case R.id.save:
                save();
                break;
        }
    }

    /**
     * Rebuilds the language chips from scratch. removeAllViews comes first so that calling it
     * again after each add does not stack duplicate chips. An empty list leaves the container
     * empty. The six init*Auto methods below follow exactly this pattern, each for its own list
     * and container.
     */
    private void initLanguageAuto() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        languageAuto.removeAllViews();
        if (userInfoUpdate.getLanguage().size() > 0) {

            for (UserTag tag : userInfoUpdate.getLanguage()) {

                // Inflated with a null parent, so layout_ attributes on the item's root are not
                // applied; the container lays the chip out itself.
                LinearLayout mLayout = (LinearLayout) mInflater.inflate(R.layout.item_user_tag, null);
                TextView textView = mLayout.findViewById(R.id.name);
                // Only the value 1 counts as selected. Any other value, such as 0, draws the chip
                // with the separated background and dark text.
                if (tag.getIsSelected() == 1) {
                    mLayout.setSelected(true);
                    textView.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                    textView.setTextColor(getResources().getColor(R.color.black_111));
                    mLayout.setSelected(false);
                }

                textView.setText(tag.getName());
                // Each tap uses the view's own selected flag as the current state, flips it and
                // writes 0 or 1 to the same UserTag. save() sees the change without a rebuild. For
                // example, a tag loaded with isSelected 1 starts selected; one tap sets the view
                // unselected and the tag to 0, so save() leaves it out.
                mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.isSelected()) {
                            view.setSelected(false);
                            textView.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                            textView.setTextColor(getResources().getColor(R.color.black_111));
                            tag.setIsSelected(0);
                        } else {
                            view.setSelected(true);
                            textView.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            tag.setIsSelected(1);
                        }
                    }
                });
                // Chips are added in list order, so they appear in the same order the list holds.
                languageAuto.addView(mLayout);
            }
        }
    }

    /**
     * Same rebuild-and-toggle logic as initLanguageAuto, over getTags() into tagAuto.
     */
    private void initTagAuto() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        tagAuto.removeAllViews();
        if (userInfoUpdate.getTags().size() > 0) {

            for (UserTag tag : userInfoUpdate.getTags()) {

                LinearLayout mLayout = (LinearLayout) mInflater.inflate(R.layout.item_user_tag, null);
                TextView textView = mLayout.findViewById(R.id.name);
                if (tag.getIsSelected() == 1) {
                    mLayout.setSelected(true);
                    textView.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                    textView.setTextColor(getResources().getColor(R.color.black_111));
                    mLayout.setSelected(false);
                }

                textView.setText(tag.getName());
                mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.isSelected()) {
                            view.setSelected(false);
                            textView.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                            textView.setTextColor(getResources().getColor(R.color.black_111));
                            tag.setIsSelected(0);
                        } else {
                            view.setSelected(true);
                            textView.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            tag.setIsSelected(1);
                        }
                    }
                });
                tagAuto.addView(mLayout);
            }
        }
    }

    /**
     * Same rebuild-and-toggle logic, over getMotion() into spotAuto.
     */
    private void initSpotAuto() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        spotAuto.removeAllViews();
        if (userInfoUpdate.getMotion().size() > 0) {

            for (UserTag tag : userInfoUpdate.getMotion()) {

                LinearLayout mLayout = (LinearLayout) mInflater.inflate(R.layout.item_user_tag, null);
                TextView textView = mLayout.findViewById(R.id.name);
                if (tag.getIsSelected() == 1) {
                    mLayout.setSelected(true);
                    textView.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                    textView.setTextColor(getResources().getColor(R.color.black_111));
                    mLayout.setSelected(false);
                }

                textView.setText(tag.getName());
                mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.isSelected()) {
                            view.setSelected(false);
                            textView.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                            textView.setTextColor(getResources().getColor(R.color.black_111));
                            tag.setIsSelected(0);
                        } else {
                            view.setSelected(true);
                            textView.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            tag.setIsSelected(1);
                        }
                    }
                });
                spotAuto.addView(mLayout);
            }
        }
    }

    /**
     * Same rebuild-and-toggle logic, over getCate() into foodAuto.
     */
    private void initFoodAuto() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        foodAuto.removeAllViews();
        if (userInfoUpdate.getCate().size() > 0) {

            for (UserTag tag : userInfoUpdate.getCate()) {

                LinearLayout mLayout = (LinearLayout) mInflater.inflate(R.layout.item_user_tag, null);
                TextView textView = mLayout.findViewById(R.id.name);
                if (tag.getIsSelected() == 1) {
                    mLayout.setSelected(true);
                    textView.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                    textView.setTextColor(getResources().getColor(R.color.black_111));
                    mLayout.setSelected(false);
                }

                textView.setText(tag.getName());
                mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.isSelected()) {
                            view.setSelected(false);
                            textView.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                            textView.setTextColor(getResources().getColor(R.color.black_111));
                            tag.setIsSelected(0);
                        } else {
                            view.setSelected(true);
                            textView.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            tag.setIsSelected(1);
                        }
                    }
                });
                foodAuto.addView(mLayout);
            }
        }
    }

    /**
     * Same rebuild-and-toggle logic, over getReading() into bookAuto.
     */
    private void initBookAuto() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        bookAuto.removeAllViews();
        if (userInfoUpdate.getReading().size() > 0) {

            for (UserTag tag : userInfoUpdate.getReading()) {

                LinearLayout mLayout = (LinearLayout) mInflater.inflate(R.layout.item_user_tag, null);
                TextView textView = mLayout.findViewById(R.id.name);
                if (tag.getIsSelected() == 1) {
                    mLayout.setSelected(true);
                    textView.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                    textView.setTextColor(getResources().getColor(R.color.black_111));
                    mLayout.setSelected(false);
                }

                textView.setText(tag.getName());
                mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.isSelected()) {
                            view.setSelected(false);
                            textView.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                            textView.setTextColor(getResources().getColor(R.color.black_111));
                            tag.setIsSelected(0);
                        } else {
                            view.setSelected(true);
                            textView.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            tag.setIsSelected(1);
                        }
                    }
                });
                bookAuto.addView(mLayout);
            }
        }
    }

    /**
     * Same rebuild-and-toggle logic, over getFootprint() into cityAuto.
     */
    private void initCityAuto() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        cityAuto.removeAllViews();
        if (userInfoUpdate.getFootprint().size() > 0) {

            for (UserTag tag : userInfoUpdate.getFootprint()) {

                LinearLayout mLayout = (LinearLayout) mInflater.inflate(R.layout.item_user_tag, null);
                TextView textView = mLayout.findViewById(R.id.name);
                if (tag.getIsSelected() == 1) {
                    mLayout.setSelected(true);
                    textView.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                    textView.setTextColor(getResources().getColor(R.color.black_111));
                    mLayout.setSelected(false);
                }

                textView.setText(tag.getName());
                mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.isSelected()) {
                            view.setSelected(false);
                            textView.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                            textView.setTextColor(getResources().getColor(R.color.black_111));
                            tag.setIsSelected(0);
                        } else {
                            view.setSelected(true);
                            textView.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            tag.setIsSelected(1);
                        }
                    }
                });
                cityAuto.addView(mLayout);
            }
        }
    }

    /**
     * Same rebuild-and-toggle logic, over getShare() into shareAuto.
     */
    private void initShareAuto() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        shareAuto.removeAllViews();
        if (userInfoUpdate.getShare().size() > 0) {

            for (UserTag tag : userInfoUpdate.getShare()) {

                LinearLayout mLayout = (LinearLayout) mInflater.inflate(R.layout.item_user_tag, null);
                TextView textView = mLayout.findViewById(R.id.name);
                if (tag.getIsSelected() == 1) {
                    mLayout.setSelected(true);
                    textView.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                    textView.setTextColor(getResources().getColor(R.color.white));
                } else {
                    textView.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                    textView.setTextColor(getResources().getColor(R.color.black_111));
                    mLayout.setSelected(false);
                }

                textView.setText(tag.getName());
                mLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.isSelected()) {
                            view.setSelected(false);
                            textView.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                            textView.setTextColor(getResources().getColor(R.color.black_111));
                            tag.setIsSelected(0);
                        } else {
                            view.setSelected(true);
                            textView.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                            textView.setTextColor(getResources().getColor(R.color.white));
                            tag.setIsSelected(1);
                        }
                    }
                });
                shareAuto.addView(mLayout);
            }
        }
    }

    /**
     * Converts each UserTag list into a list of TagsBean holding only the selected entries, in
     * list order, and stores it on request. Language and tags are processed first because each
     * must have at least one selection. The other five lists may be empty and are then sent as
     * empty lists.
     */
    private void save() {
        // Builds the API client against VelrolorServices.REQUEST_URL; it is only used at the end,
        // after every list passes.
        VelrolorServices velrolorServices = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        List<UserInfoUpdateRequest.TagsBean> languagebean = new ArrayList<>();
        for (UserTag tag : userInfoUpdate.getLanguage()) {
            // A bean is created for every tag but kept only when the tag is selected; unselected
            // tags are dropped.
            UserInfoUpdateRequest.TagsBean bean = new UserInfoUpdateRequest.TagsBean();
            if (tag.getIsSelected() == 1) {
                // A user-added tag has no server id, so only its name is sent. A tag that came
                // from the server sends both its id and its name.
                if (tag.getIsUserAdd() == 1) {
                    bean.setName(tag.getName());
                } else {
                    bean.setId(tag.getId());
                    bean.setName(tag.getName());
                }
                languagebean.add(bean);
            }
        }
        // The list is stored on request before the check. When the check fails, request keeps the
        // new language list, but nothing is sent and the later lists are not rebuilt.
        request.setLanguage_list(languagebean);
        // Example: three languages, all tapped off, give an empty languagebean. The user_e41 toast
        // is shown and save() returns before any tag list is touched or any network call is made.
        if(languagebean.size()==0){
            showToast(getResources().getString(R.string.user_e41));
            return;
        }

        List<UserInfoUpdateRequest.TagsBean> tagsBean = new ArrayList<>();
        for (UserTag tag : userInfoUpdate.getTags()) {
            UserInfoUpdateRequest.TagsBean bean = new UserInfoUpdateRequest.TagsBean();
            if (tag.getIsSelected() == 1) {
                if (tag.getIsUserAdd() == 1) {
                    bean.setName(tag.getName());
                } else {
                    bean.setId(tag.getId());
                    bean.setName(tag.getName());
                }
                tagsBean.add(bean);
            }
        }
        // As with language, the list is stored before the emptiness check.
        request.setTags(tagsBean);
        // With zero selected tags, the user_e42 toast is shown and nothing is sent, even if the
        // language list passed.
        if(tagsBean.size()==0){
            showToast(getResources().getString(R.string.user_e42));
            return;
        }

        // From here on, no minimum is enforced. A list with nothing selected is stored as an empty
        // ArrayList, not as null.
        List<UserInfoUpdateRequest.TagsBean> sportsBean = new ArrayList<>();
        for (UserTag tag : userInfoUpdate.getMotion()) {
            UserInfoUpdateRequest.TagsBean bean = new UserInfoUpdateRequest.TagsBean();
            if (tag.getIsSelected() == 1) {
                if (tag.getIsUserAdd() == 1) {
                    bean.setName(tag.getName());
                } else {
                    bean.setId(tag.getId());
                    bean.setName(tag.getName());
                }
                sportsBean.add(bean);
            }
        }
        request.setMotion(sportsBean);

        // Built from getCate(), the list shown in foodAuto.
        List<UserInfoUpdateRequest.TagsBean> cateBean = new ArrayList<>();
        for (UserTag tag : userInfoUpdate.getCate()) {
            UserInfoUpdateRequest.TagsBean bean = new UserInfoUpdateRequest.TagsBean();
            if (tag.getIsSelected() == 1) {
                if (tag.getIsUserAdd() == 1) {
                    bean.setName(tag.getName());
                } else {
                    bean.setId(tag.getId());
                    bean.setName(tag.getName());
                }
                cateBean.add(bean);
            }
        }
        request.setCate(cateBean);

        // Built from getReading(), the list shown in bookAuto.
        List<UserInfoUpdateRequest.TagsBean> readingBean = new ArrayList<>();
        for (UserTag tag : userInfoUpdate.getReading()) {
            UserInfoUpdateRequest.TagsBean bean = new UserInfoUpdateRequest.TagsBean();
            if (tag.getIsSelected() == 1) {
                if (tag.getIsUserAdd() == 1) {
                    bean.setName(tag.getName());
                } else {
                    bean.setId(tag.getId());
                    bean.setName(tag.getName());
                }
                readingBean.add(bean);
            }
        }
        request.setReading(readingBean);

        // Built from getFootprint(), the list shown in cityAuto.
        List<UserInfoUpdateRequest.TagsBean> footBean = new ArrayList<>();
        for (UserTag tag : userInfoUpdate.getFootprint()) {
            UserInfoUpdateRequest.TagsBean bean = new UserInfoUpdateRequest.TagsBean();
            if (tag.getIsSelected() == 1) {
                if (tag.getIsUserAdd() == 1) {
                    bean.setName(tag.getName());
                } else {
                    bean.setId(tag.getId());
                    bean.setName(tag.getName());
                }
                footBean.add(bean);
            }
        }
        request.setFootprint(footBean);

        // Built from getShare(), the last list; after this, request holds all seven lists.
        List<UserInfoUpdateRequest.TagsBean> shareBean = new ArrayList<>();
        for (UserTag tag : userInfoUpdate.getShare()) {
            UserInfoUpdateRequest.TagsBean bean = new UserInfoUpdateRequest.TagsBean();
            if (tag.getIsSelected() == 1) {
                if (tag.getIsUserAdd() == 1) {
                    bean.setName(tag.getName());
                } else {
                    bean.setId(tag.getId());
                    bean.setName(tag.getName());
                }
                shareBean.add(bean);
            }
        }
        request.setShare(shareBean);

        // Logs the full request, serialised by Gson, at error level under the tag "TAG".
        LogUtils.e("TAG", new Gson().toJson(request));

        // The call runs on the IO scheduler and delivers results on the main thread. AutoDispose
        // ties the subscription to ON_DESTROY, so no result is handed to the subscriber once the
        // activity is destroyed.
        velrolorServices.me(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse<LoginUserInfo>>(this) {
                    @Override
                    public void success(BaseResponse<LoginUserInfo> data) {
                        if (data.getData() != null) {
                            LoginUserInfo loginUserInfo = data.getData();

                            // Overwrites six stored user values (id, IM token, name, avatar, phone
                            // prefix and phone) with the values returned by the server.
                            UserInfoPreUtils.getInstance(getBaseContext()).setUserId(loginUserInfo.getId());
                            UserInfoPreUtils.getInstance(getBaseContext()).setIMToken(loginUserInfo.getIm_token());
                            UserInfoPreUtils.getInstance(getBaseContext()).setName(loginUserInfo.getName());
                            UserInfoPreUtils.getInstance(getBaseContext()).setAvatar(loginUserInfo.getAvatar());
                            UserInfoPreUtils.getInstance(getBaseContext()).setUserPrefix(loginUserInfo.getPhone_prefix());
                            UserInfoPreUtils.getInstance(getBaseContext()).setPhoneNumber(loginUserInfo.getPhone());

                            // Started after the new IM token has been written above.
                            IMControl.loginIM(getBaseContext(), getApplicationInfo());

                            // The anonymous TypeToken subclass keeps the full generic type
                            // ResponseBaseResult<GetUserDetailBean>. It is passed to requestByMap
                            // as the target type for the response.
                            Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {
                            }.getType();
                            // Requests /user/getUserDetail with null as the parameter map. The
                            // result updates the flag that decides whether initData shows the save
                            // button.
                            new CommonRequest(UserInfoEdite2Activity.this).requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                                @Override
                                public void response(boolean isSuccess, ResponseBaseResult result) {
                                    if (isSuccess) {
                                        // TextUtils.isEmpty treats null and "" alike. An empty
                                        // dataText sets isDataDone to true, and any other text
                                        // sets it to false; a failed request leaves the flag
                                        // unchanged.
                                        if (TextUtils.isEmpty(((GetUserDetailBean) result.getData()).getDataText())) {
                                            RentingApplication.isDataDone = true;
                                        } else {
                                            RentingApplication.isDataDone = false;
                                        }
                                    }

                                }
                            }, type);

                            // Called in this method right after requestByMap is invoked.
                            // isDataDone changes only inside that request's callback.
                            finish();

                        }
                    }
                });
    }
}
