/*
 * Builds the bar from an inflated layout, colours it from resources or XML attributes, and then
 * lets callers change what it shows. showLeft2 and hideLeft2 handle the left button, and
 * showActionButtons (or showActions2, from a Menu) fills the action slots. showLogoUrl, showLogo2
 * and showTitleText handle the centre. The logo and title are kept exclusive: whichever one is
 * shown hides the other and clears its content description, and showing either one also shows the
 * whole bar. The static helpers setVisibilityAnimated and showToast are shared with
 * ActionBarButton.
 */
package com.fenvaza.mallcomm.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.Toast;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.ImageLoader;
import com.fenvaza.mallcomm.Helpers.Logger;

import com.squareup.picasso.Callback;

import app.resources.AttrIdTable;

import java.util.ArrayList;
import java.util.List;

/*
Custom action bar with a left button, a centred title or logo, and up to three action buttons.
 */
public class ActionBarView extends FrameLayout {

    /**
     * Gates log; while false, every log call in this class does nothing.
     */
    private static boolean debug = false;

    public static void log(String message) {
        if (debug) Logger.log("ActionBarView", message);
    }

    FrameLayout centerFrame;
    ActionBarButton leftButton;
    List<ActionBarButton> actionButtons;
    CenteringTextLayout titleLayout;
    CenteringFrameLayout logoFrame;
    DrawableImageView logoView;
    Space leftSpace;

    public ActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Only showing is animated. A view that was not visible is made transparent, made visible and
     * faded in over 150 ms; a view that is already visible just animates its alpha up to 1. Any
     * other visibility is applied at once, with no fade.
     */
    public static void setVisibilityAnimated(View view, int visibility) {
        if (visibility == ActionBarView.VISIBLE) {
            if (view.getVisibility() != ActionBarView.VISIBLE) {
                view.setAlpha(0.0f);
                view.setVisibility(ActionBarView.VISIBLE);
            }
            view.animate().setDuration(150).alpha(1.0f).start();
        } else {
            view.setVisibility(visibility);
        }
    }

    /**
     * Returns whether a toast was shown, so long-click listeners consume the press only when there
     * is text; null or empty text shows nothing.
     */
    public static boolean showToast(View view, CharSequence text) {
        if (text != null && text.length() > 0) {
            Toast.makeText(view.getContext(), text, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Toasts the title only when CenteringTextLayout reports it as ellipsized; otherwise the full
     * text is already on screen.
     */
    public static boolean showTitleToast(CenteringTextLayout view) {
        if (view.hasEllipsis()) {
            return showToast(view, view.getText());
        }
        return false;
    }

    public void hide() {
        log("hide");
        setVisibilityAnimated(this, GONE);
    }

    /**
     * The spacer takes the left button's place while the button is hidden; showLeft2 reverses both
     * steps.
     */
    public void hideLeft2() {
        log("hideLeft()");
        leftButton.hide();
        leftSpace.setVisibility(VISIBLE);
        requestLayout();
    }

    /**
     * Clearing the description stops accessibility services from reading a hidden title;
     * showTitle2 restores it.
     */
    public void hideTitle() {
        log("hideTitle");
        titleLayout.setContentDescription(null);
        setVisibilityAnimated(titleLayout, GONE);
    }

    /**
     * Colours default to resources, and each one is overridden by actionBarViewAttrs when set:
     * index 0 is background, 1 is icon, 2 is line and 3 is text.
     */
    public void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.custom_action_bar_view, this, true);
        int backgroundColour = context.getResources().getColor(R.color.actionBarBackgroundColour);
        int textColour = context.getResources().getColor(R.color.actionBarTextColor);
        int iconColour = context.getResources().getColor(R.color.menuIconsColor);
        int lineColour = context.getResources().getColor(R.color.actionBarLineColour);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIdTable.actionBarViewAttrs);
            backgroundColour = a.getColor(0, backgroundColour);
            iconColour = a.getColor(1, iconColour);
            lineColour = a.getColor(2, lineColour);
            textColour = a.getColor(3, textColour);
            a.recycle();
        }

