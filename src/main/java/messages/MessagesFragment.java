/*
 * Shows the side-bar link list as a full screen, wrapped in a scroll view so a long list can
 * scroll. The screen reports that neither the short nor the long refresh is available.
 */
package messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.fenvaza.mallcomm.Helpers.NavigationTarget;

import app.fragments.BaseFragment;
import app.invite.HeaderLink;
import menu.DrawerMenuView;

/**
 * The side bar shown as a screen of its own (app types whose side bar is a tab).
 */
public class MessagesFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(inflater.getContext());
        // The anonymous subclass supplies the tap action. Each tapped link has isAvailable called
        // with a new NavigationTarget.
        scrollView.addView(new DrawerMenuView(inflater.getContext()) {
            @Override
            public void onLinkSelected(HeaderLink headerLink) {
                headerLink.isAvailable(new NavigationTarget());
            }
        });
        return scrollView;
    }

    @Override
    public boolean isShortRefreshAvailable() {
        return false;
    }

    @Override
    public boolean isLongRefreshAvailable() {
        return false;
    }
}
