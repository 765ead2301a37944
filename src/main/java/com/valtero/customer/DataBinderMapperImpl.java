/*
 * Resolves Android layout resource ids to the data binding classes generated for them, and answers
 * the reverse and naming queries that the androidx data binding library asks of a module mapper. A
 * layout id is first turned into a small local id through a sparse table filled in a static block.
 * getDataBinder then switches on that local id and checks the root view's tag against the exact
 * tag string for that layout before building the matching binding. getLayoutId goes from a tag
 * string back to a layout id, and convertBrIdToString names binding variable ids. All tables are
 * static, so calls share no per-instance state and need no particular order.
 */
package com.valtero.customer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valtero.customer.databinding.ActivityAddCreditCardBindingImpl;
import com.valtero.customer.databinding.ActivityChangePasswordBindingImpl;
import com.valtero.customer.databinding.ActivityChooseContactFromMapBindingImpl;
import com.valtero.customer.databinding.ActivityDriverRatingBindingImpl;
import com.valtero.customer.databinding.ActivityDriverTipsQrCodeBindingImpl;
import com.valtero.customer.databinding.ActivityFreeCreditBindingImpl;
import com.valtero.customer.databinding.ActivityFullDaySummaryBindingImpl;
import com.valtero.customer.databinding.ActivityGeneralSettingBindingImpl;
import com.valtero.customer.databinding.ActivityImageViewBindingImpl;
import com.valtero.customer.databinding.ActivityJobDetailBindingImpl;
import com.valtero.customer.databinding.ActivityNewsDetailBindingImpl;
import com.valtero.customer.databinding.ActivityOnboardingBindingImpl;
import com.valtero.customer.databinding.ActivityPayInvoiceOtherChannelBindingImpl;
import com.valtero.customer.databinding.ActivityPaymentBillPaymentBindingImpl;
import com.valtero.customer.databinding.ActivityPaymentQrcodeBindingImpl;
import com.valtero.customer.databinding.ActivityPdpaBindingImpl;
import com.valtero.customer.databinding.ActivitySlipImageManagerBindingImpl;
import com.valtero.customer.databinding.ActivitySplashBindingImpl;
import com.valtero.customer.databinding.ActivityTierBindingImpl;
import com.valtero.customer.databinding.ActivityTipsAttachSlipBindingImpl;
import com.valtero.customer.databinding.ActivityWalletTopUpBindingImpl;
import com.valtero.customer.databinding.ActivityWalletTransactionBindingImpl;
import com.valtero.customer.databinding.ActivityWebViewBindingImpl;
import com.valtero.customer.databinding.AdaptItemSaveContactBindingImpl;
import com.valtero.customer.databinding.AdapterDeliveryTypeV2BindingImpl;
import com.valtero.customer.databinding.AdapterFullDayPackageBindingImpl;
import com.valtero.customer.databinding.AdapterOnboardingPagerBindingImpl;
import com.valtero.customer.databinding.AdapterRecentRemarkBindingImpl;
import com.valtero.customer.databinding.AdapterSlipImageBindingImpl;
import com.valtero.customer.databinding.AdapterTierBenefitBindingImpl;
import com.valtero.customer.databinding.AdapterTierBenefitPartnerBindingImpl;
import com.valtero.customer.databinding.AdapterTitleTierBenefitBindingImpl;
import com.valtero.customer.databinding.AdapterVehicleTypeBindingImpl;
import com.valtero.customer.databinding.AdapterWalletPackageBindingImpl;
import com.valtero.customer.databinding.AdapterWalletPreviewTransactionBindingImpl;
import com.valtero.customer.databinding.AdapterWalletTransactionBindingImpl;
import com.valtero.customer.databinding.AddAddressBindingImpl;
import com.valtero.customer.databinding.DialogConfirmOptimizeBindingImpl;
import com.valtero.customer.databinding.DialogContactSupportBindingImpl;
import com.valtero.customer.databinding.DialogEditContactBindingImpl;
import com.valtero.customer.databinding.DialogFavoriteBlockBindingImpl;
import com.valtero.customer.databinding.DialogJobWaitingBindingImpl;
import com.valtero.customer.databinding.DialogOrderSummaryItemMinimal2BindingImpl;
import com.valtero.customer.databinding.DialogOrderSummaryItemMinimal5BindingImpl;
import com.valtero.customer.databinding.DialogPromoBindingImpl;
import com.valtero.customer.databinding.DialogPromotionBindingImpl;
import com.valtero.customer.databinding.DialogRemarkBindingImpl;
import com.valtero.customer.databinding.DialogResultBindingImpl;
import com.valtero.customer.databinding.DialogSelectPhotoBindingImpl;
import com.valtero.customer.databinding.DialogWalletPackagePayBindingImpl;
import com.valtero.customer.databinding.FragmentFreeCreditV2BindingImpl;
import com.valtero.customer.databinding.FragmentFullDayBindingImpl;
import com.valtero.customer.databinding.FragmentMainHomeBindingImpl;
import com.valtero.customer.databinding.FragmentPromoAndPriceBindingImpl;
import com.valtero.customer.databinding.FragmentTierBenefitBindingImpl;
import com.valtero.customer.databinding.FragmentWalletBindingImpl;
import com.valtero.customer.databinding.HomeBindingImpl;
import com.valtero.customer.databinding.HomePriceControlIncBindingImpl;
import com.valtero.customer.databinding.HomePriceControlIncBindingW321dpImpl;
import com.valtero.customer.databinding.IncludeButtonTwoBindingImpl;
import com.valtero.customer.databinding.IncludeLocationContactSavedBindingImpl;
import com.valtero.customer.databinding.ItemCreditcardChoiceBindingImpl;
import com.valtero.customer.databinding.ItemHeaderManageAddressBindingImpl;
import com.valtero.customer.databinding.ItemInternetBankingBindingImpl;
import com.valtero.customer.databinding.ItemJobPointDetailBindingImpl;
import com.valtero.customer.databinding.ItemMapHistoryBindingImpl;
import com.valtero.customer.databinding.JobOptionItemBindingImpl;
import com.valtero.customer.databinding.MapHistoryBindingImpl;
import com.valtero.customer.databinding.PaymentDetailBindingImpl;
import com.valtero.customer.databinding.PaymentNotPayDetailBindingImpl;
import com.valtero.customer.databinding.ProfileBindingImpl;
import com.valtero.customer.databinding.TierSubHeaderBindingImpl;
import com.valtero.customer.databinding.TimePickerDlgBindingImpl;
import com.valtero.customer.databinding.ToolbarNavBindingImpl;
import com.valtero.customer.databinding.TpickContainerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout here needs four entries that agree with one another: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder and a tag entry in InnerLayoutIdLookup. If
 * the put or the case is missing, getDataBinder returns null for that layout. If the tag string in
 * the case differs from the real tag, every inflation of that layout throws. If the map entry is
 * missing, getLayoutId answers 0 for its tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as a layout this mapper does not know. A constant of 0 would make its layout look
   * unknown and always yield null. The values only need to be distinct and positive; their order
   * means nothing to the lookup.
   */
  private static final int LAYOUT_ACTIVITYCHANGEPASSWORD = 1;

  private static final int LAYOUT_ACTIVITYCHOOSECONTACTFROMMAP = 2;

  private static final int LAYOUT_ACTIVITYDRIVERRATING = 3;

  private static final int LAYOUT_ACTIVITYDRIVERTIPSQRCODE = 4;

  private static final int LAYOUT_ACTIVITYFREECREDIT = 5;

  private static final int LAYOUT_ACTIVITYFULLDAYSUMMARY = 6;

  private static final int LAYOUT_ACTIVITYGENERALSETTING = 7;

  private static final int LAYOUT_ACTIVITYJOBDETAIL = 8;

  private static final int LAYOUT_ACTIVITYNEWSDETAIL = 9;

  private static final int LAYOUT_ACTIVITYONBOARDING = 10;

  private static final int LAYOUT_ACTIVITYPAYMENTBILLPAYMENT = 11;

  private static final int LAYOUT_ACTIVITYPAYMENTQRCODE = 12;

  private static final int LAYOUT_ACTIVITYPDPA = 13;

  private static final int LAYOUT_ACTIVITYSLIPIMAGEMANAGER = 14;

  private static final int LAYOUT_ACTIVITYSPLASH = 15;

  private static final int LAYOUT_ACTIVITYTIER = 16;

  private static final int LAYOUT_ACTIVITYTIPSATTACHSLIP = 17;

  private static final int LAYOUT_ACTIVITYWALLETTOPUP = 18;

  private static final int LAYOUT_ACTIVITYWALLETTRANSACTION = 19;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 20;

  private static final int LAYOUT_ADAPTITEMSAVECONTACT = 21;

  private static final int LAYOUT_ADAPTERDELIVERYTYPEV2 = 22;

  private static final int LAYOUT_ADAPTERFULLDAYPACKAGE = 23;

  private static final int LAYOUT_ADAPTERONBOARDINGPAGER = 24;

  private static final int LAYOUT_ADAPTERRECENTREMARK = 25;

  private static final int LAYOUT_ADAPTERSLIPIMAGE = 26;

  private static final int LAYOUT_ADAPTERTIERBENEFIT = 27;

  private static final int LAYOUT_ADAPTERTIERBENEFITPARTNER = 28;

  private static final int LAYOUT_ADAPTERTITLETIERBENEFIT = 29;

  private static final int LAYOUT_ADAPTERVEHICLETYPE = 30;

  private static final int LAYOUT_ADAPTERWALLETPACKAGE = 31;

  private static final int LAYOUT_ADAPTERWALLETPREVIEWTRANSACTION = 32;

  private static final int LAYOUT_ADAPTERWALLETTRANSACTION = 33;

  private static final int LAYOUT_ADDADDRESS = 34;

  private static final int LAYOUT_DIALOGCONFIRMOPTIMIZE = 35;

  private static final int LAYOUT_DIALOGCONTACTSUPPORT = 36;

  private static final int LAYOUT_DIALOGEDITCONTACT = 37;

  private static final int LAYOUT_DIALOGFAVORITEBLOCK = 38;

  private static final int LAYOUT_DIALOGJOBWAITING = 39;

  private static final int LAYOUT_DIALOGORDERSUMMARYITEMMINIMAL2 = 40;

  private static final int LAYOUT_DIALOGORDERSUMMARYITEMMINIMAL5 = 41;

  /**
   * LAYOUT_DIALOGPROMO (42) and LAYOUT_DIALOGPROMOTION (43) name different layouts whose tags
   * share a prefix. Their cases use exact string equality, so neither tag is ever accepted by the
   * other's case.
   */
  private static final int LAYOUT_DIALOGPROMO = 42;

  private static final int LAYOUT_DIALOGPROMOTION = 43;

  private static final int LAYOUT_DIALOGREMARK = 44;

  private static final int LAYOUT_DIALOGRESULT = 45;

  private static final int LAYOUT_DIALOGSELECTPHOTO = 46;

  private static final int LAYOUT_DIALOGWALLETPACKAGEPAY = 47;

  private static final int LAYOUT_FRAGMENTFREECREDITV2 = 48;

  private static final int LAYOUT_FRAGMENTFULLDAY = 49;

  private static final int LAYOUT_FRAGMENTMAINHOME = 50;

  private static final int LAYOUT_FRAGMENTPROMOANDPRICE = 51;

  private static final int LAYOUT_FRAGMENTTIERBENEFIT = 52;

  private static final int LAYOUT_FRAGMENTWALLET = 53;

  private static final int LAYOUT_HOME = 54;

  /**
   * One local id covers both resource variants of this layout, because both share
   * R.layout.home_price_control_inc. The choice between the two binding classes is made later in
   * getDataBinder from the view tag, not from this number.
   */
  private static final int LAYOUT_HOMEPRICECONTROLINC = 55;

  private static final int LAYOUT_INCLUDEBUTTONTWO = 56;

  private static final int LAYOUT_INCLUDELOCATIONCONTACTSAVED = 57;

  private static final int LAYOUT_ITEMCREDITCARDCHOICE = 58;

  private static final int LAYOUT_ITEMHEADERMANAGEADDRESS = 59;

  private static final int LAYOUT_ITEMINTERNETBANKING = 60;

  private static final int LAYOUT_ITEMJOBPOINTDETAIL = 61;

  private static final int LAYOUT_ITEMMAPHISTORY = 62;

  private static final int LAYOUT_JOBOPTIONITEM = 63;

  private static final int LAYOUT_MAPHISTORY = 64;

  private static final int LAYOUT_PAYMENTDETAIL = 65;

  private static final int LAYOUT_PAYMENTNOTPAYDETAIL = 66;

  private static final int LAYOUT_PROFILE = 67;

  private static final int LAYOUT_TIERSUBHEADER = 68;

  private static final int LAYOUT_TIMEPICKERDLG = 69;

  private static final int LAYOUT_TOOLBARNAV = 70;

  private static final int LAYOUT_TPICKCONTAINER = 71;

  /**
   * The last three ids, 72 to 74, break the alphabetical run of the others. That is harmless
   * because every lookup goes by value, not by position. The only rule is that no two constants
   * share a number.
   */
  private static final int LAYOUT_ACTIVITYADDCREDITCARD = 72;

  private static final int LAYOUT_ACTIVITYIMAGEVIEW = 73;

  private static final int LAYOUT_ACTIVITYPAYINVOICEOTHERCHANNEL = 74;

  /**
   * The capacity of 71 is below the 74 local ids. It is only a sizing hint, so the later entries
   * still work and just grow the arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(71);

  static {
    // Keys are R.layout ids and values are the local ids above. For example, R.layout.home is put
    // with 54, so a later get(R.layout.home) yields 54 and getDataBinder enters its LAYOUT_HOME
    // case. Putting the same key twice would overwrite silently and leave the earlier local id's
    // case unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITYCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_contact_from_map, LAYOUT_ACTIVITYCHOOSECONTACTFROMMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_driver_rating, LAYOUT_ACTIVITYDRIVERRATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_driver_tips_qr_code, LAYOUT_ACTIVITYDRIVERTIPSQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_free_credit, LAYOUT_ACTIVITYFREECREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_day_summary, LAYOUT_ACTIVITYFULLDAYSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_general_setting, LAYOUT_ACTIVITYGENERALSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_job_detail, LAYOUT_ACTIVITYJOBDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_detail, LAYOUT_ACTIVITYNEWSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_onboarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_bill_payment, LAYOUT_ACTIVITYPAYMENTBILLPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_qrcode, LAYOUT_ACTIVITYPAYMENTQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdpa, LAYOUT_ACTIVITYPDPA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_slip_image_manager, LAYOUT_ACTIVITYSLIPIMAGEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tier, LAYOUT_ACTIVITYTIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tips_attach_slip, LAYOUT_ACTIVITYTIPSATTACHSLIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet_top_up, LAYOUT_ACTIVITYWALLETTOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet_transaction, LAYOUT_ACTIVITYWALLETTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapt_item_save_contact, LAYOUT_ADAPTITEMSAVECONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_delivery_type_v2, LAYOUT_ADAPTERDELIVERYTYPEV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_full_day_package, LAYOUT_ADAPTERFULLDAYPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_onboarding_pager, LAYOUT_ADAPTERONBOARDINGPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_recent_remark, LAYOUT_ADAPTERRECENTREMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_slip_image, LAYOUT_ADAPTERSLIPIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_tier_benefit, LAYOUT_ADAPTERTIERBENEFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_tier_benefit_partner, LAYOUT_ADAPTERTIERBENEFITPARTNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_title_tier_benefit, LAYOUT_ADAPTERTITLETIERBENEFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_vehicle_type, LAYOUT_ADAPTERVEHICLETYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_wallet_package, LAYOUT_ADAPTERWALLETPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_wallet_preview_transaction, LAYOUT_ADAPTERWALLETPREVIEWTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_wallet_transaction, LAYOUT_ADAPTERWALLETTRANSACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_address, LAYOUT_ADDADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm_optimize, LAYOUT_DIALOGCONFIRMOPTIMIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_contact_support, LAYOUT_DIALOGCONTACTSUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_contact, LAYOUT_DIALOGEDITCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_favorite_block, LAYOUT_DIALOGFAVORITEBLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_job_waiting, LAYOUT_DIALOGJOBWAITING);
    // The minimal_2 and minimal_5 layouts get separate keys and separate local ids (40 and 41).
    // Each therefore reaches its own case and its own binding class, even though the names differ
    // only by a digit.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_summary_item_minimal_2, LAYOUT_DIALOGORDERSUMMARYITEMMINIMAL2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_summary_item_minimal_5, LAYOUT_DIALOGORDERSUMMARYITEMMINIMAL5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_promo, LAYOUT_DIALOGPROMO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_promotion, LAYOUT_DIALOGPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_remark, LAYOUT_DIALOGREMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_result, LAYOUT_DIALOGRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_select_photo, LAYOUT_DIALOGSELECTPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_wallet_package_pay, LAYOUT_DIALOGWALLETPACKAGEPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_free_credit_v2, LAYOUT_FRAGMENTFREECREDITV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_full_day, LAYOUT_FRAGMENTFULLDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_home, LAYOUT_FRAGMENTMAINHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promo_and_price, LAYOUT_FRAGMENTPROMOANDPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tier_benefit, LAYOUT_FRAGMENTTIERBENEFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wallet, LAYOUT_FRAGMENTWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home, LAYOUT_HOME);
    // A single put is enough here even though two tag variants exist. The sparse table is keyed by
    // resource id, and both variants share this one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_price_control_inc, LAYOUT_HOMEPRICECONTROLINC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_button_two, LAYOUT_INCLUDEBUTTONTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_location_contact_saved, LAYOUT_INCLUDELOCATIONCONTACTSAVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_creditcard_choice, LAYOUT_ITEMCREDITCARDCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_header_manage_address, LAYOUT_ITEMHEADERMANAGEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_internet_banking, LAYOUT_ITEMINTERNETBANKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_job_point_detail, LAYOUT_ITEMJOBPOINTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_map_history, LAYOUT_ITEMMAPHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.job_option_item, LAYOUT_JOBOPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_history, LAYOUT_MAPHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_detail, LAYOUT_PAYMENTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_not_pay_detail, LAYOUT_PAYMENTNOTPAYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile, LAYOUT_PROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tier_sub_header, LAYOUT_TIERSUBHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.time_picker_dlg, LAYOUT_TIMEPICKERDLG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_nav, LAYOUT_TOOLBARNAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tpick_container, LAYOUT_TPICKCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_credit_card, LAYOUT_ACTIVITYADDCREDITCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_view, LAYOUT_ACTIVITYIMAGEVIEW);
    // After this put the table holds 74 entries, one per LAYOUT_ constant. getDataBinder has a
    // case for every one of them, so any layout id found here either yields a binding or throws;
    // it never falls through to null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay_invoice_other_channel, LAYOUT_ACTIVITYPAYINVOICEOTHERCHANNEL);
  }

  /**
   * Builds the binding for a layout inflated to a single root view. First layoutId is translated
   * to a local id, and null is returned if the layout is not in this mapper's table. Then the view
   * must carry a non-null tag, and the tag must equal the exact string listed for that layout. A
   * null result means this mapper has no binding for the id. The two exceptions mean the view has
   * no tag, or its tag names a different layout or variant.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for keys that are not in the table. So an id from another
    // module, or any unknown int such as 0 or -1, yields 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only known layouts go on to the tag check. For unknown ones the method skips to return null
    // without reading the view, so a view with a null tag is not an error in that case.
    if(localizedLayoutId > 0) {
      // The tag is read as a plain Object. A non-String tag, such as an Integer set by other code,
      // never equals the expected string and ends in the IllegalArgumentException of its case.
      final Object tag = view.getTag();
      // A null tag is rejected once, before the switch, and reported as a RuntimeException. The
      // per-layout IllegalArgumentException below is used only for a tag that is present but
      // wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. Each of the 74 local ids has its own case, and every case ends
      // in a return or a throw, so control never leaves the switch normally for a known layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHANGEPASSWORD: {
          // The constant string is the receiver of equals, so a tag of any type can be compared
          // without a cast or a null risk. Worked case: R.layout.activity_change_password gives
          // local id 1. A view tagged layout/activity_change_password_0 then gets an
          // ActivityChangePasswordBindingImpl, while a view tagged
          // layout/activity_change_password_1 reaches the throw below.
          if ("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          // The message includes the received tag, so the mismatch can be read from the stack
          // trace. No case ever returns null once its layout is known.
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSECONTACTFROMMAP: {
          if ("layout/activity_choose_contact_from_map_0".equals(tag)) {
            return new ActivityChooseContactFromMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_contact_from_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDRIVERRATING: {
          if ("layout/activity_driver_rating_0".equals(tag)) {
            return new ActivityDriverRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_driver_rating is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDRIVERTIPSQRCODE: {
          if ("layout/activity_driver_tips_qr_code_0".equals(tag)) {
            return new ActivityDriverTipsQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_driver_tips_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFREECREDIT: {
          if ("layout/activity_free_credit_0".equals(tag)) {
            return new ActivityFreeCreditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_free_credit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFULLDAYSUMMARY: {
          if ("layout/activity_full_day_summary_0".equals(tag)) {
            return new ActivityFullDaySummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_full_day_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGENERALSETTING: {
          if ("layout/activity_general_setting_0".equals(tag)) {
            return new ActivityGeneralSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_general_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYJOBDETAIL: {
          if ("layout/activity_job_detail_0".equals(tag)) {
            return new ActivityJobDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_job_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWSDETAIL: {
          if ("layout/activity_news_detail_0".equals(tag)) {
            return new ActivityNewsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_detail is invalid. Received: " + tag);
        }
        // Like every single-variant case, this accepts exactly one tag string. Any other value,
        // including the tag of a different layout, is rejected rather than given the wrong binding
        // class.
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_onboarding_0".equals(tag)) {
            return new ActivityOnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_onboarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENTBILLPAYMENT: {
          if ("layout/activity_payment_bill_payment_0".equals(tag)) {
            return new ActivityPaymentBillPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_bill_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENTQRCODE: {
          if ("layout/activity_payment_qrcode_0".equals(tag)) {
            return new ActivityPaymentQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_qrcode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDPA: {
          if ("layout/activity_pdpa_0".equals(tag)) {
            return new ActivityPdpaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdpa is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSLIPIMAGEMANAGER: {
          if ("layout/activity_slip_image_manager_0".equals(tag)) {
            return new ActivitySlipImageManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_slip_image_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIER: {
          if ("layout/activity_tier_0".equals(tag)) {
            return new ActivityTierBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tier is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTIPSATTACHSLIP: {
          if ("layout/activity_tips_attach_slip_0".equals(tag)) {
            return new ActivityTipsAttachSlipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tips_attach_slip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWALLETTOPUP: {
          if ("layout/activity_wallet_top_up_0".equals(tag)) {
            return new ActivityWalletTopUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet_top_up is invalid. Received: " + tag);
        }
        // activity_wallet_transaction and adapter_wallet_transaction (case 33) have distinct local
        // ids and distinct tags. A view inflated from one layout never receives the other's
        // binding, even when a caller confuses the two.
        case  LAYOUT_ACTIVITYWALLETTRANSACTION: {
          if ("layout/activity_wallet_transaction_0".equals(tag)) {
            return new ActivityWalletTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTITEMSAVECONTACT: {
          if ("layout/adapt_item_save_contact_0".equals(tag)) {
            return new AdaptItemSaveContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapt_item_save_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERDELIVERYTYPEV2: {
          if ("layout/adapter_delivery_type_v2_0".equals(tag)) {
            return new AdapterDeliveryTypeV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_delivery_type_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFULLDAYPACKAGE: {
          if ("layout/adapter_full_day_package_0".equals(tag)) {
            return new AdapterFullDayPackageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_full_day_package is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERONBOARDINGPAGER: {
          if ("layout/adapter_onboarding_pager_0".equals(tag)) {
            return new AdapterOnboardingPagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_onboarding_pager is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERRECENTREMARK: {
          if ("layout/adapter_recent_remark_0".equals(tag)) {
            return new AdapterRecentRemarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_recent_remark is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERSLIPIMAGE: {
          if ("layout/adapter_slip_image_0".equals(tag)) {
            return new AdapterSlipImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_slip_image is invalid. Received: " + tag);
        }
        // The three tier benefit layouts (27, 28, 29) have tags that overlap as substrings.
        // Because equals is exact, layout/adapter_tier_benefit_0 matches only this case and never
        // the partner or title variants.
        case  LAYOUT_ADAPTERTIERBENEFIT: {
          if ("layout/adapter_tier_benefit_0".equals(tag)) {
            return new AdapterTierBenefitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_tier_benefit is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTIERBENEFITPARTNER: {
          if ("layout/adapter_tier_benefit_partner_0".equals(tag)) {
            return new AdapterTierBenefitPartnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_tier_benefit_partner is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTITLETIERBENEFIT: {
          if ("layout/adapter_title_tier_benefit_0".equals(tag)) {
            return new AdapterTitleTierBenefitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_title_tier_benefit is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERVEHICLETYPE: {
          if ("layout/adapter_vehicle_type_0".equals(tag)) {
            return new AdapterVehicleTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_vehicle_type is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERWALLETPACKAGE: {
          if ("layout/adapter_wallet_package_0".equals(tag)) {
            return new AdapterWalletPackageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_wallet_package is invalid. Received: " + tag);
        }
        // The preview transaction layout is separate from the plain transaction layout in the next
        // case. The shared words in their names have no effect, because each case compares the
        // full string.
        case  LAYOUT_ADAPTERWALLETPREVIEWTRANSACTION: {
          if ("layout/adapter_wallet_preview_transaction_0".equals(tag)) {
            return new AdapterWalletPreviewTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_wallet_preview_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERWALLETTRANSACTION: {
          if ("layout/adapter_wallet_transaction_0".equals(tag)) {
            return new AdapterWalletTransactionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_wallet_transaction is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDADDRESS: {
          if ("layout/add_address_0".equals(tag)) {
            return new AddAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_address is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONFIRMOPTIMIZE: {
          if ("layout/dialog_confirm_optimize_0".equals(tag)) {
            return new DialogConfirmOptimizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_confirm_optimize is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTACTSUPPORT: {
          if ("layout/dialog_contact_support_0".equals(tag)) {
            return new DialogContactSupportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_contact_support is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEDITCONTACT: {
          if ("layout/dialog_edit_contact_0".equals(tag)) {
            return new DialogEditContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_edit_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFAVORITEBLOCK: {
          if ("layout/dialog_favorite_block_0".equals(tag)) {
            return new DialogFavoriteBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_favorite_block is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGJOBWAITING: {
          if ("layout/dialog_job_waiting_0".equals(tag)) {
            return new DialogJobWaitingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_job_waiting is invalid. Received: " + tag);
        }
        // The tags for minimal_2 and minimal_5 differ in one character, and that character decides
        // which binding class is built.
        case  LAYOUT_DIALOGORDERSUMMARYITEMMINIMAL2: {
          if ("layout/dialog_order_summary_item_minimal_2_0".equals(tag)) {
            return new DialogOrderSummaryItemMinimal2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_order_summary_item_minimal_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGORDERSUMMARYITEMMINIMAL5: {
          if ("layout/dialog_order_summary_item_minimal_5_0".equals(tag)) {
            return new DialogOrderSummaryItemMinimal5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_order_summary_item_minimal_5 is invalid. Received: " + tag);
        }
        // dialog_promo's tag is a prefix of dialog_promotion's tag only up to the word boundary.
        // The trailing _0 and exact equals keep a promotion view from matching here.
        case  LAYOUT_DIALOGPROMO: {
          if ("layout/dialog_promo_0".equals(tag)) {
            return new DialogPromoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_promo is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROMOTION: {
          if ("layout/dialog_promotion_0".equals(tag)) {
            return new DialogPromotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREMARK: {
          if ("layout/dialog_remark_0".equals(tag)) {
            return new DialogRemarkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_remark is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESULT: {
          if ("layout/dialog_result_0".equals(tag)) {
            return new DialogResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_result is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTPHOTO: {
          if ("layout/dialog_select_photo_0".equals(tag)) {
            return new DialogSelectPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWALLETPACKAGEPAY: {
          if ("layout/dialog_wallet_package_pay_0".equals(tag)) {
            return new DialogWalletPackagePayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wallet_package_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFREECREDITV2: {
          if ("layout/fragment_free_credit_v2_0".equals(tag)) {
            return new FragmentFreeCreditV2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_free_credit_v2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFULLDAY: {
          if ("layout/fragment_full_day_0".equals(tag)) {
            return new FragmentFullDayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_full_day is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINHOME: {
          if ("layout/fragment_main_home_0".equals(tag)) {
            return new FragmentMainHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROMOANDPRICE: {
          if ("layout/fragment_promo_and_price_0".equals(tag)) {
            return new FragmentPromoAndPriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_promo_and_price is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIERBENEFIT: {
          if ("layout/fragment_tier_benefit_0".equals(tag)) {
            return new FragmentTierBenefitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tier_benefit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWALLET: {
          if ("layout/fragment_wallet_0".equals(tag)) {
            return new FragmentWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_wallet is invalid. Received: " + tag);
        }
        // R.layout.home maps to local id 54, so a view inflated from that layout lands here. The
        // view is bound only if its tag is exactly layout/home_0.
        case  LAYOUT_HOME: {
          if ("layout/home_0".equals(tag)) {
            return new HomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home is invalid. Received: " + tag);
        }
        // This is the only case with two accepted tags. The strings differ in their resource
        // folder prefix, so at most one check can match, and each match builds its own class. A
        // layout-w321dp tag builds HomePriceControlIncBindingW321dpImpl and a plain layout tag
        // builds HomePriceControlIncBindingImpl. Both classes are returned as ViewDataBinding, so
        // callers see a single type.
        case  LAYOUT_HOMEPRICECONTROLINC: {
          if ("layout-w321dp/home_price_control_inc_0".equals(tag)) {
            return new HomePriceControlIncBindingW321dpImpl(component, view);
          }
          if ("layout/home_price_control_inc_0".equals(tag)) {
            return new HomePriceControlIncBindingImpl(component, view);
          }
          // This throw is reached only when the tag is neither variant, for example a view
          // carrying another layout's tag or a tag with a different folder qualifier.
          throw new IllegalArgumentException("The tag for home_price_control_inc is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEBUTTONTWO: {
          if ("layout/include_button_two_0".equals(tag)) {
            return new IncludeButtonTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_button_two is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDELOCATIONCONTACTSAVED: {
          if ("layout/include_location_contact_saved_0".equals(tag)) {
            return new IncludeLocationContactSavedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_location_contact_saved is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCREDITCARDCHOICE: {
          if ("layout/item_creditcard_choice_0".equals(tag)) {
            return new ItemCreditcardChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_creditcard_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEADERMANAGEADDRESS: {
          if ("layout/item_header_manage_address_0".equals(tag)) {
            return new ItemHeaderManageAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_header_manage_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTERNETBANKING: {
          if ("layout/item_internet_banking_0".equals(tag)) {
            return new ItemInternetBankingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_internet_banking is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMJOBPOINTDETAIL: {
          if ("layout/item_job_point_detail_0".equals(tag)) {
            return new ItemJobPointDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_job_point_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAPHISTORY: {
          if ("layout/item_map_history_0".equals(tag)) {
            return new ItemMapHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_map_history is invalid. Received: " + tag);
        }
        // job_option_item and the two map history layouts (62 and 64) follow the same one-tag
        // rule. item_map_history and map_history stay apart because their full tag strings differ.
        case  LAYOUT_JOBOPTIONITEM: {
          if ("layout/job_option_item_0".equals(tag)) {
            return new JobOptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for job_option_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPHISTORY: {
          if ("layout/map_history_0".equals(tag)) {
            return new MapHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_history is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTDETAIL: {
          if ("layout/payment_detail_0".equals(tag)) {
            return new PaymentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTNOTPAYDETAIL: {
          if ("layout/payment_not_pay_detail_0".equals(tag)) {
            return new PaymentNotPayDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_not_pay_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFILE: {
          if ("layout/profile_0".equals(tag)) {
            return new ProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile is invalid. Received: " + tag);
        }
        case  LAYOUT_TIERSUBHEADER: {
          if ("layout/tier_sub_header_0".equals(tag)) {
            return new TierSubHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tier_sub_header is invalid. Received: " + tag);
        }
        case  LAYOUT_TIMEPICKERDLG: {
          if ("layout/time_picker_dlg_0".equals(tag)) {
            return new TimePickerDlgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for time_picker_dlg is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBARNAV: {
          if ("layout/toolbar_nav_0".equals(tag)) {
            return new ToolbarNavBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_nav is invalid. Received: " + tag);
        }
        case  LAYOUT_TPICKCONTAINER: {
          if ("layout/tpick_container_0".equals(tag)) {
            return new TpickContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tpick_container is invalid. Received: " + tag);
        }
        // The cases for local ids 72 to 74 sit after the others to match their constants. Because
        // the switch dispatches by value, their position among the cases has no effect.
        case  LAYOUT_ACTIVITYADDCREDITCARD: {
          if ("layout/activity_add_credit_card_0".equals(tag)) {
            return new ActivityAddCreditCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_credit_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEVIEW: {
          if ("layout/activity_image_view_0".equals(tag)) {
            return new ActivityImageViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_view is invalid. Received: " + tag);
        }
        // This is the last case. With it, every local id put into INTERNAL_LAYOUT_ID_LOOKUP has a
        // case.
        case  LAYOUT_ACTIVITYPAYINVOICEOTHERCHANNEL: {
          if ("layout/activity_pay_invoice_other_channel_0".equals(tag)) {
            return new ActivityPayInvoiceOtherChannelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay_invoice_other_channel is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are absent from INTERNAL_LAYOUT_ID_LOOKUP, since every
    // known id returns or throws inside the switch.
    return null;
  }

  /**
   * Serves layouts inflated to several root views. No layout in this mapper gets a binding from a
   * view array. After rejecting a null or empty array, the method only requires a known layout's
   * first root to have a tag. On every path that does not throw, it returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // These checks come first, so views[0] below cannot throw NullPointerException or
    // ArrayIndexOutOfBoundsException. An empty array returns null even for a known layout.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same not-found rule applies as in the single-view overload: 0 means the layout is not in
    // this mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first root's tag is inspected; the other elements of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Unknown layouts, and known layouts whose first root has a tag, both end here with null.
    return null;
  }

  /**
   * Maps a view tag back to its R.layout id. Both a null tag and a tag not in the table return 0,
   * so 0 is the not-found value here as in the forward lookup. For example, layout/home_0 returns
   * R.layout.home, and layout/home_1 returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before sKeys is read means a null tag does not trigger initialization of
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // Both home_price_control_inc tags map to the same R.layout id. This lookup therefore cannot
    // tell the two variants apart; only getDataBinder distinguishes them, by tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test, so an unknown tag yields 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding variable id: 0 gives _all and 1 gives contact. SparseArray.get returns null
   * for ids not in the table, and that null is passed straight back, so id 2 yields null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reading InnerBrLookup.sKeys here is what first initializes that nested class. The outer
    // class's static blocks do not fill it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on; here that is exactly one, the mapper of the
   * androidx base adapters module. A new list is built on every call, with room for that single
   * element.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because that class has the same simple name,
    // DataBinderMapperImpl, as this one. Importing it would clash.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for convertBrIdToString. As a nested class it is initialized on
   * first use of sKeys, separately from the outer class and from InnerLayoutIdLookup.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 2 matches the two puts exactly, so the arrays never grow.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Keys 0 and 1 are the only ids with names. Any other id makes convertBrIdToString return
      // null.
      sKeys.put(0, "_all");
      sKeys.put(1, "contact");
    }
  }

  /**
   * Holds the reverse tag lookup for getLayoutId. It is in a nested class so the 75-entry map is
   * built only when getLayoutId is first called.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The map has 75 entries: 74 layouts plus the extra w321dp tag. HashMap rounds the requested
     * capacity of 72 up to 128. With the default load factor of 0.75 the resize threshold is 96,
     * so all 75 puts fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(72);

    static {
      // Keys are the exact tag strings that getDataBinder tests, and each value is the R.layout id
      // whose case accepts that tag. Keeping the two lists in step means a layout id from
      // getLayoutId(tag), passed back to getDataBinder with a view carrying that tag, reaches a
      // case that accepts it.
      sKeys.put("layout/activity_change_password_0", R.layout.activity_change_password);
      sKeys.put("layout/activity_choose_contact_from_map_0", R.layout.activity_choose_contact_from_map);
      sKeys.put("layout/activity_driver_rating_0", R.layout.activity_driver_rating);
      sKeys.put("layout/activity_driver_tips_qr_code_0", R.layout.activity_driver_tips_qr_code);
      sKeys.put("layout/activity_free_credit_0", R.layout.activity_free_credit);
      sKeys.put("layout/activity_full_day_summary_0", R.layout.activity_full_day_summary);
      sKeys.put("layout/activity_general_setting_0", R.layout.activity_general_setting);
      sKeys.put("layout/activity_job_detail_0", R.layout.activity_job_detail);
      sKeys.put("layout/activity_news_detail_0", R.layout.activity_news_detail);
      sKeys.put("layout/activity_onboarding_0", R.layout.activity_onboarding);
      sKeys.put("layout/activity_payment_bill_payment_0", R.layout.activity_payment_bill_payment);
      sKeys.put("layout/activity_payment_qrcode_0", R.layout.activity_payment_qrcode);
      sKeys.put("layout/activity_pdpa_0", R.layout.activity_pdpa);
      sKeys.put("layout/activity_slip_image_manager_0", R.layout.activity_slip_image_manager);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_tier_0", R.layout.activity_tier);
      sKeys.put("layout/activity_tips_attach_slip_0", R.layout.activity_tips_attach_slip);
      sKeys.put("layout/activity_wallet_top_up_0", R.layout.activity_wallet_top_up);
      sKeys.put("layout/activity_wallet_transaction_0", R.layout.activity_wallet_transaction);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      sKeys.put("layout/adapt_item_save_contact_0", R.layout.adapt_item_save_contact);
      sKeys.put("layout/adapter_delivery_type_v2_0", R.layout.adapter_delivery_type_v2);
      sKeys.put("layout/adapter_full_day_package_0", R.layout.adapter_full_day_package);
      sKeys.put("layout/adapter_onboarding_pager_0", R.layout.adapter_onboarding_pager);
      sKeys.put("layout/adapter_recent_remark_0", R.layout.adapter_recent_remark);
      sKeys.put("layout/adapter_slip_image_0", R.layout.adapter_slip_image);
      sKeys.put("layout/adapter_tier_benefit_0", R.layout.adapter_tier_benefit);
      sKeys.put("layout/adapter_tier_benefit_partner_0", R.layout.adapter_tier_benefit_partner);
      sKeys.put("layout/adapter_title_tier_benefit_0", R.layout.adapter_title_tier_benefit);
      sKeys.put("layout/adapter_vehicle_type_0", R.layout.adapter_vehicle_type);
      sKeys.put("layout/adapter_wallet_package_0", R.layout.adapter_wallet_package);
      sKeys.put("layout/adapter_wallet_preview_transaction_0", R.layout.adapter_wallet_preview_transaction);
      sKeys.put("layout/adapter_wallet_transaction_0", R.layout.adapter_wallet_transaction);
      sKeys.put("layout/add_address_0", R.layout.add_address);
      sKeys.put("layout/dialog_confirm_optimize_0", R.layout.dialog_confirm_optimize);
      sKeys.put("layout/dialog_contact_support_0", R.layout.dialog_contact_support);
      sKeys.put("layout/dialog_edit_contact_0", R.layout.dialog_edit_contact);
      sKeys.put("layout/dialog_favorite_block_0", R.layout.dialog_favorite_block);
      sKeys.put("layout/dialog_job_waiting_0", R.layout.dialog_job_waiting);
      sKeys.put("layout/dialog_order_summary_item_minimal_2_0", R.layout.dialog_order_summary_item_minimal_2);
      sKeys.put("layout/dialog_order_summary_item_minimal_5_0", R.layout.dialog_order_summary_item_minimal_5);
      sKeys.put("layout/dialog_promo_0", R.layout.dialog_promo);
      sKeys.put("layout/dialog_promotion_0", R.layout.dialog_promotion);
      sKeys.put("layout/dialog_remark_0", R.layout.dialog_remark);
      sKeys.put("layout/dialog_result_0", R.layout.dialog_result);
      sKeys.put("layout/dialog_select_photo_0", R.layout.dialog_select_photo);
      sKeys.put("layout/dialog_wallet_package_pay_0", R.layout.dialog_wallet_package_pay);
      sKeys.put("layout/fragment_free_credit_v2_0", R.layout.fragment_free_credit_v2);
      sKeys.put("layout/fragment_full_day_0", R.layout.fragment_full_day);
      sKeys.put("layout/fragment_main_home_0", R.layout.fragment_main_home);
      sKeys.put("layout/fragment_promo_and_price_0", R.layout.fragment_promo_and_price);
      sKeys.put("layout/fragment_tier_benefit_0", R.layout.fragment_tier_benefit);
      sKeys.put("layout/fragment_wallet_0", R.layout.fragment_wallet);
      sKeys.put("layout/home_0", R.layout.home);
      // Two keys share R.layout.home_price_control_inc, the only value stored twice. Both tags
      // therefore give the same answer from getLayoutId.
      sKeys.put("layout-w321dp/home_price_control_inc_0", R.layout.home_price_control_inc);
      sKeys.put("layout/home_price_control_inc_0", R.layout.home_price_control_inc);
      sKeys.put("layout/include_button_two_0", R.layout.include_button_two);
      sKeys.put("layout/include_location_contact_saved_0", R.layout.include_location_contact_saved);
      sKeys.put("layout/item_creditcard_choice_0", R.layout.item_creditcard_choice);
      sKeys.put("layout/item_header_manage_address_0", R.layout.item_header_manage_address);
      sKeys.put("layout/item_internet_banking_0", R.layout.item_internet_banking);
      sKeys.put("layout/item_job_point_detail_0", R.layout.item_job_point_detail);
      sKeys.put("layout/item_map_history_0", R.layout.item_map_history);
      sKeys.put("layout/job_option_item_0", R.layout.job_option_item);
      sKeys.put("layout/map_history_0", R.layout.map_history);
      sKeys.put("layout/payment_detail_0", R.layout.payment_detail);
      sKeys.put("layout/payment_not_pay_detail_0", R.layout.payment_not_pay_detail);
      sKeys.put("layout/profile_0", R.layout.profile);
      sKeys.put("layout/tier_sub_header_0", R.layout.tier_sub_header);
      sKeys.put("layout/time_picker_dlg_0", R.layout.time_picker_dlg);
      sKeys.put("layout/toolbar_nav_0", R.layout.toolbar_nav);
      sKeys.put("layout/tpick_container_0", R.layout.tpick_container);
      // These last three entries match local ids 72 to 74. Their place in the block has no effect,
      // because HashMap lookups do not depend on insertion order.
      sKeys.put("layout/activity_add_credit_card_0", R.layout.activity_add_credit_card);
      sKeys.put("layout/activity_image_view_0", R.layout.activity_image_view);
      sKeys.put("layout/activity_pay_invoice_other_channel_0", R.layout.activity_pay_invoice_other_channel);
    }
  }
}
