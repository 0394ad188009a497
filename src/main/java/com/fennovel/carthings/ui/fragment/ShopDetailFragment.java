/*
 * Shows a shop's details, image banner and paginated comment list, and lets the user call, star or
 * reserve the shop. onFirstShow asks the presenter for the detail. showShopDetail fills the header
 * and banner, sets the star state, and then loads comment page 1. Pull-to-refresh reloads page 1,
 * paging loads later pages, and onPaginationFinished resets the spinner and paging state on both
 * the refresh layout and the adapter. The inherited args bundle carries the page, star type and
 * dialog text to the presenter and the dialogs. Most header views are looked up in the host
 * activity rather than in this fragment's view.
 */
package com.fennovel.carthings.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.AppBannerAdapter;
import com.fennovel.carthings.adapter.BannerAdapter;
import com.fennovel.carthings.adapter.ShopModuleAdapter;
import com.fennovel.carthings.contract.AbsPaginationContract;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.ui.activity.ShopModuleActivity;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.HintDialog;
import com.fennovel.carthings.ui.widget.MyDividerItemDecoration;
import com.fennovel.carthings.ui.widget.MyPageTransformer;
import com.fennovel.carthings.ui.widget.PagableRecyclerView;
import com.fennovel.carthings.ui.widget.PatchedSwipeRefreshLayout;
import com.fennovel.carthings.util.Apps;
import com.fennovel.carthings.util.Datas;
import com.fennovel.carthings.util.Logger;
import com.fennovel.carthings.util.Msgs;
import com.fennovel.carthings.util.Views;

import java.util.List;

/**
 * Extends the shared shop-module fragment and keeps its presenter, args bundle and click handling.
 */
public class ShopDetailFragment extends ShopModuleFragment {
   private static final String TAG = ShopDetailFragment.class.getSimpleName();

   private ViewPager mBannerPager;
   private AppBannerAdapter mBannerAdapter;
   private PagableRecyclerView mList;
   private ShopModuleAdapter.CommentAdapter mAdapter;
   private PatchedSwipeRefreshLayout mRefreshHolder;
   
