/*
 * Lists merchant types with an icon, a name and a line showing direct and indirect merchant
 * counts.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.util.Glides;

public class MerchantsTypeAdapter extends ArrayAdapter<BaseViewHolder, MerchantsModule.MerchantsInfo> {
    public MerchantsTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored and item_merchants_type is always inflated, since every row uses
        // that one layout.
        return new BaseViewHolder(getLayoutInflater().inflate(R.layout.item_merchants_type, parent,
                false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        // Each row reads its entry by adapter position from the backing array.
        MerchantsModule.MerchantsInfo info = getItem(position);
        Glides.loadFormUrl(info.img, (ImageView) holder.getView(R.id.typeIcon));
        ((TextView) holder.getView(R.id.typeName)).setText(info.name);
        // The my_fork_merchants_info format string receives direct_num first and indirect_num
        // second.
        String forkInfo = String.format(
                getContext().getString(R.string.my_fork_merchants_info), info.direct_num,
                info.indirect_num);
        ((TextView) holder.getView(R.id.forkInfo)).setText(forkInfo);
    }
}
