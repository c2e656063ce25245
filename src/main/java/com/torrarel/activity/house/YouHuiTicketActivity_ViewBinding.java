/*
 * Butter Knife binding for YouHuiTicketActivity. It looks up the no_login layout and the recycler
 * view under the window's decor view and assigns them to the activity fields; both are required
 * views. unbind nulls the two fields once and throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;

public class YouHuiTicketActivity_ViewBinding extends BaseActivity_ViewBinding {
  private YouHuiTicketActivity target;

  @UiThread
  public YouHuiTicketActivity_ViewBinding(YouHuiTicketActivity target) {
    // Uses the window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YouHuiTicketActivity_ViewBinding(YouHuiTicketActivity target, View source) {
    super(target, source);

    this.target = target;

    target.noLogin = Utils.findRequiredViewAsType(source, R.id.no_login, "field 'noLogin'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    YouHuiTicketActivity target = this.target;
    if (target == null) {
throw new IllegalStateException("Bindings already cleared.");}
    this.target = null;

    target.noLogin = null;
    target.recyclerView = null;

    super.unbind();
  }
}
