/* Stand-in for Fragmentation's SupportFragment (not served): navigation and fragment results over FragmentManager. */
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment implements ISupportFragment {
    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;
    Bundle newBundle;

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        SupportHelper.loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        SupportHelper.start(getParentFragmentManager(), this, toFragment, launchMode, false);
    }


    public void startWithPop(ISupportFragment toFragment) {
        SupportHelper.start(getParentFragmentManager(), this, toFragment, STANDARD, true);
    }

    /** The started fragment's setFragmentResult reaches this fragment's onFragmentResult when it closes. */
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        Fragment to = (Fragment) toFragment;
        Bundle args = to.getArguments() != null ? to.getArguments() : new Bundle();
        args.putInt(SupportHelper.RESULT_REQUEST, requestCode);
        args.putString(SupportHelper.RESULT_FROM, getTag());
        to.setArguments(args);
        start(toFragment);
    }

    public void startChild(ISupportFragment toFragment) {
        SupportHelper.start(getChildFragmentManager(), SupportHelper.getTopFragment(getChildFragmentManager()), toFragment, STANDARD, false);
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    public void pop() {
        SupportHelper.pop(getParentFragmentManager());
    }

    public void popChild() {
        SupportHelper.pop(getChildFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getParentFragmentManager(), fragmentClass);
    }

    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getChildFragmentManager(), fragmentClass);
    }

    /** Handed to onNewBundle, over this fragment's arguments, when it is next started as SINGLETOP or SINGLETASK. */
    public void putNewBundle(Bundle newBundle) {
        this.newBundle = newBundle;
    }

    @Override
    public void onNewBundle(Bundle args) {
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onDestroy() {
        Bundle args = getArguments();
        if (isRemoving() && args != null && args.containsKey(SupportHelper.RESULT_REQUEST)) {
            Fragment from = getParentFragmentManager().findFragmentByTag(args.getString(SupportHelper.RESULT_FROM));
            if (from instanceof ISupportFragment) {
                ((ISupportFragment) from).onFragmentResult(args.getInt(SupportHelper.RESULT_REQUEST), resultCode, resultData);
            }
        }
        super.onDestroy();
    }
}
