// Stand-in for MagicWindow SDK (renamed cn.veltelio) Session: tracks app sessions from activity resume/pause.
package cn.veltelio;

import android.content.Context;
import android.os.SystemClock;

import cn.veltelio.common.log.Logger;

public final class Session {

    /** A pause longer than this ends the session; the next resume starts a new one. */
    private static final long SESSION_TIMEOUT_MS = 30_000;

    private static long sessionStart = -1;
    private static long lastPause = -1;
    private static int sessionCount;

    private Session() {
    }

    public static void onResume(Context context) {
        long now = SystemClock.elapsedRealtime();
        if (sessionStart < 0 || (lastPause >= 0 && now - lastPause > SESSION_TIMEOUT_MS)) {
            sessionStart = now;
            sessionCount++;
            Logger.debug("session " + sessionCount + " started in " + context.getClass().getSimpleName());
        }
        lastPause = -1;
    }

    public static void onPause(Context context) {
        lastPause = SystemClock.elapsedRealtime();
    }
}
