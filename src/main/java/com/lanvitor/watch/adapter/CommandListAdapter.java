/*
 * Shows command menu entries in a BaseQuickAdapter list. Each row is a SuperTextView with
 * CaseData's icon for the entry's Code on the left and the entry's Name beside it.
 */
package com.lanvitor.watch.adapter;

import com.allen.library.SuperTextView;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.CommandListReturnModel;
import com.lanvitor.watch.utils.CaseData;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * @Description: 命令菜单adapter
 */
public class CommandListAdapter extends BaseQuickAdapter<CommandListReturnModel.ItemsBean> {


    /**
     * Hands the row layout and data straight to BaseQuickAdapter, which calls convert for each
     * row.
     */
    public CommandListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommandListReturnModel.ItemsBean item) {
        SuperTextView bloodPreTest_stc = (SuperTextView) helper.getView(R.id.BloodPreTest_stv);
        bloodPreTest_stc.setLeftIcon(new CaseData().returnCommandIconID(item.Code));
        bloodPreTest_stc.setLeftString(item.Name);
    }
}
