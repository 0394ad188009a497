/*
 * Walks the real-name certification from the home page's finance list: ID card, bank card, the
 * four-element check and the merchant info. Each form is first submitted incomplete or wrong to
 * see its check's toast, then finished, and the result is read from the status text and from user
 * 1's certs record in StubServer. The four-element step is refused until the ID and bank steps are
 * done, so its test adds a certs record holding both.
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.ui.activity.CertModuleActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

public class CertJobsTest extends JobTest {

    /** Logged in, the certification progress from the home page's "more finance" list. */
    private void certification() throws Exception {
        mainLoggedIn();
        app.step("click:more_fin").step("click:实名认证");
    }

    /**
     * The certs record filed for user 1.
     */
    private JsonObject cert() {
        return server().store.find("certs", "user", "1");
    }

    @Test
    public void idCardIsCertifiedWithThreePhotosNameAndNumber() throws Exception {
        certification();
        shows("身份证认证", "未认证");
        app.step("click:fourthHolder");
        // The four-element check is blocked before the ID and bank card steps.
        shows("toast: 请先完成身份证和银行卡认证");

        app.step("click:icHolder").step("click:ok");
        shows("toast: 请拍摄身份证正面、反面和手持照片");
        // Clicking the three photo holders is enough for the photo check; the real name is checked
        // next.
        app.step("click:frontHolder").step("click:backHolder").step("click:handHolder").step("click:ok");
        shows("toast: 请填写真实姓名");
        app.step("type:name=张伟").step("type:id_card=1101011980").step("click:ok");
        // A ten-digit number is refused.
        shows("toast: 请填写正确的身份证号");
        app.step("type:id_card=110101198001011237").step("click:ok");

        assertEquals(CertModuleActivity.CertMainActivity.class, app.top().getClass());
        shows("toast: 身份证信息全部上传成功", "已提交");
        assertEquals("110101198001011237", cert().get("idno").getAsString());
        // The photos are uploaded, so the stored hand photo is an upload URL.
        assertTrue(cert().get("idno_hand").getAsString().startsWith("http://uploads.example/"));
    }

    @Test
    public void bankCardIsCertifiedWithBankRegionAndSearchedBranch() throws Exception {
        certification();
        app.step("click:bcHolder").step("click:forkBankName");
        // Searching for a branch needs a bank chosen first.
        shows("toast: 请先选择银行");
        // Accepting the bank and region pickers as offered fills in 中国银行 and 北京市 北京城区.
        app.step("click:bankName").step("click:ok").step("click:bankAddress").step("click:ok")
                .step("click:frontHolder").step("click:backHolder").step("click:handHolder")
                .step("type:bank_card=6217000010012345670").step("type:phone=13800138000").step("click:ok");
        // The first card number is refused, while the bank and region stay filled.
        shows("toast: 请填写正确的银行卡号", "[中国银行]", "[北京市 北京城区]");

        app.step("type:bank_card=6217000010012345677").step("click:forkBankName")
                .step("type:searchView=王府井").step("enter:searchView");
        shows("中国银行北京王府井支行");
        app.step("click:中国银行北京王府井支行").step("click:ok");
        shows("toast: 银行卡信息全部上传成功", "已提交");
        assertEquals("中国银行北京王府井支行", cert().get("open_bank").getAsString());
        // The card is also stored in bankCards.
        assertEquals("6217000010012345677", server().store.find("bankCards", "bank_no", "6217000010012345677")
                .get("bank_no").getAsString());
    }

    @Test
    public void fourElementCheckThenMerchantInfoCompleteTheCertification() throws Exception {
        // A certs row with ID and bank fields for user 1, added before the app loads the
        // certification.
        JsonObject cert = new JsonObject();
        cert.addProperty("user", "1");
        for (String[] kv : new String[][]{{"real_name", "张伟"}, {"idno", "110101198001011237"}, {"bank_name", "中国银行"},
                {"bank_card_no", "6217000010012345677"}, {"open_bank", "中国银行北京王府井支行"}, {"sub_bank_id", "3"},
                {"yl_mobile", "13800138000"}, {"province", "北京市"}, {"city", "北京市"}}) {
            cert.addProperty(kv[0], kv[1]);
        }
        server().store.add("certs", cert);
        certification();
        app.step("click:fourthHolder");
        shows("张伟", "6217000010012345677", "中国银行北京王府井支行");
        app.step("click:ok");
        // After the four-element check, the status moves to 认证中.
        shows("toast: 四要素认证成功", "认证中");

        app.step("click:merHolder").step("click:ok");
        shows("toast: 请填写商户名称");
        // The location picker, accepted as offered, gives the area 东城区.
        app.step("type:merchantsName=城东汽车服务中心").step("type:shortName=城东汽服").step("click:location")
                .step("click:ok").step("type:address=东直门南大街8号").step("type:email=chengdong").step("click:ok");
        // An email without @ is refused.
        shows("toast: 邮箱格式不正确");
        app.step("type:email=chengdong@example.com").step("click:ok");
        shows("toast: 商户信息上传成功", "已认证");
        assertEquals("东城区", cert().get("merchant_area").getAsString());
        app.step("click:merHolder"); // reopened, the place reads as the form checks it
        shows("location AppCompatEditText [北京市 北京城区 东城区]");
    }
}
