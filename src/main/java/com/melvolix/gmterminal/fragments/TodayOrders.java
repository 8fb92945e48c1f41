/*
 * Loads today's completed orders from the server, lists them, and totals them by payment method
 * and delivery type for a summary panel; it can also print that list. onViewCreated binds the
 * views, builds the adapter over orders and starts getTodayOrderList. The request's callback
 * parses each order, adds it into the shared total and count fields, swaps in the new list, and
 * then calls refreshData and updateSummery, which post their view work to the UI thread. The print
 * button sends commands built from the list to a Bluetooth printer on a background thread, or
 * sends an HTML page through PrinterService.printHtml. Tapping a row opens OrderViewActivity, and
 * isActivityStarting blocks a second launch until onResume.
 */
package com.melvolix.gmterminal.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.melvolix.gmterminal.MainApplication;
import com.melvolix.gmterminal.OrderViewActivity;
import com.melvolix.gmterminal.R;
import com.melvolix.gmterminal.adapters.RecyclerAdapter;
import com.melvolix.gmterminal.helpers.CredintialsHelper;
import com.melvolix.gmterminal.helpers.Formatter;
import com.melvolix.gmterminal.helpers.JSON;
import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;
import com.melvolix.gmterminal.helpers.ToastMessage;
import com.melvolix.gmterminal.interfaces.OnPrinterCallback;
import com.melvolix.gmterminal.models.Order;
import com.melvolix.gmterminal.services.ApiService;
import com.melvolix.gmterminal.services.PrinterService;
import com.melvolix.gmterminal.utils.HtmlGenerator;
import com.melvolix.gmterminal.utils.PrintGenerator;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as both the row binder and the row click listener for its own RecyclerAdapter, so all row
 * display logic lives in onBind and onItemClick below.
 */
public class TodayOrders extends Fragment implements RecyclerAdapter.OnBindListener<Order>, RecyclerAdapter.OnItemClickListener{
    /**
     * Tag used for every Log.d call in this fragment.
     */
    public String TAG="TodayXX: ";

    /**
     * Host activity, cached in onAttach and cleared in onDetach; refreshData, loadingStart and
     * updateSummery refill it from getActivity() when null and use it to reach the UI thread from
     * network callbacks.
     */
    public Activity activity;

    public RecyclerView recyclerView;
    public RecyclerAdapter<Order> adapter;
    public LinearLayout linearLayout;
    /**
     * Starts empty and is handed to the adapter at creation; a successful load replaces the
     * reference rather than mutating it, and onBind, onItemClick and the print button all read
     * whichever list is current.
     */
    public ArrayList<Order> orders=new ArrayList<>();

    public ProgressBar progressBar;
    public TextView textView;
    /**
     * Set by the first row tap and cleared in onResume, so rapid taps start only one
     * OrderViewActivity.
     */
    public boolean isActivityStarting = false;
    /**
     * Only ever incremented, once in onViewCreated, so after the view exists onResume does not
     * start a second load.
     */
    private int requestCount=0;

    //summery

    private Button floatingActionButton;
    /**
     * Running sums of gross_total for the summary panel, kept as boxed Float; each successful load
     * zeroes them through resetSummeryData before adding the new orders in.
     */
    private Float cod_total=0f;
    private Float online_total=0f;
    private Float gross_total=0f;
    private Float dinein_total=0f;
    private Float pickup_total=0f;
    private Float delivery_total=0f;
    private Float cash_total=0f;

    private Float mollie_total=0f;

    private Float paypal_total=0f;

    private Float stripe_total=0f;

    private Float ecCard_total=0f;

    private Float cash_waiter_total=0f;
    private Float card_waiter_total=0f;
    private Float point_total=0f;

    private Float delivery_cost_total=0f;
    private Float transaction_fee=0f;
    /**
     * Order counts that pair with the totals above and are updated in the same branches, so each
     * count is the number of orders added into its total.
     */
    private int cod_count=0;
    private int online_count=0;
    private int gross_count=0;
    private int dinein_count=0;
    private int pickup_count=0;
    private int delivery_count=0;

    private int cash_count=0;

    private int mollie_count=0;

    private int paypal_count=0;

    private int stripe_count=0;

    private int ecCard_count=0;

