/*
 * Shows a drop-down list of price ranges from a HouseFilter, plus min and max fields for a custom
 * range, and returns the chosen PriceBean objects when the user confirms. The constructor labels
 * each range and preselects those whose ids are in the passed string. Clicks toggle entries and
 * keep priceBeans in step with the flags. On confirm, an earlier id-less custom range is replaced
 * by one built from the fields, and the list goes to the listener.
 */
package com.torrarel.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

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

import java.util.ArrayList;
import java.util.List;

public class HousePriceDialog extends PopupWindow {


    @BindView(R.id.min)
    EditText min;
    @BindView(R.id.max)
    EditText max;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private Context mContext;


    private List<ItemString> items = new ArrayList<>();
    /**
     * Chosen ranges: beans taken from the filter, plus a custom bean with no id that is added on
     * confirm.
     */
    private List<HouseFilter.PriceBean> priceBeans = new ArrayList<>();
    private HouseItemsAdapter adapter;
    private HouseFilter filter;

    public HousePriceDialog(Context context, HouseFilter filter, String priceId) {
        super(context);
        this.mContext = context;
        this.filter = filter;
        // Leading house_a9 entry, selected until a price id matches.
        ItemString loc = new ItemString();
        loc.setItem(mContext.getResources().getString(R.string.house_a9));
        Boolean isSelect = true;
        loc.setSelect(isSelect);
        items.add(loc);
        for (HouseFilter.PriceBean price : filter.getPrice()) {
            loc = new ItemString();
            // Equal bounds give an open-ended label: min 5000 and max 5000 give "5000+". Otherwise
            // min 1000 and max 2000 give "1000-2000".
            if (price.getMaxPrice() == price.getMinPrice()) {
                loc.setItem(price.getMinPrice() + "+");
            } else {
                loc.setItem(price.getMinPrice() + "-" + price.getMaxPrice());
            }
            // Matching looks for the id as a whole token in the id string, not as part of a longer id.
            if (!TextUtils.isEmpty(priceId) && CommonUtil.containsId(priceId, price.getId())) {
                priceBeans.add(price);
                loc.setSelect(isSelect);
                items.get(0).setSelect(false);
            }
            // Entries keep filter order after the leading one, so items index i matches
            // filter.getPrice().get(i - 1).
            items.add(loc);
        }

        init();
    }

    /**
     * Shows the panel below v, shifted sideways by offset pixels.
     */
    public void showSpinWindow(View v, int offset) {
        this.showAsDropDown(v, offset, 0);
    }

    public interface OnSureListener {
        void onSureListener(List<HouseFilter.PriceBean> priceBeans);
    }

    private OnSureListener onSureListener;

    @OnClick({R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure:
                // Without a listener, confirming does nothing and the panel stays open.
                if (onSureListener != null) {
                    // drop the custom range added by a previous confirm
                    for (HouseFilter.PriceBean priceBean : priceBeans) {
                        if (TextUtils.isEmpty(priceBean.getId())) {
                            // The break right after remove matters: iterating on after a removal
                            // would make the iterator throw ConcurrentModificationException. Only
                            // the first id-less bean is dropped.
                            priceBeans.remove(priceBean);
                            break;
                        }
                    }
                    // A custom range is added only when both fields hold text; Integer.valueOf
                    // throws on values beyond int range.
                    if (!TextUtils.isEmpty(min.getText().toString()) && !TextUtils.isEmpty(max.getText().toString())) {
                        // No id is set on this bean; the empty-id check above is what drops it on
                        // a later confirm.
                        HouseFilter.PriceBean priceBean = new HouseFilter.PriceBean();
                        // Non-numeric text also makes Integer.valueOf throw NumberFormatException.
                        priceBean.setMinPrice(Integer.valueOf(min.getText().toString()));
                        priceBean.setMaxPrice(Integer.valueOf(max.getText().toString()));
                        priceBeans.add(priceBean);
                    }
                    // The listener gets the priceBeans list itself.
                    onSureListener.onSureListener(priceBeans);
                    dismiss();
                }
                break;
        }
    }


    private void init() {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.dialog_house_price, null);

        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Binding precedes initView, which reads recyclerView; the confirm handler reads min and
        // max.
        ButterKnife.bind(this, popupView);
        this.setContentView(popupView);
        initView(popupView);
        this.setAnimationStyle(R.style.pop_anim_style);
        this.setFocusable(true); // 允许弹出窗口获取焦点
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(true);
    }

    private void initView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new HouseItemsAdapter(items, mContext);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new HouseItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ItemString item, int position) {
                // The leading entry is matched by its text. Tapping it clears every chosen range,
                // the custom one included, and leaves only itself selected.
                if (item.getItem().equals(mContext.getResources().getString(R.string.house_a9))) {
                    priceBeans.clear();
                    for (ItemString location : items) {
                        location.setSelect(false);
                    }
                    item.setSelect(true);
                } else {
                    // Other entries toggle. An unselected one adds filter.getPrice().get(position
                    // - 1), and a selected one removes that same bean; for example, position 1
                    // maps to the first price range.
                    items.get(0).setSelect(false);
                    if (!item.getSelect()) {
                        priceBeans.add(filter.getPrice().get(position - 1));
                    } else {
                        priceBeans.remove(filter.getPrice().get(position - 1));
                    }
                    item.setSelect(!item.getSelect());
                }
                // Redraws all rows, since the leading entry's flag may change along with the
                // tapped one.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }
}
