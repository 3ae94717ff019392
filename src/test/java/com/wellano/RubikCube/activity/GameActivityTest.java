/*
 * Drives the cube practice screen through its buttons and checks the cube after each step. The
 * whole cube state is read from the AnimCube saveState bundle as a facelet array, so two positions
 * are equal exactly when their arrays match. The tests show that forward and back step through one
 * fixed move sequence, that restore returns to the solved cube without losing the sequence, that
 * the switch changes how far back faces are drawn, and that recreating the activity keeps both the
 * cube and the current place in the sequence.
 */
package com.wellano.RubikCube.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.catalinjurjiu.animcubeandroid.AnimCube;
import com.suke.widget.SwitchButton;
import com.wellano.RubikCube.R;
import com.wellano.RubikCube.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @BeforeClass
    public static void startServer() {
        StandIn.server();
    }

    private static int[] facelets(GameActivity activity) {
        // Reads the "facelets" array from the cube's saved-state bundle and uses it as a full
        // snapshot of the cube to compare.
        return ((AnimCube) activity.findViewById(R.id.animcube)).saveState().getIntArray("facelets");
    }

    private static void tap(GameActivity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    @Test
    public void buttonsStepThroughTheMovesAndReset() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The cube starts solved, and this snapshot is the baseline every later state is checked
        // against.
        int[] solved = facelets(activity);

        tap(activity, R.id.game_forward, 1);
        int[] oneMove = facelets(activity);
        assertFalse(Arrays.equals(solved, oneMove));
        // Twelve steps forward and then twelve back land on the one-move state again, so each back
        // step exactly undoes one forward step.
        tap(activity, R.id.game_forward, 12);
        tap(activity, R.id.game_back_off, 12);
        assertArrayEquals(oneMove, facelets(activity));
        tap(activity, R.id.game_back_off, 1);
        assertArrayEquals(solved, facelets(activity));

        tap(activity, R.id.game_forward, 5);
        // Restore after five moves gives the solved cube, and the next forward step matches
        // oneMove again, so restore also rewinds the move sequence to its start.
        tap(activity, R.id.game_restore, 1);
        assertArrayEquals(solved, facelets(activity));
        tap(activity, R.id.game_forward, 1);
        assertArrayEquals(oneMove, facelets(activity));

        SwitchButton backFaces = activity.findViewById(R.id.switch_button);
        AnimCube cube = activity.findViewById(R.id.animcube);
        // Each toggle flips the cube's private backFacesDistance between 4 and 0; it is read by
        // reflection because the cube does not expose it.
        backFaces.toggle(false);
        assertEquals(4, (int) ReflectionHelpers.getField(cube, "backFacesDistance"));
        backFaces.toggle(false);
        assertEquals(0, (int) ReflectionHelpers.getField(cube, "backFacesDistance"));
    }

    @Test
    public void recreationKeepsTheCube() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        tap(controller.get(), R.id.game_forward, 2);
        int[] twoMoves = facelets(controller.get());
        tap(controller.get(), R.id.game_forward, 1);
        Bundle before = ((AnimCube) controller.get().findViewById(R.id.animcube)).saveState();

        // Recreation destroys the activity and builds a new one; the facelets saved beforehand
        // must match the new cube.
        controller.recreate();
        GameActivity recreated = controller.get();
        assertArrayEquals(before.getIntArray("facelets"), facelets(recreated));
        // One back step after recreation gives the two-move state, which shows the position in the
        // move sequence survived too, not only the facelets.
        tap(recreated, R.id.game_back_off, 1);
        assertArrayEquals(twoMoves, facelets(recreated));
    }
}
