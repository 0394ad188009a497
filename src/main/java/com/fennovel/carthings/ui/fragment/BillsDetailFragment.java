/*
 * Shows the detail of one bill. onFirstShow builds a join point and a closure holding this
 * fragment, then passes them to the login aspect's loginAdvice, which decides whether the closure
 * runs. When it runs, it reaches onFirstShow_aroundBody0, which asks the presenter to load the
 * detail using the arguments saved in onCreate. The presenter answers through showBillsDetail,
 * which fills the seven text views found in onInitView. The back button returns to MainActivity
 * and clears the activities above it.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.ui.activity.MainActivity;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Views;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BillsDetailFragment extends BillsModuleFragment {
    /**
     * Static description of the onFirstShow execution, built once by the static initializer before
     * any instance can call onFirstShow.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private TextView mAmount, mType, mDate, mOrderNum, mPoints, mBc, mFees;
    /**
     * Set in onCreate and later handed as-is to loadBillsDetail, so onCreate must run before the
     * body of onFirstShow.
     */
    private Bundle mArgs;

    static {
        ajc$preClinit();
    }

    // Join point describing onFirstShow for the login aspect
    private static void ajc$preClinit() {
        Factory factory = new Factory("BillsDetailFragment.java", BillsDetailFragment.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onFirstShow", "com.fennovel.carthings.ui.fragment.BillsDetailFragment", "", "",
                        "", "void"), 73);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_bills_detail, container, false);
    }

    @Override
    public void onInitView(View root) {
        mAmount = (TextView) Views.find(root, R.id.amount);
        mType = (TextView) Views.find(root, R.id.type);
        mDate = (TextView) Views.find(root, R.id.date);
        mOrderNum = (TextView) Views.find(root, R.id.orderNum);
        mPoints = (TextView) Views.find(root,R.id.rp);
        mBc = (TextView) Views.find(root,R.id.bc);
        mFees = (TextView) Views.find(root, R.id.fees);
        Views.find(root, R.id.back).setOnClickListener(this);
    }

    @Override
    public void showBillsDetail(MerchantsModule.BillsInfo items) {
        bindData(items);
    }

    /**
     * Copies the bill's fields into the views, and only the fee is formatted, through
     * Apps.formatMoney2. onInitView must have run first, or the view fields are still null.
     */
    private void bindData(MerchantsModule.BillsInfo item) {
        mAmount.setText(item.money);
        mType.setText(item.order_type);
        mDate.setText(item.creat_time);
        mOrderNum.setText(item.order_num);
        mPoints.setText(item.score);
        mBc.setText(item.bank_num);
        mFees.setText(Apps.formatMoney2(item.fee));
    }

    /**
     * The original body of onFirstShow, reached only when the aspect runs the closure. If the
     * advice never proceeds, no detail is requested.
     */
    static final void onFirstShow_aroundBody0(BillsDetailFragment fragment, JoinPoint point) {
        fragment.presenter.loadBillsDetail(fragment.mArgs);
    }

    // The body runs only through the login aspect's advice
    @RequireLogin
    @Override
    protected void onFirstShow() {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] args = {this, point};
            // The closure's state holds this fragment and the join point, which is how the static
            // body gets its fragment back.
            aspect.loginAdvice(new BillsDetailFragment$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable from the advice, checked or not, leaves this method unchanged.
            throw rethrow$(thrown);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.back) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
            // activities above it are finished, rather than a new one being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T gets a checked throwable past the type check, and the
        // RuntimeException return type lets callers write "throw rethrow$(...)".
        throw (T) thrown;
    }
}
