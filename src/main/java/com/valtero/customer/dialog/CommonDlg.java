/*
 * Factory for the app's custom-layout dialogs: build wraps a Context, and each method inflates a
 * layout, fills its text, wires its buttons and returns the created dialog without showing it.
 * When the caller passes no listener, the button just dismisses. A supplied listener replaces that
 * and must dismiss the dialog itself, except in deductDialog, which dismisses after a valid
 * choice. The interfaces at the end are the callbacks through which the dialogs return typed
 * input, the deduction choice or a tapped phone number.
 */
package com.valtero.customer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.extensions.CommonExtension;
import com.valtero.customer.remaster.utils.AnimationUtil;
import com.valtero.customer.utils.Utils;

import java.text.MessageFormat;

public class CommonDlg {


    /**
     * Used for inflation, strings, colors and the dialog builder in every method.
     */
    private final Context context;

    public static CommonDlg build(Context context) {
        return new CommonDlg(context);
    }

    private CommonDlg(Context context) {
        this.context = context;
    }

    /**
     * Cancelable alert whose button only dismisses.
     */
    public AlertDialog alert(String title, String message, String ok) {
        return alert(title, message, ok, true,null);
    }

    /**
     * Cancelable alert; ls, if given, runs instead of dismissing.
     */
    public AlertDialog alert(String title, String message, String ok, DialogInterface.OnClickListener ls) {
        return alert(title, message, ok, true,ls);
    }

    // Same dialog as alert, with the message as plain text
    public AlertDialog alertNoHTML(String title, String message, String ok, DialogInterface.OnClickListener ls) {
        AlertDialog dialog = alert(title, message, ok, ls);
        // create installs the content view without showing the dialog, so findViewById can reach
        // the message view, whose HTML-parsed text is then replaced by the raw message.
        dialog.create();
        ((TextView) dialog.findViewById(R.id.txt_dpromotion_detail)).setText(message);
        return dialog;
    }

