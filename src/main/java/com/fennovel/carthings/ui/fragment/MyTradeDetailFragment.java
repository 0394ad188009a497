/*
 * Shows one trade's detail: a title, the score in the amount field and a list of trade info rows.
 * On first show it asks the presenter for the detail through getTradeDetail, which is routed
 * through LoginAspect's around advice. The presenter answers through showTradeDetail. The back
 * button returns to MainActivity.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.huajianjiang.expandablerecyclerview.widget.PatchedRecyclerView;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MyIncomeModuleAdapter;
import com.fennovel.carthings.data.modle.AccountModule;
import com.fennovel.carthings.ui.activity.MainActivity;
import com.fennovel.carthings.util.Views;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyTradeDetailFragment extends AccountModuleFragment {
    /**
     * Static description of getTradeDetail's method-execution join point, built in ajc$preClinit
     * and paired with this instance on each call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static final String TAG;
    private PatchedRecyclerView mList;
    private MyIncomeModuleAdapter.TradeInfoAdapter mAdapter;
    private TextView mAmount;
    private TextView mTitle;
    private Bundle mArgs;

    static {
        // Runs before TAG is assigned, so the join point description exists as soon as the class
        // is initialised.
        ajc$preClinit();
        TAG = MyTradeDetailFragment.class.getSimpleName();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MyTradeDetailFragment.java", MyTradeDetailFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getTradeDetail", "com.fennovel.carthings.ui.fragment.MyTradeDetailFragment",
                        "", "", "", "void"), 75);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_my_trade_detail, container, false);
    }

    @Override
    public void onInitView(View contentView) {
        mList = (PatchedRecyclerView) Views.find(contentView, R.id.list);
        mAdapter = new MyIncomeModuleAdapter.TradeInfoAdapter(getContext());
        mList.setAdapter(mAdapter);
        mTitle = (TextView) Views.find(contentView, R.id.title);
        mAmount = (TextView) Views.find(contentView, R.id.amount);
        Views.find(contentView, R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first, so the back button gets the superclass handling as well as the
        // MainActivity jump.
        if (v.getId() == R.id.back) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            // If MainActivity is already in the task, the activities above it are finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    // Body runs through LoginAspect's around advice
    @RequireLogin
    private void getTradeDetail() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            LoginAspect aspect = LoginAspect.aspectOf();
            // The order matters: AjcClosure1.run reads index 0 as the fragment and index 1 as the
            // join point.
            Object[] state = {this, point};
            aspect.loginAdvice(new MyTradeDetailFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any Throwable from the advice, checked or not, is thrown on unchanged rather than
            // wrapped.
            throw rethrow$(undeclared$);
        }
    }

    static final void getTradeDetail_aroundBody0(MyTradeDetailFragment fragment, JoinPoint point) {
        // The actual request: the presenter gets the mArgs bundle taken in onCreate.
        fragment.presenter.getTradeDetail(fragment.mArgs);
    }

    @Override
    protected void onFirstShow() {
        getTradeDetail();
    }

    @Override
    public void showTradeDetail(AccountModule.TradeDetail detail) {
        // The rows are replaced with the detail's list, and the score goes into the amount view.
        mAdapter.invalidate(detail.list);
        mTitle.setText(detail.title);
        mAmount.setText(detail.score);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
