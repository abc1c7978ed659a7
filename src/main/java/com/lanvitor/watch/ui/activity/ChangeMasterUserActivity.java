/*
 * Lets the user choose another member of a device's share list to become its administrator. init
 * reads the device id from the intent and creates the progress view, request models and preference
 * store, and getData depends on all of these, so init must run before the first load. showData
 * removes current admins from the loaded list and hands the rest to the adapter. Tapping a row
 * opens a confirmation dialog, and only the positive button sends the change request. On success
 * the screen returns a result and closes. Failures from either request go to showError.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.ChangeMasterUserAdapter;
import com.lanvitor.watch.model.ChangeMasterUserModel;
import com.lanvitor.watch.model.ShareListModel;
import com.lanvitor.watch.model.ShareListRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.model.UpdateRelationNameModel;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.lanvitor.watch.utils.DialogUtil;
import com.lanvitor.watch.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.List;

/**
 * Implements SpringView.OnFreshListener so that pulling the list down calls onRefresh, which
 * reloads the share list.
 */
public class ChangeMasterUserActivity extends XActivity<ChangeMasterUserPresent> implements SpringView.OnFreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springView;
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;


    private ChangeMasterUserAdapter familyAdapter;
    /**
     * Null until the first successful load, then the response's own list, which showData edits in
     * place before passing it to the adapter.
     */
    private List<ShareListModel.ItemsBean> items;
    private ProgressView progressView;
    private DialogUtil dialogUtil;
    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    private ShareListRequestModel shareListRequestModel;
    /**
     * Set to -1 when the "DeviceId" extra is absent, and sent unchanged in both the list request
     * and the change request.
     */
    private int deviceId;
    private UpdateRelationNameModel updateRelationNameModel;
    private int clickPosition;
    private String updateRelation;
    private ChangeMasterUserModel changeMasterUserModel;

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.DeviceListVC_ChangeAdminTitle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_master_user;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }

    @Override
    public void init() {
        globalVariablesp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        dialogUtil = new DialogUtil();
        deviceListUtil = new DeviceListUtil(context);
        shareListRequestModel = new ShareListRequestModel();
        updateRelationNameModel = new UpdateRelationNameModel();
        changeMasterUserModel = new ChangeMasterUserModel();
        deviceId = getIntent().getIntExtra("DeviceId", -1);

    }

    @Override
    public void initView() {
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));
        springView.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // items is still null at this point, so the adapter starts empty and only fills when
        // showData calls setNewData.
        familyAdapter = new ChangeMasterUserAdapter(R.layout.item_family_list, items, this);
        recyclerView.setAdapter(familyAdapter);
    }

    @Override
    protected void initListener() {
        familyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Position i indexes the adapter's current data, which is the filtered list, so an
                // admin row can never be tapped here.
                ShareListModel.ItemsBean itemsBean = familyAdapter.getData().get(i);
                changeMasterUser(itemsBean.UserId);
            }
        });
    }

    /**
     * id is the UserId of the tapped member. Nothing is sent unless the user confirms, and
     * cancelling only dismisses the dialog.
     */
    public void changeMasterUser(int id) {
        new MaterialDialog.Builder(context)
                .content(R.string.GuardianListVC_ChangeAdminTips)
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        progressView.show();
                        // The current user comes from stored preferences and defaults to -1 when
                        // absent. DeviceId is the intent extra used to load the list.
                        changeMasterUserModel.UserId = globalVariablesp.getInt("UserId", -1);
                        changeMasterUserModel.DeviceId = deviceId;
                        changeMasterUserModel.ChangeType = 1;
                        changeMasterUserModel.NewUserId = id;
                        // The token falls back to an empty string when none is stored. The
                        // response arrives in showChangeMasterUserData, or in showError if the
                        // request fails.
                        getP().changeMasterUser(globalVariablesp.getString("Access_Token", ""), changeMasterUserModel);
                    }
                })
                .show();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadmore() {

    }

    /**
     * Used both for the first load and for pull-to-refresh. It shows the progress view until
     * showData or showError resolves it.
     */
    public void getData() {
        progressView.show();
        shareListRequestModel.DeviceId = deviceId;
        getP().getShareList(globalVariablesp.getString("Access_Token", "")
                , shareListRequestModel);
    }

    @Override
    public ChangeMasterUserPresent newP() {
        return new ChangeMasterUserPresent();
    }

    /**
     * Shared by both requests. It also ends the refresh animation, so a pull that fails does not
     * leave the header spinning.
     */
    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
        springView.onFinishFreshAndLoad();
    }

    public void showData(ShareListModel shareListModel) {
        // Ends the refresh before the state check, so the header resets for both a successful
        // response and a server-side error.
        springView.onFinishFreshAndLoad();
        if (shareListModel.State == 0) {
            items = shareListModel.Items;
            progressView.hide();
            // The current admin cannot be chosen as the new admin
            for (int i = 0; i < shareListModel.Items.size(); i++) {
                if (items.get(i).IsAdmin){
                    // items and shareListModel.Items are the same list, so the bound shrinks with
                    // each removal, and i-- re-checks the element that moves into slot i. Example:
                    // [A admin, B, C] gives i=0, A is removed, i becomes -1 and then 0, B is
                    // checked next, and the result is [B, C].
                    items.remove(i--);
                }
            }
            familyAdapter.setNewData(items);
        } else {
            progressView.failed(shareListModel.Message);
        }
    }

    /**
     * State 0 means success. The activity's own intent is returned with result code 1 and
     * "changeMasterUserResult" set to true, and then the screen closes. Any other state shows the
     * server's message and keeps the screen open.
     */
    public void showChangeMasterUserData(StateModel stateModel){
        if (stateModel.State == 0){
            progressView.success(stateModel.Message);
            Intent intent = getIntent();
            intent.putExtra("changeMasterUserResult",true);
            setResult(1,intent);
            finish();
        }else{
            progressView.failed(stateModel.Message);
        }
    }


}
