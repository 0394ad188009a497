/*
 * Shows the user's bound bank cards and deletes one through a long-press context menu. A long
 * press on bcItem opens the menu registered on the list. Choosing delete sends that card's id as
 * "bank_id" to presenter.delBankCard. onDelBankCardSuccessful then fetches the whole list again,
 * so the adapter is rebuilt from the server's answer rather than edited locally.
 */
package com.fennovel.carthings.ui.fragment;

import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.BankCardManageAdapter;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Views;
import com.github.huajianjiang.expandablerecyclerview.widget.PatchedRecyclerView;

import java.util.List;

/**
 * 银行卡管理：已绑定的银行卡列表，长按删除，删除成功后重新加载
 */
public class BankCardsManageFragment extends AccountModuleFragment {

    private BankCardManageAdapter mAdapter;

    @Override
    public int getContentView() {
        return R.layout.frag_list_pure;
    }

    @Override
    public void onInitView(View root) {
        PatchedRecyclerView list = Views.find(root, R.id.list);
        mAdapter = new BankCardManageAdapter(requireContext());
        list.setAdapter(mAdapter);
        mAdapter.longClickTargets(R.id.bcItem);
        // The context menu is registered on the RecyclerView itself; PatchedRecyclerView supplies
        // the RecyclerViewContextMenuInfo that onContextItemSelected casts to.
        registerForContextMenu(list);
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
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        requireActivity().getMenuInflater().inflate(R.menu.car_list_context, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_del) {
            PatchedRecyclerView.RecyclerViewContextMenuInfo info =
                    (PatchedRecyclerView.RecyclerViewContextMenuInfo) item.getMenuInfo();
            // The menu info's position picks the card whose id goes into the delete request.
            BankCardInfo card = mAdapter.getItem(info.position);
            presenter.delBankCard(Datas.argsOf(args, "bank_id", card.id));
            return true;
        }
        // Other menu items fall through to the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onDelBankCardSuccessful() {
        presenter.getBankCardList(args);
    }
}
