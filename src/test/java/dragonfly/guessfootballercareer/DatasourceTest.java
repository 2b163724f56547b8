/*
 * Copies the shipped database and checks every puzzle of both modes against the board's limits.
 */
package dragonfly.guessfootballercareer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import dragonfly.guessfootballercareer.Class.ConstantVariables;
import dragonfly.guessfootballercareer.Class.Object;
import dragonfly.guessfootballercareer.Connection.Datasource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatasourceTest {

    /** Each puzzle must fit the board: one word of 3 to 10 letters, parallel career lists, known pictures and positions. */
    @Test
    public void everyPuzzleOfTheCopiedDatabaseFitsTheBoard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Datasource datasource = new Datasource(context);
        // Before the first copy this does nothing when no file exists yet; CopyDatabase then
        // closes the handle, overwrites the file and reopens it.
        datasource.open();
        datasource.CopyDatabase(context);
        String[] modes = {ConstantVariables.NORMAL, ConstantVariables.LEGEND};
        // Expected puzzle counts per mode, the same levels MainActivityTest treats as the last
        // ones: 136 normal and 37 legend.
        int[] counts = {136, 37};
        for (int m = 0; m < modes.length; m++) {
            List<Object> puzzles = datasource.getList(modes[m]);
            assertEquals(counts[m], puzzles.size());
            for (Object puzzle : puzzles) {
                // Only uppercase A to Z is accepted, so names with spaces, accents or lowercase
                // letters fail.
                assertTrue(puzzle.getName(), puzzle.getName().matches("[A-Z]{3,10}"));
                // split drops trailing empty items, so "2001,2005," also counts as 2.
                int clubs = puzzle.getYears().split(",").length;
                assertEquals(puzzle.getName(), clubs, puzzle.getClub().split(",").length);
                assertEquals(puzzle.getName(), clubs, puzzle.getPhoto().split(",").length);
                for (String photo : puzzle.getPhoto().split(","))
                    assertNotEquals(photo, 0, context.getResources().getIdentifier("mc" + photo, "drawable", context.getPackageName()));
                for (String position : puzzle.getPosition().split(","))
                    assertTrue(puzzle.getName(), Integer.parseInt(position) >= 1 && Integer.parseInt(position) <= 14);
                assertTrue(puzzle.getNational_team().length() > 0);
            }
        }
    }
}
