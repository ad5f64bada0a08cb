/*
 * Contract for plugins created from an options provider, initialized with a context, bound to a
 * view and detached.
 */
package app.plugin;

import android.content.Context;
import android.view.View;

import options.OptionsProvider;

public interface ViewPlugin {

    ViewPlugin create(Context context, OptionsProvider optionsProvider);

    void initialize(Context context);

    void bindView(Context context, View service);

    void detach();
}
