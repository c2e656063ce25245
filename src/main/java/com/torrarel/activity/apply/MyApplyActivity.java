/*
 * Lists rental applications and lets each row open its house or its contract page. findView builds
 * an adapter over the beans list and wires the row tap. initData then fetches /house/getMyApply
 * and, on success, refills beans and toggles the empty label. The response callback uses adapter
 * and empty, so it relies on findView having run first. bindRow fills each row from its bean and
 * builds the contract link when that row's contract view is tapped.
 */
package com.torrarel.activity.apply;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.activity.qianyue.ContractDesActivity;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.bean.HouseGetMyApplyBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's rental applications (/house/getMyApply): the house, the stay, the status and a link
 * to the contract. A row opens the house.
 */
public class MyApplyActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private TextView empty;
    /**
     * This is the only backing list: getData hands the adapter this same instance, so clearing or
     * adding here and then notifying is what changes the rows. The field is final, so that link
     * never breaks.
     */
    private final ArrayList<HouseGetMyApplyBean> beans = new ArrayList<>();
    private BaseRecyclerAdapter<HouseGetMyApplyBean> adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_my_apply;
    }

    @Override
    public void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        empty = findViewById(R.id.empty);
        // Only the text is set here. Visibility changes only after a successful load, so until
        // then the layout's own setting holds.
        empty.setText(getString(R.string.act_b_no_apply));
        // Every row uses item_my_apply whatever the viewType, and binding is delegated to bindRow.
        adapter = new BaseRecyclerAdapter<>(this, new BaseRecyclerAdapter.Delegate<HouseGetMyApplyBean>() {
            @Override
            public List<HouseGetMyApplyBean> getData() {
                return beans;
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position, final HouseGetMyApplyBean bean) {
                bindRow(holder, bean);
            }

            @Override
            public int getView(ViewGroup parent, int viewType) {
                return R.layout.item_my_apply;
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyApplyActivity.this, HouseDetailActivity.class);
                // position indexes beans directly, which holds because getData returns beans
                // itself.
                intent.putExtra("houseId", beans.get(position).getHouseId());
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.act_b_my_apply));
        // The full generic type is captured and passed to the request so the response's data can
        // be read as a list of beans; the cast in the callback relies on it.
        Type type = new TypeToken<ResponseBaseResult<ArrayList<HouseGetMyApplyBean>>>() {
        }.getType();
        // No request parameters of its own are passed here (null map).
        new CommonRequest(this).requestByMap("/house/getMyApply", null, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult result) {
                // On failure nothing is touched, so the old rows and the label state stay.
                if (success) {
                    // The list is cleared first so a reload replaces the rows instead of appending
                    // to them. Null data leaves the list empty.
                    beans.clear();
                    if (result.getData() != null) {
                        beans.addAll((ArrayList<HouseGetMyApplyBean>) result.getData());
                    }
                    adapter.notifyDataSetChanged();
                    // Example: zero beans shows the empty label, and three beans hides it.
                    empty.setVisibility(beans.size() == 0 ? View.VISIBLE : View.GONE);
                }
            }
        }, type);
    }

    private void bindRow(RecyclerViewHolder holder, final HouseGetMyApplyBean bean) {
        holder.setText(R.id.address, bean.getAddress());
        // A null unit gives no prefix; otherwise the unit is followed by a space. With unit EUR
        // and rent 800 the row shows EUR 800, and with no unit it shows 800.
        String unit = bean.getCurrencyUnit() == null ? "" : bean.getCurrencyUnit() + " ";
        holder.setText(R.id.rent, unit + bean.getRent());
        holder.setText(R.id.time, bean.getOccupyTime() + " - " + bean.getQuitTime());
        holder.setText(R.id.status, statusText(bean.getStatus()));
        // The loading image is shown both while the picture loads and if loading fails.
        Glide.with(this).load(bean.getImg())
                .error(R.mipmap.loading)
                .placeholder(R.mipmap.loading)
                .into((ImageView) holder.getView(R.id.image));
        // This listener is set on every bind, replacing the one from the row's previous bean when
        // the holder is recycled, so the closure always reads the bean on screen.
        holder.getView(R.id.contract).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same contract page the landlord opens for this application, read only.
                String url = HttpConstants.BaseH5URL + "/index/app/contract?"
                        + "userId=" + UserInfoPreUtils.getInstance(MyApplyActivity.this).getUsetId() + "&"
                        + "houseId=" + bean.getHouseId() + "&"
                        + "occupyTime=" + bean.getOccupyTime() + "&"
                        + "quitTime=" + bean.getQuitTime() + "&"
                        + "applyId=" + bean.getApplyId() + "&"
                        + "lang=" + UserInfoPreUtils.getInstance(MyApplyActivity.this).getLanguage();
                Intent intent = new Intent(MyApplyActivity.this, ContractDesActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("isShow", 0);
                intent.putExtra("applyId", bean.getApplyId());
                startActivity(intent);
            }
        });
    }

    /**
     * Codes 1 to 5 each map to their own string. Any other value, such as 0 or 6, yields an empty
     * string and a blank status view.
     */
    private String statusText(int status) {
        switch (status) {
            case 1:
                return getString(R.string.act_b_apply_status_1);
            case 2:
                return getString(R.string.act_b_apply_status_2);
            case 3:
                return getString(R.string.act_b_apply_status_3);
            case 4:
                return getString(R.string.act_b_apply_status_4);
            case 5:
                return getString(R.string.act_b_apply_status_5);
            default:
                return "";
        }
    }
}
