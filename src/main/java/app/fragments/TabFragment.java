/*
 * Hosts one tab's own stack of BaseFragment screens in R.id.home_container, using the child
 * fragment manager obtained in onAttach. changeFragment turns a request from a signed-out user
 * into a PlaceholderFragment (except for the sign-in and profile screens), saves the shown
 * screen's state and posts showFragment, which replaces the container and pushes a back-stack
 * entry named by the screen's tag. currentFragment tracks the shown screen and is copied to
 * MainActivity after each change, back press, pop or removal. Back presses go first to the shown
 * screen, then pop the child stack but never below its first entry. Until onAttach has run,
 * fragmentManager is null and the stack methods do nothing or return false or null.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.invite.AppTitle;
import app.invite.TabConfig;
import app.profile2.MyProfileFragment;
import app.signin.SignInFragment;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.MainActivity;

import java.util.List;

public class TabFragment extends BaseFragment {
    /**
     * Also returned by getFragmentTag, so every tab container carries this same tag.
     */
    private static String LOG_TAG="TabFragment";
    /**
     * Wrapped in the sticky NavigationTarget built in onCreate.
     */
    private int tabIndex;

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Set only through setMenuChild with a non-null config; supplies the title and toolbar state.
     */
    private TabConfig menuChild;
    /**
     * The screen last shown or found active; it receives back presses, pause, key actions and
     * state saving.
     */
    private BaseFragment currentFragment;

    /**
     * Child manager of this tab, so each tab keeps a back stack apart from the activity's; null
     * before onAttach.
     */
    private FragmentManager fragmentManager;

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab, container, false);
    }

    @Override
    public String getFragmentTag() {
        return LOG_TAG;
    }

    @Override
    public AppTitle getToolbarState() {
        if (menuChild != null) {
            return menuChild.getTitle();
        }

        return null;
    }

    @Override
    public String getTitle() {
        // A title without text gives null, just as a missing config does.
        if (menuChild != null && menuChild.getTitle().hasText()) {
            return menuChild.getTitle().getText();
        }
        return null;
    }

    @Override
    public boolean allowsSaveState() {
        // The container itself is not state-saved; its screens are saved through saveCurrentState.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // The shown screen gets the first chance to consume back, for example a web view going
        // back in its own history.
        if (currentFragment != null && currentFragment.onBackPressed()) {
            return true;
        }

        BaseFragment topFragment = getTopFragment();

        if (topFragment != null) {
            logDebug("BACK before: " + topFragment.getFragmentTag());
        }

        if (fragmentManager != null) {
            int backStackEntryCount = fragmentManager.getBackStackEntryCount();

            // One entry means only the root screen is left, so false hands the press back to the
            // caller; with a count of 2, onReturnToRoot runs and the pop lands on the root.
            if (backStackEntryCount <= 1) {
                return false;
            } else {
                // Re-reads the same count; at 2 the pop will reveal the root screen, so the
                // refresh is requested before popping.
                if (fragmentManager.getBackStackEntryCount() <= 2) {
                    onReturnToRoot();
                }

                fragmentManager.popBackStackImmediate();
            }
        }

        // Looked up again from the new last entry, so currentFragment and MainActivity follow the
        // screen now shown.
        topFragment = getTopFragment();

        if (topFragment != null) {
            currentFragment = topFragment;
            MainActivity mainActivity = MainActivity.getInstance();
            if (mainActivity != null) {
                mainActivity.setCurrentFragment(topFragment);
            }

            logDebug("BACK after: " + topFragment.getFragmentTag());

            return true;
        }

        // Reached when there is no manager or no fragment matches the top entry's name.
        return false;
    }

    @Override
    public void onPauseContent() {
        super.onPauseContent();

        if (currentFragment != null) {
            currentFragment.onPauseContent();
        }
    }

    public void logDebug(String msg) {
        Logger.debug(LOG_TAG, msg);
    }

    @Override
    public boolean canHandleBack() {
        // Only at the root (at most one entry) does the shown screen decide; with screens stacked
        // above it this returns false.
        if (currentFragment != null && !hasBackStack()) {
            return currentFragment.canHandleBack();
        }

        return false;
    }

    @Override
    public boolean isOverlay() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Must run before changeFragment, popBackStackTo or removeFragment can act.
        fragmentManager = getChildFragmentManager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.debug("TABS", "onCreate");

        // Runs only if setMenuChild was called before the fragment was created.
        if (menuChild != null) {
            Logger.debug("TABS", "DO ACTION");

            NavigationTarget target = new NavigationTarget(tabIndex);
            target.setSticky(true);
            menuChild.isVisibleTo(target);
        }
    }

    public void setMenuChild(TabConfig config) {
        // A null config is logged and ignored, keeping any earlier menuChild.
        if (config != null) {
            menuChild = config;
        } else {
            Logger.warn(LOG_TAG, "We have TabFragment without MenuChild!!!");
        }
    }

    /** NavigationManager names the tab "position:tag"; the name is the log name and back-stack entry. */
    public void setHistoryTag(String historyTag) {
        setLogName(historyTag);
    }

    public String getBackStackName() {
        return getLogName();
    }

    public boolean hasBackStack() {
        // True only when something sits above the root entry.
        return (fragmentManager != null && fragmentManager.getBackStackEntryCount() > 1);
    }

    public synchronized void changeFragment(BaseFragment fragment) {
        logDebug("change fragment to: " + (fragment == null ? "(null)" : fragment.getFragmentTag()));

        if (fragmentManager == null) {
            logDebug("fragment manager is null");
            return;
        }

        // Signed-out users only get the sign-in and profile screens
        if (!ProfileHelper.getInstance().isSignedIn() &&
                !(fragment instanceof SignInFragment) &&
                !(fragment instanceof MyProfileFragment)) {
            // A null fragment is also replaced here when signed out, since null matches neither
            // instanceof test; the null branch below is therefore reached only when signed in.
            fragment = new PlaceholderFragment();
        }

        if (fragment != null) {
            // Runs synchronously, while currentFragment is still the outgoing screen.
            saveCurrentState();
            BaseFragment fragmentToShow = fragment;
            // new Handler() binds to the calling thread's looper; the transaction and the
            // currentFragment update happen on a later pass of that loop.
            new Handler().post(() -> {
                showFragment(fragmentToShow);
            });
        } else {
            Logger.error(LOG_TAG, "Fragment is null");
        }
    }

    private void showFragment(BaseFragment fragment){
        logDebug("Fragment transaction for: " + fragment.getFragmentTag());

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The same tag string names both the fragment and its back-stack entry, which is what lets
        // getTopFragment find a screen from an entry name.
        transaction.replace(R.id.home_container, fragment, fragment.getFragmentTag());
        transaction.addToBackStack(fragment.getFragmentTag());
        // commit is asynchronous, yet currentFragment and MainActivity are updated at once.
        transaction.commit();

        logDebug("Fragment transaction committed for : " + fragment.getFragmentTag());

        currentFragment = fragment;
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            mainActivity.setCurrentFragment(currentFragment);
        }

        logDebug("Change fragment completed for: " + currentFragment.getFragmentTag());
    }

    public void saveCurrentState() {
        if (currentFragment != null) {
            logDebug("saveState, call onSaveInstanceState() for: " + currentFragment.getFragmentTag());
            // The bundle is thrown away; only the side effects of the screen's onSaveInstanceState
            // count, for example WebViewFragment saving its helper state.
            Bundle saveState = new Bundle();
            currentFragment.onSaveInstanceState(saveState);
        } else {
            logDebug("saveState, currentFragment == null!!!");
        }
    }

    public void popBackStackTo(String screenTag) {
        MainActivity mainActivity = MainActivity.getInstance();
        // A tab that was never shown (not attached yet) has no back stack to pop.
        if (mainActivity != null && fragmentManager != null) {
            int count = fragmentManager.getBackStackEntryCount();

            // Index 0 is the oldest entry, so the scan runs from the root upward.
            for (int i=0; i<count; i++) {
                FragmentManager.BackStackEntry backStackItem = fragmentManager.getBackStackEntryAt(i);

                String itemTag = backStackItem.getName();
                // Matches by prefix and stops at the first, oldest matching entry;
                // POP_BACK_STACK_INCLUSIVE pops that entry as well as everything above it.
                if (itemTag != null && itemTag.startsWith(screenTag)) {
                    fragmentManager.popBackStackImmediate(backStackItem.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    // The pop has already run, so the visible screen can be read right away.
                    currentFragment = findActiveFragment();
                    mainActivity.setCurrentFragment(currentFragment);
                    break;
                }
            }
        }
    }

    private BaseFragment findActiveFragment() {
        List<Fragment> fragments = fragmentManager.getFragments();

        if (fragments != null) {
            for (Fragment f : fragments) {
                // Picks the first visible BaseFragment in the manager's list; if none is visible,
                // falls back to the fragment named by the top back-stack entry.
                if ((f instanceof BaseFragment) &&
                        f.isVisible()) {
                    return (BaseFragment)f;
                }
            }
        }

        return getTopFragment();
    }

    public void removeFragment(Fragment fragment) {
        MainActivity mainActivity = MainActivity.getInstance();
        // A tab that was never shown has no fragment manager (and none of the fragments).
        if (mainActivity != null && fragmentManager != null) {
            fragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    // Reached from a child's onResume, where commitNow would throw; the active
                    // fragment is read once the removal has run.
                    .runOnCommit(() -> {
                        currentFragment = findActiveFragment();
                        mainActivity.setCurrentFragment(currentFragment);
                    })
                    .commit();
        }
    }

    public boolean dispatchKeyAction(int keyCode, boolean stop, boolean reload) {
        // Acts only when the shown screen claims keyCode; stop wins over reload, and true is
        // returned even when both flags are false.
        if (currentFragment != null && currentFragment.handlesKey(keyCode)) {

            if (stop) {
                currentFragment.stopWebView();
            } else if (reload) {
                currentFragment.reload();
            }

            return true;
        }

        return false;
    }

    public BaseFragment getTopFragment()
    {
        if (fragmentManager != null) {
            // The last entry is the top; its name doubles as the fragment tag, and the cast
            // assumes every tagged child is a BaseFragment.
            if (fragmentManager.getBackStackEntryCount() > 0) {
                logDebug("BACK: " + fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1).getName());
                return (BaseFragment) fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount()-1).getName());
            }
        } else {
            logDebug("BACK: Manager is null!!!");
        }

        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void onReturnToRoot() {
        // The root screen of the tab shows again, so its badge counts are refreshed.
        requestRefresh();
    }
}
