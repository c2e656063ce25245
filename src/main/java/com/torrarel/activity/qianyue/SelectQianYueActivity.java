/*
 * Lets the user pick a move-in date and a move-out date, checks them, and opens the contract
 * screen with a URL built from those dates, the house id and the stored user. initData reads
 * houseId, shows the kefu entry and makes a first customerService call. It then wires two date
 * pickers, each of which writes both the shown text and a millisecond value. The next button
 * validates the dates and starts ContractDesActivity. A tap on kefu either repeats the service
 * request or starts a chat, depending on whether kefuControl already holds a serviceBean.
 */
package com.torrarel.activity.qianyue;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.control.KefuControl;
import com.torrarel.sp.HttpConstants;
import com.torrarel.sp.UserInfoPreUtils;
import com.torrarel.utils.TimeUtil;

import java.util.Calendar;

public class SelectQianYueActivity extends BaseActivity {


    /**
     * Holds the picked move-in date as unpadded year-month-day text; the same text is shown on
     * screen and sent on to the contract page.
     */
    private TextView enter_time;
    private TextView out_time;
    private Button next_btn;
    private DatePickerDialog dialog;
    /**
     * Millisecond values that TimeUtil.getToday derives from the picked text; each stays 0 until
     * its date is picked, and only the next-button checks read them.
     */
    private long enter_time_l, out_time_l;
    @BindView(R.id.kefu)
    LinearLayout kefu;
    private String houseId;
    /**
     * Created in initData; onViewClicked reads it, so initData must run before kefu can be tapped.
     */
    private KefuControl kefuControl;

    @Override
    public void initData() {
        setTitle(getString(R.string.a1));
        houseId=getIntent().getStringExtra("houseId");
        kefu.setVisibility(View.VISIBLE);
        kefuControl = new KefuControl();
        // The first request passes false; onViewClicked passes true when no serviceBean has
        // arrived yet.
        kefuControl.customerService(this, houseId, false);
        // Read once here, so both pickers always open at the date when initData ran, not at the
        // last picked date.
        final Calendar cal = Calendar.getInstance();
        findViewById(R.id.enter_time_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new DatePickerDialog(SelectQianYueActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is 0-based, hence the +1: year Y, monthOfYear 2 and day 5
                        // give "Y-3-5".
                        enter_time.setText(year + "-" + (monthOfYear + 1) + "-" + (dayOfMonth));
                        enter_time_l = TimeUtil.getToday(enter_time.getText().toString());
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
                dialog.show();
            }
        });

        findViewById(R.id.out_time_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new DatePickerDialog(SelectQianYueActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        out_time.setText(year + "-" + (monthOfYear + 1) + "-" + (dayOfMonth));
                        out_time_l = TimeUtil.getToday(out_time.getText().toString());
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
                dialog.show();
            }
        });

        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either date is missing, the tap is ignored without any message.
                if (TextUtils.isEmpty(enter_time.getText().toString()) || TextUtils.isEmpty(out_time.getText().toString())) {
                    return;
                }

                // A move-in value earlier than the current time shows the n74 message and stops.
                if (enter_time_l < System.currentTimeMillis()) {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.n74), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A move-out before move-in shows n75; equal values pass.
                if (enter_time_l > out_time_l) {
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.n75), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Values are appended without URL encoding, and houseId is read again from the
                // intent rather than from the field.
                StringBuffer urlBuffer = new StringBuffer()
                        .append(HttpConstants.BaseH5URL + "/index/app/contract?")
                        .append("userId=" + UserInfoPreUtils.getInstance(SelectQianYueActivity.this.getBaseContext()).getUsetId() + "&")
                        .append("houseId=" + getIntent().getStringExtra("houseId") + "&")
                        .append("occupyTime=" + enter_time.getText().toString() + "&")
                        .append("quitTime=" + out_time.getText().toString() + "&")
                        .append("lang=" + UserInfoPreUtils.getInstance(SelectQianYueActivity.this.getBaseContext()).getLanguage());
                Intent intent1 = new Intent(SelectQianYueActivity.this, ContractDesActivity.class);
                intent1.putExtra("url", urlBuffer.toString());

                intent1.putExtra("houseId", getIntent().getStringExtra("houseId"));
                intent1.putExtra("occupyTime", enter_time.getText().toString());
                intent1.putExtra("quitTime", out_time.getText().toString());
                intent1.putExtra("isShow", 1);
                startActivity(intent1);
            }
        });

    }

    @Override
    public int getContentView() {
        return R.layout.activity_select_qianyue;
    }

    @Override
    public void findView() {
        enter_time = findViewById(R.id.enter_time);
        out_time = findViewById(R.id.out_time);
        next_btn = findViewById(R.id.next_btn);
    }


    @OnClick(R.id.kefu)
    public void onViewClicked() {
        // With no serviceBean yet, the service request is repeated with true instead of opening a
        // chat.
        if (kefuControl.serviceBean == null) {
            kefuControl.customerService(this, houseId, true);
        } else kefuControl.startChat(this);
    }

}
