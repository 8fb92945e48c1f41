/*
 * Binds the activity_settings layout to typed fields. Either inflate overload builds the view tree
 * from the layout and hands its root to bind. bind looks up twenty-one child views by id and
 * passes them, with the root, to the private constructor. A binding is built only after every
 * lookup has returned a view, so each public field holds a view and never changes after
 * construction. Lookups run in a fixed order and stop at the first missing id, which is then
 * reported by name in a NullPointerException.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Top view of the layout, already cast to LinearLayout in bind; it is private and reached only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below holds the view that bind found under the matching layout id, for
   * example appDateFormat for R.id.app_date_format, and none can be null in a constructed binding.
   */
  @NonNull
  public final TextView appDateFormat;

  @NonNull
  public final TextView appDeliveryMode;

  @NonNull
  public final TextView appLanguage;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final TextView delayTimeText;

  @NonNull
  public final EditText deliveryPrepareTime;

  @NonNull
  public final LinearLayout item1;

  @NonNull
  public final LinearLayout item2;

  @NonNull
  public final LinearLayout item3;

  @NonNull
  public final LinearLayout item4;

  @NonNull
  public final EditText pickupPrepareTime;

  @NonNull
  public final LinearLayout prepareTimeContainer;

  @NonNull
  public final LinearLayout qrcodeContainer;

  @NonNull
  public final LinearLayout qrcodeLoading;

  @NonNull
  public final TextView restaurentName;

  @NonNull
  public final ImageView restaurentQrCode;

  @NonNull
  public final Button restaurentSaveBtn;

  @NonNull
  public final Button sendCrashReportBtn;

  @NonNull
  public final LinearLayout sendReportContainer;

  @NonNull
  public final EditText thresholder;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument; the
   * constructor just stores the references as given and does no lookups of its own.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView appDateFormat,
      @NonNull TextView appDeliveryMode, @NonNull TextView appLanguage,
      @NonNull ImageButton backBtn, @NonNull TextView delayTimeText,
      @NonNull EditText deliveryPrepareTime, @NonNull LinearLayout item1,
      @NonNull LinearLayout item2, @NonNull LinearLayout item3, @NonNull LinearLayout item4,
      @NonNull EditText pickupPrepareTime, @NonNull LinearLayout prepareTimeContainer,
      @NonNull LinearLayout qrcodeContainer, @NonNull LinearLayout qrcodeLoading,
      @NonNull TextView restaurentName, @NonNull ImageView restaurentQrCode,
      @NonNull Button restaurentSaveBtn, @NonNull Button sendCrashReportBtn,
      @NonNull LinearLayout sendReportContainer, @NonNull EditText thresholder,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appDateFormat = appDateFormat;
    this.appDeliveryMode = appDeliveryMode;
    this.appLanguage = appLanguage;
    this.backBtn = backBtn;
    this.delayTimeText = delayTimeText;
    this.deliveryPrepareTime = deliveryPrepareTime;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.pickupPrepareTime = pickupPrepareTime;
    this.prepareTimeContainer = prepareTimeContainer;
    this.qrcodeContainer = qrcodeContainer;
    this.qrcodeLoading = qrcodeLoading;
    this.restaurentName = restaurentName;
    this.restaurentQrCode = restaurentQrCode;
    this.restaurentSaveBtn = restaurentSaveBtn;
    this.sendCrashReportBtn = sendCrashReportBtn;
    this.sendReportContainer = sendReportContainer;
    this.thresholder = thresholder;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same view that bind received, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root gets no layout params from a container and is not
   * attached; the caller has to place getRoot() in a hierarchy.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when the caller asks to attach, so parent is used only
    // to build layout params. Inflating with true would return the parent instead of the layout's
    // own top view, and bind would then be searching the wrong root.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // attachToParent set to true needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so every binding made from the layout goes through the same
    // missing-view check.
    return bind(root);
  }

  /**
   * Checks the required views in a fixed order and returns a binding only when all twenty-one are
   * found. Example: if back_btn is absent, the first three lookups succeed, id is left as
   * R.id.back_btn, and the remaining seventeen views are never searched.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Success returns from inside the labeled block, and each failed lookup breaks to the code
    // after it, so the throw below is reached only when a view is missing.
    missingId: {
      // id is set just before each lookup, so at any break it names the view that was being
      // searched.
      id = R.id.app_date_format;
      TextView appDateFormat = ViewBindings.findChildViewById(rootView, id);
      if (appDateFormat == null) {
        break missingId;
      }

      id = R.id.app_delivery_mode;
      TextView appDeliveryMode = ViewBindings.findChildViewById(rootView, id);
      if (appDeliveryMode == null) {
        break missingId;
      }

      id = R.id.app_language;
      TextView appLanguage = ViewBindings.findChildViewById(rootView, id);
      if (appLanguage == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.delay_time_text;
      TextView delayTimeText = ViewBindings.findChildViewById(rootView, id);
      if (delayTimeText == null) {
        break missingId;
      }

      id = R.id.delivery_prepare_time;
      EditText deliveryPrepareTime = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrepareTime == null) {
        break missingId;
      }

      id = R.id.item1;
      LinearLayout item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.item2;
      LinearLayout item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.item3;
      LinearLayout item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.item4;
      LinearLayout item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.pickup_prepare_time;
      EditText pickupPrepareTime = ViewBindings.findChildViewById(rootView, id);
      if (pickupPrepareTime == null) {
        break missingId;
      }

      id = R.id.prepare_time_container;
      LinearLayout prepareTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (prepareTimeContainer == null) {
        break missingId;
      }

      id = R.id.qrcode_container;
      LinearLayout qrcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeContainer == null) {
        break missingId;
      }

      id = R.id.qrcode_loading;
      LinearLayout qrcodeLoading = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeLoading == null) {
        break missingId;
      }

      id = R.id.restaurent_name;
      TextView restaurentName = ViewBindings.findChildViewById(rootView, id);
      if (restaurentName == null) {
        break missingId;
      }

      id = R.id.restaurent_qrCode;
      ImageView restaurentQrCode = ViewBindings.findChildViewById(rootView, id);
      if (restaurentQrCode == null) {
        break missingId;
      }

      id = R.id.restaurent_save_btn;
      Button restaurentSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (restaurentSaveBtn == null) {
        break missingId;
      }

      id = R.id.send_crash_report_btn;
      Button sendCrashReportBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendCrashReportBtn == null) {
        break missingId;
      }

      id = R.id.send_report_container;
      LinearLayout sendReportContainer = ViewBindings.findChildViewById(rootView, id);
      if (sendReportContainer == null) {
        break missingId;
      }

      id = R.id.thresholder;
      EditText thresholder = ViewBindings.findChildViewById(rootView, id);
      if (thresholder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws a
      // ClassCastException here, after all lookups have passed.
      return new ActivitySettingsBinding((LinearLayout) rootView, appDateFormat, appDeliveryMode,
          appLanguage, backBtn, delayTimeText, deliveryPrepareTime, item1, item2, item3, item4,
          pickupPrepareTime, prepareTimeContainer, qrcodeContainer, qrcodeLoading, restaurentName,
          restaurentQrCode, restaurentSaveBtn, sendCrashReportBtn, sendReportContainer, thresholder,
          toolbar);
    }
    // After the break, id still holds the failing id. It becomes a readable name such as
    // com.melvolix.gmterminal:id/toolbar for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps the rule that no constructed binding has an unfilled field; a layout that
    // drops or renames a required view fails at bind time instead of later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
