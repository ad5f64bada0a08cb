/*
 * Shows a dispute dialog for an order and keeps a resolved flag in LiveData. Pressing submit in
 * the dialog re-fetches the dispute by its id; a successful, non-empty response replaces the held
 * dispute and posts its resolved state, while any other response is shown as a toast from the
 * host.
 */
package app.content;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import apiresponse.ApiResponse;
import app.binding.TwoTextBinding2;
import app.model3.OrderingApi;
import app.model3.OrderingContext;
import dialogs.DialogFactory;
import order.ButtonBarViewModel;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MainActivity;

public class DisputeOrderViewModel extends BaseViewModel {
    private ButtonBarViewModel dispute;
    private MutableLiveData<Boolean> resolved;

    public DisputeOrderViewModel(OrderingContext host, ButtonBarViewModel dispute) {
        super(host);
        this.resolved = new MutableLiveData<>();
        this.dispute = dispute;
        // setValue requires the main thread, so construction must happen there; dispute must be
        // non-null here.
        resolved.setValue(dispute.isResolved());
    }

    @Override
    public int value() {
        return 0;
    }

    private void applyDispute(ApiResponse<ButtonBarViewModel> response) {
        if (response.isSuccess() && response.getValue() != null) {
            // The held dispute is replaced, so a later dialog binds the refreshed state.
            dispute = response.getValue();
            resolved.postValue(dispute.isResolved());
        } else {
            getHost().showToast(response.getDisplayMessage());
        }
    }

    public MutableLiveData<Boolean> getResolved() {
        return resolved;
    }

    private void submitDispute(Dialog dialog, View view) {
        // The request is started before the dialog closes; its result is applied by applyDispute.
        loadDispute();
        dialog.cancel();
        dialog.dismiss();
    }

    private static void dismissDialog(Dialog dialog, View view) {
        dialog.cancel();
        dialog.dismiss();
    }

    public void showDisputeDialog() {
        MainActivity mainActivity = MainActivity.getInstance();
        // Nothing is shown without a dispute or a current MainActivity instance.
        if (dispute != null && mainActivity != null) {
            Dialog dialog = DialogFactory.createDialog(mainActivity);
            TwoTextBinding2 binding = DialogFactory.inflateBinding(mainActivity, dialog, R.layout.dialog_dispute_order);
            binding.setButtonState(dispute);
            View dialogView = binding.getRoot();
            View submit = dialogView.findViewById(R.id.button_submit);
            submit.setOnClickListener(v -> submitDispute(dialog, v));
            View cancel = dialogView.findViewById(R.id.button_cancel);
            cancel.setOnClickListener(v -> dismissDialog(dialog, v));
            dialog.show();
        }
    }

    private void loadDispute() {
        OrderingApi.OrderRequests.getDispute(getHost(), dispute.getId()).subscribe(this::applyDispute);
    }
}
