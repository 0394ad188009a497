/*
 * Static helpers used across the app's screens. They adjust views for the status and action bars,
 * start activities, open the dialer, browser or image viewer, and check input such as passwords,
 * ID numbers and bank-card numbers. They also format times, money and cache sizes, and build menu
 * lists from parallel resource arrays. getPackagedCertState packs certification step codes into
 * one int, two bits per field, and the getIsCerted…getIsAbortStat extractors at the end read those
 * fields back. Most helpers are independent; the packer and the extractors must agree on the bit
 * positions.
 */
package com.fennovel.carthings.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.fennovel.carthings.App;
import com.fennovel.carthings.R;
import com.fennovel.carthings.adapter.ImgAdapter;
import com.fennovel.carthings.data.modle.Banner;
import com.fennovel.carthings.data.modle.Certification;
import com.fennovel.carthings.data.modle.HomeModule;
import com.fennovel.carthings.data.modle.Img;
import com.fennovel.carthings.net.ParamInterceptor;
import com.fennovel.carthings.ui.activity.ImgViewerActivity;
import com.fennovel.carthings.ui.dialog.BaseDialog;
import com.fennovel.carthings.ui.dialog.HintDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import magic.annotation.RequireLogin;

public class Apps {
    private static final String TAG = Apps.class.getSimpleName();

    public static boolean isDefaultHost(String url) {
        // Compares only the host parts, so scheme, port and path of the given url are ignored.
        return Uri.parse(url).getHost().equals(Uri.parse("http://car.api.example/").getHost());
    }

    /**
     * 适配ToolBar
     */
    public static void applyInsets(View v) {
        // magic for translucent system bars/setFitsSystemWindows
        int paddingTop = Res.getActionBarHeight(v.getContext());
        // Below the level that Sys.checkApi checks, any existing top padding is replaced by the
        // action bar height alone. Otherwise the status bar height and the current top padding are
        // added, so a second call on the same view grows the padding again.
        if (Sys.checkApi(Build.VERSION_CODES.KITKAT)) {
            // for translucent system bars/setFitsSystemWindows
            paddingTop += Res.getStatusBarHeight(v.getContext()) + v.getPaddingTop();
        }
        v.setPadding(v.getPaddingLeft(), paddingTop, v.getPaddingRight(), v.getPaddingBottom());
    }

    /**
     * 适配状态栏
     */
    public static void applyInsetsNoActionBar(View v) {
        // magic for translucent system bars/setFitsSystemWindows
        int paddingTop = 0;
        // When the check fails, the top padding is reset to 0 rather than kept.
        if (Sys.checkApi(Build.VERSION_CODES.KITKAT)) {
            // for translucent system bars/setFitsSystemWindows
            paddingTop += Res.getStatusBarHeight(v.getContext()) + v.getPaddingTop();
        }
        v.setPadding(v.getPaddingLeft(), paddingTop, v.getPaddingRight(), v.getPaddingBottom());
    }

    /**
     * 适配TopBar
     */
    public static void applyInsetsForMargin(View v) {
        // The view's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

        // magic for translucent system bars/setFitsSystemWindows
        int marginTop = Res.getActionBarHeight(v.getContext());
        if (Sys.checkApi(Build.VERSION_CODES.KITKAT)) {
            // for translucent system bars/setFitsSystemWindows
            marginTop += Res.getStatusBarHeight(v.getContext()) + params.topMargin;
        }
        // Like applyInsets, this adds to the current margin when the check passes, so repeated
        // calls accumulate.
        params.topMargin = marginTop;
        v.setLayoutParams(params);
    }

    public static void jump(Context context, Class<?> target) {
        jump(context, target, null);
    }

    public static void jump(Context context, Class<?> target, Bundle args) {
        Intent intent = new Intent(context, target);
        // Null args means the intent carries no extras.
        if (args != null)
            intent.putExtras(args);
        context.startActivity(intent);
    }

    @RequireLogin
    public static void jumpRequireLogin(Context context, Class<?> clz, Bundle args) {
        // The body only forwards to jump; the RequireLogin annotation is the only difference from
        // calling jump directly.
        jump(context, clz, args);
    }

