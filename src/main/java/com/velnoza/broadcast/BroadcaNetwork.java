/*
 * Reacts to a connectivity broadcast. With no network it shows a toast. On a network that is not
 * Wi-Fi it may warn about mobile data, then either starts DownloadService or warns that Wi-Fi-only
 * download is off. Both choices follow user preferences that default to true, and on Wi-Fi nothing
 * happens.
 */
package com.velnoza.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velnoza.config.Configs;
import com.velnoza.download.afinanb.ContentValue;
import com.velnoza.download.afinanb.DownloadService;
import com.velnoza.engine.PreferencesUtils;
import com.velnoza.https.NetWorkHelper;

public class BroadcaNetwork extends BroadcastReceiver implements ContentValue {
	private static final String Tag="BroadCastnetWork";
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!NetWorkHelper.isAvailable(context)) {
			Toast.makeText(context, "网络不可用", 300).show();
		} else if (!NetWorkHelper.isWIFIActivate(context)) {
		if(PreferencesUtils.getBoolean(context, Configs.mobile, true)){
			Toast.makeText(context, "当前网络是2g/3g网络", 300).show();
		}
			if (PreferencesUtils.getBoolean(context, Configs.wifi, true)) {
				Intent i = new Intent(context, DownloadService.class);
				// Tells DownloadService which case started it; the constant comes from
				// ContentValue.
				i.putExtra("servicetype", SERVICE_TYPE_NETWORK);
				context.startService(i);
			}else{
				Toast.makeText(context, "你当前设置不在wifi下载状态，请注意流量", 300).show();
			}

		}
	}



}
