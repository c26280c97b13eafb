/* Part of the stand-in API server (see StubServer): the counter-signature screen's offices and years,
 * the paid-up-to date and owner of an other-state vehicle (seed "vehicles" with "cs_tax_upto"), the fee
 * computed from the seed "countersign" rate, and the fee payment, which records a pending challan and
 * what its receipt shows. */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

final class Countersign {
    private static final DateTimeFormatter PAID_UPTO = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private Countersign() {
    }

    static void install(StubServer server) {
        Store store = server.store;
        JsonObject cs = store.seed.getAsJsonObject("countersign");
        server.on("GetCountersignDrops", request -> {
            if (!store.users.containsKey(StubServer.text(request, "UserId"))) {
                return StubServer.fail("Invalid user");
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("CSOffices", cs.get("offices").deepCopy());
            reply.add("TaxMode", cs.get("tax_modes").deepCopy());
            reply.add("Years", cs.get("years").deepCopy());
            return reply;
        });
        server.on("GetCsPaidUpto", request -> {
            JsonObject vehicle = vehicle(store, request, "regnNo", "userId");
            if (vehicle == null) {
                return StubServer.fail("Counter signature details not found for " + StubServer.text(request, "regnNo"));
            }
            JsonObject reply = StubServer.ok("Success");
            reply.addProperty("CSTaxUpto", vehicle.get("cs_tax_upto").getAsString());
            return reply;
        });
        server.on("GetCsOwnerInfo", request -> {
            JsonObject vehicle = vehicle(store, request, "regnNo", "userId");
            if (vehicle == null) {
                return StubServer.fail("Owner details not found for " + StubServer.text(request, "regnNo"));
            }
            JsonObject reply = StubServer.ok("Success");
            reply.addProperty("CSOwnerInfo", vehicle.get("owner_name").getAsString());
            return reply;
        });
        server.on("CalculateCSFees", request -> {
            JsonObject vehicle = vehicle(store, request, "regnNo", "userId");
            if (vehicle == null) {
                return StubServer.fail("Counter signature details not found for " + StubServer.text(request, "regnNo"));
            }
            if (!StubServer.text(request, "csTaxPaidUpto").equals(vehicle.get("cs_tax_upto").getAsString())) {
                return StubServer.fail("Tax paid upto date does not match the records");
            }
            JsonObject fee = fee(cs, vehicle, StubServer.text(request, "taxMode"), StubServer.text(request, "taxPeriod"));
            if (fee == null) {
                return StubServer.fail("Invalid tax mode or period");
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("CSTaxObj", fee);
            return reply;
        });
        server.on("PayCounterSignatureFee", request -> {
            String userId = StubServer.text(request, "updated_by");
            JsonObject vehicle = vehicle(store, request, "regn_no", "updated_by");
            JsonObject fee = vehicle == null ? null
                    : fee(cs, vehicle, StubServer.text(request, "cs_pay_mode"), StubServer.text(request, "cs_pay_period"));
            String rto = StubServer.text(request, "rto_cd");
            if (fee == null || !"14".equals(StubServer.text(request, "ttype_id")) || !"391".equals(StubServer.text(request, "txn_id"))
                    || !"GA".equals(StubServer.text(request, "state_cd")) || !office(cs, rto) || !rto.equals(StubServer.text(request, "ofc_id"))) {
                return challan("F", "", "", "Invalid counter signature payment details", "");
            }
            for (String key : new String[] {"cs_from", "cs_to", "cs_final_amt", "cs_final_fine", "cs_total_amt"}) {
                if (!StubServer.text(request, key).equals(fee.get(key).getAsString())) {
                    return challan("F", "", "", "Counter signature fee does not match. Please calculate again", "");
                }
            }
            JsonObject receipt = Store.receipt(vehicle.get("owner_name").getAsString(), fee.get("cs_from").getAsString(),
                    fee.get("cs_to").getAsString(), fee.get("cs_final_amt").getAsInt(), fee.get("cs_final_fine").getAsInt());
            JsonObject payment = store.addPayment(userId, vehicle.get("regn_no").getAsString(), "CounterSign",
                    fee.get("cs_total_amt").getAsInt() + ".00", receipt);
            return challan("S", payment.get("ReceiptNo").getAsString(), payment.get("TotalAmount").getAsString(),
                    "Echallan generated successfully", payment.get("PaymentReqId").getAsString());
        });
    }

    /** The seed vehicle named in the request, when it is an other-state vehicle and the user exists; else null. */
    private static JsonObject vehicle(Store store, JsonObject request, String regnKey, String userKey) {
        JsonObject vehicle = store.vehicle(StubServer.text(request, regnKey));
        if (vehicle == null || !vehicle.has("cs_tax_upto") || !store.users.containsKey(StubServer.text(request, userKey))) {
            return null;
        }
        return vehicle;
    }

    /** The fee for whole years from the day after the paid-up-to date: seats × yearly rate per seat, plus a late fine
     *  in percent when that day has passed. Null when the mode is not yearly or the period is not one of the years. */
    private static JsonObject fee(JsonObject cs, JsonObject vehicle, String mode, String period) {
        boolean known = false;
        for (JsonElement year : cs.getAsJsonArray("years")) {
            known |= year.getAsString().equals(period);
        }
        if (!"Y".equals(mode) || !known) {
            return null;
        }
        int years = Integer.parseInt(period);
        LocalDate from = LocalDate.parse(vehicle.get("cs_tax_upto").getAsString(), PAID_UPTO).plusDays(1);
        LocalDate to = from.plusYears(years).minusDays(1);
        int amount = vehicle.get("seat_cap").getAsInt() * cs.get("rate_per_seat").getAsInt() * years;
        int fine = from.isBefore(LocalDate.now()) ? amount * cs.get("late_fine_percent").getAsInt() / 100 : 0;
        JsonObject fee = new JsonObject();
        fee.addProperty("$id", "2");
        fee.addProperty("regn_no", vehicle.get("regn_no").getAsString());
        fee.addProperty("cs_from", from + "T00:00:00");
        fee.addProperty("cs_to", to + "T00:00:00");
        fee.addProperty("cs_final_amt", amount);
        fee.addProperty("cs_final_fine", fine);
        fee.addProperty("cs_total_amt", amount + fine);
        return fee;
    }

    private static boolean office(JsonObject cs, String rtoCode) {
        for (JsonElement office : cs.getAsJsonArray("offices")) {
            if (office.getAsJsonObject().get("rto_code").getAsString().equals(rtoCode)) {
                return true;
            }
        }
        return false;
    }

    /** The e-challan reply; the app reads every key whatever the status. */
    private static JsonObject challan(String status, String number, String amount, String message, String requestId) {
        JsonObject reply = new JsonObject();
        reply.addProperty("APIrequestStatus", status);
        reply.addProperty("echallanNo", number);
        reply.addProperty("echallanAmount", amount);
        reply.addProperty("echallanstatus", "S".equals(status) ? "P" : "");
        reply.addProperty("echallanValidity", "0");
        reply.addProperty("message", message);
        reply.addProperty("PaymentReqId", requestId);
        return reply;
    }
}
