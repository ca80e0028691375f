// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): base chart view that keeps the data it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Base view that keeps the data and settings; unlike the library, it never draws the description
 * or legend and never calls the selection listener, because it handles no touches.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Legend legend = new Legend();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String description = "";
    protected boolean touchEnabled = true;
    /** Duration of the last animate call in ms; drawing shows the final state straight away. */
    protected int animationMillis;
    protected OnChartValueSelectedListener selectionListener;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        selectionListener = l;
    }

    public void animateX(int durationMillis, Easing.EasingOption easing) {
        animationMillis = durationMillis;
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animationMillis = durationMillis;
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        animationMillis = Math.max(durationMillisX, durationMillisY);
        invalidate();
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
