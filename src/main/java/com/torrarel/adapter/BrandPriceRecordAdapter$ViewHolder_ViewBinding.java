/*
 * Fills the time and amount views of a top-up row into its holder, and clears both on unbind. A
 * second unbind finds the target already null and throws, so each binding can be released only
 * once.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

/**
 * Binding for the fields of BrandPriceRecordAdapter.ViewHolder; every view is required.
 */
public class BrandPriceRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrandPriceRecordAdapter.ViewHolder target;

  public BrandPriceRecordAdapter$ViewHolder_ViewBinding(BrandPriceRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes this lookup throw with the quoted
    // field name in the message.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  @Override
  public void unbind() {
    BrandPriceRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.amount = null;
  }
}
