/*
 * Shows a drop-down panel for picking districts or subway entries from a HouseFilter, and hands
 * the chosen ids back when the user confirms. The constructor turns the filter's districts and
 * subways into two lists of selectable entries, each headed by a house_a9 entry, and marks the
 * entries whose ids appear in the passed id strings. The area and subway tabs copy one of those
 * lists into the list the adapter shows. Item clicks update both the select flags and the matching
 * id lists. Choosing a real entry in one tab clears any ids chosen in the other tab.
 */
package com.torrarel.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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

public class HouseLocationDialog extends PopupWindow {


    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.subway)
    TextView subway;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sure)
    TextView sure;
    private Context mContext;


    /**
     * Shared with the adapter. After initView it holds the same ItemString objects as locations or
     * subways, so select flags changed through it also change in those lists.
     */
    private List<ItemString> items = new ArrayList<>();
    /**
     * Index 0 is the house_a9 entry, so entry i here corresponds to filter.getDistrict().get(i -
     * 1).
     */
    private List<ItemString> locations = new ArrayList<>();
    /**
     * Same layout as locations: entry i corresponds to filter.getSubway().get(i - 1).
     */
    private List<ItemString> subways = new ArrayList<>();
    private HouseItemsAdapter adapter;
    private HouseFilter filter;
    /**
     * True while the area tab is shown; it picks which id list and which filter list a click
     * applies to.
     */
    private Boolean isAera;
    /**
     * Ids of the selected districts in the order they were chosen; the listener is given this list
     * itself.
     */
    private List<String> districtIds = new ArrayList<>();
    private List<String> subwayIds = new ArrayList<>();

    public HouseLocationDialog(Context context, HouseFilter filter, String districtId, String subwayId) {
        super(context);
        this.mContext = context;
        this.filter = filter;
        ItemString loc = new ItemString();
        loc.setItem(mContext.getResources().getString(R.string.house_a9));
        Boolean isSelect = true;
        // Both leading entries start selected and are turned off as soon as any id in their list
        // matches.
        loc.setSelect(isSelect);
        locations.add(loc);
        ItemString sub = new ItemString();
        sub.setItem(mContext.getResources().getString(R.string.house_a9));
        sub.setSelect(isSelect);
        subways.add(sub);
        // Example: districts X with id "3" and Y with id "7", and a districtId holding the token
        // "7", give locations [house_a9 off, X off, Y on] and districtIds ["7"].
        for (HouseFilter.DistrictBean districtBean : filter.getDistrict()) {
            ItemString district = new ItemString();
            district.setItem(districtBean.getName());
            // Matching requires the id to appear as a whole token in the passed id string, so an
            // id that is only part of another passed id does not count as selected.
            if (!TextUtils.isEmpty(districtId) && CommonUtil.containsId(districtId, districtBean.getId())) {
                district.setSelect(isSelect);
                loc.setSelect(false);
                districtIds.add(districtBean.getId());
            }
            locations.add(district);
        }

        for (HouseFilter.SubwayBean subwayBean : filter.getSubway()) {
            ItemString subw = new ItemString();
            subw.setItem(subwayBean.getName());
            if (!TextUtils.isEmpty(subwayId) && CommonUtil.containsId(subwayId, subwayBean.getId())) {
                sub.setSelect(false);
                subw.setSelect(isSelect);
                subwayIds.add(subwayBean.getId());
            }
            subways.add(subw);
        }

        // init runs last because initView copies locations into items, so both lists must already
        // be built.
        init();
    }

    /**
     * Shows the panel below v, shifted sideways by offset pixels, with no vertical shift.
     */
    public void showSpinWindow(View v, int offset) {
        this.showAsDropDown(v, offset, 0);
    }

    public interface OnSureListener {
        /**
         * Receives the district ids and the subway ids, in that order.
         */
        void onSureListener(List<String> locationss, List<String> subways);
    }

    @OnClick({R.id.area, R.id.subway, R.id.sure})
    public void onViewClicked(View view) {
        // Each tab swaps the shown list and the tab colors; the active tab uses colorPrimary.
        switch (view.getId()) {
            case R.id.area:
                isAera = true;
                area.setTextColor(Constants.getColor(mContext, R.color.colorPrimary));
                subway.setTextColor(Constants.getColor(mContext, R.color.black_111));
                // Clearing and refilling keeps the same list instance that the adapter was given.
                items.clear();
                items.addAll(locations);
                adapter.notifyDataSetChanged();
                break;
            case R.id.subway:
                isAera = false;
                area.setTextColor(Constants.getColor(mContext, R.color.black_111));
                subway.setTextColor(Constants.getColor(mContext, R.color.colorPrimary));
                items.clear();
                items.addAll(subways);
                adapter.notifyDataSetChanged();
                break;
            case R.id.sure:
                // Without a listener, confirming does nothing and the panel stays open.
                if (onSureListener != null) {
                    onSureListener.onSureListener(districtIds, subwayIds);
                    dismiss();
                }
                break;
        }
    }


    private void init() {

        View popupView = LayoutInflater.from(mContext).inflate(R.layout.dialog_house_location, null);

        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Binding must come before initView, which reads area, subway and recyclerView.
        ButterKnife.bind(this, popupView);
        this.setContentView(popupView);
        initView(popupView);
        this.setAnimationStyle(R.style.pop_anim_style);
        this.setFocusable(true); // 允许弹出窗口获取焦点
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A transparent background together with outside-touchable lets a touch outside the panel
        // close it.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(true);
    }

    private void initView(View view) {
        area.setTextColor(Constants.getColor(mContext, R.color.colorPrimary));
        subway.setTextColor(Constants.getColor(mContext, R.color.black_111));
        // The area tab is shown first.
        items.addAll(locations);
        isAera = true;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new HouseItemsAdapter(items, mContext);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HouseItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemString item, int position) {
                if (isAera) {
                    // The leading entry is recognised by its text, not its position. Tapping it
                    // clears the district ids and every shown flag, then selects only itself.
                    if (item.getItem().equals(mContext.getResources().getString(R.string.house_a9))) {
                        districtIds.clear();
                        for (ItemString location : items) {
                            location.setSelect(false);
                        }
                        item.setSelect(true);
                    } else {
                        // Any real entry turns the leading entry off. The flag is read before it
                        // is flipped, so an unselected entry adds its id and a selected one
                        // removes it. Example: tapping position 2 uses
                        // filter.getDistrict().get(1).
                        items.get(0).setSelect(false);
                        if (!item.getSelect()) {
                            districtIds.add(filter.getDistrict().get(position - 1).getId());
                        } else {
                            districtIds.remove(filter.getDistrict().get(position - 1).getId());
                        }
                        item.setSelect(!item.getSelect());

                        // districts and subways are mutually exclusive
                        if (subwayIds.size() > 0) {
                            subwayIds.clear();
                            // Every subway entry is unselected here, including the subway list's
                            // leading entry.
                            for (ItemString subway : subways) {
                                subway.setSelect(false);
                            }
                        }
                    }
                } else {
                    // Same as in the area tab, but it clears the subway ids.
                    if (item.getItem().equals(mContext.getResources().getString(R.string.house_a9))) {
                        subwayIds.clear();
                        for (ItemString location : items) {
                            location.setSelect(false);
                        }
                        item.setSelect(true);
                    } else {
                        items.get(0).setSelect(false);
                        if (!item.getSelect()) {
                            subwayIds.add(filter.getSubway().get(position - 1).getId());
                        } else {
                            subwayIds.remove(filter.getSubway().get(position - 1).getId());
                        }
                        item.setSelect(!item.getSelect());

                        // Mirror of the area branch: choosing a subway clears the district ids and
                        // unselects every location entry, including its leading entry.
                        if (districtIds.size() > 0) {
                            districtIds.clear();
                            for (ItemString location : locations) {
                                location.setSelect(false);
                            }
                        }
                    }
                }

                // Redraws all rows, since one click can change several flags at once.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Only delegates to PopupWindow.dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Set through setOnSureListener; it may stay null.
     */
    private OnSureListener onSureListener;

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }
}
