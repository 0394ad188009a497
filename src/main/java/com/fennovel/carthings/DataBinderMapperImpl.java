/*
 * DataBinderMapperImpl turns an inflated layout into its binding class. It maps each R.layout id
 * to a local number from 1 to 18, checks the root view's tag, and constructs the matching
 * BindingImpl. In the other direction, a tag string resolves back to its R.layout id, and a BR id
 * resolves to its variable name. The two lookup tables are static nested classes, so each is
 * filled the first time it is used. collectDependencies adds the base adapters mapper so that its
 * layouts can be resolved alongside these.
 */
package com.fennovel.carthings;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.fennovel.carthings.databinding.ActCarDownPaymentBindingImpl;
import com.fennovel.carthings.databinding.ActCarListBindingImpl;
import com.fennovel.carthings.databinding.ActDiscountActiveBindingImpl;
import com.fennovel.carthings.databinding.ActGroupBuyBindingImpl;
import com.fennovel.carthings.databinding.ActMyGroupBuyBindingImpl;
import com.fennovel.carthings.databinding.ActiCarlineHomeBindingImpl;
import com.fennovel.carthings.databinding.ItemBrandBindingImpl;
import com.fennovel.carthings.databinding.ItemCarDataBindingImpl;
import com.fennovel.carthings.databinding.ItemCarDiscountBindingImpl;
import com.fennovel.carthings.databinding.ItemCarInfoBindingImpl;
import com.fennovel.carthings.databinding.ItemDiscountBindingImpl;
import com.fennovel.carthings.databinding.ItemDiscountRangeBindingImpl;
import com.fennovel.carthings.databinding.ItemGroupBuyCarBindingImpl;
import com.fennovel.carthings.databinding.ItemGroupPersonInfoBindingImpl;
import com.fennovel.carthings.databinding.ItemMyGroupBindingImpl;
import com.fennovel.carthings.databinding.ItemPriceRangeBindingImpl;
import com.fennovel.carthings.databinding.LayoutToolbarBindingImpl;
import com.fennovel.carthings.databinding.ViewAlertBrandBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and 0
   * therefore has to mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTCARDOWNPAYMENT = 1;

  private static final int LAYOUT_ACTCARLIST = 2;

  private static final int LAYOUT_ACTDISCOUNTACTIVE = 3;

  private static final int LAYOUT_ACTGROUPBUY = 4;

  private static final int LAYOUT_ACTMYGROUPBUY = 5;

  private static final int LAYOUT_ACTICARLINEHOME = 6;

  private static final int LAYOUT_ITEMBRAND = 7;

  private static final int LAYOUT_ITEMCARDATA = 8;

  private static final int LAYOUT_ITEMCARDISCOUNT = 9;

  private static final int LAYOUT_ITEMCARINFO = 10;

  private static final int LAYOUT_ITEMDISCOUNT = 11;

  private static final int LAYOUT_ITEMDISCOUNTRANGE = 12;

  private static final int LAYOUT_ITEMGROUPBUYCAR = 13;

  private static final int LAYOUT_ITEMGROUPPERSONINFO = 14;

  private static final int LAYOUT_ITEMMYGROUP = 15;

  private static final int LAYOUT_ITEMPRICERANGE = 16;

  private static final int LAYOUT_LAYOUTTOOLBAR = 17;

  private static final int LAYOUT_VIEWALERTBRAND = 18;

  /**
   * The capacity of 18 matches the 18 layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);

  static {
    // Each R.layout id maps to one local number. The switch in getDataBinder dispatches on these
    // numbers, so adding a layout needs a constant, an entry here, a case there, and a tag entry
    // in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.act_car_down_payment, LAYOUT_ACTCARDOWNPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.act_car_list, LAYOUT_ACTCARLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.act_discount_active, LAYOUT_ACTDISCOUNTACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.act_group_buy, LAYOUT_ACTGROUPBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.act_my_group_buy, LAYOUT_ACTMYGROUPBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.acti_carline_home, LAYOUT_ACTICARLINEHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.item_brand, LAYOUT_ITEMBRAND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.item_car_data, LAYOUT_ITEMCARDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.item_car_discount, LAYOUT_ITEMCARDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.item_car_info, LAYOUT_ITEMCARINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.item_discount, LAYOUT_ITEMDISCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.item_discount_range, LAYOUT_ITEMDISCOUNTRANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.item_group_buy_car, LAYOUT_ITEMGROUPBUYCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.item_group_person_info, LAYOUT_ITEMGROUPPERSONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.item_my_group, LAYOUT_ITEMMYGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.item_price_range, LAYOUT_ITEMPRICERANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.fennovel.carthings.R.layout.view_alert_brand, LAYOUT_VIEWALERTBRAND);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a view inflated from item_brand gives R.layout.item_brand, which maps to 7, which
    // selects LAYOUT_ITEMBRAND.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Layouts missing from the table give 0, skip the whole block, and end with null at the
    // bottom.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails at once, before any case is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag of the form "layout/<name>_0". Continuing the example,
      // the tag "layout/item_brand_0" builds an ItemBrandBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTCARDOWNPAYMENT: {
          if("layout/act_car_down_payment_0".equals(tag)) {
            return new ActCarDownPaymentBindingImpl(component, view);
          }
          // Any other tag on a known layout throws and includes the received tag in the message.
          // No fallback binding is made.
          throw new IllegalArgumentException("The tag for act_car_down_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTCARLIST: {
          if("layout/act_car_list_0".equals(tag)) {
            return new ActCarListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_car_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTDISCOUNTACTIVE: {
          if("layout/act_discount_active_0".equals(tag)) {
            return new ActDiscountActiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_discount_active is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTGROUPBUY: {
          if("layout/act_group_buy_0".equals(tag)) {
            return new ActGroupBuyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_group_buy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTMYGROUPBUY: {
          if("layout/act_my_group_buy_0".equals(tag)) {
            return new ActMyGroupBuyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for act_my_group_buy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTICARLINEHOME: {
          if("layout/acti_carline_home_0".equals(tag)) {
            return new ActiCarlineHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for acti_carline_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBRAND: {
          if("layout/item_brand_0".equals(tag)) {
            return new ItemBrandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_brand is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARDATA: {
          if("layout/item_car_data_0".equals(tag)) {
            return new ItemCarDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_car_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARDISCOUNT: {
          if("layout/item_car_discount_0".equals(tag)) {
            return new ItemCarDiscountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_car_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARINFO: {
          if("layout/item_car_info_0".equals(tag)) {
            return new ItemCarInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_car_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOUNT: {
          if("layout/item_discount_0".equals(tag)) {
            return new ItemDiscountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discount is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOUNTRANGE: {
          if("layout/item_discount_range_0".equals(tag)) {
            return new ItemDiscountRangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_discount_range is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPBUYCAR: {
          if("layout/item_group_buy_car_0".equals(tag)) {
            return new ItemGroupBuyCarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_buy_car is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPPERSONINFO: {
          if("layout/item_group_person_info_0".equals(tag)) {
            return new ItemGroupPersonInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_person_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYGROUP: {
          if("layout/item_my_group_0".equals(tag)) {
            return new ItemMyGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRICERANGE: {
          if("layout/item_price_range_0".equals(tag)) {
            return new ItemPriceRangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_price_range is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWALERTBRAND: {
          if("layout/view_alert_brand_0".equals(tag)) {
            return new ViewAlertBrandBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_alert_brand is invalid. Received: " + tag);
        }
      }
    }
    // Also reached when a local number matches no case, which cannot happen with the 18 entries
    // above.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked, and a known layout with an untagged first view throws
    // just as in the single-view overload.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // With no multi-view cases, every call that does not throw returns null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/item_brand_0" returns R.layout.item_brand. A tag not in the table returns 0
    // instead of null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id with no entry, so unknown BR ids come back as null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The result always holds one mapper, the one for the base adapters package.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR id to name table. It is filled on first access, and its 21 entries (ids 0 to 20)
   * mirror the constants in BR.
   */
  private static class InnerBrLookup {
    /**
     * 22 is only a starting capacity; the table holds 21 entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(22);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "discountItem");
      sKeys.put(2, "discountRange");
      sKeys.put(3, "groupBuy");
      sKeys.put(4, "carList");
      sKeys.put(5, "titleViewModel");
      sKeys.put(6, "carListItem");
      sKeys.put(7, "home");
      sKeys.put(8, "GroupPersonInfo");
      sKeys.put(9, "downPaymentCar");
      sKeys.put(10, "brandItem");
      sKeys.put(11, "alert");
      sKeys.put(12, "myGroupBuy");
      sKeys.put(13, "discountCar");
      sKeys.put(14, "discountActiveItem");
      sKeys.put(15, "groupPersonInfo");
      sKeys.put(16, "MyGroupBuyitem");
      sKeys.put(17, "priceItem");
      sKeys.put(18, "groupBuyItem");
      sKeys.put(19, "myGroupBuyitem");
      sKeys.put(20, "carItem");
    }
  }

  /**
   * Holds the reverse of the tag check in getDataBinder: each accepted tag maps back to its
   * R.layout id, with one entry per layout in INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/act_car_down_payment_0", com.fennovel.carthings.R.layout.act_car_down_payment);
      sKeys.put("layout/act_car_list_0", com.fennovel.carthings.R.layout.act_car_list);
      sKeys.put("layout/act_discount_active_0", com.fennovel.carthings.R.layout.act_discount_active);
      sKeys.put("layout/act_group_buy_0", com.fennovel.carthings.R.layout.act_group_buy);
      sKeys.put("layout/act_my_group_buy_0", com.fennovel.carthings.R.layout.act_my_group_buy);
      sKeys.put("layout/acti_carline_home_0", com.fennovel.carthings.R.layout.acti_carline_home);
      sKeys.put("layout/item_brand_0", com.fennovel.carthings.R.layout.item_brand);
      sKeys.put("layout/item_car_data_0", com.fennovel.carthings.R.layout.item_car_data);
      sKeys.put("layout/item_car_discount_0", com.fennovel.carthings.R.layout.item_car_discount);
      sKeys.put("layout/item_car_info_0", com.fennovel.carthings.R.layout.item_car_info);
      sKeys.put("layout/item_discount_0", com.fennovel.carthings.R.layout.item_discount);
      sKeys.put("layout/item_discount_range_0", com.fennovel.carthings.R.layout.item_discount_range);
      sKeys.put("layout/item_group_buy_car_0", com.fennovel.carthings.R.layout.item_group_buy_car);
      sKeys.put("layout/item_group_person_info_0", com.fennovel.carthings.R.layout.item_group_person_info);
      sKeys.put("layout/item_my_group_0", com.fennovel.carthings.R.layout.item_my_group);
      sKeys.put("layout/item_price_range_0", com.fennovel.carthings.R.layout.item_price_range);
      sKeys.put("layout/layout_toolbar_0", com.fennovel.carthings.R.layout.layout_toolbar);
      sKeys.put("layout/view_alert_brand_0", com.fennovel.carthings.R.layout.view_alert_brand);
    }
  }
}
