/*
 * Handles a tap on a payment history row. A transaction whose status is not exactly "Success" only
 * gets a toast; a successful one opens Oldrecipt with the item's type, payment request id, channel
 * and status. The bundle keys are plain strings, so the receiving screen must read the same
 * spellings.
 */
package com.obteza.goatransport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

public final class ReceiptClickListener implements View.OnClickListener {
    public final PaymentHistoryAdapter adapter;
    public final PaymentHistoryItem item;

    public ReceiptClickListener(PaymentHistoryAdapter adapter, PaymentHistoryItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (!item.status.equals("Success")) {
            Toast.makeText(
                    adapter.context.getApplicationContext(),
                    "Receipts can be printed only for Successful Transactions",
                    Toast.LENGTH_LONG
            ).show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("type", item.type);
            bundle.putString("pr", item.paymentReqId);
            bundle.putString("ud", item.channel);
            bundle.putString("statuss", item.status);
            Intent intent = new Intent(v.getContext(), Oldrecipt.class);
            intent.putExtras(bundle);
            v.getContext().startActivity(intent);
        }
    }
}
