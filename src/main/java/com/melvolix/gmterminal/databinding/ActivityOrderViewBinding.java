/*
 * Binds the order view layout, whose root is a CoordinatorLayout holding a close button, a loading
 * indicator and a WebView. inflate creates the layout and passes its root to bind; bind resolves
 * the three children by id and throws naming the first that is missing.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;

public final class ActivityOrderViewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  /**
   * The same object as rootView, kept as a public field because the root has its own id in the
   * layout.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ProgressBar loadingOrderView;

  /**
   * The WebView is only located here; settings, clients and loading content are left to the
   * caller.
   */
  @NonNull
  public final WebView orderView;

  private ActivityOrderViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ProgressBar loadingOrderView, @NonNull WebView orderView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.coordinatorLayout = coordinatorLayout;
    this.loadingOrderView = loadingOrderView;
    this.orderView = orderView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the CoordinatorLayout root; the parent is attached to
    // below only when requested, and must then be non-null.
    View root = inflater.inflate(R.layout.activity_order_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // findChildViewById never matches the root, so this view is the root cast; a root of another
      // type throws ClassCastException here, after closeBtn was found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.loadingOrderView;
      ProgressBar loadingOrderView = ViewBindings.findChildViewById(rootView, id);
      if (loadingOrderView == null) {
        break missingId;
      }

      id = R.id.orderView;
      WebView orderView = ViewBindings.findChildViewById(rootView, id);
      if (orderView == null) {
        break missingId;
      }

      return new ActivityOrderViewBinding((CoordinatorLayout) rootView, closeBtn,
          coordinatorLayout, loadingOrderView, orderView);
    }
    // Converts the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
