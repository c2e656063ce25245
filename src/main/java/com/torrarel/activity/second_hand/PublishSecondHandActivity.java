/*
 * Lets the user compose a second-hand listing (photos, title, description, original and current
 * price, city and district, category) and publish it, either as a new listing or as an edit of one
 * passed in the intent. Photos live in arrs, shown in a four-column grid whose last entry is an
 * empty add slot; picked images are compressed on a background thread and inserted before that
 * slot, and drag reordering keeps the slot last. Publishing runs check, then updateAllImg uploads
 * any local-only photos, then publish sends the form to /used/create or /used/update. City and
 * category come back through onActivityResult into secondHand, which is also the draft that
 * saveEdite stores when a new listing is left.
 */
package com.torrarel.activity.second_hand;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.SelectPhotoAdapter;
import com.torrarel.bean.CityBean2;
import com.torrarel.bean.DistrictBean2;
import com.torrarel.bean.ImageBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.SecondHandDetail;
import com.torrarel.bean.SecondHandType;
import com.torrarel.bean.WatermarkImagesBean;
import com.torrarel.dialog.ImageUploadDialog;
import com.torrarel.dialog.PDialog;
import com.torrarel.dialog.SeeDeleteWindow;
import com.torrarel.dialog.UserInfoDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.permission.PermissionHelper;
import com.torrarel.permission.PermissionInterface;
import com.torrarel.sp.Constants;
import com.torrarel.utils.FileUtils;
import com.torrarel.utils.GlideEngine;
import com.torrarel.utils.ImageUpload;
import com.torrarel.utils.ImageUtils;
import com.torrarel.utils.KeyboardUtils;
import com.torrarel.utils.SpUtils;
import com.torrarel.view.GridItemDecoration;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

/**
 * Implements PermissionInterface so PermissionHelper can request storage and camera permissions
 * and call back into requestPermissionsSuccess or requestPermissionsFail.
 */
public class PublishSecondHandActivity extends BaseActivity implements PermissionInterface {
    @BindView(R.id.select_pic_rv)
    RecyclerView selectPicRv;
    @BindView(R.id.secondhand_title)
    EditText secondhandTitle;
    @BindView(R.id.describle)
    EditText describle;
    @BindView(R.id.before_price)
    EditText beforePrice;
    @BindView(R.id.price)
    EditText price;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    private SelectPhotoAdapter adapter;
    private ImageUpload imageUpload;
    private PDialog dialog;
    private ProgressDialog mpDialog;
    /**
     * Output paths of the latest compression batch; both compression paths clear it at the start
     * of their background run and read it on the UI thread afterwards to create beans.
     */
    private ArrayList<String> compressFiles = new ArrayList<>();

    /**
     * Photo entries in display order: a bean with url is already on the server, a bean with only
     * path is a local compressed file, and the final bean with neither is the add slot that check,
     * the insert index and the drag callback all rely on.
     */
    ArrayList<ImageBean> arrs = new ArrayList<>();

    private PermissionHelper mPermissionHelper;
    /**
     * True only when a SecondHandDetail came in the intent; then back skips the draft prompt and
     * just finishes.
     */
    private Boolean isUpdate = false;
    /**
     * Supplies the initial field values and holds the picked city and category ids, which check
     * and publish read from here rather than from the TextViews.
     */
    private SecondHandDetail secondHand;

    @Override
    public int getContentView() {
        return R.layout.activity_second_hand_publish;
    }

    @Override
    public void initData() {
        // Spinner shown while selected photos are compressed.
        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setCancelable(true);

        mPermissionHelper = new PermissionHelper(this, this);

        setTitle(getResources().getString(R.string.second_hand_publish_title));
        // An intent extra means editing an existing listing; otherwise a saved draft is restored,
        // or an empty detail is used so later getters are called on a non-null object.
        secondHand = (SecondHandDetail) getIntent().getSerializableExtra("SecondHandDetail");
        if (secondHand == null) {
            secondHand = SpUtils.getSecondDesBean(this);
            if (secondHand == null) {
                secondHand = new SecondHandDetail();
            }
        }else{
            isUpdate = true;
        }
        // Fills the views and arrs from secondHand, so it needs the views bound and adapter
        // already created by findView.
        initSecondHandDate();
    }

