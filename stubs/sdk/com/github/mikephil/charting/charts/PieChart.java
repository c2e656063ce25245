// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts), which Maven Central does not
// serve here: a View drawing a pie (or ring) from PieData, with optional value texts, legend and
// description, rotation by dragging and slice highlight on tap.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends View {

    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path path = new Path();

    private PieData data;
    private String noDataText = "No chart data available.";
    private boolean usePercentValues;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private int highlightedIndex = -1;

    // Geometry of the last draw, used to find the slice under a tap.
    private float centerX, centerY, radius;
    private float downAngle, downRotation, downX, downY;
    private boolean dragging;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(dp(12));
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
    }

    /** Extra space around the pie, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = dp(left);
        offsetTop = dp(top);
        offsetRight = dp(right);
        offsetBottom = dp(bottom);
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Radius, in percent of the pie radius, of the half-transparent ring drawn around the hole. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    /** Angle in degrees (clockwise from 3 o'clock) where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setData(PieData data) {
        this.data = data;
        highlightedIndex = -1;
        invalidate();
    }

    /** Highlights the slices named by the highlights (their x is the slice index); null clears. */
    public void highlightValues(Highlight[] highs) {
        // Only the first highlight is used in this stub, and its x is cast to a slice index;
        // MPAndroidChart highlights every entry the array names.
        highlightedIndex = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    private float total() {
        float total = 0;
        for (PieEntry entry : data.getDataSet().getEntries()) {
            total += entry.getValue();
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || total() <= 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = total();
        float legendHeight = legend.isEnabled() ? dp(24) : 0;
        float left = getPaddingLeft() + offsetLeft;
        float top = getPaddingTop() + offsetTop;
        float right = getWidth() - getPaddingRight() - offsetRight;
        float bottom = getHeight() - getPaddingBottom() - offsetBottom - legendHeight;
        boolean outside = set.isDrawValuesEnabled() && set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float shift = dp(set.getSelectionShift());
        centerX = (left + right) / 2;
        centerY = (top + bottom) / 2;
        radius = Math.min(right - left, bottom - top) / 2 - shift;
        if (outside) {
            radius /= 1 + set.getValueLinePart1Length() + set.getValueLinePart2Length();
        }
        if (radius <= 0) {
            return;
        }
        float holeRadius = drawHole ? radius * holeRadiusPercent / 100 : 0;
        float spaceAngle = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);

        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getValue() / total * 360f;
            float mid = (float) Math.toRadians(angle + sweep / 2);
            float dx = i == highlightedIndex ? (float) Math.cos(mid) * shift : 0;
            float dy = i == highlightedIndex ? (float) Math.sin(mid) * shift : 0;
            float start = angle + (sweep > spaceAngle ? spaceAngle / 2 : 0);
            float drawn = sweep > spaceAngle ? sweep - spaceAngle : sweep;
            path.reset();
            oval.set(centerX + dx - radius, centerY + dy - radius, centerX + dx + radius, centerY + dy + radius);
            if (drawn >= 360f) {
                path.addOval(oval, Path.Direction.CW);
            } else {
                path.arcTo(oval, start, drawn);
            }
            if (holeRadius > 0) {
                oval.set(centerX + dx - holeRadius, centerY + dy - holeRadius, centerX + dx + holeRadius, centerY + dy + holeRadius);
                if (drawn >= 360f) {
                    path.addOval(oval, Path.Direction.CCW);
                } else {
                    path.arcTo(oval, start + drawn, -drawn);
                }
            } else if (drawn < 360f) {
                path.lineTo(centerX + dx, centerY + dy);
            }
            path.close();
            path.setFillType(Path.FillType.EVEN_ODD);
            slicePaint.setColor(set.getColor(i));
            canvas.drawPath(path, slicePaint);
            angle += sweep;
        }

        if (drawHole) {
            float transparentRadius = radius * transparentCircleRadiusPercent / 100;
            if (transparentRadius > holeRadius) {
                holePaint.setColor(Color.argb(100, 255, 255, 255));
                path.reset();
                path.setFillType(Path.FillType.EVEN_ODD);
                path.addCircle(centerX, centerY, transparentRadius, Path.Direction.CW);
                path.addCircle(centerX, centerY, holeRadius, Path.Direction.CCW);
                canvas.drawPath(path, holePaint);
            }
            if (holeRadius > 0) {
                holePaint.setColor(holeColor);
                canvas.drawCircle(centerX, centerY, holeRadius, holePaint);
            }
        }

        if (set.isDrawValuesEnabled()) {
            drawValues(canvas, set, entries, total, holeRadius);
        }
        if (legend.isEnabled()) {
            drawLegend(canvas, set, entries, getHeight() - getPaddingBottom() - legendHeight / 2);
        }
        // This stub writes the data set's label in the bottom-right corner as the description;
        // MPAndroidChart draws the Description's own text there instead.
        if (description.isEnabled() && set.getLabel() != null) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(set.getLabel(), getWidth() - getPaddingRight() - dp(5), getHeight() - getPaddingBottom() - dp(5), textPaint);
        }
    }

    /**
     * Value texts here are always white inside slices and black outside them; MPAndroidChart takes
     * their colour from the data set. Entry labels are drawn only in the legend, while
     * MPAndroidChart also draws them on the slices by default.
     */
    private void drawValues(Canvas canvas, PieDataSet set, List<PieEntry> entries, float total, float holeRadius) {
        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float value = entries.get(i).getValue();
            float sweep = value / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            String text = data.getValueFormatter().getFormattedValue(usePercentValues ? value / total * 100f : value);
            if (set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE) {
                float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100;
                float r2 = radius * (1 + set.getValueLinePart1Length());
                float x2 = centerX + cos * r2, y2 = centerY + sin * r2;
                float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
                slicePaint.setColor(set.isUsingSliceColorAsValueLineColor() ? set.getColor(i) : Color.BLACK);
                slicePaint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(centerX + cos * r1, centerY + sin * r1, x2, y2, slicePaint);
                canvas.drawLine(x2, y2, x3, y2, slicePaint);
                slicePaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(Color.BLACK);
                textPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                canvas.drawText(text, x3, y2, textPaint);
            } else {
                float r = (radius + holeRadius) / 2;
                textPaint.setColor(Color.WHITE);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, centerX + cos * r, centerY + sin * r, textPaint);
            }
            angle += sweep;
        }
    }

    private void drawLegend(Canvas canvas, PieDataSet set, List<PieEntry> entries, float y) {
        float x = getPaddingLeft() + dp(5);
        float box = dp(8);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < entries.size(); i++) {
            slicePaint.setColor(set.getColor(i));
            canvas.drawRect(x, y - box / 2, x + box, y + box / 2, slicePaint);
            x += box + dp(4);
            String label = entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel();
            canvas.drawText(label, x, y + textPaint.getTextSize() / 3, textPaint);
            x += textPaint.measureText(label) + dp(10);
        }
    }

    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                downAngle = angleOf(x, y);
                downRotation = rotationAngle;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = rotationEnabled;
                    if (dragging) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    // Rotation follows the finger only while it is down and stops when it lifts;
                    // MPAndroidChart by default keeps spinning with deceleration after a fling.
                    rotationAngle = (downRotation + angleOf(x, y) - downAngle) % 360f;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && highlightPerTapEnabled) {
                    int index = sliceAt(x, y);
                    highlightValues(index < 0 || index == highlightedIndex ? null : new Highlight[]{new Highlight(index)});
                }
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Index of the slice under the point, or -1 outside the pie or inside the hole. */
    private int sliceAt(float x, float y) {
        double distance = Math.hypot(x - centerX, y - centerY);
        if (distance > radius || (drawHole && distance < radius * holeRadiusPercent / 100)) {
            return -1;
        }
        float total = total();
        float angle = ((angleOf(x, y) - rotationAngle) % 360f + 360f) % 360f;
        float start = 0;
        List<PieEntry> entries = data.getDataSet().getEntries();
        for (int i = 0; i < entries.size(); i++) {
            start += entries.get(i).getValue() / total * 360f;
            if (angle < start) {
                return i;
            }
        }
        return -1;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