        setBackgroundColor(backgroundColour);

        // A transparent line colour means no line at all. Otherwise a full-width view with the
        // action_bar_line_height dimension is added last and pinned to the bottom, so it draws
        // over the inflated content.
        if (lineColour != Color.TRANSPARENT) {
            int height = context.getResources().getDimensionPixelSize(R.dimen.action_bar_line_height);
            LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            lineParams.gravity = Gravity.BOTTOM;
            View lineView = new View(context);
            lineView.setBackgroundColor(lineColour);
            addView(lineView, lineParams);
        }

        centerFrame = findViewById(R.id.center_frame);

        leftButton = findViewById(R.id.left_button);
        leftButton.setColours(textColour, iconColour);

        leftSpace = findViewById(R.id.left_space);

        // The order of this list fixes the slot order used by showActionButtons; all three slots
        // start hidden until data is given.
        actionButtons = new ArrayList<>();
        actionButtons.add(findViewById(R.id.action_button_0));
        actionButtons.add(findViewById(R.id.action_button_1));
        actionButtons.add(findViewById(R.id.action_button_2));
        for (ActionBarButton button : actionButtons) {
            button.setColours(textColour, iconColour);
            button.hide();
        }

        titleLayout = findViewById(R.id.title_text_layout);
        titleLayout.setTextColor(textColour);
        titleLayout.setOnLongClickListener(this::onTitleLongClick);

