/*
 * Vertical list of header links, one padded text row per link, and each row passes its link to
 * onLinkSelected. On attach it uses the menu the manager already holds. If there is none, it asks
 * the manager to fetch and builds the rows once a menu can be read back.
 */
package menu;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvaza.mallcomm.api.managers.StandardMenuManager;

import app.invite.HeaderLink;
import app.invite.LinkList;

/**
 * The side bar's list of header links (app_config/sidebar); a tap hands the link to
 * onLinkSelected.
 */
public abstract class DrawerMenuView extends LinearLayout {

    public DrawerMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public abstract void onLinkSelected(HeaderLink headerLink);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LinkList menu = StandardMenuManager.getInstance().getMenu();
        if (menu != null) {
            showLinks(menu);
        } else {
            // The response argument is not read; the menu is read back from the manager instead.
            // post runs showLinks on this view's UI thread, whatever thread the callback arrives
            // on.
            StandardMenuManager.getInstance().fetch(response -> {
                LinkList fetched = StandardMenuManager.getInstance().getMenu();
                if (fetched != null) {
                    post(() -> showLinks(fetched));
                }
            });
        }
    }

    public void showLinks(LinkList menu) {
        // Clearing first means a second call, for example after a reattach, replaces the rows
        // instead of adding them twice.
        removeAllViews();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (HeaderLink link : menu.getLinks()) {
            TextView row = new TextView(getContext());
            row.setText(link.getTitle().getText());
            row.setTextColor(link.getTextColour());
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener((View v) -> onLinkSelected(link));
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
