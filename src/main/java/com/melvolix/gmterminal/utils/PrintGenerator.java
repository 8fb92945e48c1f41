/*
 * Builds receipt print jobs as String arrays in which text lines are mixed with bracketed tag
 * elements such as {C}, {B}/{/B} and {H}/{/H}. One public method renders a single order as a
 * receipt. The other two add up a list of orders into totals, and one of them also prints a short
 * block per order. All three lay out label/price rows through addSpace, which wraps text to a
 * fixed width and right-aligns the price using padRight. There are no fields; each call builds and
 * returns a fresh array, so calls need no particular order.
 */
package com.melvolix.gmterminal.utils;

import android.content.Context;

import com.melvolix.gmterminal.R;
import com.melvolix.gmterminal.helpers.Formatter;
import com.melvolix.gmterminal.models.Order;
import com.melvolix.gmterminal.models.OrderItem;
import com.melvolix.gmterminal.models.Toppings;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method is static; each appends elements to a new ArrayList in print order and converts it
 * to an array at the end, so the order of the add calls is the printed layout.
 */
public class PrintGenerator {

    /**
     * Builds the receipt for one order in this order: the delivery type heading, restaurant
     * details, payment id, creation time, expected time, instructions, the customer block, items
     * with toppings, totals, payment notes and an optional QR element. Most optional fields are
     * skipped when null. getStatus, getPayment_type, getItems and both tax fields are dereferenced
     * directly, and so is getDelivery_time for orders not accepted or completed, so the order must
     * carry these values.
     */
    public static String[] generateCommandArray(Context context, Order order) {
        ArrayList<String> commands = new ArrayList<>();

        // Each tag is its own array element, separate from the text around it; the bold pair wraps
        // only the translated delivery type.
        commands.add("{C}");
        commands.add("{B}");
        // Formatter.translateDeliveryType receives the raw delivery type code, and its result
        // becomes the receipt's bold title.
        commands.add(Formatter.translateDeliveryType(context, order.getOrder_delivery_type()));
        commands.add("{/B}");

        commands.add("\n");
        // Restaurant name, address and number each end with " \n", so every field that is present
        // prints on its own line; the two bare newlines after them leave a gap before the payment
        // id.
        if (order.getRestaurant_name() != null)
            commands.add(order.getRestaurant_name() + " \n");

        if (order.getRestaurant_address() != null)
            commands.add(order.getRestaurant_address() + " \n");

        if (order.getRestaurant_number() != null)
            commands.add(order.getRestaurant_number() + " \n");
        commands.add("\n");
        commands.add("\n");

        // The payment id gets its own line and is followed by two blank lines before the creation
        // time.
        if (order.getPayment_id() != null)
            commands.add(order.getPayment_id() + " \n");
        commands.add("\n");
        commands.add("\n");

        // The ready-made created_at_txt is preferred; only when it is null is the raw created_at
        // value split and reformatted.
        if (order.getCreated_at_txt() != null) {
            commands.add(Formatter.formatDate(context, order.getCreated_at_txt()) + " \n");
        } else {
            if (order.getCreated_at() != null) {

                // The raw value is split at "T" into a date part in s[0] and a time part in s[1].
                String[] s = order.getCreated_at().split("T");
                // Dropping everything after the first "." removes fractional seconds; the
                // substring then cuts the last three characters, so "hh:mm:ss" becomes "hh:mm"
                // next to the formatted date.
                String[] s1 = s[1].split("\\.");
                commands.add(Formatter.formatDate(context, s[0]) + " " + s1[0].substring(0, s1[0].length() - 3) + " \n");
            }
        }

        commands.add("\n");
        commands.add("\n");


        // Accepted and completed orders show the restaurant's delivery time; any other status
        // shows the time the customer requested.
        if (order.getStatus().equals("accepted") || order.getStatus().equals("completed")) {
            if (order.getDelivery_time_resturent() != null) {
                // The value is split on a space. With two parts, the formatted date and the time
                // go on separate lines; with one part, only the date is printed.
                String[] str = order.getDelivery_time_resturent().split(" ");
                commands.add("{H}");
                if (str.length > 1) {

                    commands.add(context.getString(R.string.forcast) + " : " + Formatter.formatDate(context, str[0]) + "\n" + str[1] + "\n");

                } else if (str.length == 1) {

                    commands.add(context.getString(R.string.forcast) + " : " + Formatter.formatDate(context, str[0]) + "\n");

                }
                commands.add("{/H}");
            }
        } else {
            // A requested time of "asap" prints the asap label; any other value is read as "date
            // time", split on a space and printed as the formatted date followed by the time.
            if (order.getDelivery_time().equals("asap")) {
                commands.add("{H}");
                commands.add(context.getString(R.string.forcast) + " : " + context.getString(R.string.asap) + "\n");
                commands.add("{/H}");
            } else {
                if (order.getDelivery_time() != null) {
                    commands.add("{H}");
                    String[] s = order.getDelivery_time().split(" ");
                    commands.add(context.getString(R.string.forcast) + " : " + Formatter.formatDate(context, s[0]) + "\n" + s[1] + "\n");
                    commands.add("{/H}");
                }
                // The pre-order marker follows every non-asap requested time, whether or not a
                // time line was printed above it.
                commands.add("[ " + context.getString(R.string.pre_order) + " ] \n");
            }
        }

        commands.add("\n");
        commands.add("\n");
        commands.add(context.getString(R.string.instruction) + " \n");
        // A missing special note still prints a line, "N/A", so the instruction heading never
        // stands alone; remarks follow only when present.
        String text = order.getSpecial_note() == null ? "N/A" : order.getSpecial_note();
        commands.add(text + " \n");
        if (order.getRemarks() != null)
            commands.add(order.getRemarks() + " \n");
        commands.add("\n");
        commands.add("\n");
        // The left tag comes before the customer name, address and contact lines.
        commands.add("{L}");
        if (order.getName() != null)
            commands.add(order.getName() + " \n");
        String line2, line3;
        if (order.getDelivery_address() != null) {
            // The delivery address is broken at commas into at most two printed lines.
            String[] address = order.getDelivery_address().split(",");
            // With exactly four parts, two go on each line. The parts keep their own leading
            // spaces, so "A, B, C, D" yields "A,  B," and, after trimming, "C,  D".
            if (address.length == 4) {
                line2 = address[0] + ", " + address[1] + ",";
                line3 = address[2] + ", " + address[3];
            } else {
                // Any other count puts the first part on line2 with a trailing comma and the
                // second part, if there is one, on line3. Parts after the second are not printed,
                // so "Road 1, 1000, City" prints "Road 1," and "1000".
                line2 = address[0] + ",";
                line3 = address.length > 1 ? address[1] : null;
            }
            if (line2 != null)
                commands.add(line2 + " \n");
            if (line3 != null)
                commands.add(line3.trim() + " \n");
        }

        if (order.getEmail() != null)
            commands.add(order.getEmail() + " \n");
        if (order.getMobile_number() != null)
            commands.add(order.getMobile_number() + " \n");
        if (order.getBackyard() != null)
            commands.add(order.getBackyard() + " \n");

        commands.add("\n");
        commands.add("\n");


        // This dash rule separates the customer block from the item list; the same separator
        // follows every item.
        commands.add("-------------------------------- \n");

        // Each item prints "count x name" with its dish price right-aligned in the 32-column width
        // that every price row here uses.
        for (OrderItem orderItem : order.getItems()) {
            text = orderItem.getCount() + " x " + orderItem.getName();
            String price = Formatter.formatPrice(orderItem.getDish_price());
            commands.add(addSpace(text, price, 32));

            if (orderItem.getComment() != null) {
                // An item comment is wrapped in parentheses and laid out in 26 columns with "." as
                // the price. Its first line therefore ends in a dot at column 26, and wrapped
                // lines have no dot.
                commands.add(addSpace("(" + orderItem.getComment() + ")", ".", 26));
            }

            // Toppings print as " +count name" rows with their own prices. split(" ") turns the
            // leading space into an empty first word, which addSpace appends as nothing, so the
            // printed row starts at "+".
            if (orderItem.getToppingsList().size() > 0)
                for (Toppings toppings : orderItem.getToppingsList()) {
                    text = " +" + toppings.getCount() + " " + toppings.getName();
                    price = Formatter.formatPrice(toppings.getPrice());
                    commands.add(addSpace(text, price, 32));
                }

            // The item's gross total gets its own row, with "." as the label, only when the order
            // has several items or this item has toppings; a lone item without toppings already
            // shows its price on its first row.
            if (order.getItems().size() > 1 || orderItem.getToppingsList().size() > 0) {
                price = Formatter.formatPrice(orderItem.getGross_total());
                commands.add(addSpace(".", price, 32));
            }

            commands.add("-------------------------------- \n");
        }

        // Inclusive and exclusive tax are added together and printed under the single inc_vat
        // label.
        Float total_tax = order.getTotal_tax_inclusive() + order.getTotal_tax_exclusive();

        // The subtotal uses the net total, while the total row below uses the gross total.
        // Discount and tax are printed as stored and not recomputed here.
        commands.add(addSpace(context.getString(R.string.subtotal), Formatter.formatPrice(order.getNet_total()), 32));
        commands.add("\n");

        commands.add(addSpace(context.getString(R.string.discount), Formatter.formatPrice(order.getTotal_discount()), 32));
        commands.add("\n");
        commands.add(addSpace(context.getString(R.string.inc_vat), Formatter.formatPrice(total_tax), 32));
        commands.add("\n");

        // The delivery cost and transaction fee rows appear whenever those values are non-null; a
        // zero value still prints.
        if (order.getDelivery_cost() != null) {

            commands.add(addSpace(context.getString(R.string.delivery_cost), Formatter.formatPrice(order.getDelivery_cost()), 32));
            commands.add("\n");
        }

        if (order.getTransaction_fee() != null) {
            commands.add(addSpace(context.getString(R.string.transaction_fee), Formatter.formatPrice(order.getTransaction_fee()), 32));
            commands.add("\n");
        }
        // Only the total row is wrapped in the heading tags, and it comes after the optional fee
        // rows.
        commands.add("{H}");
        commands.add(addSpace(context.getString(R.string.total), Formatter.formatPrice(order.getGross_total()), 32));
        commands.add("{/H}");
        commands.add("\n");
        commands.add("-------------------------------- \n");
        commands.add("{C}");
        commands.add(context.getString(R.string.importatnt));
        commands.add("\n");
        // "cod" maps to the paid-in-cash note, "ecCard" to the EC card note, and every other
        // payment type to the already-paid note.
        text = order.getPayment_type().equals("cod") ? context.getString(R.string.paid_in_cash) : (order.getPayment_type().equals("ecCard") ? context.getString(R.string.paid_in_eccard) : context.getString(R.string.paid_already));

        commands.add(text);
        commands.add("\n");
        commands.add("-------------------------------- \n");
        commands.add(context.getString(R.string.payment_method));
        commands.add("\n");
        commands.add("{B}");
        // The payment method name comes from Formatter.translatePaymentType, the same translation
        // used on the past-order lines.
        commands.add(Formatter.translatePaymentType(context, order.getPayment_type()));
        commands.add("{/B}");

        commands.add("\n");
        commands.add("--------------------------------");
        // The QR value is appended directly after the {IMG} tag in a single element, unlike the
        // other tags, which stand alone.
        if (order.getQr() != null) {
            commands.add("{IMG}" + order.getQr());
        }
        // Trailing newline elements and the closing {L} end the receipt, leaving blank lines after
        // the last separator.
        commands.add("\n");
        commands.add(" \n");
        commands.add(" \n");

        commands.add("{L}");


        // toArray sizes the array itself; the element order is exactly the order of the add calls.
        return commands.toArray(new String[0]);
    }

