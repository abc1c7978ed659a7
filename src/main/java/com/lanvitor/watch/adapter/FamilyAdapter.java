/*
 * Binds each member of a shared-device list into a SuperTextView row, with the avatar loaded by
 * Glide, relation, user name and login name as text, and either an admin label or a menu icon on
 * the right. For non-admin rows, tapping the icon opens a bottom dialog whose items call back into
 * the FamilyFragment given to the constructor, passing the row's position and ids. The "IsShared"
 * preference is read on each non-admin bind and hides the menu icon on those rows when true. One
 * DialogUtil is created per adapter and shared by every row's menu.
 */
package com.lanvitor.watch.adapter;

import android.view.View;

import com.allen.library.SuperTextView;
import com.lanvitor.watch.App;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.ShareListModel;
import com.lanvitor.watch.ui.fragment.FamilyFragment;
import com.lanvitor.watch.utils.DialogUtil;
import com.bumptech.glide.Glide;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;

public class FamilyAdapter extends BaseQuickAdapter<ShareListModel.ItemsBean> {
    private final FamilyFragment familyFragment;
    /**
     * Built once in the constructor, so every row's menu reuses this one dialog helper and its
     * getDialog() refers to whichever dialog was shown last.
     */
    private final DialogUtil dialogUtil;
    private final SharedPref sp;
    private boolean isShare;

    public FamilyAdapter(int layoutResId, List data, FamilyFragment familyFragment) {
        super(layoutResId, data);
        this.familyFragment = familyFragment;
        dialogUtil = new DialogUtil();
        sp = SharedPref.getInstance(App.getContext());
    }


    @Override
    protected void convert(final BaseViewHolder helper, final ShareListModel.ItemsBean item) {
        final SuperTextView stv = (SuperTextView) helper.getView(R.id.item_family_stv);
        // The placeholder is the icon's current drawable, so a reused row keeps the previous
        // avatar until the new one loads, and a failed or missing Avatar falls back to
        // head_default_icon.
        Glide.with(mContext)
                .load(item.Avatar)
                .dontAnimate()
                .placeholder(stv.getLeftIconIV().getDrawable())
                .error(R.mipmap.head_default_icon)
                .into(stv.getLeftIconIV());
        // Both branches set the label and the menu icon, so a reused row keeps neither from the
        // row it showed before.
        if (item.IsAdmin){
            stv.setRightString(mContext.getString(R.string.GuardianListVC_GM));
            stv.getRightIconIV().setVisibility(View.INVISIBLE);
        }else {
            stv.setRightString("");
            /**
             * 是分享
             * */
            if (isShare = sp.getBoolean("IsShared", false)) {
                // The assignment stores the preference in isShare on each non-admin bind, and the
                // value also picks the branch.
                stv.getRightIconIV().setVisibility(View.INVISIBLE);
            }else{
                stv.getRightIconIV().setVisibility(View.VISIBLE);
                stv.setRightIcon(R.mipmap.app_more_vertical);
            }
        }
        // For example, RelationName "Dad" and Username "Tom" show as "Dad(Tom)".
        stv.setLeftTopString(item.RelationName + "(" + item.Username + ")");
        stv.setLeftBottomString(item.LoginName);
        if (!item.IsAdmin) {
            stv.getRightIconIV().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The horizontal icon marks the open menu, and each dialog case below sets it
                    // back to vertical.
                    stv.getRightIconIV().setImageResource(R.mipmap.app_more_horizontal);
                    dialogUtil.showInBottom(true);
                    dialogUtil.showDialog(mContext, R.layout.dialog_show_bottom_view, null, mContext.getString(R.string.App_camera_selected)).setOnClickListener(new DialogUtil.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getId()) {
                                case R.id.dialog_item1:
                                    stv.getRightIconIV().setImageResource(R.mipmap.app_more_vertical);
                                    dialogUtil.getDialog().dismiss();
                                    // The adapter position is read at click time rather than bind
                                    // time, so it matches the row's place in the list when the
                                    // item is picked.
                                    familyFragment.deleteRelation(helper.getAdapterPosition(),item.UserGroupId,item.UserId);
                                    break;
                                case R.id.dialog_item2:
                                    stv.getRightIconIV().setImageResource(R.mipmap.app_more_vertical);
                                    dialogUtil.getDialog().dismiss();
                                    familyFragment.changeRelation(helper.getAdapterPosition(),item.UserId);
                                    break;
                                case R.id.dialog_item3:
                                    stv.getRightIconIV().setImageResource(R.mipmap.app_more_vertical);
                                    dialogUtil.getDialog().dismiss();
                                    familyFragment.changeMasterUser(item.UserId);
                                    break;
                                // This case restores the icon but, unlike the three items above,
                                // does not dismiss the dialog here.
                                case R.id.set:
                                    stv.getRightIconIV().setImageResource(R.mipmap.app_more_vertical);
                                    break;
                            }
                        }
                    });
                }
            });
        }
    }


}
