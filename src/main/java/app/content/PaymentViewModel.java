/*
 * Asks the host to check the dispatch type and checks out only when the callback reports true;
 * value() is fixed at 0.
 */
package app.content;

import app.model3.OrderingContext;

public class PaymentViewModel extends BaseViewModel {
    public PaymentViewModel(OrderingContext host){
        super(host);
    }

    @Override
    public int value() {
        return 0;
    }

    public void observeOrder(){
        getHost().checkDispatchType(this::onPaymentResult);
    }

    private void onPaymentResult(Boolean checkoutOrder){
        if(checkoutOrder){
            getHost().checkout();
        }
    }
}
