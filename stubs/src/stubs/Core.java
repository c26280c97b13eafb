/* Part of the stand-in API server (see StubServer): the session start every screen makes, login, the
 * app version check, the payment history that the home screen and the history screen read, and the
 * SMS gateway. */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Core {
    private Core() {
    }

    static void install(StubServer server) {
        Store store = server.store;
        server.on("AppStartup", request -> {
            Store.Session session = store.startSession(StubServer.text(request, "imei"), StubServer.text(request, "mac"));
            JsonObject reply = StubServer.ok("Success");
            reply.addProperty("Enc_Random", session.key);
            reply.addProperty("Enc_Vector", session.iv);
            reply.addProperty("Sess_rndNo", session.nonce);
            return reply;
        });
        server.on("appupdates", request -> {
            JsonObject reply = StubServer.ok("Success");
            reply.addProperty("version", store.seed.get("appVersion").getAsString());
            return reply;
        });
        server.on("UserLogin", request -> {
            Store.Session session = store.session(request);
            String loginName;
            try {
                loginName = session == null ? null : Store.decrypt(session, StubServer.text(request, "LoginName"));
            } catch (Exception e) {
                loginName = null; // encrypted under an older session of the device
            }
            if (loginName == null) {
                return StubServer.fail("Session expired. Please restart the app");
            }
            JsonObject user = store.findUser("LoginName", loginName);
            if (user == null || !StubServer.text(request, "Password").equals(Store.sha512hex(session.nonce + user.get("Password").getAsString()))) {
                return StubServer.fail("Invalid Login Name or Password");
            }
            JsonObject reply = StubServer.ok("Login Successful");
            reply.addProperty("UserId", user.get("UserId").getAsString());
            reply.addProperty("FullName", user.get("FullName").getAsString());
            reply.addProperty("MobileNo", user.get("MobileNo").getAsString());
            return reply;
        });
        server.on("sendsms", request -> {
            String mobile = StubServer.text(request, "mobile");
            if (!mobile.matches("\\d{10}")) {
                return StubServer.fail("Invalid mobile number");
            }
            JsonObject sms = new JsonObject();
            sms.addProperty("mobile", mobile);
            sms.addProperty("message", StubServer.text(request, "message"));
            sms.addProperty("UserId", StubServer.text(request, "UserId"));
            synchronized (store) {
                store.sentSms.add(sms);
            }
            return StubServer.ok("Message sent");
        });
        server.on("GetMyPaymentHistory", request -> {
            String userId = StubServer.text(request, "UserId");
            if (!store.users.containsKey(userId)) {
                return StubServer.fail("Invalid user");
            }
            JsonArray history = new JsonArray();
            synchronized (store) {
                for (int i = store.payments.size() - 1; i >= 0; i--) {
                    JsonObject payment = store.payments.get(i);
                    if (payment.get("UserId").getAsString().equals(userId)) {
                        JsonObject row = payment.deepCopy();
                        row.addProperty("$id", String.valueOf(history.size() + 2));
                        history.add(row);
                    }
                }
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("PaymentHistory", history);
            return reply;
        });
    }
}
