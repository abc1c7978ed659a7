/*
 * Shows the About screen. It fills the version label from the installed package's version name.
 * Two text links each open RongWebviewActivity, passing a "url" and a "title" extra read from
 * string resources. versionTv is filled by the generated binding class, while the two link views
 * are looked up by hand in initView.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvitor.watch.R;
import com.xiaochao.lcrapiddeveloplibrary.kit.Kits;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import io.rong.imkit.activity.RongWebviewActivity;

public class AboutActivity extends XActivity {

    @BindView(R.id.version_tv)
    TextView versionTv;
    TextView ttvyong,tvyin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The label text is ": " followed by the version name, with nothing else prefixed.
        versionTv.setText(": " + Kits.Package.getVersionName(context));
    }

    @Override
    public Object newP() {
        return null;
    }
    @Override
    public void initView() {
            ttvyong = findViewById(R.id.yong);
            tvyin = findViewById(R.id.yin);

        ttvyong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both links start the same web view activity and differ only in which url and
                // title strings go into the two extras.
                Intent intent = new Intent(AboutActivity.this, RongWebviewActivity.class);
                intent.putExtra("url", getString(R.string.protocol_url));
                intent.putExtra("title", getString(R.string.protocol));
                startActivity(intent);
            }
        });
        tvyin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AboutActivity.this, RongWebviewActivity.class);
                intent.putExtra("url", getString(R.string.privacy_url));
                intent.putExtra("title", getString(R.string.privacy));
                startActivity(intent);
            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.MyInfoVC_AboutUs);
    }

}
