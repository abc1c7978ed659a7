/*
 * Shows a paged list of the logged-in user's exception messages, with pull-to-refresh, load-more
 * and a multi-select delete mode driven by the parent MessageFragment's edit_tv button. init
 * builds the request and delete models from SharedPref, initView connects SpringView and an
 * ExceptionMessageAdapter over exceptionList, and initData loads the first request. getData calls
 * NetApi and passes replies to showData, which replaces the list on page 1 and appends on later
 * pages; failed or empty pages rewind PageNo. A delete joins the selected ids and sends them
 * through the presenter, and showDelResult applies the reply. Each method that touches edit_tv
 * assumes the parent fragment is a MessageFragment.
 */
package com.lanvitor.watch.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvitor.watch.Constant;
import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.ExceptionMessageAdapter;
import com.lanvitor.watch.model.DelMessageModel;
import com.lanvitor.watch.model.ExceptionMessageListModel;
import com.lanvitor.watch.model.ExceptionMessageListRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.JsonCallback;
import com.lanvitor.watch.net.NetApi;
import com.lanvitor.watch.present.InfoFragmentPresent;
import com.lanvitor.watch.ui.activity.AddDviceActivity;
import com.lanvitor.watch.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultFooter;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Registers itself with SpringView, so a pull down calls onRefresh and a pull up calls onLoadmore.
 */
