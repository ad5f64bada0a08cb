/*
 * Maps list model objects to RecyclerView view types and data-bound layouts, and spaces the rows
 * out with an item decoration. toItem wraps a model in a ListItem by matching the model's exact
 * class against the ItemViewType table. createViewHolder later turns that ListItem's type id back
 * into a table entry and inflates its layout. attachAdapter installs a decoration that reads the
 * same adapter's items to decide margins. The ItemViewType table is the single place that ties a
 * model class, a numeric view type and a layout together, so adding a row kind means adding one
 * enum entry.
 */
package app.feed;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.MallcommApplication;

import app.callbacks.BindingItemHolder;
import app.callbacks.ItemAdapter;
import app.callbacks.ItemOffsetDecoration;
import app.callbacks.ItemViewFactory;
import app.callbacks.ItemViewHolder;
import app.callbacks.ListItem;

import app.style.CodedItems;
import app.style.FixedWidthItem;
import app.style.ItemListHolder;
import app.style.LabeledCode;
import app.style.LabeledCodeItem;
import app.style.SearchState;
import app.style.SpacingItem;
import app.style.StyledSectionState;
import app.style.ViewHeightTracker;

import app.favourites.FavouriteViewModel;
import app.filter.FilterButtonItem;
import app.filter.FilterHeaderItem;
import app.filter.FilterTabsItem;

import app.awards.ui.ActionButtonItem;
import app.awards.ui.AwardListItem;
import app.awards.ui.AwardSmallSummaryItem;
import app.awards.ui.AwardsLabelItem;
import app.awards.ui.CategoryItem;
import app.awards.ui.ClickableCategoryItem;
import app.awards.ui.EmptyItem;
import app.awards.ui.EmptyStateItem;
import app.awards.ui.HeaderItem;
import app.awards.ui.HistoryRowItem;
import app.awards.ui.InfoBarItem;
import app.awards.ui.KnowledgeBaseItem;
import app.awards.ui.ParenthesizedItem;
import app.awards.ui.PersonSelectionItem;
import app.awards.ui.PersonSelectionNoResultsItem;
import app.awards.ui.PersonSelectionRowItem;
import app.awards.ui.ProductRow;
import app.awards.ui.ProfileHeaderItem;
import app.awards.ui.ReasonInputItem;
import app.awards.ui.SelectionItem;
import app.awards.ui.SettingsViewModel;
import app.awards.ui.SimpleActionButtonItem;
import app.awards.ui.SubmitItem;
import app.awards.ui.SubtitleItem;
import app.awards.ui.TextFieldViewModel;
import app.awards.ui.TextLabelItem;
import app.awards.ui.ThanksSubtitleItem;
import app.awards.ui.TitledItem;
import app.awards.ui.TitledItem2;

import app.content.BasketItemRow;
import app.content.CartItemViewModel;
import app.content.CartViewModel;
import app.content.CheckoutViewModel;
import app.content.ConfirmOrderViewModel;
import app.content.DisputeOrderViewModel;
import app.content.DiscountCodeViewModel;
import app.content.EmptyOrderViewModel;
import app.content.OrderCheckoutViewModel;
import app.content.OrderItemDetailViewModel;
import app.content.OrderStatusTextViewModel;
import app.content.OrderStatusViewModel;
import app.content.OrderSummaryItem;
import app.content.OrderSummaryViewModel;
import app.content.OrderSummaryViewModel2;
import app.content.PaymentViewModel;
import app.content.PriceOption;
import app.content.ProductColorItemViewModel;
import app.content.ProductOrderViewModel;
import app.content.ProductPriceItem;
import app.content.ProductPriceViewModel;
import app.content.ProductQuantityViewModel;
import app.content.ServiceColorItemViewModel;
import app.content.ServiceOrderViewModel;
import app.content.TextActionViewModel;
import app.content.TotalsRow;

import app.account.AccountItem;

import app.util.IdRegistry;
import app.util.Valued;

public class ListTypeFactory extends ItemViewFactory {

