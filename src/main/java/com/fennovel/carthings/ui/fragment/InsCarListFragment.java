/*
 * Shows a list of cars in a swipe-to-refresh list without paging, and lets the user open a car's
 * form, add a car or delete one from a context menu. Loading and deleting go through private
 * methods marked RequireLogin. Each builds a join point and a closure holding its arguments, and
 * LoginAspect's advice decides whether the closure runs a static body. That body writes into the
 * shared args bundle and calls the presenter. The presenter answers through showInsCars,
 * delCarInsResult and onPaginationFinished. A successful delete and a sticky RefreshEvent both
 * reload page 1 as REFRESH.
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
import com.fennovel.carthings.adapter.InsCarListAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.data.modle.event.RefreshEvent;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.InsModuleActivity;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequireLogin;
import magic.core.aspect.LoginAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InsCarListFragment extends InsModuleFragment {
    /**
     * Static descriptions of the two guarded method executions, filled once by ajc$preClinit from
     * the static initializer before any join point is made from them.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;

    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mList;
    private InsCarListAdapter mAdapter;

    static {
        ajc$preClinit();
    }

    // Static join point descriptions for the login-checked methods.
    private static void ajc$preClinit() {
        Factory factory = new Factory("InsCarListFragment.java", InsCarListFragment.class);
        // Modifier string "2" is java.lang.reflect.Modifier.PRIVATE; the strings give parameter
        // types, names and return type, and the last number is the source line recorded for the
        // join point.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getInsCarList", "com.fennovel.carthings.ui.fragment.InsCarListFragment",
                        "int:com.fennovel.carthings.contract.AbsPaginationContract$UpdateType", "p:updateType", "", "void"), 138);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "delCarIns", "com.fennovel.carthings.ui.fragment.InsCarListFragment",
                        "com.fennovel.carthings.data.modle.Common$Car", "item", "", "void"), 144);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment's add action.
        setHasOptionsMenu(true);
    }

    @Override
    public void onInitView(View view) {
        super.onInitView(view);
        mRefreshHolder = Views.find(view, R.id.refreshHolder);
        mList = Views.find(view, R.id.list);
        mAdapter = new InsCarListAdapter(getContext());
        LinearDecor decor = new LinearDecor(requireContext(),
                R.dimen.item_offset_mid) {
            @Override
            protected boolean onOffset(int position, int side) {
                // Spacing goes on sides 0, 2 and 3 of every item, but on side 1 (top) only at
                // position 0.
                return side == 0
                        || side == 2
                        || side == 3
                        || (side == 1
                        && position == 0);
            }
        };
        mList.addItemDecoration(decor);
        mList.setAdapter(mAdapter);
        // Paging is off, and every load in this fragment asks for page 1.
        mList.setPageable(false);
        // Taps on carItem go to this fragment's onItemClick, and the same view is also registered
        // as a long-click target.
        mAdapter.clickTargets(R.id.carItem)
                .listenClickEvent(this)
                .longClickTargets(R.id.carItem);
        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getInsCarList(1, AbsPaginationContract.UpdateType.REFRESH);
            }
        });
        // Long presses open the menu built in onCreateContextMenu; onContextItemSelected then
        // reads the row position from PatchedRecyclerView's menu info.
        registerForContextMenu(mList);
    }

    @Override
    protected void onFirstShow() {
        // DEFAULT makes showPaginationUi start the spinner and makes showInsCars replace the list
        // contents.
        getInsCarList(1, AbsPaginationContract.UpdateType.DEFAULT);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // findContainingItemView maps the tapped child to its row; a row without an adapter
        // position gives NO_POSITION (-1), and the tap is ignored.
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        if (pos < 0) return;
        Common.Car car = mAdapter.getItem(pos);
        // primary_id and id both carry the car's id, and type is "2"; they go into the shared args
        // bundle before the jump to the form screen.
        Datas.argsOf(args,
                "primary_id", car.id,
                "id", car.id,
                "type", "2"
        );
        this.jump(InsModuleActivity.InsCarFormActivity.class);
    }

    @Override
    protected void onErrorClick() {
        // Clears the error view and reloads page 1, exactly as the first show does.
        hideBlankUi();
        onFirstShow();
    }

    @Override
    protected void onEmptyClick() {
        // An empty list lets the user add a car; this jump requires login.
        this.jumpRequireLogin(InsModuleActivity.InsCarFormActivity.class);
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType updateType) {
        // Only the first load starts the spinner here, because a swipe refresh already shows its
        // own.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        }
    }

    /**
     * Sticky, so an event posted before this subscriber registers is still delivered. Removing it
     * afterwards stops the same event from triggering another reload on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshList(RefreshEvent event) {
        getInsCarList(1, AbsPaginationContract.UpdateType.REFRESH);
        EventBusManager.get().getEventBus().removeStickyEvent(event);
    }

    // Runs the body through LoginAspect's login check.
    @RequireLogin
    private void getInsCarList(int page, AbsPaginationContract.UpdateType updateType) {
        try {
            // The state order (fragment, boxed page, type, join point) must match
            // InsCarListFragment$AjcClosure1.run. loginAdvice decides whether the closure runs the
            // body.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(page), updateType);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, Conversions.intObject(page), updateType, joinPoint};
            aspect.loginAdvice(new InsCarListFragment$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice, checked ones included, is rethrown unchanged.
            throw rethrow$(throwable);
        }
    }

    static final void getInsCarList_aroundBody0(InsCarListFragment fragment, int page,
            AbsPaginationContract.UpdateType updateType, JoinPoint joinPoint) {
        // The page is stored as a string in the shared args bundle. The presenter receives that
        // whole bundle, including keys written earlier, such as primary_id from a delete.
        Datas.argsOf(fragment.args, "page", page + "");
        fragment.presenter.getInsCars(updateType, fragment.args);
    }

    // Runs the body through LoginAspect's login check.
    @RequireLogin
    private void delCarIns(Common.Car item) {
        try {
            // The state order (fragment, car, join point) must match
            // InsCarListFragment$AjcClosure3.run.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, item);
            LoginAspect aspect = LoginAspect.aspectOf();
            Object[] state = {this, item, joinPoint};
            aspect.loginAdvice(new InsCarListFragment$AjcClosure3(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    static final void delCarIns_aroundBody2(InsCarListFragment fragment, Common.Car item, JoinPoint joinPoint) {
        // Puts the car's id under primary_id, then asks the presenter to delete; the result
        // arrives in delCarInsResult.
        Datas.argsOf(fragment.args, "primary_id", item.id);
        fragment.presenter.delCarIns(fragment.args);
    }

    @Override
    public void delCarInsResult(boolean success) {
        // A failed delete leaves the list unchanged; a successful one reloads page 1.
        if (success) getInsCarList(1, AbsPaginationContract.UpdateType.REFRESH);
    }

    @Override
    public void showInsCars(AbsPaginationContract.UpdateType updateType, List<Common.Car> cars) {
        // DEFAULT and REFRESH replace the adapter contents, MORE appends, and any other type is
        // ignored.
        if (updateType == AbsPaginationContract.UpdateType.DEFAULT
                || updateType == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(cars);
        } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.insertAll(cars);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType updateType, AbsPaginationContract.PaginationState state) {
        super.onPaginationFinished(updateType, state);
        // Stops the spinner only for the load types that can have started it.
        if (updateType == AbsPaginationContract.UpdateType.REFRESH
                || updateType == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }

    }

    @Override
    public void onStop() {
        // Clears the spinner when the fragment stops.
        mRefreshHolder.setRefreshing(false);
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.car_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            // Same form screen as a row tap, but reached through the login check with a null extra
            // argument.
            this.jumpRequireLogin(InsModuleActivity.InsCarFormActivity.class, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Inflated into the menu for any long-pressed row of mList.
        requireActivity().getMenuInflater().inflate(R.menu.car_list_context, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final PatchedRecyclerView.RecyclerViewContextMenuInfo info;
        // The cast relies on the menu having been opened on mList, the only view registered for a
        // context menu here.
        info = (PatchedRecyclerView.RecyclerViewContextMenuInfo) item.getMenuInfo();
        final Common.Car car = mAdapter.getItem(info.position);
        switch (item.getItemId()) {
            case R.id.action_del:
                // Goes through the login-checked delete, which refreshes the list on success.
                delCarIns(car);
                return true;
            default:
                break;
        }
        // Other items fall through to the base handling.
        return super.onContextItemSelected(item);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked throwable be thrown without a throws clause; at
        // run time the original object is thrown as is, so the declared return value is never
        // produced.
        throw (T) thrown;
    }
}
