/*
 * Wraps the restart_warning_dialog layout, whose LinearLayout root is the only view this binding
 * exposes. No child is looked up, so bind fails only on a null or wrongly typed root, never on a
 * missing id.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvolix.gmterminal.R;

public final class RestartWarningDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private RestartWarningDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestartWarningDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestartWarningDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.restart_warning_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestartWarningDialogBinding bind(@NonNull View rootView) {
    // With no children to find, a null root is the only case checked, and the NullPointerException
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new RestartWarningDialogBinding((LinearLayout) rootView);
  }
}
