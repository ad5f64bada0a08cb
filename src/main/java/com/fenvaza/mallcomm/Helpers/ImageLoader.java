package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.ssl.TrustedSslProvider;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.views.MallcommImageView;

import com.squareup.picasso.Callback;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Used through getInstance(). Network and preference state live in static fields that observers
 * set up in initialize keep current.
 */
public class ImageLoader {

    private static DownloadLink.DownloadLinkInterceptor picasso;

    private static boolean wifiDataOn;
    private static boolean mobileDataOn;

    private static boolean mobileDataAvailable;
    private static boolean wifiAvailable;

    public static MutableLiveData<Boolean> wifiDataEnabledLive = new MutableLiveData<>();
    public static MutableLiveData<Boolean> mobileDataEnabledLive = new MutableLiveData<>();

    private static final ImageLoader INSTANCE = new ImageLoader();

    /**
     * Holds one image source. createPicassoRequest checks path, uri, file, resourceId in that
     * order and uses the first one that is set.
     */
    public static class ImageRequest {

        String path;
        Uri uri;
        File file;
        int resourceId;

        Drawable placeholder;
        int placeholderResource;
        boolean cacheable = true;

        ImageRequest(String path) {
            this.path = path;
        }

        ImageRequest(Uri uri) {
            this.uri = uri;
        }

        ImageRequest(File file){
            this.file = file;
        }

        /**
         * Resource images are never limited to the cache.
         */
        ImageRequest(int resourceId){
            this.cacheable = false;
            this.resourceId = resourceId;
        }


        public ImageRequest placeholderResource(int res) {
            placeholderResource = res;
            return this;
        }

        public ImageRequest placeholder(Drawable d) {
            placeholder = d;
            return this;
        }


        private void loadWithPolicy( ImageView image, Callback callback, NetworkPolicy policy) {

            RequestCreator creator = createPicassoRequest();
            if( creator != null) {
                if( policy != null) {
                    creator.networkPolicy(policy)
                        .into(image, callback);
                } else {
                    creator.into(image, callback);
                }
            }
        }


        RequestCreator createPicassoRequest() {

            try {

                // An empty path counts as absent.
                if (path != null && !path.isEmpty()) {
                    return Picasso.get().load(path);
                } else if (uri != null) {
                    return Picasso.get().load(uri);
                } else if (file != null) {
                    return Picasso.get().load(file);
                } else if (resourceId != 0) {
                    return Picasso.get().load(resourceId);
                }
            } catch (Exception e) {
                MallcommApplication.reportError(e);
            }
            // Null when no source is set or the request could not be created; loadWithPolicy then
            // loads nothing and the callback is never invoked.
            return null;
        }


        public void loadIntoView(ImageView image, Callback callback) {

            Logger.log("Picasso Stats", Picasso.get().getSnapshot().toString());

            NetworkPolicy policy = null;
            // Only cacheable loads into a MallcommImageView can be restricted. Mobile data is
            // checked first, so when both are flagged available only the mobile switch decides. A
            // switch that is off gives OFFLINE (cache only), and a null policy leaves Picasso's
            // default.
            if (cacheable && image instanceof MallcommImageView) {
                if (mobileDataAvailable) {
                    if (mobileDataOn) {

                    } else {
                        policy = NetworkPolicy.OFFLINE;
                    }
                } else if (wifiAvailable) {
                    if (wifiDataOn) {

                    } else {
                        policy = NetworkPolicy.OFFLINE;
                    }
                }

            }

            loadWithPolicy(image, callback, policy);
        }

