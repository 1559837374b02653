package unnamed;

/**
 * How an ad is rendered.
 */
public enum CreativeType {
    html
}
