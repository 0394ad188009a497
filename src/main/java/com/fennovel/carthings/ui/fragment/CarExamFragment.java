/*
 * Runs a car examination and shows the results as one list grouped into normal and needs-attention
 * items, with the score in views owned by the host activity. It uses its own loading layout and
 * plays a GIF in it while loading. The exam is requested on first show through presenter.examCar.
 * The result arrives in examCarResult, which groups the items, fills the list and sets the score
 * text.
 */
package com.fennovel.carthings.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.CarExamListAdapter;
import com.fennovel.carthings.data.modle.CarExamResult;
import com.fennovel.carthings.ui.widget.DotView;
import com.fennovel.carthings.ui.widget.GroupItemDecoration;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Views;

public class CarExamFragment extends CarExamModuleFragment {
    private RecyclerView mList;
    private CarExamListAdapter mAdapter;
    private DotView mScore;
    private TextView mScoreDesc;
    private ImageView mLoadingV;

    @Override
    public int getContentView() {
        return R.layout.frag_list_pure;
    }

    @Override
    public void onInitView(View view) {
        // The loading image is taken from the loading view during onInitView, so that view must
        // already exist here for showLoadingView to play the GIF.
        mLoadingV = Views.find(getLoadingView(), R.id.loadingImg);
        mList = Views.find(view, R.id.list);
        mList.setBackgroundColor(getResources().getColor(R.color.colorForeground));
        mAdapter = new CarExamListAdapter(requireContext());
        mList.setAdapter(mAdapter);
        // Item labels depend only on isGood. The header colour and icon come from the first item
        // of the position's group, so every item in a group shares one style.
        mList.addItemDecoration(new GroupItemDecoration(requireContext()) {
            @Override
            public String getItemStr(int position) {
                CarExamResult.ExamItem examItem = mAdapter.getItem(position);
                return examItem.isGood() ? "正常项" : "注意事项";
            }

            @Override
            protected void onDrawText(int position) {
                int firstItemPos = findGroupFirstItemPos(position);
                CarExamResult.ExamItem examItem = mAdapter.getItem(firstItemPos);
                setColor(getResources().getColor(examItem.isGood() ? R.color.green : R.color.red));
            }

            @Override
            protected void onTryDrawGroupDrawable(int position) {
                int firstItemPos = findGroupFirstItemPos(position);
                CarExamResult.ExamItem examItem = mAdapter.getItem(firstItemPos);
                setGroupDrawablePadding(getResources().getDimensionPixelSize(R.dimen.spacing_xxxs));
                setGroupDrawableStart(getResources().getDrawable(examItem.isGood() ? R.drawable.ic_yes_outline : R.drawable.ic_error));
            }

        });
        // score and scoreDesc are looked up in the activity layout, not in this fragment's view.
        mScore = Views.find(requireActivity(), R.id.score);
        mScoreDesc = Views.find(requireActivity(), R.id.scoreDesc);
    }

    @Override
    protected int getFragmentLoadingLayout() {
        return R.layout.blank_loading_pre_acti_exam;
    }

    @Override
    protected void onFirstShow() {
        presenter.examCar(args);
    }

    @Override
    protected void showLoadingView() {
        super.showLoadingView();
        // The GIF is loaded each time the loading view is shown, after the base class has made it
        // visible.
        Glides.loadGifFromResource(R.drawable.img_sacn_car, mLoadingV);
    }

    @Override
    public void examCarResult(CarExamResult result) {
        getAssociateActivity().setExpandAppBar(true, true);
        // group is called before result.list is handed to the adapter, so the list is shown in
        // grouped order. The fraction is shown as text, so 90 becomes "90".
        result.group();
        mAdapter.invalidate(result.list);
        mScore.setTxt(result.fraction + "");
        mScoreDesc.setText(result.statusDesc);
    }


}
