/*
 * Shows a driving evaluation as one list split into good and needs-attention groups, and puts the
 * score into views owned by the host activity. The evaluation is requested once, on first show,
 * through the presenter with args. The result arrives in drivingEvaluationResult, which expands
 * the app bar, fills the list and sets the score text.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.CarDrivingEvaluListAdapter;
import com.fennovel.carthings.data.modle.DrivingEvalModule;
import com.fennovel.carthings.ui.widget.DotView;
import com.fennovel.carthings.ui.widget.GroupItemDecoration;
import com.fennovel.carthings.util.Views;

public class CarDrivingEvaluFragment extends CarExamModuleFragment {
    private RecyclerView mList;
    private CarDrivingEvaluListAdapter mAdapter;
    private DotView mScore;
    private TextView mScoreDesc;

    @Override
    public int getContentView() {
        return R.layout.frag_list_pure;
    }

    @Override
    public void onInitView(View view) {
        mList = Views.find(view, R.id.list);
        mList.setBackgroundColor(getResources().getColor(R.color.colorForeground));
        mAdapter = new CarDrivingEvaluListAdapter(requireContext());
        mList.setAdapter(mAdapter);
        // Each item's label depends only on isGood. The header colour and start icon are chosen
        // from the first item of the position's group, found by findGroupFirstItemPos, so a whole
        // group shares one style: green with ic_yes_outline, or red with ic_error.
        mList.addItemDecoration(new GroupItemDecoration(requireContext()) {
            @Override
            public String getItemStr(int position) {
                DrivingEvalModule.DrivingEvaluationResult.EvaluItem evaluItem = mAdapter.getItem(position);
                return evaluItem.isGood() ? "正常项" : "注意事项";
            }

            @Override
            protected void onDrawText(int position) {
                int firstItemPos = findGroupFirstItemPos(position);
                DrivingEvalModule.DrivingEvaluationResult.EvaluItem evaluItem = mAdapter.getItem(firstItemPos);
                setColor(getResources().getColor(evaluItem.isGood() ? R.color.green : R.color.red));
            }

            @Override
            protected void onTryDrawGroupDrawable(int position) {
                int firstItemPos = findGroupFirstItemPos(position);
                DrivingEvalModule.DrivingEvaluationResult.EvaluItem evaluItem = mAdapter.getItem(firstItemPos);
                setGroupDrawablePadding(getResources().getDimensionPixelSize(R.dimen.spacing_xxxs));
                setGroupDrawableStart(getResources().getDrawable(evaluItem.isGood() ? R.drawable.ic_yes_outline : R.drawable.ic_error));
            }
        });
        // The score views are looked up in the activity, not in this fragment's view, so the host
        // layout must already contain score and scoreDesc when onInitView runs.
        mScore = Views.find(requireActivity(), R.id.score);
        mScoreDesc = Views.find(requireActivity(), R.id.scoreDesc);
    }

    @Override
    protected void onFirstShow() {
        presenter.evaluateDriving(args);
    }

    @Override
    public void drivingEvaluationResult(DrivingEvalModule.DrivingEvaluationResult result) {
        getAssociateActivity().setExpandAppBar(true, true);
        mAdapter.invalidate(result.getEvaluList());
        // The numeric fraction is turned into text by appending an empty string, so a fraction of
        // 85 is shown as "85".
        mScore.setTxt(result.fraction + "");
        mScoreDesc.setText(result.statusDesc);
    }
}
