package com.melvolix.gmterminal.helpers;

import android.content.Context;

/**
 * Reads the login and server settings from shared preferences. Each getter returns null when its
 * key was never stored.
 */
public class CredintialsHelper {

    private SharedPreferencesHelper preferencesHelper;
    private Context context;

    public CredintialsHelper(Context ctx){

        this.context = ctx;
        this.preferencesHelper = new SharedPreferencesHelper(this.context);
    }

    public String getEmail(){

        String email = this.preferencesHelper.getString("email", null);
        return email;
    }
    public String getPassword(){

        String password = this.preferencesHelper.getString("password", null);
        return password;
    }
    public String getApiurl(){

        String api = this.preferencesHelper.getString("api_url", null);
        return api;
    }
    public String getDeviceid(){

        String device = this.preferencesHelper.getString("device_id", null);
        return device;
    }
    public String getLanguage(){

        String lang = this.preferencesHelper.getString("lang", null);
        return lang;
    }
}
