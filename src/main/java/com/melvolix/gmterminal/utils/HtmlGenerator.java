package com.melvolix.gmterminal.utils;

import android.content.Context;
import android.text.TextUtils;

import com.melvolix.gmterminal.models.Order;

import java.util.List;

/**
 * The order lists and summaries that Android printing prints: the receipts that PrintGenerator
 * builds for the Bluetooth printer, laid out as an HTML page.
 */
public class HtmlGenerator {

    public static String generateOrderHtml(Context context, List<Order> orders, String title) {
        return toHtml(title, PrintGenerator.generatePastOrdersCommandArray(context, orders, title));
    }

    public static String generateOrderSummeryHtml(Context context, List<Order> orders, String title) {
        return toHtml(title, PrintGenerator.generatePastOrdersSummeryCommandArray(context, orders, title));
    }

    /**
     * {C} and {L} start a centred or a left-aligned block, {B} and {H} mark large and tall text,
     * and every other entry is text, kept in the receipt's monospaced columns.
     */
    private static String toHtml(String title, String[] commands) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>")
                .append(TextUtils.htmlEncode(title))
                .append("</title></head><body style=\"font-family:monospace;white-space:pre-wrap\"><div>");
        for (String command : commands) {
            switch (command) {
                case "{C}": html.append("</div><div style=\"text-align:center\">"); break;
                case "{L}": html.append("</div><div style=\"text-align:left\">"); break;
                case "{B}": html.append("<b style=\"font-size:2em\">"); break;
                case "{/B}": html.append("</b>"); break;
                case "{H}": html.append("<b style=\"font-size:1.5em\">"); break;
                case "{/H}": html.append("</b>"); break;
                default: html.append(TextUtils.htmlEncode(command));
            }
        }
        return html.append("</div></body></html>").toString();
    }
}
