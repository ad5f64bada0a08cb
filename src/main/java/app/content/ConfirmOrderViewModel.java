/*
 * Confirmation row whose confirm() hands straight to the host's submitOrderRequest; value() is
 * fixed at 0.
 */
package app.content;

import app.model3.OrderingContext;

public class ConfirmOrderViewModel extends BaseViewModel {
    public ConfirmOrderViewModel(OrderingContext host){
        super(host);
    }

    @Override
    public int value() {
        return 0;
    }

    public void confirm(){
        getHost().submitOrderRequest();
    }
}
