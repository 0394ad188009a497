/*
 * Lists the user's history tracks for one chosen day, with pull-to-refresh and paging. Every load
 * goes through getHisTracks, which hands a closure to LoginAspect.loginAdvice. The closure's run
 * calls getHisTracks_aroundBody0, which puts the page into args and asks the presenter. The
 * presenter answers through showPaginationUi, showHisTracks and onPaginationFinished. The chosen
 * date lives in the date selector's tag and under args "date", and a track click passes the track
 * in args to the history map screen.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.HisTrackAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.TrackModule;
import com.fennovel.carthings.ui.activity.DrivingTrackModuleActivity;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.CalendarDialog;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Dates;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Views;

import java.util.Calendar;
import java.util.List;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DrivingTrackHisListFragment extends DrivingTrackModuleFragment {

    // AspectJ join point for the login check woven around getHisTracks
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // The static part must exist before makeJP in getHisTracks uses it.
        ajc$preClinit();
    }

    /**
     * Describes getHisTracks's execution join point: its name, declaring type, parameter types and
     * names, and void return.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("DrivingTrackHisListFragment.java", DrivingTrackHisListFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getHisTracks", "com.fennovel.carthings.ui.fragment.DrivingTrackHisListFragment",
                        "int:com.fennovel.carthings.contract.AbsPaginationContract$UpdateType", "p:updateType", "", "void"), 202);
    }

    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mList;
    private HisTrackAdapter mAdapter;
    private TextView mDateSelector;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onInitView(final View contentView) {
        super.onInitView(contentView);
        mRefreshHolder = (PatchedSwipeRefreshLayout) Views.find(contentView, R.id.refreshHolder);
        mList = (PagableRecyclerView) Views.find(contentView, R.id.list);
        mAdapter = new HisTrackAdapter(getContext());

        mList.addItemDecoration(new LinearDecor(requireContext(), R.dimen.item_offset_mid) {
            @Override
            protected boolean onOffset(int position, int side) {
                // Offsets are applied to sides 0, 2 and 3, and to side 1 (top) only at position 0.
                return side == 0 || side == 2 || side == 3 || (side == 1 && position == 0);
            }
        });
        mList.setAdapter(mAdapter);
        // Clicks on traceItem views are routed to onItemClick.
        mAdapter.clickTargets(R.id.traceItem).listenClickEvent(this);
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always reloads page 1 as REFRESH, so showHisTracks replaces the list.
                getHisTracks(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int nextPage) {
                // Later pages load as MORE and are appended.
                getHisTracks(nextPage, AbsPaginationContract.UpdateType.MORE);
            }
        });
        mDateSelector = (TextView) Views.find(contentView, R.id.dateSelector);
        mDateSelector.setOnClickListener(this);
        // Posted so the selector's measured height is known; the list reserves that much space at
        // its bottom.
        mDateSelector.post(new Runnable() {
            @Override
            public void run() {
                mList.setPadding(0, 0, 0, mDateSelector.getHeight());
            }
        });
        // Uses args "date" if set, otherwise the current date.
        setDate(getInitDate());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.dateSelector) {
            showCalendarDialog();
        }
    }

    private long getInitDate() {
        return args.getLong("date", Dates.getCurrDateInMillis());
    }

    private long getDate() {
        // The tag is the millisecond value stored by setDate; unboxing throws if setDate has not
        // run.
        return (long) mDateSelector.getTag();
    }

    private void setDate(long date) {
        // The text shows yyyy-MM-dd, and the tag keeps the exact millis that getDate returns.
        mDateSelector.setText(Dates.get().applyPattern("yyyy-MM-dd").fromDate(date));
        mDateSelector.setTag(date);
    }

    private void showCalendarDialog() {
        final CalendarDialog calendarDialog = new CalendarDialog();
        calendarDialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialogInterface) {
                // The calendar is set up in onShow because the dialog's views only exist once it
                // is shown.
                final CalendarView calendarView = (CalendarView) Views.find(calendarDialog.getDialog(), R.id.calendar);
                // Days after now cannot be picked.
                calendarView.setMaxDate(Dates.getCurrTimeMillisecs());
                calendarView.setDate(getDate());
                calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                    @Override
                    public void onSelectedDayChange(@NonNull CalendarView calendarView, int year, int month, int day) {
                        final Calendar calendar = Calendar.getInstance();
                        // clear() zeroes the time fields, so the date is local midnight of the
                        // chosen day; month is 0-based, as Calendar expects.
                        calendar.clear();
                        calendar.set(year, month, day);
                        final long date = calendar.getTimeInMillis();
                        setDate(date);
                        // Kept in args so getInitDate restores the day when the view is rebuilt.
                        args.putLong("date", date);
                        getHisTracks(1, AbsPaginationContract.UpdateType.DEFAULT);
                        dialogInterface.dismiss();
                    }
                });
            }
        });
        calendarDialog.show(getFragmentManager(), null);
    }

    @Override
    protected void onFirstShow() {
        getHisTracks(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    protected void onErrorClick() {
        hideBlankUi();
        // Hides the blank or error UI and reloads page 1 as on first show.
        onFirstShow();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView) {
        // The position is negative when the view is no longer bound to an adapter item; such
        // clicks are ignored.
        int position = recyclerView.getChildAdapterPosition(recyclerView.findContainingItemView(itemView));
        if (position < 0) { return; }

        final TrackModule.Track track = mAdapter.getItem(position);
        // The track travels in args under "baidu_history_trace" to the map activity, which is
        // opened through jumpRequireLogin.
        args.putSerializable("baidu_history_trace", track);
        jumpRequireLogin(DrivingTrackModuleActivity.DrivingTraceHisMapActivity.class);
    }

    @RequireLogin
    private void getHisTracks(final int page, final AbsPaginationContract.UpdateType updateType) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(page), updateType);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] closureState = {this, Conversions.intObject(page), updateType, joinPoint};
            aspect.loginAdvice(new DrivingTrackHisListFragment$AjcClosure1(closureState).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    static final void getHisTracks_aroundBody0(DrivingTrackHisListFragment fragment, int page,
            AbsPaginationContract.UpdateType updateType, JoinPoint joinPoint) {
        // Writes the page number into args as a string before the presenter reads args.
        Datas.argsOf(fragment.args, new String[]{"page", String.valueOf(page)});
        fragment.presenter.getHisTracks(updateType, fragment.args);
    }

    @Override
    public void showHisTracks(AbsPaginationContract.UpdateType type, List<TrackModule.Track> data) {
        // DEFAULT and REFRESH replace the list; MORE appends to it.
        if (type == AbsPaginationContract.UpdateType.DEFAULT || type == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(data);
        } else if (type == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.insertAll(data);
        }
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType type) {
        Logger.w(TAG, "showPaginationUi >>> " + type.name());
        // REFRESH shows nothing here; only DEFAULT and MORE change the UI.
        if (type == AbsPaginationContract.UpdateType.DEFAULT) {  // 默认加载使用 加载框
            mRefreshHolder.setRefreshing(true);
        } else if (type == AbsPaginationContract.UpdateType.MORE) { // 页面加载使用底部Loading

            Logger.w(TAG, "showPaginationUi  >>> more");
            mAdapter.updatePaginationState(true, false);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType updateType, AbsPaginationContract.PaginationState state) {
        // Stops the spinner for REFRESH and DEFAULT, then passes the paging result on. For
        // TYPE_PAGE_END the refresh layout gets (false, false, true) and the adapter gets (true,
        // true); for TYPE_PAGE_FAILED they get (false, false, false) and (false, false).
        Logger.e(TAG, "onPaginationFinished >>>" + updateType.name() + "," + state.name());
        super.onPaginationFinished(updateType, state);
        if (updateType == AbsPaginationContract.UpdateType.REFRESH || updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        mRefreshHolder.updatePageState(state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS, false, state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        mAdapter.updatePaginationState(state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED, state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }

    @Override
    public void onStop() {
        // Stops the spinner so it is not left running when the screen comes back.
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }

    @Override
    public int getContentView() {
        return R.layout.frag_driving_track_his_list;
    }

    /**
     * The cast to T is erased, so any Throwable, checked ones included, is thrown unwrapped; the
     * RuntimeException return type lets callers write "throw rethrow$(...)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final String TAG = DrivingTrackHisListFragment.class.getSimpleName();
}
