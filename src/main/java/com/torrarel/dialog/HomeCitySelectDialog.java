/*
 * Shows a city picker dialog with three fixed slots at the top and a RecyclerView below. Each slot
 * is tied to one hard-coded id among the open cities. The list holds every other open city, then
 * the not-yet-open cities. The constructor fills both areas from the HomeConfig and marks
 * whichever entry matches the passed id. Tapping a slot or a row reports id, name and spell
 * through OnSureListener and closes the dialog, but only if a listener was set beforehand.
 */
package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.adapter.HomeCityAdapter;
import com.torrarel.bean.HomeConfig;
import com.torrarel.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeCitySelectDialog extends Dialog {

    /**
     * The imageN, checkN, rlN, bgN and tvN views form slot N, which shows the open city with the
     * N-th fixed id; checkN and bgN are made visible only when that city is the current one.
     */
    @BindView(R.id.image1)
    RoundImageView image1;
    @BindView(R.id.check1)
    ImageView check1;
    @BindView(R.id.rl1)
    RelativeLayout rl1;
    @BindView(R.id.bg1)
    TextView bg1;
    @BindView(R.id.image2)
    RoundImageView image2;
    @BindView(R.id.check2)
    ImageView check2;
    @BindView(R.id.rl2)
    RelativeLayout rl2;
    @BindView(R.id.bg2)
    TextView bg2;
    @BindView(R.id.image3)
    RoundImageView image3;
    @BindView(R.id.check3)
    ImageView check3;
    @BindView(R.id.rl3)
    RelativeLayout rl3;
    @BindView(R.id.bg3)
    TextView bg3;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    private Context context;
    private HomeCityAdapter adapter;
    /**
     * Rows for the RecyclerView: open cities outside the slots, then not-open cities; the adapter
     * receives this same list object.
     */
    private List<HomeConfig.CityBean> list = new ArrayList<>();
    /**
     * Kept so onClick can search the open cities again for the tapped slot's id.
     */
    private HomeConfig homeConfig;
    /**
     * Same as setCancelable, but returns the dialog so the call can be chained.
     */
    public HomeCitySelectDialog setCancelAble(boolean cancel){
        super.setCancelable(cancel);
        return this;
    }

    /**
     * Width becomes the full display width, and a stored height above 0.9 of the display width is
     * capped: on a 1080-pixel-wide display, 1200 becomes 972. A negative layout constant such as
     * WRAP_CONTENT is left as is.
     */
    @Override
    public void show(){
        Window windown = this.getWindow();
        Display d = windown.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = windown.getAttributes(); //获取对话框当前的参数值
        windown.setGravity(Gravity.CENTER);
        p.width = (int) (d.getWidth()*1); //宽度设置为屏幕宽
        if(p.height > d.getWidth()*0.9){
            p.height = (int)(d.getWidth()*0.9); //高度不超过屏幕宽的0.9
        }
        windown.setAttributes(p);

        super.show();
    }

    /**
     * Needs a non-null HomeConfig with non-null open and not-open lists, non-null city ids, and a
     * non-null id. An id that matches nothing leaves every slot and row unmarked.
     */
    public  HomeCitySelectDialog(@NonNull Context context, HomeConfig homeConfig,String id) {
        super(context, R.style.cp_dialogNoTitle);
        super.setContentView(R.layout.dialog_home_city);
        ButterKnife.bind(this);
        this.context = context;
        this.homeConfig = homeConfig;
        for (HomeConfig.CityBean value : homeConfig.getOpenCity()) {
            // Clears any flag left true on these shared city objects, so only the matching list
            // row ends up selected.
            value.setSelect(false);
            // A city with a fixed id fills its slot instead of becoming a row; if two open cities
            // share that id, the later one overwrites the slot.
            if (value.getId().equals("15102232786514309")) {
                Glide.with(context).load(value.getImg()).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(image1);
                tv1.setText(value.getName());
                if (id.equals(value.getId()) ){
                    check1.setVisibility(View.VISIBLE);
                    bg1.setVisibility(View.VISIBLE);
                    tv1.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
            } else if (value.getId().equals("15102233103895305")) {
                Glide.with(context).load(value.getImg()).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(image2);
                tv2.setText(value.getName());
                if (id.equals(value.getId())){
                    check2.setVisibility(View.VISIBLE);
                    bg2.setVisibility(View.VISIBLE);
                    tv2.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
            }else if (value.getId().equals("15625714357316195")) {
                Glide.with(context).load(value.getImg()).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(image3);
                tv3.setText(value.getName());
                if (id.equals(value.getId()) ){
                    check3.setVisibility(View.VISIBLE);
                    bg3.setVisibility(View.VISIBLE);
                    tv3.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                }
            } else {
                //只能单选
                if (id.equals(value.getId())){
                    value.setSelect(true);
                }
                list.add(value);
            }
        }
        for (HomeConfig.NotCityBean notOpenCity : homeConfig.getNotOpenCity()) {
            // Not-open rows are new beans with only id and name set, the name followed by the
            // the_open text in brackets.
            HomeConfig.CityBean cityBean = new HomeConfig.CityBean();
            cityBean.setId(notOpenCity.getId());
            cityBean.setName(notOpenCity.getName()+"("+context.getResources().getString(R.string.the_open)+")");
            list.add(cityBean);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HomeCityAdapter(context, list);
        // Whatever bean the adapter reports is passed on; the dialog closes only after a listener
        // has received it.
        adapter.setOnItemClickListener(new HomeCityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HomeConfig.CityBean bean) {
                if(onSureListener!=null){
                    onSureListener.onItemClick(bean.getId(),bean.getName(),bean.getSpell());
                    dismiss();
                }

            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * Each slot tap walks the open cities, clearing their flags, until it finds the slot's fixed
     * id, then reports that city and closes. With no listener set, the walk clears every flag and
     * the dialog stays open.
     */
    @OnClick({R.id.rl1, R.id.rl2, R.id.rl3})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl1:
                for (HomeConfig.CityBean value : homeConfig.getOpenCity()) {
                    value.setSelect(false);
                    if (value.getId().equals("15102232786514309")) {
                        if(onSureListener!=null){
                            onSureListener.onItemClick(value.getId(),value.getName(),value.getSpell());
                            dismiss();
                            break;
                        }
                    }
                }

                break;
            case R.id.rl2:
                for (HomeConfig.CityBean value : homeConfig.getOpenCity()) {
                    value.setSelect(false);
                    if (value.getId().equals("15102233103895305")) {
                        if(onSureListener!=null){
                            onSureListener.onItemClick(value.getId(),value.getName(),value.getSpell());
                            dismiss();
                            return;
                        }
                    }
                }

                break;
            case R.id.rl3:
                for (HomeConfig.CityBean value : homeConfig.getOpenCity()) {
                    value.setSelect(false);
                    if (value.getId().equals("15625714357316195")) {
                        if(onSureListener!=null){
                            onSureListener.onItemClick(value.getId(),value.getName(),value.getSpell());
                            dismiss();
                            return;
                        }
                    }
                }

                break;
        }

    }
    /**
     * Null until setOnSureListener is called; while it is null, no tap closes the dialog.
     */
    private OnSureListener onSureListener;
    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }
    public interface OnSureListener {
         void onItemClick(String id,String name,String spell);
    }
}
