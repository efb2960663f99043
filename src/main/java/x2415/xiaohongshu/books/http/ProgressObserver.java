package x2415.xiaohongshu.books.http;

import android.content.Context;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import x2415.xiaohongshu.books.R;
import x2415.xiaohongshu.books.activity.BaseActivity;
import x2415.xiaohongshu.books.view.toast.Toaster;

/**
 * Request observer: shows a loading dialog when needed, hands success to the listener, and shows the reason for
 * a failure as a toast.
 */
public class ProgressObserver<T> implements Observer<T> {
    private final OnResponseListener<T> listener;
    private final Context context;
    private final boolean showProgress;

    public ProgressObserver(OnResponseListener<T> listener, Context context, boolean showProgress) {
        this.listener = listener;
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showProgress && context instanceof BaseActivity) {
            ((BaseActivity) context).showDialog("");
        }
    }

    @Override
    public void onNext(T t) {
        listener.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        if (e instanceof ApiException && ((ApiException) e).getResult() == -1) {
            // The logout answer's toast is already shown by RequestFactory.
            return;
        }
        String msg = e instanceof ApiException ? e.getMessage() : context.getString(R.string.network_error);
        Toaster.showShort(context, msg);
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (showProgress && context instanceof BaseActivity) {
            ((BaseActivity) context).dismissDialog();
        }
    }
}
