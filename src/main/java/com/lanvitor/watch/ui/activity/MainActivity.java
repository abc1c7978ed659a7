/*
 * Hosts the signed-in screen: five tab fragments in a ViewPager kept in step with a bottom
 * navigation bar, plus a version check and routing of unread-message events. initView fills
 * contentList in the order the FRAGMENT_* constants index, and page i is matched to menu item i,
 * so the list, the constants and the menu order must agree. Changing pages runs onPageSelected,
 * which refreshes the chosen fragment and starts or stops HomeFragment's service. checkVersion
 * sends a request through CheckVersionPresent, and showData uses versionCheckAsked to decide
 * whether an up-to-date toast is shown.
 */
package com.lanvitor.watch.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.lanvitor.watch.DeviceListService;
import com.lanvitor.watch.R;
import com.lanvitor.watch.adapter.MainTabAdapter;
import com.lanvitor.watch.event.MessageUnreadEvent;
import com.lanvitor.watch.model.CheckVersionRequestModel;
import com.lanvitor.watch.model.CheckVersionReturnModel;
import com.lanvitor.watch.present.CheckVersionPresent;
import com.lanvitor.watch.ui.fragment.ChatFragment;
import com.lanvitor.watch.ui.fragment.HomeFragment;
import com.lanvitor.watch.ui.fragment.MessageFragment;
import com.lanvitor.watch.ui.fragment.MyFragment;
import com.lanvitor.watch.ui.fragment.VCallListFragment;
import com.lanvitor.watch.utils.ToolsClass;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

public class MainActivity extends XActivity<CheckVersionPresent> implements ViewPager.OnPageChangeListener {


    /**
     * Indexes into contentList that follow the add order in initView; index 1 (FRAGMENT_FAMILY)
     * holds a ChatFragment.
     */
    public static final int FRAGMENT_HOME = 0;
    public static final int FRAGMENT_FAMILY = 1;
    public static final int FRAGMENT_MESSAGE = 2;
    public static final int FRAGMENT_MY = 3;
    public static final int FRAGMENT_VCALL = 4;

    public static final int JUMP_INFO = 100;
    public static final int JUMP_NOTIFY = 101;

    @BindView(R.id.viewPager)
    ViewPager viewPager;


    @BindView(R.id.bottom_bar)
    BottomNavigationViewEx bottomBar;

    /**
     * Filled in initView and emptied in onDestroy; the unread handler's size() > 0 guard makes it
     * do nothing once the list is empty.
     */
    protected ArrayList<Fragment> contentList = new ArrayList<>();
    private MainTabAdapter adapter;

