/*
 * Shows the command list for the watch selected in SharedPref and sends a tap on any entry to the
 * screen that edits that command. init reads the access token and device id into the request model
 * and seeds the shared commandList with local entries chosen by the "HomeFx" setting. initView
 * builds the adapter over that same list. onResume, pull-to-refresh and load-more all call the
 * presenter. showData rebuilds commandList with the local entries first and the server items after
 * them. A click reads the tapped item's Code and either starts a screen with the item's fields as
 * Intent extras or first parses CmdValue JSON into a model list and passes that as well.
 */
package com.lanvitor.watch.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.CommandListAdapter;
import com.lanvitor.watch.model.AlarmWatchesModel;
import com.lanvitor.watch.model.ClassTimeModel;
import com.lanvitor.watch.model.CommandListRequestModel;
import com.lanvitor.watch.model.CommandListReturnModel;
import com.lanvitor.watch.model.HeartRateIntervalModel;
import com.lanvitor.watch.model.PhoneBookModel;
import com.lanvitor.watch.model.SOSModel;
import com.lanvitor.watch.present.CommandListPresent;
import com.lanvitor.watch.view.ProgressView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultFooter;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class CommandListActivity extends XActivity<CommandListPresent> implements SpringView.OnFreshListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * Preference store set in init. It supplies the access token, device "Id", "HomeFx" and
     * "SerialNumber" values read in this class.
     */
    private SharedPref globalVariablesp;
    /**
     * Status view that showData uses to show the no-data message or to hide itself.
     */
    private ProgressView progressView;
    private CommandListAdapter commandListAdapter;
    /**
     * Last "HomeFx" value read by getHomeFx. It is only tested with contains, so a value such as
     * "107,115" adds the album and voice-call entries.
     */
    private String homeFx;
    /**
     * The adapter is built on this same list object, so showData changes it in place and then
     * calls notifyDataSetChanged. A click position therefore indexes this list directly.
     */
    List<CommandListReturnModel.ItemsBean> commandList = new ArrayList<>();
    /**
     * Request body reused for every fetch. Token and DeviceId are filled once in init, and
     * DeviceId is -1 when no "Id" is stored.
     */
    CommandListRequestModel commandListRequestModel = new CommandListRequestModel();

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.TRCMD_CommandTitle);
    }

    @Override
    protected void init() {
        // init fills the preference store before getHomeFx runs, because getHomeFx reads from it.
        globalVariablesp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        // These values are read only once, so later changes in preferences do not reach this
        // request model until the activity is created again.
        commandListRequestModel.Token = globalVariablesp.getString("Access_Token", "");
        commandListRequestModel.DeviceId = globalVariablesp.getInt("Id", -1);

        // Seeds commandList with the local entries before any server reply arrives, so they can
        // appear at the top of the list.
        getHomeFx();
    }

    /** Adds the locally provided entries (album, video chat, voice calls) enabled in "HomeFx". */
    public void getHomeFx() {
        // Entries are appended, never replaced, so showData clears the list before calling this;
        // calling it twice without clearing would add the same entries again. Entries built here
        // set only Code and Name. A missing "HomeFx" reads as an empty string, which adds no
        // entries.
        homeFx = globalVariablesp.getString("HomeFx", "");
        // The checks run in the fixed order 107, 114, 115, whatever order the codes have in the
        // stored string.
        if (homeFx.contains("107")) {
            CommandListReturnModel.ItemsBean itemsBean = new CommandListReturnModel.ItemsBean();
            itemsBean.Code = "107";
            itemsBean.Name = getString(R.string.App_Album);
            commandList.add(itemsBean);
        }
        if (homeFx.contains("114")) {
            CommandListReturnModel.ItemsBean itemsBean = new CommandListReturnModel.ItemsBean();
            itemsBean.Code = "114";
            itemsBean.Name = getString(R.string.App_VideoChat);
            commandList.add(itemsBean);
        }
        if (homeFx.contains("115")) {
            CommandListReturnModel.ItemsBean itemsBean = new CommandListReturnModel.ItemsBean();
            itemsBean.Code = "115";
            itemsBean.Name = getString(R.string.App_VoiceCalls);
            commandList.add(itemsBean);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // The activity is its own refresh listener, so both a pull down and a pull up end in
        // getData.
        springview.setListener(this);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(context));
        springview.setFooter(new DefaultFooter(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter receives the commandList reference itself, not a copy of its items, and
        // draws each row with activity_command_list_item.
        commandListAdapter = new CommandListAdapter(R.layout.activity_command_list_item, commandList);
        recyclerView.setAdapter(commandListAdapter);
        // Opens the settings screen that matches the clicked command code
        commandListAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // Position i maps straight into commandList, which holds the local HomeFx entries
                // first and the server items after them, in the order the adapter shows.
                if (commandList.get(i).Code.equals("107")) {
                    // The album entry opens PhotoListActivity and passes the stored serial number,
                    // or an empty string if none is stored.
                    Router.newIntent(context).to(PhotoListActivity.class)
                            .putString("SerialNumber", globalVariablesp.getString("SerialNumber", ""))
                            .launch();
                } else if (commandList.get(i).Code.equals("114")
                        || commandList.get(i).Code.equals("115")) {
                    // The video chat and voice call codes request the audio, camera and storage
                    // runtime permissions. This branch starts no screen.
                    getRxPermissions().request(Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Action1<Boolean>() {
                                @Override
                                public void call(Boolean aBoolean) {
                                    if (!aBoolean) {

                                    }
                                }
                            });
                } else {
                    // Every other code shares one Intent that carries the item's five command
                    // fields. The branches below only choose the target class, and some of them
                    // add a parsed list.
                    Intent intent = new Intent();
                    intent.putExtra("CmdValue", commandList.get(i).CmdValue);
                    intent.putExtra("CmdName", commandList.get(i).Name);
                    intent.putExtra("CmdCode", commandList.get(i).Code);
                    intent.putExtra("SMSType", commandList.get(i).SMSType);
                    intent.putExtra("SMSContent", commandList.get(i).SMSContent);
                    if (commandList.get(i).Code.equals("0001")) {
                        List<SOSModel> SOSModelList = new ArrayList<>();
                        // An empty CmdValue gives three blank SOS rows. A parsed list of one or
                        // two entries is padded to three; for example, a JSON array with two
                        // objects gets one blank SOSModel added. Lists of three or more pass
                        // unchanged.
                        if (commandList.get(i).CmdValue.equals("")) {
                            SOSModelList.add(new SOSModel());
                            SOSModelList.add(new SOSModel());
                            SOSModelList.add(new SOSModel());
                        } else {
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic element type, so Gson builds
                            // SOSModel objects instead of untyped maps.
                            SOSModelList = gson.fromJson(commandList.get(i).CmdValue, new TypeToken<List<SOSModel>>() {
                            }.getType());
                            if (SOSModelList.size() == 1) {
                                SOSModelList.add(new SOSModel());
                                SOSModelList.add(new SOSModel());
                            } else if (SOSModelList.size() == 2) {
                                SOSModelList.add(new SOSModel());
                            }
                        }

                        // The cast selects the Serializable overload of putExtra, so the whole
                        // list travels to the SOS screen in one extra.
                        intent.putExtra("SOSModelList", (Serializable) SOSModelList);
                        intent.setClass(context, Command_SOSNumber_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("0003")
                            || commandList.get(i).Code.equals("1012")
                            || commandList.get(i).Code.equals("0305")
                            || commandList.get(i).Code.equals("0307")
                            || commandList.get(i).Code.equals("1508")) {
                        // These five codes share the time-interval screen, which gets only the
                        // common extras.
                        intent.setClass(context, Command_TimeInterval_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("9014")) {
                        intent.setClass(context, Command_BloodPressure_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("9113")) {
                        intent.setClass(context, Command_BodyTemperatureInterval_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("1516")) {
                        intent.setClass(context, Command_TextPush_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("0009")
                            || commandList.get(i).Code.equals("9027")
                            || commandList.get(i).Code.equals("0084")
                            || commandList.get(i).Code.equals("0072")
                            || commandList.get(i).Code.equals("9027")) {
                        // These codes share the set-number screen, which gets only the common
                        // extras.
                        intent.setClass(context, Command_SetNumber_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("0052")
                            || commandList.get(i).Code.equals("0056")
                            || commandList.get(i).Code.equals("0079")
                            || commandList.get(i).Code.equals("0087")
                            || commandList.get(i).Code.equals("9008")) {
                        // These codes open the switch screen, which gets only the common extras.
                        intent.setClass(context, Command_SetSwitch_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("0124")) {
                        intent.setClass(context, Command_LanguageTimeZone_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("2815")) {
                        // For heart-rate intervals, an empty CmdValue skips parsing. If parsing
                        // throws, the assignment never happens and the list stays empty.
                        List<HeartRateIntervalModel> HeartRateIntervalList = new ArrayList<>();
                        if (!commandList.get(i).CmdValue.equals("")) {
                            try {
                                Gson gson = new Gson();
                                HeartRateIntervalList = gson.fromJson(commandList.get(i).CmdValue, new TypeToken<List<HeartRateIntervalModel>>() {
                                }.getType());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                        // An empty result gets one default row, so the heart-rate screen always
                        // receives at least one interval.
                        if (HeartRateIntervalList.size() == 0) {
                            HeartRateIntervalList.add(new HeartRateIntervalModel());
                        }
                        intent.putExtra("HeartRateIntervalList", (Serializable) HeartRateIntervalList);
                        intent.setClass(context, Command_HeartRateInterval_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("0125")) {
                        intent.setClass(context, Command_RewardSafflower_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("0117")
                            || commandList.get(i).Code.equals("1107")
                            || commandList.get(i).Code.equals("9019")
                            || commandList.get(i).Code.equals("2812")) {
                        // Class-time codes follow the same parse-and-catch pattern as the
                        // heart-rate branch. No default row is added, so an empty or unparsable
                        // CmdValue passes an empty list.
                        List<ClassTimeModel> ClassTimeList = new ArrayList<>();
                        if (!commandList.get(i).CmdValue.equals("")) {
                            try {
                                Gson gson = new Gson();
                                ClassTimeList = gson.fromJson(commandList.get(i).CmdValue, new TypeToken<List<ClassTimeModel>>() {
                                }.getType());
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }

                        }
                        intent.putExtra("ClassTimeList", (Serializable) ClassTimeList);
                        intent.setClass(context, Command_ClassTimeList_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("0120")
                            || commandList.get(i).Code.equals("0078")
                            || commandList.get(i).Code.equals("1116")) {
                        // The type-select screen receives the raw CmdValue a second time, under
                        // the key "TypeStr", beside the common extras.
                        intent.putExtra("TypeStr", commandList.get(i).CmdValue);
                        intent.setClass(context, TypeSelectActivity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("0133")
                            || commandList.get(i).Code.equals("1106")
                            || commandList.get(i).Code.equals("1315")
                            || commandList.get(i).Code.equals("0081")
                            || commandList.get(i).Code.equals("0304")
                            || commandList.get(i).Code.equals("0142")
                            || commandList.get(i).Code.equals("9016")) {
                        // Phone-book codes parse CmdValue with no padding, so an empty value
                        // passes an empty list.
                        List<PhoneBookModel> PhoneBookList = new ArrayList<>();
                        if (!commandList.get(i).CmdValue.equals("")) {
                            Gson gson = new Gson();
                            PhoneBookList = gson.fromJson(commandList.get(i).CmdValue, new TypeToken<List<PhoneBookModel>>() {
                            }.getType());
                        }
                        intent.putExtra("PhoneBookList", (Serializable) PhoneBookList);
                        intent.setClass(context, Command_PhoneBookList_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("0031")
                            || commandList.get(i).Code.equals("0039")
                            || commandList.get(i).Code.equals("0048")
                            || commandList.get(i).Code.equals("9012")
                            || commandList.get(i).Code.equals("9013")
                            || commandList.get(i).Code.equals("9015")
                            || commandList.get(i).Code.equals("9018")
                            || commandList.get(i).Code.equals("0011")
                            || commandList.get(i).Code.equals("9102")
                            || commandList.get(i).Code.equals("0010")) {
                        // Ten codes share the tips screen, which gets only the common extras.
                        intent.setClass(context, Command_SetTips_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("1319")) {
                        List<PhoneBookModel> PhoneBookList = new ArrayList<>();
                        // The family-number code pads its list to three rows in the same way as
                        // the SOS branch, but uses PhoneBookModel; for example, one parsed entry
                        // gains two blank rows.
                        if (commandList.get(i).CmdValue.equals("")) {
                            PhoneBookList.add(new PhoneBookModel());
                            PhoneBookList.add(new PhoneBookModel());
                            PhoneBookList.add(new PhoneBookModel());
                        } else {
                            Gson gson = new Gson();
                            PhoneBookList = gson.fromJson(commandList.get(i).CmdValue, new TypeToken<List<PhoneBookModel>>() {
                            }.getType());
                            if (PhoneBookList.size() == 1) {
                                PhoneBookList.add(new PhoneBookModel());
                                PhoneBookList.add(new PhoneBookModel());
                            } else if (PhoneBookList.size() == 2) {
                                PhoneBookList.add(new PhoneBookModel());
                            }
                        }

                        intent.putExtra("PhoneBookList", (Serializable) PhoneBookList);
                        intent.setClass(context, Command_FamilyNumber_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("9017")
                            || commandList.get(i).Code.equals("0116")
                            || commandList.get(i).Code.equals("0057")
                            || commandList.get(i).Code.equals("0146")
                            || commandList.get(i).Code.equals("0302")) {
                        // Alarm codes parse CmdValue with no padding, so an empty value gives an
                        // empty list.
                        List<AlarmWatchesModel> AlarmWatchsList = new ArrayList<>();
                        if (!commandList.get(i).CmdValue.equals("")) {
                            Gson gson = new Gson();
                            AlarmWatchsList = gson.fromJson(commandList.get(i).CmdValue, new TypeToken<List<AlarmWatchesModel>>() {
                            }.getType());
                        }
                        intent.putExtra("AlarmWatchsList", (Serializable) AlarmWatchsList);
                        intent.setClass(context, Command_AlarmWatchList_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("9101")) {
                        // The APN screen gets the common extras and builds its SMS from the
                        // SMSContent template.
                        intent.setClass(context, Command_APN_Activity.class);
                        startActivity(intent);
                    } else if (commandList.get(i).Code.equals("4018")) {
                        // The Wi-Fi screen gets the common extras. A code that matches none of
                        // these branches reaches no startActivity call, so the tap does nothing.
                        intent.setClass(context, Command_WIFI_Activity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void getData() {
        // The token is passed twice. This argument is read fresh from preferences on each call,
        // while the copy inside the request model was set once in init.
        getP().getCommandList(globalVariablesp.getString("Access_Token", ""), commandListRequestModel);
    }

    @Override
    protected void onResume() {
        // Fetching on every resume means that returning from a command screen reloads the list
        // from the server.
        getData();
        super.onResume();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_list;
    }

    @Override
    public CommandListPresent newP() {
        return new CommandListPresent();
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadmore() {
        // Load-more runs the same full fetch as refresh. Because showData clears commandList
        // before filling it, results replace the list instead of adding to it.
        getData();
    }

    public void showError(NetError error) {
        // On an error only the pull animation stops. commandList keeps its current contents.
        springview.onFinishFreshAndLoad();
    }

    public void showData(CommandListReturnModel model) {
        // The pull animation is stopped first, so it ends whatever the returned state is.
        springview.onFinishFreshAndLoad();
        // Only State 0 rebuilds the list. Any other state just hides the progress view and leaves
        // the current rows unchanged.
        if (model.State == 0) {
            // With no server items the no-data message is shown, but the local entries are still
            // rebuilt; for example, a HomeFx value of "107" leaves one album row.
            if (model.Items.size() == 0) {
                progressView.failed(R.string.App_NoData);
                commandList.clear();
                getHomeFx();
            } else {
                // Clearing, then calling getHomeFx, then adding the server items keeps the local
                // entries on top and stops them from being duplicated on each refresh.
                commandList.clear();
                getHomeFx();
                commandList.addAll(model.Items);
            }
            // One notify after the list is rebuilt redraws the adapter, which shares this same
            // list object.
            commandListAdapter.notifyDataSetChanged();
        } else {
            progressView.hide();
        }
    }
}
