// Stand-in for the network channel's logger: writes to the Android log.
package anet.channel.util;

import android.util.Log;

public class ALog {

	private static final String TAG = "anet";

	public enum Level {
		D
	}

	/** Whether messages of this level are logged. */
	public static boolean a(Level level) {
		return Log.isLoggable(TAG, Log.DEBUG);
	}

	/** Debug message; seq names the session and may be null. */
	public static void a(String msg, String seq) {
		Log.d(TAG, seq == null ? msg : seq + " " + msg);
	}

	/** Error with its cause. */
	public static void b(String msg, String seq, Throwable e, Object... args) {
		Log.e(TAG, seq == null ? msg : seq + " " + msg, e);
	}

	/** Warning. */
	public static void c(String msg, String seq) {
		Log.w(TAG, seq == null ? msg : seq + " " + msg);
	}
}
