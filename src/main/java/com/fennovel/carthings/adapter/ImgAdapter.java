/*
 * RecyclerView adapter whose view types are layout resource ids: getItemViewType names the layout,
 * and onGenerateViewHolder inflates that id straight into a plain BaseViewHolder. The default
 * binding treats every item as an Img and loads its url into the R.id.img view. A subclass with
 * other item types must override both getItemViewType and onPopulateViewHolder.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Img;
import com.fennovel.carthings.util.Glides;
import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;

/**
 * 图片列表：列表项布局即 view type，默认 item_img 显示 Img 的网络图片；
 * 其他数据类型的子类自己给出布局和绑定
 */
public class ImgAdapter<T> extends ArrayAdapter<BaseViewHolder, T> {

    public ImgAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false));
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        // Items that are not Img fail this cast unless a subclass overrides this method.
        Img img = (Img) getItem(position);
        Glides.loadFormUrl(img.url, (ImageView) holder.getView(R.id.img));
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_img;
    }
}
