/*
 * Base binding for a settings row with title, subtitle, value and detail texts, a divider and a
 * SwitchCompat, plus a PreloginViewModel slot left for a subclass.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class SettingsSwitchBinding extends ViewDataBinding {
    public final View divider;
    public final CustomFontTextView detailText;
    public final SwitchCompat toggleSwitch;
    public final CustomFontTextView subtitleText;
    public final CustomFontTextView titleText;
    public final CustomFontTextView valueText;
    protected PreloginViewModel viewModel;

    /**
     * Argument order differs from field order, and four arguments are CustomFontTextView, so a
     * subclass passing them out of place compiles but binds the wrong texts.
     */
    protected SettingsSwitchBinding(final Object o, final View view, final int n, final CustomFontTextView titleText, final View divider, final CustomFontTextView subtitleText, final CustomFontTextView valueText, final CustomFontTextView detailText, final SwitchCompat toggleSwitch) {
        super(o, view, n);
        this.titleText = titleText;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.detailText = detailText;
        this.toggleSwitch = toggleSwitch;
    }
}
