package com.lormerex.framework.utils.dialog.cus;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Base dialog without title, using the Holo light dialog theme.
 */
public class HuntBaseDialog extends DialogFragment{

    /**
     * Sets the style in onCreate because DialogFragment applies it when the dialog is built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(
                DialogFragment.STYLE_NO_TITLE,
                android.R.style.Theme_Holo_Light_Dialog_NoActionBar
        );
    }
}
