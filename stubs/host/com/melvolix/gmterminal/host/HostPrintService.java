/*
 * The device's print service, as the Robolectric host stands in for it: Robolectric has none, and
 * its PrintManager.print returns null. This shadow of PrintManager takes every job that the app
 * hands to Android's print framework, keeps its name, attributes and document adapter in jobs,
 * which the host reads, and answers with the job's PrintJob, finished. Nothing is rendered or
 * sent to a printer. Robolectric's WebView makes no print adapter, so Page, the shadow of WebView
 * that adds one, hands the job a Document that names the WebView whose page it prints. Like a
 * device's WebView, Page also tells the WebView's client when a page that it was given has loaded
 * (Robolectric's own tells nothing), and each job records whether its page had loaded when it was
 * handed over. robolectric.properties registers both shadows; HostApplication empties jobs at each
 * start.
 */
package com.melvolix.gmterminal.host;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(PrintManager.class)
public class HostPrintService {

    /** The jobs that the print service has taken since the app started, oldest first. */
    public static final List<Job> jobs = new CopyOnWriteArrayList<>();

    @RealObject
    private PrintManager printManager;

    @Implementation
    protected PrintJob print(String name, PrintDocumentAdapter document, PrintAttributes attributes) {
        jobs.add(new Job(name, attributes, document,
                document instanceof Document && ((Page) Shadow.extract(((Document) document).webView)).loaded));
        PrintJobInfo info = new PrintJobInfo();
        info.setId(new PrintJobId());
        info.setLabel(name);
        info.setAttributes(attributes);
        info.setState(PrintJobInfo.STATE_COMPLETED);
        return ReflectionHelpers.callConstructor(PrintJob.class, ClassParameter.from(PrintJobInfo.class, info),
                ClassParameter.from(PrintManager.class, printManager));
    }

    /** A job as the app handed it to the print service. */
    public static class Job {
        public final String name;
        public final PrintAttributes attributes;
        public final PrintDocumentAdapter document;
        /** Whether the page of the document's WebView had loaded: a page that had not prints blank. */
        public final boolean pageLoaded;

        Job(String name, PrintAttributes attributes, PrintDocumentAdapter document, boolean pageLoaded) {
            this.name = name;
            this.attributes = attributes;
            this.document = document;
            this.pageLoaded = pageLoaded;
        }
    }

    /** Robolectric's WebView with the print adapter that a device's WebView makes. */
    @Implements(WebView.class)
    public static class Page extends ShadowWebView {

        @RealObject
        private WebView webView;

        private volatile boolean loaded;

        /** The page loads as on a device: on the main looper, it is marked loaded, then the client hears of it. */
        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            loaded = false;
            new Handler(Looper.getMainLooper()).post(() -> loaded = true);
            performSuccessfulPageLoadClientCallbacks();
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        @Implementation
        protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
            return new Document(webView);
        }
    }

    /** The document of a WebView's page; the host has no renderer to lay it out or write it. */
    public static class Document extends PrintDocumentAdapter {
        public final WebView webView;

        Document(WebView webView) {
            this.webView = webView;
        }

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                             LayoutResultCallback callback, Bundle extras) {
            callback.onLayoutFailed("no renderer on this host");
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                            WriteResultCallback callback) {
            callback.onWriteFailed("no renderer on this host");
        }
    }
}
