/*
 * Child-fragment navigation for a screen whose children all live in the R.id.fragmentHolder
 * container, managed through getChildFragmentManager. The methods differ in how they treat the
 * current child, which getCurrentFragment finds by container id, and in how they use tags. Some
 * pass the current child to r() before placing the new one. Some pass it to p() and add the new
 * fragment with c() or b(). Others switch between children already added under tags. Several
 * stack-building methods then ask the host BaseNavDrawerActivity to show its back arrow. The two
 * replaceFragment*Animated methods first call onSearchSubmitted, which by default hides the
 * keyboard.
 */
package com.mirotra.customer.core.base.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.common.helpers.Logger;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.List;

public abstract class NavigationFragment extends BaseFragment {

    protected void replaceFragmentWithTagAnimated(Fragment fragment, String tag, boolean withAnim) {
        onSearchSubmitted();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.p();
        if (withAnim) {
            fragmentTransaction.u(R.anim.fade_in, R.anim.fade_out);
        }
        Fragment oldFragment = fragmentManager.j0(R.id.fragmentHolder);
        if (oldFragment != null) {
            fragmentTransaction.r(oldFragment);
        }
        // The only difference from replaceFragmentAnimated is the tag passed with the new
        // fragment, which findFragmentByTag and the switch methods can later look up.
        fragmentTransaction.t(R.id.fragmentHolder, fragment, tag);
        fragmentTransaction.j();
    }

    protected void replaceFragmentAnimated(Fragment fragment, boolean withAnim) {
        onSearchSubmitted();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.p();
        if (withAnim) {
            fragmentTransaction.u(R.anim.fade_in, R.anim.fade_out);
        }
        Fragment oldFragment = fragmentManager.j0(R.id.fragmentHolder);
        if (oldFragment != null) {
            fragmentTransaction.r(oldFragment);
        }
        fragmentTransaction.s(R.id.fragmentHolder, fragment);
        fragmentTransaction.j();
    }

    public Fragment getCurrentFragment() {
        // Returns null when not hosted, since getChildFragmentManager throws IllegalStateException
        // before the fragment is attached.
        if (getHost() == null) {
            return null;
        }
        return getChildFragmentManager().j0(R.id.fragmentHolder);
    }

    protected Fragment findFragmentByTag(String tag) {
        if (getHost() == null) {
            return null;
        }
        return getChildFragmentManager().k0(tag);
    }

    public void popBackStackTo(String tag, int flags) {
        // Unlike popBackStack there is no host check here, so this must only be called while
        // attached.
        getChildFragmentManager().h1(tag, flags);
    }

    protected void popBackStack(){
        if (getHost() == null)
            return;

        getChildFragmentManager().f1();
    }

    protected void pushFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().p();
        fragmentTransaction.v(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        fragmentTransaction.s(R.id.fragmentHolder, fragment);
        fragmentTransaction.g(null);
        fragmentTransaction.j();
        // requireActivity throws IllegalStateException when detached, and the cast assumes the
        // host is a BaseNavDrawerActivity.
        BaseNavDrawerActivity activity = (BaseNavDrawerActivity) requireActivity();
        activity.showBackArrow();
    }

    protected void pushFragmentWithTag(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().p();
        fragmentTransaction.v(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        fragmentTransaction.t(R.id.fragmentHolder, fragment, tag);
        fragmentTransaction.g(tag);
        fragmentTransaction.j();
        BaseNavDrawerActivity activity = (BaseNavDrawerActivity) requireActivity();
        activity.showBackArrow();
    }

    protected void removeFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().p();
        fragmentTransaction.u(R.anim.fade_in, R.anim.fade_out);
        // This ends with l(), where the other methods here end with j().
        fragmentTransaction.r(fragment).l();
    }

    //Switches between fragments already added to container
    protected void switchFragmentByTag(String tag) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().p();
        fragmentTransaction.v(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        Fragment activeFragment = getCurrentFragment();
        if (activeFragment != null) {
            fragmentTransaction.p(activeFragment);
        }
        Fragment selectedFragment = getChildFragmentManager().k0(tag);
        // The tagged fragment is passed to y() only when there was a current child. Example: if
        // the holder is empty and the tag is found, the transaction commits with no fragment
        // calls. switchFragmentByTagIfHosted instead passes the fragment whenever it is found.
        if (activeFragment != null && selectedFragment != null) {
            fragmentTransaction.y(selectedFragment);
        }
        fragmentTransaction.j();
    }

