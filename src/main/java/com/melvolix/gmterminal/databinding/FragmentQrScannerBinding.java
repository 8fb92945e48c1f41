/*
 * Holds typed references to the fragment_qr_scanner layout: its FrameLayout root and a
 * CodeScannerView. inflate builds the layout, adds it to the parent only when asked, and passes it
 * to bind, which finds the scanner by id or throws naming the id.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.melvolix.gmterminal.R;

/**
 * The generated class for the fragment_qr_scanner layout.
 */
public final class FragmentQrScannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same view as rootView, since bind assigns the root itself to it.
   */
  @NonNull
  public final FrameLayout qrFragmentContainer;

  @NonNull
  public final CodeScannerView scannerView;

  private FragmentQrScannerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout qrFragmentContainer, @NonNull CodeScannerView scannerView) {
    this.rootView = rootView;
    this.qrFragmentContainer = qrFragmentContainer;
    this.scannerView = scannerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout root is returned; with attachToParent true, a null parent
    // fails with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_qr_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQrScannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root, cast directly, so no lookup can fail here; a root that is not a
      // FrameLayout throws ClassCastException before any id is checked.
      FrameLayout qrFragmentContainer = (FrameLayout) rootView;

      // This is the only lookup, so a missing view always reports scanner_view; a view with this
      // id that is not a CodeScannerView throws ClassCastException.
      id = R.id.scanner_view;
      CodeScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      return new FragmentQrScannerBinding((FrameLayout) rootView, qrFragmentContainer, scannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
