/*
 * Main screen host. It opens the settings and draws edge to edge behind transparent system bars.
 * From the stored theme it tints the window and chooses light or dark bar icons, each time through
 * a LightBarController subclass picked by API level. It then inflates the layout, wraps it in
 * ActivityMainBinding and, on a fresh start only, places a ConfigHost fragment in the container.
 */
package com.main;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.main.utils.ThemeData;

import google.android.R;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityMainBinding;
import unnamed.ConfigHost;
import unnamed.Diagnostics;
import unnamed.LightBarController;
import unnamed.LightBarControllerApi26;
import unnamed.LightBarControllerApi30;
import unnamed.LightBarControllerApi35;
import unnamed.LightBarControllerBase;
import unnamed.Launcher;
import unnamed.ProxyAppHelper;
import unnamed.ServiceHost;
import unnamed.StringUtils;
import unnamed.WindowHelper;

public final class MainActivity extends ServiceHost {

    /**
     * Set in onCreate before the fragment transaction reads it.
     */
    public ActivityMainBinding binding;

    public MainActivity() {
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProxyAppHelper.initPrefs(this);
        // With the window no longer fitting system windows and both bar colors 0 (fully
        // transparent), content draws under the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(0);
        getWindow().setNavigationBarColor(0);
        // Contrast enforcement on the bars is applied only on API 29 and above.
        if (Build.VERSION.SDK_INT >= 29) {
            WindowHelper.setNavigationBarContrastEnforced(getWindow());
            WindowHelper.setStatusBarContrastEnforced(getWindow());
        }
        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        SoftwareKeyboardControllerCompat keyboardController = new SoftwareKeyboardControllerCompat(decorView);
        int sdk = Build.VERSION.SDK_INT;
        LightBarController controller;
        // Picks the controller for the running API level, highest threshold first; e.g. API 33
        // gets the Api30 controller.
        if (sdk >= 35) {
            controller = new LightBarControllerApi35(window, keyboardController);
        } else if (sdk >= 30) {
            controller = new LightBarControllerApi30(window, keyboardController);
        } else if (sdk >= 26) {
            controller = new LightBarControllerApi26(window, keyboardController);
        } else {
            controller = new LightBarControllerBase(window, keyboardController);
        }
        // The default is light icons on both bars, which stays in effect when no theme is stored.
        controller.setLightStatusBars(false);
        controller.setLightNavigationBars(false);
        ThemeData data = Launcher.loadThemeData(this);
        if (data != null) {
            String backgroundColor = data.getHomeStyle().backgroundColor;
            // The home style's background color wins unless it is blank; otherwise the general
            // style's color is used. If the color fails to parse, the window background is
            // unchanged and the icons stay light.
            Integer color = Launcher.parseColor(StringUtils.isBlank(backgroundColor) ? data.getStyle().getBackgroundColor() : backgroundColor);
            if (color != null) {
                getWindow().getDecorView().setBackgroundColor(color);
            }
            boolean darkMode;
            if (!data.getDarkMode() && color != null) {
                int colorValue = color.intValue();
                // Perceived brightness of the background on a 0..255 scale.
                int red = Color.red(colorValue) * 299;
                int redGreen = Color.green(colorValue) * 587 + red;
                // The weights 299, 587 and 114 sum to 1000. For example, white gives
                // (255*299+255*587+255*114)/1000 = 255, which is at least 128, so the icons are
                // dark. Pure blue gives 255*114/1000 = 29, so the icons are light.
                if ((Color.blue(colorValue) * 114 + redGreen) / 1000 >= 128) {
                    darkMode = false;
                } else {
                    darkMode = true;
                }
            } else {
                // A theme in dark mode, or a missing color, always yields light icons.
                darkMode = true;
            }
            // A fresh controller for the same window, built by the same API-level choice as above.
            Window window2 = getWindow();
            View decorView2 = getWindow().getDecorView();
            SoftwareKeyboardControllerCompat keyboardController2 = new SoftwareKeyboardControllerCompat(decorView2);
            int sdk2 = Build.VERSION.SDK_INT;
            LightBarController controller2;
            if (sdk2 >= 35) {
                controller2 = new LightBarControllerApi35(window2, keyboardController2);
            } else if (sdk2 >= 30) {
                controller2 = new LightBarControllerApi30(window2, keyboardController2);
            } else if (sdk2 >= 26) {
                controller2 = new LightBarControllerApi26(window2, keyboardController2);
            } else {
                controller2 = new LightBarControllerBase(window2, keyboardController2);
            }
            // Light bars, meaning dark icons, are used only on a bright background.
            boolean lightBars = !darkMode;
            controller2.setLightStatusBars(lightBars);
            controller2.setLightNavigationBars(lightBars);
        }
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) Launcher.findChildViewById(rootView, R.id.fragmentContainer);
        // Fails fast with the resource name when the layout lacks the fragment container.
        if (fragmentContainerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fragmentContainer)));
        }
        this.binding = new ActivityMainBinding(constraintLayout, fragmentContainerView);
        setContentView(constraintLayout);
        // Runs only on a fresh start; after recreation the fragment manager restores the existing
        // ConfigHost, and adding one again would stack a second one.
        if (savedInstanceState == null) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            ActivityMainBinding activityMainBinding = this.binding;
            if (activityMainBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            int id = activityMainBinding.containerView.getId();
            ConfigHost fragment = new ConfigHost();
            // replace needs a non-zero id; a container without an id gets no fragment, only a
            // logged error.
            if (id != 0) {
                transaction.replace(id, fragment, null);
                transaction.commit();
                return;
            }
            Diagnostics.logError("Must use non-zero containerViewId");
        }
    }
}
