package x2415.xiaohongshu.books.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import x2415.xiaohongshu.books.http.RequestFactory;
import x2415.xiaohongshu.books.view.toast.Toaster;

/**
 * Parent class of all Fragments. Subclasses inflate their own layout, bind and unbind ButterKnife, and register
 * EventBus themselves.
 */
public class BaseFragment extends Fragment {

    /**
     * The Activity this fragment is in; available after onAttach.
     */
    public Activity mContext;
    public RequestFactory requestFactory = RequestFactory.getInstance();
    /**
     * The state last reported to onVisibilityChanged.
     */
    private boolean mVisible = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    /**
     * Visibility changed: visible when resumed, not hidden, and the current page in its ViewPager.
     */
    protected void onVisibilityChanged(boolean isVisible) {
    }

    private void checkVisibility() {
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint();
        if (visible != mVisible) {
            mVisible = visible;
            onVisibilityChanged(visible);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        checkVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisibility();
    }

    /**
     * Shows a short message.
     */
    protected void toast(String msg) {
        Toaster.showShort(mContext, msg);
    }
}
