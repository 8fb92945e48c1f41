/*
 * Binds the views of the main content layout, a LinearLayout holding a toolbar, a drawer toggle,
 * printer connection indicators, open and closed status controls, a tab strip and a ViewPager2.
 * Callers get an instance from inflate, which creates the layout and then calls bind, or from bind
 * on a root they already hold. bind looks up each of the fifteen child views by id and stops at
 * the first one that is missing. Every field is final and non-null once the private constructor
 * has run.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melvolix.gmterminal.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton drawerToggle;

  @NonNull
  public final LinearLayout printerConnectContainer;

  /**
   * Typed as plain View, so only the generic View methods, such as background or visibility, are
   * available without a cast.
   */
  @NonNull
  public final View printerConnectDot;

  @NonNull
  public final TextView printerConnectText;

  /**
   * A ProgressBar kept beside the printer dot and text; the layout gives no rule for which of them
   * is visible, so callers decide that.
   */
  @NonNull
  public final ProgressBar printerConnectingSpinner;

  @NonNull
  public final TextView restaurantName;

  @NonNull
  public final RadioButton restaurentClose;

  @NonNull
  public final RadioButton restaurentOpen;

  /**
   * The RadioGroup is looked up separately from the two RadioButtons, so code can listen for
   * changes on the group and still address each button directly.
   */
  @NonNull
  public final RadioGroup restaurentStatus;

  @NonNull
  public final LinearLayout restaurentStatusContainer;

  @NonNull
  public final View restaurentStatusDot;

  @NonNull
  public final TextView restaurentStatusText;

  /**
   * TabLayout comes from the Material Components library, not the platform widgets, so the app
   * theme must support it or inflation fails before bind runs.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * This is the platform android.widget.Toolbar, so it pairs with Activity.setActionBar; the
   * AppCompat setSupportActionBar call expects the androidx Toolbar type instead.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * ViewPager2 needs an adapter set by the caller; this binding only holds the reference.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private ActivityMainContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton drawerToggle, @NonNull LinearLayout printerConnectContainer,
      @NonNull View printerConnectDot, @NonNull TextView printerConnectText,
      @NonNull ProgressBar printerConnectingSpinner, @NonNull TextView restaurantName,
      @NonNull RadioButton restaurentClose, @NonNull RadioButton restaurentOpen,
      @NonNull RadioGroup restaurentStatus, @NonNull LinearLayout restaurentStatusContainer,
      @NonNull View restaurentStatusDot, @NonNull TextView restaurentStatusText,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.drawerToggle = drawerToggle;
    this.printerConnectContainer = printerConnectContainer;
    this.printerConnectDot = printerConnectDot;
    this.printerConnectText = printerConnectText;
    this.printerConnectingSpinner = printerConnectingSpinner;
    this.restaurantName = restaurantName;
    this.restaurentClose = restaurentClose;
    this.restaurentOpen = restaurentOpen;
    this.restaurentStatus = restaurentStatus;
    this.restaurentStatusContainer = restaurentStatusContainer;
    this.restaurentStatusDot = restaurentStatusDot;
    this.restaurentStatusText = restaurentStatusText;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's own layout_width and layout_height are not turned into
    // LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attaching is requested, so inflate returns this layout's root,
    // which bind needs; the parent only supplies layout params at this point.
    View root = inflater.inflate(R.layout.activity_main_content, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainContentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    // The order of these lookups decides which id the error reports; moving a block changes the
    // message but not whether binding succeeds.
    missingId: {
      id = R.id.drawerToggle;
      // findChildViewById looks only below rootView, so a root that is not a ViewGroup makes every
      // lookup return null and the first id, drawerToggle, is reported.
      ImageButton drawerToggle = ViewBindings.findChildViewById(rootView, id);
      if (drawerToggle == null) {
        break missingId;
      }

      id = R.id.printer_connect_container;
      LinearLayout printerConnectContainer = ViewBindings.findChildViewById(rootView, id);
      if (printerConnectContainer == null) {
        break missingId;
      }

      id = R.id.printer_connect_dot;
      View printerConnectDot = ViewBindings.findChildViewById(rootView, id);
      if (printerConnectDot == null) {
        break missingId;
      }

      id = R.id.printer_connect_text;
      TextView printerConnectText = ViewBindings.findChildViewById(rootView, id);
      if (printerConnectText == null) {
        break missingId;
      }

      id = R.id.printer_connecting_spinner;
      ProgressBar printerConnectingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (printerConnectingSpinner == null) {
        break missingId;
      }

      id = R.id.restaurant_name;
      TextView restaurantName = ViewBindings.findChildViewById(rootView, id);
      if (restaurantName == null) {
        break missingId;
      }

      id = R.id.restaurent_close;
      RadioButton restaurentClose = ViewBindings.findChildViewById(rootView, id);
      if (restaurentClose == null) {
        break missingId;
      }

      id = R.id.restaurent_open;
      RadioButton restaurentOpen = ViewBindings.findChildViewById(rootView, id);
      if (restaurentOpen == null) {
        break missingId;
      }

      id = R.id.restaurent_status;
      RadioGroup restaurentStatus = ViewBindings.findChildViewById(rootView, id);
      if (restaurentStatus == null) {
        break missingId;
      }

      id = R.id.restaurent_status_container;
      LinearLayout restaurentStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (restaurentStatusContainer == null) {
        break missingId;
      }

      id = R.id.restaurent_status_dot;
      View restaurentStatusDot = ViewBindings.findChildViewById(rootView, id);
      if (restaurentStatusDot == null) {
        break missingId;
      }

      id = R.id.restaurent_status_text;
      TextView restaurentStatusText = ViewBindings.findChildViewById(rootView, id);
      if (restaurentStatusText == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups succeed, so a root of
      // another type gets ClassCastException rather than the missing-view error.
      return new ActivityMainContentBinding((LinearLayout) rootView, drawerToggle,
          printerConnectContainer, printerConnectDot, printerConnectText, printerConnectingSpinner,
          restaurantName, restaurentClose, restaurentOpen, restaurentStatus,
          restaurentStatusContainer, restaurentStatusDot, restaurentStatusText, tabLayout, toolbar,
          viewPager);
    }
    // getResourceName gives the full package, type and entry name of the id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
