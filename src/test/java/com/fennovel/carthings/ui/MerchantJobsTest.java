/*
 * Tests the merchant list with its filters and call dialog, and collecting a payment by QR code or
 * by one of three card channels. The payment tests read user 1's receipt_orders row through
 * order() after each step, so they check what the app sent as well as the toasts. collect() brings
 * each card test to the channel list with an amount and a pay type already chosen.
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.ui.activity.WebOnlyActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MerchantJobsTest extends JobTest {

    /**
     * Runs find again on each call, so later asserts see the current channel, card and status.
     */
    private JsonObject order() {
        return server().store.find("receipt_orders", "user", "1");
    }

    /** Logged in, the amount entered, the pay type picked, on the channel list. */
    private void collect(String amount, String payType) throws Exception {
        mainLoggedIn();
        app.step("click:收款").step("type:amountInput=" + amount)
                .step("click:" + payType).step("click:ok");
    }

    @Test
    public void myMerchantsAreShownByTypeAndByCertificationAndOneIsCalled() throws Exception {
        mainLoggedIn();
        app.step("click:商户管理");
        // The header shows the total amount and the counts: 2 direct merchants and 1 indirect.
        assertTrue(app.screen().contains("102760.50") && app.screen().contains("直属商户：2　间接商户：1"));
        app.step("click:个体商户");
        assertTrue(app.screen().contains("13911110001") && app.screen().contains("13911110002"));
        app.step("click:已认证");
        // The 已认证 filter must show 13911110003 and hide 13911110002.
        assertTrue(app.screen().contains("13911110003") && !app.screen().contains("13911110002"));
        app.step("click:未认证").step("click:13911110002");
        // Tapping a phone number first asks for confirmation.
        assertTrue(app.screen().contains("确定拨打该电话吗？"));

        // the phone's dialer takes the call
        ResolveInfo dialer = new ResolveInfo();
        // Robolectric's package manager has no activities until some are added, so a dialer is
        // registered for this exact ACTION_DIAL tel: intent and a lookup for it finds a handler.
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.android.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13911110002")), dialer);
        app.find("确定").performClick();
        // Idling the main looper runs work posted by the click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13911110002", call.getDataString());
    }

    @Test
    public void aPaymentIsCollectedByAQrCodeOfThePayUrl() throws Exception {
        mainLoggedIn();
        // ok with no amount entered only shows a toast.
        app.step("click:收款").step("click:ok");
        assertTrue(app.screen().contains("toast: 请输入收款金额"));
        app.step("type:amountInput=88.5").step("click:ok").step("click:云通扫码");
        assertTrue(app.screen().contains("¥88.5") && app.screen().contains("请使用支付宝扫码付款"));

        // The QR image is decoded with ZXing to check its content, not just that one is shown. The
        // ARGB pixels feed an RGBLuminanceSource, HybridBinarizer turns them to black and white,
        // and MultiFormatReader returns the text.
        Bitmap qr = ((BitmapDrawable) ((ImageView) app.find("bills")).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String url = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The QR holds the pay server URL ending in the new order's id. 云通扫码 is stored as channel
        // 1, and the amount is stored as typed.
        assertEquals("http://w1.payserver.example/qr/" + order().get("id").getAsString(), url);
        assertEquals("1", order().get("channel").getAsString());
        assertEquals("88.5", order().get("money").getAsString());
    }

    @Test
    public void aCardPaymentChecksThePhoneAndCardBindsTheCardAndOpensThePayPage() throws Exception {
        collect("200", "payTypeYl");
        app.step("click:星捷快捷").step("click:ok");
        // This channel checks the bank phone first, then the card number.
        assertTrue(app.screen().contains("toast: 请输入银行预留手机号"));
        app.step("type:phoneInput=13800138000").step("click:ok");
        assertTrue(app.screen().contains("toast: 请输入正确的银行卡号"));
        app.step("click:bcItem");
        // bcItem shows the bound card, but the test then types a different card.
        assertTrue(app.screen().contains("[6222020200112233446]"));

        app.step("type:bankCardInput=6222020200998877").step("click:ok");
        assertEquals(WebOnlyActivity.class, app.top().getClass());
        // The new card is bound under channel XJ and put on the order. The order stays unpaid,
        // since only the pay page has opened.
        assertEquals("XJ", server().store.find("bound_cards", "bank_no", "6222020200998877").get("channel").getAsString());
        assertEquals("6222020200998877", order().get("bank_no").getAsString());
        assertEquals("unpaid", order().get("status").getAsString());
    }

    @Test
    public void aCardNumberOnlyPaymentDeletesABoundCardAndOpensThePayPage() throws Exception {
        collect("150", "payTypeYl");
        app.step("click:米刷快捷").step("click:del").step("click:确定").step("click:ok");
        // Deleting the bound card removes it from the list and the store, so ok with no card gives
        // the card toast.
        assertTrue(app.screen().contains("toast: 请输入正确的银行卡号") && !app.screen().contains("6217000010002223330"));
        assertEquals(null, server().store.find("bound_cards", "bank_no", "6217000010002223330"));

        app.step("type:bankCardInput=6217000010009998884").step("click:ok");
        assertEquals(WebOnlyActivity.class, app.top().getClass());
        // 米刷快捷 is stored as channel MS.
        assertEquals("MS", order().get("channel").getAsString());
    }

    @Test
    public void theFullCardFormChecksEachFieldInTurnAndTheChannelAnswersNotPaid() throws Exception {
        collect("300", "payTypeYl");
        app.step("click:卡友快捷").step("click:ok");
        // The fields are checked in turn: phone, card number, bank, CVN, then validity, each with
        // its own toast.
        assertTrue(app.screen().contains("toast: 请输入正确的手机号"));
        app.step("type:phoneInput=13800138000").step("type:bankCardInput=6225880137709990").step("click:ok");
        // The refused number and the accepted one differ only in the last digit, so the card check
        // covers that digit.
        assertTrue(app.screen().contains("toast: 请输入正确的银行卡号"));
        app.step("type:bankCardInput=6225880137709995").step("click:ok");
        assertTrue(app.screen().contains("toast: 请选择银行"));
        // Two taps on bankPicker step the choice twice, ending on 招商银行. The two oks close the
        // picker and submit the form.
        app.step("click:bankType").step("click:bankPicker").step("click:bankPicker").step("click:ok").step("click:ok");
        String screen = app.screen();
        assertTrue(screen.contains("招商银行") && screen.contains("toast: 请输入卡背面的CVN码"));
        app.step("type:cvnInput=123").step("click:ok");
        assertTrue(app.screen().contains("toast: 请选择银行卡有效期"));
        app.step("click:validity").step("click:确定").step("click:ok");
        // The channel answers not paid, yet the order already holds the entered card.
        assertTrue(app.screen().contains("toast: 支付通道在此不可用，未支付"));
        assertEquals("6225880137709995", order().get("bank_no").getAsString());

        // a bound card fills the whole form, its bank too
        app.step("click:bcItem").step("click:ok");
        assertTrue(app.screen().contains("toast: 支付通道在此不可用，未支付"));
        // Submitting with the bound card replaces bank_no on the same order.
        assertEquals("6225880137700002", order().get("bank_no").getAsString());
        assertEquals("unpaid", order().get("status").getAsString());
    }
}
