/*
 * Lets the user pick a house's facilities from a grid and submits the choice with the house draft.
 * initData fetches the facility list from /house/getHouseConfig and loads the draft from SpUtils.
 * When opened with isUpdate 1, it pre-marks facilities the house already has, then builds the
 * grid. Taps toggle each row's alpha and both selection flags on the shared list. The next button
 * reads those flags back, writes them into the draft as devices[i] entries and hands the draft to
 * PublishHouseControl.commit.
 */
package com.torrarel.activity.house;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.adapter.SpacesItemDecoration;
import com.torrarel.bean.GetHouseConfigBean;
import com.torrarel.bean.HouseDesBean;
import com.torrarel.bean.HouseGetFacilityBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.control.PublishHouseControl;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.Constants;
import com.torrarel.utils.DensityUtil;
import com.torrarel.utils.SpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设备配置
 */
public class RoomAmenitiesActivity extends BaseActivity {

    private Button next_btn;
    private RecyclerView recyclerView;
    private BaseRecyclerAdapter baseRecyclerAdapter;
    /**
     * Holds the fetched facility list, which the grid, the click handler and the next button all
     * read and change; it stays null until the request succeeds.
     */
    private GetHouseConfigBean houseConfigBean;
    /**
     * Draft read from SpUtils once the facility list arrives; the next button puts the selected
     * ids into its devices map before committing it.
     */
    private  HouseDesBean houseDesBean;
    @Override
    public void initData() {
        // The TypeToken keeps the generic response type so the request can parse data into a
        // GetHouseConfigBean, which makes the cast in the callback valid.
        Type type = new TypeToken<ResponseBaseResult<GetHouseConfigBean>>() {
        }.getType();

        HashMap<String, String> datas = new HashMap<>();

        CommonRequest request = new CommonRequest(RoomAmenitiesActivity.this);
        request.requestByMap("/house/getHouseConfig", datas, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSucc, ResponseBaseResult result) {
                // On failure nothing is built, so the grid stays empty and the next button returns
                // early.
                if(isSucc){
                    houseConfigBean=(GetHouseConfigBean) result.getData();
                    houseDesBean = SpUtils.getHouseDesBean(RoomAmenitiesActivity.this);
                    int isUpdate=getIntent().getIntExtra("isUpdate",0);
                    // Selections are copied from the house loaded by HouseDesActivity only in
                    // update mode. A facility is marked when its id equals a device id whose
                    // isSelected is 1; for example, devices [id 3 selected, id 5 not] mark only
                    // facility 3.
                    if(isUpdate==1){
                        if(HouseDesActivity.getHouseInfo!=null){
                            ArrayList<HouseGetFacilityBean> devices=HouseDesActivity.getHouseInfo.getDevices();
                            for (int i=0;i<devices.size();i++){
                                HouseGetFacilityBean itemDevice=devices.get(i);
                                for (HouseGetFacilityBean item:houseConfigBean.getFacilitys()
                                     ) {
                                    if(item.getId().equals(itemDevice.getId())&&itemDevice.getIsSelected()==1){
                                        item.isSelect=true;
                                    }

                                }
                            }
                        }
                    }
                    setTitle(getString(R.string.n53));
                    // The grid is built here, after the data exists, because its delegate reads
                    // houseConfigBean directly.
                    initList();
                }
            }
        }, type);
    }

    @Override
    public void findView() {
        recyclerView = findViewById(R.id.recyclerView);
        next_btn = findViewById(R.id.next_btn);

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                // Guards against a tap before the facility request has returned.
                if(houseConfigBean==null){
                    return;
                }
                for (HouseGetFacilityBean bean : houseConfigBean.getFacilitys()) {
                    // A facility counts as chosen if either flag is set, the same rule bindView
                    // uses for full opacity.
                    if (bean.isSelect||bean.getIsSelected()==1) {
                        sb.append(bean.getId() + ",");
                    }
                }

                // An empty buffer means nothing was chosen, so a toast is shown and nothing is
                // committed.
                if (TextUtils.isEmpty(sb.toString())) {
                    Toast.makeText(getBaseContext(), getString(R.string.n54), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Drops the trailing comma, then splits back into ids; with facilities 3 and 7
                // chosen, "3,7," becomes "3,7" and the map gets devices[0]=3 and devices[1]=7.
                sb.deleteCharAt(sb.length() - 1);

                String[] str = sb.toString().split(",");
                HashMap<String, String> map = new HashMap<String, String>();
                for (int i = 0; i < str.length; i++) {
                    map.put("devices[" + i + "]", str[i]);
                }

                houseDesBean.devices = map;
                try {
                    // The button is disabled before the commit so repeated taps do not submit the
                    // draft twice.
                    next_btn.setEnabled(false);
                    PublishHouseControl publishHouseControl = new PublishHouseControl();
                    publishHouseControl.commit(RoomAmenitiesActivity.this,houseDesBean);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void initList(){
        //初始化自定义的适配器
        baseRecyclerAdapter = new BaseRecyclerAdapter(RoomAmenitiesActivity.this, new BaseRecyclerAdapter.Delegate() {

            @Override
            public List getData() {
                return  houseConfigBean.getFacilitys();
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position, Object m) {
                // Stores the row position as the item view's tag.
                holder.itemView.setTag(position);
                ImageView image = (ImageView) holder.getView(R.id.image);
                HouseGetFacilityBean houseFacilityBean = (HouseGetFacilityBean) m;
                // Constants.isDark chooses the dark or light icon URL; the loading image is shown
                // while loading and on error.
                if(Constants.isDark){
                    Glide.with(RoomAmenitiesActivity.this).load(houseFacilityBean.getDarkIcon()).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(image);
                }else {
                    Glide.with(RoomAmenitiesActivity.this).load(houseFacilityBean.getIcon()).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(image);
                }

                holder.setText(R.id.item_text, houseFacilityBean.getName());
                // Selection is shown by alpha, 1.0 when chosen and 0.35 otherwise; the click
                // handler later reads this alpha back as the selection state.
                if (houseFacilityBean.isSelect||houseFacilityBean.getIsSelected()==1) {
                    holder.itemView.setAlpha(1.0f);
                } else {
                    holder.itemView.setAlpha(0.35f);
                }
            }

            @Override
            public int getView(ViewGroup parent, int viewType) {
                return R.layout.item_room_amenities;
            }
        });
        // Four facilities per row, with 5 dp converted to pixels as spacing on both axes.
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(baseRecyclerAdapter);
        int space = DensityUtil.dip2px(getBaseContext(), 5);
        recyclerView.addItemDecoration(new SpacesItemDecoration(space,space));
        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The view's current alpha decides the toggle. Exactly 0.35 means unselected, so
                // the row becomes selected with both flags set; any other alpha deselects it and
                // clears both flags.
                if(view.getAlpha()==0.35f){
                    view.setAlpha(1.0f);
                    houseConfigBean.getFacilitys().get(pos).isSelect=true;
                    houseConfigBean.getFacilitys().get(pos).setIsSelected(1);
                }else{
                    view.setAlpha(0.35f);
                    houseConfigBean.getFacilitys().get(pos).isSelect=false;
                    houseConfigBean.getFacilitys().get(pos).setIsSelected(0);
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_room_amenities;
    }
}
