/*
 * Turns an inflated layout into its data-binding object: from an R.layout id and the inflated root
 * view or views, it picks the binding class for that layout and constructs it with the given
 * DataBindingComponent. A static SparseIntArray first maps the resource id to a small internal
 * constant. A switch on that constant then compares the root view's tag with the expected tag
 * string before building anything, and throws when they differ. A second overload serves layouts
 * whose bindings take an array of root views, and getLayoutId maps a tag back to its R.layout id
 * through a lazily built HashMap.
 */
package com.fenvaza.mallcomm;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mallcommapp.petersoncos.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.binding.ActionButtonsBinding;
import app.binding.AvatarBinding;
import app.binding.AwardBinding;
import app.binding.AwardsListBinding;
import app.binding.BadgeFrameBinding;
import app.binding.ButtonActionBinding;
import app.binding.ButtonBinding;
import app.binding.ButtonBinding4;
import app.binding.ButtonsBinding2;
import app.binding.CardItemBinding;
import app.binding.CardTextBinding;
import app.binding.CheckboxFieldBinding;
import app.binding.ClickableFrameBinding;
import app.binding.ClickableFrameBinding2;
import app.binding.ClickableImageItemBinding;
import app.binding.ClickableLabelBinding;
import app.binding.ClickableLayoutBinding;
import app.binding.ColoredLabelBinding;
import app.binding.ContainerBinding;
import app.binding.ContainerBinding3;
import app.binding.ContentDetailsBinding;
import app.binding.CounterBinding;
import app.binding.CustomTextBinding;
import app.binding.DetailBindingImpl;
import app.binding.DetailHeaderBinding;
import app.binding.DialogBinding;
import app.binding.DialogBinding2;
import app.binding.DialogButtonsBinding;
import app.binding.DividerBinding;
import app.binding.DividerBindingImpl;
import app.binding.EditFieldBinding;
import app.binding.EmailFieldBinding;
import app.binding.EmptyStateBinding;
import app.binding.FavouriteRowBinding;
import app.binding.FieldBinding;
import app.binding.FontLabelBinding;
import app.binding.FoodBasketBinding;
import app.binding.FoodProductAddBinding;
import app.binding.FrameItemBinding;
import app.binding.HeaderBinding;
import app.binding.IconBindingImpl;
import app.binding.IconImageBinding;
import app.binding.IconRowBinding;
import app.binding.ImageButtonBinding;
import app.binding.ImageTextItemBinding;
import app.binding.ItemCardBinding;
import app.binding.ItemCardBinding2;
import app.binding.ItemFavouriteStarBinding;
import app.binding.ItemImageTitleBinding;
import app.binding.ItemListBinding;
import app.binding.ItemSingleTextBinding;
import app.binding.ItemStreamDetailsBinding;
import app.binding.ItemListBinding3;
import app.binding.FragmentStreamDetailBinding;
import app.binding.StreamDetailsBinding6;
import app.binding.FavouriteDetailsBinding;
import app.binding.WebViewBinding2;
import app.binding.StreamItemBinding;
import app.binding.StreamRowBinding;
import app.binding.StreamRowBinding2;
import app.binding.StreamRowBinding3;
import app.binding.ImageIndicatorBinding;
import app.binding.StreamRowBinding4;
import app.binding.WebImageItemBinding2;
import app.binding.StreamBinding;
import app.binding.ItemStreamContainerBinding;
import app.binding.StreamRowBinding5;
import app.binding.ItemTappableFrameBinding;
import app.binding.ItemTitleSubtitleBinding;
import app.binding.ColorBarBinding;
import app.binding.CarouselBinding2;
import app.binding.GridBinding2;
import app.binding.SingleTextBinding;
import app.binding.LabelBinding;
import app.binding.ListViewBinding;
import app.binding.ProgressBarBinding;
import app.binding.SearchViewBinding;
import app.binding.FrameBinding;
import app.binding.LabelBinding2;
import app.binding.LabelTextBinding;
import app.binding.LinearTextBindingImpl;
import app.binding.ListLayoutBinding;
import app.binding.ListRowBinding;
import app.binding.MyProfileBinding;
import app.binding.PagerScreenBinding;
import app.binding.PreloginBinding;
import app.binding.FieldBinding4;
import app.binding.PreloginCheckboxBinding2;
import app.binding.PreloginFieldBinding3;
import app.binding.PreloginFormBinding3;
import app.binding.PreloginFieldBinding;
import app.binding.FieldBinding2;
import app.binding.PreloginFieldsBinding;
import app.binding.PreloginFieldWrapperBinding;
import app.binding.PreloginFormBinding;
import app.binding.PreloginBinding2;
import app.binding.PreloginBinding3;
import app.binding.FieldContainerBinding;
import app.binding.PreloginDetailsBinding;
import app.binding.PreloginRegistrationBinding;
import app.binding.PreloginPasswordBinding;
import app.binding.PreloginPoliciesBinding;
import app.binding.PreloginDetailsBindingImpl;
import app.binding.ProductAddBinding;
import app.binding.ProductCardBinding;
import app.binding.ProductCardBinding2;
import app.binding.ProductTileBinding;
import app.binding.TextInputFieldBinding;
import app.binding.PreloginCheckBoxBinding;
import app.binding.FieldTextInputBinding;
import app.binding.ProfileFieldsBindingImpl;
import app.binding.BadgeIconBinding;
import app.binding.ResponseListBinding;
import app.binding.ScrollFormBinding;
import app.binding.SearchResultsBinding;
import app.binding.FontTextFrameBinding;
import app.binding.ShippingDialogBinding;
import app.binding.SingleTextBinding2;
import app.binding.PreloginScreenBinding;
import app.binding.PreloginEmailBindingImpl;
import app.binding.PreloginBinding4;
import app.binding.PreloginFieldsBinding2;
import app.binding.PreloginFormBinding2;
import app.binding.ActionBarScreenBinding2;
import app.binding.PreloginScreenBinding2;
import app.binding.PreloginFieldsBinding3;
import app.binding.PreloginRegisterBindingImpl;
import app.binding.StorageSettingsBinding;
import app.binding.StoreTitleBinding;
import app.binding.StreamBannerBinding;
import app.binding.StreamDetailsBinding;
import app.binding.StreamDetailsBinding2;
import app.binding.StreamDetailsBinding3;
import app.binding.StreamDetailsBinding4;
import app.binding.StreamDetailsBinding5;
import app.binding.SwipeRecyclerBinding;
import app.binding.TabActionListBinding;
import app.binding.TappableFrameBinding;
import app.binding.TappableTextBinding;
import app.binding.TextFieldBindingImpl;
import app.binding.TextItemBinding;
import app.binding.TextLabelBinding;
import app.binding.TextPanelBinding;
import app.binding.TextRowBinding;
import app.binding.TitleBinding;
import app.binding.TitleDetailRowBinding;
import app.binding.TitleSubtitleBinding;
import app.binding.TitleTextBinding;
import app.binding.TitleTextBinding2;
import app.binding.TitleTextBinding3;
import app.binding.ToggleBinding;
import app.binding.ToggleButtonBinding;
import app.binding.ToggleImageBinding2;
import app.binding.ToggleRowBindingImpl;
import app.binding.VisibilityToggleBinding;
import app.binding.WebImageBinding2;

