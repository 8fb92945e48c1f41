/*
 * Holds typed references to the no_internet_dialog layout: a LinearLayout root and three Buttons.
 * The inflate overloads inflate the layout detached, add it to the parent only on request, and
 * finish in bind. bind looks up dont_show, mobile_data and wifi_data in that order and throws on
 * the first one missing, so a returned binding always has all three buttons.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;

/**
 * The generated class for the no_internet_dialog layout.
 */
public final class NoInternetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dontShow;

  @NonNull
  public final Button mobileData;

  @NonNull
  public final Button wifiData;

  private NoInternetDialogBinding(@NonNull LinearLayout rootView, @NonNull Button dontShow,
      @NonNull Button mobileData, @NonNull Button wifiData) {
    this.rootView = rootView;
    this.dontShow = dontShow;
    this.mobileData = mobileData;
    this.wifiData = wifiData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoInternetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout's root; attaching is done by
    // hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.no_internet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoInternetDialogBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that view; if dont_show is found but
    // mobile_data is not, wifi_data is never searched and the error names mobile_data.
    missingId: {
      id = R.id.dont_show;
      // The generic lookup casts on assignment, so a non-Button view with this id raises
      // ClassCastException.
      Button dontShow = ViewBindings.findChildViewById(rootView, id);
      if (dontShow == null) {
        break missingId;
      }

      id = R.id.mobile_data;
      Button mobileData = ViewBindings.findChildViewById(rootView, id);
      if (mobileData == null) {
        break missingId;
      }

      id = R.id.wifi_data;
      Button wifiData = ViewBindings.findChildViewById(rootView, id);
      if (wifiData == null) {
        break missingId;
      }

      // Reached only with all three buttons found; a root that is not a LinearLayout fails this
      // cast.
      return new NoInternetDialogBinding((LinearLayout) rootView, dontShow, mobileData, wifiData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
