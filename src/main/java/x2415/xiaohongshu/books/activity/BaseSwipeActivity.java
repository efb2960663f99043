/*
 * Adds swipe-from-the-left-edge to go back on top of BaseActivity. The swipe is set up after
 * super.onCreate, so the layout and bindings already exist when the activity is wrapped.
 */
package x2415.xiaohongshu.books.activity;

import android.os.Bundle;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;

/**
 * 所有界面的父类:侧滑返回
 *
 */
public abstract class BaseSwipeActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSwipe();
    }

    private void initSwipe() {
        // 滑动返回
        SmartSwipe.wrap(this).addConsumer(new ActivitySlidingBackConsumer(this))
                .setRelativeMoveFactor(0.5F).enableLeft();
    }
}
