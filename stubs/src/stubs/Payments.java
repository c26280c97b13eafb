/* Part of the stand-in API server (see StubServer): PaymentSuccess, the payment gateway's return. It
 * reads the challan number from NicEncData ("echallanno=<no>|status=<S|F|P>", RSA with the public key
 * of res/raw/rto) with the matching private key stubs/rto-key.pem. The gateway is a billing service
 * and answers unpaid: the challan is marked Success only when a test recorded the money taken
 * (StubServer.pay), else Failure, whatever status the app wrote. */
package stubs;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public final class Payments {
    private Payments() {
    }

    static void install(StubServer server) {
        Store store = server.store;
        server.on("PaymentSuccess", request -> {
            String plain;
            try {
                plain = decrypt(StubServer.text(request, "NicEncData"));
            } catch (Exception e) {
                return StubServer.fail("Invalid payment data");
            }
            String challanNo = "";
            for (String part : plain.split("\\|")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals("echallanno")) {
                    challanNo = pair[1].trim();
                }
            }
            JsonObject reply = StubServer.ok("Success");
            reply.addProperty("eChallanNo", challanNo);
            reply.addProperty("LiveStatusEnc", "");
            synchronized (store) {
                JsonObject payment = store.payment(challanNo);
                if (payment == null) {
                    reply.addProperty("PaymentStatus", "F");
                    reply.addProperty("ReceiptNo", "");
                    reply.addProperty("TxnType", "");
                    return reply;
                }
                String paymentStatus = store.gatewayPaid.contains(challanNo) ? "Success" : "Failure";
                payment.addProperty("PaymentStatus", paymentStatus);
                reply.addProperty("PaymentStatus", paymentStatus.substring(0, 1));
                reply.addProperty("ReceiptNo", payment.get("ReceiptNo").getAsString());
                reply.addProperty("TxnType", payment.get("TxnTypeTxt").getAsString());
            }
            return reply;
        });
    }

    /** RSA/ECB/PKCS1Padding decryption of Base64 text with the private key in stubs/rto-key.pem. */
    public static String decrypt(String base64) throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get(System.getProperty("stub.key", "stubs/rto-key.pem"))), StandardCharsets.US_ASCII);
        String body = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(body)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }
}
