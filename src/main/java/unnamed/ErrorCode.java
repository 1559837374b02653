package unnamed;

/**
 * Causes a request records next to its failure message.
 */
public enum ErrorCode {
    ADMOB_MISSING,
    AD_TEMPLATE_EMPTY
}
