// Stand-in for Unity IAP's Google Play billing result (a billing service, not rebuilt).
package com.unity.purchasing.googleplay;

public class IabResult {
    static final int OK = 0;
    static final int ITEM_NOT_OWNED = 8;

    private final int response;

    IabResult(int response) {
        this.response = response;
    }

    public boolean isFailure() {
        return response != OK;
    }
}
