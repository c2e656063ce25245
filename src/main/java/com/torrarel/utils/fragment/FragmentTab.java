/*
 * A tab view with an icon, a caption and a red count badge. Its content is either the ImageView
 * and TextView placed inside it in XML or, when it has no children, a default inflated layout. The
 * first ImageView and first TextView found become the icon and caption and receive the src and
 * text attributes. setupContent runs once, from the one-argument constructor or after XML
 * inflation, then adds the badge and leaves the tab unselected.
 */
package com.torrarel.utils.fragment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torrarel.R;

/**
 * 底部标签，配合{@link FragmentVisitor}使用：图标、标题和右上角的未读数。
 * 布局里可写 android:src 和 android:text 作为图标和标题，也可直接在标签内放 ImageView 和 TextView
 */
public class FragmentTab extends FrameLayout {

    private Drawable icon;
    private CharSequence text;
    private ImageView iconView;
    private TextView captionView;
    private TextView tipsView;

    public FragmentTab(Context context) {
        super(context);
        // This constructor involves no XML inflation, so the content is built here, with icon and
        // text left null.
        setupContent();
    }

    public FragmentTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 属性须按 id 升序
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src, android.R.attr.text});
        icon = a.getDrawable(0);
        text = a.getText(1);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children have been added, so the child-count check in setupContent
        // sees them.
        setupContent();
    }

    private void setupContent() {
        if (getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(R.layout.view_fragment_tab, this, true);
        }
        // Both lookups run before the badge is added, so the badge can never be taken as the
        // caption.
        iconView = findFirst(this, ImageView.class);
        captionView = findFirst(this, TextView.class);
        if (iconView != null && icon != null) {
            iconView.setImageDrawable(icon);
        }
        if (captionView != null && text != null) {
            captionView.setText(text);
        }

        tipsView = new TextView(getContext());
        tipsView.setTextColor(Color.WHITE);
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tipsView.setGravity(Gravity.CENTER);
        int padding = dp(4);
        tipsView.setPadding(padding, 0, padding, 0);
        // A 16 dp height and minimum width with an 8 dp corner radius give a circle for one digit
        // and a pill for longer text such as "99+".
        tipsView.setMinWidth(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(8));
        tipsView.setBackground(background);
        tipsView.setVisibility(GONE);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // With horizontal centring, this margin shifts the badge 20 dp right of centre.
        params.leftMargin = dp(20);
        addView(tipsView, params);
        setTabFoucus(false);
    }

    private static <T extends View> T findFirst(View view, Class<T> type) {
        // Depth-first search in child order that checks the view itself first. It returns null
        // when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 选中的标签标题用主色，图标不透明；未选中的标题灰色，图标半透明
     */
    public void setTabFoucus(boolean focus) {
        setSelected(focus);
        if (captionView != null) {
            captionView.setTextColor(ContextCompat.getColor(getContext(), focus ? R.color.colorPrimary : R.color.black_666));
        }
        if (iconView != null) {
            iconView.setAlpha(focus ? 1f : 0.5f);
        }
    }

    /**
     * 未读数，0 时隐藏，超过 99 显示 99+
     */
    public void setTips(int count) {
        // Null until setupContent has run.
        if (tipsView == null) {
            return;
        }
        // Negative counts hide the badge as well.
        if (count <= 0) {
            tipsView.setVisibility(GONE);
        } else {
            tipsView.setText(count > 99 ? "99+" : String.valueOf(count));
            tipsView.setVisibility(VISIBLE);
        }
    }

    public String getTabCaption() {
        // Empty when no TextView was found.
        return captionView == null ? "" : captionView.getText().toString();
    }

    private int dp(float value) {
        // applyDimension gives a float and the cast truncates it: 3 dp at density 2.75 is 8.25,
        // which becomes 8 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
