/*
 * Groups the insurance screens as nested activities. Most of them extend one base that supplies a
 * new InsPresenter. Each one sets its own back action and a fixed title, then returns from mvpView
 * a new fragment whose arguments are the launching intent's extras. InsWebActivity is the
 * exception: it builds on WebOnlyActivity and supplies its fragment through onCreateFragment.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.fennovel.carthings.presenter.InsPresenter;
import com.fennovel.carthings.ui.fragment.InsCarFormFragment;
import com.fennovel.carthings.ui.fragment.InsCarListFragment;
import com.fennovel.carthings.ui.fragment.InsCouponPickFragment;
import com.fennovel.carthings.ui.fragment.InsMenuFragment;
import com.fennovel.carthings.ui.fragment.InsModuleFragment;
import com.fennovel.carthings.ui.fragment.InsPolicyFormFragment;
import com.fennovel.carthings.ui.fragment.InsWebFragment;
import com.fennovel.carthings.ui.fragment.MyInsOrderListFragment;

/**
 * Unlike the house base, this base does not set the back action, so each subclass calls
 * setBackNaviAction in its own onCreate.
 */
public abstract class InsModuleActivity extends AppMvpActivity<InsModuleFragment, InsPresenter>
{


	@Override
	@NonNull
	public InsPresenter mvpPresenter()
	{
		return new InsPresenter();
	}

	public static class InsCarFormActivity extends InsModuleActivity
	{


		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setBackNaviAction();
			setTitle("车检保险");
		}


		@NonNull
		@Override
		public InsModuleFragment mvpView()
		{
			InsCarFormFragment f = new InsCarFormFragment();
			f.setArguments(getIntent().getExtras());
			return f;
		}
	}

	/**
	 * Extends WebOnlyActivity, so no InsPresenter is created. The web fragment is handed over
	 * through onCreateFragment, with the intent's extras as its arguments.
	 */
	public static class InsWebActivity extends WebOnlyActivity
	{


		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setBackNaviAction();
			setTitle("保险服务");
		}


		@Override
		protected Fragment onCreateFragment()
		{
			InsWebFragment f = new InsWebFragment();
			f.setArguments(getIntent().getExtras());
			return f;
		}
	}

	public static class MyInsOrderActivity extends InsModuleActivity
	{


		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setBackNaviAction();
			setTitle("我的保单");
		}


		@NonNull
		@Override
		public InsModuleFragment mvpView()
		{
			// The caller's extras pass through to the policy-order list fragment.
			MyInsOrderListFragment f = new MyInsOrderListFragment();
			f.setArguments(getIntent().getExtras());
			return f;
		}

	}

	public static class InsMenuActivity extends InsModuleActivity
	{


		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setBackNaviAction();
			setTitle("保险服务");
		}


		@NonNull
		@Override
		public InsModuleFragment mvpView()
		{
			// The menu fragment gets the same extras the activity was started with.
			InsMenuFragment f = new InsMenuFragment();
			f.setArguments(getIntent().getExtras());
			return f;
		}

	}

	public static class InsCarListActivity extends InsModuleActivity
	{


		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setBackNaviAction();
			setTitle("车检保险");
		}


		@NonNull
		@Override
		public InsModuleFragment mvpView()
		{
			// The car-list fragment receives the launching intent's extras as its arguments.
			InsCarListFragment f = new InsCarListFragment();
			f.setArguments(getIntent().getExtras());
			return f;
		}
	}

	public static class InsCouponPickActivity extends InsModuleActivity
	{


		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setBackNaviAction();
			setTitle("确认完成");
		}


		@NonNull
		@Override
		public InsModuleFragment mvpView()
		{
			// The coupon-pick fragment reads its input from the launching intent's extras.
			InsCouponPickFragment f = new InsCouponPickFragment();
			f.setArguments(getIntent().getExtras());
			return f;
		}
	}

	public static class InsPolicyFormActivity extends InsModuleActivity
	{


		@Override
		protected void onCreate(@Nullable Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			setBackNaviAction();
			setTitle("保险服务");
		}


		@NonNull
		@Override
		public InsModuleFragment mvpView()
		{
			// The policy-form fragment gets the intent's extras unchanged as its arguments.
			InsPolicyFormFragment f = new InsPolicyFormFragment();
			f.setArguments(getIntent().getExtras());
			return f;
		}
	}
}
