package com.fennovel.carthings.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.github.huajianjiang.baserecyclerview.widget.ArrayAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;

import java.util.List;

/**
 * An Adapter that consists header view, footer view and body view，each of them has own their
 * specific view holder type.
 * <p/>
 * Here, <b>Header</b> items occupy the positions above all body items, and <b>Footer</b> items
 * occupy the positions beneath all body items.
 * <p/>
 * <b>HeaderAdapter</b> support displaying more one header view and more one footer view, Thought the
 * Header and Footer behave as ordinary list items, the difference is its type is different
 * from all others else.
 */
public abstract class HeaderAdapter<HVH extends BaseViewHolder, BVH extends BaseViewHolder, FVH extends BaseViewHolder, B> extends ArrayAdapter<BaseViewHolder, B> {

    private static final String TAG = HeaderAdapter.class.getSimpleName();

    private boolean hasHeader() {
        return getHeaderCount() > 0;
    }

    private boolean hasFooter() {
        return getFooterCount() > 0;
    }

    /**
     * Size of the backing list alone, before headers and footers are added.
     */
    public int getBodyCount() {
        return super.getItemCount();
    }

    /**
     * With 2 headers, adapter position 5 maps to body index 3.
     */
    public int getAdjustBodyPos(int bodyPosition) {
        return bodyPosition - getHeaderCount();
    }

    public int getAdjustFooterPos(int position) {
        // With 10 items in total and 2 footers, position 8 maps to 0 and position 9 maps to 1.
        return getFooterCount() - (getItemCount() - position);
    }

    public boolean inHeader(int position) {
        return hasHeader() && position >= 0 && position < getHeaderCount();
    }

    public boolean inFooter(int position) {
        // Footers fill the last getFooterCount() positions.
        int firstFootPos = getItemCount() - getFooterCount();
        return hasFooter() && position >= firstFootPos && position < getItemCount();
    }

    /**
     * @return whether the given viewType identifies a footer view
     */
    public boolean isFooterViewType(int viewType) {
        // Subclasses that use footers must override this. Otherwise footer types are created by
        // onCreateBodyViewHolder.
        return false;
    }

    /**
     * @return whether the given viewType identifies a header view
     */
    public boolean isHeaderViewType(int viewType) {
        // Subclasses that use headers must override this. Otherwise header types are created by
        // onCreateBodyViewHolder.
        return false;
    }

    public HeaderAdapter(Context context) {
        super(context);
    }

    public HeaderAdapter(Context context, List<B> items) {
        super(context, items);
    }

    @Override
    public int getItemCount() {
        // Body, header and footer counts are summed. The position helpers above all depend on this
        // total.
        return getBodyCount() + getHeaderCount() + getFooterCount();
    }

    /**
     * @return critical position to start displaying of body items offset this one
     */
    public int getHeaderCount() {
        // Default is no headers, so body positions equal adapter positions.
        return 0;
    }

    /**
     * @return num of how many footer views to display
     */
    public int getFooterCount() {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are checked first, then footers, then body. The header type receives the raw
        // position.
        return inHeader(position) ? getHeaderViewType(position)
                : inFooter(position) ? getFooterViewType(position, getAdjustFooterPos(position))
                    : getBodyViewType(position, getAdjustBodyPos(position));
    }

    public int getHeaderViewType(int position) {
        return 0;
    }

    public int getBodyViewType(int position, int subPosition) {
        return 0;
    }

    public int getFooterViewType(int position, int subPosition) {
        return 0;
    }

    public abstract HVH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract BVH onCreateBodyViewHolder(ViewGroup parent,
                                               int viewType);

    public abstract FVH onCreateFooterViewHolder(ViewGroup parent,
                                                 int viewType);

    @Override
    public BaseViewHolder onGenerateViewHolder(ViewGroup parent, int viewType) {
        // Dispatch depends only on the view type value, so header, footer and body types must not
        // share values.
        if (isHeaderViewType(viewType)) {
            return onCreateHeaderViewHolder(parent, viewType);
        } else if (isFooterViewType(viewType)) {
            return onCreateFooterViewHolder(parent, viewType);
        } else {
            return onCreateBodyViewHolder(parent, viewType);
        }
    }

    @Override
    public void onPopulateViewHolder(BaseViewHolder holder, int position) {
        // These casts rely on the same position ranges that getItemViewType used to pick the
        // holder type.
        if (inHeader(position)) {
            onBindHeaderViewHolder((HVH) holder, position);
        } else if (inFooter(position)) {
            onBindFooterViewHolder((FVH) holder, position, getAdjustFooterPos(position));
        } else {
            onBindBodyViewHolder((BVH) holder, position, getAdjustBodyPos(position));
        }
    }

    public abstract void onBindHeaderViewHolder(HVH holder, int headerPosition);


    /**
     * Not called by onPopulateViewHolder and empty by default.
     */
    public void onBindHeaderViewHolder(HVH holder, int headerPosition, Object extra) {
    }

    /**
     * @param bodyPosition items position excluding headers and footers.
     */
    public abstract void onBindBodyViewHolder(BVH holder, int position, int bodyPosition);

    public abstract void onBindFooterViewHolder(FVH holder, int position, int footerPosition);

    /**
     * Not called by onPopulateViewHolder and empty by default.
     */
    public void onBindFooterViewHolder(FVH holder, int position, int footerPosition,
                                       Object extra) {
    }
}
