/*
 * Sends JPush alias set, delete and get requests and records each one in a pending table keyed by
 * the caller's sequence number until a result callback removes it. handleAction stores the request
 * before calling JPush, so the result, which comes back under the same sequence number, can be
 * paired with it for logging. onAliasOperatorResult and the other result methods take the entry
 * out again. All callers share the table through the single instance, and every access locks on
 * it.
 */
package com.lanvitor.watch;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Sends JPush alias requests, each under its own sequence number, and keeps every request pending until
 * PushMessageReceiver hands its result back. Only alias actions are used (tags are not).
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "JPush";
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_GET = 5;
    public static int sequence = 1;
    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();
    /**
     * Keyed by sequence number; a second request put under a number that is still pending replaces
     * the first, so only the later one is logged with its result.
     */
    private final SparseArray<TagAliasBean> pending = new SparseArray<>();

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{action=" + action + ", alias=" + alias + ", isAliasAction=" + isAliasAction + "}";
        }
    }

    /** Set with an empty alias clears it. */
    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        // A null bean or a tag request is logged and dropped before anything is stored, so no
        // pending entry is left for it.
        if (bean == null || !bean.isAliasAction) {
            Log.w(TAG, "tag request ignored: " + bean);
            return;
        }
        synchronized (pending) {
            // Stored before the JPush call so the entry already exists when the result arrives.
            pending.put(sequence, bean);
        }
        switch (bean.action) {
            case ACTION_SET:
                JPushInterface.setAlias(context, sequence, bean.alias);
                break;
            case ACTION_DELETE:
                JPushInterface.deleteAlias(context, sequence);
                break;
            case ACTION_GET:
                JPushInterface.getAlias(context, sequence);
                break;
            default:
                // No request was sent for an unknown action, so its entry is removed at once.
                take(sequence);
                Log.w(TAG, "unsupported alias action: " + bean);
        }
    }

    /** The request sent under this sequence number, now answered; null if unknown. */
    private TagAliasBean take(int sequence) {
        // Get and remove happen under one lock, so a result is paired with its request at most
        // once.
        synchronized (pending) {
            TagAliasBean bean = pending.get(sequence);
            pending.remove(sequence);
            return bean;
        }
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        TagAliasBean bean = take(message.getSequence());
        // Error code 0 is success; bean is null if nothing was pending under this sequence number.
        if (message.getErrorCode() == 0) {
            Log.i(TAG, "alias request " + message.getSequence() + " done, alias=" + message.getAlias() + " " + bean);
        } else {
            Log.e(TAG, "alias request " + message.getSequence() + " failed, errorCode=" + message.getErrorCode() + " " + bean);
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        logOther("tag", message);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        logOther("check tag", message);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        logOther("mobile number", message);
    }

    private void logOther(String what, JPushMessage message) {
        // Drops any pending entry under that sequence number, although only alias requests are
        // ever stored.
        take(message.getSequence());
        Log.i(TAG, what + " result " + message.getSequence() + ", errorCode=" + message.getErrorCode());
    }
}
