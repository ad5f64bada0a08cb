package app.callbacks;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.s_2;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import app.list.DetailsListFragment;
import app.list.ListFragment;

/**
 * Gives a list row an observable background drawable chosen when the holder is constructed.
 */
public class ItemBackgroundHolder
{
    private final s_2<Drawable> background = new s_2<>();

    public ItemBackgroundHolder(ListFragment listfragment)
    {
        // Details lists get their own background drawable. Every other list uses the default item
        // background.
        if (listfragment instanceof DetailsListFragment)
        {
            background.o(MallcommApplication.getDrawableResource(R.drawable.item_list_details_background));
        }
        else
        {
            background.o(MallcommApplication.getDrawableResource(R.drawable.item_list_background));
        }
    }

    public ItemBackgroundHolder(int colour)
    {
        background.o(new ColorDrawable(colour));
    }

    public s_2<Drawable> getBackground()
    {
        return background;
    }
}