/**
 * Three tables must stay in step: the LAYOUT_ constants, INTERNAL_LAYOUT_ID_LOOKUP (filled in the
 * static block and read by both getDataBinder overloads), and InnerLayoutIdLookup.sKeys (read by
 * getLayoutId). Adding a layout takes a new positive constant, a put from its R.layout id, a case
 * in the single-view switch, a case in the View[] switch if its binding is built from an array,
 * and a tag entry in sKeys. Leaving out the put does not fail loudly: the single-view
 * getDataBinder simply returns null for that layout, and the caller gets no binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps R.layout ids to the LAYOUT_ constants. The 157 given here is only the starting size of
   * the backing arrays, and it equals the number of puts in the static block, so filling the table
   * needs no growth. SparseIntArray keeps its keys sorted and finds one by binary search, so a
   * lookup among 157 keys takes at most eight comparisons. Its get returns 0 for a key it does not
   * hold, and both getDataBinder methods rely on that 0 to mean unknown layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(157);

  /**
   * The constants run from 1 to 157 with no gaps or repeats. They need to be distinct, because
   * they serve as switch labels, and greater than 0, because INTERNAL_LAYOUT_ID_LOOKUP.get returns
   * 0 for an id it does not hold and both getDataBinder methods ignore anything not above 0. A
   * constant set to 0 would make its layout unreachable. Two equal constants used as labels in the
   * same switch would not compile.
   */
  private static final int LAYOUT_CONTENTSTORAGEMANAGEMENTLAYOUT = 1;

  /**
   * From 1 to 156 the values follow the ASCII order of the layout names. The dialog group
   * therefore takes 2 to 10, nine layouts. Only LAYOUT_PRELOGINREGISTEREMAIL, given 157, sits
   * outside that order. The order has no effect on lookups, but keeping to it makes a missing or
   * doubled entry easier to spot when comparing the constants, the puts and the cases.
   */
  private static final int LAYOUT_DIALOGAWARDSAWARDINFORMATION = 2;

  private static final int LAYOUT_DIALOGAWARDSAWARDRECEIVED = 3;

  private static final int LAYOUT_DIALOGCONTAINER = 4;

  private static final int LAYOUT_DIALOGCONTAINERBOTTOMSHEET = 5;

  private static final int LAYOUT_DIALOGDEVLOG = 6;

  private static final int LAYOUT_DIALOGDISPUTEORDER = 7;

  private static final int LAYOUT_DIALOGNOTIFICATIONSPORTFOLIOSWITCH = 8;

  private static final int LAYOUT_DIALOGOPTIONSPICKERSEARCHABLEITEM = 9;

  private static final int LAYOUT_DIALOGSHIPPINGADDRESS = 10;

  private static final int LAYOUT_DRAWERMENUITEM = 11;

  private static final int LAYOUT_FRAGMENTMYPROFILE = 12;

  private static final int LAYOUT_FRAGMENTMYPROFILEFIELDS = 13;

  private static final int LAYOUT_ITEMACTIONBUTTON = 14;

  private static final int LAYOUT_ITEMACTIONBUTTONPAIR = 15;

  /**
   * The item_awards layouts take thirty consecutive values, 16 through 45. In the single-view
   * switch each of these thirty is paired with a different binding class.
   */
  private static final int LAYOUT_ITEMAWARDSAWARDSELECTIONROW = 16;

  private static final int LAYOUT_ITEMAWARDSBUTTON = 17;

  private static final int LAYOUT_ITEMAWARDSBUTTONFOOTER = 18;

  private static final int LAYOUT_ITEMAWARDSBUTTONTEXT = 19;

  private static final int LAYOUT_ITEMAWARDSEMPTY = 20;

  private static final int LAYOUT_ITEMAWARDSEMPTYLIST = 21;

  private static final int LAYOUT_ITEMAWARDSHEADER = 22;

  private static final int LAYOUT_ITEMAWARDSHISTORYROW = 23;

  private static final int LAYOUT_ITEMAWARDSINFORMATIONBAR = 24;

  private static final int LAYOUT_ITEMAWARDSLABEL = 25;

  private static final int LAYOUT_ITEMAWARDSLABELBACKGROUND = 26;

  private static final int LAYOUT_ITEMAWARDSPERSONAWARDSDEATILS = 27;

  private static final int LAYOUT_ITEMAWARDSPERSONSELECTION = 28;

  private static final int LAYOUT_ITEMAWARDSPERSONSELECTIONCANTFIND = 29;

  private static final int LAYOUT_ITEMAWARDSPERSONSELECTIONFAILURE = 30;

  private static final int LAYOUT_ITEMAWARDSPERSONSELECTIONNORESULTS = 31;

  private static final int LAYOUT_ITEMAWARDSPERSONSELECTIONROW = 32;

  private static final int LAYOUT_ITEMAWARDSPERSONSTOREHEADERROW = 33;

  private static final int LAYOUT_ITEMAWARDSPROFILEHEADER = 34;

  private static final int LAYOUT_ITEMAWARDSREASON = 35;

  private static final int LAYOUT_ITEMAWARDSRECEIVEDAWARDROW = 36;

  private static final int LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEHEADER = 37;

  private static final int LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEROW = 38;

  private static final int LAYOUT_ITEMAWARDSRECEIVEDPERSONROW = 39;

  private static final int LAYOUT_ITEMAWARDSSELECTIONGRID = 40;

  private static final int LAYOUT_ITEMAWARDSSMALLAWARDSUMMARYICON = 41;

  private static final int LAYOUT_ITEMAWARDSSTEPTITLE = 42;

  private static final int LAYOUT_ITEMAWARDSSUBMITTED = 43;

  private static final int LAYOUT_ITEMAWARDSSUBTITLE = 44;

  private static final int LAYOUT_ITEMAWARDSTITLE = 45;

  /**
   * Values 46 to 50 cover item_base_favourite_star and the four item_filter layouts. item_base
   * sorts after item_awards and before item_filter, which is why it sits between those groups.
   */
  private static final int LAYOUT_ITEMBASEFAVOURITESTAR = 46;

  private static final int LAYOUT_ITEMFILTERBUTTON = 47;

  private static final int LAYOUT_ITEMFILTERHEADER = 48;

  private static final int LAYOUT_ITEMFILTERTABS = 49;

  private static final int LAYOUT_ITEMFILTERTOGGLE = 50;

  /**
   * The item_food layouts take thirty values, 51 through 80. In name order they fall into basket
   * (51 to 55), category (56, 57), checkout (58 to 62), order (63 to 70) and product (71 to 80).
   */
  private static final int LAYOUT_ITEMFOODBASKETGOTOCHECKOUT = 51;

  private static final int LAYOUT_ITEMFOODBASKETITEM = 52;

  private static final int LAYOUT_ITEMFOODBASKETPRICEBREAKDOWN = 53;

  private static final int LAYOUT_ITEMFOODBASKETVIEWBUTTON = 54;

  private static final int LAYOUT_ITEMFOODBASKETVIEWBUTTONINTERNAL = 55;

  private static final int LAYOUT_ITEMFOODCATEGORYHEADER = 56;

  private static final int LAYOUT_ITEMFOODCATEGORYROW = 57;

  private static final int LAYOUT_ITEMFOODCHECKOUTDELIVERYOPTION = 58;

  private static final int LAYOUT_ITEMFOODCHECKOUTDISCOUNTCODE = 59;

  private static final int LAYOUT_ITEMFOODCHECKOUTGOTOPAY = 60;

  private static final int LAYOUT_ITEMFOODCHECKOUTPAYMENTCOMPLETE = 61;

  private static final int LAYOUT_ITEMFOODCHECKOUTPAYMENTOPTION = 62;

  private static final int LAYOUT_ITEMFOODORDERCONFIRMBACKTOMENU = 63;

  private static final int LAYOUT_ITEMFOODORDERCONFIRMSUCCESS = 64;

  private static final int LAYOUT_ITEMFOODORDERDISPUTE = 65;

  private static final int LAYOUT_ITEMFOODORDERROW = 66;

  private static final int LAYOUT_ITEMFOODORDERSTORE = 67;

  private static final int LAYOUT_ITEMFOODORDERSUMMARY = 68;

  private static final int LAYOUT_ITEMFOODORDERSUMMARYITEM = 69;

  private static final int LAYOUT_ITEMFOODORDERSUMMARYVALUE = 70;

  private static final int LAYOUT_ITEMFOODPRODUCTADD = 71;

  private static final int LAYOUT_ITEMFOODPRODUCTADDINTERNAL = 72;

  private static final int LAYOUT_ITEMFOODPRODUCTADDWITHVIEWBASKET = 73;

  private static final int LAYOUT_ITEMFOODPRODUCTADDON = 74;

  private static final int LAYOUT_ITEMFOODPRODUCTADDONGROUP = 75;

  private static final int LAYOUT_ITEMFOODPRODUCTDESCRIPTION = 76;

  private static final int LAYOUT_ITEMFOODPRODUCTDIMENSION = 77;

  private static final int LAYOUT_ITEMFOODPRODUCTDIMENSIONGROUP = 78;

  private static final int LAYOUT_ITEMFOODPRODUCTHEADER = 79;

  private static final int LAYOUT_ITEMFOODPRODUCTROW = 80;

  private static final int LAYOUT_ITEMFOOTERSPACER = 81;

  private static final int LAYOUT_ITEMHORIZONTALDIVIDER = 82;

  private static final int LAYOUT_ITEMIMAGEDRAWABLE = 83;

  private static final int LAYOUT_ITEMLISTDETAILSFRAGMENT = 84;

  private static final int LAYOUT_ITEMLISTEMPTYVIEW = 85;

  private static final int LAYOUT_ITEMLISTFRAGMENT = 86;

  private static final int LAYOUT_ITEMLISTPAGERFRAGMENT = 87;

  private static final int LAYOUT_ITEMLOCAL = 88;

  private static final int LAYOUT_ITEMLOCALDETAILS = 89;

  private static final int LAYOUT_ITEMMOVIE = 90;

  private static final int LAYOUT_ITEMMOVIETIME = 91;

  private static final int LAYOUT_ITEMPAGEFRAGMENT = 92;

  private static final int LAYOUT_ITEMPORTFOLIOSWITCHOPTION = 93;

  private static final int LAYOUT_ITEMRESPONSEBUTTON = 94;

  private static final int LAYOUT_ITEMRESPONSEBUTTONPAIR = 95;

  /**
   * Eleven values, 96 to 106, cover item_stream_details and its ten suffixed variants. The next
   * ten values, 107 to 116, cover item_stream_row and its nine variants.
   */
  private static final int LAYOUT_ITEMSTREAMDETAILS = 96;

  private static final int LAYOUT_ITEMSTREAMDETAILSDOCUMENT = 97;

  private static final int LAYOUT_ITEMSTREAMDETAILSEVENT = 98;

  private static final int LAYOUT_ITEMSTREAMDETAILSIMAGE = 99;

  private static final int LAYOUT_ITEMSTREAMDETAILSIMPORTANTBANNER = 100;

  private static final int LAYOUT_ITEMSTREAMDETAILSINDICATORS = 101;

  private static final int LAYOUT_ITEMSTREAMDETAILSJOB = 102;

  private static final int LAYOUT_ITEMSTREAMDETAILSNEWS = 103;

  private static final int LAYOUT_ITEMSTREAMDETAILSOFFER = 104;

  private static final int LAYOUT_ITEMSTREAMDETAILSTITLE = 105;

  private static final int LAYOUT_ITEMSTREAMDETAILSWEBVIEW = 106;

  private static final int LAYOUT_ITEMSTREAMROW = 107;

  private static final int LAYOUT_ITEMSTREAMROWBASE = 108;

  private static final int LAYOUT_ITEMSTREAMROWEVENT = 109;

  private static final int LAYOUT_ITEMSTREAMROWHOME = 110;

  private static final int LAYOUT_ITEMSTREAMROWINDICATORS = 111;

  private static final int LAYOUT_ITEMSTREAMROWJOB = 112;

  private static final int LAYOUT_ITEMSTREAMROWLINKED = 113;

  private static final int LAYOUT_ITEMSTREAMROWNEWS = 114;

  private static final int LAYOUT_ITEMSTREAMROWOFFER = 115;

  private static final int LAYOUT_ITEMSTREAMROWSTANDARD = 116;

  private static final int LAYOUT_ITEMVERTICALSPACER = 117;

  /**
   * Values 118 to 125 cover the eight item_view layouts. item_view_list at 122 is the only one of
   * these whose binding is also built from an array of views.
   */
  private static final int LAYOUT_ITEMVIEWCAROUSEL = 118;

  private static final int LAYOUT_ITEMVIEWGRID = 119;

  private static final int LAYOUT_ITEMVIEWLABELPLAIN = 120;

  private static final int LAYOUT_ITEMVIEWLABELSECTION = 121;

  /**
   * One of six constants that both getDataBinder methods handle. The others are
   * LAYOUT_PRELOGINFIELD, LAYOUT_PRELOGINFIELDPASSWORD, LAYOUT_PRELOGINFIELDSELECTION,
   * LAYOUT_PROFILEFIELD and LAYOUT_PROFILEFIELDSELECTION. For these six, the single-view method
   * wraps its view in a one-element array before constructing the binding.
   */
  private static final int LAYOUT_ITEMVIEWLIST = 122;

  private static final int LAYOUT_ITEMVIEWPROGRESSBAR = 123;

  private static final int LAYOUT_ITEMVIEWSEARCH = 124;

  private static final int LAYOUT_ITEMVIEWUNKNOWN = 125;

  /**
   * The prelogin layouts take 126 to 143, eighteen values. The nineteenth,
   * prelogin_register_email, is placed at 157.
   */
  private static final int LAYOUT_PRELOGINCHECKEMAILACTIVITY = 126;

  private static final int LAYOUT_PRELOGINFIELD = 127;

  private static final int LAYOUT_PRELOGINFIELDCHECKBOX = 128;

  private static final int LAYOUT_PRELOGINFIELDPASSWORD = 129;

  private static final int LAYOUT_PRELOGINFIELDPASSWORDWRAPPER = 130;

  private static final int LAYOUT_PRELOGINFIELDPHONE = 131;

  private static final int LAYOUT_PRELOGINFIELDSELECTION = 132;

  private static final int LAYOUT_PRELOGINFIELDSELECTIONWRAPPER = 133;

  private static final int LAYOUT_PRELOGINFIELDWRAPPER = 134;

  private static final int LAYOUT_PRELOGINFORGOTTENPASSWORDACTIVITY = 135;

  private static final int LAYOUT_PRELOGINLOGINACTIVITY = 136;

  private static final int LAYOUT_PRELOGINREGISTERCENTRE = 137;

  private static final int LAYOUT_PRELOGINREGISTERCHANNELS = 138;

  private static final int LAYOUT_PRELOGINREGISTERDETAILS = 139;

  private static final int LAYOUT_PRELOGINREGISTERGROUPS = 140;

  private static final int LAYOUT_PRELOGINREGISTERPASSWORDPOLICIES = 141;

  private static final int LAYOUT_PRELOGINREGISTERPOLICIES = 142;

  private static final int LAYOUT_PRELOGINREGISTERPROFILE = 143;

  /**
   * Values 144 to 146 cover the three profile_field layouts. 144 and 146 are in the View[] group,
   * while profile_field_checkbox at 145 is handled only by the single-view method.
   */
  private static final int LAYOUT_PROFILEFIELD = 144;

  private static final int LAYOUT_PROFILEFIELDCHECKBOX = 145;

  private static final int LAYOUT_PROFILEFIELDSELECTION = 146;

  private static final int LAYOUT_QUICKSHARECATEGORYBUTTON = 147;

  /**
   * The nine standard_prelogin layouts take 148 to 156 and are handled only by the single-view
   * method. The View[] overload returns null for them.
   */
  private static final int LAYOUT_STANDARDPRELOGINCHECKEMAIL = 148;

  private static final int LAYOUT_STANDARDPRELOGINFORGOTTENPASSWORD = 149;

  private static final int LAYOUT_STANDARDPRELOGINLOGIN = 150;

  private static final int LAYOUT_STANDARDPRELOGINREGISTERCENTRE = 151;

  private static final int LAYOUT_STANDARDPRELOGINREGISTERCHANNELS = 152;

  private static final int LAYOUT_STANDARDPRELOGINREGISTERDETAILS = 153;

  private static final int LAYOUT_STANDARDPRELOGINREGISTERPASSWORDPOLICIES = 154;

  private static final int LAYOUT_STANDARDPRELOGINREGISTERPOLICIES = 155;

  private static final int LAYOUT_STANDARDPRELOGINREGISTERPROFILE = 156;

  /**
   * Sits after the name-ordered run, not between LAYOUT_PRELOGINREGISTERDETAILS and
   * LAYOUT_PRELOGINREGISTERGROUPS where its name would sort. 157 is the largest value and also the
   * number of entries in both lookup tables.
   */
  private static final int LAYOUT_PRELOGINREGISTEREMAIL = 157;

  static {
    // Runs once when DataBinderMapperImpl is initialized, so the table is full before either
    // getDataBinder can read it. The order of the puts does not matter, since SparseIntArray sorts
    // by key. A second put for the same R.layout id would overwrite the first without any error
    // and leave one constant unreachable, so each id must appear exactly once. Example: this first
    // put makes get(R.layout.content_storage_management_layout) return 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_storage_management_layout, LAYOUT_CONTENTSTORAGEMANAGEMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_awards_award_information, LAYOUT_DIALOGAWARDSAWARDINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_awards_award_received, LAYOUT_DIALOGAWARDSAWARDRECEIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_container, LAYOUT_DIALOGCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_container_bottom_sheet, LAYOUT_DIALOGCONTAINERBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dev_log, LAYOUT_DIALOGDEVLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_dispute_order, LAYOUT_DIALOGDISPUTEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_notifications_portfolio_switch, LAYOUT_DIALOGNOTIFICATIONSPORTFOLIOSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_options_picker_searchable_item, LAYOUT_DIALOGOPTIONSPICKERSEARCHABLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_shipping_address, LAYOUT_DIALOGSHIPPINGADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_menu_item, LAYOUT_DRAWERMENUITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_profile, LAYOUT_FRAGMENTMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_profile_fields, LAYOUT_FRAGMENTMYPROFILEFIELDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action_button, LAYOUT_ITEMACTIONBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action_button_pair, LAYOUT_ITEMACTIONBUTTONPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_award_selection_row, LAYOUT_ITEMAWARDSAWARDSELECTIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_button, LAYOUT_ITEMAWARDSBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_button_footer, LAYOUT_ITEMAWARDSBUTTONFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_button_text, LAYOUT_ITEMAWARDSBUTTONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_empty, LAYOUT_ITEMAWARDSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_empty_list, LAYOUT_ITEMAWARDSEMPTYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_header, LAYOUT_ITEMAWARDSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_history_row, LAYOUT_ITEMAWARDSHISTORYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_information_bar, LAYOUT_ITEMAWARDSINFORMATIONBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_label, LAYOUT_ITEMAWARDSLABEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_label_background, LAYOUT_ITEMAWARDSLABELBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_person_awards_deatils, LAYOUT_ITEMAWARDSPERSONAWARDSDEATILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_person_selection, LAYOUT_ITEMAWARDSPERSONSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_person_selection_cant_find, LAYOUT_ITEMAWARDSPERSONSELECTIONCANTFIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_person_selection_failure, LAYOUT_ITEMAWARDSPERSONSELECTIONFAILURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_person_selection_no_results, LAYOUT_ITEMAWARDSPERSONSELECTIONNORESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_person_selection_row, LAYOUT_ITEMAWARDSPERSONSELECTIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_person_store_header_row, LAYOUT_ITEMAWARDSPERSONSTOREHEADERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_profile_header, LAYOUT_ITEMAWARDSPROFILEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_reason, LAYOUT_ITEMAWARDSREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_received_award_row, LAYOUT_ITEMAWARDSRECEIVEDAWARDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_received_award_type_header, LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_received_award_type_row, LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_received_person_row, LAYOUT_ITEMAWARDSRECEIVEDPERSONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_selection_grid, LAYOUT_ITEMAWARDSSELECTIONGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_small_award_summary_icon, LAYOUT_ITEMAWARDSSMALLAWARDSUMMARYICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_step_title, LAYOUT_ITEMAWARDSSTEPTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_submitted, LAYOUT_ITEMAWARDSSUBMITTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_subtitle, LAYOUT_ITEMAWARDSSUBTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_awards_title, LAYOUT_ITEMAWARDSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_base_favourite_star, LAYOUT_ITEMBASEFAVOURITESTAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_button, LAYOUT_ITEMFILTERBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_header, LAYOUT_ITEMFILTERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_tabs, LAYOUT_ITEMFILTERTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_toggle, LAYOUT_ITEMFILTERTOGGLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_basket_go_to_checkout, LAYOUT_ITEMFOODBASKETGOTOCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_basket_item, LAYOUT_ITEMFOODBASKETITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_basket_price_breakdown, LAYOUT_ITEMFOODBASKETPRICEBREAKDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_basket_view_button, LAYOUT_ITEMFOODBASKETVIEWBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_basket_view_button_internal, LAYOUT_ITEMFOODBASKETVIEWBUTTONINTERNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_category_header, LAYOUT_ITEMFOODCATEGORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_category_row, LAYOUT_ITEMFOODCATEGORYROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_checkout_delivery_option, LAYOUT_ITEMFOODCHECKOUTDELIVERYOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_checkout_discount_code, LAYOUT_ITEMFOODCHECKOUTDISCOUNTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_checkout_go_to_pay, LAYOUT_ITEMFOODCHECKOUTGOTOPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_checkout_payment_complete, LAYOUT_ITEMFOODCHECKOUTPAYMENTCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_checkout_payment_option, LAYOUT_ITEMFOODCHECKOUTPAYMENTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_order_confirm_back_to_menu, LAYOUT_ITEMFOODORDERCONFIRMBACKTOMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_order_confirm_success, LAYOUT_ITEMFOODORDERCONFIRMSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_order_dispute, LAYOUT_ITEMFOODORDERDISPUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_order_row, LAYOUT_ITEMFOODORDERROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_order_store, LAYOUT_ITEMFOODORDERSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_order_summary, LAYOUT_ITEMFOODORDERSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_order_summary_item, LAYOUT_ITEMFOODORDERSUMMARYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_order_summary_value, LAYOUT_ITEMFOODORDERSUMMARYVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_add, LAYOUT_ITEMFOODPRODUCTADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_add_internal, LAYOUT_ITEMFOODPRODUCTADDINTERNAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_add_with_view_basket, LAYOUT_ITEMFOODPRODUCTADDWITHVIEWBASKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_addon, LAYOUT_ITEMFOODPRODUCTADDON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_addon_group, LAYOUT_ITEMFOODPRODUCTADDONGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_description, LAYOUT_ITEMFOODPRODUCTDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_dimension, LAYOUT_ITEMFOODPRODUCTDIMENSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_dimension_group, LAYOUT_ITEMFOODPRODUCTDIMENSIONGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_header, LAYOUT_ITEMFOODPRODUCTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_food_product_row, LAYOUT_ITEMFOODPRODUCTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_footer_spacer, LAYOUT_ITEMFOOTERSPACER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_horizontal_divider, LAYOUT_ITEMHORIZONTALDIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image_drawable, LAYOUT_ITEMIMAGEDRAWABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_details_fragment, LAYOUT_ITEMLISTDETAILSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_empty_view, LAYOUT_ITEMLISTEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_fragment, LAYOUT_ITEMLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_list_pager_fragment, LAYOUT_ITEMLISTPAGERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_local, LAYOUT_ITEMLOCAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_local_details, LAYOUT_ITEMLOCALDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie, LAYOUT_ITEMMOVIE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_movie_time, LAYOUT_ITEMMOVIETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_page_fragment, LAYOUT_ITEMPAGEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_portfolio_switch_option, LAYOUT_ITEMPORTFOLIOSWITCHOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_response_button, LAYOUT_ITEMRESPONSEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_response_button_pair, LAYOUT_ITEMRESPONSEBUTTONPAIR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details, LAYOUT_ITEMSTREAMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_document, LAYOUT_ITEMSTREAMDETAILSDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_event, LAYOUT_ITEMSTREAMDETAILSEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_image, LAYOUT_ITEMSTREAMDETAILSIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_important_banner, LAYOUT_ITEMSTREAMDETAILSIMPORTANTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_indicators, LAYOUT_ITEMSTREAMDETAILSINDICATORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_job, LAYOUT_ITEMSTREAMDETAILSJOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_news, LAYOUT_ITEMSTREAMDETAILSNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_offer, LAYOUT_ITEMSTREAMDETAILSOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_title, LAYOUT_ITEMSTREAMDETAILSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_details_webview, LAYOUT_ITEMSTREAMDETAILSWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row, LAYOUT_ITEMSTREAMROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_base, LAYOUT_ITEMSTREAMROWBASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_event, LAYOUT_ITEMSTREAMROWEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_home, LAYOUT_ITEMSTREAMROWHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_indicators, LAYOUT_ITEMSTREAMROWINDICATORS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_job, LAYOUT_ITEMSTREAMROWJOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_linked, LAYOUT_ITEMSTREAMROWLINKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_news, LAYOUT_ITEMSTREAMROWNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_offer, LAYOUT_ITEMSTREAMROWOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_stream_row_standard, LAYOUT_ITEMSTREAMROWSTANDARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vertical_spacer, LAYOUT_ITEMVERTICALSPACER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_carousel, LAYOUT_ITEMVIEWCAROUSEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_grid, LAYOUT_ITEMVIEWGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_label_plain, LAYOUT_ITEMVIEWLABELPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_label_section, LAYOUT_ITEMVIEWLABELSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_list, LAYOUT_ITEMVIEWLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_progress_bar, LAYOUT_ITEMVIEWPROGRESSBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_search, LAYOUT_ITEMVIEWSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_unknown, LAYOUT_ITEMVIEWUNKNOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_check_email_activity, LAYOUT_PRELOGINCHECKEMAILACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_field, LAYOUT_PRELOGINFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_field_checkbox, LAYOUT_PRELOGINFIELDCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_field_password, LAYOUT_PRELOGINFIELDPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_field_password_wrapper, LAYOUT_PRELOGINFIELDPASSWORDWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_field_phone, LAYOUT_PRELOGINFIELDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_field_selection, LAYOUT_PRELOGINFIELDSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_field_selection_wrapper, LAYOUT_PRELOGINFIELDSELECTIONWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_field_wrapper, LAYOUT_PRELOGINFIELDWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_forgotten_password_activity, LAYOUT_PRELOGINFORGOTTENPASSWORDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_login_activity, LAYOUT_PRELOGINLOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_register_centre, LAYOUT_PRELOGINREGISTERCENTRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_register_channels, LAYOUT_PRELOGINREGISTERCHANNELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_register_details, LAYOUT_PRELOGINREGISTERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_register_groups, LAYOUT_PRELOGINREGISTERGROUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_register_password_policies, LAYOUT_PRELOGINREGISTERPASSWORDPOLICIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_register_policies, LAYOUT_PRELOGINREGISTERPOLICIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_register_profile, LAYOUT_PRELOGINREGISTERPROFILE);
    // Put out of name order, after prelogin_register_profile and before profile_field.
    // SparseIntArray stores entries sorted by key, so this position changes nothing about lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prelogin_register_email, LAYOUT_PRELOGINREGISTEREMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_field, LAYOUT_PROFILEFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_field_checkbox, LAYOUT_PROFILEFIELDCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_field_selection, LAYOUT_PROFILEFIELDSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quick_share_category_button, LAYOUT_QUICKSHARECATEGORYBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.standard_prelogin_check_email, LAYOUT_STANDARDPRELOGINCHECKEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.standard_prelogin_forgotten_password, LAYOUT_STANDARDPRELOGINFORGOTTENPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.standard_prelogin_login, LAYOUT_STANDARDPRELOGINLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.standard_prelogin_register_centre, LAYOUT_STANDARDPRELOGINREGISTERCENTRE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.standard_prelogin_register_channels, LAYOUT_STANDARDPRELOGINREGISTERCHANNELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.standard_prelogin_register_details, LAYOUT_STANDARDPRELOGINREGISTERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.standard_prelogin_register_password_policies, LAYOUT_STANDARDPRELOGINREGISTERPASSWORDPOLICIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.standard_prelogin_register_policies, LAYOUT_STANDARDPRELOGINREGISTERPOLICIES);
    // Last of the 157 puts, matching the capacity passed when INTERNAL_LAYOUT_ID_LOOKUP was
    // created.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.standard_prelogin_register_profile, LAYOUT_STANDARDPRELOGINREGISTERPROFILE);
  }

  /**
   * Builds the binding for one root view. The R.layout id is turned into a LAYOUT_ constant, and
   * ids not in the table return null without touching the view. For a known id, the view's tag
   * must be non-null and must equal the tag string that the layout's case expects, or an exception
   * is thrown. Example: R.layout.dialog_container with a view tagged layout/dialog_container_0
   * gives constant 4, passes the check and returns a new DialogBinding. The same view passed with
   * R.layout.drawer_menu_item gives 11 and throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An R.layout id that was never put, or 0 itself, yields 0 here, the SparseIntArray default
    // for a missing key.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Testing for a positive constant before reading the tag means an unknown layout returns null
    // even when its view has no tag. Only layouts held in the table have their tag checked.
    if(localizedLayoutId > 0) {
      // The tag is read only from the view passed in, which is treated as the layout's root. Tags
      // on child views play no part in the check.
      final Object tag = view.getTag();
      // A null tag gets its own RuntimeException. Without this check the case below would still
      // reject the tag, because equals on the literal returns false for null, but the message
      // would be the less direct "invalid. Received: null".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so no case falls into the next. There is no
      // default label, so a positive constant with no case would drop out of the switch to the
      // final return null.
      switch(localizedLayoutId) {
        // Each case calls equals on the string literal. The match is therefore exact and
        // case-sensitive, and a tag that is not a String, such as an Integer, fails the match
        // instead of throwing from the comparison.
        case  LAYOUT_CONTENTSTORAGEMANAGEMENTLAYOUT: {
          if ("layout/content_storage_management_layout_0".equals(tag)) {
            return new StorageSettingsBinding(component, view);
          }
          // Example: a view tagged layout/dialog_container_0 passed with
          // R.layout.content_storage_management_layout reaches this throw. The message reads "The
          // tag for content_storage_management_layout is invalid. Received:
          // layout/dialog_container_0", naming both the layout asked for and the tag found. String
          // concatenation turns the tag into text through its toString.
          throw new IllegalArgumentException("The tag for content_storage_management_layout is invalid. Received: " + tag);
        }
        // Nine cases from here, constants 2 to 10, handle the dialog layouts. Like every case in
        // this switch, each tests one tag literal and constructs one binding class.
        case  LAYOUT_DIALOGAWARDSAWARDINFORMATION: {
          if ("layout/dialog_awards_award_information_0".equals(tag)) {
            return new ContentDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_awards_award_information is invalid. Received: " + tag);
        }
        // dialog_awards_award_information and dialog_awards_award_received, constants 2 and 3,
        // build different classes. A received-award view passed under the information id is
        // rejected, and the message names dialog_awards_award_information.
        case  LAYOUT_DIALOGAWARDSAWARDRECEIVED: {
          if ("layout/dialog_awards_award_received_0".equals(tag)) {
            return new AwardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_awards_award_received is invalid. Received: " + tag);
        }
        // dialog_container and dialog_container_bottom_sheet share a prefix but have separate
        // constants and tags. A view tagged layout/dialog_container_bottom_sheet_0 passed with
        // R.layout.dialog_container fails this equals and is rejected rather than bound as
        // DialogBinding.
        case  LAYOUT_DIALOGCONTAINER: {
          if ("layout/dialog_container_0".equals(tag)) {
            return new DialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_container is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTAINERBOTTOMSHEET: {
          if ("layout/dialog_container_bottom_sheet_0".equals(tag)) {
            return new DialogBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_container_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEVLOG: {
          if ("layout/dialog_dev_log_0".equals(tag)) {
            return new DialogButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dev_log is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDISPUTEORDER: {
          if ("layout/dialog_dispute_order_0".equals(tag)) {
            return new ScrollFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_dispute_order is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTIFICATIONSPORTFOLIOSWITCH: {
          if ("layout/dialog_notifications_portfolio_switch_0".equals(tag)) {
            return new ButtonsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_notifications_portfolio_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGOPTIONSPICKERSEARCHABLEITEM: {
          if ("layout/dialog_options_picker_searchable_item_0".equals(tag)) {
            return new SingleTextBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_options_picker_searchable_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHIPPINGADDRESS: {
          if ("layout/dialog_shipping_address_0".equals(tag)) {
            return new ShippingDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_shipping_address is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERMENUITEM: {
          if ("layout/drawer_menu_item_0".equals(tag)) {
            return new BadgeFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_menu_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPROFILE: {
          if ("layout/fragment_my_profile_0".equals(tag)) {
            return new MyProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
        }
        // fragment_my_profile and fragment_my_profile_fields differ only by a suffix. The exact
        // equals keeps a fields view out of the fragment_my_profile case, because
        // "layout/fragment_my_profile_fields_0" is not equal to "layout/fragment_my_profile_0".
        case  LAYOUT_FRAGMENTMYPROFILEFIELDS: {
          if ("layout/fragment_my_profile_fields_0".equals(tag)) {
            return new ProfileFieldsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_profile_fields is invalid. Received: " + tag);
        }
        // item_action_button and item_action_button_pair are another prefix-sharing pair,
        // constants 14 and 15. Each accepts only its own full tag, so a pair view passed under the
        // single-button id throws.
        case  LAYOUT_ITEMACTIONBUTTON: {
          if ("layout/item_action_button_0".equals(tag)) {
            return new IconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_action_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMACTIONBUTTONPAIR: {
          if ("layout/item_action_button_pair_0".equals(tag)) {
            return new ActionButtonsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_action_button_pair is invalid. Received: " + tag);
        }
        // The thirty item_awards cases start here and run in constant order up to
        // item_awards_title at 45.
        case  LAYOUT_ITEMAWARDSAWARDSELECTIONROW: {
          if ("layout/item_awards_award_selection_row_0".equals(tag)) {
            return new ColoredLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_award_selection_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSBUTTON: {
          if ("layout/item_awards_button_0".equals(tag)) {
            return new ProductTileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSBUTTONFOOTER: {
          if ("layout/item_awards_button_footer_0".equals(tag)) {
            return new TextLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_button_footer is invalid. Received: " + tag);
        }
        // item_awards_button, item_awards_button_footer and item_awards_button_text, constants 17
        // to 19, share a stem. A tag from one of them never satisfies another's case, because each
        // literal is compared in full.
        case  LAYOUT_ITEMAWARDSBUTTONTEXT: {
          if ("layout/item_awards_button_text_0".equals(tag)) {
            return new TextFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_button_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSEMPTY: {
          if ("layout/item_awards_empty_0".equals(tag)) {
            return new ClickableLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSEMPTYLIST: {
          if ("layout/item_awards_empty_list_0".equals(tag)) {
            return new AwardsListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_empty_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSHEADER: {
          if ("layout/item_awards_header_0".equals(tag)) {
            return new TitleTextBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSHISTORYROW: {
          if ("layout/item_awards_history_row_0".equals(tag)) {
            return new WebImageBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_history_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSINFORMATIONBAR: {
          if ("layout/item_awards_information_bar_0".equals(tag)) {
            return new ItemTitleSubtitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_information_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSLABEL: {
          if ("layout/item_awards_label_0".equals(tag)) {
            return new CheckboxFieldBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_label is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSLABELBACKGROUND: {
          if ("layout/item_awards_label_background_0".equals(tag)) {
            return new TextItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_label_background is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONAWARDSDEATILS: {
          if ("layout/item_awards_person_awards_deatils_0".equals(tag)) {
            return new DetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_awards_deatils is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSELECTION: {
          if ("layout/item_awards_person_selection_0".equals(tag)) {
            return new FieldBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSELECTIONCANTFIND: {
          if ("layout/item_awards_person_selection_cant_find_0".equals(tag)) {
            return new ButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_selection_cant_find is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSELECTIONFAILURE: {
          if ("layout/item_awards_person_selection_failure_0".equals(tag)) {
            return new ContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_selection_failure is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSELECTIONNORESULTS: {
          if ("layout/item_awards_person_selection_no_results_0".equals(tag)) {
            return new ClickableLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_selection_no_results is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSELECTIONROW: {
          if ("layout/item_awards_person_selection_row_0".equals(tag)) {
            return new ToggleRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_selection_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPERSONSTOREHEADERROW: {
          if ("layout/item_awards_person_store_header_row_0".equals(tag)) {
            return new FontTextFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_person_store_header_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSPROFILEHEADER: {
          if ("layout/item_awards_profile_header_0".equals(tag)) {
            return new LabelTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_profile_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSREASON: {
          if ("layout/item_awards_reason_0".equals(tag)) {
            return new EditFieldBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_reason is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSRECEIVEDAWARDROW: {
          if ("layout/item_awards_received_award_row_0".equals(tag)) {
            return new AvatarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_received_award_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEHEADER: {
          if ("layout/item_awards_received_award_type_header_0".equals(tag)) {
            return new ItemImageTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_received_award_type_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSRECEIVEDAWARDTYPEROW: {
          if ("layout/item_awards_received_award_type_row_0".equals(tag)) {
            return new ClickableImageItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_received_award_type_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSRECEIVEDPERSONROW: {
          if ("layout/item_awards_received_person_row_0".equals(tag)) {
            return new EmailFieldBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_received_person_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSSELECTIONGRID: {
          if ("layout/item_awards_selection_grid_0".equals(tag)) {
            return new DividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_selection_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSSMALLAWARDSUMMARYICON: {
          if ("layout/item_awards_small_award_summary_icon_0".equals(tag)) {
            return new ImageTextItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_small_award_summary_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSSTEPTITLE: {
          if ("layout/item_awards_step_title_0".equals(tag)) {
            return new TitleTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_step_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSSUBMITTED: {
          if ("layout/item_awards_submitted_0".equals(tag)) {
            return new TitleTextBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_submitted is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSSUBTITLE: {
          if ("layout/item_awards_subtitle_0".equals(tag)) {
            return new CustomTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_subtitle is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAWARDSTITLE: {
          if ("layout/item_awards_title_0".equals(tag)) {
            return new LinearTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_awards_title is invalid. Received: " + tag);
        }
        // item_base_favourite_star at 46 sits between the awards and filter cases, following its
        // constant rather than any grouping by feature.
        case  LAYOUT_ITEMBASEFAVOURITESTAR: {
          if ("layout/item_base_favourite_star_0".equals(tag)) {
            return new ToggleImageBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_base_favourite_star is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERBUTTON: {
          if ("layout/item_filter_button_0".equals(tag)) {
            return new TappableTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERHEADER: {
          if ("layout/item_filter_header_0".equals(tag)) {
            return new ToggleButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERTABS: {
          if ("layout/item_filter_tabs_0".equals(tag)) {
            return new TabActionListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_tabs is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFILTERTOGGLE: {
          if ("layout/item_filter_toggle_0".equals(tag)) {
            return new ItemFavouriteStarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_toggle is invalid. Received: " + tag);
        }
        // Thirty cases, constants 51 to 80, handle the item_food layouts in the same order as
        // their constants.
        case  LAYOUT_ITEMFOODBASKETGOTOCHECKOUT: {
          if ("layout/item_food_basket_go_to_checkout_0".equals(tag)) {
            return new ButtonBinding4(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_basket_go_to_checkout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODBASKETITEM: {
          if ("layout/item_food_basket_item_0".equals(tag)) {
            return new DetailHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_basket_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODBASKETPRICEBREAKDOWN: {
          if ("layout/item_food_basket_price_breakdown_0".equals(tag)) {
            return new StreamDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_basket_price_breakdown is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODBASKETVIEWBUTTON: {
          if ("layout/item_food_basket_view_button_0".equals(tag)) {
            return new FoodBasketBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_basket_view_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODBASKETVIEWBUTTONINTERNAL: {
          if ("layout/item_food_basket_view_button_internal_0".equals(tag)) {
            return new TitleSubtitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_basket_view_button_internal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCATEGORYHEADER: {
          if ("layout/item_food_category_header_0".equals(tag)) {
            return new ImageButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_category_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCATEGORYROW: {
          if ("layout/item_food_category_row_0".equals(tag)) {
            return new ProductCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_category_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCHECKOUTDELIVERYOPTION: {
          if ("layout/item_food_checkout_delivery_option_0".equals(tag)) {
            return new ProductCardBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_checkout_delivery_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCHECKOUTDISCOUNTCODE: {
          if ("layout/item_food_checkout_discount_code_0".equals(tag)) {
            return new VisibilityToggleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_checkout_discount_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCHECKOUTGOTOPAY: {
          if ("layout/item_food_checkout_go_to_pay_0".equals(tag)) {
            return new TappableFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_checkout_go_to_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCHECKOUTPAYMENTCOMPLETE: {
          if ("layout/item_food_checkout_payment_complete_0".equals(tag)) {
            return new ClickableFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_checkout_payment_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODCHECKOUTPAYMENTOPTION: {
          if ("layout/item_food_checkout_payment_option_0".equals(tag)) {
            return new TitleDetailRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_checkout_payment_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERCONFIRMBACKTOMENU: {
          if ("layout/item_food_order_confirm_back_to_menu_0".equals(tag)) {
            return new ItemTappableFrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_confirm_back_to_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERCONFIRMSUCCESS: {
          if ("layout/item_food_order_confirm_success_0".equals(tag)) {
            return new ContainerBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_confirm_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERDISPUTE: {
          if ("layout/item_food_order_dispute_0".equals(tag)) {
            return new ClickableFrameBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_dispute is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERROW: {
          if ("layout/item_food_order_row_0".equals(tag)) {
            return new CardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERSTORE: {
          if ("layout/item_food_order_store_0".equals(tag)) {
            return new CardTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_store is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERSUMMARY: {
          if ("layout/item_food_order_summary_0".equals(tag)) {
            return new ItemListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERSUMMARYITEM: {
          if ("layout/item_food_order_summary_item_0".equals(tag)) {
            return new TextPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_summary_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODORDERSUMMARYVALUE: {
          if ("layout/item_food_order_summary_value_0".equals(tag)) {
            return new StoreTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_order_summary_value is invalid. Received: " + tag);
        }
        // The item_food_product_add variants (plain, internal, with_view_basket) and
        // item_food_product_addon each build a different class. A view must carry the exact tag of
        // the variant it was inflated from to get its binding.
        case  LAYOUT_ITEMFOODPRODUCTADD: {
          if ("layout/item_food_product_add_0".equals(tag)) {
            return new FoodProductAddBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTADDINTERNAL: {
          if ("layout/item_food_product_add_internal_0".equals(tag)) {
            return new FontLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_add_internal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTADDWITHVIEWBASKET: {
          if ("layout/item_food_product_add_with_view_basket_0".equals(tag)) {
            return new ProductAddBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_add_with_view_basket is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTADDON: {
          if ("layout/item_food_product_addon_0".equals(tag)) {
            return new ItemCardBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_addon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTADDONGROUP: {
          if ("layout/item_food_product_addon_group_0".equals(tag)) {
            return new TitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_addon_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTDESCRIPTION: {
          if ("layout/item_food_product_description_0".equals(tag)) {
            return new ItemSingleTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_description is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTDIMENSION: {
          if ("layout/item_food_product_dimension_0".equals(tag)) {
            return new IconRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_dimension is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTDIMENSIONGROUP: {
          if ("layout/item_food_product_dimension_group_0".equals(tag)) {
            return new TextRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_dimension_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTHEADER: {
          if ("layout/item_food_product_header_0".equals(tag)) {
            return new FrameItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOODPRODUCTROW: {
          if ("layout/item_food_product_row_0".equals(tag)) {
            return new ItemCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_food_product_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOOTERSPACER: {
          if ("layout/item_footer_spacer_0".equals(tag)) {
            return new CounterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_footer_spacer is invalid. Received: " + tag);
        }
        // item_horizontal_divider at 82 builds DividerBinding, while item_awards_selection_grid at
        // 40 builds DividerBindingImpl. These are separate classes reached through separate
        // constants.
        case  LAYOUT_ITEMHORIZONTALDIVIDER: {
          if ("layout/item_horizontal_divider_0".equals(tag)) {
            return new DividerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_horizontal_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGEDRAWABLE: {
          if ("layout/item_image_drawable_0".equals(tag)) {
            return new IconImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image_drawable is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTDETAILSFRAGMENT: {
          if ("layout/item_list_details_fragment_0".equals(tag)) {
            return new SwipeRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_details_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTEMPTYVIEW: {
          if ("layout/item_list_empty_view_0".equals(tag)) {
            return new EmptyStateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_empty_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTFRAGMENT: {
          if ("layout/item_list_fragment_0".equals(tag)) {
            return new SearchResultsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLISTPAGERFRAGMENT: {
          if ("layout/item_list_pager_fragment_0".equals(tag)) {
            return new PagerScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_list_pager_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCAL: {
          if ("layout/item_local_0".equals(tag)) {
            return new ListRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_local is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCALDETAILS: {
          if ("layout/item_local_details_0".equals(tag)) {
            return new ItemStreamDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_local_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOVIE: {
          if ("layout/item_movie_0".equals(tag)) {
            // item_movie is bound by ItemListBinding3 (the film times section). The numbered
            // StreamDetailsBinding classes 2 to 5 each belong to one specific layout and cannot be
            // substituted for one another.
            return new ItemListBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for item_movie is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMOVIETIME: {
          if ("layout/item_movie_time_0".equals(tag)) {
            return new FavouriteRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_movie_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAGEFRAGMENT: {
          if ("layout/item_page_fragment_0".equals(tag)) {
            return new ListLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_page_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPORTFOLIOSWITCHOPTION: {
          if ("layout/item_portfolio_switch_option_0".equals(tag)) {
            return new ToggleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_portfolio_switch_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESPONSEBUTTON: {
          if ("layout/item_response_button_0".equals(tag)) {
            return new ButtonActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_response_button is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESPONSEBUTTONPAIR: {
          if ("layout/item_response_button_pair_0".equals(tag)) {
            return new ResponseListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_response_button_pair is invalid. Received: " + tag);
        }
        // The item_stream_details group starts here: eleven cases, constants 96 to 106, each
        // constructing its own class.
        case  LAYOUT_ITEMSTREAMDETAILS: {
          if ("layout/item_stream_details_0".equals(tag)) {
            return new StreamDetailsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSDOCUMENT: {
          if ("layout/item_stream_details_document_0".equals(tag)) {
            return new StreamDetailsBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_document is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSEVENT: {
          if ("layout/item_stream_details_event_0".equals(tag)) {
            return new StreamDetailsBinding4(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSIMAGE: {
          if ("layout/item_stream_details_image_0".equals(tag)) {
            return new StreamBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSIMPORTANTBANNER: {
          if ("layout/item_stream_details_important_banner_0".equals(tag)) {
            return new LabelBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_important_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSINDICATORS: {
          if ("layout/item_stream_details_indicators_0".equals(tag)) {
            return new HeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_indicators is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSJOB: {
          if ("layout/item_stream_details_job_0".equals(tag)) {
            return new FragmentStreamDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_job is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSNEWS: {
          if ("layout/item_stream_details_news_0".equals(tag)) {
            return new StreamDetailsBinding5(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSOFFER: {
          if ("layout/item_stream_details_offer_0".equals(tag)) {
            return new StreamDetailsBinding6(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSTITLE: {
          if ("layout/item_stream_details_title_0".equals(tag)) {
            return new FavouriteDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMDETAILSWEBVIEW: {
          if ("layout/item_stream_details_webview_0".equals(tag)) {
            return new WebViewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_details_webview is invalid. Received: " + tag);
        }
        // Ten item_stream_row cases follow, constants 107 to 116, ending with
        // item_stream_row_standard.
        case  LAYOUT_ITEMSTREAMROW: {
          if ("layout/item_stream_row_0".equals(tag)) {
            return new StreamRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWBASE: {
          if ("layout/item_stream_row_base_0".equals(tag)) {
            return new StreamItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_base is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWEVENT: {
          if ("layout/item_stream_row_event_0".equals(tag)) {
            return new StreamRowBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWHOME: {
          if ("layout/item_stream_row_home_0".equals(tag)) {
            return new StreamRowBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWINDICATORS: {
          if ("layout/item_stream_row_indicators_0".equals(tag)) {
            return new ImageIndicatorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_indicators is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWJOB: {
          if ("layout/item_stream_row_job_0".equals(tag)) {
            return new StreamRowBinding4(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_job is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWLINKED: {
          if ("layout/item_stream_row_linked_0".equals(tag)) {
            return new WebImageItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_linked is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWNEWS: {
          if ("layout/item_stream_row_news_0".equals(tag)) {
            return new StreamBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWOFFER: {
          if ("layout/item_stream_row_offer_0".equals(tag)) {
            return new ItemStreamContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTREAMROWSTANDARD: {
          if ("layout/item_stream_row_standard_0".equals(tag)) {
            return new StreamRowBinding5(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stream_row_standard is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVERTICALSPACER: {
          if ("layout/item_vertical_spacer_0".equals(tag)) {
            return new ColorBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vertical_spacer is invalid. Received: " + tag);
        }
        // Eight item_view cases, constants 118 to 125. Only item_view_list among them has a
        // counterpart in the View[] overload.
        case  LAYOUT_ITEMVIEWCAROUSEL: {
          if ("layout/item_view_carousel_0".equals(tag)) {
            return new CarouselBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_carousel is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWGRID: {
          if ("layout/item_view_grid_0".equals(tag)) {
            return new GridBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_grid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWLABELPLAIN: {
          if ("layout/item_view_label_plain_0".equals(tag)) {
            return new SingleTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_label_plain is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWLABELSECTION: {
          if ("layout/item_view_label_section_0".equals(tag)) {
            return new LabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_label_section is invalid. Received: " + tag);
        }
        // This case and five others wrap the single view in a new one-element array, because their
        // bindings are constructed from View[]. The same tag literal is checked again in the
        // View[] overload, which passes the caller's own array instead.
        case  LAYOUT_ITEMVIEWLIST: {
          if ("layout/item_view_list_0".equals(tag)) {
            return new ListViewBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for item_view_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWPROGRESSBAR: {
          if ("layout/item_view_progress_bar_0".equals(tag)) {
            return new ProgressBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_progress_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWSEARCH: {
          if ("layout/item_view_search_0".equals(tag)) {
            return new SearchViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWUNKNOWN: {
          if ("layout/item_view_unknown_0".equals(tag)) {
            return new FrameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_view_unknown is invalid. Received: " + tag);
        }
        // The prelogin cases start here and run through prelogin_register_profile. Within them,
        // prelogin_field, prelogin_field_password and prelogin_field_selection use the array
        // constructor.
        case  LAYOUT_PRELOGINCHECKEMAILACTIVITY: {
          if ("layout/prelogin_check_email_activity_0".equals(tag)) {
            return new PreloginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_check_email_activity is invalid. Received: " + tag);
        }
        // Changing this layout's tag means editing this literal, the matching literal in the
        // View[] overload and its key in sKeys. If they differ, getLayoutId and getDataBinder stop
        // agreeing on the layout.
        case  LAYOUT_PRELOGINFIELD: {
          if ("layout/prelogin_field_0".equals(tag)) {
            // Wrapping the single view keeps this path consistent with the array overload. Both
            // create FieldBinding4.
            return new FieldBinding4(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for prelogin_field is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDCHECKBOX: {
          if ("layout/prelogin_field_checkbox_0".equals(tag)) {
            return new PreloginCheckboxBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_checkbox is invalid. Received: " + tag);
        }
        // As for item_view_list, the view is placed in a new array of length 1 and passed to the
        // array constructor.
        case  LAYOUT_PRELOGINFIELDPASSWORD: {
          if ("layout/prelogin_field_password_0".equals(tag)) {
            return new PreloginFieldBinding3(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for prelogin_field_password is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDPASSWORDWRAPPER: {
          if ("layout/prelogin_field_password_wrapper_0".equals(tag)) {
            return new PreloginFormBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_password_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDPHONE: {
          if ("layout/prelogin_field_phone_0".equals(tag)) {
            return new PreloginFieldBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_phone is invalid. Received: " + tag);
        }
        // prelogin_field_selection goes through the array constructor.
        // prelogin_field_selection_wrapper just below passes the plain view to its binding.
        case  LAYOUT_PRELOGINFIELDSELECTION: {
          if ("layout/prelogin_field_selection_0".equals(tag)) {
            return new FieldBinding2(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for prelogin_field_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDSELECTIONWRAPPER: {
          if ("layout/prelogin_field_selection_wrapper_0".equals(tag)) {
            return new PreloginFieldWrapperBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_selection_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDWRAPPER: {
          if ("layout/prelogin_field_wrapper_0".equals(tag)) {
            return new PreloginFieldsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFORGOTTENPASSWORDACTIVITY: {
          if ("layout/prelogin_forgotten_password_activity_0".equals(tag)) {
            return new PreloginFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_forgotten_password_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINLOGINACTIVITY: {
          if ("layout/prelogin_login_activity_0".equals(tag)) {
            return new PreloginBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_login_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERCENTRE: {
          if ("layout/prelogin_register_centre_0".equals(tag)) {
            return new PreloginBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_centre is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERCHANNELS: {
          if ("layout/prelogin_register_channels_0".equals(tag)) {
            return new FieldContainerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_channels is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERDETAILS: {
          if ("layout/prelogin_register_details_0".equals(tag)) {
            return new PreloginDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_details is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERGROUPS: {
          if ("layout/prelogin_register_groups_0".equals(tag)) {
            return new PreloginRegistrationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_groups is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERPASSWORDPOLICIES: {
          if ("layout/prelogin_register_password_policies_0".equals(tag)) {
            return new PreloginPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_password_policies is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERPOLICIES: {
          if ("layout/prelogin_register_policies_0".equals(tag)) {
            return new PreloginPoliciesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_policies is invalid. Received: " + tag);
        }
        // The case for constant 157 sits between prelogin_register_policies and
        // prelogin_register_profile. Switch labels may appear in any order, so this position does
        // not affect dispatch.
        case  LAYOUT_PRELOGINREGISTEREMAIL: {
          if ("layout/prelogin_register_email_0".equals(tag)) {
            // Returns a new PreloginEmailBindingImpl, the class also returned for
            // standard_prelogin_forgotten_password. Which layout is being bound is settled by the
            // tag check above, not by the class, and each call creates its own instance.
            return new PreloginEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_email is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINREGISTERPROFILE: {
          if ("layout/prelogin_register_profile_0".equals(tag)) {
            return new PreloginDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for prelogin_register_profile is invalid. Received: " + tag);
        }
        // profile_field and profile_field_selection wrap the view into a one-element array.
        // profile_field_checkbox, between them, passes the view itself.
        case  LAYOUT_PROFILEFIELD: {
          if ("layout/profile_field_0".equals(tag)) {
            return new TextInputFieldBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for profile_field is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFIELDCHECKBOX: {
          if ("layout/profile_field_checkbox_0".equals(tag)) {
            return new PreloginCheckBoxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_field_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFIELDSELECTION: {
          if ("layout/profile_field_selection_0".equals(tag)) {
            return new FieldTextInputBinding(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for profile_field_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_QUICKSHARECATEGORYBUTTON: {
          if ("layout/quick_share_category_button_0".equals(tag)) {
            return new BadgeIconBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for quick_share_category_button is invalid. Received: " + tag);
        }
        // The nine standard_prelogin cases, constants 148 to 156, close the switch. None of them
        // has a case in the View[] overload.
        case  LAYOUT_STANDARDPRELOGINCHECKEMAIL: {
          if ("layout/standard_prelogin_check_email_0".equals(tag)) {
            return new PreloginScreenBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_check_email is invalid. Received: " + tag);
        }
        case  LAYOUT_STANDARDPRELOGINFORGOTTENPASSWORD: {
          if ("layout/standard_prelogin_forgotten_password_0".equals(tag)) {
            return new PreloginEmailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_forgotten_password is invalid. Received: " + tag);
        }
        case  LAYOUT_STANDARDPRELOGINLOGIN: {
          if ("layout/standard_prelogin_login_0".equals(tag)) {
            return new PreloginBinding4(component, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_login is invalid. Received: " + tag);
        }
        case  LAYOUT_STANDARDPRELOGINREGISTERCENTRE: {
          if ("layout/standard_prelogin_register_centre_0".equals(tag)) {
            return new PreloginFieldsBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_register_centre is invalid. Received: " + tag);
        }
        case  LAYOUT_STANDARDPRELOGINREGISTERCHANNELS: {
          if ("layout/standard_prelogin_register_channels_0".equals(tag)) {
            return new PreloginFormBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_register_channels is invalid. Received: " + tag);
        }
        case  LAYOUT_STANDARDPRELOGINREGISTERDETAILS: {
          if ("layout/standard_prelogin_register_details_0".equals(tag)) {
            return new ActionBarScreenBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_register_details is invalid. Received: " + tag);
        }
        case  LAYOUT_STANDARDPRELOGINREGISTERPASSWORDPOLICIES: {
          if ("layout/standard_prelogin_register_password_policies_0".equals(tag)) {
            return new PreloginScreenBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_register_password_policies is invalid. Received: " + tag);
        }
        case  LAYOUT_STANDARDPRELOGINREGISTERPOLICIES: {
          if ("layout/standard_prelogin_register_policies_0".equals(tag)) {
            return new PreloginFieldsBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_register_policies is invalid. Received: " + tag);
        }
        // Last case. After it, control leaves the switch only for a constant with no case.
        case  LAYOUT_STANDARDPRELOGINREGISTERPROFILE: {
          if ("layout/standard_prelogin_register_profile_0".equals(tag)) {
            return new PreloginRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for standard_prelogin_register_profile is invalid. Received: " + tag);
        }
      }
    }
    // Reached when the R.layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. No exception is thrown;
    // the caller just gets null.
    return null;
  }

  /**
   * Builds a binding from several root views for the six layouts whose bindings have array
   * constructors. It repeats the single-view lookup but reads the tag only from views[0]. Any
   * other layout in the table falls through the switch once its tag is non-null and returns null.
   * Example: R.layout.dialog_container with a tagged view returns null here, though the
   * single-view method would build a DialogBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] is never read from a null or empty array. Both cases return
    // null instead of throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as in the single-view method. An id not in the table gives 0 and leads to
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. Tags on views[1] and later are not examined here.
      final Object tag = views[0].getTag();
      // A null tag on the first view throws even for table layouts with no case below, because
      // this check runs before the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Six cases only. Each is the array-constructor counterpart of a single-view case with the
      // same constant and tag literal.
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMVIEWLIST: {
          if ("layout/item_view_list_0".equals(tag)) {
            // The caller's array is passed as given, whatever its length. The single-view method
            // reaches this same class with a length-1 array it built itself.
            return new ListViewBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for item_view_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELD: {
          if ("layout/prelogin_field_0".equals(tag)) {
            // Same class as the single-view prelogin_field case, built here from all of the given
            // views rather than from one.
            return new FieldBinding4(component, views);
          }
          throw new IllegalArgumentException("The tag for prelogin_field is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDPASSWORD: {
          if ("layout/prelogin_field_password_0".equals(tag)) {
            // The tag literal must stay identical to the one in the single-view case and to the
            // key in sKeys.
            return new PreloginFieldBinding3(component, views);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_password is invalid. Received: " + tag);
        }
        case  LAYOUT_PRELOGINFIELDSELECTION: {
          if ("layout/prelogin_field_selection_0".equals(tag)) {
            return new FieldBinding2(component, views);
          }
          throw new IllegalArgumentException("The tag for prelogin_field_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFIELD: {
          if ("layout/profile_field_0".equals(tag)) {
            // profile_field and profile_field_selection keep the same pairing as in the
            // single-view method: TextInputFieldBinding and FieldTextInputBinding respectively.
            return new TextInputFieldBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for profile_field is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILEFIELDSELECTION: {
          if ("layout/profile_field_selection_0".equals(tag)) {
            return new FieldTextInputBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for profile_field_selection is invalid. Received: " + tag);
        }
      }
    }
    // Reached for ids missing from the table and for table ids that have no case in this switch.
    return null;
  }

  /**
   * Maps a root view's tag back to its R.layout id, the reverse of what the getDataBinder cases
   * check. A null or unknown tag gives 0. Example: "layout/item_movie_0" gives
   * R.layout.item_movie, while "layout/item_movie_1", or "item_movie_0" without the prefix, gives
   * 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before sKeys is touched means a null tag never triggers the initialization of
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys initializes InnerLayoutIdLookup and fills its map. The JVM runs a
    // class initializer only once, even if several threads arrive together.
    final Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // get yields a null Integer for an unknown tag. Unboxing it directly would throw
    // NullPointerException, so the conditional turns it into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for every id, known or not. No BR id names are kept by this mapper.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Reports one dependent mapper from the androidx.databinding base adapters library. A new list
   * and a new mapper instance are created on each call, so separate calls share nothing.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the one element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder class: its static map is built when getLayoutId first reads sKeys, not when
   * DataBinderMapperImpl is loaded. Code that only calls getDataBinder never builds the 157 string
   * keys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the 157 up to a table of 256 buckets. With the default load factor of 0.75 it
     * resizes only past 192 entries, so the 157 puts below never cause a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(157);

    static {
      // Each key is the tag literal accepted by the matching case in getDataBinder, and each value
      // is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to that case's constant. Example:
      // "layout/content_storage_management_layout_0" gives
      // R.layout.content_storage_management_layout, which maps to 1. That case accepts the same
      // tag and builds a StorageSettingsBinding.
      sKeys.put("layout/content_storage_management_layout_0", R.layout.content_storage_management_layout);
      sKeys.put("layout/dialog_awards_award_information_0", R.layout.dialog_awards_award_information);
      sKeys.put("layout/dialog_awards_award_received_0", R.layout.dialog_awards_award_received);
      sKeys.put("layout/dialog_container_0", R.layout.dialog_container);
      sKeys.put("layout/dialog_container_bottom_sheet_0", R.layout.dialog_container_bottom_sheet);
      sKeys.put("layout/dialog_dev_log_0", R.layout.dialog_dev_log);
      sKeys.put("layout/dialog_dispute_order_0", R.layout.dialog_dispute_order);
      sKeys.put("layout/dialog_notifications_portfolio_switch_0", R.layout.dialog_notifications_portfolio_switch);
      sKeys.put("layout/dialog_options_picker_searchable_item_0", R.layout.dialog_options_picker_searchable_item);
      sKeys.put("layout/dialog_shipping_address_0", R.layout.dialog_shipping_address);
      sKeys.put("layout/drawer_menu_item_0", R.layout.drawer_menu_item);
      sKeys.put("layout/fragment_my_profile_0", R.layout.fragment_my_profile);
      sKeys.put("layout/fragment_my_profile_fields_0", R.layout.fragment_my_profile_fields);
      sKeys.put("layout/item_action_button_0", R.layout.item_action_button);
      sKeys.put("layout/item_action_button_pair_0", R.layout.item_action_button_pair);
      sKeys.put("layout/item_awards_award_selection_row_0", R.layout.item_awards_award_selection_row);
      sKeys.put("layout/item_awards_button_0", R.layout.item_awards_button);
      sKeys.put("layout/item_awards_button_footer_0", R.layout.item_awards_button_footer);
      sKeys.put("layout/item_awards_button_text_0", R.layout.item_awards_button_text);
      sKeys.put("layout/item_awards_empty_0", R.layout.item_awards_empty);
      sKeys.put("layout/item_awards_empty_list_0", R.layout.item_awards_empty_list);
      sKeys.put("layout/item_awards_header_0", R.layout.item_awards_header);
      sKeys.put("layout/item_awards_history_row_0", R.layout.item_awards_history_row);
      sKeys.put("layout/item_awards_information_bar_0", R.layout.item_awards_information_bar);
      sKeys.put("layout/item_awards_label_0", R.layout.item_awards_label);
      sKeys.put("layout/item_awards_label_background_0", R.layout.item_awards_label_background);
      sKeys.put("layout/item_awards_person_awards_deatils_0", R.layout.item_awards_person_awards_deatils);
      sKeys.put("layout/item_awards_person_selection_0", R.layout.item_awards_person_selection);
      sKeys.put("layout/item_awards_person_selection_cant_find_0", R.layout.item_awards_person_selection_cant_find);
      sKeys.put("layout/item_awards_person_selection_failure_0", R.layout.item_awards_person_selection_failure);
      sKeys.put("layout/item_awards_person_selection_no_results_0", R.layout.item_awards_person_selection_no_results);
      sKeys.put("layout/item_awards_person_selection_row_0", R.layout.item_awards_person_selection_row);
      sKeys.put("layout/item_awards_person_store_header_row_0", R.layout.item_awards_person_store_header_row);
      sKeys.put("layout/item_awards_profile_header_0", R.layout.item_awards_profile_header);
      sKeys.put("layout/item_awards_reason_0", R.layout.item_awards_reason);
      sKeys.put("layout/item_awards_received_award_row_0", R.layout.item_awards_received_award_row);
      sKeys.put("layout/item_awards_received_award_type_header_0", R.layout.item_awards_received_award_type_header);
      sKeys.put("layout/item_awards_received_award_type_row_0", R.layout.item_awards_received_award_type_row);
      sKeys.put("layout/item_awards_received_person_row_0", R.layout.item_awards_received_person_row);
      sKeys.put("layout/item_awards_selection_grid_0", R.layout.item_awards_selection_grid);
      sKeys.put("layout/item_awards_small_award_summary_icon_0", R.layout.item_awards_small_award_summary_icon);
      sKeys.put("layout/item_awards_step_title_0", R.layout.item_awards_step_title);
      sKeys.put("layout/item_awards_submitted_0", R.layout.item_awards_submitted);
      sKeys.put("layout/item_awards_subtitle_0", R.layout.item_awards_subtitle);
      sKeys.put("layout/item_awards_title_0", R.layout.item_awards_title);
      sKeys.put("layout/item_base_favourite_star_0", R.layout.item_base_favourite_star);
      sKeys.put("layout/item_filter_button_0", R.layout.item_filter_button);
      sKeys.put("layout/item_filter_header_0", R.layout.item_filter_header);
      sKeys.put("layout/item_filter_tabs_0", R.layout.item_filter_tabs);
      sKeys.put("layout/item_filter_toggle_0", R.layout.item_filter_toggle);
      sKeys.put("layout/item_food_basket_go_to_checkout_0", R.layout.item_food_basket_go_to_checkout);
      sKeys.put("layout/item_food_basket_item_0", R.layout.item_food_basket_item);
      sKeys.put("layout/item_food_basket_price_breakdown_0", R.layout.item_food_basket_price_breakdown);
      sKeys.put("layout/item_food_basket_view_button_0", R.layout.item_food_basket_view_button);
      sKeys.put("layout/item_food_basket_view_button_internal_0", R.layout.item_food_basket_view_button_internal);
      sKeys.put("layout/item_food_category_header_0", R.layout.item_food_category_header);
      sKeys.put("layout/item_food_category_row_0", R.layout.item_food_category_row);
      sKeys.put("layout/item_food_checkout_delivery_option_0", R.layout.item_food_checkout_delivery_option);
      sKeys.put("layout/item_food_checkout_discount_code_0", R.layout.item_food_checkout_discount_code);
      sKeys.put("layout/item_food_checkout_go_to_pay_0", R.layout.item_food_checkout_go_to_pay);
      sKeys.put("layout/item_food_checkout_payment_complete_0", R.layout.item_food_checkout_payment_complete);
      sKeys.put("layout/item_food_checkout_payment_option_0", R.layout.item_food_checkout_payment_option);
      sKeys.put("layout/item_food_order_confirm_back_to_menu_0", R.layout.item_food_order_confirm_back_to_menu);
      sKeys.put("layout/item_food_order_confirm_success_0", R.layout.item_food_order_confirm_success);
      sKeys.put("layout/item_food_order_dispute_0", R.layout.item_food_order_dispute);
      sKeys.put("layout/item_food_order_row_0", R.layout.item_food_order_row);
      sKeys.put("layout/item_food_order_store_0", R.layout.item_food_order_store);
      sKeys.put("layout/item_food_order_summary_0", R.layout.item_food_order_summary);
      sKeys.put("layout/item_food_order_summary_item_0", R.layout.item_food_order_summary_item);
      sKeys.put("layout/item_food_order_summary_value_0", R.layout.item_food_order_summary_value);
      sKeys.put("layout/item_food_product_add_0", R.layout.item_food_product_add);
      sKeys.put("layout/item_food_product_add_internal_0", R.layout.item_food_product_add_internal);
      sKeys.put("layout/item_food_product_add_with_view_basket_0", R.layout.item_food_product_add_with_view_basket);
      sKeys.put("layout/item_food_product_addon_0", R.layout.item_food_product_addon);
      sKeys.put("layout/item_food_product_addon_group_0", R.layout.item_food_product_addon_group);
      sKeys.put("layout/item_food_product_description_0", R.layout.item_food_product_description);
      sKeys.put("layout/item_food_product_dimension_0", R.layout.item_food_product_dimension);
      sKeys.put("layout/item_food_product_dimension_group_0", R.layout.item_food_product_dimension_group);
      sKeys.put("layout/item_food_product_header_0", R.layout.item_food_product_header);
      sKeys.put("layout/item_food_product_row_0", R.layout.item_food_product_row);
      sKeys.put("layout/item_footer_spacer_0", R.layout.item_footer_spacer);
      sKeys.put("layout/item_horizontal_divider_0", R.layout.item_horizontal_divider);
      sKeys.put("layout/item_image_drawable_0", R.layout.item_image_drawable);
      sKeys.put("layout/item_list_details_fragment_0", R.layout.item_list_details_fragment);
      sKeys.put("layout/item_list_empty_view_0", R.layout.item_list_empty_view);
      sKeys.put("layout/item_list_fragment_0", R.layout.item_list_fragment);
      sKeys.put("layout/item_list_pager_fragment_0", R.layout.item_list_pager_fragment);
      sKeys.put("layout/item_local_0", R.layout.item_local);
      sKeys.put("layout/item_local_details_0", R.layout.item_local_details);
      sKeys.put("layout/item_movie_0", R.layout.item_movie);
      sKeys.put("layout/item_movie_time_0", R.layout.item_movie_time);
      sKeys.put("layout/item_page_fragment_0", R.layout.item_page_fragment);
      sKeys.put("layout/item_portfolio_switch_option_0", R.layout.item_portfolio_switch_option);
      sKeys.put("layout/item_response_button_0", R.layout.item_response_button);
      sKeys.put("layout/item_response_button_pair_0", R.layout.item_response_button_pair);
      sKeys.put("layout/item_stream_details_0", R.layout.item_stream_details);
      sKeys.put("layout/item_stream_details_document_0", R.layout.item_stream_details_document);
      sKeys.put("layout/item_stream_details_event_0", R.layout.item_stream_details_event);
      sKeys.put("layout/item_stream_details_image_0", R.layout.item_stream_details_image);
      sKeys.put("layout/item_stream_details_important_banner_0", R.layout.item_stream_details_important_banner);
      sKeys.put("layout/item_stream_details_indicators_0", R.layout.item_stream_details_indicators);
      sKeys.put("layout/item_stream_details_job_0", R.layout.item_stream_details_job);
      sKeys.put("layout/item_stream_details_news_0", R.layout.item_stream_details_news);
      sKeys.put("layout/item_stream_details_offer_0", R.layout.item_stream_details_offer);
      sKeys.put("layout/item_stream_details_title_0", R.layout.item_stream_details_title);
      sKeys.put("layout/item_stream_details_webview_0", R.layout.item_stream_details_webview);
      sKeys.put("layout/item_stream_row_0", R.layout.item_stream_row);
      sKeys.put("layout/item_stream_row_base_0", R.layout.item_stream_row_base);
      sKeys.put("layout/item_stream_row_event_0", R.layout.item_stream_row_event);
      sKeys.put("layout/item_stream_row_home_0", R.layout.item_stream_row_home);
      sKeys.put("layout/item_stream_row_indicators_0", R.layout.item_stream_row_indicators);
      sKeys.put("layout/item_stream_row_job_0", R.layout.item_stream_row_job);
      sKeys.put("layout/item_stream_row_linked_0", R.layout.item_stream_row_linked);
      sKeys.put("layout/item_stream_row_news_0", R.layout.item_stream_row_news);
      sKeys.put("layout/item_stream_row_offer_0", R.layout.item_stream_row_offer);
      sKeys.put("layout/item_stream_row_standard_0", R.layout.item_stream_row_standard);
      sKeys.put("layout/item_vertical_spacer_0", R.layout.item_vertical_spacer);
      sKeys.put("layout/item_view_carousel_0", R.layout.item_view_carousel);
      sKeys.put("layout/item_view_grid_0", R.layout.item_view_grid);
      sKeys.put("layout/item_view_label_plain_0", R.layout.item_view_label_plain);
      sKeys.put("layout/item_view_label_section_0", R.layout.item_view_label_section);
      sKeys.put("layout/item_view_list_0", R.layout.item_view_list);
      sKeys.put("layout/item_view_progress_bar_0", R.layout.item_view_progress_bar);
      sKeys.put("layout/item_view_search_0", R.layout.item_view_search);
      sKeys.put("layout/item_view_unknown_0", R.layout.item_view_unknown);
      sKeys.put("layout/prelogin_check_email_activity_0", R.layout.prelogin_check_email_activity);
      sKeys.put("layout/prelogin_field_0", R.layout.prelogin_field);
      sKeys.put("layout/prelogin_field_checkbox_0", R.layout.prelogin_field_checkbox);
      sKeys.put("layout/prelogin_field_password_0", R.layout.prelogin_field_password);
      sKeys.put("layout/prelogin_field_password_wrapper_0", R.layout.prelogin_field_password_wrapper);
      sKeys.put("layout/prelogin_field_phone_0", R.layout.prelogin_field_phone);
      sKeys.put("layout/prelogin_field_selection_0", R.layout.prelogin_field_selection);
      sKeys.put("layout/prelogin_field_selection_wrapper_0", R.layout.prelogin_field_selection_wrapper);
      sKeys.put("layout/prelogin_field_wrapper_0", R.layout.prelogin_field_wrapper);
      sKeys.put("layout/prelogin_forgotten_password_activity_0", R.layout.prelogin_forgotten_password_activity);
      sKeys.put("layout/prelogin_login_activity_0", R.layout.prelogin_login_activity);
      sKeys.put("layout/prelogin_register_centre_0", R.layout.prelogin_register_centre);
      sKeys.put("layout/prelogin_register_channels_0", R.layout.prelogin_register_channels);
      sKeys.put("layout/prelogin_register_details_0", R.layout.prelogin_register_details);
      sKeys.put("layout/prelogin_register_groups_0", R.layout.prelogin_register_groups);
      sKeys.put("layout/prelogin_register_password_policies_0", R.layout.prelogin_register_password_policies);
      sKeys.put("layout/prelogin_register_policies_0", R.layout.prelogin_register_policies);
      sKeys.put("layout/prelogin_register_profile_0", R.layout.prelogin_register_profile);
      // Out of name order, as in INTERNAL_LAYOUT_ID_LOOKUP. Insertion order has no effect on
      // HashMap lookups.
      sKeys.put("layout/prelogin_register_email_0", R.layout.prelogin_register_email);
      sKeys.put("layout/profile_field_0", R.layout.profile_field);
      sKeys.put("layout/profile_field_checkbox_0", R.layout.profile_field_checkbox);
      sKeys.put("layout/profile_field_selection_0", R.layout.profile_field_selection);
      sKeys.put("layout/quick_share_category_button_0", R.layout.quick_share_category_button);
      sKeys.put("layout/standard_prelogin_check_email_0", R.layout.standard_prelogin_check_email);
      sKeys.put("layout/standard_prelogin_forgotten_password_0", R.layout.standard_prelogin_forgotten_password);
      sKeys.put("layout/standard_prelogin_login_0", R.layout.standard_prelogin_login);
      sKeys.put("layout/standard_prelogin_register_centre_0", R.layout.standard_prelogin_register_centre);
      sKeys.put("layout/standard_prelogin_register_channels_0", R.layout.standard_prelogin_register_channels);
      sKeys.put("layout/standard_prelogin_register_details_0", R.layout.standard_prelogin_register_details);
      sKeys.put("layout/standard_prelogin_register_password_policies_0", R.layout.standard_prelogin_register_password_policies);
      sKeys.put("layout/standard_prelogin_register_policies_0", R.layout.standard_prelogin_register_policies);
      // Last of the 157 entries. A tag with no entry here makes getLayoutId return 0, even if a
      // getDataBinder case would accept that tag.
      sKeys.put("layout/standard_prelogin_register_profile_0", R.layout.standard_prelogin_register_profile);
    }
  }
}
