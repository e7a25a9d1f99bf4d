// Stand-in for Unity IAP's Google Play inventory (a billing service, not rebuilt): the purchases
// owned when it was queried.
package com.unity.purchasing.googleplay;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases;

    Inventory(Map<String, Purchase> purchases) {
        this.purchases = new HashMap<>(purchases);
    }

    public Purchase getPurchase(String productId) {
        return purchases.get(productId);
    }
}
