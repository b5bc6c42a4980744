/*
 * Holds an activity and a text. The static clickHandler shows an AlertDialog with that text as its
 * message and an OK button whose null listener only dismisses it.
 */
package com.garlevik.qqj;

import android.app.Activity;
import android.app.AlertDialog;

/** Shows a text in a dialog over the activity. */
public class ClickHandler {
    public final Activity activity;
    public final CharSequence text;

    public ClickHandler(Activity activity, CharSequence text) {
        this.activity = activity;
        this.text = text;
    }

    public static void clickHandler(ClickHandler target) {
        new AlertDialog.Builder(target.activity)
                .setMessage(target.text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
