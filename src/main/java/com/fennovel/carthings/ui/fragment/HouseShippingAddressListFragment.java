/*
 * Shows the user's shipping addresses as a paged list inside a swipe-refresh layout. A pull
 * requests page 1 as REFRESH, and the paging listener requests later pages as MORE. The presenter
 * answers through showPaginationUi, showShippingAddressList and onPaginationFinished, which drive
 * the spinner, adapter contents and footer. Row buttons set the default address, delete after
 * confirmation, or open the edit screen. A plain row tap in pick mode returns the address through
 * an event bus event. Every request shares mArgs, where "page" or "id" is written just before each
 * presenter call. After a default or delete result, or a sticky SHIPPING_ADDR event, page 1 is
 * reloaded.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.ShippingAddressListAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract.PaginationState;
import com.fennovel.carthings.contract.AbsPaginationContract.UpdateType;
import com.fennovel.carthings.data.modle.MallModule;
import com.fennovel.carthings.data.modle.event.RefreshEvent;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.HouseModuleActivity;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.HintDialog;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseShippingAddressListFragment extends HouseModuleFragment implements BaseAdapter.OnItemClickListener {
    private static final String TAG = HouseShippingAddressListFragment.class.getSimpleName();
    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mAddressList;
    private ShippingAddressListAdapter mAddressAdapter;
    private Bundle mArgs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgs = ensureArgs();
    }

    @Override
    public void onInitView(View rootView) {
        super.onInitView(rootView);
        mRefreshHolder = Views.find(rootView, R.id.refreshHolder);
        mAddressList = Views.find(rootView, R.id.list);
        mAddressAdapter = new ShippingAddressListAdapter(getContext());
        mAddressList.addItemDecoration(new LinearDecor(getContext(), R.dimen.spacing_xs) {
            @Override
            protected boolean onOffset(int pos, int side) {
                return side == 3;
            }
        });
        mAddressList.setAdapter(mAddressAdapter);
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.e(TAG, "onRefresh >>> ");
                mAddressAdapter.updatePaginationState(false, false); // hide no more data
                getShippingAddressList(UpdateType.REFRESH, 1);
            }
        });
        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int page) {
                Logger.e(TAG, "onPage >>> " + page);
                getShippingAddressList(UpdateType.MORE, page);
            }
        });
        Views.find(rootView, R.id.add).setOnClickListener(this);
        mAddressAdapter.clickTargets(R.id.checkMark, R.id.del, R.id.edit, R.id.addrItem)
                .listenClickEvent(this);
    }

    @Override
    public int getContentView() {
        return R.layout.frag_shipping_address_list;
    }

    /**
     * The page number is stored as a string; for example, page 2 becomes "2". It stays in mArgs
     * until the next request overwrites it.
     */
    private void getShippingAddressList(UpdateType updateType, int page) {
        Datas.argsOf(mArgs, "page", page + "");
        presenter.getShippingAddressList(updateType, mArgs);
    }

    @Override
    public void showShippingAddressList(UpdateType updateType, List<MallModule.ShippingAddress> shippingAddressList) {
        // DEFAULT and REFRESH replace the adapter contents, MORE appends, and any other type
        // leaves the list unchanged.
        if (updateType == UpdateType.DEFAULT || updateType == UpdateType.REFRESH) {
            mAddressAdapter.invalidate(shippingAddressList);
        } else if (updateType == UpdateType.MORE) {
            mAddressAdapter.insertAll(shippingAddressList);
        }
    }

    @Override
    protected void onFirstShow() {
        getShippingAddressList(UpdateType.DEFAULT, 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens the add screen through jumpRequireLogin.
        if(v.getId() == R.id.add) {
            jumpRequireLogin(HouseModuleActivity.HouseShippingAddressAddActivity.class);
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // The clicked view may be a button inside a row, so the row is found first. A negative
        // position (RecyclerView.NO_POSITION) means the row has no adapter position and the click
        // is ignored.
        int adapterPos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        if (adapterPos < 0) return;
        final MallModule.ShippingAddress addr = mAddressAdapter.getItem(adapterPos);
        switch (view.getId()) {
            case R.id.checkMark:
                defaultAddr(addr);
                break;
            case R.id.del:
                showDelConfirmDialog(addr);
                break;
            case R.id.edit:
                // The id is written into mArgs before the edit screen is opened.
                Datas.argsOf(mArgs, "id", addr.id);
                jumpRequireLogin(HouseModuleActivity.HouseShippingAddressEditActivity.class);
                break;
            // Covers addrItem and any other click target. Only when the activity was started with
            // ACTION_PICK is the address posted as a SHIPPING_ADDR_PICK event and the screen
            // closed; otherwise a row tap does nothing.
            default: {
                String action = requireActivity().getIntent().getAction();
                if (!Strings.isNullOrEmpty(action)
                        && action.equals(HouseModuleActivity.HouseShippingAddressListActivity.ACTION_PICK)) {
                    EventBusManager.postRefreshEvent(RefreshType.SHIPPING_ADDR_PICK, addr);
                    requireActivity().finish();
                }
            }
            break;
        }
    }

    /**
     * The presenter reads the address id from mArgs; its answer arrives in defaultResult.
     */
    private void defaultAddr(MallModule.ShippingAddress addr) {
        Datas.argsOf(mArgs, "id", addr.id);
        presenter.defaultAddrss(mArgs);
    }

    /**
     * The dialog is given mArgs itself as its arguments, so the title and message keys are added
     * to the same bundle used for requests. Only the positive button triggers the delete; its
     * answer arrives in delAddrsssResult.
     */
    private void showDelConfirmDialog(final MallModule.ShippingAddress addr) {
        HintDialog dialog = new HintDialog();
        mArgs.putCharSequence("dialogMsg", getString(R.string.hint_del_shipping_address));
        mArgs.putCharSequence("dialogTitle", getString(R.string.hint));
        dialog.setArguments(mArgs);
        dialog.setOnClickListener(new BaseDialog.OnClickListener() {
            @Override
            public boolean onClick(DialogInterface dialog, View v, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Datas.argsOf(mArgs, "id", addr.id);
                    presenter.delAddrsss(mArgs);
                }
                return true;
            }
        });
        dialog.show(getChildFragmentManager(), null);
    }

    /**
     * Page 1 is reloaded whether or not the change succeeded, and the message is not shown.
     */
    @Override
    public void defaultResult(boolean isSuccess, String msg) {
        getShippingAddressList(UpdateType.REFRESH, 1);
    }

    /**
     * Reloads page 1 after any delete result; the message is not shown.
     */
    @Override
    public void delAddrsssResult(boolean isSuccess, String msg) {
        getShippingAddressList(UpdateType.REFRESH, 1);
    }

    /**
     * If the base login check fails, the refresh spinner is turned off. The login result is
     * returned unchanged.
     */
    @Override
    public boolean checkLogin() {
        boolean isLogin = super.checkLogin();
        if (!isLogin) {
            mRefreshHolder.setRefreshing(false);
        }
        return isLogin;
    }

    /**
     * Being sticky, this handler also receives an event posted before the fragment subscribed,
     * such as one posted from the add or edit screen. The event is removed after a reload so it
     * does not reload again; other refresh types are ignored and left in place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshList(RefreshEvent event) {
        if (event.refreshType == RefreshType.SHIPPING_ADDR) {
            getShippingAddressList(UpdateType.REFRESH, 1);
            EventBusManager.get().getEventBus().removeStickyEvent(event);
        }
    }

    /**
     * Any running refresh spinner is stopped before the fragment stops.
     */
    @Override
    public void onStop() {
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }

    /**
     * Turns the refresh spinner off before the base class handles the logged-out state.
     */
    @Override
    protected void onUnLogin() {
        mRefreshHolder.setRefreshing(false);
        super.onUnLogin();
    }

    /**
     * DEFAULT and REFRESH show the pull spinner, while MORE shows the adapter's loading footer.
     */
    @Override
    public void showPaginationUi(UpdateType updateType) {
        if (updateType == UpdateType.DEFAULT || updateType == UpdateType.REFRESH) {
            mRefreshHolder.setRefreshing(true);
        } else if (updateType == UpdateType.MORE) {
            mAddressAdapter.updatePaginationState(true, false);
        }
    }

    /**
     * Worked cases: TYPE_PAGE_SUCCESS gives page state (true, false, false) and footer (true,
     * false); TYPE_PAGE_END gives (false, false, true) and footer (true, true); TYPE_PAGE_FAILED
     * gives (false, false, false) and footer (false, false). The spinner is stopped only for
     * REFRESH and DEFAULT, since MORE never started it.
     */
    @Override
    public void onPaginationFinished(UpdateType updateType, PaginationState state) {
        super.onPaginationFinished(updateType, state);
        Logger.e(TAG, "onPaginationFinished >>>" + updateType.name() + "," + state.name());
        if (updateType == UpdateType.REFRESH || updateType == UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // onPageRequest success & has more page no matter it is refresh or more update，继续循环
        mRefreshHolder.updatePageState(state == PaginationState.TYPE_PAGE_SUCCESS,
                false,
                state == PaginationState.TYPE_PAGE_END);
        // The footer is shown again unless the page failed, marked as the end only once the last
        // page has been reached.
        mAddressAdapter.updatePaginationState(state != PaginationState.TYPE_PAGE_FAILED, state == PaginationState.TYPE_PAGE_END);
    }
}
