/*
 * Holds references to the views of the past_order_item layout, a CardView root with six text
 * views, so callers set each text through a named field. bind looks up the six ids in order. It
 * either builds the instance with all of them or throws a NullPointerException naming the first id
 * it could not find. The inflate methods only build the tree and delegate to bind.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;

public final class PastOrderItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike OrderItemBinding, this class has no separate field for the card.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView deliveryType;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView paymentType;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView total;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private PastOrderItemBinding(@NonNull CardView rootView, @NonNull TextView deliveryType,
      @NonNull TextView orderId, @NonNull TextView paymentType, @NonNull TextView status,
      @NonNull TextView time, @NonNull TextView total) {
    this.rootView = rootView;
    this.deliveryType = deliveryType;
    this.orderId = orderId;
    this.paymentType = paymentType;
    this.status = status;
    this.time = time;
    this.total = total;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PastOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PastOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the card itself; parent, when given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.past_order_item, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView. The cast at construction throws ClassCastException otherwise, and
   * that cast runs only after all six lookups succeed.
   */
  @NonNull
  public static PastOrderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.delivery_type;
      TextView deliveryType = ViewBindings.findChildViewById(rootView, id);
      if (deliveryType == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.payment_type;
      TextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      return new PastOrderItemBinding((CardView) rootView, deliveryType, orderId, paymentType,
          status, time, total);
    }
    // Example: if status is absent, the lookups of delivery_type, order_id and payment_type
    // succeed and id is left at R.id.status. The message then carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
