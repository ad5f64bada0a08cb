/*
 * Drives the checkout's choice between delivery and collection, and the shipping address dialog.
 * The constructor reads the current Fulfillment from the basket totals, seeds deliveryEnabled from
 * its delivery type, and observes that flag forever. Turning on delivery while the delivery
 * details are incomplete opens the address dialog. The static attach* helpers wire the dialog's
 * fields: each validator is stored as a FieldStyle tag on its EditText, and submitAddress later
 * walks the field container, re-runs every tagged validator, and commits the DeliveryDetails only
 * when none fails. OrderTotals events, delivered on a background thread, refresh the delivery
 * charge label.
 */
package app.content;

import android.app.Dialog;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputLayout;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

import app.binding.TabBinding;
import app.cart.OrderTotals;
import app.model.Money;
import app.model3.OrderingContext;

import dialogs.DialogFactory;
import dialogs.SearchablePickerDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import forms.FieldStyle;
import validation.Validators;

import app.delivery.Address;
import app.delivery.AddressBook;
import app.delivery.AddressOption;
import app.delivery.DeliveryDetails;
import app.delivery.DeliveryType;
import app.delivery.Fulfillment;

public class CheckoutViewModel extends BaseViewModel {

    /**
     * Set once in the constructor to " Free", with the same leading space that
     * formatDeliveryCharge uses for a zero fee.
     */
    private MutableLiveData<String> freeLabel ;

    private MutableLiveData<CharSequence> totalLabel;


    private MutableLiveData<String> priceLabel;

    /**
     * Read once in the constructor from the totals' getBasePrice(); showAddressDialog reads its
     * delivery details and submitAddress writes the confirmed details back into it.
     */
    private Fulfillment shippingInfo ;

    private MutableLiveData<Boolean> deliveryEnabled;

    public CheckoutViewModel(OrderingContext host) {
        super(host);

        this.freeLabel = new MutableLiveData<>() ;
        this.priceLabel = new MutableLiveData<>() ;
        this.totalLabel = new MutableLiveData<>();
        // Starts as FALSE so the flag never holds null, since onDeliveryChanged unboxes it.
        this.deliveryEnabled = new MutableLiveData<>(Boolean.FALSE);

        this.shippingInfo = host.getBasketStore().getTotals().getBasePrice();
        // setValue here and observeForever below both require the main thread, so this constructor
        // must run on it.
        deliveryEnabled.setValue(shippingInfo.getDeliveryType() == DeliveryType.delivery);
        // observeForever immediately delivers the value already set, so a basket that is already
        // on delivery with incomplete details opens the address dialog during construction.
        deliveryEnabled.observeForever(this::onDeliveryChanged);
        totalLabel.setValue(this.shippingInfo.getTotalLabel());
        freeLabel.setValue(" Free");
        // The delivery charge text comes from the current totals' delivery fee through
        // formatDeliveryCharge.
        priceLabel.postValue(formatDeliveryCharge(host.getBasketStore().getTotals()));

        EventBus.getDefault().register(this);
    }

    /**
     * Closes the dialog by cancelling and then dismissing it; the cancel button uses it.
     */
    private static void dismissDialog(Dialog d, View v){
        d.cancel();
        d.dismiss();
    }

    /**
     * Keeps the collection and delivery price views the same width by widening the narrower one,
     * and is called on each layout change of the delivery price view.
     */
    private static void syncWidths(View collectionPrice, View deliveryPrice,
                                   View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
       // Example: if collection's layout width is 80 and delivery measures 120, collection's
       // layout width becomes 120. If collection measures 140 and delivery 100, delivery's becomes
       // 140. The first test reads a layout-param width, which is negative for MATCH_PARENT or
       // WRAP_CONTENT, so with those params the delivery width is copied.
       if (collectionPrice.getLayoutParams().width < deliveryPrice.getWidth()) {
           collectionPrice.getLayoutParams().width = deliveryPrice.getWidth();
           collectionPrice.requestLayout();
       } else
       if (deliveryPrice.getWidth() < collectionPrice.getWidth()) {
           deliveryPrice.getLayoutParams().width = collectionPrice.getWidth();
           deliveryPrice.requestLayout();
       }
    }

