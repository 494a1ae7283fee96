/*
 * Robolectric tests that drive the app end to end. MainActivity's button b1 opens Accesspoints,
 * which lists the shadowed Wi-Fi scan results in lv. A row click asks for a password in a dialog,
 * and OK starts QRgen, whose image is decoded back to text with ZXing. The helpers chain: listOf
 * sets the scan results and builds Accesspoints from the intent that startAndPressButton captured,
 * and clickRow returns the dialog the click opened. The WifiManager shadow comes from the
 * application context, so state set on it before main is built is what the activities see.
 */
package com.lantelio.rockyparker.qrgenx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.appcompat.R;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.WIFI_SERVICE);
    private MainActivity main;

    /**
     * Returns null when the press starts no activity. The built activity is kept in main so a test
     * can press again.
     */
    private Intent startAndPressButton() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.b1.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * SSID is assigned directly on each new ScanResult, and duplicate names are kept, so passing
     * Home twice yields two separate results.
     */
    private Accesspoints listOf(String... ssids) {
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : ssids) {
            results.add(new ScanResult());
            results.get(results.size() - 1).SSID = ssid;
        }
        shadowOf(wifi).setScanResults(results);
        return Robolectric.buildActivity(Accesspoints.class, startAndPressButton()).setup().get();
    }

    /**
     * Takes the most recently shown dialog from ShadowDialog, which is expected to be the one this
     * item click opened.
     */
    private AlertDialog clickRow(Accesspoints list, int position) {
        shadowOf(list.lv).performItemClick(position);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void startSwitchesWifiOnAndItsButtonOpensTheList() {
        wifi.setWifiEnabled(false);
        Intent started = startAndPressButton();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(Accesspoints.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void refusedScanIsAskedAgainAtThePress() {
        // When startScan reports failure, the first press starts nothing. Once it succeeds, a
        // second press on the same activity starts the list.
        shadowOf(wifi).setStartScanSucceeds(false);
        assertNull(startAndPressButton());
        shadowOf(wifi).setStartScanSucceeds(true);
        main.b1.performClick();
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void listShowsOneRowPerScanResultInScanOrder() {
        Accesspoints list = listOf("Home", "Office", "Home");
        assertEquals(3, list.lv.getCount());
        // For Home, Office, Home, position 1 is Office and position 2 is the repeated Home, so
        // rows follow scan order and repeats are not dropped.
        assertEquals("Office", list.lv.getItemAtPosition(1));
        assertEquals("Home", list.lv.getItemAtPosition(2));
    }

    @Test
    public void rowClickAsksThePasswordOfThatNetwork() {
        AlertDialog dialog = clickRow(listOf("Home", "Office"), 1);
        assertTrue(dialog.isShowing());
        assertEquals("Password for Office",
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void okShowsTheNetworkAsAWifiQrCode() throws Exception {
        Accesspoints list = listOf("Home");
        AlertDialog dialog = clickRow(list, 0);
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("secret");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the effects of the positive click, including
        // starting QRgen, finish before its intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        QRgen qr = Robolectric.buildActivity(QRgen.class, shadowOf(list).getNextStartedActivity())
                .setup().get();
        Bitmap bitmap = ((BitmapDrawable) qr.qrCodeImageview.getDrawable()).getBitmap();
        assertSame(Accesspoints.returned_bitmap, bitmap);
        // Reading a w by w array assumes the bitmap is exactly WIDTH pixels square;
        // RGBLuminanceSource takes the same packed ARGB ints.
        int w = Accesspoints.WIDTH;
        int[] pixels = new int[w * w];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, w);
        // The expected text is the WPA template filled with the clicked row's SSID, Home, and the
        // typed password, secret.
        assertEquals("WIFI:T:WPA;S:Home;P:secret;;", new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(w, w, pixels)))).getText());
    }
}
