/*
 * BR gives each bindable variable name a small integer id from 0 (_all) to 20, using the same
 * numbers as InnerBrLookup in DataBinderMapperImpl. Names are case-sensitive, so GroupPersonInfo
 * (8) and groupPersonInfo (15) are separate ids, as are MyGroupBuyitem (16) and myGroupBuyitem
 * (19).
 */
package com.fennovel.carthings;

public class BR {
  public static final int _all = 0;

  public static final int discountItem = 1;

  public static final int discountRange = 2;

  public static final int groupBuy = 3;

  public static final int carList = 4;

  public static final int titleViewModel = 5;

  public static final int carListItem = 6;

  public static final int home = 7;

  public static final int GroupPersonInfo = 8;

  public static final int downPaymentCar = 9;

  public static final int brandItem = 10;

  public static final int alert = 11;

  public static final int myGroupBuy = 12;

  public static final int discountCar = 13;

  public static final int discountActiveItem = 14;

  public static final int groupPersonInfo = 15;

  public static final int MyGroupBuyitem = 16;

  public static final int priceItem = 17;

  public static final int groupBuyItem = 18;

  public static final int myGroupBuyitem = 19;

  public static final int carItem = 20;
}
