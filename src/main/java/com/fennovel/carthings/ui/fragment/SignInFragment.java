/*
 * Runs the daily sign-in screen: a calendar marking signed days, a sign-in button, a streak text
 * and a reward list whose pick buttons claim rewards. Taps and calendar paging write keys into the
 * shared mArgs bundle and call presenter methods. Results come back through the overridden
 * callbacks showSignInInfo, showSignedDays, signInSuccessful and pickSuccessful, which update
 * views and open dialogs. Those callbacks use the view fields, so onInitView must have bound them
 * first. Calendar paging calls getSignedDays, which goes through LoginAspect's login advice and
 * reaches getSignedDaysBody via SignInFragment$AjcClosure1. Scrolling fades the toolbar background
 * in.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.exceptions.OutOfDateRangeException;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.SignInModuleAdapter;
import com.fennovel.carthings.data.modle.SignInModule;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.PickSuccessDialog;
import com.fennovel.carthings.ui.dialog.SignInSuccessDialog;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Res;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SignInFragment extends AbsSignInFragment implements BaseAdapter.OnItemClickListener {
    /**
     * Static part of the join point for getSignedDays. ajc$preClinit fills it in from the static
     * initializer before any instance exists, and getSignedDays pairs it with the instance in
     * Factory.makeJP.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static final String TAG = SignInFragment.class.getSimpleName();
    private TextView mSignInInfo;
    private RecyclerView mRewardList;
    private SignInModuleAdapter.RewardAdapter mAdapter;
    private ImageView mSignInBtn;
    private CalendarView mCalendarV;
    /**
     * Bundle from ensureArgs that is passed to every presenter call. Keys such as "time",
     * "type_id" and "pos" are written into it, and pickSuccessful later reads "pos" back from it.
     */
    private Bundle mArgs;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        final Factory factory = new Factory("SignInFragment.java", SignInFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getSignedDays", "com.fennovel.carthings.ui.fragment.SignInFragment", "", "",
                        "", "void"), 152);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called, so the
        // lottery menu item would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_sign_in, container, false);
    }

    @Override
    public void onInitView(View view) {
        mRewardList = Views.find(view, R.id.rewardList);
        mAdapter = new SignInModuleAdapter.RewardAdapter(getContext());
        mRewardList.setAdapter(mAdapter);
        mAdapter.clickTargets(R.id.pick).listenClickEvent(this);
        mSignInInfo = Views.find(view, R.id.signInInfo);
        final View contentHolder = Views.find(view, R.id.contentHolder);
        final int padding = getResources().getDimensionPixelSize(R.dimen.spacing_m);
        // The top padding is the action bar height plus the status bar height, so the content
        // starts below the toolbar. The same value is the scroll distance over which the toolbar
        // fades in.
        final int verticalOrig = Res.getActionBarHeight(getContext()) + Res.getStatusBarHeight(getContext());
        contentHolder.setPadding(padding, verticalOrig, padding, padding);
        final int color = getResources().getColor(R.color.colorPrimary);
        final int alpha = android.graphics.Color.alpha(color);
        final Toolbar toolbar = getAssociateActivity().getToolbar();
        final NestedScrollView scrollContainer = Views.find(view, R.id.scrollContainer);
        scrollContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                final int absY = Math.abs(scrollY);
                // With verticalOrig 200 px and an opaque primary colour (alpha 255), scrollY 100
                // gives ratio 0.5 and alpha 127. At scrollY 200 or more the product reaches 255
                // and is clamped, so the toolbar stays fully opaque.
                float ratio = absY / ((float) verticalOrig);
                float alphaV = alpha * ratio;
                alphaV = alphaV >= 255 ? 255 : alphaV;
                final int newColor = android.graphics.Color.argb((int) alphaV,
                        android.graphics.Color.red(color),
                        android.graphics.Color.green(color),
                        android.graphics.Color.blue(color));
                toolbar.setBackgroundColor(newColor);
            }
        });
        mSignInBtn = Views.find(view, R.id.signInBtn);
        mSignInBtn.setOnClickListener(this);
        mCalendarV = Views.find(view, R.id.calendarView);
        final Calendar currTime = Calendar.getInstance();
        // setDate throws OutOfDateRangeException when today is outside the calendar's allowed
        // range. The error is only printed, and the calendar keeps its own page.
        try {
            mCalendarV.setDate(currTime);
        } catch (OutOfDateRangeException e) {
            e.printStackTrace();
        }
        // Paging either way reloads the signed days for the newly shown month. The marks for the
        // first month shown come from showSignInInfo instead.
        final OnCalendarPageChangeListener l = new OnCalendarPageChangeListener() {
            @Override
            public void onChange() {
                getSignedDays();
            }
        };
        mCalendarV.setOnPreviousPageChangeListener(l);
        mCalendarV.setOnForwardPageChangeListener(l);
        Views.find(view, R.id.rule).setOnClickListener(this);
    }

    // Runs the body through the login check of LoginAspect
    @RequireLogin
    private void getSignedDays() {
        try {
            // Uses this fragment as both this and target. The closure carries the fragment and the
            // join point, so the body runs only if the advice proceeds through the closure.
            final JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            LoginAspect.aspectOf().loginAdvice(new SignInFragment$AjcClosure1(new Object[]{this, point})
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            // Any throwable, checked ones included, is thrown on unchanged through rethrow instead
            // of being wrapped.
            throw rethrow(t);
        }
    }

    /**
     * Static, so the fragment is passed in explicitly by the closure's run method.
     */
    static final void getSignedDaysBody(SignInFragment fragment, JoinPoint point) {
        final Calendar currTime = Calendar.getInstance();
        final Calendar targetTime = fragment.mCalendarV.getCurrentPageDate();
        // Only pages up to the current moment are requested. A page dated later than now makes no
        // request.
        if (targetTime.compareTo(currTime) <= 0) {
            // The month key has the form yyyy-MM, a four-digit year and a two-digit month. It is
            // stored under "time" for presenter.getSignedDays.
            final String time = DateFormat.format("yyyy-MM", targetTime).toString();
            Datas.argsOf(fragment.mArgs, "time", time);
            fragment.presenter.getSignedDays(fragment.mArgs);
        }
    }

    @Override
    protected void onFirstShow() {
        // Loads the streak, rewards, button state and this month's marks once, when the fragment
        // is first shown; the answer arrives in showSignInInfo.
        presenter.getSignInInfo(mArgs);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rule:
                // Stores the rules page address under "webRes" before opening WebOnlyActivity.
                Datas.argsOf(mArgs, "webRes", "http://web.example/view/mobile/subpage/choujiang/integralRules.html");
                jump(WebOnlyActivity.class);
                break;
            case R.id.signInBtn:
                // showSignInInfo and signInSuccessful set the selected state once today is signed.
                // After that, a tap only shows a toast instead of calling signIn again.
                if (!v.isSelected()) {
                    presenter.signIn(mArgs);
                } else {
                    Msgs.shortToast(getContext(), "您今天已经完成签到！");
                }
                break;
        }
    }

    /**
     * The text views are looked up in the show listener, where dialog.getDialog() has its content.
     * The child fragment manager ties the dialog to this fragment.
     */
    private void showPickSuccessDialog(final SignInModule.PickResult result) {
        final PickSuccessDialog dialog = new PickSuccessDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final TextView amount = Views.find(dialog.getDialog(), R.id.amount);
                final TextView totalAmount = Views.find(dialog.getDialog(), R.id.totalAmount);
                amount.setText(result.receive_score);
                totalAmount.setText(result.total_sign_score);
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Same pattern as showPickSuccessDialog, putting the result's content text into the day view.
     */
    private void showSignInSuccessDialog(final SignInModule.SignInResult result) {
        final SignInSuccessDialog dialog = new SignInSuccessDialog();
        dialog.setOnShowListener(new BaseDialog.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final TextView content = Views.find(dialog.getDialog(), R.id.day);
                content.setText(result.content);
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showSignInInfo(SignInModule.SignInMain data) {
        mSignInInfo.setText(data.continuity_day);
        // The image level picks the button drawable for today's status. The selected state mirrors
        // signed(), which onClick uses to refuse a second sign-in.
        mSignInBtn.setImageLevel(data.today_sign_status);
        mAdapter.invalidate(data.receive_list);
        mSignInBtn.setSelected(data.signed());
        // calendar_data holds the shown month's signed days as comma-separated day numbers.
        signInCalendar(data.calendar_data);
    }

    @Override
    public void showSignedDays(SignInModule.SignedDays data) {
        signInCalendar(data.str);
    }

    /**
     * Parses a comma-separated list such as "3,5,12" into three events on days 3, 5 and 12 of the
     * month on the current calendar page. Null or empty input leaves the calendar's events alone.
     * A non-numeric entry, including one with spaces, makes Integer.parseInt throw
     * NumberFormatException.
     */
    private void signInCalendar(String days) {
        if (!Strings.isNullOrEmpty(days)) {
            final String[] str = days.split(",");
            List<EventDay> events = new ArrayList<>(str.length);
            Calendar currentCalendar = mCalendarV.getCurrentPageDate();
            EventDay event;
            Calendar calendar;
            for (String day : str) {
                calendar = Calendar.getInstance();
                // Copying the page date first keeps its year and month, so only the day is
                // changed.
                calendar.setTime(currentCalendar.getTime());
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
                Logger.w(TAG, "marked calendar=" + calendar.toString());
                event = new EventDay(calendar, R.drawable.ic_label_signed);
                events.add(event);
            }
            mCalendarV.setEvents(events);
        }
    }

    @Override
    public void signInSuccessful(AppEcho<SignInModule.SignInResult> result) {
        final SignInModule.SignInResult data = result.data();
        mSignInInfo.setText(data.continuity_day);
        mSignInBtn.setSelected(true);
        // Uses the same level mapping as showSignInInfo, so the button looks signed without
        // reloading the info.
        mSignInBtn.setImageLevel(SignInModule.SignInMain.getSignedId(true));
        showSignInSuccessDialog(data);
        // The new mark takes today's date, whichever page is shown.
        final Calendar targetTime = Calendar.getInstance();
        final Calendar currTime = Calendar.getInstance();
        final int tDay = currTime.get(Calendar.DAY_OF_MONTH);
        currTime.setTime(targetTime.getTime());
        currTime.set(Calendar.DAY_OF_MONTH, tDay);
        final EventDay newEvent = new EventDay(currTime, R.drawable.ic_label_signed);
        // Marks today on the calendar without another request to the presenter.
        mCalendarV.addEventDay(newEvent);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // Maps the clicked view, such as the pick button inside a row, to its row's adapter
        // position. The position is negative when the row has none, and the click is then ignored.
        final int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        if (pos < 0) return;
        final SignInModule.SignInMain.Item i = mAdapter.getItem(pos);
        // The position is stored as text under "pos" so that pickSuccessful can find the same row
        // when the result comes back.
        Datas.argsOf(mArgs, "type_id", i.id, "pos", pos + "");
        presenter.pick(mArgs);
    }

    @Override
    public void pickSuccessful(AppEcho<SignInModule.PickResult> result) {
        // Reads back the "pos" written by onItemClick, so a pick result relies on that call having
        // run first.
        final int pos = Integer.parseInt(mArgs.getString("pos"));
        final BaseViewHolder holder = (BaseViewHolder) mRewardList.findViewHolderForAdapterPosition(pos);
        // The holder is null when the row is off screen. In that case only the dialog is shown,
        // and the row keeps its old text.
        if (holder != null) {
            final TextView pick = holder.getView(R.id.pick);
            pick.setText(result.data().receive_desc);
            pick.setEnabled(false);
        }
        showPickSuccessDialog(result.data());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.rp_acti, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_lottery) {
            // Appends the current token as a "token" query parameter to the lottery page, then
            // opens it through jumpRequireLogin.
            final String url = Apps.appendParamsForUrl("https://web.example/view/mobile/subpage/choujiang/index.html",
                    "token", AppManager.get().getQBToken());
            Datas.argsOf(mArgs, "webRes", url);
            jumpRequireLogin(WebOnlyActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
