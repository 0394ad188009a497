/*
 * Shows a banner pager above a paged list of shops near the device, and opens the shop detail or
 * the shop search screen. On first show it asks the presenter for banners and starts the list
 * load. That load waits for a LocEvent when the location helper starts a request, or runs at once
 * with the helper's last known location. Pull-to-refresh and paging also use that cached location,
 * and every list load goes through doGetShopList, which writes page and coordinates into the
 * shared args before calling the presenter. The presenter answers through showShopList,
 * showPaginationUi and onPaginationFinished, which replace or append adapter rows and drive the
 * refresh and paging indicators.
 */
package com.fennovel.carthings.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.baidu.location.BDLocation;
import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.AppBannerAdapter;
import com.fennovel.carthings.adapter.ShopModuleAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.data.modle.event.LocEvent;
import com.fennovel.carthings.depens.LocHelper;
import com.fennovel.carthings.ui.activity.ShopModuleActivity;
import com.fennovel.carthings.ui.widget.MyDividerItemDecoration;
import com.fennovel.carthings.ui.widget.MyPageTransformer;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

import java.util.List;

import magic.annotation.RequirePermission;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopListFragment extends ShopModuleFragment {
    private static final String TAG = ShopListFragment.class.getSimpleName();

    /**
     * Taken from App in the constructor, so it is ready before any view exists; refresh, paging
     * and getShopList all read its recent location.
     */
    private LocHelper mLocHelper;

    private ViewPager mBannerPager;
    private AppBannerAdapter mBannerAdapter;

    private PatchedSwipeRefreshLayout mRefreshHolder;
    private PagableRecyclerView mList;
    private ShopModuleAdapter.ShopListAdapter mAdapter;

    public ShopListFragment() {
        mLocHelper = App.get().getLocHelper();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call Android never invokes onCreateOptionsMenu, and the search item would
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onInitView(View rootView) {
        super.onInitView(rootView);

        // Looked up in the host activity rather than rootView, so the banner pager must live in
        // the activity's layout; requireActivity throws if the fragment is not attached.
        mBannerPager = Views.find(requireActivity(), R.id.bannerPager);

        mBannerAdapter = new AppBannerAdapter(mBannerPager);
        mBannerPager.setAdapter(mBannerAdapter);
        mBannerAdapter.setOnBannerItemClickListener((pager, v, pos) -> {

        });
        mBannerPager.setPageTransformer(false, new MyPageTransformer());

        mRefreshHolder = Views.find(rootView, R.id.refreshHolder);

        mList = Views.find(rootView, R.id.list);

        mAdapter = new ShopModuleAdapter.ShopListAdapter(getContext());

        mList.addItemDecoration(new MyDividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        mList.setAdapter(mAdapter);
        // Registers this fragment for clicks on shopItem views; such taps reach onItemClick.
        mAdapter.clickTargets(R.id.shopItem).listenClickEvent(this);

        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.e(TAG, "onRefresh >>> " + mLocHelper.isStart());

                // A refresh always restarts at page 1 with the cached location; if that is null,
                // the request carries empty coordinates.
                doGetShopList(1, AbsPaginationContract.UpdateType.REFRESH, mLocHelper.getRecentLoc());
            }
        });

        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override
            public void onPage(int nextPage) {
                Logger.e(TAG, "onPage >>> " + nextPage);

                // nextPage is supplied by the layout, and MORE tells showShopList to append rather
                // than replace.
                doGetShopList(nextPage, AbsPaginationContract.UpdateType.MORE, mLocHelper.getRecentLoc());
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView parent, View target) {
        int index = parent.getChildAdapterPosition(parent.findContainingItemView(target));
        // A negative index means the row has no adapter position (RecyclerView.NO_POSITION), so
        // there is no shop to open.
        if (index < 0) return;

        ShopModule.Shop shop = mAdapter.getItem(index);
        // Writes into the same args that list requests fill, so the page, lon and lat keys from
        // the last load are still present next to id.
        Datas.argsOf(args, "id", shop.id);
        jump(ShopModuleActivity.ShopDetailActivity.class);
    }

    @Override
    public void showBanners(List<Banner> list) {
        mBannerAdapter.invalidate(list);
    }

    /**
     * Delivered on the main thread so the handler can touch views and start the presenter call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocSuccessful(LocEvent event) {
        Logger.w(TAG, "onLocSuccessful >>> " + (event.loc != null ? event.loc.getAddrStr() : "loc null"));

        // Each location fix reloads page 1 as DEFAULT, replacing any rows already shown.
        doGetShopList(1, AbsPaginationContract.UpdateType.DEFAULT, event.loc);
    }

    /**
     * Turns the location into strings for the request. With a null loc both coordinates stay
     * empty; otherwise, for example, longitude 116.4 and page 2 become "116.4" and "2".
     */
    private void doGetShopList(int page, AbsPaginationContract.UpdateType type, @Nullable BDLocation loc) {
        String lon = "";
        String lat = "";
        if (null != loc) {
            lon = loc.getLongitude() + "";
            lat = loc.getLatitude() + "";
        }
        Datas.argsOf(args, "page", page + "", "lon", lon, "lat", lat);
        presenter.getShopList(type, args);
    }

    private void getShopList() {
        // The spinner is shown before any location wait, so the user sees loading while the fix
        // arrives; onPaginationFinished turns it off for DEFAULT loads.
        mRefreshHolder.setRefreshing(true);

        // No new location request was started, so load with the last known location
        if (!mLocHelper.reqLoc()) {
            doGetShopList(1, AbsPaginationContract.UpdateType.DEFAULT, mLocHelper.getRecentLoc());
        }
    }

    /**
     * The annotation ties ACCESS_FINE_LOCATION to this method; every permission callback below
     * leads back to getShopList or onFirstShow, so the list loads whether or not access is
     * granted.
     */
    @Override
    @RequirePermission(value = Manifest.permission.ACCESS_FINE_LOCATION, explain = false)
    protected void onFirstShow() {
        // Banners and shops are requested independently; a failure in one does not stop the other.
        presenter.getBanners(args);

        getShopList();
    }

    @Override
    protected void onEmptyClick() {
        // Both the empty view and the error view retry the whole first-show sequence, banners
        // included.
        hideBlankUi();
        onFirstShow();
    }

    @Override
    protected void onErrorClick() {
        hideBlankUi();
        onFirstShow();
    }

    @Override
    public void showShopList(AbsPaginationContract.UpdateType type, List<ShopModule.Shop> list) {
        // DEFAULT and REFRESH replace all rows and MORE appends; any other type leaves the adapter
        // unchanged.
        if (type == AbsPaginationContract.UpdateType.DEFAULT || type == AbsPaginationContract.UpdateType.REFRESH) {
            mAdapter.invalidate(list);
        } else if (type == AbsPaginationContract.UpdateType.MORE) {
            mAdapter.insertAll(list);
        }
    }

    @Override
    public void showPaginationUi(AbsPaginationContract.UpdateType type) {
        Logger.w(TAG, "showPaginationUi >>> " + type.name());

        // Only DEFAULT turns the spinner on here, because a user swipe already shows the indicator
        // for REFRESH.
        if (type == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(true);
        } else if (type == AbsPaginationContract.UpdateType.MORE) {
            Logger.w(TAG, "showPaginationUi  >>> more");

            // Puts the adapter's paging footer into its loading state while the next page is
            // fetched.
            mAdapter.updatePaginationState(true, false);
        }
    }

    @Override
    public void onPaginationFinished(AbsPaginationContract.UpdateType type, AbsPaginationContract.PaginationState state) {
        Logger.e(TAG, "onPaginationFinished >>>" + type.name() + "," + state.name());

        super.onPaginationFinished(type, state);

        if (type == AbsPaginationContract.UpdateType.REFRESH || type == AbsPaginationContract.UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }

        // The states map to both widgets. TYPE_PAGE_END gives updatePageState(false, false, true)
        // and adapter (true, true). TYPE_PAGE_SUCCESS gives (true, false, false) and (true,
        // false). TYPE_PAGE_FAILED gives (false, false, false) and (false, false).
        mRefreshHolder.updatePageState(state == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS, false, state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
        mAdapter.updatePaginationState(state != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED, state == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
    }

    @Override
    public void onRequestPermissionsGranted(int requestCode, @NonNull String[] grantedPermissions, @NonNull String[] extraGrantedPermissions) {
        Msgs.shortToast(requireContext(), "onRequestPermissionsGranted");

        getShopList();
    }

    @Override
    public void onRequestPermissionsDenied(int requestCode, @NonNull String[] deniedPermissions, @NonNull String[] grantedPermissions) {
        Msgs.shortToast(requireContext(), "onRequestPermissionsDenied");

        // A denied permission still loads the list, with whatever location the helper already
        // holds.
        getShopList();
    }

    @Override
    public void onTryRequestPermissionsAgain(int requestCode, String[] deniedPermissions) {
        Msgs.shortToast(requireContext(), "onTryRequestPermissionsAgain");

        // Retrying goes back through onFirstShow, so banners are requested again as well.
        onFirstShow();
    }

    @Override
    public void onIgnoreDeniedPermission(int requestCode) {
        Msgs.shortToast(requireContext(), "onIgnoreDeniedPermission");
    }

    @Override
    public void onStop() {
        // Clears the indicator so it is not left running while the fragment is stopped with a
        // request still pending.
        mRefreshHolder.setRefreshing(false);

        super.onStop();
    }

    // -----------options menu-----------

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            // Search runs in its own activity rather than filtering this list.
            jump(ShopModuleActivity.ShopSearchActivity.class);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // -----------options menu-----------

    @Override
    public int getContentView() {
        // The layout must contain refreshHolder and list, which onInitView looks up in rootView.
        return R.layout.frag_list;
    }
}
