/*
 * Shows one day's driving figures and lets the user move between days. A request for today is made
 * on first show; later requests come from the arrow buttons, which step the shown date by one day,
 * and from the calendar dialog. Each request goes through getDrivingStat, which passes the real
 * work to the login advice as a closure. The request body drops dates later than now, then hands
 * the date to the presenter. A stat delivered to showDrivingStat fills the text views and stores
 * the stat's own date as the selector's tag, so the next arrow press steps from the date last
 * shown, not from the one last requested.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.TrackModule;
import com.fennovel.carthings.ui.activity.DrivingTrackModuleActivity;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.CalendarDialog;
import com.fennovel.carthings.util.Dates;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.Calendar;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DrivingStatFragment extends DrivingTrackModuleFragment {

    /**
     * Describes the execution of getDrivingStat; it is built once in the static initializer and
     * shared by the join point of every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static final String TAG = DrivingStatFragment.class.getSimpleName();
    private TextView mDateSelector;
    private TextView mMileage;
    private TextView mOil;
    private TextView mDuration;
    private TextView mAvgSpeed;
    private TextView mMaxSpeed;
    private TextView mTrackDesc;

    static {
        // Must run before any getDrivingStat call, because makeJP reads ajc$tjp_0.
        ajc$preClinit();
    }

    // Join point metadata used by the login advice around getDrivingStat
    private static void ajc$preClinit() {
        Factory factory = new Factory("DrivingStatFragment.java", DrivingStatFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getDrivingStat", "com.fennovel.carthings.ui.fragment.DrivingStatFragment",
                        "long:boolean", "date:first", "", "void"), 140);
    }

    @Override
    public int getContentView() {
        return R.layout.frag_driving_stat;
    }

    @Override
    public void onInitView(View rootView) {
        // Most views are searched in the activity rather than in rootView; only the track
        // description and its holder come from the fragment's own view.
        mDateSelector = Views.find(requireActivity(), R.id.dateSelector);
        mMileage = Views.find(requireActivity(), R.id.mileage);
        mOil = Views.find(requireActivity(), R.id.oil);
        mDuration = Views.find(requireActivity(), R.id.duration);
        mAvgSpeed = Views.find(requireActivity(), R.id.avgSpeed);
        mMaxSpeed = Views.find(requireActivity(), R.id.maxSpeed);
        mTrackDesc = Views.find(rootView, R.id.desc);
        mDateSelector.setOnClickListener(this);
        Views.find(requireActivity(), R.id.leftArrow).setOnClickListener(this);
        Views.find(requireActivity(), R.id.rightArrow).setOnClickListener(this);
        Views.find(rootView, R.id.traceDescHolder).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The parent handles the click first, so its handling also runs for these ids.
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.dateSelector:
                showCalendarDialog();
                break;
            case R.id.leftArrow:
                // Steps back one day from the date currently shown. The tag only changes once a
                // stat comes back, so two quick presses both step from the same date.
                getDrivingStat(addDate(getDate(), false), false);
                break;
            case R.id.rightArrow:
                // Can produce a date after now: from today, tomorrow is later than the current
                // time, so the request body drops it and nothing changes.
                getDrivingStat(addDate(getDate(), true), false);
                break;
            case R.id.traceDescHolder:
                // The date goes into the same args bundle that the stat requests use, so the
                // history screen opens on the shown day.
                args.putLong("date", getDate());
                jumpRequireLogin(DrivingTrackModuleActivity.DrivingTrackHisListActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Calendar.add rolls over months and years and keeps the time of day; for example, the last
     * day of a month plus one gives the first day of the next month.
     */
    private long addDate(long date, boolean forward) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        c.add(Calendar.DATE, forward ? 1 : -1);
        return c.getTime().getTime();
    }

    private void updateUi(TrackModule.DrivingStat drivingStat) {
        // A null stat leaves the previous figures and the stored date unchanged.
        if (drivingStat == null) return;
        mMileage.setText(drivingStat.mileage);
        mOil.setText(drivingStat.fuel);
        mDuration.setText(drivingStat.duration);
        mAvgSpeed.setText(drivingStat.averageSpeed);
        mMaxSpeed.setText(drivingStat.maxSpeed);
        // A null or empty count shows the no-track hint; otherwise the count is formatted into the
        // description string.
        String desc = Strings.isNullOrEmpty(drivingStat.num) ? getString(R.string.hint_no_track) : getString(R.string.track_desc, drivingStat.num);
        mTrackDesc.setText(desc);
        setDate(drivingStat.date);
    }

    private long getDate() {
        // The tag is only written by setDate. Until a stat has arrived, today is used.
        Object tag = mDateSelector.getTag();
        return tag == null ? Dates.getCurrDateInMillis() : (Long) tag;
    }

    private void setDate(long date) {
        // The text shows the date as yyyy-MM-dd, while the tag keeps the raw millis that getDate
        // reads back.
        mDateSelector.setText(Dates.get().applyPattern("yyyy-MM-dd").fromDate(date));
        mDateSelector.setTag(date);
    }

    private boolean canGetDrivingStat(long date) {
        // Any date up to and including the current instant is allowed; only dates strictly later
        // are rejected.
        return !(date > Dates.getCurrTimeMillisecs());
    }

    @Override
    protected void onFirstShow() {
        long today = Dates.getCurrDateInMillis();
        Logger.w(TAG, "today >>> " + today);
        // Only this call passes true for first; every other caller passes false.
        getDrivingStat(today, true);
    }

    @RequireLogin
    private void getDrivingStat(long date, boolean first) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, Conversions.longObject(date),
                    Conversions.booleanObject(first));
            LoginAspect aspect = LoginAspect.aspectOf();
            // The order here must match the indexes the closure's run method reads.
            Object[] state = {this, Conversions.longObject(date), Conversions.booleanObject(first), point};
            aspect.loginAdvice(new DrivingStatFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // rethrow$ lets a checked throwable from the advice pass out unchanged without being
            // declared.
            throw rethrow$(undeclared);
        }
    }

    static final void getDrivingStat_aroundBody0(DrivingStatFragment fragment, long date, boolean first, JoinPoint point) {
        // Future dates return silently, without a request or a UI change.
        if (!fragment.canGetDrivingStat(date)) return;
        // The date is written into the shared args before the presenter call, because the
        // presenter receives the whole bundle.
        fragment.args.putLong("date", date);
        fragment.presenter.getDrivingStat(fragment.args, first);
    }

    @Override
    public void showDrivingStat(TrackModule.DrivingStat drivingStat) {
        updateUi(drivingStat);
        getAssociateActivity().setExpandAppBar(true, true);
    }

    private void showCalendarDialog() {
        CalendarDialog calendarDialog = new CalendarDialog();
        calendarDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                CalendarView calendarView = Views.find(calendarDialog.getDialog(), R.id.calendar);
                // The maximum date stops future days from being picked, and the initial selection
                // is the date currently shown.
                calendarView.setMaxDate(Dates.getCurrTimeMillisecs());
                calendarView.setDate(getDate());
                calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                    @Override
                    public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                        Calendar c = Calendar.getInstance();
                        // clear zeros the time fields, so the result is local midnight of the
                        // picked day rather than that day at the current time.
                        c.clear();
                        //month 从0开始
                        c.set(year, month, dayOfMonth);
                        long date = c.getTimeInMillis();
                        getDrivingStat(date, false);
                        // The dialog closes right after the request is started, without waiting
                        // for its result.
                        dialog.dismiss();
                    }
                });
            }
        });
        calendarDialog.show(getFragmentManager(), null);
    }

    /**
     * T is inferred at the call site and erased at runtime, so the cast does nothing and the
     * original throwable propagates as it is. The RuntimeException return type lets callers write
     * throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
