/*
 * The tests reach the share tab through openShare() or start on MainActivity, then check toasts
 * and views in the screen dump. For posters and uploads, they also check the files or the server
 * rows the app produced.
 */
package com.fennovel.carthings.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.fennovel.carthings.JobTest;
import com.fennovel.carthings.ui.activity.CarServiceWebActivity;
import com.fennovel.carthings.ui.activity.ImgViewerActivity;
import com.fennovel.carthings.ui.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The QR-code poster, shared posts and their upload, and the web pages. */
public class ShareJobsTest extends JobTest {

    private void openShare() throws Exception {
        mainLoggedIn();
        app.step("menu:navigation_share");
    }

    @Test
    public void shareAndSaveTheQrCodePoster() throws Exception {
        openShare();
        app.step("click:qrCode");
        // Three imgHolder matches mean three posters are shown.
        assertEquals(3, app.screen().split("imgHolder").length - 1);
        // Opening the poster page writes its first upload file, and refresh writes another with
        // different numbers in its name.
        assertTrue(new File("target/stub-uploads/poster_1_1_1.jpg").isFile());
        app.step("menu:action_refresh");
        assertTrue(new File("target/stub-uploads/poster_1_3_2.jpg").isFile());
        app.step("menu:action_share").step("click:wxFriend");
        // The share to wxFriend fails and is reported only by a toast.
        assertTrue(app.screen().contains("toast: 分享失败"));
        app.step("menu:action_save");
        assertTrue(app.screen().contains("toast: 图片已保存到相册"));
    }

    @Test
    public void browseCopySaveAndViewSharedPosts() throws Exception {
        openShare();
        app.step("click:post");
        assertTrue(app.screen().contains("我的第一条文案"));
        // The first tab lists the user's own posts, not the square's.
        assertFalse(app.screen().contains("推广文案第11条"));
        app.step("click:copyCopy");
        assertTrue(app.screen().contains("toast: 文案已复制"));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // startsWith allows more text after the post body in the copied clip.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("我的第一条文案"));
        app.step("click:savePic");
        assertTrue(app.screen().contains("toast: 图片已保存到相册"));
        app.step("click:imgItem");
        assertEquals(ImgViewerActivity.class, app.top().getClass());
        // 1/1 is the viewer's page counter for a post with a single image.
        assertTrue(app.screen().contains("\"1/1\""));
        app.step("back").step("click:广场");
        String square = app.screen();
        // The square lists other users' posts, both the first and the eleventh.
        assertTrue(square.contains("推广文案第11条") && square.contains("推广文案第1条"));
    }

    @Test
    public void uploadAPostWithPictures() throws Exception {
        openShare();
        app.step("click:post").step("menu:action_upload").step("type:contentInput=周末自驾游")
                .step("click:addImg").step("click:album").step("click:ok");
        assertTrue(app.screen().contains("toast: 文案上传成功"));
        JsonObject post = server().store.find("posts", "content", "周末自驾游");
        assertEquals("1", post.get("user_id").getAsString());
        // The one album pick adds three images, all stored with the post under user 1.
        assertEquals(3, post.getAsJsonArray("imgs").size());
    }

    @Test
    public void webPagesOfLifeAndCarService() throws Exception {
        // The life tab loads its page without login.
        app.open("ui.activity.MainActivity").step("menu:navigation_life");
        assertTrue(app.screen().contains("<http://wap.lifeservice.example/bmfw.html>"));
        app.step("menu:navigation_home").step("click:menuHolder")
                .step("type:account=" + PHONE).step("type:pwd=" + PASSWORD).step("click:login").step("click:menuHolder");
        assertEquals(CarServiceWebActivity.class, app.top().getClass());
        assertTrue(app.screen().contains("<https://carservice.example/car/subpage/xiche/cleanCar.html?"));
        app.step("menu:action_refresh").step("click:action_close");
        // action_close leaves the web page and returns to MainActivity.
        assertEquals(MainActivity.class, app.top().getClass());
    }
}
