package com.melvolix.gmterminal.services;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Sends the app's requests to the order server on OkHttp's threads; the callback runs there too.
 */
public class ApiService {

    private static final OkHttpClient client = new OkHttpClient();
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    /**
     * onResponse(Call, Response) or onFailure(Call, IOException), as OkHttp calls them.
     */
    public interface HttpCallback extends Callback {
    }

    public static void sendGetRequestAsync(String url, HttpCallback callback) {
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(callback);
    }

    /**
     * Posts json, the body that the caller built, as application/json.
     */
    public static void sendPostRequestAsync(String url, String json, HttpCallback callback) throws IOException {
        Request request = new Request.Builder().url(url).post(RequestBody.create(json, JSON_TYPE)).build();
        client.newCall(request).enqueue(callback);
    }
}
