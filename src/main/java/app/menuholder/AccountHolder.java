package app.menuholder;

import android.view.View;
import android.widget.ImageView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;

/**
 * One of the user's accounts in the more menu (row layout menu_store): centre logo and label.
 */
public class AccountHolder extends ViewHolder {
    public final View rootView;
    public final View container;
    public final CustomFontTextView titleView;
    public final ImageView logoView;

    /**
     * Looks up the row's views once so binding can reuse them. A view whose id is missing from the
     * row layout leaves its field null.
     */
    public AccountHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        container = itemView.findViewById(R.id.container);
        titleView = itemView.findViewById(R.id.title);
        logoView = itemView.findViewById(R.id.icon);
    }
}
