package app.awards.ui;

import com.fenvaza.mallcomm.MallcommApplication;

import com.mallcommapp.petersoncos.R;

import app.awards.AwardsContext;

/**
 * Header row above the people of the user's store.
 */
public class SettingsViewModel extends BaseListItem {
    private final int storeId;

    public SettingsViewModel(AwardsContext model, int storeId) {
        super(model);
        this.storeId = storeId;
    }

    @Override
    public int value() {
        // The store id is the value, so header rows of different stores differ.
        return storeId;
    }

    /**
     * Read at each call, so the title follows a switch of the active account.
     */
    public String getTitle() {
        // the store's name, as the row heads the people of that store
        return com.fenvaza.mallcomm.Helpers.ProfileHelper.getInstance().activeAccount.localName;
    }
}
