/*
 * Exercises private static methods of UnityPurchasingGooglePlayExtensions through reflection.
 * Consuming a purchase is checked by counting "Consumed purchase." lines under the PrinoLin tag
 * after the main looper runs. The package-file methods are checked against a file under
 * .BudgeGameFiles/<package name> on external storage.
 */
package com.PrinoLin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.unity.purchasing.googleplay.GooglePlayPurchasing;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class UnityPurchasingGooglePlayExtensionsTest {

    /** Unity calls these private statics by name. */
    public static Object call(String method, String argument) throws Exception {
        Method m = UnityPurchasingGooglePlayExtensions.class.getDeclaredMethod(method, String.class);
        m.setAccessible(true);
        return m.invoke(null, argument);
    }

    private static long consumedLogs() {
        return ShadowLog.getLogsForTag("PrinoLin").stream().filter(log -> log.msg.equals("Consumed purchase.")).count();
    }

    @Test
    public void anOwnedPurchaseIsConsumedOnceAndAProductNotOwnedIsNot() throws Exception {
        // Only coins is owned. The test relies on instance returning the same purchasing object
        // the extensions use.
        GooglePlayPurchasing.instance(null).helper.addPurchase("coins");

        call("ConsumePurchase", "gems");
        shadowOf(Looper.getMainLooper()).idle();
        // gems is not owned, so nothing is consumed.
        assertEquals(0, consumedLogs());

        call("ConsumePurchase", "coins");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, consumedLogs());

        call("ConsumePurchase", "coins");
        shadowOf(Looper.getMainLooper()).idle();
        // The count stays at one, so an owned purchase is consumed only once.
        assertEquals(1, consumedLogs());
    }

    @Test
    public void aPackageFileIsSeenThenDeleted() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = game;
        // The path uses the running activity's package name, so currentActivity is set first.
        File file = new File(Environment.getExternalStorageDirectory(), ".BudgeGameFiles/" + game.getPackageName() + "/save.dat");
        // Before the folder exists, the answer is false.
        assertFalse((Boolean) call("PackageFileExists", "save.dat"));

        file.getParentFile().mkdirs();
        file.createNewFile();
        assertTrue((Boolean) call("PackageFileExists", "save.dat"));

        call("DeletePackageFile", "save.dat");
        assertFalse(file.exists());
        assertFalse((Boolean) call("PackageFileExists", "save.dat"));
    }
}
