/*
 * Lets the user pick one second-hand category and returns it to the caller. initData sets up the
 * list and its click handler, then getType loads the categories once. The response fills two
 * parallel lists: types with the category objects and items with their names for the string
 * adapter. A tap reads types at the row's position, puts that category in the result intent and
 * closes the screen.
 */
package com.torrarel.activity.second_hand;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.StringRVAdapter;
import com.torrarel.bean.ItemString;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.SecondHandType;
import com.torrarel.network.CommonRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Category picker of the second-hand market. It lists the categories from /used/getCategoryList
 * and hands the tapped one back as the "SecondHandType" extra with RESULT_OK.
 */
public class SecondHandTypeActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Parallel to items: index i in both lists is the same category.
     */
    private List<SecondHandType> types = new ArrayList<>();
    private List<ItemString> items = new ArrayList<>();
    private StringRVAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_second_hand_type;
    }

    @Override
    public void findView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.shc_type_title));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StringRVAdapter(this, items);
        adapter.setOnItemClickListener(new StringRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent data = new Intent();
                // Depends on types and items having the same length and order, which getType keeps
                // by rebuilding both in one pass.
                data.putExtra("SecondHandType", types.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
        getType();
    }

    /**
     * The rows are built from the categories in the same order, so a row's position indexes types.
     */
    private void getType() {
        Type type = new TypeToken<ResponseBaseResult<ArrayList<SecondHandType>>>() {
        }.getType();
        // No parameters are sent; the whole category list arrives in one response.
        new CommonRequest(this).requestByMap("/used/getCategoryList", null, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult result) {
                if (success) {
                    ArrayList<SecondHandType> list = (ArrayList<SecondHandType>) result.getData();
                    // Both lists are cleared even when the data is null, which leaves an empty
                    // picker rather than stale rows.
                    types.clear();
                    items.clear();
                    if (list != null) {
                        types.addAll(list);
                    }
                    for (SecondHandType secondHandType : types) {
                        ItemString itemString = new ItemString();
                        itemString.setItem(secondHandType.getName());
                        items.add(itemString);
                    }
                    adapter.notifyDataSetChanged();
                } else if (!TextUtils.isEmpty(result.getMsg())) {
                    showToast(result.getMsg());
                }
            }
        }, type);
    }
}
