/*
 * Shows a driving evaluation as two separate grids, one for bad items and one for good items, plus
 * a circular score and a level text owned by the host activity. The evaluation is requested on
 * first show through presenter.evaluateDriving. The result is split with group2, shown in both
 * adapters, and each grid's holder is hidden when its list is empty. The ok button only shows the
 * fun_not_open message.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.CarExamListV2Adapter;
import com.fennovel.carthings.data.modle.DrivingEvalModule;
import com.fennovel.carthings.ui.widget.GridDividerItemDecor;
import com.fennovel.carthings.ui.widget.MyCircleProgress;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

/**
 * 驾驶评价
 */
public class CarDrivingEvaluV2Fragment extends CarExamModuleFragment {
    private RecyclerView mErrorList;
    private CarExamListV2Adapter mErrorAdapter;
    private RecyclerView mNormalList;
    private CarExamListV2Adapter mNormalAdapter;
    private MyCircleProgress mScore;
    private TextView mScoreDesc;
    private TextView mLevel;
    private View mErrorHolder;
    private View mNormalHolder;

    @Override
    public int getContentView() {
        return R.layout.frag_car_evalu;
    }

    @Override
    public void onInitView(View view) {
        mErrorHolder = Views.find(view, R.id.errorHolder);
        mNormalHolder = Views.find(view, R.id.normalHolder);
        // The two lists use separate adapters but the same grid divider settings, so each can be
        // filled and hidden on its own.
        mErrorList = Views.find(view, R.id.errorList);
        mErrorAdapter = new CarExamListV2Adapter(requireContext());
        mErrorList.setAdapter(mErrorAdapter);
        mErrorList.addItemDecoration(new GridDividerItemDecor(requireContext(), GridDividerItemDecor.VERTICAL, 2));

        mNormalList = Views.find(view, R.id.normalList);
        mNormalAdapter = new CarExamListV2Adapter(requireContext());
        mNormalList.setAdapter(mNormalAdapter);
        mNormalList.addItemDecoration(new GridDividerItemDecor(requireContext(), GridDividerItemDecor.VERTICAL, 2));

        // score, scoreDesc and level are looked up in the activity layout, so the host must
        // contain them before onInitView runs.
        mScore = Views.find(requireActivity(), R.id.score);
        mScoreDesc = Views.find(requireActivity(), R.id.scoreDesc);
        mLevel = Views.find(requireActivity(), R.id.level);

        Views.find(view, R.id.ok).setOnClickListener(this);
    }

    @Override
    protected void onFirstShow() {
        presenter.evaluateDriving(args);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.ok:
                Msgs.shortToast(requireContext(), R.string.fun_not_open);
        }
    }

    @Override
    public void drivingEvaluationResult(DrivingEvalModule.DrivingEvaluationResult result) {
        getAssociateActivity().setExpandAppBar(true, true);
        // group2 is called before result.good and result.bad are read below, so both lists see the
        // result after grouping.
        result.group2();

        mNormalAdapter.invalidate(result.good);
        mErrorAdapter.invalidate(result.bad);

        //设置总分
        mScore.setProgress(result.fraction);
        mLevel.setText(result.statusDesc2.score);
        mScoreDesc.setText(result.statusDesc2.msg);

        // A null or empty list hides its whole holder, header included; a result with only good
        // items leaves only the normal section visible.
        if (Preconditions.isNullOrEmpty(result.bad)) {
            mErrorHolder.setVisibility(View.GONE);
        } else {
            mErrorHolder.setVisibility(View.VISIBLE);
        }

        if (Preconditions.isNullOrEmpty(result.good)) {
            mNormalHolder.setVisibility(View.GONE);
        } else {
            mNormalHolder.setVisibility(View.VISIBLE);
        }
    }

}
