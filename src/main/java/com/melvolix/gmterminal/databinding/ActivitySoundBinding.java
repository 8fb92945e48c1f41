/*
 * Binds the activity_sound layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind finds seven child views by id in a fixed order and hands them to the private
 * constructor only if all are present. If any is missing, it throws a NullPointerException naming
 * the first absent id, so a returned binding has every field set.
 */
package com.melvolix.gmterminal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvolix.gmterminal.R;

public final class ActivitySoundBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView here, while the settings binding types back_btn as ImageButton; each
   * binding casts the found view to its own layout's type.
   */
  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final Button changeSoundDelay;

  @NonNull
  public final TextView soundDelayTime;

  @NonNull
  public final SeekBar soundProgressBar;

  /**
   * Only the view itself is exposed; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView soundRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView volumePersentage;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivitySoundBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull Button changeSoundDelay, @NonNull TextView soundDelayTime,
      @NonNull SeekBar soundProgressBar, @NonNull RecyclerView soundRecyclerView,
      @NonNull Toolbar toolbar, @NonNull TextView volumePersentage) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.changeSoundDelay = changeSoundDelay;
    this.soundDelayTime = soundDelayTime;
    this.soundProgressBar = soundProgressBar;
    this.soundRecyclerView = soundRecyclerView;
    this.toolbar = toolbar;
    this.volumePersentage = volumePersentage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned root is the layout's own view. parent only
    // supplies layout params, and attaching is done by addView, which needs parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if sound_progress_bar is absent, the first three lookups succeed and the throw names
   * that id; the other three views are not searched.
   */
  @NonNull
  public static ActivitySoundBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.change_sound_delay;
      Button changeSoundDelay = ViewBindings.findChildViewById(rootView, id);
      if (changeSoundDelay == null) {
        break missingId;
      }

      id = R.id.sound_delay_time;
      TextView soundDelayTime = ViewBindings.findChildViewById(rootView, id);
      if (soundDelayTime == null) {
        break missingId;
      }

      id = R.id.sound_progress_bar;
      SeekBar soundProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (soundProgressBar == null) {
        break missingId;
      }

      id = R.id.sound_recycler_view;
      RecyclerView soundRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (soundRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.volume_persentage;
      TextView volumePersentage = ViewBindings.findChildViewById(rootView, id);
      if (volumePersentage == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout with another top element throws a
      // ClassCastException here.
      return new ActivitySoundBinding((LinearLayout) rootView, backBtn, changeSoundDelay,
          soundDelayTime, soundProgressBar, soundRecyclerView, toolbar, volumePersentage);
    }
    // Reached only after a break, so id is the first view in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
