/*
 * Base for a scrolling detail layout. It keeps text views for title, subtitle, price, discount,
 * rating, review, shipping, returns, stock, seller and an action, along with an image and row
 * layouts for price, specs, description, warranty and footer. It only holds these view references
 * and an AwardInformationDialog model; putting values into them is left to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import app.awards.ui.AwardInformationDialog;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

public abstract class ProductDetailBinding extends ViewDataBinding {

    public final CustomFontTextView titleView;

    public final CustomFontTextView subtitleView;

    public final CustomFontTextView priceView;

    public final CustomFontTextView discountView;

    public final LinearLayout priceRow;

    public final CustomFontTextView ratingView;

    public final CustomFontTextView reviewView;

    public final WebImageView imageView;

    public final LinearLayout specsRow;

    public final LinearLayout descriptionRow;

    public final CustomFontTextView shippingView;

    public final CustomFontTextView returnsView;

    public final LinearLayout warrantyRow;

    public final CustomFontTextView stockView;

    public final CustomFontTextView sellerView;

    public final LinearLayout footerRow;

    public final ScrollView scrollView;

    public final CustomFontTextView actionView;

    /**
     * The model has no setter in this class, so a subclass or code in the same package must assign
     * it before it can be bound.
     */
    protected AwardInformationDialog detailModel;

    /**
     * Each view arrives already found and cast; the constructor only stores them in final fields,
     * so the references stay fixed for the binding's life.
     */
    protected ProductDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, CustomFontTextView titleView, CustomFontTextView subtitleView, CustomFontTextView priceView, CustomFontTextView discountView, LinearLayout priceRow, CustomFontTextView ratingView, CustomFontTextView reviewView, WebImageView imageView, LinearLayout specsRow, LinearLayout descriptionRow, CustomFontTextView shippingView, CustomFontTextView returnsView, LinearLayout warrantyRow, CustomFontTextView stockView, CustomFontTextView sellerView, LinearLayout footerRow, ScrollView scrollView, CustomFontTextView actionView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.discountView = discountView;
        this.priceRow = priceRow;
        this.ratingView = ratingView;
        this.reviewView = reviewView;
        this.imageView = imageView;
        this.specsRow = specsRow;
        this.descriptionRow = descriptionRow;
        this.shippingView = shippingView;
        this.returnsView = returnsView;
        this.warrantyRow = warrantyRow;
        this.stockView = stockView;
        this.sellerView = sellerView;
        this.footerRow = footerRow;
        this.scrollView = scrollView;
        this.actionView = actionView;
    }

}
