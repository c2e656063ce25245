/*
 * Lets the user pick several items from one of two lists passed in the "data" extra: house tags
 * when flag is 1 (the default), or subway types otherwise. One adapter reads whichever list flag
 * picks and shows a check mark on selected items. Taps flip an item's selection in place. In tag
 * mode, a create button opens CreateLabelActivity, and the returned label is inserted at the top
 * already selected. The right text button returns only the selected items under "data" with
 * RESULT_OK. findView must run before initData, because initData uses the views it looks up.
 */
package com.torrarel.activity.house;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.bean.GetHouseConfigBean;
import com.torrarel.bean.HouseTag;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 选择标签或地铁
 */
public class LabelSubwaySelectActivty extends BaseActivity {
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter baseRecyclerAdapter;
    private TextView create_label;
    /**
     * The list taken from the intent is changed in place by taps and by newly created labels.
     */
    private ArrayList<HouseTag> houseTag;
    /**
     * Comma-separated ids whose matching subway types start out selected.
     */
    private String selectedSubWay;
    /**
     * 1 means tag mode and any other value means subway mode. It is read once in initData and
     * checked by every callback.
     */
    private int flag;
    private ArrayList<GetHouseConfigBean.Type> subways;

    @Override
    public void initData() {
        flag = getIntent().getIntExtra("flag", 1);
        if (flag == 1) {
            houseTag = (ArrayList<HouseTag>) getIntent().getSerializableExtra("data");
            create_label.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.n23));
        } else {
            subways = (ArrayList<GetHouseConfigBean.Type>) getIntent().getSerializableExtra("data");
            create_label.setVisibility(View.GONE);
            selectedSubWay = getIntent().getStringExtra("selectedSubway");
            // For an empty string, every type keeps the selection it arrived with. Otherwise each
            // id is compared with every type: "3,7" marks the types whose getId equals "3" or "7",
            // and ids with no match are ignored.
            if (selectedSubWay.length() > 0) {
                String[] strings = selectedSubWay.split(",");
                for (int i = 0; i < strings.length; i++) {
                    String s = strings[i];
                    for (int j = 0; j < subways.size(); j++) {
                        GetHouseConfigBean.Type type = subways.get(j);
                        if (type.getId().equals(s)) {
                            type.isSelect = true;
                        }
                    }
                }
            }

            setTitle(getString(R.string.n35));
        }
        // The delegate returns the live list on each call, so changing that list and calling
        // notifyDataSetChanged is enough to redraw the rows.
        baseRecyclerAdapter = new BaseRecyclerAdapter(this, new BaseRecyclerAdapter.Delegate() {
            @Override
            public List getData() {
                if (flag == 1) {
                    return houseTag;
                } else {
                    return subways;
                }
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position, Object itemData) {
                holder.itemView.setTag(position);
                if (flag == 1) {
                    HouseTag tag = (HouseTag) itemData;
                    holder.setText(R.id.label, tag.getTag());

                    // Both branches set the check mark's visibility, because recycled rows
                    // otherwise keep the state of the item they showed before.
                    if (tag.getSelect()) {
                        holder.getView(R.id.checkImg).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.checkImg).setVisibility(View.GONE);
                    }
                } else {
                    GetHouseConfigBean.Type type = (GetHouseConfigBean.Type) itemData;
                    holder.setText(R.id.label, type.getName());

                    if (type.isSelect) {
                        holder.getView(R.id.checkImg).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.checkImg).setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public int getView(ViewGroup parent, int viewType) {
                return R.layout.item_text_view;
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(baseRecyclerAdapter);

        Comparator comparator = new Comparator<Integer>() {
            public int compare(Integer o1, Integer o2) {
                if (o1 < o2) {
                    return -1;
                } else {
                    return 1;
                }
            }
        };
        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (flag == 1) {
                    // The selection lives in the list objects themselves, which is what the
                    // confirm step reads back when it builds the result.
                    houseTag.get(position).setSelect(!houseTag.get(position).getSelect());
                } else {
                    subways.get(position).isSelect = !subways.get(position).isSelect;
                }
                // Redraws every row, not just the tapped one.
                baseRecyclerAdapter.notifyDataSetChanged();
            }
        });

        create_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LabelSubwaySelectActivty.this, CreateLabelActivity.class);
                // Request code 1 is the one onActivityResult checks for before adding the new
                // label.
                startActivityForResult(intent, 1);
            }
        });

        // rightText comes from BaseActivity and is reused here as the button that returns the
        // selection.
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getString(R.string.l15));
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (flag == 1) {
                    // Builds a new list of the selected items only, in list order. If nothing is
                    // selected, an empty list is still returned.
                    ArrayList<HouseTag> tags = new ArrayList<>();
                    for (HouseTag tag : houseTag) {
                        if (tag.getSelect()) {
                            tags.add(tag);
                        }
                    }
                    intent.putExtra("data", tags);
                } else {
                    ArrayList<GetHouseConfigBean.Type> types = new ArrayList<>();
                    for (int i = 0; i < subways.size(); i++) {
                        if (subways.get(i).isSelect) {
                            types.add(subways.get(i));
                        }
                    }
                    intent.putExtra("data", types);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled create screen, or one that returns no data, adds nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String label = data.getStringExtra("label");
            // The new tag is preselected and inserted at index 0, so it appears first with its
            // check mark shown.
            HouseTag houseTag = new HouseTag();
            houseTag.setSelect(true);
            houseTag.setTag(label);
            // The field needs the this. prefix because the local variable of the same name shadows
            // it.
            this.houseTag.add(0, houseTag);
            baseRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void findView() {
        // initData sets the title again to match the chosen mode.
        setTitle(getString(R.string.n35));
        recyclerView = findViewById(R.id.recyclerView);
        create_label = findViewById(R.id.create_label);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_subway_select;
    }
}
