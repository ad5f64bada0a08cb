/*
 * Binds an AwardReceivedDialog model to an award layout. The award type id goes to the web image
 * view, and the button text, message and congratulations text go to three text views. The title
 * view also gets a click listener that calls back into the model. setAward stores the model, sets
 * dirty bit 1 and requests a rebind, while invalidateAll sets bit 2. executeBindings takes and
 * clears the flags under the object lock and refreshes every view when either bit is set. One
 * SparkleClickListener is kept in a field and rebound to each new model instead of being created
 * again.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import adapters.TextBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.awards.ui.AwardReceivedDialog;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public class AwardBinding extends ImageBindingBase {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS;
    @NonNull
    private final LinearLayout headerLayout;
    private SparkleClickListener clickListener;
    /**
     * Starting at -1 marks every bit dirty until the first executeBindings clears it. Bit 1 means
     * the award changed and bit 2 means a full invalidation.
     */
    private long dirtyFlags = -1L;

    static {
        // There are no included layouts. VIEWS maps the award_sparkles id to binding slot 5, the
        // slot the constructor casts to AppCompatImageView.
        INCLUDES = null;
        (VIEWS = new SparseIntArray()).put(R.id.award_sparkles, 5);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops a pending bit 1, which does no harm because
            // executeBindings tests both bits with the same mask 3.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Variable id 3 is the only one accepted. Any other id returns false so the caller knows
        // it was not handled.
        if (3 == variableId) {
            setAward((AwardReceivedDialog) object);
        } else {
            return false;
        }
        return true;
    }

    public void setAward(@Nullable AwardReceivedDialog item) {
        mViewModel = item;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // Observers of property 3 are told before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // The flags are copied and cleared inside one lock. A setAward that arrives during
            // binding therefore sets a fresh bit for the next pass and is not lost.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        final AwardReceivedDialog itemModel = mViewModel;
        CharSequence itemModelButtonText;
        CharSequence itemModelMessage;
        SparkleClickListener buttonListener = null;
        String itemModelAwardTypeId = null;
        CharSequence itemModelCongratulationsText;
        // The mask is 3, which is bit 1 (award) plus bit 2 (invalidateAll). For example, after
        // setAward the flags are 1, and 1 & 3 = 1, so every view is refreshed.
        final long mandatoryFlags = 3;
        if (((flags & mandatoryFlags)) != 0L) {
            if (itemModel != null) {
                itemModelCongratulationsText = itemModel.getCongratulationsText();
                itemModelButtonText = itemModel.getButtonText();
                itemModelAwardTypeId = itemModel.getAwardTypeId();
                itemModelMessage = itemModel.getMessage();
                // the click listener is created once and rebound to the current award
                SparkleClickListener cachedListener = clickListener;
                if (cachedListener == null) {
                    cachedListener = new SparkleClickListener();
                    clickListener = cachedListener;
                }
                // itemModel is non-null here, so bind returns the cached listener itself.
                buttonListener = cachedListener.bind(itemModel);
            } else {
                itemModelCongratulationsText = null;
                itemModelButtonText = null;
                itemModelMessage = null;
            }
            WebImageView.applyImageUrl(mImage, itemModelAwardTypeId);
            TextBindingAdapter.setText(mTitleView, itemModelButtonText);
            mTitleView.setOnClickListener(buttonListener);
            TextBindingAdapter.setText(mSubtitleView, itemModelMessage);
            TextBindingAdapter.setText(mDetailView, itemModelCongratulationsText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    private AwardBinding(final DataBindingComponent bindingComponent, @NonNull final View root, @NonNull final Object[] bindings) {
        // Binding slots are passed by index: 5 is the sparkle image, 2 the web image, and 4, 3 and
        // 1 the three text views. Slot 0 is the root header layout.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[5], (WebImageView) bindings[2], (CustomFontTextView) bindings[4], (CustomFontTextView) bindings[3], (CustomFontTextView) bindings[1]);
        // The tags the layout used to identify these views are cleared once they are mapped.
        mImage.setTag(null);
        mTitleView.setTag(null);
        this.headerLayout = (LinearLayout)bindings[0];
        this.headerLayout.setTag(null);
        mSubtitleView.setTag(null);
        mDetailView.setTag(null);
        setRootTag(root);
        // A full invalidation here makes the first executeBindings fill every view.
        invalidateAll();
    }

    public AwardBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings looks for 6 slots in the root, matching indexes 0 to 5 used by the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS));
    }

    /**
     * Holds one award. bind returns null for a null award, so a null model ends up with no click
     * listener attached.
     */
    public static class SparkleClickListener implements View.OnClickListener {
        private AwardReceivedDialog award;

        public SparkleClickListener bind(AwardReceivedDialog value) {
            award = value;
            return award == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Within this binding the listener is installed only after bind has received a
            // non-null award.
            award.onSeeAwardClicked(view);
        }
    }

}
