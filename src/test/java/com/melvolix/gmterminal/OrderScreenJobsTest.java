/*
 * Drives the order detail screen under Robolectric against the test server from AppTestSupport,
 * checking which buttons each order's state shows and what each action sends back to the server.
 * Every test starts logged in. open() builds the main screen at most once per test and then the
 * order screen, so an order screen always has a running main screen behind it. status() reads
 * results from the server's copy of the order rather than from the screen. Printer tests save a
 * printer and wait until the application's printer service reports it connected, so the printed
 * text can then be read back and checked.
 */
package com.melvolix.gmterminal;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.melvolix.gmterminal.helpers.Formatter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

import static com.melvolix.gmterminal.AppTestSupport.app;
import static com.melvolix.gmterminal.AppTestSupport.loggedIn;
import static com.melvolix.gmterminal.AppTestSupport.nextStartedActivity;
import static com.melvolix.gmterminal.AppTestSupport.prefs;
import static com.melvolix.gmterminal.AppTestSupport.texts;
import static com.melvolix.gmterminal.AppTestSupport.toastText;
import static com.melvolix.gmterminal.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderScreenJobsTest extends AppTestSupport {

    /**
     * Main screen of the current test; it stays null until openMain(), so open() builds it lazily
     * and reuses it for several orders in one test.
     */
    private MainActivity main;

    @Before
    public void logIn() {
        loggedIn(server);
    }

    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private OrderViewActivity open(int id) {
        if (main == null) {
            openMain();
        }
        return orderScreen(id);
    }

    /**
     * Reads the state from the server's stored order, so it shows what the app sent rather than
     * what the screen displays.
     */
    private String status(int id) {
        return server.order(id).get("status").getAsString();
    }

    /**
     * isShown() is false when the view or any ancestor is not visible, so a hidden container also
     * hides the buttons inside it.
     */
    private static boolean shown(OrderViewActivity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    @Test
    public void theOrderScreenShowsTheOrderAndTheButtonsItsStateCallsFor() {
        // Order 101 is pending: it offers a ready time and rejection, but no accept, printing or
        // driver choice.
        OrderViewActivity activity = open(101);
        String html = shadowOf((WebView) activity.findViewById(R.id.orderView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("GM-101") && html.contains("Pizza Margherita") && html.contains("Extra Käse"));
        // Opening an order records its id among the pending-order ids kept in prefs.
        assertTrue(Arrays.stream(prefs().getIntArray("viewPendingOrdersIds")).anyMatch(id -> id == 101));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(activity.findViewById(R.id.bottom_sheet_view)).getState());
        assertTrue(shown(activity, R.id.order_setTime) && shown(activity, R.id.rejected_btn));
        assertFalse(shown(activity, R.id.accepted_btn) || shown(activity, R.id.print_btn_container) || shown(activity, R.id.driver_spinner_container));

        // Order 103 shows accept in place of the time choices; 106, already accepted, shows
        // completion, extra time and printing; 110 shows no action buttons at all.
        assertTrue(shown(open(103), R.id.accepted_btn));
        assertFalse(shown(open(103), R.id.order_setTime));
        OrderViewActivity accepted = open(106);
        assertTrue(shown(accepted, R.id.completed_btn) && shown(accepted, R.id.extend_time_container) && shown(accepted, R.id.print_btn_container));
        assertFalse(shown(open(110), R.id.action_btn_container));

        accepted.findViewById(R.id.close_btn).performClick();
        assertTrue(accepted.isFinishing());
    }

    @Test
    public void acceptingAnAsapOrderWithATimeSetsItAndPrintsTheReceipt() {
        AppTestSupport.Printer printer = AppTestSupport.Printer.saved();
        openMain();
        waitUntil(((MainApplication) app()).getPrinterService()::isPrinterConnected);
        // Starts on tab 0; after accepting, the order is looked for in tab 1's processing list.
        main.viewPager2.setCurrentItem(0, false);
        OrderViewActivity activity = open(101);

        // Choosing 30 minutes and confirming accepts the order with that ready time and prints its
        // receipt on the connected printer.
        activity.findViewById(R.id.order_setTime_30).performClick();
        confirm();
        waitUntil(() -> printer.printed().contains("Pizza Margherita"));

        assertEquals("accepted", status(101));
        LocalDateTime ready = LocalDateTime.parse(server.order(101).get("delivery_time_resturent").getAsString(),
                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        // The stored time has minutes only, so the window is wide. Accepted at 12:00:59, the ready
        // time is 12:30, which lies after now+28 (12:28:59) and before now+31.
        assertTrue(ready.isAfter(LocalDateTime.now().plusMinutes(28)) && ready.isBefore(LocalDateTime.now().plusMinutes(31)));
        String receipt = printer.printed();
        assertTrue(receipt, receipt.contains("GM-101") && receipt.contains("+1 Extra Käse") && receipt.contains("Gartenweg 5,")
                && receipt.contains(ready.format(DateTimeFormatter.ofPattern("HH:mm"))));
        // The screen closes by itself after accepting, and the order then appears in tab 1's
        // processing list.
        waitUntil(activity::isFinishing);
        main.viewPager2.setCurrentItem(1, false);
        RecyclerView processing = main.viewPageAdapter.getFragment(1).getView().findViewById(R.id.processing_order_list);
        waitUntil(() -> texts(processing).contains("GM-101"));
    }

    @Test
    public void aPreOrderIsAcceptedWithTheAcceptButtonAndWithoutAPrinterSaysSo() {
        // No printer is saved here, so accepting still succeeds but shows the not-connected toast.
        OrderViewActivity activity = open(103);
        activity.findViewById(R.id.accepted_btn).performClick();
        confirm();
        waitUntil(() -> activity.getString(R.string.printer_not_connect).equals(toastText()));
        assertEquals("accepted", status(103));
        // The accept button sends no time choice; the ready time held by the server still ends in
        // 18:30.
        assertTrue(server.order(103).get("delivery_time_resturent").getAsString().endsWith("18:30"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rejectingAnOrderTellsTheServerAndCloses() {
        OrderViewActivity activity = open(102);
        activity.findViewById(R.id.rejected_btn).performClick();
        // The reject button first asks for confirmation, and the dialog's message is checked
        // before confirming.
        assertEquals(activity.getString(R.string.are_you_sure_reject),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text_msg)).getText().toString());
        confirm();
        waitUntil(activity::isFinishing);
        assertEquals("rejected", status(102));
    }

    @Test
    public void inDriverModeAnAcceptedDeliveryOrderMovesToDelivery() {
        // Driver mode is a saved pref. With it on, the spinner fills from the server and
        // preselects position 1 for this order, and the move needs a chosen driver.
        prefs().saveBoolean("delivertMode", true);
        OrderViewActivity activity = open(105);
        waitUntil(() -> ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition() == 1);
        activity.findViewById(R.id.move_to_delivery_btn).performClick();
        confirm();
        waitUntil(() -> "delivering".equals(status(105)));
    }

    @Test
    public void completingAnOrderTellsTheServerAndCloses() {
        OrderViewActivity activity = open(106);
        activity.findViewById(R.id.completed_btn).performClick();
        confirm();
        waitUntil(activity::isFinishing);
        assertEquals("completed", status(106));
    }

    @Test
    public void theTimeIsExtendedInStepsOfFiveMinutes() {
        OrderViewActivity activity = open(106);
        TextView minutes = activity.findViewById(R.id.extend_time_text);
        // Extend stays disabled while the added minutes are zero.
        assertFalse(activity.findViewById(R.id.extend_btn).isEnabled());
        activity.findViewById(R.id.plus_time).performClick();
        activity.findViewById(R.id.plus_time).performClick();
        activity.findViewById(R.id.plus_time).performClick();
        activity.findViewById(R.id.minus_time).performClick();
        // Each plus adds five minutes and each minus takes five away: 3 × 5 − 5 = 10.
        assertEquals("10", minutes.getText().toString());
        assertTrue(activity.findViewById(R.id.extend_btn).isEnabled());

        activity.findViewById(R.id.extend_btn).performClick();
        confirm();
        waitUntil(activity::isFinishing);
        // The ten minutes reach the server, whose ready time then ends in 13:10.
        assertTrue(server.order(106).get("delivery_time_resturent").getAsString().endsWith("13:10"));
    }

    @Test
    public void aDriverIsChosenFromTheServersListAndTheirCancelNoteShows() {
        prefs().saveBoolean("delivertMode", true);
        OrderViewActivity activity = open(107);
        Spinner drivers = activity.findViewById(R.id.spinner);
        // Three entries: the select-driver prompt at position 0 and two drivers from the server's
        // list.
        waitUntil(() -> drivers.getCount() == 3 && drivers.isEnabled());
        assertEquals(activity.getString(R.string.select_driver), drivers.getItemAtPosition(0));

        activity.findViewById(R.id.move_to_delivery_btn).performClick();
        // Moving while the prompt is still selected is refused with a toast.
        assertEquals(activity.getString(R.string.please_select_driver), toastText());

        long now = SystemClock.uptimeMillis();
        // A touch reaches the spinner before the selection, as it would when a user picks a
        // driver; position 2 is saved on the server as driver id 8.
        drivers.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        drivers.setSelection(2);
        waitUntil(() -> server.order(107).get("driver_id").getAsInt() == 8);
        // The chosen driver's cancel note and its author show once they have loaded.
        waitUntil(() -> shown(activity, R.id.cancel_note_container));
        assertEquals("Ben Kurier", ((TextView) activity.findViewById(R.id.cancel_note_from)).getText().toString());
        assertEquals("Auto springt nicht an", ((TextView) activity.findViewById(R.id.cancel_note)).getText().toString());
    }

    @Test
    public void printingAnOrderSendsItsReceiptAsManyTimesAsSet() {
        AppTestSupport.Printer printer = AppTestSupport.Printer.saved();
        // Two copies are set, so the receipt is sent twice.
        prefs().saveInt("printCopies", 2);
        openMain();
        waitUntil(((MainApplication) app()).getPrinterService()::isPrinterConnected);
        OrderViewActivity activity = open(110);
        assertTrue(activity.findViewById(R.id.print_btn).isEnabled());

        long start = System.nanoTime();
        activity.findViewById(R.id.print_btn).performClick();
        // The click must return within one second, so the screen does not wait for the printer.
        assertTrue("the screen waited for the printer", System.nanoTime() - start < 1_000_000_000L);
        // Two occurrences of the id split the text into three parts, one occurrence per copy:
        // "aGM-110bGM-110c" gives a, b and c.
        waitUntil(() -> printer.printed().split("GM-110").length == 3);
        String receipt = printer.printed();
        assertTrue(receipt, receipt.contains("2 x Pizza Tonno") && receipt.contains(Formatter.formatPrice(22.5f)));
    }

    @Test
    public void anUnauthorizedOrderViewReturnsToTheLoginScreen() {
        // A password the server refuses makes the order request unauthorized.
        prefs().saveString("password", "d3Jvbmc=");
        // The order screen is opened directly by intent, with the order id as an extra and no main
        // screen.
        Intent intent = new Intent(app(), OrderViewActivity.class).putExtra("order_id", 101);
        OrderViewActivity activity = Robolectric.buildActivity(OrderViewActivity.class, intent).setup().get();
        waitUntil(activity::isFinishing);
        // The refused request logs the app out: the saved email is cleared and the login screen is
        // started.
        assertNull(prefs().getString("email", null));
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDriverNoteThatIsNoListStillShowsTheOrder() throws IOException {
        prefs().saveBoolean("delivertMode", true);
        // The driver list is empty and the order's driver note is a plain string, not a list; the
        // screen must still offer the move-to-delivery button.
        new Canned().answer("driver/list", "{\"status\":true,\"data\":[]}").answer("order/view/950/58mm",
                "{\"status\":true,\"content\":\"<p>GM-950</p>\",\"data\":{\"id\":950,\"status\":\"accepted\",\"gross_total\":9.5,"
                        + "\"payment_id\":\"GM-950\",\"payment_type\":\"cod\",\"order_delivery_type\":\"delivery\","
                        + "\"created_at\":\"2026-01-01 12:00:00\",\"items\":[],\"driver_delivery_note\":\"Fahrer krank\"}}");
        assertTrue(shown(orderScreen(950), R.id.move_to_delivery_btn));
    }
}