    private boolean isExit;
    /**
     * Set by every checkVersion call and read when that reply reaches showData.
     */
    private boolean versionCheckAsked;
    private SharedPref sp;

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }


    @Override
    protected void initView() {
        // Cleared first so that a second initView call does not grow the list beyond five.
        contentList.clear();
        contentList.add(new HomeFragment());
        contentList.add(new ChatFragment());
        contentList.add(new MessageFragment());
        contentList.add(new MyFragment());
        contentList.add(new VCallListFragment());
        // The adapter is created only once and given contentList.
        if (adapter == null)
            adapter = new MainTabAdapter(getSupportFragmentManager(), contentList);
        viewPager.setAdapter(adapter);
        // A limit of 4 with five pages keeps every page loaded, so switching tabs never destroys a
        // fragment.
        viewPager.setOffscreenPageLimit(4);
        bottomBar.inflateMenu(R.menu.vcall_menu);
        bottomBar.enableAnimation(false);
        bottomBar.enableShiftingMode(false);
        // Finds the tapped item's position by comparing it with each menu entry and moves the
        // pager there; returning true shows the item as selected.
        bottomBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Menu menu = bottomBar.getMenu();
                for (int i = 0; i < bottomBar.getItemCount(); i++) {
                    if (menu.getItem(i) == item) {
                        viewPager.setCurrentItem(i);
                    }
                }
                return true;
            }
        });
        // Carries swipes back to the bar. Both this listener and the one added in initListener
        // receive every page change.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                bottomBar.setSelectedItemId(bottomBar.getMenu().getItem(i).getItemId());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A "jump" of 2 opens the message tab; any other value, including the -1 default, opens
        // home and starts DeviceListService. setSelectedItemId goes through the listener above,
        // which moves the pager.
        int jump = getIntent().getIntExtra("jump", -1);
        if (jump == 2) {
            bottomBar.setSelectedItemId(R.id.menu_message);//消息
        } else {
            bottomBar.setSelectedItemId(R.id.menu_home);//首页
            startService(new Intent(context, DeviceListService.class));
        }


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getRxPermissions().request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {


                        } else {


                        }

                    }
                });

        // false marks an automatic check, which stays silent when no update exists.
        checkVersion(false);
    }

    /** Asks for a newer version; askedFromMy is true when the My tab's row started the check, so that "none" is said. */
    public void checkVersion(boolean askedFromMy) {
        versionCheckAsked = askedFromMy;
        CheckVersionRequestModel requestModel = new CheckVersionRequestModel();
        ToolsClass toolsClass = new ToolsClass();
        // The app's version name is the value sent for comparison.
        requestModel.VersionNo = toolsClass.getVersionName(context);
        // The saved token goes with the request, and the reply comes back through showData.
        getP().checkVersion(sp.getString("Access_Token", ""), requestModel);
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(this);

        // bindToLifecycle ties the subscription to this activity's lifecycle, so events stop once
        // it is torn down.
        BusProvider.getBus().toObservable(MessageUnreadEvent.class)
                .compose(this.<MessageUnreadEvent>bindToLifecycle())
                .subscribe(new Action1<MessageUnreadEvent>() {
                    @Override
                    public void call(MessageUnreadEvent event) {
                        // Read before the UI-thread work is posted, so the branch uses the tab
                        // that was selected when the event arrived.
                        final int selectedItemId = bottomBar.getSelectedItemId();
                        // Flag 1 targets the info list, flag 2 the notification list, and other
                        // flags are ignored. If the message tab is showing, it reloads at once;
                        // otherwise the flag is set and the tab selected, and onPageSelected then
                        // calls getData.
                        switch (event.getFlag()) {
                            case 1:
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (contentList.size() > 0) {
                                            if (selectedItemId == R.id.menu_message) {
                                                ((MessageFragment) contentList.get(FRAGMENT_MESSAGE)).setFragmentFlag(MessageFragment.FRAGMENT_INFO);
                                                ((MessageFragment) contentList.get(FRAGMENT_MESSAGE)).getData();

                                            } else {
                                                ((MessageFragment) contentList.get(FRAGMENT_MESSAGE)).setFragmentFlag(MessageFragment.FRAGMENT_INFO);
                                                bottomBar.setSelectedItemId(R.id.menu_message);
                                            }
                                        }
                                    }
                                });
                                break;
                            case 2:
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (contentList.size() > 0) {
                                            if (selectedItemId == R.id.menu_message) {
                                                ((MessageFragment) contentList.get(FRAGMENT_MESSAGE)).setFragmentFlag(MessageFragment.FRAGMENT_NOTIFICATION);
                                                ((MessageFragment) contentList.get(FRAGMENT_MESSAGE)).getData();

                                            } else {
                                                ((MessageFragment) contentList.get(FRAGMENT_MESSAGE)).setFragmentFlag(MessageFragment.FRAGMENT_NOTIFICATION);
                                                bottomBar.setSelectedItemId(R.id.menu_message);
                                            }
                                        }
                                    }
                                });

                                break;
                        }
                    }
                });
    }


    /**
     * Failures of the version request are not shown.
     */
    public void showError(NetError error) {
    }

    @Override
    public CheckVersionPresent newP() {

        return new CheckVersionPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (contentList.get(position).isResumed()) {//判断当前fragment是否处于resumed状态
            // HomeFragment's service runs only while home is shown: home restarts it, tabs 1 to 3
            // stop it, and the video-call tab leaves it as it was.
            switch (position) {
                case FRAGMENT_HOME:
                    ((HomeFragment) contentList.get(FRAGMENT_HOME)).getData();
                    ((HomeFragment) contentList.get(FRAGMENT_HOME)).startService();
                    break;
                case FRAGMENT_FAMILY:
                    ((HomeFragment) contentList.get(FRAGMENT_HOME)).stopService();
                    break;
                case FRAGMENT_MESSAGE:
                    ((MessageFragment) contentList.get(FRAGMENT_MESSAGE)).getData();
                    ((HomeFragment) contentList.get(FRAGMENT_HOME)).stopService();
                    break;
                case FRAGMENT_MY:
                    ((HomeFragment) contentList.get(FRAGMENT_HOME)).stopService();
                    ((MyFragment) contentList.get(FRAGMENT_MY)).setData();
                    break;
                case FRAGMENT_VCALL:

                    break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Every back press goes to exitBy2Click; super.onKeyDown is not called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }


    /**
     * The first press sets isExit for 2000 ms and shows a toast, and a second press in that window
     * finishes and ends the process. The Timer thread clears the flag, so presses 1.5 s apart
     * exit, while presses 2.5 s apart only show the toast again.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, R.string.App_DoubleClick, Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                public void run() {
                    isExit = false;
                    tExit.cancel();
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        contentList.clear();
    }


    /**
     * Only State 0 replies are used: a new version always opens the dialog, while the up-to-date
     * toast needs versionCheckAsked.
     */
    public void showData(CheckVersionReturnModel data) {
        if (data.State == 0) {
            if (data.HasNewVersion) {
                showUpdateDialog(getString(R.string.MyInfoVC_NewVersion), data.DownloadUrl);
            } else if (versionCheckAsked) {
                Toast.makeText(this, R.string.MyInfoVC_LatestVersion, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Confirm hands the download URL to the system in an ACTION_VIEW intent, so another app opens
     * it; cancel only closes the dialog.
     */
    public void showUpdateDialog(String message, final String urlStr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.App_Confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(urlStr);
                intent.setData(content_url);
                startActivity(intent);
            }
        }).setNegativeButton(R.string.App_Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
