/*
 * Scans a QR code with the camera and passes the device id it holds to DeviceListUtil.checkDevice.
 * A click on scan_btn asks for the camera permission, and once it is granted, starts the ZXing
 * scanner for this fragment. The scan comes back through onActivityResult. No presenter is
 * created.
 */
package com.lanvitor.watch.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.lanvitor.watch.R;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

import rx.functions.Action1;

public class ScanFragment extends XFragment {
    private DeviceListUtil deviceListUtil;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_scan;
    }

    @Override
    public void initData(Bundle arg0) {
        deviceListUtil = new DeviceListUtil(context);
    }


    @OnClick(R.id.scan_btn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.scan_btn:
                getRxPermissions().request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        // A denied permission does nothing and shows no message.
                        if (granted) {
                            IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(ScanFragment.this);
                            // Lets the scanner follow the device's rotation.
                            intentIntegrator.setOrientationLocked(false);
                            intentIntegrator.setPrompt("");
                            intentIntegrator.initiateScan();
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null for results that are not ZXing scans; those go to super.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null) { //if the result is contents
            if (intentResult.getContents() != null) { //if the QR has data or info.
                try{
                    // When the text holds "IMEI", the id starts five characters after it, skipping
                    // the label and one separator. In "xIMEI:8612", indexOf is 1, so substring(6)
                    // gives "8612". Otherwise the whole text is used.
                    if (intentResult.getContents().contains("IMEI")) {
                        deviceListUtil.checkDevice(intentResult.getContents().substring(intentResult.getContents().indexOf("IMEI") + 5));
                    } else {
                        deviceListUtil.checkDevice(intentResult.getContents());
                    }
                    Log.i("ScanIMEI",intentResult.getContents());

                } catch (Exception e){
                    // Reached, for one, when the text ends in "IMEI", since substring then starts
                    // past the end and throws; the failure is only logged.
                    e.printStackTrace();
                }


            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Object newP() {
        return null;
    }
}
