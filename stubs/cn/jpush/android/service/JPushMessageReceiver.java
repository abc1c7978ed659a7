// Stand-in for the JPush SDK's receiver base: the push service is not available here; JPushInterface's broadcasts reach onRegister and onAliasOperatorResult, and whoever delivers a push calls the other callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this stub's register and alias broadcasts reach a callback; the others are never
        // called from onReceive, unlike the JPush SDK, which also routes messages and
        // notifications through it.
        String op = intent.getStringExtra("op");
        if ("register".equals(op)) {
            onRegister(context, intent.getStringExtra("id"));
        } else if ("alias".equals(op)) {
            onAliasOperatorResult(context, new JPushMessage(intent.getIntExtra("seq", 0),
                    intent.getIntExtra("code", 0), intent.getStringExtra("alias"), null));
        }
    }

    public void onMessage(Context context, CustomMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage message) {
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
    }
}
