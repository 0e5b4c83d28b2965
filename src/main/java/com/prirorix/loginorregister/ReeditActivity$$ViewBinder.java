/*
 * Wires ReeditActivity's views and taps for ButterKnife. bind looks up each view by resource id
 * inside source, casts it to the field's type and stores it on the target. It then puts a
 * debouncing listener on each of four buttons, and all four forward to the same target.onClick.
 * unbind undoes only the field half by nulling the 18 view fields. bind must run after the layout
 * holding these ids has been set on the source.
 */
package com.prirorix.loginorregister;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirorix.R;
import com.prirorix.commonview.NormalTitle;

/**
 * T is bounded by ReeditActivity so the binder can assign its package-private view fields
 * directly, and one binder serves any subclass as well.
 */
public class ReeditActivity$$ViewBinder<T extends ReeditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder hides how source is searched, so the same steps work whether source is an activity or a
   * view. findRequiredView fails with the quoted field or method name when an id is absent, so a
   * layout missing any of these ids stops binding at that point instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; its value only matters between a find and
    // the cast or listener that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    // castView casts to the declared type of the target field, so the view at R.id.title must be a
    // NormalTitle or binding fails here; the same holds for each cast below.
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.et_realName, "field 'etRealName'");
    target.etRealName = finder.castView(view, R.id.et_realName, "field 'etRealName'");
    view = finder.findRequiredView(source, R.id.et_card, "field 'etCard'");
    target.etCard = finder.castView(view, R.id.et_card, "field 'etCard'");
    view = finder.findRequiredView(source, R.id.iv_IDCardA, "field 'ivIDCardA'");
    target.ivIDCardA = finder.castView(view, R.id.iv_IDCardA, "field 'ivIDCardA'");
    view = finder.findRequiredView(source, R.id.iv_IDCardB, "field 'ivIDCardB'");
    target.ivIDCardB = finder.castView(view, R.id.iv_IDCardB, "field 'ivIDCardB'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.et_occupation, "field 'etOccupation'");
    target.etOccupation = finder.castView(view, R.id.et_occupation, "field 'etOccupation'");
    view = finder.findRequiredView(source, R.id.et_urgentName, "field 'etUrgentName'");
    target.etUrgentName = finder.castView(view, R.id.et_urgentName, "field 'etUrgentName'");
    view = finder.findRequiredView(source, R.id.et_urgentMobile, "field 'etUrgentMobile'");
    target.etUrgentMobile = finder.castView(view, R.id.et_urgentMobile, "field 'etUrgentMobile'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.cb_bicycle, "field 'cbBicycle'");
    target.cbBicycle = finder.castView(view, R.id.cb_bicycle, "field 'cbBicycle'");
    view = finder.findRequiredView(source, R.id.cb_electrombile, "field 'cbElectrombile'");
    target.cbElectrombile = finder.castView(view, R.id.cb_electrombile, "field 'cbElectrombile'");
    view = finder.findRequiredView(source, R.id.cb_car, "field 'cbCar'");
    target.cbCar = finder.castView(view, R.id.cb_car, "field 'cbCar'");
    view = finder.findRequiredView(source, R.id.cb_metro, "field 'cbMetro'");
    target.cbMetro = finder.castView(view, R.id.cb_metro, "field 'cbMetro'");
    view = finder.findRequiredView(source, R.id.cb_bus, "field 'cbBus'");
    target.cbBus = finder.castView(view, R.id.cb_bus, "field 'cbBus'");
    view = finder.findRequiredView(source, R.id.cb_motorcycle, "field 'cbMotorcycle'");
    target.cbMotorcycle = finder.castView(view, R.id.cb_motorcycle, "field 'cbMotorcycle'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    // The four buttons are not kept as fields; each gets its own listener, and the target tells
    // them apart in onClick by the clicked view's id.
    view = finder.findRequiredView(source, R.id.btn_upload_avatar, "method 'onClick'");
    // A DebouncingOnClickListener drops a tap that arrives before the main thread has run the
    // re-enable step queued by the previous tap. This keeps a quick double tap from opening two
    // pickers or sending two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_upload_CardA, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_upload_CardB, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears every view field that bind set, so the activity no longer holds these views after
   * teardown. The click listeners are left on their views, since nothing here touches them.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.ivAvatar = null;
    target.etRealName = null;
    target.etCard = null;
    target.ivIDCardA = null;
    target.ivIDCardB = null;
    target.spinner = null;
    target.etOccupation = null;
    target.etUrgentName = null;
    target.etUrgentMobile = null;
    target.etAddress = null;
    target.cbBicycle = null;
    target.cbElectrombile = null;
    target.cbCar = null;
    target.cbMetro = null;
    target.cbBus = null;
    target.cbMotorcycle = null;
    target.radioGroup = null;
  }
}
