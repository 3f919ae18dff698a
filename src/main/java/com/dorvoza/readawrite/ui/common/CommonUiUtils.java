package com.dorvoza.readawrite.ui.common;

import android.app.Activity;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.appcompat.app.AppCompatDelegate;

import com.dorvoza.readawrite.business.users.User;
import com.dorvoza.readawrite.business.users.UserService;

import app.access.ServiceLocator;
import common.ResourceHelper;

/**
 * Look-and-feel helpers shared by screens: the signed-in user's theme, and the dimming applied
 * to pictures in the night theme.
 */
public final class CommonUiUtils {

    /** Darkens pictures so they do not glare on the night theme's background. */
    private static final int NIGHT_DIM_COLOR = 0x66000000;

    private CommonUiUtils() {
    }

    /** Applies the signed-in user's chosen theme to the activity; signed out, the default stays. */
    public static void applyTheme(Activity activity) {
        UserService service = ServiceLocator.getUserService();
        User user = service.getUser();
        if (user != null) {
            ResourceHelper.applyTheme(activity, user.getTheme(), service);
        }
    }

    /** The filter for pictures on the night theme, or null when the day theme is on. */
    public static ColorFilter getColorFilter() {
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_YES) {
            return null;
        }
        return new PorterDuffColorFilter(NIGHT_DIM_COLOR, PorterDuff.Mode.SRC_ATOP);
    }
}
