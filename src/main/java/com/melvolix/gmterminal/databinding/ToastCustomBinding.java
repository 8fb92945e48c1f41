/*
 * Binds the toast_custom layout, a CardView root holding an ImageView with id image and a TextView
 * with id message. bind reuses the root card as customToastContainer, then finds the two children
 * by id, so getRoot() and customToastContainer are the same object. Either inflate overload leads
 * to bind, which throws naming the first missing child.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;

public final class ToastCustomBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView customToastContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  /**
   * Only bind calls this; rootView and customToastContainer are the same card.
   */
  private ToastCustomBinding(@NonNull CardView rootView, @NonNull CardView customToastContainer,
      @NonNull ImageView image, @NonNull TextView message) {
    this.rootView = rootView;
    this.customToastContainer = customToastContainer;
    this.image = image;
    this.message = message;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the root is added by addView below.
    View root = inflater.inflate(R.layout.toast_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastCustomBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a CardView throws
      // ClassCastException before any missing id is reported.
      CardView customToastContainer = (CardView) rootView;

      // If image and message are both absent, image is reported because it is checked first.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ToastCustomBinding((CardView) rootView, customToastContainer, image, message);
    }
    // Every break follows an id assignment, so id is always set here for the resource-name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
