/*
 * Turns the server's receipt reply into a printed e-challan. A Status of "S" means PDF_bytecode is
 * Base64-decoded and written as EchallanReceipt.pdf under task.activity.store.
 * Oldrecipt.printEchallanReceipt is then called on the activity. Every path hides the progress
 * indicator: a failed write, a non-"S" status, and a parse error.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;

import org.json.JSONObject;

import com.itextpdf.text.pdf.codec.Base64;

public final class ReceiptPdfResponseListener implements Response.Listener<JSONObject> {

    public final Oldrecipt.EchallanFetchTask task;

    public ReceiptPdfResponseListener(Oldrecipt.EchallanFetchTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {

            // There is no null check here, so a null reply throws a NullPointerException and is
            // handled by the outer catch.
            String Status = response.getString("Status");
            // throws if the field is missing
            response.getString("ResponseMessage");

            if(Status.equals("S"))
            {
                String pdfEncoded = response.getString("PDF_bytecode");
                byte[] pdfAsBytes = Base64.decode(pdfEncoded);

                // The name is fixed, and FileOutputStream truncates an existing file, so each
                // receipt overwrites the previous one.
                String FILENAME = "EchallanReceipt.pdf";

                // Writes the decoded PDF into the receipt folder
                try
                (
                    FileOutputStream fos = new FileOutputStream(task.activity.store + "/" + FILENAME);
                    BufferedOutputStream bos= new BufferedOutputStream(fos);
                )
                {
                    bos.write(pdfAsBytes);
                    bos.flush();
                    bos.close();

                }
                catch(Exception ex)
                {
                    // A failed write returns early, so printing is never attempted on that path.
                    task.activity.progress.setVisibility(View.INVISIBLE);
                    Toast.makeText(task.activity.getApplicationContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }

                // Printing runs only after the try-with-resources block has closed the streams, so
                // the whole PDF is on disk by then.
                Oldrecipt.printEchallanReceipt(task.activity);
                task.activity.progress.setVisibility(View.INVISIBLE);


            }
            else
            {
                task.activity.progress.setVisibility(View.INVISIBLE);
                Toast.makeText(task.activity.getApplicationContext(), "Cannot print Echallan Receipt..." + "Please try again later", Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception ex)
        {
            task.activity.progress.setVisibility(View.INVISIBLE);
            Log.d("My App", ex.toString());
        }
    }
}
