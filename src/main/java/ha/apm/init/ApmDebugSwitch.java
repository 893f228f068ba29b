/*
 * Passes the debug flag to SimpleApmInitiator only if that class could be loaded, which the static
 * initializer checks once.
 */
package ha.apm.init;

import com.taobao.monitor.adapter.SimpleApmInitiator;

public class ApmDebugSwitch {
    public static boolean apmAvailable = false;

    static {
        try {
            // Loading the class by name reports its absence as a caught exception, so a missing
            // class only turns the switch off.
            Class.forName("com.taobao.monitor.adapter.SimpleApmInitiator");
            apmAvailable = true;
        } catch (java.lang.ClassNotFoundException e){
            apmAvailable = false;
        }
    }

    public static void applyDebug(Boolean isDebug){
        if (!apmAvailable) {
            return;
        }
        SimpleApmInitiator.setDebug(isDebug);
    }
}
