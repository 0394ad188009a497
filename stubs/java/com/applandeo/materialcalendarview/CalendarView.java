// Stands in for applandeo material-calendar-view's CalendarView: one month as a grid of days under a
// header with previous/next buttons; event days show their image; page changes go to the listeners.
package com.applandeo.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarView extends LinearLayout {
    private static final String WEEK = "日一二三四五六";
    private final Calendar mPage = Calendar.getInstance();
    private final List<EventDay> mEvents = new ArrayList<>();
    private final TextView mTitle;
    private final TextView[] mCells = new TextView[42];
    private OnCalendarPageChangeListener mPreviousListener;
    private OnCalendarPageChangeListener mForwardListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = row();
        TextView prev = cell(header, "<");
        mTitle = cell(header, "");
        TextView next = cell(header, ">");
        prev.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turnPage(-1, mPreviousListener);
            }
        });
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turnPage(1, mForwardListener);
            }
        });
        LinearLayout week = row();
        for (int i = 0; i < 7; i++) cell(week, String.valueOf(WEEK.charAt(i)));
        for (int r = 0; r < 6; r++) {
            LinearLayout line = row();
            for (int c = 0; c < 7; c++) mCells[r * 7 + c] = cell(line, "");
        }
        firstDayOf(mPage);
        render();
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView cell(LinearLayout row, String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    private static void firstDayOf(Calendar c) {
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private void turnPage(int months, OnCalendarPageChangeListener listener) {
        mPage.add(Calendar.MONTH, months);
        render();
        if (listener != null) listener.onChange();
    }

    private void render() {
        mTitle.setText(mPage.get(Calendar.YEAR) + "年" + (mPage.get(Calendar.MONTH) + 1) + "月");
        int offset = mPage.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = mPage.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mCells.length; i++) {
            int day = i - offset + 1;
            boolean inMonth = day >= 1 && day <= days;
            mCells[i].setText(inMonth ? String.valueOf(day) : "");
            mCells[i].setCompoundDrawablesWithIntrinsicBounds(0, inMonth ? imageOf(day) : 0, 0, 0);
        }
    }

    private int imageOf(int day) {
        int image = 0;
        for (EventDay e : mEvents) {
            Calendar c = e.getCalendar();
            if (c.get(Calendar.YEAR) == mPage.get(Calendar.YEAR) && c.get(Calendar.MONTH) == mPage.get(Calendar.MONTH)
                    && c.get(Calendar.DAY_OF_MONTH) == day) image = e.getImageResource();
        }
        return image;
    }

    /**
     * 显示 date 所在的月份
     */
    public void setDate(Calendar date) throws OutOfDateRangeException {
        // This stub never throws, since it has no minimum or maximum date; the library throws
        // OutOfDateRangeException for a date outside the range set on the calendar.
        mPage.setTime(date.getTime());
        firstDayOf(mPage);
        render();
    }

    /**
     * @return 当前页 (月份) 第一天 0 点
     */
    public Calendar getCurrentPageDate() {
        return (Calendar) mPage.clone();
    }

    public void setEvents(List<EventDay> events) {
        mEvents.clear();
        mEvents.addAll(events);
        render();
    }

    public void addEventDay(EventDay event) {
        mEvents.add(event);
        render();
    }

    public void setOnPreviousPageChangeListener(OnCalendarPageChangeListener listener) {
        mPreviousListener = listener;
    }

    public void setOnForwardPageChangeListener(OnCalendarPageChangeListener listener) {
        mForwardListener = listener;
    }
}