    public static String appendParamsForUrl(String url, String... param) {
        // The varargs go through Datas.paramsOf, and the result is merged into the url by
        // ParamInterceptor.mergeParamsForUrl.
        return ParamInterceptor.mergeParamsForUrl(url, Datas.paramsOf(param));
    }

    /**
     * Intent.ACTION_DIAL to dial, not require <uses-permission android:name="android.permission.CALL_PHONE"/>
     */
    public static void dial(String phone, Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        // The resolveActivity check skips startActivity when no app handles ACTION_DIAL, which
        // avoids ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
    }

    public static boolean isChinaPhoneValid(@NonNull CharSequence phone) {
        // The check passes for any non-empty text, with no length or digit test.
        return !Strings.isNullOrEmpty(phone);
    }

    public static boolean isVerificationCodeValid(@NonNull CharSequence verifyCode) {
        return !Strings.isNullOrEmpty(verifyCode);
    }

    public static boolean isPasswordValid(@NonNull CharSequence password) {
        if (Strings.isNullOrEmpty(password))
            return false;

        // Any 6 to 15 characters other than line terminators pass, since '.' does not match them.
        // For example "abc123" passes and "abc12" fails.
        String regex = "^.{6,15}$";
        return Pattern.compile(regex).matcher(password).matches();
    }

    public static CharSequence asteriskPhone(CharSequence phone) {
        if (!Strings.isNullOrEmpty(phone) && isChinaPhoneValid(phone)) {
            // Stars the characters at positions 3-6. Example: "13812345678" becomes
            // "138****5678".
            return new StringBuilder(phone).replace(3, 7, "****").toString();
        } else {
            return phone;
        }
    }

    public static boolean checkIdCard(CharSequence input) {
        // Because matches() must cover the whole input, this accepts 18 digits, 15 digits, or 17
        // digits followed by one ASCII letter.
        Pattern regex = Pattern.compile("(^\\d{18}$)|(^\\d{15}$)|(^\\d{17})[a-zA-Z]$");
        return regex.matcher(input).matches();
    }

    /**
     * 银行卡 lun验证
     *
     * @param cardId 银行卡号
     */
    public static boolean checkBankCard(String cardId) {
        // 卡号编码
        int[] cardIdArr = new int[cardId.length()];
        // Luhn check. With "79927398713", the doubled digits 1, 8, 3, 2 and 9 become 2, 7, 6, 4
        // and 9, the total is 70, and the result is true.
        int sum1 = 0;
        for (int i = 0; i < cardId.length(); i++) {
            // Any non-digit character makes Integer.valueOf throw NumberFormatException. An empty
            // string gives a sum of 0 and returns true.
            cardIdArr[i] = Integer.valueOf(String.valueOf(cardId.charAt(i)));
        }

        //让每一个奇数都乘2  让每一个偶数正常 (先 *2 后是两位数 再相加 = 除10 + 模10)
        for (int i = cardIdArr.length - 2; i >= 0; i = i - 2) {
            // A left shift by 1 doubles the digit. The next line adds the tens and units of the
            // result, so 8 becomes 16 and then 1 + 6 = 7.
            cardIdArr[i] = cardIdArr[i] << 1;
            cardIdArr[i] = cardIdArr[i] / 10 + cardIdArr[i] % 10;
        }

        for (int anArr : cardIdArr) {
            sum1 += anArr;
        }
        return sum1 % 10 == 0;
    }

    public static boolean isUrlStr(String url) {
        // Only the prefix is checked, so any string starting with "http" passes.
        return url.startsWith("http") || url.startsWith("https");
    }

    public static String encodeImg(String path) {
        //压缩file类型为byte
        byte[] bytes = Images.getFile(Files.getFile(path).getAbsolutePath(), 1000, 1000);
        //编码
        String base64ImgBE = "data:image/png;base64,";
        // Base64.DEFAULT inserts line breaks into the output. The prefix always declares
        // image/png.
        base64ImgBE += Base64.encodeToString(bytes, Base64.DEFAULT);

        return base64ImgBE;
    }

