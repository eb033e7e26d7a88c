/*
 * Adds visibility-driven lazy loading to the base fragment. Each time the user-visible hint is set
 * true, onVisible calls lazyLoad. canLoadData reports true only once the view exists, the page is
 * visible and no load has been marked done.
 */
package com.lormerex.hurting.base;

import android.os.Bundle;
import android.view.View;

/**
 * 实现懒加载功能（fragment 加在vp里，viewpager创建会加载两个tab的数据进来，不点tab就getUserVisibleHint就不会走，就不会加载数据，影响页面的流畅度。）
 *
 */
public abstract class HuntLazyLoadFragment extends HuntBaseFragment {

    protected boolean isVisible;

    /**
     * 是否已经加载过
     */
    protected boolean mHasLoadedOnce;
    /**
     * 视图是否已经创建
     */
    protected boolean isPrepared;

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    protected abstract void lazyLoad();

    protected abstract void onViewAfterCreated(View view, Bundle savedInstanceState);

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

            // Reads the hint back from the framework, and runs onVisible on every call with a true
            // hint, not only the first.
            if (getUserVisibleHint()) {
                isVisible = true;
                onVisible();
            } else {
                isVisible = false;
                onInvisible();
            }

    }

    /**
     * 是否可以加载数据
     *
     * @return true: 可以加载；false：不加载.
     */
    protected boolean canLoadData() {
        // A hint set true before onViewCreated gives false here, because isPrepared is still
        // false. mHasLoadedOnce changes only through setHasLoadedOnce.
        return isPrepared && isVisible && !mHasLoadedOnce;

    }

    /**
     * 设置是否已经加载过
     *
     * @param hasLoadedOnce
     */
    public void setHasLoadedOnce(boolean hasLoadedOnce) {
        this.mHasLoadedOnce = hasLoadedOnce;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before the subclass hook, so canLoadData already sees the view as prepared inside
        // onViewAfterCreated.
        isPrepared = true;
        onViewAfterCreated(view, savedInstanceState);
    }
}
