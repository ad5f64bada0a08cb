/*
 * Binds the profile header row of the more menu. The constructor looks up the row's views once and
 * wires the avatar tap, and bindMenu repaints colours and text each time the row is bound. Colours
 * come from the menu config's header style, text from the shared ProfileHelper, and the arrow's
 * state from the adapter's expanded flag.
 */
package app.menuholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;

import app.invite.ActionType;
import app.invite.HeaderStyle;
import app.invite.MenuConfig;
import app.menu.MenuAdapter;

/**
 * Profile header of the more menu (layout nav_header_main): avatar, name and active account in
 * the menu's header colours. Tapping the row opens the account list below it (the adapter's
 * group); tapping the avatar opens the profile.
 */
public class HeaderHolder extends MenuItem2 {
    private final View container;
    private final TextView nameView;
    private final TextView accountView;
    private final ImageView arrowView;
    private final View separatorLine;

    public HeaderHolder(View itemView, NavigationTarget listener) {
        super(itemView);
        container = itemView.findViewById(R.id.container);
        nameView = itemView.findViewById(R.id.title);
        accountView = itemView.findViewById(R.id.email);
        arrowView = itemView.findViewById(R.id.icon);
        separatorLine = itemView.findViewById(R.id.separating_line);
        // The avatar listener is set once here, not in bindMenu, so rebinding never stacks
        // listeners; resolveCopy is asked of the navigation target on each tap.
        itemView.findViewById(R.id.profile_image).setOnClickListener(
                v -> ActionType.MY_PROFILE.performPlain(listener.resolveCopy(), null, 0, 0));
    }

    public void bindMenu(MenuConfig selection, MenuAdapter adapter) {
        HeaderStyle style = selection.header;
        ProfileHelper profile = ProfileHelper.getInstance();
        container.setBackgroundColor(style.backgroundColour);
        separatorLine.setBackgroundColor(style.separatorColour);
        nameView.setTextColor(style.headerTitleColour);
        nameView.setText(profile.getFullName());
        accountView.setTextColor(style.textColour);
        accountView.setText(profile.getActiveAccountName());
        arrowView.setColorFilter(style.iconsColour);
        // The arrow shows only when there is another account to switch to: with one account, size
        // 1, it is GONE.
        arrowView.setVisibility(profile.accounts.size() > 1 ? View.VISIBLE : View.GONE);
        // Turned 180 degrees while the account list is expanded, so it points the other way.
        arrowView.setRotation(adapter.expanded ? 180 : 0);
    }
}
