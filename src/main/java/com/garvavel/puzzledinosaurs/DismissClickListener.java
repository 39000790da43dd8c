/*
 * Handles a dialog button click with an empty onClick, so the click itself starts no action in the
 * activity.
 */
package com.garvavel.puzzledinosaurs;

import android.content.DialogInterface;

/**
 * Listener to manage the dismiss button
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DismissClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
