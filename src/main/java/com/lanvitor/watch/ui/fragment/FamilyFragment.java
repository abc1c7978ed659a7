/*
 * Lists the people sharing the device whose Id is stored in SharedPref. It lets the user rename a
 * relation, remove a person or hand over the admin role. Requests go through FamilyPresent with
 * the stored Access_Token, except unbinding, which uses DeviceListUtil. The public show methods
 * apply each reply's State to the ProgressView and the adapter. clickPosition and
 * updateRelationNameModel carry state across calls: changeRelation fills them before the relation
 * picker opens, and onActivityResult and showUpdateRelationNameData finish the edit. getData is
 * the one reload path for the first load, pull-to-refresh and a successful admin change.
 */
package com.lanvitor.watch.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.FamilyAdapter;
import com.lanvitor.watch.model.ChangeMasterUserModel;
import com.lanvitor.watch.model.ShareListModel;
import com.lanvitor.watch.model.ShareListRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.model.UpdateRelationNameModel;
import com.lanvitor.watch.present.FamilyPresent;
import com.lanvitor.watch.ui.activity.AddDeviceRelationActivity;
import com.lanvitor.watch.utils.DeviceListUtil;
import com.lanvitor.watch.utils.DialogUtil;
import com.lanvitor.watch.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.List;

public class FamilyFragment extends XFragment<FamilyPresent> implements SpringView.OnFreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.springview)
    SpringView springView;

    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;

    /**
     * Built in initView and given this fragment along with the row layout and list.
     */
    private FamilyAdapter familyAdapter;
    private SharedPref globalVariablesp;
    private ProgressView progressView;
    private DialogUtil dialogUtil;
    private DeviceListUtil deviceListUtil;
    private ShareListRequestModel shareListRequestModel;
    /**
     * Holds the last successful share list; showUpdateRelationNameData edits it in place at
     * clickPosition.
     */
    private List<ShareListModel.ItemsBean> items;
    private UpdateRelationNameModel updateRelationNameModel;
    /**
     * Row of the latest changeRelation or deleteRelation call. The success handlers read it
     * afterwards to know which row to update.
     */
    private int clickPosition;
    /**
     * Relation name returned by the picker, kept so the success handler can write it into the
     * local list.
     */
    private String updateRelation;
    private ChangeMasterUserModel changeMasterUserModel;

    @Override
    public void init() {
        globalVariablesp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        dialogUtil = new DialogUtil();
        deviceListUtil = new DeviceListUtil(context);
        shareListRequestModel = new ShareListRequestModel();
        updateRelationNameModel = new UpdateRelationNameModel();
        changeMasterUserModel = new ChangeMasterUserModel();
    }

    @Override
    public void initView() {
        //SpringView 启动刷新
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(context));
        springView.setListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//设置为垂直布局，这也是默认的
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // items has not been loaded yet here; showData later hands the server list to the adapter
        // with setNewData.
        familyAdapter = new FamilyAdapter(R.layout.item_family_list, items, this);
        recyclerView.setAdapter(familyAdapter);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        getData();
    }

    public void changeRelation(int position, int mUserId){
        clickPosition = position;
        Intent intent = new Intent(context, AddDeviceRelationActivity.class);
        // Request code 1 is matched in onActivityResult. The ids below are set right after
        // launching, and the result can only arrive after this method returns, so they are ready
        // when RelationName is filled in.
        startActivityForResult(intent, 1);

        updateRelationNameModel.UserId = mUserId;
        // A missing "Id" in SharedPref gives -1.
        updateRelationNameModel.DeviceId = globalVariablesp.getInt("Id", -1);
    }

    public void deleteRelation(int position, int deviceId, int relationUserId){
        clickPosition = position;
        // On success, the row at clickPosition is dropped locally without reloading the list. No
        // failure listener is attached here.
        deviceListUtil.unBindDevice(globalVariablesp.getInt("Id", -1), deviceId , relationUserId)
                .setOnUnBindDeviceListener(new DeviceListUtil.OnUnBindDeviceListener() {
                    @Override
                    public void UnBindSuccess() {
                        familyAdapter.remove(clickPosition);
                        familyAdapter.notifyDataSetChanged();
                    }
                });
    }

    public void changeMasterUser(int newUserId){
        // Nothing is sent until the user confirms in the dialog; the negative button only closes
        // it.
        new MaterialDialog.Builder(context)
                .content(R.string.GuardianListVC_ChangeAdminTips)
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        progressView.show();
                        // The request is built from the stored UserId and device Id, with -1 for
                        // either when it is missing.
                        changeMasterUserModel.UserId = globalVariablesp.getInt("UserId", -1);
                        changeMasterUserModel.DeviceId = globalVariablesp.getInt("Id", -1);
                        changeMasterUserModel.ChangeType = 0;
                        changeMasterUserModel.NewUserId = newUserId;
                        getP().changeMasterUser(globalVariablesp.getString("Access_Token", ""), changeMasterUserModel);
                    }
                })
                .show();
    }

    public void getData(){
        // Each load shows the progress view; showData and showError then hide it or mark it
        // failed.
        progressView.show();
        shareListRequestModel.DeviceId = globalVariablesp.getInt("Id", -1);
        getP().getShareList(globalVariablesp.getString("Access_Token", ""), shareListRequestModel);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker started with code 1 is handled, and a null data intent skips the update.
        // The relation is sent together with the UserId and DeviceId that changeRelation set
        // earlier.
        if (requestCode == 1 && data!=null) {
            updateRelation = data.getStringExtra("relation");
            updateRelationNameModel.RelationName = updateRelation;
            progressView.show();
            getP().updateRelationName(globalVariablesp.getString("Access_Token", ""), updateRelationNameModel);
        }
    }

    @Override
    public FamilyPresent newP() {
        // getP() returns this presenter for the list, rename and admin-change requests.
        return new FamilyPresent();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    public void showError(NetError error) {
        // The error is not inspected. Every failure shows the same network message and stops the
        // refresh header.
        progressView.failed(R.string.App_Tips_NetWorkFailed);
        springView.onFinishFreshAndLoad();
    }

    public void showData(ShareListModel shareListModel) {
        // The refresh header is closed before State is checked, so it also closes on a server-side
        // failure.
        springView.onFinishFreshAndLoad();
        // Both 0 and 100 count as success here. A reply with State 100 still replaces the list,
        // while a reply with State 1, for example, keeps the old rows and shows the reply's
        // Message.
        if(shareListModel.State == 0 || shareListModel.State == 100){
            progressView.hide();
            items = shareListModel.Items;
            familyAdapter.setNewData(items);
        }else {
            progressView.failed(shareListModel.Message);
        }
    }

    public void showUpdateRelationNameData(StateModel stateModel) {
        if(stateModel.State == 0){
            progressView.hide();
            // Only the local copy at clickPosition is renamed and only that row is rebound, with
            // no refetch.
            items.get(clickPosition).RelationName = updateRelation;
            familyAdapter.notifyItemChanged(clickPosition);
        }else {
            progressView.failed(stateModel.Message);
        }
    }

    public void showChangeMasterUserData(StateModel stateModel){
        if(stateModel.State == 0){
            progressView.success(stateModel.Message);
            // After a successful change, the whole list is reloaded instead of a single row being
            // edited.
            getData();
        }else {
            progressView.failed(stateModel.Message);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_family;
    }


    /**
     * Left empty: there is no paging, and only a refresh reloads the list.
     */
    @Override
    public void onLoadmore() {
    }
}
