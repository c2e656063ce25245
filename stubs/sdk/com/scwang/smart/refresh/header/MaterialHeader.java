// Stand-in for SmartRefreshLayout's MaterialHeader (com.scwang.smart.refresh.header), whose served build
// targets the old support library: a round spinner that follows the pull, spins while refreshing and
// takes the refresh layout's primary colours (first: spinner, second: its background disc).
package com.scwang.smart.refresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class MaterialHeader extends SimpleComponent implements RefreshHeader {

    private final ProgressBar progress;
    private final GradientDrawable disc = new GradientDrawable();

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mSpinnerStyle = SpinnerStyle.Translate;
        setMinimumHeight(dp(60));
        // The spinner is a plain indeterminate ProgressBar on a white disc rather than the real
        // header's own drawn progress ring, so no arrow or growing arc follows the pull; the pull
        // only scales and fades it.
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        int pad = dp(6);
        progress.setPadding(pad, pad, pad, pad);
        disc.setShape(GradientDrawable.OVAL);
        disc.setColor(Color.WHITE);
        progress.setBackground(disc);
        LayoutParams params = new LayoutParams(dp(40), dp(40));
        params.addRule(CENTER_IN_PARENT);
        addView(progress, params);
        progress.setVisibility(INVISIBLE);
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            progress.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
        if (colors.length > 1) {
            disc.setColor(colors[1]);
        }
    }

    /** Grows and fades the spinner in with the pull distance. */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        float scale = Math.min(1f, percent);
        progress.setScaleX(scale);
        progress.setScaleY(scale);
        progress.setAlpha(scale);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        progress.setVisibility(newState == RefreshState.None ? INVISIBLE : VISIBLE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        progress.setVisibility(INVISIBLE);
        return 0;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
