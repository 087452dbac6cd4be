/*
 * Connects the confirm activity to its layout. The constructor finds the price, header, submit
 * button and product list views by id and stores them in the activity's fields. It also routes
 * clicks on the submit and edit buttons to onViewClicked. unbind reverses this by clearing the
 * fields, both listeners and the target, so a second unbind throws IllegalStateException.
 */
package com.pelvatix.citymall.app.order.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvatix.citymall.wigdet.HeaderBar;
import com.odm_mall_app_3.R;

public class OrderActionAddActivity_ViewBinding implements Unbinder {
  private OrderActionAddActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View viewSubmit;

  private View viewEdit;

  @UiThread
  public OrderActionAddActivity_ViewBinding(final OrderActionAddActivity target, View source) {
    this.target = target;

    View view;
    target.price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'price'", TextView.class);
    target.headerBar = Utils.findRequiredViewAsType(source, R.id.header_bar, "field 'headerBar'", HeaderBar.class);
    // One required lookup serves both the submit field and its click handler. A missing or wrongly
    // typed view throws at binding time.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mTxtSubmit' and method 'onViewClicked'");
    target.mTxtSubmit = Utils.castView(view, R.id.btn_submit, "field 'mTxtSubmit'", TextView.class);
    viewSubmit = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, which limits repeated submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addCommodityListView = Utils.findRequiredViewAsType(source, R.id.add_commodity_list_view, "field 'addCommodityListView'", RecyclerView.class);
    // The edit button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onViewClicked'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderActionAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.headerBar = null;
    target.mTxtSubmit = null;
    target.addCommodityListView = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
  }
}