        logoFrame = findViewById(R.id.logo_image_frame);
        logoView = findViewById(R.id.logo_image_view);
    }

    public void show2() {
        log("show");
        setVisibilityAnimated(this, VISIBLE);
    }

    /**
     * Invisible menu items are skipped, so slot indexes follow only the visible items. Each
     * button's click passes its MenuItem to the activity's onOptionsItemSelected.
     */
    public void showActions2(Activity activity, Menu menu) {
        log("showActions(menu)");
        List<ActionBarButton.ButtonData> actionButtons = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.isVisible()) {
                actionButtons.add(new ActionBarButton.ButtonData(menuItem.getTitle(), menuItem.getIcon(),
                        (v) -> selectMenuItem(activity, menuItem, v)));
            }
        }
        showActionButtons(actionButtons);
    }

    /**
     * When there are more entries than slots, all slots but the last take the first entries, and
     * the last slot shows the overflow icon with an empty title. For example, five entries and
     * three slots: slots 0 and 1 show entries 0 and 1, slot 2 shows the overflow icon, and entries
     * 2 to 4 are not shown. With two entries, slots 0 and 1 show them and slot 2 is hidden with
     * its description cleared.
     */
    public void showActionButtons(List<ActionBarButton.ButtonData> actionButtonsData) {
        log("showActions(actionButtonsData)");
        int realCount = this.actionButtons.size();
        int showCount = actionButtonsData.size();
        if (showCount > realCount) {
            ActionBarButton.ButtonData overflowData = new ActionBarButton.ButtonData("", R.drawable.ic_menu_more_vert_white_32dp, new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            for (int i = 0; i < realCount - 1; ++i) {
                this.actionButtons.get(i).setData(actionButtonsData.get(i));
            }
            this.actionButtons.get(this.actionButtons.size() - 1).setData(overflowData);
        } else {
            for (int i = 0; i < realCount; ++i) {
                ActionBarButton button = this.actionButtons.get(i);
                if (i < showCount) {
                    button.setData(actionButtonsData.get(i));
                    button.setContentDescription(actionButtonsData.get(i).title);
                } else {
                    button.hide();
                    button.setContentDescription(null);
                }
            }
        }

        // Forcing the centre frame to lay out again lets it re-fit to the slots' new widths on the
        // layout pass requested next.
        centerFrame.forceLayout();
        requestLayout();
    }

    //Left Button
    public void showLeft2(ActionBarButton.ButtonData buttonData) {
        log("showLeft(buttonData = " + buttonData.toString() + ")");
        leftButton.setData(buttonData);
        leftSpace.setVisibility(GONE);
        requestLayout();
    }

    /**
     * Resolves the drawable by name in the app package. A null name, an unknown name, or a
     * resource that yields no drawable all fall through to the text title. On success the title is
     * hidden, the logo gets fallbackText as its description, and the bar is shown.
     */
    public void showLogo2(String fallbackIdString, String fallbackText) {
        log("showLogo(fallbackDrawable = " + (fallbackIdString != null ? "yes" : "null") + ", fallbackText = " + fallbackText + " )");
        int fallbackDrawableId = fallbackIdString == null ? 0 : getResources().getIdentifier(fallbackIdString, "drawable", getContext().getPackageName());
        if (fallbackDrawableId != 0) {
            logoView.setImageResource(fallbackDrawableId);
            if (logoView.getDrawable() != null) {
                hideTitle();
                logoView.setContentDescription(fallbackText);
                setVisibilityAnimated(logoFrame, VISIBLE);
                show2();
            } else {
                showTitleText(fallbackText);
            }
        } else {
            showTitleText(fallbackText);
        }
    }

    /**
     * Falls back in this order: URL, then named drawable, then text. The URL loads asynchronously,
     * so the logo or its fallback appears only when the load finishes; a null URL goes straight to
     * showLogo2.
     */
    public void showLogoUrl(String url, String fallbackDrawable, String fallbackText) {
        log("showLogo(url = " + url + ", fallbackDrawable = " + (fallbackDrawable != null ? "yes" : "null") + ", fallbackText = " + fallbackText + " )");
        if (url != null) {
            ImageLoader
                    .getInstance()
                    .loadPath(url)
                    .loadIntoView(logoView, new Callback() {
                        @Override
                        public void onSuccess() {
                            hideTitle();
                            logoView.setContentDescription(fallbackText);
                            setVisibilityAnimated(logoFrame, VISIBLE);
                            show2();
                        }

                        @Override
                        public void onError(Exception e) {
                            showLogo2(fallbackDrawable, fallbackText);
                        }
                    });
        } else {
            showLogo2(fallbackDrawable, fallbackText);
        }
    }

    /**
     * Uses the current text as the description, so the text must be set before this call, as
     * showTitleText does.
     */
    public void showTitle2() {
        log("showTitle");
        titleLayout.setContentDescription(titleLayout.getText());
        setVisibilityAnimated(titleLayout, VISIBLE);
    }

    /**
     * Always hides the logo first and shows the bar at the end. Null or empty text hides the title
     * rather than showing an empty one, and setText is skipped when the new text equals the
     * current text.
     */
    public void showTitleText(CharSequence text) {
        log("showTitle(text = " + text + ")");
        logoView.setContentDescription(null);
        setVisibilityAnimated(logoFrame, GONE);
        if (text != null && text.length() > 0) {
            if (!(text.equals(titleLayout.getText()))) {
                titleLayout.setText(text);
            }
            showTitle2();
        } else {
            hideTitle();
        }
        show2();
    }

    /**
     * Consumes the long press only when a toast was actually shown.
     */
    private boolean onTitleLongClick(View v) {
        return showTitleToast(titleLayout);
    }

    private static void selectMenuItem(Activity activity, MenuItem menuItem, View view) {
        activity.onOptionsItemSelected(menuItem);
    }

    public ActionBarButton getLeftButton() {
        return leftButton;
    }

    /**
     * When centring is disabled, the logo frame places its child at its natural width from the
     * left edge instead of centring it on screen.
     */
    public void setLogoCentering(boolean enable) {
        logoFrame.setEnableCentering(enable);
    }
}
