/*
 * Drives the VIP purchase screens against the test server: OpenVipActivity's plan prices, pay
 * images and mail, WeChat and Alipay orders, the pay-screenshot pick, preview and upload path,
 * VipResultActivity outcomes, and ShowPicActivity's remote, local and empty modes. Private helpers
 * open the pay screen once its config has loaded, read view texts, pick started intents out by
 * class name, fetch the newest order and check that the user has no VIP. Tests read and change
 * shared state, namely the server's data and ChannelConfig.uploadUrl. The WeChat, Alipay and
 * screenshot tests each end by checking that vipTime and vipType are still zero.
 */
package com.bellalia.developer2020;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalia.developer2020.main.videorecorder.ContactActivity;
import com.bellalia.developer2020.main.videorecorder.OpenVipActivity;
import com.bellalia.developer2020.main.videorecorder.PicUploadActivity;
import com.bellalia.developer2020.main.videorecorder.ShowPicActivity;
import com.bellalia.developer2020.main.videorecorder.VipResultActivity;
import com.bellalia.developer2020.main.videorecorder.config.StoragePaths;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Buying VIP (OpenVipActivity, WeChat, Alipay, pay screenshot, VipResultActivity, ShowPicActivity). */
public class VipTest extends AppTestBase {

    /**
     * The condition passed to waitFor needs both the mail and the first plan's final price to be
     * filled, and callers read prices straight after this returns.
     */
    private static OpenVipActivity openVip() {
        OpenVipActivity activity = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.tv_mail).length() > 0 && text(activity, R.id.tv_final_price_0).length() > 0);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Inside the waitFor condition, intents from nextStarted that start another class are taken
     * and dropped, and the first one for className is kept. The one-element array carries that
     * match out of the lambda, because captured locals must be effectively final.
     */
    private static Intent started(String className) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next = nextStarted();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(className)) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The newest order is the last one in server.orders(). The payType assertion ties it to the
     * button just clicked. An empty list makes get(-1) throw IndexOutOfBoundsException.
     */
    private static JsonObject lastOrder(String payType) {
        List<JsonObject> orders = server.orders();
        JsonObject order = orders.get(orders.size() - 1);
        assertEquals(payType, order.get("payType").getAsString());
        return order;
    }

    /** Billing stand-in answers unpaid: the order stays unpaid and the user gets no VIP. */
    private static void assertNoVip(String uid) {
        assertEquals(0, server.user(uid).get("vipTime").getAsLong());
        assertEquals(0, server.user(uid).get("vipType").getAsInt());
    }

    /**
     * A blank 8x8 ARGB bitmap compressed to PNG gives small but valid image bytes, used for files,
     * content streams and upload comparison.
     */
    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Permissions are granted on the application's shadow, so activities built after this call see
     * them.
     */
    private static void grantCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void openVipShowsPricesPayImagesAndMail() {
        JsonObject payconfig = server.data().getAsJsonObject("payconfig");
        OpenVipActivity activity = openVip();
        assertEquals("98.0", text(activity, R.id.tv_final_price_0));
        assertEquals("38.0", text(activity, R.id.tv_final_price_1));
        assertEquals("19.0", text(activity, R.id.tv_final_price_2));
        assertEquals("9.0", text(activity, R.id.tv_final_price_3));
        assertEquals("0.27", text(activity, R.id.tv_day_price_0));
        assertEquals("0.42", text(activity, R.id.tv_day_price_1));
        assertEquals("service@example.com", text(activity, R.id.tv_mail));
        ImageView wx = activity.findViewById(R.id.iv_wxpay);
        ImageView ali = activity.findViewById(R.id.iv_alipay);
        waitFor(() -> wx.getDrawable() != null && ali.getDrawable() != null);
        wx.performClick();
        // The click on wx starts ShowPicActivity with the config's wxpayImage in EXTRA_PIC.
        // started consumes that intent, so the next lookup finds the one from the Alipay click.
        assertEquals(payconfig.get("wxpayImage").getAsString(), started(ShowPicActivity.class.getName()).getStringExtra("EXTRA_PIC"));
        ali.performClick();
        assertEquals(payconfig.get("alipayImage").getAsString(), started(ShowPicActivity.class.getName()).getStringExtra("EXTRA_PIC"));
    }

    @Test
    public void priceListShowsOneToFourPlans() {
        JsonObject payconfig = server.data().getAsJsonObject("payconfig");
        // The list is deep-copied so the full plan list survives while payList is replaced on each
        // pass.
        JsonArray all = payconfig.getAsJsonArray("payList").deepCopy();
        int[] prices = {R.id.tv_final_price_0, R.id.tv_final_price_1, R.id.tv_final_price_2, R.id.tv_final_price_3};
        try {
            // For each n from 1 to 4 the first n plans are installed and a fresh screen is opened.
            // Slots from n onward must be empty; with n = 2, for example, the expected texts are
            // 98.0, 38.0, "" and "".
            for (int n = 1; n <= 4; n++) {
                JsonArray plans = new JsonArray();
                for (int i = 0; i < n; i++) {
                    plans.add(all.get(i));
                }
                payconfig.add("payList", plans);
                OpenVipActivity activity = openVip();
                for (int i = 0; i < 4; i++) {
                    // String.valueOf on the double gives the form the screen shows, such as 98.0
                    // rather than 98.
                    String expected = i < n ? String.valueOf(all.get(i).getAsJsonObject().get("finalPrice").getAsDouble()) : "";
                    assertEquals(n + " plans, plan " + i, expected, text(activity, prices[i]));
                }
                assertEquals("0.27", text(activity, R.id.tv_day_price_0));
                // The second per-day price appears only when at least two plans exist, while the
                // first is always shown.
                assertEquals(n + " plans", n >= 2 ? "0.42" : "", text(activity, R.id.tv_day_price_1));
            }
        } finally {
            // Restoring in finally means a failed assertion does not leave later openVip calls
            // with a shortened plan list.
            payconfig.add("payList", all);
        }
    }

    @Test
    public void wechatPayParamsGoToWeChatAsPayReq() throws Exception {
        // A device with WeChat: the package with the signature the SDK checks and its pay entry.
        String sdk = new String(WXAPIFactory.class.getResourceAsStream("WXApiImplComm.class").readAllBytes(), StandardCharsets.ISO_8859_1);
        // ISO-8859-1 maps each byte to one char, so the regex can find the hex signature text
        // stored inside the SDK class. The package installed with that signature is the one the
        // SDK's check accepts.
        Matcher signature = Pattern.compile("308202eb[0-9a-f]+").matcher(sdk);
        assertTrue(signature.find());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(signature.group())};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        // This meta-data names the pay entry activity, and started waits for exactly that class
        // further down.
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);

        String uid = login().getUid();
        OpenVipActivity activity = openVip();
        activity.findViewById(R.id.tv_wechat_pay).performClick();
        Intent req = started("com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        JsonObject order = lastOrder("wx");
        assertEquals("4", order.get("timeType").getAsString()); // the first plan, selected by default
        // The expected prepay id is "wx" followed by the server's order id, which ties the WeChat
        // request to the recorded order.
        assertEquals("wx" + order.get("orderId").getAsString(), req.getStringExtra("_wxapi_payreq_prepayid"));
        assertEquals("wx0000000000000000", req.getStringExtra("_wxapi_payreq_appid"));
        assertEquals("1000000000", req.getStringExtra("_wxapi_payreq_partnerid"));
        assertEquals("Sign=WXPay", req.getStringExtra("_wxapi_payreq_packagevalue"));
        assertEquals(32, req.getStringExtra("_wxapi_payreq_sign").length());
        assertEquals("unpaid", order.get("status").getAsString());
        assertNoVip(uid);
    }

    @Test
    public void alipayOrderGoesToPayV2AndResultIsReportedUnpaid() {
        String uid = login().getUid();
        OpenVipActivity activity = openVip();
        // Counting toasts before the click ensures that only a toast raised by this payment
        // satisfies the later check.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.tv_alipay).performClick();
        // payV2 runs on its own thread; its result comes back through the screen's handler
        waitFor(() -> !ShadowLog.getLogsForTag("Pay").isEmpty());
        assertTrue(ShadowToast.shownToastCount() > toasts);
        // Only a toast and the Pay log are observed; the screen has to stay open and the order
        // unpaid.
        assertFalse("an unpaid result keeps the screen open", activity.isFinishing());
        JsonObject order = lastOrder("ali");
        assertEquals("4", order.get("timeType").getAsString());
        assertEquals("unpaid", order.get("status").getAsString());
        assertNoVip(uid);
    }

    @Test
    public void pickScreenshotByCameraGalleryOrCancel() throws Exception {
        grantCameraAndStorage();
        // camera: the photo is written where the intent asks, and its path comes back
        PicUploadActivity picker = Robolectric.buildActivity(PicUploadActivity.class).setup().get();
        // The picker shows its choice dialog on setup, so the newest dialog holds the camera,
        // gallery and cancel buttons.
        ShadowDialog.getLatestDialog().findViewById(R.id.openCamera).performClick();
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the photo itself under the output URI's last path segment in the image
        // folder, taking the camera app's part.
        File photo = new File(StoragePaths.imageDir, output.getLastPathSegment());
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), png());
        // The result carries no data intent, so the returned IMAGE_URL must come from the path the
        // picker chose when it started the camera.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(photo.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("IMAGE_URL"));
        assertTrue(picker.isFinishing());

        // gallery: the chosen picture is copied into the image folder
        picker = Robolectric.buildActivity(PicUploadActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.openPhones).performClick();
        Intent gallery = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        Uri chosen = Uri.parse("content://media/external/images/media/7");
        // The shadow resolver returns these PNG bytes for the content URI, giving the picker
        // something to copy.
        shadowOf(picker.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(png()));
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(chosen));
        File copy = new File(shadowOf(picker).getResultIntent().getStringExtra("IMAGE_URL"));
        // The copy must land directly in StoragePaths.imageDir and be non-empty.
        assertEquals(new File(StoragePaths.imageDir).getAbsolutePath(), copy.getParent());
        assertTrue(copy.length() > 0);
        assertTrue(picker.isFinishing());

        // cancel closes the picker shortly after, with no result
        picker = Robolectric.buildActivity(PicUploadActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        // Advancing the main looper by 500 ms lets the delayed finish run. Asserting before that
        // would find the picker still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void screenshotPreviewUploadAndSubmitForReview() throws Exception {
        String uid = login().getUid();
        OpenVipActivity activity = openVip();
        File shot = File.createTempFile("pay", ".png");
        byte[] bytes = png();
        Files.write(shot.toPath(), bytes);

        activity.findViewById(R.id.iv_screenshot).performClick();
        // The tap on iv_screenshot starts PicUploadActivity for a result, because no picture has
        // been chosen yet.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PicUploadActivity.class.getName(), pick.getComponent().getClassName());
        // PicUploadActivity answers IMAGE_URL; OpenVipActivity reads the path under its hidden key ("" here),
        // so the answer carries it under both.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("IMAGE_URL", shot.getAbsolutePath()).putExtra("", shot.getAbsolutePath()));

        // preview: a chosen picture opens ShowPicActivity as a local picture
        activity.findViewById(R.id.iv_screenshot).performClick();
        // Once a picture is chosen, the same tap opens the preview instead of the picker.
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShowPicActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(shot.getAbsolutePath(), preview.getStringExtra("EXTRA_PIC"));
        assertTrue(preview.getBooleanExtra("EXTRA_LOCAL_PIC", false));

        // upload: token/qiniu -> upload host -> pay/submitPayBill -> success screen
        activity.findViewById(R.id.tv_submit).performClick();
        Intent result = started(VipResultActivity.class.getName());
        assertTrue(result.getBooleanExtra("EXTRA_IS_SUCCESS", false));
        assertTrue(activity.isFinishing());
        // The newest bill is the last in server.bills(), and it has to belong to this user and
        // wait in review.
        JsonObject bill = server.bills().get(server.bills().size() - 1);
        assertEquals(uid, bill.get("uid").getAsString());
        assertEquals("review", bill.get("status").getAsString());
        // server.upload returns the stored bytes for the bill's payImage key, and equality shows
        // that the file arrived unchanged.
        assertArrayEquals(bytes, server.upload(bill.get("payImage").getAsString()));
        assertNoVip(uid);

        // the upload host refusing: failure screen, no bill
        int bills = server.bills().size();
        // The upload host now points at the server's refused path, so the upload step fails before
        // any bill is submitted.
        ChannelConfig.uploadUrl = server.url() + "refused/";
        activity = openVip();
        activity.findViewById(R.id.iv_screenshot).performClick();
        // Only the key OpenVipActivity reads is needed here, because the pick is answered without
        // going through PicUploadActivity.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("", shot.getAbsolutePath()));
        activity.findViewById(R.id.tv_submit).performClick();
        // The default of true means that a missing EXTRA_IS_SUCCESS fails this assertion too.
        assertFalse(started(VipResultActivity.class.getName()).getBooleanExtra("EXTRA_IS_SUCCESS", true));
        // An unchanged bill count shows that submitPayBill was not reached after the refused
        // upload.
        assertEquals(bills, server.bills().size());
    }

    @Test
    public void vipResultShowsContactOrOpensCustomerService() {
        VipResultActivity success = Robolectric.buildActivity(VipResultActivity.class,
                new Intent().putExtra("EXTRA_IS_SUCCESS", true)).setup().get();
        // The contact text is filled in after setup, so it is waited for before being compared.
        waitFor(() -> text(success, R.id.tv_contact).length() > 0);
        assertEquals("上传成功 等待审核", text(success, R.id.tv_title));
        assertEquals("工作时间：8:00-24:00\n客服微信号：10001", text(success, R.id.tv_contact));
        success.findViewById(R.id.btn_action).performClick();
        assertTrue(success.isFinishing());
        // On success the action button only closes the screen and starts nothing.
        assertNull(nextStarted());

        VipResultActivity failure = Robolectric.buildActivity(VipResultActivity.class,
                new Intent().putExtra("EXTRA_IS_SUCCESS", false)).setup().get();
        assertEquals("不正确的截图或未收到付款", text(failure, R.id.tv_desc));
        failure.findViewById(R.id.btn_action).performClick();
        // On failure the same button opens ContactActivity before the screen finishes.
        assertEquals(ContactActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(failure.isFinishing());
    }

    @Test
    public void showPicRemoteSavesLocalDeletesNoneShowsSample() throws Exception {
        grantCameraAndStorage();
        File picture = File.createTempFile("payqr", ".png");
        Files.write(picture.toPath(), png());

        // a remote picture (the server's WeChat pay image): loaded, shown with its message, saved to the gallery folder
        ShowPicActivity remote = Robolectric.buildActivity(ShowPicActivity.class, new Intent().putExtra("EXTRA_PIC",
                server.data().getAsJsonObject("payconfig").get("wxpayImage").getAsString()).putExtra("EXTRA_MSG", "scan to pay")).setup().get();
        ImageView image = remote.findViewById(R.id.iv_pic);
        waitFor(() -> image.getDrawable() != null);
        assertEquals(View.VISIBLE, remote.findViewById(R.id.btn_save).getVisibility());
        assertEquals("scan to pay", text(remote, R.id.tv_msg));
        File gallery = new File(StoragePaths.imageDir);
        // Existing files are counted first, or zero if the folder does not exist yet, so exactly
        // one new entry proves one save.
        int before = gallery.exists() ? gallery.list().length : 0;
        remote.findViewById(R.id.btn_save).performClick();
        assertEquals(before + 1, gallery.list().length);

        // a local picture: no save button, the toolbar's delete removes it and answers OK
        ShowPicActivity local = Robolectric.buildActivity(ShowPicActivity.class, new Intent()
                .putExtra("EXTRA_PIC", picture.getAbsolutePath()).putExtra("EXTRA_LOCAL_PIC", true)).setup().get();
        assertEquals(View.GONE, local.findViewById(R.id.btn_save).getVisibility());
        // For a local picture, iv_right in the toolbar deletes the file and answers RESULT_OK.
        local.findViewById(R.id.iv_right).performClick();
        assertFalse(picture.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(local).getResultCode());
        assertTrue(local.isFinishing());

        // none: the sample picture
        ShowPicActivity none = Robolectric.buildActivity(ShowPicActivity.class).setup().get();
        assertEquals(View.GONE, none.findViewById(R.id.btn_save).getVisibility());
        // getCreatedFromResId confirms that the drawable came from the sample mipmap, because no
        // EXTRA_PIC was given.
        assertEquals(R.mipmap.ic_vip_sample,
                shadowOf(((ImageView) none.findViewById(R.id.iv_pic)).getDrawable()).getCreatedFromResId());
    }
}
