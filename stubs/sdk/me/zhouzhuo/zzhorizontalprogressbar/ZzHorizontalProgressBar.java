// Stand-in for zhouzhuo810's ZzHorizontalProgressBar (me.zhouzhuo.zzhorizontalprogressbar), which Maven
// Central does not serve here: a horizontal rounded progress bar drawn on a canvas.
package me.zhouzhuo.zzhorizontalprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ZzHorizontalProgressBar extends View {

    private int max = 100;
    private int progress;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ZzHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public ZzHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed colours: the bar's own XML attributes in attrs are not read, unlike the library,
        // which takes its colours from them.
        bgPaint.setColor(Color.parseColor("#E0E0E0"));
        pbPaint.setColor(Color.parseColor("#20B6B6"));
    }

    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public int getMax() {
        return max;
    }

    /** Safe to call from any thread: progress callbacks of uploads arrive off the main thread. */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    /** Wrapped, the bar is 150dp wide (less if less room) and 6dp high. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (150 * density), widthMeasureSpec),
                resolveSize((int) (6 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float r = h / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        canvas.drawRoundRect(rect, r, r, bgPaint);
        if (max <= 0) {
            return;
        }
        float ratio = Math.max(0f, Math.min(1f, (float) progress / max));
        rect.right = rect.left + w * ratio;
        canvas.drawRoundRect(rect, r, r, pbPaint);
    }
}
