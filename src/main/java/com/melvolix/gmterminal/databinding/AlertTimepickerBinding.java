/*
 * Binds the alert_timepicker layout to a NumberPicker and a Spinner under a LinearLayout root.
 * inflate builds the view tree and passes its root to bind. bind looks up number_picker and then
 * time_format, and constructs the binding only when both are found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;

public final class AlertTimepickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields are set only from successful lookups in bind and do not change afterwards.
   */
  @NonNull
  public final NumberPicker numberPicker;

  @NonNull
  public final Spinner timeFormat;

  /**
   * Private, so instances exist only after both views have been located.
   */
  private AlertTimepickerBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker numberPicker, @NonNull Spinner timeFormat) {
    this.rootView = rootView;
    this.numberPicker = numberPicker;
    this.timeFormat = timeFormat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertTimepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertTimepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned root is the layout's own view. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.alert_timepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertTimepickerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Same id name as in the alert_numberpicker binding, so both bindings resolve it through the
      // one R.id.number_picker constant.
      id = R.id.number_picker;
      NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      // Searched only when number_picker was found; if both are missing, the message names
      // number_picker.
      id = R.id.time_format;
      Spinner timeFormat = ViewBindings.findChildViewById(rootView, id);
      if (timeFormat == null) {
        break missingId;
      }

      // The cast requires a LinearLayout top element, or it throws a ClassCastException.
      return new AlertTimepickerBinding((LinearLayout) rootView, numberPicker, timeFormat);
    }
    // id still holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
