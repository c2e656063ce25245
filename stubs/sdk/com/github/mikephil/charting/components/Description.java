// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components), which Maven Central
// does not serve here: whether the chart draws its description text (the label of the data set) in the
// bottom-right corner.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
