/*
 * Abstract binding with no view fields that keeps an ItemViewFactory and a SettingsViewModel as
 * protected state for a subclass to bind.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.SettingsViewModel;
import app.callbacks.ItemViewFactory;

public abstract class SettingsContentBinding extends ViewDataBinding {
    protected ItemViewFactory headerState;
    protected SettingsViewModel settingsState;

    protected SettingsContentBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }
}