    @Override
    public void findView() {
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        selectPicRv.setLayoutManager(manager);
        GridItemDecoration decoration = new GridItemDecoration
                .Builder(this)
                .setHorizontalSpan(R.dimen.bv_divider3)
                .setVerticalSpan(R.dimen.bv_divider3)
                .setColor(Color.parseColor("#00000000"))
                .build();
        selectPicRv.addItemDecoration(decoration);
        // The adapter is given arrs itself, so every add, remove or swap on arrs must be followed
        // by a notify call for the grid to match.
        adapter = new SelectPhotoAdapter(arrs, this);
        adapter.setOnItemClickListener(new SelectPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ImageBean bean, int position) {
                SeeDeleteWindow window = new SeeDeleteWindow(PublishSecondHandActivity.this, getString(R.string.lf_a19));
                window.setOnSureListener(new SeeDeleteWindow.OnSureListener() {
                    @Override
                    public void onDeleteClick() {
                        // Removes by the position reported when the item was clicked, then redraws
                        // the whole grid.
                        arrs.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onItemClick() {
                        List<ImageInfo> imageInfoList = new ArrayList<>();
                        ImageInfo info = new ImageInfo();
                        // The preview shows the uploaded url when there is one, else the local
                        // compressed file.
                        info.setOriginUrl(TextUtils.isEmpty(arrs.get(position).url) ? arrs.get(position).path : arrs.get(position).url);
                        info.setThumbnailUrl(TextUtils.isEmpty(arrs.get(position).url) ? arrs.get(position).path : arrs.get(position).url);
                        imageInfoList.add(info);
                        ImagePreview.getInstance().setIndex(0).setContext(PublishSecondHandActivity.this)
                                .setImageInfoList(imageInfoList)
                                .setShowDownButton(false)
                                .setShowCloseButton(true)
                                .setEnableDragClose(true)
                                .setEnableClickClose(false)
                                .start();
                    }
                });
                window.showAtLocation(PublishSecondHandActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onSelectClick() {
                // arrs counts the add slot, so with 12 photos the size is 13 and the picker is
                // refused; at 11 photos it still opens.
                if (arrs.size() > 12) {
                    showToast("最多上传12张图片");
                } else {
                    // The album opens from requestPermissionsSuccess once the helper reports the
                    // permissions granted.
                    mPermissionHelper.requestPermissions();
                }
            }
        });
        selectPicRv.setAdapter(adapter);
        // The title-bar back button follows the same rule as the hardware back key in onKeyDown.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isUpdate){
                    saveEdite();
                }else{
                    finish();
                }
            }
        });
        // Long-press drag on grid items reorders arrs through ItemDragCallback.
        ItemDragCallback callback = new ItemDragCallback();
        //将callback传入
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        //将helper与RecyclerView绑定
        helper.attachToRecyclerView(selectPicRv);
    }

    /**
     * Each field is filled only when the stored value is non-empty or positive, so the view's
     * default stays for missing values; arrs gets the stored urls followed by one empty add slot,
     * e.g. two urls give three beans.
     */
    private void initSecondHandDate() {
        if(!TextUtils.isEmpty(secondHand.getTitle())){
            secondhandTitle.setText(secondHand.getTitle());
        }
        if(!TextUtils.isEmpty(secondHand.getContent())){
            describle.setText(secondHand.getContent());
        }
        if(secondHand.getOriginalPrice() >0){
            // formatTosepara output has its commas stripped so the EditText holds the price
            // without separators.
            beforePrice.setText(Constants.formatTosepara(secondHand.getOriginalPrice()).replace(",", ""));
        }
        if(secondHand.getPresentPrice() >0){
            price.setText(Constants.formatTosepara(secondHand.getPresentPrice()).replace(",", ""));
        }
        if(!TextUtils.isEmpty(secondHand.getCategory())){
            type.setText(secondHand.getCategory());
        }
        if(!TextUtils.isEmpty(secondHand.getCity())){
            // The district is appended even when empty, which leaves a trailing space.
            address.setText(secondHand.getCity() +" " + secondHand.getDistrict());
        }
        if(secondHand.getImgs() == null){
            ImageBean bean = new ImageBean();
            arrs.add(bean);
        }else{
            for (String url :secondHand.getImgs()){
                ImageBean bean = new ImageBean();
                bean.url = url;
                arrs.add(bean);
            }
            ImageBean bean = new ImageBean();
            arrs.add(bean);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Address and category pickers report back through onActivityResult under request codes 104
     * and 102.
     */
    @OnClick({R.id.publish, R.id.ll_address, R.id.ll_type})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.publish:
                // Nothing is uploaded or sent unless every check passes.
                if(check()){
                    updateAllImg();
                }
                break;
            case R.id.ll_address:
                intent.setClass(this, SecondHandCityActivity.class);
                startActivityForResult(intent, 104);
                break;
            case R.id.ll_type:
                intent.setClass(this, SecondHandTypeActivity.class);
                startActivityForResult(intent, 102);
                break;
        }
    }

    /**
     * Counts beans with a local path but no url, i.e. photos not yet uploaded; e.g. two server
     * urls, three local picks and the add slot give 3. With any, ImageUpload works on arrs while
     * ImageUploadDialog shows progress, and publish gets the resulting list on success; on failure
     * the dialog closes and nothing is sent. With none, publish gets arrs directly.
     */
    private void updateAllImg() {
        int index = 0;
        for (ImageBean bean : arrs) {
            if (!TextUtils.isEmpty(bean.path) && TextUtils.isEmpty(bean.url)) {
                index++;
            }
        }
        if (index > 0) {
            ImageUploadDialog dialog = new ImageUploadDialog(this, index);
            dialog.show();
            imageUpload = new ImageUpload(this, arrs);
            imageUpload.setListener(new ImageUpload.UpdateListener() {
                @Override
                public void onListener(ArrayList<ImageBean> data) {
                    dialog.dismiss();
                    publish(data);
                }

                @Override
                public void onProgressListener(int progress) {
                    dialog.setProgress(progress);
                }

                @Override
                public void failure() {
                    dialog.dismiss();
                }
            });
        } else {
            publish(arrs);
        }
    }

    /**
     * Validates in screen order and stops at the first failure with a long toast; arrs.size() <= 1
     * means only the add slot is present. City and category are checked through their ids on
     * secondHand, so text in the TextViews alone does not pass.
     */
    private Boolean check() {
        if(arrs.size()<=1){
            Toast.makeText(PublishSecondHandActivity.this, getResources().getString(R.string.second_hand_photo_hint), Toast.LENGTH_LONG).show();
            return false;
        }
        if(TextUtils.isEmpty(secondhandTitle.getText().toString())){
            Toast.makeText(PublishSecondHandActivity.this, getResources().getString(R.string.second_hand_title_hint), Toast.LENGTH_LONG).show();
            return false;
        }
        if(TextUtils.isEmpty(describle.getText().toString())){
            Toast.makeText(PublishSecondHandActivity.this, getResources().getString(R.string.second_hand_describe_hint), Toast.LENGTH_LONG).show();
            return false;
        }
        if(TextUtils.isEmpty(beforePrice.getText().toString())){
            Toast.makeText(PublishSecondHandActivity.this, getResources().getString(R.string.second_hand_beforeprice_hint), Toast.LENGTH_LONG).show();
            return false;
        }
        if(TextUtils.isEmpty(price.getText().toString())){
            Toast.makeText(PublishSecondHandActivity.this, getResources().getString(R.string.second_hand_price_hint), Toast.LENGTH_LONG).show();
            return false;
        }
        if(TextUtils.isEmpty(secondHand.getCityId())){
            Toast.makeText(PublishSecondHandActivity.this, getResources().getString(R.string.second_hand_address_hint), Toast.LENGTH_LONG).show();
            return false;
        }
        if(TextUtils.isEmpty(secondHand.getCategoryId())){
            Toast.makeText(PublishSecondHandActivity.this, getResources().getString(R.string.second_hand_type_hint), Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    private void publish(List<ImageBean> imgs) {
        // One PDialog is created on first use and reused for later publishes.
        if (dialog == null) {
            dialog = new PDialog(PublishSecondHandActivity.this);
        }
        dialog.setText(getResources().getString(R.string.publishing));
        dialog.show();
        // Both requests parse the response data as WatermarkImagesBean; only the create path reads
        // it.
        Type type = new TypeToken<ResponseBaseResult<WatermarkImagesBean>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        String coverUrl = "";
        // Drops every bean without a url, including the add slot, removing them from the list
        // passed in, which is arrs itself when updateAllImg had nothing to upload. A bean flagged
        // select supplies the cover; if several are flagged the last one wins.
        Iterator<ImageBean> iterator = imgs.iterator();
        while (iterator.hasNext()) {
            ImageBean bean = iterator.next();
            if(TextUtils.isEmpty(bean.url)){
                iterator.remove();
            }
            if(bean.select){
                coverUrl = bean.url;
            }
        }
        // Builds a JSON-style string array, e.g. urls a and b give ["a","b"]; i tracks the index
        // so no comma follows the last element.
        StringBuffer images = new StringBuffer();
        images.append("[");
        int i =-1;
        for (ImageBean bean:imgs){
            i++;
            images.append("\"" + bean.url + "\"");
            if(i!=imgs.size() - 1){
                images.append(",");
            }
        }
        images.append("]");
        // Without a selected cover, the first remaining url becomes the cover.
        if (TextUtils.isEmpty(coverUrl)) {
            map.put("cover", imgs.get(0).url);
        }else{
            map.put("cover", coverUrl);
        }
        map.put("title",secondhandTitle.getText().toString());
        map.put("content",describle.getText().toString());
        // Prices are sent as the raw text the user typed.
        map.put("originalPrice",beforePrice.getText().toString());
        map.put("presentPrice",price.getText().toString());
        map.put("cityId",secondHand.getCityId());
        map.put("districtId",secondHand.getDistrictId());

        map.put("categoryId",secondHand.getCategoryId());
        // isDraft is sent as 0 on both endpoints; drafts are kept only locally through SpUtils.
        map.put("isDraft","0");
        map.put("platform","android");
        map.put("imgs", images.toString());
        // An empty id means a new listing; a detail with an id goes to /used/update with that id
        // added to the map.
        if(TextUtils.isEmpty(secondHand.getId())){
            new CommonRequest(PublishSecondHandActivity.this).requestByMap("/used/create", map, new CommonRequest.RequestCallListener() {
                @Override
                public void response(boolean isSuccess, ResponseBaseResult response) {
                    dialog.dismiss();
                    if (isSuccess) {
                        // On success the returned watermark images go to Constants.saveImg and the
                        // local draft is cleared; after 2000 ms MySecondhandActivity opens with
                        // index 2 and this screen finishes.
                        Constants.saveImg(((WatermarkImagesBean) response.getData()).getWatermarkImages());
                        Toast.makeText(PublishSecondHandActivity.this, getResources().getString(R.string.published), Toast.LENGTH_LONG).show();
                        SpUtils.clearSecondDate(PublishSecondHandActivity.this);
                        new android.os.Handler().postDelayed(
                                new TimerTask() {
                                    public void run() {
                                        Intent success = new Intent(PublishSecondHandActivity.this,MySecondhandActivity.class);
                                        success.putExtra("index",2);
                                        startActivity(success);
                                        finish();
                                    }
                                }, 2000);

                    } else {
                        showToast(response.getMsg());

                    }
                }
            }, type);
        }else{
            map.put("id",secondHand.getId());
            new CommonRequest(PublishSecondHandActivity.this).requestByMap("/used/update", map, new CommonRequest.RequestCallListener() {
                @Override
                public void response(boolean isSuccess, ResponseBaseResult response) {
                    dialog.dismiss();
                    if (isSuccess) {
                        Toast.makeText(PublishSecondHandActivity.this, getResources().getString(R.string.published), Toast.LENGTH_LONG).show();
                        // An edit only shows the published toast and finishes after 2000 ms; the
                        // stored draft is left untouched.
                        new android.os.Handler().postDelayed(
                                new TimerTask() {
                                    public void run() {
                                        finish();
                                    }
                                }, 2000);

                    } else {
                        // Any exception thrown while showing the failure toast is swallowed.
                        try {
                            Toast.makeText(PublishSecondHandActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                }
            }, type);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled: 10607 delivers a list of image paths under "data",
        // 102 a SecondHandType and 104 a city and district pair.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10607) {
                final ArrayList<String> paths = data.getStringArrayListExtra("data");
                mpDialog.setTitle(getString(R.string.a78));
                mpDialog.show();
                // Compression runs off the UI thread; the beans are added afterwards on the UI
                // thread because the adapter and arrs belong to it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        compressFiles.clear();
                        for (int i = 0; i < paths.size(); i++) {
                            File originalFile = new File(paths.get(i));
                            // The output keeps the original file name inside the compress
                            // directory, so two picks with the same name map to the same output
                            // path.
                            String compressFilePath = FileUtils.getCompressFilePath(PublishSecondHandActivity.this) + "/" + originalFile.getName();
                            compressFiles.add(compressFilePath);
                            ImageUtils.compressBmp(PublishSecondHandActivity.this, originalFile, compressFilePath, 2048);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mpDialog.dismiss();
                                for (int i = 0; i < compressFiles.size(); i++) {
                                    ImageBean bean = new ImageBean();
                                    bean.path = compressFiles.get(i);
                                    // Inserting at size()-1 keeps the add slot last; e.g. with 3
                                    // entries new beans land at index 2, 3 and so on in pick
                                    // order.
                                    arrs.add(arrs.size()-1, bean);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        });

                    }
                }).start();
            } else if (requestCode == 102) {
                SecondHandType type = (SecondHandType) data.getSerializableExtra("SecondHandType");
                this.type.setText(type.getName());
                // Both the id and the name are stored; check and publish use the id, saveEdite and
                // initSecondHandDate the name.
                secondHand.setCategoryId(type.getId());
                secondHand.setCategory(type.getName());
            } else if (requestCode == 104) {
                CityBean2 city = (CityBean2) data.getSerializableExtra("CityBean2");
                DistrictBean2 district = (DistrictBean2) data.getSerializableExtra("DistrictBean2");
                address.setText(city.getName()+"  "+district.getName());

                // City and district ids both go to publish, but check only requires the city id.
                secondHand.setCityId(city.getId());
                secondHand.setDistrictId(district.getId());
                secondHand.setCity(city.getName());
                secondHand.setDistrict(district.getName());
            }
        }
    }

    @Override
    public int getPermissionsRequestCode() {
        // Request code PermissionHelper uses to recognise its own result in
        // onRequestPermissionsResult.
        return 999;
    }

    @Override
    public String[] getPermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
    }

    @Override
    public void requestPermissionsSuccess() {
        // The album limit is 14 minus the current entry count, add slot included; e.g. 5 photos
        // plus the slot leave 8 more.
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("velrolor.dream.FileProvider")
                .setCount(14 - arrs.size())
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(final ArrayList<Photo> photos, boolean isOriginal) {
                        mpDialog.setTitle(getString(R.string.a78));
                        // Made non-cancelable here so the spinner stays up until the UI-thread
                        // step dismisses it; this also carries over to the 10607 path, which does
                        // not reset it.
                        mpDialog.setCancelable(false);
                        mpDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Same compression and insert-before-slot steps as the 10607
                                // branch of onActivityResult, fed from the album's Photo paths.
                                compressFiles.clear();
                                for (int i = 0; i < photos.size(); i++) {
                                    File originalFile = new File(photos.get(i).path);
                                    String compressFilePath = FileUtils.getCompressFilePath(PublishSecondHandActivity.this) + "/" + originalFile.getName();
                                    compressFiles.add(compressFilePath);
                                    ImageUtils.compressBmp(PublishSecondHandActivity.this, originalFile, compressFilePath, 2048);
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mpDialog.dismiss();
                                        for (int i = 0; i < compressFiles.size(); i++) {
                                            ImageBean bean = new ImageBean();
                                            bean.path = compressFiles.get(i);
                                            arrs.add(arrs.size()-1, bean);
                                        }
                                        adapter.notifyDataSetChanged();
                                    }
                                });


                            }
                        }).start();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    public void requestPermissionsFail() {
        Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results the helper does not claim reach the superclass.
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            //权限请求结果，并已经处理了该回调
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Checks whether anything was entered (an uploaded url, any text field, a city or category
     * id); with nothing, the screen just finishes. Otherwise UserInfoDialog asks whether to keep a
     * draft: confirming writes the current values into secondHand and stores it with
     * SpUtils.putSecondBean, declining clears any stored draft, and both then finish.
     */
    private void saveEdite() {
        Boolean isDate = false;
        for (ImageBean bean : arrs) {
            // Only uploaded urls count, so photos held only as local paths neither trigger the
            // prompt nor get saved into the draft.
            if(!TextUtils.isEmpty(bean.url)){
                isDate = true;
            }
        }
        if(!TextUtils.isEmpty(secondhandTitle.getText().toString())){
            isDate = true;
        }
        if(!TextUtils.isEmpty(describle.getText().toString())){
            isDate = true;
        }
        if(!TextUtils.isEmpty(beforePrice.getText().toString())){
            isDate = true;
        }
        if(!TextUtils.isEmpty(price.getText().toString())){
            isDate = true;
        }
        if(!TextUtils.isEmpty(secondHand.getCityId())){
            isDate = true;
        }
        if(!TextUtils.isEmpty(secondHand.getCategoryId())){
            isDate = true;
        }
        if(isDate) {
            UserInfoDialog dialog = new UserInfoDialog(this);
            dialog.setmOnItemClickListener(new UserInfoDialog.OnItemClickListener() {
                @Override
                public void onSure() {
                    List<String> list = new ArrayList<>();
                    for (ImageBean bean : arrs) {
                        if (!TextUtils.isEmpty(bean.url)) {
                            list.add(bean.url);
                            // setImgs runs only once a url is found, so with no uploaded photos
                            // the draft keeps whatever image list secondHand already had.
                            secondHand.setImgs(list);
                        }
                    }
                    // Empty fields leave the earlier secondHand values in place rather than
                    // clearing them.
                    if (!TextUtils.isEmpty(secondhandTitle.getText().toString())) {
                        secondHand.setTitle(secondhandTitle.getText().toString());
                    }
                    if (!TextUtils.isEmpty(describle.getText().toString())) {
                        secondHand.setContent(describle.getText().toString());
                    }
                    if (!TextUtils.isEmpty(beforePrice.getText().toString())) {
                        // Double.valueOf throws NumberFormatException if the price text is not a
                        // plain number, and such a price is not stored.
                        try {
                            secondHand.setOriginalPrice(Double.valueOf(beforePrice.getText().toString()));
                        } catch (NumberFormatException e) {
                        }
                    }
                    if (!TextUtils.isEmpty(price.getText().toString())) {
                        try {
                            secondHand.setPresentPrice(Double.valueOf(price.getText().toString()));
                        } catch (NumberFormatException e) {
                        }
                    }
                    SpUtils.putSecondBean(PublishSecondHandActivity.this,secondHand);
                    finish();
                }

                @Override
                public void onCancel() {
                    SpUtils.clearSecondDate(PublishSecondHandActivity.this);
                    finish();
                }
            });
            dialog.setContent(getResources().getString(R.string.second_hand_release_save_title));
            dialog.setLeftText(getResources().getString(R.string.second_hand_release_nosave));
            dialog.setRightText(getResources().getString(R.string.second_hand_release_save));
            dialog.show();
        }else{
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both branches, so the default back handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!isUpdate) {
                saveEdite();
            }else{
                finish();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only touch-down decides whether to hide the keyboard; every event is still passed on to
        // super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return super.dispatchTouchEvent(event);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // getLocationInWindow fills l with the view's left and top in window coordinates,
            // which are compared with the event's x and y; the bounds are strict, so a touch
            // exactly on the edge counts as outside. A focus that is null or not an EditText
            // returns false and keeps the keyboard as it is.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击EditText区域，不需隐藏
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Drag-only reordering of the photo grid: drag in four directions, no swipe, and the empty add
     * slot can neither be dragged nor be a drop target, so it stays at the end of arrs.
     */
    public class ItemDragCallback extends ItemTouchHelper.Callback {

        //当拖拽之前，这个方法会被调用，我们可以调节什么样的拖拽需要响应
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            //没有图片的添加项不可拖动
            int position = viewHolder.getLayoutPosition();
            // An entry with neither path nor url is the add slot; zero flags make it immovable.
            if(TextUtils.isEmpty(arrs.get(position).path) && TextUtils.isEmpty(arrs.get(position).url)){
                return makeMovementFlags(0, 0);
            }
            //构造flag
            int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // A swipe flag of 0 keeps ItemTouchHelper from starting swipes, so onSwiped has
            // nothing to handle.
            int swipeFlag = 0;
            int flag = makeMovementFlags(dragFlag, swipeFlag);
            //返回flag
            return flag;

        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            //当viewholder滑动时，接收方法
        }

        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder fromViewHolder,
                              RecyclerView.ViewHolder targetViewHolder) {
            //取到开始和结尾的位置，从开始的位置移动到结尾的位置即可
            int fromPosition = fromViewHolder.getAdapterPosition();
            int toPosition = targetViewHolder.getAdapterPosition();
            // Refusing a drop onto the add slot keeps photos from being moved behind it.
            if(TextUtils.isEmpty(arrs.get(toPosition).path) && TextUtils.isEmpty(arrs.get(toPosition).url)){
                return false;
            }
            // Shifts the item one step at a time so the others keep their order; e.g. from 0 to 3
            // swaps (0,1), (1,2), (2,3), leaving the dragged item at 3 and the old items 1 to 3 at
            // 0 to 2.
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(arrs, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(arrs, i, i - 1);
                }
            }
            // notifyItemMoved animates just the move; a full refresh follows in clearView.
            adapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                    int actionState, boolean isCurrentlyActive) {
            super.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            if(dX==0f){
                return;
            }else if(dY>0){

            }
        }

        //当长按选中viewholder的时候会调用
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                                      int actionState) {
            super.onSelectedChanged(viewHolder, actionState);

        }

        //当手指松开的时候，或者这个view从候选区域里面移除的时候，调用
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // A full refresh 500 ms after the drag ends rebinds every item against the reordered
            // arrs.
            super.clearView(recyclerView, viewHolder);
            //松开后延迟刷新列表
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    }, 500);

        }
    }
}
