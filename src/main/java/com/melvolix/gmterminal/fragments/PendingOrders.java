/*
 * Shows pending orders grouped under a string key (a date), as an outer RecyclerView of groups
 * where each group row holds its own inner RecyclerView of order cards. New data arrives through
 * dataUpdate, which swaps the whole map into the adapter on the UI thread and switches between the
 * loading spinner, the list and the "no order" text. onResume and the floating refresh button both
 * schedule PendingOrderHandler.startFetchingData one second later. The refresh button also stops
 * fetching first and stays disabled until the next dataUpdate. Each card is coloured red when its
 * delivery time (or, for asap orders, its creation date) is before now, blue otherwise. Tapping a
 * card opens OrderViewActivity, and the isActivityStarting flag, cleared in onResume, blocks a
 * second open.
 */
package com.melvolix.gmterminal.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolix.gmterminal.OrderViewActivity;
import com.melvolix.gmterminal.R;
import com.melvolix.gmterminal.adapters.RecyclerAdapter;
import com.melvolix.gmterminal.helpers.Formatter;
import com.melvolix.gmterminal.helpers.Logger;
import com.melvolix.gmterminal.models.Order;
import com.melvolix.gmterminal.services.PendingOrderHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PendingOrders extends Fragment {

    /**
     * Maps each group key to the orders shown under it. It starts empty so the first onViewCreated
     * shows the spinner, and dataUpdate replaces the whole map rather than merging into it.
     */
    public HashMap<String, ArrayList<Order>> orders = new HashMap<>();
    public OrderAdapter orderAdapter;
    public RecyclerAdapter<Order> adapter;
    public ProgressBar progressBar;
    public LinearLayout linearLayout;
    public TextView textView;
    private FloatingActionButton floatingActionButton;

    public Activity activity;
    public String TAG = "PendingOrders: ";
    /**
     * Set by the first card tap and checked by every later tap, so only one OrderViewActivity is
     * started; onResume clears it when the user comes back.
     */
    public boolean isActivityStarting = false;
    private WeakReference<Activity> activityWeakReference;

    /**
     * Picks the parse pattern from the number of colon-separated parts. A value like "yyyy-MM-dd
     * HH:mm" splits into two parts and is compared with the current instant. A date with no time
     * is compared with today's midnight, so today's date parses to exactly midnight and returns
     * false, while yesterday returns true. Any parse failure returns false.
     */
    public static boolean isDateTimeBeforeToday(String inputDateTime) {
        try {
            // Get today's date and time
            Calendar today = Calendar.getInstance();
            // Create SimpleDateFormat object to parse input date time string

            SimpleDateFormat sdf;

            // ISO values containing T are rewritten first. If that rewrite fails it yields "",
            // which takes the date-only branch, fails to parse and ends in the false result below.
            if (inputDateTime.contains("T")) {
                inputDateTime = convertDateTime(inputDateTime);
            }


            String[] timesplit = inputDateTime.split(":");

            // Three parts means two colons, so the value carries hours, minutes and seconds.
            if (inputDateTime.contains(":") && timesplit.length == 3) {
                //has hour and second
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            } else if (inputDateTime.contains(":") && timesplit.length == 2) {
                // has hour
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            } else {
                //No hour
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Set today's date time to midnight
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);
            }
            // Parse input date time string to Date object
            Date dateTime = sdf.parse(inputDateTime);
            // Check if input date time is before today's date time
            return dateTime.before(today.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Turns an ISO-like timestamp with six fraction digits and a trailing Z into "yyyy-MM-dd
     * HH:mm:ss". The Z is matched as a literal character, so no offset is applied and both formats
     * work in the device default zone. Any failure returns an empty string.
     */
    public static String convertDateTime(String inputDateTime) {

        try {
            // Create SimpleDateFormat objects for input and output formats

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'");
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


            Date date = inputFormat.parse(inputDateTime);
            return outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.pending_order_list);
        progressBar = view.findViewById(R.id.pending_order_loading);
        linearLayout = view.findViewById(R.id.pending_order_list_container);
        textView = view.findViewById(R.id.no_order_found);
        // The empty-state text starts hidden; dataUpdate and onResume decide later whether it
        // shows.
        textView.setVisibility(View.GONE);
        floatingActionButton = view.findViewById(R.id.floating_refresh_btn);
        activity = getActivity();

        // The spinner only replaces the list while no data has arrived. If the view is recreated
        // after data was already received, visibilities stay as the layout defines them.
        if (orders == null || orders.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
        }


        // The adapter starts with the same map reference; later maps reach it through
        // dataSetUpdate.
        orderAdapter = new OrderAdapter(orders);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(orderAdapter);

        // The button is disabled here and only re-enabled inside dataUpdate, so repeated taps
        // cannot queue several restarts. Fetching is stopped at once and started again after 1000
        // ms.
        floatingActionButton.setOnClickListener(v -> {
            floatingActionButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);

            PendingOrderHandler.stopFetchingData();

            // The application context is taken now, as the page may have left its activity by then.
            Context context = v.getContext().getApplicationContext();
            // Handler() with no looper binds to the current thread's looper, which is the main
            // thread inside a click listener.
            new Handler().postDelayed(() -> {
                PendingOrderHandler.startFetchingData(context);
            }, 1000);
        });

        Log.d(TAG, "onViewCreated");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView");
        return inflater.inflate(R.layout.pending_orders, container, false);
    }

    /**
     * May be called off the main thread, so all view work is posted through runOnUiThread. The map
     * is stored before the activity check, so even while detached the new data is kept for
     * onResume's empty check and for the adapter built in the next onViewCreated. With no
     * activity, no view is touched and the event is only logged.
     */
    public void dataUpdate(HashMap<String, ArrayList<Order>> data) {
        Log.d(TAG, "Pendingorder dataUpdate");


        orders = data;
        activity = getActivity();

        if (activity != null) {
            activity.runOnUiThread(() -> {
                floatingActionButton.setEnabled(true);
                // The map is swapped before notifyDataSetChanged so the rebind of every group
                // reads the new data.
                orderAdapter.dataSetUpdate(orders);
                orderAdapter.notifyDataSetChanged();

                progressBar.setVisibility(View.GONE);
                linearLayout.setVisibility(View.VISIBLE);

                // Empty covers both a map with no keys and a map whose lists are all empty.
                if (checkOrderIsEmpty(orders)) {
                    linearLayout.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                }
            });
        } else {
            Log.d(TAG, "activity null");
            Logger.writeLog("Pendingorder activity null");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // getActivity is read here so the field is set as soon as the fragment is attached.
        this.activity = getActivity();

        Log.d(TAG, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the field does not keep the activity after detach; dataUpdate reads
        // getActivity afresh rather than relying on this field.
        this.activity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "destroy pending orders");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing the flag here re-enables card taps after returning from OrderViewActivity.
        this.isActivityStarting = false;
        this.activity = getActivity();
        Log.d(TAG, "onresume");
        // The application context is captured now so the delayed start does not need the fragment
        // to still be attached a second later.
        Context context = requireContext().getApplicationContext();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            PendingOrderHandler.startFetchingData(context);
        }, 1000);

        // Re-applies the empty or list state from whatever map was last stored; the spinner's
        // visibility is not changed here.
        if (checkOrderIsEmpty(orders)) {
            linearLayout.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when the map has no entries or every list is empty, stopping at the first
     * non-empty list.
     */
    private boolean checkOrderIsEmpty(HashMap<String, ArrayList<Order>> data) {
        boolean empty = true;
        for (Map.Entry<String, ArrayList<Order>> entry : data.entrySet()) {
            ArrayList<Order> orders = entry.getValue();
            if (!orders.isEmpty()) {
                empty = false;
                break;
            }

        }
        return empty;
    }

    /**
     * Keeps the part before the first T, so an ISO timestamp becomes its date and the delay check
     * compares it with today's midnight. A value with no T is returned unchanged.
     */
    private String asapTimeFormat(String time) {
        if (time.contains("T")) {
            return time.split("T")[0];
        }
        return time;
    }

    /**
     * Outer adapter: one row per map key, each row holding a header and a nested list of that
     * key's orders.
     */
    public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {

        private HashMap<String, ArrayList<Order>> ordersMap;

        public OrderAdapter(HashMap<String, ArrayList<Order>> ordersMap) {
            this.ordersMap = ordersMap;
        }

        public void dataSetUpdate(HashMap<String, ArrayList<Order>> ordersMap) {
            this.ordersMap = ordersMap;
        }

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pending_order_item, parent, false));
        }

        @Override
        public void onBindViewHolder(OrderViewHolder holder, int position) {
            // The position is mapped to a key through the keySet array, so group order follows
            // HashMap iteration order and is not sorted by key. The array is rebuilt on every
            // bind.
            String categoryText = (String) ordersMap.keySet().toArray()[position];
            ArrayList<Order> orderList = ordersMap.get(categoryText);

            // The key is formatted for display only after the lookup, because the map needs the
            // raw key.
            categoryText = Formatter.formatDate(getContext(), categoryText);

            holder.categoryTextView.setText(categoryText);

            // Each bind builds a fresh inner adapter and layout manager for the row's own
            // RecyclerView.
            OrderInnerAdapter innerAdapter = new OrderInnerAdapter(orderList);
            holder.orderListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            holder.orderListRecyclerView.setHasFixedSize(true);
            holder.orderListRecyclerView.setAdapter(innerAdapter);

        }

        @Override
        public int getItemCount() {
            // One row per key, including keys whose list is empty.
            return ordersMap.size();
        }

        public class OrderViewHolder extends RecyclerView.ViewHolder {
            public TextView categoryTextView;
            public RecyclerView orderListRecyclerView;

            public OrderViewHolder(View itemView) {
                super(itemView);
                categoryTextView = itemView.findViewById(R.id.date_text);
                orderListRecyclerView = itemView.findViewById(R.id.pending_order_item_list);

            }
        }

        /**
         * Inner adapter: one card per order in a single group.
         */
        public class OrderInnerAdapter extends RecyclerView.Adapter<OrderInnerAdapter.OrderInnerViewHolder> {
            private ArrayList<Order> orders;

            public OrderInnerAdapter(ArrayList<Order> orders) {
                this.orders = orders;
            }

            @Override
            public OrderInnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new OrderInnerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item, parent, false));
            }

            @Override
            public void onBindViewHolder(OrderInnerViewHolder holder, int position) {
                Order order = orders.get(holder.getAdapterPosition());

                // The gross total is converted to float before formatting.
                holder.total.setText(Formatter.formatPrice(order.getGross_total().floatValue()));
                holder.delivery_type.setText(Formatter.translateDeliveryType(getContext(), order.getOrder_delivery_type()));
                holder.payment_id.setText(order.getPayment_id());
                holder.payment_type.setText(Formatter.translatePaymentType(getContext(), order.getPayment_type()));
                holder.time.setText(order.getDelivery_time());

                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the first tap goes through until onResume clears the flag.
                        // stopOpeningOrderview is called before the activity is started.
                        if (isActivityStarting) return;
                        isActivityStarting = true;
                        PendingOrderHandler.stopOpeningOrderview();

                        Activity activity = getActivity();
                        Intent intent = new Intent(activity, OrderViewActivity.class);
                        intent.putExtra("order_id", order.getId());
                        activity.startActivity(intent);
                    }
                });
                // deliveryTime is either "asap", possibly wrapped in double quotes, or a date
                // optionally followed by whitespace and a time. delayTime stays null unless a
                // value to check can be derived.
                String deliveryTime = order.getDelivery_time();
                String delayTime = null;

                //check format of date and time for preorder or asap
                if (deliveryTime.startsWith("\"") && deliveryTime.endsWith("\"")) {
                    // The surrounding quotes are removed so the "asap" comparison and the split
                    // below see the bare value.
                    deliveryTime = deliveryTime.substring(1, deliveryTime.length() - 1);
                }

                // For asap orders the time field is hidden, and lateness is judged from the date
                // part of created_at.
                if (deliveryTime.equals("asap")) {
                    holder.date.setText(getContext().getText(R.string.asap));
                    holder.date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    holder.time.setVisibility(View.INVISIBLE);
                    delayTime = asapTimeFormat(order.getCreated_at());

                } else {

                    // Visibility and size are reset here because recycled holders may carry the
                    // asap settings from an earlier order.
                    holder.date.setVisibility(View.VISIBLE);
                    holder.time.setVisibility(View.VISIBLE);
                    holder.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    String date = null;
                    String time = null;

                    try {

                        // Splitting on whitespace runs turns "date time" into two parts and a bare
                        // date into one. Three or more parts leave both date and time null, so
                        // neither text is set and no colour is applied.
                        String[] splitdates = deliveryTime.trim().split("\\s+");

                        if (splitdates.length == 2) {
                            date = Formatter.formatDate(getContext(), splitdates[0]);
                            time = splitdates[1];
                        }
                        if (splitdates.length == 1) {
                            date = Formatter.formatDate(getContext(), splitdates[0]);
                        }
                    } catch (Exception e) {

                    }
                    if (time != null) {
                        holder.time.setText(time);
                    }
                    if (date != null) {
                        holder.date.setText(date);
                        // The full value, with its time if present, becomes delayTime, so a date
                        // with a time is compared with the current instant rather than with
                        // midnight.
                        delayTime = deliveryTime;
                    }
                }

                // A non-zero subscription id shows the subscription badge and hides the time,
                // overriding the visibility set above.
                if (order.getSubscription_id() != 0) {
                    holder.subscription.setVisibility(View.VISIBLE);
                    holder.time.setVisibility(View.GONE);
                } else {
                    holder.subscription.setVisibility(View.GONE);
                }

                //check the order is delay
                //adjust the UI base on the delay state (red will delay, blue for all the other cases)
                if (delayTime != null) {
                    int color = Color.BLUE;
                    if (isDateTimeBeforeToday(delayTime)) {
                        color = Color.RED;
                    }
                    for (int i = 0; i < holder.cardView.getChildCount(); i++) {
                        View child = holder.cardView.getChildAt(i);
                        if (child instanceof ViewGroup) {
                            ViewGroup childGroup = (ViewGroup) child;
                            for (int j = 0; j < childGroup.getChildCount(); j++) {
                                View subChild = childGroup.getChildAt(j);
                                if (subChild instanceof TextView) {
                                    TextView textView = (TextView) subChild;
                                    textView.setTextColor(color);
                                }
                                if (!(subChild instanceof ViewGroup)) continue;
                                ViewGroup subGroup = (ViewGroup) subChild;
                                for (int k = 0; k < subGroup.getChildCount(); k++) {
                                    View innerChild = subGroup.getChildAt(k);
                                    if (innerChild instanceof TextView) {
                                        TextView textView = (TextView) innerChild;
                                        textView.setTextColor(color);
                                    }
                                    if (innerChild instanceof LinearLayout) {
                                        ViewGroup innerGroup = (ViewGroup) innerChild;
                                        for (int l = 0; l < innerGroup.getChildCount(); l++) {
                                            View nestedChild = innerGroup.getChildAt(l);
                                            if (nestedChild instanceof TextView) {
                                                TextView textView = (TextView) nestedChild;
                                                textView.setTextColor(color);
                                            }

                                        }
                                    }
                                }
                            }
                        } else if (child instanceof TextView) {
                            TextView textView = (TextView) child;
                            textView.setTextColor(color);
                        }
                    }
                }
            }

            @Override
            public int getItemCount() {
                // One card per order in this group's list.
                return orders.size();
            }


            /**
             * Holds the card's views, looked up once per inflated item and reused on every rebind.
             */
            public class OrderInnerViewHolder extends RecyclerView.ViewHolder {
                public TextView total;
                public TextView date;
                public TextView time;
                public TextView payment_type;
                public TextView payment_id;
                public TextView delivery_type;
                public CardView cardView;
                public LinearLayout delayOrderLayout;
                public LinearLayout subscription;

                public OrderInnerViewHolder(View itemView) {
                    super(itemView);
                    total = itemView.findViewById(R.id.gross_total);
                    date = itemView.findViewById(R.id.date);
                    time = itemView.findViewById(R.id.time);
                    payment_type = itemView.findViewById(R.id.payment_type);
                    payment_id = itemView.findViewById(R.id.payment_id);
                    delivery_type = itemView.findViewById(R.id.delivery_type);
                    cardView = itemView.findViewById(R.id.orderItem);
                    delayOrderLayout = itemView.findViewById(R.id.delay_order);
                    subscription = itemView.findViewById(R.id.subscription);
                }
            }
        }

    }
}
