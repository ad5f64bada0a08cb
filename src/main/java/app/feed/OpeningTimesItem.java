package app.feed;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.model.Category;
import app.model.StoreDetails;
import app.util.Valued;

/**
 * Store details row (item_local_details): a StoreItem, whose info HTML (opening times, address,
 * description) is shown as the opening times text and whose action entries follow as rows.
 */
public class OpeningTimesItem extends StoreItem {
    public final StoreDetails storeDetails;

    public OpeningTimesItem(int feedId, Category category, StoreDetails storeDetails) {
        // The details are also kept in a field so that callers can reach the store data.
        super(feedId, category, storeDetails);
        this.storeDetails = storeDetails;
    }

    public MutableLiveData<String> getOpeningTimesText() {
        // The same LiveData as the parent's info HTML.
        return getInfoHtml();
    }

    public List<Valued> buildItems() {
        return getEntryItems();
    }
}
