/*
 * Base class for the app's fragments that fixes the view lifecycle. onCreateView is final: it
 * caches the root view, binds views with ButterKnife, fills the shared fields and then calls the
 * subclass's init, so subclasses put their setup in init. onStop, onDestroyView and onDestroy are
 * final too, and onDestroy calls release to unregister from EventBus and unbind the views. The
 * network callbacks onResult and onError both end in onDataChanged, and one RecyclerView chosen
 * with setScrollTarget has its scroll events passed to onScrollStateChange and onTvScrolled.
 */
package com.callerix.gwypxtv.fragmentRe;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.callerix.gwypxtv.R;
import com.callerix.gwypxtv.bean.InterfaceJsonBean;
import com.callerix.gwypxtv.ui.BaseActivity;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.SpUtil;
import com.callerix.gwypxtv.util.http.LifecycleController;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.SessionManager;
import com.callerix.gwypxtv.util.event.EventBusHelper;
import com.callerix.gwypxtv.view.LoadingDialog;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

public abstract class BaseFragment extends Fragment implements LifecycleController {
    /**
     * Created in onCreateView, so showLoading and hideLoading must not run before the view exists.
     */
    private LoadingDialog loadingDialog;
    public Activity activity;
    /**
     * Set to the host activity in onAttach, earlier than activity, which is set only in
     * onCreateView.
     */
    public Activity context;
    public Unbinder unbinder;
    public SpUtil userManager;
    public LayoutInflater inflater;
    public InterfaceJsonBean.InterfacesBean interfaceBean;
    /**
     * Copied from the host in onAttach, which casts the host to BaseActivity, so any other host
     * activity fails with ClassCastException.
     */
    protected com.owen.focus.FocusBorder focusManager;

    /**
     * Kept across view creations so a recreated view reuses the same layout.
     */
    private View rootView;

    private RecyclerView scrollRecyclerView;
    /**
     * onScrolled casts the list to TvRecyclerView, so a scroll target must be one when it scrolls.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            onScrollStateChange(newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            onTvScrolled((TvRecyclerView) recyclerView);
        }
    };


    /**
     * 根据缩放比例修改焦点控件的尺寸
     *
     * @param view  需要设置的焦点控件
     * @param scale X、Y方向的缩放比例
     */
    protected void applyFocusScale(View view, float scale, float roundRadius) {
        // Does nothing when the host provided no focus border.
        if (focusManager != null)
            focusManager.onFocus(view, com.owen.focus.FocusBorder.OptionsFactory.get(scale, scale, roundRadius));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
        this.focusManager = ((BaseActivity) getActivity()).focusManager;
    }


    /**
     * Final so every subclass gets the same order: bind, set shared fields, then init.
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        if (rootView != null) {
            //缓存的rootView需要判断是否已经被加载过Parent，
            //如果有Parent需要从父布局移除，否则加载到Activity中会报错
            ViewParent viewParent = rootView.getParent();
            if (null != viewParent) {
                ((ViewGroup) viewParent).removeView(rootView);
            }
        }
        // By default getContentView returns the cached view, so later calls reuse it; a layout is
        // inflated only when nothing is cached and getLayoutId is positive.
        rootView = getContentView();
        if (null == rootView && getLayoutId() > 0) {
            // Inflated with no parent, so the layout root's layout_ attributes are not applied at
            // inflate time.
            rootView = inflater.inflate(getLayoutId(), null);
        }
        // A fresh Unbinder replaces the previous one on each call, and release unbinds only the
        // latest.
        unbinder = ButterKnife.bind(this, rootView);
        loadingDialog = new LoadingDialog(getContext());
        // Set before init so subclass setup can use activity, userManager and interfaceBean.
        activity = getActivity();
        userManager = SpUtil.getInstance();
        interfaceBean = AppConfig.getInstance();
        init();
        // Runs on every view creation, after init.
        new SessionManager(activity).fetchInterfaceJson();
        new SessionManager(activity).checkUserStatus();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports an idle scroll state once the view exists, before any scrolling happens.
        onScrollStateChange(RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * Subclasses may override this to supply a ready view; returning null leads to inflating
     * getLayoutId.
     */
    public View getContentView() {
        return rootView;
    }

    @Override
    public void showLoading() {
        loadingDialog.show(getResources().getString(R.string.dialog_loading), true);
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The hook runs only when the pause is part of closing, not on an ordinary pause.
        if (isClosing()) {
            onPauseHook();
        }
    }

    @Override
    public boolean isClosing() {
        FragmentActivity activity = getActivity();
        // With no host activity, only the detached check decides.
        return (activity != null ? activity.isFinishing() : false) || isDetached();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-read on every start, not only at view creation.
        interfaceBean = AppConfig.getInstance();
    }

    /**
     * Called from onDestroy; it skips unbinding when no view was ever created.
     */
    public void release() {
        EventBusHelper.unregister(this);
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @Deprecated
    @Override
    public final void onStop() {
        super.onStop();
    }

    @Deprecated
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Deprecated
    @Override
    public final void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public void onResult(NetResults.Result result) {
        onDataChanged();
    }


    @Override
    public void onError(NetResults.ErrorResult result) {
        onDataChanged();
    }

    public void onPauseHook() {
    }

    /**
     * Called when a request result or error has arrived.
     */
    public void onDataChanged() {
    }

    /**
     * Listens to scroll events of the given RecyclerView {@code list}.
     */
    public void setScrollTarget(RecyclerView list) {
        // Passing the current list again does nothing, so the listener is never added twice; a new
        // list takes the listener over from the old one. list must not be null.
        if (scrollRecyclerView != list) {
            if (null != scrollRecyclerView) {
                scrollRecyclerView.removeOnScrollListener(scrollListener);
            }
            list.addOnScrollListener(scrollListener);
            scrollRecyclerView = list;
        }

    }

    /**
     * Empty here, and private, so only this class's own calls reach it.
     */
    private void onScrollStateChange(int scrollState) {
    }

    protected void onTvScrolled(TvRecyclerView recyclerView) {
    }

}
