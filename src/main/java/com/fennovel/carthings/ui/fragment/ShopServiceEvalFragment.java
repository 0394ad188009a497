/*
 * Collects two evaluations, one for the service and one for the merchant, each made of a star
 * rating, text and a list of images, and submits them through the presenter. On first show it
 * requests the evaluation info, which bindInfo puts into the header views. Each image list has its
 * own ImgPostAdapter. The picker dialog and onActivityResult share the args bundle, with "v_id"
 * recording which list the picked images belong to. Submitting starts from the options menu. On
 * success a refresh event is posted and the activity finishes.
 */
package com.fennovel.carthings.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.ImgPostAdapter;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.data.modle.event.RefreshType;
import com.fennovel.carthings.depens.EventBusManager;
import com.fennovel.carthings.ui.dialog.ImagePickDialog;
import com.fennovel.carthings.ui.widget.GridDecor;
import com.fennovel.carthings.ui.widget.MyRatingBar;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Views;
import com.nguyenhoanglam.imagepicker.model.Image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺服务评论
 */

public class ShopServiceEvalFragment extends ShopModuleFragment {
    /**
     * Service section of the form; the fields prefixed with mShop hold the merchant section.
     */
    private RecyclerView mImgList;
    private ImgPostAdapter mImgAdapter;
    private MyRatingBar mRatingBar;
    private EditText mContentInput;

    private ImageView mImg;
    private TextView mName;

    private RecyclerView mShopImgList;
    private TextView mShopName;
    private ImgPostAdapter mShopImgAdapter;
    private MyRatingBar mShopRatingBar;
    private EditText mShopContentInput;

    @Override
    public int getContentView() {
        return R.layout.frag_shop_service_eval;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onInitView(@Nullable View rootView) {
        //服务
        mImgList = Views.find(rootView, R.id.imgList);
        mImgAdapter = new ImgPostAdapter(getContext());
        mImgList.setAdapter(mImgAdapter);
        GridDecor decor = new GridDecor(getContext(), 3);
        // The same pixel spacing is used both vertically and horizontally, and this one decor
        // instance is shared with the merchant image list below.
        final int deviders = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_xxxs);
        decor.setVerSpacing(deviders);
        decor.setHorSpacing(deviders);
        mImgList.addItemDecoration(decor);

        mContentInput = Views.find(rootView, R.id.contentInput);
        // Taps on the delete and add-image child views are routed to onItemClick.
        mImgAdapter.clickTargets(R.id.del, R.id.addImg).listenClickEvent(this);

        mImg = Views.find(rootView, R.id.img);
        mRatingBar = Views.find(rootView, R.id.ranting);
        mName = Views.find(rootView, R.id.name);

        //店铺
        mShopImgList = Views.find(rootView, R.id.shopImgList);
        mShopImgAdapter = new ImgPostAdapter(getContext());
        mShopImgList.setAdapter(mShopImgAdapter);
        mShopImgList.addItemDecoration(decor);

        mShopContentInput = Views.find(rootView, R.id.shopContentInput);
        mShopImgAdapter.clickTargets(R.id.del, R.id.addImg).listenClickEvent(this);

        mShopRatingBar = Views.find(rootView, R.id.shopRanting);
        mShopName = Views.find(rootView, R.id.shopName);
    }

    @Override
    public void onItemClick(RecyclerView parent, View v) {
        // The adapter position of the tapped row is needed only for deletion. Which list was
        // tapped is told apart by comparing parent with mImgList.
        int position = parent.getChildAdapterPosition(parent.findContainingItemView(v));
        switch (v.getId()) {
            case R.id.addImg:
                //选择图片
                showImgPickerDialog(parent == mImgList ? R.id.imgList : R.id.shopImgList);
                break;

            case R.id.del:
                if (parent == mImgList)
                    mImgAdapter.remove(position);
                else
                    mShopImgAdapter.remove(position);

                break;
        }
    }

