/*
 * Binds the three LiveData sources of a FilterTabsItem (tab titles, selection callback, selected
 * index) to one TabActionView. Each dirty bit means one thing: 0x1 titles changed, 0x2 callback
 * changed, 0x4 index changed, 0x8 item replaced, 0x10 invalidate all. executeBindings registers
 * each LiveData in its own local field slot (0, 1, 2), so later emissions come back through
 * onFieldChange and set the matching bit. On a pass, a group is re-read and re-applied only if its
 * own bit, 0x8 or 0x10 is set.
 */
package app.binding;

import android.util.Pair;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.filter.FilterTabsItem;

import com.fenvaza.mallcomm.views.TabActionView;

import java.util.List;

public class TabActionListBinding extends TabActionBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    private static final SparseIntArray VIEWS_INDEX = null;

    /**
     * Starts with every bit set so the binding counts as pending before its first pass.
     */
    private long mDirtyFlags = -1L;

    public TabActionListBinding(final DataBindingComponent bindingComponent, final View root) {
        // A single slot, 0, which holds the TabActionView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEWS_INDEX));
    }
    /**
     * Runs when the titles LiveData in slot 0 emits. fieldId 0 means the whole value changed, so
     * bit 0x1 is set and true is returned, which lets the library schedule a rebind.
     */
    private boolean onChangeTabViewModelTabTitles(MutableLiveData<List<Pair<String, String>>> TabViewModelTabTitles, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as the titles handler, for the callback LiveData in slot 1, using bit 0x2.
     */
    private boolean onChangeTabViewModelTabAction(MutableLiveData<TabActionView.SelectionCallback> TabViewModelTabAction, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as the titles handler, for the index LiveData in slot 2, using bit 0x4.
     */
    private boolean onChangeTabViewModelTabIndex(MutableLiveData<java.lang.Integer> TabViewModelTabIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every group mask (0x19, 0x1a, 0x1c) includes 0x10, so the next pass re-reads and
            // re-registers all three sources.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot is only ever registered with LiveData of the type cast to here: 0 titles, 1
        // callback, 2 index.
        switch (localFieldId) {
            case 0 :
                return onChangeTabViewModelTabTitles((MutableLiveData<List<Pair<String, String>>>) object, fieldId);
            case 1 :
                return onChangeTabViewModelTabAction((MutableLiveData<TabActionView.SelectionCallback>) object, fieldId);
            case 2 :
                return onChangeTabViewModelTabIndex((MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    /**
     * All three LiveData come from the item, so bit 0x8 is set and matches every group mask; the
     * next pass then moves each registration to the new item's LiveData.
     */
    public void setTabViewModel(FilterTabsItem TabViewModel) {
        this.tabItem = TabViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under one lock means an emission arriving during the pass sets a
        // bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final FilterTabsItem tabViewModel = this.tabItem;

        java.util.List<android.util.Pair<java.lang.String, java.lang.String>> tabViewModelGetTabTitlesValue = null;
        TabActionView.SelectionCallback tabViewModelGetTabActionValue = null;
        int tabViewModelGetTabIndexValueInt = 0;

        // 0x1f is all five bits, so a clean binding skips every read.
        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x19 = 0x1 | 0x8 | 0x10. A pass triggered only by an index change (0x4) gives
                // 0x4 & 0x19 = 0, so titles are not re-read.
                if (((dirtyFlags & 0x19L) != 0)) {
                    LiveData<List<Pair<String, String>>> tabViewModelGetTabTitles = null;

                    if (tabViewModel != null) {
                        // read tabViewModel.getTabTitles()
                        tabViewModelGetTabTitles = tabViewModel.getTabTitles();
                    }
                    // Moves the slot 0 observation to this LiveData; with a null item, null is
                    // passed and the old registration is dropped. LiveData is only observed once
                    // the binding has a lifecycle owner.
                    updateLiveDataRegistration(0, tabViewModelGetTabTitles);


                    // getValue can be null before the LiveData has a value, in which case
                    // applyLabelValues receives null.
                    if (tabViewModelGetTabTitles != null) {
                        // read tabViewModel.getTabTitles().getValue()
                        tabViewModelGetTabTitlesValue = tabViewModelGetTabTitles.getValue();
                    }
                }
                // 0x1a = 0x2 | 0x8 | 0x10: the callback changed, the item was replaced or
                // everything was invalidated.
                if (((dirtyFlags & 0x1aL) != 0)) {
                    LiveData<TabActionView.SelectionCallback> tabViewModelGetTabAction = null;

                    if (tabViewModel != null) {
                        // read tabViewModel.getTabAction()
                        tabViewModelGetTabAction = tabViewModel.getTabAction();
                    }
                    updateLiveDataRegistration(1, tabViewModelGetTabAction);


                    if (tabViewModelGetTabAction != null) {
                        // read tabViewModel.getTabAction().getValue()
                        tabViewModelGetTabActionValue = tabViewModelGetTabAction.getValue();
                    }
                }
                // 0x1c = 0x4 | 0x8 | 0x10: the index changed, the item was replaced or everything
                // was invalidated.
                if (((dirtyFlags & 0x1cL) != 0)) {
                    LiveData<java.lang.Integer> tabViewModelGetTabIndex = null;
                    java.lang.Integer tabViewModelGetTabIndexValue = null;

                    if (tabViewModel != null) {
                        // read tabViewModel.getTabIndex()
                        tabViewModelGetTabIndex = tabViewModel.getTabIndex();
                    }
                    updateLiveDataRegistration(2, tabViewModelGetTabIndex);


                    if (tabViewModelGetTabIndex != null) {
                        // read tabViewModel.getTabIndex().getValue()
                        tabViewModelGetTabIndexValue = tabViewModelGetTabIndex.getValue();
                    }

                    // read safeUnbox(tabViewModel.getTabIndex().getValue())
                    tabViewModelGetTabIndexValueInt = ViewDataBinding.safeUnbox(tabViewModelGetTabIndexValue);
                }
        }

        // Each apply uses the same mask as its read, so a setter only runs with a value read in
        // this pass, and groups that were not dirty keep their current state.
        if ((dirtyFlags & 0x19L) != 0) {

            TabActionView.applyLabelValues(this.tabAction, tabViewModelGetTabTitlesValue);
        }
        // When several masks match in one pass, labels are applied first, then the selected index,
        // then the callback.
        if ((dirtyFlags & 0x1cL) != 0) {

            TabActionView.applySelectedTab(this.tabAction, tabViewModelGetTabIndexValueInt);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TabActionView.applySelectionCallback(this.tabAction, tabViewModelGetTabActionValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private TabActionListBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Three observed fields, one for each LiveData slot that onFieldChange handles.
        super(bindingComponent, root, 3
            , (com.fenvaza.mallcomm.views.TabActionView) bindings[0]
        );
        // Clears the binding tag mapBindings used to find the view.
        this.tabAction.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x10, so the first pass reads and registers all three sources.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 is the only variable id accepted; for any other id it returns false.
        if (3 == variableId) {
            setTabViewModel((FilterTabsItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
