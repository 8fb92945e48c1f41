/*
 * Shows a custom toast near the top of the screen from an inflated layout, by default
 * R.layout.toast_custom; success only sets the message text, while failed also sets the view with
 * id image to the error drawable.
 */
package com.melvolix.gmterminal.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.melvolix.gmterminal.R;

public class ToastMessage {

    private final Context context;
    private static final int DEFAULT_LAYOUT_RESOURCE = R.layout.toast_custom;
    private final int layoutResourceId;

    public ToastMessage(Context context) {

        this(context, DEFAULT_LAYOUT_RESOURCE);
    }

    public ToastMessage(Context context, int layoutResourceId) {

        this.context = context;
        // The layout is inflated fresh for each toast, so a layout given here needs views with ids
        // message and image for the text and icon to appear.
        this.layoutResourceId = layoutResourceId;
    }

    public void success(String message, int... viewIds) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(layoutResourceId, null);

        TextView textView = layout.findViewById(R.id.message);
        // A layout without a message view still shows, just without the text.
        if (textView != null) {
            textView.setText(message);
        }

        Toast toast = new Toast(context);
        toast.setView(layout);
        // Anchored at the top and moved 100 pixels down from the edge.
        toast.setGravity(Gravity.TOP, 0, 100);
        toast.show();
    }
    public void failed(String message, int... viewIds) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(layoutResourceId, null);

        TextView textView = layout.findViewById(R.id.message);
        ImageView imageView = layout.findViewById(R.id.image);

        if (textView != null) {
            textView.setText(message);
        }

        // Only failed changes the icon; success leaves whatever image the layout declares.
        if (imageView != null) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.error);
            imageView.setImageDrawable(drawable);
        }

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.TOP, 0, 100);
        toast.show();
    }
}
