/*
 * Collects a merchant form of four text fields, a set of business tags and at least three images,
 * and uploads it through the presenter. Tapping the tag holder opens
 * CPModuleActivity.CPBezzTagListActivity, and the chosen tags come back as a sticky RefreshEvent.
 * Images are added through ImagePickDialog and arrive in onActivityResult. Tapping ok runs
 * postInfo, which checks the inputs, writes them into the shared args and calls
 * presenter.uploadInfo; the outcome comes back in onUploadInfoResult. The same args object also
 * carries the picker settings, so postInfo and showImgPickerDialog write into one shared set of
 * values.
 */
package com.fennovel.carthings.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.BezzTagAdapter;
import com.fennovel.carthings.adapter.ImgPostAdapter;
import com.fennovel.carthings.data.modle.CPModule;
import com.fennovel.carthings.data.modle.event.LogStatusEvent;
import com.fennovel.carthings.data.modle.event.RefreshEvent;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.activity.CPModuleActivity;
import com.fennovel.carthings.ui.dialog.ImagePickDialog;
import com.fennovel.carthings.ui.widget.GridDecor;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;
import com.nguyenhoanglam.imagepicker.model.Image;
import com.xiaofeng.flowlayoutmanager.Alignment;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CPFormFragment extends CPModuleFragment {
    private static final String TAG = CPFormFragment.class.getSimpleName();
    private TextView mName;
    private TextView mNameShort;
    private TextView mAddr;
    private TextView mContact;
    private RecyclerView mBezzList;
    private RecyclerView mImgList;
    private ImgPostAdapter mImgAdapter;
    private BezzTagAdapter mBezzTagAdapter;

    @Override
    public void onInitView(View view) {
        // The view ids do not match the field names; postInfo sends mName as merchart_name,
        // mNameShort as merchart_abbreviation, mAddr as address and mContact as mobile.
        mName = Views.find(view, R.id.carNum);
        mNameShort = Views.find(view, R.id.frameNum);
        mAddr = Views.find(view, R.id.engineNum);
        mContact = Views.find(view, R.id.oilQuantity);
        mBezzList = Views.find(view, R.id.bezzList);
        mBezzTagAdapter = new BezzTagAdapter(requireContext());
        mBezzList.setAdapter(mBezzTagAdapter);
        // Tags are laid out left-aligned with no per-line item cap, so as many tags as fit go on
        // each line before wrapping.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAlignment(Alignment.LEFT).removeItemPerLineLimit();
        mBezzList.setLayoutManager(flowLayoutManager);
        mImgList = Views.find(view, R.id.imgList);
        mImgAdapter = new ImgPostAdapter(getContext());
        mImgList.setAdapter(mImgAdapter);
        // Only taps on the del and addImg views inside image items reach onItemClick, and they
        // arrive there with the view that was tapped.
        mImgAdapter.clickTargets(R.id.del, R.id.addImg).listenClickEvent(this);
        // The grid decoration uses a column count of 3 and the same spacing_xxxs size for both
        // vertical and horizontal gaps.
        GridDecor gridDecor = new GridDecor(getContext(), 3);
        int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_xxxs);
        gridDecor.setVerSpacing(spacing);
        gridDecor.setHorSpacing(spacing);
        mImgList.addItemDecoration(gridDecor);
        Views.find(view, R.id.bezzHolder).setOnClickListener(this);
        Views.find(view, R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.bezzHolder:
                jump(CPModuleActivity.CPBezzTagListActivity.class);
                break;
            case R.id.ok:
                postInfo();
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView rv, View view) {
        // The tapped child is mapped to the item view that holds it, and then to that item's
        // adapter position, so del removes exactly the image whose button was pressed.
        int itemPos = rv.getChildAdapterPosition(rv.findContainingItemView(view));
        int id = view.getId();
        switch (id) {
            case R.id.del:
                mImgAdapter.remove(itemPos);
                break;
            case R.id.addImg:
                showImgPickerDialog();
                break;
        }
    }

    private void postInfo() {
        String name = mName.getText().toString();
        String nameShort = mNameShort.getText().toString();
        String addr = mAddr.getText().toString();
        String contact = mContact.getText().toString();
        List<Image> imgs = mImgAdapter.getItems();
        boolean hasImgs = !Preconditions.isNullOrEmpty(imgs);
        // An image list with fewer than three images fails the check; isImgAvailable is true only
        // when isImgSatisfaction is.
        boolean isImgSatisfaction = hasImgs && imgs.size() >= 3;
        boolean isImgAvailable = hasImgs && isImgSatisfaction;
        List<CPModule.BezzTag> tags = mBezzTagAdapter.getItems();
        boolean isTagAvailable = !Preconditions.isNullOrEmpty(tags);
        if (Strings.hasNullOrEmpty(name, nameShort, addr, contact) || !isImgAvailable || !isTagAvailable) {
            // The image-count toast wins whenever there are fewer than three images, even if text
            // fields are also empty. The generic complete-info hint shows only when there are
            // enough images but a field is empty or no tag is chosen.
            if (!isImgSatisfaction) {
                Msgs.shortToast(requireContext(), "图片上传数量至少3张");
            } else {
                Msgs.shortToast(requireContext(), R.string.hint_complete_info);
            }
            return;
        }
        StringBuilder sb = new StringBuilder();
        // Each tag id is followed by a comma, so tags with ids 4 and 7 give "4,7,".
        for (CPModule.BezzTag bezzTag : tags) {
            sb.append(bezzTag.id).append(",");
        }
        // This overwrites the imgs value that showImgPickerDialog stored, so the upload always
        // gets the adapter's current list. Any imgLimit left in args goes along with it.
        args.putSerializable("imgs", (Serializable) imgs);
        args.putString("merchart_name", name);
        args.putString("merchart_abbreviation", nameShort);
        args.putString("address", addr);
        args.putString("mobile", contact);
        args.putString("business", sb.toString());
        presenter.uploadInfo(args);

    }

    private void showImgPickerDialog() {
        ImagePickDialog imagePickDialog = new ImagePickDialog();
        // The picker gets a limit of 9 and the images already chosen. These values go into the
        // same args that is later passed to uploadInfo.
        args.putInt("imgLimit", 9);
        List<Image> imgs = mImgAdapter.getItems();
        args.putSerializable("imgs", (Serializable) imgs);
        imagePickDialog.setArguments(args);
        imagePickDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 100 or 99, a non-null intent and a non-empty
        // image list changes anything; then the picked images are added to the adapter.
        if (resultCode != Activity.RESULT_OK) return;
        boolean isPhoto = requestCode == 100;
        boolean isFromPhotoAlbum = requestCode == 99;
        if (!(isPhoto || isFromPhotoAlbum)) {
            return;
        }
        if (null == data) return;
        List<Image> picList = data.getParcelableArrayListExtra("ImagePickerImages");
        if (Preconditions.isNullOrEmpty(picList)) return;
        mImgAdapter.insertAll(picList);

    }

    /**
     * The tag list is delivered as a sticky event on the main thread. Removing it after use stops
     * the same tags from being delivered again the next time a subscriber registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshList(RefreshEvent event) {
        if (event.refreshType == RefreshType.BEZZ_TAG) {
            // The cast is unchecked, so a BEZZ_TAG event must carry a List of CPModule.BezzTag or
            // the loop fails with a ClassCastException.
            List<CPModule.BezzTag> bezzTags = (List<CPModule.BezzTag>) event.data;
            for (CPModule.BezzTag bezzTag : bezzTags) {
                Logger.e(TAG, "tag = " + bezzTag.service_name);
            }
            mBezzTagAdapter.invalidate(bezzTags);
            EventBusManager.get().getEventBus().removeStickyEvent(event);
        }
    }

    @Override
    public void onUploadInfoResult(boolean suc, String msg) {
        // The server message is shown in both cases. Only on success is a LOG_IN status posted and
        // the host activity finished.
        Msgs.shortToast(requireContext(), msg);
        if (suc) {
            EventBusManager.postLoginStatusEvent(LogStatusEvent.LogStatus.LOG_IN);
            requireActivity().finish();
        }
    }

    @Override
    protected void onFirstShow() {

    }

    @Override
    public int getContentView() {
        return R.layout.frag_car_provider_form;
    }
}
