/*
 * Robolectric tests of the ping tool, opened from the menu. They check ping output by substrings
 * such as "icmp_seq=" for reply lines and "packets transmitted" for the summary line. The tests
 * cover a normal run and an unknown host, an empty count, a second OK that replaces a running
 * ping, and checkInternet's toasts.
 */
package com.example.yasuo.circleprogessbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.yasuo.circleprogessbar.FragmentInfor.PingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PingToolsTest {

    private MainActivity main;

    /**
     * Types a host and a packet count into the tool's fields and presses OK, as a user would.
     */
    private void ok(String host, int count) {
        ((EditText) main.findViewById(R.id.adHost)).setText(host);
        ((EditText) main.findViewById(R.id.packageNumb)).setText(String.valueOf(count));
        main.findViewById(R.id.btnOk).performClick();
    }

    /**
     * Counts the list rows that contain the given text. The tests use it to count reply lines and
     * summary lines.
     */
    private int lines(String part) {
        ListAdapter list = ((ListView) main.findViewById(R.id.lvPing)).getAdapter();
        int found = 0;
        for (int i = 0; i < list.getCount(); i++) {
            found += list.getItem(i).toString().contains(part) ? 1 : 0;
        }
        return found;
    }

    private void openPing() {
        main = TestSupport.openMain();
        shadowOf(main).clickMenuItem(R.id.menuPing);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void okListsEachReplyAndAnUnknownHostSaysSo() throws Exception {
        openPing();
        ok("127.0.0.1", 2);
        // The summary line is printed once, at the end of a run, so by then all replies are
        // listed. Two packets give two reply lines.
        TestSupport.waitUntil(() -> lines("packets transmitted") == 1);
        assertEquals(2, lines("icmp_seq="));

        ok("nohost.invalid", 1);
        TestSupport.waitUntil(() -> lines("nohost.invalid") > 0);
        // Zero reply lines after the second run means pressing OK cleared the first run's two
        // replies. The unknown host yields only lines that name it.
        assertEquals(0, lines("icmp_seq="));
    }

    @Test
    public void okWithNoCountWarnsAndPingsNothing() {
        openPing();
        ((EditText) main.findViewById(R.id.packageNumb)).setText("");
        main.findViewById(R.id.btnOk).performClick();
        // An empty count field must only warn. The list then stays empty.
        assertEquals("Số gói không hợp lệ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) main.findViewById(R.id.lvPing)).getAdapter().getCount());
    }

    @Test
    public void aNewOkStopsTheRunningPing() throws Exception {
        openPing();
        // A count of 60 keeps the first ping running. The trailing space in "icmp_seq=1 " keeps
        // icmp_seq=10 to 19 from matching.
        ok("127.0.0.1", 60);
        TestSupport.waitUntil(() -> lines("icmp_seq=1 ") == 1);
        ok("127.0.0.1", 2);
        TestSupport.waitUntil(() -> lines("packets transmitted") == 1);
        // Only the second run's two replies and its single summary remain. The first run was
        // stopped and its rows dropped, and any late lines were ignored as PingTask's
        // onProgressUpdate does.
        assertEquals(2, lines("icmp_seq="));
        assertEquals(1, lines("2 packets transmitted"));
    }

    @Test
    public void checkInternetSaysWhetherTheHostResolves() {
        openPing();
        PingFragment ping = (PingFragment) main.getSupportFragmentManager().findFragmentById(R.id.toolContainer);
        // localhost resolves and gives "OKOK". The .invalid domain is reserved and never resolves,
        // which gives the message starting with "Không".
        ping.checkInternet("localhost");
        assertEquals("OKOK", ShadowToast.getTextOfLatestToast());
        ping.checkInternet("nohost.invalid");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Không"));
    }
}
