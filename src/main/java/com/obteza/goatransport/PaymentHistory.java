/*
 * Shows the payment-history layout and reads an optional "challan_no" string from the launching
 * intent into texttopass. With no extras it stays "", and a missing key gives null.
 */
package com.obteza.goatransport;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentHistory extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_history);

        TextView paymentview = findViewById(R.id.paymentview);

        String texttopass = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            texttopass = extras.getString("challan_no");
        }

    }
}
