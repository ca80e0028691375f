// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): bars and lines in one view, drawn in the set draw order.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    /** BUBBLE, CANDLE and SCATTER hold no data here, so drawing skips them. */
    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    protected DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
    protected boolean drawBarShadow;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawOrder(DrawOrder[] order) {
        drawOrder = order;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) return;
        for (DrawOrder part : drawOrder) {
            if (part == DrawOrder.BAR) drawBars(canvas, mData.getBarData());
            else if (part == DrawOrder.LINE) drawLines(canvas, mData.getLineData());
        }
    }
}
