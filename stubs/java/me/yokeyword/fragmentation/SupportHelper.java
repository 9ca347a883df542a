/* Stand-in for Fragmentation's navigation (not served): a stack of fragments over FragmentManager, each start on the back stack under its class name. */
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class SupportHelper {
    static final String RESULT_REQUEST = "fragmentation_result_request";
    static final String RESULT_FROM = "fragmentation_result_from";

    public static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> cls) {
        Fragment fragment = fm.findFragmentByTag(cls.getName());
        return cls.isInstance(fragment) ? cls.cast(fragment) : null;
    }

    public static ISupportFragment getTopFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to) {
        String tag = to.getClass().getName();
        fm.beginTransaction().add(containerId, (Fragment) to, tag).addToBackStack(tag).commit();
        fm.executePendingTransactions();
    }

    static void start(FragmentManager fm, ISupportFragment from, ISupportFragment to, int launchMode, boolean popFrom) {
        Bundle args = ((Fragment) to).getArguments() != null ? new Bundle(((Fragment) to).getArguments()) : new Bundle();
        if (to instanceof SupportFragment && ((SupportFragment) to).newBundle != null) {
            args.putAll(((SupportFragment) to).newBundle);
            ((SupportFragment) to).newBundle = null;
        }
        if (launchMode == ISupportFragment.SINGLETOP && from != null && from.getClass() == to.getClass()) {
            from.onNewBundle(args);
            return;
        }
        if (launchMode == ISupportFragment.SINGLETASK) {
            ISupportFragment existing = findFragment(fm, to.getClass());
            if (existing != null) {
                popTo(fm, to.getClass(), false);
                existing.onNewBundle(args);
                return;
            }
        }
        String tag = to.getClass().getName();
        Fragment fromFragment = (Fragment) from;
        int containerId = fromFragment != null ? fromFragment.getId() : android.R.id.content;
        androidx.fragment.app.FragmentTransaction tx = fm.beginTransaction();
        if (fromFragment != null) {
            if (popFrom) {
                tx.remove(fromFragment);
            } else {
                tx.hide(fromFragment);
            }
        }
        tx.add(containerId, (Fragment) to, tag).addToBackStack(tag).commit();
        fm.executePendingTransactions();
    }

    static void pop(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
        }
    }

    static void popTo(FragmentManager fm, Class<?> cls, boolean includeTarget) {
        fm.popBackStackImmediate(cls.getName(), includeTarget ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    /** Hands the back press to the top fragment's own children first, then to the fragment itself. */
    static boolean dispatchBackPressed(FragmentManager fm) {
        ISupportFragment top = getTopFragment(fm);
        if (top == null) {
            return false;
        }
        FragmentManager childFm = ((Fragment) top).getChildFragmentManager();
        return dispatchBackPressed(childFm) || top.onBackPressedSupport();
    }
}