    private void showImgPickerDialog(@IdRes int id) {
        ImagePickDialog dialog = new ImagePickDialog();
        final String KEY = "imgs";
        // These values are written into the fragment's own args, which are handed to the dialog.
        // "v_id" stays in args so that onActivityResult can read it after the picker returns.
        args.putInt("imgLimit", 9);
        args.putInt("v_id", id);
        List<Image> last;
        if (id == R.id.imgList) {
            last = mImgAdapter.getItems();
        } else {
            last = mShopImgAdapter.getItems();
        }

        // The list's current images go along under "imgs" so that the picker can start from the
        // present selection.
        args.putSerializable(KEY, (Serializable) last);
        dialog.setArguments(args);
        dialog.show(getChildFragmentManager(), null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. Only request codes 99 and 100 with non-null data are
        // handled.
        if (resultCode != Activity.RESULT_OK) return;
        if ((requestCode == 99 || requestCode == 100) && data != null) {
            ArrayList<Image> img = data.getParcelableArrayListExtra("ImagePickerImages");
            // An empty or missing selection leaves both lists as they are.
            if (Preconditions.isNullOrEmpty(img)) return;

            // The v_id stored by the last showImgPickerDialog call decides the target. Picked
            // images are appended with insertAll, not swapped in.
            final @IdRes int id = args.getInt("v_id");

            if (id == R.id.imgList) mImgAdapter.insertAll(img);
            else if (id == R.id.shopImgList) mShopImgAdapter.insertAll(img);
        }
    }

    private void bindInfo(ShopModule.ShopEvalInfo shopEvalInfo) {
        // A null info leaves the header views unchanged.
        if (shopEvalInfo == null) return;
        Glides.loadFormUrl(shopEvalInfo.service_image, mImg);
        mName.setText(shopEvalInfo.service_name);
        mShopName.setText(shopEvalInfo.merchant_name);
    }

    @Override
    protected void onFirstShow() {
        presenter.getShopServiceEvalInfo(args);
    }

    private void postEval() {
        // Star ratings are scaled by 20, so 4 stars becomes 80.0. A result of 0 counts as "not
        // rated".
        float rate1 = mRatingBar.getRating() * 20;
        float rate2 = mShopRatingBar.getRating() * 20;

        // The service rating is checked before the merchant rating. Only one hint is shown per
        // attempt, and nothing is posted until both are non-zero.
        if (rate1 == 0.0f) {
            Msgs.shortToast(requireContext(), R.string.hint_ranting_shop_service);
            return;
        }

        if (rate2 == 0.0f) {
            Msgs.shortToast(requireContext(), R.string.hint_ranting_shop);
            return;
        }

        final ArrayList<Image> imgs_ss = (ArrayList<Image>) mImgAdapter.getItems();
        final ArrayList<Image> imgs_shop = (ArrayList<Image>) mShopImgAdapter.getItems();

        final String eval = mContentInput.getText().toString();
        final String shopEval = mShopContentInput.getText().toString();

        args.putSerializable("imgs_shop_service", imgs_ss);
        args.putSerializable("imgs_shop", imgs_shop);
        // Rates are sent as float strings such as "80.0". The texts may be empty, because only the
        // ratings are required.
        args.putString("ser_praise_rate", rate1 + "");
        args.putString("mer_praise_rate", rate2 + "");
        args.putString("ser_evaluate", eval);
        args.putString("mer_evaluate", shopEval);

        presenter.postEval(args);

    }

    @Override
    public void postEvalResult(boolean suc) {
        if (suc) {
            // On failure the screen stays open with its input. On success, ORDER_DONE_OK is
            // broadcast before the activity closes.
            EventBusManager.postRefreshEvent(RefreshType.ORDER_DONE_OK, null);
            requireActivity().finish();
        }
    }

    @Override
    public void showShopServiceEvalInfo(ShopModule.ShopEvalInfo info) {
        bindInfo(info);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.post, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The post action is consumed here; every other menu item falls through to the superclass.
        if (item.getItemId() == R.id.action_post) {
            postEval();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
