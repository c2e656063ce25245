/*
 * Fills the avatar, name, time and amount fields of an InvitationRecordAdapter.ViewHolder from its
 * row view, and sets them back to null on unbind.
 */
package com.torrarel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.view.RoundImageView;

/**
 * Binding for the fields of InvitationRecordAdapter.ViewHolder; every view is required.
 */
public class InvitationRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InvitationRecordAdapter.ViewHolder target;

  /**
   * Each lookup throws with the field's name if an id is missing or holds the wrong view class, so
   * the layout must provide all four views.
   */
  public InvitationRecordAdapter$ViewHolder_ViewBinding(InvitationRecordAdapter.ViewHolder target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling target first makes any later unbind throw "Bindings already cleared." rather than
    // clearing the fields twice.
    InvitationRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.name = null;
    target.time = null;
    target.amount = null;
  }
}
