/*
 * Fragment base that inflates its layout once and keeps it in rootView. It runs lazyLoad a single
 * time, on whichever comes last: view creation or the fragment becoming visible to the user.
 * needLazyLoad is set true only after initViews and cleared after lazyLoad. So a visibility hint
 * that arrives before the view exists does nothing, and onCreateView picks it up instead.
 */
package com.valsavia.xmb_ae.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.aereplace.LoadingDialog;
import com.nil.sdk.ui.BaseFragmentV4;

public abstract class LazyLoadFragment extends BaseFragmentV4 {
    public View rootView;
    public boolean needLazyLoad;
    public int layoutId;
    public LoadingDialog loadingDialog;

    public LazyLoadFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    public abstract void initViews(View rootView);

    public void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // A reused view is still attached to its old container. It must be removed first because a
        // view can have only one parent, and initViews is not run again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        // With no root the inflated view gets no layout params, so MATCH_PARENT is set explicitly.
        rootView = inflater.inflate(layoutId, null, false);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initViews(rootView);
        needLazyLoad = true;
        if (getUserVisibleHint()) {
            lazyLoad();
            needLazyLoad = false;
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (needLazyLoad && isVisibleToUser) {
            lazyLoad();
            needLazyLoad = false;
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
