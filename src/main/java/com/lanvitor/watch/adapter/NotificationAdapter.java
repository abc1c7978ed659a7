/*
 * Binds requests into list rows and lets the user accept or refuse each one, or select rows for
 * deletion. convert fills a row, choosing buttons or result text from the item's Status, and wires
 * its taps. In delete mode a row tap goes to click, which keeps the item's flag and the owning
 * fragment's deleteFilePositionList of request ids in step and relabels the parent fragment's edit
 * button. Accept and refuse taps fill the shared processRequestModel and call process, which posts
 * it as JSON and, on success, updates the item's Status or removes the row before refreshing the
 * list.
 */
package com.lanvitor.watch.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.ExceptionMessageListModel;
import com.lanvitor.watch.model.ProcessRequestModel;
import com.lanvitor.watch.model.RequestListModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.ui.fragment.MessageFragment;
import com.lanvitor.watch.ui.fragment.NotificationFragment;
import com.lanvitor.watch.utils.ToolsClass;
import com.lanvitor.watch.view.ProgressView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NotificationAdapter extends BaseQuickAdapter<RequestListModel> {
    /**
     * Owner fragment; its deleteFilePositionList holds the selected request ids, and its parent
     * must be a MessageFragment for click to relabel the edit button.
     */
    private NotificationFragment fragment;
    private ProgressView progressView;
    /**
     * One request object reused for every accept or refuse tap; its RequestId and TypeId are
     * overwritten just before each call to process.
     */
    private ProcessRequestModel processRequestModel;
    private SharedPref sp;
    private List<ExceptionMessageListModel.ItemsBean> itemsBeen;
    /**
     * Set from outside to switch rows into selection mode: it shows the delete marker and lets row
     * taps toggle selection.
     */
    public boolean isShowDelete = false;

    public NotificationAdapter(int layoutResId, List<RequestListModel> data, NotificationFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
        progressView = new ProgressView(fragment.getContext());
        sp = SharedPref.getInstance(fragment.getContext());
        processRequestModel = new ProcessRequestModel();
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RequestListModel item) {
        //头像
        Glide.with(mContext)
                .load(item.Avatar)
                .dontAnimate()
                .placeholder(((ImageView) helper.getView(R.id.header_img)).getDrawable()) //已有图片作为占位图
                .error(R.mipmap.head_default_icon)//加载失败是使用的图片
                .into(((ImageView) helper.getView(R.id.header_img)));
        helper.setText(R.id.name_tv, item.Info);
        helper.setText(R.id.info_tv, item.UserName + mContext.getResources().getString(R.string.MessageVC_infoinfo) + ":" + item.Nickname);
        helper.setText(R.id.date_tv, ToolsClass.getStringToCal(item.Created));
        if (isShowDelete) {
            helper.setVisible(R.id.delete_img, true);
        } else {
            helper.setVisible(R.id.delete_img, false);
        }
        // Selection is read from the fragment's id list rather than the item's flag, so a recycled
        // row always shows the state kept in that list; e.g. RequestId 42 is selected when the
        // list holds "42".
        if (fragment.deleteFilePositionList.contains(String.valueOf(item.RequestId))) {
            item.isDelete = true;
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_selected);
        } else {
            item.isDelete = false;
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_noseleted);
        }

        // Row taps only do something in delete mode; otherwise they are ignored.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowDelete) {
                    click(helper, item);
                }

            }
        });
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowDelete) {
                    click(helper, item);
                }
            }
        });
        helper.getView(R.id.agree_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row that is being removed has no position, and its tap is ignored.
                if (helper.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                progressView.show();
                processRequestModel.RequestId = item.RequestId;
                // TypeId 1 marks the request as agreed: when the server answers State 0, process
                // sets the row's Status to 1, which shows the agreed text.
                processRequestModel.TypeId = 1;
                process(sp.getString("Access_Token",""), processRequestModel, helper.getAdapterPosition());
            }
        });
        helper.setOnClickListener(R.id.refuse_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                progressView.show();
                processRequestModel.RequestId = item.RequestId;
                // TypeId 2 is the refusal: a State 0 reply sets Status to 2 and the row shows the
                // disagreed text.
                processRequestModel.TypeId = 2;
                process(sp.getString("Access_Token",""), processRequestModel, helper.getAdapterPosition());
            }
        });

        // Status 0 is still open, so both buttons show; 1, 2 and 3 hide them and show a result
        // label instead. Any other value touches none of the three views.
        switch (item.Status) {
            case 0:
                helper.setVisible(R.id.agree_btn, true);
                helper.setVisible(R.id.refuse_btn, true);
                helper.setVisible(R.id.result_tv, false);
                break;
            case 1:
                helper.setVisible(R.id.agree_btn, false);
                helper.setVisible(R.id.refuse_btn, false);
                helper.setVisible(R.id.result_tv, true);
                helper.setText(R.id.result_tv, mContext.getResources().getString(R.string.MessageVC_agreed));
                break;
            case 2:
                helper.setVisible(R.id.agree_btn, false);
                helper.setVisible(R.id.refuse_btn, false);
                helper.setVisible(R.id.result_tv, true);
                helper.setText(R.id.result_tv, mContext.getResources().getString(R.string.MessageVC_disagreed));
                break;
            case 3:
                helper.setVisible(R.id.agree_btn, false);
                helper.setVisible(R.id.refuse_btn, false);
                helper.setVisible(R.id.result_tv, true);
                helper.setText(R.id.result_tv, mContext.getResources().getString(R.string.MessageVC_Processing));
                break;
        }
    }

    /**
     * Toggles the item's selection and mirrors it into the fragment's id list as the String form
     * of RequestId, so add and remove match the lookup in convert. Afterwards the parent's edit
     * label reads Cancel when nothing is selected and Delete otherwise; e.g. selecting one row and
     * then deselecting it returns the label to Cancel.
     */
    private void click(BaseViewHolder helper, RequestListModel item) {
        if (item.isDelete) {
            item.isDelete = false;
        } else {
            item.isDelete = true;
        }
        if (item.isDelete) {
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_selected);
            fragment.deleteFilePositionList.add(String.valueOf(item.RequestId));
        } else {
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_noseleted);
            fragment.deleteFilePositionList.remove(String.valueOf(item.RequestId));
        }
        if (fragment.deleteFilePositionList.isEmpty()) {
            ((MessageFragment) (fragment.getParentFragment())).edit_tv.setText(R.string.App_Cancel);
        } else {
            ((MessageFragment) (fragment.getParentFragment())).edit_tv.setText(R.string.App_Delete);
        }
    }

    /**
     * Sends model as a JSON body with the access token and runs the reply through the library's
     * transformer and scheduler before the subscriber sees it. pos is the adapter position
     * captured at tap time and indexes mData directly. The progress view shown by the tap is
     * hidden on both failure and reply.
     */
    public void process(String access_token, final ProcessRequestModel model, final int pos) {
        Gson gson = GsonProvider.getInstance().getGson();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , gson.toJson(model));
        Api.getGankService()
                .process(access_token, requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        progressView.hide();
                    }

                    @Override
                    public void onNext(StateModel m) {
                        // Only State 0 changes data; any other state still refreshes the list and
                        // shows the server's message.
                        if (m.State == 0) {
                            if (model.TypeId == 1) {
                                mData.get(pos).Status = 1;
                            } else if (model.TypeId == 2) {
                                mData.get(pos).Status = 2;
                            } else if (model.TypeId == 3) {
                                // TypeId 3 drops the row instead of changing its Status; no tap in
                                // this adapter sets 3, so it comes only from callers of this
                                // public method.
                                remove(pos);
                            }
                        }
                        notifyDataSetChanged();
                        progressView.hide();
                        Toast.makeText(mContext, m.Message, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
