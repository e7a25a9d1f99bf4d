/*
 * Checks that OpenURL forwards a deep link's URI as an OnOpenUrl message to the object named by
 * RegisterCallback, read from the Unity log tag, and that an empty callback name sends nothing.
 */
package com.DalveLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BudgeUnityInterfaceTest {
    private static final Intent DEEP_LINK = new Intent(Intent.ACTION_VIEW, Uri.parse("budge://level/3"));

    @Test
    public void theDeepLinkGoesToTheRegisteredObject() {
        BudgeUnityInterface.RegisterCallback("Links");
        // A null intent and a VIEW intent without data each send nothing, so only the third call
        // must produce the one message.
        BudgeUnityInterface.OpenURL(null);
        BudgeUnityInterface.OpenURL(new Intent(Intent.ACTION_VIEW));
        BudgeUnityInterface.OpenURL(DEEP_LINK);

        assertEquals(1, ShadowLog.getLogsForTag("Unity").size());
        assertEquals("Links.OnOpenUrl(\"budge://level/3\")", ShadowLog.getLogsForTag("Unity").get(0).msg);
    }

    @Test
    public void nothingIsSentWithoutACallback() {
        BudgeUnityInterface.RegisterCallback("");
        BudgeUnityInterface.OpenURL(DEEP_LINK);

        assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
    }
}
