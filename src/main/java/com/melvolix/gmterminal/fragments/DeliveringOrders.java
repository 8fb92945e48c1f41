/*
 * Shows the orders currently being delivered and opens a tapped order in OrderViewActivity.
 * onViewCreated wires the views and a RecyclerAdapter over the orders list, then calls
 * getDeliveringOrderList, which posts the stored credentials as JSON to the delivering list
 * endpoint. The network callback builds Order objects from the reply's data array and calls
 * refreshData, which hands the list to the adapter on the UI thread and switches between the list
 * and the empty text. onBind fills each row, splitting the restaurant delivery time into date and
 * time labels. loadingStart disables the refresh button until refreshData enables it again.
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
 * The fragment is both the bind listener and the click listener for its own adapter, so row
 * filling and tap handling both read the fragment's orders field.
 */
public class DeliveringOrders extends Fragment implements RecyclerAdapter.OnBindListener<Order>, RecyclerAdapter.OnItemClickListener {

    public String TAG = "Delivering: ";

    /**
     * Host activity, set in onAttach and cleared in onDetach; refreshData falls back to
     * getActivity when it is null, and it is used to post view changes from the network callback
     * thread.
     */
    public Activity activity;

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public LinearLayout linearLayout;
    public TextView textView;
    private FloatingActionButton floatingActionButton;

    /**
     * Starts empty so onBind and refreshData have a list before the first reply; each successful
     * reply assigns a new list here, which the adapter only sees after updateData.
     */
    public ArrayList<Order> orders = new ArrayList<Order>();

    public RecyclerAdapter<Order> adapter;
    /**
     * Stops a double tap from opening two order screens; onItemClick sets it and onResume clears
     * it when this page is shown again.
     */
    public boolean isActivityStarting = false;

