/*
 * Binds the processing_orders layout: a FrameLayout root with a refresh floating button, a
 * no-order text, a RecyclerView of orders, the LinearLayout that contains it and a loading
 * ProgressBar. Callers inflate, which ends in bind, or call bind on a view they already hold. bind
 * finds the five children by id in order and builds the binding only when all are present, else it
 * throws naming the first missing one. The exposed fields are final and never null once
 * construction succeeds.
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

public final class ProcessingOrdersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton floatingRefreshBtn;

  @NonNull
  public final TextView noOrderFound;

  @NonNull
  public final RecyclerView processingOrderList;

  @NonNull
  public final LinearLayout processingOrderListContainer;

  @NonNull
  public final ProgressBar processingOrderLoading;

  /**
   * Only bind calls this, after all five lookups returned non-null views.
   */
  private ProcessingOrdersBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton floatingRefreshBtn, @NonNull TextView noOrderFound,
      @NonNull RecyclerView processingOrderList,
      @NonNull LinearLayout processingOrderListContainer,
      @NonNull ProgressBar processingOrderLoading) {
    this.rootView = rootView;
    this.floatingRefreshBtn = floatingRefreshBtn;
    this.noOrderFound = noOrderFound;
    this.processingOrderList = processingOrderList;
    this.processingOrderListContainer = processingOrderListContainer;
    this.processingOrderLoading = processingOrderLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProcessingOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add the root to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProcessingOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; when attachToParent is true the root is added by
    // addView afterwards, and then bound like the detached case.
    View root = inflater.inflate(R.layout.processing_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProcessingOrdersBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the view that failed. For
    // example, a layout missing only processing_order_loading passes four checks and reports that
    // id.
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

      id = R.id.processing_order_list;
      RecyclerView processingOrderList = ViewBindings.findChildViewById(rootView, id);
      if (processingOrderList == null) {
        break missingId;
      }

      id = R.id.processing_order_list_container;
      LinearLayout processingOrderListContainer = ViewBindings.findChildViewById(rootView, id);
      if (processingOrderListContainer == null) {
        break missingId;
      }

      id = R.id.processing_order_loading;
      ProgressBar processingOrderLoading = ViewBindings.findChildViewById(rootView, id);
      if (processingOrderLoading == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all lookups
      // succeeded.
      return new ProcessingOrdersBinding((FrameLayout) rootView, floatingRefreshBtn, noOrderFound,
          processingOrderList, processingOrderListContainer, processingOrderLoading);
    }
    // Turns the numeric id into its resource name so the NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
