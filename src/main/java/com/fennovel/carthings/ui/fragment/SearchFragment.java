/*
 * A bare search screen: it shows the frag_list_pure layout returned by getContentView, binds no
 * views, and its click handler only calls the base class because its switch has no cases.
 */
package com.fennovel.carthings.ui.fragment;

import android.view.View;

import com.fennovel.carthings.R;
import com.fennovel.carthings.contract.SearchContract;

public class SearchFragment extends AppFragment<SearchContract.IPresenter> implements SearchContract.IView {
    private static final String TAG = "SearchFragment";

    @Override
    public void onInitView(View rootView) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            default:break;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.frag_list_pure;
    }
}
