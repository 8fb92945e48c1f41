/*
 * Exercises the side-menu screens for past orders, printer, settings and sound, plus the printer
 * paths they share with the main and order screens, against the test server and printer from
 * AppTestSupport. Each test starts logged in. Printer tests save a printer, build a main screen
 * and wait until the application's printer service reports it connected. The printer's output is
 * then read back as text, and network printing is read from the jobs that HostPrintService has
 * collected. Dialogs are driven by clicking their buttons and then idling the main looper, so the
 * app's handlers have run before the assertions check prefs or labels.
 */
package com.melvolix.gmterminal;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melvolix.gmterminal.helpers.Logger;
import com.melvolix.gmterminal.host.HostPrintService;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static com.melvolix.gmterminal.AppTestSupport.app;
import static com.melvolix.gmterminal.AppTestSupport.loggedIn;
import static com.melvolix.gmterminal.AppTestSupport.prefs;
import static com.melvolix.gmterminal.AppTestSupport.texts;
import static com.melvolix.gmterminal.AppTestSupport.toastText;
import static com.melvolix.gmterminal.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SideMenuJobsTest extends AppTestSupport {


    @Before
    public void logIn() {
        loggedIn(server);
        // the app has been running: its printer service is bound
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Clicks each checkbox once. A click toggles the box, so calling this on a checked box clears
     * it.
     */
    private static void check(PastOrderActivity activity, int... boxes) {
        for (int box : boxes) {
            activity.findViewById(box).performClick();
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks OK and idles the looper so the dialog's handler has run. The cast fits only platform
     * AlertDialogs, so the sound screen's androidx dialog is clicked directly.
     */
    private static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pastOrdersAreFilteredByPaymentAndPeriodAndSummed() {
        PastOrderActivity activity = Robolectric.buildActivity(PastOrderActivity.class).setup().get();
        check(activity, R.id.isCash, R.id.isToday);
        activity.findViewById(R.id.filter_btn).performClick();
        RecyclerView list = activity.findViewById(R.id.past_orders);
        // Filtering loads asynchronously, so the test waits until two rows are laid out.
        waitUntil(() -> list.getChildCount() == 2);
        String shown = texts(list);
        // Cash plus today gives two completed orders, one of them showing 09:40. The cash count is
        // (2), and the card/waiter totals stay hidden.
        assertTrue(shown, shown.contains("GM-110") && shown.contains("GM-111") && shown.contains("09:40") && shown.contains("completed"));
        assertEquals("(2)", text(activity, R.id.cash_total_count));
        assertEquals(View.GONE, activity.findViewById(R.id.card_waiter_container).getVisibility());

        // Expanding the card section reveals the online and custom choices; the custom dates show
        // once custom is checked.
        activity.findViewById(R.id.expan_card_btn).performClick();
        check(activity, R.id.isOnline, R.id.isCustom);
        assertTrue(activity.findViewById(R.id.custom_date).isShown());
        LocalDate from = LocalDate.now().minusDays(3);
        activity.findViewById(R.id.start_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0, so LocalDate's month (1–12) is shifted down by one.
        picker.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the picker's date callback, which sets the start date before the next
        // filter.
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.filter_btn).performClick();
        waitUntil(() -> "(5)".equals(text(activity, R.id.gross_total_count)));
        // The adapter's count is read instead of child views, since a RecyclerView lays out only
        // the rows that fit.
        assertEquals(5, list.getAdapter().getItemCount());
        // Cash and online over the wider period give five orders, two of them with delivery cost,
        // and the card/waiter totals now show.
        assertEquals("(2)", text(activity, R.id.delivery_cost_total_count));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_waiter_container).getVisibility());
    }

    @Test
    public void aMissingPaymentMethodOrPeriodIsAskedFor() {
        PastOrderActivity activity = Robolectric.buildActivity(PastOrderActivity.class).setup().get();
        // Filtering asks first for a payment method, then for a period.
        activity.findViewById(R.id.filter_btn).performClick();
        assertEquals(activity.getString(R.string.select_one_payment_method), toastText());
        check(activity, R.id.isOnline);
        activity.findViewById(R.id.filter_btn).performClick();
        assertEquals(activity.getString(R.string.select_one_time_period), toastText());
    }

    @Test
    public void theListAndItsSummaryArePrinted() {
        AppTestSupport.Printer printer = AppTestSupport.Printer.saved();
        prefs().saveInt("printCopies", 2);
        // Building a main screen starts the printer connection that the next line waits for.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(((MainApplication) app()).getPrinterService()::isPrinterConnected);
        PastOrderActivity activity = Robolectric.buildActivity(PastOrderActivity.class).setup().get();
        check(activity, R.id.isCash, R.id.isOnline, R.id.isToday);
        activity.findViewById(R.id.filter_btn).performClick();
        // Cash, online and today together give three orders.
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.past_orders)).getChildCount() == 3);

        long start = System.nanoTime();
        activity.findViewById(R.id.print_btn).performClick();
        // The click must return within a second, so printing does not hold up the screen.
        assertTrue("the screen waited for the printer", System.nanoTime() - start < 1_000_000_000L);
        // Two copies of the list each name GM-112 once, which gives three parts after splitting.
        waitUntil(() -> printer.printed().split("GM-112").length == 3);
        // Everything printed so far is the list; the summary is read from the text after it.
        String list = printer.printed();
        waitUntil(() -> activity.findViewById(R.id.summery_btn).isEnabled());
        activity.findViewById(R.id.summery_btn).performClick();
        // The summary also goes out twice, so its heading splits the new text into three parts.
        waitUntil(() -> printer.printed().substring(list.length()).split(activity.getString(R.string.order_summary)).length == 3);
        String summary = printer.printed().substring(list.length());
        // The summary is headed by the today period and gives the gross count of three orders, but
        // it lists no order ids.
        assertTrue(summary.contains(activity.getString(R.string.today) + " " + activity.getString(R.string.order_summary)));
        assertTrue(summary.contains(activity.getString(R.string.gross_total) + " (3)"));
        assertFalse(summary.contains("GM-110"));
    }

    /** The network printer prints through Android's print service: the host's stand-in takes each job. */
    @Test
    public void theNetworkPrinterGetsTheListAndTheSummaryAsHtml() {
        // With the Bluetooth pref off, printing goes through Android's print framework, and each
        // job lands in HostPrintService.jobs.
        prefs().saveBoolean("isPrinterBlutooth", false);
        PastOrderActivity activity = Robolectric.buildActivity(PastOrderActivity.class).setup().get();
        check(activity, R.id.isCash, R.id.isOnline, R.id.isToday);
        activity.findViewById(R.id.filter_btn).performClick();
        waitUntil(() -> ((RecyclerView) activity.findViewById(R.id.past_orders)).getChildCount() == 3);

        activity.findViewById(R.id.print_btn).performClick();
        // The list makes the first job; the summary, once its button is enabled again, makes the
        // second.
        waitUntil(() -> HostPrintService.jobs.size() == 1);
        waitUntil(() -> activity.findViewById(R.id.summery_btn).isEnabled());
        activity.findViewById(R.id.summery_btn).performClick();
        waitUntil(() -> HostPrintService.jobs.size() == 2);
        // Each job's page must have finished loading into its WebView.
        assertTrue(HostPrintService.jobs.get(0).pageLoaded && HostPrintService.jobs.get(1).pageLoaded);
        String list = page(HostPrintService.jobs.get(0));
        // The list page carries the rows and the gross count; the summary page carries the count
        // without the rows.
        assertTrue(list, list.contains("GM-110") && list.contains("GM-112") && list.contains(activity.getString(R.string.gross_total) + " (3)"));
        String summary = page(HostPrintService.jobs.get(1));
        assertTrue(summary.contains(activity.getString(R.string.gross_total) + " (3)"));
        assertFalse(summary.contains("GM-110"));
    }

    /** The HTML that the app loaded into the WebView whose page the job prints. */
    private static String page(HostPrintService.Job job) {
        return shadowOf(((HostPrintService.Document) job.document).webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void thePrinterScreenSetsTypeCopiesAndSizeAndConnectsABondedPrinter() {
        AppTestSupport.Printer printer = new AppTestSupport.Printer();
        // This printer is not saved. It has paper, and Bluetooth permission is granted, so the
        // screen can list it and connect.
        printer.takePaper();
        AppTestSupport.Printer.grantBluetooth();
        PrinterActivity activity = Robolectric.buildActivity(PrinterActivity.class).setup().get();

        // Choosing network hides the printer-name row and turns the Bluetooth pref off; choosing
        // Bluetooth turns it back on.
        activity.findViewById(R.id.radio_network).performClick();
        assertFalse(prefs().getBoolean("isPrinterBlutooth", true));
        assertFalse(activity.findViewById(R.id.printer_name_container).isShown());
        activity.findViewById(R.id.radio_bt).performClick();
        assertTrue(prefs().getBoolean("isPrinterBlutooth", false));

        // Copies start at one: 1 + 1 + 1 − 1 = 2. The two further minus clicks stop at 1, not 0.
        activity.findViewById(R.id.plus_btn).performClick();
        activity.findViewById(R.id.plus_btn).performClick();
        activity.findViewById(R.id.minus_btn).performClick();
        assertEquals(2, prefs().getInt("printCopies", 0));
        activity.findViewById(R.id.minus_btn).performClick();
        activity.findViewById(R.id.minus_btn).performClick();
        assertEquals("1", text(activity, R.id.print_copy_text));
        ((Spinner) activity.findViewById(R.id.print_size_changer)).setSelection(2);
        // Size position 2, chosen on the line above, is saved as A4 under the pref key "58mm".
        waitUntil(() -> "A4".equals(prefs().getString("58mm", null)));

        // Browsing lists the bonded printers. Picking the first saves its address, shows its name
        // and reports it connected.
        activity.findViewById(R.id.browse_printers_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> AppTestSupport.Printer.ADDRESS.equals(prefs().getString("printerAddress", null)));
        waitUntil(() -> "Bon-Drucker".equals(text(activity, R.id.printer_name)));
        assertEquals(activity.getString(R.string.printer_connected), toastText());

        // Once the printer is connected, the sample print reaches it.
        activity.findViewById(R.id.sample_print_btn).performClick();
        waitUntil(() -> printer.printed().contains("Printer Connected"));
    }

    @Test
    public void aPrinterThatDoesNotAnswerIsReportedAsFailed() {
        AppTestSupport.Printer printer = new AppTestSupport.Printer();
        // The switched-off printer never answers, so choosing it ends in the failed toast and the
        // sample print stays disabled.
        printer.switchOff();
        AppTestSupport.Printer.grantBluetooth();
        PrinterActivity activity = Robolectric.buildActivity(PrinterActivity.class).setup().get();
        activity.findViewById(R.id.browse_printers_btn).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil(() -> activity.getString(R.string.printer_failed).equals(toastText()));
        assertFalse(activity.findViewById(R.id.sample_print_btn).isEnabled());
    }

    @Test
    public void theMainScreenConnectsTheSavedPrinterAndShowsItsState() {
        AppTestSupport.Printer.saved();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A connected printer shows the connected label and a dot in the open-time colour.
        waitUntil(() -> activity.getString(R.string.connected).equals(text(activity, R.id.printer_connect_text)));
        Drawable dot = activity.findViewById(R.id.printer_connect_dot).getBackground();
        assertEquals(ContextCompat.getColor(activity, R.color.open_time), ((android.graphics.drawable.GradientDrawable) dot).getColor().getDefaultColor());

        // A different address, saved before a second main screen is built, leads that screen to
        // the failed label.
        prefs().saveString("printerAddress", "00:00:00:00:00:00");
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> other.getString(R.string.failed).equals(text(other, R.id.printer_connect_text)));
    }

    @Test
    public void thePollingIntervalIsChosenInSecondsOrMinutes() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The default interval shows as 60 seconds.
        assertEquals("60 " + activity.getString(R.string.sec), text(activity, R.id.delay_time_text));
        activity.findViewById(R.id.item1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.time_format)).setSelection(0);
        // Spinner selection listeners are posted, so idling runs the unit change before the number
        // is set.
        shadowOf(getMainLooper()).idle();
        ((NumberPicker) dialog.findViewById(R.id.number_picker)).setValue(30);
        ok(dialog);
        // Thirty seconds are stored as 30000 ms, with the unit kept as sec.
        assertEquals(30000, prefs().getInt("requestDelay", 0));
        assertEquals("sec", prefs().getString("requestDelayTimeFormat", null));
        assertEquals("30 " + activity.getString(R.string.sec), text(activity, R.id.delay_time_text));
    }

    @Test
    public void theChosenLanguageIsKeptAndShown() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        controller.get().findViewById(R.id.item2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first language choice saves en. The row then reads English, and the toolbar title
        // reads Settings.
        shadowOf(dialog).clickOnItem(0);
        ok(dialog);
        waitUntil(() -> "en".equals(prefs().getString("lang", null)));
        waitUntil(() -> "English".equals(text(controller.get(), R.id.app_language)));
        assertEquals("Settings", texts(controller.get().findViewById(R.id.toolbar)).trim());
    }

    @Test
    public void driverModeAndDateFormatAreChosenInTheirDialogs() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.item3).performClick();
        Dialog mode = ShadowDialog.getLatestDialog();
        // Enabling driver mode saves the pref, and the row then shows on.
        mode.findViewById(R.id.mode_enable).performClick();
        ok(mode);
        assertTrue(prefs().getBoolean("delivertMode", false));
        waitUntil(() -> activity.getString(R.string.on).equals(text(activity, R.id.app_delivery_mode)));

        activity.findViewById(R.id.item4).performClick();
        Dialog format = ShadowDialog.getLatestDialog();
        // The ymds choice is saved under the dateFormat key and shown as yyyy/mm/dd.
        format.findViewById(R.id.ymds).performClick();
        ok(format);
        assertEquals("ymds", prefs().getString("dateFormat", null));
        waitUntil(() -> "yyyy/mm/dd".equals(text(activity, R.id.app_date_format)));
    }

    @Test
    public void theRestaurantSettingsAreReadAndSaved() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The form fills from the server: preparation times, name, threshold and a QR image.
        waitUntil(() -> "45".equals(text(activity, R.id.delivery_prepare_time)));
        assertEquals("Pizzeria Demo", text(activity, R.id.restaurent_name));
        assertEquals("15", text(activity, R.id.thresholder));
        waitUntil(() -> ((ImageView) activity.findViewById(R.id.restaurent_qrCode)).getDrawable() != null);

        ((EditText) activity.findViewById(R.id.pickup_prepare_time)).setText("025");
        ((EditText) activity.findViewById(R.id.thresholder)).setText("20");
        // Saving keeps the screen open, and 025 shows as 25 afterwards.
        activity.findViewById(R.id.restaurent_save_btn).performClick();
        waitUntil(() -> "25".equals(text(activity, R.id.pickup_prepare_time)));
        assertEquals("20", text(activity, R.id.thresholder));
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.thresholder)).setText("");
        // An empty threshold is rejected with the server's message naming the field. The save
        // button comes back, and the login stays because the email is still saved.
        activity.findViewById(R.id.restaurent_save_btn).performClick();
        waitUntil(() -> "Ungültiger Wert: order_threshold".equals(toastText()));
        waitUntil(() -> activity.findViewById(R.id.restaurent_save_btn).isEnabled());
        assertFalse(activity.isFinishing());
        assertEquals("kasse@pizzeria-demo.de", prefs().getString("email", null));
    }

    @Test
    public void aBrokenSettingsAnswerLeavesTheFormUsable() throws IOException {
        // An HTML body where JSON is expected still leaves the save button enabled.
        new Canned().answer("restaurant/edit/get", "<html>Bad Gateway</html>");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        waitUntil(() -> activity.findViewById(R.id.restaurent_save_btn).isEnabled());
    }

    @Test
    public void theCrashReportSendsTodaysLogToTheServer() throws Exception {
        // A log line written today must appear in what the server stores as crash reports.
        Logger.writeLog("Printer Error connection timed out");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.send_crash_report_btn).performClick();
        // Sending first shows a dialog titled uploading.
        assertEquals(activity.getString(R.string.uploading), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The test server writes received reports to a file beside its data file.
        Path reports = AppTestSupport.dataFile.resolveSibling("crash-reports.txt");
        waitUntil(() -> Files.exists(reports));
        assertTrue(Files.readString(reports).contains("Printer Error connection timed out"));
    }

    @Test
    public void theSoundScreenChoosesToneIntervalAndVolume() {
        SoundActivity activity = Robolectric.buildActivity(SoundActivity.class).setup().get();
        RecyclerView tones = activity.findViewById(R.id.sound_recycler_view);
        // Four tones are listed. Picking the third saves magic_ring, marks it active and plays it
        // in the screen's own player, while SoundService is stopped.
        waitUntil(() -> tones.getChildCount() == 4);
        tones.getChildAt(2).performClick();
        assertEquals("magic_ring", prefs().getString("notificationSound", null));
        waitUntil(() -> tones.getChildAt(2).findViewById(R.id.is_active_sound).isShown());
        assertTrue(AppTestSupport.<android.media.MediaPlayer>field(activity, "mediaPlayer").isPlaying());
        assertEquals(SoundService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());

        activity.findViewById(R.id.change_sound_delay).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.number_picker)).setValue(10);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Ten seconds are stored as 10000 ms.
        assertEquals(10000, prefs().getInt("notificationSoundDelay", 0));
        assertEquals("10", text(activity, R.id.sound_delay_time));
        // SoundService is started again with the sounds action.
        Intent ring = shadowOf(app()).getNextStartedService();
        assertEquals("com.gastro.sounds", ring.getAction());

        SeekBar volume = activity.findViewById(R.id.sound_progress_bar);
        AudioManager audio = (AudioManager) activity.getSystemService(android.content.Context.AUDIO_SERVICE);
        // The listener is called directly, as a user change to 7. The music stream's volume
        // follows, and the label shows 7 out of the stream's maximum.
        shadowOf(volume).getOnSeekBarChangeListener().onProgressChanged(volume, 7, true);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("7/" + audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), text(activity, R.id.volume_persentage));
    }

    @Test
    public void aPrinterLostWhilePrintingIsReportedOnEveryScreen() throws IOException {
        AppTestSupport.Printer printer = AppTestSupport.Printer.saved();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(((MainApplication) app()).getPrinterService()::isPrinterConnected);
        // The printer drops after connecting, so each print path below must end in the failed
        // toast.
        printer.unplug();
        String failed = main.getString(R.string.printer_failed);

        // Printing from order 110's screen is the first path.
        orderScreen(110).findViewById(R.id.print_btn).performClick();
        waitUntil(() -> failed.equals(toastText()));

        // Toasts are reset between screens, so an earlier failure toast cannot satisfy the next
        // wait.
        ShadowToast.reset();
        PastOrderActivity past = Robolectric.buildActivity(PastOrderActivity.class).setup().get();
        check(past, R.id.isCash, R.id.isOnline, R.id.isToday);
        past.findViewById(R.id.filter_btn).performClick();
        waitUntil(() -> past.findViewById(R.id.print_btn).isEnabled());
        past.findViewById(R.id.print_btn).performClick();
        waitUntil(() -> failed.equals(toastText()));

        ShadowToast.reset();
        main.viewPager2.setCurrentItem(2, false);
        // Tab 2's fragment view exists only after the tab is shown, and its totals load before the
        // print button is pressed.
        waitUntil(() -> main.viewPageAdapter.getFragment(2).getView() != null);
        View today = main.viewPageAdapter.getFragment(2).getView();
        waitUntil(() -> "(3)".equals(((TextView) today.findViewById(R.id.gross_total_count)).getText().toString()));
        today.findViewById(R.id.print_today_btn).performClick();
        waitUntil(() -> failed.equals(toastText()));
        // After the failure, the today print button becomes usable again.
        waitUntil(() -> today.findViewById(R.id.print_today_btn).isEnabled());

        ShadowToast.reset();
        PrinterActivity screen = Robolectric.buildActivity(PrinterActivity.class).setup().get();
        screen.findViewById(R.id.sample_print_btn).performClick();
        // A sample print to the lost printer must produce some toast; its text is not checked.
        assertNotNull(toastText());
    }

    /** Orders without delivery cost, and print commands of the server, which a later result may not bring. */
    @Test
    public void theServersPrintCommandsAndOrdersWithoutDeliveryCostPrint() throws IOException {
        // A pickup order with a null delivery cost, ready at noon today.
        String order = "{\"id\":901,\"gross_total\":12.5,\"payment_id\":\"GM-901\",\"payment_type\":\"cod\","
                + "\"order_delivery_type\":\"pickup\",\"delivery_cost\":null,\"delivery_time_resturent\":\"" + LocalDate.now() + " 12:00\"}";
        AppTestSupport.Printer printer = AppTestSupport.Printer.saved();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(((MainApplication) app()).getPrinterService()::isPrinterConnected);
        // The two bodies answer successive list requests: the first brings a server print command,
        // the second brings only the order.
        new Canned().answer("order-completed/list",
                "{\"status\":true,\"data\":[" + order + "],\"command\":[\"Bon des Servers\"]}",
                "{\"status\":true,\"data\":[" + order + "]}");
        PastOrderActivity activity = Robolectric.buildActivity(PastOrderActivity.class).setup().get();
        check(activity, R.id.isCash, R.id.isOnline, R.id.isToday);
        activity.findViewById(R.id.filter_btn).performClick();
        waitUntil(() -> texts(activity.findViewById(R.id.past_orders)).contains("GM-901"));
        activity.findViewById(R.id.print_btn).performClick();
        // Printing the first result prints the server's command text.
        waitUntil(() -> printer.printed().contains("Bon des Servers"));

        // Unchecking cash and filtering again fetches the second result.
        check(activity, R.id.isCash);
        activity.findViewById(R.id.filter_btn).performClick();
        waitUntil(() -> activity.findViewById(R.id.print_btn).isEnabled());
        String before = printer.printed();
        activity.findViewById(R.id.print_btn).performClick();
        waitUntil(() -> printer.printed().substring(before.length()).contains("GM-901"));
        // The earlier result's command must not print again with the new list.
        assertFalse(printer.printed().substring(before.length()).contains("Bon des Servers"));
        waitUntil(() -> activity.findViewById(R.id.summery_btn).isEnabled());
        activity.findViewById(R.id.summery_btn).performClick();
        // Pattern.quote keeps the brackets literal; unquoted, "(1)" would be a group matching just
        // 1. More than two parts means the count appears at least twice in all that has been
        // printed so far.
        waitUntil(() -> printer.printed().split(Pattern.quote(activity.getString(R.string.gross_total) + " (1)")).length > 2);
    }
}