        public void into(ImageView target) {
            loadIntoView(target, new Callback() {

                private void retryLoad(MallcommImageView iv, View v) {
                    // Clearing cacheable lets the tapped retry go to the network even while a data
                    // switch is off; it stays false for this request afterwards.
                    cacheable = false;
                    into(iv);
                }

                @Override
                public void onError(Exception e) {
                    if (target instanceof MallcommImageView) {
                        MallcommImageView imageView = (MallcommImageView) target;
                        // After a failure the image becomes tappable to retry.
                        imageView.setClickTarget(v -> {
                            retryLoad(imageView, v);
                        });
                    }
                }

                @Override
                public void onSuccess() {
                    if (target instanceof MallcommImageView) {
                        MallcommImageView imageView = (MallcommImageView) target;
                        // A successful load removes the retry tap target.
                        imageView.clearClickListener();
                    }
                }
            });
        }
    }

    public void invalidateUri(Uri uri) {
        Picasso.get().invalidate(uri);
    }

    public ImageRequest loadResource(int resourceId) {
        return new ImageRequest(resourceId);
    }

    public ImageRequest loadUri(Uri uri) {
        return new ImageRequest(uri);
    }

    public ImageRequest loadFile(File file) {
        return new ImageRequest(file);
    }

    public ImageRequest loadPath(String path) {
        return new ImageRequest(path);
    }

    private static void onNetworkChanged(NetworkLiveData.NetworkState networkState) {

        // A connection sets its own flag to true and clears the other; a null or disconnected
        // state clears both flags together.
        if( networkState != null && networkState.isConnected() ) {

            switch(networkState.type) {

                case WIFI:
                    wifiAvailable = true;
                    mobileDataAvailable = false;
                    break;
                case MobileData:
                    mobileDataAvailable = true;
                    wifiAvailable = false;
                    break;
                default:
                    break;
            }
        } else {
            mobileDataAvailable =false;
            wifiAvailable = false;
        }
    }

    private static void onMobileDataPreferenceChanged( SharedPreferences preferences, Boolean aBoolean) {
        mobileDataOn = Boolean.TRUE.equals(aBoolean);
        preferences.edit().putBoolean("MobileDataSwitchOn", mobileDataOn).apply();
    }

    private static void onWifiDataPreferenceChanged( SharedPreferences preferences , Boolean aBoolean ) {
        wifiDataOn = Boolean.TRUE.equals(aBoolean);
        preferences.edit().putBoolean("WIFIDataSwitchOn", wifiDataOn).apply();
    }


    public static void initialize(Context context) {

        File cacheDirectory = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");

        picasso = new DownloadLink.DownloadLinkInterceptor();


        // The size passed with the picasso-cache directory is 50 * 1024 * 1024 = 52,428,800 bytes.
        OkHttpClient client = TrustedSslProvider.getInstance().newClientBuilder()
                .addInterceptor(picasso)
                .cache(new Cache(cacheDirectory, 50 * 1024 * 1024 /*50MB*/))
                .build();

        Picasso picasso = new Picasso.Builder( context)
                .downloader(new OkHttp3Downloader(client))
                .build();
        try {
            Picasso.setSingletonInstance(picasso);

        } catch (IllegalStateException e) {
            // a singleton instance is already in place
        }

        NetworkLiveData networkLiveData = new NetworkLiveData( MallcommApplication.getInstance() );
        networkLiveData.observeForever( networkState -> onNetworkChanged( networkState ));

        SharedPreferences preferences = MallcommApplication.getInstance().getSharedPreferences("MediaPreferences", Context.MODE_PRIVATE );
        // Both switches default to true when nothing has been saved yet.
        mobileDataEnabledLive.setValue(preferences.getBoolean("MobileDataSwitchOn", true));
        wifiDataEnabledLive.setValue(preferences.getBoolean("WIFIDataSwitchOn", true));

        // Each change updates the static flag and saves it under the same key read above, so the
        // value survives restarts. A null value counts as false.
        Observer<Boolean> mobileObserver = aBoolean -> onMobileDataPreferenceChanged( preferences, aBoolean );
        mobileDataEnabledLive.observeForever( mobileObserver );

        Observer<Boolean> wifiObserver = aBoolean -> onWifiDataPreferenceChanged(preferences, aBoolean);
        wifiDataEnabledLive.observeForever( wifiObserver);
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }
}
