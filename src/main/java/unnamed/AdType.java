package unnamed;

public enum AdType {
    NATIVE,
    BANNER,
    INTERSTITIAL,
    /**
     * Answered in the AdListsResponse format (lists of ads), handed to AdListsLoader.
     */
    NOSENSE
}
