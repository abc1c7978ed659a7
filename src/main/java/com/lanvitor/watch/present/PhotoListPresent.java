/*
 * Loads pictures and deletes files by id for PhotoListActivity. getPicture sends a GetPictureModel
 * and passes the PhotoGroupListModel to showPictureData. deleteFileByIds sends a
 * DeleteFileByIdsModel and passes the StateModel to showdeleteFileByIdsData. Each builds a UTF-8
 * JSON body from the shared Gson and calls the service with the token. Each applies the API
 * transformer, scheduler and lifecycle binding, and sends any NetError to showError.
 */
package com.lanvitor.watch.present;

import com.lanvitor.watch.model.DeleteFileByIdsModel;
import com.lanvitor.watch.model.GetPictureModel;
import com.lanvitor.watch.model.PhotoGroupListModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.activity.PhotoListActivity;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PhotoListPresent extends XPresent<PhotoListActivity> {
    /**
     * Failures from both requests go to the same showError, so the activity cannot tell from that
     * callback whether the load or the delete failed.
     */
    public void getPicture(String token, GetPictureModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().getPicture(token,body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<PhotoGroupListModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(PhotoGroupListModel photoGroupListModel) {
                        getV().showPictureData(photoGroupListModel);
                    }
                });
    }
    /**
     * The delete reply is only a StateModel. The picture list is not reloaded here, so getPicture
     * has to be called again to show the result.
     */
    public void deleteFileByIds(String token, DeleteFileByIdsModel model){
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
        Api.getGankService().deleteFileByIds(token,body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(this.getV().bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        getV().showError(error);
                    }

                    @Override
                    public void onNext(StateModel stateModel) {
                        getV().showdeleteFileByIdsData(stateModel);
                    }
                });
    }
}
