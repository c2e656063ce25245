/*
 * Shows the signed-in user's own subjects in a RecyclerView, or an empty placeholder when there
 * are none, and lets each row be opened, edited, deleted or switched between open and closed.
 * onResume reloads through getData, whose callback replaces or extends sList and then either shows
 * the placeholder or builds a fresh adapter whose delegate reads sList. Adding a subject is gated
 * by the shared RentingApplication.isDataDone flag. While that flag is unset, a
 * /user/getUserDetail request decides whether to set it and open the publish screen or show
 * UserInfoDialog. Row actions go through SubjectControl and then reload or trim sList.
 */
package com.torrarel.activity.subject;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.RentingApplication;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.bean.GetUserDetailBean;
import com.torrarel.bean.ReleaseStatus;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.SubjectDesBean;
import com.torrarel.control.SubjectControl;
import com.torrarel.dialog.UserInfoDialog;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.CommonUtil;
import com.torrarel.utils.DensityUtil;
import com.torrarel.utils.TimeUtil;
import com.torrarel.view.AutoLineFeedLayout;
import com.torrarel.view.RecyclerViewDivider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MySubjectActivity extends BaseActivity {

    /**
     * Page number sent as "pn"; onRefresh resets it to 1, and nothing else in this class changes
     * it.
     */
    private int pn = 1;
    /**
     * Rows backing the adapter; getData may replace this reference with whatever the response
     * holds, including null.
     */
    private ArrayList<SubjectDesBean> sList;
    private RecyclerView subjectRv;
    private ViewGroup emptyVg;
    private SubjectControl control;
    /**
     * Rebuilt by every showList call, so the delete callback reaches whichever adapter was
     * attached last.
     */
    private BaseRecyclerAdapter baseRecyclerAdapter;
    private Button addBtn;
    /**
     * Read once in initData; any value containing "en" selects the English badge images in
     * bindView.
     */
    private String language;
    /**
     * Filled only by releaseStatus when its request succeeds.
     */
    private ReleaseStatus releaseStatus;
    /**
     * Created on the first incomplete-profile response and reused on later taps.
     */
    private UserInfoDialog userInfoDialog;

    @Override
    public int getContentView() {
        return R.layout.activity_my_subject_ll;
    }

    @Override
    public void initData() {
        language = UserInfoPreUtils.getInstance(this).getLanguage();
        control = new SubjectControl();
        setTitle(getResources().getString(R.string.joy));
        // Starts empty so an append through getData(true) before any load has a list to add to.
        sList = new ArrayList<>();
    }

    @Override
    public void findView() {
        emptyVg = findViewById(R.id.subject_empty_ll);
        subjectRv = findViewById(R.id.subject_list_ll);
        // Spaces rows 10dp apart, converted to pixels for the screen density, with a light grey
        // divider colour.
        subjectRv.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 10), Color.parseColor("#f8f8f8")));
        addBtn = findViewById(R.id.add_post_subject_btn);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the shared flag is set, here or elsewhere, the tap skips the network check;
                // "isEdit" is sent as true even for a new subject.
                if (RentingApplication.isDataDone) {
                    Intent intent = new Intent(getApplicationContext(), PublishSubjectActivity.class);
                    intent.putExtra("isEdit", true);
                    startActivity(intent);
                } else {
                    // Without a stored user id the tap does nothing.
                    if (UserInfoPreUtils.getInstance(MySubjectActivity.this).getUsetId() != null) {
                        Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {
                        }.getType();
                        new CommonRequest(MySubjectActivity.this).requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                            @Override
                            public void response(boolean request, ResponseBaseResult responseBaseResult) {
                                // A failed request is ignored, so that tap has no visible effect.
                                if (request) {
                                    GetUserDetailBean getUserDetailBean = (GetUserDetailBean) responseBaseResult.getData();
                                    // An empty dataText counts as a complete profile: the flag is
                                    // set so later taps open the publisher directly, while any
                                    // non-empty text shows the dialog instead.
                                    if (TextUtils.isEmpty(getUserDetailBean.getDataText())) {
                                        RentingApplication.isDataDone = true;
                                        Intent intent = new Intent(getApplicationContext(), PublishSubjectActivity.class);
                                        intent.putExtra("isEdit", true);
                                        startActivity(intent);
                                    } else {
                                        // The isShowing check keeps repeated taps from showing the
                                        // same dialog again.
                                        if (userInfoDialog == null) {
                                            userInfoDialog = new UserInfoDialog(MySubjectActivity.this);
                                        }
                                        if (!userInfoDialog.isShowing()) {
                                            userInfoDialog.show();
                                        }
                                    }
                                }
                            }
                        }, type);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, replacing sList with page pn.
        getData(false);
        // Same profile check as the add button but silent: it only sets the flag so the next tap
        // can skip the request, and never opens a screen or dialog.
        if (!RentingApplication.isDataDone) {
            if (UserInfoPreUtils.getInstance(MySubjectActivity.this).getUsetId() != null) {
                Type type = new TypeToken<ResponseBaseResult<GetUserDetailBean>>() {
                }.getType();
                new CommonRequest(MySubjectActivity.this).requestByMap("/user/getUserDetail", null, new CommonRequest.RequestCallListener() {
                    @Override
                    public void response(boolean request, ResponseBaseResult responseBaseResult) {
                        if (request) {
                            GetUserDetailBean getUserDetailBean = (GetUserDetailBean) responseBaseResult.getData();
                            if (TextUtils.isEmpty(getUserDetailBean.getDataText())) {
                                RentingApplication.isDataDone = true;
                            }
                        }
                    }
                }, type);
            }
        }
    }

    private void showEmpty() {
        subjectRv.setVisibility(View.GONE);
        emptyVg.setVisibility(View.VISIBLE);
        // The placeholder tip gets its top icon each time it is shown.
        CommonUtil.setDrawableTop(MySubjectActivity.this, (TextView) emptyVg.findViewById(R.id.subject_empty_tip), R.mipmap.not_publish_subject);
    }

    private void showList() {
        emptyVg.setVisibility(View.GONE);
        subjectRv.setVisibility(View.VISIBLE);
        // Builds a new adapter on every non-empty load rather than notifying the existing one.
        initAdapter();
    }

    private void getData(final boolean isLoad) {
        // The TypeToken keeps the generic list type so the response data is parsed into
        // SubjectDesBean items.
        Type type = new TypeToken<ResponseBaseResult<ArrayList<SubjectDesBean>>>() {
        }.getType();
        HashMap<String, String> hashMap = new HashMap<>();
        // Parameters go as strings; with pn at 1 the map is {"pn":"1","ps":"200"}.
        hashMap.put("pn", pn + "");
        hashMap.put("ps", "200");
        new CommonRequest(this).requestByMap("/subject/my", hashMap, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean request, ResponseBaseResult responseBaseResult) {
                // On a failed request the list and views stay as they were.
                if (request) {
                    try {
                        // True appends the page to the current rows; false replaces the whole list
                        // with the response data, which may be null.
                        if (isLoad) {
                            sList.addAll((ArrayList<SubjectDesBean>) responseBaseResult.getData());
                        } else {
                            sList = (ArrayList<SubjectDesBean>) responseBaseResult.getData();
                        }
                        // Null and empty both count as no subjects, so a response whose data is an
                        // empty list shows the placeholder.
                        if (sList == null || sList.isEmpty()) {
                            showEmpty();
                        } else {
                            showList();
                        }
                    } catch (Exception e) {
                        // Any exception while handling the data is printed, and the views keep
                        // their previous state.
                        e.printStackTrace();
                    }
                }
            }
        }, type);
    }

    /**
     * Requests the release status and keeps the parsed result in releaseStatus; a failure leaves
     * the field unchanged.
     */
    private void releaseStatus() {
        Type type = new TypeToken<ResponseBaseResult<ReleaseStatus>>() {
        }.getType();
        new CommonRequest(this).requestByMap("/subject/releaseStatus", null, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean request, ResponseBaseResult response) {
                if (request) {
                    releaseStatus = (ReleaseStatus) response.getData();
                }
            }
        }, type);
    }

    private void initAdapter() {
        baseRecyclerAdapter = new BaseRecyclerAdapter(this, new BaseRecyclerAdapter.Delegate() {
            @Override
            public List getData() {
                // Returns the field at call time, so the adapter always reads the current sList
                // reference.
                return sList;
            }

            @Override
            public int getView(ViewGroup parent, int viewType) {
                return R.layout.subject_list_item_ll;
            }

            @Override
            public void bindView(final RecyclerViewHolder recyclerViewHolder, final int position, Object obj) {
                // Fills the time view from the current clock through TimeUtil, not from a value of
                // the subject.
                recyclerViewHolder.setText(R.id.subject_publish_time_tv, TimeUtil.getTimeFormatData(System.currentTimeMillis()) + "");
                ImageView statusIv = (ImageView) recyclerViewHolder.getView(R.id.subject_status_img);
                ImageView coverIv = (ImageView) recyclerViewHolder.getView(R.id.subject_list_item_img);
                TextView user1Tv = recyclerViewHolder.getTextView(R.id.subject_is_open);
                TextView user2Tv = recyclerViewHolder.getTextView(R.id.subject_is_open_or_close);
                TextView editState = recyclerViewHolder.getTextView(R.id.subject_is_edit);
                TextView deleteState = recyclerViewHolder.getTextView(R.id.subject_is_delete);
                AutoLineFeedLayout alf = (AutoLineFeedLayout) recyclerViewHolder.getView(R.id.autoLineFeedLayout);
                // Both toggles are hidden first because holders are reused; only subjectStatus 1
                // or 2 shows them again.
                user2Tv.setVisibility(View.GONE);
                user1Tv.setVisibility(View.GONE);
                // Open/close toggle depends on the subject's current status
                if (sList.get(position).subjectStatus == 1) {
                    // Status 1: user1Tv shows the closed label and user2Tv offers open, which
                    // sends 2 to SubjectControl.setOpen.
                    user2Tv.setVisibility(View.VISIBLE);
                    user1Tv.setVisibility(View.VISIBLE);
                    user1Tv.setText(getResources().getString(R.string.closed));
                    user2Tv.setText(getResources().getString(R.string.open));
                    user2Tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            control.setOpen(MySubjectActivity.this, sList.get(position).id, 2, new SubjectControl.OnSubjectListener() {
                                @Override
                                public void onfinish(boolean isSuccess) {
                                    // isSuccess is ignored, so the list reloads whether or not the
                                    // change went through.
                                    MySubjectActivity.this.getData(false);
                                }
                            });
                        }
                    });
                } else if (sList.get(position).subjectStatus == 2) {
                    // Status 2: user2Tv offers close and sends 1; user1Tv is made INVISIBLE, so it
                    // keeps its space while not drawn.
                    user2Tv.setVisibility(View.VISIBLE);
                    user2Tv.setText(getResources().getString(R.string.close));
                    user1Tv.setVisibility(View.INVISIBLE);
                    user2Tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            control.setOpen(MySubjectActivity.this, sList.get(position).id, 1, new SubjectControl.OnSubjectListener() {
                                @Override
                                public void onfinish(boolean isSuccess) {
                                    MySubjectActivity.this.getData(false);
                                }
                            });
                        }
                    });
                }
                editState.setText(getResources().getString(R.string.edit));
                deleteState.setText(getResources().getString(R.string.delete));
                // Glide shows the loading image both while the cover downloads and if it fails.
                Glide.with(MySubjectActivity.this).load(sList.get(position).cover).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(coverIv);
                // Hidden by default; only status 0, status 2 and drafts show the badge.
                statusIv.setVisibility(View.GONE);
                // Status badge, localized by language; drafts override it below
                if (sList.get(position).status == 0) {
                    statusIv.setVisibility(View.VISIBLE);
                    statusIv.setImageURI(Uri.parse("res://" + getPackageName() + "/" + (language.contains("en") ? R.mipmap.apply_eng : R.mipmap.apply)));
                }
                else if (sList.get(position).status == 1) {
                    statusIv.setVisibility(View.GONE);
                } else if (sList.get(position).status == 2) {
                    // A status 2 row loses its toggle: with subjectStatus 2 and status 2, user2Tv
                    // is first shown with the close label and then hidden here.
                    user2Tv.setVisibility(View.GONE);
                    statusIv.setVisibility(View.VISIBLE);
                    statusIv.setImageURI(Uri.parse("res://" + getPackageName() + "/" + (language.contains("en") ? R.mipmap.apply_fail_eng : R.mipmap.apply_fail)));
                }
                // Checked last, so a draft badge replaces any status badge; status 0 with isDraft
                // 1 shows the draft image.
                if (sList.get(position).isDraft == 1) {
                    statusIv.setVisibility(View.VISIBLE);
                    statusIv.setImageURI(Uri.parse("res://" + getPackageName() + "/" + (language.contains("en") ? R.mipmap.draft_eng : R.mipmap.draf)));
                }
                recyclerViewHolder.setText(R.id.subject_title_tv, sList.get(position).title);
                recyclerViewHolder.setText(R.id.subject_content_tv, sList.get(position).content);
                // A null or empty tag list hides the tag row.
                if (sList.get(position).getTagName() != null && sList.get(position).getTagName().size() > 0) {
                    alf.setVisibility(View.VISIBLE);
                    // Clears tags left from the row's previous binding before adding this
                    // subject's tags.
                    alf.removeAllViews();
                    for (String tagName : sList.get(position).getTagName()) {
                        // Each tag gets its own inflated item, left unselected.
                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(MySubjectActivity.this).inflate(R.layout.item_lifestyle_tag, null);
                        TextView textView = linearLayout.findViewById(R.id.name);
                        linearLayout.setSelected(false);
                        textView.setText(tagName);
                        alf.addView(linearLayout);
                    }
                } else {
                    alf.setVisibility(View.GONE);
                }
                // transferTv only gets an icon; only the look and good counts receive text.
                TextView transferTv = recyclerViewHolder.getTextView(R.id.subject_transfer_tv);
                TextView lookTv = recyclerViewHolder.getTextView(R.id.subject_look_tv);
                TextView goodTv = recyclerViewHolder.getTextView(R.id.subject_good_tv);
                CommonUtil.setDrawable(MySubjectActivity.this, transferTv, R.mipmap.transfer);
                CommonUtil.setDrawable(MySubjectActivity.this, lookTv, R.mipmap.look);
                CommonUtil.setDrawable(MySubjectActivity.this, goodTv, R.mipmap.good);
                lookTv.setText(String.valueOf(sList.get(position).lookNum));
                // The good count shows collectNum.
                goodTv.setText(String.valueOf(sList.get(position).collectNum));
                editState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), PublishSubjectActivity.class);
                        intent.putExtra("isEdit", true);
                        // The cast needs the SubjectDesBean to be Parcelable, otherwise this tap
                        // throws ClassCastException.
                        intent.putExtra("entity", (Parcelable) sList.get(position));
                        startActivity(intent);
                    }
                });
                deleteState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        control.deleteSubject(MySubjectActivity.this, sList.get(position), new SubjectControl.OnSubjectListener() {
                            @Override
                            public void onfinish(boolean isSuccess) {
                                if (isSuccess) {
                                    // position was captured when the row was bound; the full
                                    // notifyDataSetChanged rebinds every row so the remaining
                                    // listeners get current indices, e.g. after deleting index 1
                                    // of three rows the old index 2 is bound again as index 1.
                                    sList.remove(position);
                                    baseRecyclerAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });
                recyclerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(), SubjectDesActivity.class);
                        intent.putExtra("sid", sList.get(position).id);
                        // Drafts also carry the "draft" extra into the detail screen.
                        if (sList.get(position).isDraft == 1) {
                            intent.putExtra("draft", "draft");
                        }
                        startActivity(intent);
                    }
                });
            }
        });
        subjectRv.setAdapter(baseRecyclerAdapter);
        // The layout manager is set again on every rebuild, together with the new adapter.
        subjectRv.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Refresh returns to page 1 and replaces the rows; load more appends the page at the current
     * pn.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            pn = 1;
            getData(false);
        }

        @Override
        public void onLoadMore() {
            getData(true);
        }
    };
}
