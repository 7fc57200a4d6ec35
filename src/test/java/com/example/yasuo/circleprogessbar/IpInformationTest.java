/*
 * Robolectric tests of the IP tool opened from the menu. A @Before step puts fixed DHCP values
 * into the shadow WifiManager. The first test checks the local lines worked out from those values
 * and the public details fetched from the stub server. The second removes the active network and
 * expects a "No Internet" toast.
 */
package com.example.yasuo.circleprogessbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IpInformationTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setDhcpInfo() {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f;   // 127.0.0.1, first octet in the lowest byte
        dhcp.gateway = 0x0100a8c0;     // 192.168.0.1
        dhcp.netmask = 0x000000ff;     // 255.0.0.0
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLocalLinesThenThePublicAddressDetails() throws Exception {
        HttpServer server = TestSupport.startStubServer();
        MainActivity main = TestSupport.openMain();
        shadowOf(main).clickMenuItem(R.id.menuIpInformation);
        // Runs the main looper's pending work so the fragment has filled its views before they are
        // read.
        ShadowLooper.idleMainLooper();

        assertEquals(main.getString(R.string.ip_noibo) + "127.0.0.1", text(main, R.id.txtIpAddress));
        assertEquals("Gateway: 192.168.0.1", text(main, R.id.txtGateway));
        assertEquals(main.getString(R.string.diachi_phat) + "127.255.255.255", text(main, R.id.txtBroadcast));
        assertEquals(main.getString(R.string.mat_na) + "255.0.0.0", text(main, R.id.txtSubnetMask));

        // The public details come from a background fetch, so the test polls until the query field
        // fills before it stops the server and asserts.
        TestSupport.waitUntil(() -> text(main, R.id.txtQuery).length() > 0);
        TestSupport.stopStubServer(server);
        assertEquals("127.0.0.1", text(main, R.id.txtQuery));
        assertEquals(main.getString(R.string.thanh_pho) + "Hanoi", text(main, R.id.txtCity));
        assertEquals("ISP: Loopback Test ISP", text(main, R.id.txtIsp));
    }

    @Test
    public void noActiveNetworkSaysNoInternet() {
        // A null active network makes the tool see no connection when it opens.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = TestSupport.openMain();
        shadowOf(main).clickMenuItem(R.id.menuIpInformation);
        ShadowLooper.idleMainLooper();
        // The toast is read only after the looper has idled, because it is posted from the opened
        // fragment.
        assertEquals("No Internet", ShadowToast.getTextOfLatestToast());
    }
}
