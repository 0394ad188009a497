/*
 * Shows car exam items in a RecyclerView as checked-text rows reading "desc: value", checked when
 * the item's isGood() is true. The layout id returned by getItemViewType is what
 * onGenerateViewHolder inflates.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.CarExamResult;

public class CarExamListAdapter extends ArrayAdapter<BaseViewHolder, CarExamResult.ExamItem> {

    public CarExamListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_car_exam_normal;
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {

        };
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        final CarExamResult.ExamItem item = getItem(position);
        CheckedTextView desc = holder.getView(R.id.desc);
        // For example, desc "Oil" and value "OK" render as "Oil: OK"; String.format prints a null
        // field as the text "null".
        desc.setText(String.format("%s: %s", item.desc, item.value));
        desc.setChecked(item.isGood());
    }
}
