/*
 * Groups the house-module screens as nested activities. Most of them extend one base that supplies
 * a new HousePresenter and a back action, set a title, and return from mvpView a new fragment
 * whose arguments are the launching intent's extras. HouseActivity instead shows a ViewPager of
 * pages switched from a bottom navigation bar, with the title following the selected page.
 * HouseOrderActivity sits on ShopModuleActivity and shows order tabs that open at a page chosen
 * from the "orderStat" extra. Both pager screens rebind restored page fragments at the end of
 * onCreate and unbind them in onDestroy, so the adapter must exist before either call.
 */
package com.fennovel.carthings.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.HouseOrderPagerAdapter;
import com.fennovel.carthings.adapter.HousePagerAdapter;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.presenter.HousePresenter;
import com.fennovel.carthings.presenter.ShopPresenter;
import com.fennovel.carthings.ui.fragment.HouseDetailFragment;
import com.fennovel.carthings.ui.fragment.HouseMainFragment;
import com.fennovel.carthings.ui.fragment.HouseModuleFragment;
import com.fennovel.carthings.ui.fragment.HousePayPreFragment;
import com.fennovel.carthings.ui.fragment.HouseSeriesFragment;
import com.fennovel.carthings.ui.fragment.HouseShippingAddressAddFragment;
import com.fennovel.carthings.ui.fragment.HouseShippingAddressEditFragment;
import com.fennovel.carthings.ui.fragment.HouseShippingAddressListFragment;
import com.fennovel.carthings.ui.fragment.ShopModuleFragment;
import com.fennovel.carthings.util.Views;

public abstract class HouseModuleActivity extends AppMvpActivity<HouseModuleFragment, HousePresenter>
{
	@Override
	@NonNull
	public HousePresenter mvpPresenter()
	{
		return new HousePresenter();
	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Because every subclass's onCreate calls super first, each house screen gets the back
		// action without adding it itself.
		setBackNaviAction();
	}


	public static class HouseActivity extends HouseModuleActivity
	{
		private ViewPager mMainPager;
		private HousePagerAdapter mMainPagerAdapter;


		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// The layout with R.id.mainPager comes from getContentView below, so the view can be
			// found only after super.onCreate has set the content.
			mMainPager = Views.find(this, R.id.mainPager);
			mMainPagerAdapter = new HousePagerAdapter(mMainPager,
					getSupportFragmentManager(), getIntent().getExtras());
			mMainPager.setAdapter(mMainPagerAdapter);
			// Keeps every page alive. For example, an adapter with 3 pages gives a limit of 2, so
			// switching tabs never destroys a page fragment.
			mMainPager.setOffscreenPageLimit(mMainPagerAdapter.getCount() - 1);
			ViewPager.OnPageChangeListener l = new ViewPager.SimpleOnPageChangeListener()
			{
				@Override
				public void onPageSelected(int position)
				{
					setTitle(mMainPagerAdapter.getPageTitle(position));
				}
			};
			mMainPager.addOnPageChangeListener(l);
			// The listener is registered only after the adapter is set, so it misses the initial
			// page. Calling it by hand sets the title for page 0.
			l.onPageSelected(0);
			// After a configuration change, the fragment manager recreates the page fragments
			// itself. This hands those instances back to the adapter so it does not lose track of
			// them.
			mMainPagerAdapter.reBindForSavedPages(getSupportFragmentManager().getFragments());

			BottomNavigationView vNavigationView =
					(BottomNavigationView) findViewById(R.id.navBar);
			// A null tint list stops the bar from recoloring icons, so each icon shows its own
			// drawable colors.
			vNavigationView.setItemIconTintList(null);
			vNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
		}


		@NonNull
		@Override
		public HousePresenter mvpPresenter()
		{
			return null;
		}


		@NonNull
		@Override
		public HouseModuleFragment mvpView()
		{
			return null;
		}


		@Override
		protected int getContentView() { return R.layout.acti_house; }


		@Override
		@SuppressLint("RestrictedApi")
		protected void onDestroy()
		{
			super.onDestroy();
			// The adapter is released after the base teardown. getFragments is flagged as
			// restricted API in the support library, hence the lint suppression on this method.
			mMainPagerAdapter.unBindForPages(
					getSupportFragmentManager().getFragments());
		}


