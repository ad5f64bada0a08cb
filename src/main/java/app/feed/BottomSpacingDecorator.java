/*
 * Attaches a spacing decoration to the list so that only the final row gets extra space below it,
 * keeping the last feed entry clear of the screen edge.
 */
package app.feed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Helpers.BitmapUtils;

import app.callbacks.ItemAdapter;
import app.callbacks.ItemOffsetDecoration;

public class BottomSpacingDecorator extends ListTypeFactory {
    @Override
    public void attachAdapter(Context context, RecyclerView recyclerView, ItemAdapter adapter) {
        // The spacing is 10 dp converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new ItemOffsetDecoration((int) BitmapUtils.dpToPx(10.0F, context)) {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                // only the last item gets the bottom spacing
                if (parent.getChildAdapterPosition(view) + 1 == state.getItemCount()) {
                    // For example, with 5 items the row at adapter position 4 matches, because 4 +
                    // 1 == 5; all other rows keep a zero bottom offset.
                    rect.bottom = spacing;
                }
            }
        });
    }
}