    private int cash_waiter_count=0;
    private int card_waiter_count=0;
    private int point_count=0;

    private int delivery_cost_count=0;

    private int transaction_fee_count=0;

    /**
     * Price labels of the summary panel, filled by updateSummery with Formatter.formatPrice.
     */
    private TextView online_total_value;
    private TextView cash_total_value;

    private TextView gross_total_value;

    private TextView delivery_total_value;

    private TextView pickup_total_value;

    private TextView dinein_total_value;

    private TextView cod_total_value;

    private TextView paypal_total_value;

    private TextView mollie_total_value;
    private TextView stripe_total_value;

    private TextView ecCard_total_value;

    private TextView points_total_value;
    private TextView cash_waiter_total_value;
    private TextView card_waiter_total_value;

    private TextView delivery_cost_total_value;

    private TextView transaction_fee_value;
    /**
     * Rows for the optional methods and fees; updateSummery hides a row when its total is zero.
     */
    private LinearLayout paypal_container;
    private LinearLayout mollie_container;
    private LinearLayout stripe_container;
    private LinearLayout eccard_container;
    private LinearLayout points_container;
    private LinearLayout cash_waiter_container;
    private LinearLayout card_waiter_container;

    private LinearLayout deliver_cost_container;
    private LinearLayout transaction_fee_container;

    /**
     * Count labels, shown by updateSummery as the number in parentheses.
     */
    private TextView online_total_count;
    private TextView cash_total_count;

    private TextView gross_total_count;

    private TextView delivery_total_count;

    private TextView pickup_total_count;

    private TextView dinein_total_count;

    private TextView cod_total_count;

    private TextView paypal_total_count;

    private TextView mollie_total_count;
    private TextView stripe_total_count;

    private TextView ecCard_total_count;

    private TextView points_total_count;
    private TextView cash_waiter_total_count;
    private TextView card_waiter_total_count;

    private TextView delivery_cost_total_count;

    private TextView transaction_fee_total_count;

    private Button print_today_btn;
    /**
     * Command lines for the Bluetooth printer; the print button clears it and rebuilds it from the
     * current orders before each print.
     */
    private String[] printCommandList=null;

    /**
     * Passed to PrinterService.printHtml; both methods are empty, so the HTML print result is not
     * acted on and the button is re-enabled on a timer instead.
     */
    OnPrinterCallback onPrinterCallback=new OnPrinterCallback() {
        @Override
        public void onSuccess(boolean Status) {
        }
        @Override
        public void onError(boolean Status, String codeException) {
        }
    };

    public TodayOrders() {
    }

