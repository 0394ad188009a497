/*
 * Formats and parses dates with a SimpleDateFormat owned by each instance, plus static helpers for
 * durations and the current time. Because get() makes a new instance each time, a pattern set with
 * applyPattern stays with that one caller. An instance is shared between threads only if a caller
 * keeps and passes it on.
 */
package com.fennovel.carthings.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化。get() 每次给出新的实例，默认格式 yyyy-MM-dd，applyPattern 只改这一个实例。
 */
public class Dates {

    /**
     * Locale.CHINA fixes the output of patterns with month or day names, whatever the device's
     * locale.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private Dates() { }

    public static Dates get() {
        return new Dates();
    }

    public Dates applyPattern(String pattern) {
        mFormat.applyPattern(pattern);
        // Returns this so calls can be chained, as in
        // Dates.get().applyPattern("HH:mm").fromDate().
        return this;
    }

    /** 当前时间 */
    public String fromDate() {
        return fromDate(new Date());
    }

    public String fromDate(long millis) {
        return fromDate(new Date(millis));
    }

    public String fromDate(Date date) {
        return mFormat.format(date);
    }

    /** 服务器和鹰眼给的时间以秒计 */
    public String fromSecsDate(long secs) {
        return fromDate(secs * 1000L);
    }

    /** null 与格式不符一样抛出 ParseException */
    public Date toDate(String date) throws ParseException {
        if (date == null) throw new ParseException("null", 0);
        // parse reads from the start of the text and ignores anything after a complete match.
        return mFormat.parse(date);
    }

    /**
     * 时长（秒）格式化为 时:分:秒，例如 3600 为 01:00:00
     */
    public static String formatTime(long secs) {
        // Hours are not capped at 24: 3725 gives 01:02:05 and 90000 gives 25:00:00.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", secs / 3600, secs % 3600 / 60, secs % 60);
    }

    /** 今天零点的毫秒数 */
    public static long getCurrDateInMillis() {
        Calendar c = Calendar.getInstance();
        // Uses the device's default time zone, so the result is local midnight.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static long getCurrTimeMillisecs() {
        return System.currentTimeMillis();
    }

    public static long getCurrTimeSecs() {
        return System.currentTimeMillis() / 1000L;
    }

    public static String getCurrTimeSecsStr() {
        return String.valueOf(getCurrTimeSecs());
    }
}