    /**
     * Runs for every value the forever observer sees, including values posted by selectDelivery
     * and selectCollect; a false value never opens the dialog.
     */
    private void onDeliveryChanged(Boolean delivering) {
        // The dialog opens when delivery is on and the delivery details are not complete yet.
        if(delivering && !shippingInfo.getDelivery().isComplete()){
            showAddressDialog();
        }
    }

    /**
     * Null or empty text sets the required-field error and returns false; any other text clears
     * the error, so whitespace-only input passes.
     */
    private static boolean validateRequired(TextInputLayout input, String text){
        if(text == null || text.length()==0){
            input.setError(MallcommApplication.getStringResource(R.string.error_field_required));
            return false;
        } else {
            input.setError(null);
            return true;
        }
    }

    /**
     * The listener is also stored as a tag on deliveryPrice under the collection_price id key, and
     * checking that tag keeps repeated bindings from adding a second listener. Nothing is wired if
     * either view is missing.
     */
    public static void attachWidthSync(ViewGroup parent, CheckoutViewModel vm){
        View collectionPrice = parent.findViewById(R.id.collection_price);
        View deliveryPrice = parent.findViewById(R.id.delivery_price);
        if(collectionPrice!=null && deliveryPrice!=null && !(deliveryPrice.getTag(R.id.collection_price) instanceof View.OnLayoutChangeListener)){
            View.OnLayoutChangeListener listener = (a,b,c,d,e,f,g,h,i) -> syncWidths(collectionPrice, deliveryPrice, a, b, c, d, e, f, g, h, i);
            deliveryPrice.addOnLayoutChangeListener(listener);
            deliveryPrice.setTag(R.id.collection_price, listener);
        }
    }

    /**
     * Both the layout and its EditText open the option picker, so a tap on the field or on its
     * surrounding layout works; a layout without an EditText gets no listeners.
     */
    public static void attachCodePicker(TextInputLayout layout, AddressPicker vm){
        EditText view = layout.getEditText();
        if(view!=null){
            layout.setOnClickListener((v) -> pickOptionOnLayoutClick(vm, view, v));
            view.setOnClickListener((v) -> pickOptionOnFieldClick(vm, view, v));
        }
    }

