/*
 * ArrayAdapter that renders Payment items as list rows from the payment_api_item_list_view layout,
 * filling a status, challan number and total amount in each row. getView inflates a row only when
 * no recycled view is given. It caches the row's three TextViews in a ViewHolder kept in the
 * view's tag, so a reused row skips the findViewById lookups.
 */
package com.obteza.goatransport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public final class PaymentItemAdapter extends ArrayAdapter<Payment> implements View.OnClickListener {

    public PaymentItemAdapter(ArrayList<Payment> data, Context context) {
        super(context, R.layout.payment_api_item_list_view, data);
    }

    @Override
    public final void onClick(View v) {
        // Expects the clicked view's tag to hold the row position as an Integer; a missing or
        // differently typed tag fails this cast.
        int position = (Integer) v.getTag();
        Payment object = getItem(position);
    }

    public static final class ViewHolder {
        public TextView statusView;
        public TextView numberView;
        public TextView amountView;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Payment payment = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag


        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.payment_api_item_list_view, parent, false);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.challanstatus);
            viewHolder.numberView = (TextView) convertView.findViewById(R.id.challanno);
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.tootalamount);


            convertView.setTag(viewHolder);
        } else {
            // A recycled view was built by the branch above, so its tag is the ViewHolder stored
            // there.
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.statusView.setText(payment.status);
        viewHolder.numberView.setText(payment.challanNo);
        // totalAmount is an object rather than a primitive, so toString is called on it, and a
        // null amount throws here.
        viewHolder.amountView.setText(payment.totalAmount.toString());
        // Return the completed view to render on screen
        return convertView;
    }
}
