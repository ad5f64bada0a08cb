/*
 * Publishes the device's connectivity as LiveData while it has active observers. A broadcast
 * receiver for connectivity changes is registered in onActive and unregistered in onInactive, and
 * LiveData calls these in pairs. Each broadcast that carries network info is turned into a
 * NetworkState and posted to observers.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;

class NetworkLiveData extends LiveData<NetworkLiveData.NetworkState> {
    private Context context;

    public NetworkLiveData(Context context) {
        this.context = context;
    }

    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts without extras are ignored and leave the last posted value in place.
            if (intent.getExtras() != null) {
                NetworkInfo ni = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
                boolean connected = ni != null && ni.isConnectedOrConnecting();
                if (connected) {
                    // Only mobile and Wi-Fi networks post a value. A connected network of any
                    // other type posts nothing, so observers keep the previous state.
                    switch (ni.getType()) {
                        case ConnectivityManager.TYPE_MOBILE:
                            postValue(new NetworkState(NetworkState.NetworkType.MobileData, true));
                            break;
                        case ConnectivityManager.TYPE_WIFI:
                            postValue(new NetworkState(NetworkState.NetworkType.WIFI, true));
                            break;
                    }
                } else {
                    // A disconnected state carries a null type.
                    postValue(new NetworkState(null, false));
                }
            }
        }
    };

    @Override
    protected void onActive() {
        super.onActive();
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        context.unregisterReceiver(connectivityReceiver);
    }

    public static class NetworkState {

        public enum NetworkType {
            WIFI, MobileData
        }

        private boolean connected;

        public NetworkState(NetworkType type, boolean connected) {
            this.type = type;
            this.connected = connected;
        }

        /**
         * Package-private with no getter, so only code in this package can read the network type.
         */
        NetworkType type;

        public boolean isConnected() {
            return connected;
        }
    }
}
