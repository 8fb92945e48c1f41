/*
 * Polls an order-list endpoint on a repeating timer and turns each reply into per-day order lists
 * for five consecutive days, starting at the server's "today". The result goes to one shared
 * listener on the main thread. Each successful poll stores today's order ids and count in shared
 * preferences and starts or stops SoundService depending on whether today has orders. It also arms
 * a one-shot 2-second timer that compares the pending ids with those already viewed and opens
 * OrderViewActivity for the lowest unviewed id. All state is static, so every caller shares one
 * poll timer, one popup timer, one handler and one listener. startFetchingData must run first,
 * because it creates the handler the replies post through.
 */
package com.melvolix.gmterminal.services;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melvolix.gmterminal.OrderViewActivity;
import com.melvolix.gmterminal.helpers.CredintialsHelper;
import com.melvolix.gmterminal.helpers.JSON;
import com.melvolix.gmterminal.helpers.Logger;
import com.melvolix.gmterminal.helpers.SharedPreferencesHelper;
import com.melvolix.gmterminal.interfaces.DataUpdateListener;
import com.melvolix.gmterminal.models.Order;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

public class PendingOrderHandler {
    /**
     * Drives the repeating poll; replaced on each startFetchingData call and cleared by
     * stopFetchingData.
     */
    private static Timer timer;
    /**
     * One-shot timer for the delayed popup check; re-arming it drops a check that has not yet run.
     */
    private static Timer popupTimer;
    private static String TAG = "PendingOrderRequest: ";
    /**
     * Timer.schedule takes this directly as milliseconds, including a value read from the
     * "requestDelay" preference. Because it is static, an override stays in force for later calls
     * even after the preference goes back to 0.
     */
    private static int REQUEST_DELAY = 30000; // Delay in milliseconds

    /**
     * Single receiver for every instance and every poll; set through setListener and read mostly
     * inside posts to the main thread.
     */
    private static DataUpdateListener listener;
    /**
     * Main-looper handler created in startFetchingData; the network callbacks post through it so
     * that listener calls, popup arming and service starts happen on the UI thread.
     */
    private static Handler handler;

    public static boolean isOrderActivityOpen = false;

