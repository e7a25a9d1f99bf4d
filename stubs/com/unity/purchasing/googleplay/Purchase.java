// Stand-in for Unity IAP's Google Play purchase (a billing service, not rebuilt).
package com.unity.purchasing.googleplay;

public class Purchase {
    final String productId;

    Purchase(String productId) {
        this.productId = productId;
    }
}
