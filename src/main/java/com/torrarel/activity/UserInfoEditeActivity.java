/*
 * Edits the signed-in user's profile: a grid of photos plus name, gender, age, occupation, origin
 * and introduction fields. initData seeds the photo list and calls getUserInfo, whose response
 * fills the form through initUserInfo. Picked photos are compressed on a worker thread and
 * inserted into the shared arrs list that the grid adapter shows. A tap on next or save runs
 * updateAllImg, which uploads any local-only photos and then calls publish to validate the form
 * into request. publish then either sends the request via save or hands it to
 * UserInfoEdite2Activity.
 */
package com.torrarel.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.adapter.ItemDragCallback;
import com.torrarel.adapter.SelectPhotoItems2Adapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.ImageBean;
import com.torrarel.bean.LoginUserInfo;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.UserInfoUpdate;
import com.torrarel.bean.request.UserInfoUpdateRequest;
import com.torrarel.control.IMControl;
import com.torrarel.dialog.DeletePhotoPopWindow;
import com.torrarel.dialog.ImageUploadDialog;
import com.torrarel.dialog.PDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.permission.PermissionHelper;
import com.torrarel.permission.PermissionInterface;
import com.torrarel.sp.Constants;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.FileUtils;
import com.torrarel.utils.GlideEngine;
import com.torrarel.utils.ImageUpload;
import com.torrarel.utils.ImageUtils;
import com.torrarel.utils.KeyboardUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.ProgressSubscriber;
import com.torrarel.view.GridItemDecoration;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Implements PermissionInterface so the PermissionHelper built in initData can read the permission
 * list and request code from this activity and report the outcome back to it.
 */
