/*
 * Lets the user report another user: it loads complaint types from the server into a single-choice
 * list, collects up to five compressed photos in a four-column grid, and posts the chosen type,
 * free text, photo URLs and the object being reported. The intent extras read in initData fill the
 * fields that complaint and the blacklist calls use later. Submitting goes through updateAllImg,
 * which uploads any photo that has no URL yet and then calls complaint. Picking a photo runs
 * through the permission helper, the album picker and a background compression thread, then back
 * to the UI thread to rebuild the grid. The screen also shows and toggles whether the reported
 * user is in the RongIM blacklist, and ivSwitch's selected flag holds that state.
 */
package com.torrarel.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.torrarel.R;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.ComplaintAdapter;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.bean.ComplaintBean;
import com.torrarel.bean.ImageBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.dialog.ImageUploadDialog;
import com.torrarel.dialog.PDialog;
import com.torrarel.dialog.PromptDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.permission.PermissionHelper;
import com.torrarel.permission.PermissionInterface;
import com.torrarel.utils.DensityUtil;
import com.torrarel.utils.FileUtils;
import com.torrarel.utils.GlideEngine;
import com.torrarel.utils.ImageUpload;
import com.torrarel.utils.ImageUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.NoMoreClickListener;
import com.torrarel.view.GridItemDecoration;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 举报
 */
