/*
 * Base dialog fragment that applies a title-less Holo light dialog theme whenever an instance is
 * created.
 */
package com.github.jjobes.slidedatetimepicker.cus;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public  class HuntBaseDialog extends DialogFragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// 设置主题，第二个参数表示自定义的主题id
		setStyle(DialogFragment.STYLE_NO_TITLE,
				android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

	}
}
