/*
 * Runs the rent step of a listing draft: houseDesBean is loaded from SpUtils, edited here, and
 * written back before leaving. initData merges the incoming city into the draft and fills the
 * fields, then filterType fetches that city's districts and subway lines into houseFilter. The
 * district picker, the subway picker and the subway label all read houseFilter, so they do nothing
 * until that request succeeds. next validates the fields, stores the draft, and then either hands
 * it to PublishHouseControl or opens SelectMapActivity.
 */
package com.torrarel.activity.house;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.CityBean;
import com.torrarel.bean.HouseDesBean;
import com.torrarel.bean.HouseFilter;
import com.torrarel.control.PublishHouseControl;
import com.torrarel.sp.HttpConstants;
import com.torrarel.utils.SpUtils;
import com.torrarel.utils.retrofit.HouseServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * Second step of publishing or editing a listing: rent, deposit, district, subway lines and
 * street address, kept in the draft. The city comes from step 1 ("selectCity") or, when the
 * draft was restored, from the draft itself. Next opens the map step with "city district" and
 * the address as the search words; while editing, the title-bar button sends the listing.
 */
public class HouseRentedActivity extends BaseActivity {

    /** City id that HouseDesActivity treats as Hong Kong (ft² area unit). */
    private static final String HONG_KONG_ID = "15625714357316195";

    /**
     * These fields hold the live values, and they are copied into houseDesBean only after next
     * passes its checks.
     */
    private EditText rent;
    private EditText deposit;
    private TextView district;
    private TextView subway;
    private EditText address;
    /**
     * The draft is shared across the publish steps through SpUtils. District and subway picks are
     * written into it as soon as they are made, but the text fields are written only in next.
     */
    private HouseDesBean houseDesBean;
    /**
     * Holds the districts and subway lines of the draft's city. It is null until filterType
     * succeeds and stays null if that request fails, which leaves both pickers inert.
     */
    private HouseFilter houseFilter;

    @Override
    public int getContentView() {
        return R.layout.activity_house_rented;
    }

