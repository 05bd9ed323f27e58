/*
 * Provides the shared lifecycle for the app's fragments. onCreateView reuses or inflates the
 * content view, binds it with ButterKnife, builds the loading dialog and caches the activity,
 * preferences helper and interface config. It then calls the subclass's init() and starts two
 * SessionManager requests. Network replies arrive through onResult and onError, which both lead
 * into onRequestFinished for subclasses to override. One scroll listener can be moved between
 * lists with bindScrollListener, and focus highlighting goes through the activity's focus border
 * fetched in onAttach. onStop, onDestroyView and onDestroy are final, and onDestroy clears the
 * event-bus registration and the view bindings.
 */
package com.callerix.gwypxtv.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.callerix.gwypxtv.util.SpUtil;
import com.callerix.gwypxtv.util.AppConfig;
import com.callerix.gwypxtv.util.event.EventBusHelper;
import com.callerix.gwypxtv.util.http.LifecycleController;
import com.callerix.gwypxtv.util.http.NetResults;
import com.callerix.gwypxtv.util.http.SessionManager;
import com.callerix.gwypxtv.view.LoadingDialog;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * Base for the app's fragments. Subclasses give a layout id through getLayoutId() and do their setup
 * in init(), which runs once the views are bound.
 */
public abstract class BaseFragment extends Fragment implements LifecycleController {

    public SpUtil spUtil;
    /**
     * Kept across view recreations. onCreateView detaches it from its old parent so the same view
     * can be returned again.
     */
    private View contentView;
    public Unbinder unbinder;
    private LoadingDialog loadingDialog;
    public LayoutInflater layoutInflater;
    public Activity activity;
    public InterfaceJsonBean.InterfacesBean interfaceConfig;
    /**
     * The list that currently holds scrollListener. It is null until bindScrollListener is first
     * called.
     */
    private RecyclerView boundRecyclerView;

    /**
     * Taken from the hosting BaseActivity in onAttach and may be null, which scaleFocus checks.
     */
    protected com.owen.focus.FocusBorder focusManager;
    /**
     * One listener shared by whichever list is bound. onScrolled casts its list to TvRecyclerView,
     * so only TvRecyclerView instances may be bound.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            onListScrollStateChanged(newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            onListScrolled((TvRecyclerView) recyclerView);
        }
    };

    /**
     * Draws the activity's focus border around view, scaled by scale on both axes and with corner
     * as the third option. It does nothing when no border was found.
     */
    protected void scaleFocus(View view, float scale, float corner) {
        if (focusManager != null) {
            focusManager.onFocus(view, com.owen.focus.FocusBorder.OptionsFactory.get(scale, scale, corner));
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host to BaseActivity, so attaching this fragment to any other activity throws
        // ClassCastException.
        focusManager = ((BaseActivity) getActivity()).focusManager;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        // A view kept from an earlier onCreateView may still sit in its old container. It is
        // removed here so the framework can add it again without an already-has-a-parent error.
        if (contentView != null) {
            ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }

        // getContentView() returns the kept view by default, so a new view is inflated only when
        // there is none yet and getLayoutId() is positive.
        contentView = getContentView();
        if (contentView == null && getLayoutId() > 0) {
            // Inflated with a null root, so the container's layout params are not applied to the
            // root view. If getLayoutId() is not positive and no view is kept, contentView stays
            // null.
            contentView = inflater.inflate(getLayoutId(), null);
        }

        // Binding happens before init(), so subclasses can use their @BindView fields there.
        unbinder = ButterKnife.bind(this, contentView);
        loadingDialog = new LoadingDialog(getContext());
        activity = getActivity();
        spUtil = SpUtil.getInstance();
        interfaceConfig = AppConfig.getInstance();
        // Runs after all the shared fields above are set, so subclasses can use activity, spUtil,
        // interfaceConfig and the loading dialog inside init().
        init();

        // Two separate SessionManager instances each run one request every time the view is
        // created.
        new SessionManager(activity).fetchInterfaceJson();
        new SessionManager(activity).checkUserStatus();
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports an idle scroll state once the view exists, before any list has scrolled.
        onListScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    public View getContentView() {
        return contentView;
    }

    public LoadingDialog getLoadingDialog() {
        return loadingDialog;
    }

    @Override
    public void showLoading() {
        // Uses the dialog built in onCreateView, so calling this before the view is created throws
        // NullPointerException.
        loadingDialog.show(getResources().getString(R.string.dialog_loading), true);
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // isClosing() is true only when the activity is finishing or the fragment is detached, so
        // onPageHidden() runs only then.
        if (isClosing()) {
            onPageHidden();
        }
    }

    @Override
    public boolean isClosing() {
        if (getActivity() != null) {
            return getActivity().isFinishing() || isDetached();
        }
        return isDetached();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-reads the config on every start, so code running after a restart sees the current
        // AppConfig instance rather than the one stored in onCreateView.
        interfaceConfig = AppConfig.getInstance();
    }

    public void releaseResources() {
        EventBusHelper.unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * These three callbacks are final, so subclasses cannot override them. Subclasses extend
     * releaseResources or onPageHidden instead.
     */
    @Override
    @Deprecated
    public final void onStop() {
        super.onStop();
    }

    @Override
    @Deprecated
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @Deprecated
    public final void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Both result paths call onRequestFinished, the single hook for the end of a request whatever
     * its outcome.
     */
    @Override
    public void onResult(NetResults.Result result) {
        onRequestFinished();
    }

    @Override
    public void onError(NetResults.ErrorResult errorResult) {
        onRequestFinished();
    }

    public void onRequestFinished() {
    }

    /**
     * Moves the shared scroll listener to listView. Binding the same list again does nothing, and
     * the previous list loses the listener, so at most one list is observed at a time.
     */
    public void bindScrollListener(RecyclerView listView) {
        if (boundRecyclerView == listView) {
            return;
        }

        if (boundRecyclerView != null) {
            boundRecyclerView.removeOnScrollListener(scrollListener);
        }

        listView.addOnScrollListener(scrollListener);
        boundRecyclerView = listView;
    }

    public void onPageHidden() {
    }

    private void onListScrollStateChanged(int newState) {

    }

    private void onListScrolled(TvRecyclerView listView) {

    }
}
