/*
 * Shows a paged list of second-hand listings filtered by city and category, and lets the user
 * search, pick a category, open a listing or share the page. initData wires the search box,
 * adapter and pull-to-refresh listener, then loads page 1 and fetches share content. getData posts
 * the filter map and replaces or grows the shared secondHands list depending on the page counter
 * pn. cityId and categoryId are the shared filter state: setGetDate and the close buttons change
 * them and call recyclerView.refresh() so the list reloads from page 1. share() fetches a
 * ShareBean in the background, and the share button does nothing until that response has set it.
 */
package com.torrarel.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torrarel.R;
import com.torrarel.activity.second_hand.SecondHandDetailActivity;
import com.torrarel.activity.second_hand.SecondHandSearchActivity;
import com.torrarel.activity.second_hand.SecondHandTypeActivity;
import com.torrarel.adapter.SecondHandAdapter;
import com.torrarel.bean.BaseResponse;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.SecondHand;
import com.torrarel.bean.SecondHandType;
import com.torrarel.bean.ShareBean;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.Constants;
import com.torrarel.sp.HttpConstants;
import com.torrarel.utils.KeyboardUtils;
import com.torrarel.utils.LogUtils;
import com.torrarel.utils.retrofit.RetrofitUtils;
import com.torrarel.utils.retrofit.VelrolorServices;
import com.torrarel.utils.rx.DefaultSubscriber;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondHandHomeFragment extends BaseFragment {
    /**
     * Static handle on the most recently created instance, set in onCreate, so code without a
     * reference can reach the fragment, for example to call setGetDate.
     */
    public static SecondHandHomeFragment instance;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share______)
    ImageView share;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.search_btn)
    ImageView searchBtn;
    @BindView(R.id.screening)
    ImageView screening;
    /**
     * Backing list handed to the adapter; getData mutates this same list in place and calls
     * notifyDataSetChanged, so the adapter only sees changes if this object is never reassigned.
     */
    private List<SecondHand> secondHands = new ArrayList<>();
    private SecondHandAdapter adapter;
    /**
     * Filter ids sent with every list request, where an empty string means no filter; share()
     * sends an empty cityId as "0" instead.
     */
    private String categoryId = "";
    private String cityId = "";
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.close_address)
    ImageView closeAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.close_type)
    ImageView closeType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public int getFragmentViewById() {
        return R.layout.fragment_second_hand_home;
    }

    /**
     * pn is the next page to request, starting at 1, and getData advances it only after a full
     * page of ps rows arrives.
     */
    private int pn = 1;
    private int ps = 10;
    /**
     * Share content from share(); it stays null until that request succeeds, and the share button
     * is ignored while it is null.
     */
    private ShareBean shareBean;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        title.setText(getResources().getString(R.string.second_hand_list));
        share.setVisibility(View.VISIBLE);
        share.setImageResource(R.mipmap.title_share_icon2);
        // The keyboard search action opens the search screen with the text (all spaces removed)
        // and the current city, then clears the box; returning true consumes the action even when
        // the box is empty.
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(getActivity());
                    if (!TextUtils.isEmpty(search.getText().toString())) {
                        Intent intent = new Intent(getActivity(), SecondHandSearchActivity.class);
                        intent.putExtra("cityId", cityId);
                        intent.putExtra("search", search.getText().toString().replace(" ", ""));
                        getActivity().startActivity(intent);
                        search.setText("");
                    }
                    return true;
                }
                return false;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SecondHandAdapter(secondHands, getActivity());
        adapter.setOnItemClickListener(new SecondHandAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SecondHand secondHand) {
                Intent intent = new Intent(getActivity(), SecondHandDetailActivity.class);
                intent.putExtra("id", secondHand.getId());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh restarts from page 1, while load-more reuses pn, which getData has
        // already moved past the last full page.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pn = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                getData();
            }
        });
        // First load of page 1 and of the share content for the current city.
        pn = 1;
        getData();
        share();
    }

    /**
     * Switches the city filter and reloads; refresh() drives the loading listener's onRefresh,
     * which resets pn to 1, and the share content is fetched again for the new city.
     */
    public void setGetDate(String id) {
        cityId = id;
        recyclerView.refresh();
        share();
    }

    /**
     * Requests one page using the current search text as title, plus category, city, pn and ps,
     * then merges the result. On page 1 the old rows are cleared only when the response arrives,
     * so they stay on screen during the request. Example with ps 10: a 10-row reply moves pn from
     * 1 to 2 and keeps load-more on; a 7-row reply leaves pn at 1 and sets no-more. On failure
     * only the matching refresh or load-more indicator is stopped.
     */
    private void getData() {
        // Type token that tells the request to parse data as a list of SecondHand.
        Type type = new TypeToken<ResponseBaseResult<ArrayList<SecondHand>>>() {
        }.getType();
        Map<String, String> map = new HashMap<>();
        map.put("title", search.getText().toString());
        map.put("categoryId", categoryId);
        map.put("cityId", cityId);
        map.put("pn", pn + "");
        map.put("ps", ps + "");
        new CommonRequest(getActivity()).requestByMap("/used/get", map, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult baseBean) {
                if (isSuccess) {
                    // Unchecked cast that relies on the type token passed to requestByMap below.
                    List<SecondHand> secondHands = (List<SecondHand>) baseBean.getData();
                    if (pn == 1) {
                        SecondHandHomeFragment.this.secondHands.clear();
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    // a full page means there may be more to load
                    if (secondHands.size() == ps) {
                        pn++;
                        recyclerView.setNoMore(false);
                    } else {
                        recyclerView.setNoMore(true);
                    }
                    SecondHandHomeFragment.this.secondHands.addAll(secondHands);
                    adapter.notifyDataSetChanged();
                } else if (pn == 1) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
            }
        }, type);
    }

    /**
     * Single click handler for every bound button, with one case per view id.
     */
    @OnClick({R.id.black, R.id.share______, R.id.search_btn, R.id.screening, R.id.close_address, R.id.close_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.black:
                getActivity().finish();
                break;
            // Same launch as the keyboard search action; an empty box does nothing.
            case R.id.search_btn:
                if (!TextUtils.isEmpty(search.getText().toString())) {
                    Intent intent = new Intent(getActivity(), SecondHandSearchActivity.class);
                    intent.putExtra("cityId", cityId);
                    intent.putExtra("search", search.getText().toString().replace(" ", ""));
                    getActivity().startActivity(intent);
                    search.setText("");
                }
                break;
            case R.id.share______:
                if (shareBean != null) {
                    shareAction(shareBean.getTitle(), shareBean.getContent(), shareBean.getImg());
                }
                break;
            // Clearing a filter hides its chip, empties the id and reloads from page 1 through
            // refresh(); the close_type case below works the same way for categoryId.
            case R.id.close_address:
                llAddress.setVisibility(View.GONE);
                cityId = "";
                recyclerView.refresh();
                break;
            case R.id.screening:
                // request code for picking a category
                startActivityForResult(new Intent(getActivity(), SecondHandTypeActivity.class), 102);
                break;
            case R.id.close_type:
                llType.setVisibility(View.GONE);
                categoryId = "";
                recyclerView.refresh();
                break;
        }
    }

    /**
     * When the category picker returns OK, the chosen SecondHandType is forwarded with the current
     * city to the search screen rather than applied to this list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 && getActivity().RESULT_OK == resultCode) {

            SecondHandType secondHandType = (SecondHandType) data.getSerializableExtra("SecondHandType");
            Intent intent = new Intent(getActivity(), SecondHandSearchActivity.class);
            intent.putExtra("cityId", cityId);
            intent.putExtra("SecondHandType", secondHandType);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Opens a share board with four platforms plus a custom copy-link button. The custom button
     * arrives with a null platform and is told apart by its keyword; it copies a fixed link to the
     * clipboard and shows a toast. A real platform shares a web link carrying the current cityId,
     * with title and description from the arguments and a thumbnail only when imgUrl is non-empty.
     */
    private void shareAction(final String title, final String content, final String imgUrl) {
        ShareAction shareAction = new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.FACEBOOK);
        shareAction.addButton("umeng_sharebutton_link", "umeng_sharebutton_link", "link", "link");
        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (share_media == null) {
                    if (snsPlatform.mKeyword.equals("umeng_sharebutton_link")) {
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData mClipData = ClipData.newPlainText("copy", "https://www.homeshare.example/index/used");
                        cm.setPrimaryClip(mClipData);
                        Toast.makeText(getActivity(), getString(R.string.copy_link_success), Toast.LENGTH_SHORT).show();
                    } else if (snsPlatform.mKeyword.equals("umeng_sharebutton_image")) {

                    }
                } else {
                    String url = "https://www.homeshare.example/second-hand?cityId=" + cityId;
                    UMWeb umWeb = new UMWeb(url);
                    umWeb.setTitle(title);
                    if (imgUrl.length() > 0) {
                        UMImage image = new UMImage(getActivity(), imgUrl);
                        umWeb.setThumb(image);
                    }
                    umWeb.setDescription(content);

                    new ShareAction(getActivity()).withMedia(umWeb)
                            .setPlatform(share_media)
                            .setCallback(shareListener).share();

                }
            }
        });

        // Board layout comes from the shared config in Constants.
        shareAction.open(Constants.getShareBoardConfig(getActivity()));

    }

    /**
     * Share outcome callback: results and errors are only logged, while cancel and start are
     * ignored.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogUtils.i(share_media.toString());
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogUtils.i(share_media.toString() + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
    /**
     * Retrofit client used only by share(), created when the fragment object is constructed.
     */
    private VelrolorServices services = RetrofitUtils.createApi(VelrolorServices.class, VelrolorServices.REQUEST_URL);

    /**
     * Fetches share content for the current city with type fixed at "3". The call runs on an IO
     * thread and delivers on the main thread. It is disposed at ON_DESTROY so a late reply cannot
     * reach a destroyed fragment, and success stores the data in shareBean.
     */
    private void share() {
        Map<String, String> map = HttpConstants.BaseHashMap(getActivity());
        if (TextUtils.isEmpty(cityId)){
            map.put("cityId", "0");
        }else {
            map.put("cityId", cityId);
        }
        map.put("type", "3");

        services.share(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.<BaseResponse<ShareBean>>autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new DefaultSubscriber<BaseResponse<ShareBean>>(getActivity()) {
                    @Override
                    public void success(BaseResponse<ShareBean> response) {
                        shareBean = response.getData();
                    }

                });
    }
}
