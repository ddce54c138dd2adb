/*
 * Checks the shared widgets, the per-name KeyValueStore, and the HTTP layer. The HTTP checks cover
 * the cached service per base URL, the result transformers that turn a response code into data or
 * an ApiException, and the common request parameters with their signature. The widget checks build
 * views by hand inside a throwaway activity, measure them with measure(), and read drawing, touch
 * and scroll results. The HTTP tests run against the ApiServer set up by AppTestBase through
 * ChannelConfig.baseUrl. httpLayer points it at a second server and restores it in a finally
 * block, so later tests reach the usual one.
 */
package com.bellalia.developer2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bellalia.developer2020.entity.ContactBean;
import com.bellalia.developer2020.entity.MCHttpResult;
import com.bellalia.developer2020.entity.UserBean;
import com.bellalia.developer2020.http.ApiException;
import com.bellalia.developer2020.http.QMallHttpClient;
import com.bellalia.developer2020.http.ResultTransformers;
import com.bellalia.developer2020.http.api.UserService;
import com.bellalia.developer2020.http.viewmodel.AccountViewModel;
import com.bellalia.developer2020.http.viewmodel.BaseViewModel;
import com.bellalia.developer2020.main.videorecorder.LoginActivity;
import com.bellalia.developer2020.main.videorecorder.TixianResultActivity;
import com.bellalia.developer2020.main.videorecorder.view.VerticalMarqueeTextView;
import com.bellalia.developer2020.manager.UserManager;
import com.bellalia.developer2020.prefs.KeyValueStore;
import com.bellalia.developer2020.widget.EnhanceTabLayout;
import com.bellalia.developer2020.widget.LoadingDialog;
import com.bellalia.developer2020.widget.NoScrollRecyclerView;
import com.bellalia.developer2020.widget.NoScrollViewPage;
import com.bellalia.developer2020.widget.ThumbSeekbar;
import com.bellalia.developer2020.widget.ToastUtil;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import apiserver.ApiServer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/** Widgets, KeyValueStore, the HTTP layer, and the rules of results and common params. */
public class SharedPartsTest extends AppTestBase {

    /**
     * Fixes the width exactly and leaves the height rule to the caller. It then lays the view out
     * at its measured height, so drawing and scrolling have real bounds.
     */
    private static void measure(View view, int width, int heightSpec) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    /**
     * A custom tab holding the two ids that EnhanceTabLayout looks up when it restyles tabs.
     */
    private static View tabView(Activity activity) {
        LinearLayout tab = new LinearLayout(activity);
        TextView text = new TextView(activity);
        text.setId(R.id.tab_item_text);
        View indicator = new View(activity);
        indicator.setId(R.id.tab_item_indicator);
        tab.addView(text);
        tab.addView(indicator);
        return tab;
    }

