/*
 * Test helpers shared by the Robolectric tests. They write the same My_data preferences the app
 * reads, build activities through their full lifecycle and follow the intent a click started. They
 * also find dialogs and views by id or by resource name, and run the main looper's clock forward.
 * Play-screen views are looked up by a name plus a number suffix, so the numbered tiles and answer
 * slots can be walked in loops.
 */
package dragonfly.guessfootballercareer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import dragonfly.guessfootballercareer.Activity.MainActivity;
import dragonfly.guessfootballercareer.Activity.PlayActivity;
import dragonfly.guessfootballercareer.Class.ConstantVariables;
import dragonfly.guessfootballercareer.Connection.Datasource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.time.Duration;
import java.util.List;

/** Drives the app as a user would: the home screen, its buttons, the puzzle screen and dialogs. */
final class App {
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("My_data", 0);
    }

    /** Preferences that keep a test to its own job: no tutorial, no sound. */
    static void quiet() {
        // commit writes synchronously, so an activity built right afterwards reads these values.
        prefs().edit().putBoolean(ConstantVariables.SHOW_TUTORIAL, false).putBoolean(ConstantVariables.SOUND, false).commit();
    }

    static MainActivity home() {
        // setup runs create, start and resume, and makes the activity visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** PLAY or LEGEND MODE on the home screen, then the puzzle screen it starts. */
    static PlayActivity play(boolean legend) {
        MainActivity home = home();
        home.findViewById(legend ? R.id.btnLEGEND : R.id.btnPLAY).performClick();
        return start(home);
    }

    static PlayActivity start(Activity from) {
        // Takes the intent the click queued, so the puzzle screen receives the same extras, such
        // as the mode, that the app sent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
    }

    static String name(String mode, int index) {
        // Reads through a fresh Datasource, so the database must already have been copied, as
        // building MainActivity does in these tests.
        return new Datasource(RuntimeEnvironment.getApplication()).getList(mode).get(index).getName();
    }

    static Dialog dialog() {
        // Robolectric's most recently shown dialog, whatever views it holds.
        return ShadowDialog.getLatestDialog();
    }

    /** The latest shown dialog that holds the view id. */
    static Dialog dialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest, so a dialog stacked over another with the same id wins.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).findViewById(id) != null) return shown.get(i);
        return null;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View view(Activity activity, String name) {
        // Resolves an id from a name such as "textgoiy3"; an unknown name yields id 0.
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    static int visible(Activity activity, String prefix, int count) {
        int visible = 0;
        // Checks prefix1 through prefix followed by count; for example, count 14 checks 14 ids.
        for (int i = 1; i <= count; i++)
            if (view(activity, prefix + i).getVisibility() == View.VISIBLE) visible++;
        return visible;
    }

    /** Taps, for each letter, a visible tile that shows it. */
    static void type(Activity play, String word) {
        for (char c : word.toCharArray())
            for (int i = 1; i <= 14; i++) {
                TextView tile = (TextView) view(play, "textgoiy" + i);
                // Visibility is read from the tile's parent view rather than from the text view.
                if (((View) tile.getParent()).getVisibility() == View.VISIBLE && tile.getText().toString().equals("" + c)) {
                    view(play, "anhgoiy" + i).performClick();
                    break;
                }
            }
    }

    static String answer(Activity play) {
        StringBuilder answer = new StringBuilder();
        // Hidden answer slots are skipped, so the result is the text of the visible slots joined
        // in slot order.
        for (int i = 1; i <= 10; i++)
            if (((View) view(play, "characterAnswer" + i)).getVisibility() == View.VISIBLE)
                answer.append(((TextView) view(play, "textchudapan" + i)).getText());
        return answer.toString();
    }

    static void idle(int millis) {
        // Advances the main looper's clock and runs the delayed posts that fall due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs a click that ends the process with System.exit, keeping the test JVM alive. */
    static boolean exits(View button) {
        SecurityManager old = System.getSecurityManager();
        // The replacement turns System.exit into a SecurityException. checkPermission allows
        // everything else, so the test keeps running and the old manager can be restored.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            button.performClick();
            // Reached when the click returned without trying to exit.
            return false;
        } catch (SecurityException e) {
            return true;
        } finally {
            // Restored even when the click throws, so later tests run without this manager.
            System.setSecurityManager(old);
        }
    }
}
