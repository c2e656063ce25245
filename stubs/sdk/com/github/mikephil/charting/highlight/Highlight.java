// Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight), which Maven Central does
// not serve here: names the highlighted slice (its index in the data set).
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
