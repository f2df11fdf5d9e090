/*
 * Gathers static helpers for an Android client: app and device facts (version, device id, user
 * agent, network type), geometry, dialogs, file reads and writes, view lookup, stub inflation and
 * text, state and visibility setters, relative dates, reflection-driven listeners, colour parsing
 * and font-size fitting. Most helpers reach the system through App.getInstance() rather than a
 * caller-supplied context. Shared state is small: a lazily read version string and a typeface
 * cache, both behind synchronized methods, and one Paint that getTextDimension locks while
 * measuring. The public text setters and getters find a view by id and pass it to private
 * overloads chosen by whether it is a TextView or a TextControl. fitText steps a font size down
 * from a maximum, breaking text into lines with eatSpace, atWordBoundary and findPreviousSpace,
 * and writes its results into a FitTextData.
 */
package mideria.android.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.EventType;
import com.dalmenix.bridl.user.ThreadSummary;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mideria.android.App;
import mideria.android.Config;
import mideria.android.Prefs;
import mideria.android.R;
import mideria.android.User;
import mideria.android.view.TitleBar;

public class Util {
	// NOTE: the following are filled up as needed
	private static String gVersion;
	/**
	 * Typefaces keyed by asset path; getTypeface only adds a font once it has loaded.
	 */
	private static Map<String,Typeface> gFonts = new HashMap<String,Typeface>();
	
	// Patterns used by formatTextValue and parseColor
	private static final Pattern RE_FORMAT_ARG = Pattern.compile("%([\\d+])\\$([\\-#+ 0,\\(])?(\\d*)([bBhHsScCdoxXeEgGfaA]|[tT][HIklMSLNPzZsQBbhAaCYyjmdeRTrDFc])");
	/**
	 * Accepts only a whole "#" plus 3, 4, 6 or 8 hex digits, so "#12345" fails the match and
	 * parseColor falls back to its default.
	 */
	private static final Pattern RE_COLOR = Pattern.compile("#([0-9a-fA-F]{3,4}|[0-9a-fA-F]{6}|[0-9a-fA-F]{8})");
	private static final Paint gTextPaint = new Paint();	// used by getTextDimension 
	
	/**
	 * Carries the settings for fitText and receives its results, so one instance can be reused
	 * across calls; the in* fields are read and the out* fields are overwritten on each call.
	 */
	public static class FitTextData {
		// Output results
		public float outSize;
		/**
		 * Filled in pairs, a start index then an end index into the text for each line, so the
		 * list size is always twice the line count.
		 */
		public final List<Integer> outSegments;
		public boolean outFitsInBounds;
		// Input parameters
		public float inMinSize;
		public float inMaxSize;
		/**
		 * When null, fitText uses the font's own leading; any value replaces it, but only while
		 * inIncludeLeading is true.
		 */
		public Float inLeading;
		public boolean inIncludeAboveAscent;
		public boolean inIncludeAscent;
		public boolean inIncludeDescent;
		public boolean inIncludeBelowDescent;
		public boolean inIncludeLeading;
		
		/**
		 * Starts with the tiny and huge font dimensions as the size range and every part of the
		 * line height counted.
		 */
		public FitTextData() {
			inMinSize = App.getInstance().getResources().getDimension(R.dimen.font_tiny);
			inMaxSize = App.getInstance().getResources().getDimension(R.dimen.font_huge);
			inLeading = null;
			inIncludeLeading = true;
			inIncludeAboveAscent = true;
			inIncludeAscent = true;
			inIncludeDescent = true;
			inIncludeBelowDescent = true;
			
			outSegments = new LinkedList<Integer>();
		}
	}
	
	/**
	 * Reads versionName once and caches it; the "1.0" fallback is cached too, so a failed lookup
	 * is not retried.
	 */
	public static synchronized String getVersion() {
		if (gVersion == null) {
			try {
				Context context = App.getInstance();
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				gVersion = packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException ex) {
				Logger.gen.warn("Error retrieving version number");
				gVersion = "1.0";
			}
		}
		return gVersion;
	}
	
	/**
	 * Returns the title bar for the given activity, looked up by
	 * its id or else by its default tag in the decor view.
	 * @param activity
	 * @return title bar, or null if none
	 */
	public static TitleBar getTitleBar(Activity activity) {
		TitleBar titleBar = null;
		if (activity == null) {
			return titleBar;
		}
		// Lookup by id comes first; the tag search over the whole decor view runs only when no
		// view carries the default id.
		titleBar = (TitleBar) activity.findViewById(TitleBar.DEFAULT_ID);
		if (titleBar == null) {
			titleBar = (TitleBar) activity.getWindow().getDecorView().findViewWithTag(TitleBar.DEFAULT_TAG);
		}
		return titleBar;
	}

	private Util() {
	}

   	/**
   	 * Synchronized because the HashMap is shared across threads.
   	 */
   	public static synchronized Typeface getTypeface(String path) {
		Typeface typeface = gFonts.get(path);
   		if (typeface == null) {
   			try {
   				typeface = Typeface.createFromAsset(App.getInstance().getAssets(), path);
   				// Only fonts that loaded are cached, so a path that failed once is tried again on
   				// every later call.
   				gFonts.put(path, typeface);
   			} catch (Exception ex) {
   				Logger.gen.warn("unable to load custom font: %s", path);
   				// A failed load returns the platform default instead of throwing, so callers
   				// always get a usable typeface.
   				typeface = Typeface.DEFAULT;
   			}
   		}
		return typeface;
	}
	