    /**
     * Shows the title and message on the promotion layout, with the message parsed as HTML and its
     * links made clickable.
     */
    public AlertDialog alert(String title, String message, String ok, boolean cancelable, DialogInterface.OnClickListener ls) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.dialog_promotion, null, false);
        TextView tvTitle = mView.findViewById(R.id.txt_dpromotion_title);
        TextView tvMsg = mView.findViewById(R.id.txt_dpromotion_detail);
        TextView okBtn = mView.findViewById(R.id.button_ok);
        AlertDialog builder = new AlertDialog.Builder(context).setView(mView)
                .setCancelable(cancelable)
                .create();

        // A null title or message becomes empty text.
        if (title == null) title = "";
        if (message == null) message = "";

        tvTitle.setText(title);
        // From API 24 the flag overload is used; legacy mode gives the same parsing as the older
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            tvMsg.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY));
        } else {

            tvMsg.setText(Html.fromHtml(message));
        }

        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());


        // A null or empty label keeps the layout's default button text.
        if (ok != null && !ok.isEmpty()) {
            okBtn.setText(ok);
        }

        if (ls != null) {
            okBtn.setOnClickListener((ignored) -> {
                // ls receives the dialog so it can dismiss it; nothing else dismisses it in this
                // branch.
                ls.onClick(builder, DialogInterface.BUTTON_NEUTRAL);
            });
        } else {
            okBtn.setOnClickListener((ignored) -> {
                builder.dismiss();
            });
        }

        return builder;
    }

    /**
     * Two-button dialog. The callbacks get only the clicked view, so a caller that wants to close
     * the dialog needs the returned reference.
     */
    public AlertDialog twoWay(String title, String msg, String positiveBtn, String negativeBtn, View.OnClickListener positive, View.OnClickListener negative) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.dialog_common_two_way, null, false);
        TextView tvTitle = mView.findViewById(R.id.txt_common_title);
        TextView tvMessage = mView.findViewById(R.id.txt_common_detail);
        TextView positiveBtnView = mView.findViewById(R.id.btn_positive);
        TextView negativeBtnView = mView.findViewById(R.id.btn_negative);

        AlertDialog dialog = new AlertDialog.Builder(context).setView(mView)
                .setCancelable(true)
                .create();

        tvTitle.setText(title);
        tvMessage.setText(msg);
        // Hides the title or message when it is empty, so no blank line is left.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(msg)) {
            tvMessage.setVisibility(View.GONE);
        }
        // Labels are set as given, with no fallback to the layout's text.
        positiveBtnView.setText(positiveBtn);
        negativeBtnView.setText(negativeBtn);

        if (positive == null) {
            positive =  view -> {dialog.dismiss();};
        }
        positiveBtnView.setOnClickListener(positive);

        if (negative == null) {
            negative =  view -> {dialog.dismiss();};
        }
        negativeBtnView.setOnClickListener(negative);
        return dialog;
    }

    /**
     * Single-input dialog. ok receives the EditText and the dialog so it can read the input and
     * decide whether to close.
     */
    public AlertDialog editDialog(String title, String message, String buttonText, String hint, OnEditDlgOk ok) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.dialog_edit_text, null,false);
        TextView txtTitle = mView.findViewById(R.id.txt_title);
        TextView txtMsg = mView.findViewById(R.id.txt_message);
        EditText editText = mView.findViewById(R.id.et_input_text);
        TextView okBtn = mView.findViewById(R.id.button_ok);
        AlertDialog builder = new AlertDialog.Builder(context).setView(mView)
                .setCancelable(true)
                .create();
        txtTitle.setText(title);
        txtMsg.setText(message);
        editText.setHint(hint);
        if (buttonText != null && !buttonText.isEmpty()) {
            okBtn.setText(buttonText);
        }
        if (ok != null) {
            okBtn.setOnClickListener((ignored) -> {
                ok.editDlgOk(editText,builder);
            });
        } else {
            okBtn.setOnClickListener((ignored) -> {
                builder.dismiss();
            });
        }
        return builder;
    }


    /**
     * Asks whether to deduct from charge. Both amount lines start with the same formatted charge,
     * and onSelectDeductChange can rewrite the first message and the net line as the choice
     * changes.
     */
    public AlertDialog deductDialog(String title, String message, String buttonText, double charge, OnSelectDeductChange onSelectDeductChange, OnDropDownDlgOk onClick) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.dialog_deduct, null,false);
        TextView txtTitle = mView.findViewById(R.id.txt_title);
        TextView tvMsg = mView.findViewById(R.id.txt_message);
        TextView tvMsg2 = mView.findViewById(R.id.txt_message2);
        TextView tvMsg3 = mView.findViewById(R.id.txt_message3);
        RadioGroup rgDeduct = mView.findViewById(R.id.rg_deduct);
        TextView okBtn = mView.findViewById(R.id.button_ok);
        AlertDialog builder = new AlertDialog.Builder(context).setView(mView)
                .setCancelable(true)
                .create();

        txtTitle.setText(title);

        tvMsg.setText(message);
        tvMsg2.setText(context.getString(R.string.full_amount, CommonExtension.formatCurrency(charge)));
        tvMsg3.setText(context.getString(R.string.net_amount_2, CommonExtension.formatCurrency(charge)));

        if (buttonText != null && !buttonText.isEmpty()) {
            okBtn.setText(buttonText);
        }
        rgDeduct.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int radioButtonId) {
                if(onSelectDeductChange != null){
                    // Maps the checked id to 1 for rdb_deduct and 0 for anything else, including
                    // -1 after a clear.
                    int deductType = 0;
                    if(radioButtonId == R.id.rdb_deduct) deductType = 1;
                    onSelectDeductChange.onSelectChange(tvMsg, tvMsg3, deductType);
                }
            }
        });
        if (onClick != null) {
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int radioButtonId = rgDeduct.getCheckedRadioButtonId();
                    // -1 means no option is checked: the group shakes and the dialog stays open
                    // until the user picks one.
                    if(radioButtonId > -1){
                        int deductType = 0;
                        if(radioButtonId == R.id.rdb_deduct) deductType = 1;
                        onClick.dropDownDlgOk(deductType);
                        builder.dismiss();
                    }else {
                        AnimationUtil.reboundShake(rgDeduct,40, 2);
                    }
                }
            });
        } else {
            okBtn.setOnClickListener((ignored) -> {
                builder.dismiss();
            });
        }
        return builder;
    }

    public AlertDialog alertWithAdminContact(String title, String message, String buttonText, OnCall onCall, DialogInterface.OnClickListener ls) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = inflater.inflate(R.layout.dialog_with_admin_contact, null,false);
        TextView txtTitle = mView.findViewById(R.id.tv_title);
        TextView txtDesc = mView.findViewById(R.id.tv_desc);
        TextView okBtn = mView.findViewById(R.id.btn_ok);
        AlertDialog builder = new AlertDialog.Builder(context).setView(mView)
                .setCancelable(true)
                .create();

        // An empty title hides its view; the text is still set on it.
        if (TextUtils.isEmpty(title)) {
            txtTitle.setVisibility(View.GONE);
        }
        txtTitle.setText(title);
        txtDesc.setClickable(false);
        // Turns two-character backslash-n sequences into the platform line separator.
        message = message.replace("\\n",System.getProperty("line.separator"));
        // Falls back to empty when no customer phone is configured.
        final String phone = ((ValteroApp.getAppConfig().getCustomerPhoneNumber() != null) ? ValteroApp.getAppConfig().getCustomerPhoneNumber() : "");
        final String lineId = context.getString(R.string.line_valtero);
        // The full text is the message, then the remark formatted with the phone, then the line
        // id, separated by spaces.
        String fullMessage = MessageFormat.format("{0} {1} {2}", message,
                context.getString(R.string.otp_remark_v2, phone),lineId);
        final SpannableString ss = new SpannableString(fullMessage);
        // Spans use the first occurrence in the whole text, so a phone or id that also appears
        // inside message is marked there instead. An empty phone gives index 0 and a zero-length
        // span.
        int endIndexOfPhone =  fullMessage.indexOf(phone) + phone.length();
        int startIndexOfPhone =  fullMessage.indexOf(phone);

        ClickableSpan callSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // onCall must be non-null, as it runs when the number is tapped.
                onCall.call(phone);
            }
        };

        // Each link gets a click span, the theme color and an underline, so it looks and acts like
        // a link.
        ss.setSpan(callSpan, startIndexOfPhone, endIndexOfPhone, 0);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.appThemeColor)), startIndexOfPhone, endIndexOfPhone, 0);
        ss.setSpan(new UnderlineSpan(), startIndexOfPhone, endIndexOfPhone, 0);

        int endIndexOfLineId =  fullMessage.indexOf(lineId) + lineId.length();
        int startIndexOfLineId =  fullMessage.indexOf(lineId);

        // Tapping the id hands a fixed scheme URL to Utils.addLineValtero.
        ClickableSpan addLine = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                final String LINE_SCHEME = "https://line.me/R/ti/p/%40example";
                Utils.addLineValtero(context, LINE_SCHEME);
            }
        };
        ss.setSpan(addLine, startIndexOfLineId, endIndexOfLineId, 0);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.appThemeColor)), startIndexOfLineId, endIndexOfLineId, 0);
        ss.setSpan(new UnderlineSpan(), startIndexOfLineId, endIndexOfLineId, 0);

        // Without the movement method the click spans never receive taps; SPANNABLE keeps the
        // spans on the text.
        txtDesc.setMovementMethod(LinkMovementMethod.getInstance());
        txtDesc.setText(ss, TextView.BufferType.SPANNABLE);

        if (buttonText != null && !buttonText.isEmpty()) {
            okBtn.setText(buttonText);
        }

        // Same button rule as alert: ls gets the dialog and BUTTON_NEUTRAL, otherwise the button
        // dismisses.
        if (ls != null) {
            okBtn.setOnClickListener((ignored) -> {
                ls.onClick(builder, DialogInterface.BUTTON_NEUTRAL);
            });
        } else {
            okBtn.setOnClickListener((ignored) -> {
                builder.dismiss();
            });
        }

        return builder;
    }

    /**
     * Called on OK with the input field and the dialog; the callback owns dismissal.
     */
    public interface OnEditDlgOk {
        void editDlgOk(EditText editText,Dialog dialog);
    }

    public interface OnDropDownDlgOk {
        /**
         * isDeduction is 1 when rdb_deduct is checked, and 0 otherwise.
         */
        void dropDownDlgOk(int isDeduction);
    }

    public interface OnSelectDeductChange {
        /**
         * Gets the first message view and the net-amount view so it can update them for the new
         * choice, with the same 0 or 1 value.
         */
        void onSelectChange(TextView tvMessage, TextView tvMessage3, int isDeduction);
    }

    public interface OnCall {
        /**
         * Receives the configured phone number, which may be empty.
         */
        void call(String phone);
    }
}
