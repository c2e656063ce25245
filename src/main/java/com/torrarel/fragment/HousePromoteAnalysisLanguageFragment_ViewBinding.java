/*
 * Connects the fragment's four view fields to views in an inflated layout by id, and clears them
 * again on unbind.
 */
package com.torrarel.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.torrarel.R;

public class HousePromoteAnalysisLanguageFragment_ViewBinding implements Unbinder {
  private HousePromoteAnalysisLanguageFragment target;

  public HousePromoteAnalysisLanguageFragment_ViewBinding(HousePromoteAnalysisLanguageFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the message names
    // the field.
    target.piechart = Utils.findRequiredViewAsType(source, R.id.piechart, "field 'piechart'", PieChart.class);
    target.en = Utils.findRequiredViewAsType(source, R.id.en, "field 'en'", TextView.class);
    target.zh = Utils.findRequiredViewAsType(source, R.id.zh, "field 'zh'", TextView.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", TextView.class);
  }

  @Override
  public void unbind() {
    HousePromoteAnalysisLanguageFragment target = this.target;
    // A second unbind is refused. Target is cleared on the first call, so repeating the call
    // throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.piechart = null;
    target.en = null;
    target.zh = null;
    target.other = null;
  }
}
