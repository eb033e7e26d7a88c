/*
 * Base for the app's fragments. It creates a Handler on attach and a progress bar in onCreate.
 * post() queues runnables on that handler. The typed getters read the arguments Bundle and fall
 * back to defaults when there are no arguments. On detach, the child fragment manager field is
 * cleared and every pending handler callback is dropped.
 */
package com.lormerex.hurting.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.lormerex.framework.utils.view.widget.UIBestProgressBar;
import com.lormerex.hurting.interfaces.HuringInterface;

import java.lang.reflect.Field;

public class HuntBaseFragment extends Fragment implements HuringInterface {

    protected Handler handler;

    @Override
    public void onAttach(Activity activity) {

        // Created only once and kept across re-attach. Built without an explicit Looper, so it
        // binds to the looper of the thread that calls onAttach.
        if (handler == null) {
            handler = new Handler();
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProgressBar();
    }

    /**
     * 进度栏
     */
    protected UIBestProgressBar progressBar;

    protected void initProgressBar() {
        progressBar = new UIBestProgressBar(getActivity());
    }

    protected int getDefaultPageLayoutId() {
        return 0;
    }

    /**
     * A null runnable is ignored. Before the first attach the handler is null, so runnables posted
     * then are dropped.
     */
    protected final void post(Runnable run) {
        if (run == null) {
            return;
        }
        if (handler != null) {
            handler.post(run);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (handler != null) {
            // Runs before the handler is cleared. Once the child manager field is null, later
            // getChildFragmentManager calls start from a new one.
            fixBug();
            // null 移除所有待处理的回调和消息
            handler.removeCallbacksAndMessages(null);
        }

    }

    /**
     * Uses reflection to null the support Fragment's private mChildFragmentManager field. If the
     * field cannot be found or set, the error is rethrown unchecked, so onDetach fails.
     */
    public void fixBug() {
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final String getStringExtra(String key) {
        Bundle intent = getArguments();
        // Returns "" only when there are no arguments at all. If arguments exist but the key is
        // missing, Bundle.getString returns null.
        return intent != null ? intent.getString(key) : "";
    }

    @Override
    public final boolean getBooleanExtra(String key) {
        Bundle intent = getArguments();
        return intent != null ? intent.getBoolean(key, false) : false;
    }

    @Override
    public int getIntExtra(String key) {
        Bundle intent = getArguments();
        // Returns 0 both when there are no arguments and when the key is missing.
        return intent != null ? intent.getInt(key) : 0;
    }

    @Override
    public long getLongExtra(String key) {
        Bundle intent = getArguments();
        return intent != null ? intent.getLong(key) : 0L;
    }
}
