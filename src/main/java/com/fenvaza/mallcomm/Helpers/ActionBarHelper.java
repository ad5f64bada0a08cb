package com.fenvaza.mallcomm.Helpers;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.prelogin.password.PasswordResetActivity;
import com.fenvaza.mallcomm.LoginActivity.LoginActivity;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Registration.RegisterActivity;

public class ActionBarHelper {

    private static Drawable menuIconDrawable;
    private static Drawable backIconDrawable;

    /**
     * The logo is chosen from the AppTypeHelper flags in the order checked; the first flag that is
     * true decides.
     */
    public static void setupToolbar(AppCompatActivity activity, boolean navigation, int actionbarLayoutResId) {

        Toolbar toolbar = activity.findViewById( R.id.toolbar);
        if ( toolbar != null) {
            activity.setSupportActionBar(toolbar);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                toolbar.setBackgroundResource(R.drawable.shadow_toolbar);
                // setPadding takes pixels, so this is 8px and not 8dp.
                toolbar.setPadding(0,0,0,8);
            }
            int actionBarTextColor = MallcommApplication.getColorResource( R.color.actionBarTextColor );
            toolbar.setTitleTextColor( actionBarTextColor );
        }

        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            int actionBackgroundColour = MallcommApplication.getColorResource( R.color.actionBarBackgroundColour );
            actionBar.setBackgroundDrawable(new ColorDrawable(actionBackgroundColour));

            // main_logo is kept only for usesCentredMainLogo with the centering layout, or for
            // usesMainLogoOnMainScreen in MainActivity. Every other path ends in nav_bar_logo,
            // dashboard_logo or login_logo.
            String drawableName = "main_logo";
            if( AppTypeHelper.usesNavBarLogo()) {
                // Under usesNavBarLogo, the register, login and forgotten-password screens get
                // nav_bar_logo and all other screens get login_logo.
                if ((activity instanceof RegisterActivity) || (activity instanceof LoginActivity) || (activity instanceof PasswordResetActivity)) {
                    drawableName =  "nav_bar_logo";
                } else {
                    drawableName =  "login_logo";
                }
            } else if( AppTypeHelper.usesCentredMainLogo()) {
                if( actionbarLayoutResId != R.layout.actionbar_centering_logo) {
                    drawableName =  "login_logo";
                }
            } else if( AppTypeHelper.usesDashboardLogo()) {
                if( actionbarLayoutResId ==R.layout.actionbar_left_logo) {
                    drawableName =  "dashboard_logo";
                } else {
                    drawableName =  "login_logo";
                }
            } else if( AppTypeHelper.usesMainLogoOnMainScreen()) {
                if( !(activity instanceof MainActivity )) {
                    drawableName =  "login_logo";
                }
            } else {
                drawableName =  "login_logo";
            }

            if (navigation) {
                // Always shows the menu icon, never the back icon.
                configureNavigation( activity, false, true);
            }
            // The lookup is by name at runtime. A drawable missing from this build returns 0, so
            // the custom logo view is skipped and the title is left as it was.
            int actionBarImageResource = activity.getResources().getIdentifier(drawableName, "drawable",  activity.getPackageName());

            if (actionBarImageResource > 0) {
                actionBar.setTitle("");
                actionBar.setDisplayShowTitleEnabled(false);
                LayoutInflater inflater =  activity.getLayoutInflater();
                // Inflated with no parent. The layout must contain a view with id image, or logo
                // is null on the next line.
                View actionBarLayoutView = inflater.inflate(actionbarLayoutResId, null);

                ImageView logo = actionBarLayoutView.findViewById(R.id.image);
                logo.setImageResource(actionBarImageResource);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setCustomView(actionBarLayoutView);
                if (toolbar != null) {
                    toolbar.setContentInsetsAbsolute(0, toolbar.getContentInsetEnd());
                }
            }
        }
    }

    private static Drawable getMenuIcon() {
        // Tinted once; later calls return the same Drawable object.
        if( menuIconDrawable == null) {
            menuIconDrawable = tintDrawable(2131165634, R.color.menuIconsColor);
        }
        return  menuIconDrawable;
    }


    private static Drawable tintDrawable(int resId, int colorId) {
        Drawable result= MallcommApplication.getInstance().getResources().getDrawable(resId);
        int colour = MallcommApplication.getColorResource(colorId);
        // White means no tint, so the drawable keeps its own colours.
        if ( colour != Color.WHITE) {
            result.setColorFilter(MallcommApplication.getColorResource(colorId), PorterDuff.Mode.SRC_ATOP);
        }
        return result;
    }


    private static Drawable getBackIcon() {
        if( backIconDrawable == null) {
            backIconDrawable = tintDrawable(R.drawable.ic_menu_white_32dp, R.color.menuIconsColor);
        }
        return backIconDrawable;
    }

    private static void configureNavigation(AppCompatActivity activity, boolean back, boolean showMenuIcon) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // showMenuIcon wins over back when both are true.
            if( back || showMenuIcon) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                if (showMenuIcon) {
                    actionBar.setHomeAsUpIndicator(getMenuIcon());
                } else {
                    actionBar.setHomeAsUpIndicator(getBackIcon());
                }

            } else {
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    public static void setupActionBar(AppCompatActivity activity, boolean navigation) {
        setupToolbar(activity, navigation, R.layout.actionbar_centering_logo);
    }
}
