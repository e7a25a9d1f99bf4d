/*
 * Tests SharingManager's email path under Robolectric. SendEmail starts EmailSharingManager from
 * the Unity activity. The sendEmail helper builds that activity from the recorded intent and
 * returns whatever the activity hands to a mail app. What the game's scripts receive is read back
 * from log lines under the Unity tag. Each test either installs a fake mail app through
 * UnityHostExample or leaves it out.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.DalveLix.Email.EmailSharingManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SharingManagerTest {
    private Activity game;
    private EmailSharingManager sharing;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // The started intent is read from this activity's shadow, so SendEmail is expected to
        // launch from UnityPlayer.currentActivity.
        UnityPlayer.currentActivity = game;
        // Results go to the object named here, which is why every expected message below begins
        // with Mail.
        SharingManager.InitCallback("Mail");
    }

    /** Runs the EmailSharingManager that SendEmail started; answers the mail app's intent, or null. */
    private Intent sendEmail(String attachmentPath, boolean isHTML) {
        // hasAttachment is true exactly when a path is given. The recipients are one ';'-separated
        // string.
        SharingManager.SendEmail("a@x;b@y", "Scores", "<b>42</b>", attachmentPath != null, attachmentPath,
                "Emailer", "Context", isHTML);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(EmailSharingManager.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started activities, so the helper builds EmailSharingManager
        // from that intent itself. setup() runs its create, start and resume.
        sharing = Robolectric.buildActivity(EmailSharingManager.class, started).setup().get();
        // Null when the sharing activity started nothing, as when no app accepts the send.
        return shadowOf(sharing).getNextStartedActivity();
    }

    private static String unityMessages() {
        // Joins the messages with newlines, so an empty string means the game received nothing.
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    @Test
    public void canSendEmailOnlyWithAMailApp() throws Exception {
        // With no activity matching a send intent, CanSendEmail answers false.
        assertFalse(SharingManager.CanSendEmail());
        UnityHostExample.installMailApp(game);
        assertTrue(SharingManager.CanSendEmail());
    }

    @Test
    public void sendsAnHtmlEmailAndReportsTheMailAppsReturn() throws Exception {
        UnityHostExample.installMailApp(game);
        Intent toMailApp = sendEmail(null, true);

        assertEquals(Intent.ACTION_SEND, toMailApp.getAction());
        assertEquals("text/html", toMailApp.getType());
        // "a@x;b@y" must arrive split into two EXTRA_EMAIL entries.
        assertArrayEquals(new String[] {"a@x", "b@y"}, toMailApp.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Scores", toMailApp.getStringExtra(Intent.EXTRA_SUBJECT));
        // Nothing reaches the game before the mail app returns.
        assertEquals("", unityMessages());

        // The mail app answers RESULT_CANCELED, yet the game is expected to get SharingSuccess
        // with an empty argument, and the activity then finishes.
        shadowOf(sharing).receiveResult(toMailApp, Activity.RESULT_CANCELED, null);
        assertEquals("Mail.SharingSuccess(\"\")", unityMessages());
        assertTrue(sharing.isFinishing());
    }

    @Test
    public void withoutAMailAppNothingIsSentAndTheActivityFinishes() {
        // Without installMailApp nothing accepts the send, so no intent is started. The only trace
        // is a debug line containing "No app" under the EmailSharingManager tag.
        assertNull(sendEmail(null, false));
        assertTrue(sharing.isFinishing());
        assertEquals("", unityMessages());
        assertTrue(ShadowLog.getLogsForTag("EmailSharingManager").stream()
                .anyMatch(log -> log.type == Log.DEBUG && log.msg.contains("No app")));
    }

    @Test
    public void attachmentsGoAsContentUrisFromTheCacheAndFileUrisFromElsewhere() throws Exception {
        UnityHostExample.installMailApp(game);
        File cached = new File(game.getCacheDir(), "shots/score.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[] {1, 2, 3});
        File other = new File(game.getFilesDir(), "score.txt");
        Files.write(other.toPath(), new byte[] {4});

        Uri cachedUri = sendEmail(cached.getPath(), false).getParcelableExtra(Intent.EXTRA_STREAM);
        // A file in the cache becomes a content URI under the com.DalveLix.sharing authority, with
        // the path relative to the cache folder: shots/score.png.
        assertEquals("content://com.DalveLix.sharing/shots/score.png", cachedUri.toString());
        // Reading through the resolver goes through SharingCachedFileProvider.openFile and must
        // return the same three bytes.
        try (InputStream in = game.getContentResolver().openInputStream(cachedUri)) {
            assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
        }

        Uri otherUri = sendEmail(other.getPath(), false).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(Uri.fromFile(other), otherUri);
    }

    @Test
    public void aMissingAttachmentFailsAndSendsNothing() throws Exception {
        UnityHostExample.installMailApp(game);
        // The attachment is asked for but does not exist, so no intent goes out, the game gets
        // SharingFailed("INVALID_ATTACHMENT") and the activity finishes.
        assertNull(sendEmail(new File(game.getCacheDir(), "gone.png").getPath(), false));
        assertEquals("Mail.SharingFailed(\"INVALID_ATTACHMENT\")", unityMessages());
        assertTrue(sharing.isFinishing());
    }
}