    /**
     * Lays out one label/price row in a fixed width. Words of text are packed greedily into lines,
     * the first line is padded so the price ends at column length, overflow lines carry no price,
     * and every emitted line ends in "\n". Example with length 32 and a five-character price: 27
     * columns hold text, so "2 x Pizza" (9 characters) is padded with 18 spaces and then followed
     * by the price.
     */
    private static String addSpace(String text, String price, int length) {
        StringBuilder receipt = new StringBuilder();
        // Splitting on single spaces turns runs of spaces into empty words. An empty word is
        // appended without a separator while the line is empty, but otherwise it adds a space.
        String[] words = text.split(" ");
        StringBuilder currentLine = new StringBuilder();

        for (String word : words) {
            // The +1 reserves a separating space even for the first word. The limit is length
            // minus the price width, and it becomes the full length once price is cleared.
            // Example: a 24-character line plus a 5-character word gives 24+5+1=30 > 27, so the
            // line is flushed.
            if (currentLine.length() + word.length() + 1 <= length - price.length()) {
                if (currentLine.length() > 0) {
                    currentLine.append(" ");
                }
                currentLine.append(word);
            } else {
                // A flush pads the finished line to the text width and appends the price, and the
                // overflowing word starts the next line; after that, lines pad to the full length
                // with nothing after them.
                receipt.append(padRight(currentLine.toString(), length - price.length())).append(price).append("\n");
                currentLine = new StringBuilder(word);
                price = ""; // Clear the price so it is not repeated
            }
        }

        // The last partial line is written here. If every word was empty, as for an empty text,
        // currentLine stays empty and nothing is written, price included.
        if (currentLine.length() > 0) {
            receipt.append(padRight(currentLine.toString(), length - price.length())).append(price).append("\n");
        }

        return receipt.toString();
    }

