// Stand-in for MPAndroidChart: the chart's legend; kept as a setting only, this stand-in draws none.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
