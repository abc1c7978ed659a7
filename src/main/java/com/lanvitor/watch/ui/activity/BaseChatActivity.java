/*
 * Runs the chat screen: the four abstract methods send the requests, and the show methods below
 * take the replies. Messages load one page at a time, page 1 being the newest, and pulling down
 * asks for the page after the oldest one loaded and puts it on top. Recording, playback, edit-mode
 * selection and deletion all change the adapter's item list in place, and the playing item is
 * found again by FileId after a reload. A chat event on the bus reloads page 1.
 */
package com.lanvitor.watch.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FileIOUtils;
import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.HomeChatAdapter;
import com.lanvitor.watch.event.MessageUnreadEvent;
import com.lanvitor.watch.event.VoiceEndEvent;
import com.lanvitor.watch.model.DelChatLogModel;
import com.lanvitor.watch.model.DeleteFileByIdsModel;
import com.lanvitor.watch.model.HomeChatModel;
import com.lanvitor.watch.model.HomeChatRequestModel;
import com.lanvitor.watch.model.StateModel;
import com.lanvitor.watch.model.UpdateFileForReadModel;
import com.lanvitor.watch.model.VoiceUploadModel;
import com.lanvitor.watch.net.Api;
import com.lanvitor.watch.net.GsonProvider;
import com.lanvitor.watch.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The conversation with one watch, shared by HomeChatActivity and HomeChatExpressionActivity: the
 * newest page of messages, older pages by pulling down, hold-to-record voice (sent when at least
 * MIN_RECORD_MS long), tap a voice message to play it and mark it read, and in edit mode (toolbar
 * item 2) delete the selected messages or clear the history.
 */
public abstract class BaseChatActivity<P> extends XActivity<P> implements SpringView.OnFreshListener {
    /**
     * A release earlier than this discards the recording with a toast.
     */
    public static final long MIN_RECORD_MS = 1000;
    /** The recording is written here between the press and the release of the record button. */
    public static final String VOICE_FILE = "chat_voice.amr";

    protected SharedPref sp;
    protected ProgressView progressView;
    /** The watch of the conversation. */
    protected String imei;
    protected HomeChatAdapter adapter;
    private SpringView springView;
    private RecyclerView recyclerView;
    private TextView emptyTv;
    private View editLl, inputLl;
    private Button recordBtn;
    private boolean isEdit;
    /**
     * pageNo is the oldest page shown so far; loadingPage is the page last requested, which
     * showChatListData uses to tell a fresh load from an older page.
     */
    private int pageNo = 1, loadingPage = 1;
    /**
     * Non-null only while recording; stopRecord returns early when it is null.
     */
    private MediaRecorder recorder;
    private MediaPlayer player;
    /**
     * The item whose voice is playing, or null; its isPlay flag sets the row's text.
     */
    private HomeChatModel.ItemsBean playing;

    protected abstract void getHomeChat(String token, HomeChatRequestModel model);

    protected abstract void upLoadRecordVoice(String token, VoiceUploadModel model);

    protected abstract void deleteFileByIds(String token, DeleteFileByIdsModel model);

    protected abstract void clearChatLog(String token, DelChatLogModel model);

