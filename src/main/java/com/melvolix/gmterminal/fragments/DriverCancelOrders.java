/*
 * Shows the orders cancelled by a driver and opens a tapped order in OrderViewActivity.
 * onViewCreated binds the views, attaches a RecyclerAdapter over the orders list and calls
 * getDriverCancelOrders. That method posts the stored credentials as JSON to the driver-cancelled
 * list endpoint, and its callback turns the reply's data array into Order objects before calling
 * refreshData. refreshData hands the list to the adapter on the UI thread and chooses between the
 * list and the no-orders text. onBind formats each row, and the floating button repeats the
 * request with loadingStart disabling it until refreshData enables it.
 */
package com.melvolix.gmterminal.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolix.gmterminal.OrderViewActivity;
import com.melvolix.gmterminal.R;
import com.melvolix.gmterminal.adapters.RecyclerAdapter;
import com.melvolix.gmterminal.helpers.CredintialsHelper;
import com.melvolix.gmterminal.helpers.Formatter;
import com.melvolix.gmterminal.helpers.JSON;
import com.melvolix.gmterminal.models.Order;
import com.melvolix.gmterminal.services.ApiService;
import com.melvolix.gmterminal.services.PendingOrderHandler;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * This fragment serves as its adapter's bind and click listener, so rows and taps both read the
 * fragment's orders field.
 */
public class DriverCancelOrders extends Fragment implements RecyclerAdapter.OnBindListener<Order>, RecyclerAdapter.OnItemClickListener {
    public String TAG = "CanceledByDriver: ";

    /**
     * Host activity from onAttach, cleared in onDetach; refreshData and loadingStart fall back to
     * getActivity when it is null and use it to post view work to the UI thread.
     */
    public Activity activity;
    private FloatingActionButton floatingActionButton;
    public LinearLayout linearLayout;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView textView;

    /**
     * Empty until the first successful reply, then replaced by a new list each time; the adapter
     * only sees the new list after updateData.
     */
    public ArrayList<Order> orders = new ArrayList<Order>();

    public PendingOrderHandler handler;
    public RecyclerAdapter<Order> adapter;
    /**
     * Set when an order screen is being opened so a second tap does nothing; onResume clears it.
     */
    public boolean isActivityStarting = false;

    public int requestSkippedTime = 0;
    /**
     * onViewCreated increments this before onResume runs, so onResume's own fetch only happens
     * while it is still zero.
     */
    private int requestCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.driver_cancel_orders, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        linearLayout = view.findViewById(R.id.driver_cancel_order_list_container);
        progressBar = view.findViewById(R.id.driver_cancel_order_loading);
        recyclerView = view.findViewById(R.id.driver_cancel_order_list);
        textView = view.findViewById(R.id.no_order_found);
        // The no-orders text stays hidden until refreshData finds the list empty.
        textView.setVisibility(View.GONE);
        floatingActionButton = view.findViewById(R.id.floating_refresh_btn);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        adapter = new RecyclerAdapter<>(orders, R.layout.order_item, this, this::onItemClick);
        recyclerView.setAdapter(adapter);

        // Counted before the request so the onResume that follows view creation skips its fetch.
        requestCount++;
        getDriverCancelOrders();

