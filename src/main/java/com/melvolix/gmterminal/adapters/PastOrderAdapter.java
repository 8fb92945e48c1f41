/*
 * Shows past orders in a RecyclerView, one past_order_item row per Order, with time, payment id,
 * delivery type, formatted total, payment type and status. The time column shows the clock part of
 * the restaurant delivery time when it has the shape "yyyy-MM-dd HH:mm". Otherwise it shows a
 * subscription label for subscription orders, else "00:00". The list is held by reference, and
 * updateData only swaps that reference.
 */
package com.melvolix.gmterminal.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolix.gmterminal.R;
import com.melvolix.gmterminal.helpers.Formatter;
import com.melvolix.gmterminal.models.Order;

import java.util.List;

public class PastOrderAdapter extends RecyclerView.Adapter<PastOrderAdapter.ViewHolder> {
    /**
     * Public and held by reference, so changes the owner makes to the same list appear at the next
     * bind; getItemCount reads its size.
     */
    public List<Order> data;
    private OnItemClickListener onItemClickListener;



    public PastOrderAdapter(List<Order> data){
        this.data=data;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.past_order_item, parent, false);
        return new ViewHolder (view);

    }

    @Override
    public void onBindViewHolder(@NonNull PastOrderAdapter.ViewHolder holder, int position) {
        Order item = data.get(position);
         Log.d("PastOrder ","call holder");
        Context context = holder.itemView.getContext();
        String time = item.getDelivery_time_resturent();
        if (hasTimeComponent(time)) {
            // The regex allows exactly one space, so the split always gives two parts, with the
            // HH:mm part second, for example 18:30.
            String[] dateTime = time.split(" ");

            holder.time.setText(dateTime[1]);
        }else if (item.getSubscription_id()!=0){
            holder.time.setText(context.getString(R.string.subscription));
        } else {
            holder.time.setText("00:00");
        }
        holder.order_id.setText(item.getPayment_id());
        holder.delivery_type.setText(Formatter.translateDeliveryType(context, item.getOrder_delivery_type()));
        // The gross total is passed to Formatter.formatPrice as a float.
        holder.total.setText(Formatter.formatPrice(item.getGross_total().floatValue()));
        holder.payment_type.setText(Formatter.translatePaymentType(context, item.getPayment_type()));
        holder.status.setText(item.getStatus());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    /**
     * Looks up each row's views once when the row is inflated, so binds only set text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView time;
        private TextView order_id;
        private TextView delivery_type;
        private TextView total;
        private TextView payment_type;
        private TextView status;

        private ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            time = itemView.findViewById(R.id.time);
            order_id = itemView.findViewById(R.id.order_id);
            delivery_type = itemView.findViewById(R.id.delivery_type);
            total = itemView.findViewById(R.id.total);
            payment_type = itemView.findViewById(R.id.payment_type);
            status = itemView.findViewById(R.id.status);
        }
    }
    /**
     * Only replaces the list reference; nothing here tells the RecyclerView to redraw.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<Order> newData) {
        data = newData;

    }
    /**
     * matches needs the whole string to fit, so a value with seconds, such as "... 18:30:00", or a
     * bare date fails and falls through to the other branches.
     */
    public static boolean hasTimeComponent(String dateTimeString) {
        return dateTimeString.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}");
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
