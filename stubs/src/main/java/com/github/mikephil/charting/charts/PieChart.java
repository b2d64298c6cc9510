package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.Legend;

import java.util.ArrayList;

/**
 * Stand-in for the chart library's PieChart (old API): a small view that draws the slices of its
 * PieData in their colours, with an optional hole and the x labels (and values) on the slices;
 * the legend, centre text and rotation settings are accepted and ignored.
 */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Legend legend = new Legend();
    private PieData data;
    private float holeRadius = 50f; // per cent of the radius
    private float transparentCircleRadius = 55f;
    private boolean drawHole = true;
    private String description = "";
    private boolean drawXValues = true;
    private boolean drawYValues = true;
    private boolean usePercentValues;
    private float rotationAngle = 270f;
    private float phase = 1f; // share of the sweep drawn while animating

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawLegend(boolean draw) {
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public void setDrawXValues(boolean draw) {
        drawXValues = draw;
    }

    public void setDrawYValues(boolean draw) {
        drawYValues = draw;
    }

    public void setDrawCenterText(boolean draw) {
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean use) {
        usePercentValues = use;
    }

    public void animateX(int durationMillis) {
        animateSweep(durationMillis);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        // The stub runs a single sweep over the longer of the two durations, unlike the chart
        // library, which animates its x and y phases separately, each with its own duration.
        animateSweep(Math.max(durationMillisX, durationMillisY));
    }

    private void animateSweep(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the stub draws nothing, unlike the chart library, which draws its no-data
        // text in the view.
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        ArrayList<Entry> entries = set.getYVals();
        float total = 0;
        for (Entry e : entries) {
            total += e.getVal();
        }
        if (total <= 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getVal() / total * 360f * phase;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            if (transparentCircleRadius > holeRadius) {
                paint.setAlpha(100);
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
                paint.setAlpha(255);
            }
            canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
        }

        // Labels sit in the middle of each slice's ring.
        float labelRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.6f;
        textPaint.setColor(Color.WHITE);
        angle = rotationAngle;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = e.getVal() / total * 360f * phase;
            String text = "";
            ArrayList<String> xVals = data.getXVals();
            if (drawXValues && xVals != null && e.getXIndex() >= 0 && e.getXIndex() < xVals.size()) {
                text = xVals.get(e.getXIndex());
            }
            if (drawYValues) {
                float value = usePercentValues ? e.getVal() / total * 100f : e.getVal();
                String v = String.format("%.1f", value) + (usePercentValues ? "%" : "");
                text = text.length() == 0 ? v : text + " " + v;
            }
            if (text.length() > 0) {
                double mid = Math.toRadians(angle + sweep / 2f);
                canvas.drawText(text, cx + labelRadius * (float) Math.cos(mid),
                        cy + labelRadius * (float) Math.sin(mid) + textPaint.getTextSize() / 3f, textPaint);
            }
            angle += sweep;
        }
        if (description != null && description.length() > 0) {
            textPaint.setColor(Color.GRAY);
            canvas.drawText(description, cx, getHeight() - getPaddingBottom() - 4, textPaint);
        }
    }
}
