/*
 * Lists another user's items in a pull-to-refresh, load-more list. initData shows the user from
 * the intent and sets the adapter over secondHands. It then calls refresh(), whose onRefresh
 * resets pn to 1 and fetches; onLoadMore fetches pn as it stands. getData keeps the paging state
 * in pn: a full page of ps items advances pn and allows more loading, and a shorter page marks the
 * end. Tapping an item opens its detail by id.
 */
package com.torrarel.activity.second_hand;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.SecondHandAdapter;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.SecondHand;
import com.torrarel.bean.SecondHandDetail;
import com.torrarel.network.CommonRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Another user's second-hand items. Opened with the "UserBean" of that user; shows the avatar and
 * name, and pages the user's items through /used/my with the user as otherUserId.
 */
public class SecondHandOtherActivity extends BaseActivity {

    private ImageView avatar;
    private TextView name;
    private TextView empty;
    private XRecyclerView recyclerView;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned.
     */
    private List<SecondHand> secondHands = new ArrayList<>();
    private SecondHandAdapter adapter;
    private SecondHandDetail.UserBean userBean;
    /**
     * This is the next page to request, counted from 1; it advances only after a full page.
     */
    private int pn = 1;
    /**
     * This is the page size; a reply with exactly this many items is taken to mean more may
     * follow.
     */
    private int ps = 10;

    @Override
    public int getContentView() {
        return R.layout.activity_second_hand_other;
    }

    @Override
    public void findView() {
        avatar = findViewById(R.id.avatar);
        name = findViewById(R.id.name);
        empty = findViewById(R.id.empty);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        userBean = (SecondHandDetail.UserBean) getIntent().getSerializableExtra("UserBean");
        // The title format string takes the user's name.
        setTitle(String.format(getString(R.string.shc_other_title), userBean.getName()));
        name.setText(userBean.getName());
        Glide.with(this).load(userBean.getAvatar())
                .error(R.mipmap.head_portrait)
                .placeholder(R.mipmap.head_portrait)
                .into(avatar);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SecondHandAdapter(secondHands, this);
        adapter.setOnItemClickListener(new SecondHandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SecondHand secondHand) {
                Intent intent = new Intent(SecondHandOtherActivity.this, SecondHandDetailActivity.class);
                // The detail screen is opened with only the item id.
                intent.putExtra("id", secondHand.getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pn = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
        // Starts the first load through onRefresh, which also shows the refresh indicator.
        recyclerView.refresh();
    }

    /**
     * CommonRequest adds the signed-in user as userId; the user whose items are listed goes as
     * otherUserId. Page 1 replaces the list; later pages append.
     */
    private void getData() {
        Type type = new TypeToken<ResponseBaseResult<ArrayList<SecondHand>>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        map.put("otherUserId", userBean.getId());
        map.put("pn", pn + "");
        map.put("ps", ps + "");
        new CommonRequest(this).requestByMap("/used/my", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult result) {
                // pn still holds the page just requested, because it only advances further down,
                // so it tells which loading indicator to stop.
                if (pn == 1) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                if (success) {
                    ArrayList<SecondHand> list = (ArrayList<SecondHand>) result.getData();
                    // A success with no data counts as an empty page, which ends paging.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (pn == 1) {
                        secondHands.clear();
                    }
                    // With ps 10, pages of 10, 10 and 4 items leave pn at 3 and set no-more. A
                    // last page of exactly 10 leads to one more request that comes back empty.
                    if (list.size() == ps) {
                        pn++;
                        recyclerView.setNoMore(false);
                    } else {
                        recyclerView.setNoMore(true);
                    }
                    secondHands.addAll(list);
                    adapter.notifyDataSetChanged();
                    // The empty view follows the whole list, not the last page, so a later empty
                    // page does not hide items already shown.
                    empty.setVisibility(secondHands.isEmpty() ? View.VISIBLE : View.GONE);
                } else if (!TextUtils.isEmpty(result.getMsg())) {
                    showToast(result.getMsg());
                }
            }
        }, type);
    }
}
