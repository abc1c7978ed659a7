package com.lanvitor.watch.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.lanvitor.watch.R;
import com.lanvitor.watch.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

/**
 * Base of the one-field edit screens (activity_info_edit): the "content" extra in a text box, saved to the field
 * that the "title" extra names once it is not empty; the progress shows the save.
 */
public abstract class BaseInfoEditActivity<P> extends XActivity<P> {
    protected SharedPref sp;
    protected ProgressView progressView;
    protected int title;
    private EditText contentEdt;

    /** Sends the text (trimmed, not empty); the progress shows until the presenter's reply. */
    protected abstract void save(String value);

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        title = getIntent().getIntExtra("title", 0);
    }

    @Override
    protected void initView() {
        contentEdt = findViewById(R.id.content_edt);
        contentEdt.setText(getIntent().getStringExtra("content"));
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String value = contentEdt.getText().toString().trim();
                if (value.isEmpty()) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                    return;
                }
                save(value);
            }
        });
    }

    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }
}
