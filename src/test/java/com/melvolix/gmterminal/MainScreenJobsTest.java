/*
 * Exercises MainActivity, its tab pages and the services it starts, against the test server that
 * loggedIn seeds before each test. The tabs are Pending, Processing, Today and Rejected, with
 * Canceled-by-driver and Delivering inserted after Processing when delivertMode is set, which
 * shifts later tab indexes by two. Pages are built lazily through viewPager2 and viewPageAdapter,
 * so the page helper switches tabs and waits until a list or its empty marker has arrived. Polling
 * updates tab badges and counters in the preferences, and the server's order store changes when
 * tests reject or complete orders. Canned overrides answers for chosen paths to test bare, broken
 * or delayed replies.
 */
package com.melvolix.gmterminal;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.melvolix.gmterminal.services.SoundService;
import com.melvolix.gmterminal.sidemenuActivity.PastOrderActivity;
import com.melvolix.gmterminal.sidemenuActivity.PrinterActivity;
import com.melvolix.gmterminal.sidemenuActivity.SettingsActivity;
import com.melvolix.gmterminal.sidemenuActivity.SoundActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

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
public class MainScreenJobsTest extends AppTestSupport {

    /**
     * Day headers use day-month-year with two-digit day and month and a four-digit year, separated
     * by hyphens.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /**
     * Kept so tests can drive the lifecycle afterwards: restart, recreate or destroy.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void logIn() {
        // Every test starts with stored credentials for the seeded server.
        loggedIn(server);
    }

    private MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** The tab's page, once its list has come from the server. */
    private View page(MainActivity activity, int position) {
        // Passing false switches the page without animation, so the fragment is created without
        // waiting on a scroll.
        activity.viewPager2.setCurrentItem(position, false);
        Fragment fragment = activity.viewPageAdapter.getFragment(position);
        // && binds tighter than ||, so this waits for either a view that has the no_order_found
        // marker and shows an order number starting with "GM-", or a view whose no_order_found
        // marker is visible.
        waitUntil(() -> fragment.getView() != null && fragment.getView().findViewById(R.id.no_order_found) != null
                && texts(fragment.getView()).contains("GM-") || fragment.getView() != null
                && fragment.getView().findViewById(R.id.no_order_found).isShown());
        return fragment.getView();
    }