    /**
     * One registry per factory, created with it and handed out through getIdRegistry; nothing in
     * this class reads or writes it.
     */
    private final IdRegistry idRegistry = new IdRegistry();

    @Override
    public ListItem toItem(Object object) {
        // Calling getClass on a null object throws, so callers must filter out nulls before this
        // point, as SectionBuilder.addItem does.
        final Class objectClass = object.getClass();
        int id = 0;

        // Linear scan in declaration order, so if two entries shared a model class the earlier one
        // would always win.
        for (ItemViewType type : ItemViewType.values()) {
            // Exact class equality, not instanceof: a subclass of a mapped model finds no entry
            // and falls through to EMPTY. Unknown's null modelClass can never equal a real class,
            // so Unknown is never chosen here.
            if (objectClass == type.modelClass) {
                // Models that are not Valued keep id 0, so all of them share one stable id within
                // their view type.
                if (object instanceof Valued) {
                    id = ((Valued) object).value();
                }
                return new ListItem(type.typeId, id, object);
            }
        }
        // Objects with no matching entry become ListItem.EMPTY instead of throwing, and the caller
        // still adds that to the list.
        return ListItem.EMPTY;
    }

    @Override
    public ItemViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // fromId falls back to Unknown for an id that matches no entry, so a bad view type
        // inflates the placeholder layout instead of failing.
        final ItemViewType result = ItemViewType.fromId(viewType);
        // attachToParent is false because the RecyclerView attaches the item view itself;
        // attaching it here as well would fail when the view is added a second time.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, result.layoutId, parent, false);
        BindingItemHolder holder = new BindingItemHolder(binding);
        // Search rows are marked non-recyclable, so the RecyclerView never reuses one search view
        // for another position and the view keeps its own state while it is scrolled off.
        if (viewType == ItemViewType.SearchView.typeId) {
            holder.setIsRecyclable(false);
        }
        return holder;
    }

    @Override
    public void attachAdapter(Context context, RecyclerView view, final ItemAdapter adapter) {
        // The spacing comes from the item_list_margin dimension resource and is used as the
        // `spacing` value inside the decoration below.
        view.addItemDecoration(new ItemOffsetDecoration(MallcommApplication.getDimensionOffset(R.dimen.item_list_margin)) {
            @Override
            public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
                // Any exception while computing offsets is printed and swallowed, so layout
                // carries on with whatever outRect holds at that moment.
                try {
                    // Card views only get the margin above the first item and below the last one
                    if (child instanceof CardView) {
                        // Card rows get no side or in-between margin here; only the list's outer
                        // top and bottom edges are padded.
                        int position = parent.getChildAdapterPosition(child);

                        // These are else-if branches, so with a single item (count 1, position 0)
                        // only the top margin is applied and the bottom one is skipped.
                        if (position == 0) {
                            outRect.top = spacing;
                        } else if (position + 1 == state.getItemCount()) {
                            outRect.bottom = spacing;
                        }
                    } else if (AppTypeHelper.useInsetRows()) {
                        int position = parent.getChildAdapterPosition(child);
                        // The decoration looks the item up through the same adapter it was
                        // attached for, so adapter and RecyclerView positions must agree.
                        ListItem item = adapter.getItem(position);

                        // Only offer and event stream rows (ItemStreamRowOffer and
                        // ItemStreamRowEvent payloads) are inset; every other row keeps zero
                        // offsets.
                        if (item.payloadAs(SubtitleThumbnailItem.class) != null || item.payloadAs(ThumbnailTitleItem.class) != null) {
                            outRect.left = outRect.right = spacing;
                            // Between inset rows the gap is spacing/3 on each side, using integer
                            // division: with spacing 12, each row gets 4 above and 4 below, so
                            // neighbours sit 8 apart.
                            outRect.top = outRect.bottom = spacing / 3;
                            // The first and last inset rows swap their third-spacing for the full
                            // spacing on the outer edge, so the list ends line up with the side
                            // margins.
                            if (position == 0) {
                                outRect.top = spacing;
                            } else if (position + 1 == state.getItemCount()) {
                                outRect.bottom = spacing;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public IdRegistry getIdRegistry() {
        return idRegistry;
    }

    /**
     * Each entry binds a RecyclerView view type id, the model class that selects it in toItem, and
     * the data-binding layout that createViewHolder inflates for it. Type ids must be unique,
     * because fromId returns the first match. Gaps between the numbered groups are allowed.
     */
    public enum ItemViewType {

        /**
         * Fallback entry: its null model class means toItem never selects it, but fromId returns
         * it for any id it does not know.
         */
        Unknown(0, null, R.layout.item_view_unknown),

        /**
         * createViewHolder singles out this type's holders and makes them non-recyclable.
         */
        SearchView(1, SearchState.class, R.layout.item_view_search),

        LabelPlain(2, LabeledCode.class, R.layout.item_view_label_plain),
        LabelSection(3, LabeledCodeItem.class, R.layout.item_view_label_section),
        GridView(4, ItemListHolder.class, R.layout.item_view_grid),

        FooterSpacer(5, ViewHeightTracker.class, R.layout.item_footer_spacer),
        VerticalSpacer(6, FixedWidthItem.class, R.layout.item_vertical_spacer),
        HorizontalDivider(7, SpacingItem.class, R.layout.item_horizontal_divider),
        ProgressBarView(8, StyledSectionState.class, R.layout.item_view_progress_bar),
        CarouselView(9, CodedItems.class, R.layout.item_view_carousel),

        FilterTabs(10, FilterTabsItem.class, R.layout.item_filter_tabs),
        FilterHeader(11, FilterHeaderItem.class, R.layout.item_filter_header),
        FilterButton(12, FilterButtonItem.class, R.layout.item_filter_button),
        FilterOption(13, FavouriteViewModel.class, R.layout.item_filter_toggle),

        ItemStreamRow(20, ThumbnailItem.class, R.layout.item_stream_row),
        ItemStreamRowHome(21, CenterCropItem.class, R.layout.item_stream_row_home),
        ItemStreamRowStandard(22, SimpleThumbnailItem.class, R.layout.item_stream_row_standard),
        ItemStreamRowNews(23, PlainThumbnailItem.class, R.layout.item_stream_row_news),
        /**
         * This entry and the event entry below are the only rows that the decoration insets when
         * useInsetRows() is true.
         */
        ItemStreamRowOffer(24, SubtitleThumbnailItem.class, R.layout.item_stream_row_offer),
        ItemStreamRowEvent(25, ThumbnailTitleItem.class, R.layout.item_stream_row_event),
        ItemStreamRowJob(26, DefaultThumbnailItem.class, R.layout.item_stream_row_job),
        ItemStreamRowLinked(27, CroppedThumbnailItem.class, R.layout.item_stream_row_linked),

        ItemStreamDetails(30, ScheduledItemModel.class, R.layout.item_stream_details),
        ItemStreamDetailsDocument(31, PdfItemModel.class, R.layout.item_stream_details_document),
        ItemStreamDetailsWebview(32, WebViewItem.class, R.layout.item_stream_details_webview),
        ItemStreamDetailsOffer(33, TitledFeedItem.class, R.layout.item_stream_details_offer),
        ItemStreamDetailsEvent(34, DatedItemModel.class, R.layout.item_stream_details_event),
        ItemStreamDetailsImage(35, PlainItemModel.class, R.layout.item_stream_details_image),
        ItemStreamDetailsJob(36, HtmlFeedItem.class, R.layout.item_stream_details_job),
        ItemStreamDetailsNews(37, ListFeedItem.class, R.layout.item_stream_details_news),

        ItemLocal(40, FavouriteItem.class, R.layout.item_local),
        ItemLocalDetails(41, OpeningTimesItem.class, R.layout.item_local_details),

        ItemResponseButton(50, ConfirmationItem.class, R.layout.item_response_button),
        ItemResponseButtonPair(51, YesNoItem.class, R.layout.item_response_button_pair),
        ItemActionButton(60, FeedItemActions.class, R.layout.item_action_button),
        ItemActionButtonPair(61, DualActionItem.class, R.layout.item_action_button_pair),
        ItemMovie(70, FilmTimesSection.class, R.layout.item_movie),
        ItemMovieTime(71, FilmTimeItem.class, R.layout.item_movie_time),

        ItemFoodCategoryHeader(80, ProductColorItemViewModel.class, R.layout.item_food_category_header),
        ItemFoodCategoryRow(81, ServiceColorItemViewModel.class, R.layout.item_food_category_row),
        ItemFoodProductHeader(82, ProductOrderViewModel.class, R.layout.item_food_product_header),
        ItemFoodProductRow(83, ServiceOrderViewModel.class, R.layout.item_food_product_row),
        ItemFoodProductDescription(84, PriceOption.class, R.layout.item_food_product_description),
        ItemFoodProductAdd(85, ProductPriceItem.class, R.layout.item_food_product_add),
        ItemFoodBasketViewButton(86, OrderStatusTextViewModel.class, R.layout.item_food_basket_view_button),
        ItemFoodBasketGoToCheckout(87, PaymentViewModel.class, R.layout.item_food_basket_go_to_checkout),
        ItemFoodBasketItem(88, OrderItemDetailViewModel.class, R.layout.item_food_basket_item),
        ItemFoodBasketPriceBreakdown(89, OrderSummaryViewModel.class, R.layout.item_food_basket_price_breakdown),
        ItemFoodDimension(90, ProductPriceViewModel.class, R.layout.item_food_product_dimension),
        ItemFoodDimensionGroup(91, CartViewModel.class, R.layout.item_food_product_dimension_group),
        ItemFoodAddon(92, ProductQuantityViewModel.class, R.layout.item_food_product_addon),
        ItemFoodAddonGroup(93, CartItemViewModel.class, R.layout.item_food_product_addon_group),
        ItemFoodCheckoutDeliveryOption(94, CheckoutViewModel.class, R.layout.item_food_checkout_delivery_option),
        ItemFoodCheckoutDiscountCode(95, DiscountCodeViewModel.class, R.layout.item_food_checkout_discount_code),
        ItemFoodCheckoutGoToPay(96, ConfirmOrderViewModel.class, R.layout.item_food_checkout_go_to_pay),
        ItemFoodOrderSummary(97, OrderSummaryViewModel2.class, R.layout.item_food_order_summary),
        ItemFoodOrderSummaryItem(98, BasketItemRow.class, R.layout.item_food_order_summary_item),
        ItemFoodOrderSummaryValue(99, TotalsRow.class, R.layout.item_food_order_summary_value),
        ItemFoodCheckoutPaymentOption(100, OrderStatusViewModel.class, R.layout.item_food_checkout_payment_option),
        ItemFoodCheckoutPaymentComplete(101, TextActionViewModel.class, R.layout.item_food_checkout_payment_complete),
        ItemFoodOrderConfirmBackToMenu(102, OrderCheckoutViewModel.class, R.layout.item_food_order_confirm_back_to_menu),
        ItemFoodOrderConfirmSuccess(103, EmptyOrderViewModel.class, R.layout.item_food_order_confirm_success),
        ItemFoodOrderStore(104, app.content.ProductRow.class, R.layout.item_food_order_store),
        ItemFoodOrderDispute(105, DisputeOrderViewModel.class, R.layout.item_food_order_dispute),
        ItemFoodOrderRow(106, OrderSummaryItem.class, R.layout.item_food_order_row),

        ItemAwardsButton(120, ActionButtonItem.class, R.layout.item_awards_button),
        ItemAwardsProfileHeader(121, ProfileHeaderItem.class, R.layout.item_awards_profile_header),
        ItemAwardsLabel(122, AwardsLabelItem.class, R.layout.item_awards_label),
        ItemAwardsAwardSelectionRow(123, SelectionItem.class, R.layout.item_awards_award_selection_row),
        ItemAwardsPersonAwardDetails(124, SubmitItem.class, R.layout.item_awards_person_awards_deatils),
        ItemAwardsPersonSelection(125, PersonSelectionItem.class, R.layout.item_awards_person_selection),
        ItemAwardsPersonSelectionRow(126, PersonSelectionRowItem.class, R.layout.item_awards_person_selection_row),
        ItemAwardsPersonStoreHeaderRow(127, SettingsViewModel.class, R.layout.item_awards_person_store_header_row),
        ItemAwardsReason(128, ReasonInputItem.class, R.layout.item_awards_reason),
        ItemAwardsSelectionGrid(129, EmptyItem.class, R.layout.item_awards_selection_grid),
        ItemAwardsSmallAwardSummaryIcon(130, AwardSmallSummaryItem.class, R.layout.item_awards_small_award_summary_icon),
        ItemAwardsTitle(131, SubtitleItem.class, R.layout.item_awards_title),
        ItemAwardsStepTitle(132, TitledItem.class, R.layout.item_awards_step_title),
        ItemAwardsSubtitle(133, TextLabelItem.class, R.layout.item_awards_subtitle),
        ItemAwardsButtonText(134, SimpleActionButtonItem.class, R.layout.item_awards_button_text),
        ItemAwardsInformationBar(135, InfoBarItem.class, R.layout.item_awards_information_bar),
        ItemAwardsHeader(136, HeaderItem.class, R.layout.item_awards_header),
        ItemAwardsLabelBackground(137, TitledItem2.class, R.layout.item_awards_label_background),
        ItemAwardsSubmitted(138, ThanksSubtitleItem.class, R.layout.item_awards_submitted),
        ItemAwardsHistoryRow(139, HistoryRowItem.class, R.layout.item_awards_history_row),
        ItemAwardsReceivedAwardTypeHeader(140, CategoryItem.class, R.layout.item_awards_received_award_type_header),
        ItemAwardsReceivedAwardTypeRow(141, ClickableCategoryItem.class, R.layout.item_awards_received_award_type_row),
        ItemAwardsReceivedAwardRow(142, AwardListItem.class, R.layout.item_awards_received_award_row),
        ItemAwardsReceivedPersonRow(143, ParenthesizedItem.class, R.layout.item_awards_received_person_row),
        ItemAwardsEmpty(144, KnowledgeBaseItem.class, R.layout.item_awards_empty),
        ItemAwardsEmptyList(145, EmptyStateItem.class, R.layout.item_awards_empty_list),
        ItemAwardsPersonSelectionNoResults(146, PersonSelectionNoResultsItem.class, R.layout.item_awards_person_selection_no_results),
        ItemAwardsPersonSelectionCantFind(147, TextFieldViewModel.class, R.layout.item_awards_person_selection_cant_find),
        ItemAwardsPersonSelectionFailure(148, ProductRow.class, R.layout.item_awards_person_selection_failure),

        ItemPortfolioSwitchOption(160, AccountItem.class, R.layout.item_portfolio_switch_option);

        /**
         * The value passed to ListItem by toItem and received back as viewType in
         * createViewHolder.
         */
        public final int typeId;
        /**
         * Compared by exact class in toItem; null only for Unknown.
         */
        public final Class modelClass;
        /**
         * Layout resource inflated through DataBindingUtil, so it must be a data-binding layout.
         */
        public final int layoutId;

        ItemViewType(int typeId, Class modelClass, int layoutId) {
            this.typeId = typeId;
            this.modelClass = modelClass;
            this.layoutId = layoutId;
        }

        /**
         * Linear search over all entries on every holder creation; an unmatched id returns
         * Unknown, never null.
         */
        public static ItemViewType fromId(int id) {
            for (ItemViewType type : values()) {
                if (type.typeId == id) {
                    return type;
                }
            }
            return Unknown;
        }
    }
}
