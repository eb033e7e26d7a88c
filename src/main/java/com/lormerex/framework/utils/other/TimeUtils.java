/*
 * Formatting and arithmetic helpers for millisecond timestamps and date strings, built on
 * SimpleDateFormat and Calendar in the default time zone and locale. A new formatter is created on
 * each call. Strings from getCurrentDaysBeforeDay use the same yyyy-MM-dd HH:mm:ss pattern that
 * hourBetween parses.
 */
package com.lormerex.framework.utils.other;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils{
    public static final String MODE_yyyy_MM_dd = "yyyy-MM-dd";
    public static final String MODE_yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss";

    /**
     * 获取格式化的时间
     * 
     * @param cc_time
     * @param formatStr
     *            (格式化方式)
     * @return
     */
    public static String getFormatTime(Object cc_time, String formatStr){
        long lcc_time;

        String re_StrTime = null;

        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);

        // Accepts a Long or a numeric String of milliseconds; any other type, including null,
        // returns null, and a non-numeric String throws NumberFormatException.
        if (cc_time instanceof Long) {
            re_StrTime = sdf.format(new Date((Long) cc_time));
        } else if (cc_time instanceof String) {
            lcc_time = Long.valueOf((String) cc_time);
            re_StrTime = sdf.format(new Date(lcc_time));
        }
        return re_StrTime;
    }

    public static final String getWeek(long time){
        // Pattern E gives the short weekday name in the default locale.
        SimpleDateFormat format = new SimpleDateFormat("E");
        return format.format(time);

    }

    /**
     * 获取两个时间间隔的 天 时 分 秒
     * 
     * @param time1
     * @param time2
     * @return
     */
    public static long[] getDistanceTimes(long time1, long time2){
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        long diff;

        // Only the absolute difference is used, so the order of the arguments does not matter.
        if (time1 < time2) {
            diff = time2 - time1;
        } else {
            diff = time1 - time2;
        }
        try {

            // Each unit subtracts the larger units already taken; for example, 90061000 ms gives 1
            // day, 1 hour, 1 minute and 1 second, and leftover milliseconds are dropped.
            day = diff / (24 * 60 * 60 * 1000);
            hour = (diff / (60 * 60 * 1000) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        } catch (Exception e) {
            

            e.printStackTrace();
        }
        long[] times = { day, hour, min, sec };
        return times;
    }

    /**
     * 获取当前时间及向前|后推n天的时间。yyyy-MM-dd HH:mm:ss
     * 
     * @param beforeDays
     * @return
     */
    public static String getCurrentDaysBeforeDay(int beforeDays){
        Date nowData = new Date();
        Date beforeData = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowData);
        // A negative value moves back in time, and Calendar carries over month and year
        // boundaries.
        calendar.add(Calendar.DATE, beforeDays);// 推移n天

        beforeData = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String beforeString = sdf.format(beforeData);
        return beforeString;
    }

    /**
     * 比较两个时间之间的间隔多少小时 时间获取使用{@linkplain #getCurrentDaysBeforeDay(int)}或{@linkplain System}
     * 
     * @param smdate
     * @param bdate
     * @return
     * @throws ParseException
     */
    public static int hourBetween(String smdate, String bdate)
            throws ParseException
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(smdate));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(bdate));
        long time2 = cal.getTimeInMillis();
        // Positive when bdate is later; integer division truncates, so 90 minutes apart gives 1
        // and -90 minutes gives -1.
        long hours = (time2 - time1) / (1000 * 3600);
        // Values outside the int range make parseInt throw NumberFormatException.
        return Integer.parseInt(String.valueOf(hours));
    }

    /**
     * 将字符串类型(yyyy-MM-dd)的时间 转换成时间戳
     * 
     * @param dateStr
     * @return
     */
    public static String dateStr2Timestamp(String dateStr){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String s = null;
        try {
            Date date;
            // The result is midnight of that day in the default time zone, as a millisecond
            // string; unparseable input returns null.
            date = sdf.parse(dateStr);
            s = String.valueOf(date.getTime());
        } catch (ParseException e) {

            e.printStackTrace();
        }

        return s;
    }
}
