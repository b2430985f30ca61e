// Stand-in for Facebook's Audience Network SDK, which no registry serves.
package com.facebook.ads;

/**
 * Why a load failed.
 */
public class AdError {
    /**
     * There is no error code, unlike the SDK's AdError.
     */
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
