/*
 * Renders one dashboard card that opens the item's action when tapped. initView runs from the base
 * constructor, looks up the title, image and icon views, and sets the title font. setDashboardItem
 * then fills those views from the item, decides where the image sits and whether the icon shows,
 * and asks the base class for a number badge when the action is a category-only picked action. A
 * click passes the item's title to its action's open method, so setDashboardItem must have run
 * before the first tap.
 */
package app.dashboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.ColorAlphaHelper;
import com.fenvaza.mallcomm.Helpers.IconCache;
import com.fenvaza.mallcomm.Helpers.ImageLoader;
import com.fenvaza.mallcomm.MallcommApplication;

import app.badge.BadgeSourceCache;
import app.dashboard.DashboardAction;
import app.dashboard.DashboardItem;

public class DashboardActionsView extends DashboardCardView implements View.OnClickListener {

    /**
     * These view fields are assigned in initView, which the base constructor calls before this
     * class's own initializers would run. They have no initializers, so the assignments are not
     * wiped out afterwards.
     */
    AppCompatTextView titleView;

    @LayoutRes
    @Override
    public int getLayoutId() {
        return R.layout.dashboard_plus_view_actions;
    }



    AppCompatImageView imageView;
    AppCompatImageView iconView;

    @Override
    public void initView(Context context) {
        // The base initView inflates the card shell and then this layout inside it, so the
        // findViewById calls below only find views after this call.
        super.initView(context);

        titleView = findViewById(R.id.titleTextView);
        // The font name comes from a string resource, and loadTypeface turns that name into the
        // Typeface applied to the title.
        Typeface typeface = AppTypeHelper.loadTypeface(context, MallcommApplication.getStringResource(R.string.font_dashboard_plus_header));
        titleView.setTypeface(typeface);
        titleView.setAllCaps(MallcommApplication.getBooleanResource(R.bool.font_dashboard_plus_header_capitalization));

        imageView = findViewById(R.id.imageView);

        iconView = findViewById(R.id.iconImageView);

        // The listener is this view, so a tap anywhere on the card goes to onClick.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reads the item stored by setDashboardItem, which is a precondition for handling a tap.
        dashboardItem.getAction().open(dashboardItem.getTitle());
    }


    public DashboardActionsView(Context context) {
        super(context);
    }

    @Override
    public void setDashboardItem(DashboardItem dashboardItem) {
        // Stores the item in the base class first, so the spans, getDashboardItem and onClick all
        // see it.
        super.setDashboardItem(dashboardItem);

        titleView.setText(dashboardItem.getTitle());
        titleView.setTextColor(dashboardItem.getTextColor());

        @ColorInt int backgroundColor = dashboardItem.getBackgroundColor();

        // Applies only to this app type and only to a fully opaque color. 178 of 255 is about 70%
        // opacity, so 0xFF336699 becomes 0xB2336699.
        if (AppTypeHelper.isAppType26() && (Color.alpha(backgroundColor) == 255)) {
            // Give an opaque background some transparency.
            backgroundColor = ColorAlphaHelper.withAlpha(backgroundColor, 178);
        }

        // Runs for any color with alpha below 255, whether it came from the item or from the step
        // above. The image stops sitting above the title and anchors to the card bottom, and the
        // title strip gets the translucent color.
        if (imageView != null && Color.alpha(backgroundColor) < 255) {
            // Pin the image to the bottom of this view.
            RelativeLayout.LayoutParams imageLayout = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            imageLayout.removeRule(RelativeLayout.ABOVE);
            imageLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            imageView.setLayoutParams(imageLayout);

            // The color can now be added as a background to the title.
            titleView.setBackgroundColor(backgroundColor);
        }

        // An item without an image gets its image view set to GONE, so it takes no space.
        if (imageView != null) {
            if (dashboardItem.hasImage()) {
                ImageLoader.getInstance().loadPath(dashboardItem.getImageUrl()).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        if (iconView != null) {
            // These two app types hide the icon whatever the item says. Otherwise the icon shows
            // only when the item has one: its URL is resolved through CentreHelper and drawn with
            // the icon color over the icon background color.
            if (AppTypeHelper.isAppType26() || AppTypeHelper.isAppType32()) {
                iconView.setVisibility(View.GONE);
            } else {
                if (dashboardItem.hasIcon()) {
                    iconView.setVisibility(View.VISIBLE);
                    iconView.setBackgroundColor(dashboardItem.getIconBackgroundColor());
                    IconCache.loadIntoView(CentreHelper.resolveUrl(dashboardItem.getIconUrl()), iconView, dashboardItem.getIconColor());
                } else {
                    iconView.setVisibility(View.GONE);
                }
            }
        }

        // The card gets the item's original color, not the adjusted backgroundColor. Any alpha
        // change above therefore affects only the title strip.
        setBackgroundColor(dashboardItem.getBackgroundColor());

        DashboardAction action = dashboardItem.getAction();
        // Only a PickedAction marked category-only gets a badge, keyed by the buttons badge source
        // and the category id. showBadge hides the badge itself when either value is null or no
        // badge config is set.
        if (action instanceof DashboardAction.PickedAction) {
            DashboardAction.PickedAction pickedAction = (DashboardAction.PickedAction) action;
            if (pickedAction.isCategoryOnly()) {
                Object lookup = BadgeSourceCache.buttonsSource(false);
                showBadge(lookup, pickedAction.getCategoryId());
            }
        }
    }

}
