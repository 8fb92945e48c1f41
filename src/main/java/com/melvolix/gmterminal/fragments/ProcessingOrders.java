/*
 * Shows the accepted orders that are still in progress and lets the user mark one as completed.
 * getProcessingOrderList posts the stored credentials, turns the returned array into Order objects
 * sorted by id, stores them in orders and calls refreshData, which hands the list to the adapter,
 * toggles the empty message and sets the badge on tab 1. onBind fills each card and colours it by
 * whether its restaurant time has passed. The accept button opens a confirm dialog, and its
 * request refetches the list. startLoading and stopLoading bracket each request, and the
 * isActivityStarting flag they set also blocks item clicks.
 */
package com.melvolix.gmterminal.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolix.gmterminal.MainActivity;
import com.melvolix.gmterminal.OrderViewActivity;
import com.melvolix.gmterminal.R;
import com.melvolix.gmterminal.adapters.RecyclerAdapter;
import com.melvolix.gmterminal.helpers.CredintialsHelper;
import com.melvolix.gmterminal.helpers.Formatter;
import com.melvolix.gmterminal.helpers.JSON;
import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;
import com.melvolix.gmterminal.helpers.ToastMessage;
import com.melvolix.gmterminal.models.Order;
import com.melvolix.gmterminal.services.ApiService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ProcessingOrders extends Fragment implements RecyclerAdapter.OnBindListener<Order>, RecyclerAdapter.OnItemClickListener {
    /**
     * Log tag prefix used for every message this page writes.
     */
    public String TAG = "Processing: ";
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView textView;
    /**
     * Host activity, set on attach and cleared on detach. Every UI update from a request callback
     * goes through its runOnUiThread and is skipped while it is null.
     */
    public Activity activity;
    public Button button;
    /**
     * Current orders. The adapter gets this list at creation, and a later reassignment reaches it
     * only through refreshData.
     */
    public ArrayList<Order> orders = new ArrayList<>();
    public RecyclerAdapter<Order> adapter;
    public LinearLayout linearLayout;

    public ToastMessage toastMessage;
    /**
     * True while a request is loading or after a click has launched an order screen. onItemClick
     * ignores taps while it is set, and stopLoading and onResume clear it.
     */
    public boolean isActivityStarting = false;
    private FloatingActionButton floatingActionButton;

    /**
     * Counts fetches started by onViewCreated since the last pause, so the onResume that follows
     * view creation does not fetch a second time.
     */
    private int requestCount = 0;

    /**
     * Returns true when the time lies before now or, for a bare date, before midnight today. So
     * today's date alone gives false, while an earlier hour today gives true. Unparseable input
     * gives false.
     */
    public static boolean isDateTimeBeforeToday(String inputDateTime) {
        try {
            Calendar today = Calendar.getInstance();

            // A value with a T is first rewritten by convertDateTime. If that fails it returns an
            // empty string, which then fails to parse and yields false.
            if (inputDateTime.contains("T")) {
                inputDateTime = convertDateTime(inputDateTime);
            }
            SimpleDateFormat sdf;

            // The colon count picks the pattern: "HH:mm:ss" splits into three parts, "HH:mm" into
            // two, and a bare date stays one part.
            String[] timesplit = inputDateTime.split(":");
            if (inputDateTime.contains(":") && timesplit.length == 3) {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            } else if (inputDateTime.contains(":") && timesplit.length == 2) {
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            } else {
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Only the date-only case clears today's clock fields, so that comparison is
                // against the start of the day.
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);
                today.set(Calendar.MILLISECOND, 0);

            }
            Date dateTime = sdf.parse(inputDateTime);

            return dateTime.before(today.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Rewrites a value with a literal T and a trailing Z into the "yyyy-MM-dd HH:mm:ss" form that
     * isDateTimeBeforeToday parses. Any parse failure returns an empty string.
     */
    public static String convertDateTime(String inputDateTime) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'");
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            Date date = inputFormat.parse(inputDateTime);
            return outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.processing_orders, container, false);
    }

    /**
     * Binds the views and attaches the adapter to orders, with this fragment as the bind and click
     * listener. It then starts the first fetch, and the refresh button reruns the same fetch.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.processing_order_list);
        progressBar = view.findViewById(R.id.processing_order_loading);
        textView = view.findViewById(R.id.no_order_found);

        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);


        floatingActionButton = view.findViewById(R.id.floating_refresh_btn);


        linearLayout = view.findViewById(R.id.processing_order_list_container);

        adapter = new RecyclerAdapter<>(this.orders, R.layout.order_item, this, this::onItemClick);
        recyclerView.setAdapter(adapter);


        if (toastMessage == null) {
            toastMessage = new ToastMessage(getContext());
        }
        // Counted before the fetch, so the onResume that follows sees a non-zero count and skips
        // its own fetch.
        requestCount++;
        getProcessingOrderList();

        floatingActionButton.setOnClickListener(v -> {
            getProcessingOrderList();
        });


    }


    /**
     * Posts email, password, device id and language as JSON to the accepted-orders endpoint. A 401
     * reply hands over to the login page without touching the list. Any other reply ends in
     * refreshData and stopLoading.
     */
    public void getProcessingOrderList() {
        // Loading state is set first. With no context the method returns before any request is
        // made.
        startLoading();
        if (getContext() == null) return;

        CredintialsHelper credintialsHelper = new CredintialsHelper(getContext());
        Map<String, String> payloadParam = new HashMap<>();
        payloadParam.put("email", credintialsHelper.getEmail());
        payloadParam.put("password", credintialsHelper.getPassword());
        payloadParam.put("device_id", credintialsHelper.getDeviceid());
        payloadParam.put("lang", credintialsHelper.getLanguage());
        String param = JSON.stringify(payloadParam);

        try {
            ApiService.sendPostRequestAsync(credintialsHelper.getApiurl() + "print-app/order-accepted/list", param, new ApiService.HttpCallback() {
                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    String res = response.body().string();
                    Log.d(TAG, res);
                    try {
                        JsonObject jsonObject = JSON.parse(res);
                        boolean status = jsonObject.get("status").getAsBoolean();
                        // Only a false status with code "401" counts as unauthorized. It returns
                        // before refreshData and stopLoading run.
                        if (!status && jsonObject.has("code") && jsonObject.get("code").getAsString().equals("401")) {
                            handleUnauthorized();
                            return;
                        }
                        if (status) {
                            // A false status with any other code skips this block, and the old
                            // list is redrawn.
                            JsonArray array = jsonObject.get("data").getAsJsonArray();
                            // Replaces orders only once complete, as the list shows them meanwhile.
                            ArrayList<Order> fetched = new ArrayList<>();

                            // id, gross_total, payment_id, payment_type and order_delivery_type
                            // are read unguarded, so an order missing one throws and the whole
                            // reply is dropped. The other fields are set only when present and not
                            // JSON null.
                            for (int i = 0; i < array.size(); i++) {
                                Order order = new Order();
                                JsonObject object = array.get(i).getAsJsonObject();

                                order.setId(object.get("id").getAsInt());
                                if (object.has("delivery_time") && !object.get("delivery_time").isJsonNull()) {
                                    // toString keeps the JSON quotes around the text, and onBind
                                    // strips them before splitting.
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
                                if (object.has("subscription_id") && !object.get("subscription_id").isJsonNull()) {
                                    order.setSubscription_id(object.get("subscription_id").getAsInt());
                                }

                                fetched.add(order);
                            }
                            // Sorts the newest id first: ids 3, 7, 5 become 7, 5, 3.
                            fetched.sort((o1, o2) ->
                                    Integer.compare(o2.getId(), o1.getId()));
                            orders = fetched;

                        }
                    } catch (RuntimeException e) {
                        // A body that is no list of orders keeps the previous list.
                        Log.d(TAG, "processing list: " + e);
                    }
                    refreshData();
                    stopLoading();
                }

                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // A network failure only ends loading. The list stays as it was and no message
                    // is shown.
                    stopLoading();
                }
            });
        } catch (IOException e) {
            stopLoading();
            // An IOException thrown while sending is rethrown unchecked after the loading state is
            // cleared.
            throw new RuntimeException(e);
        }


    }

    @Override
    public void onBind(RecyclerAdapter.ViewHolder holder, Order order, int position) {
        if (orders == null || orders.isEmpty()) return;
        holder.total.setText(Formatter.formatPrice(order.getGross_total().floatValue()));
        holder.delivery_type.setText(Formatter.translateDeliveryType(getContext(), order.getOrder_delivery_type()));
        holder.payment_id.setText(order.getPayment_id());
        holder.payment_type.setText(Formatter.translatePaymentType(getContext(), order.getPayment_type()));

        holder.date.setVisibility(View.INVISIBLE);
        holder.time.setVisibility(View.INVISIBLE);

        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(getContext());


        // The direct-accept button is shown unless the stored "delivertMode" flag is true, but its
        // click handler is set in both cases.
        if (!sharedPreferencesHelper.getBoolean("delivertMode", false)) {
            holder.directAccept.setVisibility(View.VISIBLE);
        }
        holder.directAccept.setOnClickListener(v -> completeOrder(order.getId()));

        // An order without a restaurant time shows neither label.
        String deliveryTime = order.getDelivery_time_resturent();
        // Strips the quotes that toString left, so a value stored as "D T" in quotes becomes D T.
        if (deliveryTime != null && deliveryTime.startsWith("\"") && deliveryTime.endsWith("\"")) {
            deliveryTime = deliveryTime.substring(1, deliveryTime.length() - 1);
        }
        String date = null;
        String time = null;
        String orderDate = null;
        // A non-zero subscription id shows the subscription label and hides the time label, though
        // a time parsed below makes it visible again.
        if (order.getSubscription_id() != 0) {
            holder.subscription.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.GONE);
        } else {
            holder.subscription.setVisibility(View.GONE);
        }

        try {
            // Splits on runs of whitespace. Two parts give a formatted date plus the raw time, one
            // part gives only a date, and three or more set neither. A null time throws here, and
            // the catch leaves both null.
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
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(time);
        }
        if (date != null) {
            holder.date.setVisibility(View.VISIBLE);
            holder.date.setText(date);
            // The colour check uses the unformatted text, since isDateTimeBeforeToday needs the
            // raw date form.
            orderDate = deliveryTime;
        }

        if (orderDate != null) {
            // Blue marks an order due now or later, and red one whose time has passed, such as a
            // bare date from yesterday.
            int textColor = Color.BLUE;
            if (isDateTimeBeforeToday(orderDate)) {
                textColor = Color.RED;
            }

            // Colour every text in the card, up to three levels deep
            for (int i = 0; i < holder.cardView.getChildCount(); i++) {
                View child = holder.cardView.getChildAt(i);

                if (child instanceof ViewGroup) {
                    ViewGroup parentViewGroup = (ViewGroup) child;

                    for (int j = 0; j < parentViewGroup.getChildCount(); j++) {
                        View childInner = parentViewGroup.getChildAt(j);

                        if (childInner instanceof TextView) {
                            ((TextView) childInner).setTextColor(textColor);
                        }
                        if (!(childInner instanceof ViewGroup)) continue;
                        ViewGroup innerGroup = (ViewGroup) childInner;
                        for (int k = 0; k < innerGroup.getChildCount(); k++) {
                            View grandChild = innerGroup.getChildAt(k);
                            if (grandChild instanceof TextView) {
                                ((TextView) grandChild).setTextColor(textColor);
                            }
                            // The deepest level is searched only inside LinearLayout children, and
                            // other groups at that depth are left as they are.
                            if (grandChild instanceof LinearLayout) {
                                ViewGroup grandChildGroup = (ViewGroup) grandChild;
                                for (int l = 0; l < grandChildGroup.getChildCount(); l++) {
                                    View nestedChild = grandChildGroup.getChildAt(l);
                                    if (nestedChild instanceof TextView) {
                                        ((TextView) nestedChild).setTextColor(textColor);
                                    }
                                }
                            }
                        }
                    }
                } else if (child instanceof TextView) {
                    ((TextView) child).setTextColor(textColor);

                }
            }

        }
    }

    /**
     * On the UI thread, gives the adapter the current orders, shows the list, re-enables refresh
     * and sets the tab 1 badge to the order count. An empty list swaps the list for the no-order
     * message. Nothing happens when no activity can be found.
     */
    public void refreshData() {
        if (activity == null) {
            activity = getActivity();
        }
        if (activity == null) return;
        Log.d(TAG, "refresh orders");
        activity.runOnUiThread(
                () -> {
                    adapter.updateData(orders);
                    progressBar.setVisibility(View.GONE);
                    linearLayout.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    floatingActionButton.setEnabled(true);
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (mainActivity != null) mainActivity.updateTabBadgeCount(1, orders.size());
                    if (orders.isEmpty()) {
                        Log.d(TAG, "orders empty");
                        linearLayout.setVisibility(View.GONE);
                        textView.setVisibility(View.VISIBLE);
                    }
                }
        );

    }

    /**
     * Hides the list and message, shows the progress bar and disables refresh. The flag is set
     * even with no attached activity, while the view changes are skipped.
     */
    private void startLoading() {
        this.isActivityStarting = true;
        if (this.activity == null) return;
        this.activity.runOnUiThread(
                () -> {
                    recyclerView.setVisibility(View.GONE);
                    floatingActionButton.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                }
        );

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "resume fragment " + requestCount);
        // Fetches only when the count is zero, as it is after onPause unless a new view has
        // started its own fetch. Clearing the flag re-enables item clicks after an order screen
        // closes.
        if (requestCount == 0) {
            getProcessingOrderList();
        }
        this.isActivityStarting = false;
    }





    @Override
    public void onPause() {
        super.onPause();
        // Reset so the next onResume fetches the list again.
        requestCount = 0;
        Log.d(TAG, "pause fragment");
    }






    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Caches the host so request callbacks can post to the UI thread. onDetach clears it so
        // nothing is posted to a host that has gone.
        if (context instanceof Activity) this.activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
        Log.d(TAG, "deAtach");

    }

    /**
     * Asks for confirmation in a custom dialog. On yes, it posts the order id with status
     * "completed" and the credentials to the status endpoint. The reply's msg is shown as a
     * success or failure toast, then the list is fetched again.
     */
    private void completeOrder(int id) {
        CredintialsHelper credintialsHelper = new CredintialsHelper(getContext());
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.order_action_dialog, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        Button confirmBtn = view.findViewById(R.id.yes);
        Button cancelBtn = view.findViewById(R.id.no);
        TextView textMsg = view.findViewById(R.id.text_msg);
        textMsg.setText(getContext().getString(R.string.are_you_sure_complete));
        dialog.show();

        cancelBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });

        confirmBtn.setOnClickListener(v -> {
            dialog.dismiss();
            // Disables refresh and item clicks until the status reply arrives.
            startLoading();
            Map<String, String> paramProperties = new HashMap<>();
            paramProperties.put("email", credintialsHelper.getEmail());
            paramProperties.put("password", credintialsHelper.getPassword());
            paramProperties.put("lang", credintialsHelper.getLanguage());
            paramProperties.put("id", String.valueOf(id));
            paramProperties.put("status", "completed");
            String param = JSON.stringify(paramProperties);

            try {
                ApiService.sendPostRequestAsync(credintialsHelper.getApiurl() + "print-app/order/status", param, new ApiService.HttpCallback() {
                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        try {
                            assert response.body() != null;
                            String res = response.body().string();
                            Log.d(TAG, res);
                            JsonObject jsonObject = JSON.parse(res);
                            // A JSON reply without status shows a fixed failure text.
                            if (!jsonObject.has("status")) {
                                showFailed("Response not returned!");
                            } else if (jsonObject.get("status").getAsBoolean()) {
                                showSuccess(jsonObject.get("msg").getAsString());
                            } else {
                                showFailed(jsonObject.get("msg").getAsString());
                            }
                        } catch (JsonSyntaxException e) {
                            showFailed("Response not returned!");
                            Log.d(TAG, e.getMessage() + " Error");
                        }
                        stopLoading();
                        // Refetches after every parsed or malformed reply, so a completed order
                        // drops off the list.
                        getProcessingOrderList();
                    }

                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // On network failure the list is not refetched and stays as it was.
                        Log.d(TAG, e.getMessage() + " Error");
                        showFailed("Requsest Failed!");
                        stopLoading();
                    }
                });
            } catch (IOException e) {
                showFailed(e.getMessage());
                stopLoading();
                // As in the list fetch, an error while sending is shown, loading is ended, and the
                // error is then rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Shows the list, re-enables refresh and hides the progress bar. The empty message is left to
     * refreshData.
     */
    private void stopLoading() {
        this.isActivityStarting = false;
        if (this.activity == null) return;
        this.activity.runOnUiThread(
                () -> {
                    recyclerView.setVisibility(View.VISIBLE);
                    floatingActionButton.setEnabled(true);
                    progressBar.setVisibility(View.GONE);
                }
        );

    }

    private void showSuccess(String msg) {
        // A page that has left its activity has nowhere to show it.
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            toastMessage.success(msg);
        });
    }

    /**
     * Like showSuccess, but uses the failure style of toastMessage.
     */
    private void showFailed(String msg) {
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            toastMessage.failed(msg);
        });

    }

    @Override
    public void onItemClick(int position) {
        if (isActivityStarting) return;
        isActivityStarting = true;
        Order order = orders.get(position);
        Activity activity = getActivity();
        Intent intent = new Intent(activity, OrderViewActivity.class);
        intent.putExtra("order_id", order.getId());
        activity.startActivity(intent);
    }

    /**
     * Called on a 401 reply. It sends the host MainActivity to its login page, or does nothing
     * when the page has no activity.
     */
    private void handleUnauthorized() {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity == null) return;
        mainActivity.redirectToLoginPage();
    }

}
