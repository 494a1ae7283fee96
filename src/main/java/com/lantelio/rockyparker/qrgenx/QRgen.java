/*
 * Turns the network name and password held in static fields of Accesspoints into a QR code bitmap
 * and shows it in the qrCode view. The bitmap is also stored back in Accesspoints.returned_bitmap.
 * Those fields must be set before this activity is created, since they are read only once, in
 * onCreate.
 */
package com.lantelio.rockyparker.qrgenx;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public class QRgen extends AppCompatActivity {
    ImageView qrCodeImageview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrgen);
        qrCodeImageview = (ImageView) findViewById(R.id.qrCode);
        // The network chosen in Accesspoints, in the Wi-Fi QR text form that phone cameras read.
        String wifi = "WIFI:T:WPA;S:" + Accesspoints.text + ";P:" + Accesspoints.pass + ";;";
        try {
            // The request is WIDTH by WIDTH with no hints, but the bitmap below is sized from the
            // matrix's own width and height rather than from WIDTH.
            BitMatrix result = new MultiFormatWriter().encode(wifi, BarcodeFormat.QR_CODE,
                    Accesspoints.WIDTH, Accesspoints.WIDTH, null);
            Accesspoints.returned_bitmap = Bitmap.createBitmap(result.getWidth(), result.getHeight(),
                    Bitmap.Config.ARGB_8888);
            for (int x = 0; x < result.getWidth(); x++) {
                for (int y = 0; y < result.getHeight(); y++) {
                    // Set cells become black and clear cells white, one setPixel call per pixel,
                    // so a matrix n pixels wide costs n*n calls.
                    Accesspoints.returned_bitmap.setPixel(x, y, result.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            qrCodeImageview.setImageBitmap(Accesspoints.returned_bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