    @Test
    public void widgets() {
        // The activity only supplies a context and a window for the views and the dialog.
        Activity activity = Robolectric.buildActivity(TixianResultActivity.class).setup().get();

        // EnhanceTabLayout: attributes, selected-tab styling, and the pager following the tabs
        EnhanceTabLayout tabs = new EnhanceTabLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tab_height, "44px").addAttribute(R.attr.tab_mode, "fixed")
                .addAttribute(R.attr.tab_indicator_color, "#0000ff").addAttribute(R.attr.tab_selected_text_color, "#ff0000")
                .addAttribute(R.attr.tab_unselected_text_color, "#00ff00").build());
        TabLayout tabLayout = tabs.getTabLayout();
        // The 44px attribute becomes a layout height of 44.
        assertEquals(44, tabLayout.getLayoutParams().height);
        assertEquals(TabLayout.MODE_FIXED, tabLayout.getTabMode());
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(pages(activity, 3));
        // Custom views are put into getCustomViewList as well as the TabLayout, so that selection
        // can restyle them. Only tab 0 is added as selected.
        tabs.setupWithViewPager(pager);
        for (int i = 0; i < 3; i++) {
            View custom = tabView(activity);
            tabs.getCustomViewList().add(custom);
            tabLayout.addTab(tabLayout.newTab().setCustomView(custom), i == 0);
        }
        // Selecting tab 2 moves the pager to page 2. The selected tab gets red text and a visible
        // indicator; the others get green text and a hidden indicator.
        tabLayout.getTabAt(2).select();
        assertEquals(2, pager.getCurrentItem());
        View selected = tabs.getCustomViewList().get(2);
        assertEquals(Color.RED, ((TextView) selected.findViewById(R.id.tab_item_text)).getCurrentTextColor());
        assertEquals(View.VISIBLE, selected.findViewById(R.id.tab_item_indicator).getVisibility());
        View other = tabs.getCustomViewList().get(0);
        assertEquals(Color.GREEN, ((TextView) other.findViewById(R.id.tab_item_text)).getCurrentTextColor());
        assertEquals(View.INVISIBLE, other.findViewById(R.id.tab_item_indicator).getVisibility());

        // ThumbSeekbar draws its progress at its place along the bar
        ThumbSeekbar seekbar = new ThumbSeekbar(activity);
        // Progress 50 of 100 on a 400-pixel bar puts the label at x = 50 / 100 × 400 = 200. The
        // anonymous Canvas records each text draw as text@x.
        seekbar.setMax(100);
        seekbar.setProgress(50);
        measure(seekbar, 400, View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        List<String> drawn = new ArrayList<>();
        seekbar.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(@NonNull String text, float x, float y, @NonNull Paint paint) {
                drawn.add(text + "@" + (int) x);
            }
        });
        assertTrue(drawn.toString(), drawn.contains("50@200"));

        // NoScrollViewPage pages by swipe only when enabled; setCurrentItem always works
        NoScrollViewPage noScroll = new NoScrollViewPage(activity);
        noScroll.setAdapter(pages(activity, 3));
        // A plain ACTION_DOWN at (10, 10) with the current uptime.
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
        // While swiping is off, the pager neither intercepts nor consumes the touch.
        assertFalse(noScroll.onInterceptTouchEvent(down));
        assertFalse(noScroll.onTouchEvent(down));
        noScroll.setCurrentItem(2);
        assertEquals(2, noScroll.getCurrentItem());
        noScroll.setScrollEnabled(true);
        // Once enabled, the same DOWN is consumed.
        assertTrue(noScroll.onTouchEvent(down));

        // NoScrollRecyclerView takes the full height of its items
        NoScrollRecyclerView list = new NoScrollRecyclerView(activity);
        // Twenty 50-pixel rows measure to 1000, past the 300 at-most limit, so the list shows
        // every row instead of scrolling.
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        measure(list, 400, View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
        assertEquals(1000, list.getMeasuredHeight());

        // LoadingDialog shows its message, set before or after it is shown
        LoadingDialog loading = new LoadingDialog(activity);
        // A message set before show() appears once the dialog opens, and one set afterwards
        // updates tv_tip2 at once.
        loading.setMessage("正在上传");
        loading.show();
        assertEquals("正在上传", ((TextView) loading.findViewById(R.id.tv_tip2)).getText().toString());
        loading.setMessage("上传完成");
        assertEquals("上传完成", ((TextView) loading.findViewById(R.id.tv_tip2)).getText().toString());

        // ToastUtil: one shared toast while it lives, a new one after its time is up
        ToastUtil.showShort("a");
        Toast first = ShadowToast.getLatestToast();
        ToastUtil.showShort("b");
        assertSame(first, ShadowToast.getLatestToast());
        assertEquals("b", ((TextView) ((ViewGroup) first.getView()).getChildAt(0)).getText().toString());
        // Runs the main looper 3000 ms on, past the short toast's time, so the next call makes a
        // new toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        ToastUtil.showShort("c");
        assertNotSame(first, ShadowToast.getLatestToast());

        // VerticalMarqueeTextView scrolls by itself, each one made (not only the first), and
        // reports (0, 0) when it wraps to the top
        VerticalMarqueeTextView earlier = new VerticalMarqueeTextView(activity);
        VerticalMarqueeTextView marquee = new VerticalMarqueeTextView(activity);
        marquee.setLayoutParams(new ViewGroup.LayoutParams(400, 200));
        marquee.setText("1\n2\n3\n4\n5\n6\n7\n8\n9\n10");
        measure(marquee, 400, View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        waitFor(() -> marquee.getScrollY() > 0);
        AtomicReference<String> wrapped = new AtomicReference<>();
        // The listener is added after scrolling has begun. Clearing the text sends the marquee
        // back to the top, which reports 0,0 through it.
        marquee.setScrollPositionListener((initialY, currentY) -> wrapped.set(initialY + "," + currentY));
        marquee.setText("");
        waitFor(() -> wrapped.get() != null);
        assertEquals("0,0", wrapped.get());
        earlier.setDuration(3_600_000);   // their threads have no stop: let them sleep
        marquee.setDuration(3_600_000);
    }

    /**
     * A minimal adapter of blank views. Pages are matched to views by identity.
     */
    private static PagerAdapter pages(Context context, int count) {
        return new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(context);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        };
    }

    @Test
    public void keyValueStorePerNameAndPersisted() {
        // Each name gets its own store: the same key holds different values in A and B. Asking
        // again for the same name reads the same data.
        KeyValueStore a = KeyValueStore.getInstance("tmineA");
        KeyValueStore b = KeyValueStore.getInstance("tmineB");
        a.putString("k", "in a");
        b.putString("k", "in b");
        a.putInt("n", 7);
        a.putBoolean("flag", true);
        a.putFloat("f", 1.5f);
        assertEquals("in a", KeyValueStore.getInstance("tmineA").getString("k"));
        assertEquals("in b", b.getString("k"));
        assertEquals(7, a.getInt("n"));
        assertTrue(a.getBoolean("flag"));
        assertEquals(1.5f, a.getFloat("f"), 0f);
        // A missing string reads as an empty string and a missing int as 0, also after remove().
        assertEquals("", a.getString("missing"));
        a.remove("k", "n");
        assertEquals("", a.getString("k"));
        assertEquals(0, a.getInt("n"));
        // kept in the app's own preferences file for that name, so it outlives the process
        assertEquals("in b", RuntimeEnvironment.getApplication().getSharedPreferences("tcds_storagetmineB", Context.MODE_PRIVATE).getString("k", null));
    }

    @Test
    public void httpLayer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // one cached service per base URL; the setting points the app elsewhere
        UserService service = QMallHttpClient.INSTANCE.getMyService();
        assertSame(service, QMallHttpClient.INSTANCE.getMyService());
        ApiServer other = ApiServer.start(0);
        try {
            // Changing the base URL makes the next getMyService call build a new service. The
            // request showing up in the second server's log proves it went there.
            ChannelConfig.baseUrl = other.url();
            assertNotSame(service, QMallHttpClient.INSTANCE.getMyService());
            AtomicReference<Object> answer = new AtomicReference<>();
            new AccountViewModel().getContacts(app, callback(answer));
            waitFor(() -> answer.get() != null);
            assertTrue(other.log().contains("GET /config/contact -> 0"));
        } finally {
            other.stop();
            // Restores the usual server even if an assertion above failed.
            ChannelConfig.baseUrl = server.url();
        }

        // code 1002: the no-login-check call only fails; the checking one logs out and opens login
        UserBean stale = new UserBean();
        stale.setUid("1");
        stale.setToken("not-a-token");
        // A stale token makes the server refuse both calls below.
        UserManager.INSTANCE.setUserInfo(stale);
        AccountViewModel model = new AccountViewModel();
        AtomicReference<Object> answer = new AtomicReference<>();
        // getUserInfo only passes the error on: the user stays stored and no screen opens.
        model.getUserInfo(app, callback(answer));
        waitFor(() -> answer.get() != null);
        assertEquals("please log in", ((Exception) answer.get()).getMessage());
        assertNotNull(UserManager.INSTANCE.getUserInfo());
        assertNull(nextStarted());
        answer.set(null);
        // withdraw takes the checking path, so it clears the stored user and starts LoginActivity.
        model.withdraw(app, callback(answer));
        waitFor(() -> answer.get() != null);
        assertEquals("please log in", ((Exception) answer.get()).getMessage());
        assertNull(UserManager.INSTANCE.getUserInfo());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private static Object transform(ObservableTransformer<MCHttpResult<ContactBean>, MCHttpResult<ContactBean>> transformer, String json) {
        // Gson accepts these single-quoted, unquoted-key strings here. The typed result then runs
        // through the transformer, and either the value or the error lands in the same reference.
        MCHttpResult<ContactBean> result = new Gson().fromJson(json, new TypeToken<MCHttpResult<ContactBean>>() { }.getType());
        AtomicReference<Object> answer = new AtomicReference<>();
        Observable.just(result).compose(transformer).subscribe(answer::set, answer::set);
        // Waits because delivery need not happen on the calling thread.
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void resultTransformers_successCodesAndErrorMessages() {
        // Both 0 and 200 count as success under both transformers, and the data passes through.
        for (String code : new String[]{"0", "200"}) {
            String json = "{code:'" + code + "',message:'',data:{mail:'m@example.com'}}";
            assertEquals("m@example.com", ((MCHttpResult<ContactBean>) transform(new ResultTransformers.ResultTransformer<>(), json)).getData().getMail());
            assertEquals("m@example.com", ((MCHttpResult<ContactBean>) transform(new ResultTransformers.NoLoginCheckTransformer<>(), json)).getData().getMail());
        }
        // A failing code with an empty message gets the default network-error text, and the
        // exception still carries the code and the data.
        ApiException empty = (ApiException) transform(new ResultTransformers.ResultTransformer<>(), "{code:'500',message:'',data:{mail:'x'}}");
        assertEquals("网络异常，请稍后再试", empty.getMessage());
        assertEquals("500", empty.getCode());
        assertEquals("x", ((ContactBean) empty.getData()).getMail());
        // A missing message gets that same default, while a non-empty message such as busy is
        // passed through as is.
        assertEquals("网络异常，请稍后再试", ((Exception) transform(new ResultTransformers.NoLoginCheckTransformer<>(), "{code:'1'}")).getMessage());
        assertEquals("busy", ((Exception) transform(new ResultTransformers.NoLoginCheckTransformer<>(), "{code:'1',message:'busy'}")).getMessage());
    }

    private static String md5(String text) throws Exception {
        // Uppercase hex of the digest. %032X pads with zeros because BigInteger drops leading zero
        // digits.
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
    }

    @Test
    public void commonParams_signWithImeiOnlyAfterHasStart_badSignRefused() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // login() stores a signed-in user whose token should appear in the parameters.
        UserBean user = login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setImei("866000000000017");
        // The start of every signed string, built from the OS release and the two fixed fields
        // that follow it.
        String prefix = Build.VERSION.RELEASE + "_1.0.0_official_";
        try {
            // Before the app has started, no imei is sent and its slot in the signed string is
            // empty, which leaves two underscores before the time.
            KeyValueStore.getDefault().putBoolean("HAS_START", false);
            Map<String, String> params = new HashMap<>();
            new BaseViewModel().addCommonParams(params, app);
            assertFalse(params.containsKey("imei"));
            assertEquals(user.getToken(), params.get("token"));
            assertEquals(Build.MODEL, params.get("model"));
            assertEquals("0.0.0.0", params.get("network"));
            // The time is in seconds and must be within 5 of now.
            assertTrue(Math.abs(Long.parseLong(params.get("time")) - System.currentTimeMillis() / 1000) < 5);
            assertEquals(md5(prefix + "_" + params.get("time") + "_YOUR_SIGN_SECRET"), params.get("commonsign"));

            // Once started, the imei is sent and also signed in its slot before the time.
            KeyValueStore.getDefault().putBoolean("HAS_START", true);
            params.clear();
            new BaseViewModel().addCommonParams(params, app);
            assertEquals("866000000000017", params.get("imei"));
            assertEquals(md5(prefix + "866000000000017_" + params.get("time") + "_YOUR_SIGN_SECRET"), params.get("commonsign"));
            AtomicReference<Object> answer = new AtomicReference<>();
            new AccountViewModel().getUserInfo(app, callback(answer));   // the server checks the sign with the imei
            waitFor(() -> answer.get() != null);
            assertEquals(user.getUid(), ((UserBean) answer.get()).getUid());

            // Moving the time by one second without signing again makes the server reject the
            // request as bad sign.
            params.put("time", "" + (Long.parseLong(params.get("time")) + 1));
            AtomicReference<Object> refused = new AtomicReference<>();
            QMallHttpClient.INSTANCE.getMyService().fetchContact(params)
                    .compose(new ResultTransformers.NoLoginCheckTransformer<>()).subscribe(refused::set, refused::set);
            waitFor(() -> refused.get() != null);
            assertEquals("bad sign", ((ApiException) refused.get()).getMessage());
        } finally {
            // Puts the flag back so later tests see a not-yet-started app.
            KeyValueStore.getDefault().putBoolean("HAS_START", false);
        }
    }
}
