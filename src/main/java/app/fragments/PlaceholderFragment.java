/*
 * Fallback screen that shows a message, by default the no-permission string, and the centre logo
 * when a user is logged in and a logo URL exists. Pull-down is switched off through
 * isPullDownEnabled and long refresh is off, but short refresh is overridden to follow the list
 * position, so at position 0 a Refresh menu action reaches onRefresh and schedules a login-flow
 * refresh. Its title comes only from setFragmentTag.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.ImageLoader;
import com.fenvaza.mallcomm.Helpers.LoginFlowHelper;
import com.fenvaza.mallcomm.MallcommApplication;

public class PlaceholderFragment extends BaseFragment {
    /**
     * Text for the message view; null falls back to R.string.no_permission_to_content.
     */
    private String message;
    /**
     * Kept apart from BaseFragment's title; getTitle here returns only this one.
     */
    private String title;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFragmentTag(String title) {
        this.title = title;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Only the screen at list position 0 schedules a refresh; others do nothing.
        if (isShortRefreshAvailable()) {
            LoginFlowHelper.getInstance().scheduleRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        // attachToRoot is false because the fragment's container attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_empty, container, false);
        AppCompatImageView centerLogoView = view.findViewById(R.id.centerLogo);
        if (centerLogoView != null) {
            // Hidden first; shown only when logged in with a non-empty logo URL, after the load
            // into the view is requested.
            centerLogoView.setVisibility(View.GONE);

            if (MallcommApplication.isLoggedIn()) {
                String logoUrl = CentreHelper.getLogoUrl();
                if (logoUrl != null && logoUrl.length() > 0) {
                    ImageLoader.getInstance()
                            .loadPath(logoUrl)
                            .into(centerLogoView);
                    centerLogoView.setVisibility(View.VISIBLE);
                }
            }
        }
        TextView messageTextView = view.findViewById(R.id.messageTextView);
        if (messageTextView != null) {
            if (message != null) {
                messageTextView.setText(message);
            }
            else {
                messageTextView.setText(R.string.no_permission_to_content);
            }
        }
        return view;
    }

    @Override
    public boolean isPullDownEnabled() {
        return false;
    }

    @Override
    public String getScreenTag() {
        return "Empty";
    }

    /**
     * With short refresh also unavailable, the swipe listener ends up calling stopRefresh.
     */
    @Override
    public boolean isLongRefreshAvailable() {
        return false;
    }

    @Override
    public boolean isShortRefreshAvailable() {
        // True only when a list state exists and its position is 0; this bypasses
        // isPullDownEnabled, so canHandleAction still offers Refresh there.
        return getListState() != null && getListState().getPosition() == 0;
    }

    @Override
    public String getTitle() {
        // This ignores the BaseFragment title and returns null until setFragmentTag is called.
        return title;
    }
}