public class ComplaintActivity extends BaseActivity implements PermissionInterface {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Its selected flag mirrors whether complainedUserId is blacklisted and decides which call
     * onViewClicked makes for the switch row.
     */
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.detail)
    EditText detail;
    @BindView(R.id.select_pic_rv)
    RecyclerView selectPicRv;

    /**
     * Complaint types shown by adapter; the whole list is replaced when getComplaintType succeeds,
     * and each bean's select flag drives the single choice.
     */
    private List<ComplaintBean> beans = new ArrayList<>();
    private ComplaintAdapter adapter;
    /**
     * Currently chosen complaint type; it is set to the first type on load and by item clicks, and
     * complaint reads its id, so submit does nothing while it is null.
     */
    private ComplaintBean complaintBean;
    private PDialog dialog;
    /**
     * complainedUserId is both the reported user and the blacklist target; the other three ids
     * decide the source sent with the complaint.
     */
    private String complainedUserId;
    private String lifestyleId;
    private String secondhandId;
    private String houseId;

    /**
     * Output paths of the latest compression batch; the background thread clears and fills it,
     * then the UI thread reads it back.
     */
    private ArrayList<String> compressFiles = new ArrayList<>();
    private ProgressDialog mpDialog;
    /**
     * Image slots for the grid; an empty ImageBean kept as the last entry renders as the add
     * button, and picked photos are inserted before it.
     */
    ArrayList<ImageBean> arrs = new ArrayList<>();
    private BaseRecyclerAdapter baseRecyclerAdapter;
    private ImageUpload imageUpload;
    private PermissionHelper mPermissionHelper;

    @Override
    public int getContentView() {
        return R.layout.activity_complaints;
    }

    @Override
    public void initData() {
        setTitle(getResources().getString(R.string.complaint));
        complainedUserId = getIntent().getStringExtra("complainedUserId");
        lifestyleId = getIntent().getStringExtra("lifestyleId");
        secondhandId = getIntent().getStringExtra("secondhandId");
        houseId = getIntent().getStringExtra("houseId");

        // One spinner serves both compression paths; the album path later makes it non-cancelable,
        // and it stays that way for the rest of this screen.
        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setCancelable(true);
        mPermissionHelper = new PermissionHelper(this, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ComplaintAdapter(this, beans);
        // Single choice: clear every flag, mark the clicked bean and redraw the whole list.
        adapter.setOnItemClickListener(new ComplaintAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ComplaintBean position) {
                complaintBean = position;
                for (ComplaintBean bean : beans) {
                    bean.setSelect(false);
                }
                position.setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        getComplaintType();
        // A bean with neither path nor url, which bindView shows as the add-photo tile.
        ImageBean bean = new ImageBean();
        arrs.add(bean);
        initAdapter();
        // The switch only takes its real state once this asynchronous query returns.
        queryBlack();

    }

    @Override
    public void findView() {
        // Four columns, matching the division by 4 in initAdapter's tile width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        selectPicRv.setLayoutManager(layoutManager);
        GridItemDecoration decoration = new GridItemDecoration
                .Builder(this)
                .setHorizontalSpan(R.dimen.bv_divider)
                .setVerticalSpan(R.dimen.bv_divider)
                .setColor(Color.parseColor("#00000000"))
                .build();
        selectPicRv.addItemDecoration(decoration);
    }

    @OnClick({R.id.ll_switch, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_switch:
                // The switch image and flag change only in the success callbacks, so a failed call
                // leaves the switch as it was.
                if (ivSwitch.isSelected()) {
                    removeBlack();
                } else {
                    setBlack();
                }

                break;
            case R.id.submit:
                // No type chosen, either because types have not loaded or the list was empty, so
                // nothing is sent.
                if (complaintBean == null) {
                    break;
                }

                updateAllImg();


                break;

        }
    }

    /**
     * On success with a non-empty list it replaces beans and preselects the first type so submit
     * works without a tap; a failed or empty response leaves the list and selection unchanged.
     */
    private void getComplaintType() {
        // The full generic type is passed so the response data can be cast to
        // ArrayList<ComplaintBean> below.
        Type type = new TypeToken<ResponseBaseResult<ArrayList<ComplaintBean>>>() {
        }.getType();
        new CommonRequest(this).requestByMap("/tools/getComplaintType", null, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult response) {
                if (success) {
                    ArrayList<ComplaintBean> data = (ArrayList<ComplaintBean>) response.getData();
                    if (data != null && !data.isEmpty()) {
                        beans.clear();
                        data.get(0).setSelect(true);
                        complaintBean = data.get(0);
                        beans.addAll(data);
                        adapter.notifyDataSetChanged();

                    }
                }

            }
        }, type);
    }

    /**
     * Counts slots with a local path but no url, which are the photos still to upload; the add
     * tile has neither, so it is not counted. With none pending, arrs is submitted at once.
     * Otherwise ImageUpload gets the whole list, a dialog sized by the pending count shows
     * progress, and complaint runs on the list it hands back. On failure the dialog closes and
     * nothing is sent.
     */
    private void updateAllImg() {


        int length = 0;
        for (ImageBean bean : arrs) {
            if (!TextUtils.isEmpty(bean.path) && TextUtils.isEmpty(bean.url)) {
                length = length + 1;
            }

        }
        if (length > 0) {

            final ImageUploadDialog dialog = new ImageUploadDialog(this, length);

            dialog.show();
            imageUpload = new ImageUpload(this, arrs);
            imageUpload.setListener(new ImageUpload.UpdateListener() {
                @Override
                public void onListener(ArrayList<ImageBean> list) {
                    dialog.dismiss();


                    complaint(list);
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
            complaint(arrs);
        }

    }

    /**
     * imgs is a JSON-style array of the quoted non-empty urls, so urls a and b give ["a","b"] and
     * no urls give []. Entries without a url, such as the add tile, are skipped.
     */
    private void complaint(List<ImageBean> strings) {

        Type type = new TypeToken<ResponseBaseResult<Object>>() {
        }.getType();
        HashMap<String, String> map = new HashMap<>();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[");
        for (int i = 0; i < strings.size(); i++) {
            if (!TextUtils.isEmpty(strings.get(i).url)) {
                // separate from an earlier entry only
                if (stringBuffer.length() > 1) {
                    stringBuffer.append(",");
                }
                stringBuffer.append("\"" + strings.get(i).url + "\"");

            }
        }
        stringBuffer.append("]");
        map.put("complainedUserId", complainedUserId);
        map.put("complaintTypeId", complaintBean.getId());
        map.put("reason", detail.getText().toString());
        map.put("imgs", stringBuffer.toString());
        map.put("platform", "android");
        // Only one source is sent, checked in the order house (1), lifestyle (2), secondhand (3);
        // when none of the ids is set, source and sourceObjId are left out.
        if (!TextUtils.isEmpty(houseId)) {
            map.put("source", "1");
            map.put("sourceObjId", houseId);
        } else if (!TextUtils.isEmpty(lifestyleId)) {
            map.put("source", "2");
            map.put("sourceObjId", lifestyleId);
        } else if (!TextUtils.isEmpty(secondhandId)) {
            map.put("source", "3");
            map.put("sourceObjId", secondhandId);
        }
        // On success a prompt appears and confirming it closes the screen; a failed request shows
        // nothing here.
        new CommonRequest(this).requestByMap("/tools/complaint", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult responseResult) {
                if (success) {
                    PromptDialog dialog = new PromptDialog(ComplaintActivity.this, getResources().getString(R.string.complaint_success));
                    dialog.setOnSureListener(new PromptDialog.OnSureListener() {
                        @Override
                        public void onSureListener() {
                            ComplaintActivity.this.finish();
                        }
                    });
                    dialog.show();
                }

            }
        }, type);

    }

    /**
     * Builds a fresh adapter over arrs and attaches it, and it runs again after each photo batch
     * so new slots appear. Tile side = (screen width − 42 dp) / 4; on a 1080 px screen where 42 dp
     * is 126 px that gives (1080 − 126) / 4 = 238 px.
     */
    private void initAdapter() {

        int width = (DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(getBaseContext(), 42.0F)) / 4;

        baseRecyclerAdapter = new BaseRecyclerAdapter(this, new BaseRecyclerAdapter.Delegate() {

            @Override
            public List getData() {
                return arrs;
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position, Object item) {
                holder.itemView.setTag(position);
                holder.getTextView(R.id.select_pic_cover);
                ImageView img = (ImageView) holder.getView(R.id.select_pic_img);
                ImageView select_pic_close = (ImageView) holder.getView(R.id.select_pic_close);
                ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                img.setLayoutParams(layoutParams);

                ImageBean bean = arrs.get(position);

                // No path and no url marks the add tile: its close button is hidden and tapping it
                // starts picking.
                if (TextUtils.isEmpty(bean.path) && TextUtils.isEmpty(bean.url)) {
                    select_pic_close.setVisibility(View.GONE);
                    img.setImageResource(R.mipmap.add_pic);
                    img.setOnClickListener(new NoMoreClickListener() {
                        @Override
                        protected void OnMoreClick(View v) {
                            // arrs also holds the add tile, so more than 5 entries means 5 photos
                            // are already chosen.
                            if (arrs.size() > 5) {
                                Toast.makeText(ComplaintActivity.this, "最多上传5张图片", Toast.LENGTH_SHORT).show();
                            } else {

                                // The album opens only once permissions are granted, in
                                // requestPermissionsSuccess.
                                mPermissionHelper.requestPermissions();
                            }

                        }

                        @Override
                        protected void OnMoreErrorClick() {

                        }
                    });

                } else {
                    select_pic_close.setVisibility(View.VISIBLE);
                    // An uploaded photo loads from its url and a local one from its compressed
                    // path.
                    if (!TextUtils.isEmpty(bean.url)) {
                        Glide.with(ComplaintActivity.this).load(bean.url).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(img);
                    } else {
                        Glide.with(ComplaintActivity.this).load(bean.path).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(img);
                    }

                }
                // Removes the slot at the position this tile was bound with, then redraws the
                // grid.
                select_pic_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        arrs.remove(position);
                        baseRecyclerAdapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public int getView(ViewGroup parent, int viewType) {
                return R.layout.select_pic_item;
            }
        });
        selectPicRv.setAdapter(baseRecyclerAdapter);
        selectPicRv.setNestedScrollingEnabled(false);
    }

    /**
     * Only a successful add turns the switch on and shows a toast; an error is just logged.
     */
    private void setBlack() {

        RongIM.getInstance().addToBlacklist(complainedUserId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                ivSwitch.setImageResource(R.mipmap.switch_open);
                ivSwitch.setSelected(true);
                Toast.makeText(getBaseContext(), getResources().getString(R.string.complaint_black), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.e("Failed");
            }
        });

    }

    /**
     * Mirror of setBlack: only a successful removal turns the switch off.
     */
    private void removeBlack() {
        RongIMClient.getInstance().removeFromBlacklist(complainedUserId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {

                ivSwitch.setImageResource(R.mipmap.switch_off);
                ivSwitch.setSelected(false);
                Toast.makeText(getBaseContext(), getResources().getString(R.string.complaint_remove_black), Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.e("Failed");
            }
        });

    }

    /**
     * Walks the blacklist: a match turns the switch on and stops, and each non-matching id before
     * it turns the switch off. A null or empty list, or an error, leaves the switch as it is.
     */
    private void queryBlack() {
        RongIM.getInstance().getBlacklist(new RongIMClient.GetBlacklistCallback() {
            @Override
            public void onSuccess(String[] strings) {
                if (strings != null) {

                    for (String string : strings) {
                        if (string.equals(complainedUserId)) {
                            ivSwitch.setImageResource(R.mipmap.switch_open);
                            ivSwitch.setSelected(true);
                            break;
                        } else {
                            ivSwitch.setImageResource(R.mipmap.switch_off);
                            ivSwitch.setSelected(false);
                        }


                    }


                }


            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });


    }


    /**
     * SHA 哈希
     *
     * @return 十六进制摘要字符串，出错时为空串
     */
    public String shaEncode(String inStr) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA");
            byte[] byteArray = inStr.getBytes("UTF-8");
            byte[] md5Bytes = sha.digest(byteArray);
            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking gives 0–255 and values under 16 get a leading zero, so byte -1 becomes
                // "ff" and byte 10 becomes "0a"; each byte always yields two characters, and a
                // 20-byte SHA-1 digest yields 40.
                int val = ((int) md5Bytes[i]) & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Handles a string list under the "data" extra for request code 10607 with the same
            // compress-then-insert flow as the album callback.
            if (requestCode == 10607) {

                final ArrayList<String> paths = data.getStringArrayListExtra("data");
                mpDialog.setTitle(getString(R.string.a78));
                mpDialog.show();
                // Compression runs off the UI thread, and each file is written under the compress
                // directory with its original name.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        compressFiles.clear();
                        for (int a = 0; a < paths.size(); a++) {
                            File one = new File(paths.get(a));
                            String dirPath = FileUtils.getCompressFilePath(ComplaintActivity.this) + "/" + one.getName();
                            compressFiles.add(dirPath);
                            ImageUtils.compressBmp(ComplaintActivity.this, one, dirPath, 2048);

                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mpDialog.dismiss();
                                for (int i = 0; i < compressFiles.size(); i++) {
                                    ImageBean bean = new ImageBean();
                                    bean.path = compressFiles.get(i);
                                    // Inserting at size − 1 keeps the add tile last: from [tile],
                                    // two paths give [p1, tile] and then [p1, p2, tile].
                                    arrs.add(arrs.size() - 1, bean);
                                }
                                initAdapter();

                            }
                        });
                    }
                }).start();

            }
        }
    }

    /**
     * 需要申请的权限
     */
    @Override
    public String[] getPermissions() {

        // The helper asks for these before the album, which offers a camera button, is opened.
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };
    }

    /**
     * 权限允许回调
     */
    @Override
    public void requestPermissionsSuccess() {

        // setCount(6 − arrs.size()) counts the add tile: with only the tile it allows 5 picks, and
        // with three photos (size 4) it allows 2, so a pick ends with at most five photos.
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），[配置Glide为图片加载引擎]
                .setFileProviderAuthority("velrolor.dream.FileProvider")//参数说明：兼容7.0
                .setCount(6 - arrs.size()) //参数说明：最大选择数量
                .setPuzzleMenu(false)  //参数说明：拼图（默认关闭）
                .setCleanMenu(false)  //参数说明：清理选图（默认开启）
                .start(new SelectCallback() {
                    @Override
                    public void onResult(final ArrayList<Photo> photos, boolean isOriginal) {
                        // 返回图片地址的同时，会返回用户是否选择了原图
                        mpDialog.setTitle(getString(R.string.a78));
                        // Not cancelable here, so the spinner cannot be dismissed before
                        // compression finishes.
                        mpDialog.setCancelable(false);
                        mpDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                compressFiles.clear();
                                for (Photo a : photos) {
                                    File one = new File(a.path);
                                    String dirPath = FileUtils.getCompressFilePath(
                                            ComplaintActivity.this) + "/" + one.getName();
                                    compressFiles.add(dirPath);
                                    ImageUtils.compressBmp(ComplaintActivity.this, one, dirPath, 2048);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mpDialog.dismiss();
                                        for (int i = 0; i < compressFiles.size(); i++) {
                                            ImageBean bean = new ImageBean();
                                            bean.path = compressFiles.get(i);
                                            arrs.add(arrs.size() - 1, bean);
                                        }
                                        initAdapter();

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

    /**
     * 权限拒绝回调
     */
    @Override
    public void requestPermissionsFail() {
        Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getPermissionsRequestCode() {
        // Code the helper uses for its permission request, so it can recognise its own result
        // below.
        return 999;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] per, int[] results) {
        // The helper consumes results it recognises; any other result goes to the default
        // handling.
        if (mPermissionHelper.requestPermissionsResult(requestCode, per, results)) {
            //权限请求结果，并已经处理了该回调
            return;
        }
        super.onRequestPermissionsResult(requestCode, per, results);
    }

}
