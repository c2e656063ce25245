/*
 * Binding class in the ButterKnife style. The constructor looks up the recycler view and the text
 * field by id and puts a debounced click listener on the submit view that calls onViewClicked.
 * unbind undoes these steps and throws if it is called a second time.
 */
package com.torrarel.activity.subject;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;

public class SubjectComplaintActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SubjectComplaintActivity target;

  private View view7f0a058b;

  public SubjectComplaintActivity_ViewBinding(SubjectComplaintActivity target) {
    // The window's decor view serves as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SubjectComplaintActivity_ViewBinding(final SubjectComplaintActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.other = Utils.findRequiredViewAsType(source, R.id.other, "field 'other'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view7f0a058b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SubjectComplaintActivity target = this.target;
    // target is nulled below, so a second unbind always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.other = null;

    // Removing the listener drops the view's reference to the activity.
    view7f0a058b.setOnClickListener(null);
    view7f0a058b = null;

    super.unbind();
  }
}