    /**
     * onViewCreated raises this before onResume runs, so onResume only fetches on its own while no
     * view has been created.
     */
    private int requestCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG,"on view create");
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.delivering_orders, container, false);
    }


    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.delivering_order_list);
        progressBar = view.findViewById(R.id.delivering_order_loading);
        textView = view.findViewById(R.id.no_order_found);
        linearLayout = view.findViewById(R.id.delivering_order_list_container);
        floatingActionButton = view.findViewById(R.id.floating_refresh_btn);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);

        adapter = new RecyclerAdapter<>(orders, R.layout.order_item, this, this::onItemClick);
        recyclerView.setAdapter(adapter);

        // Raised before the request so the following onResume sees a non-zero count and does not
        // send a second request.
        requestCount++;
        getDeliveringOrderList();
        // A tap while a load is running is ignored, because loadingStart disables the button and
        // only refreshData enables it.
        floatingActionButton.setOnClickListener((e) -> {
            getDeliveringOrderList();
        });
    }

    /**
     * Sends the request asynchronously, and its callbacks run off the UI thread. A reply, a
     * network failure and an exception from the send each end in refreshData, so the spinner is
     * always hidden and the button enabled again.
     */
    public void getDeliveringOrderList() {
        loadingStart();

        CredintialsHelper credintialsHelper = new CredintialsHelper(getContext());

        // The account credentials, device id and language travel in the JSON body of every list
        // request.
        Map<String, String> payloadParam = new HashMap<>();
        payloadParam.put("email", credintialsHelper.getEmail());
        payloadParam.put("password", credintialsHelper.getPassword());
        payloadParam.put("device_id", credintialsHelper.getDeviceid());
        payloadParam.put("lang", credintialsHelper.getLanguage());

        String param = JSON.stringify(payloadParam);

        try {
            ApiService.sendPostRequestAsync(credintialsHelper.getApiurl() + "print-app/order/delivering/list", param, new ApiService.HttpCallback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body can be read only once, so it is kept as a string for both logging
                    // and parsing.
                    String res = response.body().string();
                    Log.d(TAG, res);

                    try {
                        JsonObject jsonObject = JSON.parse(res);
                        // When status is false, orders is left as it was, and refreshData still
                        // runs and shows the previous list.
                        boolean status = jsonObject.get("status").getAsBoolean();

                        if (status) {
                            JsonArray array = jsonObject.get("data").getAsJsonArray();
                            // A new list is built rather than clearing the old one, and it replaces
                            // orders only once complete. The adapter keeps the previous list until
                            // refreshData passes it this one.
                            ArrayList<Order> fetched = new ArrayList<Order>();
                            for (int i = 0; i < array.size(); i++) {
                                Order order = new Order();
                                JsonObject object = array.get(i).getAsJsonObject();

                                // id, gross_total, payment_id, payment_type and
                                // order_delivery_type are required; if one is absent, get returns
                                // null and the resulting RuntimeException discards the whole batch
                                // in the catch below.
                                order.setId(object.get("id").getAsInt());
                                if (object.has("delivery_time") && !object.get("delivery_time").isJsonNull()) {
                                    // toString keeps the JSON quotes of a string value, so a value
                                    // X is stored as "X" with quotes; onBind strips them before
                                    // splitting.
                                    order.setDelivery_time(object.get("delivery_time").toString());
                                }
                                if (object.has("delivery_time_resturent") && !object.get("delivery_time_resturent").isJsonNull()) {
                                    order.setDelivery_time_resturent(object.get("delivery_time_resturent").toString());
                                }
                                order.setGross_total(object.get("gross_total").getAsFloat());
                                order.setPayment_id(object.get("payment_id").getAsString());
                                order.setPayment_type(object.get("payment_type").getAsString());
                                order.setOrder_delivery_type(object.get("order_delivery_type").getAsString());
                                if (object.has("order_type") && !object.get("order_type").isJsonNull()) {
                                    order.setOrder_type(object.get("order_type").getAsString());
                                }
                                if (object.has("is_from_special_order") && !object.get("is_from_special_order").isJsonNull()) {
                                    order.setIs_from_special_order(object.get("is_from_special_order").getAsBoolean());
                                }
                                fetched.add(order);
                            }
                            orders = fetched;
                        }
                    } catch (RuntimeException e) {
                        // A body that is no list of orders keeps the previous list.
                        Log.d(TAG, "delivering list: " + e);
                    }
                    refreshData();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure keeps the previous list and only ends the loading state.
                    refreshData();
                }
            });
        } catch (IOException e) {
            // Ends the loading state first, because the wrapped exception is rethrown to the
            // caller.
            refreshData();
            throw new RuntimeException(e);
        }
    }


    @Override
    public void onBind(RecyclerAdapter.ViewHolder holder, Order order, int position) {
        if (orders == null || orders.isEmpty()) {
            return;
        }

        holder.total.setText(Formatter.formatPrice(order.getGross_total()));
        holder.delivery_type.setText(Formatter.translateDeliveryType(getContext(), order.getOrder_delivery_type()));
        holder.payment_id.setText(order.getPayment_id());
        holder.payment_type.setText(Formatter.translatePaymentType(getContext(), order.getPayment_type()));

        // Rows are recycled, so both labels are hidden first; otherwise a row would keep the
        // previous order's date or time when this order has none.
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
            // delivery time is either "date time" or just "date"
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
     * Refresh list data
     */
    public void refreshData() {
        // activity is null after onDetach or before onAttach, so getActivity is tried once more
        // before giving up.
        if (activity == null) {
            activity = getActivity();
        }
        // A page that has left its activity shows nothing any more.
        if (activity == null) {
            return;
        }
        // The callbacks that call this run on a network thread, so all view changes are posted to
        // the UI thread.
        activity.runOnUiThread(() -> {
            // The adapter must receive the new list before notifyDataSetChanged, or it redraws the
            // old one.
            adapter.updateData(orders);
            progressBar.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            floatingActionButton.setEnabled(true);
            // The list is shown by default and swapped for the no-orders text only when orders is
            // empty.
            linearLayout.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);

            if (orders.isEmpty()) {
                linearLayout.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"delivering resume fragment");
        // This fetch runs only when onViewCreated has not already started one.
        if(requestCount == 0){
            getDeliveringOrderList();
        }
        // Coming back from the order screen resumes this page, so taps may open an order again.
        isActivityStarting = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG,"delivering pause fragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so that a late network reply reaches refreshData with no activity and does
        // nothing unless getActivity still returns one.
        activity = null;
        Log.d(TAG, "deAtach");
    }

    @Override
    public void onItemClick(int position) {
        if (isActivityStarting) {
            return;
        }
        isActivityStarting = true;

        // The position is looked up in the fragment's list, which refreshData has passed to the
        // adapter.
        Order order = orders.get(position);
        Activity activity = getActivity();
        Intent intent = new Intent(activity, OrderViewActivity.class);
        Log.d(TAG,position + "position id: "+ order.getId());
        // OrderViewActivity receives the order id as an int extra under "order_id".
        intent.putExtra("order_id", order.getId());

        activity.startActivity(intent);
    }

    /**
     * Shows the spinner, disables refresh and hides the empty text; refreshData reverses the first
     * two.
     */
    private void loadingStart() {
        activity.runOnUiThread(() -> {
            floatingActionButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        });
    }
}
