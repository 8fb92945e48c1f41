package com.melvolix.gmterminal.services;

import android.app.Activity;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelUuid;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvolix.gmterminal.helpers.Logger;
import com.melvolix.gmterminal.interfaces.OnPrinterCallback;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Set;
import java.util.UUID;

/**
 * Bound service that holds one Bluetooth RFCOMM connection to an ESC/POS receipt printer and turns
 * tagged text and Base64 images into printer bytes. Clients reach it through BluetoothBinder.
 */
public class PrinterService extends Service {

	public interface ConnectCallback {
		void onConnectSuccess();

		void onConnectFailure(String error);
	}

	/**
	 * Connection attempts run on a worker thread, so results are posted to the main looper. The
	 * null check happens at delivery time, so a callback cleared in between is skipped.
	 */
	private void notifyConnectSuccess() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (connectCallback != null) {
				connectCallback.onConnectSuccess();
			}
		});
	}

	private void notifyConnectFailure(String error) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (connectCallback != null) {
				connectCallback.onConnectFailure(error);
			}
		});
	}

	private ConnectCallback connectCallback;

	public void setConnectCallback(ConnectCallback callback) {
		this.connectCallback = callback;
	}

	private static final String TAG = "PrinterService";
	// Set on the connecting thread, read on the main thread.
	private volatile boolean printerConnected;
	private final IBinder binder = new BluetoothBinder();

	// UUID for Serial Port Profile (SPP)
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
	private BluetoothSocket socket;
	private OutputStream outputStream;

	public BluetoothAdapter bluetoothAdapter;

	public BluetoothDevice selectedDevice;



	@Override
	public void onCreate() {
		super.onCreate();
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Returns at once because socket.connect() blocks. The whole attempt runs on a new thread, and
	 * the outcome arrives through ConnectCallback.
	 */
	public void connectToDevice(BluetoothDevice device) {
		new Thread(() -> {
			try {
				selectedDevice = device;
				socket = device.createRfcommSocketToServiceRecord(getDeviceUUID(device));
				Logger.writeLog("createRfcommSocketToServiceRecord created");
				// Discovery still in progress slows down an RFCOMM connection, so it is cancelled
				// before connect().
				bluetoothAdapter.cancelDiscovery();
				Logger.writeLog("adapter canceled discovery");
				boolean delay = true;
				while(delay){
					try {

						Logger.writeLog("socket connecting");
						socket.connect();
						Logger.writeLog("socket connected");
						delay = false;
					} catch (IOException e){
						printerConnected = false;
						// The socket that did not connect is given back.
						try {
							socket.close();
						} catch (IOException ignored) {
						}
						notifyConnectFailure("connection timed out");
						Logger.writeLog("socket connect failed timeout " + e.getMessage());
						Logger.writeLog("socket connect failed  " + e.getMessage());
						return;
					}
				}
				// printText has a stream to write to only after this succeeds; until then it just
				// logs.
				outputStream = socket.getOutputStream();
				if(outputStream != null) {
					Logger.writeLog("getOutputStream success");
					// Notify connection success on the main thread
					notifyConnectSuccess();
					printerConnected = true;
				}else{
					Logger.writeLog("getOutputStream Null");
					notifyConnectFailure("OutputStream Null");
					printerConnected = false;
				}
			} catch (IOException e) {
				notifyConnectFailure("Connection failed: " + e.getMessage());
				printerConnected = false;
			}
		}).start();
	}


	/**
	 * Null fields are skipped, so this can run when no connection was ever made, as onDestroy
	 * does.
	 */
	public void disconnect() {
		try {
			if (outputStream != null) outputStream.close();
			if (socket != null) socket.close();
			printerConnected = false;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return the paired BluetoothDevice with the given address or null if not found
	 */

	public BluetoothDevice getDefaultPrinter(String pAddress) {
		Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
		for (BluetoothDevice bd : pairedDevices) {
			// Exact, case-sensitive match against the adapter's address string.
			if (bd.getAddress().equals(pAddress)) {
				return bd;
			}
		}
		return null;
	}

	/**
	 * One call handles one line. A leading "{IMG}" (5 chars) marks the rest as Base64 image data;
	 * anything else goes through the formatting tags.
	 */
	public void printText(String text) throws IOException {
		if (outputStream != null) {
			if(text.startsWith("{IMG}")){
				 byte[][] bytesToPrint = printImage(text.substring(5));
				 for (byte[] bytes:bytesToPrint) {
					 outputStream.write(bytes);
				 }

			}else{
				outputStream.write(processTextForCentering(text));
			}

		}else{
			Logger.writeLog("outputStream NULL ");
		}
	}


	/**
	 * Sends the commands copies times, one line each, and pauses a second after each copy. The
	 * writes and pauses block, so callers run this off the UI thread; a write error ends it.
	 */
	public void printCopies(String[] commands, int copies) throws IOException {
		for (int i = 1; i <= copies; i++) {
			for (String command : commands) {
				printText(command);
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Only one tag is recognised, and only at the very start. A later or unknown tag is sent as
	 * literal text. Example: "{C}Total" becomes ESC a 1 followed by the UTF-8 bytes of "Total".
	 */
	private byte[] processTextForCentering(String text) throws IOException {

		if (text.startsWith("{C}")) // your print text is preceded with the tags you looked for.
		{
			text = text.substring(3); // strip the tag from the data.
			byte[] messageBytes = text.getBytes("UTF-8"); // get the byte data from your message
			byte[] command = sendCenterCommand(); // the ESC and positioning bytes to centre the message.
			return concatenate(command, messageBytes); // the ESC byte-array and the message.
		}else if (text.startsWith("{L}")) // your print text is preceded with the tags you looked for.
		{
			text = text.substring(3); // strip the tag from the data.
			byte[] messageBytes = text.getBytes("UTF-8"); // get the byte data from your message
			byte[] command = sendLeftCommand(); // the ESC and positioning bytes to left-align the message.
			return concatenate(command, messageBytes); // the ESC byte-array and the message.
		}else if (text.startsWith("{B}")) // your print text is preceded with the tags you looked for.
		{
			text = text.substring(3); // strip the tag from the data.
			byte[] messageBytes = text.getBytes("UTF-8"); // get the byte data from your message
			byte[] command = sendFontBigCommand(); // the GS bytes to enlarge the font.
			return concatenate(command, messageBytes); // the command byte-array and the message.
		}else if (text.startsWith("{/B}")) // your print text is preceded with the tags you looked for.
		{
			text = text.substring(4); // strip the tag from the data.
			byte[] messageBytes = text.getBytes("UTF-8"); // get the byte data from your message
			byte[] command = sendFontNormalCommand(); // the GS bytes to reset the font size.
			return concatenate(command, messageBytes); // the command byte-array and the message.
		}else if (text.startsWith("{H}")) // your print text is preceded with the tags you looked for.
		{
			text = text.substring(3); // strip the tag from the data.
			byte[] messageBytes = text.getBytes("UTF-8"); // get the byte data from your message
			byte[] command = sendFontDoubleHeightCommand(); // the ESC bytes for double height.
			return concatenate(command, messageBytes); // the ESC byte-array and the message.
		}else if (text.startsWith("{/H}")) // your print text is preceded with the tags you looked for.
		{
			text = text.substring(4); // strip the tag from the data.
			byte[] messageBytes = text.getBytes("UTF-8"); // get the byte data from your message
			byte[] command = sendFontDoubleHeightRemoveCommand(); // the ESC bytes to reset the height.
			return concatenate(command, messageBytes); // the ESC byte-array and the message.
		}
		else
		{ // no formatting tag attached to the data.
			return text.getBytes("UTF-8"); // just return the normal print bytes.
		}

	}


	private byte[] sendCenterCommand() throws IOException
	{

		return new byte[] { 0x1b, 0x61, 0x01 }; // ESC 'a' 1
	}

	private byte[] sendLeftCommand() throws IOException
	{

		return new byte[] { 0x1b, 0x61, 0x00 }; // ESC 'a' 0
	}
	private byte[] sendFontBigCommand() throws IOException
	{

		// GS ! n: the high nibble sets the width multiplier and the low nibble the height
		// multiplier; 0x11 doubles both.
		return new byte[] { 0x1D, 0x21, 0x11};
	}
	private byte[] sendFontNormalCommand() throws IOException
	{

		return new byte[] { 0x1D, 0x21, 0x00};
	}
	private byte[] sendFontDoubleHeightCommand() throws IOException
	{

		// ESC ! n with bit 4 set selects double height; 0 clears all ESC ! modes.
		return new byte[] { 0x1b, 0x21, 0x10};
	}
	private byte[] sendFontDoubleHeightRemoveCommand() throws IOException
	{

		return new byte[] { 0x1b, 0x21, 0x0};
	}

	private byte[] concatenate(byte[]... arrays) throws IOException
	{
		int totalLength = 0;
		for (byte[] array : arrays) {
			totalLength += array.length;
		}
		byte[] result = new byte[totalLength];
		int offset = 0;
		for (byte[] array : arrays) {
			System.arraycopy(array, 0, result, offset, array.length);
			offset += array.length;
		}
		return result;

	}

	/**
	 * Keeps only the low 8 bits of each char, so it suits ISO-8859-1 text; '€' (U+20AC) becomes
	 * 0xAC.
	 */
	public static byte[] stringToByteArray(String str) {
		byte[] ret = new byte[str.length()];
		for (int i = 0; i < str.length(); i++) {
			ret[i] = (byte) str.charAt(i);
		}
		return ret;
	}



	/**
	 * Get the UUID to use for connection
	 * @param d the remote BluetoothDevice
	 * @return the UUID of a supported service or the default UUID
	 */
	protected UUID getDeviceUUID(BluetoothDevice d) {
		// getUuids() returns cached SDP results and can be null if the device has never been
		// queried.
		ParcelUuid[] uuidParceable = d.getUuids();
		if (uuidParceable != null && uuidParceable.length > 0) {
			// SPP wins when advertised. Otherwise the first advertised service is tried, and SPP
			// is the fallback when nothing is cached.
			if (Arrays.asList(uuidParceable).contains(new ParcelUuid(SPP_UUID))) {
				return SPP_UUID;
			}
			return uuidParceable[0].getUuid();
		}
		return SPP_UUID;
	}

	public boolean isPrinterConnected() {
		return printerConnected;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		disconnect();
		Log.d(TAG, "PrinterService destroyed");
	}

	public class BluetoothBinder extends Binder {
		public PrinterService getService() {
			return PrinterService.this;
		}
	}


	/**
	 * Always one element: the whole image as a single GS v0 command.
	 */
	public byte[][] printImage(String base64Image) throws IOException {
		Bitmap bitmap = decodeBase64ToBitmap(base64Image);
		// Data that is no image prints nothing.
		if (bitmap == null) {
			return new byte[0][];
		}
		return new byte[][] {bitmapToBytes(bitmap, false)};
	}

	/**
	 * Decodes a Base64-encoded image string and returns a Bitmap.
	 *
	 * @param encodedImage The Base64-encoded image string.
	 * @return A Bitmap representation of the image.
	 */
	public static Bitmap decodeBase64ToBitmap(String encodedImage) {
		// For a data URI such as "data:image/png;base64,AAAA", only the part after the first comma
		// is decoded. BitmapFactory returns null for bytes it cannot decode.
		byte[] decodedBytes = Base64.decode(encodedImage.startsWith("data:image/") ?
				encodedImage.split(",")[1] : encodedImage, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
	}


	/**
	 * Scales a bitmap to the printer limits and converts it to a byte array with GS v0 command.
	 *
	 * @param bitmap The input bitmap to be converted.
	 * @param fullGradating Ignored; the conversion always uses threshold printing.
	 * @return The byte array representation of the bitmap.
	 */

	public byte[] bitmapToBytes(Bitmap bitmap, boolean fullGradating) {
		boolean isChanged = false;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();


		// Limits in dots are 203 wide and 256 high. Width is capped first, then height, keeping
		// the aspect ratio. Example: 406x300 becomes 203x150; 100x512 becomes 50x256.
		int newWidth = 203;
		int newHeight = 256;

		//Scale bitmap width as needed by printer
		if (width > newWidth) {
			height = Math.round((float) height * newWidth / width);
			width = newWidth;
			isChanged = true;
		}

		//Scale bitmap height as needed by printer
		if (height > newHeight) {
			width = Math.round((float) width * newHeight / height);
			height = newHeight;
			isChanged = true;
		}
		//Convert the bitmap to byte array
		if (isChanged) {
			// Images already within both limits are sent unscaled; smaller images are never
			// enlarged.
			bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
		return bitmapToGSv0Command(bitmap, false);
	}

	/**
	 * Converts a bitmap to a byte array for printing with GS v0 command.
	 *
	 * @param bitmap The input bitmap to be converted.
	 * @param fullGradating Whether to use full-gradient printing.
	 * @return The byte array representation of the bitmap.
	 */

	public static byte[] bitmapToGSv0Command(Bitmap bitmap, boolean fullGradating) {
		int width = bitmap.getWidth(); //get image width
		int height = bitmap.getHeight(); //get image height

		// Each row packs 8 dots per byte with the leftmost dot in the most significant bit. A
		// 203-dot row needs ceil(203/8) = 26 bytes, and the unused low bits of the last byte stay
		// 0.
		int byteLine = (int) Math.ceil((float) width / 8.0f);
		byte[] image = initGSv0Command(byteLine, height);

		int pixel, red, green, blue;
		int step = 6;
		int k = 0;
		// Ordered-dither threshold step: 765 / (6*15 + 5) ≈ 8.05, where 765 is the largest
		// red+green+blue sum. Used only when fullGradating is true.
		double gt = 765d / (step * 15 + step - 1);
		// Pixel data starts right after the 8-byte GS v0 header.
		int offset = 8;

		for (int m = 0; m < height; k = (k + 2 > 15 ? 0 : k + 2), m++) {
			int l = 0;
			for (int n = k, j = m % step; l < width; l += 8) {
				int data = 0;
				for (int i = 0; i < 8; i++) {
					int x = l + i;
					if (x < width) {
						pixel = bitmap.getPixel(x, m);
						red = (pixel >> 16) & 0xFF;
						green = (pixel >> 8) & 0xFF;
						blue = (pixel) & 0xFF;
						// In threshold mode a dot is black when any channel is below 160. Alpha is
						// not read, so a transparent pixel prints according to its stored RGB.
						if ((fullGradating && red + green + blue < (j + n * step) * gt)
								|| (!fullGradating && (red < 160 || green < 160 || blue < 160))) {
							data |= 1 << (7 - i);
						}
						n += 5;
						if (n > 15) {
							n -= 16;
						}
					}
				}
				image[offset++] = (byte) data;
			}
		}
		return image;
	}

	/**
	 * Initializes the byte array with the header data for the GS v0 command.
	 *
	 * @param byteLine   The number of bytes per line.
	 * @param nImageHigh The image height, i.e., the number of dots.
	 * @return The initialized byte array with the header data for the GS v0 command.
	 */

	public static byte[] initGSv0Command(int byteLine, int nImageHigh) {

		// Header sizes are little-endian 16-bit values. Example: 26 bytes per line and 256 rows
		// give xL=26, xH=0, yL=0, yH=1 and a buffer of 26*256+8 = 6664 bytes.
		int xH = byteLine / 256;
		int xL = byteLine - xH * 256;
		int yH = nImageHigh / 256;
		int yL = nImageHigh - yH * 256;
		byte[] printImage = new byte[byteLine * nImageHigh + 8];

		printImage[0] = 0x1D;          // Set the bit data of the printed image
		printImage[1] = 0x76;          // RealMode print image
		printImage[2] = 0x30;
		// m = 0 selects normal density, with no width or height doubling.
		printImage[3] = 0x00;
		printImage[4] = (byte) xL; // xL
		printImage[5] = (byte) xH; // xH
		printImage[6] = (byte) yL; // yL
		printImage[7] = (byte) yH; // yH
		return printImage;

	}


	/**
	 * WebView must be created and used on the main thread, hence the post. The page goes to the
	 * system print framework on A4 with no margins at 300 dpi.
	 */
	public static void printHtml(Activity activity,String htmlString, OnPrinterCallback printCallback) {
		new Handler(Looper.getMainLooper()).post(() -> {
			// Your code you want to run on UI thread
			WebView webView = new WebView(activity);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);

			// The page is printed once it has loaded; printed before, it would come out blank.
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					PrintManager printManager = (PrintManager) activity.getSystemService(PRINT_SERVICE);
					PrintAttributes attributes = new PrintAttributes.Builder()
							.setMediaSize(PrintAttributes.MediaSize.ISO_A4)
							.setResolution(new PrintAttributes.Resolution("id", "print", 300, 300))
							.setMinMargins(PrintAttributes.Margins.NO_MARGINS)
							.build();

					PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter("MyDocument");
					PrintJob printJob = printManager.print("MyDocument", printAdapter, attributes);

					// Get the PrintJobInfo
					PrintJobInfo info = printJob.getInfo();

					// A blocked, failed or cancelled job is an error; any other state means the
					// print service has the job (queued, printing or done).
					if (info.getState() == PrintJobInfo.STATE_BLOCKED ||
							info.getState() == PrintJobInfo.STATE_FAILED ||
							info.getState() == PrintJobInfo.STATE_CANCELED) {
						printCallback.onError(true, "Print job state " + info.getState());
					} else {
						printCallback.onSuccess(true);
					}
				}
			});

			// Load the HTML content into the WebView and set the document's encoding
			webView.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
		});
	}

}
