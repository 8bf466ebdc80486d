package com.Solrodor.Image.Photo.Effects;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: Robolectric launches MainActivity as the launcher would, and the
 * start screen's views are printed. Run with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        // setup() runs create, start and resume. visible() attaches the window so the views are
        // laid out with real sizes.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Gives the window focus, as a start from the launcher would.
        activity.onWindowFocusChanged(true);
        // Runs what was posted to the main looper, so its results show in the printout.
        shadowOf(Looper.getMainLooper()).idle();
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Views with an id of 0 or less print no name.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Each line is the class, the id name, width x height, then "hidden" when not VISIBLE.
        // Children are indented two more spaces.
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + " "
                + view.getWidth() + "x" + view.getHeight() + (view.getVisibility() == View.VISIBLE ? "" : " hidden"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
