/*
 * Binds five text views from an OrderSummaryViewModel that exposes title, status, date, subtitle
 * and total, each as a LiveData<String>. Each LiveData is registered as its own local field, 0 to
 * 4. A change in field n sets bit 1 << n, so executeBindings re-reads and rewrites only that one
 * text. setViewModel sets 0x20 and invalidateAll sets 0x40; either refreshes all five. Each
 * registration is renewed on the pass that reads it, which moves the observers from a replaced
 * model to the new one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.content.OrderSummaryViewModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class StreamDetailsBinding extends ThumbBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bits 0x1 to 0x10 belong to local fields 0 to 4, 0x20 to a new view model and 0x40 to a full
     * rebind. All access is under synchronized(this).
     */
    private long dirtyFlags;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final CustomFontTextView firstTextView;
    @NonNull
    private final CustomFontTextView secondTextView;
    @NonNull
    private final CustomFontTextView thirdTextView;
    @NonNull
    private final CustomFontTextView fourthTextView;
    @NonNull
    private final CustomFontTextView fifthTextView;

    public StreamDetailsBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 6 slots: 0 root layout, 1 to 5 the first to fifth text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Local field 0 holds the subtitle LiveData, as registered in executeBindings. fieldId 0 sets
     * 0x1; other ids change nothing.
     */
    private boolean onChangeFirstData(final androidx.lifecycle.MutableLiveData<String> firstData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 4 holds the date LiveData; fieldId 0 sets 0x10.
     */
    private boolean onChangeFifthData(final androidx.lifecycle.MutableLiveData<String> fifthData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 1 holds the status LiveData; fieldId 0 sets 0x2.
     */
    private boolean onChangeSecondData(final androidx.lifecycle.MutableLiveData<String> secondData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 3 holds the title LiveData; fieldId 0 sets 0x8.
     */
    private boolean onChangeFourthData(final androidx.lifecycle.MutableLiveData<String> fourthData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 2 holds the total LiveData; fieldId 0 sets 0x4.
     */
    private boolean onChangeThirdData(final androidx.lifecycle.MutableLiveData<String> thirdData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x40 is part of every mask in executeBindings. This alone refreshes all five
                // texts and renews all five registrations.
                this.dirtyFlags = 0x40L;
        }
        this.requestRebind();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the slot passed to updateLiveDataRegistration, not the order in the
        // handler names. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return this.onChangeFirstData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1 :
                return this.onChangeSecondData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2 :
                return this.onChangeThirdData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3 :
                return this.onChangeFourthData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 4 :
                return this.onChangeFifthData((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    public void setViewModel(@Nullable final OrderSummaryViewModel ViewModel) {
        // The model is kept in the inherited field named image, which executeBindings reads back.
        // Bit 0x20 is in every per-text mask, so a new model re-reads all five LiveData values.
        this.image = ViewModel;
        synchronized (this) {
                this.dirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        LiveData<String> firstData = null;
        String title = null;
        LiveData<String> thirdData = null;
        String date = null;
        LiveData<String> secondData = null;
        String status = null;
        LiveData<String> fifthData = null;
        LiveData<String> fourthData = null;
        String subTitle = null;
        String totalText = null;
        @Nullable
        final OrderSummaryViewModel viewModel = this.image;
        // 0x7f is the union of all seven bits. Each inner block tests one field bit plus 0x60,
        // meaning new model or full rebind.
        if ((dirtyFlags & 0x7fL) != 0x0L) {
            // Example: if only the subtitle LiveData changes, flags are 0x1. 0x1 & 0x61 is
            // non-zero, while 0x1 & 0x62, 0x64, 0x68 and 0x70 are all zero, so only the subtitle
            // is re-read and only fourthTextView is written.
            if ((dirtyFlags & 0x61L) != 0x0L) {
                if (viewModel != null) {
                    fourthData = viewModel.getSubtitleText();
                }
                // Runs even for a null model. Registering null LiveData drops the slot, so a
                // replaced model's subtitle stops marking 0x1.
                this.updateLiveDataRegistration(0, fourthData);
                // A LiveData that holds no value returns null here, and that null is passed on as
                // the text.
                if (fourthData != null) {
                    subTitle = fourthData.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0x0L) {
                if (viewModel != null) {
                    secondData = viewModel.getStatusText();
                }
                this.updateLiveDataRegistration(1, secondData);
                if (secondData != null) {
                    status = secondData.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0x0L) {
                if (viewModel != null) {
                    fifthData = viewModel.getTotalText();
                }
                this.updateLiveDataRegistration(2, fifthData);
                if (fifthData != null) {
                    totalText = fifthData.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0x0L) {
                if (viewModel != null) {
                    firstData = viewModel.getTitleText();
                }
                this.updateLiveDataRegistration(3, firstData);
                if (firstData != null) {
                    title = firstData.getValue();
                }
            }
            if ((dirtyFlags & 0x70L) != 0x0L) {
                if (viewModel != null) {
                    thirdData = viewModel.getDateText();
                }
                this.updateLiveDataRegistration(4, thirdData);
                if (thirdData != null) {
                    date = thirdData.getValue();
                }
            }
        }
        // Each write uses the same mask as its read above, so a view is touched only when its
        // value was just read.
        if ((dirtyFlags & 0x68L) != 0x0L) {
            TextViewBindingAdapter.setText(this.firstTextView, title);
        }
        if ((dirtyFlags & 0x62L) != 0x0L) {
            TextViewBindingAdapter.setText(this.secondTextView, status);
        }
        if ((dirtyFlags & 0x70L) != 0x0L) {
            TextViewBindingAdapter.setText(this.thirdTextView, date);
        }
        if ((dirtyFlags & 0x61L) != 0x0L) {
            TextViewBindingAdapter.setText(this.fourthTextView, subTitle);
        }
        if ((dirtyFlags & 0x64L) != 0x0L) {
            TextViewBindingAdapter.setText(this.fifthTextView, totalText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    private StreamDetailsBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root, Object[] bindings) {
        // 5 local observable fields, one per LiveData slot 0 to 4. No views are passed to the
        // superclass.
        super(bindingComponent, root, 5);
        // invalidateAll below overwrites this with 0x40 before any pass runs.
        this.dirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.firstTextView = (CustomFontTextView) bindings[1];
        this.firstTextView.setTag((Object) null);
        this.secondTextView = (CustomFontTextView) bindings[2];
        this.secondTextView.setTag((Object) null);
        this.thirdTextView = (CustomFontTextView) bindings[3];
        this.thirdTextView.setTag((Object) null);
        this.fourthTextView = (CustomFontTextView) bindings[4];
        this.fourthTextView.setTag((Object) null);
        this.fifthTextView = (CustomFontTextView) bindings[5];
        this.fifthTextView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted, matching the id setViewModel notifies; other ids return false.
        if (3 == variableId) {
            this.setViewModel((OrderSummaryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