    @Override
    public void findView() {
        rent = findViewById(R.id.rent);
        deposit = findViewById(R.id.deposit);
        district = findViewById(R.id.district);
        subway = findViewById(R.id.subway);
        address = findViewById(R.id.address);
        district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDistrict();
            }
        });
        subway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSubway();
            }
        });
        // This button passes false, so it always opens the map step and never submits.
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next(false);
            }
        });
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.act_b_rent_title));
        // A stored draft is reused so that the steps keep earlier answers; without one, a fresh,
        // empty bean is used.
        houseDesBean = SpUtils.getHouseDesBean(this);
        if (houseDesBean == null) {
            houseDesBean = new HouseDesBean();
        }
        CityBean selectCity = (CityBean) getIntent().getSerializableExtra("selectCity");
        if (selectCity != null) {
            // A different city than the draft's makes its district, subways and currency
            // meaningless.
            if (!TextUtils.equals(selectCity.getId(), houseDesBean.cityId)) {
                houseDesBean.districtId = null;
                houseDesBean.district = null;
                houseDesBean.subways = null;
                houseDesBean.currencyUnit = null;
            }
            houseDesBean.cityId = selectCity.getId();
            // The Chinese name is preferred, and the plain name is the fallback when it is empty;
            // e.g. chName "" and name "X" stores "X".
            houseDesBean.city = TextUtils.isEmpty(selectCity.getChName()) ? selectCity.getName() : selectCity.getChName();
        }
        // The fields are filled after the city merge, so a changed city shows an empty district.
        // The subway label is filled later, by showSubways, once the filter has loaded.
        rent.setText(houseDesBean.rent);
        deposit.setText(houseDesBean.deposit);
        district.setText(houseDesBean.district);
        address.setText(houseDesBean.address);
        // While editing a published house, the title-bar button sends the listing at once.
        if (getIntent().getIntExtra("isUpdate", 0) == 1 && HouseDesActivity.getHouseInfo != null) {
            TextView submit = findViewById(R.id.switch_language);
            submit.setVisibility(View.VISIBLE);
            submit.setText(getString(R.string.submit));
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    next(true);
                }
            });
        }
        // Runs with the merged cityId, so a city switch loads the new city's districts and lines.
        filterType();
    }

    /**
     * Loads the districts and subway lines of the house's city.
     */
    private void filterType() {
        HashMap<String, String> map = HttpConstants.BaseHashMap(this);
        map.put("cityId", houseDesBean.cityId);
        RetrofitUtils.createApi(HouseServices.class, HouseServices.REQUEST_URL)
                .filterType(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<HouseFilter>>(this) {
                    @Override
                    public void success(BaseResponse<HouseFilter> response) {
                        // The response replaces houseFilter as a whole, and the draft's saved
                        // subway ids are then rendered against it.
                        houseFilter = response.getData();
                        showSubways();
                    }
                });
    }

    /**
     * Shows the names of the draft's subway lines once the city's lines are known.
     */
    private void showSubways() {
        // Nothing is shown before the filter loads or while the draft has no subway selection; in
        // those cases the label keeps its previous text.
        if (houseFilter == null || houseFilter.getSubway() == null || houseDesBean.subways == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (HouseFilter.SubwayBean bean : houseFilter.getSubway()) {
            // The draft keeps the ids as map values keyed by form index, so membership is tested
            // with containsValue. Names follow the filter's order, not the pick order: with lines
            // A (id 1), B (id 2) and C (id 3) and saved {subways[0]=3, subways[1]=1}, the label
            // shows "A, C".
            if (houseDesBean.subways.containsValue(bean.getId())) {
                text.append(text.length() > 0 ? ", " : "").append(bean.getName());
            }
        }
        subway.setText(text.toString());
    }

    /**
     * Offers the city's districts as a single-choice list. A pick stores its id and name in the
     * draft at once, with no confirm step, and nothing happens until the districts have loaded.
     */
    private void selectDistrict() {
        if (houseFilter == null || houseFilter.getDistrict() == null) {
            return;
        }
        final List<HouseFilter.DistrictBean> districts = houseFilter.getDistrict();
        // names is indexed like districts, so the clicked position `which` maps straight back to a
        // district.
        String[] names = new String[districts.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = districts.get(i).getName();
        }
        new AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Dialog_Alert)
                .setTitle(getString(R.string.act_b_district))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        houseDesBean.districtId = districts.get(which).getId();
                        houseDesBean.district = districts.get(which).getName();
                        district.setText(houseDesBean.district);
                    }
                })
                .show();
    }

    /**
     * Multi-choice picker over the city's lines, pre-checked from the draft's saved ids. Toggles
     * only change the local checked array, and the draft is replaced only on confirm, so Cancel
     * leaves it as it was.
     */
    private void selectSubway() {
        if (houseFilter == null || houseFilter.getSubway() == null) {
            return;
        }
        final List<HouseFilter.SubwayBean> subways = houseFilter.getSubway();
        String[] names = new String[subways.size()];
        final boolean[] checked = new boolean[subways.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = subways.get(i).getName();
            checked[i] = houseDesBean.subways != null && houseDesBean.subways.containsValue(subways.get(i).getId());
        }
        new AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Dialog_Alert)
                .setTitle(getString(R.string.n35))
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The server reads the ids as indexed form keys: "subways[0]", "subways[1]"...
                        HashMap<String, String> map = new HashMap<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                // Reading map.size() before the put gives consecutive indexes even
                                // with gaps: checking items 0 and 2 yields subways[0]=id0 and
                                // subways[1]=id2. Confirming with nothing checked stores an empty
                                // map rather than null, so the label becomes empty.
                                map.put("subways[" + map.size() + "]", subways.get(i).getId());
                            }
                        }
                        houseDesBean.subways = map;
                        showSubways();
                    }
                })
                .setNegativeButton(getString(R.string.cancle), null)
                .show();
    }

    /**
     * Checks the fields in screen order; the first empty one shows its message and stops.
     */
    private void next(boolean isCommit) {
        if (TextUtils.isEmpty(rent.getText().toString().trim())) {
            Toast.makeText(getBaseContext(), getString(R.string.act_b_enter_rent), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(deposit.getText().toString().trim())) {
            Toast.makeText(getBaseContext(), getString(R.string.act_b_enter_deposit), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(houseDesBean.districtId)) {
            Toast.makeText(getBaseContext(), getString(R.string.act_b_choose_district), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(address.getText().toString().trim())) {
            Toast.makeText(getBaseContext(), getString(R.string.act_b_enter_address), Toast.LENGTH_SHORT).show();
            return;
        }
        // The values are saved trimmed, so " 800 " is stored as "800".
        houseDesBean.rent = rent.getText().toString().trim();
        houseDesBean.deposit = deposit.getText().toString().trim();
        houseDesBean.address = address.getText().toString().trim();
        // A currency already in the draft is kept; initData clears it only on a city change, so
        // the default is chosen again for the new city. Any city other than HONG_KONG_ID gets CNY.
        if (TextUtils.isEmpty(houseDesBean.currencyUnit)) {
            houseDesBean.currencyUnit = HONG_KONG_ID.equals(houseDesBean.cityId) ? "HKD" : "CNY";
        }
        // The draft is persisted before either branch, so the submit path and the map step both
        // start from these values.
        SpUtils.putHouseDesBean(this, houseDesBean);
        if (isCommit) {
            new PublishHouseControl().commit(this, houseDesBean);
        } else {
            Intent intent = new Intent(this, SelectMapActivity.class);
            // SelectMapActivity searches in the first word and retries with the second.
            intent.putExtra("city", houseDesBean.city + " " + houseDesBean.district);
            intent.putExtra("keyWord", houseDesBean.address);
            // The edit flag is forwarded unchanged, or as 0 when it is absent.
            intent.putExtra("isUpdate", getIntent().getIntExtra("isUpdate", 0));
            startActivity(intent);
        }
    }
}
