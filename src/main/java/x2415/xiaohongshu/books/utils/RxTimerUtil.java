package x2415.xiaohongshu.books.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Timer (RxJava 2); callbacks run on the main thread.
 */
public class RxTimerUtil {
    private Disposable mDisposable;

    /**
     * Runs next once after seconds seconds. Calling again cancels the previous one.
     */
    public void timer(long seconds, final IRxNext next) {
        cancel();
        mDisposable = Observable.timer(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) {
                        if (next != null) {
                            next.doNext(number);
                        }
                    }
                });
    }

    /**
     * Cancels the timer.
     */
    public void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
