// Stand-in for MPAndroidChart: the chart's description text; kept only, this stand-in draws none.
package com.github.mikephil.charting.components;

public class Description {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
