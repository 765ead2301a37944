/*
 * Binds a list of Invoice objects to list rows, showing invoice ID, formatted net amount and bill
 * cycle plus one date. When isPaid is set, the row shows the payment success date under its title;
 * otherwise it shows the payment due date. Recycled rows reuse their subview references through a
 * ViewHolder kept in the view tag, and every bound field is overwritten on each bind so old values
 * do not leak between items.
 */
package com.valtero.customer.structure;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtero.customer.R;
import com.valtero.customer.extensions.CommonExtension;

import java.text.SimpleDateFormat;
import java.util.List;

public class ArrayAdapterPaymentListItem extends ArrayAdapter<Invoice> {
    /**
     * One static formatter shared by all adapters; it prints a two-digit day and month, then a
     * four-digit year, separated by slashes.
     */
    private static final SimpleDateFormat DATE_FORMAT =  new SimpleDateFormat("dd/MM/yyyy");
    Context mContext;
    int layoutResourceId;
    List<Invoice> listInvoice;
    boolean isPaid;

    public ArrayAdapterPaymentListItem(Context mContext, int layoutResourceId, List<Invoice> listInvoice, boolean isPaid) {
        super(mContext, layoutResourceId, listInvoice);
        this.mContext = mContext;
        this.layoutResourceId = layoutResourceId;
        this.listInvoice = listInvoice;
        this.isPaid = isPaid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;

        if (row == null) {
            // The cast requires the adapter to be built with an Activity context; any other
            // Context throws ClassCastException here.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            holder.textViewInvoiceID = row.findViewById(R.id.txt_invoice);
            holder.textViewSumNetAmount = row.findViewById(R.id.txt_amount);
            holder.txtBillCycle = row.findViewById(R.id.txt_bill_cycle);

            holder.textSucDateDesc = row.findViewById(R.id.due_date_title);
            holder.textSucDate = row.findViewById(R.id.txt_due_date);
            holder.linearLayoutDueDate = row.findViewById(R.id.Layout_due_date);
            holder.layoutAmount = row.findViewById(R.id.Layout_amount);

            // The tag is set only on newly inflated rows, so a recycled convertView can skip the
            // findViewById lookups.
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        Invoice objInvoice = listInvoice.get(position);

        holder.textViewInvoiceID.setText(objInvoice.getInvoiceID());
        holder.textViewSumNetAmount.setText(CommonExtension.formatCurrency(objInvoice.getSumNetAmount()));
        holder.txtBillCycle.setText(objInvoice.getBetweenDate());
        // The date text is cleared first because a recycled row may still show the previous
        // invoice's date, and a null date below leaves it blank.
        holder.textSucDate.setText("");

        // The unpaid branch does not set the date layout's visibility or title, so those stay as
        // the inflated layout defines them.
        if (this.isPaid) {
            holder.linearLayoutDueDate.setVisibility(View.VISIBLE);
            holder.textSucDateDesc.setText(mContext.getString(R.string.payment_suc_date));
            // With no date, the text stays empty.
            if (objInvoice.getPaymentSuccDate() != null) {
                String date = DATE_FORMAT.format(objInvoice.getPaymentSuccDate().getTime());
                holder.textSucDate.setText(date);
            }
        } else {
            if (objInvoice.getPaymentDueDate() != null) {
                String date = DATE_FORMAT.format(objInvoice.getPaymentDueDate().getTime());
                holder.textSucDate.setText(date);
            }
        }
        notifyDataSetChanged();

        return row;
    }

    /**
     * Holds the row's subviews, looked up once when the row is inflated.
     */
    private static class ViewHolder {
        TextView textViewInvoiceID;
        TextView textViewSumNetAmount;
        TextView txtBillCycle;

        TextView textSucDateDesc;
        TextView textSucDate;
        LinearLayout linearLayoutDueDate;
        LinearLayout layoutAmount;
    }
}
