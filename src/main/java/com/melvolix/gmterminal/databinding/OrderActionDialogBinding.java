/*
 * Holds typed references to the order_action_dialog layout: a LinearLayout root, three Buttons and
 * a TextView. Each inflate overload inflates the layout detached, attaches it to the parent only
 * when asked, and returns bind's result. bind resolves driver_order_cancel_before, no, text_msg
 * and yes in that order and throws on the first missing view, naming its id, so no field of a
 * returned binding is empty.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;

/**
 * The generated class for the order_action_dialog layout.
 */
public final class OrderActionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button driverOrderCancelBefore;

  @NonNull
  public final Button no;

  @NonNull
  public final TextView textMsg;

  @NonNull
  public final Button yes;

  private OrderActionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button driverOrderCancelBefore, @NonNull Button no, @NonNull TextView textMsg,
      @NonNull Button yes) {
    this.rootView = rootView;
    this.driverOrderCancelBefore = driverOrderCancelBefore;
    this.no = no;
    this.textMsg = textMsg;
    this.yes = yes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderActionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the call returns the layout root, not the parent; the parent
    // only lends layout params until it is added to below.
    View root = inflater.inflate(R.layout.order_action_dialog, parent, false);
    if (attachToParent) {
      // Requesting attachment with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderActionDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that view; if the first two are found and
    // text_msg is missing, yes is never searched and the message names text_msg.
    missingId: {
      id = R.id.driver_order_cancel_before;
      // The generic result is cast on assignment, so a view with this id that is not a Button
      // throws ClassCastException rather than the missing-view error.
      Button driverOrderCancelBefore = ViewBindings.findChildViewById(rootView, id);
      if (driverOrderCancelBefore == null) {
        break missingId;
      }

      id = R.id.no;
      Button no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.text_msg;
      TextView textMsg = ViewBindings.findChildViewById(rootView, id);
      if (textMsg == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // All four views were found; the root must still be a LinearLayout or this cast throws.
      return new OrderActionDialogBinding((LinearLayout) rootView, driverOrderCancelBefore, no,
          textMsg, yes);
    }
    // The id is resolved to its package:type/name string so the exception shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
