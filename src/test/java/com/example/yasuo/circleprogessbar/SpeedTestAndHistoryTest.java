/*
 * Robolectric tests of the speed test and the history tab. The first test runs Start against the
 * stub server, expecting a saved positive speed, a Mbps label and a full bar. It then stops the
 * server and expects the failure text with no new row. The second saves two rows, long-presses
 * one, and checks that "No" keeps it and "Yes" deletes exactly that row from the list and from the
 * database.
 */
package com.example.yasuo.circleprogessbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.yasuo.circleprogessbar.Types.DatabaseHandle;
import com.example.yasuo.circleprogessbar.Types.History;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestAndHistoryTest {

    @Test
    public void startMeasuresAndSavesTheSpeedAndAFailedDownloadSavesNothing() throws Exception {
        HttpServer server = TestSupport.startStubServer();
        MainActivity main = TestSupport.openMain();
        final Button start = main.findViewById(R.id.btnStart);
        TextView speed = main.findViewById(R.id.txtSpeed);
        DatabaseHandle db = new DatabaseHandle(main);

        start.performClick();
        // Start is enabled again only in onPostExecute, so polling for it waits until the download
        // task has finished.
        TestSupport.waitUntil(start::isEnabled);
        List<History> saved = db.getAllHistory();
        assertEquals(1, saved.size());
        assertTrue(saved.get(0).getDownload() > 0);
        assertTrue(speed.getText().toString().endsWith(" Mbps"));
        // A bar at 100 needs the server to have sent a content length. Without one the percent
        // would stay 0.
        assertEquals(100, ((ProgressBar) main.findViewById(R.id.progressBar)).getProgress());

        // stop(0) shuts the server without delay, so the next download fails.
        server.stop(0);
        start.performClick();
        TestSupport.waitUntil(start::isEnabled);
        TestSupport.clearProxy();
        assertEquals(main.getString(R.string.download_failed), speed.getText().toString());
        // Still one row: a failed download saves nothing.
        assertEquals(1, db.getAllHistory().size());
    }

    @Test
    public void historyShowsSavedRowsOnItsTabAndYesDeletesThePressedOne() {
        MainActivity main = TestSupport.openMain();
        DatabaseHandle db = new DatabaseHandle(main);
        // The given ids are ignored and the table numbers the rows. Read newest first, position 0
        // holds the 2000 row and position 1 the 1000 row.
        db.addHistory(new History(0, 1000L, 10.5));
        db.addHistory(new History(0, 2000L, 20.5));
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();

        ListView list = main.findViewById(R.id.lvHistorySpeedTest);
        assertEquals(2, list.getAdapter().getCount());
        History pressed = (History) list.getAdapter().getItem(1);
        // A long press on position 1 opens a confirmation dialog. Its negative button must leave
        // both rows in place.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, db.getAllHistory().size());

        // The positive button deletes the pressed row. The list shrinks with the database, and the
        // row left in the list is the one left in the table.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, list.getAdapter().getCount());
        List<History> left = db.getAllHistory();
        assertEquals(1, left.size());
        assertNotEquals(pressed.getId(), left.get(0).getId());
        assertEquals(left.get(0).getId(), ((History) list.getAdapter().getItem(0)).getId());
    }
}