    public static List<Img> convent2Imgs(List<String> imgs) {
        List<Img> extras = new ArrayList<>();

        // Null or empty input returns a new empty list, never null.
        if (Preconditions.isNullOrEmpty(imgs))
            return extras;

        // One Img per string, in input order, with only url set.
        for (String img : imgs) {
            Img extra = new Img();
            extra.url = img;
            extras.add(extra);
        }

        return extras;
    }

    public static List<Banner> convent2Banners(List<String> imgs) {
        List<Banner> banners = new ArrayList<>();

        // Same contract as convent2Imgs: null or empty input gives an empty list, and each string
        // becomes the img of one Banner.
        if (Preconditions.isNullOrEmpty(imgs))
            return banners;

        for (String img : imgs) {
            Banner extra = new Banner();
            extra.img = img;
            banners.add(extra);
        }

        return banners;
    }


    @SuppressLint("DefaultLocale")
    public static String formatTime(long secondT) {
        // Negative input also falls into this branch.
        if (secondT < 60) {
            return String.format("%d 秒", secondT);
        } else if (secondT < 3600) {
            long minT = secondT / 60;

            return String.format("%d 分钟", minT);
        } else {
            // The leftover seconds within the hour are converted to whole minutes. For example,
            // 3725 leaves 125, which gives 2, so the result is "1 小时 2 分钟"; 3630 leaves 30, so the
            // result is "1 小时".
            int min = (int) (secondT % 3600);
            if (min >= 60) {
                min = min / 60;
            } else {
                min = 0;
            }

            if (min > 0) {
                return String.format("%d 小时 %d 分钟", secondT / 3600, min);
            } else {
                return String.format("%d 小时", secondT / 3600);
            }

        }
    }

    public static String getPayTypeStr(String payType) {
        // Codes other than "1" to "4" keep the unknown string.
        String strType = App.get().getString(R.string.unknown);
        switch (payType) {
            case "1":
                strType = App.get().getString(R.string.pinned_pay_type_zfb);
                break;
            case "2":
                strType = App.get().getString(R.string.pinned_pay_type_wx);
                break;
            case "3":
                strType = App.get().getString(R.string.pinned_pay_type_yl);
                break;
            case "4":
                strType = App.get().getString(R.string.pinned_pay_type_qq);
                break;
        }

        return strType;
    }

    public static String formatMoney(CharSequence strMount) {
        return App.get().getString(R.string.money_rmb, strMount);
    }

    public static String formatMoney2(CharSequence strMount) {
        return App.get().getString(R.string.money_rmb_2, strMount);
    }

    public static CharSequence formatMoney3(float fMount) {
        // The amount is formatted to two decimals in the default locale, so 12.5f gives "12.50"
        // after a small coloured yen sign. Some locales use a comma as the decimal separator.
        return Html.fromHtml(String.format(Locale.getDefault(), "<font color=\"#3E8BFF\"><small>¥</small></font>%.2f", fMount));
    }

    public static String formatMoneyHouse(CharSequence strMount) {
        return App.get().getString(R.string.money_house, strMount);
    }

    public static String getAppCacheSize(long cache) {
        Logger.e(TAG, "getAppCacheSize >>> " + cache);
        // A size of zero is shown as an empty string, not "0".
        if (cache == 0) {
            return "";
        }

        long base = 1024;
        // Sizes below 1024 squared bytes are shown in kb, for example 2048 gives "2.00 kb". Larger
        // sizes are shown in M, for example 3145728 gives "3.00 M".
        if (cache < Math.pow(base, 2)) {
            return String.format(Locale.getDefault(), "%.2f kb", cache / 1024f);
        } else {
            return String.format(Locale.getDefault(), "%.2f M", cache / Math.pow(base, 2));
        }


    }

