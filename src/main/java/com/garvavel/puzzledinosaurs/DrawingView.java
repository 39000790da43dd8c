package com.garvavel.puzzledinosaurs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handles the core functionality of the drawing app
 */
public class DrawingView extends View {
    // Paint of the current brush
    private Paint paint = new Paint();

    // Instance of the touch path
    private Path path = new Path();

    // info about the PaintStroke
    public PaintStroke stroke = null;

    /**
     * Pixel widths per tool mode: 1 thin, 2 medium, 4 thick, 3 eraser.
     */
    private static int thinStrokeWidth = 3, mediumStrokeWidth = 10, thickStrokeWidth = 20, eraserStrokeWidth = 20;

    // Boolean to tell whether the user is drawing is currently in progress
    boolean drawing;

    // Reference to the parent activity
    private MainActivity activity = null;

    protected DrawingView(Context context) {
        super(context);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The view must be inflated inside a MainActivity; any other context makes this cast throw
        // ClassCastException.
        activity = (MainActivity)context;
    }

    @Override
    // Draw the appropriate bitmap and paths to the canvas
    protected void onDraw(Canvas canvas) {
        // Layer order is finished strokes, then the stroke in progress, then backgroundBitmap on
        // top, so strokes show only where the background lets them through.
        super.onDraw(canvas);

        // Draw the bitmap that stores the complete drawing
        canvas.drawBitmap(activity.drawingBitmap, 0, 0, null);

        // Draw the path that is currently being formed if the user is drawing
        if (drawing) {
            canvas.drawPath(path, paint);
        }

        // Draw the background bitmap last, on top of the strokes
        canvas.drawBitmap(activity.backgroundBitmap, 0, 0, null);
    }

    // Respond to touch events on the canvas
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();

        // Actions other than down, move and up only cause a redraw.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // create a new PaintStroke object
                stroke = new PaintStroke();

                // create new Path object needed to draw with touch
                path = new Path();

                // set the PaintStroke color to the current color
                stroke.color = activity.color;

                // set the PaintStroke tool mode to the current one
                stroke.toolMode = activity.toolMode;

                // Start drawing
                drawing = true;

                // If we are in the middle of the history and begin drawing
                // that means all later paths should be erased
                if (activity.historyIndex < activity.strokes.size()) {
                    // Drawing after undo discards the redo tail. Each removal at historyIndex
                    // shifts the next entry into that slot: with 5 strokes and historyIndex 3,
                    // diff is 2, and strokes 3 and 4 are removed.
                    int originalSize = activity.strokes.size();
                    int diff = originalSize -  activity.historyIndex;

                    // we need to remove all later paths that are not relevant
                    for (int i = 0; i < diff; i++) {
                        activity.strokes.remove(activity.historyIndex);
                    }
                }

                // Set appropriate stroke width depending on the tool mode
                switch (activity.toolMode) {
                    case 1:
                        stroke.strokeWidth = thinStrokeWidth;
                        break;
                    case 2:
                        stroke.strokeWidth = mediumStrokeWidth;
                        break;
                    case 3:
                        stroke.strokeWidth = eraserStrokeWidth;
                        // The eraser paints white over the stroke color chosen above.
                        stroke.color = Color.WHITE;
                        break;
                    case 4:
                        stroke.strokeWidth = thickStrokeWidth;
                        break;
                    // This tool records no path,
                    // only the point that was touched
                    case 5:
                        // Mode 5 commits on touch down and returns before invalidate(). drawing
                        // stays false, so the move and up events that follow are ignored.
                        stroke.origin.x = (int) touchX;
                        stroke.origin.y = (int) touchY;
                        activity.strokes.add(stroke);
                        activity.historyIndex++;
                        activity.updateButtonStates();
                        activity.drawLatestStroke();
                        drawing = false;
                        return true;
                    default:
                        break;
                }

                // Set paint options
                paint.setColor(stroke.color);
                paint.setStrokeWidth(stroke.strokeWidth);
                paint.setDither(true);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setStyle(Paint.Style.STROKE);

                // Set the first point that the user touched
                path.moveTo(touchX, touchY);

                // Draw a tiny line so that a single tap leaves a mark
                path.lineTo(touchX, touchY);
                break;

            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    // Don't do anything if the user hasn't actually started drawing
                    return false;
                }
                touchX = event.getX();
                touchY = event.getY();
                path.lineTo(touchX, touchY);
                break;

            case MotionEvent.ACTION_UP:
                if (!drawing) {
                    return false;
                }

                // Update PaintStroke with the user's path
                stroke.path = path;

                // Add it to the ArrayList and increase history index
                activity.strokes.add(stroke);
                // After every committed stroke, historyIndex equals strokes.size() again.
                activity.historyIndex++;
                activity.updateButtonStates();

                activity.drawLatestStroke();

                drawing = false;
                break;
        }

        // Invalidate to force onDraw() to be called
        invalidate();

        return true;
    }
}
