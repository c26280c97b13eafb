/* Part of the stand-in API server (see StubServer): creating an account (duplicate mobile, login-name and
 * e-mail checks, RegisterNewUser) and resetting a forgotten password (userinfo, forgotpassword). */
package stubs;

import com.google.gson.JsonObject;

final class Accounts {
    private Accounts() {
    }

    static void install(StubServer server) {
        Store store = server.store;
        server.on("CheckDuplicateMobile", request -> {
            JsonObject reply = StubServer.ok("Success");
            reply.addProperty("MobileNumCount", count(store, "MobileNo", StubServer.text(request, "MobileNum")));
            return reply;
        });
        server.on("CheckDuplicateUserName", request -> {
            Store.Session session = store.session(request);
            if (session == null) {
                return StubServer.fail("Session expired. Please restart the app");
            }
            String userName = StubServer.text(request, "UserName");
            if (userName.isEmpty()) {
                return StubServer.fail("Login name required");
            }
            JsonObject reply = StubServer.ok("Success");
            reply.addProperty("ParamCount", count(store, "LoginName", Store.decrypt(session, userName)));
            return reply;
        });
        server.on("CheckDuplicateEmail", request -> {
            JsonObject reply = StubServer.ok("Success");
            reply.addProperty("eMailCount", count(store, "EmailId", StubServer.text(request, "Email")));
            return reply;
        });
        server.on("RegisterNewUser", request -> {
            // this request names the device loggedin_ip / loggedin_mac
            JsonObject device = new JsonObject();
            device.addProperty("imei", StubServer.text(request, "loggedin_ip"));
            device.addProperty("mac", StubServer.text(request, "loggedin_mac"));
            Store.Session session = store.session(device);
            if (session == null) {
                return registered(StubServer.fail("Session expired. Please restart the app"), 0);
            }
            String mobile = StubServer.text(request, "mobile_no");
            String email = StubServer.text(request, "email");
            String loginName = StubServer.text(request, "login_name");
            String hash = StubServer.text(request, "salted_hash");
            for (String field : new String[] {"full_name", "mobile_no", "email", "address1", "salted_hash"}) {
                if (StubServer.text(request, field).isEmpty()) {
                    return registered(StubServer.fail("Registration details incomplete: " + field), 0);
                }
            }
            if (StubServer.text(request, "dob").isEmpty()) {
                return registered(StubServer.fail("Date of birth is required"), 0);
            }
            if (!mobile.matches("\\d{10}")) {
                return registered(StubServer.fail("Invalid mobile number"), 0);
            }
            if (loginName.isEmpty() || !Store.decrypt(session, loginName).equals(mobile)) {
                return registered(StubServer.fail("Login name does not match the mobile number"), 0);
            }
            if (!hash.equals(StubServer.text(request, "salted_hash1"))) {
                return registered(StubServer.fail("Password and Confirm Password do not match"), 0);
            }
            synchronized (store) {
                if (count(store, "MobileNo", mobile) > 0 || count(store, "LoginName", mobile) > 0) {
                    return registered(StubServer.ok("Mobile number already registered"), 0);
                }
                if (count(store, "EmailId", email) > 0) {
                    return registered(StubServer.ok("Email Address already registered"), 0);
                }
                JsonObject user = new JsonObject();
                user.addProperty("LoginName", mobile);
                user.addProperty("FullName", StubServer.text(request, "full_name"));
                user.addProperty("MobileNo", mobile);
                user.addProperty("EmailId", email);
                user.addProperty("DOB", StubServer.text(request, "dob"));
                user.addProperty("Gender", StubServer.text(request, "gender"));
                user.addProperty("Address1", StubServer.text(request, "address1"));
                user.addProperty("Address2", StubServer.text(request, "address2"));
                user.addProperty("PinCode", StubServer.text(request, "pincode"));
                user.addProperty("DistTaluka", StubServer.text(request, "taluka"));
                user.addProperty("Password", hash);
                store.addUser(user);
            }
            return registered(StubServer.ok("Registration Successful"), 1);
        });
        server.on("userinfo", request -> {
            JsonObject user = store.findUser("MobileNo", StubServer.text(request, "MobileNum"));
            if (user == null || !user.get("EmailId").getAsString().equalsIgnoreCase(StubServer.text(request, "email"))) {
                return StubServer.fail("No user found with this Mobile Number and Email Id");
            }
            JsonObject reply = StubServer.ok("User found");
            reply.addProperty("userid", user.get("UserId").getAsString());
            reply.addProperty("loginname", user.get("LoginName").getAsString());
            return reply;
        });
        server.on("forgotpassword", request -> {
            Store.Session session = store.session(request);
            if (session == null) {
                return StubServer.fail("Session expired. Please restart the app");
            }
            JsonObject user = store.users.get(StubServer.text(request, "UserId"));
            if (user == null) {
                return StubServer.fail("Invalid user");
            }
            String hash = StubServer.text(request, "newPassword");
            String encrypted = StubServer.text(request, "encryptedPass");
            if (encrypted.isEmpty() || !Store.sha512hex(Store.decrypt(session, encrypted)).equals(hash)) {
                return StubServer.fail("Password could not be verified. Please try again");
            }
            synchronized (store) {
                user.addProperty("Password", hash);
            }
            return StubServer.ok("Password Updated Successfully");
        });
    }

    /** How many users have the member equal to value (ignoring case); 0 for an empty value. */
    private static int count(Store store, String name, String value) {
        int count = 0;
        synchronized (store) {
            for (JsonObject user : store.users.values()) {
                if (!value.isEmpty() && user.has(name) && user.get(name).getAsString().equalsIgnoreCase(value)) {
                    count++;
                }
            }
        }
        return count;
    }

    private static JsonObject registered(JsonObject reply, int returnId) {
        reply.addProperty("ReturnId", returnId);
        return reply;
    }
}
