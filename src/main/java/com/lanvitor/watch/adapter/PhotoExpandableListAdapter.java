/*
 * Shows photos grouped by date in an expandable list where each group has a single child row
 * holding a grid of all its photos. getChildView builds a fresh PhotoGridViewAdapter for that grid
 * on every bind, passing the current edit flag, and wires grid taps. In edit mode a tap flips the
 * photo's IsDelect flag and refreshes this adapter, which rebuilds the grids so their checkboxes
 * follow; otherwise the tap opens ImagePagerActivity over the group's file names. updateListView
 * swaps the data and the edit flag together.
 */
package com.lanvitor.watch.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.model.PhotoSubGroupModel;
import com.lanvitor.watch.view.MyGridView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.util.List;

public class PhotoExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * One entry per group; each entry's Items are the photos shown in that group's grid.
     */
    public List<PhotoSubGroupModel> photoSubGroupModelList;
    public Context context;
    /**
     * Holds the grid adapter built by the most recent getChildView call, so it refers to whichever
     * group was bound last.
     */
    public PhotoGridViewAdapter photoGridViewAdapter;
    public boolean isOnItemLongClick = true;
    private boolean isEdit = false;

    private SharedPref globalVariablesp;

    public PhotoExpandableListAdapter(Context context, List<PhotoSubGroupModel> photoSubGroupModelList) {
        this.context = context;
        this.photoSubGroupModelList = photoSubGroupModelList;
        globalVariablesp = SharedPref.getInstance(context);
    }

    //更新数据
    public void updateListView(List<PhotoSubGroupModel> photoSubGroupModelList, boolean isEdit) {
        this.photoSubGroupModelList = photoSubGroupModelList;
        this.isEdit = isEdit;
        this.notifyDataSetChanged();
    }

    //取数据
    @Override
    public Object getGroup(int groupPosition) {
        return photoSubGroupModelList.get(groupPosition);
    }

    //取总记录条数
    @Override
    public int getGroupCount() {
        return photoSubGroupModelList.size();
    }

    //取子项数据
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the group's whole photo list, since the single child stands for the entire grid.
        return photoSubGroupModelList.get(groupPosition).Items;
    }

    //取组记录号
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    //取子项记录号
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    //取组显示
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupView groupView;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.photo_expandablelist_groupview, null);
            groupView = new GroupView();
            groupView.name = (TextView) convertView.findViewById(R.id.name);
            groupView.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(groupView);
        } else {
            groupView = (GroupView) convertView.getTag();
        }

        try {
            // Only the time text is set, from the group's Date; a failure is printed and the row
            // keeps whatever text the reused view had.
            groupView.time.setText(photoSubGroupModelList.get(groupPosition).Date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return convertView;
    }

    //取显示给定组的给定子位置的数据用的视图
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildView childView;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.photo_expandablelist_childview, null);
            childView = new ChildView();
            childView.ChildGridView = (MyGridView) convertView.findViewById(R.id.ChildGridView);
            convertView.setTag(childView);
        } else {
            childView = (ChildView) convertView.getTag();
        }

        // A new adapter on each bind picks up the current data and edit flag without any separate
        // refresh of the grid.
        photoGridViewAdapter = new PhotoGridViewAdapter(context,
                photoSubGroupModelList.get(groupPosition).Items, isEdit, groupPosition);
        childView.ChildGridView.setAdapter(photoGridViewAdapter);

        childView.ChildGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // isEdit is read when the tap happens, not when the listener was set.
                if (isEdit) {
                    // Flipping the flag and refreshing the outer list redraws the grid, whose
                    // adapter sets each checkbox from IsDelect.
                    photoSubGroupModelList.get(groupPosition).Items.get(position).IsDelect = !photoSubGroupModelList.get(groupPosition).Items.get(position).IsDelect;
                    notifyDataSetChanged();
                    Log.i("PhotoExpandableList", "groupPosition=" + groupPosition + ",position=" + position + ",IsDelect=" + photoSubGroupModelList.get(groupPosition).Items.get(position).IsDelect);
                } else {

                    // Collects the group's file names in grid order so the tapped position is also
                    // the viewer's start index; e.g. tapping the third photo of five sends index 2
                    // and five names.
                    String[] arr = new String[photoSubGroupModelList.get(groupPosition).Items.size()];

                    for (int i = 0; i < photoSubGroupModelList.get(groupPosition).Items.size(); i++) {
                        arr[i] = photoSubGroupModelList.get(groupPosition).Items.get(i).FileName;
                    }

                    Log.i("PhotoExpandableList", "arr=" + arr.length);
                    imageBrower(position, arr);
                }
            }
        });

        return convertView;
    }

    //指定位置上的子项是否可选择
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //组元素布局
    static class GroupView {
        TextView name;
        TextView time;
    }

    //小组布局
    static class ChildView {
        MyGridView ChildGridView;
    }

    //取得子组个数，这里选择1
    @Override
    public int getChildrenCount(int groupPosition) {
        // Always one child per group: the grid view that holds all of the group's photos.
        return 1;
    }

    //点击查看详情
    private void imageBrower(int position, String[] urls) {
        // The viewer receives the names under image_urls and the starting position under
        // image_index.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }
}
