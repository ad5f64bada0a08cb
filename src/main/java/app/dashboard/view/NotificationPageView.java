/*
 * One page of the notification pager. The constructor inflates the page layout and gives the
 * header and body text views fonts named by string resources. bind then sets the text: the header
 * gets the notification's description, the body gets its title, and both take the dashboard item's
 * text color when an item is passed.
 */
package app.dashboard.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import app.dashboard.DashboardItem;
import app.dashboard.DashboardNotification;

public class NotificationPageView extends FrameLayout {

    AppCompatTextView headerView;
    AppCompatTextView bodyView;

    public NotificationPageView(Context context) {
        super(context);

        // initViews must finish before bind, because bind writes to the two text views it looks
        // up.
        initViews(context);
    }

    public void initViews(Context context) {


        LayoutInflater.from(context).inflate(R.layout.dashboard_plus_view_notification_page, this, true);


        headerView = findViewById(R.id.headerTextView);
        Typeface headerTypeface = AppTypeHelper.loadTypeface(context, MallcommApplication.getStringResource(R.string.font_dashboard_plus_notification_header));
        headerView.setTypeface(headerTypeface);

        bodyView = findViewById(R.id.bodyTextView);
        Typeface bodyTypeface = AppTypeHelper.loadTypeface(context, MallcommApplication.getStringResource(R.string.font_dashboard_plus_notification_body));
        bodyView.setTypeface(bodyTypeface);

    }

    public void bind(DashboardItem dashboardItem, DashboardNotification notification) {
        // A null item keeps the colors from the layout. The notification itself must be non-null.
        if(dashboardItem != null) {
            @ColorInt int textColor = dashboardItem.getTextColor();
            headerView.setTextColor(textColor);
            bodyView.setTextColor(textColor);
        }

        headerView.setText(notification.getDescription());
        bodyView.setText(notification.getTitle());
    }
}
