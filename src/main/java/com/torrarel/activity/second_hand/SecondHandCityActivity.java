/*
 * Lets the user pick a city and then one of its districts, and hands both back to the caller.
 * findView must run before initData, which fills the two lists and calls getCityList once. Each
 * city tap stores the city in the shared city field, empties the right list and calls
 * getDistrictList. Each district tap reads that same field. The three lists are owned here and
 * given to the adapters by reference, so they are only cleared and refilled in place and then
 * followed by a notify.
 */
package com.torrarel.activity.second_hand;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.CityListAdapter;
import com.torrarel.adapter.StringRVAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.CityBean2;
import com.torrarel.bean.DistrictBean2;
import com.torrarel.bean.ItemString;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.network.CommonRequest;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.SecondHandServices;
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
 * City and district picker of the second-hand market. The left list holds the cities; tapping one
 * loads its districts into the right list, and tapping a district hands both back as the
 * "CityBean2" and "DistrictBean2" extras with RESULT_OK.
 */
public class SecondHandCityActivity extends BaseActivity {

    private RecyclerView cityList;
    private RecyclerView districtList;
    /**
     * Refilled with clear and addAll rather than reassigned, because CityListAdapter holds this
     * exact list object.
     */
    private List<CityBean2> cities = new ArrayList<>();
    /**
     * Kept in step with districtItems: entry i of districtItems is the name of entry i here, so a
     * tap position on the right list indexes this list directly.
     */
    private List<DistrictBean2> districts = new ArrayList<>();
    private List<ItemString> districtItems = new ArrayList<>();
    private CityListAdapter cityAdapter;
    private StringRVAdapter districtAdapter;
    /**
     * The city whose districts are shown; null until a city is tapped.
     */
    private CityBean2 city;

    @Override
    public int getContentView() {
        return R.layout.activity_second_hand_city;
    }

    @Override
    public void findView() {
        cityList = findViewById(R.id.city_list);
        districtList = findViewById(R.id.district_list);
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.shc_city_title));
        cityList.setLayoutManager(new LinearLayoutManager(this));
        cityAdapter = new CityListAdapter(this, cities);
        cityAdapter.setOnItemClickListener(new CityListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Set before the request, because getDistrictList drops any reply whose city is
                // not this one.
                city = cities.get(position);
                setTitle(city.getName());
                // Emptying both lists at once keeps a tap made during loading from returning a
                // district of the old city together with the new city.
                districts.clear();
                districtItems.clear();
                districtAdapter.notifyDataSetChanged();
                getDistrictList(city);
            }
        });
        cityList.setAdapter(cityAdapter);

        districtList.setLayoutManager(new LinearLayoutManager(this));
        districtAdapter = new StringRVAdapter(this, districtItems);
        districtAdapter.setOnItemClickListener(new StringRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent data = new Intent();
                // Never null here, since districts is only filled by a reply whose city equals the
                // field a city tap had set.
                data.putExtra("CityBean2", city);
                data.putExtra("DistrictBean2", districts.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        districtList.setAdapter(districtAdapter);
        // Started last, after both adapters exist, because a successful reply calls
        // cityAdapter.notifyDataSetChanged.
        getCityList();
    }

    /**
     * Loads the cities without the "all cities" entry, since an item is posted in one real city:
     * unlike SecondHandActivity, the request does not ask for it with "all".
     */
    private void getCityList() {
        SecondHandServices services = RetrofitUtils.createApi(SecondHandServices.class, SecondHandServices.REQUEST_URL);
        // An empty map sends the request with no parameters.
        services.getCityList(new HashMap<String, String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<List<CityBean2>>>(this) {
                    @Override
                    public void success(BaseResponse<List<CityBean2>> response) {
                        cities.clear();
                        // A reply with null data leaves the list empty instead of failing in
                        // addAll.
                        if (response.getData() != null) {
                            cities.addAll(response.getData());
                        }
                        cityAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Replaces the right list with the districts of the given city. A reply for a city that is no
     * longer the chosen one is dropped, so fast taps cannot mix two cities.
     */
    private void getDistrictList(final CityBean2 cityBean2) {
        // The TypeToken keeps the full generic type for parsing, and the unchecked cast of getData
        // to ArrayList<DistrictBean2> relies on it.
        Type type = new TypeToken<ResponseBaseResult<ArrayList<DistrictBean2>>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("cityId", cityBean2.getId());
        new CommonRequest(this).requestByMap("/used/getDistrictList", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult result) {
                // This compares references. For example, after tapping city A and then B, A's
                // reply carries cityBean2 = A while city is B, so it is ignored.
                if (cityBean2 != city) {
                    return;
                }
                if (success) {
                    ArrayList<DistrictBean2> list = (ArrayList<DistrictBean2>) result.getData();
                    districts.clear();
                    districtItems.clear();
                    if (list != null) {
                        districts.addAll(list);
                    }
                    // The names are rebuilt from districts after it is filled, so the two lists
                    // stay the same length and in the same order.
                    for (DistrictBean2 district : districts) {
                        ItemString itemString = new ItemString();
                        itemString.setItem(district.getName());
                        districtItems.add(itemString);
                    }
                    districtAdapter.notifyDataSetChanged();
                } else if (!TextUtils.isEmpty(result.getMsg())) {
                    showToast(result.getMsg());
                }
            }
        }, type);
    }
}
