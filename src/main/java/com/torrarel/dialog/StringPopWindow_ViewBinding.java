package com.torrarel.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrarel.R;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the @BindView fields and @OnClick methods of StringPopWindow to the views of its layout, as
 * butterknife-compiler would generate it; unbind reverses every assignment.
 */
public class StringPopWindow_ViewBinding implements Unbinder {
  private StringPopWindow target;

  public StringPopWindow_ViewBinding(StringPopWindow target, View source) {
    this.target = target;

    // Throws if the layout has no recyclerView or the view is not a RecyclerView, naming the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StringPopWindow target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
