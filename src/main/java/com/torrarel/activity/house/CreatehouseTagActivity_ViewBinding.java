/*
 * Binds CreatehouseTagActivity's @BindView fields for ButterKnife and wires ll_create and
 * switch_language to the activity's onViewClicked, which tells them apart by id. The two clickable
 * views are kept here so unbind can remove their listeners. unbind clears every bound field, those
 * listeners and the held views, then calls the base unbind. It may run only once.
 */
package com.torrarel.activity.house;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.torrarel.view.AutoLineFeedLayout;

public class CreatehouseTagActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CreatehouseTagActivity target;

  private View llCreateClickView;
  private View switchLanguageClickView;

  /**
   * Searches from the window's decor view, so all seven ids must be in the inflated layout; a
   * missing one makes the lookup throw.
   */
  public CreatehouseTagActivity_ViewBinding(CreatehouseTagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreatehouseTagActivity_ViewBinding(final CreatehouseTagActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_create, "field 'llCreate' and method 'onViewClicked'");
    target.llCreate = Utils.castView(view, R.id.ll_create, "field 'llCreate'", LinearLayout.class);
    llCreateClickView = view;
    // After a click, further debounced clicks are ignored until a posted reset runs, so a fast
    // double tap on ll_create opens the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.dividing = Utils.findRequiredViewAsType(source, R.id.dividing, "field 'dividing'", TextView.class);
    target.inputTagAF = Utils.findRequiredViewAsType(source, R.id.input_tag, "field 'inputTagAF'", AutoLineFeedLayout.class);
    target.tagAF = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tagAF'", AutoLineFeedLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_language, "field 'switchLanguage' and method 'onViewClicked'");
    target.switchLanguage = Utils.castView(view, R.id.switch_language, "field 'switchLanguage'", TextView.class);
    switchLanguageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreatehouseTagActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCreate = null;
    target.input = null;
    target.llInput = null;
    target.dividing = null;
    target.inputTagAF = null;
    target.tagAF = null;
    target.switchLanguage = null;

    llCreateClickView.setOnClickListener(null);
    llCreateClickView = null;
    switchLanguageClickView.setOnClickListener(null);
    switchLanguageClickView = null;

    super.unbind();
  }
}
