/*
 * Shows a title-less, full-screen page with a centered white message, then closes itself with
 * RESULT_OK after a set number of milliseconds. The wait and the message arrive as intent extras,
 * and the result carries one extra whose key is read from the "leone" preferences. With no extras,
 * or a wait of 0, no timer starts and the page stays until the user leaves it.
 */
package com.taldevia.wallpaperhd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class herald extends Activity {
    Bundle extras;
    long durationMs;
    String message;
    SharedPreferences prefs;
    String resultKey;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        if (extras == null) {
            durationMs = 0;
            message = "";
        } else {
            // getLong gives 0 when "florence" is missing, which also skips the timer.
            durationMs = extras.getLong("florence");
            message = extras.getString("enchanted");
        }
        prefs = getSharedPreferences("leone", MODE_PRIVATE);
        // Read once here; onFinish uses this value as the key of the result extra.
        resultKey = prefs.getString("kitchens","");
        SharedPreferences.Editor ed_prefs;
        ed_prefs = prefs.edit();
        // Copies the "barid" value to "aviv", the same write showDirect makes before it opens this
        // page.
        ed_prefs.putString("aviv",prefs.getString("barid","")).apply();

        // Must run before setContentView below, because Android refuses window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView tv = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);
        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns the centering rule on.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        layout.addView(tv, params);

        setContentView(layout);
        if (durationMs>0) {
            // The tick interval equals the duration, so only the single onFinish call matters and
            // onTick does nothing.
            timer = new CountDownTimer(durationMs, durationMs) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra(resultKey, "");
                    // hips.onWaitResult shows the pending ad only for RESULT_OK with its request code;
                    // leaving with Back gives RESULT_CANCELED and nothing is shown.
                    setResult(Activity.RESULT_OK,resultIntent);
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling stops onFinish from setting a result and finishing after the page is
            // destroyed.
            timer.cancel();
        }
        super.onDestroy();
    }
}
