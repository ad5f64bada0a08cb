/*
 * Hosts the app's main screen: the custom action bar, the bottom bar, and whichever fragment is
 * shown in the content frame. onCreate builds the action bar and starts the auth task, and
 * checkAuthentication fetches the bottom-bar menu. Once that menu arrives, a BottomBarController
 * is built and supplies the navigator that handles back presses and the side bar.
 * setCurrentFragment records the shown fragment, which decides which action-bar items are visible
 * and receives activity results, permission results and menu actions. Notification PendingIntents
 * carry a NavAction extra that is run once per intent, after a fragment exists.
 */
package com.fenvaza.mallcomm;

import android.Manifest;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AlertCreator;
import com.fenvaza.mallcomm.Helpers.AppUpdateHelper;
import com.fenvaza.mallcomm.Helpers.BottomBarController;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.LoginFlowHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationManager;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.api.managers.BottomBarViewManager;
import com.fenvaza.mallcomm.views.ActionBarButton;
import com.fenvaza.mallcomm.views.ActionBarView;

import app.resources.BaseActivity;
import app.resources.StatsTracker;

import app.invite.ActionType;
import app.invite.AppTitle;
import app.invite.NavAction;
import app.invite.TabBar;

import app.tasks.AuthProfileTask;
import app.tasks.ScheduledTasks;
import app.tasks.LoginTask;

import app.actions.DefaultContextHolder;

import app.style.SearchState;

import app.fragments.BaseFragment;
import app.fragments.PlaceholderFragment;
import app.fragments.SettingsFragment;
import app.fragments.WebViewFragment;

import app.profile2.MyProfileFragment;

import app.screens.NotificationsListFragment;
import app.screens.FavouritesFragment;

import app.dashboard.DashboardPlusFragment;

import dashboard.DashboardFragment;

import invite.contacts.InviteByContactsFragment;

import search.SearchListFragment;

import apiresponse.ApiResponse;

import app.badge.BadgeManager;

import app.notification.Analytics;

import messages.MessagesFragment;

import app.moremenu.MoreMenuFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;

public class MainActivity extends BaseActivity {
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at that activity, so an
	 * older activity being destroyed cannot wipe out a newer one; getInstance can still return
	 * null and only logs a warning.
	 */
	private static MainActivity instance = null;
	/**
	 * Incremented for every PendingIntent so each one gets a distinct request code. With
	 * FLAG_UPDATE_CURRENT, a shared code would make a later notification overwrite the extras of
	 * an earlier one. It starts from the clock, so a new process does not reuse the codes of
	 * notifications still pending from an earlier one.
	 */
	private static int pendingRequestCode = (int) System.currentTimeMillis();
	private ActionBarView actionBar;
	private BottomBarController bottomBarController;
	/**
	 * Null until setCurrentFragment is first called; menu visibility, refreshability, result
	 * forwarding and pending-intent handling all depend on it.
	 */
	private BaseFragment currentFragment;
	/**
	 * Comes only from BottomBarController.setup in updateBottomBar, so until the bottom-bar menu
	 * is fetched, back presses do nothing and the left action-bar button is not drawn.
	 */
	private NavigationManager navigator;

	/**
	 * Weak references let the activity reach live fragments without keeping them alive; contacts
	 * and settings reuse a surviving instance, while the other add methods replace the reference
	 * each time.
	 */
	private WeakReference<DashboardFragment> mainFragmentRef = new WeakReference<>(null);
	private WeakReference<MessagesFragment> messagesFragmentRef = new WeakReference<>(null);
	private WeakReference<FavouritesFragment> favouritesFragmentRef = new WeakReference<>(null);
	private WeakReference<NotificationsListFragment> notificationsFragmentRef = new WeakReference<>(null);
	private WeakReference<MyProfileFragment> myProfileFragmentRef = new WeakReference<>(null);
	private WeakReference<MoreMenuFragment> moreMenuFragmentRef = new WeakReference<>(null);
	private WeakReference<SettingsFragment> settingsFragmentRef = new WeakReference<>(null);
	private WeakReference<InviteByContactsFragment> contactsFragmentRef = new WeakReference<>(null);

