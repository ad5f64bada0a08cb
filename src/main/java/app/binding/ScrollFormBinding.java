/*
 * Shows the submit label of a ButtonBarViewModel in a text view inside a scrolling form.
 * setButtonState records bit 1 and invalidateAll sets bit 2. When either bit is set,
 * executeBindings copies getSubmitText() into that view. No LiveData is observed, so the text is
 * re-read only when the model is set again or the binding is invalidated.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import adapters.TextBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;

import order.ButtonBarViewModel;

public class ScrollFormBinding extends TwoTextBinding2{

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		// The cancel and submit button ids map to indices 2 and 3, which are passed to the
		// superclass; index 1 is the submit text view.
		sViewsWithIds.put(R.id.button_cancel, 2);
		sViewsWithIds.put(R.id.button_submit, 3);
	}

	// views
	private final ScrollView mScrollRoot;
	private final CustomFontTextView mSubmitText;

	// variables
	private long mDirtyFlags = -1L;

	// constructor
	public ScrollFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
	}
	private ScrollFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View rootView, @Nullable Object[] bindings) {
		// Zero observable slots, which is why onFieldChange always returns false.
		super(bindingComponent, rootView, 0
				, (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2]
				, (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3]
		);

		this.mScrollRoot = (ScrollView) bindings[0];
		this.mScrollRoot.setTag(null);
		this.mSubmitText = (CustomFontTextView) bindings[1];
		this.mSubmitText.setTag(null);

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
			mDirtyFlags = 2L;
		}

		requestRebind();
	}

	@Override
	public boolean setVariable(int index, @NonNull Object variable) {
		boolean variableSet = true;
		// Index 3 is the button state; setButtonState reports the same id through
		// notifyPropertyChanged.
		if(3 == index) {
			setButtonState((ButtonBarViewModel)variable);
		} else {
			variableSet = false;
		}

		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int index, @NonNull Object object, int fieldId) {
		return false;
	}

	// Variable Setters
	@Override
	public void setButtonState(ButtonBarViewModel buttonState) {
		this.buttonState = buttonState;
		synchronized(this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}

		final ButtonBarViewModel vm = this.buttonState;

		String buttonStateSubmit = null;
		// Mask 3 is bit 1 (model set) or bit 2 (invalidated); with a null model, null text goes to
		// the adapter.
		if((dirtyFlags & 3L) != 0) {
			if(vm != null) {
				buttonStateSubmit = vm.getSubmitText();
			}

		}
		if((dirtyFlags & 3L) != 0) {
			TextBindingAdapter.setText(this.mSubmitText, buttonStateSubmit);
		}
	}
}
