/*
 * Base row model for a feed entry that tracks favourite and read flags as LiveData: each flag
 * starts from its database record, and every later change is written back through FavouriteHandler
 * or ReadHandler. Subclasses supply the row style through createRow, which is built once and
 * cached.
 */
package app.feed;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;
import com.fenvaza.mallcomm.DataBaseWithORM.DBRead;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;

import app.actions.FavouriteHandler;
import app.actions.ReadHandler;
import app.model.Category;
import app.style.FavouriteStarStyle;
import app.util.StringMatcher;
import app.util.Valued;

public abstract class FeedItem implements Valued, StringMatcher {
    public final Category target;
    public final MutableLiveData<Boolean> favouriteState;
    public final DBFavourite favourite;
    public final MutableLiveData<Boolean> readState;
    public final DBRead read;
    private FavouriteStarStyle cachedRow = null;

    public interface FavouriteProvider {
        DBFavourite get();
    }

    public interface ReadProvider {
        DBRead get();
    }

    /**
     * Must run on the main thread, since setValue and observeForever require it; the favourite
     * provider must return a record, while a null read record leaves readState unset and
     * unobserved.
     */
    public FeedItem(int sectionId, Category category, FavouriteProvider favouriteObject, ReadProvider readObject) {
        this.target = category;
        favourite = favouriteObject.get();
        read = readObject.get();

        favouriteState = new MutableLiveData<>();
        favouriteState.setValue(favourite.isFavourite());
        // observeForever delivers the value already set, so the handler runs once at construction
        // with the stored state.
        favouriteState.observeForever((state) -> onFavouriteChanged(state));

        readState = new MutableLiveData<>();
        if (read != null) {
            readState.setValue(read.isRead());
            readState.observeForever((isRead) -> onReadChanged(isRead));
        }
    }


    public FavouriteStarStyle getRow() {
        if (cachedRow == null)
            cachedRow = createRow();
        return cachedRow;
    }

    public void toggleFavourite() {

        if (isLoggedIn()) {
            Boolean val = favouriteState.getValue();
            // A null state counts as not favourite, so the first toggle sets it true; postValue
            // applies it later on the main thread, where the observer saves it.
            favouriteState.postValue(val == null || val == false);
        } else {
            ProfileHelper.openHomeAfterLogin();
        }
    }

    private void onFavouriteChanged(Boolean val) {
        FavouriteHandler.setFavourite(this, favourite, val);
    }

    private void onReadChanged(Boolean val) {
        ReadHandler.markRead(this, read, val);
    }

    abstract public FavouriteStarStyle createRow();

    public MutableLiveData<Boolean> favouriteLiveData() {
        return favouriteState;
    }
    public boolean isLoggedIn() {
        return ProfileHelper.canSwitchAccount();
    }
}