   private TextView mName;
   private TextView mAddress;
   private TextView mStarStatus;
   private TextView mReserStatus;

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      // Set before super.onCreate, so the value is already in place when the base class's onCreate
      // runs.
      setBlankType(BlankType.ACTIVITY);
      super.onCreate(savedInstanceState);
   }

   @Override
   public void onInitView(View view) {
      super.onInitView(view);

      // The banner pager and the refresh layout belong to the activity layout, so they are found
      // through requireActivity.
      mBannerPager = Views.find(requireActivity(), R.id.bannerPager);
      mBannerAdapter = new AppBannerAdapter(mBannerPager);
      mBannerPager.setAdapter(mBannerAdapter);
      mBannerAdapter.setOnBannerItemClickListener(new BannerAdapter.OnBannerItemClickListener() {
         @Override
         public void onBannerItemClick(ViewGroup parent, View itemView, int realPosition) {
         }
      });
      mBannerPager.setPageTransformer(false, new MyPageTransformer());

      mRefreshHolder = Views.find(requireActivity(), R.id.refreshHolder);

      mList = Views.find(view, R.id.list);
      mAdapter = new ShopModuleAdapter.CommentAdapter(getContext());
      mList.addItemDecoration(new MyDividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL) {
      });
      mList.setAdapter(mAdapter);

      // Refresh and paging both go through loadComments, differing only in the page and the update
      // type.
      mRefreshHolder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public void onRefresh() {
            Logger.e(TAG, "onRefresh >>> ");
            loadComments(1, AbsPaginationContract.UpdateType.REFRESH); //先重置页码，然后加载第一页数据
         }
      });

      mRefreshHolder.setOnPageListener(new PatchedSwipeRefreshLayout.OnPageListener() {
         @Override
         public void onPage(int page) {
            Logger.e(TAG, "onPage >>> " +page);
            loadComments(page, AbsPaginationContract.UpdateType.MORE);
         }
      });

      getAssociateActivity().getAppbar().addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
         @Override
         public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            Logger.e(TAG, "onOffsetChanged>>>" +verticalOffset);
            // Refresh is enabled only at offset 0 or above; a negative offset (the app bar is
            // partly collapsed, e.g. -40) disables it, so a pull gesture starts a refresh only
            // when the bar is fully expanded.
            if (verticalOffset >= 0) {
               mRefreshHolder.setEnabled(true);
            } else {
               mRefreshHolder.setEnabled(false);
            }
         }
      });

      mName = Views.find(requireActivity(), R.id.name);
      mAddress = Views.find(requireActivity(), R.id.address);
      // All these views use this fragment's onClick; coupon and comment have no case there, so
      // only super.onClick can act on them.
      Views.find(requireActivity(), R.id.action_tel).setOnClickListener(this);
      Views.find(requireActivity(), R.id.service).setOnClickListener(this);
      Views.find(requireActivity(), R.id.coupon).setOnClickListener(this);
      Views.find(requireActivity(), R.id.comment).setOnClickListener(this);

      mStarStatus = Views.find(requireActivity(), R.id.bind);
      mStarStatus.setOnClickListener(this);
      mReserStatus = Views.find(requireActivity(), R.id.reserve);
      mReserStatus.setOnClickListener(this);

   }

   @Override
   public void onClick(View v) {
      super.onClick(v);
      final int id = v.getId();
      switch (id) {
         case R.id.action_tel:
            telShop();
            break;
         case R.id.bind:
            toggleStarShop();
            break;
         // Reserve and service both open the shop service list.
         case R.id.reserve:
         case R.id.service:
            jump(ShopModuleActivity.ShopServiceListActivity.class);
            break;
         default:
      }
   }

   @Override
   protected void onFirstShow() {
      presenter.getShopDetail(args);
   }

   @Override
   protected void onEmptyClick() {
      Msgs.shortToast(requireContext(), "去评价");
   }

   private void updateStar(boolean bound, String desc) {
      mStarStatus.setSelected(bound);
      mStarStatus.setText(desc);
   }

   /**
    * The presenter's detail may be null before loading, in which case nothing is sent. The string
    * from toggleBound(false) is passed as "type", and the star view changes only later, in
    * starShopResult.
    */
   private void toggleStarShop() {
      ShopModule.ShopDetail detail = presenter.getShopDetail(args);
      if (detail == null) return;
      final String s = detail.toggleBound(false);
      Datas.argsOf(args,"type", s);
      presenter.toggleStarShop(args);
   }

   /**
    * Shows a confirmation dialog first, and dials the shop's mobile number only on the positive
    * button.
    */
   private void telShop() {
      ShopModule.ShopDetail detail = presenter.getShopDetail(args);
      if (detail == null) return;

      final HintDialog dialog = new HintDialog();
      // The dialog text goes into the shared args bundle, which then becomes the dialog's
      // arguments.
      args.putCharSequence("dialogMsg",getString(R.string.hint_dial));
      args.putCharSequence("dialogTitle",getString(R.string.hint));
      dialog.setArguments(args);
      dialog.setOnClickListener(new BaseDialog.OnClickListener() {
         @Override
         public boolean onClick(DialogInterface dialog, View view, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
               Apps.dial(detail.mobile, requireContext());
            }
            return true;
         }
      });
      dialog.show(getChildFragmentManager(),null);
   }

   private void loadComments(int page, AbsPaginationContract.UpdateType updateType) {
      // The page is stored as a string, so page 3 becomes "3" under "page" before the comment
      // request.
      Datas.argsOf(args, "page" , page+"");
      presenter.getShopComments(updateType, args);
   }

   @Override
   public void showShopDetail(ShopModule.ShopDetail detail) {
      requireActivity().setTitle(detail.merchant_name);
      mName.setText(detail.merchant_name);
      mAddress.setText(detail.address);
      mBannerAdapter.invalidate(Apps.convent2Banners(detail.merchant_imges));

      // The star state is shown from the loaded detail before the first comment page is requested.
      updateStar(detail.hasBound(), detail.getStarStatusDesc());

      // The first comment page is requested only after the detail arrives, using DEFAULT so the
      // result replaces the list.
      loadComments(1, AbsPaginationContract.UpdateType.DEFAULT);
   }

   @Override
   public void showShopComments(AbsPaginationContract.UpdateType updateType, List<ShopModule.Comment> comments) {
      // DEFAULT and REFRESH replace the list and MORE appends to it; any other update type leaves
      // the adapter unchanged.
      if (updateType == AbsPaginationContract.UpdateType.DEFAULT
              || updateType == AbsPaginationContract.UpdateType.REFRESH) {
         mAdapter.invalidate(comments);
      } else if (updateType == AbsPaginationContract.UpdateType.MORE) {
         mAdapter.insertAll(comments);
      }
   }

   @Override
   public void starShopResult(boolean success) {
      // The local bound flag changes only after the server reports success, and the star view is
      // then redrawn from it.
      if (success) {
         ShopModule.ShopDetail detail = presenter.getShopDetail(args);
         if (detail == null) return;
         detail.toggleBound(true);
         updateStar(detail.hasBound(), detail.getStarStatusDesc());
      }
   }

   @Override
   public void onPaginationFinished(AbsPaginationContract.UpdateType updateType,
                                    AbsPaginationContract.PaginationState resultType) {
      Logger.e(TAG, "onPaginationFinished >>>" + updateType.name() + "," + resultType.name());
      super.onPaginationFinished(updateType, resultType);
      // The spinner is stopped only for first-page loads; MORE does not show the pull spinner.
      if (updateType == AbsPaginationContract.UpdateType.REFRESH
              || updateType == AbsPaginationContract.UpdateType.DEFAULT) {
         mRefreshHolder.setRefreshing(false);
      }
      // A TYPE_PAGE_END result passes false for success and true for end to the layout, and true
      // for both flags to the adapter; only TYPE_PAGE_FAILED clears the adapter's first flag.
      mRefreshHolder.updatePageState((resultType == AbsPaginationContract.PaginationState.TYPE_PAGE_SUCCESS), false,
              resultType == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
      mAdapter.updatePaginationState(resultType != AbsPaginationContract.PaginationState.TYPE_PAGE_FAILED,
              resultType == AbsPaginationContract.PaginationState.TYPE_PAGE_END);
   }

   @Override
   public int getContentView() {
      return R.layout.frag_shop_detail;
   }
}
