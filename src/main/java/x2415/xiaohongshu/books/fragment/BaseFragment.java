package x2415.xiaohongshu.books.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import x2415.xiaohongshu.books.http.RequestFactory;
import x2415.xiaohongshu.books.view.toast.Toaster;

/**
 * 所有 Fragment 的父类。子类自己 inflate 布局、ButterKnife 绑定与解绑、注册 EventBus
 */
public class BaseFragment extends Fragment {

    /**
     * 所在的 Activity,onAttach 后可用
     */
    public Activity mContext;
    public RequestFactory requestFactory = RequestFactory.getInstance();
    /**
     * 上次通知给 onVisibilityChanged 的状态
     */
    private boolean mVisible = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = getActivity();
    }

    /**
     * 可见性变化:resumed、未隐藏、且在 ViewPager 中为当前页时可见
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
     * 显示短消息
     */
    protected void toast(String msg) {
        Toaster.showShort(mContext, msg);
    }
}
