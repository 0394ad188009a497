/*
 * Lists images picked for a post, followed by one extra trailing row that acts as the add button.
 * getItemCount reports the stored images plus one, and getItemViewType gives the last position the
 * add layout and every other position the image layout, which onGenerateViewHolder inflates by id.
 * insertAll drops incoming images whose id is already held before handing the rest to the base
 * class.
 */
package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.R;
import com.fennovel.carthings.util.Glides;
import com.nguyenhoanglam.imagepicker.model.Image;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ImgPostAdapter extends ArrayAdapter<BaseViewHolder, Image> {

    public ImgPostAdapter(Context context) {
        super(context);
    }

    public ImgPostAdapter(Context context, List<Image> imgList) {
        super(context, imgList);
    }

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {};
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        // The last position is the add row and has no backing item, so getItem must not be called
        // for it.
        if (position != getItemCount() - 1) {// not footer
            Image i = getItem(position);
            ImageView imgIv = (ImageView) holder.getView(R.id.img);
            Glides.loadFromResource(i.getPath(), imgIv);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position ==  getItemCount() - 1 ? R.layout.item_img_add :
                R.layout.item_img_post;
    }

    /**
     * 过滤重复的图片
     */
    @Override
    public void insertAll(List<Image> data) {
        data = filter(data);
        super.insertAll(data);
    }

    /**
     * Keeps only incoming images whose id matches no image already in the adapter; repeats within
     * the incoming list itself are all kept. With no scheduler set the Rx chain runs
     * synchronously, so imgList is filled before it is returned.
     */
    private List<Image> filter(List<Image> data) {
        final List<Image> imgList = new ArrayList<>();
        Observable.fromIterable(data)
                .filter(i -> {
                    boolean isNotExisted = true;
                    for (Image i2 : getItems()) {
                        if (i2.getId() == i.getId()) isNotExisted = false;
                    }
                    return isNotExisted;
                })
                .toList()
                .subscribe(data1 -> {
                    imgList.addAll(data1);
                });
        return imgList;
    }
}
