package com.bellalia.developer2020;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;

import com.bellalia.developer2020.entity.BaseEntity;
import com.bellalia.developer2020.entity.UserBean;
import com.bellalia.developer2020.http.ResultCallback;
import com.bellalia.developer2020.http.viewmodel.LoginViewModel;
import com.bellalia.developer2020.manager.UserManager;
import com.bumptech.glide.Glide;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Runs the app under Robolectric against the API server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiServer server;
    /** One external storage for the run, as a device has: StoragePaths and FileProvider keep theirs once made. */
    private static Path storage;
    private static int mobiles = 13800000;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        if (storage == null) {
            storage = Files.createTempDirectory("storage");
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        ChannelConfig.baseUrl = server.url();
        ChannelConfig.uploadUrl = server.url();
        // Glide outlives a test; a load that an earlier test left running would never finish for this one.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Idles the main looper until the condition holds (answers come from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets ms of real time pass while the main looper runs what arrives. */
    protected static void waitMillis(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Advances the main looper's clock by ms, running what falls due. */
    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    /** The SMS code the server logged for the mobile. */
    protected static String smsCode(String mobile) {
        List<String> log = server.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).contains("sms code for " + mobile + ": ")) {
                return log.get(i).substring(log.get(i).lastIndexOf(' ') + 1);
            }
        }
        return null;
    }

    /** Logs a new user in through the app's LoginViewModel and stores it as the app does. */
    protected static UserBean login() {
        String mobile = "139" + (mobiles++);
        LoginViewModel model = new LoginViewModel();
        AtomicReference<Object> answer = new AtomicReference<>();
        model.sendLoginCode(RuntimeEnvironment.getApplication(), mobile, callback(answer));
        waitFor(() -> answer.get() != null);
        answer.set(null);
        model.login(RuntimeEnvironment.getApplication(), mobile, smsCode(mobile), "", callback(answer));
        waitFor(() -> answer.get() != null);
        UserManager.INSTANCE.setUserInfo((UserBean) answer.get());
        return (UserBean) answer.get();
    }

    protected static <T> ResultCallback<T> callback(AtomicReference<Object> answer) {
        return new ResultCallback<T>() {
            @Override
            public void onSuccess(T data) {
                answer.set(data == null ? "" : data);
            }

            @Override
            public void onError(String message) {
                answer.set(new Exception(message));
            }
        };
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
