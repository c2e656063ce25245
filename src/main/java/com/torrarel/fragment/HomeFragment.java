/*
 * initData fetches the city configuration. Its success handler picks the first open city and
 * passes it to setCity, which stores cityId and citySpell, updates the label and starts three
 * independent section requests. The city button and the search button read the same shared fields,
 * homeConfig, cityId and citySpell, and each does nothing until those fields are set. A city
 * picked in the dialog goes through setCity too, so every later change reloads all three sections.
 * Two of the requests are bound to this fragment's ON_DESTROY; the explore request checks isAdded
 * instead.
 */
package com.torrarel.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.house.HouseListActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.HomeConfig;
import com.torrarel.bean.HomeIndexBean;
import com.torrarel.bean.LifestyleEntity;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.SecondHandHomeBean;
import com.torrarel.control.HomeControl;
import com.torrarel.dialog.HomeCitySelectDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.HttpConstants;
import com.torrarel.utils.retrofit.LifestyleServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.SecondHandServices;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Home tab of MainActivity. The open cities come from index/getConfig; the first one is shown
 * until the user picks another in HomeCitySelectDialog. For the shown city it lists the explore
 * sections (index/getArticle), recommended lifestyle posts (v1/lifestyle) and recommended
 * second-hand items (used/getRecommendList), each bound by HomeControl. The search bar opens the
 * city's house list.
 */
public class HomeFragment extends BaseFragment {

    private TextView city;
    private LinearLayout explore;
    private ViewGroup lifestyleSection;
    private ViewGroup secondHandSection;

    /**
     * Null until getConfig succeeds; while it is null the city button ignores taps.
     */
    private HomeConfig homeConfig;
    /**
     * cityId and citySpell are only ever set together in setCity; while cityId is null, before any
     * city is chosen, the search button does nothing.
     */
    private String cityId;
    private String citySpell;

    @Override
    public int getFragmentViewById() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        city = rootView.findViewById(R.id.city);
        explore = rootView.findViewById(R.id.explore);
        lifestyleSection = rootView.findViewById(R.id.lifestyle_section);
        secondHandSection = rootView.findViewById(R.id.second_hand_section);
        city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to pick from until the city list has arrived.
                if (homeConfig == null) {
                    return;
                }
                // The dialog receives the whole config and the id of the city now shown.
                HomeCitySelectDialog dialog = new HomeCitySelectDialog(getActivity(), homeConfig, cityId);
                dialog.setOnSureListener(new HomeCitySelectDialog.OnSureListener() {
                    @Override
                    public void onItemClick(String id, String name, String spell) {
                        // A picked city takes the same path as the initial one, so the label and
                        // all three sections are refreshed for it.
                        setCity(id, name, spell);
                    }
                });
                dialog.show();
            }
        });
        rootView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityId == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), HouseListActivity.class);
                // The house list gets the shown city's id and spelling under the keys "cityId" and
                // "citySpell".
                intent.putExtra("cityId", cityId);
                intent.putExtra("citySpell", citySpell);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // Because the call is disposed at this fragment's ON_DESTROY, success does not run after
        // the fragment is destroyed.
        RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL)
                .getConfig(HttpConstants.BaseHashMap(getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<HomeConfig>>(getActivity()) {
                    @Override
                    public void success(BaseResponse<HomeConfig> response) {
                        // homeConfig is stored even when it lists no open city. In that case the
                        // city button opens the dialog, but no city is set and search stays
                        // inactive.
                        homeConfig = response.getData();
                        if (homeConfig == null || homeConfig.getOpenCity() == null || homeConfig.getOpenCity().isEmpty()) {
                            return;
                        }
                        // Index 0 of the open cities becomes the city shown first.
                        HomeConfig.CityBean first = homeConfig.getOpenCity().get(0);
                        setCity(first.getId(), first.getName(), first.getSpell());
                    }
                });
    }

    /**
     * cityId is replaced before the three requests build their parameter maps, so each request
     * queries the new city.
     */
    private void setCity(String id, String name, String spell) {
        cityId = id;
        citySpell = spell;
        city.setText(name);
        // The three requests run independently, and each response fills only its own section, in
        // whatever order the responses arrive.
        getExplore();
        getLifestyle();
        getSecondHand();
    }

    private void getExplore() {
        // The TypeToken passes the full generic type to CommonRequest, so the data is parsed as an
        // ArrayList of Explore; the cast in the callback relies on this.
        Type type = new TypeToken<ResponseBaseResult<ArrayList<HomeIndexBean.Explore>>>() {
        }.getType();
        HashMap<String, String> map = HttpConstants.BaseHashMap(getActivity());
        map.put("cityId", cityId);
        new CommonRequest(getActivity()).requestByMap("/index/getArticle", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult t) {
                // This request is not tied to the lifecycle like the other two, so isAdded keeps a
                // late response from binding into a detached fragment.
                if (isSuccess && isAdded()) {
                    HomeControl.bindView(getActivity(), explore, (ArrayList<HomeIndexBean.Explore>) t.getData());
                }
            }
        }, type);
    }

    private void getLifestyle() {
        HashMap<String, String> map = HttpConstants.BaseHashMap(getActivity());
        // Asks for page 1 with 4 recommended posts. This endpoint takes city_id, while the other
        // two requests send cityId.
        map.put("is_recommend", "1");
        map.put("page", "1");
        map.put("count", "4");
        map.put("city_id", cityId);
        RetrofitUtils.createApi(LifestyleServices.class, LifestyleServices.REQUEST_URL)
                .lifestyleList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<List<LifestyleEntity>>>(getActivity()) {
                    @Override
                    public void success(BaseResponse<List<LifestyleEntity>> response) {
                        List<LifestyleEntity> list = response.getData();
                        // The section stays hidden while the city has no posts.
                        lifestyleSection.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
                        // An empty list hides the section but is still bound; only a null list
                        // skips binding.
                        if (list != null) {
                            HomeControl.bindSubjectView(getActivity(), list, lifestyleSection);
                        }
                    }
                });
    }

    private void getSecondHand() {
        HashMap<String, String> map = HttpConstants.BaseHashMap(getActivity());
        map.put("cityId", cityId);
        // pn and ps ask for the first page of 4 items.
        map.put("pn", "1");
        map.put("ps", "4");
        RetrofitUtils.createApi(SecondHandServices.class, SecondHandServices.REQUEST_URL)
                .getRecommendList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<List<SecondHandHomeBean>>>(getActivity()) {
                    @Override
                    public void success(BaseResponse<List<SecondHandHomeBean>> response) {
                        List<SecondHandHomeBean> list = response.getData();
                        secondHandSection.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
                        if (list != null) {
                            // The list is copied into a new ArrayList before it is handed to
                            // bindSecondHandView.
                            HomeControl.bindSecondHandView(getActivity(), new ArrayList<>(list), secondHandSection);
                        }
                    }
                });
    }
}
