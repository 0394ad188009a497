/*
 * Shows the result of a car examination. onFirstShow asks the presenter to examine the car with
 * the fragment's args, and while that runs, showLoadingView plays a scanning GIF. When
 * examCarResult arrives, the fragment expands the host's app bar and fills two grid lists, one for
 * result.good and one for result.bad. It also sets the score ring and the level and message texts,
 * then hides either section whose list is null or empty. onInitView must have run first, because
 * examCarResult uses the adapters and views it sets up.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.CarExamListV2Adapter;
import com.fennovel.carthings.data.modle.CarExamResult;
import com.fennovel.carthings.ui.widget.GridDividerItemDecor;
import com.fennovel.carthings.ui.widget.MyCircleProgress;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

public class CarExamV2Fragment extends CarExamModuleFragment{

    /**
     * mNormalList shows result.good and mErrorList shows result.bad, each through its own adapter
     * of the same type.
     */
    private RecyclerView mNormalList, mErrorList;

    private CarExamListV2Adapter mNormalAdapter, mErrorAdapter;

    private View mErrorHolder, mNormalHolder;

    private TextView mScoreDesc, mLevel;

    private MyCircleProgress mScore;

    private ImageView mLoadingV;

    public CarExamV2Fragment() {
    }

    @Override
    public void onInitView(View view) {
        // The loading image is found inside the separate loading view rather than the content
        // view, so that showLoadingView can put the GIF into it.
        mLoadingV = (ImageView) Views.find(getLoadingView(), R.id.loadingImg);
        mErrorHolder = Views.find(view, R.id.errorHolder);
        mNormalHolder = Views.find(view, R.id.normalHolder);

        mErrorList = Views.find(view, R.id.errorList);
        mErrorAdapter = new CarExamListV2Adapter(requireContext());
        mErrorList.setAdapter(mErrorAdapter);
        mErrorList.addItemDecoration(new GridDividerItemDecor(requireContext(), GridDividerItemDecor.VERTICAL, 2));

        mNormalList = Views.find(view, R.id.normalList);
        mNormalAdapter = new CarExamListV2Adapter(requireContext());
        mNormalList.setAdapter(mNormalAdapter);
        mNormalList.addItemDecoration(new GridDividerItemDecor(requireContext(), GridDividerItemDecor.VERTICAL, 2));

        // These three views are looked up through the hosting activity rather than the fragment's
        // view, so they must exist in the activity's layout.
        mScore = Views.find(requireActivity(), R.id.score);
        mScoreDesc = Views.find(requireActivity(), R.id.scoreDesc);
        mLevel = Views.find(requireActivity(), R.id.level);
    }

    @Override
    protected void onFirstShow() {
        // The exam is requested only on first show; its answer comes back through examCarResult.
        presenter.examCar(args);
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        // The GIF is loaded after super.showLoadingView(), so the loading view is in place when
        // the image starts playing.
        Glides.loadGifFromResource(R.drawable.img_sacn_car, mLoadingV);
    }

    @Override
    public void examCarResult(CarExamResult result) {
        getAssociateActivity().setExpandAppBar(true, true);
        // group2 is called before the adapters read result.good and result.bad.
        result.group2();
        mNormalAdapter.invalidate(result.good);
        mErrorAdapter.invalidate(result.bad);
        mScore.setProgress(result.fraction);
        mLevel.setText(result.statusDesc2.score);
        mScoreDesc.setText(result.statusDesc2.msg);

        // Each section is shown only when its list has items; for example, if every check passes
        // and bad is empty, the error holder becomes GONE.
        if (Preconditions.isNullOrEmpty(result.bad)) mErrorHolder.setVisibility(View.GONE);
        else mErrorHolder.setVisibility(View.VISIBLE);

        if (Preconditions.isNullOrEmpty(result.good)) mNormalHolder.setVisibility(View.GONE);
        else mNormalHolder.setVisibility(View.VISIBLE);

    }

    @Override
    public int getContentView() {
        return R.layout.frag_car_exam;
    }

    @Override
    protected int getFragmentLoadingLayout() {
        return R.layout.blank_loading_pre_acti_exam;
    }
}
