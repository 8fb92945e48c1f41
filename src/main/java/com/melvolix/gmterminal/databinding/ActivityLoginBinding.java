/*
 * Holds typed references to the views of the login layout, so callers can reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * both of which end in bind, or hands an existing root to bind directly. bind resolves each
 * required child by id and passes the results to the private constructor, which stores them in
 * final fields that do not change afterwards.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView apiUrl;

  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final Spinner languageChanger;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView lock;

  /**
   * This is the same object as the root, not a separate child, so changes made through it affect
   * the whole layout.
   */
  @NonNull
  public final LinearLayout loginContainer;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final EditText password;

  @NonNull
  public final Button scanQrCode;

  @NonNull
  public final EditText username;

  /**
   * Private, so bind is the only way to create an instance, and every field of an instance has
   * passed the null checks there.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView apiUrl,
      @NonNull Button buttonLogin, @NonNull ImageView imageViewLogo,
      @NonNull Spinner languageChanger, @NonNull ProgressBar loading, @NonNull ImageView lock,
      @NonNull LinearLayout loginContainer, @NonNull LinearLayout loginLayout,
      @NonNull EditText password, @NonNull Button scanQrCode, @NonNull EditText username) {
    this.rootView = rootView;
    this.apiUrl = apiUrl;
    this.buttonLogin = buttonLogin;
    this.imageViewLogo = imageViewLogo;
    this.languageChanger = languageChanger;
    this.loading = loading;
    this.lock = lock;
    this.loginContainer = loginContainer;
    this.loginLayout = loginLayout;
    this.password = password;
    this.scanQrCode = scanQrCode;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere; the caller must add it to a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here even when attaching is wanted: the parent still supplies layout
    // params, and inflate returns the layout root itself rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, otherwise this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below with the id of the first missing view.
    int id;
    // Lookups run in this order, so when several views are missing the error names the earliest
    // one; for example, with both password and username absent the message reports password.
    missingId: {
      id = R.id.apiUrl;
      // findChildViewById searches only the descendants of rootView and returns null when nothing
      // matches.
      TextView apiUrl = ViewBindings.findChildViewById(rootView, id);
      if (apiUrl == null) {
        break missingId;
      }

      id = R.id.buttonLogin;
      Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.imageViewLogo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.language_changer;
      Spinner languageChanger = ViewBindings.findChildViewById(rootView, id);
      if (languageChanger == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      // The root is never matched by findChildViewById, so this view comes from casting the root;
      // a root that is not a LinearLayout fails here with ClassCastException instead of the
      // missing-view error.
      LinearLayout loginContainer = (LinearLayout) rootView;

      id = R.id.login_layout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.scanQrCode;
      Button scanQrCode = ViewBindings.findChildViewById(rootView, id);
      if (scanQrCode == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, apiUrl, buttonLogin, imageViewLogo,
          languageChanger, loading, lock, loginContainer, loginLayout, password, scanQrCode,
          username);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is readable
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
