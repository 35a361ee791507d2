package com.dorroto.sdk.amberadsdk.excetion;

/**
 * Thrown when a controller cannot be built from its config.
 */
public class AdException extends Exception {
    public AdException(String message) {
        super(message);
    }
}
