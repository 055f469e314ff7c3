// Stand-in for MPAndroidChart: the chart's description text; accepted only, this stand-in draws none.
package com.github.mikephil.charting.components;

public class Description {

    /**
     * The text is dropped here; MPAndroidChart draws it on the chart.
     */
    public void setText(String text) {
    }
}
