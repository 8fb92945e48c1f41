/*
 * Holds typed references to the driver_cancel_orders layout: a FrameLayout root, a RecyclerView
 * and its LinearLayout container, a ProgressBar, a floating refresh button and a TextView. inflate
 * creates the layout detached, adds it to the parent only when asked, then calls bind. bind finds
 * the five children by id in a fixed order and throws on the first one missing, so a returned
 * binding never has an empty field. Views are final and point at the same objects for the
 * binding's lifetime.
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

/**
 * The generated class for the driver_cancel_orders layout.
 */
public final class DriverCancelOrdersBinding implements ViewBinding {
  /**
   * Private and reachable only via getRoot; it is the same view passed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView driverCancelOrderList;

  @NonNull
  public final LinearLayout driverCancelOrderListContainer;

  @NonNull
  public final ProgressBar driverCancelOrderLoading;

  @NonNull
  public final FloatingActionButton floatingRefreshBtn;

  @NonNull
  public final TextView noOrderFound;

  private DriverCancelOrdersBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView driverCancelOrderList,
      @NonNull LinearLayout driverCancelOrderListContainer,
      @NonNull ProgressBar driverCancelOrderLoading,
      @NonNull FloatingActionButton floatingRefreshBtn, @NonNull TextView noOrderFound) {
    this.rootView = rootView;
    this.driverCancelOrderList = driverCancelOrderList;
    this.driverCancelOrderListContainer = driverCancelOrderListContainer;
    this.driverCancelOrderLoading = driverCancelOrderLoading;
    this.floatingRefreshBtn = floatingRefreshBtn;
    this.noOrderFound = noOrderFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DriverCancelOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated tree without a parent, so no parent LayoutParams apply and the caller
    // must add getRoot() to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DriverCancelOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself; a non-null parent is
    // still used for layout params, and adding to it is done separately below.
    View root = inflater.inflate(R.layout.driver_cancel_orders, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attaching is requested without a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DriverCancelOrdersBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup, break leaves id set to the view that failed; when only no_order_found is
    // absent, the first four lookups succeed and the message names no_order_found.
    missingId: {
      id = R.id.driver_cancel_order_list;
      // The lookup's generic result is cast on assignment, so a view with this id that is not a
      // RecyclerView throws ClassCastException instead of the missing-view error.
      RecyclerView driverCancelOrderList = ViewBindings.findChildViewById(rootView, id);
      if (driverCancelOrderList == null) {
        break missingId;
      }

      id = R.id.driver_cancel_order_list_container;
      LinearLayout driverCancelOrderListContainer = ViewBindings.findChildViewById(rootView, id);
      if (driverCancelOrderListContainer == null) {
        break missingId;
      }

      id = R.id.driver_cancel_order_loading;
      ProgressBar driverCancelOrderLoading = ViewBindings.findChildViewById(rootView, id);
      if (driverCancelOrderLoading == null) {
        break missingId;
      }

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

      // Runs only after all five lookups succeed; the cast still throws ClassCastException if the
      // root is not a FrameLayout.
      return new DriverCancelOrdersBinding((FrameLayout) rootView, driverCancelOrderList,
          driverCancelOrderListContainer, driverCancelOrderLoading, floatingRefreshBtn,
          noOrderFound);
    }
    // The numeric id is turned into its package:type/name form so the error shows which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
