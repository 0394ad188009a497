/*
 * Collects a text body and a list of picked images, then hands both to the presenter in one call.
 * The image list lives only in the adapter: delete buttons remove rows, the add button opens an
 * image-pick dialog, and picked images come back through onActivityResult and are appended.
 * Pressing ok copies the adapter's items and the typed text into the shared args bundle and calls
 * presenter.postCopywriting. On success a toast shows the server's message and the host activity
 * closes.
 */
package com.fennovel.carthings.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.ImgPostAdapter;
import com.fennovel.carthings.net.AppEcho;
import com.fennovel.carthings.ui.dialog.ImagePickDialog;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;
import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.Serializable;
import java.util.List;

/**
 * 文案上传：文案内容加最多9张图片，图片先逐张上传，再连同文案提交
 */
public class PostUploadFragment extends PostModuleFragment implements BaseAdapter.OnItemClickListener {

    private EditText mContentInput;
    private ImgPostAdapter mImgAdapter;

    @Override
    public int getContentView() {
        return R.layout.frag_post_upload;
    }

    @Override
    public void onInitView(View view) {
        mContentInput = Views.find(view, R.id.contentInput);
        RecyclerView imgList = Views.find(view, R.id.imgList);
        mImgAdapter = new ImgPostAdapter(getContext());
        imgList.setAdapter(mImgAdapter);
        // Both del and addImg are routed to onItemClick, so adding or removing images never goes
        // through onClick.
        mImgAdapter.clickTargets(R.id.del, R.id.addImg).listenClickEvent(this);
        Views.find(view, R.id.ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ok) postCopywriting();
    }

    @Override
    public void onItemClick(RecyclerView rv, View view) {
        // The position is taken from the row that holds the clicked view. It is NO_POSITION while
        // the row is being removed or laid out, which is why the delete branch checks it.
        int itemPos = rv.getChildAdapterPosition(rv.findContainingItemView(view));
        switch (view.getId()) {
            case R.id.del:
                if (itemPos != RecyclerView.NO_POSITION) mImgAdapter.remove(itemPos);
                break;
            case R.id.addImg:
                showImgPickerDialog();
                break;
        }
    }

    private void showImgPickerDialog() {
        ImagePickDialog dialog = new ImagePickDialog();
        // 已选的图片随 "imgs" 交给选择框，最多9张
        args.putInt("imgLimit", 9);
        // The cast needs the adapter's list to be a Serializable implementation. The same args
        // bundle object then becomes the dialog's arguments, so keys written here are also seen by
        // later calls that reuse args.
        args.putSerializable("imgs", (Serializable) mImgAdapter.getItems());
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks and results that carry no Intent are ignored.
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == 99 || requestCode == 100) {
            List<Image> imgs = data.getParcelableArrayListExtra("ImagePickerImages");
            // An empty pick leaves the list as it is.
            if (Preconditions.isNullOrEmpty(imgs)) return;
            mImgAdapter.insertAll(imgs);
        }
    }

    private void postCopywriting() {
        // 没有图片时 PostPresenter 直接提交文案
        args.putSerializable("imgs", (Serializable) mImgAdapter.getItems());
        // The text is sent as typed, with no trimming or empty check here.
        args.putString("content", mContentInput.getText().toString());
        presenter.postCopywriting(args);
    }

    @Override
    public void onPostCopywritingSuccessful(AppEcho<Void> echo) {
        // The application context is used so the toast does not depend on the activity that is
        // closed on the next line.
        Msgs.shortToast(App.get(), echo.msg());
        requireActivity().finish();
    }
}
