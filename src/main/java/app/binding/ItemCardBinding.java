/*
 * Shows an item's image, name, price and description in a card, and reports taps on its container
 * back to that item. setItemViewModel stores the item and sets 0x2, which together with the
 * full-invalidation bit 0x8 drives the image and text writes. The click listener is attached only
 * on a full pass. A tap goes through a PositionClickListener to onItemClick, which calls
 * onItemClicked on whichever item is bound at that moment.
 */
package app.binding;

import app.listeners.PositionClickListener;

public class ItemCardBinding extends ImageFieldBinding implements PositionClickListener.ItemClickHandler {

        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
        private static final android.util.SparseIntArray sViewsWithIds = null;
        private final android.view.View.OnClickListener mClickListener;
        private final androidx.cardview.widget.CardView mCard;
        private final android.widget.LinearLayout mContainer;
        private final com.fenvaza.mallcomm.views.CustomFontTextView mNameView;
        private final com.fenvaza.mallcomm.views.CustomFontTextView mPriceView;
        private final com.fenvaza.mallcomm.views.CustomFontTextView mDescriptionView;
        private long mDirtyFlags = -1L;

        public ItemCardBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
            // Six views are mapped: card at 0, container at 1, image at 2, then name, price and
            // description at 3 to 5.
            this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
        }

        @Override
        public void invalidateAll() {
            synchronized (this) {
                mDirtyFlags = 0x8L;
            }
            requestRebind();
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

        @Override
        public boolean setVariable(int variableId, Object variable) {
            boolean variableSet = true;
            // Id 11 goes to setPosition, which unboxes the Integer, so a null value there throws
            // NullPointerException.
            if (11 == variableId) {
                setPosition((java.lang.Integer) variable);
            } else if (3 == variableId) {
                setItemViewModel((app.content.ServiceOrderViewModel) variable);
            } else if (5 == variableId) {
                setCallback((app.callbacks.ItemViewFactory) variable);
            } else {
                variableSet = false;
            }
            return variableSet;
        }

        public void setItemViewModel(app.content.ServiceOrderViewModel ItemViewModel) {
            this.imageItemModel = ItemViewModel;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        private ItemCardBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
            super(bindingComponent, root, 0
                    , (com.fenvaza.mallcomm.views.WebImageView) bindings[2]
            );
            this.imageView.setTag(null);
            this.mCard = (androidx.cardview.widget.CardView) bindings[0];
            this.mCard.setTag(null);
            this.mContainer = (android.widget.LinearLayout) bindings[1];
            this.mContainer.setTag(null);
            this.mNameView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3];
            this.mNameView.setTag(null);
            this.mPriceView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[4];
            this.mPriceView.setTag(null);
            this.mDescriptionView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[5];
            this.mDescriptionView.setTag(null);
            setRootTag(root);
            // Built with this binding as handler and id 1 before invalidateAll schedules the first
            // pass, so that pass attaches a non-null listener.
            mClickListener = new PositionClickListener(this, 1);

            invalidateAll();
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            java.lang.String itemViewModelImageUrl = null;
            java.lang.String itemViewModelPrice = null;
            java.lang.String itemViewModelDescription = null;
            java.lang.String itemViewModelName = null;

            synchronized (this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            app.content.DeliveryOptionItem itemViewModel = this.imageItemModel;
            if ((dirtyFlags & 0xa) != 0) {
                // With no item all four values stay null, clearing the texts and passing a null
                // URL to applyImageUrl.
                if (itemViewModel != null) {
                    itemViewModelImageUrl = itemViewModel.getImageUrl();
                    itemViewModelPrice = itemViewModel.getPrice();
                    itemViewModelDescription = itemViewModel.getDescription();
                    itemViewModelName = itemViewModel.getName();
                }
            }
            if ((dirtyFlags & 0xa) != 0) {
                com.fenvaza.mallcomm.views.WebImageView.applyImageUrl(this.imageView, itemViewModelImageUrl);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mNameView, itemViewModelName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mPriceView, itemViewModelPrice);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mDescriptionView, itemViewModelDescription);
            }
            // Only a full invalidation attaches the listener; it never needs replacing because it
            // reads the current item at click time.
            if ((dirtyFlags & 0x8) != 0) {
                this.mContainer.setOnClickListener(mClickListener);
            }
        }

        /**
         * Stores the position without setting a dirty bit or requesting a rebind.
         */
        public void setPosition(int Position) {
            this.count = Position;
        }

        /**
         * Stores the factory in the inherited field; nothing here rebinds.
         */
        public void setCallback(app.callbacks.ItemViewFactory Callback) {
            this.imageModel = Callback;
        }

        @Override
        public final void onItemClick(int position, android.view.View view) {
            {
                boolean callbackJavaLangObjectNull = false;
                // The position and view arguments are ignored; with no item bound, a tap does
                // nothing.
                app.content.DeliveryOptionItem imageModel = this.imageItemModel;
                callbackJavaLangObjectNull = (imageModel) != (null);
                if (callbackJavaLangObjectNull) {
                    imageModel.onItemClicked();
                }
            }
        }
    }
