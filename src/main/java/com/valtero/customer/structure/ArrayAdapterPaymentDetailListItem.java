/*
 * Binds a list of AddressInvoice to the rows of a list view. getCount and getView both read the
 * list object passed to the constructor, so the row count and the row contents come from that same
 * list. Each row is inflated from the given layout resource unless a recycled view is supplied.
 * Five text views in the row are then filled with the detail number, the discount, the date as
 * dd/MM/yyyy, the net amount and the address.
 */
package com.valtero.customer.structure;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valtero.customer.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class ArrayAdapterPaymentDetailListItem extends ArrayAdapter<AddressInvoice> {

	Context context;
	int resource;
	List<AddressInvoice> objects;

	/**
	 * The context must be an Activity, because getView casts it to obtain a LayoutInflater. The
	 * layout resource must contain all five text view ids that getView looks up.
	 */
	public ArrayAdapterPaymentDetailListItem(Context context, int resource, List<AddressInvoice> objects) {
		super(context, resource, objects);

		this.context = context;
		this.resource = resource;
		this.objects = objects;
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled rows skip inflation, but every field is still rewritten below, so old values
		// never carry over. attachToRoot is false because the list view adds the row itself.
		if (convertView == null) {
			LayoutInflater li = ((Activity) context).getLayoutInflater();
			convertView = li.inflate(resource, parent, false);
		}

		AddressInvoice invoice = objects.get(position);

		// A missing id in the layout gives null here, and the setText call that follows then
		// throws.
		TextView text_address = (TextView) convertView.findViewById(R.id.text_address);
		TextView text_date_list_invoice = (TextView) convertView.findViewById(R.id.text_date_list_invoice);
		TextView text_net_price_list_invoice = (TextView) convertView.findViewById(R.id.text_net_price_list_invoice);
		TextView text_discount =(TextView)convertView.findViewById(R.id.text_discount);
		
		TextView txt_job_id = (TextView) convertView.findViewById(R.id.txt_job_id);
				
		txt_job_id.setText(String.valueOf(invoice.getInvoiceDetail()));
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

		
		// String.valueOf on a double applies no currency formatting, so 150 shows as "150.0".
		text_discount.setText(String.valueOf(invoice.getDiscount()));
		// The long milliseconds are boxed to a Long, which DateFormat.format accepts as a number
		// of milliseconds. A null addressDate throws here.
		text_date_list_invoice.setText(dateFormat.format(invoice.getAddressDate().getTime()));
		text_net_price_list_invoice.setText(String.valueOf(invoice.getNetAmount()));
		text_address.setText(invoice.getAddress());
		
		return convertView;
	}

}
