/*
 * Shows the launch screen for two seconds and then hands off to the next screen. The background
 * comes from one of three sources, depending on resource flags: the bundled launching_screen
 * drawable, a cached remote image, or a theme fetched from the API. The fetched theme image is
 * then loaded through loadBackground, just like the cached one. onStart posts a delayed call to
 * proceedToNextScreen, which chooses the main, intro or slide-pager screen from the login state
 * and a boolean resource. Navigation does not wait for the background load to finish; the two run
 * independently.
 */
package com.fenvaza.mallcomm.prelogin.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.ScreenSlidePagerActivity;
import com.fenvaza.mallcomm.prelogin.intro.IntroActivity;

import apiresponse.ApiResponse;
import app.api.ApiEndpoints;
import imagecache.IntroBackground;
import imagecache.RemoteImageCache;

public class SplashActivity extends AppCompatActivity {

    /**
     * Callback for the theme request. The value is cast to IntroBackground and its image cache is
     * loaded only when the call succeeded and returned a value. On failure, no background image is
     * set here.
     */
    private void applyBackgroundFromResponse(ApiResponse response) {
        if (response.isSuccess() && null != response.getValue()) {
            loadBackground(this, ((IntroBackground) response.getValue()).getCache(), R.drawable.launching_screen);
        }
    }

    /**
     * Order matters here: the next activity is started, this one finishes, and
     * overridePendingTransition is called last so the fade applies to this switch.
     */
    private void proceedToNextScreen()
    {
        if (MallcommApplication.isLoggedIn()) {
            MainActivity.launch(SplashActivity.this);
        } else if (MallcommApplication.getBooleanResource(R.bool.new_login_registration_process)) {
            IntroActivity.start(SplashActivity.this);
        } else {
            ScreenSlidePagerActivity.start(SplashActivity.this);

        }
        finish();

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * On success the response value is cast to Bitmap. A failed load or a null value shows the
     * fallback resource instead.
     */
    private static void setBackgroundImage(ImageView imageView, int fallback, ApiResponse response) {
        if (response.isSuccess() && null != response.getValue()) {
            imageView.setImageDrawable(new BitmapDrawable((Bitmap) response.getValue()));
        } else {
            imageView.setImageResource(fallback);
        }
    }

    /**
     * Does nothing when the activity's layout has no intro_background view. A null cache or an
     * empty URL sets the fallback at once. Otherwise the image is loaded asynchronously and set
     * when the loader completes. Any exception is printed and swallowed, so a bad cache never
     * stops the caller.
     */
    public static void loadBackground(Activity activity, RemoteImageCache imageCache, int fallback) {
        try {
            ImageView imageView = activity.findViewById(R.id.intro_background);
            if (imageView != null) {
                if (imageCache == null || imageCache.isUrlEmpty()) {
                    imageView.setImageResource(fallback);
                } else {
                    imageCache.createLoader().onComplete(response -> setBackgroundImage(imageView, fallback, response));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (CentreHelper.isDebug()) {
            Logger.log("language_code", MallcommApplication.getStringResource(R.string.language_code));
        }

        setContentView(R.layout.activity_splash);

        try {
            // The API background path is used only when both flags are true. When search_centres
            // equals 1, it falls back to the bundled drawable.
            if (MallcommApplication.getBooleanResource(R.bool.new_login_registration_process) && MallcommApplication.getBooleanResource(R.bool.new_login_registration_background_from_api)) {
                if (MallcommApplication.getIntegerResource(R.integer.search_centres) == 1) {
                    loadBackground(this, null, R.drawable.launching_screen);
                } else {
                    // An already cached "introBackground" entry is used before making any network
                    // request.
                    RemoteImageCache introCache = RemoteImageCache.findByKey("introBackground");
                    if (introCache != null) {
                        loadBackground(this, introCache, R.drawable.launching_screen);
                    } else {
                        // The theme is requested for the configured centre id, and the result is
                        // applied in applyBackgroundFromResponse.
                        ApiEndpoints.AppConfigApi
                                .getTheme(MallcommApplication.getIntegerResource(R.integer.centreid))
                                .onComplete(response -> applyBackgroundFromResponse(response));
                    }
                }
            } else {
                loadBackground(this, null, R.drawable.launching_screen);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The Handler is created on the calling main thread, so proceedToNextScreen runs there
        // 2000 ms later.
        new Handler().postDelayed(() -> proceedToNextScreen(), 2000);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
