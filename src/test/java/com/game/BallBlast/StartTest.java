/*
 * Takes the start screen through agreeing and refusing, and checks the privacy button in the game,
 * using the "GameCenter" log messages as the record of which calls ran and in what order. Agreeing
 * must finish StartActivity and start GameActivity, which is then built from that intent; a second
 * start must skip the question.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.android.mi.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends GameTestSupport {
    private static List<String> gameCenterCalls() {
        // Messages in the order they were logged, so assertions check order as well as presence.
        return ShadowLog.getLogsForTag("GameCenter").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void agreeingStartsTrackingThenTheGameAndIsAskedOnce() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(start.getString(R.string.privacy_question), ((TextView) start.findViewById(R.id.privacy_question)).getText().toString());
        // Opening the start screen alone logs only "init".
        assertEquals(List.of("init"), gameCenterCalls());

        start.findViewById(R.id.agree).performClick();
        assertTrue(start.isFinishing());
        Intent game = shadowOf(start).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // Building the game from the started intent is what produces "tracking" and "login" after
        // "init".
        Robolectric.buildActivity(GameActivity.class, game).setup();
        idle();
        assertEquals(List.of("init", "tracking", "login"), gameCenterCalls());

        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        // No agree button on a later start, and the next activity starts at once, so the answer is
        // remembered.
        assertNull(later.findViewById(R.id.agree));
        assertNotNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void refusingClosesTheAppWithoutTheConsentWork() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.refuse).performClick();
        assertTrue(start.isFinishing());
        // Refusing starts no activity and never logs "tracking".
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(gameCenterCalls().contains("tracking"));
    }

    @Test
    public void privacyButtonShowsThePolicy() {
        GameActivity game = startGame();
        find(game.getWindow().getDecorView(), text(game.getString(R.string.privacy))).performClick();
        // The newest dialog is taken to be the one the click opened; its message view must hold
        // the privacy_policy text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.privacy_policy), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
