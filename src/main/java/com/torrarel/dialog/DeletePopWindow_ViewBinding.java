/*
 * Fills the popup's copy, dividing and delete fields from the source view and gives copy and
 * delete debouncing click listeners that call onViewClicked. The copy and delete views are also
 * held in their own fields so unbind can detach their listeners after nulling the three target
 * fields.
 */
package com.torrarel.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;

public class DeletePopWindow_ViewBinding implements Unbinder {
  private DeletePopWindow target;

  private View view2131296493;

  private View view2131296675;

  public DeletePopWindow_ViewBinding(DeletePopWindow target, View source) {
    this.target = target;

    View view;
    // One lookup both fills the field and receives the listener; castView checks that the found
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.copy, "field 'copy' and method 'onViewClicked'");
    target.copy = Utils.castView(view, R.id.copy, "field 'copy'", TextView.class);
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dividing = Utils.findRequiredViewAsType(source, R.id.dividing, "field 'dividing'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    view2131296675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeletePopWindow target = this.target;
    // unbind is one-shot: the first call nulls target, so a repeat throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.copy = null;
    target.dividing = null;
    target.delete = null;

    view2131296493.setOnClickListener(null);
    view2131296493 = null;
    view2131296675.setOnClickListener(null);
    view2131296675 = null;
  }
}
