/*
 * Lets the user pick one city from a list that shows open cities first, then a label row, then the
 * rest. Tapping a row makes it the only selected row and stores it in selectCity. The finish
 * button passes that city to the OnSureListener and closes the dialog, or shows a toast if nothing
 * is chosen. The back key is disabled from construction on.
 */
package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrarel.R;
import com.torrarel.adapter.AddressListAdapter;
import com.torrarel.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectDialog extends Dialog {

    @BindView(R.id.finish)
    TextView finish;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OnSureListener onSureListener;
    private CityBean selectCity;
    private Context context;
    /**
     * Display list for the adapter; apart from the label row it holds the same CityBean objects
     * passed in, so setSelect also changes those objects.
     */
    private List<CityBean> items = new ArrayList<>();
    private AddressListAdapter adapter;

    public AddressSelectDialog(Context context, List<CityBean> items2) {
        super(context, R.style.cp_dialogNoTitle);
        super.setContentView(R.layout.dialog_select_address);
        this.context = context;
        ButterKnife.bind(this);
        setCancelAble(false);// 默认按返回键无效
        items.clear();
        List<CityBean> cityBeans1 = new ArrayList<>();
        List<CityBean> cityBeans2 = new ArrayList<>();

        // Splits the cities by isOpen: the value 1 goes first, and any other value goes after the
        // label. Input [A(1), B(0), C(1)] gives [A, C, label, B].
        for (CityBean cityBean : items2) {
            if (cityBean.getIsOpen() == 1) {
                cityBeans1.add(cityBean);
            } else {
                cityBeans2.add(cityBean);
            }
        }
        items.addAll(cityBeans1);
        // The label row is added only when some city is not open; it is a new CityBean with isOpen
        // 0, named from the_open string.
        if (cityBeans2.size() > 0) {
            CityBean cityBean = new CityBean();
            cityBean.setName("" + context.getString(R.string.the_open));
            cityBean.setIsOpen(0);
            items.add(cityBean);
            items.addAll(cityBeans2);
        }

        adapter = new AddressListAdapter(context, items);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AddressListAdapter(context, items);
        adapter.setOnItemClickListener(new AddressListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectCity = items.get(position);
                // Clearing every flag before setting one keeps at most one row selected, and
                // redrawing the whole list removes the old highlight.
                for (CityBean item : items) {
                    item.setSelect(false);
                }
                items.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);

    }

    public AddressSelectDialog setCancelAble(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }


    @Override
    public void show() {
        Window window = getWindow();
        Display display = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The height cap uses 90% of the display width: on a 1080-pixel-wide screen, any height
        // above 972 becomes 972. MATCH_PARENT and WRAP_CONTENT are negative, so they pass through
        // unchanged.
        attributes.width = (int) (1 * display.getWidth());
        if (attributes.height > display.getWidth() * 0.9) { //如果设置高度
            attributes.height = (int) (0.9 * display.getWidth());
        }
        window.setAttributes(attributes);
        super.show();
    }

    @OnClick(R.id.finish)
    public void onViewClicked() {
        // With no choice made, the dialog stays open and the listener is not called.
        if(selectCity==null){
            Toast.makeText(context, "请选择地址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (onSureListener != null) {
            onSureListener.onItemClick(selectCity);
        }
        dismiss();
    }


    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }


    public interface OnSureListener {
        void onItemClick(CityBean cityBean);
    }
}
