/*
 * Row that opens the awards knowledge base when clicked; it holds no model and returns the same
 * fixed value for every instance.
 */
package app.awards.ui;

import android.view.View;

import app.awards.AwardsContextRegistry;
import app.util.Valued;

public class KnowledgeBaseItem implements Valued {
    @Override
    public int value() {
        return -1761955836;
    }
    public void onClick(View view) {
        AwardsContextRegistry.openAwardsKnowledgeBase();
    }
}
