/*
 * A generic RecyclerView adapter that inflates a layout chosen by the caller for each item. It
 * hands the row's ViewHolder, the item and its position to an OnBindListener, which does all the
 * filling. The ViewHolder looks up a fixed set of order-card views by id. Views missing from the
 * given layout come back null, so the bind listener may only touch those present. Taps on the card
 * view report the row position to the optional OnItemClickListener.
 */
package com.melvolix.gmterminal.adapters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolix.gmterminal.R;

import java.util.ArrayList;

public class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<T> data;
    /**
     * Any layout resource, but it must contain a view with id orderItem, since onBindViewHolder
     * attaches the click listener to it unconditionally.
     */
    private final int layoutId;
    private final OnBindListener<T> onBindListener;
    /**
     * May be null; clicks are then ignored.
     */
    private OnItemClickListener onItemClickListener;
    private ProgressDialog mProgressDialog;

    public RecyclerAdapter(ArrayList<T> data, int layoutId, OnBindListener<T> onBindListener,OnItemClickListener onItemClickListener) {
        this.data = data;
        this.layoutId = layoutId;
        this.onBindListener = onBindListener;
        this.onItemClickListener= onItemClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ViewHolder (view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T item = data.get(position);
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        onBindListener.onBind((ViewHolder) holder, item,position);
        ((ViewHolder) holder).cardView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // Reports the position captured when this row was last bound.
                onItemClickListener.onItemClick(position);
            }
        });


    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Fields are public so the OnBindListener can fill them directly; any of them is null when the
     * inflated layout lacks its id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView total;
        public TextView date;
        public TextView time;
        public TextView payment_type;
        public TextView payment_id;
        public LinearLayout delayOrderLayout;
        public CardView cardView;
        public ImageButton directAccept;
        public LinearLayout subscription;
        public TextView delivery_type;
        public ViewHolder(View itemView) {
            super(itemView);

            total = itemView.findViewById(R.id.gross_total);
            date = itemView.findViewById(R.id.date);
            time = itemView.findViewById(R.id.time);
            payment_type=itemView.findViewById(R.id.payment_type);
            payment_id=itemView.findViewById(R.id.payment_id);
            delivery_type=itemView.findViewById(R.id.delivery_type);
            cardView = itemView.findViewById(R.id.orderItem);
            delayOrderLayout = itemView.findViewById(R.id.delay_order);
            directAccept = itemView.findViewById(R.id.direct_accept);
            subscription = itemView.findViewById(R.id.subscription);
        }
    }
    /**
     * Called once per bind with the holder, the item at that position and the position itself.
     */
    public interface OnBindListener<T> {
        void onBind(ViewHolder holder, T item, int position);
    }
    /**
     * Only swaps the list reference; the caller must notify the adapter for the change to show.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateData(ArrayList<T> newData) {
        data = newData;

    }
    public interface OnItemClickListener{
        void onItemClick(int position);
    }


}
