/* Part of the stand-in API server (see StubServer): the registration lookup both tax screens post to
 * (/api/201910311530: a seed vehicle's details and the permit types), and the passenger tax: its
 * calculation from the seed rates, the seats and the tax-paid-up-to date, and its payment, which
 * creates a challan and keeps what its receipt shows. */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

final class PassengerTax {
    private static final String[] OWNER_KEYS = {"regn_no", "off_cd", "off_name", "owner_name", "c_add1", "c_add2",
        "c_add3", "c_district_name", "c_pincode", "c_state_name", "seat_cap", "stand_cap", "sleeper_cap", "vh_class",
        "vh_class_desc", "transport_catg", "vehTypeAsInt", "ld_wt", "other_criteria", "regn_dt"};

    private PassengerTax() {
    }

    static void install(StubServer server) {
        Store store = server.store;
        server.on("201910311530", request -> lookup(store, request));
        server.on("CalculatePassengerTax", request -> {
            JsonObject vehicle = store.vehicle(StubServer.text(request, "regn_no"));
            if (vehicle == null) {
                return StubServer.fail("Registration details not found for " + StubServer.text(request, "regn_no"));
            }
            if (!vehicle.has("passtax_upto") || !"1".equals(vehicle.get("vehTypeAsInt").getAsString())) {
                return StubServer.fail("Passenger tax is not payable for " + vehicle.get("regn_no").getAsString());
            }
            long[] tax = passengerTax(store, vehicle, StubServer.text(request, "Pmt_Type"), StubServer.text(request, "passtax_mode"));
            if (tax == null) {
                return StubServer.fail("Invalid permit type or tax period");
            }
            JsonObject obj = new JsonObject();
            obj.addProperty("$id", "2");
            obj.addProperty("regn_no", vehicle.get("regn_no").getAsString());
            obj.addProperty("passtax_final_amt", tax[0] + ".0");
            obj.addProperty("passtax_final_fine", tax[1] + ".0");
            obj.addProperty("passtax_total_amt", (tax[0] + tax[1]) + ".0");
            obj.addProperty("passtax_from", LocalDate.ofEpochDay(tax[2]) + "T00:00:00");
            obj.addProperty("passtax_to", LocalDate.ofEpochDay(tax[3]) + "T00:00:00");
            JsonObject reply = StubServer.ok("Success");
            reply.add("PassTaxObj", obj);
            return reply;
        });
        server.on("PayPassengerTax", request -> {
            String regnNo = StubServer.text(request, "regn_no");
            String userId = StubServer.text(request, "updated_by");
            JsonObject vehicle = store.vehicle(regnNo);
            if (vehicle == null || !store.users.containsKey(userId)) {
                return challanReply("F", null, "Registration details not found for " + regnNo);
            }
            long[] tax = passengerTax(store, vehicle, StubServer.text(request, "Pmt_Type"), StubServer.text(request, "passtax_period"));
            if (tax == null || !sameAmounts(request, "passtax_", tax)) {
                return challanReply("F", null, "Tax details do not match. Please calculate the tax again");
            }
            JsonObject receipt = receipt(vehicle, tax);
            for (JsonElement permit : Store.array(store.seed.getAsJsonObject("passengerTax"), "permitTypes")) {
                if (permit.getAsJsonObject().get("txn_id").getAsString().equals(StubServer.text(request, "Pmt_Type"))) {
                    receipt.add("PermitType", permit.getAsJsonObject().get("txn_name_en"));
                }
            }
            JsonObject payment = store.addPayment(userId, vehicle.get("regn_no").getAsString(), "Passenger",
                    String.format("%d.00", tax[0] + tax[1]), receipt);
            return challanReply("S", payment, "Echallan " + payment.get("ReceiptNo").getAsString() + " generated");
        });
    }

