/*
 * Launches the app under Robolectric with native graphics and checks that the first screen is the
 * title fragment with its start button shown. It then opens the database through DBHelper and
 * reads the table names from sqlite_master to confirm that the kanji and shakai3 tables exist.
 * Last, it draws the window into a bitmap and writes it to target/title.png.
 */
package jp.elletor.allquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The start: the title screen, the database copied from the asset, a screenshot in target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void startShowsTitleAndCopiesDatabase() throws Exception {
        MainActivity activity = App.start();

        assertTrue(App.screen(activity) instanceof TitleFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start01).getVisibility());

        // The version, asset and insert names come from string resources, and parseInt throws
        // unless db_version holds a plain integer.
        DBHelper helper = new DBHelper(activity, Integer.parseInt(activity.getString(R.string.db_version)),
                activity.getString(R.string.db_asset), activity.getString(R.string.db_insert));
        ArrayList<String> tables = new ArrayList<>();
        for (String[] row : helper.executeSQL("select name from sqlite_master where type = 'table';")) {
            tables.add(row[0]);
        }
        // The table list is the failure message, so a missing table shows which tables were found.
        assertTrue(tables.toString(), tables.contains("kanji") && tables.contains("shakai3"));

        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this step needs the window to be laid
        // out already; NATIVE graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the test run's working directory, and
        // FileOutputStream throws FileNotFoundException if target/ does not exist.
        File png = new File("target/title.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }
}
