/*
 * Connects GetPackageActivity's fields and click handling to its layout views, looked up by
 * resource id from the given source. bind stores ten views in the target's fields and sends clicks
 * from four of them (linear_call, tv_lookMap, tv_navigation, tv_lookTel) to the one target.onClick
 * method. Every lookup uses findRequiredView, so a layout without one of these ids stops binding
 * with an error. unbind clears only the stored fields.
 */
package com.prirorix.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirorix.R;
import com.prirorix.commonview.RightMenuTitle;

public class GetPackageActivity$$ViewBinder<T extends GetPackageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only names the field in the error message when the id is absent.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_packageName, "field 'tvPackageName'");
    target.tvPackageName = finder.castView(view, R.id.tv_packageName, "field 'tvPackageName'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tv_remark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.tv_startAddress, "field 'tvStartAddress'");
    target.tvStartAddress = finder.castView(view, R.id.tv_startAddress, "field 'tvStartAddress'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // linear_call is both stored in a field and given a listener, so its description names the
    // field and the method.
    view = finder.findRequiredView(source, R.id.linear_call, "field 'linearCall' and method 'onClick'");
    target.linearCall = finder.castView(view, R.id.linear_call, "field 'linearCall'");
    // DebouncingOnClickListener ignores clicks that come right after an earlier one, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.tv_startBuilding, "field 'tvStartBuilding'");
    target.tvStartBuilding = finder.castView(view, R.id.tv_startBuilding, "field 'tvStartBuilding'");
    view = finder.findRequiredView(source, R.id.right_menu_title, "field 'rightMenuTitle'");
    target.rightMenuTitle = finder.castView(view, R.id.right_menu_title, "field 'rightMenuTitle'");
    // These three ids only get listeners and have no field in the activity, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.tv_lookMap, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_navigation, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lookTel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the listeners set in bind stay on the views and still hold the
    // target.
    target.tvName = null;
    target.tvPackageName = null;
    target.tvRemark = null;
    target.tvStartAddress = null;
    target.ivType = null;
    target.tvType = null;
    target.linearCall = null;
    target.tvTel = null;
    target.tvStartBuilding = null;
    target.rightMenuTitle = null;
  }
}
