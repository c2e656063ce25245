/*
 * Runs the house verification form, where the user supplies one identity photo and a grid of
 * supporting photos, ticks an agreement and submits. Both photo areas first request storage and
 * camera permission, and the isShenFen flag, set just before each request, tells
 * requestPermissionsSuccess which album flow to open. Picked images are compressed on a background
 * thread. The identity photo is then uploaded at once and its URL kept in img, while grid photos
 * are held only as local paths in arrs. On submit, commit validates the form, updateAllImg uploads
 * any grid photos that still lack a URL, and updateImgDone posts the house id, identity URL and
 * photo URLs to the server.
 */
package com.torrarel.activity.house;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.SelectPhotoAdapter;
import com.torrarel.bean.ImageBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.dialog.HodingViewDialog;
import com.torrarel.dialog.ImageUploadDialog;
import com.torrarel.dialog.SeeDeleteWindow;
import com.torrarel.network.CommonRequest;
import com.torrarel.permission.PermissionHelper;
import com.torrarel.permission.PermissionInterface;
import com.torrarel.utils.FileUtils;
import com.torrarel.utils.GlideEngine;
import com.torrarel.utils.ImageUpload;
import com.torrarel.utils.ImageUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.view.GridItemDecoration;
import com.torrarel.view.RenZhengPopup;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements PermissionInterface so PermissionHelper can ask it which permissions and request code
 * to use, and can call it back with the outcome.
 */
public class HouseCertificationActicity extends BaseActivity implements PermissionInterface {

    /**
     * Returned by getPermissionsRequestCode and passed on to PermissionHelper, which matches it
     * when results come back through onRequestPermissionsResult.
     */
    private static final int PERMISSION_CODE = 999;

