/*
 * Shows a watch's photos in an expandable list of day groups, loading them from the server a page
 * at a time through the presenter. load records the page in flight in loadingMinDate, and
 * showPictureData reads it back to decide whether the reply replaces the list (newest page) or
 * appends to it (older page). The groups list is shared with the adapter and carries the
 * selection: every mode change clears each IsDelect flag, and deleteSelected gathers the FileIds
 * still marked. A successful delete leaves edit mode and reloads the newest page.
 */
package com.lanvitor.watch.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.PhotoExpandableListAdapter;
import com.lanvitor.watch.model.DeleteFileByIdsModel;
import com.lanvitor.watch.model.GetPictureModel;
import com.lanvitor.watch.model.PhotoGroupListModel;
import com.lanvitor.watch.model.PhotoListModel;
import com.lanvitor.watch.model.PhotoSubGroupModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.present.PhotoListPresent;
import com.lanvitor.watch.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultFooter;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos the watch of extra "SerialNumber" took, grouped by day (DAYS_PER_PAGE days a page, older
 * ones by pulling up). Edit mode (toolbar item 2, or a long press on a day) selects photos to delete.
 */
public class PhotoListActivity extends XActivity<PhotoListPresent> implements SpringView.OnFreshListener {
    /**
     * Sent as DayPerPage in every picture request.
     */
    public static final int DAYS_PER_PAGE = 5;

    private SharedPref sp;
    private ProgressView progressView;
    private String serialNumber;
    private SpringView springView;
    private ExpandableListView listView;
    private TextView emptyTv;
    private Button deleteBtn;
    private PhotoExpandableListAdapter adapter;
    /**
     * Shared with the adapter; a newest-page reply replaces its contents and an older-page reply
     * appends to them.
     */
    private final List<PhotoSubGroupModel> groups = new ArrayList<>();
    /**
     * True while photos can be picked for deletion; mirrored in SharedPref as "IsOnItemLongClick".
     */
    private boolean isEdit;
    /** The MinDate of the page being loaded; null for the newest page. */
    private String loadingMinDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_list;
    }

    @Override
    public PhotoListPresent newP() {
        return new PhotoListPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.App_Album);
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(this);
        progressView = new ProgressView(this);
        serialNumber = getIntent().getStringExtra("SerialNumber");
        // Falls back to the current watch's stored serial number when the caller passes none.
        if (TextUtils.isEmpty(serialNumber)) {
            serialNumber = sp.getString("SerialNumber", "");
        }
    }

    @Override
    public void initView() {
        springView = findViewById(R.id.photo_spring);
        springView.setListener(this);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(this));
        springView.setFooter(new DefaultFooter(this));
        listView = findViewById(R.id.photo_elv);
        adapter = new PhotoExpandableListAdapter(this, groups);
        listView.setAdapter(adapter);
        // A long press only ever enters edit mode; returning true consumes the press.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            setEdit(true);
            return true;
        });
        emptyTv = findViewById(R.id.photo_empty_tv);
        deleteBtn = findViewById(R.id.photo_delete_btn);
        deleteBtn.setOnClickListener(v -> deleteSelected());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts outside edit mode, matching isEdit's default of false.
        sp.putBoolean("IsOnItemLongClick", false);
        progressView.show();
        // A null MinDate asks for the newest page.
        load(null);
    }

    private String token() {
        return sp.getString("Access_Token", "");
    }

    private void load(String minDate) {
        // Only the latest call's value is kept; showPictureData uses it to tell a refresh from a
        // load-more.
        loadingMinDate = minDate;
        GetPictureModel model = new GetPictureModel();
        model.UserId = sp.getInt("UserId", -1);
        model.Imei = serialNumber;
        model.Token = token();
        model.DayPerPage = DAYS_PER_PAGE;
        model.MinDate = minDate;
        getP().getPicture(token(), model);
    }

    @Override
    public void onRefresh() {
        load(null);
    }

    @Override
    public void onLoadmore() {
        // The last group's Date becomes MinDate. With no groups this is a plain refresh, so the
        // reply replaces the list rather than appending to it.
        load(groups.isEmpty() ? null : groups.get(groups.size() - 1).Date);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Relabels the menu item at index 2 to Cancel in edit mode and to Edit otherwise;
        // setEdit's invalidateOptionsMenu call triggers this.
        menu.getItem(2).setTitle(isEdit ? R.string.App_Cancel : R.string.App_Edit);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        setEdit(!isEdit);
    }

    /**
     * Entering or leaving edit mode clears every selection, so each edit session starts with
     * nothing marked.
     */
    private void setEdit(boolean edit) {
        isEdit = edit;
        sp.putBoolean("IsOnItemLongClick", edit);
        for (PhotoSubGroupModel group : groups) {
            for (PhotoListModel photo : group.Items) {
                photo.IsDelect = false;
            }
        }
        // Pushes the cleared list and the new mode to the adapter.
        adapter.updateListView(groups, edit);
        deleteBtn.setVisibility(edit ? View.VISIBLE : View.GONE);
        invalidateOptionsMenu();
    }

    private void deleteSelected() {
        StringBuilder ids = new StringBuilder();
        for (PhotoSubGroupModel group : groups) {
            for (PhotoListModel photo : group.Items) {
                if (photo.IsDelect) {
                    // Comma-separated with no leading comma: FileIds 7 and 12 give "7,12".
                    ids.append(ids.length() == 0 ? "" : ",").append(photo.FileId);
                }
            }
        }
        // With nothing marked, no request is sent and a hint is shown instead.
        if (ids.length() == 0) {
            Toast.makeText(this, R.string.photo_select_tips, Toast.LENGTH_SHORT).show();
            return;
        }
        DeleteFileByIdsModel model = new DeleteFileByIdsModel();
        model.FileIds = ids.toString();
        model.Token = token();
        progressView.show();
        getP().deleteFileByIds(token(), model);
    }

    public void showError(NetError error) {
        // Stops both the header and footer animations, whichever one started the request.
        springView.onFinishFreshAndLoad();
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    public void showPictureData(PhotoGroupListModel data) {
        progressView.hide();
        springView.onFinishFreshAndLoad();
        // Any non-zero State shows the no-data message and leaves the current groups untouched.
        if (data.State != 0) {
            progressView.failed(R.string.App_NoData);
            return;
        }
        // PhotoGridViewAdapter loads each photo from this prefix and its FileName.
        sp.putString("FileUrl", data.FileUrl);
        // A refresh replaces the list; an older page appends, and an empty older page only shows
        // the "no more" toast.
        if (loadingMinDate == null) {
            groups.clear();
        } else if (data.Items == null || data.Items.isEmpty()) {
            Toast.makeText(this, R.string.photo_no_more, Toast.LENGTH_SHORT).show();
        }
        if (data.Items != null) {
            groups.addAll(data.Items);
        }
        adapter.updateListView(groups, isEdit);
        // Every group, old and new, is expanded after each update.
        for (int i = 0; i < groups.size(); i++) {
            listView.expandGroup(i);
        }
        emptyTv.setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void showdeleteFileByIdsData(StateModel data) {
        if (data.State != 0) {
            progressView.failed(data.Message);
            return;
        }
        progressView.hide();
        // Leaves edit mode first, which clears selections and hides the delete button; load(null)
        // then replaces the list with the newest page.
        setEdit(false);
        load(null);
    }
}
