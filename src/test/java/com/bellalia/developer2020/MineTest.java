/*
 * Robolectric tests for the Cart and Mine tabs, SMS-code login, the account view model's calls and
 * several standalone screens. Tests start MainActivity on a tab or build a screen directly, drive
 * its inputs, then compare what it shows, the latest toast or dialog, the next started intent, or
 * the user record on the test server. Login helpers reach the server through a sent SMS code that
 * is read back by mobile number before login is submitted. Time values given to the server are in
 * seconds, as now() returns them.
 */
package com.bellalia.developer2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bellalia.developer2020.entity.BaseEntity;
import com.bellalia.developer2020.entity.DistributionBean;
import com.bellalia.developer2020.entity.MCHttpResult;
import com.bellalia.developer2020.entity.MissionEarnBean;
import com.bellalia.developer2020.entity.UserBean;
import com.bellalia.developer2020.http.QMallHttpClient;
import com.bellalia.developer2020.http.viewmodel.AccountViewModel;
import com.bellalia.developer2020.http.viewmodel.BaseViewModel;
import com.bellalia.developer2020.main.MainActivity;
import com.bellalia.developer2020.main.videorecorder.AboutActivity;
import com.bellalia.developer2020.main.videorecorder.ContactActivity;
import com.bellalia.developer2020.main.videorecorder.LoginActivity;
import com.bellalia.developer2020.main.videorecorder.MessageActivity;
import com.bellalia.developer2020.main.videorecorder.MissionEarnApplyActivity;
import com.bellalia.developer2020.main.videorecorder.OpenVipActivity;
import com.bellalia.developer2020.main.videorecorder.SettingsActivity;
import com.bellalia.developer2020.main.videorecorder.TextActivity;
import com.bellalia.developer2020.main.videorecorder.TixianResultActivity;
import com.bellalia.developer2020.main.videorecorder.WeChatPayActivity;
import com.bellalia.developer2020.manager.ContactManager;
import com.bellalia.developer2020.manager.UserManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The Cart and Mine tabs, login, the account calls and the screens started by their intents. */
public class MineTest extends AppTestBase {

    /**
     * Starts the launcher, switches to the given tab by clicking its navigation view and returns
     * the controller so a test can drive lifecycle steps later.
     */
    private static ActivityController<MainActivity> startOnTab(int tabId) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(tabId).performClick();
        waitFor(() -> true);
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no toast has been shown yet; otherwise the toast's view is read as a group
     * whose first child holds the message text.
     */
    private static String toastText() {
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void cartTabShowsItsTitle() {
        FragmentActivity main = startOnTab(R.id.navigation_cart).get();
        View cart = main.getSupportFragmentManager().findFragmentByTag("cart").getView();
        assertEquals(main.getString(R.string.title_bottom_cart), text(cart, R.id.tv_title));
        // The cart tab reuses a title bar but hides its back button.
        assertEquals(View.GONE, cart.findViewById(R.id.iv_back).getVisibility());
    }

    @Test
    public void mineShowsStoredUserRefreshedOnResume() {
        UserBean user = login();
        // Ten days plus one hour ahead, in seconds, so the remaining-day count shown is 10 and the
        // date is the day of vipTime.
        long vipTime = now() + 10 * 86400 + 3600;
        // The VIP time is set on the server after login, so the local user lacks it until the
        // tab's refresh fetches it.
        server.setVipTime(user.getUid(), vipTime);   // the stored user is not VIP yet: the refresh brings it
        // Contact info is cleared so the wait below proves the tab fetched it, not that an earlier
        // test left it set.
        ContactManager.INSTANCE.setContactInfo(null);
        ActivityController<MainActivity> main = startOnTab(R.id.navigation_mine);
        View mine = main.get().getSupportFragmentManager().findFragmentByTag("mine").getView();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(vipTime * 1000L));
        // The VIP line is the formatted date directly followed by the day count "10", with no
        // separator between them.
        waitFor(() -> text(mine, R.id.tv_vip_time).equals(date + "10"));
        assertEquals(user.getName(), text(mine, R.id.tv_name));
        assertEquals(user.getUid(), text(mine, R.id.tv_uid));
        // The refreshed user is stored locally too, with the new VIP time and the token unchanged.
        assertEquals(vipTime, UserManager.INSTANCE.getUserInfo().getVipTime());
        assertEquals(user.getToken(), UserManager.INSTANCE.getToken());
        waitFor(() -> ContactManager.INSTANCE.getContactInfo() != null);
        assertEquals("service@example.com", ContactManager.INSTANCE.getContactInfo().getMail());

        // Moving VIP time three days into the past and cycling pause and resume makes the tab
        // fetch again and show the expired text with zero days left.
        server.setVipTime(user.getUid(), now() - 3 * 86400);
        main.pause().resume();
        waitFor(() -> text(mine, R.id.tv_vip_time).equals("VIP：已过期（剩0天）"));
    }

