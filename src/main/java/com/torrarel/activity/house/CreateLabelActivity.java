/*
 * Lets the user type a label and returns it to the caller as an activity result, then closes.
 * findView assigns the label field and the switch_language text view and sets the screen title and
 * the button caption. initData then attaches the confirm handler to the view that findView already
 * found.
 */
package com.torrarel.activity.house;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.utils.KeyboardUtils;

public class CreateLabelActivity extends BaseActivity {
    private EditText label;
    private TextView switch_language;

    @Override
    public void initData() {
        // The keyboard is hidden and the RESULT_OK result carrying the typed text under "label" is
        // set before finish, so the caller receives the text when this screen closes.
        switch_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(switch_language.getText().toString())) {
                    KeyboardUtils.hideSoftInput(CreateLabelActivity.this);
                    Intent i = new Intent();
                    i.putExtra("label", label.getText().toString());
                    setResult(RESULT_OK, i);
                    finish();
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_create_label;
    }

    @Override
    public void findView() {
        label = findViewById(R.id.label);

        switch_language = findViewById(R.id.switch_language);
        switch_language.setVisibility(View.VISIBLE);
        switch_language.setText(getString(R.string.l15));
        setTitle(getString(R.string.n21));
    }
}
