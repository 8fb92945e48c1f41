/*
 * Receives a date-keyed map of order lists after each poll, or the server's JSON error reply.
 */
package com.melvolix.gmterminal.interfaces;

import com.melvolix.gmterminal.models.Order;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;

public interface DataUpdateListener {
    void onDataUpdate(HashMap<String, ArrayList<Order>> orderList);
    void onError(JsonObject error);

}
