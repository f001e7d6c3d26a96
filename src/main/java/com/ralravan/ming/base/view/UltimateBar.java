/*
 * Applies edge-to-edge system bars to a single activity. The Builder collects the applyNav choice
 * and build binds it to an activity. Nothing changes until apply() runs, which sets window flags,
 * bar colors and system UI visibility.
 */
package com.ralravan.ming.base.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive bars: the activity's content is drawn under a transparent status bar, and, with
 * applyNav(true), under a transparent navigation bar too.
 */
public class UltimateBar {
    private final Activity activity;
    private final boolean applyNav;

    private UltimateBar(Activity activity, boolean applyNav) {
        this.activity = activity;
        this.applyNav = applyNav;
    }

    public static Builder newImmersionBuilder() {
        return new Builder();
    }

    public void apply() {
        Window window = activity.getWindow();
        // The transparent bar colors set below take effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, so the flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lays content out beneath the status bar and keeps
        // its insets steady when the bars change.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.setStatusBarColor(Color.TRANSPARENT);
        if (applyNav) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static class Builder {
        private boolean applyNav;

        public Builder applyNav(boolean applyNav) {
            this.applyNav = applyNav;
            return this;
        }

        public UltimateBar build(Activity activity) {
            return new UltimateBar(activity, applyNav);
        }
    }
}
