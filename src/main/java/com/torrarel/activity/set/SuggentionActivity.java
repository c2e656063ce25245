/*
 * Lets the user write feedback text and attach pictures, then posts both to the
 * /user/operationOpinion endpoint. The grid's list arrs keeps an empty ImageBean at index 0 as the
 * add tile. Tapping that tile asks for permissions and, on success, opens the photo picker;
 * tapping any other tile offers to delete it. Picked files are compressed on a worker thread and
 * appended as beans that carry only a local path. On submit, beans with a path but no url go
 * through ImageUpload first, whose success callback hands off to commit, which sends the text and
 * every non-null url.
 */
package com.torrarel.activity.set;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.adapter.SpacesItemDecoration;
import com.torrarel.bean.ImageBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.dialog.ImageUploadDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.permission.PermissionHelper;
import com.torrarel.permission.PermissionInterface;
import com.torrarel.utils.DensityUtil;
import com.torrarel.utils.FileUtils;
import com.torrarel.utils.GlideEngine;
import com.torrarel.utils.ImageUpload;
import com.torrarel.utils.ImageUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggentionActivity extends BaseActivity implements PermissionInterface {

    private RecyclerView recyclerView;
    private BaseRecyclerAdapter baseRecyclerAdapter;

    private EditText contentEdit;

    private PermissionHelper mPermissionHelper;

    /**
     * Backs the grid adapter. Index 0 is the add placeholder, and new images are only ever
     * appended, so real images start at index 1 and the size is one more than the image count.
     */
    private ArrayList<ImageBean> arrs = new ArrayList<>();
    /**
     * Output paths of the latest compression batch. They are cleared at the start of each batch on
     * the worker thread and read back on the UI thread once that batch finishes.
     */
    private ArrayList<String> compressFiles = new ArrayList<>();

    private ProgressDialog mpDialog;

    private ImageUpload imageUpload;
    /**
     * Number of images still waiting for upload, recomputed by updateAllImg on each submit.
     */
    private int imageTotal = 0;

    @Override
    public void initData() {
        setTitle(getString(R.string.s5));
    }

    @Override
    public void findView() {
        rightText.setText(R.string.l15);
        rightText.setVisibility(View.VISIBLE);

        mPermissionHelper = new PermissionHelper(this, this);
        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setCancelable(true);

        contentEdit = findViewById(R.id.contentEdit);
        recyclerView = findViewById(R.id.recyclerView);

        // Placeholder bean with no path or url. bindView shows the add icon for it, and the click
        // handler treats position 0 as the add tile.
        ImageBean imageBean = new ImageBean();
        arrs.add(imageBean);

        baseRecyclerAdapter = new BaseRecyclerAdapter(this, new BaseRecyclerAdapter.Delegate() {
            @Override
            public List getData() {
                return arrs;
            }

            @Override
            public void bindView(@NonNull RecyclerViewHolder holder, int position, @NonNull Object bean) {

                holder.itemView.setTag(position);
                ImageView imageView = (ImageView) holder.getView(R.id.image);
                ImageBean imageBean1 = (ImageBean) bean;
                // A bean with neither path nor url is the add tile. Otherwise an uploaded url wins
                // over the local compressed path, so once an image has a url it is loaded from
                // there.
                if (TextUtils.isEmpty(imageBean1.path) && TextUtils.isEmpty(imageBean1.url)) {
                    imageView.setImageResource(R.mipmap.icon_add_user_photo);
                } else {
                    if (!TextUtils.isEmpty(imageBean1.url)) {
                        Glide.with(SuggentionActivity.this).load(imageBean1.url)
                                .error(R.mipmap.loading)
                                .placeholder(R.mipmap.loading)
                                .into(imageView);
                    } else {
                        Glide.with(SuggentionActivity.this).load(imageBean1.path)
                                .error(R.mipmap.loading)
                                .placeholder(R.mipmap.loading)
                                .into(imageView);
                    }

                }


            }

            @Override
            public int getView(ViewGroup parent, int viewType) {
                return R.layout.item_image;
            }
        });
        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {


                // Position 0 is the add tile; any other tile asks to be deleted.
                if (position != 0) {
                    deleteImg(position);
                } else {
                    // The size here includes the placeholder. The picker opens later, only when
                    // PermissionHelper reports success through requestPermissionsSuccess.
                    if (arrs.size() > 16) {
                        Toast.makeText(SuggentionActivity.this, "最多上传15张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        mPermissionHelper.requestPermissions();
                    }
                }


            }
        });

        // Three-column grid, with 5 dp gaps converted to pixels for the current screen density.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(baseRecyclerAdapter);

        int space = DensityUtil.dip2px(getBaseContext(), 5);
        recyclerView.addItemDecoration(new SpacesItemDecoration(space, space));

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Submit needs non-empty text and at most 5 list entries, counting the
                // placeholder. For example, the placeholder plus 5 images gives size 6, which is
                // refused with n49.
                if (TextUtils.isEmpty(contentEdit.getText().toString())) {
                    Toast.makeText(getBaseContext(), getString(R.string.n52), Toast.LENGTH_SHORT).show();
                } else {
                    if (arrs.size() > 5) {
                        Toast.makeText(getBaseContext(), getString(R.string.n49), Toast.LENGTH_SHORT).show();
                    } else {
                        updateAllImg();
                    }
                }
            }
        });
    }

    /**
     * Counts beans that have a local path but no url yet, which are the images still to upload;
     * the placeholder has no path and is never counted. With none, it posts at once. Otherwise it
     * shows an ImageUploadDialog sized to that count, hands the list to a new ImageUpload, and
     * calls commit only from onListener. On failure the dialog closes and nothing is posted, so
     * the user can tap submit again.
     */
    private void updateAllImg() {
        imageTotal = 0;
        for (ImageBean tag : arrs) {
            if (!TextUtils.isEmpty(tag.path)) {
                if (TextUtils.isEmpty(tag.url)) {
                    imageTotal += 1;
                }
            }
        }
        if (imageTotal > 0) {

            ImageUploadDialog imageUploadDialog = new ImageUploadDialog(this, imageTotal);
            imageUploadDialog.show();
            imageUpload = new ImageUpload(this, arrs);
            imageUpload.setListener(new ImageUpload.UpdateListener() {

                @Override
                public void onListener(ArrayList<ImageBean> arrs) {
                    imageUploadDialog.dismiss();
                    commit(arrs);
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

        } else {
            commit(arrs);
        }
    }

    /**
     * Builds the form from the activity's list: content from the text box, plus one img[i] entry
     * per bean whose url is non-null. Here i is the bean's index in the list, so keys can skip
     * numbers; urls at indexes 1 and 3 give img[1] and img[3]. On a successful reply it shows a75
     * and closes the screen; on failure it just returns.
     */
    private void commit(ArrayList<ImageBean> arrs) {
        Map<String, String> imageMap = new HashMap<>();
        for (int i = 0; i < this.arrs.size(); i++) {

            if (this.arrs.get(i).url != null) {
                imageMap.put("img[" + i + "]", this.arrs.get(i).url);

            }

        }

        Map<String, String> params = new HashMap<>();
        params.put("content", contentEdit.getText().toString());
        params.putAll(imageMap);
        // Type that CommonRequest uses to parse the reply into a ResponseBaseResult.
        Type type = new TypeToken<ResponseBaseResult>() {
        }.getType();
        new CommonRequest(this).requestByMap("/user/operationOpinion", params, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean success, ResponseBaseResult bean) {
                if (!success) {
                    return;
                }
                Toast.makeText(SuggentionActivity.this, getString(R.string.a75), Toast.LENGTH_SHORT).show();
                finish();
            }
        }, type);
    }

    /**
     * Asks for confirmation before removing the bean at pos. The whole grid is rebound afterwards,
     * so every item's tag and position match the shortened list.
     */
    private void deleteImg(final int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Base_Theme_AppCompat_Dialog_Alert);
        builder.setTitle(getString(R.string.a49));
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                arrs.remove(pos);
                baseRecyclerAdapter.notifyDataSetChanged();

            }

        });
        builder.setNegativeButton(getString(R.string.cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the path list from the data extra only for RESULT_OK and this request code. It
        // runs the same compress-then-append steps as the picker callback.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0x296f) {
                final ArrayList<String> paths = data.getStringArrayListExtra("data");


                mpDialog.setTitle(getString(R.string.a78));
                mpDialog.show();

                // Compression runs off the UI thread; the spinner stays up until the UI-thread
                // runnable dismisses it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        compressFiles.clear();

                        for (int i = 0; i < paths.size(); i++) {
                            File file = new File(paths.get(i));
                            // Each output keeps the source file name inside the app's compress
                            // folder, so two picks with the same name write to the same path.
                            String compressFilePath = FileUtils.getCompressFilePath(SuggentionActivity.this) + "/" + file.getName();
                            compressFiles.add(compressFilePath);
                            ImageUtils.compressBmp(SuggentionActivity.this, file, compressFilePath, 2048);
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mpDialog.dismiss();

                                for (int j = 0; j < compressFiles.size(); j++) {


                                    ImageBean imageBean = new ImageBean();
                                    imageBean.path = compressFiles.get(j);
                                    // Adding at arrs.size() appends, which keeps the placeholder
                                    // at index 0.
                                    arrs.add(arrs.size(), imageBean);


                                }
                                baseRecyclerAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_suggention;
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

    /**
     * PermissionHelper calls this once the permissions are granted. It opens the album with the
     * camera enabled, capped at 13 minus the current list size. For example, the placeholder plus
     * 2 images gives size 3 and leaves 10 choices.
     */
    @Override
    public void requestPermissionsSuccess() {
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("velrolor.dream.FileProvider")
                .setCount(13 - arrs.size())
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean selectedOriginal) {


                        mpDialog.setTitle(getString(R.string.a78));
                        // Not cancelable while compressing. Because the same dialog object is
                        // reused, later shows from onActivityResult stay non-cancelable too.
                        mpDialog.setCancelable(false);
                        mpDialog.show();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                compressFiles.clear();

                                for (int i = 0; i < photos.size(); i++) {
                                    File file = new File(photos.get(i).path);
                                    String compressFilePath = FileUtils.getCompressFilePath(SuggentionActivity.this) + "/" + file.getName();
                                    compressFiles.add(compressFilePath);
                                    ImageUtils.compressBmp(SuggentionActivity.this, file, compressFilePath, 2048);

                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mpDialog.dismiss();

                                        for (int j = 0; j < compressFiles.size(); j++) {

                                            ImageBean imageBean = new ImageBean();
                                            imageBean.path = compressFiles.get(j);
                                            arrs.add(arrs.size(), imageBean);

                                        }
                                        baseRecyclerAdapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }).start();

                    }

                    // Cancelling the picker leaves the list unchanged.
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
        // When the helper returns true it has handled this request code; otherwise the result goes
        // to the default handling.
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {

        } else {
            //交给系统处理
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
