/*
 * Base for favourite listeners, plus the static step that records a favourite toggle. setFavourite
 * writes the new state through DBFavourite, then posts on the default EventBus a listener object
 * chosen by the target's type, followed by an UpdateEvent. The posted FavouriteSyncAction or
 * FavouriteCopyAction carries the changed target as its source for copying state to other list
 * items.
 */
package app.actions;

import app.callbacks.ListItem;
import app.feed.FavouriteItem;
import app.feed.ItemModel;
import app.util.ChangeListener;
import app.util.Valued;
import app.events.UpdateEvent;

import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;

import org.greenrobot.eventbus.EventBus;

public abstract class FavouriteHandler extends ContextHolder implements ChangeListener<ListItem> {

    public static void setFavourite(Valued target, DBFavourite favourite, Boolean isSelected) {
        // A null isSelected counts as not selected.
        boolean selected = isSelected != null && isSelected;
        boolean changed = favourite.isFavourite() != selected;
        // Nothing is written or posted when the stored state already equals the request, for
        // example unfavouriting an item that is not a favourite.
        if (changed) {
            // A target that is neither ItemModel nor FavouriteItem gets no database write, yet the
            // UpdateEvent below is still posted.
            if (target instanceof ItemModel) {
                ItemModel item = (ItemModel) target;
                favourite.setFavourite(item.target.value(), selected);
                EventBus.getDefault().post(new FavouriteSyncAction(item));

            } else if (target instanceof FavouriteItem) {
                FavouriteItem item = (FavouriteItem) target;
                favourite.setFavourite(item.target.value(), selected);
                EventBus.getDefault().post(new FavouriteCopyAction(item));
            }
            // Lists of saved content (favourites) reload on this.
            EventBus.getDefault().post(new UpdateEvent());
        }
    }

    public FavouriteHandler(Valued target) {
        super(target);
    }
}
