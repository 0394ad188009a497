/*
 * Shows exam items in a RecyclerView as rows of an icon, a name and a value. onPopulateViewHolder
 * takes the icon URL and the name from the item's nested info object and the value from the item
 * itself. The layout id returned by getItemViewType doubles as the view type that
 * onGenerateViewHolder inflates.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.CarExamResult;
import com.fennovel.carthings.util.Glides;

public class CarExamListV2Adapter extends ArrayAdapter<BaseViewHolder, CarExamResult.ExamItem2> {

    public CarExamListV2Adapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_exam;
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {

        };
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        final CarExamResult.ExamItem2 item = getItem(position);
        ImageView icon = holder.getView(R.id.icon);
        // Runs on every bind, including for recycled rows, with this item's image URL.
        Glides.loadFormUrl(item.info.img, icon);
        final TextView name = holder.getView(R.id.name);
        name.setText(item.info.msg);
        final TextView unit = holder.getView(R.id.unit);
        unit.setText(item.value);
    }
}
