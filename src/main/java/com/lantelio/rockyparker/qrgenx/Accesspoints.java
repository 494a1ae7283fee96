/*
 * Lists the Wi-Fi networks held in MainActivity.Res by SSID. When one is tapped, it asks for that
 * network's password in a dialog and then opens QRgen. The tapped name goes into the static field
 * text and the typed password into the static field pass, so other classes can still reach both
 * after the hand-off. Res must be filled before this activity starts, because onCreate sizes every
 * array from it.
 */
package com.lantelio.rockyparker.qrgenx;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public class Accesspoints extends AppCompatActivity {
    static ProgressBar pr;
    public static final int WIDTH = 500;
    /**
     * Write position for the parallel arrays: it starts at 0 for each instance and rises once per
     * scan result, so after the loop it equals APs.size().
     */
    int i = 0;
    ListView lv;
    static String text;
    ProgressDialog pd=null;
    ImageView qrCodeImageview;
    String[]ssid,bssid,disp;
    int[]freq;
    List<ScanResult> APs;
    static String pass;
    static Bitmap returned_bitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesspoints);
        getIntent();
        APs = MainActivity.Res;
        // All four arrays share the length of APs, so index k in each of them describes the same
        // access point.
        ssid = new String[APs.size()];
        bssid = new String[APs.size()];
        disp = new String[APs.size()];
        freq = new int[APs.size()];
        for (ScanResult aps : APs) {
            ssid[i] = aps.SSID;
            bssid[i] = aps.BSSID;
            freq[i] = aps.frequency;
            disp[i] = ssid[i] + "\n" + bssid[i] + "\n" + Integer.toString(freq[i]) + " Khz";
            i++;
        }
        // Only ssid feeds the list. The list_item layout must be a bare TextView, both for this
        // adapter and for the cast in the click handler.
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.list_item, ssid);
        lv = (ListView) findViewById(R.id.AccessPoints);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView c = (TextView) view;
                // The row text is the SSID, which titles the dialog.
                text = c.getText().toString();
                AlertDialog ad = new AlertDialog.Builder(Accesspoints.this).create();
                // Declared final so the OK listener can read the field when the button is clicked.
                final EditText input = new EditText(Accesspoints.this);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                ad.setView(input);
                ad.setTitle("Password for " + text);
                ad.setMessage("Enter password:");
                ad.setIcon(R.drawable.wifi2);
                ad.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // read the password only once the user has confirmed it
                        pass = input.getText().toString();
                        Intent i = new Intent(Accesspoints.this,QRgen.class);
                        startActivity(i);
                    }
                });
                pass = input.getText().toString();
                ad.show();
            }
        });

    }
}
