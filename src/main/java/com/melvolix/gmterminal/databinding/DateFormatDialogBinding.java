/*
 * Binds the date_format_dialog layout to a RadioGroup and four RadioButtons under a LinearLayout
 * root. inflate builds the view tree and passes its root to bind. bind looks up the group first
 * and then each button, in a fixed order, and builds the binding only when all five are found.
 * Otherwise it throws a NullPointerException naming the first missing id.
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

public final class DateFormatDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The group and the buttons are separate fields, so callers can read the group's selection or
   * reach a button directly.
   */
  @NonNull
  public final RadioGroup dateTypes;

  /**
   * Each button is found by searching from the root, not from inside dateTypes, so bind does not
   * check that the buttons belong to that group.
   */
  @NonNull
  public final RadioButton dmyh;

  @NonNull
  public final RadioButton dmys;

  @NonNull
  public final RadioButton ymdh;

  @NonNull
  public final RadioButton ymds;

  /**
   * Private, so a binding comes only from bind after all five lookups have succeeded.
   */
  private DateFormatDialogBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup dateTypes,
      @NonNull RadioButton dmyh, @NonNull RadioButton dmys, @NonNull RadioButton ymdh,
      @NonNull RadioButton ymds) {
    this.rootView = rootView;
    this.dateTypes = dateTypes;
    this.dmyh = dmyh;
    this.dmys = dmys;
    this.ymdh = ymdh;
    this.ymds = ymds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateFormatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateFormatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind sees the layout's own root; addView attaches it
    // separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.date_format_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if ymdh is absent, date_types, dmyh and dmys are found, id is left as R.id.ymdh, and
   * ymds is never searched.
   */
  @NonNull
  public static DateFormatDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The group is checked first, so a layout missing both the group and a button reports
      // date_types.
      id = R.id.date_types;
      RadioGroup dateTypes = ViewBindings.findChildViewById(rootView, id);
      if (dateTypes == null) {
        break missingId;
      }

      id = R.id.dmyh;
      RadioButton dmyh = ViewBindings.findChildViewById(rootView, id);
      if (dmyh == null) {
        break missingId;
      }

      id = R.id.dmys;
      RadioButton dmys = ViewBindings.findChildViewById(rootView, id);
      if (dmys == null) {
        break missingId;
      }

      id = R.id.ymdh;
      RadioButton ymdh = ViewBindings.findChildViewById(rootView, id);
      if (ymdh == null) {
        break missingId;
      }

      id = R.id.ymds;
      RadioButton ymds = ViewBindings.findChildViewById(rootView, id);
      if (ymds == null) {
        break missingId;
      }

      // The cast requires a LinearLayout top element, or it throws a ClassCastException here.
      return new DateFormatDialogBinding((LinearLayout) rootView, dateTypes, dmyh, dmys, ymdh,
          ymds);
    }
    // Reached only after a break, so id is the first of the five ids, in lookup order, that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
