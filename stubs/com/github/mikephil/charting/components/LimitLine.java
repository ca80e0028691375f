// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): a limit line's settings, kept as fields.
package com.github.mikephil.charting.components;

/**
 * Holds settings only; unlike the library, nothing here ever draws a limit line.
 */
public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { RIGHT_BOTTOM }

    protected final float limit;
    protected final String label;
    protected float lineWidth = 2f, textSize;
    protected boolean dashed;
    protected LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_BOTTOM;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void disableDashedLine() {
        dashed = false;
    }

    public void setLabelPosition(LimitLabelPosition pos) {
        labelPosition = pos;
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
