/*
 * Process-wide switches for test mode and console logging, which DebugSwitch changes at runtime,
 * plus Boolean constants fixed when the class loads, including an emulator check based on the
 * build fingerprint.
 */
package unnamed;

import android.os.Build;

public final class AdFlags {

    // 测试模式：是否为测试模式
    public static Boolean testMode = false;

    // 控制台输出：是否开启控制台输出
    public static Boolean logEnabled = false;

    // 控制台输出：详细日志
    public static Boolean verboseLog = false;

    public static final Boolean DEBUG_DISABLED = false;

    // 模拟器检测
    public static final Boolean isEmulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("Android");

    public static final Boolean DEFAULT_ENABLED = true;

    public static final Boolean DEFAULT_DISABLED = false;

}
