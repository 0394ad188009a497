/*
 * Lets the user pick business tags from a left-aligned flowing list and hands the picked ones back
 * through the event bus. On first show, the presenter's getBezzTags loads the tags, and
 * showBezzTags replaces the adapter's items with them. Each tap on a tag's checkbox copies its
 * checked state into that tag object. The OK menu action filters the adapter's items down to the
 * checked tags, posts them as a BEZZ_TAG refresh event and finishes the host activity. If the list
 * is empty or nothing is checked, it only shows a toast.
 */
package com.fennovel.carthings.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.BezzTagPickAdapter;
import com.fennovel.carthings.data.modle.CPModule;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;

public class CPBezzTagListFragment extends CPModuleFragment{
    private static final String TAG = CPBezzTagListFragment.class.getSimpleName();

    private BezzTagPickAdapter mBezzTagAdapter;
    private RecyclerView mBezzList;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called, and the OK
        // action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public int getContentView() {
        return R.layout.frag_list_pure;
    }

    @Override
    public void onInitView(View root) {
        mBezzList = (RecyclerView) Views.find(root,R.id.list);
        mBezzTagAdapter = new BezzTagPickAdapter(requireContext());
        mBezzList.setAdapter(mBezzTagAdapter);
        // Tags wrap onto new lines aligned left, and any number of tags may share one line.
        FlowLayoutManager flowLayoutManager=new FlowLayoutManager().setAlignment(Alignment.LEFT).removeItemPerLineLimit();
        mBezzList.setLayoutManager(flowLayoutManager);
        // Only taps on the name view reach onItemClick, which is why that method can cast the view
        // to a CheckBox.
        mBezzTagAdapter.clickTargets(R.id.name).listenClickEvent(this);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view) {
        int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        if (pos < 0) return;
        CPModule.BezzTag item=mBezzTagAdapter.getItem(pos);
        int viewId=view.getId();
    if (viewId==R.id.name){
        CheckBox checkBox=(CheckBox) view;
        Logger.e(TAG,checkBox.isChecked()+"");
        // The selection is kept in the adapter's tag objects themselves, and okTags reads it back
        // from getItems.
        item.checked=checkBox.isChecked();
    }
    }

    @Override
    protected void onFirstShow() {
        // args comes from the parent fragment and is passed unchanged to the presenter as the
        // request.
        presenter.getBezzTags(args);
    }

    @Override
    public void showBezzTags(List<CPModule.BezzTag> tagList) {
        mBezzTagAdapter.invalidate(tagList);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bezz_tag_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        switch (id){
            case R.id.action_ok:
                okTags();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("CheckResult")
    private void okTags() {
         List<CPModule.BezzTag> tagList=mBezzTagAdapter.getItems();
        if (Preconditions.isNullOrEmpty(tagList)){
            Msgs.shortToast(requireContext(),"没有业务可选");
            return;
        }
        // No scheduler is set, so the chain runs synchronously inside this menu callback. If no
        // tag is checked, toList emits an empty list, which the check below catches.
        Observable.fromIterable(tagList)
                .filter(new Predicate<CPModule.BezzTag>() {
                    @Override
                    public boolean test(CPModule.BezzTag bezzTag) throws Exception {
                        return bezzTag.checked;
                    }
                }).toList()
                .subscribe(new Consumer<List<CPModule.BezzTag>>() {
                    @Override
                    public void accept(List<CPModule.BezzTag> bezzTags) throws Exception {
                        if (Preconditions.isNullOrEmpty(bezzTags)){
                            Msgs.shortToast(requireContext(),"请至少选择一个业务");
                            return;
                        }
                        // The event is posted before the activity is finished, so listeners
                        // receive the picked tags even though this screen closes.
                        EventBusManager.postRefreshEvent(RefreshType.BEZZ_TAG,bezzTags);

                        requireActivity().finish();
                    }
                });
    }


}
