/*
 * Loads one house's details for the first step of signing and shows its address, rent, deposit and
 * first photo. initData reads the house id from the intent, keeps it in a field and requests the
 * house. The request runs on an IO thread and delivers on the main thread. It is disposed when the
 * activity is destroyed, so a late reply does not reach destroyed views. The Next button set up in
 * findView passes the same id forward.
 */
package com.torrarel.activity.qianyue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.HouseDetail;
import com.torrarel.sp.HttpConstants;
import com.torrarel.utils.retrofit.HouseServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * Start of online signing for a house ("houseId"): shows the house, its rent and deposit and the
 * steps of signing, then goes on to SelectQianYueActivity to pick the dates.
 */
public class QianYueActivity extends BaseActivity {

    private ImageView image;
    private TextView address;
    private TextView rent;
    private TextView deposit;
    /**
     * The Next button reads this field when it is tapped, not when the listener is created.
     */
    private String houseId;

    @Override
    public int getContentView() {
        return R.layout.activity_qianyue;
    }

    @Override
    public void findView() {
        image = findViewById(R.id.image);
        address = findViewById(R.id.address);
        rent = findViewById(R.id.rent);
        deposit = findViewById(R.id.deposit);
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QianYueActivity.this, SelectQianYueActivity.class);
                intent.putExtra("houseId", houseId);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.act_b_qianyue));
        houseId = getIntent().getStringExtra("houseId");
        // The request starts from the common parameter map that HttpConstants.BaseHashMap builds;
        // "id" names the house.
        HashMap<String, String> map = HttpConstants.BaseHashMap(this);
        map.put("id", houseId);
        RetrofitUtils.createApi(HouseServices.class, HouseServices.REQUEST_URL)
                .getHouseInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<HouseDetail>>(this) {
                    @Override
                    public void success(BaseResponse<HouseDetail> response) {
                        HouseDetail house = response.getData();
                        // A reply with no data leaves every view as the layout drew it.
                        if (house == null) {
                            return;
                        }
                        address.setText(house.getAddress());
                        // The unit and a space go before both amounts. With unit "USD" and rent
                        // 1500 the line reads "<rent label>: USD 1500"; with no unit it reads
                        // "<rent label>: 1500".
                        String unit = house.getCurrencyUnit() == null ? "" : house.getCurrencyUnit() + " ";
                        rent.setText(getString(R.string.act_b_rent) + ": " + unit + house.getRent());
                        deposit.setText(getString(R.string.act_b_deposit) + ": " + unit + house.getDeposit());
                        // Only the first image is shown, and the loading picture stands in while
                        // it loads or if it fails. A null or empty list keeps the layout's own
                        // image.
                        if (house.getImgs() != null && house.getImgs().size() > 0) {
                            Glide.with(QianYueActivity.this).load(house.getImgs().get(0))
                                    .error(R.mipmap.loading)
                                    .placeholder(R.mipmap.loading)
                                    .into(image);
                        }
                    }
                });
    }
}
