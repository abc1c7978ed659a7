// Stand-in for RongCloud CallKit: the call service is not available here; it records the calls the app starts while connected and opens no screen.
package io.rong.callkit;

import android.content.Context;
import android.util.Log;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RongCallKit {
    public enum CallMediaType { CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO }

    public static final class Call {
        public final String targetId;
        public final CallMediaType mediaType;

        Call(String targetId, CallMediaType mediaType) {
            this.targetId = targetId;
            this.mediaType = mediaType;
        }
    }

    private static final List<Call> calls = new ArrayList<>();

    /** A call needs a connected IM session; without one nothing starts. */
    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        if (RongIM.getInstance().getCurrentUserId() == null) {
            Log.w("RongCallKit", "not connected, no call to " + targetId);
            return;
        }
        calls.add(new Call(targetId, mediaType));
    }

    /** The calls started in this process, oldest first. */
    public static List<Call> getCalls() {
        return Collections.unmodifiableList(calls);
    }
}