    /**
     * Converts each element with getAsString, keeping order; an empty array gives an empty array,
     * and an element that Gson cannot read as a string throws.
     */
    public static String[] jsonArrayToStringArray(JsonArray jsonArray) {
        String[] stringArray = new String[jsonArray.size()];
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement element = jsonArray.get(i);
            stringArray[i] = element.getAsString(); // Assuming the JSON array contains string elements
        }
        return stringArray;
    }




    /**
     * Only inflates the layout, without attaching it to the container; all view lookups and the
     * first load happen in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG,"on view create");
        return inflater.inflate(R.layout.today_orders, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner shows and the empty-list label hides until refreshData decides which of them
        // to show.
        recyclerView=view.findViewById(R.id.today_order_list);
        progressBar=view.findViewById(R.id.today_order_loading);
        textView=view.findViewById(R.id.no_order_found);
        progressBar.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
        linearLayout=view.findViewById(R.id.today_order_list_container);
        floatingActionButton=view.findViewById(R.id.floating_refresh_btn);

        online_total_value=view.findViewById(R.id.online_total_value);
        cash_total_value=view.findViewById(R.id.cash_total_value);
        gross_total_value=view.findViewById(R.id.gross_total_value);
        delivery_total_value=view.findViewById(R.id.delivery_total_value);
        pickup_total_value=view.findViewById(R.id.pickup_total_value);
        dinein_total_value=view.findViewById(R.id.dinein_total_value);
        cod_total_value=view.findViewById(R.id.cod_total_value);
        paypal_total_value=view.findViewById(R.id.paypal_total_value);
        mollie_total_value=view.findViewById(R.id.mollie_total_value);
        stripe_total_value=view.findViewById(R.id.stripe_total_value);
        ecCard_total_value=view.findViewById(R.id.ecCard_total_value);
        points_total_value=view.findViewById(R.id.points_total_value);
        cash_waiter_total_value=view.findViewById(R.id.cash_waiter_total_value);
        card_waiter_total_value=view.findViewById(R.id.card_waiter_total_value);
        delivery_cost_total_value=view.findViewById(R.id.delivery_cost_total_value);
        transaction_fee_value=view.findViewById(R.id.transaction_fee_value);



        paypal_container=view.findViewById(R.id.paypal_container);
        mollie_container=view.findViewById(R.id.mollie_container);
        stripe_container=view.findViewById(R.id.stripe_container);
        eccard_container=view.findViewById(R.id.eccard_container);
        points_container=view.findViewById(R.id.points_container);
        cash_waiter_container=view.findViewById(R.id.cash_waiter_container);
        card_waiter_container=view.findViewById(R.id.card_waiter_container);
        deliver_cost_container=view.findViewById(R.id.deliver_cost_container);
        transaction_fee_container=view.findViewById(R.id.transaction_fee_container);


        print_today_btn=view.findViewById(R.id.print_today_btn);
        online_total_count=view.findViewById(R.id.online_total_count);
        cash_total_count=view.findViewById(R.id.cash_total_count);
        gross_total_count=view.findViewById(R.id.gross_total_count);
        delivery_total_count=view.findViewById(R.id.delivery_total_count);
        pickup_total_count=view.findViewById(R.id.pickup_total_count);
        dinein_total_count=view.findViewById(R.id.dinein_total_count);
        cod_total_count=view.findViewById(R.id.cod_total_count);
        paypal_total_count=view.findViewById(R.id.paypal_total_count);
        mollie_total_count=view.findViewById(R.id.mollie_total_count);
        stripe_total_count=view.findViewById(R.id.stripe_total_count);
        ecCard_total_count=view.findViewById(R.id.ecCard_total_count);
        points_total_count=view.findViewById(R.id.points_total_count);
        cash_waiter_total_count=view.findViewById(R.id.cash_waiter_total_count);
        card_waiter_total_count=view.findViewById(R.id.card_waiter_total_count);
        delivery_cost_total_count=view.findViewById(R.id.delivery_cost_total_count);
        transaction_fee_total_count=view.findViewById(R.id.transaction_fee_total_count);




        // A vertical linear list; setHasFixedSize tells RecyclerView that item changes do not
        // resize the list itself.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter receives this fragment as its binder and onItemClick as its click handler,
        // and starts on the empty orders list.
        adapter = new RecyclerAdapter<>(orders, R.layout.order_item, this,this::onItemClick);
        recyclerView.setAdapter(adapter);

        Log.d(TAG,"on view created");

        // Counted before the request so that onResume, which follows in the lifecycle, sees a
        // nonzero count and does not request again.
        requestCount=requestCount+1;
        getTodayOrderList();


        // Manual reload; loadingStart disables this button and refreshData enables it again, so
        // only one reload at a time can be started from it.
        floatingActionButton.setOnClickListener(view1 -> {
            getTodayOrderList();
        });


        // Created once per view and captured by the print click handler below, so every print uses
        // the same printer service from the application.
        ToastMessage toastMessage=new ToastMessage(getContext());
        SharedPreferencesHelper sharedPreferencesHelper=new SharedPreferencesHelper(getContext());
        MainApplication mainApplication=(MainApplication) getActivity().getApplication();
        PrinterService printerService=mainApplication.getPrinterService();

        print_today_btn.setOnClickListener(view1 -> {
            // The Bluetooth path is the default; only a stored false for this key selects the HTML
            // path.
            boolean isPrinterBluetooth = sharedPreferencesHelper.getBoolean("isPrinterBlutooth", true);
            // Clearing first makes the check below rebuild the commands from the orders currently
            // on screen.
            printCommandList=null;
            String title=getContext().getResources().getString(R.string.today)+" " +getContext().getResources().getString(R.string.order_summary);
            // An empty list prints nothing; refreshData also disables this button when the list is
            // empty.
            if(orders.isEmpty()){
                return;
            }
            if (isPrinterBluetooth) {
                if (printerService.isPrinterConnected()) {
                    // Kept disabled while printing; loadingPrintButton enables it 700 ms after
                    // printing ends or fails.
                    print_today_btn.setEnabled(false);
                    // Number of copies from settings, 1 when none is stored.
                    int copy=sharedPreferencesHelper.getInt("printCopies",1);

                    if(printCommandList==null){
                        printCommandList=PrintGenerator.generatePastOrdersCommandArray(getContext(),orders,title);
                    }
                    // The thread gets its own reference, so a later click that clears the field
                    // does not affect a print in progress.
                    String[] commands=printCommandList;
                    // The message text is read here, while the fragment still has a context, and
                    // the background thread only posts it.
                    String failed=getContext().getResources().getString(R.string.printer_failed);
                    // The printer's writes and the pause between copies block, so they run on
                    // their own thread.
                    new Thread(()->{
                        try {
                            printerService.printCopies(commands, copy);
                        } catch (IOException e) {
                            // A write error on any line stops printing and says so.
                            new Handler(Looper.getMainLooper()).post(()->toastMessage.failed(failed));
                        }
                        // Runs after both a finished and a failed print, so the button comes back
                        // either way.
                        loadingPrintButton();
                    }).start();
                } else {
                    toastMessage.failed(getContext().getResources().getString(R.string.printer_not_connect));
                }
            }else{
                // HTML printing is started without waiting for onPrinterCallback; the button is
                // re-enabled 700 ms after printHtml returns.
                print_today_btn.setEnabled(false);
                String html= HtmlGenerator.generateOrderHtml(getContext(),orders,title);
                PrinterService.printHtml(getActivity(),html,onPrinterCallback);
                loadingPrintButton();
            }
        });
    }

    /**
     * Returns when the fragment is detached. Otherwise it posts to the UI thread, where the
     * Handler is bound to the main looper, and enables the print button 700 ms later; for example,
     * a print ending at time t makes the button usable at t plus 700 ms.
     */
    private void loadingPrintButton(){
        if(getActivity()==null)return;
        getActivity().runOnUiThread(()->{
            Handler handler=new Handler();
            handler.postDelayed(()->{
                print_today_btn.setEnabled(true);
            },700);
        });
    }

    /**
     * Shows the spinner, posts the stored credentials with payment_method "both" and time "today",
     * and parses the reply into orders and summary totals. Every path except a 401 reply ends in
     * refreshData, which hides the spinner again.
     */
    public void getTodayOrderList(){
        loadingStart();

        CredintialsHelper credintialsHelper=new CredintialsHelper(this.getContext());
        Map<String,String> payloadParam= new HashMap<String,String>();

        payloadParam.put("email",credintialsHelper.getEmail());
        payloadParam.put("password",credintialsHelper.getPassword());
        payloadParam.put("device_id",credintialsHelper.getDeviceid());
        payloadParam.put("lang",credintialsHelper.getLanguage());
        payloadParam.put("payment_method","both");
        payloadParam.put("time","today");

        // The request body is the map serialised as a JSON object of string values.
        String param= JSON.stringify(payloadParam);

        try {
            // The path is appended directly to the stored API base URL. View work in this callback
            // goes through refreshData and updateSummery, which switch to the UI thread
            // themselves.
            ApiService.sendPostRequestAsync(credintialsHelper.getApiurl()+"print-app/order-completed/list",param,new ApiService.HttpCallback(){
                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The body is read once into a string; the JSON parse and the log both use
                    // this copy.
                    String res=response.body().string();
                    Log.d(TAG,res);
                    JsonObject json= JSON.parse(res);
                    // A reply without a status field fails here before any order is read.
                    boolean status=json.get("status").getAsBoolean();
                    // A failed status with code "401" sends the user to the login page and returns
                    // before refreshData, so the list is not updated.
                    if(!status && json.has("code") && json.get("code").getAsString().equals("401")){
                        handleUnauthorized();
                        return;
                    }
                    // With a false status other than 401, the old list and old totals stay, and
                    // refreshData and updateSummery below show them again.
                    if(status){
                        // Each loaded list starts its totals from zero.
                        resetSummeryData();
                        JsonArray array=json.get("data").getAsJsonArray();
                        // The list is replaced once complete, not cleared, so the adapter only sees
                        // the new list once refreshData passes it through updateData.
                        ArrayList<Order> fetched=new ArrayList<>();
                        for (int i=0;i<array.size();i++){
                            Order order=new Order();
                            JsonObject jobj=array.get(i).getAsJsonObject();

                            // The id is read first; it is what onItemClick later passes to the
                            // order screen.
                            order.setId(jobj.get("id").getAsInt());

                            // Optional text fields: a missing key or a JSON null leaves the
                            // Order's own default.
                            if(jobj.has("delivery_time") && !jobj.get("delivery_time").isJsonNull()){
                                order.setDelivery_time(jobj.get("delivery_time").getAsString());
                            }

                            if(jobj.has("delivery_time_resturent") && !jobj.get("delivery_time_resturent").isJsonNull()){
                                order.setDelivery_time_resturent(jobj.get("delivery_time_resturent").getAsString());
                            }

                            // id, gross_total, payment_id, payment_type and order_delivery_type are
                            // read without a presence or null check, and delivery_cost must be
                            // present but may be null. An order missing one of them stops parsing
                            // with an exception. Only the fields guarded with has() may be absent.
                            order.setGross_total(jobj.get("gross_total").getAsFloat());
                            order.setPayment_id(jobj.get("payment_id").getAsString());
                            order.setPayment_type(jobj.get("payment_type").getAsString());
                            order.setOrder_delivery_type(jobj.get("order_delivery_type").getAsString());

                            if(jobj.has("order_type") && !jobj.get("order_type").isJsonNull()){
                                order.setOrder_type(jobj.get("order_type").getAsString());
                            }

                            if(jobj.has("is_from_special_order") && !jobj.get("is_from_special_order").isJsonNull()){
                                order.setIs_from_special_order(jobj.get("is_from_special_order").getAsBoolean());
                            }

                            if(jobj.has("subscription_id") && !jobj.get("subscription_id").isJsonNull()){
                                order.setSubscription_id(jobj.get("subscription_id").getAsInt());
                            }

                            if(jobj.has("order_action_date") && !jobj.get("order_action_date").isJsonNull()){
                                order.setOrder_action_date(jobj.get("order_action_date").getAsString());
                            }



                            // A null delivery cost leaves the Order's default, and the same null
                            // check keeps it out of the delivery cost total further down.
                            if(!jobj.get("delivery_cost").isJsonNull()){
                                order.setDelivery_cost(jobj.get("delivery_cost").getAsFloat());
                            }

                            // Cash on delivery counts both as cod and as cash. Example: cod 10 and
                            // cash_handled_by_waiter 5 give cod_total 10, cash_total 15 and
                            // cash_count 2.
                            if(jobj.get("payment_type").getAsString().equals("cod")){
                                cod_total=cod_total+jobj.get("gross_total").getAsFloat();
                                cash_total=cash_total+jobj.get("gross_total").getAsFloat();
                                cod_count=cod_count+1;
                                cash_count=cash_count+1;
                            }

                            // Online means any payment type except the two cash types. Example:
                            // paypal 20 and card_handled_by_waiter 8 give online_total 28 and
                            // online_count 2.
                            if(!jobj.get("payment_type").getAsString().equals("cash_handled_by_waiter") && !jobj.get("payment_type").getAsString().equals("cod")){
                                online_total=online_total+jobj.get("gross_total").getAsFloat();
                                online_count=online_count+1;
                            }

                            //order type count
                            if(jobj.get("order_delivery_type").getAsString().equals("delivery")){
                                delivery_total=delivery_total+jobj.get("gross_total").getAsFloat();
                                delivery_count=delivery_count+1;
                            }else if (jobj.get("order_delivery_type").getAsString().equals("pickup"))
                            {
                                pickup_total=pickup_total+jobj.get("gross_total").getAsFloat();
                                pickup_count=pickup_count+1;
                            }else {
                                dinein_total=dinein_total+jobj.get("gross_total").getAsFloat();
                                dinein_count=dinein_count+1;
                            }


                            if(json.has("command")){
                                printCommandList=jsonArrayToStringArray(json.get("command").getAsJsonArray());
                            }

                            //summery
                            if(jobj.get("payment_type").getAsString().equals("mollie")){
                                mollie_total=mollie_total+jobj.get("gross_total").getAsFloat();
                                mollie_count=mollie_count+1;
                            }
                            if(jobj.get("payment_type").getAsString().equals("paypal")){
                                paypal_total=paypal_total+jobj.get("gross_total").getAsFloat();
                                paypal_count=paypal_count+1;
                            }
                            if(jobj.get("payment_type").getAsString().equals("stripe")){
                                stripe_total=stripe_total+jobj.get("gross_total").getAsFloat();
                                stripe_count=stripe_count+1;
                            }
                            if(jobj.get("payment_type").getAsString().equals("ecCard")){
                                ecCard_total=ecCard_total+jobj.get("gross_total").getAsFloat();
                                ecCard_count=ecCard_count+1;
                            }
                            if(jobj.get("payment_type").getAsString().equals("points")){
                                point_total=point_total+jobj.get("gross_total").getAsFloat();
                                point_count=point_count+1;
                            }
                            if(jobj.get("payment_type").getAsString().equals("cash_handled_by_waiter")){
                                cash_waiter_total=cash_waiter_total+jobj.get("gross_total").getAsFloat();
                                cash_total=cash_total+jobj.get("gross_total").getAsFloat();
                                cash_waiter_count=cash_waiter_count+1;
                                cash_count=cash_count+1;

                            }
                            if(jobj.get("payment_type").getAsString().equals("card_handled_by_waiter")){
                                card_waiter_total=card_waiter_total+jobj.get("gross_total").getAsFloat();
                                card_waiter_count=card_waiter_count+1;
                            }

                            // Zero costs are skipped as well as nulls. Example: costs 0, 2.5 and
                            // null give delivery_cost_total 2.5 and delivery_cost_count 1.
                            if(!jobj.get("delivery_cost").isJsonNull() && jobj.get("delivery_cost").getAsFloat()!=0 ){
                                delivery_cost_total=delivery_cost_total+jobj.get("delivery_cost").getAsFloat();
                                delivery_cost_count=delivery_cost_count+1;
                            }

                            // Every parsed order adds to the gross figures, so gross_count equals
                            // the number of orders in the new list.
                            gross_total=gross_total+jobj.get("gross_total").getAsFloat();
                            gross_count=gross_count+1;

                            // Counted whenever the key is present, even for a zero fee, unlike
                            // delivery cost; the fee count can therefore be lower than gross_count
                            // but not higher.
                            if(jobj.has("transaction_fee")){
                                order.setTransaction_fee(jobj.get("transaction_fee").getAsFloat());
                                transaction_fee=transaction_fee+jobj.get("transaction_fee").getAsFloat();
                                transaction_fee_count=transaction_fee_count+1;
                            }

                            fetched.add(order);

                        }
                        // The new list replaces the old one only after every order has parsed; an
                        // exception part way through leaves the previous list in place.
                        orders=fetched;
                    }
                    // The list is refreshed before the summary, and each posts its own task to the
                    // UI thread.
                    refreshData();
                    updateSummery();
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure keeps the current list and totals, and only ends the
                    // loading state.
                    refreshData();
                }
            });

        } catch (IOException e) {
            // The UI leaves its loading state first, then the error is rethrown unchecked to
            // whoever called getTodayOrderList.
            refreshData();
            throw new RuntimeException(e);

        }
    }



    /**
     * Fills one row from its Order; the date and time labels start hidden each time because
     * holders are reused, and they show again only for parts that parse.
     */
    @Override
    public void onBind(@NonNull RecyclerAdapter.ViewHolder viewHolder, Order order, int position) {
        if(orders==null || orders.isEmpty())return;
        viewHolder.total.setText(Formatter.formatPrice(order.getGross_total()));
        viewHolder.delivery_type.setText(Formatter.translateDeliveryType(getContext(),order.getOrder_delivery_type()));
        viewHolder.payment_id.setText(order.getPayment_id());
        viewHolder.payment_type.setText(Formatter.translatePaymentType(getContext(),order.getPayment_type()));
        viewHolder.date.setVisibility(View.INVISIBLE);
        viewHolder.time.setVisibility(View.INVISIBLE);

        String deliveryTime=order.getDelivery_time_resturent();

        // Surrounding double quotes are stripped. Example: "\"2024 12:30\"" becomes "2024 12:30"
        // before splitting. An order without a restaurant time shows neither label.
        if(deliveryTime!=null && deliveryTime.startsWith("\"") && deliveryTime.endsWith("\"") ){
            deliveryTime=deliveryTime.substring(1,deliveryTime.length()-1);
        }

        String date=null;
        String time=null;

        // Subscription orders show a badge and hide the time label, but a time parsed below makes
        // that label visible again.
        if(order.getSubscription_id()!=0){
            viewHolder.subscription.setVisibility(View.VISIBLE);
            viewHolder.time.setVisibility(View.GONE);
        }else{
            viewHolder.subscription.setVisibility(View.GONE);

        }

        // A null time throws here and the catch leaves both labels hidden. One word sets only the
        // date, two words set the date and time, and three or more set neither; an error from
        // Formatter.formatDate is swallowed the same way.
        try {
            String[] splitdates=deliveryTime.trim().split("\\s+");
            if(splitdates.length==2){
                date=Formatter.formatDate(getContext(),splitdates[0]);
                time=splitdates[1];
            }
            if(splitdates.length==1){
                date= Formatter.formatDate(getContext(),splitdates[0]);
            }

        } catch (Exception ignored){

        }

        if(time!=null){
            viewHolder.time.setVisibility(View.VISIBLE);
            viewHolder.time.setText(time);
        }
        if(date!=null){
            viewHolder.date.setVisibility(View.VISIBLE);
            viewHolder.date.setText(date);
        }
    }

    /**
     * Opens the order screen for the tapped row with its id as the "order_id" extra; the flag
     * stays set until onResume runs again.
     */
    @Override
    public void onItemClick(int position) {
        if (isActivityStarting) return;
        isActivityStarting = true;

        // The position indexes the fragment's current orders list, which is the list most recently
        // passed to the adapter.
        Order order = orders.get(position);
        Activity activity = getActivity();
        Intent intent = new Intent(activity, OrderViewActivity.class);
        Log.d(TAG, position + "position id: " + order.getId());
        intent.putExtra("order_id", order.getId());
        activity.startActivity(intent);

    }

    /**
     * Ends the loading state and shows either the list or the "no order" label; it runs after
     * every load attempt whatever the result.
     */
    public void refreshData(){
        if(activity==null)activity=getActivity();
        // A page that has left its activity shows nothing any more.
        if(activity==null)return;
        activity.runOnUiThread(()-> {
            // The adapter gets the new list reference first; notifyDataSetChanged then redraws all
            // rows.
            adapter.updateData(orders);
            progressBar.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
            floatingActionButton.setEnabled(true);
            Log.d(TAG,"refresh data");
            adapter.notifyDataSetChanged();
            // Printing is enabled with the list and disabled again when the list is empty,
            // matching the empty check in the print handler.
            print_today_btn.setEnabled(true);
            if(orders.isEmpty()){
                linearLayout.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                print_today_btn.setEnabled(false);
            }
        });
    }
    /**
     * Disables the refresh button and shows the spinner until refreshData undoes both; unlike
     * refreshData it has no guard for a detached fragment.
     */
    private void loadingStart(){
        if(activity==null)activity=getActivity();
        activity.runOnUiThread(()-> {
            floatingActionButton.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        });
    }

    /**
     * Clears the tap guard on return from the order screen, and loads only if onViewCreated has
     * not already started a request.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,"resume fragment "+requestCount);
        isActivityStarting = false;
        if(requestCount==0){

            getTodayOrderList();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG,"pause fragment");
    }

    /**
     * Caches the host so that later UI posts from network callbacks have an activity to use.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * Cleared here so that refreshData and updateSummery fall back to getActivity(), which returns
     * null once the fragment is detached, and drop their work.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        Log.d(TAG,"deAtach");
    }

    /**
     * Writes all totals and counts to the panel on the UI thread; it shows whatever the fields
     * hold, so after a failed load the previous figures stay.
     */
    private void updateSummery(){
        if(activity==null)activity=getActivity();
        if(activity==null)return;
        activity.runOnUiThread(()-> {

            //price
            online_total_value.setText(Formatter.formatPrice(online_total));
            cash_total_value.setText(Formatter.formatPrice(cash_total));
            gross_total_value.setText(Formatter.formatPrice(gross_total));
            delivery_total_value.setText(Formatter.formatPrice(delivery_total));
            pickup_total_value.setText(Formatter.formatPrice(pickup_total));
            dinein_total_value.setText(Formatter.formatPrice(dinein_total));
            cod_total_value.setText(Formatter.formatPrice(cod_total));

            // A method whose total is exactly zero has its row hidden, any other total shows it.
            paypal_container.setVisibility(paypal_total==0f?View.GONE:View.VISIBLE);

            mollie_container.setVisibility(mollie_total==0f?View.GONE:View.VISIBLE);

            stripe_container.setVisibility(stripe_total==0f?View.GONE:View.VISIBLE);
            eccard_container.setVisibility(ecCard_total==0f?View.GONE:View.VISIBLE);
            points_container.setVisibility(point_total==0f?View.GONE:View.VISIBLE);

            cash_waiter_container.setVisibility(cash_waiter_total==0f?View.GONE:View.VISIBLE);

            card_waiter_container.setVisibility(card_waiter_total==0f?View.GONE:View.VISIBLE);
            deliver_cost_container.setVisibility(delivery_cost_total==0f?View.GONE:View.VISIBLE);
            transaction_fee_container.setVisibility(transaction_fee==0f?View.GONE:View.VISIBLE);


            paypal_total_value.setText(Formatter.formatPrice(paypal_total));
            mollie_total_value.setText(Formatter.formatPrice(mollie_total));
            stripe_total_value.setText(Formatter.formatPrice(stripe_total));
            ecCard_total_value.setText(Formatter.formatPrice(ecCard_total));
            points_total_value.setText(Formatter.formatPrice(point_total));
            cash_waiter_total_value.setText(Formatter.formatPrice(cash_waiter_total));
            card_waiter_total_value.setText(Formatter.formatPrice(card_waiter_total));
            delivery_cost_total_value.setText(Formatter.formatPrice(delivery_cost_total));
            transaction_fee_value.setText(Formatter.formatPrice(transaction_fee));


            //count
            online_total_count.setText("("+online_count+")");
            cash_total_count.setText("("+cash_count+")");
            gross_total_count.setText("("+gross_count+")");
            delivery_total_count.setText("("+delivery_count+")");
            pickup_total_count.setText("("+pickup_count+")");
            dinein_total_count.setText("("+dinein_count+")");
            cod_total_count.setText("("+cod_count+")");
            paypal_total_count.setText("("+paypal_count+")");
            mollie_total_count.setText("("+mollie_count+")");
            stripe_total_count.setText("("+stripe_count+")");
            ecCard_total_count.setText("("+ecCard_count+")");
            points_total_count.setText("("+point_count+")");
            cash_waiter_total_count.setText("("+cash_waiter_count+")");
            card_waiter_total_count.setText("("+card_waiter_count+")");
            delivery_cost_total_count.setText("("+delivery_cost_count+")");
            transaction_fee_total_count.setText("("+transaction_fee_count+")");

        });

    }

    /**
     * Zeroes every total and count; a successful load calls it once before parsing, so figures
     * from earlier loads never pile up.
     */
    private void resetSummeryData(){
        cod_total=0f;
        online_total=0f;
        gross_total=0f;
        delivery_total=0f;
        pickup_total=0f;
        dinein_total=0f;
        cash_total=0f;
        mollie_total=0f;
        paypal_total=0f;
        stripe_total=0f;
        ecCard_total=0f;
        cash_waiter_total=0f;
        card_waiter_total=0f;
        point_total=0f;
        delivery_cost_total=0f;
        transaction_fee=0f;
        cod_count=0;
        online_count=0;
        gross_count=0;
        dinein_count=0;
        pickup_count=0;
        delivery_count=0;
        cash_count=0;
        mollie_count=0;
        paypal_count=0;
        stripe_count=0;
        ecCard_count=0;
        cash_waiter_count=0;
        card_waiter_count=0;
        point_count=0;
        delivery_cost_count=0;
        transaction_fee_count=0;
    }
    /**
     * The host must be MainActivity for the cast to succeed; a detached fragment does nothing.
     */
    private void handleUnauthorized(){
        MainActivity mainActivity=(MainActivity) getActivity();
        if(mainActivity==null)return;
        mainActivity.redirectToLoginPage();
    }


}
