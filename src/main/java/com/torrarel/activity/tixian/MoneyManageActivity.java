/*
 * Shows the user's balance and coupon balance from /user/getMyFund, and a paged list of records
 * from /user/getRecordList, in an XRecyclerView with pull-to-refresh and load-more. The page
 * counter pn controls the paging: refresh resets it to 1 and replaces the list, and load-more
 * increments it and appends. initAdapter creates the adapter on the first data and only notifies
 * it after that. tixian_btn opens TiXianActicity.
 */
package com.torrarel.activity.tixian;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.UserGetMyFundBean;
import com.torrarel.network.CommonRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoneyManageActivity extends BaseActivity {

    TextView cupon;
    private Button tixian_btn;
    private XRecyclerView recyclerView;
    private TextView money_text;
    private BaseRecyclerAdapter baseRecyclerAdapter;
    /**
     * A raw list that is null until the first successful page. Refresh replaces the whole object,
     * which is why the adapter delegate returns this field on each call.
     */
    private ArrayList lists;
    /**
     * Static, so it holds the latest balance for the class as a whole. It is overwritten on each
     * successful getMyFund.
     */
    public static float money;
    public static String money_str;
    /**
     * Page numbers start at 1.
     */
    private int pn = 1;
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            pn = 1;
            getData(false);
        }

        @Override
        public void onLoadMore() {
            pn++;
            getData(true);
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_money_manage;
    }

    @Override
    public void initData() {
        tixian_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MoneyManageActivity.this, TiXianActicity.class);
                startActivity(intent);
            }
        });
        setTitle(getString(R.string.h4));
        Type type = new TypeToken<ResponseBaseResult<UserGetMyFundBean>>() {
        }.getType();
        CommonRequest commonRequest = new CommonRequest(MoneyManageActivity.this);
        commonRequest.requestByMap("/user/getMyFund", null, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult result) {
                if (isSuccess) {
                    UserGetMyFundBean bean = (UserGetMyFundBean) result.getData();
                    // Float.valueOf parses the balance text; for example "12.50" becomes 12.5f.
                    // money_str keeps the exact text.
                    money = Float.valueOf(bean.getBalance());
                    money_str = bean.getBalance();
                    money_text.setText("￥" + bean.getBalance());
                    // A null or empty coupon balance is shown as ￥0.
                    if(TextUtils.isEmpty(bean.getCoupon_balance()))
                    cupon.setText("￥0");
                    else
                        cupon.setText("￥"+bean.getCoupon_balance());
                }
            }
        }, type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setLoadingListener(loadingListener);
        recyclerView.setRefreshProgressStyle(3);
        recyclerView.setLoadingMoreProgressStyle(4);
        // The first page is loaded as a refresh with pn = 1.
        getData(false);
    }

    private void getData(final boolean isLoad) {
        // The record list is parsed with the same bean type, and its getList supplies the rows.
        Type type = new TypeToken<ResponseBaseResult<UserGetMyFundBean>>() {
        }.getType();
        HashMap hashMap = new HashMap();
        hashMap.put("pn", "" + pn);
        CommonRequest commonRequest = new CommonRequest(MoneyManageActivity.this);
        commonRequest.requestByMap("/user/getRecordList", hashMap, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult result) {
                if (isSuccess) {
                    try {
                        // For example, after pages 1 and 2 of 10 items each, lists holds 20. A
                        // pull-to-refresh resets pn to 1 and replaces lists with page 1 alone.
                        if (isLoad) {
                            lists.addAll(((UserGetMyFundBean) result.getData()).getList());
                        } else {
                            lists = ((UserGetMyFundBean) result.getData()).getList();
                        }
                        initAdapter();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This runs on both success and failure, so the matching progress indicator always
                // stops.
                if (isLoad) {
                    recyclerView.loadMoreComplete();
                } else {
                    recyclerView.refreshComplete();
                }
            }
        }, type);
    }

    private void initAdapter() {
        // The adapter is built once. Later pages rely on the delegate reading the current lists
        // field, so a notify is enough.
        if (baseRecyclerAdapter == null) {
            baseRecyclerAdapter = new BaseRecyclerAdapter(MoneyManageActivity.this, new BaseRecyclerAdapter.Delegate() {
                @Override
                public List getData() {
                    return lists;
                }

                @Override
                public void bindView(RecyclerViewHolder viewHolder, int position, Object o) {
                    // Each row view is tagged with its adapter position.
                    viewHolder.itemView.setTag(position);
                    UserGetMyFundBean.List bean = (UserGetMyFundBean.List) o;
                    viewHolder.setText(R.id.title, bean.getTitle());
                    viewHolder.setText(R.id.money, bean.getAmount());
                    viewHolder.setText(R.id.time, bean.getCreate());
                }

                @Override
                public int getView(ViewGroup parent, int viewType) {
                    return R.layout.item_jilu;
                }
            });
            recyclerView.setAdapter(baseRecyclerAdapter);
        } else {
            baseRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void findView() {
        tixian_btn = findViewById(R.id.tixian_btn);
        money_text = findViewById(R.id.money);
        cupon = findViewById(R.id.cupon);
        recyclerView = findViewById(R.id.recyclerView7);
    }
}
