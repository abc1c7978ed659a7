/*
 * Shows a pull-to-refresh list of notification requests and lets the user select and delete them
 * through the parent fragment's edit_tv button. init prepares the request models from SharedPref.
 * getData fetches the list, and showData picks the add-device, empty or content view and refills
 * notificationList in place. listener switches the label among Edit, Cancel and Delete using
 * isShowDelete and deleteFilePositionList, and sends the joined ids to the presenter.
 * showDelResult then drops the matching rows. The adapter holds the same list instance, so changes
 * show after notifyDataSetChanged.
 */
package com.lanvitor.watch.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvitor.watch.Constant;
import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.NotificationAdapter;
import com.lanvitor.watch.model.DelMessageModel;
import com.lanvitor.watch.model.RequestListModel;
import com.lanvitor.watch.model.RequestListRequestModel;
import com.lanvitor.watch.model.RequestListReturnModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.JsonCallback;
import com.lanvitor.watch.net.NetApi;
import com.lanvitor.watch.present.NotificationPresent;
import com.lanvitor.watch.ui.activity.AddDviceActivity;
import com.lanvitor.watch.view.ProgressView;
import com.blankj.utilcode.util.LogUtils;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NotificationFragment extends XFragment<NotificationPresent> implements SpringView.OnFreshListener {
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * getData skips the presenter request while this is still null, that is, before init has run.
     */
    private SharedPref sp;
    /**
     * Blocking progress shown while a delete is in flight; showDelResult hides it on success or
     * passes the server message to it on failure.
     */
    private ProgressView progressView;

    private NotificationAdapter quickAdapter;
    private RequestListRequestModel requestListRequestModel;
    private DelMessageModel delMessageModel;
    /**
     * Selected entries as id strings; showDelResult parses each with Integer.parseInt and compares
     * it with RequestId, so every entry must be a decimal int. The adapter is given this fragment,
     * so it can reach this public list.
     */
    public List<String> deleteFilePositionList = new ArrayList<>();
    /**
     * Shared by reference with quickAdapter; it is cleared and refilled rather than replaced, so
     * the adapter keeps seeing the same instance.
     */
    private List<RequestListModel> notificationList = new ArrayList<>();
    /**
     * True while rows show delete controls; each change is copied into quickAdapter.isShowDelete.
     */
    private boolean isShowDelete = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        requestListRequestModel = new RequestListRequestModel();
        // -1 is stored when no UserId has been saved; this model is reused by every list request.
        requestListRequestModel.UserId = sp.getInt("UserId", -1);
        delMessageModel = new DelMessageModel();
        // TypeId stays fixed for every delete sent from this screen; only Ids changes per request.
        delMessageModel.TypeId = 2;
    }

    @Override
    public void initView() {
        springview.setListener(this);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setHasFixedSize(true);

        // The adapter gets notificationList itself, so later in-place edits appear after
        // notifyDataSetChanged.
        quickAdapter = new NotificationAdapter(R.layout.item_notification_list, notificationList, this);
        recyclerView.setAdapter(quickAdapter);
    }

    /**
     * Returns early when there is no parent fragment. Otherwise the label reads Cancel in delete
     * mode with nothing selected, Edit outside delete mode with nothing selected, and Delete
     * whenever something is selected.
     */
    public void listener() {
        if (((MessageFragment) getParentFragment()) == null) {
            return;
        }
        if (deleteFilePositionList.isEmpty() && isShowDelete) {
            ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Cancel);
        } else if (deleteFilePositionList.isEmpty() && !isShowDelete) {
            ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Edit);
        } else {
            ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Delete);
        }
        ((MessageFragment) getParentFragment()).edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //删除操作
                if (deleteFilePositionList.isEmpty()) {
                    isShowDelete = !isShowDelete;
                    if (isShowDelete) {
                        ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Cancel);
                        quickAdapter.isShowDelete = true;
                    } else {
                        ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Edit);
                        quickAdapter.isShowDelete = false;
                    }

                } else {
                    ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Edit);
                    quickAdapter.isShowDelete = false;
                    isShowDelete = false;
                    // Joins the ids with a trailing comma, e.g. ["12", "15"] gives "12,15,".
                    String ids = "";
                    for (int i = 0; i < deleteFilePositionList.size(); i++) {
                        ids = ids + deleteFilePositionList.get(i) + ",";
                    }
                    delMessageModel.Ids = ids;

                    // Delete mode is left before the server answers. The selection stays until
                    // showDelResult clears it.
                    progressView.show();
                    getP().delAlertExceptionList(sp.getString("Access_Token", ""), delMessageModel);
                }
                // Runs on both branches so every row picks up the new isShowDelete value.
                quickAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
    }

    /**
     * Sends two requests: one through the presenter when sp is set, and always a direct
     * NetApi.RequestList call whose callback leads to showData or the retry view.
     */
    public void getData() {
        if (sp != null) {
            getP().requestList(sp.getString("Access_Token", ""),
                    requestListRequestModel);
        }



        NetApi.RequestList(requestListRequestModel, new JsonCallback<RequestListReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int code) {
                // The retry button calls getData again, and the refresh header is stopped so a
                // pull-to-refresh does not hang.
                progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getData();
                    }
                });

                springview.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(RequestListReturnModel result, int code) {
                showData(result);
            }
        });


    }

    @Override
    public NotificationPresent newP() {
        return new NotificationPresent();
    }

    public void showError(NetError error) {
        progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });

        springview.onFinishFreshAndLoad();
    }

    /**
     * Needs result.Items to be non-null and a parent fragment to be present, since both are used
     * before any State check.
     */
    public void showData(RequestListReturnModel result) {

        LogUtils.e("RequestListReturnModel");
        // INVISIBLE rather than GONE, so edit_tv keeps its space in the layout.
        if (result.Items.isEmpty()) {
            ((MessageFragment) getParentFragment()).edit_tv.setVisibility(View.INVISIBLE);
        } else {
            ((MessageFragment) getParentFragment()).edit_tv.setVisibility(View.VISIBLE);
        }

        // -1 means unknown and counts as having devices; only an explicit 0 shows the add-device
        // prompt.
        int deviceCount = sp.getInt("DeviceCount", -1);
        // State 0 with devices shows the content, State 0 with no devices shows the add-device
        // prompt, and State 100 shows the empty view. Any other State leaves the views unchanged
        // and the refresh header running.
        if (result.State == 0) {
            if (deviceCount == 0) {
                progressActivity.showError(context.getResources().getDrawable(R.mipmap.loading_failed), Constant.ERROR_TITLE_ADD, Constant.ERROR_CONTEXT_ADD, Constant.ERROR_BUTTON_ADD, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Router.newIntent(context).to(AddDviceActivity.class).launch();
                    }
                });
                springview.onFinishFreshAndLoad();

            } else {
                LogUtils.e(result.Items.size() + "else-------------------");
                progressActivity.showContent();
                springview.onFinishFreshAndLoad();

                if (result.State == 0 || result.State == 100) {
                    // Items replace the shown list.
                    notificationList.clear();
                    notificationList.addAll(result.Items);
                    quickAdapter.setNewData(notificationList);
                }

            }
        } else if (result.State == 100) {
            progressActivity.showEmpty(context.getResources().getDrawable(R.mipmap.loading_failed), "", Constant.EMPTY_CONTEXT);
            springview.onFinishFreshAndLoad();

        }
    }


    /**
     * Pull-to-refresh reloads the whole list; onLoadmore does nothing, so there is no paging.
     */
    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadmore() {
    }

    /**
     * Only State 0 removes rows locally. The selection is cleared either way, as delete mode has
     * already ended; on failure the server message is shown.
     */
    public void showDelResult(StateModel result) {
        if (result.State == 0) {
            progressView.hide();
            // Example: with the selection ["15"], a row whose RequestId is 15 is removed before
            // the selection is emptied.
            for (int i = 0; i < deleteFilePositionList.size(); i++) {
                for (int j = 0; j < notificationList.size(); j++) {
                    if (Integer.parseInt(deleteFilePositionList.get(i)) == notificationList.get(j).RequestId) {
                        notificationList.remove(j);
                    }
                }
            }
            deleteFilePositionList.clear();
            quickAdapter.notifyDataSetChanged();
        } else {
            deleteFilePositionList.clear();
            progressView.failed(result.Message);
        }
    }

}