	/**
	 * Guards handlePendingIntent so an intent is processed once; the setIntent override clears it
	 * for each new intent.
	 */
	private boolean pendingActionHandled = false;
	/**
	 * Created in onCreateOptionsMenu; until then refreshActionBar only updates the left navigation
	 * button.
	 */
	MenuVisibility menuHelper;

	public MainActivity() {
	}

	/**
	 * NEW_TASK lets a non-activity context start this, and CLEAR_TASK removes whatever activities
	 * the task already held, so the screen starts fresh.
	 */
	public static void launch(Context context) {
		final Intent launcher = new Intent(context, MainActivity.class);
		launcher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(launcher);
	}

	public synchronized static MainActivity getInstance() {
		if (null == instance) {
			Logger.logWarning("MainActivity", "getInstance(), MainActivity is null");
		}
		return instance;
	}

	/**
	 * SINGLE_TOP delivers the intent to onNewIntent of a running top instance instead of stacking
	 * a new one; the extra key must match the one read in handlePendingIntent.
	 */
	public static Intent createActionIntent(Context context, NavAction action) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("EXTRA_PENDING_ACTION", action);
		return intent;
	}

	/**
	 * Uses the application context, so it works without an activity; FLAG_IMMUTABLE is added from
	 * API 23 on. The code is post-incremented, so two calls starting from n use n and n+1, and it
	 * wraps around in int range.
	 */
	public static PendingIntent createPendingIntent(NavAction action) {
		Context context = MallcommApplication.getInstance();
		Intent intent = createActionIntent(context, action);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			flags = flags | PendingIntent.FLAG_IMMUTABLE;
		}
		return PendingIntent.getActivity(context, pendingRequestCode++, intent, flags);
	}

	private void handlePendingIntent() {
		// Returns before the flag is set, so the intent stays unhandled and is retried when
		// setCurrentFragment or onResume calls this again.
		if (null == currentFragment) {
			return;
		}
		Logger.log("MainActivity", "handlePendingIntent");
		if (pendingActionHandled) {
			return;
		}
		pendingActionHandled = true;

		Intent intent = getIntent();
		if (intent.hasExtra("EXTRA_PENDING_ACTION")) {
			NavAction action = intent.getParcelableExtra("EXTRA_PENDING_ACTION");
			if (null != action) {
				NavigationTarget target = new NavigationTarget();
				// A true result means the action consumed the launch, and push analytics and
				// launch tracking are skipped; a missing extra, a null action or a false result
				// falls through to them.
				boolean res = action.execute(target);
				if (res) {
					return;
				}
			}
		}
		final Analytics instance = Analytics.getInstance();
		instance.handlePushIntent(this, intent);
		StatsTracker.trackLaunch(this);
	}

	/**
	 * Callback of BottomBarViewManager.fetch. An available menu builds the bottom bar whatever the
	 * response says; only without a menu is an error shown, with a retry dialog for network
	 * issues. The refresh indicator is stopped in every branch.
	 */
	private void handleAuthResult(ApiResponse response) {
		TabBar menu = BottomBarViewManager.getInstance().getMenu();
		if (null != menu) {
			updateBottomBar(menu);
		} else {
			if (response.isNetworkIssue()) {
				AlertCreator.showNoInternetRetryAlert(this, (dialog, which) -> onAuthDialogConfirmed(dialog, which));
			} else {
				response.showStatusAlert(this);
			}
		}
		stopRefreshing();
	}

	/**
	 * Both left action-bar buttons and the Home item end here; with a side bar it toggles,
	 * otherwise back goes through onBackPressed to the navigator.
	 */
	private void handleBack() {
		if (null != navigator && navigator.isSideBarAvailable()) {
			navigator.toggleSideBar();
		} else {
			onBackPressed();
		}
	}

	/**
	 * Call if any visibility of action menu items has changed.
	 At the moment also updates the back button and menu icon.
	 */
	private void refreshActionBar() {
		// Runs before the menuHelper check so the back/menu button stays correct even before the
		// options menu exists.
		updateActionBarNavigation();

		if (null == menuHelper) {
			return;
		}
		// Uses |= rather than || so every updateVisibility call runs; short-circuiting would skip
		// the remaining actions after the first change. The bar is redrawn once, only if any item
		// changed.
		boolean needsUpdate = false;
		needsUpdate |= menuHelper.updateVisibility(this::isActionEnabled, MenuVisibility.MenuAction.Search);
		needsUpdate |= menuHelper.updateVisibility(this::isActionEnabled, MenuVisibility.MenuAction.Refresh);
		needsUpdate |= menuHelper.updateVisibility(this::isActionEnabled, MenuVisibility.MenuAction.MoreMenu);
		needsUpdate |= menuHelper.updateVisibility(this::isActionEnabled, MenuVisibility.MenuAction.Share);
		needsUpdate |= menuHelper.updateVisibility(this::isActionEnabled, MenuVisibility.MenuAction.Document);
		needsUpdate |= menuHelper.updateVisibility(this::isActionEnabled, MenuVisibility.MenuAction.Orders);
		needsUpdate |= menuHelper.updateVisibility(this::isActionEnabled, MenuVisibility.MenuAction.Notifications);
		needsUpdate |= menuHelper.updateVisibility(this::isActionEnabled, MenuVisibility.MenuAction.Done);
		needsUpdate |= menuHelper.updateVisibility(this::isActionEnabled, MenuVisibility.MenuAction.Cancel);
		if (needsUpdate && null != actionBar) {
			Logger.log("MainActivity", "refreshActionBar");
			actionBar.showActions2(this, menuHelper.getMenu());
		}
	}
	private void updateActionBarNavigation() {
		if (null != navigator) {
			navigator.isFragmentLocked();
			if (null != actionBar) {
				// A locked fragment takes priority: it gets a back button even when a side bar is
				// available; the menu icon shows only for unlocked fragments with a side bar, and
				// otherwise the left slot is hidden.
				if (navigator.isFragmentLocked()) {
					actionBar.showLeft2(new ActionBarButton.ButtonData(getString(R.string.action_back), 2131165634, this::onBackButtonClicked));
				} else if (navigator.isSideBarAvailable()) {
					actionBar.showLeft2(new ActionBarButton.ButtonData("", R.drawable.ic_menu_white_32dp, this::onMenuButtonClicked));
				} else {
					actionBar.hideLeft2();
				}
			}
		}
	}

	public void startRefreshing() {
		Logger.log("Refreshing", "startRefreshing: ");
		showRefreshingIndicator();
	}

	public void stopRefreshing() {
		Logger.log("Refreshing", "stopRefreshing: ");
		hideRefreshingIndicator();
	}

	public void updateBottomBar(TabBar menu) {
		Logger.log("MainActivity", "Update Bottom Bar");
		// Compares by identity, so only the very same TabBar object skips the rebuild; a different
		// object with equal content still builds a new controller and navigator.
		if (null != bottomBarController && bottomBarController.getTabs() == menu) {
			Logger.log("MainActivity", "Update Bottom Bar: already done");
			return;
		}
		DrawerLayout drawerView = findViewById(R.id.drawer_layout);
		FrameLayout container = findViewById(R.id.contentFrame);
		bottomBarController = new BottomBarController();
		navigator = bottomBarController.setup(this, actionBar, drawerView, container, menu);
	}

	public void setActionBarTitle(String title) {
		refreshActionBar();
		if (null != actionBar) {
			// The "$LOGO$" marker, after trimming, and an empty title both show the logo instead
			// of text.
			if (title.trim().equals("$LOGO$")) {
				showLogo();
			} else {
				if (title.length() > 0) {
					actionBar.showTitleText(title);
				} else {
					showLogo();
				}
			}
		}
	}

	/**
	 * Alt text wins over plain text: it is passed where showLogo passes the logo URL, with the
	 * title text in the app-name slot. A false return means nothing was applied, leaving the
	 * caller free to fall back.
	 */
	public boolean applyActionBarMessage(AppTitle title) {
		if (null == actionBar || null == title) {
			return false;
		} else if (title.hasAltText()) {
			refreshActionBar();
			actionBar.showLogoUrl(title.getAltText(), null, title.getText());
			return true;
		} else if (title.hasText()) {
			refreshActionBar();
			actionBar.showTitleText(title.getText());
			return true;
		}
		return false;
	}

	public void resetBottomBar() {
		if (null != bottomBarController) {
			bottomBarController.release();
		}
	}

	public void copyLinkToClipboard() {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		if (null != clipboard) {
			String url = MainActivity.getLinkUrl();
			ClipData clip = ClipData.newPlainText("link", url);
			clipboard.setPrimaryClip(clip);
			// The toast only appears when the clipboard service was obtained, so no success
			// message is shown if nothing was copied.
			Toast.makeText(this, MallcommApplication.getStringWithAppName(R.string.get_a_link_dialog_message), Toast.LENGTH_SHORT).show();
		}
	}

	public void startUsage() {
		Logger.log("STARTING", "Start usage");
		checkAuthentication();
	}

	public boolean isBottomBarFragmentActive() {
		// Only the two dashboard fragment types can show the MoreMenu icon, and only when the
		// controller reports it has no more menu of its own.
		if ((currentFragment instanceof DashboardFragment) || (currentFragment instanceof DashboardPlusFragment)) {
			return (null != bottomBarController && bottomBarController.hasNoMoreMenu());
		}
		return false;
	}

	public boolean isRefreshable() {
		// A WebViewFragment is always refreshable; a PlaceholderFragment decides for itself; every
		// other fragment is not.
		return (currentFragment instanceof WebViewFragment) || (currentFragment instanceof PlaceholderFragment && currentFragment.isRefreshable());
	}

	public void clearActionBarMenu() {
		if (null != actionBar) {
			actionBar.hide();
		}
	}

	/**
	 * Hides the bar if it is visible; returns whether it was hidden.
	 */
	public boolean hideBottomBarIfVisible() {
		if (null != bottomBarController) {
			return bottomBarController.hideIfVisible();
		}
		return false;
	}

	public void initActionBar() {
		actionBar = findViewById(R.id.custom_action_bar_view);
		actionBar.setLogoCentering(MallcommApplication.getBooleanResource(R.bool.main_logo_centered));
		// Before the system options menu exists, a detached PopupMenu supplies a Menu to inflate,
		// so menuHelper is created early and the custom action bar can draw its items from it.
		if (null == menuHelper) {
			Menu menu = new PopupMenu(this, null).getMenu();
			onCreateOptionsMenu(menu);
		}
		refreshActionBar();
	}

	public void onActionBarItemSelected(MenuVisibility.MenuAction action) {
		// Search returns early so the general forward below is skipped: the fragment handles it if
		// it enables search, else the global search screen opens if allowed. MoreMenu and
		// Notifications open their screens and then still forward to the fragment; other actions
		// only forward.
		switch (action) {
			case Search:
				if (null != currentFragment && currentFragment.isMenuActionEnabled(MenuVisibility.MenuAction.Search)) {
					currentFragment.onMenuAction(MenuVisibility.MenuAction.Search);
				} else if (canShowSearch()) {
					NavigationTarget target = new NavigationTarget();
					addSearchFragment(target, null);
				}
				return;
			case MoreMenu:
				NavigationTarget target = new NavigationTarget();
				// Passes the same "$LOGO$" marker that setActionBarTitle turns into the logo.
				ActionType.MORE_MENU.performPlain(target, "$LOGO$", 0, 0);
				break;
			case Notifications:
				target = new NavigationTarget();
				addNotificationsFragment(target, null);
				break;
		}
		if (null != currentFragment) {
			currentFragment.onMenuAction(action);
		}
	}

	/**
	 * All four checks must pass; this also gates the Notifications icon in isActionEnabled.
	 */
	public boolean canShowSearch() {
		if (!ProfileHelper.getInstance().isApproved())
			return false;

		if (!ProfileHelper.getInstance().isSignedIn())
			return false;

		if (!ProfileHelper.isNotLinked())
			return false;

		if (null != currentFragment) {
			return currentFragment.isShowingNavigation();
		}
		return false;
	}

	public void authenticate() {
		// Resets the login flow state before the task so requestUserData dispatches from a fresh
		// LoginFlowHelper.
		LoginFlowHelper.resetInstance();
		runAuthTask(this::requestUserData);
	}

	public void runAuthTask(LoginTask.LoginCallback callback) {
		Logger.log("MainActivity", "run authentication task");
		// THREAD_POOL_EXECUTOR runs the task in parallel instead of queueing it behind other
		// AsyncTasks on the default serial executor.
		new AuthProfileTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void logoutAndFinish() {
		stopRefreshing();
		LogoutActivity.start(this);
		finish();
	}

	public void reloadBottomBar() {
		if (null != bottomBarController) {
			bottomBarController.redraw();
		}
	}

	public void addFavouritesFragment(NavigationTarget target, String argument) {
		FavouritesFragment fragment = FavouritesFragment.newInstance(argument);
		favouritesFragmentRef = new WeakReference<>(fragment);
		target.showFragment(fragment);
	}

	public void addMainFragment(NavigationTarget target) {
		DashboardFragment fragment = new DashboardFragment();
		mainFragmentRef = new WeakReference<>(fragment);
		target.showFragment(fragment);
	}

	public void addContactsFragment(String title, NavigationTarget target) {
		// A surviving instance is reused and only retitled; the READ_CONTACTS permission result
		// refreshes it through this same reference.
		InviteByContactsFragment fragment = contactsFragmentRef.get();
		if (null == fragment) {
			fragment = new InviteByContactsFragment();
			contactsFragmentRef = new WeakReference<>(fragment);
		}
		fragment.setScreenTitle(title);
		target.showFragment(fragment);
	}

	public void addMoreMenuFragment(NavigationTarget target, String argument) {
		MoreMenuFragment fragment = new MoreMenuFragment();
		fragment.setTitle(argument);
		moreMenuFragmentRef = new WeakReference<>(fragment);
		// The local variable still holds a strong reference, so get() cannot return null here.
		target.showFragment(moreMenuFragmentRef.get());
	}

	public void addMyProfileFragment(NavigationTarget target, String argument) {
		MyProfileFragment fragment = MyProfileFragment.newInstance(argument);
		myProfileFragmentRef = new WeakReference<>(fragment);
		target.showFragment(fragment);
	}

	public void addNotificationsFragment(NavigationTarget target, String argument) {
		NotificationsListFragment fragment = NotificationsListFragment.newInstance(argument);
		notificationsFragmentRef = new WeakReference<>(fragment);
		target.showFragment(fragment);
	}

	public void addSettingsFragment(NavigationTarget target) {
		SettingsFragment fragment = settingsFragmentRef.get();
		if (null == fragment) {
			fragment = new SettingsFragment();
			settingsFragmentRef = new WeakReference<>(fragment);
		}
		target.showFragment(fragment);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results go to whichever fragment is current when they arrive, not necessarily the one
		// that made the request.
		if (currentFragment != null) {
			currentFragment.handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back handling is delegated to the navigator.
		if (null != navigator) {
			// super is not called, so the platform default of finishing the activity never runs
			// here; before the navigator exists back does nothing.
			navigator.handleBackPressed();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		Logger.log("MainActivity", "onCreate");
		super.onCreate(savedInstanceState);
		// The layout must be set before initActionBar looks up the action bar view. EventBus is
		// registered last, so events posted earlier in onCreate are not received.
		setContentView(R.layout.activity_main);
		initActionBar();
		instance = MainActivity.this;
		startRefreshing();
		authenticate();
		EventBus.getDefault().register(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_dashboard, menu);
		menuHelper = new MenuVisibility(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (null != item) {
				Drawable drawable = item.getIcon();
				if (drawable != null) {
					// mutate gives this item its own drawable state, so the color filter does not
					// tint the same icon wherever else it is used.
					drawable.mutate();
					drawable.setColorFilter(getResources().getColor(R.color.menuIconsColor), PorterDuff.Mode.SRC_ATOP);
				}
			}
		}
		refreshActionBar();
		return true;
	}

	@Override
	protected void onDestroy() {
		Logger.log("MainActivity", "onDestroy");
		stopRefreshing();

		// Unregisters before super.onDestroy so no EventBus event reaches a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
		if (MainActivity.instance == this) {
			MainActivity.instance = null;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(SearchState event) {
		refreshActionBar();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.log("MainActivity", "New Intent");
		// setIntent clears pendingActionHandled first, so the new intent's action is run even if
		// an earlier one was handled.
		setIntent(intent);
		handlePendingIntent();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home/Up goes back; other items are mapped to menu actions.
		final int itemId = item.getItemId();

		// Home goes back; other ids are mapped to menu actions, unmapped ids are ignored, and
		// super is still called for every item.
		switch (itemId) {
			case android.R.id.home:
				handleBack();
				break;
			default:
				MenuVisibility.MenuAction action = MenuVisibility.MenuAction.fromMenuItemId(itemId);
				if (null != action) {
					onActionBarItemSelected(action);
				}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		Logger.log("MainActivity", "onPause");
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {

			// Request 200 calls requestUserData whatever the grant results are; 400 and 500 act
			// only when the first permission is the expected one and was granted.
			case 200: {
				requestUserData();
			}
			break;

			case 400:
				if (permissions.length >= 1 &&
						permissions[0].equals(Manifest.permission.CAMERA) &&
						grantResults.length >= 1 &&
						grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					// The camera opens only if the profile fragment is still the current one when
					// the grant arrives.
					if (currentFragment instanceof MyProfileFragment) {
						MyProfileFragment fragment = (MyProfileFragment) currentFragment;
						fragment.openCamera2();
					}
				}
				break;
			case 500:
				if (permissions.length >= 1 &&
						permissions[0].equals(Manifest.permission.READ_CONTACTS) &&
						grantResults.length >= 1 &&
						grantResults[0] == PackageManager.PERMISSION_GRANTED) {

					InviteByContactsFragment fragment = contactsFragmentRef.get();
					if (null != fragment) {
						fragment.refresh();
					}
				}
				break;
		}
	}

	@Override
	protected void onRestart() {
		Logger.log("MainActivity", "onRestart");
		super.onRestart();
	}

	@Override
	public void onResume() {
		Logger.log("MainActivity", "onResume");
		super.onResume();
		AppUpdateHelper.getInstance().checkForUpdate(this);
		// Covers the first launch: onCreate does not run the pending intent, so it is picked up
		// here or when the first fragment is set.
		handlePendingIntent();
	}

	@Override
	protected void onStart() {
		Logger.log("MainActivity", "onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		Logger.log("MainActivity", "onStop");
		super.onStop();
	}

	public void createMessagesFragment(NavigationTarget target) {
		MessagesFragment fragment = new MessagesFragment();
		messagesFragmentRef = new WeakReference<>(fragment);
		target.showFragment(fragment);
	}

	public void pauseMediaFragments() {
		MyProfileFragment profileFragment = myProfileFragmentRef.get();
		if (null != profileFragment) {
			profileFragment.recycleAvatar();
		}
		MoreMenuFragment moreMenuFragment = moreMenuFragmentRef.get();
		if (null != moreMenuFragment) {
			moreMenuFragment.hideProfileImage();
		}
	}

	public void dispatchBackPress() {
		if (currentFragment != null) {
			// With no fragment shown, back instead starts an asynchronous badge fetch.
			currentFragment.handleBackPress();
		} else {
			BadgeManager.fetchAsync(this, null);
		}
	}

	@Override
	public void setIntent(Intent newIntent) {
		// Every replacement intent, including the one from onNewIntent, re-arms pending-action
		// handling.
		super.setIntent(newIntent);
		pendingActionHandled = false;
	}

	public void checkAuthentication() {
		// The indicator started here is stopped by handleAuthResult in all its branches.
		startRefreshing();
		BottomBarViewManager.getInstance().fetch(this::handleAuthResult);
	}

	public void setCurrentFragment(BaseFragment currentFragment) {
		Logger.log("MainActivity", "Change actual Fragment to: " + (null == currentFragment ? "(null)" : currentFragment.getScreenName()));
		// Refreshes the action bar for the new fragment, then retries the pending intent, which
		// returns early until a fragment exists.
		this.currentFragment = currentFragment;
		refreshActionBar();
		handlePendingIntent();
	}

	public boolean isActionEnabled(MenuVisibility.MenuAction action) {
		switch (action) {
			// Search and Notifications can show globally, gated by resource flags and
			// canShowSearch. MoreMenu and Refresh ignore the fragment's own settings. Any other
			// action, for example Share, is enabled only when the current fragment enables it, and
			// is false with no fragment.
			case Search:
				if (null != currentFragment && currentFragment.isMenuActionEnabled(MenuVisibility.MenuAction.Search)) {
					return true;
				} else {
					return MallcommApplication.getBooleanResource(R.bool.action_bar_icon_show_global_search) && canShowSearch();
				}
			case MoreMenu:
				return isBottomBarFragmentActive();
			case Refresh:
				return isRefreshable();
			case Notifications:
				return MallcommApplication.getBooleanResource(R.bool.action_bar_icon_show_notifications) && canShowSearch();
			default:
				if (null != currentFragment && currentFragment.isMenuActionEnabled(action)) {
					return true;
				}
				break;
		}
		return false;
	}

	public void showLogo() {
		if (null != actionBar) {
			// The navbar logo URL comes from CentreHelper, with a logo resource string and the app
			// name passed alongside it.
			actionBar.showLogoUrl(
					CentreHelper.getNavbarLogoUrl(),
					getString(R.string.main_logo_res),
					getString(R.string.app_name));
		}
	}

	/**
	 * Shows the bar if it is gone and there is more than one tab; returns whether it was shown.
	 */
	public boolean showBottomBarIfHidden() {
		if (null != bottomBarController) {
			return bottomBarController.showIfMultipleTabs();
		}
		return false;
	}

	public void resumeMediaFragments() {
		// Counterpart of pauseMediaFragments for the same two fragments, touching each one only if
		// it is still alive.
		MyProfileFragment profileFragment = myProfileFragmentRef.get();
		if (null != profileFragment) {
			profileFragment.clearAvatar();
		}
		MoreMenuFragment moreMenuFragment = moreMenuFragmentRef.get();
		if (null != moreMenuFragment) {
			moreMenuFragment.showProfileImage();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final MenuVisibility.MenuAction action) {
		refreshActionBar();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DefaultContextHolder context) {
		refreshActionBar();
	}

	public static String getLinkUrl() {
		// Joins the web-app base string resource, "/app/links/" and the app id.
		return MallcommApplication.getStringResource(R.string.url_web_app) + "/app/links/" + AppTypeHelper.getAppId();
	}

	private void onAuthDialogConfirmed(DialogInterface dialog, int which) {
		// Confirming the no-internet dialog retries the whole bottom-bar fetch.
		checkAuthentication();
	}

	private void onBackButtonClicked(View view) {
		handleBack();
	}

	private void onMenuButtonClicked(View view) {
		handleBack();
	}

	public void requestUserData() {
		// The login flow decides what to show next from its current state; this runs after the
		// auth task and after permission request 200.
		LoginFlowHelper.getInstance().dispatchState(this);
	}

	public void addSearchFragment(NavigationTarget target, String argument) {
		// Unlike most add methods, this keeps no reference, so a new search fragment is built on
		// every call.
		SearchListFragment fragment = SearchListFragment.newInstance(argument);
		target.showFragment(fragment);
	}

	@Override
	public boolean showsLogoTitle() {
		return true;
	}

	@Override
	public void refreshNavigation() {
		refreshActionBar();
	}

	@Override
	public void setNavbarLogo(String url) {
		if (null != actionBar) {
			actionBar.showLogoUrl(url, getString(R.string.main_logo_res), getString(R.string.app_name));
		}
	}

	@Override
	public boolean shouldInterceptAction(ScheduledTasks.TaskType taskType) {
		// Only PluginDataSubmit tasks are intercepted; every other task type returns false.
		switch (taskType) {
			case PluginDataSubmit:
				return true;
		}
		return false;
	}
}
