// Stand-in for Unity IAP's Google Play billing helper (a billing service, not rebuilt): it answers
// unpaid. The inventory starts empty, only a test's own call adds a purchase, a consume removes it,
// and listeners are called later on the main looper.
package com.unity.purchasing.googleplay;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IabHelper {
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Map<String, Purchase> purchases = new ConcurrentHashMap<>();

    /** For tests only: records that the user owns this product. */
    public void addPurchase(String productId) {
        purchases.put(productId, new Purchase(productId));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory(purchases);
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onQueryInventoryFinished(new IabResult(IabResult.OK), inventory));
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        boolean owned = purchases.remove(purchase.productId) != null;
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsumeFinished(purchase,
                new IabResult(owned ? IabResult.OK : IabResult.ITEM_NOT_OWNED)));
    }
}
