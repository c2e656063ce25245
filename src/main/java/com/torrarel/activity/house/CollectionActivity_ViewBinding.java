/*
 * Binds CollectionActivity's views for ButterKnife. The constructor looks up a fragment pager and
 * three text views by id and stores them in the activity's fields. It also routes clicks on the
 * three text views to the activity's onViewClicked. Each clickable view is kept in a field of this
 * binding so unbind can detach its listener. unbind may run only once: it clears the activity's
 * fields, the listeners and the held views, then calls the base binding.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.torrarel.utils.fragment.FragmentPager1;

public class CollectionActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CollectionActivity target;

  private View homeListClickView;
  private View secondhandListClickView;
  private View subjectListClickView;

  /**
   * Searches from the window's decor view, so every id below must exist in the activity's inflated
   * layout.
   */
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.fragmentPager = Utils.findRequiredViewAsType(source, R.id.fragment_continer, "field 'fragmentPager'", FragmentPager1.class);
    View view;
    // findRequiredView throws if the id is absent, naming the field and method in the message. The
    // same view is then cast into the field and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.collect_home_list_tv, "field 'collectHomeListTv' and method 'onViewClicked'");
    target.collectHomeListTv = Utils.castView(view, R.id.collect_home_list_tv, "field 'collectHomeListTv'", TextView.class);
    homeListClickView = view;
    // After a click, the debouncing listener ignores further debounced clicks until a posted reset
    // runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_secondhand_list_tv, "field 'collectSecondhandListTv' and method 'onViewClicked'");
    target.collectSecondhandListTv = Utils.castView(view, R.id.collect_secondhand_list_tv, "field 'collectSecondhandListTv'", TextView.class);
    secondhandListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect_subject_list_tv, "field 'collectSubjectListTv' and method 'onViewClicked'");
    target.collectSubjectListTv = Utils.castView(view, R.id.collect_subject_list_tv, "field 'collectSubjectListTv'", TextView.class);
    subjectListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CollectionActivity target = this.target;
    // The target field doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentPager = null;
    target.collectHomeListTv = null;
    target.collectSecondhandListTv = null;
    target.collectSubjectListTv = null;

    homeListClickView.setOnClickListener(null);
    homeListClickView = null;
    secondhandListClickView.setOnClickListener(null);
    secondhandListClickView = null;
    subjectListClickView.setOnClickListener(null);
    subjectListClickView = null;

    super.unbind();
  }
}
