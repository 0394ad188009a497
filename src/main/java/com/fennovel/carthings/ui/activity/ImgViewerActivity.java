/*
 * Reads a serialized list of images and a start index from the intent and inflates the viewer
 * layout straight into the base fragment container. The activity is its own page listener: on each
 * selection it updates a page indicator and plays a click.
 */
package com.fennovel.carthings.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.GestureViewPagerAdapter;
import com.fennovel.carthings.data.modle.Img;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Sys;

import java.util.List;

/**
 * Full-screen pager over a list of images. Tapping an image closes the screen with a quick
 * fade.
 */
public class ImgViewerActivity extends AppActivity
		implements ViewPager.OnPageChangeListener
{

	private static final String TAG = "ImgViewerActivity";

	private TextView mIndicator;
	private ViewPager mVp;
	private GestureViewPagerAdapter mAdapter;


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		hideSysActionbar();
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.color.md_grey_850);
		if (Sys.checkApi(Build.VERSION_CODES.KITKAT))
		{
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager
					.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		Bundle extras = getIntent().getExtras();
		// The intent must carry extras, and "imgs" must hold a serializable List of Img. The cast
		// is unchecked.
		List<Img> vImgs = (List<Img>) extras.getSerializable("imgs");
		// With no "pos" extra, the viewer opens at the first image.
		int _Pos = extras.getInt("pos", 0);
		View vContentView = getLayoutInflater().inflate(
				R.layout.acti_img_viewer, getFragmentContainer(), true);
		mIndicator = vContentView.findViewById(R.id.indicator);
		mVp = vContentView.findViewById(R.id.vp);
		mVp.addOnPageChangeListener(this);
		mAdapter = new GestureViewPagerAdapter(mVp, vImgs);
		mVp.setAdapter(mAdapter);
		mVp.setCurrentItem(_Pos, false);
		// ViewPager does not report a page that is already current, so when _Pos is 0 the listener
		// never fires. This call fills the indicator in every case. For a start index such as 2,
		// the indicator may simply be set twice.
		onPageSelected(_Pos);
		mAdapter.setListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mVp.playSoundEffect(SoundEffectConstants.CLICK);
				finish();
				// Called right after finish so the default exit animation is replaced: no enter
				// animation, and a quick fade on the closing screen.
				overridePendingTransition(0, R.anim.fade_out_quick);
			}
		});
	}

	@Override
	protected Fragment onCreateFragment()
	{
		// Returns no fragment because the content is inflated directly in onCreate.
		return null;
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}


	@Override
	public void onPageSelected(int position)
	{
		Logger.e(TAG, "onPageSelected==>" + position);
		// Positions are zero-based, so the first of 5 images shows page 1 of a total of 5, as
		// formatted by the page_indicator string.
		mIndicator.setText(getString(R.string.page_indicator, position + 1, mAdapter.getCount()));
		mVp.playSoundEffect(SoundEffectConstants.CLICK);
	}


	@Override
	public void onPageScrollStateChanged(int state)
	{

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Back leaves with the same quick fade as a tap.
		overridePendingTransition(0, R.anim.fade_out_quick);
	}
}
