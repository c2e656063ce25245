/*
 * Lays out children left to right and wraps to a new line when the next child would pass the
 * available width, like words in a paragraph. onMeasure and onLayout walk the children in the same
 * order with the same break rule, so the measured size matches the positions laid out. Margins
 * come from the MarginLayoutParams that the generateLayoutParams overrides supply, and GONE
 * children take no space. Both passes read horizontalGap and verticalGap, which stay zero unless a
 * subclass sets them.
 */
package com.torrarel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行布局：子 View 从左到右排列，一行放不下时换到下一行
 */
public class AutoLineFeedLayout extends ViewGroup {

    /** Space between two children of a line, and between two lines. */
    protected int horizontalGap;
    protected int verticalGap;

    public AutoLineFeedLayout(Context context) {
        super(context);
    }

    public AutoLineFeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children added without params get MarginLayoutParams, so the casts in both passes hold;
     * params that fail checkLayoutParams are converted by generateLayoutParams(LayoutParams).
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit (UNSPECIFIED) nothing ever wraps; otherwise the content width is the
        // given size minus the horizontal padding.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A break happens only when the line already holds a child, so a child wider than
            // maxWidth still gets a line of its own. Example: maxWidth 100, gap 10, children 60
            // and 50: 60 + 10 + 50 = 120 > 100, so the 50 starts line two.
            if (lineWidth > 0 && lineWidth + horizontalGap + cw > maxWidth) {
                height += lineHeight + verticalGap;
                lineWidth = 0;
                lineHeight = 0;
            }
            // The gap goes only between children, never before the first child of a line.
            lineWidth += (lineWidth > 0 ? horizontalGap : 0) + cw;
            lineHeight = Math.max(lineHeight, ch);
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // The loop never adds the last line, so it is added here; with no visible children the
        // height is just the padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize caps the wanted size at an AT_MOST limit and takes the given size under
        // EXACTLY.
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x already includes the left padding and the gap after the previous child, so x + cw >
        // maxRight is the same test as in onMeasure when the final width equals the measured spec
        // width.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + verticalGap;
                lineHeight = 0;
            }
            // Each child is placed inside its margins at its measured size and is not stretched to
            // the line height, so shorter children sit at the top of their line.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            // The gap is added after every child; at the end of a line it has no effect because
            // the next break resets x.
            x += cw + horizontalGap;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
