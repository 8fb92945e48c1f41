/*
 * Holds references to the views of the order_item layout, whose root is a CardView, through final
 * fields. The inflate methods build the tree and hand its root to bind. bind looks up each id in
 * turn and throws a NullPointerException naming the first one it cannot find; otherwise every
 * field it sets is non-null. The root is reachable both through getRoot and through the orderItem
 * field.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;

public final class OrderItemBinding implements ViewBinding {
  /**
   * Same CardView as orderItem, since both come from casting the view passed to bind.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout delayOrder;

  @NonNull
  public final TextView deliveryType;

  @NonNull
  public final ImageButton directAccept;

  @NonNull
  public final TextView grossTotal;

  @NonNull
  public final CardView orderItem;

  @NonNull
  public final TextView paymentId;

  @NonNull
  public final TextView paymentType;

  @NonNull
  public final LinearLayout subscription;

  @NonNull
  public final TextView time;

  /**
   * Private, so instances exist only after bind has found every argument.
   */
  private OrderItemBinding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull LinearLayout delayOrder, @NonNull TextView deliveryType,
      @NonNull ImageButton directAccept, @NonNull TextView grossTotal, @NonNull CardView orderItem,
      @NonNull TextView paymentId, @NonNull TextView paymentType,
      @NonNull LinearLayout subscription, @NonNull TextView time) {
    this.rootView = rootView;
    this.date = date;
    this.delayOrder = delayOrder;
    this.deliveryType = deliveryType;
    this.directAccept = directAccept;
    this.grossTotal = grossTotal;
    this.orderItem = orderItem;
    this.paymentId = paymentId;
    this.paymentType = paymentType;
    this.subscription = subscription;
    this.time = time;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false makes the inflater return the card itself rather than parent, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.order_item, parent, false);
    // A true flag needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup leaves id holding the value it searched for, and the code after this block
    // turns that value into the error message.
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delay_order;
      LinearLayout delayOrder = ViewBindings.findChildViewById(rootView, id);
      if (delayOrder == null) {
        break missingId;
      }

      id = R.id.delivery_type;
      TextView deliveryType = ViewBindings.findChildViewById(rootView, id);
      if (deliveryType == null) {
        break missingId;
      }

      id = R.id.direct_accept;
      ImageButton directAccept = ViewBindings.findChildViewById(rootView, id);
      if (directAccept == null) {
        break missingId;
      }

      id = R.id.gross_total;
      TextView grossTotal = ViewBindings.findChildViewById(rootView, id);
      if (grossTotal == null) {
        break missingId;
      }

      // Cast directly instead of looked up. A root that is not a CardView throws
      // ClassCastException here, before payment_id and the later ids are checked.
      CardView orderItem = (CardView) rootView;

      id = R.id.payment_id;
      TextView paymentId = ViewBindings.findChildViewById(rootView, id);
      if (paymentId == null) {
        break missingId;
      }

      id = R.id.payment_type;
      TextView paymentType = ViewBindings.findChildViewById(rootView, id);
      if (paymentType == null) {
        break missingId;
      }

      id = R.id.subscription;
      LinearLayout subscription = ViewBindings.findChildViewById(rootView, id);
      if (subscription == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new OrderItemBinding((CardView) rootView, date, delayOrder, deliveryType, directAccept,
          grossTotal, orderItem, paymentId, paymentType, subscription, time);
    }
    // If date and time were both missing, the message would name date, because date is the first
    // id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
