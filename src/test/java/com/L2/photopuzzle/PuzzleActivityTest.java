/*
 * A single Robolectric test plays one game from start to finish. It picks a 400x200 image in the
 * menu, chooses the second game size and checks the extras of the intent that starts
 * PuzzleActivity. It then builds the game from that intent and checks that each tile's bitmap was
 * cut from its solved cell. Finally it solves the board by tapping tiles, checks the toast and
 * that a solved board ignores taps, and goes back to the menu.
 */
package com.L2.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import com.L2.photopuzzle.util.GameTile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PuzzleActivityTest {
    @Test
    public void gameIsPlayedThrough() throws Exception {
        ActivityController<MainMenuActivity> menuController = Robolectric.buildActivity(MainMenuActivity.class).setup();
        MainMenuActivity menu = menuController.get();
        MainMenuActivityTest.click(menu, R.string.mainmenu_newgame);
        MainMenuActivityTest.click(menu, R.string.newgamemenu_button_pickfromsd);
        Intent picker = shadowOf(menu).getNextStartedActivity();
        Uri photo = MainMenuActivityTest.photo(new File(menu.getCacheDir(), "photo.png"), 400, 200);
        shadowOf(menu).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        ((Spinner) menu.findViewById(R.id.newGameMenuGameSizeSpinner)).setSelection(1);
        MainMenuActivityTest.click(menu, R.string.newgamemenu_ok);
        // The menu is paused as it would be while the game covers it, and resumed after the game
        // finishes.
        menuController.pause();
        Intent game = shadowOf(menu).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("4x4", game.getStringExtra(MainMenuActivity.EXTRA_GAMESIZE));
        assertEquals(photo, game.getParcelableExtra(MainMenuActivity.EXTRA_IMGURI));
        // Orientation 1 makes the game run in landscape.
        assertEquals(1, game.getIntExtra(MainMenuActivity.EXTRA_BOARD_ORIENTATION, -1));
        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, game).setup().get();

        ViewGroup layout = (ViewGroup) puzzle.findViewById(R.id.centerLayout);
        assertEquals(16, layout.getChildCount());
        for (int i = 0; i < 16; i++) {
            GameTile tile = (GameTile) layout.getChildAt(i);
            Bitmap piece = ((BitmapDrawable) tile.getDrawable()).getBitmap();
            // getCreatedFromX and getCreatedFromY record where a piece was cut in the scaled
            // image; check number n should come from column n % 4 and row n / 4, so x is n % 4
            // times the piece width.
            assertEquals(tile.getCheckNumber() % 4 * piece.getWidth(), shadowOf(piece).getCreatedFromX());
            assertEquals(tile.getCheckNumber() / 4 * piece.getHeight(), shadowOf(piece).getCreatedFromY());
        }

        // For each place in turn, the tile standing there is swapped with the tile that belongs
        // there. Earlier places already hold their own tiles and are never touched again, so the
        // board is solved after at most 15 swaps.
        for (int place = 0; place < 16; place++) {
            GameTile there = null, wanted = null;
            for (int i = 0; i < 16; i++) {
                GameTile tile = (GameTile) layout.getChildAt(i);
                if (tile.pos.y * 4 + tile.pos.x == place) {
                    there = tile;
                }
                if (tile.getCheckNumber() == place) {
                    wanted = tile;
                }
            }
            if (there != wanted) {
                // No toast may appear while any place still holds the wrong tile.
                assertNull(ShadowToast.getLatestToast());
                there.performClick();
                // The first tap marks the tile at half alpha, and the second tap restores its
                // alpha after the swap.
                assertEquals(0.5f, there.getAlpha(), 0);
                wanted.performClick();
                assertEquals(1f, there.getAlpha(), 0);
                assertEquals(place % 4, wanted.pos.x);
                assertEquals(place / 4, wanted.pos.y);
            }
        }
        // Only the swap that completes the board shows this toast.
        assertEquals("Solved!", ShadowToast.getTextOfLatestToast());

        GameTile first = (GameTile) layout.getChildAt(0);
        // On a solved board these taps must neither mark the first tile nor move it.
        first.performClick();
        layout.getChildAt(1).performClick();
        assertEquals(1f, first.getAlpha(), 0);
        assertEquals(first.getCheckNumber(), first.pos.y * 4 + first.pos.x);

        puzzle.onBackPressed();
        // Back finishes the game, and the resumed menu must show its start screen with the new
        // game screen hidden.
        assertTrue(puzzle.isFinishing());
        menuController.resume();
        assertEquals(0, ((ViewSwitcher) menu.findViewById(R.id.mainMenuViewSwitcher)).getDisplayedChild());
        assertFalse(((ViewGroup) menu.findViewById(R.id.mainMenuViewSwitcher)).getChildAt(1).isShown());
    }
}
