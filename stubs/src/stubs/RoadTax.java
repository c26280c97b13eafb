/* Part of the stand-in API server (see StubServer): road tax, one year from the day after the vehicle's
 * tax-paid-up-to date, computed from the seed rates per seat or per tonne of laden weight, with the
 * mining surcharge and the fine when overdue; and its payment, which creates a challan and keeps what
 * its receipt shows. The
 * registration lookup the road tax screen makes is PassengerTax's. */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

final class RoadTax {
    private RoadTax() {
    }

    static void install(StubServer server) {
        Store store = server.store;
        server.on("CalculateRoadTax", request -> {
            String regnNo = StubServer.text(request, "regn_no");
            JsonObject vehicle = store.vehicle(regnNo);
            if (vehicle == null || !store.users.containsKey(StubServer.text(request, "updated_by"))) {
                return StubServer.fail("Registration details not found for " + regnNo);
            }
            long[] tax = roadTax(store, vehicle, StubServer.text(request, "is_vechile_mining"));
            if (tax == null) {
                return StubServer.fail("Road tax is not payable online for " + regnNo);
            }
            if (!StubServer.text(request, "vh_class").equals(vehicle.get("vh_class").getAsString())
                    || !StubServer.text(request, "ld_wt").equals(vehicle.get("ld_wt").getAsString())) {
                return StubServer.fail("Vehicle details do not match. Please search again");
            }
            JsonObject obj = new JsonObject();
            obj.addProperty("regn_no", vehicle.get("regn_no").getAsString());
            obj.addProperty("rdtax_from", LocalDate.ofEpochDay(tax[2]) + "T00:00:00");
            obj.addProperty("rdtax_to", LocalDate.ofEpochDay(tax[3]) + "T00:00:00");
            obj.addProperty("rdtax_final_amt", tax[0] + ".0");
            obj.addProperty("rdtax_final_fine", tax[1] + ".0");
            obj.addProperty("rdtax_total_amt", (tax[0] + tax[1]) + ".0");
            JsonObject reply = StubServer.ok("Success");
            reply.add("RoadTaxObj", obj);
            return reply;
        });
        server.on("PayRoadTax", request -> {
            String regnNo = StubServer.text(request, "regn_no");
            String userId = StubServer.text(request, "updated_by");
            JsonObject vehicle = store.vehicle(regnNo);
            if (vehicle == null || !store.users.containsKey(userId)) {
                return PassengerTax.challanReply("F", null, "Registration details not found for " + regnNo);
            }
            long[] tax = roadTax(store, vehicle, StubServer.text(request, "is_vechile_mining"));
            if (tax == null || !"Y".equals(StubServer.text(request, "rdtax_mode")) || !"1".equals(StubServer.text(request, "rdtax_period"))
                    || !PassengerTax.sameAmounts(request, "rdtax_", tax)) {
                return PassengerTax.challanReply("F", null, "Tax details do not match. Please calculate the tax again");
            }
            JsonObject payment = store.addPayment(userId, vehicle.get("regn_no").getAsString(), "Road",
                    String.format("%d.00", tax[0] + tax[1]), PassengerTax.receipt(vehicle, tax));
            return PassengerTax.challanReply("S", payment, "Echallan " + payment.get("ReceiptNo").getAsString() + " generated");
        });
    }

    /**
     * {tax, fine, from, to} (dates as epoch days) for one year of a transport vehicle's road tax: the
     * class's yearly rate per seat or per started tonne of laden weight, plus the mining percentage when
     * the flag is "Y", and the fine percentage when the year's first day has passed; null when the
     * vehicle is not a transport vehicle, has no rate or the flag is neither "Y" nor "N".
     */
    static long[] roadTax(Store store, JsonObject vehicle, String mining) {
        JsonObject rates = store.seed.getAsJsonObject("roadTax");
        if (!vehicle.has("roadtax_upto") || !"1".equals(vehicle.get("vehTypeAsInt").getAsString()) || !mining.matches("[YN]")) {
            return null;
        }
        for (JsonElement element : Store.array(rates, "classes")) {
            JsonObject rate = element.getAsJsonObject();
            if (rate.get("vh_class").getAsString().equals(vehicle.get("vh_class").getAsString())) {
                long units = "seat".equals(rate.get("per").getAsString()) ? vehicle.get("seat_cap").getAsLong()
                        : (vehicle.get("ld_wt").getAsLong() + 999) / 1000;
                long tax = units * rate.get("rate").getAsLong();
                if (mining.equals("Y")) {
                    tax += tax * rates.get("miningPercent").getAsLong() / 100;
                }
                LocalDate from = LocalDate.parse(vehicle.get("roadtax_upto").getAsString()).plusDays(1);
                long fine = from.isBefore(LocalDate.now()) ? tax * rates.get("finePercent").getAsLong() / 100 : 0;
                return new long[] {tax, fine, from.toEpochDay(), from.plusYears(1).minusDays(1).toEpochDay()};
            }
        }
        return null;
    }
}
