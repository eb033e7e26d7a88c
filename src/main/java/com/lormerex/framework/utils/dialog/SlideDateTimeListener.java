package com.lormerex.framework.utils.dialog;

import java.util.Calendar;

/** Date time picker listener */
public abstract class SlideDateTimeListener{
    /**
     * Receives the chosen start and end as separate Calendar values.
     */
    public abstract void onDateTimeSet(Calendar date,Calendar endDate);

    /**
     * Optional cancel listener to implement
     */
    public void onDateTimeCancel() {

    }
}