public class UserInfoEditeActivity extends BaseActivity implements PermissionInterface {
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.man)
    TextView man;
    @BindView(R.id.woman)
    TextView woman;
    @BindView(R.id.age)
    EditText age;
    @BindView(R.id.zhiye)
    EditText zhiye;
    @BindView(R.id.form)
    EditText form;
    @BindView(R.id.info)
    EditText info;
    /**
     * Profile returned by getUserInfo; null until that response arrives, and passed on unchanged
     * to UserInfoEdite2Activity.
     */
    private UserInfoUpdate userInfoUpdate;
    private ImageUpload imageUpload;
    private PDialog dialog;
    private SelectPhotoItems2Adapter adapter;
    private ProgressDialog mpDialog;
    /**
     * Filled step by step: gender from initUserInfo or the gender buttons, and every other field
     * in publish just before it is sent or passed on.
     */
    private UserInfoUpdateRequest request;

    @Override
    public int getContentView() {
        return R.layout.activity_user_info_edite;
    }

    @Override
    public void findView() {
        // Three columns, with a divider colour that is fully transparent so only the spacing
        // shows.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        GridItemDecoration decoration = new GridItemDecoration.Builder(this).setHorizontalSpan(R.dimen.bv_divider2).setVerticalSpan(R.dimen.bv_divider)
                .setColor(Color.parseColor("#00000000")).build();
        recyclerView.addItemDecoration(decoration);
        // The adapter holds the same arrs list, so every change to arrs must be followed by
        // notifyDataSetChanged for the grid to match.
        adapter = new SelectPhotoItems2Adapter(arrs, this);
        adapter.setOnItemClickListener(new SelectPhotoItems2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(ImageBean entity, int position) {
                // Tapping a photo cell asks for confirmation in a bottom popup, and only
                // confirming removes that bean from arrs.
                DeletePhotoPopWindow window = new DeletePhotoPopWindow(UserInfoEditeActivity.this);
                window.setOnSureListener(new DeletePhotoPopWindow.OnSureListener() {
                    @Override
                    public void onItemClick() {
                        arrs.remove(entity);
                        adapter.notifyDataSetChanged();
                    }
                });
                window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            }

            @Override
            public void onSelectClick() {
                // Above 15 entries the picker is not opened; otherwise the permission check runs
                // and, once granted, requestPermissionsSuccess opens the album.
                if (arrs.size() > 15) {
                    Toast.makeText(UserInfoEditeActivity.this, "最多上传15张图片", Toast.LENGTH_SHORT).show();
                } else {
                    mPermissionHelper.requestPermissions();
                }
            }
        });

        // Drag reordering changes arrs order, which matters because publish makes the first
        // uploaded photo the avatar.
        ItemDragCallback callback = new ItemDragCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        // The save button is shown only when RentingApplication.isDataDone is set, as save() does
        // after a successful detail check; otherwise only next can submit.
        if (RentingApplication.isDataDone) {
            save.setVisibility(View.VISIBLE);
        } else {
            save.setVisibility(View.GONE);
        }
        // Caps age input at three characters, so publish parses at most a three-digit value.
        age.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
    }

    @Override
    public void initData() {
        request = new UserInfoUpdateRequest();
        // An empty bean is the add-photo cell, seeded so the grid shows it before the profile has
        // loaded.
        ImageBean bean = new ImageBean();
        arrs.add(bean);
        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setCancelable(true);
        // Must exist before any grid click, because onSelectClick and onRequestPermissionsResult
        // both use it.
        mPermissionHelper = new PermissionHelper(this, this);
        getUserInfo();
    }

    /**
     * Rebuilds arrs from the loaded profile and sets the form; called only after userInfoUpdate is
     * set.
     */
    public void initUserInfo() {
        arrs.clear();
        // An empty avatar, or one whose URL contains "defaultAvatar1.png", is left out, so the
        // first real photo becomes the avatar on the next publish.
        if (!TextUtils.isEmpty(userInfoUpdate.getAvatar()) && !userInfoUpdate.getAvatar().contains("defaultAvatar1.png")) {
            ImageBean bean = new ImageBean();
            bean.url = userInfoUpdate.getAvatar();
            arrs.add(bean);
        }
        for (String str : userInfoUpdate.getAlbum()) {
            if (!TextUtils.isEmpty(str)) {
                ImageBean bean = new ImageBean();
                bean.url = str;
                arrs.add(bean);
            }
        }
        // The add cell is appended only when fewer than six entries exist; for example, an avatar
        // plus four album photos gives five entries and gets the cell, while six photos get none.
        if (arrs.size() < 6) {
            ImageBean bean = new ImageBean();
            arrs.add(bean);
        }

        adapter.notifyDataSetChanged();
        // Any gender other than "1" is shown and stored as "2".
        if (userInfoUpdate.getGender().equals("1")) {
            request.setGender("1");
            man.setBackgroundResource(R.drawable.drawable_sex_select);
            man.setTextColor(getResources().getColor(R.color.colorPrimary));
            woman.setBackgroundResource(R.drawable.drawable_gray_stroke_raduis_6);
            woman.setTextColor(getResources().getColor(R.color.grey));
        } else {
            request.setGender("2");
            woman.setBackgroundResource(R.drawable.drawable_sex_select);
            woman.setTextColor(getResources().getColor(R.color.colorPrimary));
            man.setBackgroundResource(R.drawable.drawable_gray_stroke_raduis_6);
            man.setTextColor(getResources().getColor(R.color.grey));
        }

        name.setText(userInfoUpdate.getName());
        // Appends an empty string so the number is set as text rather than read as a resource id.
        age.setText(userInfoUpdate.getAge() + "");
        zhiye.setText(userInfoUpdate.getOccupation());
        form.setText(userInfoUpdate.getFrom());
        info.setText(userInfoUpdate.getIntroduce());

    }

    @OnClick({R.id.next, R.id.save, R.id.woman, R.id.man})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.next:
                // The flag is set before updateAllImg because publish reads it at the end to
                // choose between continuing and saving.
                issave = false;
                updateAllImg();
                break;
            case R.id.save:
                issave = true;
                updateAllImg();
                break;

            // Updates request and both button styles at once so the highlight always matches the
            // stored gender.
            case R.id.woman:
                request.setGender("2");
                woman.setBackgroundResource(R.drawable.drawable_sex_select);
                woman.setTextColor(getResources().getColor(R.color.colorPrimary));
                man.setBackgroundResource(R.drawable.drawable_gray_stroke_raduis_6);
                man.setTextColor(getResources().getColor(R.color.grey));
                break;
            case R.id.man:
                request.setGender("1");
                man.setBackgroundResource(R.drawable.drawable_sex_select);
                man.setTextColor(getResources().getColor(R.color.colorPrimary));
                woman.setBackgroundResource(R.drawable.drawable_gray_stroke_raduis_6);
                woman.setTextColor(getResources().getColor(R.color.grey));
                break;
        }
    }

    /**
     * True when the save button started the submission, false for next.
     */
    private Boolean issave = false;

    /**
     * Counts photos that have a local path but no URL, meaning they still need uploading.
     */
    private void updateAllImg() {
        int num = 0;
        for (ImageBean bean : arrs) {
            if (!TextUtils.isEmpty(bean.path) && TextUtils.isEmpty(bean.url)) {
                num++;
            }
        }
        if (num > 0) {
            final ImageUploadDialog dialog = new ImageUploadDialog(UserInfoEditeActivity.this, num);
            dialog.show();
            // ImageUpload takes the whole arrs list; its onListener list is what publish then
            // receives.
            imageUpload = new ImageUpload(UserInfoEditeActivity.this, arrs);
            imageUpload.setListener(new ImageUpload.UpdateListener() {
                @Override
                public void onListener(ArrayList<ImageBean> arrs) {
                    dialog.dismiss();
                    LogUtils.e("TAG", new Gson().toJson(arrs));
                    publish(arrs);
                }

                @Override
                public void onProgressListener(int progress) {
                    dialog.setProgress(progress);
                }

                @Override
                public void failure() {
                    // On failure the dialog closes and publish is not called, so nothing is
                    // submitted until the user taps again.
                    dialog.dismiss();
                }
            });
        } else {
            // With nothing pending, the existing URLs are used directly.
            publish(arrs);
        }
    }

    /**
     * Removes every bean without a url from a copy of the list, including the empty add slot, so
     * the grid keeps its add cell.
     */
    private void publish(ArrayList<ImageBean> list) {
        LogUtils.e(new Gson().toJson(list));
        list = new ArrayList<>(list);
        for (Iterator<ImageBean> iterator = list.iterator(); iterator.hasNext(); ) {
            ImageBean bean = iterator.next();
            if (TextUtils.isEmpty(bean.url)) {
                iterator.remove();
            }
        }
        // The first bean that has a URL becomes the avatar and all later ones the album; for
        // example, URLs [a, b, c] give avatar a and album [b, c].
        if (list.size() > 0) {
            List<String> alist = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ImageBean bean = list.get(i);
                if (i == 0) {
                    request.setAvatar(list.get(0).url);
                } else {
                    alist.add(bean.url);
                }
            }
            request.setAlbum(alist);
            // Checks run in a fixed order (name, occupation, origin, introduction), and the first
            // missing one shows its toast and stops the submission; age alone is optional.
            if (!Constants.isEmpty(name.getText().toString())) {
                request.setName(name.getText().toString());
            } else {
                showToast(getResources().getString(R.string.user_e36));
                return;
            }

            if (!Constants.isEmpty(age.getText().toString())) {
                // Age is set only when the field is non-empty; otherwise request keeps whatever
                // age it already holds.
                request.setAge(Integer.valueOf(age.getText().toString()));
            }
            if (Constants.isEmpty(zhiye.getText().toString())) {
                showToast(getResources().getString(R.string.user_e38));
                return;
            }
            request.setOccupation(zhiye.getText().toString());
            if (Constants.isEmpty(form.getText().toString())) {
                showToast(getResources().getString(R.string.user_e39));
                return;
            }
            request.setFrom_country(form.getText().toString());
            if (!Constants.isEmpty(info.getText().toString())) {
                request.setIntroduce(info.getText().toString());
            } else {
                showToast(getResources().getString(R.string.user_e48));
                return;
            }
            // Save sends the request now; next finishes this screen and carries both the loaded
            // profile and the partly filled request forward.
            if (issave) {
                save();
            } else {
                Intent intent = new Intent();
                intent.setClass(UserInfoEditeActivity.this, UserInfoEdite2Activity.class);
                intent.putExtra("UserInfoUpdate", userInfoUpdate);
                intent.putExtra("UserInfoUpdateRequest", request);
                startActivity(intent);
                finish();
            }
        } else {
            // Reached when no photo has a URL, for example when only the empty add cell is in the
            // list.
            showToast(getResources().getString(R.string.user_e35));
        }
    }

    /**
     * Sends request, caches the returned account data, logs in to IM, then checks the user detail
     * and closes the screen.
     */
    private void save() {
        VelrolorServices apiService = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        LogUtils.e(new Gson().toJson(request));
        Observable<BaseResponse<LoginUserInfo>> observable = apiService.me(request);
        // Runs the call on the IO scheduler, delivers the result on the main thread, and disposes
        // it automatically at ON_DESTROY.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseResponse<LoginUserInfo>>autoDisposable(AndroidLifecycleScopeProvider.from(UserInfoEditeActivity.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        new ProgressSubscriber<BaseResponse<LoginUserInfo>>(this) {

                            @Override
                            public void success(BaseResponse<LoginUserInfo> response) {
                                // With no data in the response nothing is stored and the screen
                                // stays open.
                                if (null != response.getData()) {
                                    LoginUserInfo userInfo = response.getData();
                                    UserInfoPreUtils userPreUtils = UserInfoPreUtils.getInstance(getBaseContext());
                                    userPreUtils.setUserId(userInfo.getId());
                                    userPreUtils.setIMToken(userInfo.getIm_token());
                                    userPreUtils.setName(userInfo.getName());
                                    userPreUtils.setAvatar(userInfo.getAvatar());
                                    userPreUtils.setUserPrefix(userInfo.getPhone_prefix());
                                    userPreUtils.setPhoneNumber(userInfo.getPhone());
                                    IMControl.loginIM(getBaseContext(), getApplicationInfo());

                                    Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {
                                    }.getType();
                                    // An empty dataText from the detail response marks the profile
                                    // as complete in RentingApplication.isDataDone; any text
                                    // clears that flag, and a failed request leaves it unchanged.
                                    new CommonRequest(UserInfoEditeActivity.this).requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                                        @Override
                                        public void response(boolean isSuccess, ResponseBaseResult result) {
                                            if (isSuccess) {
                                                String step = ((GetUserDetailBean) result.getData()).getDataText();
                                                if (TextUtils.isEmpty(step)) {
                                                    RentingApplication.isDataDone = true;
                                                } else {
                                                    RentingApplication.isDataDone = false;
                                                }
                                            }
                                        }
                                    }, type);
                                    // Called once requestByMap returns, without waiting for or
                                    // checking the detail result.
                                    finish();
                                }
                            }
                        });
    }

    /**
     * Loads the editable profile with isUpdate set to "1" and passes a non-null result to
     * initUserInfo.
     */
    private void getUserInfo() {
        VelrolorServices apiService = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        HashMap<String, String> hashMap = HttpConstants.BaseHashMap(this);
        hashMap.put("isUpdate", "1");
        Observable<BaseResponse<UserInfoUpdate>> observable = apiService.getUserInfo2(hashMap);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseResponse<UserInfoUpdate>>autoDisposable(AndroidLifecycleScopeProvider.from(UserInfoEditeActivity.this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        new ProgressSubscriber<BaseResponse<UserInfoUpdate>>(this) {

                            @Override
                            public void success(BaseResponse<UserInfoUpdate> response) {
                                if (null != response.getData()) {
                                    userInfoUpdate = response.getData();
                                    initUserInfo();
                                }

                            }
                        });
    }

    /**
     * Filled on a worker thread with compressed output paths, then read on the UI thread after
     * that thread's loop ends; each run clears it first.
     */
    private ArrayList<String> compressFiles = new ArrayList<>();
    /**
     * Shared list behind the grid; when present, the empty add-cell bean is kept as the last
     * element.
     */
    ArrayList<ImageBean> arrs = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Expects a "data" string list of file paths in results returned with this request code.
        if (requestCode == 10607) {
            final ArrayList<String> paths = data.getStringArrayListExtra("data");
            mpDialog.setTitle(getString(R.string.a78));
            mpDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    compressFiles.clear();
                    for (int i = 0; i < paths.size(); i++) {
                        File imageFile = new File(paths.get(i));
                        // Each compressed copy keeps the source file's name inside the app's
                        // compress directory.
                        String path = FileUtils.getCompressFilePath(UserInfoEditeActivity.this) + "/" + imageFile.getName();
                        compressFiles.add(path);
                        ImageUtils.compressBmp(UserInfoEditeActivity.this, imageFile, path, 2048);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mpDialog.dismiss();

                            for (int i = 0; i < compressFiles.size(); i++) {
                                ImageBean bean = new ImageBean();
                                bean.path = compressFiles.get(i);
                                // Each new photo goes in just before the last element, keeping the
                                // add cell at the end; if arrs is empty nothing is added.
                                if (arrs.size() > 0) {
                                    arrs.add(arrs.size() - 1, bean);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }).start();

        }
    }

    private PermissionHelper mPermissionHelper;

    @Override
    public String[] getPermissions() {
        // Storage and camera access must all be granted before the album picker is opened.
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    }

    @Override
    public int getPermissionsRequestCode() {
        // Request code handed to PermissionHelper through this interface.
        return 999;
    }

    @Override
    public void requestPermissionsSuccess() {
        // The picker limit is 7 minus the current list size; for example, two photos plus the add
        // cell allow four more.
        EasyPhotos.createAlbum(UserInfoEditeActivity.this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("velrolor.dream.FileProvider")
                .setCount(7 - arrs.size())
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(final ArrayList<Photo> photos, boolean isOriginal) {
                        mpDialog.setTitle(getString(R.string.a78));
                        // Unlike the shared dialog setup in initData, this dialog cannot be
                        // dismissed while compression runs.
                        mpDialog.setCancelable(false);
                        mpDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                compressFiles.clear();
                                for (Photo photo : photos) {
                                    File imageFile = new File(photo.path);
                                    String path = FileUtils.getCompressFilePath(UserInfoEditeActivity.this) + "/" + imageFile.getName();
                                    compressFiles.add(path);
                                    ImageUtils.compressBmp(UserInfoEditeActivity.this, imageFile, path, 2048);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mpDialog.dismiss();

                                        for (int i = 0; i < compressFiles.size(); i++) {
                                            ImageBean bean = new ImageBean();
                                            bean.path = compressFiles.get(i);
                                            if (arrs.size() > 0) {
                                                arrs.add(arrs.size() - 1, bean);
                                            }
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper gets first chance at the result, and only results it does not handle reach
        // the superclass.
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            //权限请求结果，并已经处理了该回调
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * On each touch down, hides the keyboard when an EditText has focus and the touch lands
     * outside it, then dispatches the event as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch is outside its
     * on-window bounds.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are exclusive: with left 40, top 200, width 300 and height 50, only 40 < x <
            // 340 and 200 < y < 250 counts as inside, so a touch on the edge hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
