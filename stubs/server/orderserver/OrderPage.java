/*
 * Part of the order-server stand-in (see OrderServer): the HTML page of one order, made from its
 * data for one paper size, which the app shows and prints.
 */
package orderserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class OrderPage {

    static String html(JsonObject order, String size, boolean german) {
        String width = size.equals("80mm") ? "72mm" : size.equals("A4") ? "190mm" : size.equals("A5") ? "138mm" : "48mm";
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><style>")
                .append("body{font-family:sans-serif;width:").append(width).append(";margin:0 auto}")
                .append("h1,h2,p{text-align:center;margin:4px 0}td.price{text-align:right}table{width:100%}")
                .append("</style></head><body>");
        JsonObject restaurant = order.getAsJsonObject("restaurantDetails");
        String type = order.get("order_delivery_type").getAsString();
        page.append("<h1>").append(label(type, german)).append("</h1>")
                .append("<p>").append(escape(OrderServer.text(restaurant, "name"))).append("<br>").append(escape(OrderServer.text(restaurant, "address")))
                .append("<br>").append(escape(OrderServer.text(restaurant, "order_mobile_number_1"))).append("</p>")
                .append("<h2>").append(escape(OrderServer.text(order, "payment_id"))).append("</h2>")
                .append("<p>").append(escape(OrderServer.text(order, "created_at_txt"))).append("</p>");
        String ready = OrderServer.text(order, "delivery_time_resturent");
        String wanted = OrderServer.text(order, "delivery_time");
        page.append("<h2>").append(german ? "Voraussichtlich: " : "Forecast: ")
                .append(escape(ready != null ? ready : "asap".equals(wanted) ? (german ? "So schnell wie möglich" : "As soon as possible") : wanted))
                .append("</h2>");
        for (String key : new String[]{"special_note", "remarks", "name", "delivery_address", "email", "mobile_number", "backyard"}) {
            if (OrderServer.text(order, key) != null) {
                page.append("<p>").append(escape(OrderServer.text(order, key))).append("</p>");
            }
        }
        page.append("<table>");
        for (JsonElement element : order.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            row(page, item.get("count").getAsInt() + " x " + OrderServer.text(item, "name"), OrderServer.money(item, "dish_price"));
            if (item.has("topingList")) {
                for (JsonElement topping : item.getAsJsonArray("topingList")) {
                    JsonObject t = topping.getAsJsonObject();
                    row(page, "+" + t.get("count").getAsInt() + " " + OrderServer.text(t, "name"), OrderServer.money(t, "price"));
                }
            }
            if (OrderServer.text(item, "comment") != null) {
                row(page, "(" + OrderServer.text(item, "comment") + ")", "");
            }
            row(page, "", OrderServer.money(item, "gross_total"));
        }
        row(page, german ? "Zwischensumme" : "Subtotal", OrderServer.money(order, "net_total"));
        row(page, german ? "Rabatt" : "Discount", OrderServer.money(order, "total_discount"));
        row(page, german ? "inkl. MwSt." : "incl. VAT", OrderServer.money(order, "total_tax_inclusive"));
        row(page, german ? "Lieferkosten" : "Delivery cost", OrderServer.money(order, "delivery_cost"));
        if (order.has("transaction_fee")) {
            row(page, german ? "Transaktionsgebühr" : "Transaction fee", OrderServer.money(order, "transaction_fee"));
        }
        page.append("<tr><td><b>").append(german ? "Gesamt" : "Total").append("</b></td><td class=\"price\"><b>")
                .append(escape(OrderServer.money(order, "gross_total"))).append("</b></td></tr>");
        return page.append("</table><h2>").append(escape(OrderServer.text(order, "payment_type"))).append("</h2></body></html>").toString();
    }

    private static String label(String type, boolean german) {
        switch (type) {
            case "delivery": return german ? "Lieferung" : "Delivery";
            case "pickup": return german ? "Abholung" : "Pickup";
            default: return german ? "Vor Ort" : "Dine-in";
        }
    }

    private static void row(StringBuilder page, String text, String price) {
        page.append("<tr><td>").append(escape(text)).append("</td><td class=\"price\">").append(escape(price)).append("</td></tr>");
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
