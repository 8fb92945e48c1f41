/*
 * Turns raw order values into display text: prices with two decimals and a euro sign, delivery and
 * payment codes into localized string resources, and dates into the layout chosen by the stored
 * dateFormat preference. formatDate and formatDateToYMDH detect the input layout the same way: the
 * separator, dash or slash, picks the pattern family, and a four-character first part means year
 * first.
 */
package com.melvolix.gmterminal.helpers;

import android.content.Context;
import android.util.Log;

import com.melvolix.gmterminal.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Formatter {

    public static String formatPrice(float price){

        // Uses the default locale, so 12.5 becomes "12.50 €" where the decimal mark is a dot and
        // "12,50 €" where it is a comma.
        return String.format("%.2f", price) + " €";
    }
    public static String translateDeliveryType(Context ctx, String type){
        if(type.equals("dine_in")){
            return ctx.getString(R.string.dine_in);
        }
        if(type.equals("delivery")){
            return ctx.getString(R.string.delivery);
        }
        if(type.equals("pickup")){
            return ctx.getString(R.string.pickup);
        }
        // Any other delivery code, including one in different letter case, shows as an empty
        // string.
        return "";
    }
    public static String translatePaymentType(Context ctx, String type){

        if(type.equals("cod")){
            return ctx.getString(R.string.cod);
        }
        if(type.equals("cash_handled_by_waiter")){
            return ctx.getString(R.string.cash_handled_by_waiter);
        }
        if(type.equals("card_handled_by_waiter")){
            return ctx.getString(R.string.card_handled_by_waiter);
        }
        if(type.equals("points")){
            return ctx.getString(R.string.points);
        }
        if(type.equals("ecCard")){
            return ctx.getString(R.string.ec_card);
        }

        // Any other payment code is shown with its first letter upper-cased, e.g. "voucher"
        // becomes "Voucher"; the code needs at least one character.
        return type.substring(0, 1).toUpperCase() + type.substring(1);
    }
    public static String formatDate(Context ctx, String date){

        SharedPreferencesHelper preferencesHelper = new SharedPreferencesHelper(ctx);
        // "dmyh" is passed as the default for an unset preference.
        String formatType = preferencesHelper.getString("dateFormat", "dmyh");
        String fDate = date.trim();

        String fTime = null;

        // Text after a space is split off as a time and appended unchanged after formatting; only
        // the first two space-separated parts are used.
        if(fDate.contains(" ")){

            String[] dateAndTime = fDate.split(" ");
            fDate = dateAndTime[0];
            fTime = dateAndTime[1];

        }

        SimpleDateFormat yearFirstDashes = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dayFirstDashes = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat dayFirstSlashes = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat yearFirstSlashes = new SimpleDateFormat("yyyy/MM/dd");

        Date parseDate = null;
        try {
            if(fDate.contains("-")){

                // With dashes, a four-character first part is read as yyyy-MM-dd, otherwise as
                // dd-MM-yyyy; slashes are handled the same way below.
                if(fDate.split("-")[0].length() == 4){

                    parseDate = yearFirstDashes.parse(fDate);

                } else {

                    parseDate = dayFirstDashes.parse(fDate);
                }
            }

            // Runs after the dash check, so text containing both separators ends up parsed by a
            // slash pattern.
            if(fDate.contains("/")){

                if(fDate.split("/")[0].length() == 4){

                    parseDate = yearFirstSlashes.parse(fDate);

                } else {

                    parseDate = dayFirstSlashes.parse(fDate);
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        String formatted;
        // "dmys" gives dd/MM/yyyy, "dmyh" dd-MM-yyyy, "ymds" yyyy/MM/dd, and any other value
        // yyyy-MM-dd.
        if(formatType.equals("dmys")){
            formatted = dayFirstSlashes.format(parseDate);
        } else if(formatType.equals("dmyh")){
            formatted = dayFirstDashes.format(parseDate);
        } else if(formatType.equals("ymds")){
            formatted = yearFirstSlashes.format(parseDate);
        } else {
            formatted = yearFirstDashes.format(parseDate);
        }

        if(fTime != null){
            return formatted + " " + fTime;
        }

        return  formatted;
    }
    /**
     * Detects the input layout as formatDate does but always returns yyyy-MM-dd and keeps no
     * separate time part.
     */
    public static String formatDateToYMDH(String date){
        Log.d("DATE", date);

        String fDate = date.trim();

        SimpleDateFormat yearFirstDashes = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dayFirstDashes = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat dayFirstSlashes = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat yearFirstSlashes = new SimpleDateFormat("yyyy/MM/dd");

        Date parseDate = null;
        try {
            if(fDate.contains("-")){

                if(fDate.split("-")[0].length() == 4){

                    parseDate = yearFirstDashes.parse(fDate);

                } else {

                    parseDate = dayFirstDashes.parse(fDate);
                }
            }

            if(fDate.contains("/")){

                if(fDate.split("/")[0].length() == 4){

                    parseDate = yearFirstSlashes.parse(fDate);

                } else {

                    parseDate = dayFirstSlashes.parse(fDate);
                }
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return yearFirstDashes.format(parseDate);
    }
}
