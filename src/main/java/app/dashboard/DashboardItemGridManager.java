/*
 * Lays dashboard tiles out in a GridLayout and forwards lifecycle events to the card views in it.
 * populate builds one card view per item, choosing a notifications view, an image view or a
 * no-image view, and sizes the grid from the largest end coordinates it sees. onPause, onResume
 * and refresh walk the grid's current children and call onHide, onShow and onLoad on each card
 * view. They therefore only reach cards that populate has already added.
 */
package app.dashboard;

import android.content.Context;
import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import app.dashboard.view.DashboardActionsView;
import app.dashboard.view.DashboardCardView;
import app.dashboard.view.NotificationsView;
import app.fragments.BaseFragment;
import app.invite.Badge2;

import java.util.ArrayList;
import java.util.List;

public class DashboardItemGridManager {

    private static String logTag = "DashboardItemGridManager";

    /**
     * Handed to every card view created, as its badge configuration.
     */
    private  final Badge2 badgeConfig;
    private List<DashboardItem> items = new ArrayList<DashboardItem>();
    private GridLayout gridLayout;
    private final BaseFragment mallcommFragment;

    DashboardItemGridManager(GridLayout gridLayout, BaseFragment mallcommFragment, Badge2 badge) {
        this.gridLayout = gridLayout;
        this.mallcommFragment = mallcommFragment;
        this.badgeConfig = badge;
    }

    /**
     * Returns null when construction or setup throws; the error is reported and populate drops
     * that item.
     */
    private DashboardCardView createItemView(DashboardItem di) {
        DashboardLog.log(logTag, "createView");
        try {
            Context ctx = gridLayout.getContext();
            DashboardCardView view;
            if (di.action instanceof DashboardAction.NotificationsAction) {
                view = new NotificationsView(ctx);
                ((NotificationsView) view).setMallcommFragment(mallcommFragment);
            } else if (di.hasImage()) {
                view = new DashboardActionsView(ctx);
            } else {
                // The anonymous subclass swaps only the layout resource, so image-less items get a
                // layout without the image area.
                view = new DashboardActionsView(ctx) {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dashboard_plus_view_actions_no_image;
                    }
                };
            }
            view.setBadgeConfig(badgeConfig);
            view.setDashboardItem(di);
            return view;
        } catch (Exception ex) {
            MallcommApplication.reportError(ex);
            return null;
        }
    }

    public void onPause() {
        DashboardLog.log(logTag, "onPause");
        if (this.gridLayout != null) {
            for (int i = 0; i < this.gridLayout.getChildCount(); i++) {
                View cv = this.gridLayout.getChildAt(i);
                if (cv instanceof DashboardCardView) {
                    ((DashboardCardView) cv).onHide();
                }
            }
        }
    }

    public void onResume() {
        DashboardLog.log(logTag, "onResume");
        if (gridLayout != null) {
            for (int i = 0; i < this.gridLayout.getChildCount(); i++) {
                View cv = this.gridLayout.getChildAt(i);
                if (cv instanceof DashboardCardView) {
                    ((DashboardCardView) cv).onShow();
                }
            }
        }
    }

    public void refresh() {
        DashboardLog.log(logTag, "refresh");
        if (gridLayout != null) {
            for (int i = 0; i < this.gridLayout.getChildCount(); i++) {
                View cv = this.gridLayout.getChildAt(i);
                if (cv instanceof DashboardCardView) {
                    ((DashboardCardView) cv).onLoad();
                }
            }
        }
    }

    public void populate(List<DashboardItem> items) {
        DashboardLog.log(logTag, "createView");
        List<DashboardCardView> cardViews = new ArrayList<>();
        int nColumns = 0;
        int nRows = 0;
        for (DashboardItem item : items) {
            // Each action takes the fragment's current list state as its source, so opening a tile
            // navigates from there.
            item.action.setSource(mallcommFragment.getListState());
            DashboardCardView dcv = createItemView(item);
            if (dcv != null) {
                cardViews.add(dcv);
                // Only items whose view was created count toward the grid size.
                nColumns = Math.max(nColumns, item.getEndX());
                nRows = Math.max(nRows, item.getEndY());
            }
        }
        this.items = items;
        // Old cards are removed before the counts are set, so a second populate replaces the grid
        // rather than adding to it.
        gridLayout.removeAllViews();
        // End coordinates are inclusive zero-based indices, so a largest endX of 2 means 3
        // columns.
        gridLayout.setColumnCount(nColumns+1);
        gridLayout.setRowCount(nRows+1);
        // This is half the inner margin, rounded to nearest, so two neighbouring cards together
        // leave one full gap; for example, 9 px becomes 5.
        int margin = (int) (0.5f + 0.5f * MallcommApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dashboard_plus_margin_inner));
        for (DashboardCardView dcv : cardViews) {
            DashboardItem item = dcv.getDashboardItem();

            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            // Integer.MIN_VALUE leaves the start cell undefined, so GridLayout places the card
            // itself. The weight equals the span, so a 2-row card gets twice the share of spare
            // height.
            lp.rowSpec = GridLayout.spec(Integer.MIN_VALUE, dcv.getRowSpan(), dcv.getRowSpan() * 1.0f);
            lp.columnSpec = GridLayout.spec(Integer.MIN_VALUE, dcv.getColumnSpan(), dcv.getColumnSpan() * 1.0f);
            // Zero width and height let the weights alone decide the card's size.
            lp.width = 0;
            lp.height = 0;
            // Cards on the grid's outer edge get no margin on that side, so only the gaps between
            // cards are padded.
            lp.leftMargin = item.getStartX() == 0 ? 0 : margin;
            lp.topMargin = item.getStartY() == 0 ? 0 : margin;
            lp.rightMargin = item.getEndX() == nColumns ? 0 : margin;
            lp.bottomMargin = item.getEndY() == nRows? 0 : margin;
            gridLayout.addView(dcv, lp);
        }
    }
}
