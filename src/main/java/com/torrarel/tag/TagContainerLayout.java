/*
 * Turns a list of strings into rounded TextView tags and adds them as children of
 * AutoLineFeedLayout, which does the wrapping. setTags rebuilds all the children on each call.
 * Clickability is held in one flag: setIsTagViewClickable applies it to existing tags and
 * createTag applies it to new ones. The click listener is looked up at click time, so it can be
 * set before or after the tags.
 */
package com.torrarel.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import co.lujun.androidtagview.TagView;

import com.torrarel.view.AutoLineFeedLayout;

/**
 * 标签容器：每个字符串一个圆角标签，按 AutoLineFeedLayout 从左到右排列，放不下时换行。
 * 标签颜色为 {背景色, 边框色, 文字色}
 */
public class TagContainerLayout extends AutoLineFeedLayout {

    private static final int[] DEFAULT_COLORS = {Color.parseColor("#F2F2F2"), Color.parseColor("#F2F2F2"), Color.parseColor("#666666")};

    private TagView.OnTagClickListener onTagClickListener;
    private boolean tagViewClickable = false;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eight dp gaps between tags, both within a row and between rows.
        horizontalGap = dp(8);
        verticalGap = dp(8);
    }

    public void setTags(List<String> tags) {
        setTags(tags, null);
    }

    /**
     * colors 与 tags 一一对应；为 null 或不够长时用默认颜色
     */
    public void setTags(List<String> tags, List<int[]> colors) {
        removeAllTags();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            // With 3 tags and 1 colour entry, tag 0 uses that entry and tags 1 and 2 use the
            // defaults. Each entry needs at least 3 ints.
            int[] color = colors != null && i < colors.size() ? colors.get(i) : DEFAULT_COLORS;
            addView(createTag(tags.get(i), color));
        }
    }

    public void removeAllTags() {
        removeAllViews();
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setIsTagViewClickable(boolean clickable) {
        tagViewClickable = clickable;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(clickable);
        }
    }

    private TextView createTag(final String text, int[] color) {
        final TextView tagView = new TextView(getContext());
        tagView.setText(text);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tagView.setTextColor(color[2]);
        tagView.setSingleLine(true);
        tagView.setPadding(dp(10), dp(5), dp(10), dp(5));
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(15));
        background.setColor(color[0]);
        background.setStroke(dp(1), color[1]);
        tagView.setBackground(background);
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagViewClickable && onTagClickListener != null) {
                    // The index is looked up at click time, so it stays correct if children are
                    // added or removed later.
                    onTagClickListener.onTagClick(indexOfChild(tagView), text);
                }
            }
        });
        tagView.setClickable(tagViewClickable);
        return tagView;
    }

    private int dp(float value) {
        // The result is truncated: at density 2.75, 15 dp gives 41.25 and becomes 41 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