public class InfoFragment extends XFragment<InfoFragmentPresent> implements SpringView.OnFreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.springview)
    SpringView springview;

    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;

    /**
     * Selected message ids as decimal strings; it is public so code holding this fragment can fill
     * it, and whether it is empty decides both the edit_tv label and what a click on it does.
     */
    public List<String> deleteFilePositionList = new ArrayList<>();

    /**
     * Its PageNo is the shared page cursor: getData sets it, onLoadmore advances it, and failures
     * or empty pages rewind it.
     */
    private ExceptionMessageListRequestModel exceptionMessageListRequestModel;

    /**
     * The list the adapter shows; showData may replace the reference, and showDelResult removes
     * entries from it in place.
     */
    private List<ExceptionMessageListModel.ItemsBean> exceptionList = new ArrayList<>();

    private SharedPref sp;

    private ExceptionMessageAdapter quickAdapter;
    private ProgressView progressView;
    private DelMessageModel delMessageModel;

    @Override
    public void init() {
        // sp must be set before getData does anything, because getData skips the request while sp
        // is null.
        sp = SharedPref.getInstance(context);

        progressView = new ProgressView(context);

        sp.getInt("exception", -1);

        exceptionMessageListRequestModel = new ExceptionMessageListRequestModel();
        // Id and UserID both come from the stored UserId, and fall back to -1 when nothing is
        // stored.
        exceptionMessageListRequestModel.Id = sp.getInt("UserId",-1);
        exceptionMessageListRequestModel.TypeID = Constant.LoginType_User;
        exceptionMessageListRequestModel.UserID = sp.getInt("UserId",-1);

        delMessageModel = new DelMessageModel();
        // TypeId stays fixed, while Ids is filled at each delete from the current selection.
        delMessageModel.TypeId = 1;
    }

    @Override
    public void initView() {
        springview.setListener(this);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(context));
        springview.setFooter(new DefaultFooter(context));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives this fragment along with the list, and its isShowDelete flag is
        // kept in step with the one here.
        quickAdapter = new ExceptionMessageAdapter(R.layout.item_exception_list, exceptionList,InfoFragment.this);
        recyclerView.setAdapter(quickAdapter);
    }

    @Override
    public void initListener() {
        listener();
    }

    /**
     * Whether select mode is on; it is mirrored into quickAdapter.isShowDelete on each edit_tv
     * click.
     */
    private boolean isShowDelete = false;
    /**
     * Sets the edit_tv label from the state (no selection and select mode on gives Cancel, no
     * selection and mode off gives Edit, any selection gives Delete) and replaces edit_tv's click
     * handler, so calling it again re-evaluates the label.
     */
    public void listener() {
        if (deleteFilePositionList.isEmpty() && isShowDelete) {
            ((MessageFragment) (getParentFragment())).edit_tv.setText(R.string.App_Cancel);
        } else if (deleteFilePositionList.isEmpty() && !isShowDelete) {
            ((MessageFragment) (getParentFragment())).edit_tv.setText(R.string.App_Edit);
        } else {
            ((MessageFragment) (getParentFragment())).edit_tv.setText(R.string.App_Delete);
        }

        ((MessageFragment) (getParentFragment())).edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs first, but the delete branch below forces the flag back to
                // false, so a delete always leaves select mode.
                isShowDelete = !isShowDelete;
                //当没有选中项时
                if (deleteFilePositionList.isEmpty()) {
                    //显示取消编辑
                    if (isShowDelete) {
                        ((MessageFragment) (getParentFragment())).edit_tv.setText(R.string.App_Cancel);
                        quickAdapter.isShowDelete = true;
                        //隐藏
                    } else {
                        ((MessageFragment) (getParentFragment())).edit_tv.setText(R.string.App_Edit);
                        quickAdapter.isShowDelete = false;
                    }
                    //当选中项有时，进行删除操作初始化多选状态
                } else {
                    //都选择好了，点击了删除

                    ((MessageFragment) (getParentFragment())).edit_tv.setText(R.string.App_Edit);
                    // Select mode ends before the server answers. The chosen ids stay in
                    // deleteFilePositionList until showDelResult gets the reply.
                    quickAdapter.isShowDelete = false;
                    isShowDelete = false;

                    // Joins the ids with a trailing comma, so a selection of "12" and "7" gives
                    // "12,7,".
                    String delIds = "";
                    for (int i=0;i<deleteFilePositionList.size();i++){
                        delIds = delIds + deleteFilePositionList.get(i)+",";
                    }
                    delMessageModel.Ids = delIds ;
                    // The progress view stays up until showDelResult hides it or shows the failure
                    // message.
                    progressView.show();

                    // The access token is read from SharedPref for each request.
                    getP().delAlertExceptionList(sp.getString("Access_Token",""), delMessageModel);

                }
                // Runs on every click, so the adapter redraws with the new isShowDelete value and
                // selection.
                quickAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        // Loads whichever page the request model currently holds, without resetting it to 1.
        getData(exceptionMessageListRequestModel.PageNo);
    }

    /**
     * Stores page in the request before sending, so showData's page-1 check sees the page that was
     * asked for.
     */
    public void getData(int page) {
        if (sp != null){
            exceptionMessageListRequestModel.PageNo = page;
            NetApi.ExcdeptionListWhitoutCode(exceptionMessageListRequestModel, new JsonCallback<ExceptionMessageListModel>() {
                @Override
                public void onFail(Call call, Exception e, int code) {
                    // Shows the network error page, whose retry button restarts from page 1.
                    progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error),
                            Constant.ERROR_TITLE, Constant.ERROR_CONTEXT,Constant.ERROR_BUTTON,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    exceptionMessageListRequestModel.PageNo = 1;
                                    getData(exceptionMessageListRequestModel.PageNo);
                                }
                            });
                    springview.onFinishFreshAndLoad();
                    // Rewinds the page so the next load-more asks again for the page that failed:
                    // if page 3 fails, PageNo drops to 2 and the next pull requests 3.
                    exceptionMessageListRequestModel.PageNo--;
                }

                @Override
                public void onResponse(ExceptionMessageListModel response, int id) {
                    showData(response);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    public InfoFragmentPresent newP() {
        return new InfoFragmentPresent();
    }

    @Override
    public void onRefresh() {
        getData(1);
    }

    @Override
    public void onLoadmore() {
        // Advances the cursor before the request; showData or the failure path rewinds it if the
        // page brings nothing.
        exceptionMessageListRequestModel.PageNo++;
        getData(exceptionMessageListRequestModel.PageNo);
    }

    /**
     * Handles errors the same way as getData's onFail: it shows the error page with a page-1
     * retry, stops the spinner and rewinds PageNo.
     */
    public void showError(NetError error) {
        progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error),
                Constant.ERROR_TITLE, Constant.ERROR_CONTEXT,Constant.ERROR_BUTTON,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        exceptionMessageListRequestModel.PageNo = 1;
                        getData(exceptionMessageListRequestModel.PageNo);
                    }
                });
        springview.onFinishFreshAndLoad();
        exceptionMessageListRequestModel.PageNo--;
    }

    public void showData(final ExceptionMessageListModel response) {
        // A stored count of 0 shows the add-device prompt, but the code below still runs, so a
        // State 0 reply replaces that prompt with showContent and a State 100 reply on page 1
        // replaces it with the empty view.
        int Count = sp.getInt("DeviceCount",-1);
        Log.i("DeviceCount","DeviceCount="+Count);
        if (Count == 0){
            progressActivity.showError(context.getResources().getDrawable(R.mipmap.loading_failed),
                    Constant.ERROR_TITLE_ADD, Constant.ERROR_CONTEXT_ADD,Constant.ERROR_BUTTON_ADD,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Router.newIntent(context).to(AddDviceActivity.class).launch();
                        }
                    });
        }
        springview.onFinishFreshAndLoad();
        // State 0 means the page has items, so edit_tv is shown again in case an earlier empty
        // reply hid it.
        if (response.State == 0) {
            ((MessageFragment) (getParentFragment())).edit_tv.setVisibility(View.VISIBLE);
            progressActivity.showContent();
            if (exceptionMessageListRequestModel.PageNo == 1) {
                // On page 1 exceptionList takes over the reply's list, so later appends and
                // deletions act on the list passed to setNewData.
                exceptionList = response.Items;
                quickAdapter.setNewData(exceptionList);
                quickAdapter.notifyDataSetChanged();
            } else {
                // Later pages are appended to the same list the adapter already holds.
                exceptionList.addAll(response.Items);
                quickAdapter.notifyDataSetChanged();
            }
        } else {
            // State 100 on page 1 means there are no messages at all, so the edit button is hidden
            // and the empty view is shown.
            if (response.State == 100 && exceptionMessageListRequestModel.PageNo == 1) {
                ((MessageFragment) (getParentFragment())).edit_tv.setVisibility(View.INVISIBLE);
                progressActivity.showEmpty(context.getResources().getDrawable(R.mipmap.loading_failed),
                        "",Constant.EMPTY_CONTEXT);
            } else {
                // Any other non-zero state, or State 100 past page 1, rewinds PageNo: an empty
                // page 4 sets it back to 3, so the next load-more asks for page 4 again.
                exceptionMessageListRequestModel.PageNo--;
                quickAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * On State 0, each deleted id is removed from the shown list. The selection is cleared either
     * way, as select mode has already ended; on any other state the server message is shown on
     * progressView.
     */
    public void showDelResult(StateModel response){
        if (response.State == 0){
            progressView.hide();
            for (int i=0;i<deleteFilePositionList.size();i++){
                for (int j=0 ; j < exceptionList.size();j++){
                    // Each selected id is parsed with Integer.parseInt and compared with
                    // ExceptionID, so a non-numeric entry throws NumberFormatException.
                    if (Integer.parseInt(deleteFilePositionList.get(i)) == exceptionList.get(j).ExceptionID){
                        exceptionList.remove(j);
                    }
                }
            }
            deleteFilePositionList.clear();
            // The list was changed in place, so notifying the adapter is enough to redraw it.
            quickAdapter.notifyDataSetChanged();
        }else {
            deleteFilePositionList.clear();
            progressView.failed(response.Message);
        }
    }

}
