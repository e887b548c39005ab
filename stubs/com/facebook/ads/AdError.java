// Plain stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): a failed load.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
