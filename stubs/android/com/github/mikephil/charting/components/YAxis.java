// Stand-in for MPAndroidChart: one of the chart's two value axes (left or right).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
