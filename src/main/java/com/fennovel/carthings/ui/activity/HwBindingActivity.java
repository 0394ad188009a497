/*
 * Hosts the vehicle-binding screen under a fixed title with a back action. It pairs a new
 * HwBindingPresenter with a HwBindingFragment.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fennovel.carthings.presenter.HwBindingPresenter;
import com.fennovel.carthings.ui.fragment.HwBindingFragment;

public class HwBindingActivity extends AppMvpActivity<HwBindingFragment, HwBindingPresenter>
{


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setBackNaviAction();
		setTitle("绑定机车");
	}


	@NonNull
	@Override
	public HwBindingPresenter mvpPresenter()
	{
		return new HwBindingPresenter();
	}


	@NonNull
	@Override
	public HwBindingFragment mvpView()
	{
		HwBindingFragment f = new HwBindingFragment();
		// The fragment receives the launching intent's extras unchanged, so whatever the caller
		// put in the intent reaches the fragment.
		f.setArguments(getIntent().getExtras());
		return f;
	}
}
