/*
 * Base binding for a profile or sign-up form layout. It exposes public, final references to the
 * form's views: a country code picker, first name, last name, password and search inputs, a
 * visibility toggle, an avatar, title and error texts, and several divider and overlay views. It
 * also keeps a protected prelogin view model field that this class never assigns. Each view is
 * assigned exactly once from the constructor arguments. The local field count is passed through to
 * ViewDataBinding, which uses it to size the set of observed fields.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.fenvaza.mallcomm.views.AvatarView;
import com.fenvaza.mallcomm.views.ToggleImageView;

import app.prelogin.PreloginViewModel;

public abstract class ProfileFormBinding extends ViewDataBinding {
    public final CountryCodePicker countryCodePicker;
    public final TextInputEditText firstNameInput;
    public final TextInputEditText lastNameInput;
    public final View divider;
    public final EditText searchField;
    public final ToggleImageView visibilityToggle;
    public final LinearLayout contentLayout;
    public final View separator;
    public final AvatarView avatarView;
    public final TextView titleText;
    public final LinearLayout footerLayout;
    public final View dividerTop;
    public final View dividerBottom;
    public final View overlay;
    public final TextInputEditText passwordInput;
    public final TextView errorText;
    protected PreloginViewModel viewModel;

    protected ProfileFormBinding(Object bindingComponent, View root, int localFieldCount, CountryCodePicker countryCodePicker, TextInputEditText firstNameInput, TextInputEditText lastNameInput, View divider, EditText searchField, ToggleImageView visibilityToggle, LinearLayout contentLayout, View separator, AvatarView avatarView, TextView titleText, LinearLayout footerLayout, View dividerTop, View dividerBottom, View overlay, TextInputEditText passwordInput, TextView errorText) {
        // The superclass must be constructed before any field is assigned. Each final view field
        // is then set from the matching argument, in declaration order.
        super(bindingComponent, root, localFieldCount);
        this.countryCodePicker = countryCodePicker;
        this.firstNameInput = firstNameInput;
        this.lastNameInput = lastNameInput;
        this.divider = divider;
        this.searchField = searchField;
        this.visibilityToggle = visibilityToggle;
        this.contentLayout = contentLayout;
        this.separator = separator;
        this.avatarView = avatarView;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.dividerTop = dividerTop;
        this.dividerBottom = dividerBottom;
        this.overlay = overlay;
        this.passwordInput = passwordInput;
        this.errorText = errorText;
    }
}