    /** The vehicle's registration details (with its tax-paid-up-to dates) and the permit types, or a refusal. */
    static JsonObject lookup(Store store, JsonObject request) {
        String regnNo = StubServer.text(request, "RegnNo");
        if (!store.users.containsKey(StubServer.text(request, "UserId"))) {
            return StubServer.fail("Invalid user");
        }
        JsonObject vehicle = regnNo.isEmpty() ? null : store.vehicle(regnNo);
        if (vehicle == null) {
            return StubServer.fail("Registration details not found for " + regnNo);
        }
        JsonObject owner = new JsonObject();
        owner.addProperty("$id", "3");
        for (String key : OWNER_KEYS) {
            owner.addProperty(key, vehicle.has(key) ? vehicle.get(key).getAsString() : "0");
        }
        owner.addProperty("reason", "");
        JsonObject passTax = new JsonObject();
        passTax.addProperty("tax_UPTO", shown(vehicle, "passtax_upto"));
        JsonObject roadTax = new JsonObject();
        roadTax.addProperty("tax_upto", shown(vehicle, "roadtax_upto"));
        JsonObject details = new JsonObject();
        details.addProperty("status", 200);
        details.add("ownerDetails", owner);
        details.add("passangerTaxDtls", passTax);
        details.add("latestTaxDtls", roadTax);
        JsonArray permits = new JsonArray();
        for (JsonElement permit : Store.array(store.seed.getAsJsonObject("passengerTax"), "permitTypes")) {
            JsonObject item = new JsonObject();
            item.add("txn_id", permit.getAsJsonObject().get("txn_id"));
            item.add("txn_name_en", permit.getAsJsonObject().get("txn_name_en"));
            permits.add(item);
        }
        JsonObject reply = StubServer.ok("Success");
        reply.add("RegnDetails", details);
        reply.add("PermitTypes", permits);
        return reply;
    }

    /**
     * {tax, fine, from, to} (dates as epoch days) for a transport vehicle paying the given months of
     * the permit type from the day after its tax-paid-up-to date: seats x months x the permit's monthly
     * rate per seat, and the seed's fine percentage on top when that day has passed; null when the
     * vehicle, permit type or period is not valid.
     */
    static long[] passengerTax(Store store, JsonObject vehicle, String permitId, String months) {
        JsonObject rates = store.seed.getAsJsonObject("passengerTax");
        if (!vehicle.has("passtax_upto") || !"1".equals(vehicle.get("vehTypeAsInt").getAsString()) || !months.matches("\\d{1,2}")
                || Integer.parseInt(months) < 1 || Integer.parseInt(months) > 12) {
            return null;
        }
        for (JsonElement element : Store.array(rates, "permitTypes")) {
            JsonObject permit = element.getAsJsonObject();
            if (permit.get("txn_id").getAsString().equals(permitId)) {
                LocalDate from = LocalDate.parse(vehicle.get("passtax_upto").getAsString()).plusDays(1);
                LocalDate to = from.plusMonths(Integer.parseInt(months)).minusDays(1);
                long tax = vehicle.get("seat_cap").getAsLong() * Integer.parseInt(months) * permit.get("rate").getAsLong();
                long fine = from.isBefore(LocalDate.now()) ? tax * rates.get("finePercent").getAsLong() / 100 : 0;
                return new long[] {tax, fine, from.toEpochDay(), to.toEpochDay()};
            }
        }
        return null;
    }

    /** Whether the request's PREFIXfinal_amt, PREFIXfinal_fine, PREFIXtotal_amt, PREFIXfrom and PREFIXto are the computed ones. */
    static boolean sameAmounts(JsonObject request, String prefix, long[] tax) {
        try {
            return Double.parseDouble(StubServer.text(request, prefix + "final_amt")) == tax[0]
                    && Double.parseDouble(StubServer.text(request, prefix + "final_fine")) == tax[1]
                    && Double.parseDouble(StubServer.text(request, prefix + "total_amt")) == tax[0] + tax[1]
                    && StubServer.text(request, prefix + "from").startsWith(LocalDate.ofEpochDay(tax[2]).toString())
                    && StubServer.text(request, prefix + "to").startsWith(LocalDate.ofEpochDay(tax[3]).toString());
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** What the receipt of the vehicle's paid {tax, fine, from, to} shows. */
    static JsonObject receipt(JsonObject vehicle, long[] tax) {
        return Store.receipt(vehicle.get("owner_name").getAsString(), LocalDate.ofEpochDay(tax[2]) + "T00:00:00",
                LocalDate.ofEpochDay(tax[3]) + "T00:00:00", tax[0], tax[1]);
    }

    /** The reply to a PayXxx request: every echallan key, the challan's when one was created. */
    static JsonObject challanReply(String status, JsonObject payment, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("APIrequestStatus", status);
        reply.addProperty("echallanNo", payment == null ? "" : payment.get("ReceiptNo").getAsString());
        reply.addProperty("echallanAmount", payment == null ? "0" : payment.get("TotalAmount").getAsString().replace(".00", ""));
        reply.addProperty("echallanstatus", payment == null ? "" : "P");
        reply.addProperty("echallanValidity", "0");
        reply.addProperty("message", message);
        reply.addProperty("PaymentReqId", payment == null ? "" : payment.get("PaymentReqId").getAsString());
        return reply;
    }

    /** The seed date (yyyy-MM-dd) as the screens show it, dd-MM-yyyy; "" when the vehicle has none. */
    private static String shown(JsonObject vehicle, String key) {
        return vehicle.has(key) ? LocalDate.parse(vehicle.get(key).getAsString()).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) : "";
    }
}
