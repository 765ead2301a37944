/*
 * Shows a confirmation step for a delivery order before it is submitted. It parses the order JSON
 * it is given, flattens it into row objects (contact phone, payment method, optional receipt,
 * schedule, one row per stop, price summary) and renders them through a RecyclerView with one view
 * holder per row class. init builds that list and wires the buttons, and runs again through
 * reInitData when the payment type or pay point changes; the long-lived row objects are reused, so
 * typed input survives. Submit runs payment, receipt and phone checks and then hands a
 * ResponseOrderSummary and the still-showing progress dialog to the submit listener, while cancel
 * and back report the same kind of summary.
 */
package com.valtero.customer.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.santalu.maskedittext.MaskEditText;
import com.valtero.customer.ImageUtils;
import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.adapter.ImageFolderPageAdapter;
import com.valtero.customer.adapter.ImageItem;
import com.valtero.customer.adapter.PriceOptionV3Adapter;
import com.valtero.customer.adapter.RecentRemarkAdapter;
import com.valtero.customer.base.BeginDlgFragment;
import com.valtero.customer.customeview.InstructionBoxView;
import com.valtero.customer.databinding.DialogOrderSummaryItemMinimal2Binding;
import com.valtero.customer.databinding.DialogOrderSummaryItemMinimal5Binding;
import com.valtero.customer.event.OpenMenuEvent;
import com.valtero.customer.extensions.CommonExtension;
import com.valtero.customer.extensions.CreditLimitDisplayInfo;
import com.valtero.customer.extensions.DialogBuilder;
import com.valtero.customer.fragment.PromoAndPriceFragment;
import com.valtero.customer.interfaces.OnSingleClickListener;
import com.valtero.customer.model.ContactPoint;
import com.valtero.customer.model.CreditLimitData;
import com.valtero.customer.model.DeliveryTypeV3;
import com.valtero.customer.model.PriceOptionV3;
import com.valtero.customer.model.PromoAndPrice;
import com.valtero.customer.model.ResCreditLimit;
import com.valtero.customer.model.ResPriceOptionV3;
import com.valtero.customer.model.ResponseOrderSummary;
import com.valtero.customer.model.State;
import com.valtero.customer.payment.PaymentFlowPaymentSettingDlgFragment;
import com.valtero.customer.payment.paymethod.PaySolvilix;
import com.valtero.customer.remaster.utils.ValidateUtil;
import com.valtero.customer.services.PaymentSettingPref;
import com.valtero.customer.services.User;
import com.valtero.customer.utils.BitmapUtils;
import com.valtero.customer.utils.FileDirectory;
import com.valtero.customer.utils.LocaleManager;
import com.valtero.customer.utils.Utils;
import com.valtero.customer.viewmodel.CreditLimitViewModel;
import com.valtero.customer.widget.view.TextViewPlus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.koin.android.compat.ViewModelCompat;

import timber.log.Timber;

public class OrderSummaryDlg extends BeginDlgFragment {

    private static final String TAG = "OrderSummaryDlg";
    /**
     * Bundle keys shared by newInstance, onSaveInstanceState and initSaveInstanceState, so one
     * reader can take values from either the arguments or the saved state.
     */
    private static final String ARG_SUMMARY_DATA = "summary_data";
    private static final String ARG_OPTION_DATA = "option_data";
    private static final String ARG_JOB_DATE = "job_date";
    private static final String ARG_PROMO_AND_PRICE = "promo_and_price";
    private static final String ARG_IS_NOW = "is_now";
    private static final String ARG_DELIVERY_TYPE = "delivery_type";
    private static final String ARG_VEHICLE_TYPE = "vehicle_type";
    private static final String ARG_CONFIRM_PHONE_SUGGEST = "confirm_phone_suggest";
    private static final String ARG_REMARK_SUGGEST = "remark_suggest";

    /**
     * View-type codes returned by SummaryAdapter.getItemViewType: 0 date, 1 stop, 2 price summary,
     * 3 payment method, 4 receipt, 5 contact phone.
     */
    private static final int VH_TYPE_0 = 0;
    private static final int VH_TYPE_1 = 1;
    private static final int VH_TYPE_2 = 2;
    private static final int VH_TYPE_3 = 3;
    private static final int VH_TYPE_4 = 4;
    private static final int VH_TYPE_5 = 5;

    /**
     * Pay-point radio buttons keyed by stop index (pointIndex), filled as stop rows bind; the
     * buttons sit in separate rows, so updateRadioGroupSelected walks this map to keep a single
     * one checked.
     */
    private final HashMap<Integer, RadioButton> radioGroupMap = new HashMap<>();
    /**
     * Row objects in display order, cleared and rebuilt by each init and handed by reference to
     * SummaryAdapter, so changing an item and calling notifyDataSetChanged redraws it.
     */
    private final List<Object> dataSet = new ArrayList<>();
    /**
     * Parsed order, created from mJsonDataStr only on the first init; later runs reuse this
     * object, so cashFee flags written by the pay-point choosers carry into each rebuilt list.
     */
    private JSONObject jsonData;
    private List<PriceOptionV3> mJsonOption;
    private String mJobDate;
    private PromoAndPrice promoAndPrice;
    private DeliveryTypeV3 selectedDeliveryType;
    private ResPriceOptionV3 selectedVehicleType;
    private boolean mIsNow;
    private String mJsonDataStr;
    private PromoAndPriceFragment priceFragment;
    private SummaryAdapter mAdapter;
    private View mBtnCancel;
    private TextViewPlus mBtnSubmit;
    private OnCancelListener onCancelClick;
    private OnClickListenerEx onSubmitClick;
    private ResponseOrderSummary initDataSummary;
    /**
     * These three rows outlive reInitData: init only renumbers them, so the typed phone, remark,
     * images, receipt fields and updated prices are kept across rebuilds.
     */
    private ConfirmPhoneItem confirmPhoneItem;
    private ReceiptItem receiptItem;
    private SummaryItem summaryItem;
    /**
     * Stop index chosen as the cash pay point, -1 when none; written by init, the pay-point
     * choosers, stop-row binding and the payment editor, and reported in every
     * ResponseOrderSummary.
     */
    private int lastSelectedPoint = -1;
    private RecyclerView mList;
    private View mBtnEditMain;
    /**
     * Turns true once the user has reached the end of the list, or the list fits on screen; until
     * then a valid submit only scrolls to the bottom.
     */
    private boolean checkAllDetail;
    private List<String> confirmPhonesSuggest;
    private List<String> remarkSuggest;
    /**
     * Single progress dialog reused by showLoading and dismissed again in onDestroy.
     */
    private ProgressDialog loading = null;

