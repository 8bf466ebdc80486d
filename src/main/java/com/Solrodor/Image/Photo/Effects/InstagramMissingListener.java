package com.Solrodor.Image.Photo.Effects;

import android.content.DialogInterface;

/**
 * Only closes the Instagram not-installed alert.
 */
class InstagramMissingListener implements DialogInterface.OnClickListener
{
    final ShareChoiceListener choiceListener;
    InstagramMissingListener(ShareChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
