// Stand-in for the OneSignal push-notification client, whose real one needs play-services-gcm:
// startInit(Context).init() registers with no push service here.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    /**
     * The context is ignored, unlike the real startInit.
     */
    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public void init() {
        }
    }
}
