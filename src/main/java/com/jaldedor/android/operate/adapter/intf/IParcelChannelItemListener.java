/*
 * Callback contract for a list's items: it reports selection changes and eye-icon and address-eye
 * taps with the item's position, call taps, a pickup-person call with phone and extension, and
 * customer-label taps.
 */
package com.jaldedor.android.operate.adapter.intf;

import com.jaldedor.android.operate.model.BillModel;

public interface IParcelChannelItemListener {

    void onItemSelected(boolean selected, int position);

    void onEyeClick(BillModel billModel, int position);

    void onCallItemClick(BillModel billModel);

    void onAddressEyeClick(BillModel billModel, int position);

    void onCallPickupPerson(String phone, String extensionNum, boolean showConfigHintPopup);

    void onClickCustomerLabel(String labels);

}
