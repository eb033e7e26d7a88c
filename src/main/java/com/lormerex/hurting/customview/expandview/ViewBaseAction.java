/*
 * Two visibility hooks, show and hide, implemented by the filter panels.
 */
package com.lormerex.hurting.customview.expandview;

public interface ViewBaseAction {
	public void show();

	public void hide();
}
