package com.pelrotor.android.util;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
  Contains basic network info. Doesn't listen to network state, just memorizes the network state of an instance's creation.
  Requires android.permission.ACCESS_NETWORK_STATE permission
 */
public final class NetworkState {
    private final Context appContext;
    private final NetworkInfo networkInfo;
    private final boolean isConnected;
    private final boolean isWifi;
    private final boolean isMobile;
    private final String networkType;

    /**
     Memorizes the current network state for further use
     @param context the context used to query the network state
     */
    public NetworkState(Context context) {
        appContext = context;

        // Without ACCESS_NETWORK_STATE, networkInfo stays null. Every flag is then false and the
        // type is "".
        if(PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
            ConnectivityManager manager = ConnectivityUtils.getConnectivityManager(context);
            networkInfo = manager.getActiveNetworkInfo();
        } else {
            networkInfo = null;
        }
        isConnected = networkInfo != null && networkInfo.isConnected();
        // Wifi and mobile both require a connected network, so one that is still connecting
        // reports neither.
        isWifi = networkInfo != null && isConnected
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        isMobile =  networkInfo != null && isConnected
                && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;

        // Mobile reports its subtype name and wifi its type name. Any other network, or a null
        // name, yields "".
        String name =
                isMobile ? networkInfo.getSubtypeName() :
                        isWifi ? networkInfo.getTypeName() : "";
        networkType = name != null ? name : "";
    }

    /**
     Returns the type of the active network.
     If the active network is mobile then its subtype will be returned;
     If the active network is wifi then its type name will be returned
     @return empty string if there is no active networks available
     */
    public final String getNetworkType() {
        return networkType;
    }
}
