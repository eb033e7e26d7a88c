/*
 * Shows a plain Dialog whose content is a ListView over the given questions. The tapped row is
 * looked up in the same list, reported, and the dialog is closed.
 */
package com.lormerex.hurting.customview;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lormerex.hurting.bean.mine.SecuryBean;
import com.lormerex.hurting.interfaces.SecuityInterface;
import com.lormerex.hurting.mine.adapter.SecurityQuestionAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the security questions; a tap reports the row index, the question id and its text to the
 * listener and closes the dialog.
 */
public class SecuityQuestionDialog extends DialogFragment {

	private List<SecuryBean> questions;
	private SecuityInterface listener;

	/**
	 * Fragments are re-created through a no-argument constructor, and an instance made this way
	 * starts with an empty list, so it shows no rows.
	 */
	public SecuityQuestionDialog() {
		this.questions = new ArrayList<>();
	}

	public SecuityQuestionDialog(List<SecuryBean> questions) {
		this.questions = questions;
	}

	public void setListener(SecuityInterface listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.setTitle("请选择密保问题");
		ListView listView = new ListView(getActivity());
		listView.setAdapter(new SecurityQuestionAdapter(questions));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter and this lookup share one list object, so row position i is
				// questions.get(i).
				SecuryBean bean = questions.get(position);
				if (listener != null) {
					listener.onItemClick(position, bean.getId(), bean.getName());
				}
				// The dialog closes whether or not a listener is set.
				dismiss();
			}
		});
		dialog.setContentView(listView);
		return dialog;
	}
}
