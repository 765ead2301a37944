/*
 * Drives a one-time-code screen that sends a code to the email or phone held in the
 * activity-scoped OtpViewModel, lets the user type it, and verifies it. apiOtpSend runs once when
 * the view is created, again when the resend link is tapped, and again after the contact is
 * edited. Each non-null send reply starts a 60-second countdown that locks the resend link. A
 * completed pin entry calls apiOtpVerify, and on success the code is written to mViewModel.otp,
 * which is shared through the activity-scoped view model. Help text below the entry lets the user
 * call customer service, with the call permission requested through Dexter.
 */
package com.valtero.customer.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.api.NetworkResponse;
import com.valtero.customer.api.base.BaseResponse;
import com.valtero.customer.base.BaseWithLoadingFragment;
import com.valtero.customer.dialog.CommonDlg;
import com.valtero.customer.remaster.api.response.ResOtpSend;
import com.valtero.customer.utils.Utils;
import com.valtero.customer.viewmodel.OtpViewModel;
import com.valtero.customer.widget.view.OtpView;

import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtpFragment extends BaseWithLoadingFragment {
    private static final String TAG = "OtpFragment";

    private OtpViewModel mViewModel;
    private OtpView otpView;
    private TextView tvEmailOrPhone, tvEditEmailOrPhone, tvResentOtp, tvOtpRemark, tvRefCode;
    /**
     * Only one timer runs at a time: countDownResend cancels the previous one, and onDestroyView
     * cancels the last one so ticks do not touch a destroyed view.
     */
    private CountDownTimer downTimer;

    public static OtpFragment newInstance() {
        return new OtpFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.otp_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() != null) {
            // Scoped to the activity, so email, from, refCode, textResendTimes and otp are shared
            // with anything else that uses this activity's OtpViewModel.
            mViewModel = new ViewModelProvider(getActivity()).get(OtpViewModel.class);
        }

        initView(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (downTimer != null) {
            downTimer.cancel();
        }
    }

    private void initView(final View view) {
        otpView = view.findViewById(R.id.otp_view);
        tvEmailOrPhone = view.findViewById(R.id.tv_email_or_phone);
        tvEditEmailOrPhone = view.findViewById(R.id.tv_edit_email_phone);
        tvResentOtp = view.findViewById(R.id.tv_resent_otp);
        tvOtpRemark = view.findViewById(R.id.tv_otp_remark);
        tvRefCode = view.findViewById(R.id.tv_ref_code);

        tvEditEmailOrPhone.setPaintFlags(tvEditEmailOrPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvResentOtp.setPaintFlags(tvEditEmailOrPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // When from is 1 the link gets the email-or-phone label but is hidden; otherwise it is
        // labelled for editing a phone number and stays visible.
        if (mViewModel.from == 1) {
            tvEditEmailOrPhone.setText(getString(R.string.edit_email_or_phone));
            tvEditEmailOrPhone.setVisibility(View.GONE);
        } else {
            tvEditEmailOrPhone.setText(getString(R.string.edit_phone));
        }
        tvEmailOrPhone.setText(mViewModel.email);

        initOtpRemark();
        // The remark is built now but shown only after the user first taps resend.
        tvOtpRemark.setVisibility(View.GONE);
        //callback
        otpView.setPinViewEventListener((pinView, fromUser) -> apiOtpVerify(otpView.getValue()));

        //edit email or phone
        tvEditEmailOrPhone.setOnClickListener(v -> {
            // The dialog wording follows the same from check as the link label, so the prompt
            // matches the kind of contact being edited.
            String title, contentText, hintEdt;
            if (mViewModel.from == 1) {
                title = getString(R.string.edit_email_or_phone);
                contentText = getString(R.string.forgotpass_request_fill_email);
                hintEdt = getString(R.string.email_or_mobile_number);
            } else {
                title = getString(R.string.edit_phone);
                contentText = getString(R.string.forgotpass_request_fill_phone);
                hintEdt = getString(R.string.hint_mobile);
            }

            CommonDlg.build((AppCompatActivity) getActivity()).editDialog(title,
                    contentText, getString(R.string.confirm_otp), hintEdt,
                    (edtText, dialog) -> {
                        // Empty input keeps the dialog open and shows an error on the field.
                        String emailAndPhone = edtText.getText().toString().trim();
                        if (TextUtils.isEmpty(emailAndPhone)) {
                            edtText.setError(getString(R.string.validate_empty_mobile_number));
                            return;
                        }

                        final String phoneRegex = "^(\\d|-|\\+)+$";
                        Pattern pattern = Pattern.compile(phoneRegex);
                        Matcher matcher = pattern.matcher(emailAndPhone);
                        if (matcher.matches()) {
                            //Phone
                            final String myPattern = "^(\\+6{2}[-\\s]|0)?[689]\\d[-\\s]?\\d{3}[-\\s]?\\d{4}$";
                            // Accepts an optional "+66" followed by a space or hyphen, or a
                            // leading 0. Then comes a 6, 8 or 9, one more digit, and groups of
                            // three and four digits with optional separators between them.
                            Pattern mPattern = Pattern.compile(myPattern);
                            Matcher mMatcher = mPattern.matcher(emailAndPhone);
                            if (mMatcher.matches()) {
                                // Turns the number into local form: "+66-81-234-5678" becomes
                                // "0-81-234-5678" and then "0812345678".
                                emailAndPhone = emailAndPhone.replace("+66", "0")
                                        .replaceAll("-", "");
                                dialog.dismiss();
                                // Stored in the shared view model and shown on screen before a
                                // fresh code is requested for it.
                                mViewModel.email = emailAndPhone;
                                tvEmailOrPhone.setText(emailAndPhone);
                                apiOtpSend();
                            } else {
                                edtText.setError(getString(R.string.error_empty_phone_number));
                            }
                        } else {
                            //Email
                            if (Patterns.EMAIL_ADDRESS.matcher(emailAndPhone).matches()) {
                                dialog.dismiss();
                                mViewModel.email = emailAndPhone;
                                tvEmailOrPhone.setText(emailAndPhone);
                                apiOtpSend();
                            } else {
                                edtText.setError(getString(R.string.error_empty_email));
                            }
                        }
                    }).show();
        });

        //resent otp
        tvResentOtp.setOnClickListener(v -> {
            // Hides the keyboard, and makes the help remark visible from the first resend onward.
            Utils.hideSoftKeyboard(getActivity());
            tvOtpRemark.setVisibility(View.VISIBLE);
            apiOtpSend();
        });

        // The first code is requested as soon as the view is ready, without user action.
        apiOtpSend();
    }

    /**
     * Verifies the entered code, and the observer removes itself on the first non-null response so
     * dialogs appear once per call. Code 200 stores otpValue in mViewModel.otp. Code 101 disables
     * pin entry and shows the server message. Any other code shows the message and, on dismiss,
     * clears the entry and refocuses it for another try. A non-success status shows a connection
     * error instead.
     */
    private void apiOtpVerify(final String otpValue) {
        showLoading();
        final LiveData<NetworkResponse<BaseResponse>> verifyCode =
                mViewModel.apiOtpVerify(getContext(), otpValue);
        verifyCode.removeObservers(this);
        verifyCode.observe(getViewLifecycleOwner(), new Observer<NetworkResponse<BaseResponse>>() {
            @Override
            public void onChanged(NetworkResponse<BaseResponse> response) {
                if (response != null) {
                    verifyCode.removeObserver(this);
                    dismissLoading();
                    if (NetworkResponse.SUCCESS == response.status) {
                        if (200 == response.data.getResponseCode()) {
                            // The code is published only while the fragment is attached to an
                            // activity.
                            if (getActivity() != null) {
                                mViewModel.otp.setValue(otpValue);
                            }
                        } else if (101 == response.data.getResponseCode()) {
                            // Entry stays disabled until a later successful send calls enable.
                            otpView.disable();
                            Utils.showDialogForceAction(getActivity(), getString(R.string.error),
                                    response.data.getResponseDesc(),
                                    (dialog, which) -> dialog.dismiss());
                        } else {
                            Utils.showDialogForceAction(getActivity(), getString(R.string.error),
                                    response.data.getResponseDesc(), (dialog, which) -> {
                                        otpView.setValue("");
                                        otpView.requestPinEntryFocus();
                                        dialog.dismiss();
                                    });
                        }
                    } else {
                        String contentText = getString(R.string.internet_connection_problem);
                        Utils.showDialog(getActivity(), getString(R.string.error), contentText,
                                null);
                    }
                }
            }
        });
    }

    /**
     * Requests a code. countDownResend runs for every non-null response, success or not, so the
     * resend link locks for 60 seconds even after a failure. Code 200 stores the reference code
     * and resend text, then re-enables, clears and focuses the pin entry. Code 101 shows a contact
     * dialog whose button closes the activity, and other codes show the server message.
     */
    private void apiOtpSend() {
        showLoading();
        final LiveData<NetworkResponse<ResOtpSend>> otpSendLiveData = mViewModel.apiOtpSend(getContext());
        otpSendLiveData.removeObservers(this);
        otpSendLiveData.observe(getViewLifecycleOwner(), new Observer<NetworkResponse<ResOtpSend>>() {
            @Override
            public void onChanged(NetworkResponse<ResOtpSend> response) {
                if (response != null) {
                    otpSendLiveData.removeObserver(this);
                    dismissLoading();

                    countDownResend();

                    if (response.status == NetworkResponse.SUCCESS) {
                        if (200 == response.data.getResponseCode()) {
                            // The reference code from the reply is shown beside the entry.
                            tvRefCode.setText(getString(R.string.ref_code, response.data.getRefCode()));
                            // Read later by the countdown's onFinish, which appends it to the
                            // resend label.
                            mViewModel.textResendTimes = response.data.getTextResendTimes();
                            mViewModel.refCode = response.data.getRefCode();
                            otpView.enable();
                            otpView.setValue("");
                            otpView.requestPinEntryFocus();

                            if (getActivity() != null) {
                                Utils.showDialog(getActivity(), getString(R.string.success),
                                        getString(R.string.resent_otp_success), null);
                            }
                        } else if (101 == response.data.getResponseCode()) {
                            //Contact CS
                            CommonDlg.build((AppCompatActivity) getActivity())
                                    .alertWithAdminContact(getString(R.string.error),
                                            response.data.getResponseDesc(), getString(R.string.btn_ok),
                                            phone -> onCallCs(phone),
                                            (dialog, which) -> {
                                                dialog.dismiss();
                                                // Ends the whole activity, not only this fragment.
                                                getActivity().finish();
                                            }).show();
                        } else {
                            Utils.showDialog(getActivity(), getString(R.string.error),
                                    response.data.getResponseDesc(), null);
                        }
                    } else {
                        String contentText = getString(R.string.internet_connection_problem);
                        Utils.showDialog(getActivity(), getString(R.string.error), contentText,
                                null);
                    }
                }
            }
        });
    }

    /**
     * Builds the help remark from the otp_remark string with the customer service number, then
     * appends the chat label. Both parts get a click action, theme colour and underline. A null
     * configured number becomes "", so phoneStart is 0 and phoneEnd is 0, and the phone spans
     * cover no characters.
     */
    private void initOtpRemark() {
        String phone = "";
        if (ValteroApp.getAppConfig().getCustomerPhoneNumber() != null) {
            phone = ValteroApp.getAppConfig().getCustomerPhoneNumber();
        }

        String line = getString(R.string.line_valtero);
        String text = MessageFormat.format("{0} {1}", getString(R.string.otp_remark, phone), line);

        SpannableString spannableString = new SpannableString(text);

        String finalPhone = phone;
        // indexOf gives the first occurrence of the number in the formatted text, and the spans
        // are placed over that range.
        int phoneStart = text.indexOf(phone);
        int phoneEnd = phoneStart + phone.length();

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onCallCs(finalPhone);
            }
        };

        spannableString.setSpan(clickableSpan, phoneStart, phoneEnd, 0);
        if (getContext() != null) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                    R.color.appThemeColor)), phoneStart, phoneEnd, 0);
        }
        //underline
        spannableString.setSpan(new UnderlineSpan(), phoneStart, phoneEnd, 0);

        // The chat label gets the same click, colour and underline treatment as the phone number.
        int lineStart = text.indexOf(line);
        int lineEnd = lineStart + line.length();

        ClickableSpan clickLine = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (getActivity() != null) {
                    Utils.addLineValtero(getActivity(), "https://line.me/R/ti/p/%40example");
                }
            }
        };

        spannableString.setSpan(clickLine, lineStart, lineEnd, 0);
        if (getContext() != null) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.appThemeColor)),
                    lineStart, lineEnd, 0);
        }
        //underline
        spannableString.setSpan(new UnderlineSpan(), lineStart, lineEnd, 0);

        // LinkMovementMethod is needed for the ClickableSpans to receive taps; without it the text
        // is only styled.
        tvOtpRemark.setMovementMethod(LinkMovementMethod.getInstance());
        tvOtpRemark.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    /**
     * Asks for CALL_PHONE through Dexter and places a direct call to the number once it is
     * granted. A permanent denial opens a dialog from Utils.onSettingDialog. A rationale request
     * is continued at once without any explanation being shown.
     */
    private void onCallCs(String phone) {
        Dexter.withContext(getActivity())
                .withPermission(android.Manifest.permission.CALL_PHONE).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse response) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                // ACTION_CALL needs CALL_PHONE to be granted, and this explicit check skips the
                // call quietly if it is not.
                if (getContext() != null && ActivityCompat.checkSelfPermission(getContext(),
                        android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent);
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse response) {
                if (response.isPermanentlyDenied()) {
                    Utils.onSettingDialog(getActivity(), getString(R.string.need_phone_permission));
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }

    /**
     * Locks the resend link for 60 seconds with one-second ticks. Each tick shows the remaining
     * whole seconds; for example, 59500 ms left is shown as "(59)". onFinish re-enables the link
     * and replaces the count with textResendTimes from the last successful send.
     */
    private void countDownResend() {
        if (downTimer != null) {
            downTimer.cancel();
        }

        tvResentOtp.setEnabled(false);
        // Grey while locked; onFinish restores the theme colour.
        tvResentOtp.setTextColor(ContextCompat.getColor(tvResentOtp.getContext(), R.color.black97));

        downTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvResentOtp.setText(MessageFormat.format("{0} ({1})", getString(R.string.resent_otp),
                        millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                tvResentOtp.setEnabled(true);
                tvResentOtp.setText(MessageFormat.format("{0} {1}",
                        getString(R.string.btn_resend_otp), mViewModel.textResendTimes));
                tvResentOtp.setTextColor(ContextCompat.getColor(tvResentOtp.getContext(), R.color.appThemeColor));
            }
        }.start();
    }
}
