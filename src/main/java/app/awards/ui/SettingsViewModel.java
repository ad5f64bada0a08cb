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
        return storeId;
    }

    public String getTitle() {
        return MallcommApplication.getStringResource(R.string.awards_give_step1_select_receiver_title);
    }
}
