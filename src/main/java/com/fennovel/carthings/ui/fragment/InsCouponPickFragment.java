/*
 * Lists insurance coupons with swipe refresh and paging. The user ticks coupons while a running
 * discount total stays capped at discount_max from the fragment arguments, then submits the ticked
 * ids. The total is kept in the discount TextView's tag, and mDisBeyond records whether the ticked
 * amounts went over the cap. Both are reset whenever the list is replaced. Loading goes through
 * LoginAspect by a closure holding page and update type. A successful submit posts an
 * INS_ORDER_LIST refresh event and finishes the activity.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.CouponInsPickAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.CouponModule;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class InsCouponPickFragment extends InsModuleFragment {
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Log tag for the pagination traces below.
     */
    private static final String TAG = InsCouponPickFragment.class.getSimpleName();
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mList;
    private CouponInsPickAdapter mAdapter;
    private TextView mDiscountAmount;

    /**
     * Set once a tick has pushed the total past the cap.
     */
    private boolean mDisBeyond = false;

    static {
        ajc$preClinit();
    }

    // Static join point description for the login-checked method.
    private static void ajc$preClinit() {
        Factory factory = new Factory("InsCouponPickFragment.java", InsCouponPickFragment.class);
        // Modifier "2" is Modifier.PRIVATE; parameters are page and updateType, and 195 is the
        // source line recorded for the join point.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getMyInsCouponList", "com.fennovel.carthings.ui.fragment.InsCouponPickFragment",
                        "int:com.fennovel.carthings.contract.AbsPaginationContract$UpdateType", "page:updateType", "", "void"), 195);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        mRefreshHolder = Views.find(view, R.id.refreshHolder);
        mList = Views.find(view, R.id.list);
        mAdapter = new CouponInsPickAdapter(getContext());
        mList.setAdapter(mAdapter);
        // Spacing on sides 0, 2 and 3 of every row, and on side 1 only for row 0.
        mList.addItemDecoration(new LinearDecor(requireContext(),
                R.dimen.item_offset_mid) {
            @Override
            protected boolean onOffset(int position, int side) {
                return side == 0
                        || side == 2
                        || side == 3
                        || (side == 1
                        && position == 0);
            }
        });
        // All four targets reach onItemClick, which sends usageRules to the web page and the other
        // three to the tick logic.
        mAdapter.clickTargets(R.id.usageRules, R.id.checkMark, R.id.couponItem, R.id.couponInfo)
                .listenClickEvent(this);

        final InsCouponPickFragment insCouponPickFragment = this;
        mRefreshHolder.setOnRefreshListener(() -> insCouponPickFragment.getMyInsCouponList(1, AbsPaginationContract.UpdateType.REFRESH));
        // The page number comes from the holder's page listener and is loaded as MORE.
        mRefreshHolder.setOnPageListener(page -> insCouponPickFragment.getMyInsCouponList(page, AbsPaginationContract.UpdateType.MORE));
        Views.find(view, R.id.ok).setOnClickListener(this);
        mDiscountAmount = Views.find(view, R.id.discount);
        // getDiscountAmount needs the tag set, so this must run before any tick.
        setDiscountAmount(0f);
    }

    private float getMaxDiscountAmount() {
        final Bundle b = ensureArgs();
        // Bundle.getFloat returns 0 when discount_max is absent. In that case any first tick of a
        // positive coupon is capped to 0 and sets mDisBeyond.
        float amount = b.getFloat("discount_max");
        return amount;
    }

    private void setDiscountAmount(float amount) {
        // The text shows the amount formatted as money, while the tag keeps the raw float for the
        // arithmetic.
        mDiscountAmount.setText(Apps.formatMoney(amount + ""));
        mDiscountAmount.setTag(amount);
    }

    private float getDiscountAmount() {
        // Unboxes the Float stored by setDiscountAmount.
        return (float) mDiscountAmount.getTag();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ok) {
            discountInsCoupon();
        }
    }

    private void discountInsCoupon() {
        List<CouponModule.Coupon> items = mAdapter.getItems();
        // With nothing loaded, a toast is shown and no request is sent.
        if (Preconditions.isNullOrEmpty(items)) {
            Msgs.shortToast(requireContext(), "无保险券可抵扣");
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Each ticked id is followed by a comma, so ids 3 and 7 give "3,7,". With nothing ticked
        // the string is empty and is still sent.
        for (CouponModule.Coupon item : items) {
            if (item.checked) {
                sb.append(item.id);
                sb.append(",");
            }
        }
        String couponIds = sb.toString();
        // The ids go into the bundle from ensureArgs, and that same bundle is passed to the
        // presenter.
        Datas.argsOf(ensureArgs(), "coupon_id", couponIds);
        presenter.discountInsCoupons(ensureArgs());
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // Taps on rows without an adapter position (NO_POSITION, -1) are ignored.
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        if (pos < 0) return;
        CouponModule.Coupon item = mAdapter.getItem(pos);
        switch (view.getId()) {
            case R.id.usageRules:
                // The usage-rules page opens only when the coupon has a URL; otherwise the tap
                // does nothing.
                if (!Strings.isNullOrEmpty(item.usageRuleUrl)) {
                    Datas.argsOf(args, "webRes", item.usageRuleUrl);
                    jump(WebOnlyActivity.class);
                }
                break;
            case R.id.checkMark:
            case R.id.couponInfo:
            case R.id.couponItem:
                handleCouponDiscountAction(pos);
                break;
        }
    }

    private void handleCouponDiscountAction(int pos) {
        CouponModule.Coupon item = mAdapter.getItem(pos);
        // Once the cap has been hit, ticking is refused, while unticking stays allowed.
        if (!item.checked) {
            if (mDisBeyond) {
                Msgs.shortToast(requireContext(), "已经超出最大折扣金额");
                return;
            }
        }
        item.toggle();
        // The visible checkbox is updated directly; a null holder means the row has no view, so
        // only the model changes.
        BaseViewHolder holder = (BaseViewHolder) mList.findViewHolderForAdapterPosition(pos);
        if (null != holder)
            ((CheckBox) holder.getView(R.id.checkMark)).setChecked(item.checked);
        float max = getMaxDiscountAmount();
        float currentDiscount = getDiscountAmount();
        float newDiscount = 0f;
        if (item.checked) {
            newDiscount = currentDiscount + item.amount;
            // Example with max 100: a total of 80 plus a 30 coupon gives 110. The total is held at
            // 100 and later ticks are refused.
            if (newDiscount > max) {
                newDiscount = max;
                mDisBeyond = true;
            }
        } else {
            if (mDisBeyond) {
                // Over the cap, the total is worked out again from the coupons still ticked and
                // held at the cap while that sum stays above it.
                float sum = 0f;
                for (CouponModule.Coupon c : mAdapter.getItems()) {
                    if (c.checked) sum += c.amount;
                }
                // Example with max 100 and 60, 30 and 40 ticked, shown as 100: unticking 30 leaves
                // a sum of 100. The total becomes 100 and the flag clears, because 100 is not
                // above 100.
                newDiscount = Math.min(sum, max);
                mDisBeyond = sum > max;
            } else {
                // Below the cap the shown total equals the ticked sum, so subtracting keeps it
                // exact: 50 minus a 20 coupon gives 30.
                newDiscount = currentDiscount - item.amount;
            }
        }
        setDiscountAmount(newDiscount);
    }

    // Runs the body through LoginAspect's login check.
    @RequireLogin
    private void getMyInsCouponList(int page, AbsPaginationContract.UpdateType updateType) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(page), updateType);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(page), updateType, joinPoint};
            // The state order (fragment, boxed page, type, join point) must match
            // InsCouponPickFragment$AjcClosure1.run. loginAdvice decides whether the body runs.
            aspect.loginAdvice(new InsCouponPickFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Throwables from the advice, checked ones included, are rethrown unchanged.
            throw rethrow$(throwable);
        }
    }

    static final void getMyInsCouponList_aroundBody0(InsCouponPickFragment fragment, int page,
            AbsPaginationContract.UpdateType updateType, JoinPoint joinPoint) {
        // The page is stored as a string in the shared args bundle, which the presenter reads
        // whole.
        Datas.argsOf(fragment.args, "page", page + "");
        fragment.presenter.getMyInsCoupons(updateType, fragment.args);
    }

    @Override
    public void discountInsCouponsResult(boolean success, String msg) {
        // The message is shown whatever the result, using the application as the toast context.
        Msgs.shortToast(App.get(), msg);
        if (success) {
            // On success the insurance order list is asked to refresh over the event bus, and this
            // screen's activity closes.
            EventBusManager.postRefreshEvent(
                    RefreshType.INS_ORDER_LIST,
                    null);
            requireActivity().finish();
        }
    }

    @Override
    protected void onFirstShow() {
        getMyInsCouponList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    protected void onEmptyClick() {
        // Both the empty view and the error view clear themselves and reload page 1.
        hideBlankUi();
        onFirstShow();
    }

    @Override
    protected void onErrorClick() {
        hideBlankUi();
        onFirstShow();
    }

    @Override
    public void showMyInsCoupons(AbsPaginationContract.UpdateType updateType, List<CouponModule.Coupon> coupons) {
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT
                || updateType == AbsPaginationContract.UpdateType.REFRESH) {
            // A replaced list starts with a zero total, so the flag and total are reset to match.
            // MORE keeps both because the earlier items stay.
            mAdapter.invalidate(coupons);
            mDisBeyond = false;
            setDiscountAmount(0f);
        } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.insertAll(coupons);
        }
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType updateType) {
        Logger.w(TAG, "showPaginationUi >>> " + updateType.name());
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
            Logger.w(TAG, "showPaginationUi  >>> more");
            // For MORE the adapter's pagination state is set to (true, false) instead of starting
            // the spinner.
            mAdapter.updatePaginationState(true, false);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType updateType, AbsPaginationContract.PaginationState paginationState) {
        Logger.e(TAG, "onPaginationFinished >>>" + updateType.name() + "," + paginationState.name());
        super.onPaginationFinished(updateType, paginationState);
        if (updateType == AbsPaginationContract.UpdateType.REFRESH
                || updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // The holder gets whether the page succeeded and whether the end was reached, with the
        // middle flag always false.
        mRefreshHolder.updatePageState(
                paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS,
                false,
                paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        // The adapter gets "not failed" and "at end": TYPE_PAGE_END gives (true, true),
        // TYPE_PAGE_FAILED gives (false, false) and TYPE_PAGE_SUCCESS gives (true, false).
        mAdapter.updatePaginationState(
                paginationState != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
                paginationState == AbsPaginationContract.PaginationState.TYPE_PAGE_END
        );
    }


    @Override
    public void onStop() {
        // Clears the spinner when the fragment stops.
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }

    @Override
    protected void onUnLogin() {
        // Stops the spinner before the base class handles the logged-out state.
        mRefreshHolder.setRefreshing(false);
        super.onUnLogin();
    }

    @Override
    public int getContentView() {
        return R.layout.frag_ins_coupon_pick;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets any throwable pass Java's checked-exception rules; the original
        // object is thrown and nothing is returned.
        throw (T) thrown;
    }
}
