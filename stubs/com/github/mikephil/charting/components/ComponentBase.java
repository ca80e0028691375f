// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): settings shared by legend and axes, kept as fields.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
