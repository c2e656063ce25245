/*
 * Connects InvitationActivity's annotated fields and its onClick method to the views of a layout.
 * The constructor looks up each required view by id and assigns it to the target's fields, then
 * attaches a debouncing click listener to the six clickable views that forwards the clicked view
 * to target.onClick. unbind reverses this by clearing the fields and listeners, and it may run
 * only once per binding.
 */
package com.torrarel.activity.user_fission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrarel.R;
import com.torrarel.activity.BaseActivity_ViewBinding;
import com.torrarel.view.RoundImageView;

public class InvitationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InvitationActivity target;

  private View circleView;

  private View preferential01View;

  private View preferential02View;

  private View preferential03View;

  private View shareView;

  private View posterView;

  public InvitationActivity_ViewBinding(InvitationActivity target) {
    // Without an explicit root view, this binds against the activity window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    // The base class binds its own views before this class binds the invitation views.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type, so a layout change shows up at bind time rather than as a later null.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    target.myPrice = Utils.findRequiredViewAsType(source, R.id.my_price, "field 'myPrice'", TextView.class);
    target.otherPrice = Utils.findRequiredViewAsType(source, R.id.other_price, "field 'otherPrice'", TextView.class);
    target.personTotal = Utils.findRequiredViewAsType(source, R.id.person_total, "field 'personTotal'", TextView.class);
    target.priceTotal = Utils.findRequiredViewAsType(source, R.id.price_total, "field 'priceTotal'", TextView.class);
    target.entity = Utils.findRequiredViewAsType(source, R.id.entity, "field 'entity'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.avator = Utils.findRequiredViewAsType(source, R.id.avator, "field 'avator'", RoundImageView.class);
    // Each clickable view is kept in a field so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.circle, "method 'onClick'");
    circleView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap produces one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preferential01, "method 'onClick'");
    preferential01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preferential02, "method 'onClick'");
    preferential02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.preferential03, "method 'onClick'");
    preferential03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Poster, "method 'onClick'");
    posterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvitationActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.myPrice = null;
    target.otherPrice = null;
    target.personTotal = null;
    target.priceTotal = null;
    target.entity = null;
    target.recyclerView = null;
    target.price = null;
    target.scrollView = null;
    target.avator = null;

    // Removing the listeners stops a late click from calling into the released activity.
    circleView.setOnClickListener(null);
    circleView = null;
    preferential01View.setOnClickListener(null);
    preferential01View = null;
    preferential02View.setOnClickListener(null);
    preferential02View = null;
    preferential03View.setOnClickListener(null);
    preferential03View = null;
    shareView.setOnClickListener(null);
    shareView = null;
    posterView.setOnClickListener(null);
    posterView = null;

    // Base bindings are cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
