/*
 * Lets the user edit their profile and then moves on to HouseDesActivity, optionally for an
 * existing house whose id arrives in the intent. The profile covers avatar, gender, name, language
 * tags, occupation, origin and a personal description. initData starts two independent requests:
 * getHouseInfo prefills the description and getUserInfo fills the form, storing userInfoUpdate.
 * Picked avatar images are compressed on a worker thread and appended to arrs. The next button
 * uploads any local images through ImageUpload, then publish validates the fields in a fixed order
 * and fills the shared request. save posts the request, stores the returned account in
 * preferences, logs into IM and opens the house screen.
 */
package com.torrarel.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.torrarel.R;
import com.torrarel.activity.house.HouseDesActivity;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.GetHouseInfo;
import com.torrarel.bean.ImageBean;
import com.torrarel.bean.LoginUserInfo;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.UserInfoUpdate;
import com.torrarel.bean.UserTag;
import com.torrarel.bean.request.UserInfoUpdateRequest;
import com.torrarel.control.IMControl;
import com.torrarel.dialog.ImageUploadDialog;
import com.torrarel.dialog.InputPopWindow;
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
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.ProgressSubscriber;
import com.torrarel.view.AutoLineFeedLayout;
import com.torrarel.view.RoundImageView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UserInfoEditeReleaseActivity extends BaseActivity implements PermissionInterface {

    
    @BindView(R.id.avatar)
    RoundImageView avatar;
    @BindView(R.id.woman)
    TextView woman ;
    @BindView(R.id.man)
    TextView man ;
    @BindView(R.id.name)
    EditText name ;
    @BindView(R.id.language_auto)
    AutoLineFeedLayout languageAuto ;
    /**
     * Its text is sent as the request's occupation, and publish refuses to continue while it is
     * empty.
     */
    @BindView(R.id.zhiye)
    EditText zhiye ;
    /**
     * Its text is sent as the request's from_country, and publish requires it.
     */
    @BindView(R.id.form)
    EditText form ;
    /**
     * Personal description. getHouseInfo prefills it, and publish requires it without putting it
     * into request; save passes it to HouseDesActivity as "personalDesc".
     */
    @BindView(R.id.info)
    EditText info ;

    /**
     * Spinner shown while picked images compress. initData makes it cancelable, but the album path
     * switches it to non-cancelable before showing it.
     */
    private ProgressDialog mpDialog;
    private PermissionHelper mPermissionHelper;
    /**
     * Target paths of the latest compressed batch. It is cleared and filled on a worker thread,
     * then read on the UI thread after the batch finishes.
     */
    private ArrayList<String> compressFiles = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_user_info_edite_release;
    }

    /**
     * Stays null until getUserInfo succeeds. initUserInfo and initLanguageAuto dereference it,
     * chip taps and added tags change its language list, and publish reads that list.
     */
    private UserInfoUpdate userInfoUpdate ;

    @Override
    public void findView() {

    }

    /**
     * Single request object for the whole screen. Gender is set on load and by the gender buttons;
     * the other fields are set by publish just before save.
     */
    private UserInfoUpdateRequest request ;
    private ImageUpload imageUpload ;
    /**
     * Avatar candidates: the server avatar has url set and path empty, while picked images have
     * path set and url empty until ImageUpload fills their urls.
     */
    ArrayList<ImageBean> arrs = new ArrayList<>() ;
    /**
     * Overwritten by the intent extra, which may be null; every check uses TextUtils.isEmpty, so
     * null and "" both mean no house.
     */
    private String houseId = "" ;
    /**
     * Set only when the house request succeeds; save forwards it to HouseDesActivity in update
     * mode.
     */
    private GetHouseInfo getHouseInfo ;

    @Override
    public void initData() {
        // A non-empty "id" puts the screen in update mode for an existing house.
        houseId = getIntent().getStringExtra("id");
        request = new UserInfoUpdateRequest();
        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setCancelable(true);
        mPermissionHelper = new PermissionHelper(this, this);
        // The house request runs only in update mode, while the user request always runs. The two
        // complete in no fixed order and fill separate fields.
        if (!TextUtils.isEmpty(houseId)){
            getHouseInfo() ;
        }
        getUserInfo();
    }

    public void initUserInfo(){
        // Clearing first keeps a repeated load from adding the server avatar twice.
        arrs.clear();
        if (!TextUtils.isEmpty(userInfoUpdate.getAvatar())) {
            // An avatar url containing defaultAvatar1.png is neither shown nor added to arrs. With
            // such a url and no picked image, publish ends up with an empty list and asks for an
            // avatar.
            if (!userInfoUpdate.getAvatar().contains("defaultAvatar1.png")) {
                ImageBean imageBean = new ImageBean();
                imageBean.url = userInfoUpdate.getAvatar();
                arrs.add(imageBean);
                Glide.with(this).load(userInfoUpdate.getAvatar()).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(avatar);
            }
        }

        // Gender "1" selects the man button; any other value, including "2", selects woman with
        // the same styling the click cases use.
        if (userInfoUpdate.getGender().equals("1")){
            request.setGender("1");
            man.setBackgroundResource(R.drawable.drawable_sex_select) ;
            man.setTextColor(getResources().getColor(R.color.colorPrimary));
            woman.setBackgroundResource(R.drawable.drawable_gray_stroke_raduis_6);
            woman.setTextColor(getResources().getColor(R.color.grey));
        }else{
            request.setGender("2");
            woman.setBackgroundResource(R.drawable.drawable_sex_select) ;
            woman.setTextColor(getResources().getColor(R.color.colorPrimary));
            man.setBackgroundResource(R.drawable.drawable_gray_stroke_raduis_6);
            man.setTextColor(getResources().getColor(R.color.grey));
        }

        name.setText(userInfoUpdate.getName());
        zhiye.setText(userInfoUpdate.getOccupation());
        form.setText(userInfoUpdate.getFrom());
        initLanguageAuto();
    }

    @OnClick({R.id.woman,R.id.man,R.id.next,R.id.avatar,R.id.language_add})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()){
            case R.id.language_add:
                // Pops up a text input titled with the language string; the callback turns the
                // entered text into a new tag.
                InputPopWindow inputPopWindow = new InputPopWindow(this, getResources().getString(R.string.language)) ;
                inputPopWindow.setOnSureListener(new InputPopWindow.OnSureListener() {
                    @Override
                    public void onItemClick(String title) {
                        UserTag userTag = new UserTag() ;
                        userTag.setName(title);
                        userTag.setIsSelected(1);
                        userTag.setIsUserAdd(1);
                        // The new tag is added already selected and marked as user-added, so
                        // publish() sends it by name only. Before getUserInfo has loaded
                        // userInfoUpdate, no tag is added.
                        if (userInfoUpdate == null) {
                            return;
                        }
                        userInfoUpdate.getLanguage().add(userTag);
                        // Rebuilding the chip row makes the new tag visible with its selected
                        // styling.
                        initLanguageAuto();
                    }
                });
                inputPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.woman:
                // Gender codes match initUserInfo: "2" for woman, "1" for man.
                request.setGender("2");
                woman.setBackgroundResource(R.drawable.drawable_sex_select) ;
                woman.setTextColor(getResources().getColor(R.color.colorPrimary));
                man.setBackgroundResource(R.drawable.drawable_gray_stroke_raduis_6);
                man.setTextColor(getResources().getColor(R.color.grey));
                break;
            case R.id.man:
                request.setGender("1");
                man.setBackgroundResource(R.drawable.drawable_sex_select) ;
                man.setTextColor(getResources().getColor(R.color.colorPrimary));
                woman.setBackgroundResource(R.drawable.drawable_gray_stroke_raduis_6);
                woman.setTextColor(getResources().getColor(R.color.grey));
                break;
            case R.id.next:
                // Uploads any local images first; publish runs only after that, or at once when
                // nothing needs uploading.
                updateAllImg() ;
                break;
            case R.id.avatar:
                // The album opens only from requestPermissionsSuccess, once the helper reports the
                // permissions granted.
                mPermissionHelper.requestPermissions();
                break;
        }
    }

    /**
     * Counts entries that have a local path but no url, which are the ones needing upload. For
     * example, arrs = [server url, one picked file] gives i = 1, a dialog sized for 1 and an
     * upload whose result list goes to publish. On failure the dialog closes and publish is not
     * called, so the user must press next again. With i = 0 publish gets arrs directly.
     */
    private void updateAllImg(){
        int i = 0 ;
        for (ImageBean bean:arrs){
            if (!TextUtils.isEmpty(bean.path)&&TextUtils.isEmpty(bean.url)){
                i ++ ;
            }
        }

        if (i > 0){
            // The dialog shows upload progress through onProgressListener and is dismissed on both
            // the success and failure paths.
            ImageUploadDialog imageUploadDialog = new ImageUploadDialog(this,i) ;
            imageUploadDialog.show();
            imageUpload = new ImageUpload(this,arrs) ;
            imageUpload.setListener(new ImageUpload.UpdateListener() {
                @Override
                public void onListener(ArrayList<ImageBean> list) {
                    imageUploadDialog.dismiss();
                    publish(list) ;
                }

                @Override
                public void onProgressListener(int progress) {
                    imageUploadDialog.setProgress(progress);
                }

                @Override
                public void failure() {
                    imageUploadDialog.dismiss();
                }
            });
        }else{
            publish(arrs);
        }
    }


    /**
     * First removes every entry without a url from the list it is given; when nothing was uploaded
     * that list is arrs itself. It then checks avatar, name, at least one selected language,
     * occupation, origin and description in that order. The first check that fails shows its toast
     * and stops, while fields already copied into request stay set. save runs only when every
     * check passes.
     */
    private void publish(ArrayList<ImageBean> images){
        Iterator<ImageBean> iterator = images.iterator();
        while (iterator.hasNext()){
            if (TextUtils.isEmpty(iterator.next().url)){
                iterator.remove();
            }
        }

        if (images.size() > 0) {
            // The last remaining entry becomes the avatar, so a newly picked image wins over an
            // older server url. For example, with arrs = [old url, new upload], the new upload
            // is sent.
            request.setAvatar(images.get(images.size() - 1).url);

            if (!Constants.isEmpty(name.getText().toString())) {
                request.setName(name.getText().toString());
                List<UserInfoUpdateRequest.TagsBean> tagsBeans = new ArrayList<>() ;
                // If the user info never loaded, an empty list is used, so no tags are built and
                // the language toast appears.
                for (UserTag userTag:(userInfoUpdate == null ? new ArrayList<UserTag>() : userInfoUpdate.getLanguage())) {
                    UserInfoUpdateRequest.TagsBean tagsBean = new UserInfoUpdateRequest.TagsBean() ;
                    // Only selected tags are sent. User-added tags carry just a name because they
                    // have no server id; server tags carry both id and name.
                    if (userTag.getIsSelected() == 1){
                        if (userTag.getIsUserAdd() == 1) {
                            tagsBean.setName(userTag.getName());
                        }else{
                            tagsBean.setId(userTag.getId());
                            tagsBean.setName(userTag.getName());
                        }

                        tagsBeans.add(tagsBean) ;
                    }
                }


                request.setLanguage_list(tagsBeans);

                // The size check applies to the list just built, so deselecting every chip blocks
                // saving.
                if (request.getLanguage_list().size() > 0) {
                    if (!Constants.isEmpty(zhiye.getText().toString())) {
                        request.setOccupation(zhiye.getText().toString());

                        if (!Constants.isEmpty(form.getText().toString())) {
                            request.setFrom_country(form.getText().toString());

                            if (!Constants.isEmpty(info.getText().toString())) {
                                save();
                            } else {
                                showToast(getResources().getString(R.string.user_e48));
                            }
                        } else {
                            showToast(getResources().getString(R.string.user_e39));
                        }
                    } else {
                        showToast(getResources().getString(R.string.user_e38));
                    }
                } else {
                    showToast(getResources().getString(R.string.user_e41));
                }
            } else {
                showToast(getResources().getString(R.string.user_e36));
            }
        }else{
            showToast("请选择头像");
        }
    }

    /**
     * Rebuilds the chip row from userInfoUpdate's language list, which must be non-null. Each
     * chip's selected state lives both in the view's selected flag and in userTag's isSelected,
     * and a tap toggles the two together so publish sees the choice.
     */
    private void initLanguageAuto(){
        LayoutInflater inflater =LayoutInflater.from(this);
        languageAuto.removeAllViews();

        if (userInfoUpdate.getLanguage().size() > 0) {
            for (UserTag userTag : userInfoUpdate.getLanguage()) {
                LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_user_tag, null);
                // This local name shadows the EditText field; inside the click listener below,
                // name is the chip's label, not the user's name input.
                TextView name = view.findViewById(R.id.name);
                if (userTag.getIsSelected() == 1){
                    view.setSelected(true);
                    name.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                    name.setTextColor(getResources().getColor(R.color.white));
                }else{
                    name.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                    name.setTextColor(getResources().getColor(R.color.black_111));
                    view.setSelected(false);
                }
                name.setText(userTag.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's selected flag decides the direction of the toggle; it was
                        // initialised from isSelected when the chip was built.
                        if (v.isSelected()) {
                            v.setSelected(false);
                            name.setBackgroundResource(R.drawable.drawable_separated_raduis_6);
                            name.setTextColor(getResources().getColor(R.color.black_111));
                            userTag.setIsSelected(0);
                        } else {
                            v.setSelected(true);
                            name.setBackgroundResource(R.drawable.drawable_colorprimary_raduis_6);
                            name.setTextColor(getResources().getColor(R.color.white));
                            userTag.setIsSelected(1);
                        }
                    }
                });
                languageAuto.addView(view);
            }
        }
    }


    /**
     * Posts request through me() on the io scheduler and handles the result on the main thread;
     * the subscription is disposed at ON_DESTROY. Only a response with non-null data counts: the
     * returned id, IM token, name, avatar, phone prefix and phone are stored, IM login is started,
     * HouseDesActivity opens and this screen finishes. A null data response leaves the user here.
     */
    private void save(){
        VelrolorServices ser = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        ser.me(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY))).
                subscribe(new ProgressSubscriber<BaseResponse<LoginUserInfo>>(this) {

                    @Override
                    public void success(BaseResponse<LoginUserInfo> response) {
                        if (response.getData() != null) {
                            LoginUserInfo loginUserInfo = response.getData();
                            UserInfoPreUtils.getInstance(getBaseContext()).setUserId(loginUserInfo.getId());
                            UserInfoPreUtils.getInstance(getBaseContext()).setIMToken(loginUserInfo.getIm_token());
                            UserInfoPreUtils.getInstance(getBaseContext()).setName(loginUserInfo.getName());
                            UserInfoPreUtils.getInstance(getBaseContext()).setAvatar(loginUserInfo.getAvatar());
                            UserInfoPreUtils.getInstance(getBaseContext()).setUserPrefix(loginUserInfo.getPhone_prefix());
                            UserInfoPreUtils.getInstance(getBaseContext()).setPhoneNumber(loginUserInfo.getPhone());
                            IMControl.loginIM(getBaseContext(), getApplicationInfo());
                            Intent intent = new Intent();
                            intent.setClass(UserInfoEditeReleaseActivity.this,HouseDesActivity.class) ;
                            intent.putExtra("personalDesc",info.getText().toString());
                            // In update mode the house id, an isUpdate flag of 1 and the loaded
                            // house info are forwarded; otherwise only the description is passed.
                            if (!TextUtils.isEmpty(houseId)){
                                intent.putExtra("id",houseId);
                                intent.putExtra("isUpdate",1);
                                intent.putExtra("GetHouseInfo",getHouseInfo);
                            }
                            startActivity(intent);
                            // Finishing removes this screen, so back from the house screen does
                            // not return to it.
                            finish();
                        }
                    }

                });
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK result with request code 10607 is handled; the picked paths come from
        // the "data" string-list extra.
        if (resultCode == RESULT_OK && requestCode == 10607) {

            final ArrayList<String> paths = data.getStringArrayListExtra("data");

            mpDialog.setTitle(getString(R.string.a78));
            mpDialog.show();

            // Compression runs off the UI thread. Each source is written under the compress
            // directory with its own file name, with 2048 passed to compressBmp.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    compressFiles.clear();
                    for (int i = 0; i < paths.size(); i++) {
                        File temp = new File(paths.get(i));
                        String targetPath = FileUtils.getCompressFilePath(UserInfoEditeReleaseActivity.this) + "/" + temp.getName();
                        compressFiles.add(targetPath);
                        ImageUtils.compressBmp(UserInfoEditeReleaseActivity.this, temp, targetPath, 2048);
                    }

                    // arrs and the avatar view are touched only back on the UI thread, after the
                    // whole batch has been compressed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mpDialog.dismiss();
                            for (int i =0 ; i< compressFiles.size();i++){
                                ImageBean imageBean = new ImageBean() ;
                                imageBean.path = compressFiles.get(i);
                                // New images are appended after any existing server avatar. The
                                // view shows the last compressed file, and publish() sends the
                                // last entry that has a url.
                                arrs.add(arrs.size(),imageBean);
                                Glide.with(UserInfoEditeReleaseActivity.this).load(compressFiles.get(i)).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(avatar);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public String[] getPermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
    }

    @Override
    public int getPermissionsRequestCode() {
        return 999;
    }

    @Override
    public void requestPermissionsSuccess() {

        // Opens the EasyPhotos album with Glide loading and the puzzle and clean menus hidden. The
        // FileProvider authority given must match one the app declares, as Android requires for
        // sharing camera files.
        EasyPhotos.createAlbum(UserInfoEditeReleaseActivity.this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("velrolor.dream.FileProvider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {

                        mpDialog.setTitle(getString(R.string.a78));
                        // Making the dialog non-cancelable keeps it on screen until the batch
                        // finishes.
                        mpDialog.setCancelable(false);
                        mpDialog.show();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                compressFiles.clear();
                                // Same compression as the onActivityResult path, reading each
                                // Photo's path.
                                for (Photo photo:photos) {
                                    File temp = new File(photo.path);
                                    String targetPath = FileUtils.getCompressFilePath(UserInfoEditeReleaseActivity.this) + "/" + temp.getName();
                                    compressFiles.add(targetPath);
                                    ImageUtils.compressBmp(UserInfoEditeReleaseActivity.this, temp, targetPath, 2048);
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mpDialog.dismiss();
                                        for (int i =0 ; i< compressFiles.size();i++){
                                            ImageBean imageBean = new ImageBean() ;
                                            imageBean.path = compressFiles.get(i);
                                            // Each file is appended after existing entries and
                                            // loaded into the avatar view in turn, so the view
                                            // ends on the last one.
                                            arrs.add(arrs.size(),imageBean);
                                            Glide.with(UserInfoEditeReleaseActivity.this).load(compressFiles.get(i)).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(avatar);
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
    public void requestPermissionsFail() {
        // On refusal only a toast appears; the avatar and arrs stay as they were.
        Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper handles results for its own request code, 999 here, and returns true; other
        // results go to the default handling.
        if(mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)){
            //权限请求结果，并已经处理了该回调
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only ACTION_DOWN and always passes the event on, so taps still reach their
        // targets after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isShouldHideInput(v, ev)) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * True only when an EditText has focus and the touch lies outside its window bounds. Example:
     * an EditText at left 40, top 200, 300 wide and 80 high has bottom 280. A touch at (100, 250)
     * is inside and returns false; a touch at (100, 300) returns true. Points exactly on an edge
     * fail the strict comparisons and count as outside.
     */
    private  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // A null focus or a focused view that is not an EditText never hides the keyboard.
        return false;
    }


    /**
     * Sends the base parameters plus isUpdate=1. On success with data it stores userInfoUpdate and
     * fills the form; until then the language list and initUserInfo are unavailable.
     */
    private void getUserInfo(){
        VelrolorServices ser = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);
        HashMap<String, String> hashMap = HttpConstants.BaseHashMap(this) ;
        hashMap.put("isUpdate","1") ;
        ser.getUserInfo2(hashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this,Lifecycle.Event.ON_DESTROY))).
                subscribe(new ProgressSubscriber<BaseResponse<UserInfoUpdate>>(this) {

                    @Override
                    public void success(BaseResponse<UserInfoUpdate> response) {
                        if (response.getData() != null) {
                            userInfoUpdate = response.getData();

                            initUserInfo() ;
                        }
                    }

                });
    }


    /**
     * Posts id and isUpdate=1 as JSON to the base url's /house/getHouseInfo path. The TypeToken
     * tells CommonRequest how to parse the result, so getData can be cast to GetHouseInfo. On
     * success only the description field is prefilled.
     */
    private void getHouseInfo(){
        Type type = new TypeToken<ResponseBaseResult<GetHouseInfo>>(){}.getType();
        HashMap<String,String> hashMap = new HashMap<>() ;
        hashMap.put("id",houseId) ;
        hashMap.put("isUpdate","1");
        CommonRequest headerRequest = new CommonRequest(this) ;
        headerRequest.postRequestByJson(HttpConstants.BaseURL + "/house/getHouseInfo", hashMap, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult result) {
                if (success){
                    getHouseInfo = (GetHouseInfo) result.getData() ;
                    info.setText(getHouseInfo.getPersonalDesc());
                }
            }
        },type);
    }
}
