/*
 * Displays a pageable, pull-to-refresh list of merchants and offers to dial a merchant's number
 * when one is tapped. Every load goes through getMerchantsList. That method packs its arguments
 * and a join point into a closure and passes it to LoginAspect.loginAdvice. The closure's run then
 * calls getMerchantsListBody, which writes cert_type and page into the fragment args and asks the
 * presenter to loadItems. The presenter's results come back through showItems and
 * onPaginationFinished, which update the adapter and the refresh and paging indicators.
 * onFirstShow loads page 1 as DEFAULT, pull-to-refresh loads page 1 as REFRESH, and paging loads
 * later pages as MORE.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MerchantsListAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.HintDialog;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Constants;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MerchantsListFragment extends MerModuleFragment
        implements BaseAdapter.OnItemClickListener {
    private static final String TAG = MerchantsListFragment.class.getSimpleName();

    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mMerchantsList;
    private MerchantsListAdapter mAdapter;
    /**
     * The confirm dialog reuses this bundle as its own arguments, so the dialog keys are written
     * into it.
     */
    private Bundle mArgs;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override public View onGenerateView(final LayoutInflater inflater,
                                         final ViewGroup container,
                                         final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_list, container, false);
    }

    @Override public void onInitView(final View contentView) {
        int spaceSize = getResources().getDimensionPixelSize(R.dimen.spacing_xs);
        mRefreshHolder = Views.find(contentView, R.id.refreshHolder);
        mMerchantsList = Views.find(contentView, R.id.list);
        // Spacing is set on the left, top and right, with none on the bottom.
        mMerchantsList.setPadding(spaceSize, spaceSize, spaceSize, 0);
        mAdapter = new MerchantsListAdapter(getContext());
        mMerchantsList.setAdapter(mAdapter);
        mMerchantsList.addItemDecoration(new LinearDecor(getContext(), R.dimen.spacing_xs) {
            @Override protected boolean onOffset(final int position, final int side) {
                // Only side 3 (bottom) gets the spacing offset. All other sides sit flush.
                if (side == 3) {
                    return true;
                }
                return false;
            }
        });

        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Pagination state is cleared before the reload so that an "end reached" flag from
                // the old data does not block the new pages.
                mAdapter.updatePaginationState(false, false);
                getMerchantsList(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });

        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override public void onPage(final int page) {
                getMerchantsList(page, AbsPaginationContract.UpdateType.MORE);
            }
        });
        mAdapter.clickTargets(R.id.merchantsTypeItem).listenClickEvent(this);
    }

    @RequireLogin
    private void getMerchantsList(int page, final AbsPaginationContract.UpdateType type) {
        // the real body runs inside LoginAspect's around advice
        try {
            // getMerchantsListJp is set in the static initializer, so it already exists before any
            // instance calls this.
            JoinPoint jp = Factory.makeJP(getMerchantsListJp, this, this,
                    Conversions.intObject(page), type);
            LoginAspect aspect = LoginAspect.aspectOf();
            // The order here (fragment, boxed page, type, join point) is the one the closure's run
            // reads back by index 0 to 3.
            Object[] closureState = {this, Conversions.intObject(page), type, jp};
            aspect.loginAdvice(new MerchantsListFragment$GetMerchantsListClosure(closureState)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // sneakyRethrow always throws, so this throw statement is never reached. Checked
            // exceptions from the advice escape unchanged without being declared.
            throw sneakyRethrow(thrown);
        }
    }

    @Override public void onItemClick(final RecyclerView parent, final View target) {
        int childAdapterPosition = parent.getChildAdapterPosition(
                parent.findContainingItemView(target));
        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // The item is read at the same adapter position that the click resolved to.
        showDialConfirmDialog(mAdapter.getItem(childAdapterPosition));
    }

    private void showDialConfirmDialog(final MerchantsModule.MerchantsInfo item) {
        HintDialog dialog = new HintDialog();
        mArgs.putCharSequence("dialogMsg", getString(R.string.hint_dial));
        mArgs.putCharSequence("dialogTitle", getString(R.string.hint));
        dialog.setArguments(mArgs);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(final DialogInterface dialog, final View target, final int which) {
                // Only the positive button dials item.mobile. Every button returns true.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Apps.dial(item.mobile, getContext());
                }
                return true;
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Stops the refresh spinner and turns off all three page-state flags when the user is not
     * logged in.
     */
    @Override protected void onUnLogin() {
        mRefreshHolder.setRefreshing(false);
        mRefreshHolder.updatePageState(false, false, false);
    }

    @Override protected void onFirstShow() {
        getMerchantsList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    /**
     * Maps the serialized "cert_state" argument to a code: STATE_CERTED gives "2" and STATE_UNCERT
     * gives "3". Anything else, including a missing value, keeps "1".
     */
    private String getCertType() {
        String certType = "1";
        Constants.CertState certState = (Constants.CertState) ensureArgs()
                .getSerializable("cert_state");
        if (certState == Constants.CertState.STATE_CERTED) {
            certType = "2";
        } else if (certState == Constants.CertState.STATE_UNCERT) {
            certType = "3";
        }
        return certType;
    }

    @Override
    public void showItems(final AbsPaginationContract.UpdateType type,
                          final List<MerchantsModule.MerchantsInfo> data) {
        // DEFAULT and REFRESH replace the list, and MORE appends to it. Any other type leaves the
        // adapter unchanged.
        if (type == AbsPaginationContract.UpdateType.DEFAULT
                || type == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(data);
        } else if (type == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.insertAll(data);
        }
    }

    @Override
    public void onPaginationFinished(final AbsPaginationContract.UpdateType type,
                                     final AbsPaginationContract.PaginationState state) {
        // Only full loads showed the spinner, so MORE loads leave it untouched.
        if (type == AbsPaginationContract.UpdateType.REFRESH
                || type == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // For example, TYPE_PAGE_END gives updatePageState(false, false, true) and
        // updatePaginationState(true, true). TYPE_PAGE_FAILED gives (false, false, false) and
        // (false, false).
        mRefreshHolder.updatePageState(
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS,
                false, state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        mAdapter.updatePaginationState(
                state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
                state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }

    /**
     * A static join point describing getMerchantsList's execution, shared by every call.
     */
    private static JoinPoint.StaticPart getMerchantsListJp;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MerchantsListFragment.java",
                MerchantsListFragment.class);
        // The signature strings name getMerchantsList's declaring class, its parameter types and
        // names, and its void return. They must match the method for the join point to describe it
        // correctly.
        getMerchantsListJp = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getMerchantsList",
                        "com.fennovel.carthings.ui.fragment.MerchantsListFragment",
                        "int:com.fennovel.carthings.contract.AbsPaginationContract$UpdateType",
                        "page:type", "", "void"), 106);
    }

    /**
     * Reached from GetMerchantsListClosure.run and holds the real loading logic. The jp parameter
     * is not read here.
     */
    static final void getMerchantsListBody(MerchantsListFragment thisObj, int page,
                                           AbsPaginationContract.UpdateType type,
                                           JoinPoint jp) {

        // The page is stored as a string, so page 2 becomes "2". The presenter receives these args
        // along with the update type.
        Datas.argsOf(thisObj.ensureArgs(), "cert_type", thisObj.getCertType(),
                "page", page + "");
        thisObj.presenter.loadItems(type, thisObj.ensureArgs());

    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
