/*
 * Lets the user change the account email. The field is prefilled from the static
 * MineFragment.bean, and tapping next checks the text with isEmail before sending it under the key
 * mail to /user/updateEmail through CommonRequest. The server's message is shown as a toast either
 * way, and the screen closes only when the request reports success.
 */
package com.torrarel.activity.set;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.torrarel.R;
import com.torrarel.activity.BaseActivity;
import com.torrarel.bean.ResponseBaseResult;
import com.torrarel.fragment.MineFragment;
import com.torrarel.network.CommonRequest;

import java.lang.reflect.Type;
import java.util.HashMap;

public class BindEmailActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_bindemail;
    }

    @Override
    public void findView() {
        // MineFragment.bean can be null, in which case the field keeps its layout default; a null
        // mail on a loaded bean is shown as empty text.
        if (MineFragment.bean!=null){
            ((EditText)findViewById(R.id.contentEdit)).setText(MineFragment.bean.getMail() == null ? "" : MineFragment.bean.getMail());
        }
        findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 是否为邮箱格式

                if (isEmail(((EditText) findViewById(R.id.contentEdit)).getText().toString())) {


                    CommonRequest request = new CommonRequest(BindEmailActivity.this);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("mail", ((EditText) findViewById(R.id.contentEdit)).getText().toString());
                    // The type is passed along with the request so that the reply can be read as a
                    // ResponseBaseResult.
                    Type type = new TypeToken<ResponseBaseResult>() {
                    }.getType();
                    request.requestByMap("/user/updateEmail", map, new CommonRequest.RequestCallListener() {
                        @Override
                        public void response(boolean b, ResponseBaseResult t) {
                            // On failure the screen stays open with the typed address, so the user
                            // can correct it and send again.
                            if (b) {
                                Toast.makeText(BindEmailActivity.this, t.getMsg(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(BindEmailActivity.this, t.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, type);


                } else {
                    Toast.makeText(BindEmailActivity.this, getResources().getText(R.string.a0), Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.s10));
    }

    public static boolean isEmail(String strEmail) {
        String strPattern = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        return strEmail.matches(strPattern);
    }
}
