/*
 * Lists payment history from a fixed, in-code list of two Payment objects, shown in a ListView
 * through PaymentItemAdapter; nothing is loaded from storage or the network.
 */
package com.obteza.goatransport;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import androidx.appcompat.app.AppCompatActivity;

public class DisplayPayHistory extends AppCompatActivity {
    public ListView historyList;
    /**
     * Backing list for the adapter; the click handler indexes it by list position, so the list and
     * the adapter must keep the same order.
     */
    public ArrayList<Payment> payments;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_pay_history);
        historyList = (ListView) findViewById(R.id.payment_history_list_view);
        payments = new ArrayList<>();

        // Entries appear in insertion order, so the payment built with "13245" is row 0 and the
        // one built with "56235" is row 1.
        payments.add(new Payment("13245",
                "S",
                100.0
        ));
        payments.add(new Payment("56235",
                "F",
                200.0
        ));


        PaymentItemAdapter paymentItemAdapter = new PaymentItemAdapter(payments,getApplicationContext());
        historyList.setAdapter(paymentItemAdapter);
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Payment selectedPayment = payments.get(position);

            }
        });


    }
}