    /**
     * Cancelling the old timer first keeps a repeated call from leaving two polling loops running.
     * The first poll fires at once (delay 0) and then every REQUEST_DELAY ms on the timer's
     * background thread. For example, a stored 10000 polls every ten seconds, while a stored 0
     * keeps the current delay.
     */
    public static void startFetchingData(Context context) {
        if (timer != null) {
            timer.cancel();
        }
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
        int requestSec = sharedPreferencesHelper.getInt("requestDelay", 0);
        if(requestSec!=0){
            REQUEST_DELAY = requestSec;
        }
        handler = new Handler(Looper.getMainLooper());
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getDataFromApi(context);
            }
        }, 0, REQUEST_DELAY);
    }
    /**
     * Cancels only the poll timer; a popup timer that is already armed still runs its check.
     */
    public static void stopFetchingData() {
        // Stop the timer and cancel the TimerTask
        Log.d(TAG,"TIMER stopFetchingData");

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    /**
     * Runs checkNewOrderRecive once, 2000 ms later, on the popup timer's own thread. It is armed
     * after each successful poll, so the check reads the ids that poll has just saved.
     */
    public static void startOpeningOrderview(Context context) {
        Log.d(TAG,"TIMER startOpeningOrderview");

        if (popupTimer != null) {
            popupTimer.cancel();
        }
        popupTimer = new Timer();
        popupTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkNewOrderRecive(context);
            }
        }, 2000);
    }

    /**
     * Cancelling a Timer also discards its scheduled task, so a check that has not run yet never
     * happens.
     */
    public static void stopOpeningOrderview() {
        // Stop the timer and cancel the TimerTask
        Log.d(TAG,"TIMER stopOpeningOrderview");

        if (popupTimer != null) {
            popupTimer.cancel();
            popupTimer = null;
        }
    }
    /**
     * Sends the stored email, password, device id and language as a JSON body and handles the
     * reply asynchronously. The callbacks below run off the main thread and hand UI work to
     * handler.
     */
    private static void getDataFromApi(Context context){
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
        CredintialsHelper credintialsHelper = new CredintialsHelper(context);
        // The path is appended directly, so the stored base URL has to end with a separator for
        // the request to reach the right endpoint.
        String url = credintialsHelper.getApiurl() + "print-app/order/list";
        Map<String, String> payloadParam = new HashMap<>();
        payloadParam.put("email",credintialsHelper.getEmail());
        payloadParam.put("password",credintialsHelper.getPassword());
        payloadParam.put("device_id",credintialsHelper.getDeviceid());
        payloadParam.put("lang",credintialsHelper.getLanguage());
        String param = JSON.stringify(payloadParam);

        try {
            ApiService.sendPostRequestAsync(url, param, new ApiService.HttpCallback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        assert response.body() != null;
                        if (response.body() != null){
                            try {
                                String responseString = response.body().string();
                                JsonObject jsonObject = JSON.parse(responseString);
                                // A missing or non-boolean "status" throws here, and the catch at
                                // the end logs it. With status false, the whole reply goes to
                                // onError on this callback thread rather than through handler.
                                boolean status = jsonObject.get("status").getAsBoolean();
                                if(!status){
                                    listener.onError(jsonObject);
                                }else{
                                    JsonObject data = jsonObject.get("data").getAsJsonObject();
                                    JsonObject orderList = data.get("order_list").getAsJsonObject();
                                    // The server's "today", not the device clock, anchors the
                                    // five-day window.
                                    String today = data.get("today").getAsString();

                                    HashMap<String, ArrayList<Order>> fiveDaysOrderObject = new HashMap<>();
                                    ArrayList<Integer> orderIdsList = new ArrayList<>();

                                    String[] dates = null;
                                    // A ParseException is rethrown unchecked, and the outer catch
                                    // logs it like any other parse failure.
                                    try {
                                        dates = allFiveDates(today);
                                    } catch (ParseException e) {
                                        throw new RuntimeException(e);
                                    }

                                    Log.d(TAG, "dates.length "+dates.length);

                                    for (int i = 0; i < dates.length; i++) {
                                        ArrayList<Order> orders = new ArrayList<>();

                                        // Only dates present in order_list get a key, so the map
                                        // may hold fewer than five days; the failure paths instead
                                        // send all five keys.
                                        if(orderList.getAsJsonArray(dates[i])!=null){
                                            JsonArray orderListArray = orderList.getAsJsonArray(dates[i]);
                                            Log.d(TAG, "orderListArray "+ JSON.stringify(orderListArray));
                                            for (int j=0;j<orderListArray.size();j++){
                                                JsonObject orderObject = orderListArray.get(j).getAsJsonObject();
                                                Order order = new Order();
                                                // id, gross_total, payment_id, payment_type and
                                                // order_delivery_type are read without checks, so
                                                // one missing field throws and the whole reply is
                                                // dropped. delivery_time, created_at and
                                                // subscription_id are optional.
                                                order.setId(orderObject.get("id").getAsInt());

                                                if(orderObject.has("delivery_time")){
                                                    if (!orderObject.get("delivery_time").isJsonNull()) {
                                                        // Unlike created_at, this stores the element's JSON
                                                        // text via toString(), so a string value keeps its
                                                        // surrounding quotes.
                                                        order.setDelivery_time(orderObject.get("delivery_time").toString());
                                                    }
                                                }
                                                order.setGross_total(orderObject.get("gross_total").getAsFloat());
                                                order.setPayment_id(orderObject.get("payment_id").getAsString());
                                                order.setPayment_type(orderObject.get("payment_type").getAsString());
                                                order.setOrder_delivery_type(orderObject.get("order_delivery_type").getAsString());

                                                if(orderObject.has("created_at")){
                                                    if (!orderObject.get("created_at").isJsonNull()) {
                                                        order.setCreated_at(orderObject.get("created_at").getAsString());
                                                    }
                                                }
                                                if(orderObject.has("subscription_id") && !orderObject.get("subscription_id").isJsonNull()){
                                                    order.setSubscription_id(orderObject.get("subscription_id").getAsInt());
                                                }
                                                orders.add(order);
                                                // Only orders for dates[0], the server's today,
                                                // count as pending ids; the other four days go to
                                                // the listener only.
                                                if (i == 0) {
                                                    orderIdsList.add(orderObject.get("id").getAsInt());
                                                }
                                            }
                                            fiveDaysOrderObject.put(dates[i], orders);
                                        }
                                    }

                                    // Puts the keys into date order; for example, keys present for
                                    // the third and first day come out first day, then third day.
                                    HashMap<String, ArrayList<Order>> sortedList = sortHashMap(fiveDaysOrderObject, dates);

                                    // Unboxed for saveIntArray; this array and its length drive
                                    // both the popup check and the sound toggle.
                                    int[] orderIds = new int[orderIdsList.size()];
                                    for (int i = 0; i < orderIdsList.size(); i++) {
                                        orderIds[i] = orderIdsList.get(i);
                                    }

                                    if(jsonObject.has("driverCanceledOrderCount")){
                                        sharedPreferencesHelper.saveInt("canceledByDriverOrderCount",jsonObject.get("driverCanceledOrderCount").getAsInt());
                                    }

                                    // Saved before the post below, so the popup check armed inside
                                    // it reads this poll's ids rather than the previous poll's.
                                    sharedPreferencesHelper.saveIntArray("orderIds",orderIds);
                                    sharedPreferencesHelper.saveInt("pendingOrderCount",orderIds.length);

                                    // Runs on the main thread; the popup check is armed on every
                                    // successful poll, even when no listener is set.
                                    handler.post(() -> {
                                        startOpeningOrderview(context);
                                        if (listener != null) {
                                            // lastReqTime records the device's local time of the
                                            // last delivered update. isErrorOccurred here reflects
                                            // only whether a listener was present to receive the
                                            // data.
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                            String dateTimeString = sdf.format(new Date());
                                            Logger.writeLog("PendingOrderHandler listener.onDataUpdate");
                                            listener.onDataUpdate(sortedList);
                                            sharedPreferencesHelper.saveString("lastReqTime",dateTimeString);
                                            sharedPreferencesHelper.saveBoolean("isErrorOccurred",false);
                                        } else {
                                            sharedPreferencesHelper.saveBoolean("isErrorOccurred",true);
                                        }
                                        // SoundService follows today's pending count: it is
                                        // stopped at zero and otherwise started with the
                                        // "com.gastro.sounds" action. Starting an already-running
                                        // service delivers the intent again rather than creating a
                                        // second instance.
                                        if(orderIds.length==0){
                                            sharedPreferencesHelper.saveBoolean("sound",false);
                                            Intent serviceIntent = new Intent(context, SoundService.class);
                                            context.stopService(serviceIntent);
                                        }else{
                                            sharedPreferencesHelper.saveBoolean("sound",true);
                                            Intent serviceIntent = new Intent(context, SoundService.class);
                                            serviceIntent.setAction("com.gastro.sounds");
                                            context.startService(serviceIntent);
                                        }
                                    });
                                }

                            }catch (Exception e){
                                // Any exception while parsing or building orders ends here, and
                                // the listener gets no update for this poll.
                                Logger.writeLog("order List Error: "+e.getMessage());
                            }
                        }
                    }else{
                        // A non-2xx reply clears the pending count, stops the sound and sends an
                        // empty five-day map, to the listener through handler, if one is set.
                        Log.d(TAG, "Failed " + response);
                        sharedPreferencesHelper.saveBoolean("sound",false);
                        sharedPreferencesHelper.saveInt("pendingOrderCount",0);
                        Intent serviceIntent = new Intent(context, SoundService.class);
                        context.stopService(serviceIntent);
                        handler.post(() -> {
                            if (listener != null) {
                                listener.onDataUpdate(createEmptyOrderObject());
                            }
                        });
                        Logger.writeLog("PendingOrderHandler Failed "+response);
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d(TAG, String.valueOf(e));
                    sharedPreferencesHelper.saveBoolean("sound",false);
                    sharedPreferencesHelper.saveInt("pendingOrderCount",0);
                    Intent serviceIntent = new Intent(context, SoundService.class);
                    context.stopService(serviceIntent);
                    handler.post(() -> {
                        if (listener != null) {
                            listener.onDataUpdate(createEmptyOrderObject());
                        }
                    });
                    Logger.writeLog("PendingOrderHandler Failed IOException"+e);
                }
            });
        } catch (IOException e) {
            Log.d(TAG, e.toString());
            sharedPreferencesHelper.saveBoolean("sound",false);
            sharedPreferencesHelper.saveInt("pendingOrderCount",0);
            Intent serviceIntent = new Intent(context, SoundService.class);
            context.stopService(serviceIntent);
            listener.onDataUpdate(createEmptyOrderObject());
            Logger.writeLog("PendingOrderHandler catch IOException"+e);
        }
    }
    /**
     * Returns the given day and the four days after it as yyyy-MM-dd strings, using the default
     * locale and time zone. Calendar.add carries over month and year ends, so a month's last day
     * is followed by the 1st of the next month. Throws ParseException if day does not begin with
     * that pattern.
     */
    private static String[] allFiveDates(String day) throws ParseException {
        String[] dates = new String[5];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = sdf.parse(day);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        dates[0] = sdf.format(calendar.getTime());
        for (int i = 1; i < 5; i++) {
            calendar.add(Calendar.DATE, 1);
            dates[i] = sdf.format(calendar.getTime());
        }
        return dates;
    }

    /**
     * Stably sorts the entries by each key's position in sortOrder and copies them into a
     * LinkedHashMap, so iteration follows that order even though the declared type is HashMap.
     * Keys absent from sortOrder get index -1 and come first. Example: keys {d4, d0, d2} with
     * sortOrder [d0..d4] score 4, 0 and 2, and iterate as d0, d2, d4.
     */
    public static HashMap<String, ArrayList<Order>> sortHashMap(HashMap<String, ArrayList<Order>> map, String[] sortOrder) {
        List<Map.Entry<String, ArrayList<Order>>> list = new ArrayList<>(map.entrySet());
        Comparator<Map.Entry<String, ArrayList<Order>>> comparator = Comparator.comparingInt(entry -> {
            String key = entry.getKey();
            return Arrays.asList(sortOrder).indexOf(key);
        });
        list.sort(comparator);
        HashMap<String, ArrayList<Order>> sortedMap = new LinkedHashMap<>();
        for (Map.Entry<String, ArrayList<Order>> entry : list) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }
    /**
     * Runs on the popup timer thread. Example: stored orderIds [7, 3, 5] and viewed [5, 9] are
     * sorted in place to [3, 5, 7] and [5, 9]. Unviewed is then [3, 7] and completed is [9], so
     * viewed is saved as [5] and the screen opens for order 3.
     */
    private static void checkNewOrderRecive(Context context){
        if(isOrderActivityOpen){
            return;
        }
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
        int[] orderIdsArr = sharedPreferencesHelper.getIntArray("orderIds");
        int[] viewOrderIdsArr = sharedPreferencesHelper.getIntArray("viewPendingOrdersIds");
        // With no pending ids there is nothing to show, and the popup timer is cancelled.
        if(orderIdsArr.length==0){
            stopOpeningOrderview();
        }else{
            int[] notViewOrders = getMissingElements(orderIdsArr,viewOrderIdsArr);
            // Viewed ids that are no longer pending are pruned, so the viewed list tracks only
            // current orders.
            int[] completeOrders = getMissingElements(viewOrderIdsArr,orderIdsArr);
            if(completeOrders.length>0){
                int[] oldIdsRemovedArr = removeElement(viewOrderIdsArr,completeOrders);
                sharedPreferencesHelper.saveIntArray("viewPendingOrdersIds",oldIdsRemovedArr);
            }
            // Only one screen opens per check; other unviewed ids wait for a later check, which
            // comes after the next successful poll.
            if(notViewOrders.length>0){
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(() -> {
                    Intent intent = new Intent(context, OrderViewActivity.class);
                    // Needed because context need not be an Activity, and starting an activity
                    // from a non-activity context requires a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("order_id",notViewOrders[0]);
                    context.startActivity(intent);
                });

            }
        }
    }

    /**
     * Returns the values of array1 with no match in array2, in ascending order, by walking both
     * arrays after sorting them in place, so callers see their arrays reordered. Duplicates pair
     * off one-to-one. Example: [6, 1, 4] against [5, 4] sorts to [1, 4, 6] and [4, 5]. 1 < 4 is
     * kept, 4 = 4 skips both, 6 > 5 advances j, and the leftover 6 is kept, giving [1, 6].
     */
    public static int[] getMissingElements(int[] array1, int[] array2) {
        Arrays.sort(array1);
        Arrays.sort(array2);

        List<Integer> missingList = new ArrayList<>();
        int i = 0, j = 0;

        while (i < array1.length && j < array2.length) {
            if (array1[i] < array2[j]) {
                missingList.add(array1[i]);
                i++;
            } else if (array1[i] == array2[j]) {
                i++;
                j++;
            } else {
                j++;
            }
        }

        // Once array2 is used up, every remaining array1 value is unmatched; leftover array2
        // values never matter.
        while (i < array1.length) {
            missingList.add(array1[i]);
            i++;
        }

        return missingList.stream().mapToInt(Integer::intValue).toArray();
    }

    /**
     * Returns a new array one longer with element at the end, for example [1, 2] and 3 give [1, 2,
     * 3]; arr itself stays unchanged.
     */
    public static int[] addElement(int[] arr, int element) {
        int newArraySize = arr.length + 1;
        int[] newArray = new int[newArraySize];
        System.arraycopy(arr, 0, newArray, 0, arr.length);
        newArray[newArraySize - 1] = element;

        return newArray;
    }
    /**
     * Keeps array's order and drops every occurrence of any value in removeEl; for example, [5, 9,
     * 5] minus [5] gives [9]. The cost grows with the product of both lengths.
     */
    public static int[] removeElement(int[] array, int[] removeEl) {
        return  Arrays.stream(array)
                .filter(element -> !Arrays.stream(removeEl).anyMatch(x -> x == element))
                .toArray();
    }
    /**
     * Linear scan that returns true at the first equal value, and false for an empty array.
     */
    private static boolean contains(int[] array, int element) {
        for (int arrayElement : array) {
            if (arrayElement == element) {
                return true;
            }
        }
        return false;
    }


    /**
     * Although an instance method, it overwrites the static listener shared by all instances, so
     * the last call wins for every poll.
     */
    public void setListener(DataUpdateListener listener) {
        PendingOrderHandler.listener = listener;
    }
    /**
     * Fallback map for failed polls: five keys taken from the device's current date, not the
     * server's, in a plain HashMap whose iteration order is not by date.
     */
    private static HashMap<String, ArrayList<Order>> createEmptyOrderObject(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date currentDate = new Date();
        String formattedDate = sdf.format(currentDate);

        HashMap<String, ArrayList<Order>> fiveDaysOrderObject = new HashMap<>();

        String[] dates = null;
        try {
            dates = allFiveDates(formattedDate);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        // One list instance is shared by all five keys, so adding to it under one date would show
        // the item under every date.
        ArrayList<Order> orders = new ArrayList<>();

        for (int i = 0; i < dates.length; i++) {
            fiveDaysOrderObject.put(dates[i], orders);
        }
        return fiveDaysOrderObject;
    }
}
