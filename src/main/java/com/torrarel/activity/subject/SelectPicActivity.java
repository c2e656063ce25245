/*
 * Lets the user pick up to 15 device images and sends them on to PublishLifestyleActivity.
 * initData requests storage permissions and then reads the "entity" bean from the intent; once
 * permission is granted, loadData runs AlbumHelper. Its callback shows the first album in a
 * 4-column grid with a large header image. Tapping the title opens a popup listing all albums, and
 * choosing one swaps imageLis and rebuilds the grid. Selection state is the path list
 * subjectDesBean.imgs, which the grid binding, the click handler, the counter and the finish
 * button all share. Each badge number is a path's rank among the entries that begin with "/".
 */
package com.torrarel.activity.subject;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.HeaderAndFooterWrapper;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.adapter.SpacesItemDecoration;
import com.torrarel.adapter.WrapViewHolder;
import com.torrarel.bean.PhotoUpImageBucket;
import com.torrarel.bean.PhotoUpImageItem;
import com.torrarel.bean.SubjectDesBean;
import com.torrarel.control.AlbumHelper;
import com.torrarel.dialog.SelectPicDialog;
import com.torrarel.permission.PermissionHelper;
import com.torrarel.permission.PermissionInterface;
import com.torrarel.utils.CommonUtil;
import com.torrarel.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片
 */
public class SelectPicActivity extends BaseActivity implements PermissionInterface {

    /**
     * Holds one grid cell: the thumbnail, an overlay shown only when selected, and the
     * selection-order badge.
     */
    class PicViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageViewIcon;
        public View bgV;
        public TextView numTv;

