/*
 * Handles the OK button of the alert shown when a Facebook share is chosen but the app check
 * fails; it only closes the dialog.
 */
package com.Solrodor.Image.Photo.Effects;

import android.content.DialogInterface;

class FacebookMissingListener implements DialogInterface.OnClickListener
{
    final ShareChoiceListener choiceListener;
    FacebookMissingListener(ShareChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
