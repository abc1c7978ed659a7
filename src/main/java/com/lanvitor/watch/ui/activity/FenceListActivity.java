/*
 * Manages the current watch's geofences through FenceListPresent. getData asks for the list of the
 * watch whose Id is in prefs, and showData fills the adapter and shows or hides the empty label.
 * Edits and new fences open AddFenceGoogleActivity for a result and reload on RESULT_OK. Delete
 * and the on/off switch go to the presenter, whose replies arrive at showSaveData and
 * showFenceStatusResult; both reload the list whatever the outcome.
 */
package com.lanvitor.watch.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.FenceListAdapter;
import com.lanvitor.watch.model.FenceStatusChangeModel;
import com.lanvitor.watch.model.GeoFenceModel;
import com.lanvitor.watch.model.GeofenceListModel;
import com.lanvitor.watch.model.GeofenceListRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.present.FenceListPresent;
import com.lanvitor.watch.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

/**
 * 电子围栏列表: the current watch's geofences. Tap edits one, long press deletes it, the switch turns it on or off,
 * the toolbar's add icon opens an empty editor; the list reloads after each change.
 */
public class FenceListActivity extends XActivity<FenceListPresent> {

    /**
     * Request code for the editor; onActivityResult reloads only for this code with RESULT_OK.
     */
    public static final int REQUEST_FENCE = 100;
    private SharedPref sp;
    private ProgressView progressView;
    private RecyclerView fenceRv;
    private TextView emptyTv;
    private FenceListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fence_list;
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.LocationVC_Fence);
    }

    @Override
    public FenceListPresent newP() {
        return new FenceListPresent();
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(this);
    }

    @Override
    protected void initView() {
        emptyTv = findViewById(R.id.fence_empty_tv);
        fenceRv = findViewById(R.id.fence_rv);
        fenceRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FenceListAdapter(R.layout.item_fence_list, null);
        fenceRv.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openEditor(adapter.getData().get(position));
            }
        });
        // Long press is set on each row view as it attaches, because the adapter listener here
        // covers only taps; recycled views get a fresh listener each time they attach.
        fenceRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = fenceRv.getChildAdapterPosition(v);
                        // NO_POSITION means the row no longer maps to an item, for example during
                        // a pending update, so nothing is deleted.
                        if (position != RecyclerView.NO_POSITION) {
                            confirmDelete(adapter.getData().get(position));
                        }
                        // Returning true consumes the long press, so the row's tap handler does
                        // not also open the editor.
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        GeofenceListRequestModel requestModel = new GeofenceListRequestModel();
        // -1 when no watch is stored; the request is still sent.
        requestModel.DeviceId = sp.getInt("Id", -1);
        getP().getGeofenceList(sp.getString("Access_Token", ""), requestModel);
    }

    private void openEditor(GeoFenceModel fence) {
        Router router = Router.newIntent(this).to(AddFenceGoogleActivity.class).requestCode(REQUEST_FENCE);
        // No fence means no extra, and the editor starts empty for a new one.
        if (fence != null) {
            router.putSerializable(AddFenceGoogleActivity.EXTRA_FENCE, fence);
        }
        router.launch();
    }

    private void confirmDelete(final GeoFenceModel fence) {
        new AlertDialog.Builder(this).setMessage(R.string.SafetyAreaVC_DeleteTips)
                .setNegativeButton(R.string.App_Cancel, null)
                .setPositiveButton(R.string.App_Delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request carries the current watch's Id set here, not whatever
                        // the fence object held.
                        fence.DeviceId = sp.getInt("Id", -1);
                        progressView.show();
                        getP().deleteGeofence(sp.getString("Access_Token", ""), fence);
                    }
                }).show();
    }

    /** Called by FenceListAdapter when a row's switch changes. */
    public void geoFenceSwitch(int fenceId, boolean isChecked) {
        FenceStatusChangeModel model = new FenceStatusChangeModel();
        model.FenceId = fenceId;
        model.DeviceId = sp.getInt("Id", -1);
        model.InUse = isChecked;
        // The token goes both in the model and as the call's first argument.
        model.Token = sp.getString("Access_Token", "");
        getP().geofenceSwitch(model.Token, model);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Sets the add icon on the menu item at index 2 each time the menu is prepared.
        menu.getItem(2).setIcon(R.mipmap.fence_add_icon);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        openEditor(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves the list as it is.
        if (requestCode == REQUEST_FENCE && resultCode == RESULT_OK) {
            getData();
        }
    }

    public void showError(NetError error) {
        // Any network error shows the same failure text; the NetError detail is not shown.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    public void showData(GeofenceListModel model) {
        // Only State 0 supplies rows; otherwise null is passed, and the empty label follows the
        // adapter's count after the update.
        adapter.setNewData(model.State == 0 ? model.Items : null);
        emptyTv.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /** The delete's reply. */
    public void showSaveData(StateModel model) {
        if (model.State == 0) {
            progressView.success(R.string.SafetyAreaVC_DeleteSuccess);
        } else {
            // Uses the server message when present, otherwise the generic delete-failed text.
            progressView.failed(TextUtils.isEmpty(model.Message) ? getString(R.string.SafetyAreaVC_DeleteFail) : model.Message);
        }
        // Reloads after success and failure alike, so the list matches the server.
        getData();
    }

    /** The switch's reply; the reload shows each switch as the server keeps it. */
    public void showFenceStatusResult(StateModel model) {
        if (model.State != 0) {
            // A successful switch shows nothing; a failure uses the server message or a fixed
            // text.
            progressView.failed(TextUtils.isEmpty(model.Message) ? getString(R.string.SafetyAreaVC_CreateGeofence_fail) : model.Message);
        }
        getData();
    }
}
