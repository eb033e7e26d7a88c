/*
 * A base support-library fragment that owns a Handler, a progress bar and an ApiImpl instance, and
 * reads its arguments Bundle through the HuringInterface getters. The handler is created in
 * onAttach and used by post. On detach the handler's pending callbacks are removed after the child
 * fragment manager field is cleared by reflection. The progress bar and API object are built in
 * onCreate, so they are null before that callback. Lifecycle and visibility callbacks are
 * forwarded to the GrowingIO VdsAgent hooks.
 */
package com.lormerex.hurting.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lormerex.framework.utils.view.widget.UIBestProgressBar;
import com.lormerex.hurting.api.Api;
import com.lormerex.hurting.api.ApiImpl;
import com.lormerex.hurting.interfaces.HuringInterface;

import java.lang.reflect.Field;

/**
 * BaseFragment类
 *
 */
@Instrumented
public class HuntBaseFragment extends Fragment implements HuringInterface {

	protected Handler handler;
	protected UIBestProgressBar progressBar;
	public Api indexApi;

	@Override
	public void onAttach(Activity activity) {
		// 这个方法只有onAttach先于onCreate方法执行的的fragment才会产生handler
		if (handler == null) {
			// Created only when absent, so an existing handler is kept when the fragment is
			// attached again.
			handler = new Handler();
		}
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		VdsAgent.onFragmentResume(this);
		super.onResume();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initProgressBar();
		indexApi = new ApiImpl();
	}

	protected void initProgressBar() {
		progressBar = new UIBestProgressBar(getActivity());
	}

	protected int getDefaultPageLayoutId() {
		return 0;
	}

	/**
	 * 子类应永远使用该方法替代⽗父类的handler.post()
	 */
	protected final void post(Runnable run) {
		// Drops the runnable when it is null or when no handler exists yet, so calls made before
		// onAttach do nothing.
		if (run != null && handler != null)
			handler.post(run);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (handler != null) {
			fixBug();
			// Passing null removes every pending callback and message, so nothing queued through
			// post runs after detach.
			handler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * 通过反射将 mChildFragmentManager 置空
	 *
	 */
	public void fixBug() {

		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			// Writes a private field of the support Fragment class. If the field or access is
			// missing, the checked exception is rethrown unchecked.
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
		// Bundle.getString yields null for a missing key; the empty string comes back only when
		// there is no arguments Bundle.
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
		return intent != null ? intent.getInt(key) : 0;
	}

	@Override
	public long getLongExtra(String key) {
		Bundle intent = getArguments();
		return intent != null ? intent.getLong(key) : 0;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		VdsAgent.onFragmentHiddenChanged(this, hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		VdsAgent.onFragmentPause(this);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
	}

}
