/*
 * A test with no assertions that builds the home screen and prints, depth first, the text of every
 * visible TextView that is not empty.
 */
package dragonfly.guessfootballercareer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dragonfly.guessfootballercareer.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app (MainActivity) under Robolectric and prints the texts its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        print(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so its children are not visited
        // either.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
