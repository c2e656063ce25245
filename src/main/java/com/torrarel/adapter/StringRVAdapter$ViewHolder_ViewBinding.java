/*
 * Finds the name TextView in the row view and stores it in the holder, and unbind() clears it
 * again. If the layout lacks R.id.name, the lookup fails at bind time with the field's name in the
 * message.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;

/**
 * Binding for the fields of StringRVAdapter.ViewHolder; every view is required.
 */
public class StringRVAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StringRVAdapter.ViewHolder target;

  public StringRVAdapter$ViewHolder_ViewBinding(StringRVAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    StringRVAdapter.ViewHolder target = this.target;
    // A second unbind() throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
