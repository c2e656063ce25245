/*
 * Form for entering a withdrawal account. The details are handed to AuthCodeActivity as intent
 * extras with no validation. The intent extra "type" picks the form: 1 shows the card section and
 * 2 shows the zhifubao section. next_btn forwards type, account and name, and for type 1 also the
 * bank field.
 */
package com.torrarel.activity.tixian;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity;

public class AddAccountActivity extends BaseActivity {
    private EditText zhifubao_edit, zhifubao_name;
    private EditText card_edit, card_name, card_black;
    private LinearLayout add_zhifubao_ll, add_card_ll;
    /**
     * Set in initData. The next_btn listener reads it at click time, so it is registered in
     * findView but sees the loaded value.
     */
    private int type;

    @Override
    public int getContentView() {
        return R.layout.activity_add_card;
    }

    @Override
    public void findView() {
        zhifubao_edit = findViewById(R.id.zhifubao_edit);
        zhifubao_name = findViewById(R.id.zhifubao_name);
        card_edit = findViewById(R.id.card_edit);
        card_name = findViewById(R.id.card_name);
        card_black = findViewById(R.id.card_black);
        add_zhifubao_ll = findViewById(R.id.add_zhifubao_ll);
        add_card_ll = findViewById(R.id.add_card_ll);
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any type other than 1 takes the zhifubao branch. That branch puts no "bank"
                // extra, so AuthCodeActivity reads null for it.
                if (type == 1) {
                    Intent intent = new Intent(AddAccountActivity.this, AuthCodeActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("account", card_edit.getText().toString());
                    intent.putExtra("name", card_name.getText().toString());
                    intent.putExtra("bank", card_black.getText().toString());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(AddAccountActivity.this, AuthCodeActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("account", zhifubao_edit.getText().toString());
                    intent.putExtra("name", zhifubao_name.getText().toString());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void initData() {
        // A missing extra defaults to 2, which is the zhifubao form.
        type = getIntent().getIntExtra("type", 2);
        // Values other than 1 or 2 change neither layout's visibility nor the title.
        if (type == 1) {
            add_zhifubao_ll.setVisibility(View.GONE);
            add_card_ll.setVisibility(View.VISIBLE);
            setTitle(getString(R.string.a38));
        } else if (type == 2) {
            add_zhifubao_ll.setVisibility(View.VISIBLE);
            add_card_ll.setVisibility(View.GONE);
            setTitle(getString(R.string.a39));
        }
    }
}