        PicViewHolder(View itemView) {
            super(itemView);
            imageViewIcon = itemView.findViewById(R.id.select_pic_img);
            bgV = itemView.findViewById(R.id.select_pic_bg);
            numTv = itemView.findViewById(R.id.select_pic_num);
        }
    }

    private ViewGroup finishBtn = null;
    private TextView selectNumTv = null;
    /**
     * Carries the selection: imgs holds chosen image paths in tap order and is replaced whenever a
     * new intent arrives.
     */
    private SubjectDesBean subjectDesBean;
    /**
     * Images of the album currently on screen, indexed by position in both bind methods and the
     * click handler.
     */
    private List<PhotoUpImageItem> imageLis;
    private TextView titleTv;
    private ViewGroup titleVg;
    private RecyclerView picRv;

    private void getPicList(Intent data) {
        // imgs is forced non-null below, so the contains, add, size and getSum calls made later
        // need no null checks.
        subjectDesBean = data.getParcelableExtra("entity");
        if (subjectDesBean.imgs == null) {
            subjectDesBean.imgs = new ArrayList<>();
        }
    }

    /**
     * Built on first open and reused for every later open.
     */
    private PopupWindow mPopWindow;

    // 弹出全部图片列表泡
    private void showRiskSortPopupWindow() {
        // The window and its album list are created once. The adapter is still rebuilt by
        // initAlbumAdapter on every open, so the list reflects the current albumPicList.
        if (mPopWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_album_ll, null);
            // The final true makes the window focusable; with outside touch enabled and a
            // background drawable set, a tap outside dismisses it.
            mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

            mPopWindow.setContentView(view);
            recyclerView = view.findViewById(R.id.all_album_rv);

            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopWindow.setAnimationStyle(R.style.popmenu_animation);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);


            // 这里监听popwindow的开关
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restores the back icon on dismiss, reversing the close icon set when the
                    // window is shown.
                    black.setImageResource(R.mipmap.back);
                }
            });
        }
        initAlbumAdapter();
        // Anchored directly below the title bar.
        mPopWindow.showAsDropDown(titleVg);

        black.setImageResource(R.mipmap.close_icon);
    }

    /**
     * Grid adapter with one header plus one cell per image; width is the square cell edge in
     * pixels computed by initAdapter.
     */
    class PicWrapperAdapter extends HeaderAndFooterWrapper {
        int width;

        public PicWrapperAdapter(int width) {
            super();
            this.width = width;
        }

        @Override
        public WrapViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
            // The header is a full-width ImageView 375dp tall, built in code rather than inflated.
            ImageView view = new ImageView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(parent.getContext(), 375)));
            return WrapViewHolder.createViewHolder(parent.getContext(), view);
        }

        @Override
        public WrapViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
            // initAdapter registers no footer, so this and the footer binding are not reached by
            // the shown code.
            return null;
        }

        @Override
        public RecyclerView.ViewHolder onCreateGeneralViewHolder(ViewGroup parent, int viewType) {
            return new PicViewHolder(LayoutInflater.from(SelectPicActivity.this).inflate(R.layout.select_pic_item, parent, false));
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            // Position indexes imageLis, so the single header at position 0 shows the album's
            // first image.
            imageView.setImageURI(Uri.parse("file://" + imageLis.get(position).getImagePath()));
        }

        @Override
        public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            textView.setText("这是一个Footer");
        }

        @Override
        public void onBindGeneralViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            PicViewHolder newholder = (PicViewHolder) holder;
            // The thumbnail and the overlay share one LayoutParams object sized width×width, so
            // the overlay covers the cell exactly.
            ViewGroup.LayoutParams lp = newholder.imageViewIcon.getLayoutParams();
            lp.width = width;
            lp.height = width;
            newholder.imageViewIcon.setLayoutParams(lp);
            newholder.bgV.setLayoutParams(lp);
            newholder.imageViewIcon.setImageURI(Uri.parse("file://" + imageLis.get(position).getImagePath()));
            // A selected path shows the overlay and its 1-based order from getIndex; otherwise
            // both are hidden, which also clears state left on a recycled holder.
            if (subjectDesBean.imgs.contains(imageLis.get(position).getImagePath())) {
                newholder.numTv.setVisibility(View.VISIBLE);
                newholder.bgV.setVisibility(View.VISIBLE);
                newholder.numTv.setText(String.valueOf(getIndex(subjectDesBean.imgs, imageLis.get(position).getImagePath())));
            } else {
                newholder.numTv.setVisibility(View.GONE);
                newholder.bgV.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Toggles the path. remove(Object) drops its occurrence; a new path is added
                    // only while size() is under 15. With 15 paths held, a 16th tap adds nothing
                    // and shows SelectPicDialog instead.
                    if (subjectDesBean.imgs.contains(imageLis.get(position).getImagePath())) {
                        subjectDesBean.imgs.remove(imageLis.get(position).getImagePath());
                    } else {
                        if (subjectDesBean.imgs.size() < 15) {
                            subjectDesBean.imgs.add(imageLis.get(position).getImagePath());
                        } else {
                            // The dialog is created on first need and reused afterwards.
                            if (dialog == null) {
                                dialog = new SelectPicDialog(SelectPicActivity.this);
                            }
                            dialog.show();
                        }
                    }
                    // The bottom counter is hidden at zero and otherwise shows getSum, which
                    // counts only entries starting with "/".
                    if (getSum(subjectDesBean.imgs) == 0) {
                        selectNumTv.setVisibility(View.GONE);
                    } else {
                        selectNumTv.setVisibility(View.VISIBLE);
                        selectNumTv.setText(String.valueOf(getSum(subjectDesBean.imgs)));
                    }
                    // A full refresh is needed because removing one path shifts the badge numbers
                    // of every later selection.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Called on first load and on each album switch; the spacing decoration is added only once.
     * Requires imageLis to be non-empty, because get(0) becomes the header.
     */
    private void initAdapter() {
        // Four columns; the spacing decoration uses 1dp in both directions.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        picRv.setLayoutManager(gridLayoutManager);
        SpacesItemDecoration decoration = new SpacesItemDecoration(DensityUtil.dip2px(getBaseContext(), 1), DensityUtil.dip2px(getBaseContext(), 1));
        if (picRv.getItemDecorationCount() == 0) {
            picRv.addItemDecoration(decoration);
        }
        // Cell edge = (screen width − three 1dp gaps) / 4. For a 1080px screen at density 3: (1080
        // − 9) / 4 = 267 px after integer division.
        int width = (DensityUtil.getScreenWidth(SelectPicActivity.this) - 3 * DensityUtil.dip2px(getBaseContext(), 1)) / 4;
        PicWrapperAdapter picAdapter = new PicWrapperAdapter(width);
        // The first image becomes the header and also appears again as the first grid cell,
        // because the loop adds every item.
        picAdapter.addHeader(imageLis.get(0));
        for (PhotoUpImageItem entity : imageLis) {
            picAdapter.addGeneral(entity);
        }
        // A fresh adapter replaces the previous one on each call; selections survive because they
        // live in subjectDesBean, not in the adapter.
        picRv.setAdapter(picAdapter);
        picRv.setNestedScrollingEnabled(false);
    }

    /**
     * Returns the 1-based rank of path among entries beginning with "/", skipping the others. For
     * ["/a","x","/b"] and "/b" it returns 2, and it returns 0 if path is absent.
     */
    private int getIndex(List<String> data, String path) {
        int count = 0;
        int num = 0;
        int length = data.size();
        for (int i = 0; i < length; i++) {
            if (data.get(i).indexOf("/") == 0) {
                count++;
                if (data.get(i).equals(path)) {
                    return count;
                }
            }
        }
        return num;
    }

    /**
     * Counts entries beginning with "/". For ["/a","x","/b"] it returns 2 while size() is 3, and
     * the 15-item cap in the click handler uses size().
     */
    private int getSum(List<String> data) {
        int count = 0;
        int length = data.size();
        for (int i = 0; i < length; i++) {
            if (data.get(i).indexOf("/") == 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_select_pic_ll;
    }

    private RecyclerView recyclerView;
    private List<PhotoUpImageBucket> albumPicList;

    @Override
    public void findView() {
        finishBtn = findViewById(R.id.select_pic_finish_vg);
        selectNumTv = findViewById(R.id.select_pic_num_tv);
        //title点击弹出相册列表
        titleVg = findViewById(R.id.subject_select_pic_title_ll);
        titleTv = titleVg.findViewById(R.id.title);
        picRv = findViewById(R.id.pic_rv);
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRiskSortPopupWindow();
            }
        });
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the whole bean, including imgs, with isEdit true, then closes this screen.
                Intent intent=new Intent(getApplicationContext(),PublishLifestyleActivity.class);
                intent.putExtra("entity",subjectDesBean);
                intent.putExtra("isEdit",true);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Each album row shows its count as "(12)", its name passed through CommonUtil.checkNull, and
     * its first image as the cover.
     */
    private void initAlbumAdapter() {
        BaseRecyclerAdapter<PhotoUpImageBucket> baseRecyclerAdapter = new BaseRecyclerAdapter<PhotoUpImageBucket>(this, new BaseRecyclerAdapter.Delegate<PhotoUpImageBucket>() {
            @Override
            public List<PhotoUpImageBucket> getData() {
                return albumPicList;
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int index, PhotoUpImageBucket content) {
                holder.itemView.setTag(index);
                ImageView imageView = (ImageView) holder.getView(R.id.pic_img);
                holder.setText(R.id.pic_num, String.format("(%d)", albumPicList.get(index).getCount()));
                holder.setText(R.id.pic_name, CommonUtil.checkNull(albumPicList.get(index).getBucketName()));
                // Reads get(0), so every album in the list must hold at least one image.
                imageView.setImageURI(Uri.parse("file://" + albumPicList.get(index).getImageList().get(0).getImagePath()));
            }

            @Override
            public int getView(ViewGroup parent, int index) {
                return R.layout.pop_album_item_ll;
            }
        });
        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Closes the popup, retitles, and swaps in the chosen album's images. Selections
                // from other albums are kept because imgs stores paths.
                mPopWindow.dismiss();
                setTitle(CommonUtil.checkNull(albumPicList.get(position).getBucketName()));
                imageLis = albumPicList.get(position).getImageList();
                initAdapter();
            }
        });
        recyclerView.setAdapter(baseRecyclerAdapter);
    }

    private void loadData() {
        Log.i("clh", "load:");
        // Uses the shared AlbumHelper instance; the callback must be registered before
        // execute(false) so it receives the album list.
        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(SelectPicActivity.this);
        helper.setGetAlbumList(new AlbumHelper.GetAlbumList() {
            @Override
            public void getAlbumList(List<PhotoUpImageBucket> list) {
                Log.i("clh", "getAlbumList:");
                albumPicList = list;
                // With no albums the screen closes, which also keeps initAdapter from reading
                // get(0) on an empty list.
                if (list == null || list.isEmpty()) {
                    finish();
                    return;
                }
                Log.i("clh", "list:" + list.size());
                setTitle(CommonUtil.checkNull(list.get(0).getBucketName()));
                imageLis = list.get(0).getImageList();
                Log.i("clh", "list size:" + list.get(0).getImageList().size());
                // Reads the first album's first image, so that album must be non-empty here.
                Log.i("clh", "url:" + list.get(0).getImageList().get(0).getImagePath());
                Log.i("clh", "url:" + Environment.getExternalStorageDirectory().getPath());
                initAdapter();
            }
        });
        helper.execute(false);
    }

    @Override
    public String[] getPermissions() {
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,};
    }

    @Override
    public void requestPermissionsSuccess() {
        // Images load only after storage permission is granted; a denial closes the screen.
        loadData();
    }

    @Override
    public void requestPermissionsFail() {
        finish();
    }

    private PermissionHelper mPermissionHelper;

    @Override
    public int getPermissionsRequestCode() {
        // PermissionHelper uses this code to recognise its own result in
        // onRequestPermissionsResult.
        return 999;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The helper consumes results for its own request; any other result goes to super.
        if (mPermissionHelper.requestPermissionsResult(requestCode, permissions, grantResults)) {
            //权限请求结果，并已经处理了该回调

            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void initData() {
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionHelper.requestPermissions();
        // Runs after the permission request is issued, so it reads the bean from the launching
        // intent.
        getPicList(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the selection with the new intent's bean; the grid is not rebuilt here.
        getPicList(intent);
    }

    private SelectPicDialog dialog;
}