    @Test
    public void mineMenuOpensEachScreen() {
        login();
        MainActivity main = startOnTab(R.id.navigation_mine).get();
        // Each menu item mapped to the screen its click must start; HashMap gives no fixed
        // visiting order, so each step must not depend on earlier ones.
        Map<Integer, Class<? extends Activity>> menu = new HashMap<>();
        menu.put(R.id.item_edit_profile, LoginActivity.class);
        menu.put(R.id.item_message, MessageActivity.class);
        menu.put(R.id.item_about, AboutActivity.class);
        menu.put(R.id.item_customer, ContactActivity.class);
        menu.put(R.id.item_vip, OpenVipActivity.class);
        menu.put(R.id.item_settings, SettingsActivity.class);
        for (Map.Entry<Integer, Class<? extends Activity>> item : menu.entrySet()) {
            // Empties the started-activity queue so the intent read after the click is the one
            // that click started.
            while (nextStarted() != null) {
                // drop the screens started before the click
            }
            main.findViewById(item.getKey()).performClick();
            Intent started = nextStarted();
            assertEquals(item.getValue().getName(), started.getComponent().getClassName());
            // Each started screen is also built from its intent, so one that crashes on creation
            // fails the test.
            Activity screen = Robolectric.buildActivity(item.getValue(), started).setup().get();
            // The contact screen loads its mail address by request, so it is waited for instead of
            // checked at once.
            if (screen instanceof ContactActivity) {
                waitFor(() -> text(screen.getWindow().getDecorView(), R.id.tv_mail).equals("service@example.com"));
            }
        }
    }

