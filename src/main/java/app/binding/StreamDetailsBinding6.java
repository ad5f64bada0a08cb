/*
 * Binds a titled feed item to a detail layout with an HTML web content view, three text views and
 * two included bindings. On a model change or full rebind, the same model is passed to the
 * indicators include and to the favourite-star include. Each include is then executed as part of
 * this binding's pass. Invalidation, pending-binding checks and the lifecycle owner are forwarded
 * to both includes.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import adapters.TextBindingAdapter;
import app.feed.TitledFeedItem;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebContentView;

public class StreamDetailsBinding6 extends AbstractWebContentBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(8);
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout container;
    private final LabelBinding3 indicatorsInclude;
    private long dirtyFlags = -1L;

    static {
        // Eight slots: the indicators layout is included at slot 7 inside slot 0, and the
        // favourite star at slot 6 inside slot 1.
        sIncludes.setIncludes(0, new String[]{"item_stream_details_indicators"}, new int[]{7},
                new int[]{R.layout.item_stream_details_indicators});
        sIncludes.setIncludes(1, new String[]{"item_base_favourite_star"}, new int[]{6}, new int[]{R.layout.item_base_favourite_star});
        sViewsWithIds = null;
    }

    public StreamDetailsBinding6(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private StreamDetailsBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 6 are handed to the superclass, which holds the web view, the star include
        // and the texts that this constructor then untags.
        super(bindingComponent, root, 1, (WebContentView)bindings[5], (ToggleImageBinding)bindings[6], (CustomFontTextView)bindings[3], (CustomFontTextView)bindings[4], (CustomFontTextView)bindings[2], (LinearLayout)bindings[1]);
        this.webContent.setTag((Object)null);
        this.container = (LinearLayout)bindings[0];
        this.container.setTag((Object)null);
        this.indicatorsInclude = (LabelBinding3)bindings[7];
        // Both includes are registered as contained bindings, so the base class treats them as
        // children of this one.
        this.setContainedBinding(this.indicatorsInclude);
        this.setContainedBinding(this.webPresenter);
        this.titleView.setTag((Object)null);
        this.subtitleView.setTag((Object)null);
        this.footerView.setTag((Object)null);
        this.footerContainer.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4L;
        }

        // A full rebind of this binding also fully rebinds both includes.
        this.webPresenter.invalidateAll();
        this.indicatorsInclude.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }

        // The star include is checked before the indicators include, and either one being pending
        // makes the whole binding pending.
        if(this.webPresenter.hasPendingBindings()) {
            return true;
        } else if(this.indicatorsInclude.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.webPresenter.setLifecycleOwner(lifecycleOwner);
        this.indicatorsInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if(3 == variableId) {
            this.setViewModel((TitledFeedItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(TitledFeedItem viewModel) {
        this.webHandler = viewModel;
        synchronized(this) {
            this.dirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change reported for slot 0 sets bit 1, which no 6 mask in executeBindings() includes,
        // so the pass it triggers only runs the two includes.
        return localFieldId == 0 && this.onChangeIndicators((ToggleImageBinding) object, fieldId);
    }

    private boolean onChangeIndicators(ToggleImageBinding ToggleImageBinding, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String html = null;
        int cardsModelHasSubtitleViewVISIBLEViewGONE = 0;
        TitledFeedItem cardsModel = this.webHandler;

        boolean hasSubtitle = false;
        String float__ = null;
        String collapsed_ = null;
        CharSequence title_ = null;
        // Bits 2 (model) and 4 (full rebind) both fall in 6, so either one re-reads every model
        // value at once.
        if((6L & dirtyFlags) != 0L) {
            // With a null model, html and all the texts stay null and hasSubtitle stays false.
            if (cardsModel != null) {
                html = cardsModel.getHtml();
                title_ = cardsModel.getTitle();
                collapsed_ = cardsModel.getDetailLine();
                float__ = cardsModel.getDescription();
                hasSubtitle = cardsModel.hasSubtitle();
            }

            if((6L & dirtyFlags) != 0L) {
                if (hasSubtitle) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }

            // Visible (0) when hasSubtitle is true, GONE (8) otherwise. A null model leaves hasSubtitle
            // false, so the view is GONE.
            cardsModelHasSubtitleViewVISIBLEViewGONE = hasSubtitle?0:8;
        }

        if((6L & dirtyFlags) != 0L) {
            // The HTML and all texts are pushed together: the description goes to titleView, the
            // detail line to subtitleView and the title to footerView.
            WebContentView.loadHtmlInto(this.webContent, html);
            // Both includes receive the same model, which may be null.
            this.indicatorsInclude.setLabelItem(cardsModel);
            this.webPresenter.setToggleState(cardsModel);
            TextBindingAdapter.c(this.titleView, float__);
            this.titleView.setVisibility(cardsModelHasSubtitleViewVISIBLEViewGONE);
            TextBindingAdapter.c(this.subtitleView, collapsed_);
            TextBindingAdapter.c(this.footerView, title_);
        }

        // These run on every pass, so changes flagged only inside either include are applied even
        // when this binding's own bits are clear.
        ViewDataBinding.executeBindingsOn(this.webPresenter);
        ViewDataBinding.executeBindingsOn(this.indicatorsInclude);
    }

}
