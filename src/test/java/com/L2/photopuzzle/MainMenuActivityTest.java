/*
 * Robolectric tests of MainMenuActivity: switching between the start and new game screens, picking
 * an image, taking a photo with the camera, and scaling a preview. Each test starts from an
 * activity that setUp has run through its startup lifecycle. The photo and click helpers are
 * static because PuzzleActivityTest reuses them. MediaScanner is registered under MediaStore's
 * authority only in the camera test, so that the activity's call to that provider gets an answer.
 */
package com.L2.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ViewSwitcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
    private ActivityController<MainMenuActivity> controller;
    private MainMenuActivity activity;

    @Before
    public void setUp() {
        // setup() runs create, start, resume and makes the window visible, so views can be found
        // and clicked at once.
        controller = Robolectric.buildActivity(MainMenuActivity.class).setup();
        activity = controller.get();
    }

    static Uri photo(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument has no effect.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /**
     * Searches the whole window for views showing the string resource's text and clicks the first
     * one found; a text that no view shows throws IndexOutOfBoundsException.
     */
    static void click(Activity activity, int textId) {
        ArrayList<View> views = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(views, activity.getString(textId), View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
    }

    /**
     * The platform's media scanner, which turns the camera's file:// output into a URI of its
     * own before the camera starts; here that URI is the scanned file's.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private int shownScreen() {
        // Child 0 is the start screen and child 1 is the new game screen.
        return ((ViewSwitcher) activity.findViewById(R.id.mainMenuViewSwitcher)).getDisplayedChild();
    }

    private boolean playEnabled() {
        return activity.findViewById(R.id.playButton).isEnabled();
    }

    @Test
    public void startShowsStartScreenWithPlayDisabled() {
        assertEquals(0, shownScreen());
        assertFalse(playEnabled());
    }

    @Test
    public void newGameAndBackSwitchScreens() {
        click(activity, R.string.mainmenu_newgame);
        assertEquals(1, shownScreen());
        click(activity, R.string.newgamemenu_back);
        assertEquals(0, shownScreen());
    }

    @Test
    public void pickedImageEnablesPlayAndCancelledPickDoesNot() throws Exception {
        click(activity, R.string.mainmenu_newgame);
        click(activity, R.string.newgamemenu_button_pickfromsd);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // A cancelled pick arrives with no data intent and must leave Play disabled.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertFalse(playEnabled());
        Uri uri = photo(new File(activity.getCacheDir(), "photo.png"), 80, 60);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(playEnabled());
    }

    @Test
    public void shotPhotoEnablesPlayAndMissingShotDoesNot() throws Exception {
        // The provider has to be registered before the camera button is clicked, because the
        // activity calls it while preparing the camera intent.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        click(activity, R.string.mainmenu_newgame);
        click(activity, R.string.newgamemenu_button_shootphoto);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told to write to GTpuzzle/puzzle.jpg under external storage.
        File expected = new File(Environment.getExternalStorageDirectory(), "GTpuzzle/puzzle.jpg");
        assertEquals(expected.getAbsolutePath(), output.getPath());
        // Deleting the file first makes the first successful result find no photo; writing the
        // photo before the second result lets Play turn on.
        expected.delete();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertFalse(playEnabled());
        photo(expected, 80, 60);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertTrue(playEnabled());
    }

    @Test
    public void previewIsSmall() throws Exception {
        File file = new File(activity.getCacheDir(), "big.png");
        photo(file, 640, 480);
        Bitmap preview = activity.getPreview(file.getPath());
        assertTrue(Math.max(preview.getWidth(), preview.getHeight()) < 100);
    }
}
