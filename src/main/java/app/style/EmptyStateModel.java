/*
 * Holds the title, subtitle, footer, colour resource and visibility of an empty-state view as
 * LiveData that a bound layout observes. showEmpty fills in default texts from string resources
 * when none are given and then goes through update, which posts every value and finally marks the
 * view visible; hide clears visibility instead.
 */
package app.style;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.MallcommApplication;

import androidx.lifecycle.MutableLiveData;

import app.model.Category;

/**
 * Model for empty state views.
 */
public class EmptyStateModel {

    private final MutableLiveData<String> title;
    private final MutableLiveData<String> subtitle;
    private final MutableLiveData<String> footer;
    private final MutableLiveData<Integer> colorRes;
    private final MutableLiveData<Boolean> visible;

    public EmptyStateModel() {
        this.title = new MutableLiveData<>();
        this.subtitle = new MutableLiveData<>();
        this.footer = new MutableLiveData<>();
        this.colorRes = new MutableLiveData<>();
        this.visible = new MutableLiveData<>();
    }

    public void showEmpty(
            Boolean hasCategory,
            Category category,
            String title,
            String subtitle,
            String footer) {
        // hasCategory is a boxed Boolean, so null throws on unboxing; category is only read on
        // this branch.
        if (hasCategory) {
            // Default title is the empty_no_x_yet string with its ?1 placeholder replaced by the
            // category's content-type title; the colour comes from category.colour.
            this.update(
                    (null == title ? MallcommApplication
                            .getStringResource(R.string.empty_no_x_yet)
                            .replace("?1", category.getContentType().getTitle()) : title),
                    (null == subtitle ? MallcommApplication
                            .getStringResource(R.string.empty_check_back_later) : subtitle),
                    footer,
                    category.colour);
        } else {
            this.hide();
        }
    }

    public void update(String title,
                       String subtitle,
                       String footer,
                       int colorResource) {

        this.setTitle(title);
        this.setSubtitle(subtitle);
        this.setFooter(footer);
        this.setColorRes(colorResource);
        // Visibility is posted after the other values, and posted values reach observers later on
        // the main thread.
        this.show();
    }

    public MutableLiveData<Integer> getColorRes() {
        return this.colorRes;
    }

    public MutableLiveData<String> getFooter() {
        return this.footer;
    }

    public MutableLiveData<String> getSubtitle() {
        return this.subtitle;
    }

    public MutableLiveData<String> getTitle() {
        return this.title;
    }

    public MutableLiveData<Boolean> getVisible() {
        return this.visible;
    }

    public void hide() {
        // Unlike the setters this uses setValue, so it must run on the main thread and takes
        // effect at once; observers see null rather than false.
        this.visible.setValue(null);
    }

    public void setColorRes(int colorResource) {
        this.colorRes.postValue(colorResource);
    }

    public void setFooter(String footer) {
        this.footer.postValue(footer);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle.postValue(subtitle);
    }

    public void setTitle(String title) {
        this.title.postValue(title);
    }

    public void show() {
        this.visible.postValue(Boolean.TRUE);
    }
}
