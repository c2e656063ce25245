package com.torrarel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.torrarel.R;

/**
 * Spinner with one line of text ("Publishing…", "Saving…") shown while a request runs. Back and
 * outside taps do not close it; the caller dismisses it when the request ends.
 */
public class PDialog extends Dialog {

    private TextView text;

    public PDialog(Context context) {
        super(context, R.style.cp_dialogNoTitle);
        super.setContentView(R.layout.dialog_progress_text);
        text = findViewById(R.id.text);
        // Back and outside taps are both ignored, so only the caller's dismiss closes it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setText(String s) {
        text.setText(s);
    }

    @Override
    public void show() {
        // Centred at its layout's own size. Unlike the other dialogs, it is not widened.
        getWindow().setGravity(Gravity.CENTER);
        super.show();
    }
}
