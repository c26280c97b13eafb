/* Part of the stand-in API server (see StubServer): the cess screen's drop-downs (checkposts, materials
 * with their rates, units) from seed "cess", the cess calculation (rate × quantity) for a seed vehicle,
 * and PayCessFee, which checks the amount against the rates and records a pending challan and what its
 * receipt shows (the day of payment as its period). */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

final class Cess {
    private Cess() {
    }

    static void install(StubServer server) {
        Store store = server.store;
        JsonObject cess = store.seed.getAsJsonObject("cess");
        server.on("GetCessDrops", request -> {
            if (!store.users.containsKey(StubServer.text(request, "UserId"))) {
                return StubServer.fail("Invalid user");
            }
            JsonObject reply = StubServer.ok("Success");
            reply.add("Checkposts", Store.array(cess, "checkposts").deepCopy());
            reply.add("CessRates", Store.array(cess, "materials").deepCopy());
            reply.add("CessUnits", Store.array(cess, "units").deepCopy());
            return reply;
        });
        server.on("CalculateCessTax", request -> {
            String userId = StubServer.text(request, "UserId");
            String regnNo = StubServer.text(request, "RegnNo");
            if (!store.users.containsKey(userId)) {
                return StubServer.fail("Invalid user");
            }
            if (store.vehicle(regnNo) == null) {
                return StubServer.fail("Vehicle details not found for " + regnNo);
            }
            JsonObject material = material(cess, StubServer.text(request, "MaterialId"));
            BigDecimal quantity = quantity(StubServer.text(request, "Quantity"));
            if (material == null || quantity == null) {
                return StubServer.fail(material == null ? "Invalid material" : "Invalid quantity");
            }
            JsonObject tax = new JsonObject();
            tax.addProperty("$id", "2");
            tax.addProperty("REGN_NO", regnNo);
            tax.addProperty("MATERIAL_TYPE", material.get("Material_Id").getAsInt());
            tax.addProperty("MATERIAL_QTY", quantity.toPlainString());
            tax.addProperty("CESS_RATE", material.get("Cess_Rate").getAsString());
            tax.addProperty("USER_ID", Integer.parseInt(userId));
            tax.addProperty("AMT", amount(material, quantity).toPlainString());
            tax.addProperty("UNIT", material.get("Unit_Id").getAsString());
            JsonObject reply = StubServer.ok("Success");
            reply.add("CessTax", tax);
            return reply;
        });
        server.on("PayCessFee", request -> {
            String userId = StubServer.text(request, "USER_ID");
            String regnNo = StubServer.text(request, "REGN_NO");
            if (!store.users.containsKey(userId)) {
                return echallanFailure("Invalid user");
            }
            if (store.vehicle(regnNo) == null) {
                return echallanFailure("Vehicle details not found for " + regnNo);
            }
            JsonObject checkpost = checkpost(cess, StubServer.text(request, "CP_CD"), StubServer.text(request, "Ofc_Id"));
            if (checkpost == null) {
                return echallanFailure("Invalid checkpost");
            }
            JsonObject material = material(cess, StubServer.text(request, "MATERIAL_TYPE"));
            BigDecimal quantity = quantity(StubServer.text(request, "MATERIAL_QTY"));
            if (material == null || quantity == null) {
                return echallanFailure(material == null ? "Invalid material" : "Invalid quantity");
            }
            BigDecimal amount = amount(material, quantity);
            // the app sends AMT without its paise
            if (!amount.setScale(0, RoundingMode.DOWN).toPlainString().equals(StubServer.text(request, "AMT"))) {
                return echallanFailure("Cess amount does not match the rate");
            }
            JsonObject receipt = new JsonObject();
            receipt.addProperty("OwnerName", StubServer.text(request, "NAME"));
            receipt.addProperty("TaxFromDate", LocalDate.now() + "T00:00:00");
            receipt.addProperty("TaxToDate", LocalDate.now() + "T00:00:00");
            receipt.add("CessRate", material.get("Cess_Rate"));
            receipt.addProperty("Quantity", quantity.toPlainString());
            receipt.add("GoodsType", material.get("Material"));
            receipt.addProperty("Address", StubServer.text(request, "ADDRESS"));
            receipt.addProperty("CONSIGNER", StubServer.text(request, "CONSIGNER"));
            receipt.addProperty("CONSIGNEE", StubServer.text(request, "CONSIGNEE"));
            receipt.addProperty("FromPlace", StubServer.text(request, "TRANS_FRM_PLACE"));
            receipt.addProperty("ToPlace", StubServer.text(request, "TRANS_TO_PLACE"));
            receipt.add("Checkpost", checkpost.get("ofc_name_en"));
            JsonObject payment = store.addPayment(userId, regnNo, "Cess", amount.toPlainString(), receipt);
            JsonObject reply = new JsonObject();
            reply.addProperty("APIrequestStatus", "S");
            reply.addProperty("echallanNo", payment.get("ReceiptNo").getAsString());
            reply.addProperty("echallanAmount", payment.get("TotalAmount").getAsString());
            reply.addProperty("echallanstatus", "P");
            reply.addProperty("echallanValidity", "0");
            reply.addProperty("message", "e-Challan " + payment.get("ReceiptNo").getAsString() + " generated");
            reply.addProperty("PaymentReqId", payment.get("PaymentReqId").getAsString());
            return reply;
        });
    }

    /** The seed material whose Material_Id equals the number given (the app sends "01" for 1), or null. */
    private static JsonObject material(JsonObject cess, String id) {
        for (JsonElement material : Store.array(cess, "materials")) {
            try {
                if (material.getAsJsonObject().get("Material_Id").getAsInt() == Integer.parseInt(id.trim())) {
                    return material.getAsJsonObject();
                }
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /** The seed checkpost whose office code ends with cpCode, whose first two digits are ofcId; or null. */
    private static JsonObject checkpost(JsonObject cess, String cpCode, String ofcId) {
        for (JsonElement checkpost : Store.array(cess, "checkposts")) {
            String code = checkpost.getAsJsonObject().get("ofc_code").getAsString();
            if (code.endsWith(cpCode) && cpCode.matches("\\d{2}.*")
                    && ofcId.equals(String.valueOf(Integer.parseInt(cpCode.substring(0, 2))))) {
                return checkpost.getAsJsonObject();
            }
        }
        return null;
    }

    /** A positive quantity, or null. */
    private static BigDecimal quantity(String text) {
        try {
            BigDecimal quantity = new BigDecimal(text.trim());
            return quantity.signum() > 0 ? quantity : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal amount(JsonObject material, BigDecimal quantity) {
        return new BigDecimal(material.get("Cess_Rate").getAsString()).multiply(quantity).setScale(2, RoundingMode.HALF_UP);
    }

    /** A PayCessFee reply that refuses, its challan keys blank. */
    private static JsonObject echallanFailure(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("APIrequestStatus", "F");
        for (String key : new String[]{"echallanNo", "echallanAmount", "echallanstatus", "echallanValidity", "PaymentReqId"}) {
            reply.addProperty(key, "");
        }
        reply.addProperty("message", message);
        return reply;
    }
}
