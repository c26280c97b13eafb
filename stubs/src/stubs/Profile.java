/* Part of the stand-in API server (see StubServer): the user's profile (MyProfile, UpdateProfile), the
 * logged-in password change (current-password check, new-password check, change) and the permit and
 * licence lookup by registration number. */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

final class Profile {
    /** The "district:taluka" codes the profile form offers. */
    private static final List<String> TALUKAS = Arrays.asList(
            "1:1", "1:2", "2:1", "2:7", "2:2", "1:3", "2:8", "2:4", "2:5", "2:6", "1:5", "1:6", "3:9");

    private Profile() {
    }

    static void install(StubServer server) {
        Store store = server.store;
        // The user whose current password was last confirmed in each session (AppStartup starts a new one).
        Map<Store.Session, String> verified = Collections.synchronizedMap(new IdentityHashMap<>());

        server.on("MyProfile", request -> {
            JsonObject user = store.users.get(StubServer.text(request, "UserId"));
            if (user == null) {
                return StubServer.fail("Invalid user");
            }
            JsonObject profile = new JsonObject();
            synchronized (store) {
                profile.addProperty("LoginName", StubServer.text(user, "LoginName"));
                profile.addProperty("FullName", StubServer.text(user, "FullName"));
                profile.addProperty("Address1", StubServer.text(user, "Address1"));
                profile.addProperty("Address2", StubServer.text(user, "Address2"));
                profile.addProperty("DOB", StubServer.text(user, "DOB"));
                profile.addProperty("eMail", StubServer.text(user, "EmailId"));
                profile.addProperty("MobileNo", StubServer.text(user, "MobileNo"));
                profile.addProperty("PinCode", StubServer.text(user, "PinCode"));
                profile.addProperty("DistTaluka", StubServer.text(user, "DistTaluka"));
                profile.addProperty("Gender", StubServer.text(user, "Gender"));
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("Profile", profile);
            return reply;
        });

        server.on("UpdateProfile", request -> {
            JsonObject user = store.users.get(StubServer.text(request, "user_login_id"));
            if (user == null) {
                return refused(StubServer.fail("Invalid user"));
            }
            for (String name : new String[] {"full_name", "dob", "mobile_no", "gender", "email", "address1", "address2", "pincode", "taluka"}) {
                if (StubServer.text(request, name).trim().isEmpty()) {
                    return refused(StubServer.fail("All fields are required"));
                }
            }
            String mobile = StubServer.text(request, "mobile_no");
            String taluka = StubServer.text(request, "taluka");
            if (!mobile.matches("\\d{10}")) {
                return refused(StubServer.fail("Invalid mobile number"));
            }
            if (!StubServer.text(request, "email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return refused(StubServer.fail("Invalid Email Address"));
            }
            if (!StubServer.text(request, "pincode").matches("\\d{6}")) {
                return refused(StubServer.fail("Invalid Pin Code"));
            }
            if (date(StubServer.text(request, "dob")) == null) {
                return refused(StubServer.fail("Invalid Date of Birth"));
            }
            if (!StubServer.text(request, "gender").matches("[MFO]")) {
                return refused(StubServer.fail("Invalid Gender"));
            }
            if (!TALUKAS.contains(taluka) || !StubServer.text(request, "district").equals(taluka.substring(0, 1))) {
                return refused(StubServer.fail("Invalid District or Taluka"));
            }
            synchronized (store) {
                JsonObject other = store.findUser("MobileNo", mobile);
                if (other != null && other != user) {
                    return refused(StubServer.fail("Mobile number is registered to another user"));
                }
                user.addProperty("FullName", StubServer.text(request, "full_name"));
                user.addProperty("DOB", StubServer.text(request, "dob"));
                user.addProperty("MobileNo", mobile);
                user.addProperty("Gender", StubServer.text(request, "gender"));
                user.addProperty("EmailId", StubServer.text(request, "email"));
                user.addProperty("Address1", StubServer.text(request, "address1"));
                user.addProperty("Address2", StubServer.text(request, "address2"));
                user.addProperty("PinCode", StubServer.text(request, "pincode"));
                user.addProperty("DistTaluka", taluka);
            }
            JsonObject reply = StubServer.ok("Profile Updated Successfully");
            reply.addProperty("ReturnId", 1);
            return reply;
        });

        // Current-password check: currentPasswd is sha512hex(nonce + sha512hex(password)).
        server.on("201910191224", request -> {
            Store.Session session = store.session(request);
            JsonObject user = store.users.get(StubServer.text(request, "UserId"));
            if (session == null || user == null) {
                return StubServer.fail(session == null ? "Session expired. Please restart the app" : "Invalid user");
            }
            boolean matched = StubServer.text(request, "currentPasswd").equals(Store.sha512hex(session.nonce + StubServer.text(user, "Password")));
            if (matched) {
                verified.put(session, StubServer.text(request, "UserId"));
            } else {
                verified.remove(session);
            }
            JsonObject reply = StubServer.ok(matched ? "Password Matched" : "Password does not match");
            reply.addProperty("Matched", String.valueOf(matched));
            return reply;
        });

        // New-password check: "Matched" tells whether newPass is the current or a previous password.
        server.on("201910191454", request -> {
            Store.Session session = store.session(request);
            JsonObject user = store.users.get(StubServer.text(request, "UserId"));
            if (session == null || user == null) {
                return StubServer.fail(session == null ? "Session expired. Please restart the app" : "Invalid user");
            }
            boolean used = false;
            for (String hash : passwords(user)) {
                used |= StubServer.text(request, "newPass").equals(Store.sha512hex(session.nonce + hash));
            }
            JsonObject reply = StubServer.ok(used ? "Password already used" : "Password can be used");
            reply.addProperty("Matched", String.valueOf(used));
            return reply;
        });

        // Password change: needs this session's confirmed current password and a new password not used before.
        server.on("201910191138", request -> {
            Store.Session session = store.session(request);
            String userId = StubServer.text(request, "UserId");
            JsonObject user = store.users.get(userId);
            if (session == null || user == null) {
                return refused(StubServer.fail(session == null ? "Session expired. Please restart the app" : "Invalid user"));
            }
            String newHash = StubServer.text(request, "newPassword");
            if (!userId.equals(verified.get(session))) {
                return refused(StubServer.ok("Current password is not verified"));
            }
            if (!Store.decrypt(session, StubServer.text(request, "loginName")).equals(StubServer.text(user, "LoginName"))) {
                return refused(StubServer.ok("Invalid Login Name"));
            }
            String plain = Store.decrypt(session, StubServer.text(request, "encryptedPass"));
            if (!newHash.equals(StubServer.text(request, "cnfPassword")) || !newHash.equals(Store.sha512hex(plain))
                    || !StubServer.text(request, "password").equals(Store.sha512hex(session.nonce + newHash))) {
                return refused(StubServer.ok("New Password and Confirmed Password do not match"));
            }
            if (plain.length() < 8) {
                return refused(StubServer.ok("Password must have at least 8 characters"));
            }
            synchronized (store) {
                if (passwords(user).contains(newHash)) {
                    return refused(StubServer.ok("New Password cannot be same as current password or previous password"));
                }
                JsonArray previous = user.has("PreviousPasswords") ? user.getAsJsonArray("PreviousPasswords") : new JsonArray();
                previous.add(StubServer.text(user, "Password"));
                user.add("PreviousPasswords", previous);
                user.addProperty("Password", newHash);
            }
            verified.remove(session);
            JsonObject reply = StubServer.ok("Password changed. Please login with the new password");
            reply.addProperty("ReturnId", 1);
            return reply;
        });

        // Permit and licence lookup: registration from the seed vehicle, each row's status from its end date.
        server.on("201911011740", request -> {
            String regnNo = StubServer.text(request, "RegnNo");
            JsonObject vehicle = store.vehicle(regnNo);
            if (vehicle == null) {
                return StubServer.fail("Details not found for vehicle number " + regnNo);
            }
            JsonObject owner = new JsonObject();
            owner.addProperty("vehTypeAsInt", vehicle.has("vehTypeAsInt") ? StubServer.text(vehicle, "vehTypeAsInt") : "1");
            owner.addProperty("regn_no", StubServer.text(vehicle, "regn_no"));
            owner.addProperty("owner_name", StubServer.text(vehicle, "owner_name"));
            owner.addProperty("vh_class_desc", StubServer.text(vehicle, "vh_class_desc"));
            JsonObject regn = new JsonObject();
            regn.addProperty("status", 200);
            regn.add("ownerDetails", owner);
            JsonArray rows = new JsonArray();
            Date today = date(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            for (JsonElement element : Store.array(vehicle, "LicencePermit")) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                Date to = date(StubServer.text(row, "PmtLicTo"));
                row.addProperty("PmtLicStatus", to != null && !to.before(today) ? "Active" : "Expired");
                rows.add(row);
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("RegnDetails", regn);
            reply.add("LicencePermit", rows);
            return reply;
        });
    }

    /** The user's current and previous password hashes. */
    private static List<String> passwords(JsonObject user) {
        List<String> hashes = new ArrayList<>();
        hashes.add(StubServer.text(user, "Password"));
        for (JsonElement hash : Store.array(user, "PreviousPasswords")) {
            hashes.add(hash.getAsString());
        }
        return hashes;
    }

    /** A refusal as the profile and password screens read it: ReturnId 0. */
    private static JsonObject refused(JsonObject reply) {
        reply.addProperty("ReturnId", 0);
        return reply;
    }

    /** The dd/MM/yyyy date, or null when the text is not one. */
    private static Date date(String text) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        format.setLenient(false);
        try {
            return text.matches("\\d{2}/\\d{2}/\\d{4}") ? format.parse(text) : null;
        } catch (ParseException e) {
            return null;
        }
    }
}
