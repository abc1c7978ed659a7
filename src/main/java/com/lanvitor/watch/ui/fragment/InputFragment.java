/*
 * Lets the user type a code and submit it with one button. The click listener trims the text. An
 * empty result shows the AddDeviceVC_Placeholder prompt as a short toast; otherwise the trimmed
 * text goes to DeviceListUtil.checkDevice. That helper is created in init with the fragment's
 * context.
 */
package com.lanvitor.watch.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.allen.library.SuperButton;
import com.lanvitor.watch.R;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;

public class InputFragment extends XFragment {
    @BindView(R.id.cord_edt)
    EditText cordEdt;
    @BindView(R.id.bind_btn)
    SuperButton bindBtn;

    private DeviceListUtil deviceListUtil;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_input;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void init() {
        // Created here and only read by the bind button's listener, so init must have run before a
        // click reaches checkDevice.
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    public void initListener() {
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, e.g. "  " trims to "". The same trimmed
                // string is what checkDevice receives.
                if (cordEdt.getText().toString().trim().isEmpty()) {
                    Toast.makeText(context,R.string.AddDeviceVC_Placeholder,Toast.LENGTH_SHORT).show();
                } else {
                    deviceListUtil.checkDevice(cordEdt.getText().toString().trim());
                }

            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }
}
