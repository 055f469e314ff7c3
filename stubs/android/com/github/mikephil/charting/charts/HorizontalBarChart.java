// Stand-in for MPAndroidChart: a view that draws one horizontal bar per entry of its data, the
// first entry at the bottom, each as long as its value relative to the largest value. It has no
// axes, legend, description, zoom or animation; those settings are accepted and have no effect.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class HorizontalBarChart extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private BarData data;

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The description is dropped in this stub, whereas MPAndroidChart draws its text on the chart.
     */
    public void setDescription(Description description) {
    }

    /** No animation here: the bars are simply redrawn at full length. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** No animation here: the bars are simply redrawn at full length. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets() == null) {
            return;
        }
        int count = 0;
        float max = 0f;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                max = Math.max(max, set.getEntryForIndex(i).getY());
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float rowHeight = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / count;
        float bottom = getHeight() - getPaddingBottom();
        int row = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++, row++) {
                BarEntry entry = set.getEntryForIndex(i);
                float length = max > 0f ? width * Math.max(entry.getY(), 0f) / max : 0f;
                float rowBottom = bottom - row * rowHeight;
                barPaint.setColor(set.getColor(i));
                // Each bar takes 80% of its row, leaving a gap between bars.
                canvas.drawRect(left, rowBottom - rowHeight * 0.9f, left + length,
                        rowBottom - rowHeight * 0.1f, barPaint);
            }
        }
    }
}
