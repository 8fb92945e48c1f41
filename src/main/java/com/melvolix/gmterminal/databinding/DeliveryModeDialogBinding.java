/*
 * Holds typed references to the delivery_mode_dialog layout: a LinearLayout root, a RadioGroup and
 * two RadioButtons. The inflate overloads inflate the layout detached, add it to the parent only
 * on request, and hand the root to bind. bind resolves the group and both buttons in turn and
 * throws on the first one it cannot find, so a returned binding always has every field set.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;

/**
 * The generated class for the delivery_mode_dialog layout.
 */
public final class DeliveryModeDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup deliveryModeStatus;

  @NonNull
  public final RadioButton modeDisable;

  @NonNull
  public final RadioButton modeEnable;

  private DeliveryModeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup deliveryModeStatus, @NonNull RadioButton modeDisable,
      @NonNull RadioButton modeEnable) {
    this.rootView = rootView;
    this.deliveryModeStatus = deliveryModeStatus;
    this.modeDisable = modeDisable;
    this.modeEnable = modeEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the returned view is the layout root; attaching happens
    // manually when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.delivery_mode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryModeDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves id pointing at that view; for example, if the group and mode_disable
    // are found but mode_enable is not, the error names mode_enable.
    missingId: {
      id = R.id.delivery_mode_status;
      // The generic lookup casts its result, so a view with this id that is not a RadioGroup
      // raises a ClassCastException here.
      RadioGroup deliveryModeStatus = ViewBindings.findChildViewById(rootView, id);
      if (deliveryModeStatus == null) {
        break missingId;
      }

      id = R.id.mode_disable;
      RadioButton modeDisable = ViewBindings.findChildViewById(rootView, id);
      if (modeDisable == null) {
        break missingId;
      }

      id = R.id.mode_enable;
      RadioButton modeEnable = ViewBindings.findChildViewById(rootView, id);
      if (modeEnable == null) {
        break missingId;
      }

      // Only a LinearLayout root passes this cast; anything else throws ClassCastException even
      // with all three children found.
      return new DeliveryModeDialogBinding((LinearLayout) rootView, deliveryModeStatus, modeDisable,
          modeEnable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
