/*
 * Holds typed references to the root and 64 child views of R.layout.activity_past_order, so an
 * activity can reach them without repeated findViewById calls. Control runs from either inflate
 * overload, which builds the view tree and may attach it to a parent, into bind, which finds each
 * required child by id and passes them all to the private constructor. If any lookup fails, bind
 * throws instead of returning, so an instance exists only when every child view was found. All
 * fields are final and set once, so the binding holds no other state.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;

/**
 * Implements ViewBinding, whose only contract is getRoot; every other member is a lookup result or
 * a factory. The constructor is private, so inflate and bind are the only ways to get an instance.
 */
public final class ActivityPastOrderBinding implements ViewBinding {
/**
 * Kept private and exposed only through getRoot. Its type is LinearLayout because bind casts the
 * supplied root view to LinearLayout, so the layout's root element must be a LinearLayout.
 */
@NonNull
private final LinearLayout rootView;

/**
 * Each public field below is final and marked NonNull, and this holds because bind checks every
 * lookup for null before calling the constructor; code using the binding can dereference any field
 * without its own null check.
 */
@NonNull
public final ImageButton backBtn;

@NonNull
public final CardView cardView;

/**
 * Several views come as a container plus a count TextView and a value TextView, like this one with
 * cardWaiterTotalCount and cardWaiterTotalValue; field names are the camel-cased ids, so
 * card_waiter_total_count becomes cardWaiterTotalCount.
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

/**
 * codTotalCount and codTotalValue, like the dinein, pickup, delivery, online, cash and gross
 * pairs, have no matching container field, whereas other pairs such as the card waiter and eccard
 * ones each have one.
 */
@NonNull
public final TextView codTotalCount;

@NonNull
public final TextView codTotalValue;

@NonNull
public final LinearLayout customDate;

@NonNull
public final TextView customText;

/**
 * The field keeps the id deliver_cost_container as spelled, while its count and value TextViews
 * come from delivery_cost_total_count and delivery_cost_total_value, so a search by one spelling
 * will not find the other.
 */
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

/**
 * These two come from ids spelled ecCard_total_count and ecCard_total_value, whereas
 * eccardContainer comes from eccard_container; resource ids are case-sensitive, so both spellings
 * must stay exactly as the layout has them.
 */
@NonNull
public final TextView ecCardTotalCount;

@NonNull
public final TextView ecCardTotalValue;

@NonNull
public final LinearLayout eccardContainer;

/**
 * endDate and startDate are plain TextViews, not date pickers; this class only holds them and sets
 * no text or listeners on them.
 */
@NonNull
public final TextView endDate;

/**
 * expanCardBtn and nonExpanView are held beside cardView; this class sets no visibility or click
 * handler on any of them.
 */
@NonNull
public final ImageButton expanCardBtn;

@NonNull
public final Button filterBtn;

@NonNull
public final TextView grossTotalCount;

@NonNull
public final TextView grossTotalValue;

/**
 * The six CheckBoxes isCash, isCustom, isMonth, isOnline, isToday and isWeek are independent views
 * here; nothing in this class makes them mutually exclusive or reads their checked state.
 */
@NonNull
public final CheckBox isCash;

@NonNull
public final CheckBox isCustom;

@NonNull
public final CheckBox isMonth;

@NonNull
public final CheckBox isOnline;

@NonNull
public final CheckBox isToday;

@NonNull
public final CheckBox isWeek;

/**
 * loadingContainer and noOrderFound start with whatever visibility the layout declares; this class
 * never changes it.
 */
@NonNull
public final LinearLayout loadingContainer;

@NonNull
public final LinearLayout mollieContainer;

@NonNull
public final TextView mollieTotalCount;

@NonNull
public final TextView mollieTotalValue;

@NonNull
public final TextView noOrderFound;

@NonNull
public final LinearLayout nonExpanView;

@NonNull
public final TextView onlineTotalCount;

@NonNull
public final TextView onlineTotalValue;

/**
 * This class sets neither an adapter nor a layout manager on pastOrders, and a RecyclerView shows
 * no items until both are set.
 */
@NonNull
public final RecyclerView pastOrders;

@NonNull
public final TextView payTypeText;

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
public final Button printBtn;

@NonNull
public final TextView startDate;

@NonNull
public final LinearLayout stripeContainer;

@NonNull
public final TextView stripeTotalCount;

@NonNull
public final TextView stripeTotalValue;

@NonNull
public final Button summeryBtn;

@NonNull
public final TextView timeText;

/**
 * Declared as the platform android.widget.Toolbar, so the layout's toolbar element must be that
 * class or a subclass of it for bind to succeed.
 */
@NonNull
public final Toolbar toolbar;

@NonNull
public final LinearLayout transactionFeeContainer;

@NonNull
public final TextView transactionFeeTotalCount;

/**
 * Comes from id transaction_fee_value rather than transaction_fee_total_value, so its name breaks
 * the TotalValue pattern of the other value fields.
 */
@NonNull
public final TextView transactionFeeValue;

/**
 * Copies each argument into the field of the same name. Many parameters share the type TextView,
 * so swapping two of them here or in the call from bind would still compile but wire the wrong
 * views.
 */
private ActivityPastOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backBtn,
    @NonNull CardView cardView, @NonNull LinearLayout cardWaiterContainer,
    @NonNull TextView cardWaiterTotalCount, @NonNull TextView cardWaiterTotalValue,
    @NonNull TextView cashTotalCount, @NonNull TextView cashTotalValue,
    @NonNull LinearLayout cashWaiterContainer, @NonNull TextView cashWaiterTotalCount,
    @NonNull TextView cashWaiterTotalValue, @NonNull TextView codTotalCount,
    @NonNull TextView codTotalValue, @NonNull LinearLayout customDate, @NonNull TextView customText,
    @NonNull LinearLayout deliverCostContainer, @NonNull TextView deliveryCostTotalCount,
    @NonNull TextView deliveryCostTotalValue, @NonNull TextView deliveryTotalCount,
    @NonNull TextView deliveryTotalValue, @NonNull TextView dineinTotalCount,
    @NonNull TextView dineinTotalValue, @NonNull TextView ecCardTotalCount,
    @NonNull TextView ecCardTotalValue, @NonNull LinearLayout eccardContainer,
    @NonNull TextView endDate, @NonNull ImageButton expanCardBtn, @NonNull Button filterBtn,
    @NonNull TextView grossTotalCount, @NonNull TextView grossTotalValue, @NonNull CheckBox isCash,
    @NonNull CheckBox isCustom, @NonNull CheckBox isMonth, @NonNull CheckBox isOnline,
    @NonNull CheckBox isToday, @NonNull CheckBox isWeek, @NonNull LinearLayout loadingContainer,
    @NonNull LinearLayout mollieContainer, @NonNull TextView mollieTotalCount,
    @NonNull TextView mollieTotalValue, @NonNull TextView noOrderFound,
    @NonNull LinearLayout nonExpanView, @NonNull TextView onlineTotalCount,
    @NonNull TextView onlineTotalValue, @NonNull RecyclerView pastOrders,
    @NonNull TextView payTypeText, @NonNull LinearLayout paypalContainer,
    @NonNull TextView paypalTotalCount, @NonNull TextView paypalTotalValue,
    @NonNull TextView pickupTotalCount, @NonNull TextView pickupTotalValue,
    @NonNull LinearLayout pointsContainer, @NonNull TextView pointsTotalCount,
    @NonNull TextView pointsTotalValue, @NonNull Button printBtn, @NonNull TextView startDate,
    @NonNull LinearLayout stripeContainer, @NonNull TextView stripeTotalCount,
    @NonNull TextView stripeTotalValue, @NonNull Button summeryBtn, @NonNull TextView timeText,
    @NonNull Toolbar toolbar, @NonNull LinearLayout transactionFeeContainer,
    @NonNull TextView transactionFeeTotalCount, @NonNull TextView transactionFeeValue) {
  this.rootView = rootView;
  this.backBtn = backBtn;
  this.cardView = cardView;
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
  this.customDate = customDate;
  this.customText = customText;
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
  this.endDate = endDate;
  this.expanCardBtn = expanCardBtn;
  this.filterBtn = filterBtn;
  this.grossTotalCount = grossTotalCount;
  this.grossTotalValue = grossTotalValue;
  this.isCash = isCash;
  this.isCustom = isCustom;
  this.isMonth = isMonth;
  this.isOnline = isOnline;
  this.isToday = isToday;
  this.isWeek = isWeek;
  this.loadingContainer = loadingContainer;
  this.mollieContainer = mollieContainer;
  this.mollieTotalCount = mollieTotalCount;
  this.mollieTotalValue = mollieTotalValue;
  this.noOrderFound = noOrderFound;
  this.nonExpanView = nonExpanView;
  this.onlineTotalCount = onlineTotalCount;
  this.onlineTotalValue = onlineTotalValue;
  this.pastOrders = pastOrders;
  this.payTypeText = payTypeText;
  this.paypalContainer = paypalContainer;
  this.paypalTotalCount = paypalTotalCount;
  this.paypalTotalValue = paypalTotalValue;
  this.pickupTotalCount = pickupTotalCount;
  this.pickupTotalValue = pickupTotalValue;
  this.pointsContainer = pointsContainer;
  this.pointsTotalCount = pointsTotalCount;
  this.pointsTotalValue = pointsTotalValue;
  this.printBtn = printBtn;
  this.startDate = startDate;
  this.stripeContainer = stripeContainer;
  this.stripeTotalCount = stripeTotalCount;
  this.stripeTotalValue = stripeTotalValue;
  this.summeryBtn = summeryBtn;
  this.timeText = timeText;
  this.toolbar = toolbar;
  this.transactionFeeContainer = transactionFeeContainer;
  this.transactionFeeTotalCount = transactionFeeTotalCount;
  this.transactionFeeValue = transactionFeeValue;
}