    /**
     * Spaces are appended until text reaches length; text already at or beyond length is returned
     * unchanged, not truncated.
     */
    private static String padRight(String text, int length) {
        if (text.length() < length) {
            StringBuilder padded = new StringBuilder(text);
            while (padded.length() < length) {
                padded.append(" ");
            }
            return padded.toString();
        }
        return text;
    }

    /**
     * Prints a report for a list of orders. It starts with time_text as a heading, then three
     * lines per order: action date with payment id, payment and delivery type, and a label with
     * the gross total. Totals follow, grouped by online/cash, delivery type, payment provider and
     * fees. Each order lands in exactly one delivery-type bucket but may count in several payment
     * totals.
     */
    public static String[] generatePastOrdersCommandArray(Context context, List<Order> orderItems, String time_text) {
        ArrayList<String> commands = new ArrayList<>();
        commands.add("{C}");
        commands.add("{H}");
        commands.add(time_text);
        commands.add("{/H}");
        commands.add("{L}");
        commands.add("\n");

        // These running sums start at zero, and the counters below track how many orders fed each
        // sum.
        Float cod_total = 0f;
        Float online_total = 0f;
        Float gross_total = 0f;
        Float delivery_total = 0f;
        Float pickup_total = 0f;
        Float dinein_total = 0f;
        Float cash_total = 0f;
        Float mollie_total = 0f;
        Float paypal_total = 0f;
        Float stripe_total = 0f;
        Float ecCard_total = 0f;
        Float cash_waiter_total = 0f;
        Float card_waiter_total = 0f;
        Float point_total = 0f;
        Float delivery_cost_total = 0f;
        Float transaction_fee = 0f;

        int total_order_count = 0;
        int cod_count = 0;
        int online_count = 0;
        int delivery_count = 0;
        int pickup_count = 0;
        int dinein_count = 0;
        int cash_count = 0;
        int mollie_count = 0;
        int paypal_count = 0;
        int stripe_count = 0;
        int ecCard_count = 0;
        int cash_waiter_count = 0;
        int card_waiter_count = 0;
        int point_count = 0;
        int delivery_cost_count = 0;
        int transaction_fee_count = 0;

        // A single pass both emits each order's lines and updates the buckets, so the per-order
        // output and the totals cover the same orders. An empty list prints the heading and then
        // the summary rows that always print, with zero totals.
        for (int i = 0; i < orderItems.size(); i++) {
            Order order = orderItems.get(i);
            String first_line = "", last_line = "";

            if (order.getOrder_action_date() != null) {
                // A value with more than two colon-separated parts carries seconds, so its last
                // three characters (":ss") are cut before formatting; otherwise it is formatted as
                // is. Either way " | " and the payment id follow.
                if (order.getOrder_action_date().split(":").length > 2) {
                    first_line += Formatter.formatDate(context, order.getOrder_action_date().substring(0, order.getOrder_action_date().length() - 3));
                    first_line += " | ";
                } else {
                    first_line += Formatter.formatDate(context, order.getOrder_action_date());
                    first_line += " | ";
                }
            }

            // A non-zero subscription id labels the price row with the subscription string;
            // otherwise "." fills the label so addSpace has a non-empty word to lay out.
            if (order.getSubscription_id() != 0) {
                last_line += "(" + context.getString(R.string.subscription) + ")";
            } else {
                last_line += ".";
            }

            first_line += order.getPayment_id();
            commands.add(first_line);
            // Payment type and delivery type are translated separately and joined with " | " on
            // the second line of each order.
            String line2 = Formatter.translatePaymentType(context, order.getPayment_type());
            String line3 = Formatter.translateDeliveryType(context, order.getOrder_delivery_type());
            line2 = line2 + " | " + line3;
            commands.add("\n");
            commands.add(line2);

            commands.add("\n");
            commands.add(addSpace(last_line, Formatter.formatPrice(order.getGross_total()), 32));
            commands.add("\n");
            commands.add("-------------------------------- \n");

            // Cash on delivery counts toward both the cod bucket and the combined cash bucket.
            if (order.getPayment_type().equals("cod")) {
                cod_total += order.getGross_total();
                cash_total += order.getGross_total();
                cod_count++;
                cash_count++;
            }
            // Online covers every payment type except cod and cash handled by the waiter, so
            // card_handled_by_waiter, points and ecCard orders count here too. Example: orders of
            // cod 10, paypal 20 and cash_handled_by_waiter 5 give cash (2) 15, online (1) 20 and
            // gross total (3) 35.
            if (!order.getPayment_type().equals("cash_handled_by_waiter") && !order.getPayment_type().equals("cod")) {
                online_total += order.getGross_total();
                online_count += 1;
            }
            if (order.getTransaction_fee() != null) {
                transaction_fee += order.getTransaction_fee();
                transaction_fee_count++;
            }
            // Only "delivery" and "pickup" are matched; every other delivery type is counted as
            // dine-in.
            if (order.getOrder_delivery_type().equals("delivery")) {
                delivery_total += order.getGross_total();
                delivery_count++;
            } else if (order.getOrder_delivery_type().equals("pickup")) {
                pickup_total += order.getGross_total();
                pickup_count++;
            } else {
                dinein_total += order.getGross_total();
                dinein_count++;
            }

            // The provider checks test the same payment type independently, so at most one
            // matches; types not listed reach only the online or cash totals.
            if (order.getPayment_type().equals("mollie")) {
                mollie_total += order.getGross_total();
                mollie_count++;
            }
            if (order.getPayment_type().equals("paypal")) {
                paypal_total += order.getGross_total();
                paypal_count++;
            }
            if (order.getPayment_type().equals("stripe")) {
                stripe_total += order.getGross_total();
                stripe_count++;
            }
            if (order.getPayment_type().equals("ecCard")) {
                ecCard_total += order.getGross_total();
                ecCard_count++;
            }
            if (order.getPayment_type().equals("points")) {
                point_total += order.getGross_total();
                point_count++;
            }
            // Cash handled by the waiter also adds to the combined cash bucket, just as cod does
            // above.
            if (order.getPayment_type().equals("cash_handled_by_waiter")) {
                cash_waiter_total += order.getGross_total();
                cash_total += order.getGross_total();
                cash_waiter_count++;
                cash_count++;
            }


            if (order.getPayment_type().equals("card_handled_by_waiter")) {
                card_waiter_total += order.getGross_total();
                card_waiter_count++;
            }
            // An order without a delivery cost (pickup, dine-in) adds nothing here.
            if (order.getDelivery_cost() != null && order.getDelivery_cost() != 0) {
                delivery_cost_total += order.getDelivery_cost();
                delivery_cost_count++;
            }

            // Every order adds to the gross total and the order count, whichever buckets matched.
            gross_total += order.getGross_total();
            total_order_count += 1;
        }


        // The online, cash and gross total rows always print, even when their counts are zero.
        commands.add(addSpace(context.getString(R.string.online) + " (" + online_count + ")", Formatter.formatPrice(online_total), 32));
        commands.add("\n");

        commands.add(addSpace(context.getString(R.string.cash) + " (" + cash_count + ")", Formatter.formatPrice(cash_total), 32));
        commands.add("\n");

        commands.add(addSpace((context.getString(R.string.gross_total) + " (" + total_order_count + ")"), Formatter.formatPrice(gross_total), 32));
        commands.add("\n");

        commands.add("-------------------------------- \n");
        commands.add(addSpace((context.getString(R.string.delivery) + " (" + delivery_count + ")"), Formatter.formatPrice(delivery_total), 32));
        commands.add("\n");

        commands.add(addSpace((context.getString(R.string.pickup) + " (" + pickup_count + ")"), Formatter.formatPrice(pickup_total), 32));
        commands.add("\n");

        commands.add(addSpace((context.getString(R.string.dine_in) + " (" + dinein_count + ")"), Formatter.formatPrice(dinein_total), 32));
        commands.add("\n");
        commands.add("-------------------------------- \n");

        // The cod row always prints. Each provider row below prints only when its total is
        // non-zero, so a provider whose orders sum to zero is hidden along with its count.
        commands.add(addSpace((context.getString(R.string.cod) + " (" + cod_count + ")"), Formatter.formatPrice(cod_total), 32));
        commands.add("\n");
        if (paypal_total != 0) {
            commands.add(addSpace((context.getString(R.string.paypal) + " (" + paypal_count + ")"), Formatter.formatPrice(paypal_total), 32));
            commands.add("\n");
        }
        if (mollie_total != 0) {
            commands.add(addSpace((context.getString(R.string.mollie) + " (" + mollie_count + ")"), Formatter.formatPrice(mollie_total), 32));
            commands.add("\n");
        }
        if (stripe_total != 0) {
            commands.add(addSpace((context.getString(R.string.stripe) + " (" + stripe_count + ")"), Formatter.formatPrice(stripe_total), 32));
            commands.add("\n");
        }
        if (ecCard_total != 0) {
            commands.add(addSpace((context.getString(R.string.ec_card) + " (" + ecCard_count + ")"), Formatter.formatPrice(ecCard_total), 32));
            commands.add("\n");
        }
        if (point_total != 0) {
            commands.add(addSpace((context.getString(R.string.points) + " (" + point_count + ")"), Formatter.formatPrice(point_total), 32));
            commands.add("\n");
        }
        if (cash_waiter_total != 0) {
            commands.add(addSpace((context.getString(R.string.cash_handled_by_waiter) + " (" + cash_waiter_count + ")"), Formatter.formatPrice(cash_waiter_total), 32));
            commands.add("\n");
        }
        if (card_waiter_total != 0) {
            commands.add(addSpace((context.getString(R.string.card_handled_by_waiter) + " (" + card_waiter_count + ")"), Formatter.formatPrice(card_waiter_total), 32));
            commands.add("\n");
        }
        commands.add("-------------------------------- \n");
        // The fee rows follow the same non-zero rule. The transaction fee count includes orders
        // whose fee is present but zero, while the delivery cost count includes only non-zero
        // costs.
        if (delivery_cost_total != 0) {
            commands.add(addSpace((context.getString(R.string.delivery_cost) + " (" + delivery_cost_count + ")"), Formatter.formatPrice(delivery_cost_total), 32));
            commands.add("\n");
        }
        if (transaction_fee != 0) {
            commands.add(addSpace((context.getString(R.string.transaction_fee) + " (" + transaction_fee_count + ")"), Formatter.formatPrice(transaction_fee), 32));
            commands.add("\n");
        }

        // Trailing blank lines end the report.
        commands.add("\n");
        commands.add("\n");
        commands.add(" \n");
        commands.add(" \n");

        return commands.toArray(new String[0]);
    }

