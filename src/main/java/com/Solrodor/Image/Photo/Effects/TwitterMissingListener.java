/*
 * Handles the OK button of the alert shown when a Twitter share is chosen but the share check
 * fails; it only closes the dialog.
 */
package com.Solrodor.Image.Photo.Effects;

import android.content.DialogInterface;

class TwitterMissingListener implements DialogInterface.OnClickListener
{
    final ShareChoiceListener choiceListener;
    TwitterMissingListener(ShareChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