    @BindView(R.id.rl_upload)
    RelativeLayout rlUpload;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.recyclerView3)
    RecyclerView recyclerView;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    /**
     * Created in initData before any click can request permissions.
     */
    private PermissionHelper mPermissionHelper;
    /**
     * Spinner shown while picked photos are compressed; the album flows make it non-cancelable
     * before showing it.
     */
    private ProgressDialog mpDialog;
    /**
     * Blocks the screen while the identity photo uploads and is dismissed by either upload
     * callback.
     */
    private HodingViewDialog hodingViewDialog;

    /**
     * True when the pending permission request came from the identity photo area, false when it
     * came from the grid's select tile.
     */
    private boolean isShenFen;
    /**
     * URL of the uploaded identity photo; stays null until updateShenFen gets a bean with a URL
     * back, and commit refuses to submit while it is null.
     */
    private String img;

    /**
     * Used only for the grid upload; the identity upload builds its own local ImageUpload.
     */
    private ImageUpload imageUpload;
    private SelectPhotoAdapter adapter;
    /**
     * Grid entries shown by adapter. Index 0 starts as an empty ImageBean with neither path nor
     * url, so it is never counted for upload and never sent. Other entries carry a compressed
     * local path and, after upload, a url.
     */
    private ArrayList<ImageBean> arrs = new ArrayList<>();
    /**
     * Number of entries with a path but no url, recounted from zero on every submit.
     */
    private int imageTotal = 0;
    /**
     * Compressed paths from the latest grid pick; filled on the worker thread and read on the UI
     * thread inside runOnUiThread.
     */
    private ArrayList<String> compressFiles = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_certification;
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.house_vrified));


        mPermissionHelper = new PermissionHelper(this, this);
        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setCancelable(true);
    }

    @Override
    public void findView() {
        arrs.add(new ImageBean());
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.bv_divider3)
                .setVerticalSpan(R.dimen.bv_divider3)
                .setColor(Color.parseColor("#00000000"))
                .build();
        recyclerView.addItemDecoration(gridItemDecoration);
        adapter = new SelectPhotoAdapter(arrs, this);
        adapter.setOnItemClickListener(new SelectPhotoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ImageBean item, int position) {
                // Tapping a photo opens a bottom window offering delete or a full-screen preview
                // of that entry.
                SeeDeleteWindow window = new SeeDeleteWindow(HouseCertificationActicity.this, getString(R.string.lf_a19));
                window.setOnSureListener(new SeeDeleteWindow.OnSureListener() {
                    @Override
                    public void onDeleteClick() {
                        // Removes by the position captured at tap time; notifyDataSetChanged
                        // redraws the whole grid, so every later entry moves down one place.
                        arrs.remove(position);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onItemClick() {
                        List<ImageInfo> imageInfoList = new ArrayList<>();
                        ImageInfo imageInfo = new ImageInfo();
                        // Prefers the uploaded URL and falls back to the local compressed path, so
                        // a photo can be previewed both before and after upload.
                        imageInfo.setOriginUrl(TextUtils.isEmpty(arrs.get(position).url) ? arrs.get(position).path : arrs.get(position).url);
                        imageInfo.setThumbnailUrl(TextUtils.isEmpty(arrs.get(position).url) ? arrs.get(position).path : arrs.get(position).url);
                        imageInfoList.add(imageInfo);
                        // The preview list holds only the tapped image, which is why the start
                        // index is 0.
                        ImagePreview.getInstance()
                                // 设置从第几张开始看（索引从0开始）
                                .setIndex(0)
                                .setContext(HouseCertificationActicity.this)
                                //加载数据
                                .setImageInfoList(imageInfoList)
                                .setShowDownButton(false)
                                .setShowCloseButton(true)
                                .setEnableDragClose(true)
                                .setEnableClickClose(false)
                                // 开启预览
                                .start();
                    }
                });
                window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onSelectClick() {
                // Blocks adding when arrs holds more than 12 entries, a count that includes the
                // initial empty entry.
                if (arrs.size() > 12) {
                    showToast("最多上传9张图片");
                    return;
                }
                // The flag must be set before asking, because requestPermissionsSuccess reads it
                // once permission is granted.
                isShenFen = false;
                mPermissionHelper.requestPermissions();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @OnClick({R.id.image, R.id.rl_upload, R.id.ll_agree, R.id.next_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image:
            case R.id.rl_upload:
                //照片
                isShenFen = true;
                mPermissionHelper.requestPermissions();
                break;
            case R.id.next_btn:
                //提交
                commit();
                break;
            case R.id.ll_agree:
                checkbox.setChecked(!checkbox.isChecked());
                break;
        }
    }

    /**
     * Counts entries with a path but no url. For example, with the empty first entry, one photo
     * already uploaded and two new ones, imageTotal is 2. If any are pending, it shows a progress
     * dialog sized to that count, creates an ImageUpload over arrs, and the listener hands the
     * returned list to updateImgDone. With none pending it goes straight to updateImgDone.
     */
    private void updateAllImg() {
        imageTotal = 0;
        //统计待上传的图片数
        for (ImageBean bean : arrs) {
            if (!TextUtils.isEmpty(bean.path)) {
                if (TextUtils.isEmpty(bean.url)) {
                    imageTotal++;
                }
            }
        }
        if (imageTotal > 0) {
            final ImageUploadDialog dialog = new ImageUploadDialog(this, imageTotal);
            dialog.show();
            imageUpload = new ImageUpload(this, arrs);
            imageUpload.setListener(new ImageUpload.UpdateListener() {
                @Override
                public void onListener(ArrayList<ImageBean> arrs) {
                    dialog.dismiss();
                    //上传完成
                    updateImgDone(arrs);
                }

                @Override
                public void onProgressListener(int currentProgress) {
                    // Forwards upload progress to the dialog created with the pending count.
                    dialog.setProgress(currentProgress);
                }

                @Override
                public void failure() {
                    dialog.dismiss();
                }
            });
        } else {
            updateImgDone(arrs);
        }
    }

    /**
     * Checks in order that the identity URL is present, that arrs has at least 2 entries (one
     * photo besides the empty first entry) and that the agreement is ticked. The first failed
     * check shows its message and stops. img is also still null while the identity upload is
     * running.
     */
    private void commit() {
        if (img == null) {
            showToast(getResources().getString(R.string.house_certification_02));
            return;
        } else if (arrs.size() < 2) {
            showToast(getResources().getString(R.string.house_certification_03));
            return;
        } else if (!checkbox.isChecked()) {
            showToast(getResources().getString(R.string.house_certification_04));
            return;
        }
        updateAllImg();
    }

    /**
     * Keeps only entries that have a URL, so the empty first entry and any photo whose upload
     * returned no URL are left out, and then posts the form.
     */
    private void updateImgDone(ArrayList<ImageBean> arrs) {
        List<String> dataImgs = new ArrayList<>();
        for (ImageBean bean : arrs) {
            if (!TextUtils.isEmpty(bean.url)) {
                dataImgs.add(bean.url);
            }
        }

        // The anonymous TypeToken subclass keeps the generic type ResponseBaseResult<String> at
        // runtime so the response can be parsed into it.
        Type type = new TypeToken<ResponseBaseResult<String>>() {
        }.getType();
        HashMap<String, String> maps = new HashMap<>();
        // houseId comes from the starting intent's id extra.
        maps.put("houseId", getIntent().getStringExtra("id"));
        maps.put("img", img);
        // The photo URLs go as one JSON array string, so two URLs become a string like ["a","b"].
        maps.put("dataImgs", new Gson().toJson(dataImgs));
        maps.put("platform", "android");

        LogUtils.e("TAG", maps.toString());
        new CommonRequest(this).requestByMap("/house/submitAuthInfo", maps, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult data) {
                // A failed response gets no handling here, and the screen stays open.
                if (isSuccess) {
                    // When the starting intent's authPay extra is "0", the response data is shown
                    // as an amount in a popup whose button opens RenZhengPayActivity with that
                    // amount and the house id. Any other value simply closes the screen.
                    if (getIntent().getStringExtra("authPay").equals("0")) {
                        String money = "" + data.getData();
                        RenZhengPopup popup = new RenZhengPopup(getApplicationContext());
                        popup.setMoney(money);
                        popup.setClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popup.dismiss();
                                Intent intent = new Intent(HouseCertificationActicity.this, RenZhengPayActivity.class);
                                intent.putExtra("money", money);
                                intent.putExtra("id", getIntent().getStringExtra("id"));
                                startActivity(intent);
                            }
                        });
                        // Guards against the activity having begun finishing while the request was
                        // in flight.
                        if (!isFinishing())
                            popup.showAtLocation(findViewById(R.id.rootView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, getWindow());
                    } else {
                        finish();
                    }

                }
            }
        }, type);
    }

    /**
     * Uploads the single compressed identity photo behind a blocking dialog. On completion it
     * stores in img the URL of the last returned entry that has one. On failure img keeps whatever
     * it held before.
     */
    private void updateShenFen(ArrayList<ImageBean> selectPhoto) {
        hodingViewDialog = new HodingViewDialog(this, "正在上传身份证...");
        hodingViewDialog.show();
        ImageUpload imageUpload = new ImageUpload(this, selectPhoto);
        imageUpload.setListener(new ImageUpload.UpdateListener() {
            @Override
            public void onListener(ArrayList<ImageBean> arrs) {
                hodingViewDialog.dismiss();
                //上传完成
                for (ImageBean bean : arrs) {
                    if (!TextUtils.isEmpty(bean.url)) {
                        img = bean.url;
                    }
                }
            }

            @Override
            public void onProgressListener(int currentProgress) {

            }

            @Override
            public void failure() {
                hodingViewDialog.dismiss();
            }
        });
    }

    @Override
    public String[] getPermissions() {
        return new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA"};
    }

    @Override
    public void requestPermissionsSuccess() {
        if (isShenFen) {
            // No count is set for this album, and only the first returned photo is used.
            EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                    .setFileProviderAuthority("velrolor.dream.FileProvider")
                    .setPuzzleMenu(false)
                    .setCleanMenu(false)
                    .start(new SelectCallback() {
                        @Override
                        public void onResult(final ArrayList<Photo> photos, final boolean isOriginal) {
                            mpDialog.setTitle(getString(R.string.a78));
                            mpDialog.setCancelable(false);
                            mpDialog.show();
                            // Compression runs off the UI thread, and the results are applied to
                            // views back on it through runOnUiThread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    File file = new File(photos.get(0).path);
                                    // The compressed copy keeps the original file name inside the
                                    // folder given by FileUtils.getCompressFilePath.
                                    final String compressImgPath = FileUtils.getCompressFilePath(HouseCertificationActicity.this) + "/" + file.getName();
                                    ImageUtils.compressBmp(HouseCertificationActicity.this, file, compressImgPath, 2048);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Swaps the upload prompt for the preview image, then
                                            // starts the identity upload with the compressed copy.
                                            rlUpload.setVisibility(View.GONE);
                                            image.setVisibility(View.VISIBLE);
                                            mpDialog.dismiss();
                                            ImageBean imageBean = new ImageBean();
                                            imageBean.path = compressImgPath;
                                            Glide.with(HouseCertificationActicity.this).load(compressImgPath).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(image);
                                            ArrayList<ImageBean> arr = new ArrayList<>();
                                            arr.add(imageBean);
                                            updateShenFen(arr);
                                        }
                                    });
                                }
                            }).start();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        } else {
            EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                    .setFileProviderAuthority("velrolor.dream.FileProvider")
                    .setCount(9 - arrs.size())
                    .setPuzzleMenu(false)
                    .setCleanMenu(false)
                    .start(new SelectCallback() {
                        @Override
                        public void onResult(final ArrayList<Photo> photos, final boolean isOriginal) {
                            mpDialog.setTitle(getString(R.string.a78));
                            mpDialog.setCancelable(false);
                            mpDialog.show();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Cleared at the start of each worker run, then refilled in
                                    // pick order.
                                    compressFiles.clear();
                                    for (Photo photo : photos) {
                                        File file = new File(photo.path);
                                        String compressImgPath = FileUtils.getCompressFilePath(HouseCertificationActicity.this) + "/" + file.getName();
                                        compressFiles.add(compressImgPath);
                                        ImageUtils.compressBmp(HouseCertificationActicity.this, file, compressImgPath, 2048);
                                    }

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mpDialog.dismiss();
                                            for (int i = 0; i < compressFiles.size(); i++) {
                                                ImageBean bean = new ImageBean();
                                                bean.path = compressFiles.get(i);
                                                // Appends at the end, so the empty first entry stays
                                                // at index 0.
                                                arrs.add(arrs.size(), bean);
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
    }

    @Override
    public void requestPermissionsFail() {
        // Neither album opens; the user must tap again to be asked once more.
        Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (!mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            //不要删除此处代码
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public int getPermissionsRequestCode() {
        return PERMISSION_CODE;
    }
}
