// Stand-in for the lcrapiddeveloplibrary MVP base fragment, written from this app's callers.
package com.xiaochao.lcrapiddeveloplibrary.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.trello.rxlifecycle.RxLifecycle;
import com.trello.rxlifecycle.android.FragmentEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import rx.subjects.BehaviorSubject;

/**
 * Inflates getLayoutId(), binds the committed ButterKnife binding, then runs init, initView,
 * initListener and initData in that order once the view exists.
 */
public abstract class XFragment<P> extends Fragment {
    /** The host activity, set when the fragment is attached. */
    protected Activity context;
    private final BehaviorSubject<FragmentEvent> lifecycle = BehaviorSubject.create();
    private P p;
    private RxPermissions rxPermissions;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (setStateBarHeight()) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id == 0 ? 0 : getResources().getDimensionPixelSize(id);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        }
        init();
        initView();
        initListener();
        initData(savedInstanceState);
    }

    /** Bound views stay set until here, since onDestroy overrides still use them. */
    @Override
    public void onDestroy() {
        lifecycle.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public P getP() {
        if (p == null) {
            p = newP();
            if (p instanceof XPresent) {
                ((XPresent) p).attachV(this);
            }
        }
        return p;
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(requireActivity());
        }
        return rxPermissions;
    }

    /** Ends the stream when this fragment is destroyed. */
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return RxLifecycle.bindUntilEvent(lifecycle, FragmentEvent.DESTROY);
    }

    public abstract int getLayoutId();

    public abstract P newP();

    public abstract void initData(Bundle savedInstanceState);

    protected void init() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    /** True pads the root view's top by the status bar height. */
    protected boolean setStateBarHeight() {
        return false;
    }

    /** Subscribers use BusProvider themselves; this only marks screens that listen on the bus. */
    public boolean useEventBus() {
        return false;
    }
}
