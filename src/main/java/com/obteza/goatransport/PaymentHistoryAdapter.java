/*
 * Shows the payment history list in a RecyclerView, inflating each row from list_item_history.
 * Binding copies one PaymentHistoryItem's text fields into the row, picks the web or app badge
 * from the channel, and sets the amount colour and a single status icon from the status text.
 * Tapping a row's more-info area hands the item to ReceiptClickListener, which uses the adapter's
 * context.
 */
package com.obteza.goatransport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PaymentHistoryAdapter extends RecyclerView.Adapter<PaymentHistoryAdapter.PaymentHistoryViewHolder> {
    /**
     * Held by reference and read live by getItemCount and onBindViewHolder, so changes to the list
     * need a notify call on the adapter before the screen reflects them.
     */
    public List<PaymentHistoryItem> items;
    /**
     * Used to resolve colour resources when binding and, through ReceiptClickListener, to show its
     * toast.
     */
    public Context context;

    /**
     * Looks up every child view once when the row is created. Binding, which runs again each time
     * the row is recycled, then needs no findViewById calls.
     */
    public class PaymentHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView
                receiptView, rateView, regView, typeView, dateView,
                statusView, recordIdView, viaAppView, viaWebView, ratesView;
        public ImageView successIcon, failIcon, pendingIcon, unusedIcon;
        public LinearLayout moreInfoLayout;


        public  PaymentHistoryViewHolder(View itemView) {
            super(itemView);
            receiptView = itemView.findViewById(R.id.reci);
            rateView = itemView.findViewById(R.id.rate);
            regView = itemView.findViewById(R.id.reg);
            typeView = itemView.findViewById(R.id.typetax);
            dateView = itemView.findViewById(R.id.date);
            statusView = itemView.findViewById(R.id.status);
            recordIdView = itemView.findViewById(R.id.tid);
            viaAppView = itemView.findViewById(R.id.viaapp);
            viaWebView = itemView.findViewById(R.id.viaweb);
            successIcon = itemView.findViewById(R.id.suc);
            failIcon = itemView.findViewById(R.id.fail);
            pendingIcon = itemView.findViewById(R.id.pen);
            unusedIcon = itemView.findViewById(R.id.unused);
            ratesView = itemView.findViewById(R.id.rates);
            moreInfoLayout = itemView.findViewById(R.id.moreinfo);
        }
    }

    public PaymentHistoryAdapter(List<PaymentHistoryItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public PaymentHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot gives the row the parent's layout params while leaving
        // RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_history, parent, false);
        return new PaymentHistoryViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(PaymentHistoryViewHolder holder, int position) {
        PaymentHistoryItem itemObj = items.get(position);
        holder.receiptView.setText(itemObj.receipt);
        holder.rateView.setText(itemObj.rate);
        holder.regView.setText(itemObj.regNo);
        holder.typeView.setText(itemObj.type);
        holder.dateView.setText(itemObj.date);
        holder.statusView.setText(itemObj.status);
        holder.recordIdView.setText(itemObj.recordId);
        // Channel "1" shows the web badge and "2" the app badge. Any other value leaves both
        // badges as a recycled row last had them, except the literal text "null", which is handled
        // below.
        if(itemObj.channel.equals("1")){
            holder.viaWebView.setVisibility(View.VISIBLE);
            holder.viaAppView.setVisibility(View.GONE);
        } else if (itemObj.channel.equals("2")){
            holder.viaWebView.setVisibility(View.GONE);
            holder.viaAppView.setVisibility(View.VISIBLE);
        }
        // Treats the string "null", not a Java null, as web. A real null channel throws at the
        // equals call above.
        if(itemObj.channel.equals("null")){
            holder.viaWebView.setVisibility(View.VISIBLE);
            holder.viaAppView.setVisibility(View.GONE);
        }
        // Matching is exact and case-sensitive, and each branch sets all four icons, so a recycled
        // row never keeps a stale one. Example: status "Success" gives green text and only the
        // success icon, while any unrecognised text falls to the last branch.
        if(itemObj.status.equals("Success")){
            holder.rateView.setTextColor(context.getColor(R.color.green));
            holder.ratesView.setTextColor(context.getColor(R.color.green));
            holder.successIcon.setVisibility(View.VISIBLE);
            holder.failIcon.setVisibility(View.GONE);
            holder.pendingIcon.setVisibility(View.GONE);
            holder.unusedIcon.setVisibility(View.GONE);
        } else if (itemObj.status.equals("Failure")){
            holder.rateView.setTextColor(context.getColor(R.color.red));
            holder.ratesView.setTextColor(context.getColor(R.color.red));
            holder.successIcon.setVisibility(View.GONE);
            holder.failIcon.setVisibility(View.VISIBLE);
            holder.pendingIcon.setVisibility(View.GONE);
            holder.unusedIcon.setVisibility(View.GONE);
        } else if (itemObj.status.equals("Pending")){
            holder.rateView.setTextColor(context.getColor(R.color.b));
            holder.ratesView.setTextColor(context.getColor(R.color.b));
            holder.successIcon.setVisibility(View.GONE);
            holder.failIcon.setVisibility(View.GONE);
            holder.pendingIcon.setVisibility(View.VISIBLE);
            holder.unusedIcon.setVisibility(View.GONE);
        } else {
            holder.rateView.setTextColor(context.getColor(R.color.brwn));
            holder.ratesView.setTextColor(context.getColor(R.color.brwn));
            holder.successIcon.setVisibility(View.GONE);
            holder.failIcon.setVisibility(View.GONE);
            holder.pendingIcon.setVisibility(View.GONE);
            holder.unusedIcon.setVisibility(View.VISIBLE);
        }
        // A new listener replaces the previous one on every bind, so a recycled row's click always
        // acts on the item now shown.
        holder.moreInfoLayout.setOnClickListener(new ReceiptClickListener(this, itemObj));
    }



    @Override
    public int getItemCount() {
        return items.size();
    }
}
