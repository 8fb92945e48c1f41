/*
 * Binds the sound_item layout, a CardView root that holds an is_active_sound ImageView and a
 * sound_name TextView. inflate creates the view tree and passes it to bind. bind finds both
 * children by id and reuses the root card as soundCard, so getRoot() and soundCard return the same
 * object.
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

public final class SoundItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView isActiveSound;

  @NonNull
  public final CardView soundCard;

  @NonNull
  public final TextView soundName;

  /**
   * rootView and soundCard are given the same card by bind.
   */
  private SoundItemBinding(@NonNull CardView rootView, @NonNull ImageView isActiveSound,
      @NonNull CardView soundCard, @NonNull TextView soundName) {
    this.rootView = rootView;
    this.isActiveSound = isActiveSound;
    this.soundCard = soundCard;
    this.soundName = soundName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; when requested, addView does it after inflation.
    View root = inflater.inflate(R.layout.sound_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundItemBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    // Only is_active_sound and sound_name are searched. If both are missing, the error names
    // is_active_sound because it is checked first.
    missingId: {
      id = R.id.is_active_sound;
      ImageView isActiveSound = ViewBindings.findChildViewById(rootView, id);
      if (isActiveSound == null) {
        break missingId;
      }

      // The card is the root, not a child, so it is cast here instead of searched for. A root of
      // another type throws ClassCastException here, once is_active_sound has been found.
      CardView soundCard = (CardView) rootView;

      id = R.id.sound_name;
      TextView soundName = ViewBindings.findChildViewById(rootView, id);
      if (soundName == null) {
        break missingId;
      }

      return new SoundItemBinding((CardView) rootView, isActiveSound, soundCard, soundName);
    }
    // Reached only through a break, where id holds the missing child's id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
