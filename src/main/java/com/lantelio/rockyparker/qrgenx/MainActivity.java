/*
 * Starts a Wi-Fi scan on creation, switching Wi-Fi on if it is off, and opens Accesspoints with
 * the results when the button is pressed. The results go into the static field Res, which
 * Accesspoints reads in its own onCreate, so this class sets Res before each start of that
 * activity.
 */
package com.lantelio.rockyparker.qrgenx;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

import java.util.List;

public class MainActivity extends AppCompatActivity {
    ImageButton b1;
    boolean On;
    WifiInfo wifiInfo;
    WifiManager wifiManager;
    static List<ScanResult> Res;
    boolean result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        b1 = (ImageButton) findViewById(R.id.imageButton);
        wifiManager = (WifiManager) getSystemService(MainActivity.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        // The scan is requested at creation; a press asks again while it is refused.
        result = wifiManager.startScan();
        On = wifiManager.isWifiEnabled();
        // If Wi-Fi was off, the scan requested above is refused and result stays false, so the
        // button has to retry it.
        if (!On) {
            wifiManager.setWifiEnabled(true);
        }
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // result is never reset to false, so after one accepted scan, later presses reread
                // getScanResults without starting a new scan.
                if (!result) {
                    result = wifiManager.startScan();
                }
                if (result == true) {
                    Res = wifiManager.getScanResults();
                    Intent i = new Intent(MainActivity.this, Accesspoints.class);
                    startActivity(i);
                }
            }
        });
    }
}
