/*
 * Shows a full-screen, touch-absorbing progress overlay on the Unity activity's decor view,
 * pausing the Unity player while it is up. One shared instance holds the overlay and the player,
 * which is found by reflection. show posts creation of the overlay to the UI thread and arms a
 * 5-second timeout on a main-looper Handler. hide cancels the timeout and posts removal, and
 * observe hides the overlay when the next child is added to the decor view. Tip text and spinner
 * drawable come from app resources looked up by name; when no resource is found, the raw text or
 * the default drawable is used.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.pxsstt.cn.honor.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class Loading {
    /**
     * Guards only the lazy creation in getInstance.
     */
    private static final Object LOCKER = new Object();

    @SuppressLint("StaticFieldLeak")
    private static Loading instance;

    /**
     * Non-null while an overlay exists; show uses it to choose between rebuilding and creating,
     * and hide uses it to skip work when nothing is shown.
     */
    private FrameLayout loadingView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so that removeCallbacks in timeout and hide can cancel exactly this
     * pending task; when it fires, it removes the overlay and resumes the player.
     */
    private final Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            hideLoadingView(true);
        }
    };
    /**
     * Stays null when the reflective lookup fails; show then returns at once, so no overlay is
     * created and the player is never paused.
     */
    private UnityPlayer mUnityPlayer;

    public Loading() {
        Class<?> clazz = UnityPlayer.currentActivity.getClass();
        // Walks up the current activity's class hierarchy until the class name matches the decoded
        // string; if none matches, clazz ends null and getDeclaredField throws a
        // NullPointerException, which the catch below absorbs.
        while(clazz != null && !clazz.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
            clazz = clazz.getSuperclass();
        }

        try {
            Field field = clazz.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            field.setAccessible(true);
            mUnityPlayer = (UnityPlayer) field.get(UnityPlayer.currentActivity);
        } catch (NoSuchFieldException | IllegalAccessException | NullPointerException e) {
            // mUnityPlayer stays null; show() then does nothing
        }
    }

    private void createLoadingView() {
        // Pauses the player before the overlay is added; hideLoadingView resumes it only when its
        // resume flag is true.
        mUnityPlayer.pause();

        loadingView = new FrameLayout(UnityPlayer.currentActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        loadingView.setLayoutParams(params);
        loadingView.setBackgroundColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.transparent));

        ProgressBar progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);

        // getIdentifier returns 0 when no matching resource exists, so the check keeps the
        // platform's default spinner in that case.
        int resId = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
        if (resId > 0) {
            Drawable drawable = UnityPlayer.currentActivity.getResources().getDrawable(resId);
            progressBar.setIndeterminateDrawable(drawable);
        }

        FrameLayout.LayoutParams childParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        childParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(childParams);
        loadingView.addView(progressBar);

        TextView loadingTip = new TextView(UnityPlayer.currentActivity);
        loadingTip.setText(i18n(StringFog.decrypt(new byte[]{}, new byte[]{})));
        loadingTip.setTextColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.white));
        loadingTip.setTextSize(18.f);
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tipParams.gravity = Gravity.CENTER;
        // The 80-pixel top margin moves the centred text below the spinner, which is centred in
        // the same frame.
        tipParams.setMargins(0, 80, 0, 0);
        loadingTip.setLayoutParams(tipParams);
        loadingView.addView(loadingTip);

        // A clickable overlay consumes touches, so the game views underneath receive none while it
        // is shown.
        loadingView.setClickable(true);

        decorView().addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
    }

    private ViewGroup decorView() {
        return (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static Loading getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance))
                    instance = new Loading();
            }
        }
        return instance;
    }

    /**
     * show passes resume false when it replaces an existing overlay, so the player stays paused
     * until the new one is built.
     */
    private synchronized void hideLoadingView(boolean resume) {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (mUnityPlayer != null) {
            if (resume) {
                mUnityPlayer.resume();
            }
            // The view is removed from the decor view only when a player exists, which is always
            // the case for an overlay built by createLoadingView.
            decorView().removeView(loadingView);
        }
        loadingView = null;
    }

    public void hide() {
        hide(true);
    }

    /**
     * Lowercases the text, replaces spaces with a decoded string and adds a decoded prefix to form
     * a resource name. If a resource of the decoded type with that name exists, its string is
     * returned; otherwise the text comes back unchanged.
     */
    public String i18n(String origin) {
        Resources res = UnityPlayer.currentActivity.getResources();
        String name = origin.toLowerCase().replace(" ", StringFog.decrypt(new byte[]{}, new byte[]{}));
        int id = res.getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}) + name, StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
        if (id > 0) {
            return res.getString(id);
        }
        return origin;
    }

    /**
     * Returns false only when the decor view is null. The listener is one-shot: on the first added
     * child it unregisters itself and hides the overlay with the player resumed.
     */
    public boolean observe() {
        final ViewGroup rootView = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
        if (rootView == null) {
            return false;
        }

        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(child.getClass());
                // Clearing the listener first keeps later child additions, including a new overlay
                // from show, from hiding it again.
                rootView.setOnHierarchyChangeListener(null);
                hide(true);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                StringFog.decrypt(new byte[]{}, new byte[]{});
                new StringBuilder().append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(child.getClass());
            }
        });
        return true;
    }

    public Loading show() {
        if (mUnityPlayer == null) {
            return this;
        }
        // With an overlay already up, it is rebuilt on the UI thread without resuming the player,
        // and this branch leaves the pending timeout as it was.
        if (loadingView != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView(false);
                    createLoadingView();
                }
            });
            return this;
        }
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createLoadingView();
            }
        });
        // The Handler is bound to the main looper, so delayTask runs on the UI thread even when
        // show is called from another thread.
        timeout(5000);
        return this;
    }

    /**
     * Any pending timeout is cancelled first, so only the most recent delay counts; calling
     * timeout(2000) after show moves the automatic hide to 2 s from that call.
     */
    public Loading timeout(int timeout) {
        handler.removeCallbacks(delayTask);
        handler.postDelayed(delayTask, timeout);
        return this;
    }

    /**
     * loadingView is checked on the caller's thread; when it is null the method returns without
     * cancelling a pending timeout. Otherwise removal is posted to the UI thread.
     */
    public void hide(final boolean resume) {
        if (loadingView == null) {
            return;
        }
        handler.removeCallbacks(delayTask);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingView(resume);
            }
        });
    }
}
