/*
 * Wires the three text views of a consumption-record row into its holder and clears them again.
 * The constructor fills the holder's fields from the inflated row. unbind drops the target
 * reference first, so a later call finds it null and throws.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

/**
 * Binding for the fields of BrandConsumptionRecordAdapter.ViewHolder; every view is required.
 */
public class BrandConsumptionRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrandConsumptionRecordAdapter.ViewHolder target;

  public BrandConsumptionRecordAdapter$ViewHolder_ViewBinding(BrandConsumptionRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted name is used in the exception message if the row has no view with this id or the
    // view is not a TextView.
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  @Override
  public void unbind() {
    BrandConsumptionRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remark = null;
    target.time = null;
    target.amount = null;
  }
}
