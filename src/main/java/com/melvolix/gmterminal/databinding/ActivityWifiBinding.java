/*
 * Binds the activity_wifi layout, which exposes two child views, to typed fields. inflate builds
 * the view tree and passes its root to bind. bind looks up drawerToggle and then toolbar, and
 * builds the binding only if both are found. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;

public final class ActivityWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton drawerToggle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so a binding only comes from bind after both lookups have succeeded.
   */
  private ActivityWifiBinding(@NonNull LinearLayout rootView, @NonNull ImageButton drawerToggle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.drawerToggle = drawerToggle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned and bound; addView does the
    // attaching, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: with toolbar absent, drawerToggle is found, id is left as R.id.toolbar, and the
   * message names toolbar.
   */
  @NonNull
  public static ActivityWifiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // This id uses camel case, unlike the other ids in these bindings; the constant must match
      // the layout exactly.
      id = R.id.drawerToggle;
      ImageButton drawerToggle = ViewBindings.findChildViewById(rootView, id);
      if (drawerToggle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so the layout's top element has to be one.
      return new ActivityWifiBinding((LinearLayout) rootView, drawerToggle, toolbar);
    }
    // Turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
