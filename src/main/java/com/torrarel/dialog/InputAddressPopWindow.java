/*
 * Inflates the address layout into a full-width popup, wires its cancel and sure buttons and keeps
 * the input field to read when sure is tapped. The listener is looked up at tap time, so it may be
 * set after construction.
 */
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
 * Bottom sheet for typing an address in several lines. Sure hands the trimmed text to the listener
 * and closes; an empty address is not reported, so the caller keeps its previous one.
 */
public class InputAddressPopWindow extends BasePopupWindow {

    private EditText input;
    private OnSureListener onSureListener;

    public InputAddressPopWindow(Context context, String title) {
        super(context);
        // The view is inflated with no parent, so the width and height set below decide the
        // popup's size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_input_address, null);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(view);
        // The sheet resizes above the soft keyboard, which opens together with it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        input = view.findViewById(R.id.input);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming comes first, so input of only spaces, e.g. "   ", becomes an empty
                // string and is not reported.
                String address = input.getText().toString().trim();
                if (onSureListener != null && address.length() > 0) {
                    onSureListener.onItemClick(address);
                }
                // The sheet closes whether or not the listener ran, so an empty address still
                // dismisses it.
                dismiss();
            }
        });
    }

    public void setOnSureListener(OnSureListener onSureListener) {
        this.onSureListener = onSureListener;
    }

    public interface OnSureListener {
        void onItemClick(String str);
    }
}
