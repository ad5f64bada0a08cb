/*
 * Base for read-state listeners, plus the static step that marks content read and posts a
 * ReadSyncAction on the default EventBus carrying the item as source.
 */
package app.actions;

import app.callbacks.ListItem;
import app.feed.ItemModel;
import app.util.ChangeListener;
import app.util.Valued;

import com.fenvaza.mallcomm.DataBaseWithORM.DBRead;

import org.greenrobot.eventbus.EventBus;

public abstract class ReadHandler extends ContextHolder implements ChangeListener<ListItem> {

    public static void markRead(Valued target, DBRead dbRead, Boolean isSelected) {
        boolean selected = isSelected != null && isSelected;
        // Only ever marks read, never unread: a false or null flag, an already read record or a
        // non-ItemModel target leaves the store untouched and posts nothing.
        if (selected && !dbRead.isRead() && target instanceof ItemModel) {
            ItemModel item = (ItemModel) target;
            dbRead.markRead();
            EventBus.getDefault().post(new ReadSyncAction(item));
        }
    }

    public ReadHandler(Valued target) {
        super(target);
    }
}
