/*
 * Keeps a process-wide cool-down after Facebook SDK errors 1001 and 1002. recordError stores the
 * code and time for those two codes and ignores all others. canRetry refuses requests for 40
 * minutes after such an error and allows them once that time has passed.
 */
package unnamed;

/**
 * FbSDK 异常节流
 */
public final class FbErrorThrottle {

    /**
     * Zero means nothing has been recorded, so canRetry returns true.
     */
    public static int lastErrorCode = 0;

    public static long lastErrorTime = 0L;
    /**
     * 40 分钟
     */
    private static final long FB_ERROR_CD = 1000L * 60L * 40L;

    public static synchronized void recordError(int errorCode) {
        // Any other code leaves an earlier 1001 or 1002 record in place, so that cool-down keeps
        // running.
        switch (errorCode) {
            case 1001:
                lastErrorCode = errorCode;
                lastErrorTime = System.currentTimeMillis();
                break;
            case 1002:
                lastErrorCode = errorCode;
                lastErrorTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
    }

    /**
     * 判断上次错误是否仍在CD中
     *
     * @return true 可以尝试请求，否则禁止请求
     */
    public static synchronized boolean canRetry() {
        if (lastErrorCode == 1001 || lastErrorCode == 1002) {
            // For an error at time t, a check at t+39 min gives 2,340,000 < 2,400,000 ms and
            // returns false; at t+40 min the difference equals the limit, so the check returns
            // true.
            if (System.currentTimeMillis() - lastErrorTime < FB_ERROR_CD) {
                // 无法请求
                return false;
            }
        }

        return true;
    }

    public static synchronized int getLastErrorCode() {
        return lastErrorCode;
    }
}
