/*
 * A single tab in a bottom tab bar: it inflates its own layout, takes its icon, badge, separator
 * lines, label and colours from a TabConfig passed to bind(), and reports taps to a TabListener
 * with the tab's index. The `active` flag records which colour and scale set was last applied.
 * updateActiveState() compares that flag with the selected index and restyles the view only when
 * the two differ. setActive() and setInActive() do nothing until bind() has supplied an item.
 */
package com.fenvaza.mallcomm.TabBar;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.IconCache;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.badging.BadgeFrame;

import tabs.TabListener;

import app.invite.Placement;
import app.invite.TabConfig;

public class TabBarItemView extends FrameLayout implements View.OnClickListener {

    View separatingLineTop;
    View separatingLineBottom;
    FrameLayout frameLayout;
    BadgeFrame badgeFrame;
    AppCompatTextView label;
    AppCompatImageView icon;

    TabListener listener;
    TabConfig item;
    /**
     * Starts false and changes only inside setActive()/setInActive(), so it always matches the
     * styling last applied to a bound item.
     */
    boolean active = false;

    public TabBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The animated path sets a duration of 1 and scales the label only while it is visible; the
     * direct path always scales both views.
     */
    private void applyScale(float scale, boolean animate) {
        if (animate) {
            this.icon.animate().setDuration(1).scaleX(scale).scaleY(scale).start();
            if (this.label.getVisibility() == View.VISIBLE) {
                this.label.animate().setDuration(1).scaleX(scale).scaleY(scale).start();
            }
        } else {
            this.icon.setScaleX(scale);
            this.icon.setScaleY(scale);
            this.label.setScaleX(scale);
            this.label.setScaleY(scale);
        }
    }

    /**
     * Example: with item.index 2 and active false, selectedTabIndex 2 calls setActive(). A repeat
     * call with 2 does nothing, and 0 then calls setInActive(). An unbound view counts as
     * inactive.
     */
    public void updateActiveState(int selectedTabIndex, boolean animate) {
        boolean isNowActive = (item != null) && (selectedTabIndex == item.index);
        if (active != isNowActive) {
            if (isNowActive) {
                setActive(animate);
            } else {
                setInActive(animate);
            }
        }
    }

    public void init(Context context) {
        // Attaches the inflated layout to this view, so the findViewById lookups below must come
        // after this call.
        LayoutInflater.from(context).inflate(R.layout.tab_bar_item_view, this, true);

        separatingLineTop = findViewById(R.id.separating_line_top);
        separatingLineBottom = findViewById(R.id.separating_line_bottom);
        frameLayout = findViewById(R.id.frame_layout);
        badgeFrame = findViewById(R.id.badge_frame);
        label = findViewById(R.id.label);
        icon = findViewById(R.id.icon);

        TypedValue outValue = new TypedValue();
        // API 21 and later get the borderless selectable background as the foreground; older
        // versions use the bounded one through the Resources drawable lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true);
            setForeground(context.getDrawable(outValue.resourceId));
        } else {
            context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
            setForeground(context.getResources().getDrawable(outValue.resourceId));
        }

        setClickable(true);
        setFocusable(true);

        setOnClickListener(this);
    }

    /**
     * Rebinding can replace the item while `active` keeps its value, so the current state is
     * applied again without animation to take up the new item's colours.
     */
    public void bind(TabListener listener, TabConfig item) {
        this.listener = listener;
        this.item = item;

        // show icon
        String iconUrl = CentreHelper.resolveUrl(item.icon);
        IconCache.loadIntoView(iconUrl, icon, -1);

        // show badge
        if (item.getBadge().isEnabled()) {
            badgeFrame.applyBadge(item.getBadge());
            badgeFrame.show();
        } else {
            badgeFrame.hide();
        }

        // bottom bar border configuration - Separating line position
        separatingLineTop.setVisibility(item.linePosition == Placement.TOP ? View.VISIBLE : View.GONE);
        separatingLineBottom.setVisibility(item.linePosition == Placement.BOTTOM ? View.VISIBLE : View.GONE);

        // Visibility depends on the `label` field, but the text shown comes from getTabLabel().
        // The configured typeface is applied only when it loads.
        if (item.label != null && item.label.length() > 0) {
            Typeface typeFace = AppTypeHelper.loadTypeface(getContext(), MallcommApplication.getStringResource(R.string.bottom_bar_title_font));
            if (typeFace != null) {
                label.setTypeface(typeFace);
            }
            label.setVisibility(View.VISIBLE);
            String title = item.getTabLabel();
            label.setText(title);
        } else {
            label.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled view keeps no old title.
            label.setText(null);
        }
        if (active) {
            setActive(false);
        } else {
            setInActive(false);
        }
        updateBadge();
    }

    @Override
    public void onClick(View v) {
        // Taps on a view that has no listener or item yet are ignored.
        if (this.listener != null && this.item != null) {
            this.listener.onTabSelected(item.index, true);
        }
    }

    public void setActive(boolean animate) {
        if (item != null) {
            separatingLineTop.setBackgroundColor(this.item.activeLineColour);
            separatingLineBottom.setBackgroundColor(this.item.activeLineColour);

            frameLayout.setBackgroundColor(this.item.activeBackground);

            label.setTextColor(this.item.activeIconColour);
            icon.setColorFilter(this.item.activeIconColour);

            // Active tabs are drawn at 110% of normal size; setInActive() returns them to 100%.
            applyScale(1.1f, animate);
            active = true;
        }
    }

    public void setInActive(boolean animate) {
        if (item != null) {
            separatingLineTop.setBackgroundColor(this.item.inactiveLineColour);
            separatingLineBottom.setBackgroundColor(this.item.inactiveLineColour);

            frameLayout.setBackgroundColor(this.item.inactiveBackground);

            label.setTextColor(this.item.inactiveIconColour);
            icon.setColorFilter(this.item.inactiveIconColour);
            applyScale(1.0f, animate);
            active = false;
        }
    }

    /**
     * Affects only the displayed count. The item's count is untouched, so the next updateBadge()
     * or bind() shows it again.
     */
    public void clearBadge() {
        badgeFrame.setBadgeCount(0);
    }

    public void updateBadge() {
        // Shows 0 while no item is bound.
        badgeFrame.setBadgeCount(item != null ? item.getBadgeCount() : 0);
    }
}
