/*
 * Lists the user's bound cars on a single page, loading page 1 on first show, on swipe refresh, on
 * a sticky RefreshEvent and after a successful set-default or delete. Each request writes into the
 * inherited args and calls the presenter with DEFAULT or REFRESH, and showMyBoundCars,
 * showPaginationUi and onPaginationFinished update the adapter and spinner. Tapping the check mark
 * makes a car the default, a long press opens a context menu whose delete removes it, and the add
 * action or a click on the empty view opens the add-car screen. After set-default or delete
 * succeeds, a home refresh event is also posted.
 */
package com.fennovel.carthings.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.github.huajianjiang.expandablerecyclerview.widget.PatchedRecyclerView;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MyBoundCarAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.Common.Car;
import com.fennovel.carthings.data.modle.event.RefreshEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.MyBoundCarModuleActivity;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequireLogin;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *      desc   : 已绑定车辆列表
 * </pre>
 */
public class MyBoundCarFragment extends MyBoundCarModuleFragment {
    private static final String TAG = MyBoundCarFragment.class.getSimpleName();

    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mList;
    private MyBoundCarAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the add action would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        mRefreshHolder = Views.find(view, R.id.refreshHolder);
        mList = Views.find(view, R.id.list);
        mAdapter = new MyBoundCarAdapter(getContext());
        mList.addItemDecoration(new LinearDecor(requireContext(), R.dimen.item_offset_mid) {
            @Override
            protected boolean onOffset(int position, int side) {
                // Sides 0, 2 and 3 get an offset on every item, and side 1 (top) only at position
                // 0. For example, position 1 gets no top offset.
                return side == 0 || side == 2 || side == 3 ||
                        (side == 1 && position == 0);
            }
        });
        mList.setAdapter(mAdapter);
        // Paging is off, so every load asks for page 1 and the list is one page.
        mList.setPageable(false);
        mAdapter
                .clickTargets(R.id.carItem, R.id.checkMark)
                .listenClickEvent(this)
                .longClickTargets(R.id.carItem);
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads page 1 as REFRESH, which replaces the list rather than appending
                // to it.
                getMyBoundCarList(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });

        registerForContextMenu(mList);
    }

    @Override
    protected void onFirstShow() {
        getMyBoundCarList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    protected void onErrorClick() {
        hideBlankUi();
        // The blank view is hidden first, then the load runs as a first show with type DEFAULT, so
        // showPaginationUi shows the spinner.
        onFirstShow();
    }

    @Override
    protected void onEmptyClick() {
        jumpRequireLogin(MyBoundCarModuleActivity.MyCarAddActivity.class);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        // getChildAdapterPosition gives -1 when the view is outside an item or the item is being
        // removed.
        if (pos < 0) return;
        Car car = mAdapter.getItem(pos);
        // carItem is also a click target, but only checkMark is acted on here.
        switch (view.getId()) {
            case R.id.checkMark:
                defaultCar(car);
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshList(RefreshEvent e) {
        getMyBoundCarList(1, AbsPaginationContract.UpdateType.REFRESH);
        // Removing the sticky event stops EventBus from delivering it again the next time this
        // subscriber registers.
        EventBusManager.get().getEventBus().removeStickyEvent(e);
    }

    @RequireLogin
    private void getMyBoundCarList(int page, AbsPaginationContract.UpdateType type) {
        Datas.argsOf(args, "page", String.valueOf(page));
        presenter.getMyBoundCars(type, args);
    }

    @RequireLogin
    private void defaultCar(Car car) {
        // A car that is already the default sends no request.
        if (car.isDefault()) return;
        Datas.argsOf(args, "id", car.id);
        presenter.defaultCar(args);
    }

    @RequireLogin
    private void delCar(Car car) {
        Datas.argsOf(args, "id", car.id);
        presenter.delCar(args);
    }

    @Override
    public void showMyBoundCars(AbsPaginationContract.UpdateType updateType, List<Car> cars) {
        // DEFAULT and REFRESH replace the adapter contents; MORE appends; any other type leaves
        // the list unchanged.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT ||
                updateType == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(cars);
        } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.insertAll(cars);
        }
    }

    @Override
    public void defaultCarResult(boolean isSuccess) {
        if (isSuccess) {
            // Page 1 is reloaded so the check marks match the server, and the home screen is told
            // to refresh too.
            getMyBoundCarList(1, AbsPaginationContract.UpdateType.REFRESH);
            EventBusManager.postRefreshHomeEvent();
        }
    }

    @Override
    public void delCarResult(boolean isSuccess) {
        if (isSuccess) {
            getMyBoundCarList(1, AbsPaginationContract.UpdateType.REFRESH);
            EventBusManager.postRefreshHomeEvent();
        }
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType updateType) {
        // Only DEFAULT turns the spinner on, because a swipe REFRESH is started by the layout,
        // which already shows it.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType updateType, AbsPaginationContract.PaginationState state) {
        super.onPaginationFinished(updateType, state);
        // The spinner is turned off for both DEFAULT and REFRESH, the two types that turn it on.
        if (updateType == AbsPaginationContract.UpdateType.REFRESH ||
                updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
    }

    @Override
    public void onStop() {
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.car_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                jumpRequireLogin(MyBoundCarModuleActivity.MyCarAddActivity.class);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu,
                                    View v, ContextMenu.ContextMenuInfo menuInfo) {
        Logger.w(TAG, "onCreateContextMenu");
        requireActivity().getMenuInflater().inflate(R.menu.car_list_context, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The cast assumes the list supplies PatchedRecyclerView's context menu info; any other
        // menu info type would throw ClassCastException.
        int pos = ((PatchedRecyclerView.RecyclerViewContextMenuInfo) item.getMenuInfo()).position;
        Car car = mAdapter.getItem(pos);
        switch (item.getItemId()) {
            case R.id.action_del:
                delCar(car);
                return true;
        }
        // Items other than delete go to the superclass, which by default returns false.
        return super.onContextItemSelected(item);
    }
}
