/*
 * Binds the printer settings layout: a back button, printer name display, a choice between
 * Bluetooth and network printers, copy count controls, a print size spinner, and browse and sample
 * print buttons. inflate creates the LinearLayout root and hands it to bind, and bind looks up the
 * thirteen children in a fixed order. The first missing view stops binding with a
 * NullPointerException that names its id; otherwise the private constructor stores every view in a
 * final field.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;

public final class ActivityPrinterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final Button browsePrintersBtn;

  /**
   * Typed as ImageView, as is plusBtn, so any click handling is set on the ImageView itself.
   */
  @NonNull
  public final ImageView minusBtn;

  @NonNull
  public final ImageView plusBtn;

  /**
   * A TextView separate from the minus and plus images; this binding does not link them, so code
   * that changes the count must update the text itself.
   */
  @NonNull
  public final TextView printCopyText;

  @NonNull
  public final Spinner printSizeChanger;

  @NonNull
  public final TextView printerName;

  @NonNull
  public final LinearLayout printerNameContainer;

  /**
   * The group and its two buttons, radioBt and radioNetwork, are bound separately, so callers can
   * check a button directly or read the checked id from the group.
   */
  @NonNull
  public final RadioGroup printerType;

  @NonNull
  public final RadioButton radioBt;

  @NonNull
  public final RadioButton radioNetwork;

  @NonNull
  public final Button samplePrintBtn;

  /**
   * The platform android.widget.Toolbar type, matching Activity.setActionBar rather than the
   * AppCompat support action bar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance with all views present.
   */
  private ActivityPrinterBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backBtn,
      @NonNull Button browsePrintersBtn, @NonNull ImageView minusBtn, @NonNull ImageView plusBtn,
      @NonNull TextView printCopyText, @NonNull Spinner printSizeChanger,
      @NonNull TextView printerName, @NonNull LinearLayout printerNameContainer,
      @NonNull RadioGroup printerType, @NonNull RadioButton radioBt,
      @NonNull RadioButton radioNetwork, @NonNull Button samplePrintBtn,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.browsePrintersBtn = browsePrintersBtn;
    this.minusBtn = minusBtn;
    this.plusBtn = plusBtn;
    this.printCopyText = printCopyText;
    this.printSizeChanger = printSizeChanger;
    this.printerName = printerName;
    this.printerNameContainer = printerNameContainer;
    this.printerType = printerType;
    this.radioBt = radioBt;
    this.radioNetwork = radioNetwork;
    this.samplePrintBtn = samplePrintBtn;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns this layout's root for bind; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_printer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrinterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    // Because the lookups run top to bottom, with back_btn and toolbar both missing the message
    // names back_btn.
    missingId: {
      id = R.id.back_btn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.browse_printers_btn;
      Button browsePrintersBtn = ViewBindings.findChildViewById(rootView, id);
      if (browsePrintersBtn == null) {
        break missingId;
      }

      id = R.id.minus_btn;
      ImageView minusBtn = ViewBindings.findChildViewById(rootView, id);
      if (minusBtn == null) {
        break missingId;
      }

      id = R.id.plus_btn;
      ImageView plusBtn = ViewBindings.findChildViewById(rootView, id);
      if (plusBtn == null) {
        break missingId;
      }

      id = R.id.print_copy_text;
      TextView printCopyText = ViewBindings.findChildViewById(rootView, id);
      if (printCopyText == null) {
        break missingId;
      }

      id = R.id.print_size_changer;
      Spinner printSizeChanger = ViewBindings.findChildViewById(rootView, id);
      if (printSizeChanger == null) {
        break missingId;
      }

      id = R.id.printer_name;
      TextView printerName = ViewBindings.findChildViewById(rootView, id);
      if (printerName == null) {
        break missingId;
      }

      id = R.id.printer_name_container;
      LinearLayout printerNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (printerNameContainer == null) {
        break missingId;
      }

      id = R.id.printer_type;
      RadioGroup printerType = ViewBindings.findChildViewById(rootView, id);
      if (printerType == null) {
        break missingId;
      }

      id = R.id.radio_bt;
      RadioButton radioBt = ViewBindings.findChildViewById(rootView, id);
      if (radioBt == null) {
        break missingId;
      }

      id = R.id.radio_network;
      RadioButton radioNetwork = ViewBindings.findChildViewById(rootView, id);
      if (radioNetwork == null) {
        break missingId;
      }

      id = R.id.sample_print_btn;
      Button samplePrintBtn = ViewBindings.findChildViewById(rootView, id);
      if (samplePrintBtn == null) {
        break missingId;
      }

      // R.id.toolbar is the same id name used in ActivityMainContentBinding; the search is limited
      // to this root, so the two layouts do not interfere.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds, so a root of another
      // type throws ClassCastException here.
      return new ActivityPrinterBinding((LinearLayout) rootView, backBtn, browsePrintersBtn,
          minusBtn, plusBtn, printCopyText, printSizeChanger, printerName, printerNameContainer,
          printerType, radioBt, radioNetwork, samplePrintBtn, toolbar);
    }
    // getResourceName turns the failing id into its full name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
