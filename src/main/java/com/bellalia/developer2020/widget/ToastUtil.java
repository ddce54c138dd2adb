/*
 * Shows a custom Toast built in code, with a centered TextView inside a vertical LinearLayout, and
 * closes it after a caller-chosen time. The toast and its text view are cached in static fields.
 * While a dismissal is pending, later calls reuse the same toast and only change its text and
 * restart the timer. When the timer fires, dismissRunnable cancels the toast and clears both
 * fields, so the next call builds a new toast with that call's size, gravity, offset and rotation.
 * Every public entry point ends in showPositioned.
 */
package com.bellalia.developer2020.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bellalia.developer2020.QMallApplication;

import java.util.Date;

public class ToastUtil {
    /**
     * The toast and messageView fields are created together and cleared together by
     * dismissRunnable; if either is null, a new toast is built.
     */
    private static Toast toast;
    private static TextView messageView;
    private static Date shownAt;
    /**
     * Bound to the main looper, so the delayed dismissal runs on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Runnable dismissRunnable;

    /**
     * A value of -1 means no resource is set, and the default styling from styleMessageView is
     * used instead.
     */
    private static int backgroundRes = -1;
    private static int textColorRes = -1;
    private static int maxLines = 3;


    static {
        // Clearing both fields, not only cancelling, is what forces the next call to rebuild the
        // view with its own layout arguments.
        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                if(toast != null)
                {
                    toast.cancel();
                    toast = null;
                }
                if(messageView != null)
                {
                    messageView = null;
                }
            }
        };
    }



    /**
     * Gives white text on a translucent dark rounded background; setCornerRadius takes pixels, so
     * the radius is 8 px.
     */
    private static void styleMessageView(TextView messageView) {
        messageView.setTextColor(Color.WHITE);
        int backgroundDimColor = Color.parseColor("#90000000");
        GradientDrawable drawable=new GradientDrawable();
        drawable.setColor(backgroundDimColor);
        // 圆角矩形
        drawable.setCornerRadius(8);
        messageView.setBackgroundDrawable(drawable);
    }

    /**
     * Sizes from the screen width (sizeMode 1) with no rotation.
     */
    public static void show(Context context, String message, int widthRatio, int heightRatio,
                            int gravity, int yOffset, long duration, boolean suppressed) {
        showPositioned(context, message, widthRatio, heightRatio, gravity, yOffset, duration,suppressed,1,0);
    }

    /**
     * @param context      Activity 上下文.
     * @param message      要显示的消息内容文本
     * @param widthRatio   文本宽度 = 屏幕尺寸 / widthRatio，0 为自适应
     * @param heightRatio  文本高度 = 屏幕尺寸 / heightRatio，0 为自适应
     * @param gravity      Toast 的位置 例: Gravity.CENTER
     * @param yOffset      Toast 的纵向偏移
     * @param duration     Toast多久后消失 (毫秒)
     * @param suppressed   false为容许弹出警告，true为禁止显示警告
     * @param sizeMode     1为按屏幕宽度计算尺寸  其他为按屏幕高度计算尺寸
     * @param rotation     Toast 的旋转角度
     */
    public static void showPositioned(Context context, String message, int widthRatio, int heightRatio,
                                      int gravity, int yOffset, long duration, boolean suppressed,
                                      int sizeMode, int rotation) {
        // A suppressed call returns before touching the pending dismissal, so an existing toast
        // keeps its current timer.
        if(suppressed)
        {
            return;
        }
        //刷新toast时间 到时没有刷新就清空toast
        mainHandler.removeCallbacks(dismissRunnable);
        // Only a fresh build reads the size, gravity, offset and rotation arguments; while a toast
        // is cached, those arguments are ignored.
        if(toast == null || messageView == null)
        {
            toast = new Toast(context);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setGravity(Gravity.CENTER);
            messageView = new TextView(context);
            // 10 dp of padding is converted to pixels for the current display density.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

            // In mode 1 both dimensions come from the screen width. On a 1080 px wide screen,
            // widthRatio 2 gives 540 px, and heightRatio 0 gives WRAP_CONTENT.
            if(sizeMode==1){
                int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                int w =widthRatio==0?FrameLayout.LayoutParams.WRAP_CONTENT :widthPixels/widthRatio;
                int h = heightRatio==0?FrameLayout.LayoutParams.WRAP_CONTENT:widthPixels/heightRatio;
                messageView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
            }else {
                // Any sizeMode other than 1 divides the screen height instead, for both width and
                // height.
                int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
                int w =widthRatio==0?FrameLayout.LayoutParams.WRAP_CONTENT :heightPixels/widthRatio;
                int h = heightRatio==0?FrameLayout.LayoutParams.WRAP_CONTENT:heightPixels/heightRatio;
                messageView.setLayoutParams(new LinearLayout.LayoutParams(w, h));
            }
            // Rotation is applied to the container, so any container background rotates together
            // with the text.
            linearLayout.setRotation(rotation);

            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);

            messageView.setPadding(padding, padding, padding, padding);
            messageView.setGravity(Gravity.CENTER);

            // A custom background goes on the container, while the default dim background goes on
            // the TextView itself.
            if(backgroundRes != -1)
            {
                Drawable drawable = context.getResources().getDrawable(backgroundRes);
                linearLayout.setBackgroundDrawable(drawable);
            }
            else
            {
                styleMessageView(messageView);
            }

            if(textColorRes != -1)
            {
                messageView.setTextColor(context.getResources().getColor(textColorRes));
            }
            else
            {
                styleMessageView(messageView);
            }
            linearLayout.addView(messageView);
            toast.setView(linearLayout);
            toast.setGravity(gravity, 0, yOffset);
            // LENGTH_LONG sets the system's own display time; an earlier cut-off comes from
            // dismissRunnable after the requested duration.
            toast.setDuration(Toast.LENGTH_LONG);
        }

        if(messageView != null)
        {
            messageView.setText(message);
        }

        // Because the earlier callback was removed, each call restarts the countdown. Calls at 0
        // ms and 2000 ms with 3000 ms each lead to dismissal at 5000 ms.
        mainHandler.postDelayed(dismissRunnable, duration);
        toast.show();
    }


    /**
     * Shows centered text with no offset for 3000 ms, using the application context.
     */
    public static void showShort(String message)
    {
        show
                (QMallApplication.instance, message, 0, 0, Gravity.CENTER, 0,
                        3000, false);
    }

    /**
     * Shows the toast 300 px below the center for the caller's duration in milliseconds.
     */
    public static void showWithDuration(String message, int duration)
    {
        show
                (QMallApplication.instance, message, 0, 0, Gravity.CENTER,
                        300, duration, false);
    }

}
