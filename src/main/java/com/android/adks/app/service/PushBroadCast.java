/*
 * Parses a push message's custom text as a History object with Jackson, resets its position, and
 * prepends its JSON form to a "!"-separated string kept in preferences. Each broadcast is handled
 * on its own, and the preferences string is the only state shared between them.
 */
package com.android.adks.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.velnoza.config.Configs;
import com.velnoza.engine.PreferencesUtils;
import com.velnoza.entity.History;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

/**
 * 推送的自定义消息：是课程时存入历史推送，最新的在前
 */
public class PushBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            History course = objectMapper.readValue(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE), History.class);
            // Set before serialising so that the same item always yields the same JSON, which the
            // containment check below depends on.
            course.setPosition(0);
            String json = objectMapper.writeValueAsString(course);
            String longhistory = PreferencesUtils.getString(context, Configs.receiver, Configs.receiver);
            // The duplicate test is a substring search over the whole stored string, so an
            // identical entry is never added twice.
            if (!longhistory.contains(json)) {
                PreferencesUtils.putString(context, Configs.receiver, json + "!" + longhistory);
            }
        } catch (IOException e) {
            // Unparseable messages are logged and dropped, and the stored history is left
            // untouched.
            e.printStackTrace();
        }
    }
}
