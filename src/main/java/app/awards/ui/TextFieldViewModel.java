/*
 * A row whose click, made directly or through the listener that bind returns, sends the model to
 * the knowledge base.
 */
package app.awards.ui;

import android.view.View;

import app.awards.AwardsContext;

/**
 * "Can't find the person" row; tapping opens the knowledge base.
 */
public class TextFieldViewModel extends BaseListItem {

    public TextFieldViewModel(AwardsContext model) {
        super(model);
    }

    @Override
    public int value() {
        // Always returns 1.
        return 1;
    }

    /**
     * Ignores the item and returns this row's own click handler.
     */
    public View.OnClickListener bind(Object item) {
        return this::onClick;
    }

    public void onClick(View view) {
        model.handleNavigation(ActionButtonItem.ActionType.KnowledgeBase);
    }
}
