/*
 * Keeps ad slots in a static map from location to a list ordered by priority, highest first.
 * addToPool fills the map and the getters read it; the typed getters narrow a location's list
 * first by AdKind and then by class. The map and its lists are shared and handed out as they are,
 * without being copied.
 */
package unnamed;

import com.brinedor.adlib.common.AdKind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdPool {
    private static Map<String, List<AdSlot>> adPools = new HashMap<>();

    /**
     * Returns the live list, or null for an unknown location.
     */
    public static List<AdSlot> getAds(String location) {
        return adPools.get(location);
    }

    /**
     * Always returns a new list in pool order, which is empty when the location is unknown or has
     * no slot of that kind.
     */
    private static List<AdSlot> getAdsOfKind(String location, AdKind kind) {
        List<AdSlot> slots = adPools.get(location);
        List<AdSlot> result = new ArrayList<>();
        if (slots != null && !slots.isEmpty()) {
            for(AdSlot adSlot : slots) {
                if (adSlot.getAdKind() == kind)
                    result.add(adSlot);
            }
        }
        return result;
    }

    public static void addToPool(AdSlot adSlot) {
        if (adSlot == null)
            return;
        String location = adSlot.getLocation();
        if (location == null)
            return;
        List<AdSlot> slotList = adPools.get(location);
        if (slotList != null) {
            int index = 0;
            int priority = adSlot.getPriority();
            // Finds the first slot whose priority is not higher than the new one, so a new slot
            // goes before slots of equal priority. For example, priorities 5, 3, 1 plus a new 3
            // give 5, the new 3, 3, 1.
            for (int i = 0; i < slotList.size(); i++) {
                if (priority < slotList.get(i).getPriority())
                    index++;
                else
                    break;
            }
            slotList.add(index, adSlot);
        } else {
            slotList = new ArrayList<>();
            slotList.add(adSlot);
            adPools.put(location, slotList);
        }
    }

    public static List<InterstitialAdBase> getInterstitialAds(String location) {
        List<AdSlot> list = getAdsOfKind(location, AdKind.interstitial);
        List<InterstitialAdBase> result = new ArrayList<>();
        for(AdSlot adSlot : list) {
            // Slots of the right kind but another class are skipped.
            if (adSlot instanceof InterstitialAdBase)
                result.add((InterstitialAdBase)adSlot);
        }
        return result;
    }

    public static List<BannerAd> getBannerAds(String location) {
        List<AdSlot> list = getAdsOfKind(location, AdKind.banner);
        List<BannerAd> result = new ArrayList<>();
        for(AdSlot adSlot : list) {
            if (adSlot instanceof BannerAd)
                result.add((BannerAd)adSlot);
        }
        return result;
    }

    public static List<NativeAdSlot> getNativeAds(String location) {
        List<AdSlot> list = getAdsOfKind(location, AdKind.native_ad);
        List<NativeAdSlot> result = new ArrayList<>();
        for(AdSlot adSlot : list) {
            if (adSlot instanceof NativeAdSlot)
                result.add((NativeAdSlot)adSlot);
        }
        return result;
    }

    public static List<VideoAd> getVideoAds(String location) {
        List<AdSlot> list = getAdsOfKind(location, AdKind.video);
        List<VideoAd> result = new ArrayList<>();
        for(AdSlot adSlot : list) {
            if (adSlot instanceof VideoAd)
                result.add((VideoAd)adSlot);
        }
        return result;
    }

    /**
     * The live map; changing it changes the pools.
     */
    public static Map<String, List<AdSlot>> getPools() {
        return adPools;
    }

    public static boolean isEmpty() {
        return adPools.isEmpty();
    }

    public static void clearPools() {
        adPools.clear();
    }

}
