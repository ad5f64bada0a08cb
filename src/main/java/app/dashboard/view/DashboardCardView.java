/*
 * Base frame for dashboard cards. The constructor inflates a shared card shell, reads the corner
 * radius, and inflates the subclass layout from getLayoutId inside the card, so a subclass
 * overriding initView must call super first. The item set through setDashboardItem supplies the
 * column and row spans. An optional badge config lets showBadge overlay a number badge. While
 * attached, the view is registered on the default EventBus so badge-change events refresh the
 * count, and the badge frame's callback switches the card's shape.
 */
package app.dashboard.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.BitmapUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.badging.BadgeFrame;
import com.fenvaza.mallcomm.views.MaskedMaterialCardView;

import app.dashboard.DashboardItem;
import app.invite.Badge2;
import app.invite.BadgeType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.badge.BadgeChangedEvent;

public abstract class DashboardCardView extends FrameLayout {

    /**
     * Created on the first showBadge call that passes its checks, then reused and only hidden or
     * shown after that.
     */
    private BadgeFrame badgeFrame;
    private Badge2 badgeConfig;
    private MaskedMaterialCardView cardView;
    private float cornerRadius;
    DashboardItem dashboardItem;
    private Boolean cornersRounded = null; // use Boolean here so that we know when the variable has been set. This changes behavior in setCorners so that we always set corners the first time and use equality to determine if we should change it.

    protected void finalize() throws Throwable {
        super.finalize();

        // Unregisters from the event bus; registration happens in onAttachedToWindow.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if the same subscriber registers twice, so a re-attach after a detach
        // with no unregister must not register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before super so a detached card stops receiving badge events. The next
        // attach registers it again.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    public DashboardCardView(Context context) {
        super(context);
        // initView can be overridden and is called from this constructor. A subclass's version
        // therefore runs before the subclass constructor body and before its field initializers.
        initView(context);
    }


    /**
     * The layout returned here is inflated as a child of the card view, not of this frame.
     */
    public abstract @LayoutRes int getLayoutId();

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dashboard_plus_view_card, this, true);

        // cardView must be set before setCorners and setBackgroundColor can style the card. Both
        // do nothing to the card while it is null.
        cardView = findViewById(R.id.container_cardview);

        // The radius is read in pixels. A value of zero or less selects the square-cornered shapes
        // in setCorners.
        cornerRadius = MallcommApplication.getDimensionOffset(R.dimen.dashboard_plus_card_corner_radius);

        // cornersRounded is still null here, so this first call always applies the plain shape
        // instead of returning early.
        setCorners(false);

        LayoutInflater.from(context).inflate(getLayoutId(), cardView, true);
    }

    /**
     * Hides any existing badge and returns when the config is missing or disabled, or when either
     * id is null. Otherwise the style is reapplied on every call, so a config changed through
     * setBadgeConfig takes effect on the next show.
     */
    public void showBadge(Object lookupId, Integer badgeResourceId) {
        if (badgeConfig == null || !badgeConfig.isEnabled() || lookupId == null || badgeResourceId == null) {
            if (badgeFrame != null) {
                badgeFrame.hide();
            }

            return;
        }

        if (badgeFrame == null) {
            badgeFrame = new BadgeFrame(getContext());
            badgeFrame.setTextSizeDp(14);
            badgeFrame.setCallback(this::onBadgeCallback);

            // The badge frame fills the card with its content at the top end. It is added after
            // the card, so FrameLayout draws it on top.
            LayoutParams frameLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            frameLayoutParams.gravity = Gravity.END | Gravity.TOP;
            addView(badgeFrame, frameLayoutParams);
        }

        badgeFrame.applyStyle(badgeConfig, BadgeType.NUMBER);
        badgeFrame.setLookup(lookupId, badgeResourceId);
        badgeFrame.show();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so refreshCount can touch views even
     * if the event was posted from another thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BadgeChangedEvent event) {
        if (badgeFrame != null) {
            badgeFrame.refreshCount();
        }
    }

    /**
     * Once initView has set cardView, the color goes to the card's background, not to this frame,
     * so the shape's corners clip it.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (cardView != null) {
            cardView.setCardBackgroundColor(color);
        } else {
            super.setBackgroundColor(color);
        }
    }

    /**
     * Picks one of four shapes. With radius > 0 and rounded, all corners are rounded and the
     * top-right is cut by 31dp. With radius > 0 and not rounded, all corners are rounded. With
     * radius <= 0 and rounded, only the cut top-right applies. With radius <= 0 and not rounded,
     * the default square shape applies.
     */
    public void setCorners(boolean rounded) {
        if(cardView != null){
            // Exit early if corners are set and equal to the requested state
            if (cornersRounded != null && cornersRounded == rounded){
                return;
            }

            if(cornerRadius > 0){
                if(rounded){
                    cardView.setShapeAppearanceModel(new ShapeAppearanceModel()
                            .toBuilder()
                            .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
                            .setTopRightCorner(CornerFamily.CUT, BitmapUtils.dpToPixels(31.0f, getContext())) // cut one corner by 31dp
                            .build());
                }else{
                    cardView.setShapeAppearanceModel(new ShapeAppearanceModel()
                            .toBuilder()
                            .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
                            .build());
                }
            } else{
                if(rounded){
                    cardView.setShapeAppearanceModel(new ShapeAppearanceModel()
                            .toBuilder()
                            .setTopRightCorner(CornerFamily.CUT, BitmapUtils.dpToPixels(31.0f, getContext())) // cut one corner by 31dp
                            .build());
                }else{
                    cardView.setShapeAppearanceModel(new ShapeAppearanceModel());
                }
            }

            // Store the current state for later use
            cornersRounded = rounded;
        }
    }

    /**
     * Only delta decides the shape: delta 3 calls setCorners(true) for the cut corner, while 0 or
     * a negative delta restores the plain shape. value is ignored.
     */
    private void onBadgeCallback(BadgeFrame badgeFrame, int value, int delta) {
        boolean hasBadge = delta > 0;
        setCorners(hasBadge);
    }

    /**
     * onHide, onShow and onLoad are empty hooks for subclasses. NotificationsView uses them to
     * pause, resume and fetch.
     */
    public void onHide() {
    }

    public void onShow() {
    }

    public void onLoad() {

    }

    /**
     * Returns 1 until an item is set. getRowSpan does the same.
     */
    public int getColumnSpan() {
        if(dashboardItem != null) {
            return dashboardItem.getColumnSpan();
        } else{
            return 1;
        }
    }

    public DashboardItem getDashboardItem() {
        return dashboardItem;
    }

    public int getRowSpan() {
        if(dashboardItem != null) {
            return dashboardItem.getRowSpan();
        } else{
            return 1;
        }
    }

    public void setBadgeConfig(Badge2 badgeConfig) {
        this.badgeConfig = badgeConfig;
    }

    public void setDashboardItem(DashboardItem item) {
        dashboardItem = item;
    }
}
