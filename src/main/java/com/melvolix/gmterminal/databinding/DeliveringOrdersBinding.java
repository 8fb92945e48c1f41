/*
 * Holds typed references to the views of the delivering_orders layout: a FrameLayout root, a
 * RecyclerView with its LinearLayout container, a ProgressBar, a floating refresh button and a
 * TextView. Both inflate overloads end in bind, and callers that already have the root view can
 * call bind directly. bind looks up each child by id and builds the holder only when all five are
 * found; otherwise it throws, naming the first id that failed. All fields are final, so a binding
 * keeps the same views for its whole life.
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
 * The generated class for the delivering_orders layout.
 */
public final class DeliveringOrdersBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as FrameLayout because bind casts the
   * root it is given to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView deliveringOrderList;

  @NonNull
  public final LinearLayout deliveringOrderListContainer;

  @NonNull
  public final ProgressBar deliveringOrderLoading;

  @NonNull
  public final FloatingActionButton floatingRefreshBtn;

  @NonNull
  public final TextView noOrderFound;

  private DeliveringOrdersBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView deliveringOrderList,
      @NonNull LinearLayout deliveringOrderListContainer,
      @NonNull ProgressBar deliveringOrderLoading,
      @NonNull FloatingActionButton floatingRefreshBtn, @NonNull TextView noOrderFound) {
    this.rootView = rootView;
    this.deliveringOrderList = deliveringOrderList;
    this.deliveringOrderListContainer = deliveringOrderListContainer;
    this.deliveringOrderLoading = deliveringOrderLoading;
    this.floatingRefreshBtn = floatingRefreshBtn;
    this.noOrderFound = noOrderFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveringOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the inflated tree gets no parent LayoutParams and stays
    // detached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveringOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root rather than
    // the parent, while a non-null parent still supplies layout params; attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.delivering_orders, parent, false);
    if (attachToParent) {
      // Asking to attach with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveringOrdersBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this labeled block on null, leaving id set to the lookup that
    // failed. If delivering_order_loading is absent, the first two lookups succeed, id holds
    // R.id.delivering_order_loading, and the exception names that resource.
    missingId: {
      id = R.id.delivering_order_list;
      // The lookup searches rootView's descendants and returns the generic type; a view with this
      // id but a different class fails with a ClassCastException, not the missing-view error.
      RecyclerView deliveringOrderList = ViewBindings.findChildViewById(rootView, id);
      if (deliveringOrderList == null) {
        break missingId;
      }

      id = R.id.delivering_order_list_container;
      LinearLayout deliveringOrderListContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveringOrderListContainer == null) {
        break missingId;
      }

      id = R.id.delivering_order_loading;
      ProgressBar deliveringOrderLoading = ViewBindings.findChildViewById(rootView, id);
      if (deliveringOrderLoading == null) {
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

      // Reached only when all five views exist; a root that is not a FrameLayout still fails this
      // cast with a ClassCastException.
      return new DeliveringOrdersBinding((FrameLayout) rootView, deliveringOrderList,
          deliveringOrderListContainer, deliveringOrderLoading, floatingRefreshBtn, noOrderFound);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
