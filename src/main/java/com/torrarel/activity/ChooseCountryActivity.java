/*
 * Lets the user pick a phone country code from a list and returns the choice to the caller as an
 * activity result. initData takes any list passed in the "data" extra and then fetches a fresh
 * list from the server, which replaces it and builds the adapter. Tapping a row stores its index
 * in position and calls finish(). The overridden finish() always returns RESULT_OK with country,
 * code and id taken from the stored index, or fixed defaults when no list is loaded.
 */
package com.torrarel.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrarel.R;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.UserGetPhonePrefixList;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChooseCountryActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ImageView close;
    /**
     * Index of the tapped row. It stays 0 if the screen is closed without a tap, so closing with a
     * list loaded returns the first entry.
     */
    private int position;
    /**
     * Starts as the caller's "data" extra, which may be null, and is replaced only when the server
     * sends a non-null list.
     */
    private ArrayList<UserGetPhonePrefixList> getPhonePrefixLists;

    @Override
    public void initData() {
        // This list is not shown in the adapter; it only serves finish() until the server reply
        // arrives.
        getPhonePrefixLists = (ArrayList<UserGetPhonePrefixList>) getIntent().getSerializableExtra("data");
        getPhonePrefixList();
    }

    private void getPhonePrefixList() {
        services.getPhonePrefixList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<ArrayList<UserGetPhonePrefixList>>>(this) {
                    @Override
                    public void success(BaseResponse<ArrayList<UserGetPhonePrefixList>> response) {
                        if (response.getData() != null) {
                            getPhonePrefixLists = response.getData();
                            setAdapter(getPhonePrefixLists);

                        }
                    }
                });
    }

    /**
     * 国家区号列表 adapter
     */
    private BaseRecyclerAdapter baseRecyclerAdapter;


    private void setAdapter(ArrayList<UserGetPhonePrefixList> getPhonePrefixLists) {
        // The adapter reads the list passed in here, which is the same object just stored in the
        // field.
        baseRecyclerAdapter = new BaseRecyclerAdapter(getBaseContext(), new BaseRecyclerAdapter.Delegate() {
            @Override
            public List getData() {
                return getPhonePrefixLists;
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position, Object object) {
                UserGetPhonePrefixList bankInfo = (UserGetPhonePrefixList) object;
                String language = UserInfoPreUtils.getInstance(getApplicationContext()).getLanguage();
                // Rows show the Chinese name only when the stored language contains "CN"; a
                // missing language shows the English name.
                if (language != null && language.contains("CN")) {
                    holder.setText(R.id.alphaitem_tv_content, bankInfo.getCh());
                } else {
                    holder.setText(R.id.alphaitem_tv_content, bankInfo.getEn());
                }
                // The prefix is shown with a leading plus sign; for example, prefix "86" is shown
                // as "+86".
                holder.setText(R.id.countryCode, "+" + bankInfo.getPrefix());

            }

            @Override
            public int getView(ViewGroup parent, int viewType) {
                return R.layout.alpha_item;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        recyclerView.setAdapter(baseRecyclerAdapter);
        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                ChooseCountryActivity.this.position = position;
                finish();
            }
        });
    }

    @Override
    public void findView() {
        close = findViewById(R.id.close);
        recyclerView = findViewById(R.id.recyclerView);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A field initializer, so it is created with the activity and is ready before initData calls
     * getPhonePrefixList.
     */
    VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);

    @Override
    public void finish() {
        Intent i = new Intent();
        // With no list at all, the fixed defaults CN, 86 and a fixed id are returned.
        if (getPhonePrefixLists == null) {
            i.putExtra("country", "CN");
            i.putExtra("code", "86");
            i.putExtra("id", "1510889226465034");
        } else {
            // Each field falls back to the same default independently when the chosen entry lacks
            // it. An index outside the list throws.
            i.putExtra("country", getPhonePrefixLists.get(position).getAbbreviate() != null ? getPhonePrefixLists.get(position).getAbbreviate() : "CN");
            i.putExtra("code", getPhonePrefixLists.get(position).getPrefix() != null ? getPhonePrefixLists.get(position).getPrefix() : "86");
            i.putExtra("id", getPhonePrefixLists.get(position).getId() != null ? getPhonePrefixLists.get(position).getId() : "1510889226465034");
        }
        // The result is RESULT_OK even when the user closes the screen without choosing a row.
        setResult(RESULT_OK, i);
        super.finish();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_choose_country;
    }
}
