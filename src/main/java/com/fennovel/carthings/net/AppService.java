/*
 * Declares the app's HTTP API as a Retrofit interface. Each method binds one endpoint to an RxJava
 * Observable whose item is an AppEcho envelope around the typed payload. Most calls are
 * form-encoded POSTs whose fields come whole from a map the caller builds, so the request contract
 * lives in the callers' maps rather than here. Relative paths resolve against the base URL set
 * where the Retrofit instance is built. The mall methods carry absolute URLs that bypass that
 * base, and getRegionList takes its URL at call time. No state is kept, and each subscription to a
 * returned Observable sends its own request.
 */
package com.fennovel.carthings.net;

import com.fennovel.carthings.carline.model.ActiviteCarData;
import com.fennovel.carthings.carline.model.AliData;
import com.fennovel.carthings.carline.model.BannerData;
import com.fennovel.carthings.carline.model.BrandListData;
import com.fennovel.carthings.carline.model.CarBrandBean;
import com.fennovel.carthings.carline.model.CarDetailInfoData;
import com.fennovel.carthings.carline.model.CarListData;
import com.fennovel.carthings.carline.model.CarSeriesData;
import com.fennovel.carthings.carline.model.DiscountListData;
import com.fennovel.carthings.carline.model.DiscountRangeData;
import com.fennovel.carthings.carline.model.GroupBuyCarListData;
import com.fennovel.carthings.carline.model.MyGroupBuyCarData;
import com.fennovel.carthings.carline.model.OrderBean;
import com.fennovel.carthings.carline.model.OrderInfoData;
import com.fennovel.carthings.carline.model.OrderListData;
import com.fennovel.carthings.carline.model.PriceData;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.CPModule;
import com.fennovel.carthings.data.modle.CarExamResult;
import com.fennovel.carthings.data.modle.Common;
import com.fennovel.carthings.data.modle.Contact;
import com.fennovel.carthings.data.modle.CouponModule;
import com.fennovel.carthings.data.modle.DrivingEvalModule;
import com.fennovel.carthings.data.modle.FileUpMeta;
import com.fennovel.carthings.data.modle.HomeModule;
import com.fennovel.carthings.data.modle.HouseModule;
import com.fennovel.carthings.data.modle.InsModule;
import com.fennovel.carthings.data.modle.MallModule;
import com.fennovel.carthings.data.modle.Msg;
import com.fennovel.carthings.data.modle.OilModule;
import com.fennovel.carthings.data.modle.PaginationModel;
import com.fennovel.carthings.data.modle.Region;
import com.fennovel.carthings.data.modle.ShareInfo;
import com.fennovel.carthings.data.modle.ShopModule;
import com.fennovel.carthings.data.modle.TrackModule;
import com.fennovel.carthings.data.modle.UserModule;
import com.fennovel.carthings.data.modle.VersionInfo;
import com.fennovel.carthings.data.modle.VoltageModule;
import com.fennovel.carthings.data.modle.Wz;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit builds the implementation at runtime through Retrofit.create. An RxJava 2 call adapter
 * and a converter able to build the AppEcho generic types must be registered, or Retrofit rejects
 * these method signatures when it first parses them.
 */
public interface AppService {
    /**
     * Every entry in the map becomes one form field. Object values are turned into text by
     * Retrofit's string conversion, so an Integer 42 is sent as 42. A null key or null value in
     * the map makes the request fail with an IllegalArgumentException, which the Observable
     * delivers as an error.
     */
    @FormUrlEncoded
    @POST("api/user/mobilelogin")
    Observable<AppEcho<UserModule.UserInfo>> simpleLogin(@FieldMap Map<String, Object> params);

    /**
     * Decodes the same UserInfo payload type as simpleLogin but posts to a different path, so
     * callers choose the endpoint by the fields they have.
     */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<AppEcho<UserModule.UserInfo>> login(@FieldMap Map<String, Object> params);

