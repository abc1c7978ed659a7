/*
 * Reads the current watch's serial number from SharedPref, shows it as text, and draws a 600 by
 * 600 QR bitmap of "IMEI:" followed by that number. It has no presenter and loads no data.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.lanvitor.watch.R;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * The current watch's QR code, "IMEI:" and its serial number, as the add-device scanner reads it.
 */
public class QrCodeActivity extends XActivity {

    @Override
    protected void initView() {
        // An empty string when no watch is stored, in which case the code holds only "IMEI:".
        String imei = SharedPref.getInstance(context).getString("SerialNumber", "");
        ((TextView) findViewById(R.id.imei_tv)).setText(getString(R.string.QrCodeVC_IMEI, imei));
        try {
            ((ImageView) findViewById(R.id.qr_iv)).setImageBitmap(new BarcodeEncoder().encodeBitmap("IMEI:" + imei, BarcodeFormat.QR_CODE, 600, 600));
        } catch (WriterException e) {
            // If encoding fails, the image view stays empty and only the text is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.WearerVC_QRCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public Object newP() {
        return null;
    }
}
