/*
 * Shows the instruction picture for AppState.language, passes taps on that picture to
 * InstructionBackListener, and hosts a banner ad that receives a call in each of onStart, onStop
 * and onDestroy.
 */
package com.garvavel.puzzledinosaurs;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class InstructionActivity extends Activity {
    private AdView adView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_instruction);

        LinearLayout layout = (LinearLayout)findViewById(R.id.llInstruction);
        // English is the default, used for "en" and for any code not listed below; for example
        // "de" keeps the English picture.
        int background = R.drawable.instructions_english;

        switch (AppState.language) {
            case "nl":
                background = R.drawable.instructions_dutch;
                break;
            case "fr":
                background = R.drawable.instructions_french;
                break;
            case "es":
                background = R.drawable.instructions_spanish;
                break;
            case "pt":
                background = R.drawable.instructions_portuguese;
                break;
            case "ru":
                background = R.drawable.instructions_russian;
                break;
            case "en":
                break;
        }
        layout.setBackgroundResource(background);
        // A tap anywhere on the instruction picture is handled by InstructionBackListener.
        layout.setOnClickListener(new InstructionBackListener(this));

        // Prepare Ad View
        adView = new AdView(this);
        adView.setAdSize(AdSize.g);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));

        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        adView.setLayoutParams(adParams);

        // The same local is reused for the ad container once the picture and its listener are set.
        layout = (LinearLayout)findViewById(R.id.llAdView);
        layout.addView(adView);

        // Setup ad request
        AdRequest ad = new AdRequest.Builder().build();
        adView.loadAd(ad);
    }

    @Override
    protected void onStart(){
        super.onStart();
        if (adView != null) {
            adView.c();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adView != null) {
            adView.b();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.a();
        }
    }
}
