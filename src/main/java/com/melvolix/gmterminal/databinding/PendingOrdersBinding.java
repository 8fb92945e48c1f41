/*
 * Binds the pending_orders layout, whose FrameLayout root holds a refresh floating button, a
 * no-order text, an order RecyclerView, its LinearLayout container and a loading ProgressBar. Both
 * inflate overloads end in bind. bind looks up each child by id and passes all five to the private
 * constructor, so a binding exists only when every view was found. The fields are final and set
 * once, so callers read them directly after inflating or binding.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class PendingOrdersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton floatingRefreshBtn;

  @NonNull
  public final TextView noOrderFound;

  @NonNull
  public final RecyclerView pendingOrderList;

  @NonNull
  public final LinearLayout pendingOrderListContainer;

  @NonNull
  public final ProgressBar pendingOrderLoading;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private PendingOrdersBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton floatingRefreshBtn, @NonNull TextView noOrderFound,
      @NonNull RecyclerView pendingOrderList, @NonNull LinearLayout pendingOrderListContainer,
      @NonNull ProgressBar pendingOrderLoading) {
    this.rootView = rootView;
    this.floatingRefreshBtn = floatingRefreshBtn;
    this.noOrderFound = noOrderFound;
    this.pendingOrderList = pendingOrderList;
    this.pendingOrderListContainer = pendingOrderListContainer;
    this.pendingOrderLoading = pendingOrderLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only supplies layout params, and any
    // requested attachment is done by the addView call just below.
    View root = inflater.inflate(R.layout.pending_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingOrdersBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // Views are checked in a fixed order and the first null breaks out. For example, if
    // no_order_found and pending_order_list are both absent, the refresh button passes,
    // no_order_found fails first, and only that id is reported.
    missingId: {
      id = R.id.floating_refresh_btn;
      FloatingActionButton floatingRefreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (floatingRefreshBtn == null) {
        break missingId;
      }

      id = R.id.no_order_found;
      TextView noOrderFound = ViewBindings.findChildViewById(rootView, id);
      if (noOrderFound == null) {
        break missingId;
      }

      id = R.id.pending_order_list;
      RecyclerView pendingOrderList = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrderList == null) {
        break missingId;
      }

      id = R.id.pending_order_list_container;
      LinearLayout pendingOrderListContainer = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrderListContainer == null) {
        break missingId;
      }

      id = R.id.pending_order_loading;
      ProgressBar pendingOrderLoading = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrderLoading == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new PendingOrdersBinding((FrameLayout) rootView, floatingRefreshBtn, noOrderFound,
          pendingOrderList, pendingOrderListContainer, pendingOrderLoading);
    }
    // Reached only through a break, so id is always assigned; its resource name tells which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
