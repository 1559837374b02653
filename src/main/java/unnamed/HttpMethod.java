package unnamed;

/**
 * Http method
 */
public enum HttpMethod {
    /**
     * http get method
     */
    GET("GET"),
    /**
     * http post method
     */
    POST("POST");

    /**
     * The HTTP verb as sent; toString returns it, so string use yields "GET" or "POST".
     */
    private final String value;

    private HttpMethod(String value) {
        this.value = value;
    }

    /**
     * Convert to string
     * @return String value
     */
    @Override
    public final String toString() {
        return value;
    }
}
