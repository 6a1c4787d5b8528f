/*
 * Single shared logger that forwards error and info messages, with their tag, to Android's Log.
 */
package work;
import android.util.Log;
public final class Logs {
    static final Logs LOGS = new Logs();
    public static Logs get() { return LOGS; }
    public void error(String tag, String msg) { Log.e(tag, msg); }
    public void info(String tag, String msg) { Log.i(tag, msg); }
}
