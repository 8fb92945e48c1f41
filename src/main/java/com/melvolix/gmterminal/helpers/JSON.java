/*
 * Converts between JSON text and Gson values: parse reads text into a JsonObject and stringify
 * writes any object as JSON, each with a new Gson instance.
 */
package com.melvolix.gmterminal.helpers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class JSON {

    public static JsonObject parse(String str){

        Gson gson = new Gson();
        return  gson.fromJson(str, JsonObject.class);
    }
    public static String stringify(Object obj){

        Gson gson = new Gson();
        return  gson.toJson(obj);
    }
}