    /**
     * Joins the tab labels, each followed by '|'; four tabs A to D give "A|B|C|D|".
     */
    private static String tabTexts(MainActivity activity) {
        StringBuilder tabs = new StringBuilder();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            tabs.append(activity.tabLayout.getTabAt(i).getText()).append('|');
        }
        return tabs.toString();
    }

    @Test
    public void theMainScreenShowsTheRestaurantTheTabsAndTheDrawer() {
        MainActivity activity = open();
        assertEquals("Pizzeria Demo", ((TextView) activity.findViewById(R.id.restaurant_name)).getText().toString());
        assertEquals(activity.getString(R.string.pending) + "|" + activity.getString(R.string.processing) + "|"
                + activity.getString(R.string.today) + "|" + activity.getString(R.string.rejected) + "|", tabTexts(activity));
        assertTrue(activity.findViewById(R.id.printer_connect_container).isShown());

        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        // The two arrays are paired by index: each drawer item must start the screen at the same
        // position.
        Class<?>[] screens = {PastOrderActivity.class, PrinterActivity.class, SoundActivity.class, SettingsActivity.class};
        int[] items = {R.id.navPastOrders, R.id.navPrint, R.id.navSounds, R.id.navSettings};
        for (int i = 0; i < items.length; i++) {
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // The stored key is spelled delivertMode; the restart cycle makes the screen read it again
        // and rebuild with six tabs.
        prefs().saveBoolean("delivertMode", true);
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> activity.tabLayout.getTabCount() == 6);
        assertEquals(activity.getString(R.string.pending) + "|" + activity.getString(R.string.processing) + "|"
                + activity.getString(R.string.canceled_by_driver) + "|" + activity.getString(R.string.delivering) + "|"
                + activity.getString(R.string.today) + "|" + activity.getString(R.string.rejected) + "|", tabTexts(activity));
    }

    @Test
    public void closingTheRestaurantAsksAndTellsTheServer() {
        MainActivity activity = open();
        RadioButton openButton = activity.findViewById(R.id.restaurent_open);
        // The open/closed state comes from the server asynchronously, so the test waits until it
        // is checked.
        waitUntil(openButton::isChecked);
        assertEquals(activity.getString(R.string.open), ((TextView) activity.findViewById(R.id.restaurent_status_text)).getText().toString());

        ((RadioButton) activity.findViewById(R.id.restaurent_close)).performClick();
        // Choosing close does not switch at once; a confirmation dialog with yes and no buttons
        // appears first.
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.are_you_sure_restaurent_status), ((TextView) confirm.findViewById(R.id.text_msg)).getText().toString());
        confirm.findViewById(R.id.yes).performClick();

        // After yes, the text, the radio button, the dot color and a toast all reflect the closed
        // state.
        waitUntil(() -> activity.getString(R.string.close).equals(((TextView) activity.findViewById(R.id.restaurent_status_text)).getText().toString()));
        assertTrue(((RadioButton) activity.findViewById(R.id.restaurent_close)).isChecked());
        GradientDrawable dot = (GradientDrawable) activity.findViewById(R.id.restaurent_status_dot).getBackground();
        assertEquals(ContextCompat.getColor(activity, R.color.close_time), dot.getColor().getDefaultColor());
        assertEquals(activity.getString(R.string.status_change_successful), toastText());

        // Answering no to reopening leaves the restaurant closed.
        openButton.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.no).performClick();
        assertTrue(((RadioButton) activity.findViewById(R.id.restaurent_close)).isChecked());
    }

    @Test
    public void thePendingTabListsNewOrdersByDayAndOpensOneOnATap() {
        MainActivity activity = open();
        View page = page(activity, 0);
        RecyclerView days = page.findViewById(R.id.pending_order_list);
        // The pending orders fall into three day groups: today, tomorrow and the day after.
        waitUntil(() -> days.getChildCount() == 3);

        LocalDate today = LocalDate.now();
        String shown = texts(days);
        // Each day's header must come before that day's orders in the collected text.
        assertTrue(shown, shown.indexOf(today.format(SHOWN)) < shown.indexOf("GM-101"));
        assertTrue(shown.indexOf(today.plusDays(1).format(SHOWN) + "\n") < shown.indexOf("GM-103"));
        assertTrue(shown.indexOf(today.plusDays(2).format(SHOWN) + "\n") < shown.indexOf("GM-104"));
        assertTrue(shown.contains(activity.getString(R.string.asap)));
        // Only the third day's group carries the subscription label.
        assertTrue(texts(days.getChildAt(2)).contains(activity.getString(R.string.subscription)));
        assertFalse(texts(days.getChildAt(0)).contains(activity.getString(R.string.subscription)));

        // Today's group has its own nested list; a late order's number is shown in red and an ASAP
        // order's in blue.
        RecyclerView todays = days.getChildAt(0).findViewById(R.id.pending_order_item_list);
        View late = null;
        View asap = null;
        for (int i = 0; i < todays.getChildCount(); i++) {
            String card = texts(todays.getChildAt(i));
            if (card.contains("GM-116")) late = todays.getChildAt(i);
            if (card.contains("GM-101")) asap = todays.getChildAt(i);
        }
        assertEquals(Color.RED, ((TextView) late.findViewById(R.id.payment_id)).getCurrentTextColor());
        assertEquals(Color.BLUE, ((TextView) asap.findViewById(R.id.payment_id)).getCurrentTextColor());

        // Tapping a card opens OrderViewActivity with that order's id as order_id.
        asap.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(101, opened.getIntExtra("order_id", 0));
    }

    @Test
    public void pollingKeepsTheCountsAndFollowsTheServer() throws Exception {
        // A short requestDelay makes polls repeat quickly enough for the waits below.
        prefs().saveInt("requestDelay", 1000);
        MainActivity activity = open();
        waitUntil(() -> activity.tabLayout.getTabAt(0).getOrCreateBadge().getNumber() == 3);
        assertEquals(3, prefs().getInt("pendingOrderCount", 0));
        assertEquals(1, prefs().getInt("canceledByDriverOrderCount", 0));
        // orderIds holds the ids of the three pending orders from the last poll.
        assertEquals(3, prefs().getIntArray("orderIds").length);
        assertFalse(prefs().getBoolean("isErrorOccurred", true));
        String firstPoll = prefs().getString("lastReqTime", "");

        // After the server rejects order 101, the next poll lowers the pending badge and count
        // from 3 to 2.
        rejectOnTheServer(101);
        waitUntil(() -> activity.tabLayout.getTabAt(0).getOrCreateBadge().getNumber() == 2);
        assertEquals(2, prefs().getInt("pendingOrderCount", 0));
        assertFalse(firstPoll.isEmpty());
    }

    private void rejectOnTheServer(int id) throws Exception {
        // Sends the status change directly to the server, passing the password exactly as it is
        // stored in the preferences.
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.baseUrl() + "print-app/order/status")
                .post(okhttp3.RequestBody.create("{\"email\":\"kasse@pizzeria-demo.de\",\"password\":\""
                        + prefs().getString("password", null) + "\",\"id\":\"" + id + "\",\"status\":\"rejected\"}", null)).build();
        // Runs synchronously and closes the response so its connection is released.
        new okhttp3.OkHttpClient().newCall(request).execute().close();
    }

    @Test
    public void aNewOrderThatWasNotSeenOpensByItself() {
        open();
        // Waits until polling has recorded the three pending ids before checking the popup.
        waitUntil(() -> prefs().getIntArray("orderIds").length == 3);
        // A pending order not seen yet opens its order screen by itself, starting with 101.
        Intent popup = AppTestSupport.nextStartedActivityWaiting();
        assertEquals(OrderViewActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(101, popup.getIntExtra("order_id", 0));

        // With 101 and 116 marked as viewed, opening the next unseen pending order picks 102.
        prefs().saveIntArray("viewPendingOrdersIds", new int[]{101, 116});
        com.melvolix.gmterminal.services.PendingOrderHandler.startOpeningOrderview(app());
        assertEquals(102, AppTestSupport.nextStartedActivityWaiting().getIntExtra("order_id", 0));
    }

    @Test
    public void theTerminalRingsWhileNewOrdersWaitAndStopsWhenNoneDo() throws Exception {
        prefs().saveString("notificationSound", "ding");
        prefs().saveInt("notificationSoundDelay", 2000);
        prefs().saveInt("requestDelay", 1000);
        open();
        // A poll that finds pending orders starts SoundService with the com.gastro.sounds action.
        Intent ring = AppTestSupport.nextService(true, SoundService.class);
        assertEquals("com.gastro.sounds", ring.getAction());

        // The recorded intent is replayed through a service controller so the service's own code
        // runs.
        ServiceController<SoundService> sound = Robolectric.buildService(SoundService.class, ring).create().startCommand(0, 1);
        Notification shown = shadowOf(sound.get()).getLastForegroundNotification();
        assertEquals("Neue Bestellung", shadowOf(shown).getContentText().toString());
        // Running the main looper lets the service start playback before mediaPlayer is read by
        // reflection.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MediaPlayer player = AppTestSupport.field(sound.get(), "mediaPlayer");
        assertTrue(player.isPlaying());

        // Rejecting all three pending orders leaves none, so the next poll stops the sound
        // service.
        for (int id : new int[]{101, 102, 116}) {
            rejectOnTheServer(id);
        }
        AppTestSupport.nextService(false, SoundService.class);
        sound.destroy();
        // Destroying the service releases its player, leaving the field null.
        assertNull(AppTestSupport.field(sound.get(), "mediaPlayer"));
    }

    @Test
    public void theProcessingTabListsAcceptedOrdersAndCompletesOneAtATap() {
        MainActivity activity = open();
        View page = page(activity, 1);
        RecyclerView list = page.findViewById(R.id.processing_order_list);
        // Two accepted orders are listed, the newer 106 above 105, and the tab badge shows 2.
        waitUntil(() -> list.getChildCount() == 2);
        assertTrue(texts(list.getChildAt(0)).contains("GM-106"));
        assertTrue(texts(list.getChildAt(1)).contains("GM-105"));
        assertEquals(2, activity.tabLayout.getTabAt(1).getOrCreateBadge().getNumber());

        // direct_accept completes the order after confirmation; the wait covers both the server's
        // status and the list shrinking to one.
        list.getChildAt(0).findViewById(R.id.direct_accept).performClick();
        confirm();
        waitUntil(() -> "completed".equals(server.order(106).get("status").getAsString()) && list.getChildCount() == 1);
        assertTrue(texts(list).contains("GM-105"));

        // Completing from the order screen also removes the last card, leaving the list empty.
        list.getChildAt(0).performClick();
        OrderViewActivity order = orderScreen(shadowOf(activity).getNextStartedActivity().getIntExtra("order_id", 0));
        order.findViewById(R.id.completed_btn).performClick();
        confirm();
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void inDeliveryModeTheDriverTabsListTheirOrders() {
        prefs().saveBoolean("delivertMode", true);
        MainActivity activity = open();
        waitUntil(() -> activity.tabLayout.getTabCount() == 6);
        // In delivery mode tab 2 lists driver-canceled orders such as GM-107 and tab 3 lists
        // orders being delivered such as GM-108.
        assertTrue(texts(page(activity, 2)).contains("GM-107"));
        assertTrue(texts(page(activity, 3)).contains("GM-108"));
        View processing = page(activity, 1);
        assertFalse(texts(processing).contains("GM-107"));
        // GM-107 stays out of Processing, and the direct complete button is hidden in delivery
        // mode.
        assertEquals(View.GONE, ((RecyclerView) processing.findViewById(R.id.processing_order_list)).getChildAt(0)
                .findViewById(R.id.direct_accept).getVisibility());
        // The canceled-by-driver tab's badge counts its one order.
        waitUntil(() -> activity.tabLayout.getTabAt(2).getBadge() != null && activity.tabLayout.getTabAt(2).getBadge().getNumber() == 1);
    }

    @Test
    public void theTodayTabSumsTodaysCompletedOrders() {
        MainActivity activity = open();
        // Without delivery mode, Today is tab 2.
        View page = page(activity, 2);
        waitUntil(() -> "(3)".equals(((TextView) page.findViewById(R.id.gross_total_count)).getText().toString()));
        // replace turns the expected string into "22.50 €|11.50 €|9.00 €", so one assertion checks
        // the cash-on-delivery, cash-waiter and card-waiter totals in that order.
        assertEquals("22.50 € 11.50 € 9.00 €".replace(" € ", " €|"), value(page, R.id.cod_total_value) + "|"
                + value(page, R.id.cash_waiter_total_value) + "|" + value(page, R.id.card_waiter_total_value));
        // The gross total is the sum of those three: 22.50 + 11.50 + 9.00 = 43.00.
        assertEquals("43.00 €", value(page, R.id.gross_total_value));
        assertEquals("(2)", value(page, R.id.cash_total_count));
        assertEquals("(1)", value(page, R.id.online_total_count));
        assertEquals("2.50 €", value(page, R.id.delivery_cost_total_value));
        // Payment sections with no orders today are hidden.
        assertEquals(View.GONE, page.findViewById(R.id.paypal_container).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.stripe_container).getVisibility());
        assertFalse(texts(page).contains("GM-113"));

        OrderViewActivity order = orderScreen(105);
        order.findViewById(R.id.completed_btn).performClick();
        confirm();
        // Completing 105 raises the count from 3 to 4 and the gross total from 43.00 to 65.50,
        // adding 22.50, and reveals the stripe section.
        waitUntil(() -> "(4)".equals(value(page, R.id.gross_total_count)));
        assertEquals("65.50 €", value(page, R.id.gross_total_value));
        assertEquals(View.VISIBLE, page.findViewById(R.id.stripe_container).getVisibility());
    }

    @Test
    public void printTodaySendsTheTodaysListToTheBluetoothPrinter() {
        // printed() returns the text the printer has received so far.
        AppTestSupport.Printer printer = AppTestSupport.Printer.saved();
        prefs().saveInt("printCopies", 2);
        MainActivity activity = open();
        waitUntil(() -> activity.getString(R.string.connected).equals(value(activity.findViewById(R.id.toolbar), R.id.printer_connect_text)));
        View page = page(activity, 2);
        waitUntil(() -> "(3)".equals(value(page, R.id.gross_total_count)));

        long start = System.nanoTime();
        page.findViewById(R.id.print_today_btn).performClick();
        // The click must return within one second, so printing must not hold up the main thread.
        assertTrue("the screen waited for the printer", System.nanoTime() - start < 1_000_000_000L);
        // With printCopies at 2, splitting on the order_summary heading gives three pieces, one
        // per copy plus the text before the first.
        waitUntil(() -> printer.printed().split(activity.getString(R.string.order_summary)).length == 3);
        // The last copy, from its today heading onward, must list the day's orders and the 43.00 €
        // total.
        String copy = printer.printed().substring(printer.printed().lastIndexOf(activity.getString(R.string.today)));
        for (String id : new String[]{"GM-110", "GM-111", "GM-112", "43.00 €"}) {
            assertTrue(id, copy.contains(id));
        }
    }

    @Test
    public void printTodayWithoutAPrinterSaysSo() {
        MainActivity activity = open();
        View page = page(activity, 2);
        waitUntil(() -> "(3)".equals(value(page, R.id.gross_total_count)));
        page.findViewById(R.id.print_today_btn).performClick();
        // With no printer connected, the button only shows the printer_not_connect toast.
        assertEquals(activity.getString(R.string.printer_not_connect), toastText());
    }

    private static String value(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theRejectedTabListsTodaysRejectedOrders() throws Exception {
        // Rejecting 104 before opening puts it in today's rejected list next to 109, with its
        // subscription label and its 09:30 time.
        rejectOnTheServer(104);
        MainActivity activity = open();
        String shown = texts(page(activity, 3));
        assertTrue(shown.contains("GM-109"));
        assertTrue(shown.contains("GM-104") && shown.contains(activity.getString(R.string.subscription)));
        assertTrue(shown.contains("09:30"));
        assertFalse(shown.contains("GM-115"));
    }

    @Test
    public void logoutAndAnUnauthorizedAnswerReturnToTheLoginScreen() {
        MainActivity activity = open();
        ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.navLogout, 0);
        assertNull(prefs().getString("email", null));
        assertNull(prefs().getString("password", null));
        assertEquals(server.baseUrl(), prefs().getString("api_url", null));
        Intent login = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        loggedIn(server);
        // Replacing the stored password makes the server's answer unauthorized, which logs out the
        // same way.
        prefs().saveString("password", "d3Jvbmc=");
        MainActivity again = open();
        waitUntil(again::isFinishing);
        assertNull(prefs().getString("email", null));
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whenTheStatusCannotBeReadTheFirstChangeIsStillAsked() {
        // Points at a local address where the status request fails.
        prefs().saveString("api_url", "http://127.0.0.1:9/api/");
        MainActivity activity = open();
        // Once the flag is false, the next radio click counts as the user's and must still ask for
        // confirmation.
        waitUntil(() -> !AppTestSupport.<Boolean>field(activity, "isProgrammaticChangeRestaurentStatus"));
        ((RadioButton) activity.findViewById(R.id.restaurent_close)).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.are_you_sure_restaurent_status), ((TextView) confirm.findViewById(R.id.text_msg)).getText().toString());
    }

    @Test
    public void aRecreatedScreenShowsItsPagesData() {
        prefs().saveBoolean("delivertMode", true);
        MainActivity activity = open();
        waitUntil(() -> activity.tabLayout.getTabCount() == 6);
        // Visiting tab 5 and then tab 0 creates their pages before recreation.
        for (int tab : new int[]{5, 0}) {
            activity.viewPager2.setCurrentItem(tab, false);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertTrue(texts(page(activity, 0)).contains("GM-101"));
        controller.recreate();
        // After recreate, the new activity's first page must show its orders again.
        assertTrue(texts(page(controller.get(), 0)).contains("GM-101"));
    }

    /** An order with only the fields that every list needs. */
    private static final String BARE_ORDER = "{\"status\":true,\"data\":[{\"id\":901,\"gross_total\":12.5,\"payment_id\":\"GM-901\","
            + "\"payment_type\":\"cod\",\"order_delivery_type\":\"delivery\",\"delivery_cost\":null}]}";

    @Test
    public void ordersWithoutTheirTimesAreListed() throws IOException {
        prefs().saveBoolean("delivertMode", true);
        // Canned serves BARE_ORDER, which lacks time fields, for each of these list paths.
        new Canned().answer("order-canceled-driver/list", BARE_ORDER).answer("order/delivering/list", BARE_ORDER)
                .answer("order-rejected/today/list", BARE_ORDER).answer("order-completed/list", BARE_ORDER);
        MainActivity activity = open();
        waitUntil(() -> activity.tabLayout.getTabCount() == 6);
        // In delivery mode tabs 2 to 5 each show the bare order.
        for (int tab : new int[]{2, 3, 4, 5}) {
            assertTrue(String.valueOf(tab), texts(page(activity, tab)).contains("GM-901"));
        }
    }

    @Test
    public void aBrokenListAnswerLeavesEachTabReadyToRefresh() throws IOException {
        prefs().saveBoolean("delivertMode", true);
        String broken = "<html>Bad Gateway</html>";
        // Three lists get a non-JSON page, and the rejected list gets a status with no data field.
        new Canned().answer("order-accepted/list", broken).answer("order-canceled-driver/list", broken)
                .answer("order/delivering/list", broken).answer("order-rejected/today/list", "{\"status\":true}");
        MainActivity activity = open();
        waitUntil(() -> activity.tabLayout.getTabCount() == 6);
        // Each failed tab re-enables its refresh button, so the user can try again.
        for (int tab : new int[]{1, 2, 3}) {
            activity.viewPager2.setCurrentItem(tab, false);
            Fragment fragment = activity.viewPageAdapter.getFragment(tab);
            waitUntil(() -> fragment.getView() != null && fragment.getView().findViewById(R.id.floating_refresh_btn).isEnabled());
        }
    }

    @Test
    public void answersThatArriveAfterTheScreenClosedCrashNothing() throws Exception {
        prefs().saveBoolean("delivertMode", true);
        // Baseline crash count, compared again after the screen is destroyed.
        int crashes = crashes();
        Canned canned = new Canned().answer("order/status", "{\"status\":true,\"msg\":\"ok\"}");
        for (String list : new String[]{"order-accepted/list", "order-canceled-driver/list", "order/delivering/list",
                "order-rejected/today/list", "order-completed/list"}) {
            canned.answer(list, BARE_ORDER);
        }
        MainActivity activity = open();
        waitUntil(() -> activity.tabLayout.getTabCount() == 6);
        View processing = page(activity, 1);
        // Delays each canned answer by 500 so the replies land after the screen is destroyed.
        canned.delayMillis = 500;
        ((RecyclerView) processing.findViewById(R.id.processing_order_list)).getChildAt(0).findViewById(R.id.direct_accept).performClick();
        confirm();
        // Starts a refresh on every tab so a request is in flight for each page.
        for (int tab = 0; tab < 6; tab++) {
            activity.viewPager2.setCurrentItem(tab, false);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            activity.viewPageAdapter.getFragment(tab).getView().findViewById(R.id.floating_refresh_btn).performClick();
        }
        controller.pause().stop().destroy();
        // The sleep lets the delayed replies arrive; idling the looper then runs any callbacks
        // they posted.
        Thread.sleep(1000);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(crashes, crashes());
    }
}
