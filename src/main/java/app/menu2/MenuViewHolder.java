/*
 * Looks up the title, container, badge frame and separator views once per inflated row, for both
 * group headers and child rows.
 */
package app.menu2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.badging.BadgeFrame;

public class MenuViewHolder extends AbstractExpandableItemViewHolder {
    TextView titleView;
    LinearLayout container;
    BadgeFrame badgeFrame;
    View separatorLine;

    public MenuViewHolder(View v) {
        super(v);
        // A layout lacking one of these ids leaves that field null; MenuAdapter touches
        // separatorLine only on headers and container only on children.
        titleView = v.findViewById(R.id.title);
        container = v.findViewById(R.id.container);
        badgeFrame = v.findViewById(R.id.badgeFrame);
        separatorLine = v.findViewById(R.id.separating_line);
    }
}
