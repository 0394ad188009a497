/*
 * Shows the user's coupons in a pageable list with pull-to-refresh. Loads start from onFirstShow
 * (page 1, DEFAULT), a pull (page 1, REFRESH), a page request (page p, MORE), or an empty or error
 * retry. Each load goes through getMyInsCouponList, whose body runs only through LoginAspect's
 * advice and sends the page and type to the presenter. The view callbacks then branch on the type.
 * showPaginationUi starts the spinner or the adapter's loading state, showMyInsCoupons replaces or
 * appends rows, and onPaginationFinished stops the spinner and pushes the paging flags to both the
 * refresh holder and the adapter.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.CouponMyListAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract.PaginationState;
import com.fennovel.carthings.contract.AbsPaginationContract.UpdateType;
import com.fennovel.carthings.data.modle.CouponModule;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import static com.fennovel.carthings.contract.AbsPaginationContract.PaginationState.TYPE_PAGE_END;
import static com.fennovel.carthings.contract.AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS;
import static com.fennovel.carthings.contract.AbsPaginationContract.UpdateType.DEFAULT;
import static com.fennovel.carthings.contract.AbsPaginationContract.UpdateType.MORE;
import static com.fennovel.carthings.contract.AbsPaginationContract.UpdateType.REFRESH;

public class CouponInsMyListFragment extends CouponModuleFragment {

    /**
     * Static description of the getMyInsCouponList execution point, set once in ajc$preClinit and
     * used by every call to build its join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Must run before the first getMyInsCouponList call, which reads ajc$tjp_0.
        ajc$preClinit();
    }

    private static final String TAG = CouponInsMyListFragment.class.getSimpleName();

    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mList;
    private CouponMyListAdapter mAdapter;

    private static void ajc$preClinit() {
        Factory factory = new Factory("CouponInsMyListFragment.java", CouponInsMyListFragment.class);
        // Describes getMyInsCouponList as a private method taking int and UpdateType and returning
        // void.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getMyInsCouponList",
                        "com.fennovel.carthings.ui.fragment.CouponInsMyListFragment",
                        "int:com.fennovel.carthings.contract.AbsPaginationContract$UpdateType", "page:updateType", "", "void"), 103);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        mRefreshHolder = Views.find(view, R.id.refreshHolder);
        mList = Views.find(view, R.id.list);
        mAdapter = new CouponMyListAdapter(getContext());
        mList.setAdapter(mAdapter);
        // Sides 0, 2 and 3 (left, right, bottom) get the mid offset. Side 1 (top) gets it only at
        // item position 0.
        mList.addItemDecoration(new LinearDecor(requireContext(), R.dimen.item_offset_mid) {
            @Override
            protected boolean onOffset(int itemPos, int side) {
                return side == 0
                        || side == 2
                        || side == 3
                        || side == 1 && itemPos == 0;
            }
        });
        // Only taps on a row's R.id.usageRules view reach onItemClick.
        mAdapter.clickTargets(R.id.usageRules).listenClickEvent(this);
        // A pull always reloads page 1 with REFRESH, so showMyInsCoupons replaces the list rather
        // than appending.
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyInsCouponList(1, REFRESH);
            }
        });
        // The page number p comes from the refresh holder. MORE makes showMyInsCoupons append the
        // rows.
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int p) {
                getMyInsCouponList(p, MORE);
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView rv, View view) {
        int pos = rv.getChildAdapterPosition(rv.findContainingItemView(view));
        // A negative position means the view is not bound to a row, so the tap is ignored.
        if (pos < 0)
            return;
        CouponModule.Coupon coupon = mAdapter.getItem(pos);
        switch (view.getId()) {
            case R.id.usageRules:
                // A coupon with a null or empty rule URL ignores the tap. Otherwise the URL goes
                // into args under "webRes" before WebOnlyActivity opens.
                if (!Strings.isNullOrEmpty(coupon.usageRuleUrl)) {
                    Datas.argsOf(args, "webRes", coupon.usageRuleUrl);
                    jump(WebOnlyActivity.class);
                }
                break;
        }
    }

    /**
     * Woven login check: the body runs through the advice of {@link LoginAspect}.
     */
    @RequireLogin
    private void getMyInsCouponList(int page, UpdateType type) {
        try {
            // The same four values go into the closure state, in the order its run method reads
            // them.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(page), type);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(page), type, point};
            // The advice decides whether the closure runs. If it does not, no request is sent and
            // no pagination callback follows from this call.
            aspect.loginAdvice(new CouponInsMyListFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared) {
            // Checked throwables from the advice propagate unchanged through rethrow.
            throw rethrow(undeclared);
        }
    }

    static final void getMyInsCouponList_aroundBody0(CouponInsMyListFragment fragment, int page,
            UpdateType type, JoinPoint point) {
        // The page is written into the shared args bundle as a string. The type is passed along,
        // so the presenter receives both.
        Datas.argsOf(fragment.args, "page", "" + page);
        fragment.presenter.getMyInsCoupons(type, fragment.args);
    }

    @Override
    protected void onFirstShow() {
        getMyInsCouponList(1, DEFAULT);
    }

    @Override
    protected void onEmptyClick() {
        // The empty view retries the same way as the error view: hide the blank view, then reload
        // page 1 with DEFAULT.
        hideBlankUi();
        onFirstShow();
    }

    @Override
    protected void onErrorClick() {
        hideBlankUi();
        onFirstShow();
    }


    @Override
    public void showMyInsCoupons(UpdateType type, List<CouponModule.Coupon> coupons) {
        // DEFAULT and REFRESH replace the adapter contents and MORE appends. Any other type leaves
        // the list as it is.
        if (type == DEFAULT || type == REFRESH) {
            mAdapter.invalidate(coupons);
        } else if (type == MORE) {
            mAdapter.insertAll(coupons);
        }
    }

    @Override
    public void showPaginationUi(UpdateType type) {
        Logger.w(TAG, "showPaginationUi >>> " + type.name());
        // DEFAULT turns on the top spinner. MORE instead sets the adapter's pagination state with
        // updatePaginationState(true, false). REFRESH changes nothing here.
        if (type == DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        } else if (type == MORE) {
            Logger.w(TAG, "showPaginationUi  >>> more");
            mAdapter.updatePaginationState(true, false);
        }
    }

    @Override
    public void onPaginationFinished(UpdateType type, PaginationState state) {
        Logger.e(TAG, "onPaginationFinished >>>" + type.name() + "," + state.name());
        super.onPaginationFinished(type, state);
        // Only the page-1 loads, DEFAULT and REFRESH, stop the top spinner. A MORE result leaves
        // it unchanged.
        if (type == REFRESH || type == DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // For example, TYPE_PAGE_END gives updatePageState(false, false, true) and adapter (true,
        // true). TYPE_PAGE_SUCCESS gives (true, false, false) and (true, false). TYPE_PAGE_FAILED
        // gives (false, false, false) and (false, false).
        mRefreshHolder.updatePageState(state == TYPE_PAGE_SUCCESS, false, state == TYPE_PAGE_END);
        mAdapter.updatePaginationState(state != PaginationState.TYPE_PAGE_FAILED, state == TYPE_PAGE_END);
    }

    @Override
    public void onStop() {
        // The spinner is turned off whenever the fragment stops, whether or not a load is still
        // pending.
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }

    @Override
    protected void onUnLogin() {
        // The spinner is cleared before the base class handles the not-logged-in case.
        mRefreshHolder.setRefreshing(false);
        super.onUnLogin();
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked because T is erased, so the original throwable is thrown
        // unchanged. The return type only allows throw rethrow(...).
        throw (T) thrown;
    }
}
