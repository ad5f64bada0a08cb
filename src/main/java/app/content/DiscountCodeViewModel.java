/*
 * Lets the user enter a discount code in a dialog and mirrors the basket totals' pricing rules
 * into LiveData. A successful lookup stores the returned rules on the basket totals, and every
 * lookup result then reposts the totals' current rules, which in turn sets discountApplied through
 * a forever observer. The dialog needs a live MainActivity instance; without one,
 * showDiscountDialog does nothing.
 */
package app.content;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.ObjectsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import apiresponse.ApiResponse;
import app.model3.OrderingApi;
import app.model3.OrderingContext;
import dialogs.DialogFactory;
import order.PricingRules;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

public class DiscountCodeViewModel extends BaseViewModel {

    private final MutableLiveData<Boolean> discountApplied = new MutableLiveData<>();
    private final MutableLiveData<PricingRules> discount = new MutableLiveData<>();

    public DiscountCodeViewModel(OrderingContext host) {
        super(host);
        // The observer is attached before the first setValue so the initial rules also set
        // discountApplied; observeForever keeps it attached with no lifecycle owner.
        discount.observeForever(this::onDiscountChanged);
        discount.setValue(host.getBasketStore().getTotals().getPricingRules());
    }

    @Override
    public int value() {
        return 0;
    }

    private void applyDiscountResult(Dialog dialog, TextView errorMessage, ApiResponse<PricingRules> response){
        if(response.isSuccess()){
            PricingRules pricingRules = response.getValue();
            getHost().getBasketStore().getTotals().setPricingRules(pricingRules);
            dialog.cancel();
            dialog.dismiss();
        } else {
            errorMessage.setText(R.string.ordering_discount_error);
        }
        // Runs on success and failure alike, so after a failed code the basket's earlier rules are
        // kept and republished.
        discount.postValue(getHost().getBasketStore().getTotals().getPricingRules());
    }

    private void submitDiscountCode(EditText editText, Dialog dialog, TextView errorMessage, View view) {
        try {
            // Only space characters are removed, e.g. "AB 12" becomes "AB12"; an all-space entry
            // becomes empty and no request is sent.
            String code = editText.getText().toString().replace(" ", "");
            if (code.length() > 0) {
                OrderingApi.DiscountRequests.getDiscount(getHost(), code).subscribe(response -> {
                    applyDiscountResult(dialog, errorMessage, response);
                });
            }
        } catch(Exception e){
            MallcommApplication.reportError(e);
        }
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.cancel();
        dialog.dismiss();
    }

    public void showDiscountDialog() {
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            Dialog dialog = DialogFactory.createDialog(mainActivity);
            // Back press and outside taps are disabled, so the dialog closes only through the
            // cancel button or a successful code.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            View dialogView = DialogFactory.inflate(mainActivity, dialog, R.layout.dialog_discount_code);
            TextView subtitleText = dialogView.findViewById(R.id.text_subtitle);
            EditText codeText = dialogView.findViewById(R.id.edit_code);
            TextView errorText = dialogView.findViewById(R.id.text_error);
            View submit = dialogView.findViewById(R.id.button_submit);
            submit.setOnClickListener(v -> submitDiscountCode(codeText, dialog, errorText, v));
            View cancel = dialogView.findViewById(R.id.button_cancel);
            cancel.setOnClickListener(v -> dismissDialog(dialog, v));
            dialog.show();
        }
    }

    private void onDiscountChanged(PricingRules pricingRules){
        // A null rule set means no discount; any non-null value counts as applied.
        discountApplied.postValue(pricingRules != null);
    }

    public LiveData<PricingRules> getDiscount() {
        return discount;
    }

    public LiveData<Boolean> getDiscountApplied(){
        return discountApplied;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DiscountCodeViewModel that = (DiscountCodeViewModel) obj;
        // Equality compares the current LiveData values, so two instances can become equal or
        // unequal as the basket changes; hashCode uses the same two values.
        return ObjectsCompat.equals(discountApplied.getValue(), that.getDiscountApplied().getValue()) &&
                ObjectsCompat.equals(discount.getValue(), that.discount.getValue());
    }

    @Override
    public int hashCode() {
        return ObjectsCompat.hash(discountApplied.getValue(), discount.getValue());
    }
}
