/*
 * Builds a list of share targets and, on a tap, sends a text made from a job id and a URL through
 * the chosen target. init fills appList with the two messaging apps first, each only if Utils
 * reports its package installed, then always Copy Link and Send SMS. setShareData supplies the
 * values that getTextShare formats into a string resource. A tap is routed by the item's title to
 * one action, and the actions call OnShareListener.onClose so the host can close its share view.
 */
package com.valtero.customer.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtero.customer.R;
import com.valtero.customer.model.SampleTO;
import com.valtero.customer.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShareTextAdapter extends RecyclerView.Adapter<ShareTextAdapter.Holder> {
    private static final String PACKAGE_NAME_LINE = "jp.naver.line.android";
    private static final String PACKAGE_NAME_FACEBOOK_MESSENGER = "com.facebook.orca";
    private static final String LIST_LINE = "Line";
    private static final String LIST_FACEBOOK_MESSENGER = "Facebook Messenger";
    private static final String LIST_COPY_LINK = "Copy Link";
    private static final String LIST_SEND_SMS = "Send SMS";
    private final Activity activity;
    private final List<SampleTO> appList;
    /**
     * url starts as an empty string and jobId as null; both stay that way until setShareData runs,
     * and getTextShare formats whatever they hold.
     */
    private String url = "";
    private String jobId;
    private final OnShareListener onShareListener;

    public interface OnShareListener {
        void onClose();
    }

    public ShareTextAdapter(Activity activity, OnShareListener onShareListener) {
        this.activity = activity;
        this.appList = new ArrayList<>();
        this.onShareListener = onShareListener;
    }

    public void setShareData(String url, String jobId) {
        this.url = url;
        this.jobId = jobId;
    }

    /**
     * Appends to appList each time it runs and does not notify RecyclerView, so it belongs before
     * the list is first shown; a second call would list each option twice. Example: with neither
     * app installed the list has two rows, Copy Link then Send SMS.
     */
    public void init() {
        if (Utils.isAppInstalled(activity, PACKAGE_NAME_LINE)) {
            this.appList.add(new SampleTO(LIST_LINE, R.drawable.ic_line, false));
        }
        if (Utils.isAppInstalled(activity, PACKAGE_NAME_FACEBOOK_MESSENGER)) {
            this.appList.add(new SampleTO(LIST_FACEBOOK_MESSENGER, R.drawable.ic_fb_messenger, false));
        }
        this.appList.add(new SampleTO(LIST_COPY_LINK, R.drawable.ic_content_copy, false));
        this.appList.add(new SampleTO(LIST_SEND_SMS, R.drawable.ic_textsms, false));
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final SampleTO item = appList.get(position);
        holder.txtName.setText(item.getTitle());
        holder.ivIcon.setImageResource(item.getIcon());
        // The lambda captures this position's item, so a recycled row dispatches for the item it
        // now shows.
        holder.itemView.setOnClickListener(view -> onClick(item));
    }

    /**
     * Matching uses the same title text that init sets and the row displays, so a LIST_ constant
     * changes label and match together; a title that matches none does nothing.
     */
    private void onClick(SampleTO item) {
        if (LIST_LINE.equals(item.getTitle())) {
            onShareLine();
        } else if (LIST_FACEBOOK_MESSENGER.equals(item.getTitle())) {
            onShareFBMessenger();
        } else if (LIST_COPY_LINK.equals(item.getTitle())) {
            onCopyLink();
        } else if (LIST_SEND_SMS.equals(item.getTitle())) {
            onSendSMS();
        }
    }

    /**
     * onClose runs before the new activity starts. The bare sms: URI names no recipient, and the
     * text goes in the sms_body extra.
     */
    private void onSendSMS() {
        if (onShareListener != null) {
            onShareListener.onClose();
        }
        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
        sendIntent.setData(Uri.parse("sms:"));
        sendIntent.putExtra("sms_body", getTextShare());
        activity.startActivity(sendIntent);
    }

    private void onShareFBMessenger() {
        if (onShareListener != null) {
            onShareListener.onClose();
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, getTextShare());
        intent.setType("text/plain");
        // setPackage restricts the ACTION_SEND to the PACKAGE_NAME_FACEBOOK_MESSENGER package
        // checked in init, so no app chooser appears.
        intent.setPackage(PACKAGE_NAME_FACEBOOK_MESSENGER);
        activity.startActivity(intent);
    }

    private void onShareLine() {
        if (onShareListener != null) {
            onShareListener.onClose();
        }
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("line://msg/text/" + getTextShare()));
        activity.startActivity(sendIntent);
    }

    private void onCopyLink() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", getTextShare());
        // If getSystemService returns null, nothing is copied, a fail toast shows and onClose is
        // not called, so the share view stays open.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            Toast.makeText(activity, "Copy to Clipboard", Toast.LENGTH_SHORT).show();
            if (onShareListener != null) {
                onShareListener.onClose();
            }
        } else {
            Toast.makeText(activity, "fail", Toast.LENGTH_SHORT).show();
        }
    }

    private String getTextShare() {
        // Formats the resource with jobId as the first argument and url as the second; a null
        // jobId is written as the text null.
        return activity.getString(R.string.text_share_driver_location, jobId, url);
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        TextView txtName;
        ImageView ivIcon;

        public Holder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txt_name);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }
}
