/*
 * Builds a popup card that describes one house and its owner from a HouseBean, filling in the
 * text, images and tags once in the constructor. The owner's name goes into one of two name
 * labels, up to three house images load into fixed slots, and the rent leads the tag row. Tapping
 * the card opens HouseDetailActivity for that house's id.
 */
package com.torrarel.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torrarel.R;
import com.torrarel.activity.house.HouseDetailActivity;
import com.torrarel.bean.HouseBean;
import com.torrarel.bean.UserBean;
import com.torrarel.tag.TagContainerLayout;
import com.torrarel.view.BasePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class HousePopWindow extends BasePopupWindow {

    @BindView(R.id.avator)
    ImageView avator;
    @BindView(R.id.name1)
    TextView name1;
    @BindView(R.id.name2)
    TextView name2;
    @BindView(R.id.la)
    TextView la;
    @BindView(R.id.gh1)
    LinearLayout gh1;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.gh2)
    LinearLayout gh2;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.gg1)
    TextView gg1;
    @BindView(R.id.gg2)
    TextView gg2;
    @BindView(R.id.gg3)
    TextView gg3;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.tag)
    TagContainerLayout tag;
    @BindView(R.id.surface)
    LinearLayout surface;

    public HousePopWindow(Context mContext, HouseBean houseBean) {
        super(mContext);
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_house_item, null);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Binding must precede bindViewAndEvent, which writes into the bound views.
        ButterKnife.bind(this, popupView);
        this.setContentView(popupView);

        bindViewAndEvent(houseBean);
    }

    public interface OnSureListener {
        void onItemClick(int position);
    }

    private void bindViewAndEvent(HouseBean houseBean) {
        UserBean userInfo = houseBean.getUserInfo();
        // Gender "1" shows name1, anything else shows name2; the name text is written to the
        // label that is shown.
        if (userInfo.getGender().equals("1")) {
            name1.setText(userInfo.getName());
            name1.setVisibility(View.VISIBLE);
            name2.setVisibility(View.GONE);
        } else {
            name2.setText(userInfo.getName());
            name1.setVisibility(View.GONE);
            name2.setVisibility(View.VISIBLE);
        }

        // Each language is followed by a space, so ["a", "b"] gives "a b " with a trailing space.
        String language = "";
        for (String s : userInfo.getLanguage()) {
            language += s+" ";
        }
        la.setText(language);
        time.setText(userInfo.getLoginTime());
        address.setText(houseBean.getAddress());

        // gg1 is hidden and never filled here.
        gg1.setVisibility(View.INVISIBLE);
        // The avatar and the house images show the loading image while they load and if loading
        // fails.
        Glide.with(mContext).load(userInfo.getAvatar()).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(avator);
        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(image1);
        imageViews.add(image2);
        imageViews.add(image3);
        // Loads at most three images, one per slot, in order. With 5 images only the first three
        // load; with 2, image3 keeps whatever its layout shows.
        for (int i = 0; i < (houseBean.getImgs().size() > 3 ? 3 : houseBean.getImgs().size()); i++) {
            Glide.with(mContext).load(houseBean.getImgs().get(i)).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(imageViews.get(i));
        }
        surface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HouseDetailActivity.class);
                // The detail screen receives the house id under the key "houseId".
                intent.putExtra("houseId", houseBean.getId());
                mContext.startActivity(intent);
            }
        });

        // Only the first two type tags are written, to gg2 and gg3; the count keeps later tags
        // from overwriting them. Both labels start invisible.
        int count = 0;
        gg2.setVisibility(View.INVISIBLE);
        gg3.setVisibility(View.INVISIBLE);
        for (String typeTag : houseBean.getTypeTags()) {
            if (count == 0) {
                gg2.setText(typeTag);
            } else if (count == 1) {
                gg3.setText(typeTag);
            }
            count++;
        }

        tag.removeAllTags();
        List<String> tags = new ArrayList<>();
        // Parallel to tags: colores.get(i) holds the three colors for tags.get(i).
        List<int[]> colores = new ArrayList<>();
        // The rent is always the first tag and gets its own color set x. Each house tag after it
        // uses y.
        tags.add(houseBean.getRent());
        int[] x = {mContext.getResources().getColor(R.color.gh), mContext.getResources().getColor(R.color.gh), Color.WHITE};
        int[] y = {Color.WHITE, mContext.getResources().getColor(R.color.gh1), mContext.getResources().getColor(R.color.gh1)};

        colores.add(x);
        for (String s : houseBean.getTags()) {
            tags.add(s);
            colores.add(y);
        }
        tag.setTags(tags, colores);
    }
}
