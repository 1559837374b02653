// Stand-in for the Altamob SDK class com.altamob.sdk.AltamobError.
package com.altamob.sdk;

public class AltamobError {
    private final String message;

    public AltamobError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
