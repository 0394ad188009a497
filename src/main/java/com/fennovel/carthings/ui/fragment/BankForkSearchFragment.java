/*
 * Searches bank branches by name and returns the tapped result. The search box lives in the host
 * activity's toolbar, so it is looked up from the activity, not the fragment root. The keyboard's
 * search action sends the typed text as "forkBankName", together with the existing args, to
 * presenter.searchForkBank. onForkBankAvailable replaces the list, and tapping a row puts it in
 * the result Intent and finishes the activity.
 */
package com.fennovel.carthings.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.BankSearchAdapter;
import com.fennovel.carthings.data.modle.BankCardInfo;
import com.fennovel.carthings.ui.widget.SimpleSearchView;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;
import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;

import java.util.List;

/**
 * 银行开户网点搜索：args 带 "bankName"，工具栏的搜索框输入网点名后搜索，
 * 点选的网点以 "bankInfo" 返回给 CertBcV2Fragment (请求码 10)
 */
public class BankForkSearchFragment extends CertModuleFragment implements BaseAdapter.OnItemClickListener {

    private BankSearchAdapter mAdapter;

    @Override
    public int getContentView() {
        return R.layout.frag_list_pure;
    }

    @Override
    public void onInitView(View root) {
        RecyclerView list = Views.find(root, R.id.list);
        mAdapter = new BankSearchAdapter(requireContext());
        list.setAdapter(mAdapter);
        mAdapter.clickTargets(R.id.content).listenClickEvent(this);

        // 搜索框在 Activity 的工具栏里
        SimpleSearchView searchView = Views.find(requireActivity(), R.id.searchView);
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false so the text field handles them normally.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            String kw = v.getText().toString();
            // An empty query is swallowed without a request, yet the search action still counts as
            // handled.
            if (!Strings.isNullOrEmpty(kw)) {
                presenter.searchForkBank(Datas.argsOf(args, "forkBankName", kw));
            }
            return true;
        });
    }

    @Override
    public void onForkBankAvailable(List<BankCardInfo> data) {
        mAdapter.invalidate(data);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        // A value of -1 means the tapped view is not inside a bound row.
        if (pos < 0) return;
        Intent data = new Intent();
        data.putExtra("bankInfo", mAdapter.getItem(pos));
        requireActivity().setResult(Activity.RESULT_OK, data);
        requireActivity().finish();
    }
}
