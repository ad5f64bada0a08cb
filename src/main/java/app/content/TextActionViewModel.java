/*
 * Action row whose text is the basket's final total, read once at construction; runAction forwards
 * to the listener.
 */
package app.content;

import androidx.lifecycle.MutableLiveData;

import app.model3.OrderingContext;

public class TextActionViewModel extends BaseViewModel {

    private MutableLiveData<String> text;
    private final Listener listener;

    public TextActionViewModel(OrderingContext host, Listener listener) {
        super(host);
        text = new MutableLiveData<>();
        this.listener = listener;
        // setValue, so construction must run on the main thread.
        text.setValue(host.getBasketStore().getTotals().getFinalTotalRaw().getText());
    }

    @Override
    public int value() {
        return 0;
    }

    public void runAction(){
        listener.onAction();
    }

    public interface Listener {
        void onAction();
    }
}
