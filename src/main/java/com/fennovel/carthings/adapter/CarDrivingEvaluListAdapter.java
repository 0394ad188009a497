/*
 * Shows driving evaluation items in a RecyclerView, one checked-text row per item whose text is
 * the item's desc and whose checked state follows isGood(). getItemViewType returns a layout id,
 * and onGenerateViewHolder inflates that id directly, so the view type and the row layout are the
 * same value.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.DrivingEvalModule;

public class CarDrivingEvaluListAdapter extends ArrayAdapter<BaseViewHolder, DrivingEvalModule.DrivingEvaluationResult.EvaluItem> {

    public CarDrivingEvaluListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same layout id, so all rows share one holder type and recycle
        // freely among each other.
        return R.layout.item_car_exam_normal;
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {

        };
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        final DrivingEvalModule.DrivingEvaluationResult.EvaluItem item = getItem(position);
        CheckedTextView desc = holder.getView(R.id.desc);
        desc.setText(item.desc);
        desc.setChecked(item.isGood());
    }
}
