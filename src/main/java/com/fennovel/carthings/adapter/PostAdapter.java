/*
 * Binds posts into item_post rows: date, a count formatted through R.string.dc, the text, and a
 * nested three-column image grid. Each bind builds a new ImgAdapter for the grid and routes its
 * image clicks to this adapter's own click listener.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.data.modle.Post;
import com.fennovel.carthings.ui.widget.GridDecor;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Logger;

public class PostAdapter extends LoadingMoreAdapter<BaseViewHolder, Post> {

    private final static String TAG = PostAdapter.class.getSimpleName();

    public PostAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBodyViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {
        };
    }

    @Override
    public void onBindBodyViewHolder(BaseViewHolder holder, int position, int viewType) {
        Post p = getItem(position);
        ((TextView) holder.getView(R.id.date)).setText(p.creat_time);
        ((TextView) holder.getView(R.id.dc)).setText(getContext().getString(R.string.dc, p.count));
        ((TextView) holder.getView(R.id.content)).setText(p.content);
        RecyclerView imgList = (RecyclerView) holder.getView(R.id.imgList);
        ImgAdapter imgAdapter = new ImgAdapter<>(getContext());
        // Rows are reused, so the decoration added by an earlier bind is looked up in the view tag
        // and removed before a new one is added and stored there; otherwise each rebind would
        // stack another grid decoration.
        imgList.removeItemDecoration((RecyclerView.ItemDecoration) imgList.getTag(R.id.decor));
        GridDecor gd = new GridDecor(getContext(), 3);
        imgList.addItemDecoration(gd);
        imgList.setTag(R.id.decor, gd);
        imgAdapter.clickTargets(R.id.imgItem)
                .listenClickEvent(getClickListener());
        imgList.setAdapter(imgAdapter);
        // The post's imgs value is converted into the image list the grid shows.
        imgAdapter.invalidate(Apps.convent2Imgs(p.imgs));
        Logger.e(TAG, "imgs>>>" + imgAdapter.getItems().size());
    }

    @Override
    public int getBodyViewType(int showPosition, int dataPosition) {
        return R.layout.item_post;
    }

}
