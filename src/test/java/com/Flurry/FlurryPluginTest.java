/*
 * Checks that FlurryPlugin's static calls reach FlurryAgent, whose stub logs each call under the
 * FlurryAgent tag. It also checks how arrays of alternating keys and values become a parameter
 * map: an odd count sends the event with no map and logs a line under FlurryPugin, and more than
 * ten pairs are cut to the first ten.
 */
package com.Flurry;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FlurryPluginTest {

    private static List<String> recorded() {
        return ShadowLog.getLogsForTag("FlurryAgent").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void aSessionRecordsItsEventsWithTheirParameters() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        FlurryPlugin.init("KEY");
        FlurryPlugin.flurryOnStartSession("KEY");
        FlurryPlugin.flurryLogEvent("LevelUp", new String[] {"Level", "5"});
        // A null array gives a timed event with no map.
        FlurryPlugin.flurryStartTimedEvent("Round", null);
        FlurryPlugin.flurryEndTimedEvent("Round", new String[] {"Score", "42"});
        FlurryPlugin.flurryLogError("Crash", "boom");
        FlurryPlugin.OnPageView();
        FlurryPlugin.flurryOnEndSession();

        assertEquals(List.of("init KEY", "session start KEY", "event LevelUp {Level=5}", "timed event Round null",
                "end timed event Round {Score=42}", "error Crash: boom", "page view", "session end"), recorded());
    }

    @Test
    public void anOddParameterCountSendsTheEventWithoutParameters() {
        FlurryPlugin.flurryLogEvent("LevelUp", new String[] {"Level", "5", "Stars"});
        FlurryPlugin.flurryStartTimedEvent("Round", new String[] {"Mode"});

        assertEquals(List.of("event LevelUp null", "timed event Round null"), recorded());
        // Each rejected array logs once under FlurryPugin, the tag spelled as the plugin spells
        // it.
        assertEquals(2, ShadowLog.getLogsForTag("FlurryPugin").size());
    }

    @Test
    public void onlyTheFirstTenPairsAreSent() {
        String[] pairs = new String[24];
        for (int i = 0; i < pairs.length; i++) {
            // i / 2 gives p0, p0, p1, p1 up to p11, p11: twelve pairs, each key equal to its
            // value.
            pairs[i] = "p" + i / 2;
        }
        FlurryPlugin.flurryLogEvent("Many", pairs);

        String event = recorded().get(0);
        // Each pair prints as key=value, so ten '=' signs split the text into eleven parts.
        assertEquals(10, event.split("=").length - 1);
        // p10 and p11 are the eleventh and twelfth pairs, so neither may appear.
        assertEquals(false, event.contains("p10"));
    }
}
