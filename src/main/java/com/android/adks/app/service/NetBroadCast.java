/*
 * Reacts to connectivity broadcasts by stopping every download of the shared download manager when
 * the device is on mobile data or has no network at all. Wi-Fi, Ethernet and other connection
 * types leave downloads running, and nothing in this class restarts stopped downloads.
 */
package com.android.adks.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.adks.app.utils.NetWorkHelper;
import com.velnoza.download.afinanb.DownloadService;

public class NetBroadCast extends BroadcastReceiver {
    Toast toast = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // check network available
        if (NetWorkHelper.isNetworkAvailable(context)) {
            int networkType = NetWorkHelper.getNetworkState(context);
            switch (networkType) {
                case NetWorkHelper.NETWORK_WIFI:
                    break;
                case NetWorkHelper.NETWORK_MOBILE:
                    // The static manager may be null; the check keeps the receiver from failing
                    // when none is set.
                    if (DownloadService.DOWNLOAD_MANAGER != null)
                        DownloadService.DOWNLOAD_MANAGER.stopAllDownload();
                    break;
                case NetWorkHelper.NETWORK_ETHERNET:
                    break;
                case NetWorkHelper.NETWORK_OTHER:
                    break;
            }

        } else {
            if (DownloadService.DOWNLOAD_MANAGER != null)
                DownloadService.DOWNLOAD_MANAGER.stopAllDownload();
        }
    }
}
