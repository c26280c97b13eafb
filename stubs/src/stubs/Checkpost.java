/* Part of the stand-in API server (see StubServer): the checkpost tax screen's lists (checkposts,
 * vehicle types, ownerships, vehicle categories, permit types), the last checkpost entry of a
 * vehicle, the tax computed from the rate table in seed "checkpost", and its payment, which records
 * a challan, what its receipt shows and a new entry. */
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Checkpost {
    private static final String[] ENTRY_KEYS = {"cpvehdetail_id", "regn_no", "owner_name", "owner_address", "recpt_no",
            "recpt_dt", "vt_code", "owcode", "vc_code", "ld_wt", "seat_cap", "rdtax_validity", "cp_cd", "ofc_id",
            "fitness_validity", "insurance_validity", "permit_id", "permit_validity"};

    private Checkpost() {
    }

    /** The tax of one vehicle, or the reason it can't be computed. */
    private static final class Tax {
        String error;
        int permitFee, roadTax, fine, passTax;
        String roadTaxUpto, permitUpto;

        int total() {
            return permitFee + roadTax + fine + passTax;
        }
    }

    static void install(StubServer server) {
        Store store = server.store;
        JsonObject data = store.seed.getAsJsonObject("checkpost");
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement entry : Store.array(data, "Entries")) {
            entries.add(entry.getAsJsonObject().deepCopy());
        }

        server.on("GetCheckpostTaxDrops", request -> {
            if (!store.users.containsKey(StubServer.text(request, "UserId"))) {
                return StubServer.fail("Invalid user");
            }
            JsonObject reply = StubServer.ok("Success");
            for (String list : new String[] {"Checkposts", "VehTypes", "OwnerCodes", "VehCategories", "PermitTypes"}) {
                reply.add(list, data.get(list).deepCopy());
            }
            return reply;
        });

        server.on("GetLatestCptax", request -> {
            if (!store.users.containsKey(StubServer.text(request, "UserId"))) {
                return StubServer.fail("Invalid user");
            }
            String regnNo = StubServer.text(request, "RegnNo").replace(" ", "").toUpperCase();
            JsonObject latest = null;
            synchronized (entries) {
                for (JsonObject entry : entries) {
                    if (entry.get("regn_no").getAsString().equals(regnNo)) {
                        latest = entry;
                    }
                }
            }
            if (latest == null) {
                return StubServer.fail("No checkpost entry found for " + regnNo);
            }
            JsonObject reply = StubServer.ok("Success");
            JsonObject entry = new JsonObject();
            entry.addProperty("$id", "2");
            for (String key : ENTRY_KEYS) {
                entry.add(key, latest.has(key) ? latest.get(key) : JsonNull.INSTANCE);
            }
            reply.add("LatestCheckpostEntry", entry);
            return reply;
        });

        server.on("CalculateCheckpostTax", request -> {
            if (!store.users.containsKey(StubServer.text(request, "UserId"))) {
                return StubServer.fail("Invalid user");
            }
            Tax tax = compute(data, StubServer.text(request, "vt_code"), StubServer.text(request, "vc_code"),
                    StubServer.text(request, "seat_cap"), StubServer.text(request, "ld_wt"),
                    "Y".equals(StubServer.text(request, "PmtFee_NM")), StubServer.text(request, "permit_id"),
                    StubServer.text(request, "fitness_validity"), StubServer.text(request, "insurance_validity"));
            if (tax.error != null) {
                return StubServer.fail(tax.error);
            }
            JsonObject obj = new JsonObject();
            obj.addProperty("$id", "2");
            obj.addProperty("PermitFee", tax.permitFee);
            obj.addProperty("RoadtaxAmount", tax.roadTax);
            obj.addProperty("ChallanedAmount", tax.fine);
            obj.addProperty("PasstaxAmount", tax.passTax);
            obj.addProperty("GrandTotal", tax.total());
            obj.addProperty("RoadtaxValidUpto", tax.roadTaxUpto);
            obj.addProperty("PermitValidUpto", tax.permitUpto);
            obj.addProperty("Message", "Tax calculated");
            JsonObject reply = StubServer.ok("Success");
            reply.add("CpTaxObj", obj);
            return reply;
        });

        server.on("PayCheckpostTax", request -> {
            JsonObject veh = request.has("cpTaxVeh") ? request.getAsJsonObject("cpTaxVeh") : new JsonObject();
            JsonObject cpTax = request.has("cpTax") ? request.getAsJsonObject("cpTax") : new JsonObject();
            String userId = StubServer.text(veh, "user_login_id");
            String regnNo = StubServer.text(veh, "regn_no").replace(" ", "").toUpperCase();
            String ofcCode = String.format("%02d", Integer.parseInt("0" + StubServer.text(veh, "ofc_id"))) + StubServer.text(veh, "cp_cd");
            String error = null;
            Tax tax = null;
            if (!store.users.containsKey(userId)) {
                error = "Invalid user";
            } else if (regnNo.isEmpty() || StubServer.text(veh, "owner_name").isEmpty()) {
                error = "Registration No and owner name are required";
            } else if (find(data, "Checkposts", "ofc_code", ofcCode) == null) {
                error = "Select the checkpost";
            } else if (StubServer.text(veh, "rdtax_validity").isEmpty()) {
                error = "Enter the road tax validity";
            } else {
                tax = compute(data, StubServer.text(veh, "vt_code"), StubServer.text(veh, "vc_code"), StubServer.text(veh, "seat_cap"),
                        StubServer.text(veh, "ld_wt"), "Y".equals(StubServer.text(veh, "permitfees_nq")), StubServer.text(veh, "permit_id"),
                        StubServer.text(veh, "fitness_validity"), StubServer.text(veh, "insurance_validity"));
                if (tax.error != null) {
                    error = tax.error;
                } else if (!String.valueOf(tax.total()).equals(StubServer.text(cpTax, "total"))) {
                    error = "The tax due is Rs. " + tax.total() + ". Please get the tax detail again";
                }
            }
            JsonObject reply = new JsonObject();
            if (error != null) {
                reply.addProperty("APIrequestStatus", "F");
                reply.addProperty("echallanNo", "");
                reply.addProperty("echallanAmount", "0");
                reply.addProperty("echallanstatus", "");
                reply.addProperty("echallanValidity", "0");
                reply.addProperty("message", error);
                reply.addProperty("PaymentReqId", "");
                return reply;
            }
            String amount = String.format(Locale.ROOT, "%d.00", tax.total());
            JsonObject ownership = find(data, "OwnerCodes", "code", StubServer.text(veh, "owcode"));
            JsonObject receipt = Store.receipt(StubServer.text(veh, "owner_name"), iso(days(data, null)),
                    iso(days(data, "TaxValidDays")), tax.passTax, tax.fine);
            receipt.add("RTO", find(data, "Checkposts", "ofc_code", ofcCode).get("ofc_name_en"));
            receipt.add("VehicleType", find(data, "VehTypes", "code", StubServer.text(veh, "vt_code")).get("veh_type"));
            receipt.addProperty("OwnershipType", ownership == null ? "" : ownership.get("owship_type").getAsString());
            receipt.add("VehicleCat", find(data, "VehCategories", "VC_CODE", StubServer.text(veh, "vc_code")).get("VH_CAT"));
            receipt.addProperty("seatingCap", StubServer.text(veh, "seat_cap"));
            receipt.addProperty("GrossWeight", StubServer.text(veh, "ld_wt"));
            receipt.addProperty("PermitFee", tax.permitFee + ".00");
            receipt.addProperty("RoadTaxFee", tax.roadTax + ".00");
            JsonObject challan = store.addPayment(userId, regnNo, "Checkpost", amount, receipt);
            JsonObject entry = new JsonObject();
            for (String key : ENTRY_KEYS) {
                entry.add(key, veh.has(key) && !veh.get(key).isJsonNull() ? new JsonPrimitive(veh.get(key).getAsString()) : JsonNull.INSTANCE);
            }
            entry.addProperty("regn_no", regnNo);
            entry.addProperty("recpt_no", challan.get("ReceiptNo").getAsString());
            entry.addProperty("recpt_dt", challan.get("ReceiptDate").getAsString());
            // The permit validity is the one the stand-in sold, not the request's slot.
            entry.add("permit_validity", tax.permitFee > 0 ? new JsonPrimitive(iso(days(data, "PermitValidDays"))) : JsonNull.INSTANCE);
            synchronized (entries) {
                entry.addProperty("cpvehdetail_id", String.valueOf(entries.size() + 1));
                entries.add(entry);
            }
            reply.addProperty("APIrequestStatus", "S");
            reply.addProperty("echallanNo", challan.get("ReceiptNo").getAsString());
            reply.addProperty("echallanAmount", amount);
            reply.addProperty("echallanstatus", "P");
            reply.addProperty("echallanValidity", "0");
            reply.addProperty("message", "e-Challan " + challan.get("ReceiptNo").getAsString() + " generated");
            reply.addProperty("PaymentReqId", challan.get("PaymentReqId").getAsString());
            return reply;
        });
    }

    /** Road tax per tonne (goods) or per seat (passenger) of the category, the permit fee if paid, and a fine per lapsed document. */
    private static Tax compute(JsonObject data, String vt, String vc, String seats, String weight, boolean permit,
                               String permitId, String fitness, String insurance) {
        Tax tax = new Tax();
        JsonObject rates = data.getAsJsonObject("Rates");
        if (find(data, "VehTypes", "code", vt) == null) {
            tax.error = "Select the vehicle type";
        } else if (find(data, "VehCategories", "VC_CODE", vc) == null) {
            tax.error = "Select the vehicle category";
        } else if (permit && find(data, "PermitTypes", "code", permitId) == null) {
            tax.error = "Select the permit type";
        } else if (vt.equals("PS") && number(seats) <= 0) {
            tax.error = "Seating capacity cannot be empty";
        } else if (!vt.equals("PS") && number(weight) <= 0) {
            tax.error = "Gross Weight cannot be empty";
        } else if (date(fitness) == null || date(insurance) == null) {
            tax.error = "Enter the fitness and insurance validity";
        }
        if (tax.error != null) {
            return tax;
        }
        if (vt.equals("PS")) {
            tax.roadTax = number(seats) * rates.getAsJsonObject("RoadTaxPerSeat").get(vc).getAsInt();
        } else {
            tax.roadTax = (number(weight) + 999) / 1000 * rates.getAsJsonObject("RoadTaxPerTonne").get(vc).getAsInt();
        }
        tax.permitFee = permit ? rates.getAsJsonObject("PermitFee").get(permitId).getAsInt() : 0;
        Date today = days(data, null);
        for (String document : new String[] {fitness, insurance}) {
            if (date(document).before(today)) {
                tax.fine += rates.get("FinePerLapsedDocument").getAsInt();
            }
        }
        tax.roadTaxUpto = display(days(data, "TaxValidDays"));
        tax.permitUpto = permit ? display(days(data, "PermitValidDays")) : "";
        return tax;
    }

    private static JsonObject find(JsonObject data, String list, String key, String value) {
        for (JsonElement item : Store.array(data, list)) {
            if (item.getAsJsonObject().get(key).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static int number(String text) {
        return text.matches("\\d{1,7}") ? Integer.parseInt(text) : -1;
    }

    /** A date sent as yyyy-MM-dd (the form the server sends and the payment carries), or null. */
    private static Date date(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setLenient(false);
        try {
            return text.length() >= 10 ? format.parse(text.substring(0, 10)) : null;
        } catch (ParseException e) {
            return null;
        }
    }

    /** Today at midnight, plus the seed rate's number of days less one (the day of entry counts). */
    private static Date days(JsonObject data, String rate) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        if (rate != null) {
            day.add(Calendar.DAY_OF_MONTH, data.getAsJsonObject("Rates").get(rate).getAsInt() - 1);
        }
        return day.getTime();
    }

    private static String display(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(date);
    }

    private static String iso(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.ROOT).format(date);
    }
}
