/*
 * Single success callback; ProgressObserver calls it from onNext with the emitted value.
 */
package x2415.xiaohongshu.books.http;

public interface OnResponseListener<T> {
    void onSuccess(T t);
}