    @Override
    protected void init() {
        sp = SharedPref.getInstance(this);
        progressView = new ProgressView(this);
        Intent intent = getIntent();
        // A jump intent names the watch in "jump_imei" and a normal start uses "imeil"; if the
        // chosen one is empty, the stored SerialNumber is used.
        imei = intent.getBooleanExtra("jump_intent", false) ? intent.getStringExtra("jump_imei") : intent.getStringExtra("imeil");
        if (TextUtils.isEmpty(imei)) {
            imei = sp.getString("SerialNumber", "");
        }
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.HealthVC_WeChat);
    }

    @Override
    public void initView() {
        springView = findViewById(R.id.chat_spring);
        springView.setListener(this);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setHeader(new DefaultHeader(this));
        recyclerView = findViewById(R.id.chat_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The stored UserId lets the adapter put this user's own messages on the right.
        adapter = new HomeChatAdapter(R.layout.item_home_chat, new ArrayList<HomeChatModel.ItemsBean>(), sp.getInt("UserId", -1));
        recyclerView.setAdapter(adapter);
        emptyTv = findViewById(R.id.chat_empty_tv);
        editLl = findViewById(R.id.chat_edit_ll);
        inputLl = findViewById(R.id.chat_input_ll);
        recordBtn = findViewById(R.id.chat_record_btn);
    }

    @Override
    protected void initListener() {
        // In edit mode a tap toggles the row's selection; otherwise only voice rows (Type 1)
        // react.
        adapter.setOnRecyclerViewItemClickListener((view, position) -> {
            HomeChatModel.ItemsBean item = adapter.getData().get(position);
            if (isEdit) {
                item.isDelete = !item.isDelete;
                adapter.notifyDataSetChanged();
            } else if (item.Type == 1) {
                play(item);
            }
        });
        recordBtn.setOnTouchListener((v, event) -> {
            // Returning true below keeps the button receiving the rest of the gesture, so the
            // release is seen.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                startRecord();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                // The hold time is the length of the gesture, e.g. a 2600 ms press, which
                // stopRecord rounds to 3 s.
                stopRecord(event.getEventTime() - event.getDownTime());
            } else if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture discards the recording.
                stopRecord(-1);
            }
            return true;
        });
        findViewById(R.id.chat_delete_btn).setOnClickListener(v -> deleteSelected());
        findViewById(R.id.chat_clear_btn).setOnClickListener(v -> new MaterialDialog.Builder(this)
                .content(R.string.chat_clear_tips)
                .onPositive((dialog, which) -> clear())
                .positiveText(R.string.App_Confirm)
                .negativeText(R.string.App_Cancel)
                .show());
        // A chat push that arrives while this screen is in front only posts MessageUnreadEvent(0).
        BusProvider.getBus().toObservable(MessageUnreadEvent.class)
                .compose(this.<MessageUnreadEvent>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event.getFlag() == 0) {
                        // Flag 0 reloads the newest page; other flags are ignored here.
                        load(1);
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The spinner is hidden by showChatListData or turned into a failure by showError.
        progressView.show();
        load(1);
    }

    protected String token() {
        return sp.getString("Access_Token", "");
    }

    protected static String now() {
        // Local time to the second; Locale.US keeps ASCII digits whatever the device language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Page 1 is the newest messages; each further page is older. */
    protected void load(int page) {
        loadingPage = page;
        HomeChatRequestModel model = new HomeChatRequestModel();
        model.UserId = sp.getInt("UserId", -1);
        model.Imei = imei;
        model.pageNo = page;
        getHomeChat(token(), model);
    }

    @Override
    public void onRefresh() {
        // Asks for the page after the oldest one shown; pageNo moves on only when that page comes
        // back non-empty, so an empty reply can be retried.
        load(pageNo + 1);
    }

    @Override
    public void onLoadmore() {
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Index 2 is the third menu item, the edit toggle, whose title reads Cancel while editing.
        menu.getItem(2).setTitle(isEdit ? R.string.App_Cancel : R.string.App_Edit);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        setEdit(!isEdit);
    }

    /**
     * Entering or leaving edit mode clears every selection and swaps the edit bar for the input
     * bar.
     */
    private void setEdit(boolean edit) {
        isEdit = edit;
        adapter.isEdit = edit;
        for (HomeChatModel.ItemsBean item : adapter.getData()) {
            item.isDelete = false;
        }
        adapter.notifyDataSetChanged();
        editLl.setVisibility(edit ? View.VISIBLE : View.GONE);
        inputLl.setVisibility(edit ? View.GONE : View.VISIBLE);
        invalidateOptionsMenu();
    }

    private void deleteSelected() {
        StringBuilder ids = new StringBuilder();
        for (HomeChatModel.ItemsBean item : adapter.getData()) {
            if (item.isDelete) {
                // The selected FileIds are joined by commas, e.g. 12 and 15 give "12,15".
                ids.append(ids.length() == 0 ? "" : ",").append(item.FileId);
            }
        }
        // With nothing selected, no request is sent.
        if (ids.length() == 0) {
            Toast.makeText(this, R.string.chat_select_tips, Toast.LENGTH_SHORT).show();
            return;
        }
        DeleteFileByIdsModel model = new DeleteFileByIdsModel();
        model.FileIds = ids.toString();
        model.Token = token();
        progressView.show();
        deleteFileByIds(token(), model);
    }

    private void clear() {
        DelChatLogModel model = new DelChatLogModel();
        model.UserId = sp.getInt("UserId", -1);
        model.Imei = imei;
        // The moment of confirmation, in the same format as the other timestamps sent.
        model.DelTime = now();
        model.Token = token();
        progressView.show();
        clearChatLog(token(), model);
    }

    private void startRecord() {
        // Playback stops first, and the previous recording file is deleted so old audio cannot be
        // read back.
        stopPlay();
        File file = new File(getCacheDir(), VOICE_FILE);
        file.delete();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            recordBtn.setText(R.string.chat_record_release);
        } catch (Exception e) {
            // A failed setup releases the recorder, so the later stopRecord sees null and does
            // nothing.
            releaseRecorder();
            progressView.failed(R.string.chat_record_failed);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        recordBtn.setText(R.string.chat_record_hold);
    }

    /** Ends the recording after ms milliseconds (negative: cancelled) and sends it as Base64 AMR audio. */
    private void stopRecord(long ms) {
        if (recorder == null) {
            return;
        }
        boolean stopped = true;
        try {
            // stop throws a RuntimeException when no audio was captured; the recording then counts
            // as failed below, after the recorder is released.
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        releaseRecorder();
        // The recorder is released before these checks, so a cancel or a press that is too short
        // leaves nothing running.
        if (ms < 0) {
            return;
        }
        if (ms < MIN_RECORD_MS) {
            Toast.makeText(this, R.string.chat_record_short, Toast.LENGTH_SHORT).show();
            return;
        }
        // The file is read only if stop succeeded; a missing or empty file counts as a failed
        // recording.
        byte[] audio = stopped ? FileIOUtils.readFile2BytesByStream(new File(getCacheDir(), VOICE_FILE)) : null;
        if (audio == null || audio.length == 0) {
            progressView.failed(R.string.chat_record_failed);
            return;
        }
        VoiceUploadModel model = new VoiceUploadModel();
        model.SerialNumber = imei;
        // Rounded to the nearest second: 1000 ms gives 1, 2600 ms gives 3.
        model.Long = (int) Math.round(ms / 1000.0);
        model.VoiceTime = now();
        model.Command = Base64.encodeToString(audio, Base64.NO_WRAP);
        model.UserId = sp.getInt("UserId", -1);
        model.Token = token();
        progressView.show();
        upLoadRecordVoice(token(), model);
    }

    /** Plays a voice message (a second tap stops it) and marks it read on the server. */
    private void play(HomeChatModel.ItemsBean item) {
        // Checked before stopPlay clears playing.
        boolean same = item == playing;
        stopPlay();
        if (same) {
            return;
        }
        if (!item.IsRead) {
            // The read state is sent as playback starts, whether or not playback then works.
            markRead(item);
        }
        playing = item;
        item.isPlay = true;
        adapter.notifyDataSetChanged();
        try {
            player = new MediaPlayer();
            player.setDataSource(item.FileUrl);
            // prepareAsync below loads the URL without blocking, and playback starts once it is
            // ready.
            player.setOnPreparedListener(MediaPlayer::start);
            // At a normal end the row is reset and VoiceEndEvent is posted; an error only resets
            // the row.
            player.setOnCompletionListener(mp -> {
                stopPlay();
                BusProvider.getBus().post(new VoiceEndEvent());
            });
            player.setOnErrorListener((mp, what, extra) -> {
                stopPlay();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            stopPlay();
            progressView.failed(R.string.chat_play_failed);
        }
    }

    private void stopPlay() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (playing != null) {
            playing.isPlay = false;
            playing = null;
            // Notifies only when a row was playing, since only then does a row's text change.
            adapter.notifyDataSetChanged();
        }
    }

    private void markRead(final HomeChatModel.ItemsBean item) {
        UpdateFileForReadModel model = new UpdateFileForReadModel();
        model.Token = token();
        model.FileId = item.FileId;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                GsonProvider.getInstance().getGson().toJson(model));
        // Sent straight through Api instead of the subclass, and bound to this screen's lifecycle.
        Api.getGankService().updateFileForRead(token(), body)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(this.<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        showError(error);
                    }

                    @Override
                    public void onNext(StateModel data) {
                        if (data.State == 0) {
                            // Setting IsRead hides the row's unread dot; a non-zero State leaves
                            // the row unread.
                            item.IsRead = true;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        stopPlay();
        if (recorder != null) {
            // Passing -1 discards an unfinished recording instead of sending it.
            stopRecord(-1);
        }
        super.onDestroy();
    }

    public void showError(NetError error) {
        springView.onFinishFreshAndLoad();
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    public void showChatListData(HomeChatModel data) {
        progressView.hide();
        springView.onFinishFreshAndLoad();
        // A non-zero State keeps the current list and only shows a failure.
        if (data.State != 0) {
            progressView.failed(R.string.App_NoData);
            return;
        }
        List<HomeChatModel.ItemsBean> items = data.Items == null ? new ArrayList<HomeChatModel.ItemsBean>() : data.Items;
        if (loadingPage == 1) {
            pageNo = 1;
            for (HomeChatModel.ItemsBean item : items) {
                // A reload replaces every item object, so the playing one is matched by FileId and
                // its flag moved to the new object.
                if (playing != null && item.FileId == playing.FileId) {
                    item.isPlay = true;
                    playing = item;
                }
            }
            adapter.setNewData(items);
            // Scrolls to the newest message, which is at the bottom.
            recyclerView.scrollToPosition(items.size() - 1);
        } else if (items.isEmpty()) {
            Toast.makeText(this, R.string.chat_no_more, Toast.LENGTH_SHORT).show();
        } else {
            pageNo = loadingPage;
            // Older messages go on top, before the ones already shown.
            adapter.getData().addAll(0, items);
            adapter.notifyDataSetChanged();
            // Scrolls to the last inserted item, just above the rows that were shown before.
            recyclerView.scrollToPosition(items.size() - 1);
        }
        emptyTv.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void showupLoadRecordVoicetData(StateModel data) {
        if (data.State == 0) {
            progressView.hide();
            load(1);
        } else {
            progressView.failed(data.Message);
        }
    }

    public void showdeleteFileByIdsData(StateModel data) {
        if (data.State != 0) {
            progressView.failed(data.Message);
            return;
        }
        progressView.hide();
        for (Iterator<HomeChatModel.ItemsBean> it = adapter.getData().iterator(); it.hasNext(); ) {
            HomeChatModel.ItemsBean item = it.next();
            if (item.isDelete) {
                // A deleted message that is playing is stopped first, so playing never points at a
                // removed row.
                if (item == playing) {
                    stopPlay();
                }
                it.remove();
            }
        }
        // The rows removed are those still flagged for deletion; setEdit then leaves edit mode and
        // clears the flags.
        setEdit(false);
        emptyTv.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void showclearChatLogData(StateModel data) {
        if (data.State != 0) {
            progressView.failed(data.Message);
            return;
        }
        progressView.hide();
        stopPlay();
        // After clearing, the next pull down asks for page 2 again.
        pageNo = 1;
        adapter.setNewData(new ArrayList<HomeChatModel.ItemsBean>());
        setEdit(false);
        emptyTv.setVisibility(View.VISIBLE);
    }
}
