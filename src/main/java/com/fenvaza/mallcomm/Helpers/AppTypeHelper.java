/*
 * Answers build-configuration questions for the running app: which numeric app id it was built
 * with, and a set of boolean feature switches. Each switch is either read from a resource or fixed
 * to false. The app id comes from an integer resource that a lazily initialised holder reads once,
 * and every isAppTypeN check compares against that cached value. The same id decides whether the
 * handler provider hands out real handler and options objects. Small UI helpers sit alongside: a
 * typeface cache keyed by asset path, a bold style for one app id, and a by-line built from two
 * string resources.
 */
package com.fenvaza.mallcomm.Helpers;

import providers.HandlerProvider;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;

import app.address.Handler2;

import options.OptionsProvider;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.Hashtable;

public class AppTypeHelper {
    public static boolean isAdditionalDetailSkippable() {
        // Read from the bool resource on every call, so the value is whatever the build's
        // resources define; nothing here caches it.
        return MallcommApplication.getBooleanResource(R.bool.prelogin_additional_detail_skippable);
    }

    public static boolean shouldShowPreloginActionBarLogo() {
        return MallcommApplication.getBooleanResource(R.bool.prelogin_set_action_bar_logo);
    }

    public static boolean isNotAppType77() {
        return !isAppType77();
    }

    public static boolean isAppType77() {
        return getAppId() == 77;
    }

    private static OptionsProvider newOptionsProvider() {
        // Only app id 40 gets an empty anonymous OptionsProvider; every other id gets null, so
        // callers of getOptionsProvider must handle null.
        if (isAppType40()) {
            return new OptionsProvider() {
            };
        }
        return null;
    }

    private static Handler2 newHandler() {
        // Same rule as newOptionsProvider: a new empty Handler2 for app id 40, null for any other
        // id.
        if (isAppType40()) {
            return new Handler2() {
            };
        }
        return null;
    }

    public static HandlerProvider newHandlerProvider() {
        // The returned provider holds no state. Each getHandler or getOptionsProvider call builds
        // a fresh object, or null, from the app id, so two calls on app 40 return distinct
        // instances.
        return new HandlerProvider() {
            @Override
            public Handler2 getHandler() {
                return AppTypeHelper.newHandler();
            }

            @Override
            public OptionsProvider getOptionsProvider() {
                return AppTypeHelper.newOptionsProvider();
            }
        };
    }

    /*
     * App-type groups. Which app ids belong to them is not in the code, so this generic build is
     * in none of them; only the centred logo follows its bool resource.
     */
    public static boolean isAppTypeR() {
        return false;
    }

    public static boolean R() {
        return isAppTypeR();
    }

    public static boolean isSideBarAppType() {
        return false;
    }

    public static boolean useInsetRows() {
        return false;
    }

    public static boolean hasEventActionsAtBottom() {
        return false;
    }

    public static boolean isRegistrationEnabled() {
        return false;
    }

    public static boolean usesNavBarLogo() {
        return false;
    }

    public static boolean usesCentredMainLogo() {
        return MallcommApplication.getBooleanResource(R.bool.main_logo_centered);
    }

    public static boolean usesDashboardLogo() {
        return false;
    }

    public static boolean usesMainLogoOnMainScreen() {
        return false;
    }

    public static boolean isAppType1() {
        return getAppId() == 1;
    }

    public static boolean isAppType5() {
        return getAppId() == 5;
    }

    public static boolean isAppType10() {
        return getAppId() == 10;
    }

    public static boolean isAppType12() {
        return getAppId() == 12;
    }

    public static boolean isAppType15() {
        return getAppId() == 15;
    }

    public static boolean isAppType16() {
        return getAppId() == 16;
    }

    public static boolean isAppType19() {
        return getAppId() == 19;
    }

    public static boolean isAppType21() {
        return getAppId() == 21;
    }

    public static boolean isAppType23() {
        return getAppId() == 23;
    }

    public static boolean isAppType24() {
        return getAppId() == 24;
    }

    public static boolean isAppType25() {
        return getAppId() == 25;
    }

    public static boolean isAppType26() {
        return getAppId() == 26;
    }

    public static boolean isAppType29() {
        return getAppId() == 29;
    }

    public static boolean isAppType32() {
        return getAppId() == 32;
    }