    /**
     * The FieldStyle is stored as the EditText's tag, which is how submitAddress finds it at
     * submit time. It also runs on every text change, so the error updates as the user types.
     */
    public static void attachValidator(TextInputLayout layout, String message){
        EditText view = layout.getEditText();
        if(view!=null){
            FieldStyle style = (t) -> validateRequired(layout, t);
            view.setTag(style);
            view.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // A null sequence is passed on as null, which validateRequired treats as
                    // empty.
                    String text = charSequence != null ? charSequence.toString() : null;
                    style.validate(text);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

    /**
     * Empty text and text failing the matcher each set their own error message. The tag and
     * watcher are wired the same way as in attachValidator, so submitAddress re-checks this field
     * too.
     */
    public static void attachPostcodeValidator(TextInputLayout layout, String message){
        EditText view = layout.getEditText();
        if(view!=null){
            FieldStyle style = new FieldStyle() {
                // The matcher is built once per field from the single pattern given, not on each
                // keystroke.
                FieldStyle postcode  = Validators.matching(new String[]{"99-999"});

                @Override
                public boolean validate(String text) {
                    if(text == null || text.length()==0){
                        layout.setError("Please enter your postcode");
                        return false;
                    } else if(!postcode.validate(text)){
                        layout.setError("Please enter a valid postcode (XX-XXX)");
                        return false;
                    } else {
                        layout.setError(null);
                        return true;
                    }
                }
            };
            view.setTag(style);
            view.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    String text = charSequence != null ? charSequence.toString() : null;
                    style.validate(text);
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();
                    // Only auto-insert hyphen if not already present
                    if (!text.contains("-") && text.length() > 2) {
                        // Example: typing "123" becomes "12-3", and pasting "12345" becomes
                        // "12-345". setText fires this watcher again, but the new text already
                        // contains "-", so the nesting stops after one pass.
                        String first = text.substring(0, 2);
                        String second = text.substring(2);
                        view.setText(first + "-" + second);
                        // setText resets the cursor, so it is moved to the end to let typing
                        // continue after the inserted hyphen.
                        Selection.setSelection(view.getText(), view.getText().length());
                    }
                }
            });
        }
    }

    /**
     * Wires the address picker (pickAddress) onto both the layout and its EditText.
     */
    public static void attachOptionPicker(TextInputLayout layout, AddressPicker vm){
        EditText view = layout.getEditText();
        if(view!=null) {
            layout.setOnClickListener((v) -> pickAddressOnLayoutClick(vm, view, v));
            view.setOnClickListener((v) -> pickAddressOnFieldClick(vm, view, v));
        }
    }

    /**
     * Only direct children of parent are inspected, so a TextInputLayout nested deeper is not
     * validated. Every validator runs without stopping early, so all fields show their errors at
     * once.
     */
    private void submitAddress(ViewGroup parent, DeliveryDetails dd, Dialog d, View v) {
        int errorCount = 0 ;
        for(int i = 0; i < parent.getChildCount(); i++) {
            View item = parent.getChildAt(i);
            if(item instanceof TextInputLayout){
                TextInputLayout til = (TextInputLayout)item;
                EditText field = til.getEditText();
                if(field!=null){
                    Object tag = field.getTag();
                    if(tag instanceof FieldStyle){
                        boolean valid = ((FieldStyle) tag).validate(field.getText().toString());
                        if(!valid) errorCount++;
                    }
                }
            }
        }
        // On any error the dialog stays open. Otherwise the details are stored, the summary
        // becomes the total label, and the dialog closes.
        if(errorCount == 0) {
            shippingInfo.setDelivery(dd);
            totalLabel.postValue(dd.getSummary());
            d.cancel();
            d.dismiss();
        }

    }

    /**
     * Writes the type to the basket totals, then posts false; onDeliveryChanged does nothing for
     * false.
     */
    public void selectCollect(){
        getHost().getBasketStore().getTotals().setDeliveryType(DeliveryType.collect);
        deliveryEnabled.postValue(false);
    }

    public void selectDelivery(){
        getHost().getBasketStore().getTotals().setDeliveryType(DeliveryType.delivery);
        // Posting true re-runs onDeliveryChanged, which opens the address dialog again if the
        // delivery details are still incomplete.
        deliveryEnabled.postValue(true);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(OrderTotals ev){
        // The same restaurant id and uuid match as the summary view model uses.
        if(ev!=null && getRestaurantId() == ev.getRestaurantId() && getCart().getUuid().equals(ev.getOrderUuid())){
            // Posted, as this handler runs on a background thread.
            priceLabel.postValue(formatDeliveryCharge(ev));
        }
    }

    /**
     * A zero fee gives " Free". Otherwise the formatted fee gets a "+" prefix, so a fee whose
     * format() returns "X" gives "+X".
     */
    public String formatDeliveryCharge(OrderTotals ev) {
        Money m = ev.getDeliveryFee();
        return m.isZero() ? " Free": "+" + m.format();
    }

    /**
     * Does nothing when no MainActivity instance is available. The dialog ignores back presses and
     * outside touches, so it closes only through the cancel button or a submit that passes
     * validation.
     */
    public void showAddressDialog(){
        MainActivity activity = MainActivity.getInstance();
        if (activity != null) {
            Dialog d = DialogFactory.createDialog(activity);
            d.setCancelable(false);
            d.setCanceledOnTouchOutside(false);
            TabBinding binding = DialogFactory.inflateBinding(activity, d, R.layout.dialog_shipping_address);
            DeliveryDetails dd = shippingInfo.getDelivery().getDetails();
            AddressBook book = getHost().getAddressBook();
            // With exactly one saved address, that address is written into the details before
            // binding, so the form opens with it already filled in.
            if(book.getAddresses().size() == 1){
                Address address = book.getAddresses().get(0);
                dd.setAddress(address.getId(),address.getLabel());
            }
            binding.setItem(dd);
            binding.setTabItem(new AddressPicker(dd, book));

            View root = binding.getRoot();
            TextView subtitle = root.findViewById(R.id.text_subtitle);
            EditText code = root.findViewById(R.id.edit_code);
            TextView errorCode = root.findViewById(R.id.text_error);
            ViewGroup fieldContainer = root.findViewById(R.id.field_container);
            // Submit validates the fields inside field_container and passes along the details
            // being edited.
            root.findViewById(R.id.button_submit).setOnClickListener((v) -> submitAddress(fieldContainer, dd, d, v));
            root.findViewById(R.id.button_cancel).setOnClickListener((v) -> dismissDialog(d, v));
            d.show();
        }
    }

    /**
     * Holds the DeliveryDetails under edit and the address book. Its pick methods open searchable
     * pickers and write each choice both into the tapped field's text and into the details.
     */
    public static class AddressPicker {

        private DeliveryDetails dd;
        private AddressBook book;

        public AddressPicker(DeliveryDetails dd, AddressBook book) {
            this.dd = dd;
            this.book = book;
        }

        /**
         * An empty address list opens no picker. The picker title is the field's hint.
         */
        void pickAddress(EditText field){
            List<Address> fl = book.getAddresses();
            if(fl.size() > 0){
                SearchablePickerDialog.SearchablePickerSource<Address> source = new SearchablePickerDialog.SearchablePickerSource<Address>() {
                    @Override
                    public void onItemSelected(Dialog dialog, Address item) {
                        field.setText(item.getLabel());
                        dd.setAddress(item.getId(), item.getLabel());
                        dialog.dismiss();
                    }

                    @Override
                    public String toText(Address item) {
                        return item.getLabel();
                    }

                    @Override
                    public CharSequence getTitle() {
                        return field.getHint();
                    }
                };
                SearchablePickerDialog.showSearchablePicker(field.getContext(), fl, source );
            }
        }

        /**
         * Works only after an address is chosen and found in the book, and opens a picker only
         * when that address has more than one option; with zero or one option a tap does nothing.
         */
        void pickOption(EditText field){
            String di = dd.getAddressId();
            if(di!=null){
                Address f = book.findAddress(di);
                if(f!=null) {
                    List<AddressOption> ol = f.getOptions();
                    if (ol.size() > 1) {
                        SearchablePickerDialog.SearchablePickerSource<AddressOption> source = new SearchablePickerDialog.SearchablePickerSource<AddressOption>() {
                            @Override
                            public void onItemSelected(Dialog dialog, AddressOption item) {
                                field.setText(item.getLabel());
                                dd.setOption(item.getId(), item.getLabel());
                                dialog.dismiss();
                            }

                            @Override
                            public String toText(AddressOption item) {
                                return item.getLabel();
                            }

                            @Override
                            public CharSequence getTitle() {
                                return field.getHint();
                            }
                        };
                        SearchablePickerDialog.showSearchablePicker(field.getContext(), ol, source);
                    }
                }
            }
        }

    }

    /**
     * These four handlers let the layout and the field both call the same picker method.
     */
    private static void pickOptionOnLayoutClick(AddressPicker vm, EditText view, View v) {
        vm.pickOption(view);
    }

    private static void pickOptionOnFieldClick(AddressPicker vm, EditText view, View v) {
        vm.pickOption(view);
    }

    private static void pickAddressOnLayoutClick(AddressPicker vm, EditText view, View v) {
        vm.pickAddress(view);
    }

    private static void pickAddressOnFieldClick(AddressPicker vm, EditText view, View v) {
        vm.pickAddress(view);
    }

    @Override
    public int value() {
        // Every checkout view model reports 0.
        return 0;
    }

    public MutableLiveData<String> getFreeLabel() {
        return freeLabel;
    }

    public MutableLiveData<CharSequence> getTotalLabel() {
        return totalLabel;
    }

    public MutableLiveData<String> getPriceLabel() {
        return priceLabel;
    }

    public MutableLiveData<Boolean> getDeliveryEnabled() {
        return deliveryEnabled;
    }
}
