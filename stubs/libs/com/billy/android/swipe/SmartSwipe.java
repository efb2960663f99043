// Stand-in for SmartSwipe (not served here): wrap(activity).addConsumer(consumer) hands back the consumer to configure.
package com.billy.android.swipe;

import android.app.Activity;

import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;

public class SmartSwipe {

    public static SmartSwipe wrap(Activity activity) {
        return new SmartSwipe();
    }

    /** Returns the consumer, to be configured next with setRelativeMoveFactor / enableLeft. */
    public ActivitySlidingBackConsumer addConsumer(ActivitySlidingBackConsumer consumer) {
        return consumer;
    }
}
