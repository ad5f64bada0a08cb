/*
 * Immutable list entry holding a view type, an item id and a payload, with a stable id built from
 * the first two.
 */
package app.callbacks;

public class ListItem
{
    public static final ListItem EMPTY = new ListItem();

    private final long stableId;
    private final int viewType;
    private final int itemId;
    private final Object payload;

    private ListItem()
    {
        stableId = 0L;
        viewType = 0;
        itemId = 0;
        payload = null;
    }

    public ListItem(int viewType, int itemId, Object payload)
    {
        long stableId;
        // The view type fills the upper 32 bits and the item id the lower 32. Masking stops a
        // negative id from sign-extending over the type bits: type 2 with id 5 gives 8589934597,
        // and type 2 with id -1 gives 0x00000002FFFFFFFF.
        stableId = (long) viewType << 32;
        stableId |= itemId & 0xFFFFFFFFL;
        this.stableId = stableId;
        this.viewType = viewType;
        this.itemId = itemId;
        this.payload = payload;
    }

    public long getStableId()
    {
        return stableId;
    }

    public Object getPayload()
    {
        return payload;
    }

    public <T> T payloadAs(Class<T> payloadClazz)
    {
        T result;
        // Gives null both for a payload of another type and for a null payload, so callers must
        // check the result.
        if(payloadClazz.isInstance(payload))
        {
            result = payloadClazz.cast(payload);
        }
        else
        {
            result = null;
        }

        return result;
    }

    public int getItemId()
    {
        return itemId;
    }

    public int getViewType()
    {
        return viewType;
    }
}