    /**
     * Opens the login screen, types the mobile, asks for a code, waits until the server has one
     * for that mobile, then fills the fans code; login itself is left to the caller.
     */
    private static ActivityController<LoginActivity> submitLogin(String mobile, String fansCode) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity screen = login.get();
        type(screen, R.id.et_mobile, mobile);
        screen.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> smsCode(mobile) != null);
        type(screen, R.id.et_fans_code, fansCode);
        return login;
    }

    @Test
    public void loginBySmsCodeStoresUserAndToken() {
        UserBean inviter = login();
        // Clears the inviter's stored session so the new login starts signed out.
        UserManager.INSTANCE.setUserInfo(null);
        String mobile = "13711112222";
        // The inviter's fans code links the new account to the inviter, which is what the server
        // checks below.
        LoginActivity screen = submitLogin(mobile, "" + inviter.getFansCode()).get();
        type(screen, R.id.et_code, smsCode(mobile));
        screen.findViewById(R.id.btn_login).performClick();
        waitFor(screen::isFinishing);

        UserBean stored = UserManager.INSTANCE.getUserInfo();
        JsonObject onServer = server.user(stored.getUid());
        assertEquals(mobile, onServer.get("phone").getAsString());
        assertEquals(onServer.get("token").getAsString(), stored.getToken());
        // The new user records the inviter's uid, and the inviter's fan count rises to 1.
        assertEquals(Integer.parseInt(inviter.getUid()), onServer.get("inviteUid").getAsInt());
        assertEquals(1, server.user(inviter.getUid()).get("fans").getAsInt());

        // a later request carries the token: the user-only path answers for this user
        AtomicReference<Object> answer = new AtomicReference<>();
        // The token saved by login is sent with this request, so the answer is the new user's own
        // record.
        new AccountViewModel().getUserInfo(screen, callback(answer));
        waitFor(() -> answer.get() != null);
        assertEquals(stored.getUid(), ((UserBean) answer.get()).getUid());
    }

    @Test
    public void login_wrongCodeKeepsScreenAndStoresNoUser() {
        UserManager.INSTANCE.setUserInfo(null);
        String mobile = "13733334444";
        LoginActivity screen = submitLogin(mobile, "").get();
        // Picks whichever of two fixed codes differs from the real one, so the submitted code is
        // always wrong.
        type(screen, R.id.et_code, smsCode(mobile).equals("111111") ? "222222" : "111111");
        screen.findViewById(R.id.btn_login).performClick();
        // The server's error text arrives as a toast; the screen stays open and nothing is stored.
        waitFor(() -> "wrong code".equals(toastText()));
        assertFalse(screen.isFinishing());
        assertNull(UserManager.INSTANCE.getUserInfo());
    }

    @Test
    public void accountCalls() throws Exception {
        UserBean user = login();
        Context ctx = RuntimeEnvironment.getApplication();
        AccountViewModel model = new AccountViewModel();
        AtomicReference<Object> answer = new AtomicReference<>();

        // The activation code is sent with the common parameters and saved on this user's record.
        model.sendCode(ctx, "ACT-2020", callback(answer));
        waitFor(() -> answer.get() != null);
        assertEquals("ACT-2020", server.user(user.getUid()).get("activationCode").getAsString());

        answer.set(null);
        model.bindAlipay(ctx, "acc-1", "ali@example.com", "Zhang San", callback(answer));
        waitFor(() -> answer.get() != null);
        assertEquals("ali@example.com", server.user(user.getUid()).get("aliAccount").getAsString());
        assertEquals("Zhang San", server.user(user.getUid()).get("aliAccountName").getAsString());

        answer.set(null);
        // The server's profit image is overwritten first, so the distribution answer must carry
        // the new value rather than a default.
        server.data().getAsJsonObject("proxyconfig").addProperty("profitImage", "https://www.example.com/profit.png");
        model.getDistribution(ctx, callback(answer));
        waitFor(() -> answer.get() != null);
        assertEquals("https://www.example.com/profit.png", ((DistributionBean) answer.get()).getProfitImage());

        answer.set(null);
        model.getMissionEarn(ctx, callback(answer));
        waitFor(() -> answer.get() != null);
        assertEquals(server.data().getAsJsonObject("task").get("guize").getAsString(), ((MissionEarnBean) answer.get()).getGuize());

        answer.set(null);
        model.withdraw(ctx, callback(answer));   // a new user has no profit to withdraw
        waitFor(() -> answer.get() != null);
        // The error reaches the callback as an Exception carrying the server's message, and the
        // withdraw count stays 0.
        assertEquals("nothing to withdraw", ((Exception) answer.get()).getMessage());
        assertEquals(0, server.user(user.getUid()).get("tixian").getAsInt());

        Map<String, String> params = new HashMap<>();
        // Common parameters are added as any view model request would, so the raw service call
        // below carries the logged-in user.
        new BaseViewModel().addCommonParams(params, ctx);
        // Calls the service directly and blocks for its first result instead of going through a
        // view model.
        MCHttpResult<BaseEntity> deleted = QMallHttpClient.INSTANCE.getMyService().deleteAccount(params).blockingFirst();
        assertTrue(deleted.isSuccessNotToLogin());
        assertNull(server.user(user.getUid()));
    }

    @Test
    public void textActivityShowsRawDocumentWithItsTitle() {
        // Each row holds a raw resource, the title the screen must show, and the text the shown
        // content must start with.
        Object[][] docs = {{R.raw.userargent, "\"台词大师\"用户协议", "台词大师用户协议"},
                {R.raw.accountclear, "\"台词大师\"注销须知", "台词大师注销须知"}};
        for (Object[] doc : docs) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextActivity.class).putExtra("EXTRA_RES_ID", (int) doc[0]);
            TextActivity screen = Robolectric.buildActivity(TextActivity.class, intent).setup().get();
            assertEquals(doc[1], text(screen.getWindow().getDecorView(), R.id.title));
            assertTrue(text(screen.getWindow().getDecorView(), R.id.tv_content).startsWith((String) doc[2]));
            // The displayed content must contain no '<', so any markup in the raw file is not
            // shown as text.
            assertFalse(text(screen.getWindow().getDecorView(), R.id.tv_content).contains("<"));
        }
    }

    @Test
    public void missionEarnApplyChecksEachFieldThenApplies() {
        UserBean user = login();
        MissionEarnApplyActivity screen = Robolectric.buildActivity(MissionEarnApplyActivity.class).setup().get();
        int[] fields = {R.id.first_input, R.id.second_input, R.id.third_input, R.id.fourth_input, R.id.fifth_input};
        String[] values = {"douyin", "actor", "dy-42", "Li Si", "li@example.com"};
        // Each pass blanks one field with spaces only and fills the rest; every pass must be
        // refused before any dialog appears, so whitespace counts as empty.
        for (int empty = 0; empty < fields.length; empty++) {
            for (int i = 0; i < fields.length; i++) {
                type(screen, fields[i], i == empty ? "  " : values[i]);
            }
            screen.findViewById(R.id.tv_apply).performClick();
            assertNull("field " + empty + " empty: no request", ShadowDialog.getLatestDialog());
            assertFalse(screen.isFinishing());
        }
        // After the loop, the last pass left only the fifth field blank, so refilling it completes
        // the form.
        type(screen, R.id.fifth_input, values[4]);
        screen.findViewById(R.id.tv_apply).performClick();
        waitFor(screen::isFinishing);
        JsonObject apply = server.user(user.getUid()).getAsJsonObject("taskApply");
        // Form fields in order map to these server keys, one to one with values.
        String[] keys = {"platform", "platUserName", "platUserId", "aliUserName", "aliAccount"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values[i], apply.get(keys[i]).getAsString());
        }
        // A successful application also sets the user's darenStatus to 1 on the server.
        assertEquals(1, server.user(user.getUid()).get("darenStatus").getAsInt());
    }

    @Test
    public void tixianResultBackAndWeChatPayButton() {
        TixianResultActivity result = Robolectric.buildActivity(TixianResultActivity.class).setup().get();
        // The result screen's back button finishes it at once, with no request involved.
        result.findViewById(R.id.btn_back).performClick();
        assertTrue(result.isFinishing());

        WeChatPayActivity pay = Robolectric.buildActivity(WeChatPayActivity.class).setup().get();
        View button = pay.findViewById(R.id.button);
        assertTrue(button.isShown());
        button.performClick();
        // The pay button is shown and can be clicked, but the click does not close the screen.
        assertFalse(pay.isFinishing());
    }
}
