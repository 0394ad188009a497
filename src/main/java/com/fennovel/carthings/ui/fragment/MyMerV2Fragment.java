/*
 * Shows the user's merchant categories together with two totals shown in the host activity.
 * onFirstShow asks the presenter for the data. onForkMerchantsInfoAvailable then fills the list
 * and the two header texts, and expands the activity's app bar. A tapped category opens
 * MerchantsListActivity with its id and name. The list's item decoration offsets side 1 of every
 * item and side 3 of only the last item.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.MerchantsTypeAdapter;
import com.fennovel.carthings.data.modle.MerchantsModule;
import com.fennovel.carthings.ui.activity.MyMerModuleActivity;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Views;

public class MyMerV2Fragment extends MerModuleFragment implements BaseAdapter.OnItemClickListener {

    private static final String TAG = "MyMerV2Fragment";
    private RecyclerView mMerchantsTypeList;
    private MerchantsTypeAdapter mMerchantsTypeAdapter;
    private TextView mTotalTranslation;
    private TextView mMerchantsCount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates frag_list_pure, which must contain the R.id.list RecyclerView that onInitView
        // looks up.
        return inflater.inflate(R.layout.frag_list_pure, container, false);
    }

    @Override
    public void onInitView(final View view) {
        mMerchantsTypeList = Views.find(view, R.id.list);
        mMerchantsTypeAdapter = new MerchantsTypeAdapter(getContext());
        mMerchantsTypeList.setAdapter(mMerchantsTypeAdapter);

        mMerchantsTypeList.addItemDecoration(new LinearDecor(getContext(), R.dimen.spacing_m) {
            @Override
            protected boolean onOffset(int offsetPos, int side) {

                // Side 1 is always offset; side 3 only on the last item. With 5 items, side 3
                // applies only at position 4.
                return side == 1
                        || (side == 3
                        && offsetPos == (mMerchantsTypeAdapter.getItemCount() - 1));
            }
        });

        // Only taps on R.id.merchantsTypeItem inside a row reach onItemClick.
        mMerchantsTypeAdapter.clickTargets(R.id.merchantsTypeItem).listenClickEvent(this);
        // These TextViews come from the host activity's layout, not from this fragment's view, so
        // they must exist there by the time onInitView runs.
        mTotalTranslation = Views.find(getActivity(), R.id.totalTranslation);
        mMerchantsCount = Views.find(getActivity(), R.id.merchantsCount);

        // OR-ing in the flag adds an underline without clearing the text's other paint flags.
        mTotalTranslation.setPaintFlags(mTotalTranslation.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mMerchantsCount.setPaintFlags(mMerchantsCount.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void onFirstShow() {
        // The presenter answers through onForkMerchantsInfoAvailable.
        presenter.getForkMerchantsInfo(ensureArgs());
    }

    @Override
    public void onForkMerchantsInfoAvailable(MerchantsModule.MerchantsMain main) {
        // The category list is replaced; the totals are set from the same response, and the app
        // bar is then expanded.
        mMerchantsTypeAdapter.invalidate(main.list);
        mTotalTranslation.setText(main.total_trade);
        mMerchantsCount.setText(main.total_user);

        getAssociateActivity().setExpandAppBar(true, true);
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView) {
        // Finds the row that contains the tapped view; -1 means the row has no adapter position,
        // and the tap is dropped.
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(itemView));
        if (pos < 0) return;

        final MerchantsModule.MerchantsInfo item = mMerchantsTypeAdapter.getItem(pos);

        Intent intent = new Intent(getActivity(), MyMerModuleActivity.MerchantsListActivity.class);
        // Logs the category id that is about to be sent as "merchants_type".
        Logger.e(TAG, "KEY_MERCHANTS_TYPE>>>" + item.id);
        intent.putExtra("merchants_type", item.id)
                .putExtra("activityTitle", item.name);

        startActivity(intent);
    }
}
