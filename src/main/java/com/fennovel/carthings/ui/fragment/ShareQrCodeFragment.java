/*
 * Shows one of several share background images in a large view, picked from a horizontal list, and
 * lets the user share, save or refresh it. onFirstShow asks the presenter for share info, and
 * showShareInfo fills the list and previews the first image. A tap on a list item goes through
 * onItemClick to onImgSelected, which moves the selection and reloads the preview. The options
 * menu shares through requestShareContent and handleShareContent (both cache the content in mInfo
 * for later shares), saves the preview to the public Pictures folder, or renews the image
 * signature and asks for the info again. mArgs is one bundle shared by the refresh request and the
 * share dialog.
 */
package com.fennovel.carthings.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.huajianjiang.baserecyclerview.widget.BaseAdapter;
import com.github.huajianjiang.baserecyclerview.widget.BaseViewHolder;
import com.fennovel.carthings.AppManager;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.ImgShareAdapter;
import com.fennovel.carthings.contract.ShareContract;
import com.fennovel.carthings.data.modle.Img;
import com.fennovel.carthings.data.modle.ShareInfo;
import com.fennovel.carthings.ui.activity.BaseActivity;
import com.fennovel.carthings.ui.dialog.ShareDialog;
import com.fennovel.carthings.ui.widget.LinearDecor;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Dates;
import com.fennovel.carthings.util.Glides;
import com.fennovel.carthings.util.Images;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Preconditions;
import com.fennovel.carthings.util.Prefs;
import com.fennovel.carthings.util.Res;
import com.fennovel.carthings.util.Strings;
import com.fennovel.carthings.util.Views;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import magic.annotation.RequireLogin;

/**
 * Acts as both the share view for the presenter and the click listener for the image list adapter.
 */
