/*
 * Binds a SearchState to a single AppSearchView that is also the root view. The state exposes
 * seven LiveData values, each observed in its own slot 0 to 6. A change in slot n sets dirty bit
 * 2^n, setting the state sets bit 128 and invalidateAll sets bit 256. executeBindings re-reads and
 * re-registers only the LiveData whose own bit, or the state or invalidation bit, is set. It then
 * pushes each value to the view through static binders on ImageBinder and AppSearchView, or
 * through setIconifiedByDefault.
 */
package app.binding;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.style.ImageBinder;
import app.style.SearchState;

import com.fenvaza.mallcomm.views.AppSearchView;

public class SearchViewBinding extends SearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // variables
    private long mDirtyFlags = -1L;

    // constructor
    public SearchViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One mapped entry: index 0 is the search view itself, passed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private SearchViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View rootView, @Nullable Object[] bindings) {
        // Seven observable slots, matching the seven cases in onFieldChange.
        super(bindingComponent, rootView, 7
                , (AppSearchView) bindings[0]
        );

        this.searchView.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 256 is part of every mask in executeBindings (385 to 448, and 511), so a full
            // invalidation rebinds every property.
            mDirtyFlags = 256L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int index, @NonNull Object variable) {
        boolean variableSet = true;
        if(3 == index) {
            setSearchState((SearchState)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int index, @NonNull Object object, int fieldId) {
        switch(index){
            // Slots follow the registrations in executeBindings: 0 getPadding, 1 getStartIcon, 2
            // getQuery, 3 getEndIcon, 4 getSearchActive, 5 getSearchVisible, 6 getListener. Each
            // handler below sets bit 2^slot.
            case 0: return onChangeBounds((MutableLiveData<Rect>)object, fieldId);
            case 1: return onChangeIcon((MutableLiveData<Drawable>)object, fieldId);
            case 2: return onChangeQuery((MutableLiveData<String>)object, fieldId);
            case 3: return onChangeIconAlpha((MutableLiveData<Drawable>)object, fieldId);
            case 4: return onChangeSubmitEnabled((MutableLiveData<Boolean>)object, fieldId);
            case 5: return onChangeEnabled((MutableLiveData<Boolean>)object, fieldId);
            case 6: return onChangeFilter((MutableLiveData<AppSearchView.SearchCallback>)object, fieldId);
        }
        return false;
    }

    // Field Changes
    private boolean onChangeBounds(MutableLiveData<Rect> object, int fieldId) {
        // Only fieldId 0, a LiveData value change, is handled; returning true makes the base class
        // schedule a rebind.
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIcon(MutableLiveData<Drawable> object, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQuery(MutableLiveData<String> object, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIconAlpha(MutableLiveData<Drawable> object, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubmitEnabled(MutableLiveData<Boolean> object, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnabled(MutableLiveData<Boolean> object, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFilter(MutableLiveData<AppSearchView.SearchCallback> object, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    // Variable Setters
    @Override
    public void setSearchState(SearchState searchState) {
        this.searchState = searchState;
        synchronized(this) {
            // Bit 128 is part of every per-property mask, because a new state may hold different
            // LiveData objects that all have to be read and registered again.
            mDirtyFlags |= 128L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and zeroing under the lock lets changes made during this pass set new bits
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        final SearchState vm = this.searchState;
        LiveData<Rect> receiver = null;
        Rect receiverPhone = null;
        LiveData<Drawable> receiverCancel = null;
        Drawable receiverCancelCancel = null;
        LiveData<String> receiverLoginEmail = null;
        String receiverLoginEmailValue = null;
        LiveData<Drawable> receiverLoginPassword = null;
        Drawable receiverLoginPasswordValue = null;
        LiveData<Boolean> receiverSubmit = null;
        Boolean receiverSubmitValue = null;
        LiveData<AppSearchView.SearchCallback> receiverTitle = null;
        AppSearchView.SearchCallback receiverTitleValue = null;
        LiveData<Boolean> receiverVisible = null;
        boolean receiverVisibleValue = false;
        // 511 is all nine bits (1 to 256). Each inner mask is 384 (state or invalidation) plus one
        // slot bit, for example 385 = 256 + 128 + 1 for padding.
        if((dirtyFlags & 511L) != 0) {

            if((dirtyFlags & 385L) != 0) {
                if(vm != null) {
                    receiver = vm.getPadding();
                }
                // Moves slot 0 to the current state's padding LiveData, or removes the observer
                // when the state or LiveData is null; the other slots below work the same way.
                updateLiveDataRegistration(0, receiver);

                if(receiver != null) {
                    receiverPhone = receiver.getValue();
                }
            }
            if((dirtyFlags & 386L) != 0) {
                if(vm != null) {
                    receiverCancel = vm.getStartIcon();
                }
                updateLiveDataRegistration(1, receiverCancel);

                if(receiverCancel != null) {
                    receiverCancelCancel = receiverCancel.getValue();
                }
            }
            if((dirtyFlags & 388L) != 0) {
                if(vm != null) {
                    receiverLoginEmail = vm.getQuery();
                }
                updateLiveDataRegistration(2, receiverLoginEmail);

                if(receiverLoginEmail != null) {
                    receiverLoginEmailValue = receiverLoginEmail.getValue();
                }
            }
            if((dirtyFlags & 392L) != 0) {
                if(vm != null) {
                    receiverLoginPassword = vm.getEndIcon();
                }
                updateLiveDataRegistration(3, receiverLoginPassword);

                if(receiverLoginPassword != null) {
                    receiverLoginPasswordValue = receiverLoginPassword.getValue();
                }
            }
            if((dirtyFlags & 400L) != 0) {
                if(vm != null) {
                    receiverSubmit = vm.getSearchActive();
                }
                updateLiveDataRegistration(4, receiverSubmit);

                if(receiverSubmit != null) {
                    receiverSubmitValue = receiverSubmit.getValue();
                }
            }
            // 416 = 256 + 128 + 32 selects slot 5, the getSearchVisible LiveData.
            if((dirtyFlags & 416L) != 0) {
                if(vm != null) {
                    receiverVisible = vm.getSearchVisible();
                }
                updateLiveDataRegistration(5, receiverVisible);

                // Unlike the other values, this one is unboxed with safeUnbox, so a missing state,
                // LiveData or value becomes false before it reaches setIconifiedByDefault.
                receiverVisibleValue = ViewDataBinding.safeUnbox(receiverVisible != null ? receiverVisible.getValue() : null);
            }
            if((dirtyFlags & 448L) != 0) {
                if(vm != null) {
                    receiverTitle = vm.getListener();
                }
                updateLiveDataRegistration(6, receiverTitle);

                if(receiverTitle != null) {
                    receiverTitleValue = receiverTitle.getValue();
                }
            }
        }
        // Each view update uses the same mask as its read above, so a pass with dirtyFlags 4
        // (query only) calls just setQueryText. A value whose LiveData is absent reaches its
        // binder as null.
        if((dirtyFlags & 385L) != 0) {
            ImageBinder.setPadding(this.searchView, receiverPhone);
        }
        if((dirtyFlags & 388L) != 0) {
            AppSearchView.setQueryText(this.searchView, receiverLoginEmailValue);
        }
        if((dirtyFlags & 448L) != 0) {
            AppSearchView.bindSearchCallback(this.searchView, receiverTitleValue);
        }
        if((dirtyFlags & 400L) != 0) {
            // The getSearchActive value stays a Boolean, so a null passes unchanged to
            // bindVisible.
            AppSearchView.bindVisible(this.searchView, receiverSubmitValue);
        }
        if((dirtyFlags & 416L) != 0) {
            this.searchView.setIconifiedByDefault(receiverVisibleValue);
        }
        if((dirtyFlags & 386L) != 0) {
            // The start icon goes to setSearchIcon and the end icon to setCloseIcon, each only
            // when its own bit (2 or 8) or bit 128 or 256 is set.
            AppSearchView.setSearchIcon(this.searchView, receiverCancelCancel);
        }
        if((dirtyFlags & 392L) != 0) {
            AppSearchView.setCloseIcon(this.searchView, receiverLoginPasswordValue);
        }
    }
}
