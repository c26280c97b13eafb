/* State of the stand-in API server (see StubServer): seed data from stubs/seed.json, users and their
 * sessions' key, IV and nonce, challans and payments with their receipts' details, and the challans
 * the payment gateway took the money for. Kept in memory for the server's life. */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Store {
    /** What AppStartup hands one device: AES key, IV and the nonce that prefixes password hashes. */
    public static final class Session {
        public final String key;
        public final String iv;
        public final String nonce;

        Session(String key, String iv, String nonce) {
            this.key = key;
            this.iv = iv;
            this.nonce = nonce;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ALPHANUM = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";

    public final JsonObject seed;
    /** Users by UserId. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Payments in the order they were made, each in the form GetMyPaymentHistory returns. */
    public final List<JsonObject> payments = new ArrayList<>();
    /** SMS messages sent through /api/sendsms, each {mobile, message, UserId}. */
    public final List<JsonObject> sentSms = new ArrayList<>();
    /** The tax details each payment's receipt shows, by PaymentReqId: seed "history.receipts", then each Pay* request's. */
    final Map<String, JsonObject> receipts = new HashMap<>();
    /** The challans (ReceiptNo) whose money the payment gateway took: none, unless a test records one (StubServer.pay). */
    final Set<String> gatewayPaid = new HashSet<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private int nextUser = 1;
    private int nextPayment = 1;

    private Store(JsonObject seed) {
        this.seed = seed;
        for (JsonElement user : array(seed, "users")) {
            addUser(user.getAsJsonObject().deepCopy());
        }
        for (JsonElement payment : array(seed, "payments")) {
            JsonObject p = payment.getAsJsonObject().deepCopy();
            payments.add(p);
            nextPayment++;
        }
        JsonObject history = seed.has("history") ? seed.getAsJsonObject("history") : new JsonObject();
        if (history.has("receipts")) {
            for (String reqId : history.getAsJsonObject("receipts").keySet()) {
                receipts.put(reqId, history.getAsJsonObject("receipts").getAsJsonObject(reqId));
            }
        }
    }

    static Store seeded() throws IOException {
        String path = System.getProperty("stub.seed", "stubs/seed.json");
        String json = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(json).getAsJsonObject());
    }

    static JsonArray array(JsonObject object, String name) {
        return object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
    }

    /** Adds a user (LoginName, FullName, MobileNo, EmailId, Password as sha512hex of the password, ...) and gives it a UserId. */
    public synchronized JsonObject addUser(JsonObject user) {
        if (!user.has("UserId")) {
            user.addProperty("UserId", String.valueOf(nextUser));
        }
        nextUser = Math.max(nextUser, Integer.parseInt(user.get("UserId").getAsString())) + 1;
        users.put(user.get("UserId").getAsString(), user);
        return user;
    }

    /** The user whose string member name equals value, or null. */
    public synchronized JsonObject findUser(String name, String value) {
        for (JsonObject user : users.values()) {
            if (user.has(name) && user.get(name).getAsString().equals(value)) {
                return user;
            }
        }
        return null;
    }

    /** Starts a new session for the device: a fresh key, IV and nonce. */
    public synchronized Session startSession(String imei, String mac) {
        Session session = new Session(random(16), random(16), random(10));
        sessions.put(imei + "|" + mac, session);
        return session;
    }

    /** The device's latest session (by the request's imei and mac), or null. */
    public synchronized Session session(JsonObject request) {
        return sessions.get(StubServer.text(request, "imei") + "|" + StubServer.text(request, "mac"));
    }

    /** Records a new challan of the user, pending until the gateway's reply marks it, and the tax details its receipt shows (or null). */
    public synchronized JsonObject addPayment(String userId, String regnNo, String txnTypeTxt, String totalAmount, JsonObject receipt) {
        int number = nextPayment++;
        JsonObject payment = new JsonObject();
        payment.addProperty("UserId", userId);
        payment.addProperty("PaymentReqId", String.valueOf(number));
        payment.addProperty("ReceiptNo", String.format("GT%08d", number));
        payment.addProperty("TotalAmount", totalAmount);
        payment.addProperty("RegnNo", regnNo);
        payment.addProperty("TxnTypeTxt", txnTypeTxt);
        payment.addProperty("ReceiptDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
        payment.addProperty("PaymentStatus", "Pending");
        payment.addProperty("UiDeviceId", "");
        payments.add(payment);
        if (receipt != null) {
            receipts.put(String.valueOf(number), receipt);
        }
        return payment;
    }

    /** The details a tax receipt shows: owner, period (yyyy-MM-ddT00:00:00) and the tax and fine in rupees. */
    static JsonObject receipt(String owner, String from, String to, long amount, long fine) {
        JsonObject receipt = new JsonObject();
        receipt.addProperty("OwnerName", owner);
        receipt.addProperty("TaxFromDate", from);
        receipt.addProperty("TaxToDate", to);
        receipt.addProperty("TaxAmt", amount + ".00");
        receipt.addProperty("TaxFine", fine + ".00");
        return receipt;
    }

    /** The payment whose ReceiptNo (the challan number) is given, or null. */
    public synchronized JsonObject payment(String receiptNo) {
        for (JsonObject payment : payments) {
            if (payment.get("ReceiptNo").getAsString().equals(receiptNo)) {
                return payment;
            }
        }
        return null;
    }

    /** The seed record of the vehicle with the given registration number (ignoring case and spaces), or null. */
    public JsonObject vehicle(String regnNo) {
        String wanted = regnNo.replace(" ", "").toUpperCase();
        for (JsonElement vehicle : array(seed, "vehicles")) {
            if (vehicle.getAsJsonObject().get("regn_no").getAsString().replace(" ", "").toUpperCase().equals(wanted)) {
                return vehicle.getAsJsonObject();
            }
        }
        return null;
    }

    /** AES/CBC/PKCS5 decryption of Base64 text with the session's key and IV, as PasswordEncryptor encrypts. */
    public static String decrypt(Session session, String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(session.key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(session.iv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64.trim())), StandardCharsets.UTF_8);
    }

    /** Lower-case hex SHA-512 of the UTF-8 text. */
    public static String sha512hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String random(int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(ALPHANUM.charAt(RANDOM.nextInt(ALPHANUM.length())));
        }
        return text.toString();
    }
}