public class ShareQrCodeFragment extends AppFragment<ShareContract.IPresenter>
        implements ShareContract.IView, BaseAdapter.OnItemClickListener {
   private static final String TAG = ShareQrCodeFragment.class.getSimpleName();
   /**
    * Created once in onCreate and then changed in place: refresh puts "update" into it and sharing
    * puts "shareInfo" into it, and the same bundle becomes the ShareDialog's arguments.
    */
   private Bundle mArgs;
   private ImageView mImg;
   private RecyclerView mImgList;
   private ImgShareAdapter mAdapter;
   /**
    * Share content from the presenter; null until handleShareContent first runs, and after that
    * requestShareContent reuses it without asking the presenter again.
    */
   private ShareInfo mInfo;

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setHasOptionsMenu(true);
      mArgs = ensureArgs();
   }

   @Override
   public View onGenerateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.frag_share_qrcode, container, false);
   }

   @Override
   public void onInitView(View view) {
      mImg = Views.find(view, R.id.img);
      mImgList = Views.find(view, R.id.imgList);
      mAdapter = new ImgShareAdapter(getContext());
      // The offset applies only when side is 2 and the item is not the last one, so with three
      // items positions 0 and 1 get spacing_m and position 2 gets none.
      mImgList.addItemDecoration(new LinearDecor(getContext(), R.dimen.spacing_m) {
         @Override
         protected boolean onOffset(int position, int side) {
            return side == 2 && position != mAdapter.getItemCount() - 1;
         }
      });
      mImgList.setAdapter(mAdapter);
      // Only clicks on each item's imgHolder view reach onItemClick.
      mAdapter.clickTargets(R.id.imgHolder).listenClickEvent(this);

      final View contentHolder = Views.find(view, R.id.contentHolder);
      final int horSpace = getResources().getDimensionPixelSize(R.dimen.spacing_xxxl);
      final int verSpace = getResources().getDimensionPixelSize(R.dimen.spacing_xxl);
      // Top padding stacks the system top inset, verSpace and the action bar height, so a 24px
      // inset, 32px verSpace and 56px bar give 112px; the insets are returned unconsumed so other
      // views still receive them.
      ViewCompat.setOnApplyWindowInsetsListener(contentHolder, new OnApplyWindowInsetsListener() {
         @Override
         public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
            Logger.e(TAG, "onApplyWindowInsets >>> ShareQrCodeFragment");
            v.setPadding(horSpace,
                    insets.getSystemWindowInsetTop() + verSpace + Res.getActionBarHeight(requireContext()),
                    horSpace, verSpace);
            return insets;
         }
      });

      // The original bottom padding is read once, outside the listener, so each later inset
      // dispatch adds the inset to this base value instead of to padding that an earlier dispatch
      // already raised.
      final int spacePadding = mImgList.getPaddingBottom();
      ViewCompat.setOnApplyWindowInsetsListener(mImgList, new OnApplyWindowInsetsListener() {
         @Override
         public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
            v.setPadding(
                    v.getPaddingLeft(),
                    v.getPaddingTop(),
                    v.getPaddingRight(),
                    insets.getSystemWindowInsetBottom() + spacePadding
            );
            return insets;
         }
      });

      BaseActivity.forceFitSysWindow(getAssociateActivity().getToolbar());
   }

   @Override
   public void onItemClick(RecyclerView parent, View itemView) {
      // The click target is a child view, so the containing item view is found first; a negative
      // position (the item is gone or layout is pending) is ignored.
      final int position = parent.getChildAdapterPosition(parent.findContainingItemView(itemView));
      if (position < 0) return;
      onImgSelected(position);
   }

   /**
    * Reads the signature from Prefs and, when it is null or empty, creates a random UUID and
    * stores it, so later calls return the same value until invalidateSignature replaces it.
    */
   private String getShareImgSignature() {
      String signature = Prefs.get(getContext()).pullString("signature");
      if (Strings.isNullOrEmpty(signature)) {
         signature = UUID.randomUUID().toString();
         Prefs.get(getContext()).pushString("signature", signature).done();
      }
      return signature;
   }

   /**
    * Stores a fresh random UUID under the same "signature" key and returns it, so later images are
    * loaded with a different signature than before.
    */
   private String invalidateSignature() {
      String signature = UUID.randomUUID().toString();
      Prefs.get(getContext()).pushString("signature", signature).done();
      return signature;
   }

   @RequireLogin
   @Override
   protected void onFirstShow() {
      presenter.getShareInfo(ensureArgs());
   }

   @Override
   public void showShareInfo(ShareInfo shareInfo) {
      if (shareInfo == null) return;
      // bg_urls is split on ';', so "a;b" gives two images; String.split drops trailing empty
      // parts.
      final List<Img> imgs = Apps.convent2Imgs(Arrays.asList(shareInfo.bg_urls.split(";")));
      // Every image gets the same stored signature, and the first is marked selected and loaded
      // into the preview.
      if (!Preconditions.isNullOrEmpty(imgs)) {
         final String signature = getShareImgSignature();
         for (Img _img : imgs) {
            _img.signature = signature;
         }
         final Img img = imgs.get(0);
         img.selected = true;
         Glides.invalidateAndLoadFormUrl(img.url, mImg, img.signature);
      }
      // Runs even when the list is empty, which clears the adapter.
      mAdapter.invalidate(imgs);
   }

   /**
    * Does nothing when the list is empty or the tapped image is already selected.
    */
   private void onImgSelected(int position) {
      if (Preconditions.isNullOrEmpty(mAdapter.getItems())) return;
      final Img _img = mAdapter.getItem(position);
      if (_img.selected) return;
      // Clears every selected item: on-screen holders have their views deselected directly, and
      // items without a bound holder are rebound through notifyItemChanged instead.
      for (int i = 0, size = mAdapter.getItemCount(); i < size; i++) {
         final Img img = mAdapter.getItem(i);
         if (img.selected) {
            img.selected = false;
            BaseViewHolder holder = (BaseViewHolder) mImgList.findViewHolderForAdapterPosition(i);
            if (holder != null) {
               final View indicator = holder.getView(R.id.indicator);
               final View imgHolder = holder.getView(R.id.imgHolder);
               indicator.setSelected(false);
               imgHolder.setSelected(false);
            } else {
               mAdapter.notifyItemChanged(i);
            }
         }
      }
      // The new selection's views, the preview image and its selected flag are all updated inside
      // this branch, which runs only when the tapped item's holder is bound.
      BaseViewHolder holder = (BaseViewHolder) mImgList.findViewHolderForAdapterPosition(position);
      if (holder != null) {
         final View imgHolder = holder.getView(R.id.imgHolder);
         final View indicator = holder.getView(R.id.indicator);
         indicator.setSelected(true);
         imgHolder.setSelected(true);
         Glides.invalidateAndLoadFormUrl(_img.url, mImg, _img.signature);
         _img.selected = true;
      }
   }

   @Override
   public void handleShareContent(ShareInfo shareInfo) {
      if (shareInfo == null) return;
      // Cached so later share taps skip the presenter round trip.
      mInfo = shareInfo;
      showShareDialog(shareInfo);
   }

   /**
    * Adds the logged-in user's mobile as the "referer" query parameter; Uri.Builder encodes the
    * value.
    */
   private String getShareUrl() {
      final String mobile = AppManager.get().getUserInfo().mobile;
      return Uri.parse("http://share.example/view/mobile_native/three/registerWep.html")
              .buildUpon()
              .appendQueryParameter("referer", mobile)
              .build()
              .toString();
   }

   private void showShareDialog(ShareInfo shareInfo) {
      final ShareDialog shareDialog = new ShareDialog();
      // share_url is overwritten on each call, so the cached mInfo also carries the latest URL.
      shareInfo.share_url = getShareUrl();
      mArgs.putSerializable("shareInfo", shareInfo);
      shareDialog.setArguments(mArgs);
      shareDialog.show(getFragmentManager(), null);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(R.menu.share, menu);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      switch (itemId) {
         case R.id.action_share:
            requestShareContent();
            break;
         case R.id.action_save:
            // Without write permission, this only requests it with request code 1 and does not
            // save now; with permission, it saves right away.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
               requestPermissions(new String[]{
                       Manifest.permission.WRITE_EXTERNAL_STORAGE
               }, 1);
            } else {
               savaImg();
            }
            break;
         case R.id.action_refresh:
            // A new signature plus the "update" flag in mArgs makes the presenter fetch again, and
            // the reloaded images are stamped with the new signature in showShareInfo.
            invalidateSignature();
            mArgs.putBoolean("update", true);
            presenter.getShareInfo(mArgs);
            break;
         default:
            return super.onOptionsItemSelected(item);
      }
      // Reached for the three handled items only; other items fall through to the superclass.
      return true;
   }

   @RequiresPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
   private void savaImg() {
      // Saves whatever drawable the preview shows now, that is, the selected image.
      Bitmap bitmap = Images.drawableToBitmap(mImg.getDrawable());
      // Target folder is the public Pictures directory plus a subfolder named after the app,
      // created when missing.
      final File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
      if (!dir.exists()) {
         dir.mkdirs();
      }
      FileOutputStream out = null;
      int hintId;
      try {
         // The timestamp goes down to the second, so file names are distinct only for saves made
         // in different seconds.
         final String name = Dates.get().applyPattern("yyyy-MM-dd HH:mm:ss").fromDate(new Date()) + "_app_share_img" + ".jpg";
         final File file = new File(dir, name);
         out = new FileOutputStream(file);
         bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
         // Asks the media scanner to index the new file so that gallery apps can list it.
         MediaScannerConnection.scanFile(getContext(), new String[]{file.getAbsolutePath()}, null, null);
         hintId = R.string.msg_save_img_successful;
      } catch (Exception e) {
         hintId = R.string.msg_save_img_failed;
      } finally {
         if (out != null) {
            try {
               out.close();
            } catch (IOException e) {
               //ignored
            }
         }
      }
      Msgs.shortToast(getContext(), hintId);
   }


   /**
    * Fetches content from the presenter on first use, and the result then comes back through
    * handleShareContent; later taps reuse mInfo directly.
    */
   private void requestShareContent() {
      if (mInfo == null) {
         presenter.getShareContent(ensureArgs());
      } else {
         showShareDialog(mInfo);
      }
   }
}
