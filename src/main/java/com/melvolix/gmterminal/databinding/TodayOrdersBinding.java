/*
 * Binds the views of the today_orders layout to typed final fields, so callers can reach them
 * without doing their own id lookups. Both inflate overloads inflate R.layout.today_orders and
 * pass the resulting view to bind. bind looks up each required child by id in a fixed order and
 * passes all of them to the private constructor. If any lookup returns null, bind stops at that
 * point and throws a NullPointerException naming the missing id, so a binding that is returned
 * always has every field set. The root of the inflated layout must be a FrameLayout, because bind
 * casts it before constructing the binding.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class TodayOrdersBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that was passed to bind, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields ending in Container hold LinearLayout views, and fields ending in TotalCount or
   * TotalValue hold TextView views. All are final and set once in the constructor, and none is
   * null once bind returns, because bind refuses to construct the binding when any lookup fails.
   */
  @NonNull
  public final LinearLayout cardWaiterContainer;

  @NonNull
  public final TextView cardWaiterTotalCount;

  @NonNull
  public final TextView cardWaiterTotalValue;

  @NonNull
  public final TextView cashTotalCount;

  @NonNull
  public final TextView cashTotalValue;

  @NonNull
  public final LinearLayout cashWaiterContainer;

  @NonNull
  public final TextView cashWaiterTotalCount;

  @NonNull
  public final TextView cashWaiterTotalValue;

  @NonNull
  public final TextView codTotalCount;

  @NonNull
  public final TextView codTotalValue;

  @NonNull
  public final LinearLayout deliverCostContainer;

  @NonNull
  public final TextView deliveryCostTotalCount;

  @NonNull
  public final TextView deliveryCostTotalValue;

  @NonNull
  public final TextView deliveryTotalCount;

  @NonNull
  public final TextView deliveryTotalValue;

  @NonNull
  public final TextView dineinTotalCount;

  @NonNull
  public final TextView dineinTotalValue;

  @NonNull
  public final TextView ecCardTotalCount;

  @NonNull
  public final TextView ecCardTotalValue;

  @NonNull
  public final LinearLayout eccardContainer;

  /**
   * Only the view is exposed here; this class attaches no click listener to this button or to
   * printTodayBtn, so any behaviour must be wired up by whoever holds the binding.
   */
  @NonNull
  public final Button floatingRefreshBtn;

  @NonNull
  public final TextView grossTotalCount;

  @NonNull
  public final TextView grossTotalValue;

  @NonNull
  public final LinearLayout mollieContainer;

  @NonNull
  public final TextView mollieTotalCount;

  @NonNull
  public final TextView mollieTotalValue;

  /**
   * Found by id like every other field; this class never changes its text or visibility, so
   * showing or hiding it is left to the code that uses the binding.
   */
  @NonNull
  public final TextView noOrderFound;

  @NonNull
  public final TextView onlineTotalCount;

  @NonNull
  public final TextView onlineTotalValue;

  @NonNull
  public final LinearLayout paypalContainer;

  @NonNull
  public final TextView paypalTotalCount;

  @NonNull
  public final TextView paypalTotalValue;

  @NonNull
  public final TextView pickupTotalCount;

  @NonNull
  public final TextView pickupTotalValue;

  @NonNull
  public final LinearLayout pointsContainer;

  @NonNull
  public final TextView pointsTotalCount;

  @NonNull
  public final TextView pointsTotalValue;

  @NonNull
  public final Button printTodayBtn;

  @NonNull
  public final LinearLayout stripeContainer;

  @NonNull
  public final TextView stripeTotalCount;

  @NonNull
  public final TextView stripeTotalValue;

  /**
   * Bound as found; this class sets neither an adapter nor a layout manager on it, so the caller
   * has to supply both before any rows can appear.
   */
  @NonNull
  public final RecyclerView todayOrderList;

  @NonNull
  public final LinearLayout todayOrderListContainer;

  /**
   * Exposed as-is; this class does not show, hide or otherwise change it.
   */
  @NonNull
  public final ProgressBar todayOrderLoading;

  @NonNull
  public final LinearLayout transactionFeeContainer;

  @NonNull
  public final TextView transactionFeeTotalCount;

  /**
   * Pairs with transactionFeeTotalCount and transactionFeeContainer, but its name has no Total
   * part, matching its id transaction_fee_value.
   */
  @NonNull
  public final TextView transactionFeeValue;

  /**
   * Private, so an instance can only come from bind, either directly or through inflate, which
   * guarantees each argument is a non-null view of the declared type. The argument order must
   * match the call in bind exactly: many parameters share the type TextView, so a swap would still
   * compile but would bind the wrong view to a field.
   */
  private TodayOrdersBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cardWaiterContainer, @NonNull TextView cardWaiterTotalCount,
      @NonNull TextView cardWaiterTotalValue, @NonNull TextView cashTotalCount,
      @NonNull TextView cashTotalValue, @NonNull LinearLayout cashWaiterContainer,
      @NonNull TextView cashWaiterTotalCount, @NonNull TextView cashWaiterTotalValue,
      @NonNull TextView codTotalCount, @NonNull TextView codTotalValue,
      @NonNull LinearLayout deliverCostContainer, @NonNull TextView deliveryCostTotalCount,
      @NonNull TextView deliveryCostTotalValue, @NonNull TextView deliveryTotalCount,
      @NonNull TextView deliveryTotalValue, @NonNull TextView dineinTotalCount,
      @NonNull TextView dineinTotalValue, @NonNull TextView ecCardTotalCount,
      @NonNull TextView ecCardTotalValue, @NonNull LinearLayout eccardContainer,
      @NonNull Button floatingRefreshBtn, @NonNull TextView grossTotalCount,
      @NonNull TextView grossTotalValue, @NonNull LinearLayout mollieContainer,
      @NonNull TextView mollieTotalCount, @NonNull TextView mollieTotalValue,
      @NonNull TextView noOrderFound, @NonNull TextView onlineTotalCount,
      @NonNull TextView onlineTotalValue, @NonNull LinearLayout paypalContainer,
      @NonNull TextView paypalTotalCount, @NonNull TextView paypalTotalValue,
      @NonNull TextView pickupTotalCount, @NonNull TextView pickupTotalValue,
      @NonNull LinearLayout pointsContainer, @NonNull TextView pointsTotalCount,
      @NonNull TextView pointsTotalValue, @NonNull Button printTodayBtn,
      @NonNull LinearLayout stripeContainer, @NonNull TextView stripeTotalCount,
      @NonNull TextView stripeTotalValue, @NonNull RecyclerView todayOrderList,
      @NonNull LinearLayout todayOrderListContainer, @NonNull ProgressBar todayOrderLoading,
      @NonNull LinearLayout transactionFeeContainer, @NonNull TextView transactionFeeTotalCount,
      @NonNull TextView transactionFeeValue) {
    // Plain assignments only; constructing a binding changes nothing in the view tree.
    this.rootView = rootView;
    this.cardWaiterContainer = cardWaiterContainer;
    this.cardWaiterTotalCount = cardWaiterTotalCount;
    this.cardWaiterTotalValue = cardWaiterTotalValue;
    this.cashTotalCount = cashTotalCount;
    this.cashTotalValue = cashTotalValue;
    this.cashWaiterContainer = cashWaiterContainer;
    this.cashWaiterTotalCount = cashWaiterTotalCount;
    this.cashWaiterTotalValue = cashWaiterTotalValue;
    this.codTotalCount = codTotalCount;
    this.codTotalValue = codTotalValue;
    this.deliverCostContainer = deliverCostContainer;
    this.deliveryCostTotalCount = deliveryCostTotalCount;
    this.deliveryCostTotalValue = deliveryCostTotalValue;
    this.deliveryTotalCount = deliveryTotalCount;
    this.deliveryTotalValue = deliveryTotalValue;
    this.dineinTotalCount = dineinTotalCount;
    this.dineinTotalValue = dineinTotalValue;
    this.ecCardTotalCount = ecCardTotalCount;
    this.ecCardTotalValue = ecCardTotalValue;
    this.eccardContainer = eccardContainer;
    this.floatingRefreshBtn = floatingRefreshBtn;
    this.grossTotalCount = grossTotalCount;
    this.grossTotalValue = grossTotalValue;
    this.mollieContainer = mollieContainer;
    this.mollieTotalCount = mollieTotalCount;
    this.mollieTotalValue = mollieTotalValue;
    this.noOrderFound = noOrderFound;
    this.onlineTotalCount = onlineTotalCount;
    this.onlineTotalValue = onlineTotalValue;
    this.paypalContainer = paypalContainer;
    this.paypalTotalCount = paypalTotalCount;
    this.paypalTotalValue = paypalTotalValue;
    this.pickupTotalCount = pickupTotalCount;
    this.pickupTotalValue = pickupTotalValue;
    this.pointsContainer = pointsContainer;
    this.pointsTotalCount = pointsTotalCount;
    this.pointsTotalValue = pointsTotalValue;
    this.printTodayBtn = printTodayBtn;
    this.stripeContainer = stripeContainer;
    this.stripeTotalCount = stripeTotalCount;
    this.stripeTotalValue = stripeTotalValue;
    this.todayOrderList = todayOrderList;
    this.todayOrderListContainer = todayOrderListContainer;
    this.todayOrderLoading = todayOrderLoading;
    this.transactionFeeContainer = transactionFeeContainer;
    this.transactionFeeTotalCount = transactionFeeTotalCount;
    this.transactionFeeValue = transactionFeeValue;
  }

  /**
   * Returns the same FrameLayout that was given to bind; the narrower return type lets callers use
   * it as a FrameLayout without a cast while still meeting the ViewBinding contract.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for callers with no parent: it is the same as inflate(inflater, null, false), so the
   * root gets no layout params from a parent and is not attached anywhere.
   */
  @NonNull
  public static TodayOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because this method calls
   * parent.addView on it.
   */
  @NonNull
  public static TodayOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, so the call returns the layout's own root
    // rather than parent. parent is still passed so that the root's layout attributes are turned
    // into LayoutParams suited to that parent.
    View root = inflater.inflate(R.layout.today_orders, parent, false);
    // Attaching by hand after inflation keeps root pointing at the inflated view, which is what
    // bind needs. With attachToRoot set to true, the inflater would return parent instead, and
    // bind would search and cast the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    // If the layout lacks any required id, bind throws here, even when root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * Can also be used on its own with a view inflated elsewhere, as long as that view is a
   * FrameLayout containing every required id. Lookups run in field order and stop at the first
   * miss, so only one missing id is reported per call even when several are absent.
   */
  @NonNull
  public static TodayOrdersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception below.
    int id;
    // Each failed check breaks out of this labeled block, which skips the constructor call and
    // lands on the throw below while id still holds the id that was just looked up. For example,
    // if card_waiter_container is found but card_waiter_total_count is not, id equals
    // R.id.card_waiter_total_count at the break, and the message names that resource.
    missingId: {
      id = R.id.card_waiter_container;
      // findChildViewById is generic, so its result is cast to the declared variable type at the
      // assignment. A view with this id but an incompatible class therefore throws
      // ClassCastException here instead of producing null.
      LinearLayout cardWaiterContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardWaiterContainer == null) {
        break missingId;
      }

      id = R.id.card_waiter_total_count;
      TextView cardWaiterTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (cardWaiterTotalCount == null) {
        break missingId;
      }

      id = R.id.card_waiter_total_value;
      TextView cardWaiterTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (cardWaiterTotalValue == null) {
        break missingId;
      }

      id = R.id.cash_total_count;
      TextView cashTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (cashTotalCount == null) {
        break missingId;
      }

      id = R.id.cash_total_value;
      TextView cashTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (cashTotalValue == null) {
        break missingId;
      }

      id = R.id.cash_waiter_container;
      LinearLayout cashWaiterContainer = ViewBindings.findChildViewById(rootView, id);
      if (cashWaiterContainer == null) {
        break missingId;
      }

      id = R.id.cash_waiter_total_count;
      TextView cashWaiterTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (cashWaiterTotalCount == null) {
        break missingId;
      }

      id = R.id.cash_waiter_total_value;
      TextView cashWaiterTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (cashWaiterTotalValue == null) {
        break missingId;
      }

      id = R.id.cod_total_count;
      TextView codTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (codTotalCount == null) {
        break missingId;
      }

      id = R.id.cod_total_value;
      TextView codTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (codTotalValue == null) {
        break missingId;
      }

      id = R.id.deliver_cost_container;
      LinearLayout deliverCostContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliverCostContainer == null) {
        break missingId;
      }

      id = R.id.delivery_cost_total_count;
      TextView deliveryCostTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCostTotalCount == null) {
        break missingId;
      }

      id = R.id.delivery_cost_total_value;
      TextView deliveryCostTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (deliveryCostTotalValue == null) {
        break missingId;
      }

      id = R.id.delivery_total_count;
      TextView deliveryTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTotalCount == null) {
        break missingId;
      }

      id = R.id.delivery_total_value;
      TextView deliveryTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTotalValue == null) {
        break missingId;
      }

      id = R.id.dinein_total_count;
      TextView dineinTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (dineinTotalCount == null) {
        break missingId;
      }

      id = R.id.dinein_total_value;
      TextView dineinTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (dineinTotalValue == null) {
        break missingId;
      }

      id = R.id.ecCard_total_count;
      TextView ecCardTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (ecCardTotalCount == null) {
        break missingId;
      }

      id = R.id.ecCard_total_value;
      TextView ecCardTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (ecCardTotalValue == null) {
        break missingId;
      }

      id = R.id.eccard_container;
      LinearLayout eccardContainer = ViewBindings.findChildViewById(rootView, id);
      if (eccardContainer == null) {
        break missingId;
      }

      // Buttons follow the same rule as the text views: the view must exist under this id and be
      // assignable to Button, or bind fails.
      id = R.id.floating_refresh_btn;
      Button floatingRefreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (floatingRefreshBtn == null) {
        break missingId;
      }

      id = R.id.gross_total_count;
      TextView grossTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (grossTotalCount == null) {
        break missingId;
      }

      id = R.id.gross_total_value;
      TextView grossTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (grossTotalValue == null) {
        break missingId;
      }

      id = R.id.mollie_container;
      LinearLayout mollieContainer = ViewBindings.findChildViewById(rootView, id);
      if (mollieContainer == null) {
        break missingId;
      }

      id = R.id.mollie_total_count;
      TextView mollieTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (mollieTotalCount == null) {
        break missingId;
      }

      id = R.id.mollie_total_value;
      TextView mollieTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (mollieTotalValue == null) {
        break missingId;
      }

      id = R.id.no_order_found;
      TextView noOrderFound = ViewBindings.findChildViewById(rootView, id);
      if (noOrderFound == null) {
        break missingId;
      }

      id = R.id.online_total_count;
      TextView onlineTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (onlineTotalCount == null) {
        break missingId;
      }

      id = R.id.online_total_value;
      TextView onlineTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (onlineTotalValue == null) {
        break missingId;
      }

      id = R.id.paypal_container;
      LinearLayout paypalContainer = ViewBindings.findChildViewById(rootView, id);
      if (paypalContainer == null) {
        break missingId;
      }

      id = R.id.paypal_total_count;
      TextView paypalTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (paypalTotalCount == null) {
        break missingId;
      }

      id = R.id.paypal_total_value;
      TextView paypalTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (paypalTotalValue == null) {
        break missingId;
      }

      id = R.id.pickup_total_count;
      TextView pickupTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (pickupTotalCount == null) {
        break missingId;
      }

      id = R.id.pickup_total_value;
      TextView pickupTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (pickupTotalValue == null) {
        break missingId;
      }

      id = R.id.points_container;
      LinearLayout pointsContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointsContainer == null) {
        break missingId;
      }

      id = R.id.points_total_count;
      TextView pointsTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (pointsTotalCount == null) {
        break missingId;
      }

      id = R.id.points_total_value;
      TextView pointsTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (pointsTotalValue == null) {
        break missingId;
      }

      id = R.id.print_today_btn;
      Button printTodayBtn = ViewBindings.findChildViewById(rootView, id);
      if (printTodayBtn == null) {
        break missingId;
      }

      id = R.id.stripe_container;
      LinearLayout stripeContainer = ViewBindings.findChildViewById(rootView, id);
      if (stripeContainer == null) {
        break missingId;
      }

      id = R.id.stripe_total_count;
      TextView stripeTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (stripeTotalCount == null) {
        break missingId;
      }

      id = R.id.stripe_total_value;
      TextView stripeTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (stripeTotalValue == null) {
        break missingId;
      }

      // The list is checked only for presence and type; nothing about its adapter or items is
      // looked at.
      id = R.id.today_order_list;
      RecyclerView todayOrderList = ViewBindings.findChildViewById(rootView, id);
      if (todayOrderList == null) {
        break missingId;
      }

      id = R.id.today_order_list_container;
      LinearLayout todayOrderListContainer = ViewBindings.findChildViewById(rootView, id);
      if (todayOrderListContainer == null) {
        break missingId;
      }

      id = R.id.today_order_loading;
      ProgressBar todayOrderLoading = ViewBindings.findChildViewById(rootView, id);
      if (todayOrderLoading == null) {
        break missingId;
      }

      id = R.id.transaction_fee_container;
      LinearLayout transactionFeeContainer = ViewBindings.findChildViewById(rootView, id);
      if (transactionFeeContainer == null) {
        break missingId;
      }

      id = R.id.transaction_fee_total_count;
      TextView transactionFeeTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (transactionFeeTotalCount == null) {
        break missingId;
      }

      id = R.id.transaction_fee_value;
      TextView transactionFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (transactionFeeValue == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast to FrameLayout happens last, so a root
      // of another type throws ClassCastException only after all the child ids were found.
      return new TodayOrdersBinding((FrameLayout) rootView, cardWaiterContainer,
          cardWaiterTotalCount, cardWaiterTotalValue, cashTotalCount, cashTotalValue,
          cashWaiterContainer, cashWaiterTotalCount, cashWaiterTotalValue, codTotalCount,
          codTotalValue, deliverCostContainer, deliveryCostTotalCount, deliveryCostTotalValue,
          deliveryTotalCount, deliveryTotalValue, dineinTotalCount, dineinTotalValue,
          ecCardTotalCount, ecCardTotalValue, eccardContainer, floatingRefreshBtn,
          grossTotalCount, grossTotalValue, mollieContainer, mollieTotalCount, mollieTotalValue,
          noOrderFound, onlineTotalCount, onlineTotalValue, paypalContainer, paypalTotalCount,
          paypalTotalValue, pickupTotalCount, pickupTotalValue, pointsContainer, pointsTotalCount,
          pointsTotalValue, printTodayBtn, stripeContainer, stripeTotalCount, stripeTotalValue,
          todayOrderList, todayOrderListContainer, todayOrderLoading, transactionFeeContainer,
          transactionFeeTotalCount, transactionFeeValue);
    }
    // getResourceName turns the numeric id into its full resource name in package:type/entry form,
    // so the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding; the
    // failure surfaces at bind or inflate time rather than on a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
