/*
 * Shows a drop-down popup with three tabs (time, type and tag), each listing filter options under
 * a leading "all" entry whose label is the house_a9 string. The constructor builds the three
 * option lists from the HouseFilter and preselects options whose ids appear in the passed id
 * strings. It also fills timeTypeIds, rentTypeIds and tagIds with the matching ids. Tab clicks
 * copy one tab's list into items, which the adapter displays. Item clicks toggle selection and
 * keep the active tab's id list in step. Pressing sure hands all three id lists to the registered
 * listener and then closes the popup.
 */
package com.torrarel.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrarel.R;
import com.torrarel.adapter.HouseItemsAdapter;
import com.torrarel.bean.HouseFilter;
import com.torrarel.bean.ItemString;
import com.torrarel.utils.CommonUtil;
import com.torrarel.sp.Constants;

import java.util.ArrayList;
import java.util.List;

public class HouseTypeDialog extends PopupWindow {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sure)
    TextView sure;
    @BindView(R.id.rent)
    TextView rent;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.tag)
    TextView tag;
    private HouseFilter filter;
    private HouseItemsAdapter adapter;
    private Context mContext;
    /**
     * The adapter's backing list. It is refilled in place on each tab switch rather than replaced,
     * because the adapter holds this same list.
     */
    private List<ItemString> items = new ArrayList<>();
    private List<ItemString> rents = new ArrayList<>();
    private List<ItemString> types = new ArrayList<>();
    private List<ItemString> tags = new ArrayList<>();
    private List<String> timeTypeIds = new ArrayList<>();
    private List<String> rentTypeIds = new ArrayList<>();
    private List<String> tagIds = new ArrayList<>();
    /**
     * Exactly one of these three flags is true at a time. It tells the item click handler which
     * tab's list and id list to edit.
     */
    private Boolean isRent = true;
    private Boolean isType = false;
    private Boolean isTAG = false;

    public HouseTypeDialog(Context context, HouseFilter filter, String timeId, String rentId, String tagIdss) {
        super(context);
        this.filter = filter;
        this.mContext = context;
        // One leading "all" entry object is added to all three tabs, so its selected state is
        // shared across them. Any preselected option in any tab clears it.
        ItemString sttemString = new ItemString();
        sttemString.setItem(context.getResources().getString(R.string.house_a9));
        sttemString.setSelect(true);
        rents.add(sttemString);
        types.add(sttemString);
        tags.add(sttemString);
        // Each tab's options follow the leading entry, so an option at filter index i sits at list
        // position i + 1.
        for (HouseFilter.TimeBean string : filter.getTime()) {
            ItemString itemString = new ItemString();
            itemString.setItem(string.getName());
            // Matching requires the id to appear as a whole token in the passed id string.
            if (!TextUtils.isEmpty(timeId)) {
                if (CommonUtil.containsId(timeId, string.getId())) {
                    itemString.setSelect(true);
                    sttemString.setSelect(false);
                    timeTypeIds.add(string.getId());
                }
            }
            rents.add(itemString);
        }
        for (HouseFilter.TypeBean string : filter.getType()) {
            ItemString itemString = new ItemString();
            itemString.setItem(string.getName());
            if (!TextUtils.isEmpty(rentId)) {
                if (CommonUtil.containsId(rentId, string.getId())) {
                    itemString.setSelect(true);
                    sttemString.setSelect(false);
                    rentTypeIds.add(string.getId());
                }
            }
            types.add(itemString);
        }
        for (HouseFilter.tagBean string : filter.getTag()) {
            ItemString itemString = new ItemString();
            itemString.setItem(string.getName());
            if (!TextUtils.isEmpty(tagIdss)) {
                if (CommonUtil.containsId(tagIdss, string.getId())) {
                    itemString.setSelect(true);
                    sttemString.setSelect(false);
                    tagIds.add(string.getId());
                }
            }
            tags.add(itemString);
        }
        // init must run after the three lists are filled, because initView copies rents into items
        // when it builds the adapter.
        init();
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    private OnSureListener onSureListener;

    /**
     * Shows the popup below anchor, shifted horizontally by y pixels with no vertical offset.
     */
    public void showSpinWindow(View anchor, int y) {
        showAsDropDown(anchor, y, 0);
    }

    /**
     * Tab clicks recolour the headers, putting the active tab in the primary colour and the others
     * in black. They then swap the adapter's rows to that tab's list. The selected states persist,
     * because the ItemString objects themselves are reused.
     */
    @OnClick({R.id.rent, R.id.type, R.id.tag, R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rent:
                isRent = true;
                isType = false;
                isTAG = false;
                rent.setTextColor(Constants.getColor(mContext, R.color.colorPrimary));
                type.setTextColor(Constants.getColor(mContext, R.color.black_111));
                tag.setTextColor(Constants.getColor(mContext, R.color.black_111));
                items.clear();
                items.addAll(rents);
                adapter.notifyDataSetChanged();
                break;
            case R.id.type:
                isRent = false;
                isType = true;
                isTAG = false;
                rent.setTextColor(Constants.getColor(mContext, R.color.black_111));
                type.setTextColor(Constants.getColor(mContext, R.color.colorPrimary));
                tag.setTextColor(Constants.getColor(mContext, R.color.black_111));
                items.clear();
                items.addAll(types);
                adapter.notifyDataSetChanged();
                break;
            case R.id.tag:
                isRent = false;
                isType = false;
                isTAG = true;
                rent.setTextColor(Constants.getColor(mContext, R.color.black_111));
                type.setTextColor(Constants.getColor(mContext, R.color.black_111));
                tag.setTextColor(Constants.getColor(mContext, R.color.colorPrimary));
                items.clear();
                items.addAll(tags);
                adapter.notifyDataSetChanged();
                break;
            // Passes the live id lists, not copies. The popup closes only when a listener is set,
            // so without one, sure does nothing.
            case R.id.sure:
                if (onSureListener != null) {
                    onSureListener.onSureListener(timeTypeIds, rentTypeIds, tagIds);
                    dismiss();
                }
                break;
        }
    }

    /**
     * ButterKnife.bind must come before initView, which uses the bound views. Width fills the
     * parent and height wraps the content.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_house_type, null);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, view);
        this.setContentView(view);
        initView(view);
        this.setAnimationStyle(R.style.pop_anim_style);
        this.setFocusable(true);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A transparent background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(true);
    }

    /**
     * The time tab is the one shown first, matching isRent starting as true.
     */
    private void initView(View view) {
        rent.setTextColor(Constants.getColor(mContext, R.color.colorPrimary));
        type.setTextColor(Constants.getColor(mContext, R.color.black_111));
        tag.setTextColor(Constants.getColor(mContext, R.color.black_111));
        items.addAll(rents);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new HouseItemsAdapter(items, mContext);
        recyclerView.setAdapter(adapter);
        // An entry counts as "all" when its label equals house_a9. Choosing it empties the tab's
        // id list and deselects every row but itself. Any other row clears the leading entry and
        // toggles its own state. Its id is added when it was unselected and removed when it was
        // selected, and position minus one finds it in the filter list. For example, tapping
        // position 2 on the type tab while it is unselected adds filter.getType().get(1).getId()
        // to rentTypeIds and marks the row selected.
        adapter.setOnItemClickListener(new HouseItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemString itemString, int postion) {
                if (isRent) {
                    if (itemString.getItem().equals(mContext.getResources().getString(R.string.house_a9))) {
                        timeTypeIds.clear();
                        for (ItemString sttemString : items) {
                            sttemString.setSelect(false);
                        }
                        itemString.setSelect(true);
                    } else {
                        items.get(0).setSelect(false);
                        if (!itemString.getSelect()) {
                            timeTypeIds.add(filter.getTime().get(postion - 1).getId());
                        } else {
                            timeTypeIds.remove(filter.getTime().get(postion - 1).getId());
                        }
                        itemString.setSelect(!itemString.getSelect());
                    }
                } else if (isType) {
                    if (itemString.getItem().equals(mContext.getResources().getString(R.string.house_a9))) {
                        rentTypeIds.clear();
                        for (ItemString sttemString : items) {
                            sttemString.setSelect(false);
                        }
                        itemString.setSelect(true);
                    } else {
                        items.get(0).setSelect(false);
                        if (!itemString.getSelect()) {
                            rentTypeIds.add(filter.getType().get(postion - 1).getId());
                        } else {
                            rentTypeIds.remove(filter.getType().get(postion - 1).getId());
                        }
                        itemString.setSelect(!itemString.getSelect());
                    }
                } else if (isTAG) {
                    if (itemString.getItem().equals(mContext.getResources().getString(R.string.house_a9))) {
                        tagIds.clear();
                        for (ItemString sttemString : items) {
                            sttemString.setSelect(false);
                        }
                        itemString.setSelect(true);
                    } else {
                        items.get(0).setSelect(false);
                        if (!itemString.getSelect()) {
                            tagIds.add(filter.getTag().get(postion - 1).getId());
                        } else {
                            tagIds.remove(filter.getTag().get(postion - 1).getId());
                        }
                        itemString.setSelect(!itemString.getSelect());
                    }
                }
                // Redraws every row, since the leading entry and possibly all other rows may have
                // changed.
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Receives the selected time, type and tag ids. An empty list means the "all" entry was in
     * effect for that tab.
     */
    public interface OnSureListener {
        void onSureListener(List<String> timeTypeId, List<String> rentId, List<String> tagId);
    }
}
