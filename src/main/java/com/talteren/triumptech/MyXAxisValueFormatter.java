package com.talteren.triumptech;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Labels the chart's axis by index; the chart's x values count from 1, so x shows values[x - 1]
 * and a value outside the labels shows nothing.
 */
public class MyXAxisValueFormatter implements IAxisValueFormatter {

    private final String[] mValues;

    public MyXAxisValueFormatter(String[] values) {
        this.mValues = values;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Rounds before indexing, e.g. 2.6 becomes 3 and shows values[2].
        int index = Math.round(value) - 1;
        return index >= 0 && index < mValues.length ? mValues[index] : "";
    }
}