        // loadingStart disables this button for the length of a request, so repeated taps do not
        // pile up requests.
        floatingActionButton.setOnClickListener((e) -> {
            getDriverCancelOrders();
        });


    }

    /**
     * Starts an asynchronous POST whose callbacks run on a network thread. A reply, a network
     * failure and an IOException from the send each lead to refreshData, which hides the spinner
     * and re-enables refresh.
     */
    public void getDriverCancelOrders() {
        Log.d(TAG, "getDriverCancelOrders");
        loadingStart();

        CredintialsHelper credintialsHelper = new CredintialsHelper(getContext());

        // The JSON body carries the account email, password, device id and language on every
        // request.
        Map<String, String> payloadParam = new HashMap<>();
        payloadParam.put("email", credintialsHelper.getEmail());
        payloadParam.put("password", credintialsHelper.getPassword());
        payloadParam.put("device_id", credintialsHelper.getDeviceid());
        payloadParam.put("lang", credintialsHelper.getLanguage());

        String param = JSON.stringify(payloadParam);

        try {
            ApiService.sendPostRequestAsync(credintialsHelper.getApiurl() + "print-app/order-canceled-driver/list", param, new ApiService.HttpCallback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A reply without a body stops here, before any parsing.
                    if (response.body() == null) {
                        throw new AssertionError();
                    }
                    // The body is consumed as one string, used for both the log and the parser.
                    String res = response.body().string();
                    Log.d(TAG, res);

                    try {
                        JsonObject jsonObject = JSON.parse(res);
                        // A false status leaves orders unchanged, and refreshData then shows the
                        // earlier list again.
                        boolean status = jsonObject.get("status").getAsBoolean();

                        if (status) {
                            JsonArray array = jsonObject.get("data").getAsJsonArray();
                            // The list is replaced once complete, not cleared, because the adapter
                            // still holds the old list until updateData receives this one.
                            ArrayList<Order> fetched = new ArrayList<Order>();
                            for (int i = 0; i < array.size(); i++) {
                                Order order = new Order();
                                JsonObject object = array.get(i).getAsJsonObject();

                                // These five fields are required; a missing one yields a null
                                // element and a RuntimeException that the catch below handles, so
                                // none of the batch is kept.
                                order.setId(object.get("id").getAsInt());
                                if (object.has("delivery_time") && !object.get("delivery_time").isJsonNull()){
                                    order.setDelivery_time(object.get("delivery_time").toString());
                                }
                                if (object.has("delivery_time_resturent") && !object.get("delivery_time_resturent").isJsonNull()){
                                    // toString keeps the quotes around a JSON string, so X arrives
                                    // as "X"; onBind removes them before use.
                                    order.setDelivery_time_resturent(object.get("delivery_time_resturent").toString());
                                }
                                order.setGross_total(object.get("gross_total").getAsFloat());
                                order.setPayment_id(object.get("payment_id").getAsString());
                                order.setPayment_type(object.get("payment_type").getAsString());
                                order.setOrder_delivery_type(object.get("order_delivery_type").getAsString());
                                if (object.has("order_type") && !object.get("order_type").isJsonNull()){
                                    order.setOrder_type(object.get("order_type").getAsString());
                                }
                                if (object.has("is_from_special_order") && !object.get("is_from_special_order").isJsonNull()){
                                    order.setIs_from_special_order(object.get("is_from_special_order").getAsBoolean());
                                }
                                fetched.add(order);
                            }
                            // Assigned only after every element parsed, so a failure partway
                            // leaves the earlier list intact.
                            orders = fetched;
                        }
                    } catch (RuntimeException e) {
                        // A body that is no list of orders keeps the previous list.
                        Log.d(TAG, "driver canceled list: " + e);
                    }
                    refreshData();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure the earlier list stays and only the loading state ends.
                    refreshData();
                }
            });
        } catch (IOException e) {
            // Restores the buttons and spinner before the wrapped exception is rethrown.
            refreshData();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBind(RecyclerAdapter.ViewHolder holder, Order order, int position) {
        // The guard reads the fragment's list, not the adapter's; when that list is empty the row
        // is left as it is.
        if (orders == null || orders.isEmpty()) {
            return;
        }

        holder.total.setText(Formatter.formatPrice(order.getGross_total()));
        holder.delivery_type.setText(Formatter.translateDeliveryType(getContext(), order.getOrder_delivery_type()));
        holder.payment_id.setText(order.getPayment_id());
        holder.payment_type.setText(Formatter.translatePaymentType(getContext(), order.getPayment_type()));

        // Recycled rows are cleared first so an order with no time does not show the previous
        // order's labels.
        holder.date.setVisibility(View.INVISIBLE);
        holder.time.setVisibility(View.INVISIBLE);

        // An order without a restaurant time shows neither label.
        String deliveryTime = order.getDelivery_time_resturent();
        if (deliveryTime != null && deliveryTime.startsWith("\"") && deliveryTime.endsWith("\"")) {
            deliveryTime = deliveryTime.substring(1, deliveryTime.length() - 1);
        }

        String dateStr = null;
        String timeStr = null;

        try {
            // Example: "D T" gives two parts, a formatted date and T as it is; "D" alone gives
            // just the date. More than two parts fit neither case, so both labels stay hidden.
            String [] splitdates = deliveryTime.trim().split("\\s+");
            if(splitdates.length == 2){
                dateStr = Formatter.formatDate(getContext(), splitdates[0]);
                timeStr = splitdates[1];
            }
            if(splitdates.length == 1){
                dateStr = Formatter.formatDate(getContext(), splitdates[0]);
            }
        } catch (Exception ignored) {
        }
        if (timeStr != null) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(timeStr);
        }

        if (dateStr != null) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(dateStr);
        }
    }

    /**
     * Show order canceled by driver
     */
    public void refreshData() {
        Log.d(TAG, "refreshData");
        // After onDetach the field is null, so getActivity is asked once more before the update is
        // dropped.
        if (activity == null) {
            activity = getActivity();
        }
        // A page that has left its activity shows nothing any more.
        if (activity == null) {
            return;
        }
        // Called from network callbacks, so the views are touched only inside this UI-thread
        // runnable.
        activity.runOnUiThread(() -> {
            // The adapter gets the new list before notifyDataSetChanged so the redraw uses it.
            adapter.updateData(orders);
            progressBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            floatingActionButton.setEnabled(true);
            // The list is visible by default and replaced by the no-orders text only when orders
            // is empty.
            linearLayout.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);

            if (orders.isEmpty()) {
                linearLayout.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadingStart() {
        // The same getActivity fallback as refreshData, used here when the field is null.
        if (activity == null) {
            activity = getActivity();
        }
        activity.runOnUiThread(() -> {
            floatingActionButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");
        // Returning from the order screen allows a new tap to open an order.
        isActivityStarting = false;

        // Fetches only if onViewCreated has not already started a load.
        if(requestCount == 0){
            getDriverCancelOrders();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only an Activity context is kept, since runOnUiThread needs one.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // A reply that arrives after this finds no activity in refreshData unless getActivity
        // still returns one.
        activity = null;
        Log.d(TAG, "onDetach");
    }

    @Override
    public void onItemClick(int position) {
        if (isActivityStarting) {
            return;
        }
        isActivityStarting = true;

        // The tapped position indexes the fragment's list, which refreshData has handed to the
        // adapter.
        Order order = orders.get(position);
        Activity activity = getActivity();
        Intent intent = new Intent(activity, OrderViewActivity.class);
        // The order id goes to OrderViewActivity as an int extra named "order_id".
        intent.putExtra("order_id", order.getId());

        activity.startActivity(intent);
    }

}
