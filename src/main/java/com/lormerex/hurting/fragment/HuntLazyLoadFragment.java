/*
 * Base for fragments that load their data lazily. It tracks three flags: the view has been
 * created, the fragment is visible to the user, and data has already been loaded once. lazyLoad
 * runs on every visible hint, even before the view exists, so canLoadData is the check that all
 * three flags allow a load.
 */
package com.lormerex.hurting.fragment;

import android.os.Bundle;
import android.view.View;

/**
 * 用于 需要懒加载的Fragment基础
 */
public abstract class HuntLazyLoadFragment extends HuntBaseFragment {
    protected boolean isVisible;
    /**
     * 是否已加载过数据
     */
    protected boolean mHasLoadedOnce;
    protected boolean isPrepared;

    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void onViewAfterCreated(View view, Bundle savedInstanceState);

    protected abstract void lazyLoad();
    protected void onInvisible() {
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /**
     * 视图已创建、当前可见且尚未加载过数据时返回 true
     */
    protected boolean canLoadData() {
        return isPrepared && isVisible && !mHasLoadedOnce;
    }

    /**
     * Nothing in this class sets the flag. A subclass must call this after loading, or canLoadData
     * stays true on every visible hint.
     */
    public void setHasLoadedOnce(boolean mHasLoadedOnce) {
        this.mHasLoadedOnce = mHasLoadedOnce;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        isPrepared = true;
        onViewAfterCreated(view, savedInstanceState);
    }
}
