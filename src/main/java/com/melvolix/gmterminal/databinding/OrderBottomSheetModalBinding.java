/*
 * Holds direct references to the views of the order_bottom_sheet_modal layout, so callers reach
 * each control through a final field instead of repeated lookups. Both inflate variants build the
 * layout tree and pass its root to bind. bind resolves every required id below that root in a
 * fixed order and calls the private constructor only when all of them are found. A missing id ends
 * binding with a NullPointerException naming that id, so a returned instance never holds a null
 * field. The root LinearLayout is exposed through getRoot and also through the bottomSheetView
 * field.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;

/**
 * Implements ViewBinding so code that works with any binding can get the top view through getRoot.
 * Instances only store references and do no work after construction.
 */
public final class OrderBottomSheetModalBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is cast from the view handed to bind, so it must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptedBtn;

  @NonNull
  public final LinearLayout actionBtnContainer;

  @NonNull
  public final LinearLayout actionContainer;

  /**
   * Not a separate child view: bind assigns the root view here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout bottomSheetView;

  @NonNull
  public final Button cancelNote;

  @NonNull
  public final LinearLayout cancelNoteContainer;

  @NonNull
  public final TextView cancelNoteFrom;

  @NonNull
  public final Button completedBtn;

  @NonNull
  public final LinearLayout devider;

  @NonNull
  public final LinearLayout driverSpinnerContainer;

  @NonNull
  public final Button extendBtn;

  @NonNull
  public final LinearLayout extendTimeContainer;

  @NonNull
  public final TextView extendTimeText;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final ImageView minusTime;

  @NonNull
  public final CardView modalCard;

  @NonNull
  public final Button moveToDeliveryBtn;

  /**
   * Looked up by its own id from the root. The eight orderSetTime buttons below are resolved from
   * the root independently, so binding does not check that they sit inside this GridLayout.
   */
  @NonNull
  public final GridLayout orderSetTime;

  /**
   * The numeric suffixes appear in string order (105, 120, then 15 to 90), and bind checks the
   * buttons in that same order.
   */
  @NonNull
  public final Button orderSetTime105;

  @NonNull
  public final Button orderSetTime120;

  @NonNull
  public final Button orderSetTime15;

  @NonNull
  public final Button orderSetTime30;

  @NonNull
  public final Button orderSetTime45;

  @NonNull
  public final Button orderSetTime60;

  @NonNull
  public final Button orderSetTime75;

  @NonNull
  public final Button orderSetTime90;

  @NonNull
  public final ImageView plusTime;

  @NonNull
  public final Button printBtn;

  @NonNull
  public final LinearLayout printBtnContainer;

  @NonNull
  public final Button rejectedBtn;

  @NonNull
  public final Spinner spinner;

  /**
   * Declared as a plain View, so any widget class that carries this id is accepted without a
   * specific type.
   */
  @NonNull
  public final View topDivider;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null
   * there. The constructor stores references and validates nothing itself.
   */
  private OrderBottomSheetModalBinding(@NonNull LinearLayout rootView, @NonNull Button acceptedBtn,
      @NonNull LinearLayout actionBtnContainer, @NonNull LinearLayout actionContainer,
      @NonNull LinearLayout bottomSheetView, @NonNull Button cancelNote,
      @NonNull LinearLayout cancelNoteContainer, @NonNull TextView cancelNoteFrom,
      @NonNull Button completedBtn, @NonNull LinearLayout devider,
      @NonNull LinearLayout driverSpinnerContainer, @NonNull Button extendBtn,
      @NonNull LinearLayout extendTimeContainer, @NonNull TextView extendTimeText,
      @NonNull LinearLayout loadingContainer, @NonNull ImageView minusTime,
      @NonNull CardView modalCard, @NonNull Button moveToDeliveryBtn,
      @NonNull GridLayout orderSetTime, @NonNull Button orderSetTime105,
      @NonNull Button orderSetTime120, @NonNull Button orderSetTime15,
      @NonNull Button orderSetTime30, @NonNull Button orderSetTime45,
      @NonNull Button orderSetTime60, @NonNull Button orderSetTime75,
      @NonNull Button orderSetTime90, @NonNull ImageView plusTime, @NonNull Button printBtn,
      @NonNull LinearLayout printBtnContainer, @NonNull Button rejectedBtn,
      @NonNull Spinner spinner, @NonNull View topDivider) {
    this.rootView = rootView;
    this.acceptedBtn = acceptedBtn;
    this.actionBtnContainer = actionBtnContainer;
    this.actionContainer = actionContainer;
    this.bottomSheetView = bottomSheetView;
    this.cancelNote = cancelNote;
    this.cancelNoteContainer = cancelNoteContainer;
    this.cancelNoteFrom = cancelNoteFrom;
    this.completedBtn = completedBtn;
    this.devider = devider;
    this.driverSpinnerContainer = driverSpinnerContainer;
    this.extendBtn = extendBtn;
    this.extendTimeContainer = extendTimeContainer;
    this.extendTimeText = extendTimeText;
    this.loadingContainer = loadingContainer;
    this.minusTime = minusTime;
    this.modalCard = modalCard;
    this.moveToDeliveryBtn = moveToDeliveryBtn;
    this.orderSetTime = orderSetTime;
    this.orderSetTime105 = orderSetTime105;
    this.orderSetTime120 = orderSetTime120;
    this.orderSetTime15 = orderSetTime15;
    this.orderSetTime30 = orderSetTime30;
    this.orderSetTime45 = orderSetTime45;
    this.orderSetTime60 = orderSetTime60;
    this.orderSetTime75 = orderSetTime75;
    this.orderSetTime90 = orderSetTime90;
    this.plusTime = plusTime;
    this.printBtn = printBtn;
    this.printBtnContainer = printBtnContainer;
    this.rejectedBtn = rejectedBtn;
    this.spinner = spinner;
    this.topDivider = topDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderBottomSheetModalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderBottomSheetModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater create layout params for that
    // parent. It still returns the inflated root itself rather than the parent, and bind needs
    // that root as its starting view.
    View root = inflater.inflate(R.layout.order_bottom_sheet_modal, parent, false);
    // Attaching is done by hand after inflation. A true flag needs a non-null parent, because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws while the root is already added
    // to parent.
    return bind(root);
  }

  /**
   * Expects the root of this layout, and that root must be a LinearLayout. Every other view is
   * searched for below it by id, and the first one not found ends the call.
   */
  @NonNull
  public static OrderBottomSheetModalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed check breaks out with id still holding the value just searched. The code after
    // the block can then report which view was missing without extra state.
    missingId: {
      // Lookups run in a fixed order. If both print_btn and spinner were absent, the message would
      // name print_btn, since it is checked first.
      id = R.id.accepted_btn;
      Button acceptedBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptedBtn == null) {
        break missingId;
      }

      id = R.id.action_btn_container;
      LinearLayout actionBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionBtnContainer == null) {
        break missingId;
      }

      id = R.id.action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      // The root is cast directly instead of looked up. If rootView is not a LinearLayout this
      // throws ClassCastException rather than the missing-view error, and the later lookups never
      // run.
      LinearLayout bottomSheetView = (LinearLayout) rootView;

      id = R.id.cancel_note;
      Button cancelNote = ViewBindings.findChildViewById(rootView, id);
      if (cancelNote == null) {
        break missingId;
      }

      id = R.id.cancel_note_container;
      LinearLayout cancelNoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (cancelNoteContainer == null) {
        break missingId;
      }

      id = R.id.cancel_note_from;
      TextView cancelNoteFrom = ViewBindings.findChildViewById(rootView, id);
      if (cancelNoteFrom == null) {
        break missingId;
      }

      id = R.id.completed_btn;
      Button completedBtn = ViewBindings.findChildViewById(rootView, id);
      if (completedBtn == null) {
        break missingId;
      }

      id = R.id.devider;
      LinearLayout devider = ViewBindings.findChildViewById(rootView, id);
      if (devider == null) {
        break missingId;
      }

      id = R.id.driver_spinner_container;
      LinearLayout driverSpinnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (driverSpinnerContainer == null) {
        break missingId;
      }

      id = R.id.extend_btn;
      Button extendBtn = ViewBindings.findChildViewById(rootView, id);
      if (extendBtn == null) {
        break missingId;
      }

      id = R.id.extend_time_container;
      LinearLayout extendTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (extendTimeContainer == null) {
        break missingId;
      }

      id = R.id.extend_time_text;
      TextView extendTimeText = ViewBindings.findChildViewById(rootView, id);
      if (extendTimeText == null) {
        break missingId;
      }

      id = R.id.loading_container;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.minus_time;
      ImageView minusTime = ViewBindings.findChildViewById(rootView, id);
      if (minusTime == null) {
        break missingId;
      }

      id = R.id.modalCard;
      CardView modalCard = ViewBindings.findChildViewById(rootView, id);
      if (modalCard == null) {
        break missingId;
      }

      id = R.id.move_to_delivery_btn;
      Button moveToDeliveryBtn = ViewBindings.findChildViewById(rootView, id);
      if (moveToDeliveryBtn == null) {
        break missingId;
      }

      // Finding the grid does not imply its buttons exist: each of the eight still has its own
      // check below.
      id = R.id.order_setTime;
      GridLayout orderSetTime = ViewBindings.findChildViewById(rootView, id);
      if (orderSetTime == null) {
        break missingId;
      }

      id = R.id.order_setTime_105;
      Button orderSetTime105 = ViewBindings.findChildViewById(rootView, id);
      if (orderSetTime105 == null) {
        break missingId;
      }

      id = R.id.order_setTime_120;
      Button orderSetTime120 = ViewBindings.findChildViewById(rootView, id);
      if (orderSetTime120 == null) {
        break missingId;
      }

      id = R.id.order_setTime_15;
      Button orderSetTime15 = ViewBindings.findChildViewById(rootView, id);
      if (orderSetTime15 == null) {
        break missingId;
      }

      id = R.id.order_setTime_30;
      Button orderSetTime30 = ViewBindings.findChildViewById(rootView, id);
      if (orderSetTime30 == null) {
        break missingId;
      }

      id = R.id.order_setTime_45;
      Button orderSetTime45 = ViewBindings.findChildViewById(rootView, id);
      if (orderSetTime45 == null) {
        break missingId;
      }

      id = R.id.order_setTime_60;
      Button orderSetTime60 = ViewBindings.findChildViewById(rootView, id);
      if (orderSetTime60 == null) {
        break missingId;
      }

      id = R.id.order_setTime_75;
      Button orderSetTime75 = ViewBindings.findChildViewById(rootView, id);
      if (orderSetTime75 == null) {
        break missingId;
      }

      id = R.id.order_setTime_90;
      Button orderSetTime90 = ViewBindings.findChildViewById(rootView, id);
      if (orderSetTime90 == null) {
        break missingId;
      }

      id = R.id.plus_time;
      ImageView plusTime = ViewBindings.findChildViewById(rootView, id);
      if (plusTime == null) {
        break missingId;
      }

      id = R.id.print_btn;
      Button printBtn = ViewBindings.findChildViewById(rootView, id);
      if (printBtn == null) {
        break missingId;
      }

      id = R.id.print_btn_container;
      LinearLayout printBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (printBtnContainer == null) {
        break missingId;
      }

      id = R.id.rejected_btn;
      Button rejectedBtn = ViewBindings.findChildViewById(rootView, id);
      if (rejectedBtn == null) {
        break missingId;
      }

      // Searched from the root like every other view, not from driverSpinnerContainer, so it is
      // found wherever it sits in the tree.
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root cast here repeats the one already
      // taken for bottomSheetView, so both fields hold the same object.
      return new OrderBottomSheetModalBinding((LinearLayout) rootView, acceptedBtn,
          actionBtnContainer, actionContainer, bottomSheetView, cancelNote, cancelNoteContainer,
          cancelNoteFrom, completedBtn, devider, driverSpinnerContainer, extendBtn,
          extendTimeContainer, extendTimeText, loadingContainer, minusTime, modalCard,
          moveToDeliveryBtn, orderSetTime, orderSetTime105, orderSetTime120, orderSetTime15,
          orderSetTime30, orderSetTime45, orderSetTime60, orderSetTime75, orderSetTime90, plusTime,
          printBtn, printBtnContainer, rejectedBtn, spinner, topDivider);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // identifies the view in readable text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout without a required view fail at bind time, rather than later
    // when the missing field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
