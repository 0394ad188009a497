/*
 * Shows a paged list of posts with pull-to-refresh and page-by-page loading. The page number lives
 * in the fragment's args under "p", and each load passes those args to presenter.loadItems with an
 * UpdateType. The presenter answers through showItems, which replaces or appends rows, and through
 * onPaginationFinished, which stops the spinner and syncs paging state on both the refresh layout
 * and the adapter. Buttons inside each row copy the post text to the clipboard or download its
 * images, and an options menu item opens the upload screen.
 */
package com.fennovel.carthings.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.PostAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract.PaginationState;
import com.fennovel.carthings.contract.AbsPaginationContract.UpdateType;
import com.fennovel.carthings.data.modle.Post;
import com.fennovel.carthings.ui.activity.PostUploadActivity;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;

import java.util.List;

public class SharePostFragment extends PostModuleFragment implements
                                                          BaseAdapter.OnItemClickListener {

    private static final String TAG = "SharePostFragment";

    private PatchedSwipeRefreshLayout mRefreshHolder;

    private PagableRecyclerView  mPostList;
    private PostAdapter mPostAdapter;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu below would not be invoked and the upload action
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_list, container, false);
    }

    @Override public void onInitView(View container) {
        mRefreshHolder = Views.find(container, R.id.refreshHolder);
        mPostList = Views.find(container, R.id.list);

        mPostAdapter = new PostAdapter(getContext());

        // The spacing is R.dimen.spacing_xs, applied only where onOffset returns true.
        mPostList.addItemDecoration(new LinearDecor(getContext(), R.dimen.spacing_xs) {
            @Override protected boolean onOffset(int position, int side) {
                // only side 3 (bottom) gets spacing
                return side == 3;
            }
        });
        mPostList.setAdapter(mPostAdapter);

        mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                Logger.e(TAG, "onRefresh >>> ");
                // A refresh resets the page to "1" and clears the adapter's pagination flags
                // before loading, so a list that had reached its end can page again.
                Datas.argsOf(ensureArgs(), "p", "1");
                mPostAdapter.updatePaginationState(false, false);
                presenter.loadItems(UpdateType.REFRESH, ensureArgs());
            }
        });

        mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
            @Override public void onPage(int page) {
                Logger.e(TAG, "onPage >>> " + page);
                // The page number reported by the refresh layout is written into "p", and MORE
                // makes the results append instead of replacing rows.
                Datas.argsOf(ensureArgs(), "p", String.valueOf(page));
                presenter.loadItems(UpdateType.MORE, ensureArgs());
            }
        });

        // Clicks on the copy and save-picture views inside a row are routed to onItemClick.
        mPostAdapter.clickTargets(R.id.copyCopy, R.id.savePic)
                    .listenClickEvent(this);
    }

    @Override public void onItemClick(RecyclerView parent, View view) {
        // getChildAdapterPosition returns a negative value (NO_POSITION) for a view not bound to
        // an adapter row, which the check below rejects.
        final int pos = parent.getChildAdapterPosition(parent.findContainingItemView(view));
        Post post = null;
         if (parent == mPostList) {
            if (pos < 0) return;
            post = mPostAdapter.getItem(pos);
        }
        switch (view.getId()) {
            // An image click opens the viewer from the clicked view alone, without using the post.
            case R.id.imgItem:
                Apps.viewImgs(getActivity(), parent, view);
                break;
            case R.id.copyCopy:
                copyCopywriting(post.content);
                break;
            case R.id.savePic:
                savePic(post);
                break;
        }
    }

    @SuppressLint("MissingPermission") private void savePic(Post post) {
        List<String> imgs = post.imgs;
        // A post with no images downloads nothing and shows no message.
        if (Preconditions.isNullOrEmpty(imgs)) return;
        // The whole image list of the post goes to the presenter in one call.
        presenter.downloadPicsAndSave2SDCard(imgs);
    }

    @Override protected void onFirstShow() {
        // The first load always starts at page 1 with DEFAULT, so its results replace the adapter
        // contents.
        Datas.argsOf(ensureArgs(), "p", "1");
        presenter.loadItems(UpdateType.DEFAULT, ensureArgs());
    }

    @Override
    public void showItems(UpdateType updateType, List<Post> items) {
        // DEFAULT and REFRESH replace all rows, MORE appends, and any other type leaves the list
        // unchanged.
        if (updateType == UpdateType.DEFAULT || updateType == UpdateType.REFRESH) {
            mPostAdapter.invalidate(items);
        } else if (updateType == UpdateType.MORE) {
            mPostAdapter.insertAll(items);
        }
    }

    @Override public void onOnePicSaveSuccessful() {
        Msgs.shortToast(getContext(), R.string.hint_pic_saved);
    }

    @Override
    public void onPaginationFinished(UpdateType updateType, PaginationState state) {
        // Only full loads stop the pull spinner, because page loads report their state through
        // updatePageState instead.
        if (updateType == UpdateType.REFRESH || updateType == UpdateType.DEFAULT) {
            mRefreshHolder.setRefreshing(false);
        }
        // For TYPE_PAGE_END the layout gets (false, false, true) and the adapter (true, true). For
        // TYPE_PAGE_FAILED they get (false, false, false) and (false, false). For
        // TYPE_PAGE_SUCCESS they get (true, false, false) and (true, false).
        mRefreshHolder.updatePageState(state == PaginationState.TYPE_PAGE_SUCCESS, false,
                state == PaginationState.TYPE_PAGE_END);
        mPostAdapter.updatePaginationState(state != PaginationState.TYPE_PAGE_FAILED,
                state == PaginationState.TYPE_PAGE_END);
    }

    @Override public void showPaginationUi(UpdateType updateType) { }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.upload, menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Only the upload item is handled here, by starting PostUploadActivity; every other item
        // goes to the superclass.
        if (item.getItemId() == R.id.action_upload) {
            startActivity(new Intent(getContext(), PostUploadActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void copyCopywriting(CharSequence copywriting) {
        // The clipboard service comes from the application context, and the clip label is the
        // copywriting string resource.
        ClipboardManager clipboardManager = (ClipboardManager)
                                                App.get().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(
                App.get().getString(R.string.copywriting), copywriting));
        Msgs.shortToast(getContext(), R.string.hint_copy_copywriting_ok);
    }

}
