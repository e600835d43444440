package base;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import link.zhidou.app.base.PermissionFragment;

/**
 * A screen part: its binding is viewB; it sets its views up once, fills its texts, and hears when
 * it is shown or hidden.
 */
public abstract class BaseFragment<VB extends ViewBinding> extends PermissionFragment<VB> {
    public VB viewB;

    @Override
    public void initView(View view) {
        viewB = binding;
        initViews(view);
        initTexts();
    }

    public abstract void initViews(View rootView);

    public void initTexts() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void releaseListeners() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) onVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        onVisibilityChanged(false);
    }

    @Override
    public void onDestroyView() {
        releaseListeners();
        super.onDestroyView();
    }
}