		private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
				= new BottomNavigationView.OnNavigationItemSelectedListener()
		{
			@Override
			public boolean onNavigationItemSelected(@NonNull MenuItem item)
			{
				final int itemId = item.getItemId();
				// Only the home, me and star items move the pager. Returning false for any other
				// id leaves the bar's selection unchanged.
				if (itemId == R.id.navigation_home || itemId == R.id.navigation_me ||
					itemId == R.id.navigation_star)
				{
					// The item's menu order is used as the page index, so the menu order must
					// match the adapter's page order. Passing false switches pages without the
					// scroll animation.
					mMainPager.setCurrentItem(item.getOrder(), false);
					return true;
				}
				return false;
			}
		};

	}

	public static class HouseMainActivity extends HouseModuleActivity
	{


		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setTitle("玩赚家园");
		}


		@NonNull
		@Override
		public HouseModuleFragment mvpView()
		{
			HouseMainFragment f = new HouseMainFragment();
			f.setArguments(getIntent().getExtras());
			return f;
		}

	}

	public static class HouseSeriesActivity extends HouseModuleActivity
	{


		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// The title comes from the "activityTitle" string extra that the caller puts in the
			// intent.
			setTitle(getIntent().getStringExtra("activityTitle"));
		}


		@NonNull
		@Override
		public HouseModuleFragment mvpView()
		{
			HouseSeriesFragment f = new HouseSeriesFragment();
			f.setArguments(getIntent().getExtras());
			return f;
		}
	}

	public static class HouseDetailActivity extends HouseModuleActivity
	{


		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setTitle(getIntent().getStringExtra("activityTitle"));
		}


		@NonNull
		@Override
		public HouseModuleFragment mvpView()
		{
			HouseDetailFragment f = new HouseDetailFragment();
			f.setArguments(getIntent().getExtras());
			return f;
		}


		/**
		 * Uses its own detail layout instead of the base default.
		 */
		@Override
		protected int getContentView() { return R.layout.acti_house_detail; }
	}

	public static class HousePayPreActivity extends HouseModuleActivity
	{


		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setTitle("玩赚家园");
		}


		@NonNull
		@Override
		public HouseModuleFragment mvpView()
		{
			HousePayPreFragment f = new HousePayPreFragment();
			f.setArguments(getIntent().getExtras());
			return f;
		}

	}

	public static class HouseShippingAddressListActivity extends HouseModuleActivity
	{
		public static final String ACTION_PICK = "com.fennovel.carthings.pick";


		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setTitle("收货地址管理");
		}


		@NonNull
		@Override
		public HouseModuleFragment mvpView()
		{
			HouseShippingAddressListFragment f = new HouseShippingAddressListFragment();
			f.setArguments(getIntent().getExtras());
			return f;
		}

	}

	public static class HouseShippingAddressEditActivity extends HouseModuleActivity
	{


		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setTitle(R.string.edit_shipping_address);
		}


		@NonNull
		@Override
		public HouseModuleFragment mvpView()
		{
			HouseShippingAddressEditFragment f = new HouseShippingAddressEditFragment();
			f.setArguments(getIntent().getExtras());
			return f;
		}

	}

	public static class HouseShippingAddressAddActivity extends HouseModuleActivity
	{


		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setTitle(R.string.add_shipping_address);
		}


		@NonNull
		@Override
		public HouseModuleFragment mvpView()
		{
			HouseShippingAddressAddFragment f = new HouseShippingAddressAddFragment();
			f.setArguments(getIntent().getExtras());
			return f;
		}

	}

	/**
	 * Extends ShopModuleActivity rather than HouseModuleActivity, so it does not inherit the back
	 * action and sets it itself below.
	 */
	public static class HouseOrderActivity extends ShopModuleActivity
	{

		private HouseOrderPagerAdapter mOrderPagerAdapter;


		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setTitle("我的订单");
			setBackNaviAction();
			TabLayout _TabLayout = Views.find(this, R.id.tabBar);
			ViewPager vPager = Views.find(this, R.id.pager);
			mOrderPagerAdapter = new HouseOrderPagerAdapter(vPager, getSupportFragmentManager());
			vPager.setAdapter(mOrderPagerAdapter);
			// As with the house pager, a limit of getCount() - 1 keeps all order tabs alive.
			vPager.setOffscreenPageLimit(mOrderPagerAdapter.getCount() - 1);
			// With autoRefresh set to true, the tabs rebuild whenever the adapter's data changes,
			// so the tab titles always come from the adapter.
			_TabLayout.setupWithViewPager(vPager, true);
			// The caller passes an OrderStat as a serializable "orderStat" extra. The adapter maps
			// that status to the tab index to open first.
			vPager.setCurrentItem(mOrderPagerAdapter.getInitPage((HouseModule.Order.OrderStat)
					getIntent().getSerializableExtra("orderStat")));
			mOrderPagerAdapter.reBindForSavedPages(getSupportFragmentManager().getFragments());
		}


		@Override
		protected int getContentView() { return R.layout.acti_pager; }


		@Override
		@SuppressLint("RestrictedApi")
		protected void onDestroy()
		{
			super.onDestroy();
			mOrderPagerAdapter.unBindForPages(
					getSupportFragmentManager().getFragments());
		}


		@NonNull
		@Override
		public ShopPresenter mvpPresenter()
		{
			return null;
		}


		@NonNull
		@Override
		public ShopModuleFragment mvpView()
		{
			return null;
		}
	}
}
