/*
 * Lists exception messages with avatar, name, message text and time, and switches between opening
 * an entry and selecting it for deletion. The public isShowDelete flag, set from outside, decides
 * both whether the selection circle appears and what a row tap does. Selection state is kept as
 * ExceptionID strings in the hosting InfoFragment's deleteFilePositionList. Each bind recomputes
 * item.isDelete from that list, and click adds or removes the id and updates the text of the
 * parent MessageFragment's edit button.
 */
package com.lanvitor.watch.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.ExceptionMessageListModel;
import com.lanvitor.watch.ui.activity.AlarmPositionGoogleActivity;
import com.lanvitor.watch.ui.fragment.InfoFragment;
import com.lanvitor.watch.ui.fragment.MessageFragment;
import com.lanvitor.watch.utils.ToolsClass;
import com.bumptech.glide.Glide;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * @Description: 异常信息adapter
 */
public class ExceptionMessageAdapter extends BaseQuickAdapter<ExceptionMessageListModel.ItemsBean> {
    private List<ExceptionMessageListModel.ItemsBean> itemsBeen;
    public boolean isShowDelete = false;
    private InfoFragment infoFragment;


    public ExceptionMessageAdapter(int layoutResId, List<ExceptionMessageListModel.ItemsBean> data, InfoFragment infoFragment) {
        super(layoutResId, data);
        this.infoFragment = infoFragment;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ExceptionMessageListModel.ItemsBean item) {
        // Using the currently shown drawable as placeholder, with animation off, keeps the old
        // image visible until the new load completes.
        Glide.with(mContext)
                .load(item.Avatar)
                .dontAnimate()
                .placeholder(((ImageView) helper.getView(R.id.header_img)).getDrawable())
                .error(R.mipmap.head_default_icon)
                .into((ImageView) helper.getView(R.id.header_img));
        // An empty nickname falls back to the serial number.
        if (item.Nickname.isEmpty()) {
            helper.setText(R.id.name_tv, item.SerialNumber);
        } else {
            helper.setText(R.id.name_tv, item.Nickname);
        }
        helper.setText(R.id.info_tv, item.Message);
        helper.setText(R.id.date_tv, ToolsClass.getStringToCal(item.CreateDate));

        if (isShowDelete) {
            helper.setVisible(R.id.delete_img, true);
        } else {
            helper.setVisible(R.id.delete_img, false);
        }
        // The fragment's list, not the bean, holds the selection. isDelete is reset from it on
        // every bind so the bean and the circle icon always agree with the list.
        if (infoFragment.deleteFilePositionList.contains(String.valueOf(item.ExceptionID))) {
            item.isDelete = true;
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_selected);
        } else {
            item.isDelete = false;
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_noseleted);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowDelete) {
                    click(helper, item);
                } else {
                    Intent intent = new Intent(mContext, AlarmPositionGoogleActivity.class);
                    // The whole item is passed as an intent extra, which requires ItemsBean to be
                    // Serializable or Parcelable.
                    intent.putExtra("AlarmPositionModel", item);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Toggles one row's selection. For example, tapping an unselected row with ExceptionID 42 sets
     * isDelete true, shows the filled circle and adds "42" to the list; tapping it again removes
     * "42".
     */
    private void click(BaseViewHolder helper, ExceptionMessageListModel.ItemsBean item) {
        item.isDelete = !item.isDelete;
        if (item.isDelete) {
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_selected);
            infoFragment.deleteFilePositionList.add(String.valueOf(item.ExceptionID));
        } else {
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_noseleted);
            infoFragment.deleteFilePositionList.remove(String.valueOf(item.ExceptionID));
        }
        // With nothing selected the parent's edit button reads Cancel, otherwise Delete. The
        // parent fragment must be a MessageFragment for this cast to succeed.
        if (infoFragment.deleteFilePositionList.isEmpty()) {
            ((MessageFragment) infoFragment.getParentFragment()).edit_tv.setText(R.string.App_Cancel);
        } else {
            ((MessageFragment) infoFragment.getParentFragment()).edit_tv.setText(R.string.App_Delete);
        }
    }
}
