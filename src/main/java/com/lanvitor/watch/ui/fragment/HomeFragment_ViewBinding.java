/*
 * Wires a HomeFragment to its inflated layout: it looks up each view in source, stores it in the
 * matching fragment field, and sends clicks from fifteen views to the fragment's single
 * onViewClicked method. The constructor does all lookups and listener setup in one pass, and a
 * missing view or wrong view type makes Utils throw before the binding is complete. Each clickable
 * view is also kept in a private field, so unbind can later detach its listener. The binding is
 * used once: unbind nulls the fragment fields, removes every listener and drops target, so a
 * second unbind throws IllegalStateException.
 */
package com.lanvitor.watch.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.lanvitor.watch.R;
import com.lanvitor.watch.view.BatteryView;
import com.google.android.gms.maps.MapView;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

/**
 * Holds the fragment only between construction and unbind; the null check on target in unbind is
 * what makes the binding single-use.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind; a null value marks the binding as
     * already cleared.
     */
    private HomeFragment target;

    /**
     * Each of these View fields holds one clickable view found in the constructor, kept only so
     * unbind can remove its listener; switch_device_btn and family_ll have no fragment field, so
     * these are the only references to them.
     */
    private View view7f090247;

    private View view7f0902eb;

    private View view7f090175;

    private View view7f090191;

    private View view7f090311;

    private View view7f0902ec;

    private View view7f090504;

    private View view7f09024c;

    private View view7f090140;

    private View view7f0904d8;

    private View view7f09013f;

    private View view7f090525;

    private View view7f090555;

    private View view7f090510;

    private View view7f090218;

    /**
     * source is the root view searched by id; every lookup is required, so the layout must contain
     * every id used below with a view of the named type, or construction fails partway with some
     * fields already set.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view between its lookup, its cast into a
        // fragment field and its private field.
        View view;
        target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
        // Clickable views use two steps, findRequiredView and then castView, because the same
        // untyped view is needed for both the typed fragment field and the listener; the
        // description string names both the field and the method for the error message.
        view = Utils.findRequiredView(source, R.id.header_img, "field 'headerImg' and method 'onViewClicked'");
        target.headerImg = Utils.castView(view, R.id.header_img, "field 'headerImg'", CircleImageView.class);
        view7f090247 = view;
        // ButterKnife's debouncing listener drops further clicks until its re-enable step runs on
        // the main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener passes the clicked view itself, so onViewClicked must tell the
                // fifteen sources apart from that view alone.
                target.onViewClicked(p0);
            }
        });
        // Display-only views get a single typed lookup with no listener and no private field, so
        // unbind only nulls them.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", AppCompatTextView.class);
        target.status_iv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'status_iv'", ImageView.class);
        // The lookup requires a BatteryView here, so the cast fails if the layout puts another
        // view type under electricity_iv.
        target.electricityIv = Utils.findRequiredViewAsType(source, R.id.electricity_iv, "field 'electricityIv'", BatteryView.class);
        target.electricityTv = Utils.findRequiredViewAsType(source, R.id.electricity_tv, "field 'electricityTv'", AppCompatTextView.class);
        target.moreList = Utils.findRequiredViewAsType(source, R.id.more_list, "field 'moreList'", AppCompatImageView.class);
        // The four row containers (location, call, chat, more) are both fragment fields and click
        // sources, and all share the one handler.
        view = Utils.findRequiredView(source, R.id.location_ll, "field 'locationLl' and method 'onViewClicked'");
        target.locationLl = Utils.castView(view, R.id.location_ll, "field 'locationLl'", LinearLayout.class);
        view7f0902eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.call_ll, "field 'callLl' and method 'onViewClicked'");
        target.callLl = Utils.castView(view, R.id.call_ll, "field 'callLl'", LinearLayout.class);
        view7f090175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_ll, "field 'chatLl' and method 'onViewClicked'");
        target.chatLl = Utils.castView(view, R.id.chat_ll, "field 'chatLl'", LinearLayout.class);
        view7f090191 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_ll, "field 'moreLl' and method 'onViewClicked'");
        target.moreLl = Utils.castView(view, R.id.more_ll, "field 'moreLl'", LinearLayout.class);
        view7f090311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Icons inside the four rows are bound for display only; clicks on them are handled by
        // whichever enclosing view has a listener.
        target.location_iv = Utils.findRequiredViewAsType(source, R.id.location_iv, "field 'location_iv'", ImageView.class);
        target.call_iv = Utils.findRequiredViewAsType(source, R.id.call_iv, "field 'call_iv'", ImageView.class);
        target.chat_iv = Utils.findRequiredViewAsType(source, R.id.chat_iv, "field 'chat_iv'", ImageView.class);
        target.more_iv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'more_iv'", ImageView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
        // The health cards from location_stv through temperature_stv are SuperTextView fields with
        // click listeners, each kept in its own private field for unbind.
        view = Utils.findRequiredView(source, R.id.location_stv, "field 'locationStv' and method 'onViewClicked'");
        target.locationStv = Utils.castView(view, R.id.location_stv, "field 'locationStv'", SuperTextView.class);
        view7f0902ec = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.step_stv, "field 'stepStv' and method 'onViewClicked'");
        target.stepStv = Utils.castView(view, R.id.step_stv, "field 'stepStv'", SuperTextView.class);
        view7f090504 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.heartrate_stv, "field 'heartrateStv' and method 'onViewClicked'");
        target.heartrateStv = Utils.castView(view, R.id.heartrate_stv, "field 'heartrateStv'", SuperTextView.class);
        view7f09024c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bloodpressure_stv, "field 'bloodpressureStv' and method 'onViewClicked'");
        target.bloodpressureStv = Utils.castView(view, R.id.bloodpressure_stv, "field 'bloodpressureStv'", SuperTextView.class);
        view7f090140 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sleep_stv, "field 'sleepStv' and method 'onViewClicked'");
        target.sleepStv = Utils.castView(view, R.id.sleep_stv, "field 'sleepStv'", SuperTextView.class);
        view7f0904d8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The id bloodoO2_stv is bound to the field bloodO2; both names are used exactly as
        // written in the layout and the fragment.
        view = Utils.findRequiredView(source, R.id.bloodoO2_stv, "field 'bloodO2' and method 'onViewClicked'");
        target.bloodO2 = Utils.castView(view, R.id.bloodoO2_stv, "field 'bloodO2'", SuperTextView.class);
        view7f09013f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.temperature_stv, "field 'temperatureStv' and method 'onViewClicked'");
        target.temperatureStv = Utils.castView(view, R.id.temperature_stv, "field 'temperatureStv'", SuperTextView.class);
        view7f090525 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views are required like the rest, even though nothing here attaches behavior
        // to them.
        target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
        target.trunk_rl = Utils.findRequiredViewAsType(source, R.id.trunk_rl, "field 'trunk_rl'", LinearLayout.class);
        target.container_sub = Utils.findRequiredViewAsType(source, R.id.container_sub, "field 'container_sub'", ConstraintLayout.class);
        // trunk_activation_btn must be a Button, and its clicks go to the same onViewClicked as
        // the cards.
        view = Utils.findRequiredView(source, R.id.trunk_activation_btn, "field 'trunk_activation_btn' and method 'onViewClicked'");
        target.trunk_activation_btn = Utils.castView(view, R.id.trunk_activation_btn, "field 'trunk_activation_btn'", Button.class);
        view7f090555 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.location_LinearLayout = Utils.findRequiredViewAsType(source, R.id.location_LinearLayout, "field 'location_LinearLayout'", LinearLayout.class);
        target.googleMapView = Utils.findRequiredViewAsType(source, R.id.googleMapView, "field 'googleMapView'", MapView.class);
        // switch_device_btn is looked up only for its listener, so its description names just the
        // method and the fragment has no field for it.
        view = Utils.findRequiredView(source, R.id.switch_device_btn, "method 'onViewClicked'");
        view7f090510 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // family_ll follows the same listener-only pattern as switch_device_btn.
        view = Utils.findRequiredView(source, R.id.family_ll, "method 'onViewClicked'");
        view7f090218 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Must run once, after the constructor and before the fragment's views are discarded; it
     * undoes every assignment the constructor made.
     */
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second call finds target already null and throws instead of nulling fields on a
        // fragment that may have been bound again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the rest of the work, so a repeat call hits the guard even if a
        // later step throws.
        this.target = null;

        // Nulling the fragment fields stops the fragment from holding views of a layout it no
        // longer shows.
        target.springView = null;
        target.headerImg = null;
        target.nameTv = null;
        target.status_iv = null;
        target.electricityIv = null;
        target.electricityTv = null;
        target.moreList = null;
        target.locationLl = null;
        target.callLl = null;
        target.chatLl = null;
        target.moreLl = null;
        target.location_iv = null;
        target.call_iv = null;
        target.chat_iv = null;
        target.more_iv = null;
        target.container = null;
        target.locationStv = null;
        target.stepStv = null;
        target.heartrateStv = null;
        target.bloodpressureStv = null;
        target.sleepStv = null;
        target.bloodO2 = null;
        target.temperatureStv = null;
        target.progressActivity = null;
        target.trunk_rl = null;
        target.container_sub = null;
        target.trunk_activation_btn = null;
        target.location_LinearLayout = null;
        target.googleMapView = null;

        // Each listener captures the final target parameter, so removing it keeps the views from
        // holding the fragment reachable after unbind.
        view7f090247.setOnClickListener(null);
        view7f090247 = null;
        view7f0902eb.setOnClickListener(null);
        view7f0902eb = null;
        view7f090175.setOnClickListener(null);
        view7f090175 = null;
        view7f090191.setOnClickListener(null);
        view7f090191 = null;
        view7f090311.setOnClickListener(null);
        view7f090311 = null;
        view7f0902ec.setOnClickListener(null);
        view7f0902ec = null;
        view7f090504.setOnClickListener(null);
        view7f090504 = null;
        view7f09024c.setOnClickListener(null);
        view7f09024c = null;
        view7f090140.setOnClickListener(null);
        view7f090140 = null;
        view7f0904d8.setOnClickListener(null);
        view7f0904d8 = null;
        view7f09013f.setOnClickListener(null);
        view7f09013f = null;
        view7f090525.setOnClickListener(null);
        view7f090525 = null;
        view7f090555.setOnClickListener(null);
        view7f090555 = null;
        view7f090510.setOnClickListener(null);
        view7f090510 = null;
        view7f090218.setOnClickListener(null);
        view7f090218 = null;
    }
}
