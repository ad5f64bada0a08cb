/*
 * Abstract binding that holds a titled container with a RecyclerView, plus a PortfolioSwitchDialog
 * slot for subclasses to assign. It stores the three views given to its constructor and binds
 * nothing itself.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import notifications.PortfolioSwitchDialog;

public abstract class RecyclerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RecyclerView list;
    @NonNull
    public final CustomFontTextView title;

    /**
     * Starts null, and no setter exists here.
     */
    protected PortfolioSwitchDialog item;

    protected RecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container
        , RecyclerView list
        , CustomFontTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.container = container;
        this.list = list;
        this.title = title;
    }
}
