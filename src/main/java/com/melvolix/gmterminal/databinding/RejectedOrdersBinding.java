/*
 * Binds the rejected_orders layout, a FrameLayout root with a refresh floating button, a no-order
 * text, a RecyclerView of rejected orders, its LinearLayout container and a loading ProgressBar.
 * The inflate overloads inflate the layout and optionally attach it, then pass the root to bind.
 * bind resolves each child by id and throws on the first absent one. Each exposed field is final,
 * so a binding keeps the same views for its whole life.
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

public final class RejectedOrdersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton floatingRefreshBtn;

  @NonNull
  public final TextView noOrderFound;

  @NonNull
  public final RecyclerView rejectedOrderList;

  @NonNull
  public final LinearLayout rejectedOrderListContainer;

  @NonNull
  public final ProgressBar rejectedOrderLoading;

  /**
   * Private; bind is the only path here, and it runs only once every view has been found.
   */
  private RejectedOrdersBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton floatingRefreshBtn, @NonNull TextView noOrderFound,
      @NonNull RecyclerView rejectedOrderList, @NonNull LinearLayout rejectedOrderListContainer,
      @NonNull ProgressBar rejectedOrderLoading) {
    this.rootView = rootView;
    this.floatingRefreshBtn = floatingRefreshBtn;
    this.noOrderFound = noOrderFound;
    this.rejectedOrderList = rejectedOrderList;
    this.rejectedOrderListContainer = rejectedOrderListContainer;
    this.rejectedOrderLoading = rejectedOrderLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RejectedOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RejectedOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach; the addView below does the attaching, so both
    // inflate overloads return the same kind of bound root.
    View root = inflater.inflate(R.layout.rejected_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RejectedOrdersBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // The lookups run in declaration order and stop at the first null. For example, with
    // floating_refresh_btn missing, no later view is searched and that id is reported.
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

      id = R.id.rejected_order_list;
      RecyclerView rejectedOrderList = ViewBindings.findChildViewById(rootView, id);
      if (rejectedOrderList == null) {
        break missingId;
      }

      id = R.id.rejected_order_list_container;
      LinearLayout rejectedOrderListContainer = ViewBindings.findChildViewById(rootView, id);
      if (rejectedOrderListContainer == null) {
        break missingId;
      }

      id = R.id.rejected_order_loading;
      ProgressBar rejectedOrderLoading = ViewBindings.findChildViewById(rootView, id);
      if (rejectedOrderLoading == null) {
        break missingId;
      }

      // Requires a FrameLayout root; another type makes this cast throw ClassCastException.
      return new RejectedOrdersBinding((FrameLayout) rootView, floatingRefreshBtn, noOrderFound,
          rejectedOrderList, rejectedOrderListContainer, rejectedOrderLoading);
    }
    // Only reachable by break, where id names the missing view used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
