/*
 * Holds a list item's background as LiveData so bound layouts can observe it.
 */
package app.callbacks;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.lifecycle.MutableLiveData;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import app.list.DetailsListFragment;
import app.list.ListFragment;

public class ItemBackgroundHolder
{
    private final MutableLiveData<Drawable> background = new MutableLiveData<>();

    public ItemBackgroundHolder(ListFragment listfragment)
    {
        // Details list fragments get their own background drawable; every other list fragment gets
        // the standard one.
        if (listfragment instanceof DetailsListFragment)
        {
            background.setValue(MallcommApplication.getDrawableResource(R.drawable.item_list_details_background));
        }
        else
        {
            background.setValue(MallcommApplication.getDrawableResource(R.drawable.item_list_background));
        }
    }

    public ItemBackgroundHolder(int colour)
    {
        // setValue must run on the main thread, so both constructors must be called from it.
        background.setValue(new ColorDrawable(colour));
    }

    public MutableLiveData<Drawable> getBackground()
    {
        return background;
    }
}
