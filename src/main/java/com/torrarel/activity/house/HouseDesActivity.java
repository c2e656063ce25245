/*
 * Collects the description part of a house listing: rent and time type, floor, bedroom and
 * bathroom counts, area with its unit, and tags. initData fetches the house config from the
 * server, and init fills the form only after that reply arrives. The form is filled from the
 * listing being edited when one came in the intent, else from a draft saved by SpUtils, else the
 * user is asked for a city through getAllCity. Pickers and tag chips write the user's choices into
 * view text and view tags and into selectTag. next validates the form, and getHouseDes packs it
 * into a HouseDesBean that is either committed through PublishHouseControl or saved as a draft
 * before HouseRentedActivity opens.
 */
package com.torrarel.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.donkingliang.labels.LabelsView;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.CityBean;
import com.torrarel.bean.GetHouseConfigBean;
import com.torrarel.bean.GetHouseInfo;
import com.torrarel.bean.HouseDesBean;
import com.torrarel.bean.HouseGetFacilityBean;
import com.torrarel.bean.HouseTag;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.control.PublishHouseControl;
import com.torrarel.dialog.AddressSelectDialog;
import com.torrarel.dialog.InputPopWindow;
import com.torrarel.network.CommonRequest;
import com.torrarel.utils.CommonUtil;
import com.torrarel.utils.KeyboardUtils;
import com.torrarel.utils.SpUtils;
import com.torrarel.view.AutoLineFeedLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class HouseDesActivity extends BaseActivity {
    @BindView(R.id.tag_auto)
    AutoLineFeedLayout tagAuto;
    private OptionsPickerView typeOptions;
    private OptionsPickerView roomOptions;
    private OptionsPickerView areaOptions;
    private TextView text_type;
    private TextView room_num;
    private EditText edit_floor;
    private EditText room_size;
    @BindView(R.id.area_unit)
    TextView areaUnit;
    /**
     * Static, so every instance of this screen shares it and it outlives the screen. It stays null
     * until the config request succeeds, and the type picker, unit picker and tag screen click
     * handlers return early while it is null.
     */
    public static GetHouseConfigBean houseConfigBean;
    /**
     * Overwritten from the intent on each initData. When it is non-null the screen is in edit
     * mode: the submit button shows, the form is filled from it, and getHouseDes copies its stored
     * listing fields into the bean.
     */
    public static GetHouseInfo getHouseInfo;//是否有数据过来
    /**
     * Chips currently laid out in tagAuto. initTagAuto rebuilds it each time: user-added tags come
     * first, then the whole config tag group.
     */
    private ArrayList<HouseTag> houseTags = new ArrayList<>();
    /**
     * Tags that count as chosen. They feed the labels view, the empty check in next and the bean
     * from getHouseDes. Tags the user typed in have an empty id, which is how initTagAuto tells
     * them apart from config tags.
     */
    private ArrayList<HouseTag> selectTag = new ArrayList<>();
    private LabelsView labelsView;
    private String personalDesc;
    @BindView(R.id.switch_language)
    TextView rightText;
    /**
     * Stays null unless a city is picked in the dialog or the fixed city is recognised from the
     * edited listing or the draft unit. It is passed on to HouseRentedActivity as is.
     */
    private CityBean selectCity;
    /**
     * Reads the extras, then asks the server for the house config with an empty parameter map.
     * Everything that needs the config, including init, runs inside the success callback. On
     * failure nothing is filled and houseConfigBean keeps its earlier value.
     */
    @Override
    public void initData() {
        personalDesc = getIntent().getStringExtra("personalDesc");
        getHouseInfo = (GetHouseInfo) getIntent().getSerializableExtra("GetHouseInfo");
        Type type = new TypeToken<ResponseBaseResult<GetHouseConfigBean>>() {
        }.getType();
        HashMap<String, String> apiParams = new HashMap<>();
        CommonRequest mRequest = new CommonRequest(this);
        mRequest.requestByMap("/house/getHouseConfig", apiParams, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult object) {
                if (isSuccess) {
                    houseConfigBean = (GetHouseConfigBean) object.getData();
                    // Defaults the type tag to the first rent type id and first time type id, as
                    // in "idA,idB". The text stays empty, so next still asks the user to pick;
                    // init overwrites this tag in edit mode or when a draft exists.
                    text_type.setTag(houseConfigBean.getType().get(0).getId()+","+houseConfigBean.getTime().get(0).getId());
                    // The config tags are added here and added again inside initTagAuto, which
                    // clears the list first.
                    houseTags.addAll(houseConfigBean.getHouseTagGroup());
                    init();
                }
            }
        }, type);
        setTitle(getString(R.string.n22));
    }

    /**
     * Chooses one of three sources for the form: the listing being edited, the saved draft, or
     * neither, in which case a city picker is shown. It runs after the config has arrived, since
     * initTagAuto reads houseConfigBean.
     */
    private void init() {
        //是否是编辑
        if (getHouseInfo != null) {
            rightText.setVisibility(View.VISIBLE);
            rightText.setText(getResources().getString(R.string.submit));
            ArrayList<String> strings = new ArrayList<>();
            // Only tags with isSelected equal to 1 are taken. Those with isUserAdd 0 keep their
            // server id; user-added ones get no id, so initTagAuto places them first as custom
            // chips.
            for (GetHouseInfo.Tags tags : getHouseInfo.getTags()) {
                if (tags.getIsSelected() == 1) {
                    HouseTag houseTag = new HouseTag();
                    houseTag.setTag(tags.getName());
                    if (tags.getIsUserAdd() == 0) {
                        houseTag.setId(tags.getId());
                    }
                    selectTag.add(houseTag);
                    // initTagAuto runs once per selected tag. Each run rebuilds houseTags from the
                    // selected user-added tags and the config tag group.
                    initTagAuto();
                    strings.add(tags.getName());
                }
            }
            labelsView.setLabels(strings);
            // Rent type and time type are joined with a single space. getHouseDes later splits the
            // text at spaces to get them back, and the tag keeps the matching ids as
            // "rentId,timeId".
            String type = getHouseInfo.getRentType() + " " + getHouseInfo.getTimeType();
            text_type.setText(type);
            text_type.setTag(getHouseInfo.getRentTypeId()+","+getHouseInfo.getTimeTypeId());
            edit_floor.setText(getHouseInfo.getFloor());
            // Bedroom and bathroom counts are shown with fixed padding between them. The real
            // values live in the tag as "bedroom,bathroom", which is what getHouseDes reads.
            String room = getHouseInfo.getBedroom() + "　　　　　　　　　　  " + getHouseInfo.getBathroom();
            room_num.setText(room);
            room_num.setTag(getHouseInfo.getBedroom() + "," + getHouseInfo.getBathroom());
            room_size.setText(getHouseInfo.getArea());
            // A listing whose city id equals this fixed value gets the ft² unit with an icon, and
            // selectCity is built for it. Any other city shows ㎡ and leaves selectCity null.
            if ("15625714357316195".equals(getHouseInfo.getCityId())) {
                selectCity = new CityBean();
                selectCity.setChName("香港");
                selectCity.setId("15625714357316195");
                areaUnit.setText("ft²");
                CommonUtil.setDrawableRight(this, areaUnit, R.mipmap.phone_icon);
            } else {
                areaUnit.setText("㎡");
            }
        } else {
            // Restores the last draft saved by next. Its unit text decides the unit, because the
            // draft does not keep the city itself.
            HouseDesBean houseDesBean = SpUtils.getHouseDesBean(this);
            if (houseDesBean != null) {
                edit_floor.setText(houseDesBean.getFloor());
                room_size.setText(houseDesBean.getArea());
                String room = houseDesBean.getBedroom() + "　　　　　　　　　　  " + houseDesBean.getBathroom();
                room_num.setText(room);
                room_num.setTag(houseDesBean.getBedroom() + "," + houseDesBean.getBathroom());
                text_type.setText(houseDesBean.getRentType() + " " + houseDesBean.getTimeType());
                text_type.setTag(houseDesBean.getRentTypeId()+","+houseDesBean.getTimeTypeId());
                selectTag.addAll(houseDesBean.getSelectTag());
                initTagAuto();
                ArrayList<String> strings = new ArrayList<>();
                for (HouseTag houseTag : selectTag) {
                    strings.add(houseTag.getTag());
                }
                labelsView.setLabels(strings);
                // The draft stores the unit as text, so "ft²" is taken as the fixed city and
                // recreates the same selectCity.
                if ("ft²".equals(houseDesBean.areaUnit)) {
                    selectCity = new CityBean();
                    selectCity.setChName("香港");
                    selectCity.setId("15625714357316195");
                    areaUnit.setText("ft²");
                    CommonUtil.setDrawableRight(this, areaUnit, R.mipmap.phone_icon);
                } else {
                    areaUnit.setText("㎡");
                }
            } else {
                // With no listing and no draft, the form starts empty and the user must pick a
                // city first.
                getAllCity();
            }
        }

    }
    /**
     * Rebuilds both houseTags and the chip views from selectTag and the config tag group. It is
     * safe to call repeatedly, because both are cleared first. Each chip carries its own select
     * state.
     */
    private void initTagAuto() {
        LayoutInflater inflater = LayoutInflater.from(this);
        tagAuto.removeAllViews();
        houseTags.clear();
        for (HouseTag houseTag : selectTag) {
            if(TextUtils.isEmpty(houseTag.getId())){//自己添加的
                houseTag.setSelect(true);
                // Each custom tag is inserted at index 0, so they appear in reverse order. For
                // example, a selectTag of custom A then custom B gives houseTags B, A, followed by
                // the config tags.
                houseTags.add(0,houseTag);
            }
        }
        // Config tags are matched to selected ones by name, not by id. This loop only ever sets
        // the flag to true, and the config objects are the same ones added to houseTags below.
        for (HouseTag houseTag:houseConfigBean.getHouseTagGroup()){
            for (HouseTag collectionTag:selectTag){
                if(collectionTag.getTag().equals(houseTag.getTag())){
                    houseTag.setSelect(true);
                    break;
                }
            }
        }
        // The config group is appended after the list is cleared, so the rebuilt list holds each
        // chip once.
        houseTags.addAll(houseConfigBean.getHouseTagGroup());
        if (houseTags.size() > 0) {
            for (final HouseTag houseTag : houseTags) {
                final LinearLayout v = (LinearLayout) inflater.inflate(R.layout.item_user_tag, null);
                final TextView tv = v.findViewById(R.id.name);
                // The chip's look is taken from the tag's flag: selected chips get the primary
                // background with white text, and others get the separated background with dark
                // text.
                if (houseTag.getSelect()) {
                    v.setSelected(true);
                    tv.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                    tv.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                    tv.setTextColor(getResources().getColor(R.color.black_111));
                    v.setSelected(false);
                }
                tv.setText(houseTag.getTag());
                // A click flips the view state, the colours and the tag's flag together. selectTag
                // itself is not changed here.
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.isSelected()) {
                            v.setSelected(false);
                            tv.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                            tv.setTextColor(getResources().getColor(R.color.black_111));
                            houseTag.setSelect(false);
                        } else {
                            v.setSelected(true);
                            tv.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                            tv.setTextColor(getResources().getColor(R.color.white));
                            houseTag.setSelect(true);
                        }
                    }
                });
                tagAuto.addView(v);
            }
        }

    }

    /**
     * Fetches every city and shows them in AddressSelectDialog. On failure no dialog appears, and
     * selectCity stays null.
     */
    public void getAllCity() {
        Type type = new TypeToken<ResponseBaseResult<List<CityBean>>>() {
        }.getType();
        HashMap<String, String> apiParams = new HashMap<>();
        CommonRequest mRequest = new CommonRequest(this);
        mRequest.requestByMap("/house/getAllCity", apiParams, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult object) {
                if (isSuccess) {
                    AddressSelectDialog addressSelectDialog = new AddressSelectDialog(HouseDesActivity.this
                            , (List<CityBean>) object.getData());
                    addressSelectDialog.setOnSureListener(new AddressSelectDialog.OnSureListener() {
                        @Override
                        public void onItemClick(CityBean cityBean) {
                            selectCity = cityBean;
                            // The unit depends on the picked city's Chinese name matching the same
                            // literal used for the fixed city in init. Any other city switches the
                            // unit back to ㎡.
                            if (selectCity.getChName().equals("香港")) {
                                areaUnit.setText("ft²");
                                CommonUtil.setDrawableRight(HouseDesActivity.this, areaUnit, R.mipmap.phone_icon);
                            } else {
                                areaUnit.setText("㎡");
                            }
                        }
                    });
                    addressSelectDialog.show();
                }
            }
        }, type);

    }

    @Override
    public void findView() {
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden when the screen starts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        labelsView = findViewById(R.id.labels);
        text_type = findViewById(R.id.text_type);
        room_num = findViewById(R.id.room_num);
        edit_floor = findViewById(R.id.edit_floor);
        room_size = findViewById(R.id.room_size);
        TextView textView = findViewById(R.id.text);
        textView.setText(getString(R.string.n26));
        text_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(HouseDesActivity.this);
                // The two columns come from the config, so the picker cannot open before the
                // config request has succeeded.
                if (houseConfigBean == null) return;
                typeOptions = new OptionsPickerView.Builder(HouseDesActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The two picks are independent indexes into the type list and the time
                        // list. For example, options1 = 1 and options2 = 0 give the text "type1
                        // time0" and the tag "type1Id,time0Id".
                        text_type.setText(houseConfigBean.getType().get(options1).getName() +" "+houseConfigBean.getTime().get(options2).getName());
                        text_type.setTag(houseConfigBean.getType().get(options1).getId()+","+houseConfigBean.getTime().get(options2).getId());
                    }
                })
                        .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                TextView tvTitle = v.findViewById(R.id.tvTitle);
                                tvTitle.setText(HouseDesActivity.this.getString(R.string.n24));
                                TextView sure = v.findViewById(R.id.sure);
                                sure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        typeOptions.returnData();
                                        typeOptions.dismiss();
                                    }
                                });
                            }
                        })
                        .setOutSideCancelable(false)
                        .setTextColorCenter(getResources().getColor(R.color.black_111))
                        .setTextColorOut(getResources().getColor(R.color.black_666))
                        .build();
                ArrayList<String> firstData = new ArrayList<>();
                for (GetHouseConfigBean.Type type : houseConfigBean.getType()) {
                    firstData.add(type.getName());
                }
                ArrayList<String> tpyeData = new ArrayList<>();
                for (GetHouseConfigBean.Type type : houseConfigBean.getTime()) {
                    tpyeData.add(type.getName());
                }
                // Passing both lists to setNPicker gives two unlinked wheels, so any type can be
                // paired with any time.
                typeOptions.setNPicker(firstData,tpyeData , null);
                typeOptions.show();
            }
        });
        room_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(HouseDesActivity.this);
                roomOptions = new OptionsPickerView.Builder(HouseDesActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Indexes are zero-based, so one is added. For example, options1 = 2 and
                        // options2 = 0 show 3 and 1 and store the tag "3,1".
                        String room = options1 + 1 + "　　　　　　　　　　  " + (options2 + 1);
                        room_num.setText(room);
                        room_num.setTag((options1 + 1) + "," + (options2 + 1));
                    }
                })
                        .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                TextView tvTitle = v.findViewById(R.id.tvTitle);
                                tvTitle.setText(getString(R.string.n2601) + "--" + getString(R.string.n27));
                                TextView sure = v.findViewById(R.id.sure);
                                sure.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        roomOptions.returnData();
                                        roomOptions.dismiss();

                                    }
                                });
                            }
                        })
                        .setOutSideCancelable(false)
                        .setTextColorCenter(getResources().getColor(R.color.black_111))
                        .setTextColorOut(getResources().getColor(R.color.black_666))
                        .build();
                // Fixed choices: 1 to 8 bedrooms in the first wheel and 1 to 5 bathrooms in the
                // second.
                ArrayList<String> firstData = new ArrayList<>();
                firstData.add("1");
                firstData.add("2");
                firstData.add("3");
                firstData.add("4");
                firstData.add("5");
                firstData.add("6");
                firstData.add("7");
                firstData.add("8");
                ArrayList<String> tpyeData = new ArrayList<>();
                tpyeData.add("1");
                tpyeData.add("2");
                tpyeData.add("3");
                tpyeData.add("4");
                tpyeData.add("5");
                roomOptions.setNPicker(firstData, tpyeData, null);
                roomOptions.show();
            }
        });
        //面积单位
        areaUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This picker needs the config lists and is ignored until they arrive.
                if (houseConfigBean == null) return;
                areaOptions = new OptionsPickerView.Builder(HouseDesActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                       // Only the unit text changes here; selectCity keeps whatever it held
                       // before.
                       areaUnit.setText(houseConfigBean.getAreaUnit().get(options1).getName());
                    }
                })
                        .setLayoutRes(R.layout.pickerview_custom_options2, new CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                TextView cancel = v.findViewById(R.id.cancel);
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        areaOptions.dismiss();
                                    }
                                });
                                TextView csonfirm = v.findViewById(R.id.confirm);
                                csonfirm.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        areaOptions.returnData();
                                        areaOptions.dismiss();

                                    }
                                });
                            }
                        })
                        .setOutSideCancelable(false)
                        .setTextColorCenter(getResources().getColor(R.color.black_111))
                        .setTextColorOut(getResources().getColor(R.color.black_666))
                        .build();
                ArrayList<String> firstData = new ArrayList<>();
                for (GetHouseConfigBean.Type type : houseConfigBean.getAreaUnit()) {
                    firstData.add(type.getName());
                }
                areaOptions.setNPicker(firstData, null, null);
                areaOptions.show();
            }
        });

        // Opens the tag screen with request code 1, which onActivityResult matches. The full tag
        // group and the current selection go along as extras.
        findViewById(R.id.label_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (houseConfigBean == null) return;
                Intent intent = new Intent(getBaseContext(), CreatehouseTagActivity.class);
                intent.putExtra("data", houseConfigBean.getHouseTagGroup());
                intent.putExtra("selectTag", selectTag);
                startActivityForResult(intent, 1);
            }
        });
        // Seeds the tag so getHouseDes can always split it into two parts. The empty text still
        // makes next reject the form until a room count is picked.
        room_num.setTag("0,0");
        room_num.setText("");
        room_size.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {


            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_house_des;
    }

    /**
     * The next button saves a draft and moves on, while the submit button, which init shows only
     * in edit mode, commits straight away. Both go through next.
     */
    @OnClick({R.id.next_btn, R.id.tag_add, R.id.switch_language})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_btn:
                next(false);
                break;
            case R.id.tag_add:
                // A typed tag is marked selected and added to selectTag, and the chips are
                // rebuilt. The labels view is not updated on this path.
                InputPopWindow inputPopWindow = new InputPopWindow(this, getResources().getString(R.string.n66));
                inputPopWindow.setOnSureListener(new InputPopWindow.OnSureListener() {
                    @Override
                    public void onItemClick(String value) {
                        HouseTag houseTag = new HouseTag();
                        houseTag.setTag(value);
                        houseTag.setSelect(true);
                        // A new custom tag has no id, so it counts as user-added. It goes into
                        // selectTag, and initTagAuto puts it at the front of houseTags.
                        selectTag.add(houseTag);
                        initTagAuto();
                    }
                });
                inputPopWindow.showAtLocation(HouseDesActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.switch_language:
                next(true);
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and shows a toast for the first one that fails, then
     * stops. The order is: at least one tag, the type, the floor, the area, an area that is more
     * than just "㎡", and the room count. is_commit chooses between committing and saving a draft.
     */
    private void next(Boolean is_commit) {
        if (selectTag.size() == 0) {
            Toast.makeText(getBaseContext(), getString(R.string.n29), Toast.LENGTH_SHORT).show();
            return;
        }
        if (text_type.getText().toString().equals("")) {
            Toast.makeText(getBaseContext(), getString(R.string.n200), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(edit_floor.getText().toString())) {
            Toast.makeText(getBaseContext(), getString(R.string.n31), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(room_size.getText().toString())) {
            Toast.makeText(getBaseContext(), getString(R.string.n33), Toast.LENGTH_SHORT).show();
            return;
        }
        // Rejects an area that is only the ㎡ sign with no number, such as "㎡". A value like "80㎡"
        // passes.
        if((room_size.getText().toString().contains("㎡")
               &&room_size.getText().toString().replace("㎡","").toString().equals(""))
        ){
            Toast.makeText(getBaseContext(), getString(R.string.n33), Toast.LENGTH_SHORT).show();
            return;
        }
        if (room_num.getText().toString().equals("")) {
            Toast.makeText(getBaseContext(), getString(R.string.n201), Toast.LENGTH_SHORT).show();
            return;
        }
        if(is_commit){
            // Commits the bean built from the current form. No draft is saved on this path.
            new PublishHouseControl().commit(this,getHouseDes());
        }else {
            Intent intent = new Intent(this, HouseRentedActivity.class);
            intent.putExtra("isUpdate", getIntent().getIntExtra("isUpdate", 0));
            intent.putExtra("selectCity",selectCity);
            // The draft is saved before the next screen starts, so it holds this page's values and
            // can be restored by init on a later visit.
            SpUtils.putHouseDesBean(this, getHouseDes());
            startActivity(intent);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<HouseTag> arrayList = (ArrayList<HouseTag>) data.getSerializableExtra("data");
            // Only a non-empty result replaces the selection; an empty or missing list leaves
            // selectTag as it was.
            if (arrayList != null && arrayList.size() > 0) {
                selectTag.clear();
                selectTag.addAll(arrayList);
                ArrayList<String> strings = new ArrayList<>();
                for (HouseTag houseTag : selectTag) {
                    strings.add(houseTag.getTag());
                }
                // Only the labels are refreshed here; the chips in tagAuto are not rebuilt.
                labelsView.setLabels(strings);
            }
        }
    }

    /**
     * Starts from the saved draft, or a new bean if none exists, so fields set by later screens
     * survive. It then overwrites this page's fields from the views, and in edit mode the stored
     * listing fields as well.
     */
    private HouseDesBean getHouseDes() {
        HouseDesBean houseDesBean = SpUtils.getHouseDesBean(this);
        if (houseDesBean == null) {
            houseDesBean = new HouseDesBean();
        }

        // The bean holds the same list object as selectTag, not a copy.
        houseDesBean.selectTag = selectTag;

        String typeIds = text_type.getTag()+"";
        // The text is split at spaces: for example, "A B" gives rentType "A" and timeType "B". The
        // ids come the same way from the tag "idA,idB".
        houseDesBean.rentType = text_type.getText().toString().split(" ")[0];
        houseDesBean.timeType = text_type.getText().toString().split(" ")[1];
        houseDesBean.rentTypeId = typeIds.split(",")[0];
        houseDesBean.timeTypeId = typeIds.split(",")[1];

        houseDesBean.floor = edit_floor.getText().toString();
        // Reads the counts from the tag, not the padded text. For example, a tag of "3,1" gives
        // bedroom "3" and bathroom "1".
        String room = room_num.getTag()+"";
        houseDesBean.bedroom = room.split(",")[0];;
        houseDesBean.bathroom = room.split(",")[1];
        String area = room_size.getText().toString();
        // When the text contains ㎡, the last character is removed. For example, "80㎡" becomes
        // "80"; text without ㎡ is kept as typed.
        if(area.contains("㎡")) {
            houseDesBean.area = area.substring(0, area.length() - 1);
        }else {
            houseDesBean.area = area;
        }
        houseDesBean.personalDesc = personalDesc!=null?personalDesc:"";
        // The unit is stored as its displayed text, which is what init compares with "ft²" when it
        // restores a draft.
        String aear = areaUnit.getText().toString();
        houseDesBean.areaUnit = aear;

        //如果是从重新编辑过来
        if (getHouseInfo!=null){
            // Edit mode carries the listing's fields from later steps: rent, deposit, location,
            // images, description, devices and video.
            houseDesBean.rent = getHouseInfo.getRent();
            houseDesBean.deposit = getHouseInfo.getDeposit();
            houseDesBean.cityId = getHouseInfo.getCityId();
            houseDesBean.districtId= getHouseInfo.getDistrictId();
            houseDesBean.city= getHouseInfo.getCity();
            houseDesBean.district= getHouseInfo.getDistrict();
            houseDesBean.address = getHouseInfo.getAddress();
            ArrayList<GetHouseInfo.Subways> subways = getHouseInfo.getSubways();
            if (subways != null && subways.size() > 0) {
                StringBuffer stringBuffer = new StringBuffer();
                StringBuffer intBuffer = new StringBuffer();
                HashMap<String, String> subWays = new HashMap<>();
                for (int i = 0; i < subways.size(); i++) {
                    GetHouseInfo.Subways subway = subways.get(i);
                    stringBuffer.append(subway.getName() + ",");
                    intBuffer.append(subway.getId() + ",");
                    // Subway ids are keyed by position, as in subways[0] and subways[1], to form
                    // indexed request parameters.
                    subWays.put("subways[" + i + "]", subway.getId());
                }
                houseDesBean.subways = subWays;
            }
            // 经度
            houseDesBean.longitude = getHouseInfo.getLongitude();
            // 纬度
            houseDesBean.latitude = getHouseInfo.getLatitude();
            // A LinkedHashMap keeps the image keys in their list order, imgs[0] first.
            HashMap<String, String> stringStringHashMap = new LinkedHashMap<>();
            for (int j = 0; j < getHouseInfo.getImgs().size(); j++) {
                stringStringHashMap.put("imgs[" + j + "]", getHouseInfo.getImgs().get(j));
            }
            // 详细描述
            houseDesBean.desc = getHouseInfo.getDesc();
            // 图片
            houseDesBean.imgs = stringStringHashMap;
            // 设施
            StringBuffer stringBuffer = new StringBuffer();
            // A device counts as chosen if its local isSelect flag is set. When that flag is
            // clear, it still counts if the server marked it with isSelected 1.
            for (HouseGetFacilityBean facilityBean : getHouseInfo.getDevices()) {
                if (!facilityBean.isSelect) {
                    if (facilityBean.getIsSelected() == 1) {
                        stringBuffer.append(facilityBean.getId() + ",");
                    }
                } else {
                    stringBuffer.append(facilityBean.getId() + ",");
                }
            }
            // This removes the trailing comma. If no device is chosen the buffer is empty and is
            // left as it is.
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            String deviceSubstr = stringBuffer.toString();
            // An empty string splits into one empty element, so with no devices chosen the map
            // gets devices[0] with an empty value.
            String[] split = deviceSubstr.split(",");
            HashMap<String, String> multiParams = new HashMap<>();

            for (int i = 0; i < split.length; i++) {
                multiParams.put("devices[" + i + "]", split[i]);
            }
            houseDesBean.devices = multiParams;
            //视频
            houseDesBean.video = getHouseInfo.getVideo();
        }
        return houseDesBean;
    }

}
