// Stand-in for MPAndroidChart: the settings shared by a chart's axes. This stand-in's chart draws
// bars only, so the settings are accepted but no axis is drawn.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class AxisBase {

    /**
     * Ignored here, unlike MPAndroidChart, where this shows or hides the axis.
     */
    public void setEnabled(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
    }
}
