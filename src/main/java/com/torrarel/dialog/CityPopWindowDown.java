/*
 * Drops down a list of CityBean2 cities, reports the tapped city to the listener, and then closes.
 * The list comes from the shared cache Constants.cityBean2s when the cache has entries. Otherwise
 * it is fetched from /used/getCityList, and a non-empty reply refills both this list and the
 * cache, so later popups skip the request.
 */
package com.torrarel.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.adapter.CityListAdapter;
import com.torrarel.bean.CityBean2;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.network.CommonRequest;
import com.torrarel.sp.Constants;
import com.torrarel.view.BasePopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CityPopWindowDown extends BasePopupWindow{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private OnSureListener onSureListener;
    private CityListAdapter adapter;
    /**
     * Handed to the adapter once; it is only changed in place, followed by notifyDataSetChanged.
     */
    private List<CityBean2> items = new ArrayList<>();


    public CityPopWindowDown(Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_language_list_down, null);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this, view);
        setContentView(view);
        bindViewAndEvent();
    }

    private void bindViewAndEvent() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new CityListAdapter(mContext, items);
        adapter.setOnItemClickListener(new CityListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (onSureListener!= null) {
                    onSureListener.onItemClick(items.get(position));
                }
                // The popup closes on any tap, even when no listener is set.
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        if (Constants.cityBean2s.size() > 0) {
            // Copies the cached entries into this popup's own list, so clearing items never
            // empties Constants.cityBean2s.
            items.addAll(Constants.cityBean2s);
            adapter.notifyDataSetChanged();
        } else {
            getCityList();
        }
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }


    public interface OnSureListener {
        void onItemClick(CityBean2 cityBean);
    }

    // 获取城市
    public void getCityList() {

        // Passed with the request as the expected reply shape, a result wrapping a list of
        // CityBean2; the callback casts getData to that list.
        Type type = new TypeToken<ResponseBaseResult<List<CityBean2>>>() {
        }.getType();

        CommonRequest commonRequest = new CommonRequest(mContext);

        commonRequest.requestByMap("/used/getCityList", null, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult t) {

                if (isSuccess) {
                    List<CityBean2> cityBean2s = (List<CityBean2>) t.getData();
                    // A failed request, a null list or an empty list leaves both the shown list
                    // and the cache unchanged, so the popup stays empty.
                    if (cityBean2s != null && cityBean2s.size() > 0) {
                        // Clearing before adding stops entries from doubling when getCityList,
                        // which is public, is called again.
                        items.clear();
                        Constants.cityBean2s.clear();
                        items.addAll(cityBean2s);
                        Constants.cityBean2s.addAll(cityBean2s);
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        }, type);
    }

}
