/*
 * Reports to a single registered SplashListener when Unity's splash view appears and disappears.
 * attach reads a UnityPlayer from a field of the activity's direct superclass and a splash View
 * from a field of that player. It then ties the view's attach and detach events to onShow and
 * onHide. If a field is missing or the view is null, it calls onShow at once and onHide 3 seconds
 * later. The listener is read from the lazily created singleton at event time, so events that fire
 * before setSplashListener are dropped.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.game.pxsstt.cn.honor.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class SplashScreen {
    private static final Object LOCKER = new Object();

    private static SplashScreen instance;
    private SplashListener splashListener;

    public static SplashScreen attach(Activity activity) {
        try {
            // Only the direct superclass is searched, one level up from the activity's own class.
            Field activityUpField = activity.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            activityUpField.setAccessible(true);
            UnityPlayer unityPlayer = (UnityPlayer) activityUpField.get(activity);

            Field splashFiled = unityPlayer.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            splashFiled.setAccessible(true);
            View splashView = (View) splashFiled.get(unityPlayer);
            if (splashView == null) {
                // Throwing here sends a null splash view into the same fallback as a missing
                // field.
                throw new IllegalAccessException();
            }
            splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    onShow();
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    onHide();
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // no splash view found: report show now and hide after a fixed delay
            onShow();
            // The delayed hide runs on the main looper of UnityPlayer.currentActivity, not of the
            // activity passed in.
            new Handler(UnityPlayer.currentActivity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onHide();
                }
            }, 3000);
        }
        return getInstance();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static SplashScreen getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new SplashScreen();
                }
            }
        }
        return instance;
    }

    /**
     * With no listener set, the event is ignored.
     */
    private static void onHide() {
        SplashScreen.SplashListener listener = getInstance().splashListener;
        if (listener != null) {
            listener.onSplashHide();
        }
    }

    private static void onShow() {
        SplashScreen.SplashListener listener = getInstance().splashListener;
        if (listener != null) {
            listener.onSplashShow();
        }
    }

    public void setSplashListener(SplashScreen.SplashListener listener) {
        this.splashListener = listener;
    }

    public interface SplashListener {
        /**
         * The empty default means implementers only have to supply onSplashHide.
         */
        default void onSplashShow() {
        }

        void onSplashHide();
    }
}
