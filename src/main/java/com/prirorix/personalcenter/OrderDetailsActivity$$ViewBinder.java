/*
 * Binds the views of OrderDetailsActivity for ButterKnife. bind looks up each annotated field's
 * view by id in source, casts it to the field's type and stores it on the target. It then attaches
 * the tv_lookTel click to target.onClick. unbind clears the same fourteen fields and leaves the
 * click listener on its view.
 */
package com.prirorix.personalcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirorix.R;
import com.prirorix.commonview.NormalTitle;
import com.prirorix.widget.ListViewCalculation;

public class OrderDetailsActivity$$ViewBinder<T extends com.prirorix.personalcenter.OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the quoted field, when an id is missing from the layout being
   * bound, so every id here must exist there.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_orderNo, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_orderNo, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.tv_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.tv_getTime, "field 'tvGetTime'");
    target.tvGetTime = finder.castView(view, R.id.tv_getTime, "field 'tvGetTime'");
    view = finder.findRequiredView(source, R.id.tv_sendTime, "field 'tvSendTime'");
    target.tvSendTime = finder.castView(view, R.id.tv_sendTime, "field 'tvSendTime'");
    view = finder.findRequiredView(source, R.id.tv_realName, "field 'tvRealName'");
    target.tvRealName = finder.castView(view, R.id.tv_realName, "field 'tvRealName'");
    view = finder.findRequiredView(source, R.id.tv_startBuilding, "field 'tvStartBuilding'");
    target.tvStartBuilding = finder.castView(view, R.id.tv_startBuilding, "field 'tvStartBuilding'");
    view = finder.findRequiredView(source, R.id.tv_startAddress, "field 'tvStartAddress'");
    target.tvStartAddress = finder.castView(view, R.id.tv_startAddress, "field 'tvStartAddress'");
    // castView turns the found view into the ListViewCalculation field, so a view of another type
    // fails at bind time.
    view = finder.findRequiredView(source, R.id.listViewConsignee, "field 'listViewConsignee'");
    target.listViewConsignee = finder.castView(view, R.id.listViewConsignee, "field 'listViewConsignee'");
    view = finder.findRequiredView(source, R.id.tv_packageName, "field 'tvPackageName'");
    target.tvPackageName = finder.castView(view, R.id.tv_packageName, "field 'tvPackageName'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // tv_lookTel is bound only for its click and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_lookTel, "method 'onClick'");
    // The debouncing listener drops further clicks that arrive before the current one is handled,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer refers to the views.
   */
  @Override public void unbind(T target) {
    target.tvOrderNo = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.tvDistance = null;
    target.tvWeight = null;
    target.tvGetTime = null;
    target.tvSendTime = null;
    target.tvRealName = null;
    target.tvStartBuilding = null;
    target.tvStartAddress = null;
    target.listViewConsignee = null;
    target.tvPackageName = null;
    target.tvRemark = null;
    target.title = null;
  }
}
