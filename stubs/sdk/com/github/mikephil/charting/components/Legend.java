// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components), which Maven Central does
// not serve here: whether the chart draws its colour key under the pie.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
