/*
 * Fills the checkpost form from the LatestCheckpostEntry object of a Volley reply for the vehicle
 * lookup task. Owner name, address, laden weight and seat capacity go into input fields, and six
 * code values are handed to a new SpinnerLoadTask. Four validity timestamps are parsed into the
 * activity's year, month and day fields. For road tax, fitness and insurance the date is also
 * stored as a zero-padded year-month-day string next to the day/month/year text shown on screen,
 * while the permit date is only shown. Any exception hides the progress bar, is logged and
 * re-enables the taxdetail button.
 */
package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.volley.Response;

import org.json.JSONObject;

public final class CheckpostEntryResponseListener implements Response.Listener<JSONObject> {

    /**
     * Gives access to the checkpost activity whose views and date fields this listener writes.
     */
    public final checkpost.VehicleLookupTask task;

    public CheckpostEntryResponseListener(checkpost.VehicleLookupTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        try {
            // Hidden first so the progress indicator stops even when parsing below fails.
            this.task.activity.regnProgressBar.setVisibility(View.GONE);
            // getJSONObject throws when the key is missing or not an object, which sends control
            // to the catch block before any field is filled.
            JSONObject entry = jsonObject.getJSONObject("LatestCheckpostEntry");
            // Scratch string shared by the road tax, permit and insurance blocks; the fitness
            // block keeps its own local.
            String datePart;
            if (entry != null) {
                // These values are not kept, but each read still throws if its key is absent, so
                // the entry must carry every key read here before any view is touched.
                entry.getString("$id");
                entry.getString("cpvehdetail_id");
                entry.getString("regn_no");
                String ownerName = entry.getString("owner_name");
                String ownerAddress = entry.getString("owner_address");
                entry.getString("recpt_no");
                entry.getString("recpt_dt");
                String vehicleTypeCode = entry.getString("vt_code");
                String ownerCode = entry.getString("owcode");
                String vehicleCategoryCode = entry.getString("vc_code");
                String ldWt = entry.getString("ld_wt");
                String seatCap = entry.getString("seat_cap");
                // isNull is true for both a missing key and a JSON null; either way the local
                // stays null and the matching date block below is skipped.
                String rdTaxValidity = entry.isNull("rdtax_validity") ? null : entry.getString("rdtax_validity");
                String checkpostCode = entry.getString("cp_cd");
                String officeId = entry.getString("ofc_id");
                String fitnessValidity = entry.isNull("fitness_validity") ? null : entry.getString("fitness_validity");
                String insuranceValidity = entry.isNull("insurance_validity") ? null : entry.getString("insurance_validity");
                String permitId = entry.getString("permit_id");
                // Unlike the three validity dates above, permit_validity is read with getString. A
                // JSON null therefore arrives as the text "null", which the string comparison
                // further down tests for.
                String permitValidity = entry.getString("permit_validity");
                // All getString reads have succeeded by this point, so these four inputs are
                // filled together or not at all.
                task.activity.ownerNameInput.setText(ownerName);
                task.activity.ownerAddressInput.setText(ownerAddress);
                task.activity.grossWeightInput.setText(ldWt);
                task.activity.seatInput.setText(seatCap);
                // The array order is office id, checkpost code, vehicle type, owner code, vehicle
                // category, permit id, and the task receives them in that position order. It
                // starts before any date is parsed, so a bad date below does not stop it.
                task.activity.new SpinnerLoadTask().execute(new String[]{officeId, checkpostCode, vehicleTypeCode, ownerCode, vehicleCategoryCode, permitId});
                if (rdTaxValidity != null) {
                    // Only the first ten characters, the year-month-day part of a longer
                    // timestamp, are split. A shorter value is used as is and must still hold
                    // three dash-separated numbers, or parsing throws.
                    datePart = rdTaxValidity.length() > 10 ? rdTaxValidity.substring(0, 10) : rdTaxValidity;
                    String[] rdParts = datePart.split("-");
                    task.activity.rdYear = Integer.parseInt(rdParts[0]);
                    // The month is stored zero-based, so a month part of "03" becomes 2; every
                    // formatter below adds 1 back before printing.
                    task.activity.rdMonth = Integer.parseInt(rdParts[1]) - 1;
                    task.activity.rdDay = Integer.parseInt(rdParts[2]);
                    StringBuilder displayDate = new StringBuilder();
                    StringBuilder dayText;
                    int day;
                    // Days below 10 get a leading zero: day 7 becomes "07", while day 15 stays
                    // "15".
                    if ((task.activity.rdDay >= 10)) {
                        dayText = new StringBuilder();
                        dayText.append("");
                        day = (task.activity.rdDay);
                    } else {
                        dayText = new StringBuilder();
                        dayText.append("0");
                        day = (task.activity.rdDay);
                    }
                    dayText.append(day);
                    // append returns the same builder, so displayDate, dayPrefix and later rdUpto
                    // all name one object.
                    StringBuilder dayPrefix = displayDate.append(dayText.toString()).append("/");
                    StringBuilder monthText;
                    int month;
                    // The test adds 1 because rdMonth is zero-based: a stored 8 means month 9,
                    // which is under 10 and prints as "09", while a stored 9 prints as "10".
                    if (task.activity.rdMonth + 1 >= 10) {
                        monthText = new StringBuilder();
                        monthText.append("");
                        month = task.activity.rdMonth;
                    } else {
                        monthText = new StringBuilder();
                        monthText.append("0");
                        month = task.activity.rdMonth;
                    }
                    monthText.append(month + 1);
                    // Completes the display text as a two-digit day, a two-digit month and the
                    // year, joined by slashes.
                    StringBuilder rdUpto = dayPrefix.append(monthText.toString()).append("/").append(task.activity.rdYear);
                    // Builds a second rendering of the same date as year-month-day with the same
                    // zero padding, kept in rdUptoDate while the slash form goes to the view.
                    StringBuilder isoDate = new StringBuilder();
                    StringBuilder yearText = new StringBuilder();
                    yearText.append(task.activity.rdYear).append("-");
                    StringBuilder isoYear = isoDate.append(yearText.toString());
                    StringBuilder isoMonthText;
                    int isoMonth;
                    // Repeats the month padding for the dash form, again adding 1 to the
                    // zero-based rdMonth.
                    if (task.activity.rdMonth + 1 >= 10) {
                        isoMonthText = new StringBuilder();
                        isoMonthText.append("");
                        isoMonth = task.activity.rdMonth;
                    } else {
                        isoMonthText = new StringBuilder();
                        isoMonthText.append("0");
                        isoMonth = task.activity.rdMonth;
                    }
                    isoMonthText.append(isoMonth + 1);
                    StringBuilder isoYearMonth = isoYear.append(isoMonthText.toString()).append("-");
                    StringBuilder isoDayText;
                    int isoDay;
                    if (task.activity.rdDay >= 10) {
                        isoDayText = new StringBuilder();
                        isoDayText.append("");
                        isoDay = task.activity.rdDay;
                    } else {
                        isoDayText = new StringBuilder();
                        isoDayText.append("0");
                        isoDay = task.activity.rdDay;
                    }
                    isoDayText.append(isoDay);
                    task.activity.rdUptoDate = isoYearMonth.append(isoDayText.toString()).toString();
                    // Only the slash form is shown; the dash form stays stored on the activity.
                    task.activity.rdUptoView.setText(rdUpto.toString());
                }
                // A non-null permit date is parsed and shown in permitUptoView, but unlike the
                // other three dates no year-month-day string is stored for it.
                if (!permitValidity.equals("null")) {
                    datePart = permitValidity.length() > 10 ? permitValidity.substring(0, 10) : permitValidity;
                    String[] permitParts = datePart.split("-");
                    // Permit parts are stored the same way: the year, the zero-based month and the
                    // day.
                    task.activity.permitYear = Integer.parseInt(permitParts[0]);
                    task.activity.permitMonth = Integer.parseInt(permitParts[1]) - 1;
                    task.activity.permitDay = Integer.parseInt(permitParts[2]);
                    StringBuilder displayDate = new StringBuilder();
                    StringBuilder dayText;
                    int day;
                    if (task.activity.permitDay >= 10) {
                        dayText = new StringBuilder();
                        dayText.append("");
                        day = task.activity.permitDay;
                    } else {
                        dayText = new StringBuilder();
                        dayText.append("0");
                        day = task.activity.permitDay;
                    }
                    dayText.append(day);
                    StringBuilder dayPrefix = displayDate.append(dayText.toString()).append("/");
                    StringBuilder monthText;
                    int month;
                    if (task.activity.permitMonth + 1 >= 10) {
                        monthText = new StringBuilder();
                        monthText.append("");
                        month = task.activity.permitMonth;
                    } else {
                        monthText = new StringBuilder();
                        monthText.append("0");
                        month = task.activity.permitMonth;
                    }
                    monthText.append(month + 1);
                    // For a day part of 5 and a month part of 11 this yields "05/11/" followed by
                    // the year.
                    StringBuilder permitUpto = dayPrefix.append(monthText.toString()).append("/").append(task.activity.permitYear);
                    task.activity.permitUptoView.setText(permitUpto.toString());
                }
                // Uses the same parsing and both formats as the road tax block, writing the
                // fitness fields and fitnessUptoDate.
                if (fitnessValidity != null) {
                    String fitnessDate;
                    if (fitnessValidity.length() > 10) {
                        fitnessDate = fitnessValidity.substring(0, 10);
                    } else {
                        fitnessDate = fitnessValidity;
                    }
                    // Throws an index or number format exception if the ten-character prefix lacks
                    // two dashes or holds non-digits, which ends all remaining date handling.
                    String[] fitnessParts = fitnessDate.split("-");
                    task.activity.fitnessYear = Integer.parseInt(fitnessParts[0]);
                    task.activity.fitnessMonth = Integer.parseInt(fitnessParts[1]) - 1;
                    task.activity.fitnessDay = Integer.parseInt(fitnessParts[2]);
                    StringBuilder displayDate = new StringBuilder();
                    StringBuilder dayText;
                    int day;
                    if (task.activity.fitnessDay >= 10) {
                        dayText = new StringBuilder();
                        dayText.append("");
                        day = task.activity.fitnessDay;
                    } else {
                        dayText = new StringBuilder();
                        dayText.append("0");
                        day = task.activity.fitnessDay;
                    }
                    dayText.append(day);
                    StringBuilder dayPrefix = displayDate.append(dayText.toString()).append("/");
                    StringBuilder monthText;
                    int month;
                    if (task.activity.fitnessMonth + 1 >= 10) {
                        monthText = new StringBuilder();
                        monthText.append("");
                        month = task.activity.fitnessMonth;
                    } else {
                        monthText = new StringBuilder();
                        monthText.append("0");
                        month = task.activity.fitnessMonth;
                    }
                    monthText.append(month + 1);
                    StringBuilder fitnessUpto = dayPrefix.append(monthText.toString()).append("/").append(task.activity.fitnessYear);
                    StringBuilder isoDate = new StringBuilder();
                    StringBuilder yearText = new StringBuilder();
                    yearText.append(task.activity.fitnessYear).append("-");
                    StringBuilder isoYear = isoDate.append(yearText.toString());
                    StringBuilder isoMonthText;
                    int isoMonth;
                    if (task.activity.fitnessMonth + 1 >= 10) {
                        isoMonthText = new StringBuilder();
                        isoMonthText.append("");
                        isoMonth = task.activity.fitnessMonth;
                    } else {
                        isoMonthText = new StringBuilder();
                        isoMonthText.append("0");
                        isoMonth = task.activity.fitnessMonth;
                    }
                    isoMonthText.append(isoMonth + 1);
                    StringBuilder isoYearMonth = isoYear.append(isoMonthText.toString()).append("-");
                    StringBuilder isoDayText;
                    int isoDay;
                    if (task.activity.fitnessDay >= 10) {
                        isoDayText = new StringBuilder();
                        isoDayText.append("");
                        isoDay = task.activity.fitnessDay;
                    } else {
                        isoDayText = new StringBuilder();
                        isoDayText.append("0");
                        isoDay = task.activity.fitnessDay;
                    }
                    isoDayText.append(isoDay);
                    // Stores the dash form, for example a stored fitnessMonth of 0 and day 4 give
                    // year, then "-01-04".
                    task.activity.fitnessUptoDate = isoYearMonth.append(isoDayText.toString()).toString();
                    task.activity.fitnessUptoView.setText(fitnessUpto.toString());
                }
                // Insurance follows the same steps, filling the insu fields and insuUptoDate.
                if (insuranceValidity != null) {
                    datePart = insuranceValidity.length() > 10 ? insuranceValidity.substring(0, 10) : insuranceValidity;
                    String[] insuranceParts = datePart.split("-");
                    task.activity.insuYear = Integer.parseInt(insuranceParts[0]);
                    task.activity.insuMonth = Integer.parseInt(insuranceParts[1]) - 1;
                    task.activity.insuDay = Integer.parseInt(insuranceParts[2]);
                    StringBuilder displayDate = new StringBuilder();
                    StringBuilder dayText;
                    int day;
                    if (task.activity.insuDay >= 10) {
                        dayText = new StringBuilder();
                        dayText.append("");
                        day = task.activity.insuDay;
                    } else {
                        dayText = new StringBuilder();
                        dayText.append("0");
                        day = task.activity.insuDay;
                    }
                    dayText.append(day);
                    StringBuilder dayPrefix = displayDate.append(dayText.toString()).append("/");
                    StringBuilder monthText;
                    int month;
                    if (task.activity.insuMonth + 1 >= 10) {
                        monthText = new StringBuilder();
                        monthText.append("");
                        month = task.activity.insuMonth;
                    } else {
                        monthText = new StringBuilder();
                        monthText.append("0");
                        month = task.activity.insuMonth;
                    }
                    monthText.append(month + 1);
                    StringBuilder insuranceUpto = dayPrefix.append(monthText.toString()).append("/").append(task.activity.insuYear);
                    StringBuilder isoDate = new StringBuilder();
                    StringBuilder yearText = new StringBuilder();
                    yearText.append(task.activity.insuYear).append("-");
                    StringBuilder isoYear = isoDate.append(yearText.toString());
                    StringBuilder isoMonthText;
                    int isoMonth;
                    if (task.activity.insuMonth + 1 >= 10) {
                        isoMonthText = new StringBuilder();
                        isoMonthText.append("");
                        isoMonth = task.activity.insuMonth;
                    } else {
                        isoMonthText = new StringBuilder();
                        isoMonthText.append("0");
                        isoMonth = task.activity.insuMonth;
                    }
                    isoMonthText.append(isoMonth + 1);
                    StringBuilder isoYearMonth = isoYear.append(isoMonthText.toString()).append("-");
                    StringBuilder isoDayText;
                    int isoDay;
                    if (task.activity.insuDay >= 10) {
                        isoDayText = new StringBuilder();
                        isoDayText.append("");
                        isoDay = task.activity.insuDay;
                    } else {
                        isoDayText = new StringBuilder();
                        isoDayText.append("0");
                        isoDay = task.activity.insuDay;
                    }
                    isoDayText.append(isoDay);
                    // Stores the year-month-day insurance date; the view gets the day/month/year
                    // form on the next line.
                    task.activity.insuUptoDate = isoYearMonth.append(isoDayText.toString()).toString();
                    task.activity.insuUptoView.setText(insuranceUpto.toString());
                }
            }
        } catch (Exception e) {
            // A failure part-way leaves any inputs and dates already written in place; only the
            // progress bar, the log entry and the button are handled here.
            task.activity.regnProgressBar.setVisibility(View.GONE);
            Log.d("My App", String.valueOf(e));
            // Re-enables the taxdetail button; the success path does not touch it.
            Button button = (Button) this.task.activity.findViewById(R.id.taxdetail);
            button.setEnabled(true);
        }
    }
}