    public static void viewImgs(Activity activity, RecyclerView recyclerView, View view) {

        // Maps the tapped view to the adapter position of the row that contains it.
        int itemPosition = recyclerView.getChildAdapterPosition(recyclerView.findContainingItemView(view));

        // The RecyclerView must use ImgAdapter, and its items must be an ArrayList, so that the
        // list can go into the intent as an extra.
        ImgAdapter adapter = (ImgAdapter) recyclerView.getAdapter();
        ArrayList<Img> imgs = (ArrayList<Img>) adapter.getItems();

        Intent intent = new Intent(activity, ImgViewerActivity.class);
        // The viewer receives the tapped position and the full list, so it can open at the tapped
        // image.
        intent.putExtra("pos", itemPosition);
        intent.putExtra("imgs", imgs);

        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public static List<HomeModule.Menu> getHomeMenus() {
        Resources res = App.get().getResources();
        // Icons, ids and titles are parallel arrays read by the same index. The title count drives
        // the loop, and a missing id or icon entry becomes -1.
        TypedArray icons = res.obtainTypedArray(R.array.homeMenus);
        TypedArray menuIds = res.obtainTypedArray(R.array.homeMenuIds);
        String[] menuTitles = res.getStringArray(R.array.homeMenuTitles);

        int icId;
        int idA;
        List<HomeModule.Menu> menus = new ArrayList<>(menuTitles.length);
        for (int i = 0; i < menuTitles.length; i++) {
            idA = menuIds.getResourceId(i, -1);
            icId = icons.getResourceId(i, -1);
            Logger.w(TAG, "idA=" + idA);
            menus.add(new HomeModule.Menu(idA, icId, menuTitles[i]));
        }
        // The TypedArrays are recycled only after every entry has been read.
        icons.recycle();
        menuIds.recycle();

        return menus;
    }

    public static List<HomeModule.Menu> getMeMenus() {
        Resources res = App.get().getResources();
        // Same pattern as getHomeMenus, using the me-menu arrays.
        TypedArray icons = res.obtainTypedArray(R.array.meMenuIcs);
        TypedArray menuIds = res.obtainTypedArray(R.array.meMenuIds);
        String[] menuTitles = res.getStringArray(R.array.meMenuTitles);

        int icId;
        int idA;
        List<HomeModule.Menu> menus = new ArrayList<>(menuTitles.length);
        for (int i = 0; i < menuTitles.length; i++) {
            idA = menuIds.getResourceId(i, -1);
            icId = icons.getResourceId(i, -1);
            Logger.w(TAG, "idA=" + idA);
            menus.add(new HomeModule.Menu(idA, icId, menuTitles[i]));
        }
        icons.recycle();
        menuIds.recycle();

        return menus;
    }

    public static List<HomeModule.Menu> getThingsMenus() {
        Resources res = App.get().getResources();
        // Same pattern as getHomeMenus, using the things-menu arrays.
        TypedArray icons = res.obtainTypedArray(R.array.thingsMenuIcs);
        TypedArray menuIds = res.obtainTypedArray(R.array.thingsMenuIds);
        String[] menuTitles = res.getStringArray(R.array.thingsMenuTitles);

        int icId;
        int idA;
        List<HomeModule.Menu> menus = new ArrayList<>(menuTitles.length);
        for (int i = 0; i < menuTitles.length; i++) {
            idA = menuIds.getResourceId(i, -1);
            icId = icons.getResourceId(i, -1);
            Logger.w(TAG, "idA=" + idA);
            menus.add(new HomeModule.Menu(idA, icId, menuTitles[i]));
        }
        icons.recycle();
        menuIds.recycle();

        return menus;
    }

    public static List<HomeModule.Menu> getFinMenus() {
        Resources res = App.get().getResources();
        // Same pattern as getHomeMenus, using the fin-menu arrays.
        TypedArray icons = res.obtainTypedArray(R.array.finMenuIcs);
        TypedArray menuIds = res.obtainTypedArray(R.array.finMenuIds);
        String[] menuTitles = res.getStringArray(R.array.finMenuTitles);

        int icId;
        int idA;
        List<HomeModule.Menu> menus = new ArrayList<>(menuTitles.length);
        for (int i = 0; i < menuTitles.length; i++) {
            idA = menuIds.getResourceId(i, -1);
            icId = icons.getResourceId(i, -1);
            Logger.w(TAG, "idA=" + idA);
            menus.add(new HomeModule.Menu(idA, icId, menuTitles[i]));
        }
        icons.recycle();
        menuIds.recycle();

        return menus;
    }

    public static int getPackagedCertState(Certification.CertStateV2 data) {
        int result = 0;
        // A null certification, step list or abort flag returns 0, which every extractor reads as
        // 0.
        if (null == data || null == data.att_step || null == data.is_abort)
            return result;

        try {
            int isAbort = Integer.parseInt(data.is_abort), st;
            // is_abort goes into bits 10–11. Steps then fill bits 8–9, 6–7, 4–5, 2–3 and 0–1 in
            // list order, matching getIcStat, getBcStat, getFourthStat, getMerStat and
            // getIsCerted. For example, is_abort "0" with steps "2", "1", "3" gives 512 + 64 + 48
            // = 624. Values above 3 are ORed into the neighbouring field.
            result |= isAbort << 10;
            Logger.e(TAG, "result >> " + result);

            int stepIdx = 8;
            for (String step : data.att_step) {
                st = Integer.parseInt(step);
                Logger.e(TAG, "st = " + st);
                result |= st << stepIdx;

                stepIdx -= 2;
            }
        } catch (NumberFormatException e) {
            // keep the bits parsed so far
        }

        return result;
    }

    public static void showDownLoadAppDialog(Fragment context, String url) {
        // If the store package is installed, it is launched directly and no dialog is shown.
        Intent intent = context.getContext().getPackageManager().getLaunchIntentForPackage("com.wanzhuan.store");
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            HintDialog dialog = new HintDialog();
            Bundle args = new Bundle();
            // The message and title reach HintDialog through the "dialogMsg" and "dialogTitle"
            // argument keys.
            args.putCharSequence("dialogMsg", context.getString(R.string.hint_temp));
            args.putCharSequence("dialogTitle", context.getString(R.string.hint));
            dialog.setArguments(args);

            dialog.setOnClickListener(new BaseDialog.OnClickListener() {
                @Override
                public boolean onClick(DialogInterface dialog, View v, int which) {
                    // Only the positive button opens the url. Other buttons just go through the
                    // listener without starting anything.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // 用户未安装应用，跳转外部浏览器下载
                        Uri uri = Uri.parse(url); // url为你要链接的地址
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // As in dial, the browser intent starts only if some activity can handle
                        // it.
                        if (intent.resolveActivity(context.getActivity().getPackageManager()) != null)
                            context.startActivity(intent);
                    }

                    return true;
                }
            });

            dialog.show(context.getFragmentManager(), null);
        }
    }

    /*---------------------------- CertState --- 提取更新状态 ----------------------------*/

    public static int getIsCerted(int packedCertState) {
        // Reads bits 0–1, which hold the fifth step code from getPackagedCertState.
        return packedCertState & 0b00000000_00000000_00000000_00000011; // 0b00000000_00000000_00000000_0000 00 11
    }

    public static int getMerStat(int packedCertState) {
        // Reads bits 2–3, which hold the fourth step code.
        return (packedCertState & 0b00000000_00000000_00000000_00001100) >> 2; // 0b00000000_00000000_00000000_0000 11 00
    }

    public static int getBcStat(int packedCertState) {
        // Reads bits 6–7, which hold the second step code.
        return (packedCertState & 0b00000000_00000000_00000000_11000000) >> 6; // 0b00000000_00000000_00000000_11 00 0000
    }

    public static int getFourthStat(int packedCertState) {
        // Reads bits 4–5, which hold the third step code.
        return (packedCertState & 0b00000000_00000000_00000000_00110000) >> 4; // 0b00000000_00000000_00000000_00 11 0000
    }

    public static int getIcStat(int packedCertState) {
        // Reads bits 8–9, which hold the first step code.
        return (packedCertState & 0b00000000_00000000_00000011_00000000) >> 8; // 0b00000000_00000000_00000011_0000 00 00
    }

    public static int getIsAbortStat(int packedCertState) {
        // Reads bits 10–11, which hold the parsed is_abort value.
        return (packedCertState & 0b00000000_00000000_00001100_00000000) >> 10; // 0b00000000_00000000_00001100_0000 00 00
    }
    /*---------------------------- CertState --- 提取更新状态 ----------------------------*/
}
