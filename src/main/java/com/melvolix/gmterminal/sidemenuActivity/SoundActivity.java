/*
 * Settings screen for the notification sound. It saves a repeat delay in seconds through a
 * number-picker dialog, sets the music-stream volume with a seek bar, and lists four raw tones.
 * Tapping a tone saves it, plays a preview and stops SoundService. The chosen tone and the delay
 * live in shared preferences under NOTIFICATION_SOUND_KEY and NOTIFICATION_SOUND_DELAY_KEY. Saving
 * a new delay stops the service and then starts it again with ACTION_START_SOUND_SERVICE. The
 * adapter and the preview player are static fields, so the row click handlers inside the inner
 * view holder can reach them.
 */
package com.melvolix.gmterminal.sidemenuActivity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolix.gmterminal.R;
import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;
import com.melvolix.gmterminal.services.SoundService;
import com.melvolix.gmterminal.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class SoundActivity extends AppCompatActivity {
    /**
     * Static so the view holder's click listener can refresh every row after a new tone is saved;
     * it is reassigned on each onCreate.
     */
    private static SoundItemAdapter soundItemAdapter;
    private SeekBar soundProgressBar;

    /**
     * One preview player shared by all rows and activity instances; each tap releases the previous
     * player before creating the next, so previews never overlap.
     */
    private static MediaPlayer mediaPlayer = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound);
        Button soundDelay = findViewById(R.id.change_sound_delay);
        TextView soundDelayTime = findViewById(R.id.sound_delay_time);
        TextView volumePersentage = findViewById(R.id.volume_persentage);
        RecyclerView recyclerView = findViewById(R.id.sound_recycler_view);
        ImageView back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(v -> onBackPressed());

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext());

        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // The picker view is inflated once here and reused by every dialog opened from the delay
        // button.
        View customView = inflater.inflate(R.layout.alert_numberpicker, null);
        NumberPicker numberPicker = customView.findViewById(R.id.number_picker);

        // The delay can be chosen from 1 to 30 seconds.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(30);

        // The default 0 means no delay has been saved yet, and then the label and picker keep
        // their initial state; a stored 12000, for example, shows 12 and sets the picker to 12.
        int delayTime = sharedPreferencesHelper.getInt(Constants.NOTIFICATION_SOUND_DELAY_KEY, 0);

        /* we divide by 1000 because the delay is stored in milliseconds*/
        if (delayTime != 0) {
            soundDelayTime.setText(String.valueOf(delayTime / 1000));
            numberPicker.setValue(delayTime / 1000);
        }

        soundDelay.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(SoundActivity.this);
            // After its first showing, the reused picker view is still attached to the previous
            // dialog's container, and adding a view that already has a parent throws, so it is
            // detached first.
            ViewGroup currentParent = (ViewGroup) customView.getParent();
            if (currentParent != null) {
                currentParent.removeView(customView);
            }
            builder.setView(customView);
            builder.setPositiveButton(getApplicationContext().getString(R.string.ok), (dialog, which) -> {
                // The service is stopped first and started again only after the new delay has been
                // written.
                getApplicationContext().stopService(new Intent(getApplicationContext(), SoundService.class));
                int selectedValue = numberPicker.getValue(); // Selected value from the number picker.
                /*multiplying by 1000 because the delay is stored in milliseconds*/
                sharedPreferencesHelper.saveInt(Constants.NOTIFICATION_SOUND_DELAY_KEY, selectedValue * 1000);
                // The label shows seconds while preferences hold milliseconds: picking 5 stores
                // 5000 and displays 5.
                soundDelayTime.setText(String.valueOf(selectedValue));

                Intent serviceIntent = new Intent(getApplicationContext(), SoundService.class);
                serviceIntent.setAction(Constants.ACTION_START_SOUND_SERVICE);
                getApplicationContext().startService(serviceIntent);

                dialog.dismiss();
            });
            builder.setNegativeButton(getApplicationContext().getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
            AlertDialog dialog = builder.create();
            dialog.show();
        });


        soundProgressBar = findViewById(R.id.sound_progress_bar);

        // Volume is read and set on the music stream; the seek bar's maximum equals that stream's
        // maximum, so each progress step is one volume step.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        volumePersentage.setText(currentVolume + "/" + maxVolume);

        soundProgressBar.setMax(maxVolume);
        soundProgressBar.setProgress(currentVolume);
        soundProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user change the system volume; flags 0 sets it without showing
                // the system volume panel.
                if (fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    volumePersentage.setText(progress + "/" + maxVolume);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Each entry pairs a display name with the raw resource name that is saved as the chosen
        // tone and resolved by name at play time.
        List<SoundData> tones = new ArrayList<>();
        tones.add(new SoundData("Tone 1", "bell_ring"));
        tones.add(new SoundData("Tone 2", "ding"));
        tones.add(new SoundData("Tone 3", "magic_ring"));
        tones.add(new SoundData("Tone 4", "two_beep"));

        soundItemAdapter = new SoundItemAdapter(tones);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(soundItemAdapter);
        soundItemAdapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private class SoundData {
        String name;
        String resource;

        public SoundData(String name, String resource) {
            this.name = name;
            this.resource = resource;
        }
    }

    /**
     * Binds each tone to a row and shows the check mark only on the row whose resource name
     * matches the saved choice.
     */
    public class SoundItemAdapter extends RecyclerView.Adapter<SoundItemAdapter.SoundItemViewHolder> {
        private List<SoundData> data;

        public SoundItemAdapter(List<SoundData> data) {
            this.data = data;
        }

        @NonNull
        @Override
        public SoundItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.sound_item, parent, false);
            return new SoundItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SoundItemViewHolder holder, int position) {
            SoundData cardData = data.get(position);
            // Preferences are read on every bind, so after notifyDataSetChanged each row reflects
            // the most recently saved tone.
            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext());
            String soundName = sharedPreferencesHelper.getString(Constants.NOTIFICATION_SOUND_KEY, null);
            if (soundName == null) {
                holder.imageView.setVisibility(View.GONE);
            }
            // With no saved tone, or a different tone saved, the mark is hidden; a recycled row
            // must be reset explicitly because it may still show an earlier mark.
            if (soundName != null && cardData.resource.equals(soundName)) {
                holder.imageView.setVisibility(View.VISIBLE);
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
            holder.textView.setText(cardData.name);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class SoundItemViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            public ImageView imageView;
            public CardView sound_card;

            public SoundItemViewHolder(@NonNull View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.sound_name);
                imageView = itemView.findViewById(R.id.is_active_sound);
                sound_card = itemView.findViewById(R.id.sound_card);
                sound_card.setOnClickListener(v -> {
                    // The position is read at click time, so it follows the row as currently
                    // bound; a row that is being rebound has none yet.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    SoundData tone = data.get(getAdapterPosition());
                    SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(itemView.getContext());
                    // Saving before notifyDataSetChanged lets the rebind read the new choice and
                    // move the check mark to this row.
                    sharedPreferencesHelper.saveString(Constants.NOTIFICATION_SOUND_KEY, tone.resource);
                    soundItemAdapter.notifyDataSetChanged();
                    // Plays the chosen tone once as a preview, in place of the last one.
                    if (mediaPlayer != null) mediaPlayer.release();
                    // The raw resource id is looked up by its stored name within this app's
                    // package.
                    mediaPlayer = MediaPlayer.create(itemView.getContext(), itemView.getResources().getIdentifier(tone.resource, "raw", itemView.getContext().getPackageName()));
                    mediaPlayer.start();
                    // SoundService is stopped after each selection; unlike the delay dialog,
                    // nothing starts it again here.
                    getApplicationContext().stopService(new Intent(getApplicationContext(), SoundService.class));
                });
            }
        }
    }
}
