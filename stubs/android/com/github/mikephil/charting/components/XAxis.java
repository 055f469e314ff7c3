// Stand-in for MPAndroidChart: the chart's x axis (the category axis of a horizontal bar chart).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
