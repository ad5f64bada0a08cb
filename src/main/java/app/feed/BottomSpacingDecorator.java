package app.feed;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Helpers.UnitConverter;

import app.adapter.FeedAdapter;
import app.adapter.SpacingDecoration;

/**
 * Adds 10dp of spacing below the list's last item only.
 */
public class BottomSpacingDecorator extends ListDecorator {
    @Override
    public void decorate(Context context, RecyclerView recyclerView, FeedAdapter adapter) {
        recyclerView.addItemDecoration(new SpacingDecoration((int) UnitConverter.dpToPx(10.0F, context)) {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                // only the last item gets the bottom spacing
                if (parent.e0(view) + 1 == state.b()) {
                    rect.bottom = spacing;
                }
            }
        });
    }
}
