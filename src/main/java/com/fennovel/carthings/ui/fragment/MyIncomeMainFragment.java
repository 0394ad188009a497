/*
 * Hosts income modules as ViewPager pages with a tab bar, and fills a header with balance and
 * total profit. Income info is requested from presenter on first show and refreshed on a sticky
 * RefreshBalanceEvent; showIncomeInfo then rebuilds the pager adapter, tabs and header. withdraw
 * and onFirstShow each build a JoinPoint from a static part made in the static initializer and
 * pass a closure to LoginAspect, so their bodies run only if that advice proceeds. Those bodies
 * read mArgs, which onCreate sets.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MyIncomeModuleAdapter;
import com.fennovel.carthings.data.modle.AccountModule;
import com.fennovel.carthings.data.modle.event.RefreshBalanceEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.AccountModuleActivity;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * my income main page, a host for the income modules, which are shown as fragments in a
 * ViewPager switched via a TabLayout.
 * <p/>
 * the header shows the balance and the total profit loaded by {@code presenter}.
 */
public class MyIncomeMainFragment extends AccountModuleFragment {

    /**
     * Set once by the static initializer and reused on every call to build that call's JoinPoint.
     */
    private static JoinPoint.StaticPart withdrawStaticPart = null;
    private static JoinPoint.StaticPart onFirstShowStaticPart = null;

    private TextView mRemaining;
    private TextView mTotal;
    private TabLayout mTabBar;
    private ViewPager mPager;
    /**
     * Taken from ensureArgs in onCreate and passed to every presenter request.
     */
    private Bundle mArgs;

    static {
        initStaticParts();
    }

    // join point descriptions used by the login advice
    private static void initStaticParts() {
        // Each static part describes the execution of a void method with no parameters, named
        // withdraw or onFirstShow.
        Factory factory = new Factory("MyIncomeMainFragment.java", MyIncomeMainFragment.class);
        withdrawStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "withdraw", "com.fennovel.carthings.ui.fragment.MyIncomeMainFragment", "", "",
                "", "void"), 87);
        onFirstShowStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onFirstShow", "com.fennovel.carthings.ui.fragment.MyIncomeMainFragment", "", "",
                "", "void"), 107);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_pager, parent, false);
    }

    @Override
    public void onInitView(View view) {
        // Views are looked up through getActivity(), not through the inflated view argument.
        mPager = (ViewPager) Views.find(getActivity(),R.id.pager);
        mTabBar = (TabLayout) Views.find(getActivity(),R.id.incomeTypeBar);
        mRemaining = (TextView) Views.find(getActivity(),R.id.remaining);
        mTotal = (TextView) Views.find(getActivity(),R.id.total);

        Views.find(getActivity(),R.id.withdraw).setOnClickListener(this);
    }

    /**
     * Maps the selected tab position to the adapter's income type; valid only after showIncomeInfo
     * has installed a MyIncomePagerAdapter, and MyIncomeSalesListFragment calls it on item clicks.
     */
    public AccountModule.IncomeModule.IncomeInfo.IncomeType getIncomeType() {
        Object adapter = mPager.getAdapter();
        return ((MyIncomeModuleAdapter.MyIncomePagerAdapter) adapter).getIncomeType(mTabBar.getSelectedTabPosition());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the withdraw button leads to withdraw(); other clicks get only the super handling.
        if (view.getId() == R.id.withdraw) {
            withdraw();
        }
    }

    @RequireLogin
    private void withdraw() {
        try {
            // A fresh JoinPoint per call with this as both the executing object and the target;
            // the state order must match what the closure's run() unpacks.
            JoinPoint point = Factory.makeJP(withdrawStaticPart, this, this);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, point};
            // the body runs only through the login advice
            aspect.loginAdvice(new MyIncomeMainFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Lets any Throwable from the advice, checked ones included, leave a method that
            // declares none.
            throw rethrow(thrown);
        }
    }

    static final void withdrawBody(MyIncomeMainFragment fragment, JoinPoint point) {
        // Without income info nothing happens, not even the toast.
        AccountModule.IncomeModule.IncomeInfo incomeInfo = fragment.presenter.getIncomeInfo(fragment.mArgs);
        if (incomeInfo == null) return;
        try{
            // A balance of zero or less only shows a toast; for example "0.00" parses to 0 and is
            // rejected. A balance that does not parse goes to the catch and shows the same toast.
            if(Float.parseFloat(incomeInfo.balance)<=0) {
                Msgs.shortToast(fragment.getContext(),R.string.hint_amount_extract_insufficient);
                return;
            }
            // A positive balance such as "12.50" opens the cash extraction screen, with the
            // original string passed unchanged under "balance".
            Intent intent = new Intent(fragment.getActivity(), AccountModuleActivity.ExtractCashActivity.class);
            intent.putExtra("balance",incomeInfo.balance);
            fragment.startActivity(intent);
        }catch (Exception e) {
            Msgs.shortToast(fragment.getContext(),R.string.hint_amount_extract_insufficient);
        }
    }

    static final void onFirstShowBody(MyIncomeMainFragment fragment, JoinPoint point) {
        // The result is discarded here, while withdrawBody uses it.
        fragment.presenter.getIncomeInfo(fragment.mArgs);
    }

    @RequireLogin
    @Override
    protected void onFirstShow() {
        try {
            JoinPoint point = Factory.makeJP(onFirstShowStaticPart, this, this);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, point};
            // the body runs only through the login advice
            aspect.loginAdvice(new MyIncomeMainFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Because the subscription is sticky, an event posted before registration is still delivered
     * on the main thread. Removing it after handling means one post causes one refresh, not
     * another on re-registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshBalance(RefreshBalanceEvent event) {
        presenter.refreshIncomeInfo(mArgs);
        EventBusManager.get().getEventBus().removeStickyEvent(event);
    }

    @Override
    public void showIncomeInfo(AccountModule.IncomeModule.IncomeInfo incomeInfo) {
        // Every call replaces the previous adapter with a new one built from this income info.
        MyIncomeModuleAdapter.MyIncomePagerAdapter pagerAdapter = new MyIncomeModuleAdapter.MyIncomePagerAdapter(mPager,
                getChildFragmentManager(), incomeInfo);
        mPager.setAdapter(pagerAdapter);
        // Keeps every page alive: 3 modules give a limit of 2. With 1 module the limit is 0, which
        // ViewPager raises to its minimum of 1.
        mPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        // Old tabs are cleared before setupWithViewPager rebuilds them from the adapter and, with
        // autoRefresh true, follows its later changes.
        mTabBar.removeAllTabs();
        mTabBar.setupWithViewPager(mPager, true);
        // Child fragments already held by the child FragmentManager are handed to the new adapter.
        pagerAdapter.reBindForSavedPages(getChildFragmentManager().getFragments());
        mRemaining.setText(incomeInfo.balance);
        mTotal.setText(incomeInfo.total_profit);
        getAssociateActivity().setExpandAppBar(true,true);
    }

    @Override
    public void onDestroy() {
        // The adapter is null if showIncomeInfo never ran, and then unbinding is skipped.
        MyIncomeModuleAdapter.MyIncomePagerAdapter pagerAdapter =
                (MyIncomeModuleAdapter.MyIncomePagerAdapter) mPager.getAdapter();
        if(pagerAdapter!=null) {
            pagerAdapter.unBindForPages(getChildFragmentManager().getFragments());
        }
        super.onDestroy();
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
