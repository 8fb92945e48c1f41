/*
 * Lists rejected orders fetched from the server. On view creation and on each refresh-button
 * press, getRejectedOrderList posts the stored credentials, rebuilds the order list from the JSON
 * reply and calls refreshData, which hands the list to the adapter and switches between spinner,
 * list and empty-text views. View changes go through the host activity's runOnUiThread because the
 * reply callback need not run on the UI thread; that activity is cached in onAttach and dropped in
 * onDetach. onBind fills each row, and a tap opens OrderViewActivity with the order's id, guarded
 * by a flag that onResume clears.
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

public class RejectedOrders extends Fragment implements RecyclerAdapter.OnBindListener<Order>, RecyclerAdapter.OnItemClickListener{

    public String TAG = "Rejected: ";
    public RecyclerAdapter<Order> adapter;
    public RecyclerView recyclerView;
    /**
     * Backing list for the adapter; a fetch replaces the reference rather than editing it, so
     * refreshData has to pass the new reference back to the adapter.
     */
    public ArrayList<Order> orders = new ArrayList<>();
    public ProgressBar progressBar;
    public LinearLayout linearLayout;
    /**
     * Host activity through which loadingStart and refreshData post UI work.
     */
    public Activity activity;
    public TextView textView;
    /**
     * Set by a tap and cleared in onResume, so a second tap before the order screen covers this
     * one opens nothing.
     */
    public boolean isActivityStarting = false;
    /**
     * Raised only in onViewCreated; onResume fetches on its own only while it is still zero.
     */
    private int requestCount = 0;
    private FloatingActionButton floatingActionButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG,"on view create");
        return inflater.inflate(R.layout.rejected_orders, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.rejected_order_list);
        progressBar = view.findViewById(R.id.rejected_order_loading);
        textView = view.findViewById(R.id.no_order_found);
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
        linearLayout = view.findViewById(R.id.rejected_order_list_container);
        floatingActionButton = view.findViewById(R.id.floating_refresh_btn);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Performance settings
        recyclerView.setHasFixedSize(true);
        // This fragment serves as both the bind callback and the click callback, and the adapter
        // starts on the list object that orders holds now.
        adapter = new RecyclerAdapter<>(orders, R.layout.order_item, this, this::onItemClick);
        recyclerView.setAdapter(adapter);
        Log.d(TAG,"on view created");

        // Counted before the first fetch so the onResume that follows view creation does not start
        // a second request.
        requestCount++;
        this.getRejectedOrderList();

        // Pressing refresh reloads the whole list; loadingStart disables the button, so further
        // presses do nothing until refreshData enables it again.
        floatingActionButton.setOnClickListener(v -> {
            this.getRejectedOrderList();
        });
    }

    public void getRejectedOrderList(){

        this.loadingStart();
        CredintialsHelper credintialsHelper = new CredintialsHelper(this.getContext());

        Map<String, String> payloadParam = new HashMap<>();
        payloadParam.put("email", credintialsHelper.getEmail());
        payloadParam.put("password", credintialsHelper.getPassword());
        payloadParam.put("device_id", credintialsHelper.getDeviceid());
        payloadParam.put("lang", credintialsHelper.getLanguage());

        String param = JSON.stringify(payloadParam);
        try {

            // The path is appended straight to the stored base URL, so that value has to end with
            // its own separator.
            ApiService.sendPostRequestAsync(credintialsHelper.getApiurl() + "print-app/order-rejected/today/list", param, new ApiService.HttpCallback() {
                @Override
                public void onResponse(Call call, final Response response) throws IOException {

                    String res = response.body().string();
                    Log.d(TAG, res);
                    JsonObject jsonObject = JSON.parse(res);

                    // A reply with status false keeps the previous orders but still goes on to
                    // refreshData, so the spinner stops.
                    boolean status = jsonObject.get("status").getAsBoolean();

                    if (status) {

                        JsonArray array = jsonObject.get("data").getAsJsonArray();
                        // Replaced on each successful reply, once complete, so rows from an
                        // earlier load never mix with these.
                        ArrayList<Order> fetched = new ArrayList<Order>();

                        for( int i = 0; i < array.size(); i++ ){

                            Order order = new Order();
                            JsonObject object = array.get(i).getAsJsonObject();
                            // Id, gross_total, payment_id, payment_type and order_delivery_type
                            // are read without checks, so each element must carry them; the fields
                            // tested with has and isJsonNull may be absent or null and are then
                            // left unset.
                            order.setId(object.get("id").getAsInt());

                            if(object.has("delivery_time") && !object.get("delivery_time").isJsonNull()){
                                order.setDelivery_time(object.get("delivery_time").getAsString());
                            }
                            if(object.has("delivery_time_resturent") && !object.get("delivery_time_resturent").isJsonNull()){
                                order.setDelivery_time_resturent(object.get("delivery_time_resturent").getAsString());
                            }

                            if(object.has("order_action_date") && !object.get("order_action_date").isJsonNull()){
                                order.setOrder_action_date(object.get("order_action_date").getAsString());
                            }
                            order.setGross_total(object.get("gross_total").getAsFloat());
                            order.setPayment_id(object.get("payment_id").getAsString());

                            order.setPayment_type(object.get("payment_type").getAsString());
                            order.setOrder_delivery_type(object.get("order_delivery_type").getAsString());

                            if(object.has("order_type") && !object.get("order_type").isJsonNull()){
                                order.setOrder_type(object.get("order_type").getAsString());
                            }
                            if(object.has("is_from_special_order") && !object.get("is_from_special_order").isJsonNull()){
                                order.setIs_from_special_order(object.get("is_from_special_order").getAsBoolean());
                            }
                            if(object.has("subscription_id") && !object.get("subscription_id").isJsonNull()){
                                order.setSubscription_id(object.get("subscription_id").getAsInt());
                            }

                            fetched.add(order);
                        }
                        // Swapped in only after the loop, so a partly built list is never shown.
                        orders = fetched;
                    }

                    refreshData();
                }

                @Override
                public void onFailure(Call call, IOException e) {

                    // A network failure keeps the old list but still ends the loading state and
                    // re-enables the refresh button.
                    refreshData();
                }
            });

        } catch (IOException e) {

            // A request that fails to start also ends the loading state before the error is
            // rethrown unchecked.
            refreshData();
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBind(RecyclerAdapter.ViewHolder holder, Order order, int position) {

        if(orders == null || orders.isEmpty()){
            return;
        }
        holder.total.setText(Formatter.formatPrice(order.getGross_total()));
        holder.delivery_type.setText(Formatter.translateDeliveryType(this.getContext(), order.getOrder_delivery_type()));
        holder.payment_id.setText(order.getPayment_id());
        holder.payment_type.setText(Formatter.translatePaymentType(this.getContext(), order.getPayment_type()));
        // Date and time start hidden because row holders are reused; each is shown again below
        // only when a value is parsed for this order.
        holder.date.setVisibility(View.INVISIBLE);
        holder.time.setVisibility(View.INVISIBLE);

        String actionDate = order.getOrder_action_date();

        // Strips one pair of surrounding quotes that may come with the stored value. An order
        // without an action date shows neither date nor time.
        if (actionDate != null && actionDate.startsWith("\"") && actionDate.endsWith("\"")) {
            actionDate = actionDate.substring(1, actionDate.length() - 1);
        }

        // An order with a non-zero subscription id shows the subscription badge and drops the time
        // slot from the layout, unless a time parsed below makes it visible again.
        if (order.getSubscription_id() != 0) {
            holder.subscription.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.GONE);
        } else {
            holder.subscription.setVisibility(View.GONE);
        }

        String dateStr = null, timeStr = null;
        try {

            // Splits on runs of whitespace: one token is a date only, two are date and time, and
            // any other count shows neither.
            String[] splitdates = actionDate.trim().split("\\s+");

            if (splitdates.length == 2) {
                // formatDate rewrites the date in the layout picked by the stored dateFormat
                // preference.
                dateStr = Formatter.formatDate(this.getContext(), splitdates[0]);

                // A time with seconds loses its last three characters, e.g. "14:30:00" has three
                // colon parts and becomes "14:30", while "14:30" is kept as is.
                if (splitdates[1].split(":").length > 2) {
                    timeStr = splitdates[1].substring(0, splitdates[1].length() - 3);

                } else {
                    timeStr = splitdates[1];
                }

            }
            if (splitdates.length == 1) {
                dateStr = Formatter.formatDate(this.getContext(), splitdates[0]);
            }

        } catch (Exception ignore) {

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
     * Called from the network callback as well as on the UI thread; it falls back to getActivity
     * when no activity was cached.
     */
    public void refreshData(){

        if(this.activity == null){
            this.activity = this.getActivity();
        }
        // A page that has left its activity shows nothing any more.
        if(this.activity == null){
            return;
        }

        this.activity.runOnUiThread(() -> {

            // The adapter gets the current reference because getRejectedOrderList may have
            // replaced the list since the adapter was built.
            this.adapter.updateData(this.orders);
            this.progressBar.setVisibility(View.GONE);
            this.adapter.notifyDataSetChanged();
            this.floatingActionButton.setEnabled(true);
            this.linearLayout.setVisibility(View.VISIBLE);
            this.textView.setVisibility(View.GONE);
            // An empty result hides the list container and shows the no-order text instead.
            if(this.orders.isEmpty()){
                linearLayout.setVisibility(View.GONE);
                this.textView.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Puts the screen into its loading state; the button stays disabled until refreshData runs.
     */
    private void loadingStart(){

        this.activity.runOnUiThread(() -> {

            this.floatingActionButton.setEnabled(false);
            this.progressBar.setVisibility(View.VISIBLE);
            this.textView.setVisibility(View.GONE);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "resume fragment");
        // Zero only when onViewCreated has not yet fetched, so resuming after that does not
        // reload.
        if(this.requestCount == 0){
            this.getRejectedOrderList();
        }
        this.isActivityStarting = false;
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "pause fragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity){
            this.activity = (Activity) context;
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();

        // Once cleared, and with getActivity also empty, a late reply makes refreshData return
        // without touching views.
        this.activity = null;
        Log.d(TAG, "deAtach");
    }

    @Override
    public void onItemClick(int position) {

        if(this.isActivityStarting){
            return;
        }

        this.isActivityStarting = true;

        // The position indexes this.orders, which lines up with the adapter rows because
        // refreshData hands this same list to the adapter.
        Order order = this.orders.get(position);
        Activity activity = getActivity();

        Intent intent = new Intent(activity, OrderViewActivity.class);
        Log.d(TAG, position + "position id: " + order.getId());

        // The order screen receives the id as the int extra "order_id".
        intent.putExtra("order_id", order.getId());
        activity.startActivity(intent);
    }
}
