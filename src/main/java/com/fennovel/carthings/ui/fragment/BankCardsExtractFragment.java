/*
 * Lists the user's bank cards and returns the tapped one to the calling activity as the "bankInfo"
 * extra with RESULT_OK, then closes. The list loads once, on first show, through the presenter's
 * getBankCardList. onBankCardsAvailable then replaces the adapter contents.
 */
package com.fennovel.carthings.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.BankCardExtractAdapter;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.util.Views;
import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;

import java.util.List;

/**
 * 选择提现银行卡：点选的卡以 "bankInfo" 返回给 ExtractCashFragment (请求码 9)
 */
public class BankCardsExtractFragment extends AccountModuleFragment implements BaseAdapter.OnItemClickListener {

    private BankCardExtractAdapter mAdapter;

    @Override
    public int getContentView() {
        return R.layout.frag_list_pure;
    }

    @Override
    public void onInitView(View root) {
        RecyclerView list = Views.find(root, R.id.list);
        mAdapter = new BankCardExtractAdapter(requireContext());
        list.setAdapter(mAdapter);
        // Only taps on the bcItem view reach onItemClick.
        mAdapter.clickTargets(R.id.bcItem).listenClickEvent(this);
    }

    @Override
    protected void onFirstShow() {
        presenter.getBankCardList(args);
    }

    @Override
    public void onBankCardsAvailable(List<BankCardInfo> bankCardInfos) {
        mAdapter.invalidate(bankCardInfos);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        // findContainingItemView maps a tapped child view to its row. getChildAdapterPosition
        // yields -1 (NO_POSITION) when no bound row holds the view, and the next line ignores that
        // case.
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        if (pos < 0) return;
        Intent data = new Intent();
        data.putExtra("bankInfo", mAdapter.getItem(pos));
        requireActivity().setResult(Activity.RESULT_OK, data);
        requireActivity().finish();
    }
}
