/*
 * Keeps a static list of registered platform manager classes. On lookup it instantiates each class
 * in registration order through its no-argument constructor and returns the first manager whose
 * platform value equals the requested one, or null if none matches.
 */
package unnamed;

import com.brinedor.adlib.platforms.AdPlatform;
import com.brinedor.adlib.platforms.PlatformManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告平台注册表
 */
public class PlatformRegistry {

    private static List<Class<?>> platformClasses = new ArrayList<>();

    /**
     * 列表中添加广告平台类
     */
    public static void register(Class<?> pmClass) {
        // Duplicates are not filtered; the earlier entry wins in findManager.
        platformClasses.add(pmClass);
    }

    /**
     * 返回列表中第一个平台值与参数值相同的平台管理器
     * @param platform  用于查找广告平台的一个匹配值
     */
    public static PlatformManager findManager(AdPlatform platform) {
        // 遍历广告平台类列表
        for (Class<?> c : platformClasses) {
            // A new manager is created on every call, including for classes that do not match; a
            // class that cannot be instantiated is skipped after its error is printed.
            try {
                // 创建平台管理器
                PlatformManager pm = (PlatformManager) c.newInstance();
                // 比较value，相同即返回匹配的平台管理器
                if (pm.getAdPlatform().getValue() == platform.getValue()) {
                    return pm;
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // 没有匹配项返回null
        return null;
    }
}