    /**
     * Produces the same heading and totals block as generatePastOrdersCommandArray, but without
     * the per-order lines. Its bucketing rules are duplicated line for line, so a change to either
     * method's buckets has to be repeated in the other to keep the two reports consistent.
     */
    public static String[] generatePastOrdersSummeryCommandArray(Context context, List<Order> orderItems, String time_text) {
        ArrayList<String> commands = new ArrayList<>();
        commands.add("{C}");
        commands.add("{H}");
        commands.add(time_text);
        commands.add("{/H}");
        commands.add("{L}");
        commands.add("\n");

        Float cod_total = 0f;
        Float online_total = 0f;
        Float gross_total = 0f;
        Float delivery_total = 0f;
        Float pickup_total = 0f;
        Float dinein_total = 0f;
        Float cash_total = 0f;
        Float mollie_total = 0f;
        Float paypal_total = 0f;
        Float stripe_total = 0f;
        Float ecCard_total = 0f;
        Float cash_waiter_total = 0f;
        Float card_waiter_total = 0f;
        Float point_total = 0f;
        Float delivery_cost_total = 0f;
        Float transaction_fee = 0f;

        int total_order_count = 0;
        int cod_count = 0;
        int online_count = 0;
        int delivery_count = 0;
        int pickup_count = 0;
        int dinein_count = 0;
        int cash_count = 0;
        int mollie_count = 0;
        int paypal_count = 0;
        int stripe_count = 0;
        int ecCard_count = 0;
        int cash_waiter_count = 0;
        int card_waiter_count = 0;
        int point_count = 0;
        int delivery_cost_count = 0;
        int transaction_fee_count = 0;

        // Each order adds to the gross total and to one delivery-type bucket, to online or cash as
        // in the detailed report, and to at most one provider bucket.
        for (int i = 0; i < orderItems.size(); i++) {
            Order order = orderItems.get(i);

            if (order.getPayment_type().equals("cod")) {
                cod_total += order.getGross_total();
                cash_total += order.getGross_total();
                cod_count++;
                cash_count++;
            }
            // Online again means any payment type other than cod and cash_handled_by_waiter.
            if (!order.getPayment_type().equals("cash_handled_by_waiter") && !order.getPayment_type().equals("cod")) {
                online_total += order.getGross_total();
                online_count += 1;
            }
            if (order.getTransaction_fee() != null) {
                transaction_fee += order.getTransaction_fee();
                transaction_fee_count++;
            }
            // Any delivery type other than "delivery" or "pickup" falls into dine-in.
            if (order.getOrder_delivery_type().equals("delivery")) {
                delivery_total += order.getGross_total();
                delivery_count++;
            } else if (order.getOrder_delivery_type().equals("pickup")) {
                pickup_total += order.getGross_total();
                pickup_count++;
            } else {
                dinein_total += order.getGross_total();
                dinein_count++;
            }

            if (order.getPayment_type().equals("mollie")) {
                mollie_total += order.getGross_total();
                mollie_count++;
            }
            if (order.getPayment_type().equals("paypal")) {
                paypal_total += order.getGross_total();
                paypal_count++;
            }
            if (order.getPayment_type().equals("stripe")) {
                stripe_total += order.getGross_total();
                stripe_count++;
            }
            if (order.getPayment_type().equals("ecCard")) {
                ecCard_total += order.getGross_total();
                ecCard_count++;
            }
            if (order.getPayment_type().equals("points")) {
                point_total += order.getGross_total();
                point_count++;
            }
            if (order.getPayment_type().equals("cash_handled_by_waiter")) {
                cash_waiter_total += order.getGross_total();
                cash_total += order.getGross_total();
                cash_waiter_count++;
                cash_count++;
            }
            if (order.getPayment_type().equals("card_handled_by_waiter")) {
                card_waiter_total += order.getGross_total();
                card_waiter_count++;
            }
            // Zero delivery costs are skipped, so the count covers only orders that carried a
            // delivery cost.
            if (order.getDelivery_cost() != null && order.getDelivery_cost() != 0) {
                delivery_cost_total += order.getDelivery_cost();
                delivery_cost_count++;
            }

            gross_total += order.getGross_total();
            total_order_count += 1;
        }

        // Rows are emitted in the same order and widths as in the detailed report.
        commands.add(addSpace(context.getString(R.string.online) + " (" + online_count + ")", Formatter.formatPrice(online_total), 32));
        commands.add("\n");

        commands.add(addSpace(context.getString(R.string.cash) + " (" + cash_count + ")", Formatter.formatPrice(cash_total), 32));
        commands.add("\n");

        commands.add(addSpace((context.getString(R.string.gross_total) + " (" + total_order_count + ")"), Formatter.formatPrice(gross_total), 32));
        commands.add("\n");

        commands.add("-------------------------------- \n");
        commands.add(addSpace((context.getString(R.string.delivery) + " (" + delivery_count + ")"), Formatter.formatPrice(delivery_total), 32));
        commands.add("\n");

        commands.add(addSpace((context.getString(R.string.pickup) + " (" + pickup_count + ")"), Formatter.formatPrice(pickup_total), 32));
        commands.add("\n");

        commands.add(addSpace((context.getString(R.string.dine_in) + " (" + dinein_count + ")"), Formatter.formatPrice(dinein_total), 32));
        commands.add("\n");
        commands.add("-------------------------------- \n");
        commands.add(addSpace((context.getString(R.string.cod) + " (" + cod_count + ")"), Formatter.formatPrice(cod_total), 32));
        commands.add("\n");
        // Provider rows appear only for non-zero totals; the cod row above always appears.
        if (paypal_total != 0) {
            commands.add(addSpace((context.getString(R.string.paypal) + " (" + paypal_count + ")"), Formatter.formatPrice(paypal_total), 32));
            commands.add("\n");
        }
        if (mollie_total != 0) {
            commands.add(addSpace((context.getString(R.string.mollie) + " (" + mollie_count + ")"), Formatter.formatPrice(mollie_total), 32));
            commands.add("\n");
        }
        if (stripe_total != 0) {
            commands.add(addSpace((context.getString(R.string.stripe) + " (" + stripe_count + ")"), Formatter.formatPrice(stripe_total), 32));
            commands.add("\n");
        }
        if (ecCard_total != 0) {
            commands.add(addSpace((context.getString(R.string.ec_card) + " (" + ecCard_count + ")"), Formatter.formatPrice(ecCard_total), 32));
            commands.add("\n");
        }
        if (point_total != 0) {
            commands.add(addSpace((context.getString(R.string.points) + " (" + point_count + ")"), Formatter.formatPrice(point_total), 32));
            commands.add("\n");
        }
        if (cash_waiter_total != 0) {
            commands.add(addSpace((context.getString(R.string.cash_handled_by_waiter) + " (" + cash_waiter_count + ")"), Formatter.formatPrice(cash_waiter_total), 32));
            commands.add("\n");
        }
        if (card_waiter_total != 0) {
            commands.add(addSpace((context.getString(R.string.card_handled_by_waiter) + " (" + card_waiter_count + ")"), Formatter.formatPrice(card_waiter_total), 32));
            commands.add("\n");
        }
        commands.add("-------------------------------- \n");

        // The delivery cost and transaction fee rows are omitted when their totals are zero.
        if (delivery_cost_total != 0) {
            commands.add(addSpace((context.getString(R.string.delivery_cost) + " (" + delivery_cost_count + ")"), Formatter.formatPrice(delivery_cost_total), 32));
            commands.add("\n");
        }
        if (transaction_fee != 0) {
            commands.add(addSpace((context.getString(R.string.transaction_fee) + " (" + transaction_fee_count + ")"), Formatter.formatPrice(transaction_fee), 32));
            commands.add("\n");
        }
        commands.add("\n");
        commands.add("\n");
        commands.add(" \n");
        commands.add(" \n");

        // Returns the commands in the order they were added.
        return commands.toArray(new String[0]);
    }
}
