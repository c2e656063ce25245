// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.formatter), which Maven Central
// does not serve here: turns a slice value into the text drawn on the chart (one decimal by default).
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class ValueFormatter {

    public String getFormattedValue(float value) {
        // The library's base formatter returns String.valueOf(value) here, without rounding.
        return new DecimalFormat("###,###,##0.0").format(value);
    }
}
