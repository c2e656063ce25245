package com.torrarel.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torrarel.R;
import com.torrarel.view.BasePopupWindow;

/**
 * Bottom text-input sheet: a title, one text field and a sure button that hands the typed text
 * (trimmed, possibly empty) to the listener and closes. Used for comments, replies and custom tags.
 */
public class InputPopWindow extends BasePopupWindow {

    private EditText input;
    private TextView sure;
    private OnSureListener onSureListener;

    public InputPopWindow(Context context, String title) {
        super(context);
        // Inflated without a parent, so pop_input's root size is ignored. The width and height
        // below decide the size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_input, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        // The sheet rises above the keyboard, which opens with it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        input = view.findViewById(R.id.input);
        // Kept in a field so setSure can relabel the button later.
        sure = view.findViewById(R.id.sure);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSureListener != null) {
                    // Unlike InputAddressPopWindow, blank input arrives here as "", so the
                    // listener must reject it itself.
                    onSureListener.onItemClick(input.getText().toString().trim());
                }
                // Closes even when no listener is set.
                dismiss();
            }
        });
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    /**
     * The grey hint shown in the empty field, e.g. "Reply to Ann:".
     */
    public void setText(String text) {
        // Only the hint changes. Text already typed stays.
        input.setHint(text);
    }

    /**
     * The label of the sure button, e.g. "Send".
     */
    public void setSure(String text) {
        sure.setText(text);
    }

    public interface OnSureListener {
        void onItemClick(String str);
    }
}
