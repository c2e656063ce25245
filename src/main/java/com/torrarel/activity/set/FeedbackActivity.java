/*
 * Evaluation form: the user picks a star rating and writes text. Tapping next sends them to
 * /house/operationEvaluate via CommonRequest, along with type 2 and the houseId and otherId intent
 * extras. The screen closes only on success; initData does nothing and no title is set.
 */
package com.torrarel.activity.set;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.HouseGetMyApplyBean;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.network.CommonRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class FeedbackActivity extends BaseActivity {

    private RatingBar rc_rating_bar;
    private EditText content;

    @Override
    public int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    public void findView() {
        rc_rating_bar = findViewById(R.id.rc_rating_bar);
        content = findViewById(R.id.content);
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Type type = new TypeToken<ResponseBaseResult<ArrayList<HouseGetMyApplyBean>>>() {
                }.getType();

                // Extras missing from the intent are put in as null values, and content may be
                // empty because nothing is validated.
                HashMap parms = new HashMap();
                parms.put("type", "2");
                parms.put("content", content.getText().toString());
                parms.put("houseId", getIntent().getStringExtra("houseId"));
                parms.put("otherId", getIntent().getStringExtra("otherId"));
                // The float rating becomes text, so three and a half stars is sent as 3.5.
                parms.put("score", rc_rating_bar.getRating()+"");

                CommonRequest request = new CommonRequest(FeedbackActivity.this);
                request.requestByMap("/house/operationEvaluate", parms, new CommonRequest.RequestCallListener() {
                    @Override
                    public void response(boolean tage, ResponseBaseResult t) {
                        // A failed request leaves the form open with its input, and no message is
                        // shown here.
                        if (!tage) {
                            return;
                        }
                        finish();

                    }
                }, type);
            }
        });
    }

    @Override
    public void initData() {

    }
}
