/*
 * Drives the drawing screen under Robolectric by sending touch events to its canvas view and
 * reading pixels back from the activity's drawing bitmap. The tests treat view and bitmap
 * coordinates as the same. Each test starts from a blank page and checks tools, colours, bucket
 * fill, undo and redo, clearing, keeping the drawing across a restart, and sharing it as a PNG.
 * The gallery tests reuse the static stroke helper and GREY, and answer comes from the menu tests.
 */
package com.garvavel.puzzledinosaurs;

import static com.garvavel.puzzledinosaurs.MenuTest.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DrawingTest {
    /**
     * Colour of any stroke drawn before a palette button or the colour picker is used, as the
     * first stroke of several tests shows.
     */
    static final int GREY = Color.rgb(125, 125, 125);

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Resets the shared static state to a blank page, with no category, no item and nothing in
     * progress, before building a created, started and resumed drawing screen, so state left by an
     * earlier test cannot leak in.
     */
    @Before
    public void openBlankPage() {
        AppState.drawing = false;
        AppState.category = -1;
        AppState.item = -1;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @Test
    public void toolsLeaveStrokesOfTheirWidthAndColour() {
        View canvas = activity.findViewById(R.id.vDrawing);
        // A positive height shows the canvas was laid out, and the width check keeps the x values
        // read below inside the bitmap.
        assertTrue(canvas.getHeight() > 0);
        assertTrue(canvas.getWidth() <= activity.drawingBitmap.getWidth());
        stroke(activity, 20, 50, 120, 50);
        // The default stroke covers y 50 but not y 54, so half its width is under 4 pixels; 0 is a
        // transparent pixel nothing has touched.
        assertEquals(GREY, pixel(70, 50));
        assertEquals(0, pixel(70, 54));

        click(R.id.btnMarker);
        stroke(activity, 20, 100, 120, 100);
        // The marker reaches 4 pixels off its line but not 8, while the brush below still reaches
        // 8.
        assertEquals(GREY, pixel(70, 104));
        assertEquals(0, pixel(70, 108));

        click(R.id.btnBrush);
        stroke(activity, 20, 150, 120, 150);
        assertEquals(GREY, pixel(70, 158));

        click(R.id.btnEraser);
        // The eraser runs down x 70 across the first and third lines, and erased pixels come out
        // white rather than transparent.
        stroke(activity, 70, 40, 70, 160);
        assertEquals(Color.WHITE, pixel(70, 50));
        assertEquals(Color.WHITE, pixel(70, 158));
    }

    @Test
    public void paletteButtonsAndColourPickerSetTheNextStrokeColour() {
        click(R.id.btnCr3);
        stroke(activity, 20, 50, 120, 50);
        // The third palette button sets the next stroke to exactly this colour.
        assertEquals(Color.rgb(123, 197, 22), pixel(70, 50));

        click(R.id.btnPallet);
        ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridViewColors);
        // The grid is measured and laid out by hand at 400 by 800 so it builds its cells and
        // getChildAt(5) returns a view; the expected colour is read from that cell's background
        // rather than written out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 400, 800);
        View cell = grid.getChildAt(5);
        int picked = ((ColorDrawable) cell.getBackground()).getColor();
        // Tapping a cell both picks its colour and dismisses the dialog.
        grid.performItemClick(cell, 5, 5);
        assertFalse(dialog.isShowing());

        stroke(activity, 20, 100, 120, 100);
        assertEquals(picked, pixel(70, 100));
    }

    @Test
    public void bucketFillsInsideAClosedStrokeOnly() {
        // Draws a closed square from (40,40) to (140,140) in one stroke that returns to its start.
        stroke(activity, 40, 40, 140, 40, 140, 140, 40, 140, 40, 40);
        click(R.id.btnCr7);
        click(R.id.btnBucket);
        // With one point, stroke sends only a down and an up at (90,90), which is a tap for the
        // bucket.
        stroke(activity, 90, 90);
        int red = Color.rgb(237, 28, 36);
        assertEquals(red, pixel(90, 90));
        // The fill reaches the inner corner near (45,135), the grey border at x 40 keeps its
        // colour, and the outside points (20,20) and (200,200) stay transparent.
        assertEquals(red, pixel(45, 135));
        assertEquals(GREY, pixel(40, 90));
        assertEquals(0, pixel(20, 20));
        assertEquals(0, pixel(200, 200));
    }

    @Test
    public void undoAndRedoFollowTheHistory() {
        View undo = activity.findViewById(R.id.btnUndo);
        View redo = activity.findViewById(R.id.btnRedo);
        // Undo starts disabled because the history is empty.
        assertFalse(undo.isEnabled());
        stroke(activity, 20, 50, 120, 50);
        stroke(activity, 20, 100, 120, 100);
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());

        // Undo removes only the latest stroke, at y 100, and enables redo; redo restores it and
        // disables itself once nothing is left to redo.
        undo.performClick();
        assertEquals(0, pixel(70, 100));
        assertEquals(GREY, pixel(70, 50));
        assertTrue(redo.isEnabled());
        redo.performClick();
        assertEquals(GREY, pixel(70, 100));
        assertFalse(redo.isEnabled());

        // Drawing after an undo drops the undone stroke, so the history holds the first and the
        // new stroke, 2 in all, and redo stays disabled.
        undo.performClick();
        stroke(activity, 20, 150, 120, 150);
        assertEquals(2, activity.strokes.size());
        assertFalse(redo.isEnabled());
        assertEquals(0, pixel(70, 100));
    }

    @Test
    public void clearAsksThenEmptiesTheHistory() {
        stroke(activity, 20, 50, 120, 50);
        click(R.id.btnClear);
        // Declining the confirmation leaves the single stroke and its pixels in place.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, activity.strokes.size());
        assertEquals(GREY, pixel(70, 50));

        click(R.id.btnClear);
        // Accepting empties the strokes, sets the history index to 0, wipes the bitmap and
        // disables undo.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, activity.strokes.size());
        assertEquals(0, activity.historyIndex);
        assertEquals(0, pixel(70, 50));
        assertFalse(activity.findViewById(R.id.btnUndo).isEnabled());
    }

    @Test
    public void drawingIsKeptWhenLeavingAndComingBack() {
        stroke(activity, 20, 50, 120, 50);
        // Stopping the activity marks a drawing as in progress, and a freshly built activity then
        // shows the same stroke and nothing where none was drawn.
        controller.pause().stop();
        assertTrue(AppState.drawing);

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(GREY, again.drawingBitmap.getPixel(70, 50));
        assertEquals(0, again.drawingBitmap.getPixel(70, 100));
    }

    @Test
    public void sharePictureWritesThePngAndSendsIt() {
        stroke(activity, 20, 50, 120, 50);
        click(R.id.btnSharepic);

        // The image is expected under external storage, in a folder named after the package, the
        // same folder the gallery tests read.
        File shared = new File(Environment.getExternalStorageDirectory(), activity.getPackageName() + "/shareimage.png");
        assertTrue(shared.length() > 0);
        // The share is a chooser wrapping a send intent of type image/png whose stream is that
        // file's URI.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Undo still removes the stroke afterwards, so sharing adds no step to the history.
        click(R.id.btnUndo);
        assertEquals(0, pixel(70, 50));
    }

    @Test
    public void floodFillStopsAtTheBitmapEdgesAndIgnoresItsOwnColour() {
        // A transparent 5 by 5 bitmap with a black wall at x 2 in rows 0 and 1. A fill from (0,0)
        // must pass under the wall to reach (4,0), and must also reach the far corner (4,4), while
        // the wall keeps its colour.
        Bitmap bitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(2, 0, Color.BLACK);
        bitmap.setPixel(2, 1, Color.BLACK);
        new FloodFill(bitmap, 0, Color.RED).fill(0, 0);
        assertEquals(Color.RED, bitmap.getPixel(4, 4));
        assertEquals(Color.RED, bitmap.getPixel(4, 0));
        assertEquals(Color.BLACK, bitmap.getPixel(2, 0));

        // Filling from a pixel that already has the replacement colour, red over red, returns with
        // the pixel still red.
        new FloodFill(bitmap, Color.RED, Color.RED).fill(0, 0);
        assertEquals(Color.RED, bitmap.getPixel(0, 0));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Reads the drawing bitmap at view coordinates, relying on the two sharing one scale.
     */
    private int pixel(int x, int y) {
        return activity.drawingBitmap.getPixel(x, y);
    }

    /**
     * Takes x,y pairs and sends a down at the first pair, a move at each later pair including the
     * last, and an up at the last. It needs an even count of at least two values. For
     * (20,50,120,50), last is 2, giving a down at (20,50), one move and an up at (120,50); a
     * single pair sends no move.
     */
    static void stroke(MainActivity activity, float... xy) {
        View view = activity.findViewById(R.id.vDrawing);
        int last = xy.length - 2;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i <= last; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
    }
}