	/**
	 * Feeds every array into one digest in order, so md5(a, b) equals the hash of a and b joined;
	 * the result is 32 lowercase hex characters.
	 */
	public static String md5(byte[]... arrays) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        for (byte[] array : arrays) {
        	md.update(array);
        }
        byte[] digest = md.digest();
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            // OR-ing 0x100 makes three hex digits and substring(1) drops the leading 1, which
            // keeps a zero pad: byte 0x0a gives 0x10a, then "10a", then "0a".
            str.append(Integer.toString((digest[i] & 0xff) | 0x100, 16).substring(1));
        }
        return str.toString();
    }
	
	/**
	 * Zero or a negative count gives an empty string, 7 gives "7" and 150 gives "99+".
	 */
	public static String toMaxCountString(int count) {
		return count > 99 ? "99+" : (count > 0 ? String.valueOf(count) : "");
	}
	
	public static float distance(Point p1, Point p2) {
		return distance(p1.x, p1.y, p2.x, p2.y);
	}
	
	public static float distance(PointF p1, PointF p2) {
		return distance(p1.x, p1.y, p2.x, p2.y);
	}
	
	public static float distance(int x1, int y1, int x2, int y2) {
		return distance(x2 - x1, y2 - y1);
	}
	
	public static float distance(float x1, float y1, float x2, float y2) {
		return distance(x2 - x1, y2 - y1);
	}
	
	/**
	 * Every other distance overload comes down to this Euclidean length of (dx, dy); for example,
	 * dx 3 and dy 4 gives 5.
	 */
	public static float distance(float dx, float dy) {
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
	
	public static int floor(float n) {
		return (int) Math.floor(n);
	}
	
	/**
	 * Needs at least one value, since values[0] is read before the loop.
	 */
	public static float max(float... values) {
		float max = values[0];
		for (int i = 1; i < values.length; i++) {
			float val = values[i];
			if (val > max) {
				max = val;
			}
		}
		return max;
	}
	
	/**
	 * Rotates the point (x, y) around the center point (cx, cy) 
	 * by the specified angle in degrees.
	 * @param angle     in degrees
	 * @param x, y      point to rotate
	 * @param cx, cy    center of rotation
	 * @return rotated point
	 */
	public static PointF rotate(float angle, float x, float y, float cx, float cy) {
		float x0 = x - cx;
		float y0 = y - cy;
		// Degrees are turned into radians for Math.cos and Math.sin. Rotating (1, 0) by 90 about
		// (0, 0) gives about (0, 1), which is clockwise on a screen whose Y axis points down.
		double a = angle * Math.PI / 180.0;
		double x1 = x0 * Math.cos(a) - y0 * Math.sin(a);
		double y1 = x0 * Math.sin(a) + y0 * Math.cos(a);
		return new PointF((float) x1 + cx, (float) y1 + cy);
	}
	
	public static float angle(float x0, float y0, float x1, float y1) {
		float dx = x1 - x0;
		float dy = y1 - y0;
		return angle(dy, dx);
	}
	
	public static float angle(Point p1, Point p2) {
		float dx = p2.x - p1.x;
		float dy = p2.y - p1.y;
		return angle(dy, dx);
	}
	
	public static float angle(PointF p1, PointF p2) {
		float dx = p2.x - p1.x;
		float dy = p2.y - p1.y;
		return angle(dy, dx);
	}
	
	/**
	 * Returns the angle in degrees of the vector from the origin
	 * to (dx, dy), measured from the positive X axis and offset by 90°.
	 * @param dy    line's change in Y 
	 * @param dx    line's change in X
	 * @return angle in degrees
	 */
	public static float angle(float dy, float dx) {
		// The +90 moves zero to straight up in screen coordinates: dx 0 and dy -1 gives -90 + 90 =
		// 0, and dx 1 and dy 0 gives 90. Because atan2 returns -180 to 180, results fall between
		// -90 and 270.
		return (float) (Math.atan2(dy, dx) * 180.0 / Math.PI + 90.0);
	}
	
	/**
	 * Counts leading and trailing whitespace from both ends and compares where they meet, so null,
	 * "" and "  " are all empty without building a trimmed copy.
	 */
	public static boolean isEmpty(CharSequence s) {
		if (s != null) {
			int length = s.length();
			int i = 0;
			while ((i < length) && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
			int j = length;
			while ((j > i) && Character.isWhitespace(s.charAt(j - 1))) {
				j--;
			}
			return i == j;
		}
		return true;
	}
	
	public static String getName(Object o) {
		String name = o.getClass().getName();
		// Keeps only the text after the last dot, so a nested class keeps its "$" form, such as
		// "Util$Span".
		return name.substring(name.lastIndexOf('.') + 1);
	}

	public static void notImplementedDialog(Activity context) {
		String title = context.getString(R.string.sorry);
		String message = context.getString(R.string.not_implemented);
		// A null argument array is passed on to String.format, which is fine only because the
		// not-implemented message is formatted without arguments.
		confirmDialog(context, null, title, message, (Object[]) null);
	}

	public static void confirmDialog(Activity context, final Runnable runnable,
			String title, String format, Object... args) {
		confirmDialog(context, runnable, context.getString(R.string.action_OK),
				title, format, args);
	}

	public static void confirmDialog(Activity context, final Runnable runnable,
			String okButtonText, String title, String format, Object... args) {
		confirmDialog(context, runnable, null, okButtonText, null, title,
				format, args);
	}

	/**
	 * Shows at once; the OK action sits on the neutral button and the cancel action on the
	 * negative one. A null Runnable gives a button with no listener, which only closes the dialog.
	 */
	public static void confirmDialog(Activity context, final Runnable okRunnable,
			final Runnable cancelRunnable, String okButtonText,
			String cancelButtonText, String title, String format,
			Object... args) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		if (title != null) {
			builder.setTitle(title);
		}
		if (format != null) {
			builder.setMessage(String.format(format, args));
		}

		// A blank label, not just a null one, falls back to the standard OK text, because the test
		// is isEmpty.
		builder.setNeutralButton(
				isEmpty(okButtonText) ? context
						.getString(R.string.action_OK) : okButtonText,
				okRunnable != null ? new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						okRunnable.run();
					}
				} : null);
		// The cancel button is added every time, even when no cancel action is given.
		builder.setNegativeButton(
				isEmpty(cancelButtonText) ? context
						.getString(R.string.cancel) : cancelButtonText,
				cancelRunnable != null ? new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelRunnable.run();
					}
				} : null);

		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Rethrows instead of reporting: Errors and RuntimeExceptions go out unchanged, and checked
	 * throwables are wrapped in a RuntimeException so the method needs no throws clause.
	 */
	public static void emailCrashReport(Throwable t) {
		if (t instanceof Error) {
			throw (Error)t;
		}
		if (t instanceof RuntimeException) {
			throw (RuntimeException)t;
		}
		throw new RuntimeException(t);
	}
	
	/**
	 * Builds a send intent to a fixed feedback recipient and lets the user pick a mail app from a
	 * chooser titled with the given title.
	 */
	public static void emailReport(String title, String subject, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@support.example" });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		intent.setType("message/rfc822");
	    Intent chooserIntent = Intent.createChooser(intent, title);
	    // NEW_TASK is required because the activity is started from the application context, not
	    // from an Activity.
	    chooserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		App.getInstance().startActivity(chooserIntent);
	}

	/**
	 * Looks up the version again on its own and does not use getVersion's cache, with the same
	 * "1.0" fallback; the fields are separated by tabs and newlines for a plain-text report.
	 */
	public static String getDeviceDetails() {
		String version;
		try {
			App app = App.getInstance();
			PackageInfo packageInfo = app.getPackageManager().getPackageInfo(
					app.getPackageName(), 0);
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			version = "1.0";
		}

		String nl = "\n";
		StringBuilder buffer = new StringBuilder();
		buffer.append("Model:\t\t").append(Build.MODEL).append(nl);
		buffer.append("Brand:\t\t").append(Build.BRAND).append(nl);
		buffer.append("Display:\t\t").append(Build.DISPLAY).append(nl);
		buffer.append("Device:\t\t").append(Build.DEVICE).append(nl);
		buffer.append("Device ID:\t\t").append(Util.getDeviceId()).append(nl);
		buffer.append("Android Version:\t").append(Build.VERSION.RELEASE).append(nl);
		buffer.append("Mideria Version:\t").append(version);
		return buffer.toString();
	}

	/**
	 * Captures printStackTrace output in memory and returns it as one string, with the nested
	 * causes included.
	 */
	public static String stackTraceToString(Throwable t) {
		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		t.printStackTrace(printWriter);
		String stackTrace = result.toString();
		printWriter.close();
		return stackTrace;
	}

	/**
	 * Returns null when the file is null, when it does not exist, or when any read error occurs.
	 * Otherwise it copies 2048-byte chunks into a growing buffer and returns every byte.
	 */
	public static byte[] readExternalFile(File file) {
		BufferedInputStream bis = null;
		ByteArrayOutputStream baos = null;
		byte[] imageBytes = null;
		if (file != null) {
			try {
				if (file.exists()) {
					Logger.io.debug("readExternalFile: %s", file.getCanonicalPath());
					imageBytes = new byte[2048];
					bis = new BufferedInputStream(
							new FileInputStream(file), 2048);
					baos = new ByteArrayOutputStream(2048);
					// read returns -1 only at end of file, and a shorter chunk still gets written,
					// so the last partial block is kept.
					while (true) {
						int bytesRead = bis.read(imageBytes, 0, imageBytes.length);
						if (bytesRead == -1) {
							break;
						}
						baos.write(imageBytes, 0, bytesRead);
					}
					baos.flush();

					imageBytes = baos.toByteArray();
					Logger.io.debug("read %d bytes", imageBytes.length);
				}
			} catch (Exception ex) {
				Logger.io.warn(ex.getMessage());
				// Resetting here means a failure part-way through never returns a partial or
				// scratch buffer.
				imageBytes = null;
			} finally {
				try {
					if (bis != null) {
						bis.close();
					}
					if (baos != null) {
						baos.close();
					}
				} catch (Exception ex) {
					Logger.io.warn(ex.getMessage());
				}
			}
		}
		return imageBytes;
	}

	/**
	 * Replaces any existing file contents. Any failure, including null bytes, is logged and
	 * swallowed, so the caller gets no sign that the write failed.
	 */
	public static void writeExternalFile(File file, byte[] imageBytes) {
		BufferedOutputStream bos = null;
		if (file != null) {
			try {
				Logger.io.debug("writing file: %s", file.getCanonicalPath());
				bos = new BufferedOutputStream(new FileOutputStream(file), 2048);
				bos.write(imageBytes);
			} catch (Exception ex) {
				Logger.io.warn(ex.getMessage());
			} finally {
				try {
					if (bos != null) {
						bos.close();
					}
				} catch (Exception ex) {
				}
			}
		}
	}

	public static File uriToFile(String uri) {
		return uri != null ? uriToFile(Uri.parse(uri)) : null;
	}
	
	/**
	 * Only "file" URIs map to a File, and other schemes give null. The Uri must carry a scheme,
	 * because getScheme() is dereferenced directly.
	 */
	public static File uriToFile(Uri uri) {
		return uri.getScheme().equals("file") ? new File(uri.getPath().replace('/', File.separatorChar)) : null;
	}
	
	/**
	 * Returns the current user's network ID.
	 */
	public static String getNetworkId() {
		return User.getUserInfo().getNetworks().get(0).getAddress().getId();
	}
	
	/**
	 * Extracts the email domain from the stored user email, 
	 * either with or without the leading “@” character 
	 * @param prependAt  true to prepend “@”; otherwise, false
	 * @return user email domain
	 */
	public static String getEmailDomain(boolean prependAt) {
		String[] parts = Prefs.getPersistentString("email").split("@");
		return prependAt ? "@" + parts[parts.length - 1] : parts[parts.length - 1];
	}

	/**
	 * NONE means no active network.
	 */
	public static Config.NetworkType networkType() {
		ConnectivityManager connManager = 
			(ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		Config.NetworkType type;
		if (info != null) {
			int networkType = info.getType();
			if (networkType == ConnectivityManager.TYPE_WIFI) {
				type = Config.NetworkType.WIFI;
			} else if (networkType == ConnectivityManager.TYPE_MOBILE) {
				type = Config.NetworkType.MOBILE;
			} else {
				// Every active network that is not Wi-Fi, such as ethernet or Bluetooth, is
				// reported as MOBILE.
				type = Config.NetworkType.MOBILE;
			}
		} else {
			type = Config.NetworkType.NONE;
		}
		return type;
	}
	
	/**
	 * In emulator mode the scheme and host are replaced by Config.baseURL() and the path is kept.
	 * Other builds return the URL unchanged.
	 */
	public static String getURL(String origURL) {
		if (Config.EMULATOR) {
			String[] urlParts = origURL.split("/");
			String url = null;
			for (int i = 0; i < urlParts.length; i++) {
				switch (i) {
				case 0:
				case 1:
					break;
				case 2:
					url = Config.baseURL();
					break;
				default:
					url += "/" + urlParts[i];
					break;
				}
			}
			return url;
		}
		return origURL;
	}

	/**
	 * Returns null unless the service exists and reports a non-blank device id, so devices without
	 * telephony get null and getDeviceId falls back to a stored id.
	 */
	public static TelephonyManager getTelephonyManager() {
		Object service = App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		return service != null && service instanceof TelephonyManager && !Util.isEmpty(((TelephonyManager) service).getDeviceId())
			? (TelephonyManager) service : null;
	}

	public static String getAndroidId() {
		return Settings.Secure.getString(App.getInstance().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
	}

	/**
	 * Combines the Android id and a suffix with "/": the telephony device id when there is one, or
	 * else a random UUID created once and kept in persistent prefs. The result therefore stays the
	 * same across calls and restarts.
	 */
	public static String getDeviceId() {
		String deviceId = Util.getAndroidId();
		TelephonyManager tm = Util.getTelephonyManager();
		if (tm != null) { 
			deviceId += "/" + tm.getDeviceId();
		} else {
			String nonPhoneDeviceId = Prefs.getPersistentString("deviceId");
			if (Util.isEmpty(nonPhoneDeviceId)) {
				nonPhoneDeviceId = UUID.randomUUID().toString();
				Prefs.setPersistentString("deviceId", nonPhoneDeviceId);
				Logger.pref.info("created DeviceId suffix for non-phone: " + nonPhoneDeviceId);
			}
			deviceId += "/" + nonPhoneDeviceId;
		}
		return deviceId;
	}

	/**
	 * The userAgent string resource must take six format arguments in this order; the version
	 * stays "Unknown" if the package lookup fails.
	 */
	public static String getUserAgent() {
		App app = App.getInstance();
		String version = "Unknown";
		try {
			PackageInfo pInfo = app.getPackageManager().getPackageInfo("mideria.android", PackageManager.GET_CONFIGURATIONS);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		String agent = String.format(app.getString(R.string.userAgent), version, 
								Build.MODEL, 
								Build.BRAND, 
								Build.DISPLAY, 
								Build.DEVICE, 
								Build.VERSION.RELEASE);
		return agent;
	}
	
	/**
	 * Returns true if any running process whose name starts with "mideria." reports foreground
	 * importance.
	 */
	public static boolean appInForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> rInfo = activityManager.getRunningAppProcesses();
		boolean result = false;
		for (ActivityManager.RunningAppProcessInfo pInfo : rInfo) {
			if (pInfo.processName.startsWith("mideria.") && pInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Determines the maximum heap size per application for memory-intensive operations.
	 * @return heap size in bytes
	 */
	public static int appHeapSize() {
		ActivityManager activityManager = (ActivityManager)App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		// getMemoryClass is in megabytes, so a class of 64 gives 64 * 1024 * 1024 = 67108864
		// bytes.
		return activityManager.getMemoryClass() * 1024 * 1024;
	}
	
	/**
	 * Records where a formatted argument landed in the output: index is the 1-based argument
	 * number and offset and length are positions in the built string.
	 */
	static private class Span {
		public int index;
		public int offset; 
		public int length; 
		public Span(int i, int o, int l) { index = i; offset = o; length = l; };
	}

	/**
	 * Expands each positional specifier on its own while tracking where its output lands, then
	 * styles those ranges. For fmt "Hi %1$s and %2$s!", args {"Ann", "Bo"} and setSpans {bold,
	 * null}, the text becomes "Hi Ann and Bo!" and bold covers offsets 3 to 6. setSpans must have
	 * an entry for the highest argument number used.
	 */
	public static void formatTextValue(TextView t, String fmt, Object[] args, Object[] setSpans) {
		Matcher m;
		StringBuilder str = new StringBuilder();		
		List<Span> spans = new LinkedList<Span>();
		
   		m = RE_FORMAT_ARG.matcher(fmt);
   		int thisOffset = 0;
   		int spanOffset = 0;
   		while (m.find()) {
   			int start = m.start();
   			int matchLength = m.end() - start;
   			String substr1 = fmt.substring(thisOffset, start);
   			str.append(substr1);
   			// Formatting one specifier against the whole args array works because its explicit
   			// position picks the argument.
   			String substr2 = String.format(m.group(0), args);
   			int length = substr2.length();
   			str.append(substr2);
   			// length of the literal text preceding this argument
   			int adjust = start - thisOffset;
   			int spanIndex = Integer.parseInt(m.group(1));
   			// The argument number is 1-based, so entry n-1 of setSpans is the style for %n; a null
   			// entry leaves that argument unstyled.
   			if (setSpans[spanIndex - 1] != null) {
   				spans.add(new Span(spanIndex, spanOffset + adjust, length));
   			}
   			// thisOffset moves through fmt by the literal text plus the specifier's length, and
   			// spanOffset moves through the output by the literal text plus the formatted length.
   			// In the example the first argument moves them to 7 and 6.
   			thisOffset += adjust + matchLength;
   			spanOffset += adjust + length;
   		}
   		String substr = fmt.substring(thisOffset, fmt.length());
   		str.append(substr);
   		// SPANNABLE makes getText return a Spannable, which the cast below depends on; styles are
   		// applied only after the full text is set.
   		t.setText(str.toString(), TextView.BufferType.SPANNABLE);
   		Spannable text = (Spannable)t.getText();
   		for (Span span: spans) {
   			Object setSpan = setSpans[span.index - 1];
   			int from = span.offset;
   			int to = from + span.length;
   			text.setSpan(setSpan, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
   		}
    }
	
	/**
	 * The caller's list is copied before it is changed, so it is never modified. ignoreMe removes
	 * the first entry equal to the user's own address.
	 */
	public static String formatList(List<DisplayAddress> addresses, boolean sort, final boolean ignoreMe) {
		List<DisplayAddress> list;
		list = addresses;
		// Copy the list when it is going to be modified
		if (sort || ignoreMe) {
			list = new LinkedList<DisplayAddress>(addresses);
		}
		if (ignoreMe) {
			list.remove(User.getUserInfo().getAddress());
		}
		if (sort) {
			final DisplayAddress me = !ignoreMe ? User.getUserInfo().getAddress() : null;
			// Sort the list before building the string
			Collections.sort(list, new Comparator<DisplayAddress>() {
				@Override
				public int compare(DisplayAddress addr1, DisplayAddress addr2) {
					// Sort order: the user's own address first (only when it was kept), then
					// case-insensitive display names, with null names last.
					String name1 = addr1.getAddress().getDisplay();
					String name2 = addr2.getAddress().getDisplay();
					if (!ignoreMe) {
						if (addr1.equals(me)) {
							return -1;
						} else if (addr2.equals(me)) {
							return 1;
						}
					}
					if (name1 == null) {
						return 1;
					} else if (name2 == null) {
						return -1;
					} else {
						return name1.compareToIgnoreCase(name2);
					}
				}
			});
		}
		return formatList(list);
	}
	
	/**
	 * Joins the items with two string resources: the first joins every item but the last and the
	 * second adds the last one. Three items A, B and C give format(last, format(separate, A, B),
	 * C); one item is returned alone, and a null or empty list gives "".
	 */
	public static String formatList(List<DisplayAddress> addresses) {
		int size = addresses != null ? addresses.size() : 0;
		if (size == 0) {
			return "";
		}
		
		Context context = App.getInstance();
		String str = formatListItem(addresses.get(0));
		if (size != 1) {
			for (int i = 1; i < size - 1; i++) {
				String to = formatListItem(addresses.get(i));
				str = String.format(context.getString(R.string.list_separate_items), str, to);
			}
			String to = formatListItem(addresses.get(size - 1));
			str = String.format(context.getString(R.string.list_separate_last_items), str, to);
		}
		return str;
	}

	/**
	 * An entry whose address equals the user's own is shown with the "me" label instead of its
	 * formatted address.
	 */
	private static String formatListItem(DisplayAddress displayAddress) {
		return 
			User.getUserInfo().getAddress().getAddress().equals(displayAddress.getAddress())
				? App.getInstance().getString(R.string.participant_me)
				: ContactUtil.addressToString(displayAddress);
	}
    /**
     * Gives a fixed name for each handled constant; any other value returns "Unknown type".
     */
    public static String eventTypeToString(EventType eventType) {
		String type;
		switch (eventType) {
			case MESSAGE_NEW:
				type = "MESSAGE_NEW";
				break;
			case THREAD_MODIFIED:
				type = "THREAD_MODIFIED";
				break;
			case THREAD_LEFT:
				type = "THREAD_LEFT";
				break;
			case TAGS_MODIFIED:
				type = "TAGS_MODIFIED";
				break;
			case CONTACTS_NEW:
				type = "CONTACTS_NEW";
				break;
			case CONTACT_MODIFIED:
				type = "CONTACTS_MODIFIED";
				break;
			case CONTACTS_DELETED:
				type = "CONTACTS_DELETED";
				break;
			case GROUP_NEW:
				type = "GROUP_NEW";
				break;
			case GROUP_MODIFIED:
				type = "GROUP_MODIFIED";
				break;
			case GROUP_LEFT:
				type = "GROUP_LEFT";
				break;
			case GROUP_MEMBERS_ADDED:
				type = "GROUP_MEMBERS_ADDED";
				break;
			case GROUP_MEMBERS_REMOVED:
				type = "GROUP_MEMBERS_REMOVED";
				break;
			default:
				type = "Unknown type";
				break;
		}
		return type;
    }
    
    public static void showKeyboard(View inputView) {
        InputMethodManager manager = (InputMethodManager)inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Any view attached to the focused window will do, since only its window token is used; null
     * is ignored.
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
        	InputMethodManager mgr = (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        	mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

	/**
	 * The dialog is spinner-only and indeterminate. When show is false the caller must call show
	 * itself, and it must dismiss the dialog in both cases.
	 */
	public static ProgressDialog getProgressDialog(Activity activity, boolean show) {
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setIndeterminate(true);
		dialog.setMessage(App.getInstance().getString(R.string.please_wait));
		if (show) {
			dialog.show();
		}
		return dialog;
	}

	/**
	 * The view itself is tested before its parents. The tag matches when its class is tagClass or
	 * a subclass, and the first match going up is returned.
	 */
	public static View findAncestorWithTag(View view, Class<?> tagClass) {
		if (view != null) {
			Object tag = view.getTag();
			if (tag != null && tagClass.isAssignableFrom(tag.getClass())) {
				return view;
			}
			ViewParent parent = view.getParent();
			// The walk stops at the first parent that is not a View, which is the top of the
			// hierarchy.
			while (parent != null && parent instanceof View) {
				tag = ((View) parent).getTag();
				if (tag != null && tagClass.isAssignableFrom(tag.getClass())) {
					return (View) parent;
				}
				parent = parent.getParent();
			}
		}
		return null;
	}
	
	/**
	 * Each id is searched inside the view found for the previous one, so {A, B} finds B inside A.
	 * It returns null as soon as any step misses, or when no ids are given.
	 */
	public static View findViewById(Activity activity, int... findIds) {
		View view = null; 
		if (activity != null && findIds.length != 0) {
   			view = activity.findViewById(findIds[0]);
   			int i = 1; 
   			while (view != null && i < findIds.length) {
   				view = view.findViewById(findIds[i]);
   				i++;
   			}
   		}
		return view;
	}
	
	public static View findViewById(View parentView, int... findIds) {
		View view = null; 
		if (parentView != null && findIds.length != 0) {
			view = parentView.findViewById(findIds[0]);
   			int i = 1; 
   			while (view != null && i < findIds.length) {
   				view = view.findViewById(findIds[i]);
   				i++;
   			}
   		}
		return view;
	}
	
	/**
	 * If the view is missing, the stub is inflated. When the inflated root is not the wanted view,
	 * the search goes on inside it, so the stub's layout may either be the view or contain it.
	 */
	public static View findOrInflateViewById(Activity activity, int findId, int stubId) {
   		View view = activity.findViewById(findId); 
   		if (view == null) { 
   			view = inflate(activity, stubId); 
   		} 
   		if (view != null && view.getId() != findId) {
   			view = view.findViewById(findId);
   		}
   		return view;
	}
	
	public static View findOrInflateViewById(View parentView, int findId, int stubId) {
   		View view = parentView.findViewById(findId); 
   		if (view == null) { 
   			view = inflate(parentView, stubId); 
   		} 
   		if (view != null && view.getId() != findId) {
   			view = view.findViewById(findId);
   		}
   		return view;
	}

	public static View inflate(Activity activity, int stubId) {   	
		// Inflate a view stubbed within the given container
		ViewStub stub = (ViewStub) activity.findViewById(stubId); 
		// A ViewStub replaces itself when inflated, so a second call for the same stub id finds
		// nothing and returns null.
		return stub != null ? stub.inflate() : null; 
	}
	
	public static View inflate(View containerView, int stubId) {   	
		// Inflate a view stubbed within the given container
		ViewStub stub = (ViewStub) containerView.findViewById(stubId); 
		return stub != null ? stub.inflate() : null; 
	}
	

	/**
	 * The string is formatted by getString, and the String overload then gets no arguments, so a
	 * "%" in the result is not formatted a second time.
	 */
	public static void setTextValue(View parentView, int textFieldId, int resId, Object... args) {
		setTextValue(parentView, textFieldId, App.getInstance().getString(resId, args));
   	}
	
	public static void setTextValue(View parentView, int textFieldId, String value, Object... args) {
		if (parentView != null) {
			View view = parentView.findViewById(textFieldId); 
	   		if (view instanceof TextView) {
	   			// Dispatch is by type: a TextView or TextControl is set directly, and any other
	   			// view is searched for a child with id R.id.text. A missing view is skipped
	   			// without error.
	   			setTextValue((TextView)view, value, args);
	   		} else if (view instanceof TextControl) {
	   			setTextValue((TextControl)view, value, args);
	   		} else if (view != null) {
	   			// Search for textFieldId/text
	   			// NOTE: special case for many of our views, a container holding a TextControl
	   			setTextValue(view, R.id.text, value, args);
	   		}
		}
   	}

	public static void setTextValue(Activity activity, int textFieldId, int resId, Object... args) {
		setTextValue(activity, textFieldId, activity.getString(resId, args));
    }

	public static void setTextValue(Activity activity, int textFieldId, String value, Object... args) {
		View view = activity.findViewById(textFieldId); 
		if (view instanceof TextView) {
			setTextValue((TextView)view, value, args);
		} else if (view instanceof TextControl) {
			setTextValue((TextControl)view, value, args);
		} else if (view != null) {
			// Search for textFieldId/text
			// NOTE: special case for many of our views, a container holding a TextControl
			setTextValue(view, R.id.text, value, args);
		}
    }

	/**
	 * Null text becomes an empty string, and the value is put through String.format only when
	 * arguments are given, so literal "%" signs survive a call without arguments.
	 */
	private static void setTextValue(TextView textField, String value, Object... args) {
		if (textField != null) {
			if (value != null) {
				if (args.length > 0) {
					value = String.format(value, args);
				}
			} else {
				value = "";
			}
			textField.setText(value);
		}
    }

	private static void setTextValue(TextControl textField, String value, Object... args) {
		if (textField != null) {
			if (value != null) {
				if (args.length > 0) {
					value = String.format(value, args);
				}
			} else {
				value = "";
			}
			textField.setText(value);
		}
    }

	/**
	 * Gives "" when the view is missing or is neither a TextView nor a TextControl, so callers
	 * never get null.
	 */
	public static String getTextValue(View parentView, int textFieldId) {
    	View view = parentView.findViewById(textFieldId); 
   		return view instanceof TextView 
   				? getTextValue((TextView)view) 
   				: view instanceof TextControl 
   						? getTextValue((TextControl)view) 
   						: "";
	}

	public static String getTextValue(Activity activity, int textFieldId) {
    	View view = activity.findViewById(textFieldId); 
   		return view instanceof TextView 
   				? getTextValue((TextView)view) 
   				: view instanceof TextControl 
   						? getTextValue((TextControl)view) 
   						: "";
	}

	private static String getTextValue(TextView textField) {
   		return textField != null ? textField.getText().toString() : "";
	}

	private static String getTextValue(TextControl textField) {
   		return textField != null ? textField.getText() : "";
	}

	public static void setViewSelected(Activity activity, int controlId, boolean value) {
		View view = activity.findViewById(controlId);
		if (view != null) {
			view.setSelected(value);
		}
    }

	public static void setViewSelected(View parentView, int controlId, boolean value) {
		View view = parentView.findViewById(controlId);
		if (view != null) {
			view.setSelected(value);
		}
    }

	public static boolean isViewSelected(Activity activity, int controlId) {
		View view = activity.findViewById(controlId);
		return view != null && view.isSelected();
    }

	public static boolean isViewSelected(View parentView, int controlId) {
		View view = parentView.findViewById(controlId);
		return view != null && view.isSelected();
    }
	
	public static void setViewEnabled(Activity activity, int controlId, boolean value) {
		setViewEnabled(activity.findViewById(controlId), value, false);
    }

	public static void setViewEnabled(View parentView, int controlId, boolean value) {
		setViewEnabled(parentView.findViewById(controlId), value, false);
    }

	/**
	 * children true applies the same state down the whole subtree, depth-first; false changes only
	 * the view itself.
	 */
	public static void setViewEnabled(View view, boolean value, boolean children) {
		if (view != null) {
			view.setEnabled(value);
			if (children && view instanceof ViewGroup) {
				ViewGroup viewGroup = (ViewGroup)view;
				int count = viewGroup.getChildCount();
				for (int i = 0; i < count; i++) {
					setViewEnabled(viewGroup.getChildAt(i), value, children);
				}
			}
		}
	}

	public static boolean isViewEnabled(Activity activity, int controlId) {
		View view = activity.findViewById(controlId);
		return view != null ? view.isEnabled() : false;
    }

	public static boolean isViewEnabled(View parentView, int controlId) {
		View view = parentView.findViewById(controlId);
		return view != null ? view.isEnabled() : false;
    }

	public static void setViewVisible(Activity activity, int controlId, boolean value) {
		setViewVisible(activity != null ? activity.findViewById(controlId) : null, value);
	}

	public static void setViewVisible(View parentView, int controlId, boolean value) {
		setViewVisible(parentView != null ? parentView.findViewById(controlId) : null, value);
	}

	/**
	 * Hiding uses GONE, so the view also gives up its layout space.
	 */
	public static void setViewVisible(View view, boolean value) {
		if (view != null) {
			view.setVisibility(value ? View.VISIBLE : View.GONE);
		}
	}

	public static boolean isViewVisible(Activity activity, int controlId) {
		return isViewVisible(activity != null ? activity.findViewById(controlId) : null);
    }

	public static boolean isViewVisible(View parentView, int controlId) {
		return isViewVisible(parentView != null ? parentView.findViewById(controlId) : null);
    }

	/**
	 * A ViewStub counts as not visible whatever its visibility flag says, so a stub that was never
	 * inflated reads as hidden.
	 */
	public static boolean isViewVisible(View view) {
		return view != null && !(view instanceof ViewStub) && view.getVisibility() == View.VISIBLE;
    }

	/**
	 * Watchers are added rather than replaced, so calling twice for one field registers both.
	 */
	public static void setTextWatcher(Activity activity, int textControlId, TextWatcher watcher) {
    	View view = activity.findViewById(textControlId); 
   		if (view != null && view instanceof TextView) {
   			((TextView)view).addTextChangedListener(watcher);
   		}
	}

	/**
	 * Returns the amount of pixels to use for the given
	 * amount of density-independent pixels.
	 * @param pixels    density-independent value
	 * @return number of pixels
	 */
	@Deprecated
	public static int dips(int pixels) {
		// Multiplies by Config.DENSITY and truncates: 10 at density 1.5 gives 15.
		return (int)(pixels * Config.DENSITY);
	}
	
	/**
	 * Converts dp (device-independent pixels) to px; currently 
	 * returns the value unchanged.
	 * @param dp    device-independent pixel value
	 * @return pixel value
	 */
	public static int dp2px(int dp) {
		// Returns its input unchanged, so setPadding applies the given number as raw pixels.
		return dp;
	}
	
	/**
	 * Converts px (actual device pixels) to dp (device-independent pixels), 
	 * rounding down to integer value 
	 * @param px    actual device pixel value
	 * @return number of device-independent pixels
	 */
	public static int px2dp(int px) {
		// Truncates toward zero: 16 px at density 1.5 is 10.67, which gives 10.
		return (int)(px / Config.DENSITY);
	}
	
	/**
	 * Sets the same padding on all sides of a view. 
	 * @param view    view to set padding on
	 * @param dp      dp padding on all sides
	 */
	public static void setPadding(View view, int dp) {
		view.setPadding(dp2px(dp), dp2px(dp), dp2px(dp), dp2px(dp));
	}

	/**
	 * Returns the current horizontal screen width in pixels.
	 * @return screen width (pixels)
	 */
	public static int getScreenWidth() {
		WindowManager manager = (WindowManager)App.getInstance().getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		return display.getWidth();
	}

	/**
	 * Returns the current vertical screen height in pixels.
	 * @return screen height (pixels)
	 */
	public static int getScreenHeight() {
		WindowManager manager = (WindowManager)App.getInstance().getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		return display.getHeight();
	}
	/**
	 * Returns the smaller of the current screen width or screen height in pixels.
	 * Do not rely on this method to determine the device's current panel orientation.
	 * @return minor screen dimension (pixels)
	 */
	public static int getMinScreenDimension() {
		WindowManager manager = (WindowManager)App.getInstance().getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		// Width and height are read from the same Display, so the result does not depend on the
		// current rotation.
		return Math.min(display.getWidth(), display.getHeight());
	}
	/**
	 * Returns the larger of the current screen width or screen height in pixels.
	 * @return major screen dimension (pixels)
	 */
	public static int getMaxScreenDimension() {
		WindowManager manager = (WindowManager)App.getInstance().getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		return Math.max(display.getWidth(), display.getHeight());
	}
	public static boolean isPortraitMode(Activity activity) {
		Configuration config = activity.getResources().getConfiguration();
		return config.orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Chooses one of three string resources (today, this year, earlier) and passes the timestamp
	 * as the format argument, so the resource decides how the date is shown.
	 */
	public static String getDateShort(long timeMS) {
		App app = App.getInstance();
		if (DateUtils.isToday(timeMS)) {
			return app.getString(R.string.date_today, timeMS);
		} else {
			GregorianCalendar start = new GregorianCalendar();
			start.setTimeInMillis(timeMS);
			GregorianCalendar end = new GregorianCalendar();
			end.setTimeInMillis(System.currentTimeMillis());
			return start.get(Calendar.YEAR) == end.get(Calendar.YEAR) ? 
					app.getString(R.string.date_this_year, timeMS) : 
					app.getString(R.string.date_before_this_year, timeMS);
		}
	}

	/**
	 * Picks a phrase from how far timeMS lies in the past. 45 s gives the seconds form with 45, 90
	 * s gives "one minute", and 150 s gives the minutes form with 2. Later thresholds are
	 * same-day, under six days, same year, and otherwise earlier. A future time gives a negative
	 * difference and reads as "just now".
	 */
	public static String getDate(long timeMS) {
		App app = App.getInstance();
		long msNow = System.currentTimeMillis();
		long sNow = msNow / 1000L;
		long sThen = timeMS / 1000L;
		long sDiff = sNow - sThen;
		if (sDiff < 30L) {
			return app.getString(R.string.date_just_now);
		} else if (sDiff < 60L) {
			return app.getString(R.string.date_sec_ago, sDiff);
		} else {
			// Whole minutes by integer division, so 119 s is still one minute.
			long mDiff = sDiff / 60L;
			if (mDiff == 1L) {
				return app.getString(R.string.date_one_min_ago);
			} else if (mDiff < 60L) {
				return app.getString(R.string.date_min_ago, mDiff);
			} else if (DateUtils.isToday(timeMS)) {
				return app.getString(R.string.date_today, timeMS);
			} else if (sDiff < (6L * 24L * 60L * 60L)) {
				return app.getString(R.string.date_last_week, timeMS);
			} else {
				GregorianCalendar start = new GregorianCalendar();
				start.setTimeInMillis(timeMS);
				GregorianCalendar end = new GregorianCalendar();
				end.setTimeInMillis(msNow);
				return start.get(Calendar.YEAR) == end.get(Calendar.YEAR) ? 
						app.getString(R.string.date_this_year, timeMS) : 
						app.getString(R.string.date_before_this_year, timeMS);
			}
		}
	}

	/**
	 * Returns false for a null summary without logging. A summary whose state or tag list is null
	 * is logged as an error and also gives false.
	 */
	public static boolean hasTag(ThreadSummary summary, String tag) {
		if (summary != null && summary.getState() != null && summary.getState().getTags() != null) {
			for (String otherTag: summary.getState().getTags()) {
				if (tag.equals(otherTag)) {
					return true;
				}
			}
		} else if (summary != null) {
			Logger.thread.error("Util.hasTag unexpected null state or tags: " + summary.toString(true));
		}
		return false;
	}

	public static void setMenuItemsIconColor(Menu popupMenu) {
		int color = App.getInstance().getResources().getColor(R.color.border_medium);
		setMenuItemsIconColor(popupMenu, color);
	}
	
	public static void setMenuItemsIconColor(Menu popupMenu, int color) {
		if (popupMenu != null) {
			for (int i = 0, n = popupMenu.size(); i < n; i++) {
				Drawable icon = popupMenu.getItem(i).getIcon();
				if (icon != null) {
					// SRC_ATOP colours the icon's pixels and keeps its alpha, so its shape stays
					// while every item shares one colour.
					icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
				}
			}
		}
		
	}

	/**
	 * Image views get their image content set; any other view gets the drawable as its background.
	 */
	public static void setImageResource(View view, int drawableId) {
		if (view != null) {
			if (view instanceof ImageButton) {
				((ImageButton)view).setImageResource(drawableId);
			} else if (view instanceof ImageView) {
				((ImageView)view).setImageResource(drawableId);
			} else {
				view.setBackgroundResource(drawableId);
			}
		}
	}

	// Rounds to the specified number of decimal places
	public static double round(double value, int decimalPlaces) {
		// new BigDecimal(double) keeps the exact binary value, so half-up works on that: 2.675 is
		// stored just below it and rounds to 2.67.
		BigDecimal unrounded = new BigDecimal(value);
		BigDecimal rounded = unrounded.setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP);
		return rounded.doubleValue();
	}

	public static void setTouchDownAction(Activity activity, int controlId, Object entity, String actionName) {
		View view = activity != null ? activity.findViewById(controlId) : null;
		setTouchDownAction(view, entity, actionName);
	}
	
	public static void setTouchDownAction(View parentView, int controlId, Object entity, String actionName) {
		View view = parentView != null ? parentView.findViewById(controlId) : null;
		setTouchDownAction(view, entity, actionName);
	}
	
	/**
	 * Needs a public method named actionName on the entity's class that takes one View. If there
	 * is none, no listener is set and the lookup error is logged.
	 */
	public static void setTouchDownAction(View view, final Object entity, final String actionName) {
		Method actionMethod = view != null ? getActionMethod(entity, actionName) : null;
		if (actionMethod != null) {
			final Method method = actionMethod;
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						try {
							method.invoke(entity, view);
						} catch (Exception ex) {
							Logger.gen.error(ex, "Util.setTouchDownAction: %s", actionName);
						}
					}
					// Returning true consumes every touch event, so the view's own touch handling,
					// such as a click listener, gets nothing.
					return true;
				}
			});
		}
	}

	public static View.OnClickListener getActionListener(final Object entity, final String actionName) {
		return getActionListener(entity, actionName, (Object[])null);
	}

	/**
	 * Returns null when no matching public method exists. On click the method gets the stored
	 * args, or only the clicked view when none were given; exceptions from the call are logged,
	 * not rethrown.
	 */
	public static View.OnClickListener getActionListener(final Object entity, final String actionName, final Object... args) {
		Method actionMethod = getActionMethod(entity, actionName, args);
		View.OnClickListener actionListener = null;
		if (actionMethod != null) {
			final Method method = actionMethod;
			actionListener = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// With an empty or null args array, the method looked up is the one taking
						// a View, which matches passing the view here.
						method.invoke(entity, args != null && args.length != 0 ? args : new Object[]{ view });
					} catch (Exception ex) {
						Logger.gen.error(ex, "Util.getActionListener: %s", actionName);
					}
				}
			};
		}
		return actionListener;
	}

	/**
	 * Without arguments the target signature is (View). Otherwise the parameter types are the
	 * runtime classes of the args, so getMethod needs exact types: an Integer argument will not
	 * match an int parameter.
	 */
	private static Method getActionMethod(Object entity, String actionName, Object... args) {
		int argsLength = args != null ? args.length : 0;
		Class<?>[] parameterTypes;
		if (argsLength == 0) {
			parameterTypes = new Class<?>[] { View.class };
		} else {
			parameterTypes = null;
		}
		if (parameterTypes == null) {
			parameterTypes = new Class<?>[argsLength];
			for (int i = 0; i < argsLength; i++) {
				parameterTypes[i] = args[i].getClass();
			}
		}
		return getMethod(entity, actionName, parameterTypes);
	}

	public static Method getActionMethod(Object entity, String actionName) {
		Class<?>[] parameterTypes = new Class<?>[] { View.class };
		return getMethod(entity, actionName, parameterTypes);
	}

	/**
	 * Finds public methods only, inherited ones included. Any lookup failure is logged and null is
	 * returned.
	 */
	public static Method getMethod(Object entity, String actionName, Class<?>[] parameterTypes) {
		Method method = null;
		try {
			method = entity.getClass().getMethod(actionName, parameterTypes);
		} catch (Exception ex) {
			Logger.gen.error(ex, "Util.getMethod: %s", actionName);
		}
		return method;
	}

	/**
	 * Cycles through five backgrounds: index 5 gives orange again. A negative index gives a
	 * negative remainder, such as -1 % 5 = -1, and so falls to blue.
	 */
	public static int getPollBackground(int index) {
		switch (index % 5) {
			case 0: return R.drawable.poll_orange_background;
			case 1: return R.drawable.poll_cyan_background;
			case 2: return R.drawable.poll_yellow_background;
			case 3: return R.drawable.poll_green_background;
		}
		return R.drawable.poll_blue_background;
	}

	public static int getPollStroke(int index) {
		switch (index % 5) {
			case 0: return R.color.poll_orange_border;
			case 1: return R.color.poll_cyan_border;
			case 2: return R.color.poll_yellow_border;
			case 3: return R.color.poll_green_border;
		}
		return R.color.poll_blue_border;
	}

	/**
	 * The long-clicked view must be a TextView. The text is captured at the long click and copied
	 * to the clipboard only if the user confirms.
	 */
	public static View.OnLongClickListener createCopyTextListener(final Activity activity) {
		return new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View view) {
				final TextView textView = (TextView) view;
				final CharSequence text = textView.getText();
				Util.confirmDialog(activity, new Runnable() {
					@Override
					public void run() {
						ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText(text);
					}
				}, 
				activity.getString(R.string.title_confirm), 
				activity.getString(R.string.copy_message_text));
				// Returning false leaves the long click unconsumed, so other long-click handling
				// on the view still runs.
				return false;
			}
		};
	}

	public static void debugHierarchy(Activity activity) {
		debugHierarchy(activity, "");
	}

	public static void debugHierarchy(Activity activity, String indent) {
		Window window = activity.getWindow();
		View decor = window.getDecorView();
		debugHierarchy(decor, indent);
	}

	public static void debugHierarchy(View view) {
		debugHierarchy(view, "");
	}

	/**
	 * Logs the subtree as indented XML-like lines, with id, state flags, size and position
	 * relative to the parent, and adds two spaces of indent for each level.
	 */
	public static void debugHierarchy(View view, String indent) {
		if (view == null) {
			Logger.gen.debug("%s# view is null", indent);
			return;
		}
		int id = view.getId();
		StringBuilder attrs = new StringBuilder();
		String idstr;
		// View.NO_ID is printed as the number.
		if (id != View.NO_ID) {
			// Ids are turned into their resource entry names; View.NO_ID is shown as its number,
			// -1.
			idstr = view.getContext().getResources().getResourceEntryName(id);
		} else {
			idstr = String.valueOf(id);
		}
		attrs.append(String.format("@id/%s", idstr));
		if (!view.isEnabled()) {
			attrs.append(" disabled");
		}
		if (view.isSelected()) {
			attrs.append(" selected");
		}
		if (view.isFocused()) {
			attrs.append(" focused");
		}
		if (view.isPressed()) {
			attrs.append(" pressed");
		}
		int childCount = view instanceof ViewGroup ? ((ViewGroup)view).getChildCount() : 0;
		int x0 = view.getLeft();
		int y0 = view.getTop();
		int x1 = view.getRight();
		int y1 = view.getBottom();
		int w = x1 - x0;
		int h = y1 - y0;
		// Only groups with children get an opening and a closing line; leaves and empty groups are
		// written as one self-closing line.
		if (childCount != 0) {
			Logger.gen.debug("%s<%s %s> %dx%d @ <%d,%d>", indent, view.getClass().getSimpleName(), attrs, w, h, x0, y0);
			ViewGroup viewGroup = (ViewGroup) view;
			for (int i = 0; i < childCount; i++) {
				debugHierarchy(viewGroup.getChildAt(i), indent + "  ");
			}
			Logger.gen.debug("%s</%s>", indent, view.getClass().getSimpleName());
		} else {
			Logger.gen.debug("%s<%s %s/> %dx%d @ <%d,%d>", indent, view.getClass().getSimpleName(), attrs, w, h, x0, y0);
		}
	}

	/**
	 * Gives ARGB for "#rgb", "#argb", "#rrggbb" or "#aarrggbb", and defaultArgb for null or
	 * anything else. "#f00" becomes "ff0000", then "ffff0000", which is 0xffff0000.
	 */
	public static int parseColor(String colorString, int defaultArgb) {
		if (colorString != null && RE_COLOR.matcher(colorString).matches()) {
			String hex = colorString.substring(1);
			int length = hex.length();
			// length still holds the original digit count after the expansion, which is why the
			// next test can still tell 3 and 6 digits from 4 and 8.
			if (length == 3 || length == 4) {
				hex = parseColor_short2FullParts(hex);
			}
			// Forms without alpha get a fully opaque alpha byte in front; 4- and 8-digit forms
			// keep their first byte as alpha.
			if (length == 3 || length == 6) {
				hex = "ff" + hex;
			}
			int[] parts = new int[4];
			parts[0] = Integer.parseInt(hex.substring(0, 2), 16);
			parts[1] = Integer.parseInt(hex.substring(2, 4), 16);
			parts[2] = Integer.parseInt(hex.substring(4, 6), 16);
			parts[3] = Integer.parseInt(hex.substring(6, 8), 16);
			// Shifting the alpha byte into bit 24 can make the int negative, which is the normal
			// form for an opaque Android colour.
			return parts[0] << 24 | parts[1] << 16 | parts[2] << 8 | parts[3];
		}
		return defaultArgb;
	}

	// Expands short hex form by doubling each digit ("abc" -> "aabbcc")
	private static String parseColor_short2FullParts(String hex) {
		StringBuilder str = new StringBuilder();
		int length = hex.length();
		for (int i = 0; i < length; i++) {
			char ch = hex.charAt(i);
			str.append(ch);
			str.append(ch);
		}
		return str.toString();
	}

	/**
	 * Returns dimension of specified text.
	 * @param font
	 * @param size
	 * @param text
	 * @param dim    if not null, receives width and height of the text
	 * @return width of text
	 */
	public static float getTextDimension(Typeface font, float size, String text, float[] dim) {
		// The shared Paint is changed before measuring, so the lock keeps calls on different
		// threads from measuring with each other's font or size. dim[1] is descent minus ascent.
		synchronized (gTextPaint) {
			gTextPaint.setTypeface(font);
			gTextPaint.setTextSize(size);
			float tw = gTextPaint.measureText(text);
			float th = gTextPaint.descent() - gTextPaint.ascent();
			if (dim != null) {
				dim[0] = tw;
				dim[1] = th;
			}
			return tw;
		}
	}

	/**
	 * Tries sizes from inMaxSize down in steps of 2 until every word-broken line fits within w by
	 * h. With max 40 and min 10 it tries 40, 38 and so on down to 10; if none fits it ends with
	 * outSize 8 and returns false. p's text size is left at the last size tried.
	 */
	public static boolean fitText(String text, boolean multiline, Paint p, int w, int h, FitTextData fd) {
		int length = text.length();
		fd.outFitsInBounds = false;
		float minSize = fd.inMinSize;
		float startSize = fd.inMaxSize;
		fd.outSize = startSize;
		outer : while (fd.outSize >= minSize) {
			p.setTextSize(fd.outSize);
			Paint.FontMetrics fm = p.getFontMetrics();
			float rh = fm.bottom - fm.top;
			float ad = fm.ascent - fm.top;
			float as = -fm.ascent;
			float ds = fm.descent;
			float bd = fm.bottom - fm.descent;
			// Extra space added after each placed line: zero when leading is turned off, otherwise
			// inLeading or the font metric.
			float ld = fd.inIncludeLeading ? (fd.inLeading != null ? fd.inLeading : fm.leading) : 0;
			if (fd.inIncludeAboveAscent) {
				ad = 0;
			}
			// Each flag that includes a band zeroes it, and whatever is still non-zero is
			// subtracted, so the line height is the sum of the included bands. With top -20,
			// ascent -16, descent 4 and bottom 6, all bands give 26, and only ascent plus descent
			// give 20.
			float leading = rh - ad;
			if (fd.inIncludeAscent) {
				as = 0;
			}
			leading -= as;
			if (fd.inIncludeDescent) {
				ds = 0;
			}
			leading -= ds;
			if (fd.inIncludeBelowDescent) {
				bd = 0;
			}
			leading -= bd;
   		
			// Segments from a size that failed are dropped, so on return the list holds only the
			// layout for the final size.
			fd.outSegments.clear();
			float ys = 0;
			int ix = 0;
			while (true) {
				// The line's height is added before it is placed, and the leading only after. With
				// h 50, height 20 and leading 5, two lines reach 45 and the third would reach 70,
				// so the size shrinks.
				ys += leading;
				if (ys > h) {
					fd.outSize -= 2;
					break;
				}
				// Whitespace left at a break point is skipped, so no line starts with a space.
				ix = eatSpace(text, ix);
				String xt = text.substring(ix);
				float[] dim = {-1};
				// breakText measures forward and returns how many characters fit within w. Zero,
				// as when only trailing whitespace is left, ends the search as a fit.
				int lineLength = p.breakText(xt, true, w, dim);
				if (lineLength <= 0) {
					fd.outFitsInBounds = true;
					break outer;
				}
				// A cut inside a word moves back to the last space before it. If there is none,
				// the length becomes 0, an empty segment is recorded and lines stack until the
				// height check shrinks the size.
				if (!atWordBoundary(xt, lineLength)) {
					lineLength = findPreviousSpace(xt, lineLength);
				}
				if (lineLength != -1) {
					fd.outSegments.add(ix);
					fd.outSegments.add(ix + lineLength);
					ix += lineLength;
					ys += ld;
					// Reaching the end of the text with every line inside the height is the only
					// other way to succeed at this size.
					if (ix >= length) {
						fd.outFitsInBounds = true;
						break outer;
					}
				} else {
					fd.outSize -= 2;
					break;
				}
			}
		}
		return fd.outFitsInBounds;
	}

	/**
	 * Returns the first index at or after ix that is not a space; it returns the text length when
	 * only spaces remain.
	 */
	private static int eatSpace(String text, int ix) {
	  int length = text.length();
	  while (ix < length && Character.isSpace(text.charAt(ix))) {
	    ix++;
	  }
	  return ix;
	}

	/**
	 * The end of the text counts as a boundary, so a line that takes all the remaining text needs
	 * no trailing space.
	 */
	private static boolean atWordBoundary(String text, int ix) {
	  return ix == text.length() || Character.isSpace(text.charAt(ix));
	}

	/**
	 * Walks back from length to the nearest boundary and returns its index. Returns 0 when none is
	 * found, so the caller then places a zero-length line.
	 */
	private static int findPreviousSpace(String text, int length) {
	  while (length >= 0) {
	    if (atWordBoundary(text, length)) {
	      return length;
	    }
	    length -= 1;
	  }
	  return 0;
	}
	
	/**
	 * Only the cursor is closed, and the adapter keeps its reference; a failure while closing is
	 * logged, not thrown.
	 */
	public static void closeCursorAdapter(CursorAdapter adapter) {
		if (adapter != null) {
   			Cursor c = adapter.getCursor();
   			if (c != null) {
   				try {
   					if (!c.isClosed()) {
   						c.close();
   					}
   				} catch (Throwable t) {
   					Logger.msg.error(t);
   				}
   			}
   		}
	}

	/**
	 * Saves the first visible row and its top pixel offset, which can be passed to
	 * ListView.setSelectionFromTop to restore the scroll exactly; an empty list gives offset 0.
	 */
	public static ScrollPosition getScrollPosition(ListView list) {
		int scrollToPosition = list.getFirstVisiblePosition();
		View v = list.getChildAt(0);
		int top = (v != null ? v.getTop() : 0);
		return new ScrollPosition(scrollToPosition, top);
	}

	/**
	 * mIndex is the adapter position and mTop is that row's top offset in pixels; the default
	 * constructor means the top of the list.
	 */
	public static class ScrollPosition {
		public int mIndex;
		public int mTop;
		
		public ScrollPosition() {
			this(0, 0);	
		}

		public ScrollPosition(int index, int top) {
			mIndex = index;
			mTop = top;
		}		
	}

}
