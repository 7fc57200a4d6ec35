/*
 * Shows details of the current Wi-Fi link and the public IP location from a JSON web service.
 * onCreateView inflates the layout, binds every text view in initViews, then calls initData.
 * initData reads WifiManager, DhcpInfo, ConnectivityManager and the network interfaces
 * synchronously and fills the local fields. At its end it starts IpInformationAsynctask with
 * mHandler. A WHAT_GET_DATA_HOST message whose obj holds the JSON text fills the location fields.
 * initViews must run first, because initData and the handler both write to the view fields it
 * sets.
 */
package com.example.yasuo.circleprogessbar.FragmentInfor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.yasuo.circleprogessbar.InformationIp.IpInformationAsynctask;
import com.example.yasuo.circleprogessbar.R;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONObject;

public class IpFragment extends Fragment {

    /**
     * The message code mHandler acts on. A matching message must carry the JSON response text in
     * obj.
     */
    public static final int WHAT_GET_DATA_HOST = 1;
    private TextView txtQuery;
    private TextView txtHost;
    private TextView txtCity;
    private TextView txtCountry;
    private TextView txtLat;
    private TextView txtLon;
    private TextView txtIsp;
    private TextView txtSSID;
    private TextView txtLinkSpeed;
    private TextView txtIpAddress;
    private TextView txtMAC;
    private TextView txtGateway;
    private TextView txtDNS1;
    private TextView txtDNS2;
    private TextView txtLocalhost;
    private TextView txtSubnetMask;
    private TextView txtBSSID;
    private TextView txtBroadcast;
    private TextView txtLeaseDuration;
    private TextView txtServerAddress;
    private TextView txtNetworkld;
    private TextView txtLevel;
    private TextView txtTypeName;
    View rootView;
    /**
     * A Handler built with no Looper argument binds to the looper of the thread that creates the
     * fragment, so handleMessage runs on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {

                case WHAT_GET_DATA_HOST: {
                    // obj is read outside the try block, so it must be non-null for this case.
                    String result = msg.obj.toString();
                    try {
                        JSONObject root = new JSONObject(result);
                        // JSONObject.getString throws when a key is missing. Every key listed
                        // here, including those not displayed, must be present, or the whole
                        // update is skipped.
                        String as = root.getString("as");
                        String city = root.getString("city");
                        String country = root.getString("country");
                        String countryCode = root.getString("countryCode");
                        String isp = root.getString("isp");
                        String lat = root.getString("lat");
                        String lon = root.getString("lon");
                        String org = root.getString("org");
                        String query = root.getString("query");
                        String region = root.getString("region");
                        String regionName = root.getString("regionName");
                        String status = root.getString("status");
                        String timezone = root.getString("timezone");
                        String zip = root.getString("zip");
                        txtQuery.setText(query+"");
                        // The query value is shown twice: bare in txtQuery and with a "Host: "
                        // prefix.
                        txtHost.setText("Host: " + query + "");
                        txtCity.setText(getResources().getString(R.string.thanh_pho) + city);
                        txtCountry.setText(getResources().getString(R.string.quoc_gia) + country);
                        txtLat.setText(getResources().getString(R.string.vi_do) + lat);
                        txtLon.setText(getResources().getString(R.string.kinh_do) + lon);
                        txtIsp.setText("ISP: " + isp);

                    } catch (Exception ex) {
                        // A parse failure leaves every location text view unchanged.
                        ex.printStackTrace();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.information_ip_activity, container, false);
        initViews(rootView);
        getActivity().setTitle("IP Information");

        // Any runtime exception in initData, such as a null active network, shows a toast. Most
        // local text views stay empty then, because their setText calls come after all the reads.
        try {
            initData();
        } catch (Exception ex) {
            Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_LONG).show();
        }
return rootView;
    }





    private void initViews(View rootView) {
        txtQuery = rootView.findViewById(R.id.txtQuery);
        txtHost = rootView.findViewById(R.id.txtHost);
        txtCity = rootView.findViewById(R.id.txtCity);
        txtCountry = rootView.findViewById(R.id.txtCountry);
        txtLat = rootView.findViewById(R.id.txtLat);
        txtLon = rootView.findViewById(R.id.txtLon);
        txtIsp = rootView.findViewById(R.id.txtIsp);
        txtLinkSpeed = rootView.findViewById(R.id.txtLinkSpeed);
        txtSSID = rootView.findViewById(R.id.txtSSID);
        txtIpAddress = rootView.findViewById(R.id.txtIpAddress);
        txtMAC = rootView.findViewById(R.id.txtMAC);
        txtGateway = rootView.findViewById(R.id.txtGateway);
        txtDNS1 = rootView.findViewById(R.id.txtDNS1);
        txtDNS2 = rootView.findViewById(R.id.txtDNS2);
        txtLocalhost = rootView.findViewById(R.id.txtLocalhost);
        txtBSSID = rootView.findViewById(R.id.txtBSSID);
        txtLeaseDuration = rootView.findViewById(R.id.txtLeaseDuration);
        txtNetworkld = rootView.findViewById(R.id.txtNetworkld);
        txtServerAddress = rootView.findViewById(R.id.txtServerAddress);
        txtLevel = rootView.findViewById(R.id.txtLevel);
        txtTypeName = rootView.findViewById(R.id.txtTypeName);
        txtBroadcast = rootView.findViewById(R.id.txtBroadcast);
        txtSubnetMask = rootView.findViewById(R.id.txtSubnetMask);

    }

    private void initData() {

        WifiManager wifiMgr = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
        String SSID = wifiInfo.getSSID();
        String BSSID = wifiInfo.getBSSID();
        String Mac = wifiInfo.getMacAddress();
        String hostAddress;
        int NetworkId = wifiInfo.getNetworkId();
        int LinkSpeed = wifiInfo.getLinkSpeed();
        int rssi = wifiInfo.getRssi();
        // Maps RSSI into 5 buckets, 0 to 4, which the switch on level below labels.
        int level = WifiManager.calculateSignalLevel(rssi, 5);


        // DhcpInfo stores each IPv4 address as an int with the first octet in the lowest byte, the
        // layout getIpString decodes.
        DhcpInfo dhcp = wifiMgr.getDhcpInfo();
        String Gateway = getIpString(dhcp.gateway);
        String IpAddress = getIpString(dhcp.ipAddress);
        String DNS1 = getIpString(dhcp.dns1);
        String DNS2 = getIpString(dhcp.dns2);
        String serverAddress = getIpString(dhcp.serverAddress);
        int leaseDuration = dhcp.leaseDuration;
        String broadcast = getIpString((dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask);


        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network. The resulting
        // NullPointerException reaches the catch in onCreateView.
        String typeName = info.getTypeName();


        try {
            // Walks every interface address. Any address starting with "127." sets the localhost
            // line, and the last match wins. The address equal to the DHCP IP picks the mask text.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (InterfaceAddress interfaceAddress : intf.getInterfaceAddresses()) {
                    hostAddress = interfaceAddress.getAddress().getHostAddress();
                    if (hostAddress.startsWith("127.")) {
                        txtLocalhost.setText("Localhost: " + hostAddress);
                    }
                    // InetAddress.toString gives "hostname/literal", with an empty hostname when
                    // none is known. So this "/"+IpAddress form matches only addresses without a
                    // cached hostname.
                    String ip="/"+IpAddress;

                    if(ip.equals("" + interfaceAddress.getAddress())){
                        short prefixLength = interfaceAddress.getNetworkPrefixLength();
                        // Only prefix lengths 8, 16 and 24 produce a dotted IPv4 mask, for example
                        // 24 gives 255.255.255.0. Lengths 10 and 128 print fixed text, and any
                        // other length shows "Unknown".
                        switch (prefixLength){
                            case 128:{
                                txtSubnetMask.setText(getResources().getString(R.string.mat_na)+"::1/128");
                                break;
                            }
                            case 10:{
                                txtSubnetMask.setText(getResources().getString(R.string.mat_na)+"fe80::203:baff:fe27:1243/10");
                                break;
                            }
                            case 8:{
                                txtSubnetMask.setText(getResources().getString(R.string.mat_na)+"255.0.0.0");
                                break;
                            }
                            case 16:{
                                txtSubnetMask.setText(getResources().getString(R.string.mat_na)+"255.255.0.0");
                                break;
                            }
                            case 24:{
                                txtSubnetMask.setText(getResources().getString(R.string.mat_na)+"255.255.255.0");
                                break;
                            }
                            default:{
                                txtSubnetMask.setText(getResources().getString(R.string.mat_na)+"Unknown");
                            }
                        }


                    }
                }

            }
        } catch (SocketException ex) {
            // A failure while listing interfaces leaves the localhost and mask lines unset, but
            // the fields below are still filled.
            ex.printStackTrace();
        }
        txtLinkSpeed.setText(getResources().getString(R.string.toc_do) + LinkSpeed + " Mbps");
        txtSSID.setText("SSID: " + SSID);
        txtIpAddress.setText(getResources().getString(R.string.ip_noibo) + IpAddress);
        txtMAC.setText(getResources().getString(R.string.diachi_mac) + Mac);
        txtGateway.setText("Gateway: " + Gateway);
        txtDNS1.setText(getResources().getString(R.string.diachi_dns1) + DNS1);
        txtDNS2.setText(getResources().getString(R.string.diachi_dns2) + DNS2);
        txtBSSID.setText("BSSID: " + BSSID);
        txtLeaseDuration.setText(getResources().getString(R.string.thoigian_lammoi) + leaseDuration);
        txtServerAddress.setText(getResources().getString(R.string.diachi_maychu) + serverAddress);
        txtNetworkld.setText(getResources().getString(R.string.id_mang) + NetworkId);
        txtTypeName.setText(getResources().getString(R.string.kieu_ketnoi) + typeName);
        txtBroadcast.setText(getResources().getString(R.string.diachi_phat) + broadcast);

        // Each level from 0 to 4 picks a fixed label. A value outside that range leaves txtLevel
        // unchanged.
        switch (level) {
            case 0:
                txtLevel.setText(getResources().getString(R.string.tin_hieu) + "R\u00e2\u0301t y\u00ea\u0301u");
                break;
            case 1:
                txtLevel.setText(getResources().getString(R.string.tin_hieu) + "Y\u00ea\u0301u");
                break;
            case 2:
                txtLevel.setText(getResources().getString(R.string.tin_hieu) + "Trung bi\u0300nh");
                break;
            case 3:
                txtLevel.setText(getResources().getString(R.string.tin_hieu) + "T\u00f4\u0301t");
                break;
            case 4:
                txtLevel.setText(getResources().getString(R.string.tin_hieu) + "R\u00e2\u0301t t\u00f4\u0301t");
                break;
        }

        String link = "http://ip-api.com/json";
        // The task gets mHandler, the only path by which the location fields get filled.
        new IpInformationAsynctask(mHandler, getActivity()).execute(link);

    }

    private String getIpString(int ip) {
        return String.format("%d.%d.%d.%d",
                (ip & 0xff),
                (ip >> 8 & 0xff),
                (ip >> 16 & 0xff),
                (ip >> 24 & 0xff));
    }

}
