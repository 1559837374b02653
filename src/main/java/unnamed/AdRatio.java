package unnamed;

/**
 * The image ratio a native request asks for.
 */
public enum AdRatio {
    RATIO_19_TO_10
}