    protected void clearFragmentHolder(){
        try {
            FragmentManager fragmentByTag = getChildFragmentManager();
            fragmentByTag.k1(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            List<Fragment> fragments = fragmentByTag.x0();
            if (fragments != null) {
                for (Fragment frag : fragments) {
                    // Only fragments whose container id is fragmentHolder are handled; each is
                    // logged at error level and then removed in a transaction of its own.
                    if (frag != null && frag.getId() == R.id.fragmentHolder) {
                        Logger.error("removed " + frag.toString());
                        fragmentByTag.p().r(frag).j();
                    }
                }
            }
        } catch (IllegalStateException exception) {
            // Any IllegalStateException, including the one getChildFragmentManager throws when
            // detached, is logged and swallowed, so the method just returns.
            Logger.logException(exception);
        }
    }

    protected void replaceFragmentWithTag(Fragment fragment, String tag) {
        FragmentManager fragmentByTag = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentByTag.p();
        fragmentTransaction.u(R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.t(R.id.fragmentHolder, fragment, tag);
        // Tagged like replaceFragmentWithTagAndStack, but with no g() call and no back arrow.
        fragmentTransaction.j();
    }

    protected void replaceFragmentWithTagAndStack(Fragment fragment, String tag) {
        FragmentManager fragmentByTag = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentByTag.p();
        fragmentTransaction.u(R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.t(R.id.fragmentHolder, fragment, tag);
        fragmentTransaction.g(tag);
        fragmentTransaction.j();
        // An instanceof check is used instead of a cast, so another host type skips the back arrow
        // rather than throwing.
        if(getActivity() instanceof BaseNavDrawerActivity){
            ((BaseNavDrawerActivity) getActivity()).showBackArrow();
        }
    }

    protected void replaceFragmentWithTagIfAdded(Fragment fragment, String tag) {
        // Returns quietly when not added, before requireActivity below could throw.
        if (!isAdded()) {
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().p();
        fragmentTransaction.v(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.t(R.id.fragmentHolder, fragment, tag);
        fragmentTransaction.g(tag);
        fragmentTransaction.j();
        BaseNavDrawerActivity activity = (BaseNavDrawerActivity) requireActivity();
        activity.showBackArrow();
    }

    //Switches between fragments already added to container
    protected void switchFragmentByTagIfHosted(String tag) {
        // Unlike switchFragmentByTag, this returns early when not hosted and passes the tagged
        // fragment to y() even when the holder is empty.
        if (getHost() == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getChildFragmentManager().p();
        fragmentTransaction.v(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        Fragment activeFragment = getCurrentFragment();
        if (activeFragment != null) {
            fragmentTransaction.p(activeFragment);
        }
        Fragment newFragment = getChildFragmentManager().k0(tag);
        if (newFragment != null) {
            fragmentTransaction.y(newFragment);
        }
        fragmentTransaction.j();
    }

    protected void addFragment(Fragment fragment) {
        // With a null stackId, null is used both as the tag and as the g() argument.
        addFragmentToStack(fragment, null);
    }

    protected void addFragmentToStack(Fragment fragment, String stackId) {
        FragmentManager fragmentByTag = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentByTag.p();
        fragmentTransaction.v(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        // The current child, if any, goes to p(), and the new fragment goes to c() under stackId;
        // nothing is passed to r() here.
        Fragment activeFragment = getCurrentFragment();
        if (activeFragment != null) {
            fragmentTransaction.p(activeFragment);
        }
        fragmentTransaction.c(R.id.fragmentHolder, fragment, stackId);
        fragmentTransaction.g(stackId);
        fragmentTransaction.j();
    }

    protected void replaceFragmentNoBackStack(Fragment fragment) {
        FragmentManager fragmentByTag = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentByTag.p();
        fragmentTransaction.u(R.anim.fade_in, R.anim.fade_out);
        Fragment activeFragment = getCurrentFragment();
        if (activeFragment != null) {
            fragmentTransaction.p(activeFragment);
        }
        // Same pattern as addFragmentToStack, except the fade pair is used and b() is called
        // without a tag, followed by g(null).
        fragmentTransaction.b(R.id.fragmentHolder, fragment);
        fragmentTransaction.g(null);
        fragmentTransaction.j();
    }

    protected void addFragmentAnimated(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().p();
        fragmentTransaction.v(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        Fragment activeFragment = getCurrentFragment();
        if (activeFragment != null) {
            fragmentTransaction.p(activeFragment);
        }
        fragmentTransaction.c(R.id.fragmentHolder, fragment, tag);
        fragmentTransaction.g(tag);
        fragmentTransaction.j();

        // Same instanceof guard as in replaceFragmentWithTagAndStack.
        if(getActivity() instanceof BaseNavDrawerActivity){
            ((BaseNavDrawerActivity) getActivity()).showBackArrow();
        }
    }

    //Shows fragment or adds it if it has not been added yet
    protected void showFragmentByTag(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().p();
        fragmentTransaction.v(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        Fragment activeFragment = getCurrentFragment();
        if (activeFragment != null) {
            fragmentTransaction.p(activeFragment);
        }
        Fragment newFragment = getChildFragmentManager().k0(tag);
        // Example: the first call with tag "x" adds the given fragment under "x"; a later call
        // with "x" finds that instance and passes it to y(), ignoring the fragment argument.
        if (newFragment == null) {
            fragmentTransaction.c(R.id.fragmentHolder, fragment, tag);
        } else {
            fragmentTransaction.y(newFragment);
        }
        fragmentTransaction.j();
    }
}
