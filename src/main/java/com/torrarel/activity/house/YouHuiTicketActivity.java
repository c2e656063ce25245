/*
 * Shows the user's coupons in a vertical list fetched from /user/getCoupon, or a placeholder view
 * when none come back. The request runs from initData and again on each resume. Each non-empty
 * response builds a fresh adapter whose delegate reads the beans field, so the list reflects the
 * latest response.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.BaseRecyclerAdapter;
import com.torrarel.adapter.RecyclerViewHolder;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.bean.YouhuiTicketBean;
import com.torrarel.network.CommonRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class YouHuiTicketActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.no_login)
    LinearLayout noLogin;
    private BaseRecyclerAdapter baseRecyclerAdapter;
    /**
     * Latest coupon list; the adapter delegate reads this field at call time, so replacing it
     * changes what the list shows after a notify or a rebuild.
     */
    private ArrayList<YouhuiTicketBean> beans;

    @Override
    public void onResume() {
        super.onResume();
        // Refetches whenever the screen returns to the foreground.
        initData();
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.h12));

        Type type = new TypeToken<ResponseBaseResult<ArrayList<YouhuiTicketBean>>>() {
        }.getType();

        CommonRequest request = new CommonRequest(this);
        // Sends no parameters; on failure the callback leaves the list and the placeholder
        // unchanged.
        request.requestByMap("/user/getCoupon", null, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSucc, ResponseBaseResult result) {
                if (isSucc) {
                    beans = (ArrayList<YouhuiTicketBean>) result.getData();
                    // A null or empty list shows the placeholder view and clears any existing
                    // adapter.
                    if (beans == null || beans.size() <= 0) {
                        if (beans == null) {
                            // An empty list replaces null so the delegate can report zero items to
                            // an adapter that is already set.
                            beans = new ArrayList<>();
                        }
                        if (baseRecyclerAdapter != null) {
                            baseRecyclerAdapter.notifyDataSetChanged();
                        }
                        noLogin.setVisibility(View.VISIBLE);
                    } else {
                        noLogin.setVisibility(View.GONE);
                        updateView();
                    }
                }
            }
        }, type);


    }

    /**
     * Creates a new adapter and layout manager on each call rather than reusing the old ones.
     */
    private void updateView() {
        //初始化自定义的适配器
        baseRecyclerAdapter = new BaseRecyclerAdapter(this, new BaseRecyclerAdapter.Delegate() {

            @Override
            public List getData() {
                return beans;
            }

            @Override
            public void bindView(RecyclerViewHolder holder, int position, Object m) {
                YouhuiTicketBean bean = (YouhuiTicketBean) m;
                holder.setText(R.id.des, bean.getDescribe());
                // Shows the code value with the 人 suffix appended.
                holder.setText(R.id.number,bean.getCode()+"人");
                ImageView image = (ImageView) holder.getView(R.id.image);
                Glide.with(YouHuiTicketActivity.this).load(bean.getImg()).error(R.mipmap.loading).placeholder(R.mipmap.loading).into(image);
            }

            @Override
            public int getView(ViewGroup parent, int viewType) {
                return R.layout.item_youhuiticket;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(baseRecyclerAdapter);
    }

    @Override
    public void findView() {

    }


    @Override
    public int getContentView() {
        return R.layout.activity_youhui_ticket;
    }
}
