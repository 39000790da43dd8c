/*
 * Checks the saved-pictures screen in both of its uses: saving the current drawing, opened from
 * the drawing screen's save button, and loading a saved picture, opened from the home menu's load
 * button. Pictures are PNG files named pic<category>_<item>_<n>.png in a folder under external
 * storage named after the package. The tests read that folder directly to see what was written,
 * replaced or left alone.
 */
package com.garvavel.puzzledinosaurs;

import static com.garvavel.puzzledinosaurs.DrawingTest.GREY;
import static com.garvavel.puzzledinosaurs.DrawingTest.stroke;
import static com.garvavel.puzzledinosaurs.MenuTest.answer;
import static com.garvavel.puzzledinosaurs.MenuTest.assertStarted;
import static com.garvavel.puzzledinosaurs.MenuTest.countButtons;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private File folder;

    @Before
    public void reset() {
        // Every test starts with no drawing in progress on category 0, item 5, which become the
        // first two numbers of any name saved here.
        AppState.drawing = false;
        AppState.category = 0;
        AppState.item = 5;
        folder = new File(Environment.getExternalStorageDirectory(), "com.garvavel.puzzledinosaurs");
    }

    @Test
    public void addSavesTheDrawingUnderTheNextFreeName() {
        // The add button, id 1000, saves one picture, so the next gallery shows 2 buttons; adding
        // again takes the next free number, 1, and closes the gallery.
        openGallery().findViewById(1000).performClick();
        SaveItemActivity gallery = openGallery();
        assertEquals(2, countButtons(gallery.findViewById(R.id.llItem)));
        assertTrue(gallery.findViewById(R.id.llItem).getHeight() > 0);
        gallery.findViewById(1000).performClick();
        assertTrue(gallery.isFinishing());

        assertArrayEquals(new String[]{"pic0_5_0.png", "pic0_5_1.png"}, names());
        // The second saved PNG holds the grey stroke that openGallery drew.
        assertEquals(GREY, BitmapFactory.decodeFile(new File(folder, "pic0_5_1.png").getPath()).getPixel(70, 50));
    }

    @Test
    public void tappingASavedPictureAsksThenReplacesItByTheDrawingsItem() throws Exception {
        writePicture("pic0_2_0.png");
        SaveItemActivity gallery = openGallery();
        // Id 100 is the first saved picture; declining leaves the file and the current item alone.
        gallery.findViewById(100).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertArrayEquals(new String[]{"pic0_2_0.png"}, names());
        assertEquals(5, AppState.item);

        gallery.findViewById(100).performClick();
        // Accepting replaces the picture: pic0_2_0.png is gone and pic0_5_0.png takes its place,
        // named after the drawing's item 5 rather than the picture's item 2.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(new String[]{"pic0_5_0.png"}, names());
        assertEquals(5, AppState.item);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void loadOpensASavedPictureWithItsCategoryAndItem() throws Exception {
        // With nothing saved, the load screen shows no buttons at all.
        assertEquals(0, countButtons(openFromHomeMenu().findViewById(R.id.llItem)));
        writePicture("pic0_3_0.png");
        writePicture("shareimage.png");

        SaveItemActivity gallery = openFromHomeMenu();
        // shareimage.png does not fit the naming pattern and is left out, leaving 1 button.
        assertEquals(1, countButtons(gallery.findViewById(R.id.llItem)));
        gallery.findViewById(100).performClick();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(5, AppState.item);

        gallery.findViewById(100).performClick();
        // Loading takes category 0 and item 3 from pic0_3_0.png, marks a drawing as in progress
        // and opens the drawing screen, whose bitmap then holds the red pixel written at (10,10).
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppState.drawing);
        assertEquals(0, AppState.category);
        assertEquals(3, AppState.item);
        Intent main = assertStarted(gallery, MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals(Color.RED, activity.drawingBitmap.getPixel(10, 10));
    }

    /**
     * Builds a fresh drawing screen with one grey stroke and presses save. It then stops the
     * screen, which marks a drawing in progress, and starts the gallery from the intent that save
     * sent.
     */
    private SaveItemActivity openGallery() {
        ActivityController<MainActivity> drawing = Robolectric.buildActivity(MainActivity.class).setup();
        stroke(drawing.get(), 20, 50, 120, 50);
        drawing.get().findViewById(R.id.btnSave).performClick();
        Intent save = assertStarted(drawing.get(), SaveItemActivity.class);
        drawing.pause().stop();
        return Robolectric.buildActivity(SaveItemActivity.class, save).setup().get();
    }

    private SaveItemActivity openFromHomeMenu() {
        CategoryActivity home = Robolectric.setupActivity(CategoryActivity.class);
        home.findViewById(R.id.btnLoad).performClick();
        return Robolectric.buildActivity(SaveItemActivity.class, assertStarted(home, SaveItemActivity.class)).setup().get();
    }

    /**
     * Writes a 20 by 20 picture with one red pixel at (10,10); mkdirs is needed because the folder
     * may not exist yet, and quality 100 has no effect on a lossless PNG.
     */
    private void writePicture(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(10, 10, Color.RED);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private String[] names() {
        // Sorted because File.list promises no order; list returns null for a missing folder, and
        // each call here comes after a file was written.
        String[] names = folder.list();
        Arrays.sort(names);
        return names;
    }
}
