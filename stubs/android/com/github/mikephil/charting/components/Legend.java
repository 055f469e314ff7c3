// Stand-in for MPAndroidChart: the chart's legend; accepted only, this stand-in draws none.
package com.github.mikephil.charting.components;

public class Legend {

    /**
     * Ignored here; in MPAndroidChart this shows or hides the legend.
     */
    public void setEnabled(boolean enabled) {
    }
}