    /**
     * The payload type is Void, so callers get nothing beyond the envelope itself. This holds for
     * every AppEcho<Void> method below.
     */
    @FormUrlEncoded
    @POST("api/user/logout")
    Observable<AppEcho<Void>> logout(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/sms/send")
    Observable<AppEcho<Void>> verifyCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/user/get_device_token")
    Observable<AppEcho<Void>> uploadAppMetadata(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/user/user_info")
    Observable<AppEcho<UserModule.UserInfo>> getUserInfo(@FieldMap Map<String, Object> params);

    /**
     * String-valued maps like this one skip the toString conversion that Object maps rely on. The
     * two map flavours are not interchangeable at compile time, because of Java generics.
     */
    @FormUrlEncoded
    @POST("api/vehicle/new_behavior_query")
    Observable<AppEcho<DrivingEvalModule.DrivingEvaluationResult>> evaluateDriving(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/vehicle/seven_statistics")
    Observable<AppEcho<DrivingEvalModule.CarExamStat>> getCarExamStat(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index/new_statistics")
    Observable<AppEcho<VoltageModule.VoltageState>> getVoltageStat(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/index/new_lately_trajectory")
    Observable<AppEcho<TrackModule.Track>> getDrivingStatus(@FieldMap Map<String, String> params);

    /**
     * Returns one list item per track for the requested day. The fields the caller sends decide
     * which day and vehicle are queried.
     */
    @FormUrlEncoded
    @POST("api/vehicle/day_trajectory")
    Observable<AppEcho<List<TrackModule.Track>>> getDrivingHisTracks(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/vehicle/travel_day")
    Observable<AppEcho<TrackModule.DrivingStat>> getDrivingStat(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/vehicle/new_travel_day")
    Observable<AppEcho<List<TrackModule.DrivingStat>>> getTrackStats(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index/weather")
    Observable<AppEcho<HomeModule.Weather>> getWeather(@FieldMap Map<String, String> params);

    /**
     * Posts to the same path as getHomeMenus, but decodes the payload as a list. Which of the two
     * succeeds depends on the JSON shape returned for the fields sent. A mismatch surfaces as a
     * conversion error on the Observable.
     */
    @FormUrlEncoded
    @POST("api/index/ioc_url")
    Observable<AppEcho<List<HomeModule.Menu>>> getMenus(@FieldMap Map<String, String> params);

    /**
     * Same path as getMenus, decoded as a single HomeMenu object instead of a list.
     */
    @FormUrlEncoded
    @POST("api/index/ioc_url")
    Observable<AppEcho<HomeModule.HomeMenu>> getHomeMenus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index/banner_list")
    Observable<AppEcho<List<Banner>>> getBanners(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/order_list")
    Observable<AppEcho<List<ShopModule.Order>>> getMyShopServiceOrders(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/store/order_appointment")
    Observable<AppEcho<ShopModule.OrderDetail>> getOrderDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/store/pay_list")
    Observable<AppEcho<List<ShopModule.PayMethod>>> getPayMethods(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/store/store_pay")
    Observable<AppEcho<ShopModule.PayResult>> payCarOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/order_status_update")
    Observable<AppEcho<Void>> changeMyOrderStat(@FieldMap Map<String, String> params);

    /**
     * Shares its path with getMyStaredShops. The two calls differ only in the fields the caller
     * puts in the map.
     */
    @FormUrlEncoded
    @POST("api/store/store_list")
    Observable<AppEcho<List<ShopModule.Shop>>> getShopList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/store/store_service")
    Observable<AppEcho<List<ShopModule.Service>>> getShopServices(@FieldMap Map<String, String> params);

    /**
     * Same path as getShopComments. The response is decoded as one ShopDetail object here, and as
     * a list of comments there.
     */
    @FormUrlEncoded
    @POST("api/store/store_info")
    Observable<AppEcho<ShopModule.ShopDetail>> getShopDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/store/store_info")
    Observable<AppEcho<List<ShopModule.Comment>>> getShopComments(@FieldMap Map<String, String> params);

    /**
     * Same path as getShopServiceComments, with the payload decoded as a single ServiceDetail
     * rather than a comment list.
     */
    @FormUrlEncoded
    @POST("api/store/service_evaluate")
    Observable<AppEcho<ShopModule.ServiceDetail>> getShopServiceDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/store/service_evaluate")
    Observable<AppEcho<List<ShopModule.Comment>>> getShopServiceComments(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/order_message")
    Observable<AppEcho<ShopModule.ShopEvalInfo>> getShopEvalInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/order_post")
    Observable<AppEcho<Void>> postEval(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/store/service_reserve")
    Observable<AppEcho<Void>> reserveShopService(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/coupon/receive_list")
    Observable<AppEcho<List<CouponModule.Coupon>>> getCoupons(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/coupon/user_receive_list")
    Observable<AppEcho<List<CouponModule.Coupon>>> getMyCoupons(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/store/use_coupon")
    Observable<AppEcho<List<CouponModule.Coupon>>> getMyMerCoupons(@FieldMap Map<String, String> params);

    /**
     * Posts to binding_merchant. Whether a shop is starred or unstarred is carried in the fields
     * the caller sends, since no flag is typed here.
     */
    @FormUrlEncoded
    @POST("api/store/binding_merchant")
    Observable<AppEcho<Void>> toggleStarShop(@FieldMap Map<String, String> params);

    /**
     * Reuses the store_list path of getShopList with the same Shop list payload.
     */
    @FormUrlEncoded
    @POST("api/store/store_list")
    Observable<AppEcho<List<ShopModule.Shop>>> getMyStaredShops(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/coupon/receive")
    Observable<AppEcho<Void>> pickCoupons(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/store/merchant_label")
    Observable<AppEcho<List<CPModule.BezzTag>>> getBezzTags(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/user/profile")
    Observable<AppEcho<Void>> updateUserInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/index/vehicle_list")
    Observable<AppEcho<UserModule.MyCarInfo>> getMyCarInfo(@FieldMap Map<String, String> params);

    /**
     * Uses an Object map, unlike the neighbouring coupon calls. Callers may pass numbers or other
     * objects, which are sent as their string form.
     */
    @FormUrlEncoded
    @POST("api/coupon/coupon_insurance_user")
    Observable<AppEcho<List<CouponModule.Coupon>>> getMyInsCoupons(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/index/default_vehicle_info")
    Observable<AppEcho<UserModule.MyCarInfo2>> getMyCarInfo2(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/insurance/insurance_order_list")
    Observable<AppEcho<List<InsModule.InsOrder>>> getMyInsOrders(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/insurance/insurance_images")
    Observable<AppEcho<List<InsModule.ImgHolder>>> getImgHolders(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/index/vehicle_insurance_list")
    Observable<AppEcho<List<Common.Car>>> getInsCarList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/index/insurance_company")
    Observable<AppEcho<List<Common.Insurance>>> getInsComs(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/insurance/examine")
    Observable<AppEcho<InsModule.InsPolicy>> getInsPolicy(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/insurance/confirm_reappearance")
    Observable<AppEcho<Void>> discountInsCoupons(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/insurance/insurance_data")
    Observable<AppEcho<InsModule.InsMenu>> postInsInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/insurance/insurance_data_two")
    Observable<AppEcho<Void>> postInsMenus(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/insurance/cancel_order")
    Observable<AppEcho<Void>> delInsOrders(@FieldMap Map<String, Object> params);

    /**
     * Asks for a concrete ArrayList rather than List, so the converter must build that exact
     * collection type.
     */
    @FormUrlEncoded
    @POST("api/insurance/linkage")
    Observable<AppEcho<ArrayList<Region>>> getHouseRegionList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<AppEcho<ArrayList<Region>>> getRegionList(
            @Url String url, @FieldMap Map<String, Object> params
    );

    /**
     * 房屋服务 start
     */

    @FormUrlEncoded
    @POST("api/house/house_index")
    Observable<AppEcho<List<HouseModule.HouseSeries>>> getHouseSeries(@FieldMap Map<String, String> params);

    /**
     * Returns the houses of one series. The series key must be among the map fields, since nothing
     * here adds it.
     */
    @FormUrlEncoded
    @POST("api/house/house_list")
    Observable<AppEcho<List<HouseModule.House>>> getHousesBySeries(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/house/house_datails")
    Observable<AppEcho<HouseModule.HouseDetail>> getHouseDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/house/house_collection_list")
    Observable<AppEcho<List<HouseModule.Star>>> getHouseStar(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/house/house_collection")
    Observable<AppEcho<Void>> toggleStarHouse(@FieldMap Map<String, String> params);

    /**
     * Decodes the same ShopModule.PayResult type as payCarOrder, so both payment flows can share
     * the result handling.
     */
    @FormUrlEncoded
    @POST("api/house/house_payment")
    Observable<AppEcho<ShopModule.PayResult>> payHouseOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/house/house_share")
    Observable<AppEcho<ShareInfo>> getHouseShareInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/house/house_order_list")
    Observable<AppEcho<List<HouseModule.Order>>> getHouseOrderList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/house/order_submit_info")
    Observable<AppEcho<HouseModule.OrderDetail>> getHouseOrderDetail(@FieldMap Map<String, String> params);

    /**
     * Shares address_handle with updateHouseAddress. Adding versus updating is told apart only by
     * the fields sent.
     */
    @FormUrlEncoded
    @POST("api/house/address_handle")
    Observable<AppEcho<Void>> addHouseAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/house/address_info")
    Observable<AppEcho<MallModule.ShippingAddress>> getHouseShippingAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/house/address_list")
    Observable<AppEcho<List<MallModule.ShippingAddress>>> getHouseShippingAddressList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/house/address_handle")
    Observable<AppEcho<Void>> updateHouseAddress(@FieldMap Map<String, String> params);

    /**
     * Posts to the same path as defaultHouseAddress. Deleting versus setting the default depends
     * on the fields in the map.
     */
    @FormUrlEncoded
    @POST("api/house/address_delete_default")
    Observable<AppEcho<Void>> delHouseAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/house/address_delete_default")
    Observable<AppEcho<Void>> defaultHouseAddress(@FieldMap Map<String, String> params);

    /**
     *维修点保养命令
     */
     @FormUrlEncoded
    @POST("api/index/maintain_info")
     Observable<AppEcho<Common.Insurance>> getCarInsInfo(@FieldMap Map<String, Object> params);

    /**
     * Returns car entries for a model. The payload is the same Common.Car list type as searchBrand
     * and getModelByBrand.
     */
    @FormUrlEncoded
    @POST("api/index/type")
    Observable<AppEcho<List<Common.Car>>> getSeriesByModel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index/brand")
    Observable<AppEcho<List<Common.Car>>> searchBrand(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index/version")
    Observable<AppEcho<VersionInfo>> checkVersion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/vehicle/bind")
    Observable<AppEcho<Void>> bindHw(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/vehicle/relieve_bind")
    Observable<AppEcho<Void>> unbindHw(@FieldMap Map<String, String> params);

    /**
     * An absolute URL in the annotation overrides the configured base URL. This request therefore
     * goes to the mall host no matter how the Retrofit instance is set up.
     */
    @FormUrlEncoded
    @POST("https://mall.example/index.php/wap/goods/share_goods")
    Observable<AppEcho<ShareInfo>> getGoodsShareInfo(@FieldMap Map<String, Object> params);

    /**
     * Decodes Common.Insurance, the same payload type used for maintenance info, from the
     * collision path.
     */
    @FormUrlEncoded
    @POST("api/index/collision")
    Observable<AppEcho<Common.Insurance>> getCarInsInfoForCall(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/vehicle/contacts_list")
    Observable<AppEcho<List<Contact>>> getContacts(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/vehicle/contacts_details")
    Observable<AppEcho<Contact>> contactInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/vehicle/contacts")
    Observable<AppEcho<Void>> editContact(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/vehicle/new_vehicle_inspect_info")
    Observable<AppEcho<CarExamResult>> examCar(@FieldMap Map<String, String> params);

    /**
     * Shares vehicle_inspect with delCarIns. Saving versus deleting is decided by the fields in
     * the Object map.
     */
    @FormUrlEncoded
    @POST("api/vehicle/vehicle_inspect")
    Observable<AppEcho<Void>> postCarInsInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/vehicle/vehicle_add")
    Observable<AppEcho<Void>> postCarInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/vehicle/vehicle_inspect")
    Observable<AppEcho<Void>> delCarIns(@FieldMap Map<String, Object> params);

    /**
     * Same path as delCar. Setting the default car and deleting a car differ only in the submitted
     * fields.
     */
    @FormUrlEncoded
    @POST("api/index/vehicle_default")
    Observable<AppEcho<Void>> defaultCar(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index/vehicle_default")
    Observable<AppEcho<Void>> delCar(@FieldMap Map<String, String> params);

    /**
     * Sends an Object map, so non-string values such as page numbers are converted with toString.
     */
    @FormUrlEncoded
    @POST("api/peccancy/peccancy_select")
    Observable<AppEcho<List<Wz>>> getWzList(@FieldMap Map<String, Object> params);

    /**
     * The payload is a plain array rather than a List, so the converter must produce OilType[].
     */
    @FormUrlEncoded
    @POST("api/save/getOilType")
    Observable<AppEcho<OilModule.OilType[]>> getOilTypes(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/save/getProvince")
    Observable<AppEcho<String[]>> getProvinces(@FieldMap Map<String, String> params);

    /**
     * The payload is a boxed Float. It can be null and must be checked before it is unboxed into
     * arithmetic.
     */
    @FormUrlEncoded
    @POST("api/save/getOilPrice")
    Observable<AppEcho<Float>> getOilPrice(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/consumption/oil_presentation")
    Observable<AppEcho<List<OilModule.Oil>>> getOilStatList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/consumption/oil_presentation_statistics")
    Observable<AppEcho<OilModule.OilDetail>> getOilStatDetail(@FieldMap Map<String, String> params);

    /**
     * Sits under the vehicle path even though it returns an OilStat.
     */
    @FormUrlEncoded
    @POST("api/vehicle/seven_statistical")
    Observable<AppEcho<OilModule.OilStat>> getOilStat(@FieldMap Map<String, String> params);

    /**
     * Posts to addOilReport and decodes a list of Oil entries, while postOilReportForm posts to
     * addOilRecord with no payload.
     */
    @FormUrlEncoded
    @POST("api/save/addOilReport")
    Observable<AppEcho<List<OilModule.Oil>>> getOilReportList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/save/addOilRecord")
    Observable<AppEcho<Void>> postOilReportForm(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/save/consume_rankings")
    Observable<AppEcho<List<OilModule.OilRanking>>> getOilRankingList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index/notice_list")
    Observable<AppEcho<List<Msg>>> getAnnouncements(@FieldMap Map<String, String> params);

    /**
     * getMsgs and getTypedMsgs decode the same Msg list. The typed variant posts to its own path,
     * with the type carried in the fields.
     */
    @FormUrlEncoded
    @POST("api/index/messgae_list")
    Observable<AppEcho<List<Msg>>> getMsgs(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index/messgae_list_type")
    Observable<AppEcho<List<Msg>>> getTypedMsgs(@FieldMap Map<String, String> params);

    /**
     * Only the envelope comes back. Callers must update any local read state themselves after a
     * successful response.
     */
    @FormUrlEncoded
    @POST("api/index/message_read")
    Observable<AppEcho<Void>> markReadStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index/message_datails")
    Observable<AppEcho<Msg>> msgDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/store/merchant_examine")
    Observable<AppEcho<Void>> postCPInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index/service_Warehousing")
    Observable<AppEcho<Void>> registerForProvider(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/index/query")
    Observable<AppEcho<List<Common.Car>>> getModelByBrand(@FieldMap Map<String, String> params);

    /**
     * Returns the FileUpMeta needed before an upload. The returned Observable has to finish before
     * the upload that uses it can begin.
     */
    @FormUrlEncoded
    @POST("api/index/get_uptoken")
    Observable<AppEcho<FileUpMeta>> getFileUpToken(@FieldMap Map<String, String> params);
    /**
     * mall
     */
    @FormUrlEncoded
    @POST( "https://mall.example/index.php?s=/wap/ApiOrder/addMemberAddress")
    Observable<AppEcho<Void>> addAddress(@FieldMap Map<String, Object> params);

    /**
     * The absolute mall URL puts the route in the query string after index.php, not in the path.
     */
    @FormUrlEncoded
    @POST( "https://mall.example/index.php?s=/wap/ApiOrder/updateMemberAddress")
    Observable<AppEcho<Void>> updateAddress(@FieldMap Map<String, Object> params);

    /**
     * Posts to the same URL as updateAddress. The only difference is the fields sent and decoding
     * the payload as a ShippingAddress.
     */
    @FormUrlEncoded
    @POST( "https://mall.example/index.php?s=/wap/ApiOrder/updateMemberAddress")
    Observable<AppEcho<MallModule.ShippingAddress>> getShippingAddress(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST( "https://mall.example/index.php?s=/wap/ApiOrder/memberAddressDelete ")
    Observable<AppEcho<Void>> delAddress(@FieldMap Map<String, Object> params);

    /**
     * Wraps the address list in PaginationModel, so paging values are sent as map fields and read
     * back from the wrapper.
     */
    @FormUrlEncoded
    @POST( "https://mall.example/index.php?s=/wap/ApiOrder/memberAddress")
    Observable<AppEcho<PaginationModel<MallModule.ShippingAddress>>> getShippingAddressList(
            @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST( "https://mall.example/index.php?s=/wap/ApiOrder/updateAddressDefault")
    Observable<AppEcho<Void>> defaultAddress(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST( "https://mall.example/index.php?s=/wap/ApiOrder/myOrderList")
    Observable<AppEcho<PaginationModel<MallModule.Order>>> getOrderList(@FieldMap Map<String, Object> params);

    /**
     * Unlike the other mall calls, this one takes a String map, and its route uses a lower-case
     * apiOrder segment.
     */
    @FormUrlEncoded
    @POST( "https://mall.example/index.php?s=/wap/apiOrder/order_status")
    Observable<AppEcho<MallModule.OrderStatus>> getOrderStatus(@FieldMap Map<String, String> params);
      //==========================我的车线===================================
    @FormUrlEncoded
    @POST("api/Vehicle_index/get_hot_brand_list")
    Observable<AppEcho<List<BrandListData>>> getBranList(@FieldMap Map<String,String> account);


    /**
     * Same path as getBranList. Here the hot-brand response is decoded into CarBrandBean items
     * instead of BrandListData.
     */
    @FormUrlEncoded
    @POST("api/Vehicle_index/get_hot_brand_list")
    Observable<AppEcho<List<CarBrandBean>>> getBrandList(@FieldMap Map<String,String> account);

    @FormUrlEncoded
    @POST("api/Vehicle_index/get_hot_type_list")
    Observable<AppEcho<List<CarSeriesData>>> getSeriesList(@FieldMap Map<String,String> account);

    /**
     * Shares its path with getDiscountCarlist. This call decodes a single CarListData object,
     * while that one expects a list of CarDetailInfoData.
     */
    @FormUrlEncoded
    @POST("api/Vehicle_index/get_zero_price_purchase_list")
    Observable<AppEcho<CarListData>> getCarList(@FieldMap Map<String,Object> account);

    /**
     * Posts the reservation payment fields and returns AliData. The caller then passes that data
     * on to complete the payment.
     */
    @FormUrlEncoded
    @POST("api/Vehicle_reservation/pay")
    Observable<AppEcho<AliData>> getAliInfo(@FieldMap Map<String,String> account);


    @FormUrlEncoded
    @POST("api/Vehicle_reservation/get_order_list")
    Observable<AppEcho<List<OrderListData>>> getCarLineOrderList(@FieldMap Map<String,String> account);

    @GET("api/Vehicle_index/get_view_discount_list")
    Observable<AppEcho<List<DiscountListData>>> getDiscountList();

    /**
     * Parameterless GET whose DiscountRangeData items serve as the filter ranges for discounted
     * cars.
     */
    @GET("api/Vehicle_index/discount_config_list")
    Observable<AppEcho<List<DiscountRangeData>>> getDiscountRangelist();

    /**
     * Reuses get_zero_price_purchase_list with a String map, decoding the payload as a list.
     */
    @FormUrlEncoded
    @POST("api/Vehicle_index/get_zero_price_purchase_list")
    Observable<AppEcho<List<CarDetailInfoData>>> getDiscountCarlist(@FieldMap Map<String,String> account);

    @POST("api/Vehicle_reservation/car_discount_List")
    Observable<AppEcho<List<ActiviteCarData>>> getActiveCarList();

/*************************拼车****/
@GET("api/Vehicle_group_purchase/get_group_purchase_banner_list")
Observable<AppEcho<List<BannerData>>> getGroupBuyBanner();


    /**
     * Decodes one GroupBuyCarListData object, not a list, even though the endpoint is a list
     * endpoint.
     */
    @FormUrlEncoded
    @POST("api/Vehicle_group_purchase/get_group_purchase_list")
    Observable<AppEcho<GroupBuyCarListData>> getGroupBuyCarList(@FieldMap Map<String,String> account);

    /**
     * The method name keeps the endpoint's snake-case spelling. Callers must use it exactly as
     * written.
     */
    @FormUrlEncoded
    @POST("api/Vehicle_group_purchase/get_me_group_purchase_list")
    Observable<AppEcho<List<MyGroupBuyCarData>>> get_me_group_purchase_list(@FieldMap Map<String,String> account);

    /**
     * Returns the OrderBean of the newly created reservation. Its values feed later calls such as
     * getOrderInfo or getAliInfo.
     */
    @FormUrlEncoded
    @POST("api/Vehicle_reservation/create_order_info")
    Observable<AppEcho<OrderBean>> createOrderInfo(@FieldMap Map<String,String> account);

    @FormUrlEncoded
    @POST("api/Vehicle_reservation/get_order_info")
    Observable<AppEcho<OrderInfoData>> getOrderInfo(@FieldMap Map<String,String> account);

    /**
     * Deletes a reservation order. Only success or failure is reported, so callers must refresh
     * their order lists themselves.
     */
    @FormUrlEncoded
    @POST("api/Vehicle_reservation/del_order_info")
    Observable<AppEcho<Void>> deleteOrderInfo(@FieldMap Map<String,String> account);


    /**
     * GET banner list for the car section, separate from the group-purchase banners and from
     * getBanners.
     */
    @GET("api/Vehicle_index/get_banner_list")
    Observable<AppEcho<List<BannerData>>> getBanner();
    //汽车价格区间
    @FormUrlEncoded
    @POST("api/Vehicle_third_party/money_config_list")
    Observable<AppEcho<List<PriceData>>> getPriceList(@Field("sign") String sign);

    /**
     * Same path as getPriceList, but sent as a GET with no sign field, so the server receives no
     * parameters at all.
     */
    @GET("api/Vehicle_third_party/money_config_list")
    Observable<AppEcho<List<PriceData>>> getPriceRangeList();

}
