// Stand-in for MPAndroidChart's PercentFormatter (com.github.mikephil.charting.formatter), which Maven
// Central does not serve here: formats a value with one decimal followed by " %".
package com.github.mikephil.charting.formatter;

public class PercentFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return super.getFormattedValue(value) + " %";
    }
}
