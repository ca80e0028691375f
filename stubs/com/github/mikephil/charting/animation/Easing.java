// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): easing names the screens pass to animate calls.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption { EaseInOutQuad, EaseInOutQuart }
}
