/*
 * Shows the complaint types for one subject, lets the user pick exactly one, and submits that type
 * with free text for the subject id taken from the intent extra "id". initData builds the adapter
 * over the shared beans list and then fetches the types. When the fetch succeeds, the first type
 * is preselected and stored in complaintBean, and row taps move the selection. The submit button
 * reaches complaint() through onViewClicked. On success a toast is shown and the screen closes two
 * seconds later.
 */
package com.torrarel.activity.subject;

import android.os.Handler;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.adapter.ComplaintAdapter;
import com.torrarel.bean.ComplaintBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.network.CommonRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubjectComplaintActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.other)
    EditText other;
    private ComplaintAdapter adapter;

    /**
     * Backs the adapter. It is changed in place with clear and addAll, so the adapter built in
     * initData keeps seeing the same list instance.
     */
    private List<ComplaintBean> beans = new ArrayList<>();
    private String id;
    /**
     * The type that will be submitted. After a successful load it is the item whose select flag is
     * true.
     */
    private ComplaintBean complaintBean;

    @Override
    public int getContentView() {
        return R.layout.activity_second_hand_complaints;
    }

    @Override
    public void findView() {

    }

    @Override
    public void initData() {
        setTitle(getResources().getString(R.string.complaint));
        id = getIntent().getStringExtra("id");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ComplaintAdapter(this, beans);
        // Single selection: every flag is cleared before the tapped item is set, so only one row
        // is ever marked.
        adapter.setOnItemClickListener(new ComplaintAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ComplaintBean bean) {
                complaintBean = bean;
                for (ComplaintBean bean1 : beans) {
                    bean1.setSelect(false);
                }
                bean.setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        getComplaintTypeList();
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        complaint();
    }

    /**
     * 获取举报分类列表
     */
    private void getComplaintTypeList() {
        // The TypeToken keeps the generic element type, so the response data comes back as a list
        // of ComplaintBean that the cast below can rely on.
        Type type = new TypeToken<ResponseBaseResult<ArrayList<ComplaintBean>>>() {
        }.getType();

        CommonRequest commonRequest = new CommonRequest(this);
        commonRequest.requestByMap("/subject/getComplaintTypeList", null, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult result) {
                if (isSuccess) {
                    // This local list shadows the field, which is why the field is reached through
                    // SubjectComplaintActivity.this.
                    ArrayList<ComplaintBean> beans = (ArrayList<ComplaintBean>) result.getData();
                    // A null or empty response leaves the old list and selection untouched.
                    if (beans != null && !beans.isEmpty()) {
                        SubjectComplaintActivity.this.beans.clear();
                        // Preselecting the first type lets the user submit without tapping a row.
                        beans.get(0).setSelect(true);
                        complaintBean = beans.get(0);
                        SubjectComplaintActivity.this.beans.addAll(beans);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, type);
    }

    /**
     * 投诉
     */
    private void complaint() {
        Type type = new TypeToken<ResponseBaseResult<Object>>() {
        }.getType();
        HashMap<String, String> params = new HashMap<>();
        // subjectId is the extra read in initData. It may be null if the extra was not passed.
        params.put("subjectId", id);
        // complaintBean is null until the type list has loaded with at least one entry, so
        // submitting earlier does nothing.
        if (complaintBean == null) {
            return;
        }
        params.put("complaintTypeId", complaintBean.getId());
        // The text may be empty, and it is sent as is.
        params.put("complaintContent", other.getText().toString());
        CommonRequest commonRequest = new CommonRequest(this);
        commonRequest.requestByMap("/subject/complaint", params, new CommonRequest.RequestCallListener() {
            @Override
            public void response(boolean isSuccess, ResponseBaseResult result) {
                if (isSuccess) {
                    Toast.makeText(SubjectComplaintActivity.this, getString(R.string.a75), Toast.LENGTH_SHORT).show();
                    // The screen closes 2000 ms after the toast. On failure nothing happens and
                    // the screen stays open.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                }
            }
        }, type);
    }

}
