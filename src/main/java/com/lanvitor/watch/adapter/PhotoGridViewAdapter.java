/*
 * Fills a grid with one photo cell per entry, each loaded by Glide from a base address kept in
 * shared preferences joined with the entry's file name. In edit mode every cell shows a checkbox
 * whose state comes from the entry's IsDelect flag. Views are reused through an ItemView holder
 * stored in the view's tag.
 */
package com.lanvitor.watch.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.PhotoGroupListModel;
import com.lanvitor.watch.model.PhotoListModel;
import com.bumptech.glide.Glide;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;

public class PhotoGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<PhotoListModel> list = null;
    private PhotoGroupListModel photoGroupListModel;
    private boolean IsEdit = false;
    private int groupPosition;

    private SharedPref globalVariablesp;

    public PhotoGridViewAdapter() {

    }

    /**
     * list must not be null: its size is logged right away and getCount reads it.
     */
    public PhotoGridViewAdapter(Context mContext, List<PhotoListModel> list, boolean isEdit, int groupPosition) {
        this.mContext = mContext;
        this.list = list;
        this.photoGroupListModel = photoGroupListModel;
        this.IsEdit = isEdit;
        this.groupPosition = groupPosition;

        globalVariablesp = SharedPref.getInstance(mContext);

        Log.i("PhotoGridViewAdapter", list.size() + "");
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<PhotoListModel> list, boolean isEdit) {
        // Replaces both the data and the edit flag in one step, then redraws.
        this.list = list;
        this.IsEdit = isEdit;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemView item;
        if (convertView == null) {
            item = new ItemView();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.photo_gridview_item_view, null);
            item.Role_Image = (ImageView) convertView
                    .findViewById(R.id.Role_Image);
            item.Role_CheckBox = (CheckBox) convertView
                    .findViewById(R.id.Role_CheckBox);
            convertView.setTag(item);
        } else {
            item = (ItemView) convertView.getTag();
        }

        Log.i("IsOnItemLongClick", globalVariablesp.getBoolean("IsOnItemLongClick", false) + "");
        // Visibility and checked state are reset on every bind so a reused cell never keeps
        // another photo's state.
        if (IsEdit) {
            item.Role_CheckBox.setVisibility(View.VISIBLE);
        } else {
            item.Role_CheckBox.setVisibility(View.GONE);
        }

        // The URL is the FileUrl preference plus FileName, e.g. base "p/" and name "a.jpg" give
        // "p/a.jpg"; with no stored base the name is used alone, and a failed load shows the
        // load-failed image.
        Glide.with(mContext)
                .load(globalVariablesp.getString("FileUrl","") + list.get(position).FileName)
                .error(R.mipmap.photo_loadfailed)
                .into(item.Role_Image);

        // A failure here is printed and leaves the checkbox as the reused view had it.
        try {
            item.Role_CheckBox.setChecked(list.get(position).IsDelect);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

    final static class ItemView {
        ImageView Role_Image;
        CheckBox Role_CheckBox;
    }

}
