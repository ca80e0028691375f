// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting): chart legend; the screens only switch it off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
