/*
 * Lets a broadcast change debug settings at runtime. A single receiver, registered at most once
 * per process, reads one extra from each matching intent and writes the result into AdFlags or
 * AdManager.forcedSource. The extras are checked in a fixed order, log first, then test, then
 * priority. An intent carrying several of them therefore acts only on the first one found.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

///////////////////////////////////////////////////////////////////////////////
// 广告SDK调试开关：发送广播打开调试功能
// 1. action => com.cloudtech.ads.Debug
// 2. 功能说明
//    1) 日志开启 => extra("LOG", true)
//    2) 测试开启 => extra("TEST", true)
//    3) 平台切换 => extra("PRI", "fb")
//      - default
//      - ct
//      - fb
//      - ad_c
//      - ad_d
///////////////////////////////////////////////////////////////////////////////
public final class DebugSwitch {

    /**
     * Prevents the same receiver from being registered twice. Nothing here unregisters the
     * receiver or resets this flag.
     */
    private static boolean registered = false;

    private static BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if(intent.hasExtra(EXTRA_LOG)) {
                // The log extra sets both console flags to the same value.
                boolean log = intent.getBooleanExtra(EXTRA_LOG, false);
                AdLog.format("DebugSwitchReceiver::LogSwitch %s", "--" + log);
                // all logs
                AdFlags.logEnabled = log;
                AdFlags.verboseLog = log;
            } else if(intent.hasExtra(EXTRA_TEST)) {
                // test mode
                boolean test = intent.getBooleanExtra(EXTRA_TEST, false);
                AdLog.format("DebugSwitchReceiver::TestSwitch %s", "--" + test);
                AdFlags.testMode = test;
            } else if(intent.hasExtra(EXTRA_PRIORITY)) {
                // platform priority
                String priority = intent.getStringExtra(EXTRA_PRIORITY);
                AdLog.format("DebugSwitchReceiver::AdsPriority %s", "--" + priority);
                // If the priority extra is present but null, it falls back to "default", which
                // clears the forced source.
                if(priority == null) priority = "default";
                // Only the listed values change forcedSource. Any other string leaves its current
                // value as it is.
                switch (priority) {
                    case "ct":
                        AdManager.forcedSource = "ct"; break;
                    case "fb":
                        AdManager.forcedSource = "fb"; break;
                    case "ad_d":
                        AdManager.forcedSource = "ad_d"; break;
                    case "ad_c":
                        AdManager.forcedSource = "ad_c"; break;
                    case "default":
                        AdManager.forcedSource = null; break;
                }
            }
        }
    };

    private static String ACTION_DEBUG = "com.cloudtech.ads.Debug";
    private static String EXTRA_LOG = "LOG";
    private static String EXTRA_TEST = "TEST";
    private static String EXTRA_PRIORITY = "PRI";

    /**
     * The Context passed on the first call holds the registration; later calls do nothing.
     */
    public static void register(Context context) {
        if(!registered) {
            registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_DEBUG);
            context.registerReceiver(receiver, filter);
        }
    }
}
