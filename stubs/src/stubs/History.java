/* Part of the stand-in API server (see StubServer): the receipts of the history screen. The five receipt
 * endpoints (one per tax type) answer a successful payment's ReceiptDetails, from the payment and the
 * tax details the Store keeps for it (seed "history.receipts", or those its Pay* request recorded),
 * amounts summed here; GetPaymentReceipt builds the e-challan
 * receipt PDF (Base64) from the challan it holds. */
package stubs;

import com.google.gson.JsonObject;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Base64;

final class History {
    private History() {
    }

    static void install(StubServer server) {
        Store store = server.store;
        String[][] endpoints = {{"201910311847", "Road"}, {"201911011050", "Passenger"}, {"201911011116", "CounterSign"},
                {"201911011200", "Cess"}, {"201911011212", "Checkpost"}};
        for (String[] endpoint : endpoints) {
            String type = endpoint[1];
            server.on(endpoint[0], request -> {
                String reqId = StubServer.text(request, "PaymentReqId");
                JsonObject payment = null;
                JsonObject tax;
                synchronized (store) {
                    for (JsonObject p : store.payments) {
                        if (p.get("PaymentReqId").getAsString().equals(reqId)) {
                            payment = p.deepCopy();
                        }
                    }
                    tax = store.receipts.get(reqId);
                }
                if (payment == null || !payment.get("UserId").getAsString().equals(StubServer.text(request, "UserId"))) {
                    return StubServer.fail("No receipt found for this payment");
                }
                if (!payment.get("TxnTypeTxt").getAsString().equals(type)) {
                    return StubServer.fail("This payment is not a " + type + " Tax payment");
                }
                if (!payment.get("PaymentStatus").getAsString().equals("Success")) {
                    return StubServer.fail("Receipt can be printed only for successful payments");
                }
                if (tax == null) {
                    return StubServer.fail("Receipt details are not available");
                }
                JsonObject details = new JsonObject();
                details.addProperty("ReceiptNo", payment.get("ReceiptNo").getAsString());
                details.addProperty("ReceiptDate", payment.get("ReceiptDate").getAsString());
                details.addProperty("RegnNo", payment.get("RegnNo").getAsString());
                details.addProperty("EchallanNo", payment.get("ReceiptNo").getAsString());
                for (String key : tax.keySet()) {
                    details.add(key, tax.get(key));
                }
                if (type.equals("Cess")) {
                    details.remove("CessRate");
                    details.addProperty("TaxAmt", amount(tax, "CessRate").multiply(amount(tax, "Quantity")).setScale(2, RoundingMode.HALF_UP).toPlainString());
                } else if (type.equals("Checkpost")) {
                    details.addProperty("TotalAmt", amount(tax, "PermitFee").add(amount(tax, "RoadTaxFee"))
                            .add(amount(tax, "TaxAmt")).add(amount(tax, "TaxFine")).toPlainString());
                } else {
                    details.addProperty("TotalAmt", amount(tax, "TaxAmt").add(amount(tax, "TaxFine")).toPlainString());
                }
                JsonObject reply = StubServer.ok("Success");
                reply.add("ReceiptDetails", details);
                return reply;
            });
        }
        server.on("GetPaymentReceipt", request -> {
            JsonObject payment;
            synchronized (store) {
                payment = store.payment(StubServer.text(request, "echallanno"));
                payment = payment == null ? null : payment.deepCopy();
            }
            if (payment == null) {
                return StubServer.fail("Invalid Echallan No");
            }
            if (!payment.get("PaymentStatus").getAsString().equals("Success")) {
                return StubServer.fail("Payment for this Echallan is not successful");
            }
            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            Document document = new Document();
            PdfWriter.getInstance(document, pdf);
            document.open();
            document.add(new Paragraph("E-Challan Receipt"));
            document.add(new Paragraph("Echallan No: " + payment.get("ReceiptNo").getAsString()));
            document.add(new Paragraph("Registration No: " + payment.get("RegnNo").getAsString()));
            document.add(new Paragraph("Tax: " + payment.get("TxnTypeTxt").getAsString() + " Tax"));
            document.add(new Paragraph("Amount Paid: Rs. " + payment.get("TotalAmount").getAsString()));
            document.add(new Paragraph("Paid on: " + payment.get("ReceiptDate").getAsString()));
            document.close();
            JsonObject reply = StubServer.ok("Success");
            reply.addProperty("PDF_bytecode", Base64.getEncoder().encodeToString(pdf.toByteArray()));
            return reply;
        });
    }

    private static BigDecimal amount(JsonObject tax, String key) {
        return new BigDecimal(tax.get(key).getAsString());
    }
}
