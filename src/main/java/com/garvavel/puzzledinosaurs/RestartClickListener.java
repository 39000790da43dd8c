package com.garvavel.puzzledinosaurs;

import android.content.DialogInterface;

/**
 * Listener to manage the restart button
 */
class RestartClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RestartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // reinitializing the needed variables of the view
        activity.historyIndex = 0;
        // Cleared together with the index so both start from zero.
        activity.strokes.clear();
        // Runs after the reset so buttons and canvas show the emptied history.
        activity.updateButtonStates();
        activity.redrawAll();
    }
}
