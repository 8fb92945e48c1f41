/*
 * Reads the stored login email, password, API base URL, device id and language through a
 * SharedPreferencesHelper built once from the given context; every getter passes null as the
 * default value.
 */
package com.melvolix.gmterminal.helpers;

import android.content.Context;

public class CredintialsHelper {

    private SharedPreferencesHelper preferencesHelper;
    private Context context;

    public CredintialsHelper(Context ctx){

        this.context = ctx;
        this.preferencesHelper = new SharedPreferencesHelper(this.context);
    }

    public String getEmail(){
        return this.preferencesHelper.getString("email", null);
    }
    public String getPassword(){
        return this.preferencesHelper.getString("password", null);
    }
    public String getApiurl(){
        return this.preferencesHelper.getString("api_url", null);
    }
    public String getDeviceid(){
        return this.preferencesHelper.getString("device_id", null);
    }
    public String getLanguage(){
        return this.preferencesHelper.getString("lang", null);
    }
}
