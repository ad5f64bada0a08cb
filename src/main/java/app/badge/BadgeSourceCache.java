/*
 * Caches one `BadgeCalculator` per source kind and builds it on first request. The three kinds
 * differ only in which category list they load and whether hidden children are expanded. Keys are
 * private enum values handed out as `Object`, so only the static factory methods produce keys that
 * `getCalculator` recognizes; any other non-null object yields null. Cached calculators keep their
 * tree until `clearCache`, and `recalculateAll` refreshes only their counts.
 */
package app.badge;

import app.model.Category;

import com.fenvaza.mallcomm.api.managers.CategoryManager;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class BadgeSourceCache
{
    /**
     * Only enum keys that produced a calculator are stored; unrecognized sources are never cached.
     */
    private final HashMap<Object, BadgeCalculator> calculators;


    BadgeSourceCache() {
        calculators = new HashMap<>();
    }


    /**
     * Each branch builds and immediately recalculates, so a calculator leaves here with counts
     * filled. The `BUTTONS` branch uses the full category list with hidden children. The other
     * branches use visible or dashboard categories without hidden children.
     */
    private BadgeCalculator createCalculator(Object source) {
        if (source == SourceKind.BUTTONS) {
            CategoryManager cm = CategoryManager.getInstance();
            List<Category> categories = cm.listCategories();
            BadgeCalculator calculator = new BadgeCalculator();
            calculator.build(categories, true);
            calculator.recalculate();

            return calculator;
        }
        else if (source == SourceKind.BUTTONS_EXCLUDING_HIDDEN) {
            CategoryManager cm = CategoryManager.getInstance();
            List<Category> categories = cm.listVisibleCategories();
            BadgeCalculator calculator = new BadgeCalculator();
            calculator.build(categories, false);
            calculator.recalculate();

            return calculator;
        }
        else if (source == SourceKind.DASHBOARD_PLUS) {
            CategoryManager cm = CategoryManager.getInstance();
            List<Category> categories = cm.getCategoriesForDashboard();
            BadgeCalculator calculator = new BadgeCalculator();
            calculator.build(categories, false);
            calculator.recalculate();
            return calculator;
        }
        return null;
    }



    /**
     * A null source, or a key `createCalculator` does not recognize, returns null, so callers must
     * check the result.
     */
    public BadgeCalculator getCalculator(Object source) {
        if (source != null) {
            BadgeCalculator calculator = calculators.get(source);
            if (calculator == null) {
                calculator = createCalculator(source);
                if (calculator != null) {
                    calculators.put(source, calculator);
                }
            }
            return calculator;
        }
        return null;
    }



    public void recalculateAll() {
        Collection<BadgeCalculator> vgs = calculators.values();
        for (BadgeCalculator calculator : vgs) {
            calculator.recalculate();
        }
    }



    public void clearCache() {
        calculators.clear();
    }



    private enum SourceKind {
        BUTTONS,
        BUTTONS_EXCLUDING_HIDDEN,
        DASHBOARD_PLUS
    }

    /**
     * `true` selects the tree that includes hidden categories and children; `false` selects the
     * visible-only tree.
     */
    public static Object buttonsSource(boolean hiddenAsWell) {
        return hiddenAsWell ? SourceKind.BUTTONS : SourceKind.BUTTONS_EXCLUDING_HIDDEN;
    }

    public static Object dashboardPlusSource() {
        return SourceKind.DASHBOARD_PLUS;
    }
}