    public static boolean isAppType33() {
        return getAppId() == 33;
    }

    public static boolean isAppType35() {
        return getAppId() == 35;
    }

    public static boolean isAppType37() {
        return getAppId() == 37;
    }

    public static boolean isAppType40() {
        return getAppId() == 40;
    }

    public static boolean isAppType42() {
        return getAppId() == 42;
    }

    public static boolean isAppType43() {
        return getAppId() == 43;
    }

    public static boolean isAppType45() {
        return getAppId() == 45;
    }

    public static boolean isAppType46() {
        return getAppId() == 46;
    }

    public static boolean isAppType47() {
        return getAppId() == 47;
    }

    public static boolean isAppType48() {
        return getAppId() == 48;
    }

    public static boolean isAppType52() {
        return getAppId() == 52;
    }

    public static boolean isAppType53() {
        return getAppId() == 53;
    }

    public static boolean isAppType54() {
        return getAppId() == 54;
    }

    public static boolean isAppType55() {
        return getAppId() == 55;
    }

    public static boolean isAppType60() {
        return getAppId() == 60;
    }

    public static boolean isAppType61() {
        return getAppId() == 61;
    }

    public static boolean isAppType66() {
        return getAppId() == 66;
    }

    public static boolean isAppType69() {
        return getAppId() == 69;
    }

    public static boolean isAppType75() {
        return getAppId() == 75;
    }

    public static boolean isAppType80() {
        return getAppId() == 80;
    }

    public static boolean isAppType87() {
        return getAppId() == 87;
    }

    public static boolean isAppType88() {
        return getAppId() == 88;
    }

    public static boolean isAppType91() {
        return getAppId() == 91;
    }

    public static boolean isAppType92() {
        return getAppId() == 92;
    }

    /**
     * The first call loads AppIdLoader, which reads R.integer.appid through
     * MallcommApplication.getInstance(), so the application instance must exist before any
     * app-type check runs. Later calls return the cached int without touching resources.
     */
    public static int getAppId() {
        return Holder.getAppIdHolder().appId;
    }

    /**
     * Entries are never removed, so a typeface stays cached for the life of the process. Hashtable
     * synchronises each get and put, but two threads that both miss can both create a typeface for
     * one path, and the later put replaces the earlier one.
     */
    private static Hashtable<String, Typeface> typefaceCache = new Hashtable<>();

    public static void applyBoldTypeface(EditText editText) {
        // Only app id 16 gets the bold style; other builds leave the field's typeface untouched.
        if (isAppType16()) {
            // The null typeface keeps the default family.
            editText.setTypeface(null, Typeface.BOLD);
        }
    }

    public static void applyViewOverride(View view) {
        if (isAppType25() || isAppType24()) {
            MallcommApplication.getInstance();
        }
    }

    public static Typeface loadTypeface(Context context, String path) {
        Typeface typeface = typefaceCache.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
                typefaceCache.put(path, typeface);
            } catch (Exception e) {
                return null;
            }
        }
        return typeface;
    }

    public static String capitalize(String text) {
        // Upper-cases the first character and lower-cases the rest, so "bY" becomes "By" and
        // "HELLO world" becomes "Hello world". An empty string throws
        // StringIndexOutOfBoundsException from substring(0, 1), and null throws
        // NullPointerException.
        return text.substring(0, 1).toUpperCase() + text.substring(1).toLowerCase();
    }

    public static String getByLineText() {
        // Joins the capitalised R.string.by text and the client name with one space; only the
        // first part is recased, and the client name is used as stored.
        return capitalize(MallcommApplication.getStringResource(R.string.by)) + " " + MallcommApplication.getStringResource(R.string.client_name);
    }

    // Lazily loaded holder for the app id resource
    private static class Holder {
        final int appId;

        Holder(int appId) {
            this.appId = appId;
        }

        static Holder getAppIdHolder() {
            return AppIdLoader.instance;
        }

        /**
         * The JVM initialises AppIdLoader only when instance is first read, and class
         * initialisation runs once, so the resource lookup happens a single time even with
         * concurrent first callers.
         */
        static class AppIdLoader {
            static final Holder instance = new Holder(MallcommApplication.getInstance().getResources().getInteger(R.integer.appid));
        }
    }
}
