/*
 * Holds references to the views of the pending_order_item layout: a LinearLayout root with a date
 * text view and a RecyclerView. bind resolves both ids and either returns the instance or throws a
 * NullPointerException naming the missing one. The inflate methods delegate to bind after building
 * the tree.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;

public final class PendingOrderItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateText;

  /**
   * Only the reference is held: this class attaches no adapter or layout manager to the list.
   */
  @NonNull
  public final RecyclerView pendingOrderItemList;

  private PendingOrderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dateText,
      @NonNull RecyclerView pendingOrderItemList) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.pendingOrderItemList = pendingOrderItemList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the LinearLayout itself rather than parent.
    View root = inflater.inflate(R.layout.pending_order_item, parent, false);
    // A true flag needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingOrderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If date_text is absent, the error names it even when the list is missing too, because
    // date_text is checked first.
    missingId: {
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.pending_order_item_list;
      RecyclerView pendingOrderItemList = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrderItemList == null) {
        break missingId;
      }

      // The root is cast only here. A root that is not a LinearLayout throws ClassCastException
      // instead of the missing-view error.
      return new PendingOrderItemBinding((LinearLayout) rootView, dateText, pendingOrderItemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
