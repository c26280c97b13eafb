package com.obteza.goatransport;

import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.android.volley.Response;

import org.json.JSONObject;

public final class CheckpostEntryResponseListener implements Response.Listener<JSONObject> {

    public final checkpost.VehicleLookupTask owner;

    public CheckpostEntryResponseListener(checkpost.VehicleLookupTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(JSONObject jsonObject) {
        try {
            this.owner.checkpost.regnProgressBar.setVisibility(View.GONE);
            JSONObject entry = jsonObject.getJSONObject("LatestCheckpostEntry");
            String datePart;
            if (entry != null) {
                entry.getString("$id");
                entry.getString("cpvehdetail_id");
                entry.getString("regn_no");
                String ownerName = entry.getString("owner_name");
                String ownerAddress = entry.getString("owner_address");
                entry.getString("recpt_no");
                entry.getString("recpt_dt");
                String vehicleTypeCode = entry.getString("vt_code");
                String ownerCode = entry.getString("owcode");
                String vehicleClassCode = entry.getString("vc_code");
                String ldWt = entry.getString("ld_wt");
                String seatCap = entry.getString("seat_cap");
                String rdTaxValidity = entry.isNull("rdtax_validity") ? null : entry.getString("rdtax_validity");
                String checkpostCode = entry.getString("cp_cd");
                String officeId = entry.getString("ofc_id");
                String fitnessValidity = entry.isNull("fitness_validity") ? null : entry.getString("fitness_validity");
                String insuranceValidity = entry.isNull("insurance_validity") ? null : entry.getString("insurance_validity");
                String permitId = entry.getString("permit_id");
                String permitValidity = entry.getString("permit_validity");
                owner.checkpost.ownerNameInput.setText(ownerName);
                owner.checkpost.ownerAddressInput.setText(ownerAddress);
                owner.checkpost.grossWeightInput.setText(ldWt);
                owner.checkpost.seatInput.setText(seatCap);
                owner.checkpost.new SpinnerLoadTask().execute(new String[]{officeId, checkpostCode, vehicleTypeCode, ownerCode, vehicleClassCode, permitId});
                if (rdTaxValidity != null) {
                    datePart = rdTaxValidity.length() > 10 ? rdTaxValidity.substring(0, 10) : rdTaxValidity;
                    String[] rdParts = datePart.split("-");
                    owner.checkpost.rdYear = Integer.parseInt(rdParts[0]);
                    owner.checkpost.rdMonth = Integer.parseInt(rdParts[1]) - 1;
                    owner.checkpost.rdDay = Integer.parseInt(rdParts[2]);
                    StringBuilder displayDate = new StringBuilder();
                    StringBuilder dayText;
                    int day;
                    if ((owner.checkpost.rdDay >= 10)) {
                        dayText = new StringBuilder();
                        dayText.append("");
                        day = (owner.checkpost.rdDay);
                    } else {
                        dayText = new StringBuilder();
                        dayText.append("0");
                        day = (owner.checkpost.rdDay);
                    }
                    dayText.append(day);
                    StringBuilder dayPrefix = displayDate.append(dayText.toString()).append("/");
                    StringBuilder monthText;
                    int month;
                    if (owner.checkpost.rdMonth + 1 >= 10) {
                        monthText = new StringBuilder();
                        monthText.append("");
                        month = owner.checkpost.rdMonth;
                    } else {
                        monthText = new StringBuilder();
                        monthText.append("0");
                        month = owner.checkpost.rdMonth;
                    }
                    monthText.append(month + 1);
                    StringBuilder rdUpto = dayPrefix.append(monthText.toString()).append("/").append(owner.checkpost.rdYear);
                    StringBuilder isoDate = new StringBuilder();
                    StringBuilder yearText = new StringBuilder();
                    yearText.append(owner.checkpost.rdYear).append("-");
                    StringBuilder isoYear = isoDate.append(yearText.toString());
                    StringBuilder isoMonthText;
                    int isoMonth;
                    if (owner.checkpost.rdMonth + 1 >= 10) {
                        isoMonthText = new StringBuilder();
                        isoMonthText.append("");
                        isoMonth = owner.checkpost.rdMonth;
                    } else {
                        isoMonthText = new StringBuilder();
                        isoMonthText.append("0");
                        isoMonth = owner.checkpost.rdMonth;
                    }
                    isoMonthText.append(isoMonth + 1);
                    StringBuilder isoYearMonth = isoYear.append(isoMonthText.toString()).append("-");
                    StringBuilder isoDayText;
                    int isoDay;
                    if (owner.checkpost.rdDay >= 10) {
                        isoDayText = new StringBuilder();
                        isoDayText.append("");
                        isoDay = owner.checkpost.rdDay;
                    } else {
                        isoDayText = new StringBuilder();
                        isoDayText.append("0");
                        isoDay = owner.checkpost.rdDay;
                    }
                    isoDayText.append(isoDay);
                    owner.checkpost.rdUptoDate = isoYearMonth.append(isoDayText.toString()).toString();
                    owner.checkpost.rdUptoView.setText(rdUpto.toString());
                }
                if (!permitValidity.equals("null")) {
                    datePart = permitValidity.length() > 10 ? permitValidity.substring(0, 10) : permitValidity;
                    String[] permitParts = datePart.split("-");
                    owner.checkpost.permitYear = Integer.parseInt(permitParts[0]);
                    owner.checkpost.permitMonth = Integer.parseInt(permitParts[1]) - 1;
                    owner.checkpost.permitDay = Integer.parseInt(permitParts[2]);
                    StringBuilder displayDate = new StringBuilder();
                    StringBuilder dayText;
                    int day;
                    if (owner.checkpost.permitDay >= 10) {
                        dayText = new StringBuilder();
                        dayText.append("");
                        day = owner.checkpost.permitDay;
                    } else {
                        dayText = new StringBuilder();
                        dayText.append("0");
                        day = owner.checkpost.permitDay;
                    }
                    dayText.append(day);
                    StringBuilder dayPrefix = displayDate.append(dayText.toString()).append("/");
                    StringBuilder monthText;
                    int month;
                    if (owner.checkpost.permitMonth + 1 >= 10) {
                        monthText = new StringBuilder();
                        monthText.append("");
                        month = owner.checkpost.permitMonth;
                    } else {
                        monthText = new StringBuilder();
                        monthText.append("0");
                        month = owner.checkpost.permitMonth;
                    }
                    monthText.append(month + 1);
                    StringBuilder permitUpto = dayPrefix.append(monthText.toString()).append("/").append(owner.checkpost.permitYear);
                    owner.checkpost.permitUptoView.setText(permitUpto.toString());
                }
                if (fitnessValidity != null) {
                    String fitnessDate;
                    if (fitnessValidity.length() > 10) {
                        fitnessDate = fitnessValidity.substring(0, 10);
                    } else {
                        fitnessDate = fitnessValidity;
                    }
                    String[] fitnessParts = fitnessDate.split("-");
                    owner.checkpost.fitnessYear = Integer.parseInt(fitnessParts[0]);
                    owner.checkpost.fitnessMonth = Integer.parseInt(fitnessParts[1]) - 1;
                    owner.checkpost.fitnessDay = Integer.parseInt(fitnessParts[2]);
                    StringBuilder displayDate = new StringBuilder();
                    StringBuilder dayText;
                    int day;
                    if (owner.checkpost.fitnessDay >= 10) {
                        dayText = new StringBuilder();
                        dayText.append("");
                        day = owner.checkpost.fitnessDay;
                    } else {
                        dayText = new StringBuilder();
                        dayText.append("0");
                        day = owner.checkpost.fitnessDay;
                    }
                    dayText.append(day);
                    StringBuilder dayPrefix = displayDate.append(dayText.toString()).append("/");
                    StringBuilder monthText;
                    int month;
                    if (owner.checkpost.fitnessMonth + 1 >= 10) {
                        monthText = new StringBuilder();
                        monthText.append("");
                        month = owner.checkpost.fitnessMonth;
                    } else {
                        monthText = new StringBuilder();
                        monthText.append("0");
                        month = owner.checkpost.fitnessMonth;
                    }
                    monthText.append(month + 1);
                    StringBuilder fitnessUpto = dayPrefix.append(monthText.toString()).append("/").append(owner.checkpost.fitnessYear);
                    StringBuilder isoDate = new StringBuilder();
                    StringBuilder yearText = new StringBuilder();
                    yearText.append(owner.checkpost.fitnessYear).append("-");
                    StringBuilder isoYear = isoDate.append(yearText.toString());
                    StringBuilder isoMonthText;
                    int isoMonth;
                    if (owner.checkpost.fitnessMonth + 1 >= 10) {
                        isoMonthText = new StringBuilder();
                        isoMonthText.append("");
                        isoMonth = owner.checkpost.fitnessMonth;
                    } else {
                        isoMonthText = new StringBuilder();
                        isoMonthText.append("0");
                        isoMonth = owner.checkpost.fitnessMonth;
                    }
                    isoMonthText.append(isoMonth + 1);
                    StringBuilder isoYearMonth = isoYear.append(isoMonthText.toString()).append("-");
                    StringBuilder isoDayText;
                    int isoDay;
                    if (owner.checkpost.fitnessDay >= 10) {
                        isoDayText = new StringBuilder();
                        isoDayText.append("");
                        isoDay = owner.checkpost.fitnessDay;
                    } else {
                        isoDayText = new StringBuilder();
                        isoDayText.append("0");
                        isoDay = owner.checkpost.fitnessDay;
                    }
                    isoDayText.append(isoDay);
                    owner.checkpost.fitnessUptoDate = isoYearMonth.append(isoDayText.toString()).toString();
                    owner.checkpost.fitnessUptoView.setText(fitnessUpto.toString());
                }
                if (insuranceValidity != null) {
                    datePart = insuranceValidity.length() > 10 ? insuranceValidity.substring(0, 10) : insuranceValidity;
                    String[] insuranceParts = datePart.split("-");
                    owner.checkpost.insuYear = Integer.parseInt(insuranceParts[0]);
                    owner.checkpost.insuMonth = Integer.parseInt(insuranceParts[1]) - 1;
                    owner.checkpost.insuDay = Integer.parseInt(insuranceParts[2]);
                    StringBuilder displayDate = new StringBuilder();
                    StringBuilder dayText;
                    int day;
                    if (owner.checkpost.insuDay >= 10) {
                        dayText = new StringBuilder();
                        dayText.append("");
                        day = owner.checkpost.insuDay;
                    } else {
                        dayText = new StringBuilder();
                        dayText.append("0");
                        day = owner.checkpost.insuDay;
                    }
                    dayText.append(day);
                    StringBuilder dayPrefix = displayDate.append(dayText.toString()).append("/");
                    StringBuilder monthText;
                    int month;
                    if (owner.checkpost.insuMonth + 1 >= 10) {
                        monthText = new StringBuilder();
                        monthText.append("");
                        month = owner.checkpost.insuMonth;
                    } else {
                        monthText = new StringBuilder();
                        monthText.append("0");
                        month = owner.checkpost.insuMonth;
                    }
                    monthText.append(month + 1);
                    StringBuilder insuranceUpto = dayPrefix.append(monthText.toString()).append("/").append(owner.checkpost.insuYear);
                    StringBuilder isoDate = new StringBuilder();
                    StringBuilder yearText = new StringBuilder();
                    yearText.append(owner.checkpost.insuYear).append("-");
                    StringBuilder isoYear = isoDate.append(yearText.toString());
                    StringBuilder isoMonthText;
                    int isoMonth;
                    if (owner.checkpost.insuMonth + 1 >= 10) {
                        isoMonthText = new StringBuilder();
                        isoMonthText.append("");
                        isoMonth = owner.checkpost.insuMonth;
                    } else {
                        isoMonthText = new StringBuilder();
                        isoMonthText.append("0");
                        isoMonth = owner.checkpost.insuMonth;
                    }
                    isoMonthText.append(isoMonth + 1);
                    StringBuilder isoYearMonth = isoYear.append(isoMonthText.toString()).append("-");
                    StringBuilder isoDayText;
                    int isoDay;
                    if (owner.checkpost.insuDay >= 10) {
                        isoDayText = new StringBuilder();
                        isoDayText.append("");
                        isoDay = owner.checkpost.insuDay;
                    } else {
                        isoDayText = new StringBuilder();
                        isoDayText.append("0");
                        isoDay = owner.checkpost.insuDay;
                    }
                    isoDayText.append(isoDay);
                    owner.checkpost.insuUptoDate = isoYearMonth.append(isoDayText.toString()).toString();
                    owner.checkpost.insuUptoView.setText(insuranceUpto.toString());
                }
            }
        } catch (Exception e) {
            owner.checkpost.regnProgressBar.setVisibility(View.GONE);
            Log.d("My App", String.valueOf(e));
            Button button = (Button) this.owner.checkpost.findViewById(R.id.taxdetail);
            button.setEnabled(true);
        }
    }
}
