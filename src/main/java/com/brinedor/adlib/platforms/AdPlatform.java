/*
 * Lists the ad networks, each with a display name, a short code and a single-bit flag. Entries
 * that name a manager class register it with PlatformRegistry as the enum is initialized. The
 * three lookups scan values() in declaration order and return the first match, or null if nothing
 * matches. isContained tests whether an entry's bit is present in a combined mask.
 */
package com.brinedor.adlib.platforms;

import com.brinedor.adlib.platforms.admob.AdMobPlatformManager;
import com.brinedor.adlib.platforms.altamob.AltamobPlatformManager;
import com.brinedor.adlib.platforms.amazon.AmazonPlatformManager;
import com.brinedor.adlib.platforms.baidu.DuPlatformManager;
import com.brinedor.adlib.platforms.cloudmobi.CMobiPlatformManager;
import com.brinedor.adlib.platforms.facebook.FBPlatformManager;
import com.brinedor.adlib.platforms.fotoad.FotoadPlatformManager;
import com.brinedor.adlib.platforms.mobvista.MobvistaPlatformManager;
import com.brinedor.adlib.platforms.mopub.MopubPlatformManager;

import unnamed.PlatformRegistry;

public enum AdPlatform {
    fb("Facebook", "FB", 0x0001, FBPlatformManager.class),
    admob("AdMob", "ADMOB", 0x0002, AdMobPlatformManager.class),
    baidu("Baidu", "DU", 0x0008, DuPlatformManager.class),
    adcolony("AdColony", "COLONY", 0x0010),
    vungle("Vungle", "VUNGLE", 0x0020),
    altamob("Altamob", "ALTA", 0x0040, AltamobPlatformManager.class),
    fotoad("Fotoad", "FOTO", 0x0080, FotoadPlatformManager.class),
    mopub("Mopub", "MOPUB", 0x0100, MopubPlatformManager.class),
    cloudmobi("Cloudmobi", "CMOBI", 0x0200, CMobiPlatformManager.class),
    mobvista("Mobvista", "MV", 0x0400, MobvistaPlatformManager.class),
    amazon("Amazon", "AMAZON", 0x0800, AmazonPlatformManager.class),
    /**
     * Integer.MAX_VALUE sets all 31 low bits, so every other entry's bit is contained in it.
     */
    all("All", "all", Integer.MAX_VALUE);

    /**
     * Comparison ignores case; a null name matches nothing, because equalsIgnoreCase(null) is
     * false, so null is returned.
     */
    public static AdPlatform fromName(String name) {
        for (AdPlatform adPlatform : values()) {
            if (adPlatform.getName().equalsIgnoreCase(name)) {
                return adPlatform;
            }
        }
        return null;
    }


    public static AdPlatform fromShortName(String name) {
        for (AdPlatform adPlatform : values()) {
            if (adPlatform.getShortName().equalsIgnoreCase(name)) {
                return adPlatform;
            }
        }
        return null;
    }

    /**
     * Only an exact value matches, so a combined mask such as 0x0003 returns null rather than fb
     * or admob.
     */
    public static AdPlatform fromValue(int value) {
        for (AdPlatform adPlatform : values()) {
            if (adPlatform.getValue() == value) {
                return adPlatform;
            }
        }
        return null;
    }

    private String name;
    private String shortName;
    private int value = 0;
    private Class<?> managerCls;

    /**
     * Used by adcolony, vungle and all, which have no manager class and so register nothing.
     */
    AdPlatform(String name, String shortName, int value) {
        this(name, shortName, value, null);
    }

    AdPlatform(String name, String shortName, int value, Class<?> managerCls) {
        this.name = name;
        this.shortName = shortName;
        this.value = value;
        this.managerCls = managerCls;
        // This runs once per entry, when the enum class is first initialized.
        if (managerCls != null) {
            PlatformRegistry.register(managerCls);
        }
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public int getValue() {
        return value;
    }

    /**
     * For example, orig 0x0003 contains fb (0x0003 & 0x0001 == 0x0001) but not baidu (0x0003 &
     * 0x0008 == 0). all is contained only when orig has all 31 low bits set.
     */
    public boolean isContained(int orig) {
        return (orig & value) == value;
    }
}
