/*
 * Binds each guardian entry of a ShareListModel list to a SuperTextView row. The row shows the
 * avatar loaded by Glide in the left icon, the relation name with the username in parentheses on
 * top, and the login name underneath. BaseQuickAdapter calls convert once for each bound row.
 */
package com.lanvitor.watch.adapter;

import com.allen.library.SuperTextView;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.ShareListModel;
import com.lanvitor.watch.ui.activity.ChangeMasterUserActivity;
import com.lanvitor.watch.utils.DialogUtil;
import com.bumptech.glide.Glide;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * @Description: 主监护人列表
 */
public class ChangeMasterUserAdapter extends BaseQuickAdapter<ShareListModel.ItemsBean> {


    private final ChangeMasterUserActivity changeMasterUserActivity;
    private final DialogUtil dialogUtil;

    public ChangeMasterUserAdapter(int layoutResId, List data, ChangeMasterUserActivity changeMasterUserActivity) {
        super(layoutResId, data);
        this.changeMasterUserActivity = changeMasterUserActivity;
        dialogUtil = new DialogUtil();
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareListModel.ItemsBean item) {
        SuperTextView item_family_stv = (SuperTextView) helper.getView(R.id.item_family_stv);
        // If the avatar URL fails to load, Glide shows the default head icon instead.
        Glide.with(mContext)
                .load(item.Avatar)
                .error(R.mipmap.head_default_icon)
                .into(item_family_stv.getLeftIconIV());
        // For example, RelationName Dad and Username tom give the text Dad(tom).
        item_family_stv.setLeftTopString(item.RelationName + "(" + item.Username + ")");
        item_family_stv.setLeftBottomString(item.LoginName);
    }
}