/**
 * Returns the same LinearLayout that was passed to bind, for example to hand to
 * Activity.setContentView after calling inflate(LayoutInflater).
 */
@Override
@NonNull
public LinearLayout getRoot() {
  return rootView;
}

/**
 * Inflates with no parent and no attachment; the caller must place the returned root somewhere,
 * such as through setContentView, for it to appear.
 */
@NonNull
public static ActivityPastOrderBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

/**
 * Inflates the layout and, only if attachToParent is true, adds the root to parent. Passing true
 * with a null parent makes parent.addView throw a NullPointerException after inflation has already
 * run.
 */
@NonNull
public static ActivityPastOrderBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is always false here so that LayoutInflater returns the layout's own root; with
  // true it would return parent, and bind would then search and cast the wrong view. The parent is
  // still passed so the inflater can build layout parameters suited to it.
  View root = inflater.inflate(R.layout.activity_past_order, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  // The root is bound whether or not it was attached, so the attach step never changes which views
  // are found.
  return bind(root);
}

/**
 * Uses a labelled block: the local id always holds the resource id being looked up, and break
 * missingId jumps past the block with id still naming the absent view. The success path returns
 * from inside the block, so the lines after it run only when a lookup returned null.
 */
@NonNull
public static ActivityPastOrderBinding bind(@NonNull View rootView) {
  // Looks up each required view in turn; the first one missing is reported by its resource name.
  int id;
  // Lookups stop at the first null, so when several views are absent only the earliest in this
  // order is reported; if both filter_btn and print_btn were missing, the message would name
  // filter_btn, because its lookup comes first.
  missingId: {
    id = R.id.back_btn;
    // findChildViewById searches within rootView's children and is generic over the view type, so
    // the result is cast to the local's declared type at this assignment; a view with the right id
    // but an incompatible class throws ClassCastException here instead of being reported as
    // missing.
    ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
    if (backBtn == null) {
      break missingId;
    }

    // The id cardView is camel case, unlike the snake case ids around it, so the field name
    // matches the id exactly.
    id = R.id.cardView;
    CardView cardView = ViewBindings.findChildViewById(rootView, id);
    if (cardView == null) {
      break missingId;
    }

    id = R.id.card_waiter_container;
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

    id = R.id.custom_date;
    LinearLayout customDate = ViewBindings.findChildViewById(rootView, id);
    if (customDate == null) {
      break missingId;
    }

    id = R.id.custom_text;
    TextView customText = ViewBindings.findChildViewById(rootView, id);
    if (customText == null) {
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

    id = R.id.end_date;
    TextView endDate = ViewBindings.findChildViewById(rootView, id);
    if (endDate == null) {
      break missingId;
    }

    id = R.id.expan_card_btn;
    ImageButton expanCardBtn = ViewBindings.findChildViewById(rootView, id);
    if (expanCardBtn == null) {
      break missingId;
    }

    id = R.id.filter_btn;
    Button filterBtn = ViewBindings.findChildViewById(rootView, id);
    if (filterBtn == null) {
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

    id = R.id.isCash;
    CheckBox isCash = ViewBindings.findChildViewById(rootView, id);
    if (isCash == null) {
      break missingId;
    }

    id = R.id.isCustom;
    CheckBox isCustom = ViewBindings.findChildViewById(rootView, id);
    if (isCustom == null) {
      break missingId;
    }

    id = R.id.isMonth;
    CheckBox isMonth = ViewBindings.findChildViewById(rootView, id);
    if (isMonth == null) {
      break missingId;
    }

    id = R.id.isOnline;
    CheckBox isOnline = ViewBindings.findChildViewById(rootView, id);
    if (isOnline == null) {
      break missingId;
    }

    id = R.id.isToday;
    CheckBox isToday = ViewBindings.findChildViewById(rootView, id);
    if (isToday == null) {
      break missingId;
    }

    id = R.id.isWeek;
    CheckBox isWeek = ViewBindings.findChildViewById(rootView, id);
    if (isWeek == null) {
      break missingId;
    }

    id = R.id.loading_container;
    LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
    if (loadingContainer == null) {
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

    id = R.id.non_expan_view;
    LinearLayout nonExpanView = ViewBindings.findChildViewById(rootView, id);
    if (nonExpanView == null) {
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

    id = R.id.past_orders;
    RecyclerView pastOrders = ViewBindings.findChildViewById(rootView, id);
    if (pastOrders == null) {
      break missingId;
    }

    id = R.id.pay_type_text;
    TextView payTypeText = ViewBindings.findChildViewById(rootView, id);
    if (payTypeText == null) {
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

    id = R.id.print_btn;
    Button printBtn = ViewBindings.findChildViewById(rootView, id);
    if (printBtn == null) {
      break missingId;
    }

    id = R.id.start_date;
    TextView startDate = ViewBindings.findChildViewById(rootView, id);
    if (startDate == null) {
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

    id = R.id.summery_btn;
    Button summeryBtn = ViewBindings.findChildViewById(rootView, id);
    if (summeryBtn == null) {
      break missingId;
    }

    id = R.id.time_text;
    TextView timeText = ViewBindings.findChildViewById(rootView, id);
    if (timeText == null) {
      break missingId;
    }

    id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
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

    // This is the last lookup; once it succeeds all 64 children have been found and construction
    // can go ahead.
    id = R.id.transaction_fee_value;
    TextView transactionFeeValue = ViewBindings.findChildViewById(rootView, id);
    if (transactionFeeValue == null) {
      break missingId;
    }

    // The cast of rootView to LinearLayout happens only here, after every lookup, so a layout
    // whose root is another type passes all lookups and then fails with ClassCastException. The
    // argument order must mirror the constructor's parameter list.
    return new ActivityPastOrderBinding((LinearLayout) rootView, backBtn, cardView,
        cardWaiterContainer, cardWaiterTotalCount, cardWaiterTotalValue, cashTotalCount,
        cashTotalValue, cashWaiterContainer, cashWaiterTotalCount, cashWaiterTotalValue,
        codTotalCount, codTotalValue, customDate, customText, deliverCostContainer,
        deliveryCostTotalCount, deliveryCostTotalValue, deliveryTotalCount, deliveryTotalValue,
        dineinTotalCount, dineinTotalValue, ecCardTotalCount, ecCardTotalValue, eccardContainer,
        endDate, expanCardBtn, filterBtn, grossTotalCount, grossTotalValue, isCash, isCustom,
        isMonth, isOnline, isToday, isWeek, loadingContainer, mollieContainer, mollieTotalCount,
        mollieTotalValue, noOrderFound, nonExpanView, onlineTotalCount, onlineTotalValue, pastOrders,
        payTypeText, paypalContainer, paypalTotalCount, paypalTotalValue, pickupTotalCount,
        pickupTotalValue, pointsContainer, pointsTotalCount, pointsTotalValue, printBtn, startDate,
        stripeContainer, stripeTotalCount, stripeTotalValue, summeryBtn, timeText, toolbar,
        transactionFeeContainer, transactionFeeTotalCount, transactionFeeValue);
  }
  // Reached only through a break, so id is the one that failed. getResourceName returns the full
  // name in package:type/entry form, so a missing filter_btn gives something like
  // <package>:id/filter_btn.
  String missingId = rootView.getResources().getResourceName(id);
  // Throwing rather than returning null keeps the NonNull result of bind and both inflate
  // overloads, so callers get either a complete binding or an exception such as "Missing required
  // view with ID: <package>:id/filter_btn".
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
