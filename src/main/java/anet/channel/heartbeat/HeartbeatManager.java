/*
 * Schedules a one-shot broadcast alarm through a single shared instance and forwards it to
 * f.a().onPing() when it fires. startAlarm sets the alarm and alarmSet, and Receiver clears the
 * flag on delivery. Each alarm fires only once, so startAlarm has to be called again for the next
 * beat.
 */
package anet.channel.heartbeat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import anet.channel.f;
import anet.channel.util.ALog;

import java.util.Calendar;

/**
 * Manage the heartbeat alarm scheduler.
 * 
 */
public final class HeartbeatManager {

    private static HeartbeatManager instance = null;
    /**
     * Read through index, which the shown code only ever sets to 0, so getInterval returns 20.
     */
    private static final int[] INTERVALS = {20, 65, 70};
    /**
     * Static so the static Receiver can clear it: it is true after scheduling and false once a
     * broadcast arrives.
     */
    private static boolean alarmSet = false;

    private boolean started = false;
    private Context context;
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    private int index;
    private long lastTime;
    /**
     * Construction failures are only logged; alarmManager may then stay null, and startAlarm does
     * nothing.
     */
    private int[] counters = {0, 0, 0};

    private HeartbeatManager(Context context) {
        try {
            this.context = context;
            index = 0;
            lastTime = System.currentTimeMillis();
            alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        } catch (Throwable e) {
            ALog.b("HeartbeatManager",null, e);
        }
    }

    /**
     * The context from the first call is kept and later contexts are ignored; synchronization
     * keeps two threads from creating separate instances.
     */
    public static synchronized HeartbeatManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeartbeatManager(context);
        }
        return instance;
    }

    public final int getInterval() {
        return INTERVALS[index];
    }

    /**
     * 启动发送heartbeat的alarm，初始时间已指定好
     */
    public final synchronized void startAlarm(int interval) {
        if (alarmManager != null) {
            // lastTime starts at the construction time, so it is reset here only if it has gone
            // negative.
            if (this.lastTime < 0L) {
                this.lastTime = System.currentTimeMillis();
            }
            // The PendingIntent is built once and reused, so each call replaces the pending alarm
            // instead of adding another one.
            if (pendingIntent == null) {
                Intent intent = new Intent(context, Receiver.class);
                intent.setAction("anetwork.channel.intent.action.COMMAND");
                intent.putExtra("command", 1);
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            }
            if (ALog.a(ALog.Level.D)) {
                ALog.a("heartbeat interval:" + interval + " ms", null);
            }
            Calendar calendar = Calendar.getInstance();
            // Calendar is used only as a millisecond counter on the elapsed-realtime clock: at an
            // elapsed time of 100000 ms and an interval of 20000, the trigger is 120000.
            calendar.setTimeInMillis(SystemClock.elapsedRealtime());
            // count on the basis of current time
            calendar.add(Calendar.MILLISECOND, interval);
            // From API 19 set() may be deferred, so setExact is tried first.
            if (Build.VERSION.SDK_INT >= 19) {
                // fall back to an inexact alarm when the exact one could not be set
                boolean exactSet = false;
                try {
                    alarmManager.setExact(AlarmManager.ELAPSED_REALTIME, calendar.getTimeInMillis(), pendingIntent);
                    exactSet = true;
                }
                catch(Exception e){
                    ALog.c(e.toString(),null);
                    e.printStackTrace();
                }
                finally {
                    // Runs only when setExact threw, giving an inexact alarm instead of none.
                    if (!exactSet) {
                        alarmManager.set(AlarmManager.ELAPSED_REALTIME, calendar.getTimeInMillis(), pendingIntent);
                    }
                }
            } else {
                alarmManager.set(AlarmManager.ELAPSED_REALTIME, calendar.getTimeInMillis(), pendingIntent);
            }
            alarmSet = true;
        }
    }

    /**
     * 定义收到alarm的receiver
     */
    public static class Receiver extends BroadcastReceiver {
        @Override
        @SuppressWarnings("synthetic-access")
        public void onReceive(Context context, Intent intent) {
            ALog.a("[onReceive]", null);
            // The flag is cleared before the action is checked, so any broadcast delivered here
            // clears it.
            alarmSet = false;
            if ("anetwork.channel.intent.action.COMMAND".equals(intent.getAction())) {
                // A missing extra yields -1, so onPing is not called.
                int cmd = intent.getIntExtra("command", -1);
                if (cmd == 1) {
                    f.a().onPing();
                }
            }
        }
    }
}
