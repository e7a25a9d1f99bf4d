/*
 * Finds the purchase that Google Play holds for a product ID and consumes it through Unity
 * purchasing's IabHelper. It also builds, checks and deletes per-app file paths under a hidden
 * directory in external storage. Every purchasing SDK call goes through a wrapper that runs it
 * only when DexBridge reports the SDK enabled, timing it with StartTimeStats. Consumption runs in
 * a fixed order: get the GooglePlayPurchasing instance, read its helper, query the inventory
 * asynchronously, then in the callback look up the purchase and consume it. When the SDK is
 * disabled, each wrapper returns a fixed fallback instead.
 */
package com.PrinoLin;

import android.os.Environment;
import android.util.Log;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity.purchasing.common.IUnityCallback;
import com.unity.purchasing.googleplay.GooglePlayPurchasing;
import com.unity.purchasing.googleplay.IabHelper;
import com.unity.purchasing.googleplay.IabResult;
import com.unity.purchasing.googleplay.Inventory;
import com.unity.purchasing.googleplay.Purchase;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class UnityPurchasingGooglePlayExtensions {
	/**
	 * Log tag for the messages that ConsumePurchase writes with Log.e and Log.d.
	 */
	private static final String TAG = "PrinoLin";
	/**
	 * The leading dot makes the directory hidden in common file listings.
	 */
	private static final String BUDGE_GAME_FILES_DIRECTORY_NAME = ".BudgeGameFiles";

	/**
	 * Returns at once. The inventory query and the consume run later, in callbacks from IabHelper.
	 */
	private static void ConsumePurchase(final String productID) {
		// A null callback is passed to instance. When the SDK is disabled, the wrapper returns
		// DexBridge.generateEmptyObject's result instead.
		GooglePlayPurchasing androidExtension = safedk_GooglePlayPurchasing_instance_0822c814115370ad21dc487fbb61f09d(null);

		if (androidExtension != null) {
			// The helper wrapper returns null when the SDK is disabled. The query wrapper below
			// then returns before it dereferences the helper.
			final IabHelper helper = safedk_getField_IabHelper_helper_f5cd49865fef166198fdb9fe3c89047b(androidExtension);
			safedk_IabHelper_queryInventoryAsync_96b8c37afcb4ac999faa9478cc240c59(helper, new IabHelper.QueryInventoryFinishedListener() {
				@Override
				public void onQueryInventoryFinished(IabResult result, Inventory inv) {
					// When the SDK is disabled, the isFailure wrapper returns false and
					// getPurchase returns null, so nothing is consumed.
					if (safedk_IabResult_isFailure_11778558d7b9bbccc6da7cc620fba7a8(result)) {
						Log.e(TAG, "Failed to query inventory.");
					} else {
						// productID is captured from the enclosing method, which is why that
						// parameter is final.
						Purchase purchase = safedk_Inventory_getPurchase_5d6ef518547aedbae96c6ee45d56f2c6(inv, productID);
						// A product with no owned purchase is skipped without any log message.
						if (purchase != null) {

							IabHelper.OnConsumeFinishedListener consumeListener = new IabHelper.OnConsumeFinishedListener() {
								@Override
								public void onConsumeFinished(Purchase purchase, IabResult result) {
									// The same message is logged whatever result holds, because
									// result is not inspected.
									Log.d(TAG, "Consumed purchase.");
								};
							};

							// Consumes through the same helper that ran the query.
							safedk_IabHelper_consumeAsync_13846246ea07907bb7fb749e5d72c613(helper, purchase, consumeListener);
						}
					}
				}
			});
		}
	}

	/**
	 * The boolean from File.delete is ignored, so a missing file or a failed delete passes
	 * silently.
	 */
	private static void DeletePackageFile(String fileName)
	{
		File packageFile = GetPackageFile(fileName);

		packageFile.delete();
	}

	/**
	 * For fileName "a.txt" and package "com.example.game", the result is <external
	 * storage>/.BudgeGameFiles/com.example.game/a.txt. UnityPlayer.currentActivity must be set
	 * before this is called.
	 */
	private static File GetPackageFile(String fileName) {
		String packageName = UnityPlayer.currentActivity.getPackageName();

		File extStorageDirectory = Environment.getExternalStorageDirectory();
		File dataDirectory = new File(extStorageDirectory, BUDGE_GAME_FILES_DIRECTORY_NAME);
		File packageDirectory = new File(dataDirectory, packageName);

		// Only builds the path. No directory or file is created here.
		return new File(packageDirectory, fileName);
	}

	private static boolean PackageFileExists(String fileName)
	{
		File packageFile = GetPackageFile(fileName);

		// Returns false both when the file is absent and when the path cannot be reached.
		return packageFile.exists();
	}

	// The wrappers below run the purchasing SDK call only while SafeDK has the SDK enabled, and time it.

	private static void safedk_IabHelper_consumeAsync_13846246ea07907bb7fb749e5d72c613(IabHelper helper,
			Purchase purchase, IabHelper.OnConsumeFinishedListener listener) {
		Logger.d("PrinoLin|SafeDK: Call> Lcom/unity/purchasing/googleplay/IabHelper;->consumeAsync(Lcom/unity/purchasing/googleplay/Purchase;Lcom/unity/purchasing/googleplay/IabHelper$OnConsumeFinishedListener;)V");
		// When the SDK is disabled, consumeAsync is never called, so the listener never fires.
		if (!DexBridge.isSDKEnabled("com.unity.purchasing")) {
			return;
		}
		// The start and stop measures bracket only the SDK call, both keyed by the same method
		// signature string.
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.unity.purchasing",
				"Lcom/unity/purchasing/googleplay/IabHelper;->consumeAsync(Lcom/unity/purchasing/googleplay/Purchase;Lcom/unity/purchasing/googleplay/IabHelper$OnConsumeFinishedListener;)V");
		helper.consumeAsync(purchase, listener);
		stats.stopMeasure("Lcom/unity/purchasing/googleplay/IabHelper;->consumeAsync(Lcom/unity/purchasing/googleplay/Purchase;Lcom/unity/purchasing/googleplay/IabHelper$OnConsumeFinishedListener;)V");
	}

	private static boolean safedk_IabResult_isFailure_11778558d7b9bbccc6da7cc620fba7a8(IabResult result) {
		Logger.d("PrinoLin|SafeDK: Call> Lcom/unity/purchasing/googleplay/IabResult;->isFailure()Z");
		if (!DexBridge.isSDKEnabled("com.unity.purchasing")) {
			// Returns false when the SDK is disabled, so callers treat the result as success.
			return false;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.unity.purchasing",
				"Lcom/unity/purchasing/googleplay/IabResult;->isFailure()Z");
		boolean failure = result.isFailure();
		stats.stopMeasure("Lcom/unity/purchasing/googleplay/IabResult;->isFailure()Z");
		return failure;
	}

	private static Purchase safedk_Inventory_getPurchase_5d6ef518547aedbae96c6ee45d56f2c6(Inventory inventory,
			String productID) {
		Logger.d("PrinoLin|SafeDK: Call> Lcom/unity/purchasing/googleplay/Inventory;->getPurchase(Ljava/lang/String;)Lcom/unity/purchasing/googleplay/Purchase;");
		if (!DexBridge.isSDKEnabled("com.unity.purchasing")) {
			// Returns null when the SDK is disabled, which matches "no purchase" in
			// ConsumePurchase.
			return null;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.unity.purchasing",
				"Lcom/unity/purchasing/googleplay/Inventory;->getPurchase(Ljava/lang/String;)Lcom/unity/purchasing/googleplay/Purchase;");
		Purchase purchase = inventory.getPurchase(productID);
		stats.stopMeasure("Lcom/unity/purchasing/googleplay/Inventory;->getPurchase(Ljava/lang/String;)Lcom/unity/purchasing/googleplay/Purchase;");
		return purchase;
	}

	public static GooglePlayPurchasing safedk_GooglePlayPurchasing_instance_0822c814115370ad21dc487fbb61f09d(IUnityCallback callback) {
		Logger.d("PrinoLin|SafeDK: Call> Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;->instance(Lcom/unity/purchasing/common/IUnityCallback;)Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;");
		if (!DexBridge.isSDKEnabled("com.unity.purchasing")) {
			// Returns a DexBridge-generated object of the same type instead of calling instance.
			return (GooglePlayPurchasing) DexBridge.generateEmptyObject("Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;");
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.unity.purchasing",
				"Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;->instance(Lcom/unity/purchasing/common/IUnityCallback;)Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;");
		// Whatever callback the caller gives is passed straight to instance.
		GooglePlayPurchasing purchasing = GooglePlayPurchasing.instance(callback);
		stats.stopMeasure("Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;->instance(Lcom/unity/purchasing/common/IUnityCallback;)Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;");
		return purchasing;
	}

	public static void safedk_IabHelper_queryInventoryAsync_96b8c37afcb4ac999faa9478cc240c59(IabHelper helper,
			IabHelper.QueryInventoryFinishedListener listener) {
		Logger.d("PrinoLin|SafeDK: Call> Lcom/unity/purchasing/googleplay/IabHelper;->queryInventoryAsync(Lcom/unity/purchasing/googleplay/IabHelper$QueryInventoryFinishedListener;)V");
		if (!DexBridge.isSDKEnabled("com.unity.purchasing")) {
			// When the SDK is disabled, the listener is never invoked.
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.unity.purchasing",
				"Lcom/unity/purchasing/googleplay/IabHelper;->queryInventoryAsync(Lcom/unity/purchasing/googleplay/IabHelper$QueryInventoryFinishedListener;)V");
		helper.queryInventoryAsync(listener);
		stats.stopMeasure("Lcom/unity/purchasing/googleplay/IabHelper;->queryInventoryAsync(Lcom/unity/purchasing/googleplay/IabHelper$QueryInventoryFinishedListener;)V");
	}

	public static IabHelper safedk_getField_IabHelper_helper_f5cd49865fef166198fdb9fe3c89047b(GooglePlayPurchasing purchasing) {
		Logger.d("PrinoLin|SafeDK: Field> Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;->helper:Lcom/unity/purchasing/googleplay/IabHelper;");
		if (!DexBridge.isSDKEnabled("com.unity.purchasing")) {
			// Returns null when the SDK is disabled.
			return null;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.unity.purchasing",
				"Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;->helper:Lcom/unity/purchasing/googleplay/IabHelper;");
		// Reads the helper field directly rather than calling a method on purchasing.
		IabHelper helper = purchasing.helper;
		stats.stopMeasure("Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;->helper:Lcom/unity/purchasing/googleplay/IabHelper;");
		return helper;
	}
}
