/*
 * Feeds an expandable navigation menu. When logged in there are two groups: a header whose
 * children are the user's accounts, and a spacer whose single child is the menu list. When logged
 * out there is only the spacer group with its list. Group and child view types equal the group
 * position, shifted by one when logged out, so type 0 always means header or account rows and type
 * 1 always means spacer or list. setSelection supplies the menu config, the saved list and scroll
 * state that each list bind restores, and the colour used for account rows.
 */
package app.menu;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.ImageLoader;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import app.menuholder.AccountHolder;
import app.menuholder.HeaderHolder;
import app.menuholder.ListHolder;
import app.menuholder.MenuItem2;
import app.menuholder.SpacerHolder;
import app.menuholder.ViewHolder;

import app.invite.HeaderStyle;
import app.invite.MenuConfig;
import app.model.UserProfile;

public class MenuAdapter extends AbstractExpandableItemAdapter<MenuItem2, ViewHolder> {
	private       int         backgroundColor = HeaderStyle.DEFAULT_SEPARATOR_COLOUR;
	private       Parcelable  scrollState;
	private       Parcelable  listState;
	public        boolean     expanded        = false;
	/**
	 * Set only in the constructor, so a later change of login state is not reflected by this
	 * adapter.
	 */
	private       boolean     loggedIn;
	private       MenuConfig  selection;
	private final Context     context;
	private final NavigationTarget listener;
	/**
	 * The list holder created most recently; it is null until the first list child has been
	 * created.
	 */
	private       ListHolder  menuListHolder;
	
	public MenuAdapter(Context context, NavigationTarget listener) {
		// Called before anything else in the constructor; the rest of the adapter depends on
		// stable ids from getChildId and getGroupId.
		setHasStableIds(true);
		
		loggedIn = ProfileHelper.isNotRestricted();
		
		this.context = context;
		this.listener = listener;
	}
	
	private static void onAccountClicked(UserProfile account, View view) {
		// Clicking an account hands it to ProfileHelper.saveAccount; the adapter does not refresh
		// itself here.
		ProfileHelper.getInstance().saveAccount(account);
	}
	
	// Number of children in the given group
	@Override
	public int getChildCount(int groupPosition) {
		if ( loggedIn ) {
			if ( groupPosition == 0 ) {
				ProfileHelper accounts = ProfileHelper.getInstance();
				// A single account shows no rows: 1 account gives a count of 0, while 3 accounts
				// give 3.
				return accounts.accounts.size() > 1
					   ? accounts.accounts.size()
					   : 0;
			}
			else if ( groupPosition == 1 )
				return 1;
		}
		else {
			if ( groupPosition == 0 )
				return 1;
		}
		
		return 0;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child id is just the position within the group; for example, the third account row
		// has id 2.
		return childPosition;
	}
	
	// Binds an account row (type 0) or the menu list
	@Override
	public void onBindChildViewHolder(ViewHolder holder, int groupPosition, int childPosition, int childType) {
		// Child type 0 occurs only in the logged-in account group, so childPosition indexes
		// ProfileHelper's account list directly.
		if ( childType == 0 ) {
			AccountHolder accountHolder = (AccountHolder) holder;
			accountHolder.container.setBackgroundColor(backgroundColor);
			ProfileHelper accounts = ProfileHelper.getInstance();
			
			UserProfile account = accounts.accounts.get(childPosition);
			((AccountHolder) holder).titleView.setText(account.getInlineLabel());
			Logger.log("LOGO", account.centreLogo);
			ImageLoader.getInstance().loadPath(account.centreLogo).into(((AccountHolder) holder).logoView);
			
			UserProfile activeAccount = accounts.activeAccount;
			int activeLocalId = activeAccount.localId;
			int localId = account.localId;
			int centreId = account.centreId;
			int activeCentreId = activeAccount.centreId;
			// The active account is matched on both local id and centre id and gets the selected
			// font; every other account gets the normal font.
			if ( localId == activeLocalId && centreId == activeCentreId )
				((AccountHolder) holder).titleView.setFontName(MallcommApplication.getStringResource(R.string.font_more_menu_account_selected));
			else
				((AccountHolder) holder).titleView.setFontName(MallcommApplication.getStringResource(R.string.font_more_menu_account));
			
			((AccountHolder) holder).rootView.setOnClickListener(view -> onAccountClicked(account, view));
		}
		else {
			((ListHolder) holder).bindSelection(selection);
			
			ListHolder listHolder = (ListHolder) holder;
			// Reapplies the list and scroll state passed to setSelection, so a rebind after
			// notifyDataSetChanged restores the list's position.
			listHolder.restoreState(listState, scrollState);
		}
	}
	
	@Override
	public void onBindGroupViewHolder(MenuItem2 holder, int groupPosition, int groupType) {
		
		if ( groupType == 0 ) {
			HeaderHolder headerHolder = (HeaderHolder) holder;
			// Only the header group binds, and only once a selection is set; the spacer group has
			// nothing to bind.
			if ( selection != null && headerHolder != null )
				headerHolder.bindMenu(selection, this);
		}
	}
	
	@Override
	public ViewHolder onCreateChildViewHolder(ViewGroup parent, int childType) {
		if ( childType == 0 ) {
			View accountsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_store, parent, false);
			return new AccountHolder(accountsView);
		}
		else {
			View menuList = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_list, parent, false);
			Logger.log("ADAPTER","Store the menuListHolder.*");
			menuListHolder = new ListHolder(menuList, listener);
			return menuListHolder;
		}
	}
	
	@Override
	public MenuItem2 onCreateGroupViewHolder(ViewGroup parent, int groupType) {
		if ( groupType == 0 ) {
			View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.nav_header_main, parent, false);
			return new HeaderHolder(headerView, listener);
		}
		else {
			// The spacer group is an empty View built from the adapter's context.
			View spacerView = new View(context);
			return new SpacerHolder(spacerView);
		}
	}
	
	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
		notifyDataSetChanged();
	}
	
	public void setSelection(MenuConfig selection, Parcelable scrollState, Parcelable listState) {
		this.selection = selection;
		this.listState = listState;
		this.scrollState = scrollState;
		// Account rows take their background from the selection's header separator colour, falling
		// back to the default colour when the selection is null.
		if ( selection != null )
			backgroundColor = selection.header.separatorColour;
		else
			backgroundColor = HeaderStyle.DEFAULT_SEPARATOR_COLOUR;
		notifyDataSetChanged();
	}
	
	@Override
	public boolean getInitialGroupExpandedState(int groupPosition) {
		// When logged in only the menu-list group starts expanded; the account group starts closed.
		if ( loggedIn ) {
			return groupPosition == 1;
		}
		return true;
	}
	
	// Number of groups
	@Override
	public int getGroupCount() {
		return loggedIn
			   ? 2
			   : 1;
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		// Shifting by one when logged out gives the lone list group id 1, the same id it has when
		// logged in.
		return loggedIn
			   ? groupPosition
			   : groupPosition + 1;
	}
	
	@Override
	public boolean onCheckCanExpandOrCollapseGroup(MenuItem2 downDropTarget, int groupPosition, int groupType, int newGroupType, boolean wasExpanded) {
		
		return true;
	}
	
	@Override
	public int getGroupItemViewType(int groupPosition) {
		return loggedIn
			   ? groupPosition
			   : groupPosition + 1;
	}
	
	@Override
	public int getChildItemViewType(int groupPosition, int childPosition) {
		return loggedIn
			   ? groupPosition
			   : groupPosition + 1;
	}

	public ListHolder getMenuListHolder() {
		return menuListHolder;
	}
	
}
