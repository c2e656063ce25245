/*
 * Shows second-hand search results and keeps them in step with the search box. initData reads the
 * city and optional category from the intent, wires the keyboard search action and the list's
 * refresh and load-more callbacks, then starts a refresh. Every callback leads to getData, which
 * sends the current keyword, category, city and page. The shared pn counter ties the calls
 * together: onRefresh sets it to 1, and a response moves it on only when a full page arrives, so
 * load-more asks for the page after the last full one.
 */
package com.torrarel.activity.second_hand;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.SecondHandAdapter;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.SecondHand;
import com.torrarel.bean.SecondHandType;
import com.torrarel.network.CommonRequest;
import com.torrarel.utils.KeyboardUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Search results of the second-hand market. Opened with "cityId" and either a "search" keyword or
 * a "SecondHandType" category; the list pages through /used/get with those filters, and a new
 * keyword typed here searches again within the same city and category.
 */
public class SecondHandSearchActivity extends BaseActivity {

    private EditText search;
    private TextView empty;
    private XRecyclerView recyclerView;
    /**
     * The list the adapter draws from; getData clears it for page 1 and appends later pages, then
     * notifies the adapter.
     */
    private List<SecondHand> secondHands = new ArrayList<>();
    private SecondHandAdapter adapter;
    private String cityId;
    /**
     * Stays empty when the intent has no category, and is then sent as an empty categoryId.
     */
    private String categoryId = "";
    /**
     * pn is the next page to fetch; a full page of ps items means more may follow.
     */
    private int pn = 1;
    /**
     * Page size sent with every request; with 10, a response of 10 items moves pn on, while 7
     * items ends paging.
     */
    private int ps = 10;

    @Override
    public int getContentView() {
        return R.layout.activity_second_hand_search;
    }

    @Override
    public void findView() {
        search = findViewById(R.id.search);
        empty = findViewById(R.id.empty);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        cityId = getIntent().getStringExtra("cityId");
        // A missing cityId becomes an empty string so the request map never holds null.
        if (cityId == null) {
            cityId = "";
        }
        SecondHandType secondHandType = (SecondHandType) getIntent().getSerializableExtra("SecondHandType");
        // A category, when present, both filters the query and titles the screen; otherwise the
        // generic search title is shown.
        if (secondHandType != null) {
            categoryId = secondHandType.getId();
            setTitle(secondHandType.getName());
        } else {
            setTitle(getString(R.string.shc_search_title));
        }
        String keyword = getIntent().getStringExtra("search");
        // The caller's keyword only fills the box; getData reads the box, so the first refresh
        // below searches with it.
        if (keyword != null) {
            search.setText(keyword);
        }
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action queries again; refresh() goes through
                // onRefresh, which sets pn to 1 so the results replace the old list. Other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(SecondHandSearchActivity.this);
                    recyclerView.refresh();
                    return true;
                }
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SecondHandAdapter(secondHands, this);
        adapter.setOnItemClickListener(new SecondHandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SecondHand secondHand) {
                Intent intent = new Intent(SecondHandSearchActivity.this, SecondHandDetailActivity.class);
                // The detail screen is opened with only the item's id.
                intent.putExtra("id", secondHand.getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Setting pn to 1 before getData makes the response handling treat this as a first
                // page: it stops the refresh indicator and clears the list.
                pn = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Uses pn as left after the last full page, so no increment is needed here.
                getData();
            }
        });
        // Starts the first load through onRefresh, after the adapter and listener are in place.
        recyclerView.refresh();
    }

    /**
     * Fetches page pn with the typed keyword (spaces removed, as the home screen sends it), the
     * category and the city. Page 1 replaces the list; later pages append.
     */
    private void getData() {
        Type type = new TypeToken<ResponseBaseResult<ArrayList<SecondHand>>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        // All spaces are removed, so "red bike" is sent as "redbike".
        map.put("title", search.getText().toString().replace(" ", ""));
        map.put("categoryId", categoryId);
        map.put("cityId", cityId);
        map.put("pn", pn + "");
        map.put("ps", ps + "");
        new CommonRequest(this).requestByMap("/used/get", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult result) {
                // pn is checked before success, so the matching indicator stops on failure too.
                if (pn == 1) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                if (success) {
                    ArrayList<SecondHand> list = (ArrayList<SecondHand>) result.getData();
                    // A null data field counts as an empty page, which ends paging and can show
                    // the empty view.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (pn == 1) {
                        secondHands.clear();
                    }
                    // With ps 10, a reply of 10 items moves pn from 1 to 2 and keeps load-more on;
                    // a reply of 3 leaves pn at 1 and turns load-more off.
                    if (list.size() == ps) {
                        pn++;
                        recyclerView.setNoMore(false);
                    } else {
                        recyclerView.setNoMore(true);
                    }
                    secondHands.addAll(list);
                    adapter.notifyDataSetChanged();
                    // The empty hint follows the whole list, not the latest page, so an empty
                    // later page keeps earlier results showing.
                    empty.setVisibility(secondHands.isEmpty() ? View.VISIBLE : View.GONE);
                } else if (!TextUtils.isEmpty(result.getMsg())) {
                    // A failure without a message is silent, and the list keeps its earlier
                    // contents.
                    showToast(result.getMsg());
                }
            }
        }, type);
    }
}
