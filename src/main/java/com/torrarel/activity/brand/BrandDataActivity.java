/*
 * Collects two images for a brand account, a card front and a license, and submits their uploaded
 * URLs. Tapping either placeholder sets isCard to pick the slot and requests storage and camera
 * permissions; once they are granted the EasyPhotos album opens. The picked file is compressed on
 * a worker thread into the compress folder, and its path is stored in arrs slot 0 for the card or
 * slot 1 for the license and shown with Glide. next requires a path in both slots, uploads through
 * ImageUpload any slot that has no URL yet, then posts both URLs and moves on to
 * BrandPriceActivity. arrs gets its two entries in initData and no code adds or removes any, which
 * the index lookups rely on.
 */
package com.torrarel.activity.brand;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.ImageBean;
import com.torrarel.dialog.ImageUploadDialog;
import com.torrarel.permission.PermissionHelper;
import com.torrarel.permission.PermissionInterface;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.FileUtils;
import com.torrarel.utils.GlideEngine;
import com.torrarel.utils.ImageUpload;
import com.torrarel.utils.ImageUtils;
import com.torrarel.utils.retrofit.BrandServices;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.rx.ProgressSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandDataActivity extends BaseActivity implements PermissionInterface {
    @BindView(R.id.card)
    ImageView card;
    @BindView(R.id.license)
    ImageView license;

    /**
     * Spinner shown while a picked image is being compressed.
     */
    private ProgressDialog mpDialog;
    /**
     * Slot 0 is the card image and slot 1 the license; each ImageBean holds a local path and,
     * after upload, a url.
     */
    private ArrayList<ImageBean> arrs = new ArrayList<>();
    /**
     * Which slot the next picked image fills: true for the card, false for the license. Both the
     * worker thread and the UI callback read it.
     */
    private Boolean isCard = false;
    private PermissionHelper mPermissionHelper;
    /**
     * Replaced on each updateAllImg call that has something to upload.
     */
    private ImageUpload imageUpload;

    private BrandServices services = RetrofitUtils.createApi(BrandServices.class, BrandServices.REQUEST_URL);

    @Override
    public int getContentView() {
        return R.layout.activity_brand_data;
    }

    @Override
    public void findView() {

    }

    @Override
    public void initData() {
        // Cancelable at first; requestPermissionsSuccess makes it non-cancelable before
        // compressing.
        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setCancelable(true);

        mPermissionHelper = new PermissionHelper(this, this);
        // Two empty beans are added, so arrs.get(0) and arrs.get(1) exist before any image is
        // picked.
        arrs.add(new ImageBean());
        arrs.add(new ImageBean());
    }

    @OnClick({R.id.no_photo_card, R.id.no_photo_license, R.id.next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_photo_card:
                isCard = true;
                // One permission request serves both slots, so isCard is set first and the later
                // callback knows which slot to fill.
                mPermissionHelper.requestPermissions();
                break;
            case R.id.no_photo_license:
                isCard = false;
                mPermissionHelper.requestPermissions();
                break;
            case R.id.next:
                // The card is checked before the license, so a single toast names the first
                // missing image.
                if (TextUtils.isEmpty(arrs.get(0).path)) {
                    showToast(getResources().getString(R.string.brand_a55));
                } else if (TextUtils.isEmpty(arrs.get(1).path)) {
                    showToast(getResources().getString(R.string.brand_a56));
                } else {
                    updateAllImg();
                }
                break;
        }
    }

    /**
     * Counts images that have a local path but no uploaded URL yet. It uploads only when that
     * count is above zero, so when both already have URLs the info is submitted directly.
     */
    private void updateAllImg() {
        int count = 0;
        for (ImageBean imgBean : arrs) {
            if (!TextUtils.isEmpty(imgBean.path) && TextUtils.isEmpty(imgBean.url)) {
                count++;
            }
        }

        if (count > 0) {
            // The dialog gets the number of pending uploads: for example 2 when both images are
            // newly picked, or 1 when only the license was picked again after an earlier upload.
            final ImageUploadDialog mImageUploadDialog = new ImageUploadDialog(this, count);
            mImageUploadDialog.show();

            // ImageUpload gets the whole list; its listener hands back a list from which
            // uploadAuthInfo reads the URLs by index.
            imageUpload = new ImageUpload(this, arrs);
            imageUpload.setListener(new ImageUpload.UpdateListener() {
                @Override
                public void onListener(ArrayList<ImageBean> list) {
                    mImageUploadDialog.dismiss();
                    uploadAuthInfo(list);
                }

                @Override
                public void onProgressListener(int progress) {
                    mImageUploadDialog.setProgress(progress);
                }

                @Override
                public void failure() {
                    // On failure the dialog closes and nothing is submitted; tapping next runs
                    // updateAllImg again.
                    mImageUploadDialog.dismiss();
                }
            });
        } else {
            // Both images already carry URLs, so they are submitted as they are.
            uploadAuthInfo(arrs);
        }
    }

    /**
     * Sends the user id with the card URL from index 0 and the license URL from index 1. On
     * success it opens BrandPriceActivity and finishes, so going back does not return to this
     * screen.
     */
    private void uploadAuthInfo(List<ImageBean> list){
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", UserInfoPreUtils.getInstance(RentingApplication.context).getUsetId());
        map.put("cardFront", list.get(0).url);
        map.put("license", list.get(1).url);
        services.uploadAuthInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new ProgressSubscriber<BaseResponse>(this) {
                    @Override
                    public void success(BaseResponse response) {
                        Intent intent = new Intent(BrandDataActivity.this, BrandPriceActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with request code 10607 is handled; its file paths come from the
        // "data" string-list extra.
        if (resultCode == RESULT_OK && requestCode == 10607) {
            final ArrayList<String> paths = data.getStringArrayListExtra("data");

            mpDialog.setTitle(getString(R.string.a78));
            mpDialog.show();

            // Compression runs off the main thread, and the dialog and image views are updated
            // afterwards through runOnUiThread, since views may only be touched on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // All paths write the same slot chosen by isCard, so with several paths the
                    // last one ends up in the slot, though each file is still compressed.
                    for (int i = 0; i < paths.size(); i++) {
                        File cameraFile = new File(paths.get(i));
                        String targetPath = FileUtils.getCompressFilePath(BrandDataActivity.this) + "/" + cameraFile.getName();
                        if (isCard) {
                            arrs.get(0).path = targetPath;
                        } else {
                            arrs.get(1).path = targetPath;
                        }
                        ImageUtils.compressBmp(BrandDataActivity.this, cameraFile, targetPath, 2048);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mpDialog.dismiss();
                            if (isCard) {
                                Glide.with(BrandDataActivity.this).load(arrs.get(0).path).centerCrop().into(card);
                            } else {
                                Glide.with(BrandDataActivity.this).load(arrs.get(1).path).centerCrop().into(license);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public String[] getPermissions() {
        // Storage and camera permissions are requested together before the album opens.
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
    }
    @Override
    public int getPermissionsRequestCode() {
        // Request code PermissionHelper uses for this request, so it can recognise the matching
        // result in onRequestPermissionsResult.
        return 999;
    }
    @Override
    public void requestPermissionsFail() {

    }

    @Override
    public void requestPermissionsSuccess() {
        // GlideEngine is passed as the album's image engine, and the puzzle and clean menus are
        // turned off.
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("velrolor.dream.FileProvider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        mpDialog.setTitle(getString(R.string.a78));
                        // Made non-cancelable so the spinner stays up until the slot's path is set
                        // and the preview is loaded.
                        mpDialog.setCancelable(false);
                        mpDialog.show();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (Photo photo : photos) {
                                    File cameraFile = new File(photo.path);
                                    String targetPath = FileUtils.getCompressFilePath(BrandDataActivity.this) + "/" + cameraFile.getName();
                                    if (isCard) {
                                        arrs.get(0).path = targetPath;
                                        // Clearing the url marks the slot as pending, so
                                        // updateAllImg counts it and uploads the new file instead
                                        // of reusing the old URL.
                                        arrs.get(0).url = null;
                                    } else {
                                        arrs.get(1).path = targetPath;
                                        arrs.get(1).url = null;
                                    }
                                    // The bean's path is set before compressBmp writes that file,
                                    // and the preview loads it only after the loop ends.
                                    ImageUtils.compressBmp(BrandDataActivity.this, cameraFile, targetPath, 2048);
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mpDialog.dismiss();
                                        if (isCard) {
                                            Glide.with(BrandDataActivity.this).load(arrs.get(0).path).centerCrop().into(card);
                                        } else {
                                            Glide.with(BrandDataActivity.this).load(arrs.get(1).path).centerCrop().into(license);
                                        }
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper gets the result first; only results it does not claim reach the base handler.
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            //权限请求结果，并已经处理了该回调
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
