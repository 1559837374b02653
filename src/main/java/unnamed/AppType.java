/*
 * Kinds of host app the ad library can be set up for: default, game or tool.
 */
package unnamed;

public enum AppType {
    /**
     * 默认
     */
    TYPE_DEFAULT,

    /**
     * 游戏应用
     */
    TYPE_GAME,

    /**
     * 工具类应用
     */
    TYPE_TOOL
}