    /**
     * Handles a gallery pick. The picked image is copied into the app's image folder, resized, and
     * a thumbnail plus the file are added to the phone row; a null uri (picker closed) or a
     * missing context does nothing.
     */
    ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
            uri -> {
                if (uri != null && getContext() != null) {
                    try {
                        String folder = FileDirectory.getDir(getContext());
                        new File(folder).mkdirs();
                        // The name is IMG_ plus local time as yyyyMMdd_HHmmss; Locale.US keeps the
                        // digits ASCII whatever the device language.
                        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                        String imageFileName = "IMG_" + ts + ".jpg";
                        File image = new File(folder + File.separator + imageFileName);
                        Bitmap bitmap = CommonExtension.getBitmap(uri, getContext());
                        if (bitmap != null) {
                            // Re-encodes the picked image as JPEG at quality 90 into the local
                            // file, so later steps always work on a file in the app folder;
                            // try-with-resources closes the stream even if compress throws.
                            try (FileOutputStream fos = new FileOutputStream(image)) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                            }
                            ImageUtils imageUtils = new ImageUtils();
                            imageUtils.resizeImage(getActivity(), image.getAbsolutePath());
                            ImageItem imageItem = new ImageItem();
                            // The row keeps a thumbnail decoded to fit 150x150 for display and the
                            // full file for later use.
                            imageItem.setBitmap(FileDirectory.decodeFile(image, 150, 150));
                            imageItem.setFile(image);
                            // After the phone row has bound, this list is the one that row gave
                            // its image adapter, so notifyDataSetChanged makes the new picture
                            // appear in the strip.
                            if (confirmPhoneItem != null) {
                                confirmPhoneItem.imageItemList.add(imageItem);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (NullPointerException | IOException e) {
                        e.printStackTrace();
                    }
                }
            });

    /**
     * Handles the camera return. The camera wrote into confirmPhoneItem.image, set in
     * showDialogChooseImage just before launch, so that file is resized, thumbnailed and added,
     * and the field is cleared for the next capture; results other than RESULT_OK add nothing.
     */
    ActivityResultLauncher<Intent> takeImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    try {
                        if (summaryItem != null) {
                            File image = confirmPhoneItem.image;
                            ImageUtils imageUtils = new ImageUtils();
                            imageUtils.resizeImage(getActivity(), image.getAbsolutePath());
                            ImageItem imageItem = new ImageItem();
                            imageItem.setBitmap(FileDirectory.decodeFile(image, 150, 150));
                            imageItem.setFile(image);
                            confirmPhoneItem.imageItemList.add(imageItem);
                            confirmPhoneItem.image = null;
                            mAdapter.notifyDataSetChanged();
                        }
                    } catch (NullPointerException | IOException e) {
                        e.printStackTrace();
                    }
                }
            });

    public OrderSummaryDlg() {
    }

    public void setOnSubmitClick(OnClickListenerEx listener) {
        this.onSubmitClick = listener;
    }

    public void setOnCancelClick(OnCancelListener onCancelClick) {
        this.onCancelClick = onCancelClick;
    }

    /**
     * Packs every input under the ARG_ keys. Because of the casts, callers must pass ArrayList
     * instances or null for the three lists, otherwise a ClassCastException is thrown here.
     */
    public static OrderSummaryDlg newInstance(String mJsonDataStr, DeliveryTypeV3 deliveryTypeV3, ResPriceOptionV3 vehicleTypeV3, List<PriceOptionV3> mJsonOption,
                                              String mJobDate, PromoAndPrice promoAndPrice, boolean isNow, List<String> mConfirmPhonesSuggest, List<String> mRemarkSuggest) {
        Bundle args = new Bundle();
        args.putString(ARG_SUMMARY_DATA, mJsonDataStr);
        args.putParcelable(ARG_DELIVERY_TYPE, deliveryTypeV3);
        args.putParcelable(ARG_VEHICLE_TYPE, vehicleTypeV3);
        args.putParcelableArrayList(ARG_OPTION_DATA, (ArrayList<? extends Parcelable>) mJsonOption);
        args.putString(ARG_JOB_DATE, mJobDate);
        args.putParcelable(ARG_PROMO_AND_PRICE, promoAndPrice);
        args.putBoolean(ARG_IS_NOW, isNow);
        args.putStringArrayList(ARG_CONFIRM_PHONE_SUGGEST, (ArrayList<String>) mConfirmPhonesSuggest);
        args.putStringArrayList(ARG_REMARK_SUGGEST, (ArrayList<String>) mRemarkSuggest);
        OrderSummaryDlg fragment = new OrderSummaryDlg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saves current values under the same keys as newInstance, using the selected delivery and
     * vehicle types, so a recreated dialog starts from the latest state rather than the original
     * arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_SUMMARY_DATA, mJsonDataStr);
        outState.putParcelable(ARG_DELIVERY_TYPE, selectedDeliveryType);
        outState.putParcelable(ARG_VEHICLE_TYPE, selectedVehicleType);
        outState.putParcelableArrayList(ARG_OPTION_DATA, (ArrayList<? extends Parcelable>) mJsonOption);
        outState.putString(ARG_JOB_DATE, mJobDate);
        outState.putParcelable(ARG_PROMO_AND_PRICE, promoAndPrice);
        outState.putBoolean(ARG_IS_NOW, mIsNow);
        outState.putStringArrayList(ARG_CONFIRM_PHONE_SUGGEST, (ArrayList<String>) confirmPhonesSuggest);
        outState.putStringArrayList(ARG_REMARK_SUGGEST, (ArrayList<String>) remarkSuggest);
    }

    /**
     * Saved state takes precedence over the arguments; the arguments are read only on a fresh
     * start.
     */
    @Override
    protected void initSaveInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mJsonDataStr = savedInstanceState.getString(ARG_SUMMARY_DATA);
            selectedDeliveryType = savedInstanceState.getParcelable(ARG_DELIVERY_TYPE);
            selectedVehicleType = savedInstanceState.getParcelable(ARG_VEHICLE_TYPE);
            mJsonOption = savedInstanceState.getParcelableArrayList(ARG_OPTION_DATA);
            mJobDate = savedInstanceState.getString(ARG_JOB_DATE);
            promoAndPrice = savedInstanceState.getParcelable(ARG_PROMO_AND_PRICE);
            mIsNow = savedInstanceState.getBoolean(ARG_IS_NOW);
            confirmPhonesSuggest = savedInstanceState.getStringArrayList(ARG_CONFIRM_PHONE_SUGGEST);
            remarkSuggest = savedInstanceState.getStringArrayList(ARG_REMARK_SUGGEST);
        } else if (getArguments() != null) {
            mJsonDataStr = getArguments().getString(ARG_SUMMARY_DATA);
            selectedDeliveryType = getArguments().getParcelable(ARG_DELIVERY_TYPE);
            selectedVehicleType = getArguments().getParcelable(ARG_VEHICLE_TYPE);
            mJsonOption = getArguments().getParcelableArrayList(ARG_OPTION_DATA);
            mJobDate = getArguments().getString(ARG_JOB_DATE);
            promoAndPrice = getArguments().getParcelable(ARG_PROMO_AND_PRICE);
            mIsNow = getArguments().getBoolean(ARG_IS_NOW);
            confirmPhonesSuggest = getArguments().getStringArrayList(ARG_CONFIRM_PHONE_SUGGEST);
            remarkSuggest = getArguments().getStringArrayList(ARG_REMARK_SUGGEST);
        }
    }

    @Override
    protected void initToolbar(@NonNull View view) {
        Toolbar toolbar = view.findViewById(R.id.inc_toolbar);
        final TextView title = toolbar.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.confirm_ordering));
    }

    /**
     * Rebuilds the rows, adapter and listeners from the current jsonData and the kept row objects;
     * it reads getView(), so it needs the view to exist.
     */
    public void reInitData() {
        init(getView());
    }

    /**
     * Lets outside code open the payment editor by clicking the edit button of the bound payment
     * row; it does nothing before that row has bound or when the fragment is not added.
     */
    public void editPoint() {
        if (mBtnEditMain != null && isAdded()) {
            mBtnEditMain.performClick();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed here so the progress window does not outlive the fragment.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Called on creation and again from reInitData and onActivityResult. Each call rebuilds
     * dataSet and the adapter, replaces the price fragment and sets fresh click and back
     * listeners; the layout listener is added each time but removes itself after one pass.
     */
    @Override
    protected void init(View view) {
        final View layoutContent = view.findViewById(R.id.layout_content);
        ViewCompat.setOnApplyWindowInsetsListener(view.findViewById(R.id.layout_main), new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                // Top and side insets pad the outer layout and the bottom inset pads the content,
                // so the header clears the status bar and the buttons clear the navigation bar;
                // returning CONSUMED stops children from applying them again.
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
                layoutContent.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            }
        });

        try {
            // Clearing first keeps a rerun from appending a second copy of every row.
            dataSet.clear();
            if (jsonData == null) jsonData = new JSONObject(mJsonDataStr);

            // The phone row is created once: its phone comes from initDataSummary when given and
            // its remark from the order JSON; later runs only put it back at index 0.
            if (confirmPhoneItem == null) {
                confirmPhoneItem = new ConfirmPhoneItem(0);
                if (initDataSummary != null) {
                    confirmPhoneItem.phone = initDataSummary.getConfirmPhone();
                }
                confirmPhoneItem.remark = jsonData.optString("remark", "");
            } else {
                confirmPhoneItem.setIndex(0);
            }
            dataSet.add(confirmPhoneItem);

            // i numbers rows in creation order, and the first stop pass also consumes numbers:
            // with two stops and a receipt row, payment gets 3, receipt 4, date 5, stops 6 and 7,
            // summary 8.
            int i = 1;
            JSONArray jsonLocations = jsonData.getJSONArray("locationList");

            // option is comma separated; entries are trimmed and blanks dropped, so "1, 3," yields
            // {1, 3}.
            String currentOption = jsonData.getString("option");
            String[] optionArr = currentOption.split(",");
            Set<String> jobOptions = new HashSet<>();
            for (String option : optionArr) {
                if (!option.trim().isEmpty()) {
                    jobOptions.add(option.trim());
                }
            }

            // This first pass only looks for the cash stop for the payment row; its PointItems are
            // never added to dataSet. If several stops are flagged, the last one wins.
            PointItem payPoint = null;
            for (int l = 0; l < jsonLocations.length(); l++) {
                JSONObject jsonItem = jsonLocations.getJSONObject(l);

                PointItem pointItem = new PointItem(i++);
                pointItem.addressName = jsonItem.getString("addressName");
                pointItem.address = jsonItem.getString("address");
                pointItem.userContact = jsonItem.getString("contactName");
                pointItem.userPhone = jsonItem.getString("contactPhone");
                pointItem.floorNo = jsonItem.optString("floorNo", "");
                pointItem.roomNo = jsonItem.optString("roomNo", "");
                pointItem.remark = jsonItem.optString("remark", "");
                pointItem.pickupType = jsonItem.optInt("pickupType", 0);
                int j = l;
                pointItem.pointIndex = j;
                // A stop is the cash point only when cashFee is exactly "Y"; a missing key reads
                // as empty and so as false.
                pointItem.isCashPoint = jsonItem.optString("cashFee", "").equals("Y");
                // First and last are exclusive: a single stop is marked first only, so it never
                // gets the last-stop or return-trip flags.
                if (j == 0) {
                    pointItem.isFirstPoint = true;
                } else if (j == jsonLocations.length() - 1) {
                    pointItem.isLastPoint = true;
                    if (jobOptions.contains("3")) {// Return trip
                        pointItem.isReturnTrip = true;
                    }
                }
                if (pointItem.isCashPoint) {
                    payPoint = pointItem;
                }
            }

            // The payment row follows the stored payment type, not the order JSON; a cash stop is
            // attached only when the app config enables personal cash.
            PayMethodItem payMethodItem = new PayMethodItem(i++);
            payMethodItem.type = PaymentSettingPref.PaymentChoice.fromString(User.getPaymentType());
            if (ValteroApp.getAppConfig().isOpenPersonalCash()) {
                payMethodItem.payPoint = payPoint;
            }
            dataSet.add(payMethodItem);

            // Prepaid and invoice get no receipt row and drop earlier receipt state; other types
            // create the row once and afterwards only renumber it.
            if (payMethodItem.type == PaymentSettingPref.PaymentChoice.SAVE_PREPAID || payMethodItem.type == PaymentSettingPref.PaymentChoice.SAVE_INVOICE) {
                receiptItem = null;
            } else {
                if (receiptItem == null) {
                    receiptItem = new ReceiptItem(i++);
                    String name = User.getInvoiceCompanyName();
                    // Prefill order is initDataSummary first, then the stored invoice company;
                    // enable is set only if the user earlier chose a separate receipt. With
                    // neither source the row starts empty and unchecked.
                    if (initDataSummary != null && initDataSummary.getCompanyName() != null) {
                        if (User.isUseAnotherReceipt()) {
                            receiptItem.enable = true;
                        }
                        receiptItem.name = initDataSummary.getCompanyName();
                        receiptItem.address = initDataSummary.getCompanyAddress();
                        receiptItem.taxId = initDataSummary.getCompanyTaxId();
                    } else if (!TextUtils.isEmpty(name)) {
                        if (User.isUseAnotherReceipt()) {
                            receiptItem.enable = true;
                        }
                        receiptItem.name = name;
                        receiptItem.address = User.getInvoiceCompanyAddress();
                        receiptItem.taxId = User.getInvoiceCompanyTaxId();
                    }
                } else {
                    receiptItem.setIndex(i++);
                }
                dataSet.add(receiptItem);
            }

            DateItem date = new DateItem(i++);
            date.jobDate = mJobDate;
            date.startTime = jsonData.getString("startTime");
            date.finishTime = jsonData.getString("finishTime");

            // For an immediate job the start label gets the start-now prefix and the finish time
            // is replaced by the fastest-finish text.
            if (mIsNow) {
                date.startTime = MessageFormat.format("{0} {1}", getString(R.string.start_job_now), date.startTime);
                date.finishTime = getString(R.string.finish_job_fastest);
            }

            dataSet.add(date);

            // Second pass builds the visible stop rows by the same rules; a flagged cash stop sets
            // lastSelectedPoint, and with none flagged the previous value stays.
            for (int l = 0; l < jsonLocations.length(); l++) {
                JSONObject jsonItem = jsonLocations.getJSONObject(l);

                PointItem pointItem = new PointItem(i++);
                pointItem.addressName = jsonItem.getString("addressName");
                pointItem.address = jsonItem.getString("address");
                pointItem.userContact = jsonItem.getString("contactName");
                pointItem.userPhone = jsonItem.getString("contactPhone");
                pointItem.floorNo = jsonItem.optString("floorNo", "");
                pointItem.roomNo = jsonItem.optString("roomNo", "");
                pointItem.remark = jsonItem.optString("remark", "");
                pointItem.pickupType = jsonItem.optInt("pickupType", 0);
                int j = l;
                pointItem.pointIndex = j;
                pointItem.isCashPoint = jsonItem.optString("cashFee", "").equals("Y");
                if (j == 0) {
                    pointItem.isFirstPoint = true;
                } else if (j == jsonLocations.length() - 1) {
                    pointItem.isLastPoint = true;
                    if (jobOptions.contains("3")) {// Return trip
                        pointItem.isReturnTrip = true;
                    }
                }
                if (pointItem.isCashPoint) {
                    lastSelectedPoint = j;
                }

                dataSet.add(pointItem);
            }

            // Created once from promoAndPrice, which must then be non-null; jobType is parsed with
            // Integer.parseInt, whose NumberFormatException the JSONException catch below does not
            // cover.
            if (summaryItem == null) {
                summaryItem = new SummaryItem(i++);
                summaryItem.jobType = Integer.parseInt(jsonData.getString("jobType"));
                summaryItem.jobOptions = mJsonOption;
                summaryItem.normalPrice = promoAndPrice.getNormalPrice();
                summaryItem.discount = promoAndPrice.getDiscount();
                summaryItem.netPrice = promoAndPrice.getNetPrice();
                summaryItem.distance = promoAndPrice.getDistance();
                summaryItem.vehicleType = selectedVehicleType;
            } else {
                summaryItem.setIndex(i++);
            }
            dataSet.add(summaryItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Clearing the initial summary makes it a one-time prefill, so reruns keep the user's
        // current values.
        initDataSummary = null;

        mList = view.findViewById(R.id.or_sum_list_review);
        // Reuses an existing layout manager on reruns.
        mList.setLayoutManager(mList.getLayoutManager() != null ? mList.getLayoutManager() : new LinearLayoutManager(getActivity()));

        mAdapter = new SummaryAdapter(getActivity(), dataSet);
        mList.setAdapter(mAdapter);

        // One-shot check after the first layout, removed right after; it covers lists too short to
        // scroll, where the scroll listener below never fires.
        mList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Whole list fits on screen: nothing left to scroll through
                if (!mList.canScrollVertically(1) && !mList.canScrollVertically(-1)) {
                    enableCreateJob();
                }
                mList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });


        // Clearing first keeps reruns from stacking scroll listeners; each scroll state change
        // checks whether the bottom has been reached.
        mList.clearOnScrollListeners();
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                detectCheckAllDetail(recyclerView);
            }
        });

        // A new price fragment replaces the old one on every init. Its listener stores the new
        // promoAndPrice, copies the prices into the first row whose class name matches
        // SummaryItem, and redraws.
        priceFragment = PromoAndPriceFragment.newInstance(promoAndPrice, mJsonDataStr);
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_promo, priceFragment).commit();
        priceFragment.setPriceListener(promoAndPrice -> {
            this.promoAndPrice = promoAndPrice;
            int size = dataSet.size();
            String simpleName = SummaryItem.class.getSimpleName();
            for (int index = 0; index < size; index++) {
                if (simpleName.equals(dataSet.get(index).getClass().getSimpleName())) {
                    ((SummaryItem) dataSet.get(index)).normalPrice = promoAndPrice.getNormalPrice();
                    ((SummaryItem) dataSet.get(index)).discount = promoAndPrice.getDiscount();
                    ((SummaryItem) dataSet.get(index)).netPrice = promoAndPrice.getNetPrice();
                    ((SummaryItem) dataSet.get(index)).distance = promoAndPrice.getDistance();
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
        });

        mBtnCancel = view.findViewById(R.id.or_sum_btn_cancel);
        mBtnSubmit = view.findViewById(R.id.or_sum_btn_submit);

        mBtnSubmit.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                firebaseAnalytics.logEvent("submit_confirm_order", new Bundle());

                // Every branch below first has this dialog showing; redirect and error paths
                // dismiss it, and a successful submit passes it to the submit listener still
                // showing.
                loading = showLoading();
                // A missing type (null, empty or the text "null") first opens payment settings;
                // choosing cash or PromptPay there moves on to pay-point choice, and other choices
                // rebuild the list.
                if (User.getPaymentType() == null || User.getPaymentType().isEmpty() || User.getPaymentType().equals("null")) {
                    PaymentFlowPaymentSettingDlgFragment dlg = PaymentFlowPaymentSettingDlgFragment.newInstance();
                    dlg.setDimAmount(0.5f);
                    dlg.setFullScreen(true);
                    dlg.setSubmitClickListener(new PaymentFlowPaymentSettingDlgFragment.OnSubmitClickListener() {
                        @Override
                        public void onClick(View v, PaymentSettingPref.PaymentChoice paymentChoiceType) {
                            if (paymentChoiceType == PaymentSettingPref.PaymentChoice.SAVE_CASH || paymentChoiceType == PaymentSettingPref.PaymentChoice.SAVE_PROMPTPAY) {
                                openChoosePayPointDlg();
                            } else {
                                reInitData();
                            }
                        }
                    });
                    loading.dismiss();
                    dlg.show(getChildFragmentManager(), null);
                } else if ("creditcard".equals(User.getPaymentType())) {
                    PaySolvilix solvilix = new PaySolvilix(getActivity());
                    solvilix.listAllCardsV2(new Callback() {
                        @Override
                        public void onFailure(@NonNull Call call, @NonNull IOException e) {
                            if (getActivity() != null)
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                        loading.dismiss();
                                    }
                                });
                        }

                        @Override
                        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                            // The body is read once before the status check, since an OkHttp
                            // response body can only be consumed once.
                            final String body = response.body().string();
                            if (response.isSuccessful()) {
                                try {
                                    JSONObject jsonObject = new JSONObject(body);
                                    int code = jsonObject.getInt("code");
                                    final String strJsonDesc = jsonObject.getString("desc");
                                    // Code 100 shows the server's desc as an error, 200 inspects
                                    // the card list, and any other code just hides the progress
                                    // dialog.
                                    if (code == 100) {
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showDialog(getString(R.string.error), strJsonDesc);
                                                    loading.dismiss();
                                                }
                                            });
                                        }
                                    } else if (code == 200) {
                                        JSONObject jsonData = jsonObject.getJSONObject("item");
                                        JSONArray cards = jsonData.getJSONArray("cards");
                                        // No stored cards: payment settings open instead of
                                        // submitting.
                                        if (cards.length() <= 0) {
                                            if (isAdded() && getActivity() != null) getActivity().runOnUiThread(() -> {
                                                PaymentFlowPaymentSettingDlgFragment dlg = PaymentFlowPaymentSettingDlgFragment.newInstance();
                                                dlg.setDimAmount(0.5f);
                                                dlg.setFullScreen(true);
                                                dlg.setSubmitClickListener(new PaymentFlowPaymentSettingDlgFragment.OnSubmitClickListener() {
                                                    @Override
                                                    public void onClick(View v, PaymentSettingPref.PaymentChoice paymentChoiceType) {
                                                        if (paymentChoiceType == PaymentSettingPref.PaymentChoice.SAVE_CASH || paymentChoiceType == PaymentSettingPref.PaymentChoice.SAVE_PROMPTPAY) {
                                                            openChoosePayPointDlg();
                                                        } else reInitData();
                                                        loading.dismiss();
                                                    }
                                                });
                                                loading.dismiss();
                                                dlg.show(getChildFragmentManager(), null);
                                            });
                                        } else {
                                            if (isAdded() && getActivity() != null) {
                                                getActivity().runOnUiThread(() -> {
                                                    // Cards exist: validation continues through
                                                    // checkReceipt, but only when a submit listener is
                                                    // registered.
                                                    OnClickListenerEx onSubmitClick = OrderSummaryDlg.this.onSubmitClick;
                                                    if (onSubmitClick != null) {
                                                        checkReceipt(loading);
                                                    }
                                                });
                                            }
                                        }
                                    } else if (getActivity() != null) {
                                        getActivity().runOnUiThread(() -> loading.dismiss());
                                    }
                                } catch (JSONException e) {
                                    Timber.e(e);
                                    if (getActivity() != null)
                                        getActivity().runOnUiThread(() -> loading.dismiss());
                                    return;
                                }
                            } else {
                                if (getActivity() != null)
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loading.dismiss();
                                            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            }
                        }
                    });
                } else {
                    // Cash with no stop chosen as pay point opens the chooser; any other case goes
                    // straight to validation.
                    if ("cash".equals(User.getPaymentType()) && lastSelectedPoint < 0) {
                        openChoosePayPointDlg();
                        loading.dismiss();
                    } else {
                        checkReceipt(loading);
                    }
                }

            }
        });

        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firebaseAnalytics.logEvent("cancel_confirm_order", new Bundle());
                if (onCancelClick != null) {
                    // Cancel still reports pay point, promo, phone, remark and the receipt fields
                    // when that row is enabled, so the caller receives the user's edits.
                    ResponseOrderSummary summary = new ResponseOrderSummary(lastSelectedPoint);
                    summary.setPromoCode(promoAndPrice.getPromo());
                    summary.setConfirmPhone(confirmPhoneItem.phone);
                    if (receiptItem != null && receiptItem.enable) {
                        summary.setCompanyName(receiptItem.name);
                        summary.setCompanyAddress(receiptItem.address);
                        summary.setCompanyTaxId(receiptItem.taxId);
                    }
                    if (summaryItem != null) {
                        summary.setRemark(confirmPhoneItem.remark);
                    }
                    onCancelClick.onClick(v, summary);
                }
            }
        });

        // Back behaves the same as the cancel button.
        setOnBackPressListener(() -> mBtnCancel.performClick());
    }

    /**
     * The dialog is created lazily once and reused; later calls show it again and return the same
     * instance.
     */
    public ProgressDialog showLoading() {
        if (loading == null) {
            loading = ProgressDialog.show(getActivity(), null, getString(R.string.please_wait));
        } else {
            loading.show();
        }
        return loading;
    }

    /**
     * canScrollVertically(1) returning false means nothing is left below, so the last row has been
     * reached.
     */
    private void detectCheckAllDetail(@NonNull RecyclerView recyclerView) {
        if (!recyclerView.canScrollVertically(1)) {
            enableCreateJob();
        }
    }

    /**
     * One-way switch: the first call sets checkAllDetail and relabels submit to confirm; later
     * calls do nothing.
     */
    private void enableCreateJob() {
        if (!checkAllDetail) {
            checkAllDetail = true;
            mBtnSubmit.setText(getString(R.string.confirm));
        }
    }

    /**
     * Final gate before submit, in order: receipt fields when that row is enabled, the contact
     * phone, whether the user has seen every row, then the prepaid balance. Each failing step
     * shows its message or scroll and dismisses the progress dialog; passing all hands a summary
     * and the showing dialog to the submit listener.
     */
    private void checkReceipt(ProgressDialog loading) {
        boolean checkReceipt = true;
        if (receiptItem != null && receiptItem.enable) {
            if (TextUtils.isEmpty(receiptItem.name)) {
                showDialog(getString(R.string.warning), getString(R.string.enter_company_name));
                checkReceipt = false;
            } else if (TextUtils.isEmpty(receiptItem.address)) {
                showDialog(getString(R.string.warning), getString(R.string.enter_company_address));
                checkReceipt = false;
            } else if (TextUtils.isEmpty(receiptItem.taxId)) {
                showDialog(getString(R.string.warning), getString(R.string.enter_tax_number));
                checkReceipt = false;
            } else if (receiptItem.taxId.length() < 13 || !Utils.validateIdCard(receiptItem.taxId)) {
                showDialog(getString(R.string.warning), getString(R.string.tax_number_invalid));
                checkReceipt = false;
            }
        }
        if (checkReceipt) {
            // The phone must match a fixed-line or a mobile pattern; on failure the row shows its
            // error and the list scrolls to the row's index. This path also marks the list as
            // seen, so the next press after a fix can submit.
            confirmPhoneItem.error = !validateContactPhone(confirmPhoneItem.phone);
            if (confirmPhoneItem.error) {
                mAdapter.notifyDataSetChanged();
                mList.smoothScrollToPosition(confirmPhoneItem.index);
                checkReceipt = false;
                enableCreateJob();
            }
        }
        if (checkReceipt && onSubmitClick != null) {
            if (checkAllDetail) {
                ResponseOrderSummary summary = new ResponseOrderSummary(lastSelectedPoint);
                summary.setPromoCode(promoAndPrice.getPromo());
                summary.setConfirmPhone(confirmPhoneItem.phone);
                if (receiptItem != null && receiptItem.enable) {
                    summary.setCompanyName(receiptItem.name);
                    summary.setCompanyAddress(receiptItem.address);
                    summary.setCompanyTaxId(receiptItem.taxId);
                }
                // The label switches to next before the outcome is known, and stays so on the
                // insufficient-balance path.
                mBtnSubmit.setText(getString(R.string.next2));

                // Prices arrive as display strings; stripping the baht sign and commas turns
                // "฿1,250" into 1250, and any other non-digit left in makes parseInt throw
                // NumberFormatException.
                String saveNetPrice = promoAndPrice.getNetPrice().replace("฿", "").replace(",", "");
                int netPrice = Integer.parseInt(saveNetPrice);
                // Prepaid with a positive price above the stored balance stops here: 1250 against
                // a credit of 1000 shows the warning, whose OK opens payment settings to choose
                // another method. A price of 0 passes.
                if (User.getPaymentType().equals(PaymentSettingPref.PaymentChoice.SAVE_PREPAID.getString()) && netPrice > 0 && netPrice > User.getPrepaidCredit()) {
                    DialogBuilder.createSimpleDialog(
                            getActivity(),
                            getString(R.string.warning),
                            getString(R.string.msg_error_insufficient_prepaid_change_other),
                            getString(R.string.btn_ok),
                            alertDialog -> {
                                PaymentFlowPaymentSettingDlgFragment dlg = PaymentFlowPaymentSettingDlgFragment.newInstance();
                                dlg.setFullScreen(true);
                                dlg.setSubmitClickListener((v, paymentChoiceType) -> {
                                    if (paymentChoiceType == PaymentSettingPref.PaymentChoice.SAVE_CASH || paymentChoiceType == PaymentSettingPref.PaymentChoice.SAVE_PROMPTPAY) {
                                        openChoosePayPointDlg();
                                    } else reInitData();
                                });
                                dlg.show(getChildFragmentManager(), null);
                                alertDialog.dismiss();
                                return Unit.INSTANCE;
                            }).show();


                    loading.dismiss();
                    return;
                } else {
                    if (confirmPhoneItem != null) {
                        summary.setRemark(confirmPhoneItem.remark);
                    }
                    onSubmitClick.onClick(loading, summary);
                }
            } else {
                // Checks passed but the list is not yet seen: mark it seen and scroll to the last
                // row instead of submitting.
                enableCreateJob();
                mList.smoothScrollToPosition(dataSet.size() - 1);
                loading.dismiss();
            }
        } else loading.dismiss();
    }

    /**
     * Modal OK-only alert; not cancelable, so it closes only through its button.
     */
    private void showDialog(String title, String content) {
        AlertDialog alertDialog = DialogBuilder.createSimpleDialog(getActivity(),
                title,
                content,
                getString(R.string.btn_ok),
                alertDialog1 -> {
                    alertDialog1.dismiss();
                    return Unit.INSTANCE;
                });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Opens the pay-point chooser over this dialog; it cannot be cancelled, and back only shows a
     * reminder toast.
     */
    public void openChoosePayPointDlg() {
        ChoosePayPointDlg p = ChoosePayPointDlg.newInstance(jsonData.toString());
        p.setDimAmount(0.5f);
        p.setCancelable(false);
        p.setOnBackPressListener(() -> Toast.makeText(getActivity(), R.string.select_payment_point, Toast.LENGTH_SHORT).show());
        p.setSubmitListener(new ChoosePayPointDlg.OnSubmitListener() {
            @Override
            public void onSubmit(View v, int selectedPoint) {
                // Writes the choice into jsonData: the chosen stop gets cashFee Y and every other
                // N, which init's passes then read. A negative choice sets all to N but leaves the
                // chooser open with a toast.
                try {
                    JSONArray jsonLocations = jsonData.getJSONArray("locationList");
                    for (int i = 0; i < jsonLocations.length(); i++) {
                        if (i == selectedPoint) {
                            jsonLocations.getJSONObject(i).put("cashFee", "Y");
                        } else {
                            jsonLocations.getJSONObject(i).put("cashFee", "N");
                        }
                    }
                    jsonData.put("locationList", jsonLocations);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                if (selectedPoint < 0) {
                    Toast.makeText(getActivity(), R.string.select_payment_point, Toast.LENGTH_SHORT).show();
                } else {
                    lastSelectedPoint = selectedPoint;
                    p.dismiss();
                    reInitData();
                }
            }
        });
        p.show(getChildFragmentManager(), null);
    }

    @Override
    protected int getResourceLayoutId() {
        return R.layout.dialog_order_summary;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning OK from the payment-method request rebuilds the list for the new type.
        if (requestCode == PaymentFlowPaymentSettingDlgFragment.REQ_PAY_METHOD && resultCode == Activity.RESULT_OK) {
            init(getView());
        }
    }

    /**
     * Accepts a number that passes either ValidateUtil check; the phone watcher passes digits with
     * dashes already removed.
     */
    private boolean validateContactPhone(String number) {
        return ValidateUtil.isFixedNumber(number) || ValidateUtil.isMobileNumber(number);
    }

    /**
     * Only the first init after this call reads the values; init then clears the field.
     */
    public void setInitDataSummary(ResponseOrderSummary initDataSummary) {
        this.initDataSummary = initDataSummary;
    }

    /**
     * Checks the radio whose key equals the item's stop index and unchecks the rest, since no
     * RadioGroup links buttons in different rows.
     */
    private void updateRadioGroupSelected(PointItem item) {
        for (Integer pointIndex : radioGroupMap.keySet()) {
            RadioButton radioButton = radioGroupMap.get(pointIndex);
            if (radioButton != null) {
                radioButton.setChecked(pointIndex == item.pointIndex);
            }
        }
    }

    /**
     * Submit callback; it receives the progress dialog still showing, and this class does not
     * dismiss it on that path.
     */
    public static interface OnClickListenerEx {
        void onClick(ProgressDialog dialog, ResponseOrderSummary data);
    }

    /**
     * Cancel callback, also used for back; receives the current choices as a summary.
     */
    public static interface OnCancelListener {
        void onClick(View v, ResponseOrderSummary data);
    }

    /**
     * index is a creation counter set by init; checkReceipt uses it as the scroll target for the
     * phone row.
     */
    private static class BaseItem {
        protected int index;

        public BaseItem(int index) {
            this.index = index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }

    /**
     * pointIndex is the stop's zero-based position in locationList, separate from the row index;
     * it keys radioGroupMap and lastSelectedPoint and is shown as pointIndex + 1.
     */
    private static class PointItem extends BaseItem {

        public String addressName;
        public String address;
        public String userContact;
        public String userPhone;
        public String floorNo;
        public String roomNo;
        public String remark;
        public int pickupType;
        public boolean isLastPoint;
        public boolean isReturnTrip;
        public boolean isCashPoint;
        public boolean isFirstPoint;
        public int pointIndex;

        public PointItem(int index) {
            super(index);
        }
    }

    private static class DateItem extends BaseItem {

        public String jobDate;
        public String startTime;
        public String finishTime;

        public DateItem(int index) {
            super(index);
        }
    }

    /**
     * payPoint is null unless personal cash is enabled and a stop is flagged as cash.
     */
    private static class PayMethodItem extends BaseItem {

        public PaymentSettingPref.PaymentChoice type;
        public PointItem payPoint;

        public PayMethodItem(int index) {
            super(index);
        }
    }

    /**
     * enable mirrors the checkbox and decides whether these fields are validated and sent.
     */
    private static class ReceiptItem extends BaseItem {

        private boolean enable;
        private String name;
        private String address;
        private String taxId;

        public ReceiptItem(int index) {
            super(index);
        }
    }

    /**
     * Prices and distance are display strings shown as they are; the price listener in init
     * refreshes them.
     */
    private static class SummaryItem extends BaseItem {

        public int jobType;
        public List<PriceOptionV3> jobOptions;
        public String normalPrice;
        public String discount;
        public String netPrice;
        public String distance;
        public ResPriceOptionV3 vehicleType;

        public SummaryItem(int index) {
            super(index);
        }
    }

    /**
     * phone holds digits without dashes; image is the pending camera output file, set before the
     * capture launch and cleared once the photo is added.
     */
    private static class ConfirmPhoneItem extends BaseItem {

        private String phone;
        private boolean error;
        private String remark = "";
        public List<ImageItem> imageItemList = new ArrayList<>();
        public File image;

        public ConfirmPhoneItem(int index) {
            super(index);
        }

        /**
         * Copies only index, phone and error; remark, images and the pending file start fresh.
         */
        public ConfirmPhoneItem(@NonNull ConfirmPhoneItem item) {
            this(item.index);
            phone = item.phone;
            error = item.error;
        }

    }

    /**
     * Binds the receipt row: the checkbox shows or hides the three fields, and text watchers write
     * edits straight into the bound ReceiptItem.
     */
    @SuppressLint("ClickableViewAccessibility")
    private class ItemReceiptVH extends RecyclerView.ViewHolder {

        private final CheckBox chkReceipt;
        private final EditText edtName;
        private final EditText edtAddress;
        private final MaskEditText edtTaxId;
        private final TextView tvReceipt;

        private ReceiptItem receiptItem;

        public ItemReceiptVH(View itemView) {
            super(itemView);
            chkReceipt = itemView.findViewById(R.id.chk_receipt);
            edtName = itemView.findViewById(R.id.edt_name);
            edtAddress = itemView.findViewById(R.id.edt_address);
            edtTaxId = itemView.findViewById(R.id.edt_tax_id);
            tvReceipt = itemView.findViewById(R.id.tv_receipt);
        }

        public void setData(ReceiptItem receiptItem) {
            this.receiptItem = receiptItem;

            // Applies the stored state and field visibility first; the fields are filled only
            // while the row is enabled.
            chkReceipt.setChecked(this.receiptItem.enable);
            onCheck(this.receiptItem.enable);
            if (chkReceipt.isChecked()) {
                fillText();
            }
            // Tapping the label toggles the checkbox, which runs the change listener below.
            tvReceipt.setOnClickListener(v -> {
                chkReceipt.setChecked(!chkReceipt.isChecked());
            });
            // A toggle updates visibility and the stored preference, redraws, scrolls to the last
            // row and counts the list as seen.
            chkReceipt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    onCheck(isChecked);
                    mAdapter.notifyDataSetChanged();
                    mList.smoothScrollToPosition(mAdapter.mDataSet.size() - 1);
                    checkAllDetail = true;
                }
            });

            TextWatcher nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Copies the text into the item, detaching the watcher around the write so it
                    // cannot re-enter itself.
                    edtName.removeTextChangedListener(this);
                    ItemReceiptVH.this.receiptItem.name = s.toString();
                    edtName.addTextChangedListener(this);
                }
            };

            edtName.removeTextChangedListener(nameWatcher);
            edtName.addTextChangedListener(nameWatcher);

            TextWatcher addressWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    edtAddress.removeTextChangedListener(this);
                    ItemReceiptVH.this.receiptItem.address = s.toString();
                    edtAddress.addTextChangedListener(this);
                }
            };

            edtAddress.removeTextChangedListener(addressWatcher);
            edtAddress.addTextChangedListener(addressWatcher);

            TextWatcher taxIdWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    edtTaxId.removeTextChangedListener(this);
                    // Stores the mask field's raw text rather than the displayed text.
                    ItemReceiptVH.this.receiptItem.taxId = edtTaxId.getRawText();
                    edtTaxId.addTextChangedListener(this);
                }
            };

            edtTaxId.removeTextChangedListener(taxIdWatcher);
            edtTaxId.addTextChangedListener(taxIdWatcher);
        }

        /**
         * Also saves the choice with User.setUseAnotherReceipt, which init reads to pre-enable the
         * row on a later order.
         */
        private void onCheck(boolean isChecked) {
            receiptItem.enable = isChecked;
            edtName.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            edtAddress.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            edtTaxId.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            User.setUseAnotherReceipt(receiptItem.enable);
        }

        /**
         * Empty values are skipped, leaving those fields as they are.
         */
        private void fillText() {
            if (!TextUtils.isEmpty(receiptItem.name)) {
                edtName.setText(receiptItem.name);
            }
            if (!TextUtils.isEmpty(receiptItem.address)) {
                edtAddress.setText(receiptItem.address);
            }
            if (!TextUtils.isEmpty(receiptItem.taxId)) {
                edtTaxId.setText(receiptItem.taxId);
            }
        }
    }

    /**
     * Adapter over the shared dataSet; the row's class picks the view type and holder, with the
     * same six-way mapping in getItemViewType and onBindViewHolder.
     */
    private class SummaryAdapter extends RecyclerView.Adapter {

        private final List<Object> mDataSet;
        private final Context mContext;

        public SummaryAdapter(Context context, List<Object> data) {
            mDataSet = data;
            mContext = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            switch (viewType) {
                case VH_TYPE_0: {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_order_summary_item_minimal_0, parent, false);
                    return new ItemDateVH(view);
                }
                case VH_TYPE_1: {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_order_summary_item_minimal_1, parent, false);
                    return new ItemPointVH(view);
                }
                case VH_TYPE_2: {
                    DialogOrderSummaryItemMinimal2Binding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.dialog_order_summary_item_minimal_2, parent, false);
                    return new ItemSummaryVH(binding);
                }
                case VH_TYPE_3: {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_order_summary_item_minimal_3, parent, false);
                    return new ItemPayMethodVH(view);
                }
                case VH_TYPE_4: {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_order_summary_item_minimal_4, parent, false);
                    return new ItemReceiptVH(view);
                }
                case VH_TYPE_5: {
                    DialogOrderSummaryItemMinimal5Binding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.dialog_order_summary_item_minimal_5, parent, false);
                    return new ItemConfirmPhoneVH(binding);
                }
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object item = mDataSet.get(position);
            if (item instanceof DateItem) {
                ((ItemDateVH) holder).setData((DateItem) item);
            } else if (item instanceof PointItem) {
                ((ItemPointVH) holder).setData((PointItem) item);
            } else if (item instanceof SummaryItem) {
                ((ItemSummaryVH) holder).setData((SummaryItem) item);
            } else if (item instanceof PayMethodItem) {
                ((ItemPayMethodVH) holder).setData((PayMethodItem) item);
            } else if (item instanceof ReceiptItem) {
                ((ItemReceiptVH) holder).setData((ReceiptItem) item);
            } else if (item instanceof ConfirmPhoneItem) {
                ((ItemConfirmPhoneVH) holder).setData((ConfirmPhoneItem) item);
            }
        }

        @Override
        public int getItemCount() {
            return mDataSet != null ? mDataSet.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            Object item = mDataSet.get(position);
            if (item instanceof DateItem) {
                return VH_TYPE_0;
            } else if (item instanceof PointItem) {
                return VH_TYPE_1;
            } else if (item instanceof SummaryItem) {
                return VH_TYPE_2;
            } else if (item instanceof PayMethodItem) {
                return VH_TYPE_3;
            } else if (item instanceof ReceiptItem) {
                return VH_TYPE_4;
            } else if (item instanceof ConfirmPhoneItem) {
                return VH_TYPE_5;
            } else {
                return -1;
            }
        }

        /**
         * Binds the contact-phone row: formatted phone entry with suggestions, remark editing, and
         * a horizontal strip of attached images.
         */
        private class ItemConfirmPhoneVH extends RecyclerView.ViewHolder {

            private ImageFolderPageAdapter mImageAdapter;
            private List<ImageItem> imageItemList = new ArrayList<>();
            private final DialogOrderSummaryItemMinimal5Binding binding;

            public ItemConfirmPhoneVH(DialogOrderSummaryItemMinimal5Binding _binding) {
                super(_binding.getRoot());
                binding = _binding;
                LinearLayoutManager llm = new LinearLayoutManager(OrderSummaryDlg.this.getContext(), LinearLayoutManager.HORIZONTAL, false);
                binding.rcvListImages.setLayoutManager(llm);
                // Images already in the app's image folder are loaded when the holder is created,
                // not on each bind.
                setImage();
            }

            public void setData(ConfirmPhoneItem item) {
                // Reformats on every edit and detaches itself meanwhile, since its own setText
                // calls would otherwise run it again.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        binding.edtContactPhone.removeTextChangedListener(this);
                        // Works on digits only: dashes are stripped, then reinserted by prefix. A
                        // 02 number keeps at most 9 digits with dashes after the 2nd and 5th
                        // digit, so 021234567 shows as 02-123-4567; any other keeps at most 10
                        // with dashes after the 3rd and 6th, so 0812345678 shows as 081-234-5678.
                        String rawNumber = s.toString().replace("-", "");
                        int length = rawNumber.length();
                        if (rawNumber.startsWith("02")) {
                            if (length > 9) {
                                rawNumber = rawNumber.substring(0, 9);
                            }
                            if (length == 2) {
                                binding.edtContactPhone.setText(rawNumber);
                            } else {
                                StringBuilder builder = new StringBuilder(rawNumber);
                                builder.insert(2, '-');
                                if (length >= 6) {
                                    builder.insert(6, '-');
                                }
                                binding.edtContactPhone.setText(builder.toString());
                            }
                        } else {
                            if (length > 10) {
                                rawNumber = rawNumber.substring(0, 10);
                            }
                            if (length <= 3) {
                                s.clear();
                                s.append(rawNumber);
                            } else {
                                StringBuilder builder = new StringBuilder(rawNumber);
                                builder.insert(3, '-');
                                if (length >= 7) {
                                    builder.insert(7, '-');
                                }
                                binding.edtContactPhone.setText(builder.toString());
                            }
                        }
                        // The cursor moves to the end after each reformat.
                        if (binding.edtContactPhone.getText() != null)
                            binding.edtContactPhone.setSelection(binding.edtContactPhone.getText().toString().length());

                        // The item keeps the bare digits and its error flag is recomputed on each
                        // edit, so an invalid number is flagged while typing.
                        item.phone = rawNumber;
                        item.error = !validateContactPhone(item.phone);
                        setupError(binding.getRoot().getContext(), item.error);
                        binding.edtContactPhone.addTextChangedListener(this);
                    }
                };
                setupError(binding.edtContactPhone.getContext(), item.error);

                // The stored number is set before this bind's watcher is attached, so restoring it
                // does not pass through the formatter.
                binding.edtContactPhone.clearTextChangedListener();
                if (!TextUtils.isEmpty(item.phone))
                    binding.edtContactPhone.setText(item.phone);
                binding.edtContactPhone.addTextChangedListenerV2(watcher);

                // Suggestions get the same dash layout as typed input, without the length cap, and
                // the dropdown opens whenever the field gains focus.
                if (confirmPhonesSuggest != null && !confirmPhonesSuggest.isEmpty()) {
                    List<String> phoneList = new ArrayList<>();
                    for (String phone : confirmPhonesSuggest) {
                        StringBuilder builder = new StringBuilder(phone);
                        if (phone.startsWith("02")) {
                            builder.insert(2, '-');
                            if (phone.length() >= 6) {
                                builder.insert(6, '-');
                            }
                        } else {
                            builder.insert(3, '-');
                            if (phone.length() >= 7) {
                                builder.insert(7, '-');
                            }
                        }
                        phoneList.add(builder.toString());
                    }
                    ArrayAdapter<String> phoneAdapter = new ArrayAdapter<>(binding.getRoot().getContext(), android.R.layout.simple_list_item_1, phoneList);
                    binding.edtContactPhone.setAdapter(phoneAdapter);
                    binding.edtContactPhone.setOnFocusChangeListener((v, hasFocus) -> {
                        if (hasFocus) {
                            binding.edtContactPhone.showDropDown();
                        }
                    });
                }

                binding.tvRemark.setText(item.remark);
                // Points the item at this holder's list, the one given to mImageAdapter, so images
                // the launchers add to confirmPhoneItem.imageItemList appear here; the strip hides
                // while the list is empty.
                item.imageItemList = imageItemList;
                if (item.imageItemList != null) {
                    binding.rcvListImages.setVisibility(item.imageItemList.isEmpty() ? View.GONE : View.VISIBLE);
                }

                binding.layoutRemark.setOnClickListener(view -> doDisplayRemarkDialog(item));
                binding.btnAddPhoto.setOnClickListener(view -> showDialogChooseImage(view.getContext(), item));
                mImageAdapter.notifyDataSetChanged();
            }

            private void setupError(Context context, boolean error) {
                // Reads as (has error) != error: the layout is changed only when its state
                // differs, so repeated calls with the same state leave it untouched.
                if (binding.layoutTextInput.getError() != null != error) {
                    binding.layoutTextInput.setErrorEnabled(error);
                    binding.layoutTextInput.setError(error ? context.getString(R.string.error_format_phone) : null);
                }
            }

            /**
             * Builds thumbnails for every file found and sets a fresh image adapter on the strip.
             */
            private void setImage() {
                imageItemList = new ArrayList<>();
                for (File file : FileDirectory.loadImageList(getContext())) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setBitmap(FileDirectory.decodeFile(file, 150, 150));
                    imageItem.setFile(file);
                    imageItemList.add(imageItem);
                }
                mImageAdapter = new ImageFolderPageAdapter(getActivity(), imageItemList, true);
                binding.rcvListImages.setAdapter(mImageAdapter);
            }

            /**
             * Picking a recent remark fills the box and writes it to the item at once; Done writes
             * the box to both the item and the row's text. Closing by touching outside keeps what
             * a suggestion already wrote.
             */
            private void doDisplayRemarkDialog(ConfirmPhoneItem data) {
                Dialog dialog = new Dialog(getActivity());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_remark);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                EditText etRemark = dialog.findViewById(R.id.et_Remark);
                Button btnDone = dialog.findViewById(R.id.btn_remark_done);
                TextView textTitleRemark = dialog.findViewById(R.id.text_Title_remark);
                RecyclerView rcvRemark = dialog.findViewById(R.id.rcv_recent_remark);

                etRemark.requestFocus();
                etRemark.setText(data.remark);

                if (remarkSuggest != null && !remarkSuggest.isEmpty()) {
                    RecentRemarkAdapter adapter = new RecentRemarkAdapter(remarkSuggest, new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String p1) {
                            etRemark.setText(p1);
                            data.remark = p1;
                            return null;
                        }
                    });
                    rcvRemark.setHasFixedSize(true);
                    rcvRemark.setNestedScrollingEnabled(false);
                    rcvRemark.setAdapter(adapter);
                } else {
                    TextView tvRecentRemark = dialog.findViewById(R.id.tv_recent_remark);
                    tvRecentRemark.setVisibility(View.GONE);
                    rcvRemark.setVisibility(View.GONE);
                }

                btnDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        binding.tvRemark.setText(etRemark.getText().toString());
                        data.remark = etRemark.getText().toString();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            /**
             * The first action opens the system photo picker limited to images; the second asks
             * for camera permission, plus storage write on Android 9 and below, and then launches
             * the camera.
             */
            private void showDialogChooseImage(Context context, ConfirmPhoneItem data) {
                SelectPhotoDialog dialog = new SelectPhotoDialog(context, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                                .build());
                        return null;
                    }
                }, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        List<String> permissions = new ArrayList<>();
                        permissions.add(Manifest.permission.CAMERA);
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        Dexter.withContext(getContext())
                                .withPermissions(permissions)
                                .withListener(new MultiplePermissionsListener() {
                                    @Override
                                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                                        // Returns without any message when a permission is
                                        // permanently denied.
                                        if (multiplePermissionsReport.isAnyPermissionPermanentlyDenied()) {
                                            return;
                                        }
                                        Intent benefit_taking = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        String folder = FileDirectory.getDir(context);
                                        new File(folder).mkdirs();
                                        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                                        String imageFileName = "IMG_" + ts + ".jpg";
                                        File image = new File(folder, imageFileName);
                                        Uri outputFileUri;
                                        // The FileProvider URI lets the camera app write into the
                                        // file; the file is stored on the item so
                                        // takeImageLauncher knows where the photo went.
                                        outputFileUri = FileProvider.getUriForFile(getActivity(), "com.valtero.customer", image);
                                        data.image = image;
                                        benefit_taking.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                                        takeImageLauncher.launch(benefit_taking);
                                    }

                                    @Override
                                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                                        // Continues to the system prompt without showing a
                                        // rationale first.
                                        permissionToken.continuePermissionRequest();
                                    }

                                })
                                .onSameThread()
                                .check();
                        return null;
                    }
                });
                dialog.show();
            }
        }

        /**
         * Binds one stop: number, address, contact, instructions, the pay-point selector and the
         * route line images.
         */
        private class ItemPointVH extends RecyclerView.ViewHolder {

            private final TextView mHeaderTitle;
            private final TextView mAddress;
            private final TextView mMarkerTitle;
            private final TextView mPointNumber;
            private final RadioButton mPayPointSelector;
            private final View mPayPointContainer;
            private final TextView mUserName;
            private final TextView mUserPhone;
            private final ImageView mImgWaypoint;
            private final ImageView mImgMarkerPoint;
            private final View mReTurnTripBlock;
            private final TextView mReTurnTripText;
            private final InstructionBoxView mLayoutInstruction;

            public ItemPointVH(View itemView) {
                super(itemView);
                mHeaderTitle = itemView.findViewById(R.id.or_sum_txt_title_primary);
                mAddress = itemView.findViewById(R.id.or_sum_txt_address);
                mUserName = itemView.findViewById(R.id.or_sum_txt_user_contact);
                mUserPhone = itemView.findViewById(R.id.or_sum_txt_user_phone);
                mImgWaypoint = itemView.findViewById(R.id.or_sum_ic_waypoint);
                mImgMarkerPoint = itemView.findViewById(R.id.or_sum_ic_point_marker);
                mReTurnTripBlock = itemView.findViewById(R.id.or_sum_return_trip_container);
                mReTurnTripText = itemView.findViewById(R.id.or_sum_txt_return_trip);
                mMarkerTitle = itemView.findViewById(R.id.or_sum_marker_title);
                mPayPointContainer = itemView.findViewById(R.id.or_sum_pay_point_container);
                mPayPointSelector = itemView.findViewById(R.id.or_sum_pay_point_selector);
                mPointNumber = itemView.findViewById(R.id.or_sum_point_number);
                mLayoutInstruction = itemView.findViewById(R.id.layoutInstruction);

                // The waypoint image is tiled with REPEAT; the cast requires the layout to give a
                // BitmapDrawable.
                Drawable drawable = mImgWaypoint.getDrawable();
                BitmapUtils.fixBackgroundRepeat((BitmapDrawable) drawable, null, Shader.TileMode.REPEAT);

                mHeaderTitle.setSelected(true);
                mUserName.setSelected(true);
                mUserPhone.setSelected(true);
            }

            public void setData(PointItem data) {
                // Binding has side effects: for cash or PromptPay it sets lastSelectedPoint to a
                // cash stop and registers this row's radio; for any other type it resets
                // lastSelectedPoint to -1, so the summary reports no pay point.
                PaymentSettingPref.PaymentChoice paymentChoiceType = PaymentSettingPref.PaymentChoice.fromString(User.getPaymentType());
                if (paymentChoiceType == PaymentSettingPref.PaymentChoice.SAVE_CASH || paymentChoiceType == PaymentSettingPref.PaymentChoice.SAVE_PROMPTPAY) {
                    if (data.isCashPoint) {
                        mPayPointContainer.setVisibility(View.VISIBLE);
                        mMarkerTitle.setText(getString(R.string.pay_point));
                        lastSelectedPoint = data.pointIndex;
                    } else {
                        mPayPointContainer.setVisibility(View.GONE);
                    }
                    radioGroupMap.put(data.pointIndex, mPayPointSelector);
                    // Tapping a radio unchecks the others through radioGroupMap and records this
                    // stop.
                    mPayPointSelector.setChecked(lastSelectedPoint == data.pointIndex);
                    mPayPointSelector.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateRadioGroupSelected(data);
                            lastSelectedPoint = data.pointIndex;
                        }
                    });
                } else {
                    mPayPointContainer.setVisibility(View.GONE);
                    lastSelectedPoint = -1;
                }

                mPointNumber.setText(MessageFormat.format("{0}", (data.pointIndex + 1)));
                mHeaderTitle.setText(data.addressName);
                mAddress.setText(data.address);
                mUserName.setText(data.userContact);
                mUserPhone.setText(data.userPhone);

                ContactPoint contactPoint = new ContactPoint();
                contactPoint.setFloorNo(data.floorNo);
                contactPoint.setRoomNo(data.roomNo);
                contactPoint.setRemark(data.remark);
                contactPoint.setPickupType(data.pickupType);
                mLayoutInstruction.bind(contactPoint);

                // Visibility is reset first because holders are recycled; the last stop hides the
                // route line, and a return-trip last stop shows it again with the return-trip
                // block.
                mImgWaypoint.setVisibility(View.VISIBLE);
                mReTurnTripBlock.setVisibility(View.GONE);

                if (data.isLastPoint) {
                    mImgWaypoint.setVisibility(View.GONE);
                    mReTurnTripBlock.setVisibility(View.GONE);
                }
                if (data.isReturnTrip) {
                    mImgWaypoint.setVisibility(View.VISIBLE);
                    mReTurnTripBlock.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Binds the payment-method row: icon and title per type, the pay-point or prepaid-credit
         * section, and for invoice the credit-limit block.
         */
        @SuppressLint("ClickableViewAccessibility")
        private class ItemPayMethodVH extends RecyclerView.ViewHolder {

            private final ImageView mIcon;
            private final TextView mTitle;
            private final View mBtnEdit;
            private final View mCashEditSection;
            private final TextView mAtPoint;
            private final TextView mPayPointName;
            private final View mBtnEditPayPoint;
            private final TextView tvTitlePayment;
            private final View layoutCreditLimit;
            private final View layoutCreditWarning;
            private final TextView tvCreditLimitValue;
            private final TextView tvRemainingCreditLabel;
            private final ProgressBar progressCredit;
            private final ProgressBar loadingCreditLimit;
            private final MaterialButton btnGotoInvoice;
            private final View dividerPayment;

            public ItemPayMethodVH(View itemView) {
                super(itemView);
                mIcon = itemView.findViewById(R.id.or_sum_ic_primary);
                mTitle = (TextView) itemView.findViewById(R.id.or_sum_txt_title_primary);
                mBtnEdit = itemView.findViewById(R.id.or_sum_btn_edit_primary);
                mCashEditSection = itemView.findViewById(R.id.or_sum_cash_edit_point_section);
                mAtPoint = (TextView) itemView.findViewById(R.id.or_sum_txt_title_secondary);
                mPayPointName = (TextView) itemView.findViewById(R.id.or_sum_txt_detail_secondary);
                mBtnEditPayPoint = itemView.findViewById(R.id.or_sum_btn_edit_secondary);
                tvTitlePayment = itemView.findViewById(R.id.tv_title_payment);

                // Credit limit displays
                layoutCreditLimit = itemView.findViewById(R.id.layout_credit_limit);
                layoutCreditWarning = itemView.findViewById(R.id.layout_credit_warning);
                tvCreditLimitValue = itemView.findViewById(R.id.tv_credit_limit_value);
                tvRemainingCreditLabel = itemView.findViewById(R.id.tv_remaining_credit_label);
                progressCredit = itemView.findViewById(R.id.progress_credit);
                loadingCreditLimit = itemView.findViewById(R.id.loading_credit_limit);
                btnGotoInvoice = itemView.findViewById(R.id.btn_goto_invoice);
                dividerPayment = itemView.findViewById(R.id.divider_payment);

                mPayPointName.setSelected(true);
            }

            public void setData(PayMethodItem data) {
                // Stores this row's edit button so editPoint can click it from outside.
                mBtnEditMain = mBtnEdit;
                mBtnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PaymentFlowPaymentSettingDlgFragment dlg = PaymentFlowPaymentSettingDlgFragment.newInstance();
                        dlg.setDimAmount(0.5f);
                        dlg.setFullScreen(true);
                        // Opening the wallet from payment settings closes this dialog and posts an
                        // OpenMenuEvent on EventBus for the wallet menu.
                        dlg.setOpenWallet(new PaymentFlowPaymentSettingDlgFragment.OnOpenWalletListener() {
                            @Override
                            public void onOpen() {
                                OrderSummaryDlg.this.dismiss();
                                EventBus.getDefault().post(new OpenMenuEvent("MENU_VALTERO_WALLET"));
                            }
                        });
                        dlg.setSubmitClickListener(new PaymentFlowPaymentSettingDlgFragment.OnSubmitClickListener() {
                            @Override
                            public void onClick(View v, PaymentSettingPref.PaymentChoice paymentChoiceType) {
                                // Cash or PromptPay goes on to the pay-point chooser; other types
                                // clear the pay point. The list is rebuilt right away with the new
                                // type.
                                if (paymentChoiceType == PaymentSettingPref.PaymentChoice.SAVE_CASH || paymentChoiceType == PaymentSettingPref.PaymentChoice.SAVE_PROMPTPAY) {
                                    mBtnEditPayPoint.performClick();
                                } else {
                                    lastSelectedPoint = -1;
                                }
                                reInitData();
                            }
                        });
                        dlg.show(getChildFragmentManager(), null);
                    }
                });

                // Same chooser flow as openChoosePayPointDlg: the choice is written to jsonData,
                // and a negative choice keeps the chooser open.
                mBtnEditPayPoint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChoosePayPointDlg p = ChoosePayPointDlg.newInstance(jsonData.toString());
                        p.setDimAmount(0.5f);
                        p.setCancelable(false);
                        p.setOnBackPressListener(() -> Toast.makeText(getActivity(), R.string.select_payment_point, Toast.LENGTH_SHORT).show());
                        p.setSubmitListener(new ChoosePayPointDlg.OnSubmitListener() {
                            @Override
                            public void onSubmit(View v, int selectedPoint) {
                                try {
                                    JSONArray jsonLocations = jsonData.getJSONArray("locationList");
                                    for (int i = 0; i < jsonLocations.length(); i++) {
                                        if (i == selectedPoint) {
                                            jsonLocations.getJSONObject(i).put("cashFee", "Y");
                                        } else {
                                            jsonLocations.getJSONObject(i).put("cashFee", "N");
                                        }
                                    }
                                    jsonData.put("locationList", jsonLocations);
                                    if (selectedPoint < 0) {
                                        Toast.makeText(getActivity(), R.string.select_payment_point, Toast.LENGTH_SHORT).show();
                                    } else {
                                        lastSelectedPoint = selectedPoint;
                                        p.dismiss();
                                        reInitData();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        p.show(getChildFragmentManager(), null);
                    }
                });

                // The at-point text and stop name are set only when a cash stop is attached; the
                // number shown is pointIndex + 1.
                if (data.payPoint != null) {
                    if (data.payPoint.isCashPoint) {
                        mPayPointName.setText(data.payPoint.addressName);
                        mAtPoint.setText(MessageFormat.format("{0} {1}", getString(R.string.pay_at_point), data.payPoint.pointIndex + 1));
                    }

                }

                // Each type sets icon and title and shows or hides the pay-point section; only
                // invoice fetches the credit limit, and prepaid reuses the section to show the
                // stored credit in bold at 1.5x size.
                switch (data.type) {
                    case SAVE_CREDIT_CARD:
                        mIcon.setImageResource(R.drawable.ic_credit_card_1);
                        mTitle.setText(getString(R.string.payment_type_creditcard));
                        mCashEditSection.setVisibility(View.GONE);
                        tvTitlePayment.setVisibility(View.GONE);
                        break;
                    case SAVE_LINE_PAY:
                        mIcon.setImageResource(R.drawable.ic_line_pay);
                        mTitle.setText(getString(R.string.payment_type_linepay));
                        mCashEditSection.setVisibility(View.GONE);
                        tvTitlePayment.setVisibility(View.GONE);
                        break;
                    case SAVE_CASH:
                        mIcon.setImageResource(R.drawable.ic_cash_paper);
                        mTitle.setText(getString(R.string.payment_type_cash));
                        mCashEditSection.setVisibility(View.VISIBLE);
                        tvTitlePayment.setVisibility(View.VISIBLE);
                        break;
                    case SAVE_PROMPTPAY:
                        mIcon.setImageResource(R.drawable.ic_promptpay);
                        mTitle.setText(getString(R.string.payment_type_promptpay));
                        mCashEditSection.setVisibility(View.VISIBLE);
                        tvTitlePayment.setVisibility(View.VISIBLE);
                        break;
                    case SAVE_INVOICE:
                        mIcon.setImageResource(R.drawable.ic_invoice);
                        mTitle.setText(getString(R.string.payment_type_invoice));
                        mCashEditSection.setVisibility(View.GONE);
                        tvTitlePayment.setVisibility(View.GONE);
                        btnGotoInvoice.setVisibility(View.VISIBLE);
                        dividerPayment.setVisibility(View.GONE);
                        // Fetch credit limit data
                        fetchCreditLimit();
                        break;
                    case SAVE_PREPAID:
                        mIcon.setImageResource(R.drawable.ic_valtero_wallet);
                        mTitle.setText(getString(R.string.payment_type_prepaid));
                        mCashEditSection.setVisibility(View.VISIBLE);
                        tvTitlePayment.setVisibility(View.VISIBLE);
                        mAtPoint.setText(R.string.text_yout_prepaid_credit);
                        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                        RelativeSizeSpan increaseTextSize = new RelativeSizeSpan(1.5f);
                        SpannableString boldItalicString = new SpannableString(String.valueOf(User.getPrepaidCredit()));
                        boldItalicString.setSpan(boldSpan, 0, boldItalicString.length(), 0);
                        boldItalicString.setSpan(increaseTextSize, 0, boldItalicString.length(), 0);
                        mPayPointName.setText(boldItalicString);
                        mBtnEditPayPoint.setVisibility(View.GONE);
                        break;
                    case SAVE_OTHER:
                        mIcon.setImageResource(R.drawable.ic_other_payment);
                        mTitle.setText(getString(R.string.paymethod_setting_invoice));
                        mCashEditSection.setVisibility(View.GONE);
                        tvTitlePayment.setVisibility(View.GONE);
                        break;
                }

                // Hide credit limit views for non-invoice types
                if (data.type != PaymentSettingPref.PaymentChoice.SAVE_INVOICE) {
                    layoutCreditLimit.setVisibility(View.GONE);
                    loadingCreditLimit.setVisibility(View.GONE);
                    btnGotoInvoice.setVisibility(View.GONE);
                    dividerPayment.setVisibility(View.VISIBLE);
                }

                // Button to go to invoice
                btnGotoInvoice.setOnClickListener(v -> {
                    // Closes this dialog before posting the event for the payment menu.
                    dismiss();
                    EventBus.getDefault().post(new OpenMenuEvent("Payment"));
                });
            }

            /**
             * Fetch credit limit from API using ViewModel
             */
            private void fetchCreditLimit() {
                // Observes with the view's lifecycle, so updates stop with the view; each bind of
                // an invoice row calls apiGetCreditLimit again.
                CreditLimitViewModel viewModel = ViewModelCompat.getViewModel(OrderSummaryDlg.this, CreditLimitViewModel.class);
                viewModel.apiGetCreditLimit().observe(getViewLifecycleOwner(), creditLimitState -> {
                    if (creditLimitState instanceof State.Loading) {
                        // Show loading state
                        loadingCreditLimit.setVisibility(View.VISIBLE);
                        layoutCreditLimit.setVisibility(View.GONE);
                        btnGotoInvoice.setVisibility(View.GONE);
                    } else if (creditLimitState instanceof State.Success) {
                        // Hide loading and show data
                        loadingCreditLimit.setVisibility(View.GONE);
                        ResCreditLimit response = (ResCreditLimit) ((State.Success) creditLimitState).getData();
                        // Data is shown only for responseCode "200" with a body; other results
                        // leave the block hidden.
                        if ("200".equals(response.getResponseCode()) && response.getData() != null) {
                            showCreditLimit(response.getData());
                        }
                    } else if (creditLimitState instanceof State.Error) {
                        // Hide loading on error
                        loadingCreditLimit.setVisibility(View.GONE);
                    }
                });
            }

            /**
             * Display credit limit data in UI
             */
            private void showCreditLimit(CreditLimitData data) {
                // shouldShowCreditLimit false hides the block and skips the rest.
                if (!data.shouldShowCreditLimit()) {
                    layoutCreditLimit.setVisibility(View.GONE);
                    return;
                }

                layoutCreditLimit.setVisibility(View.VISIBLE);

                // Show/hide invoice button
                if (data.getShowInvoiceButton()) {
                    btnGotoInvoice.setVisibility(View.VISIBLE);
                } else {
                    btnGotoInvoice.setVisibility(View.GONE);
                }

                // Get formatted display info from extension function
                CreditLimitDisplayInfo displayInfo = CommonExtension.getDisplayInfo(data);

                // Set texts
                tvCreditLimitValue.setText(displayInfo.getCreditLimitFormatted());
                tvRemainingCreditLabel.setText(displayInfo.getRemainingCreditFormatted());

                // Set color
                int colorRes = displayInfo.getColorRes();
                // One color tints both the remaining-credit label and the progress bar.
                int color = ContextCompat.getColor(requireContext(), colorRes);
                tvRemainingCreditLabel.setTextColor(color);
                progressCredit.setProgressTintList(ColorStateList.valueOf(color));

                // Set progress
                progressCredit.setProgress(displayInfo.getUsedPercent());

                // Show/hide warning
                layoutCreditWarning.setVisibility(displayInfo.getShowWarning() ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Binds the price summary row: distance, prices, delivery and vehicle type with images,
         * and the chosen job options.
         */
        @SuppressLint("ClickableViewAccessibility")
        private class ItemSummaryVH extends RecyclerView.ViewHolder {

            private final PriceOptionV3Adapter priceOptionV3Adapter;
            private final DialogOrderSummaryItemMinimal2Binding binding;
            /**
             * Job options reach the option adapter only on this holder's first bind; later binds
             * refresh prices and labels only.
             */
            private boolean isFirstTime = true;

            public ItemSummaryVH(DialogOrderSummaryItemMinimal2Binding itemBinding) {
                super(itemBinding.getRoot());
                binding = itemBinding;

                boolean isThai = LocaleManager.isThaiLanguage(getContext());
                priceOptionV3Adapter = new PriceOptionV3Adapter(isThai, PriceOptionV3Adapter.Mode.SUMMARY, null, null);

                itemBinding.rcvJobOption.setNestedScrollingEnabled(false);
                itemBinding.rcvJobOption.setAdapter(priceOptionV3Adapter);
                itemBinding.rcvJobOption.setLayoutManager(new LinearLayoutManager(getActivity()));
                itemBinding.orSumNoExtra.setVisibility(View.GONE);
            }

            public void setData(SummaryItem data) {
                binding.orSumDistance.setText(data.distance);
                binding.orSumPriceCharge.setText(data.normalPrice);
                binding.orSumPriceDiscount.setText(data.discount);
                binding.orSumPriceNet.setText(data.netPrice);
                boolean isThai = LocaleManager.isThaiLanguage(getContext());
                if (selectedDeliveryType != null) {
                    // Names follow the app language; an image load that throws
                    // IllegalArgumentException is ignored, leaving the image view as it was.
                    binding.tvJobTypeDesc.setText(isThai ? selectedDeliveryType.getNameTh() : selectedDeliveryType.getNameEn());
                    try {
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .format(DecodeFormat.PREFER_ARGB_8888);
                        Glide.with(binding.ivJobType.getContext())
                                .setDefaultRequestOptions(options)
                                .load(selectedDeliveryType.getImageUrl())
                                .into(binding.ivJobType);
                    } catch (IllegalArgumentException e) {
                        // NO-OP
                    }
                }

                if (data.vehicleType != null) {
                    binding.tvVehicleTypeDesc.setText(isThai ? data.vehicleType.getNameTh() : data.vehicleType.getNameEn());
                    try {
                        RequestOptions options = new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .format(DecodeFormat.PREFER_ARGB_8888);
                        Glide.with(binding.ivVehicleType.getContext())
                                .setDefaultRequestOptions(options)
                                .load(data.vehicleType.getImageUrl())
                                .into(binding.ivVehicleType);
                    } catch (IllegalArgumentException e) {
                        // NO-OP
                    }
                }

                // jobOptions must be non-null; an empty list shows the no-extras label.
                binding.orSumNoExtra.setVisibility(data.jobOptions.isEmpty() ? View.VISIBLE : View.GONE);
                if (isFirstTime) {
                    priceOptionV3Adapter.setJobOptions(data.jobOptions);
                    isFirstTime = false;
                }
            }
        }


        /**
         * Shows the date and times exactly as init prepared them, including the start-now and
         * fastest-finish labels.
         */
        private class ItemDateVH extends RecyclerView.ViewHolder {

            private final TextView mJobDate;
            private final TextView mStartTime;
            private final TextView mFinishTime;

            public ItemDateVH(View itemView) {
                super(itemView);
                mJobDate = (TextView) itemView.findViewById(R.id.or_sum_job_date);
                mStartTime = (TextView) itemView.findViewById(R.id.or_sum_start_time);
                mFinishTime = (TextView) itemView.findViewById(R.id.or_sum_end_time);
            }

            public void setData(DateItem data) {
                mJobDate.setText(data.jobDate);
                mStartTime.setText(data.startTime);
                mFinishTime.setText(data.finishTime);
            }
        }

    }
}
