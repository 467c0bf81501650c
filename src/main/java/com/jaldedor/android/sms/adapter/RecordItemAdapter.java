/*
 * Binds SMS purchase records to rows showing the package price in yuan, the purchase date, the
 * number of messages added and a per-message price in fen. convert casts the item and calls
 * convertRecord. convertRecord passes its formatted yuan string to showUnitPrice, which parses it
 * again to work out the unit price.
 */
package com.jaldedor.android.sms.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.jaldedor.android.base.util.DateTransformUtil;
import com.jaldedor.android.common.util.ViewUtils;
import com.jaldedor.android.sms.R;
import com.jaldedor.android.sms.model.SMSBuyRecordModel;
import com.jaldedor.android.sms.utils.SmsModuleUtils;
import com.jaldedor.android.ui.adapterhelper.XNBaseAdapter;
import com.jaldedor.android.ui.adapterhelper.XNBaseViewHolder;

import java.text.DecimalFormat;
import java.util.Locale;

public class RecordItemAdapter extends XNBaseAdapter {

    public RecordItemAdapter() {
        super(R.layout.item_sms_buy_record);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        convertRecord((XNBaseViewHolder) holder, (SMSBuyRecordModel) item);
    }

    public void convertRecord(XNBaseViewHolder helper, SMSBuyRecordModel record) {
        TextView priceTextView = helper.getView(R.id.tv_sms_package_name);
        TextView dateTv = helper.getView(R.id.tv_sms_package_buy_date);
        TextView countTv = helper.getView(R.id.tv_sms_package_count);
        TextView tvSmsBuyDes = helper.getView(R.id.tv_sms_package_des);

        // The formatted yuan string is used both for display and as the input to the unit-price
        // parse, so its format must stay parseable as a double.
        String price = SmsModuleUtils.formatPrice2Yuan(record.getPackagePrice());
        long smsNumber = record.getSmsNumber();

        priceTextView.setText(String.format("%s元", price));
        dateTv.setText(DateTransformUtil.formatDate(record.getPurchaseTime(), "yyyy-MM-dd"));
        // Locale.CHINA fixes how the count's digits are formatted, whatever the device locale.
        countTv.setText(String.format(Locale.CHINA, "+%d条", smsNumber));

        showUnitPrice(tvSmsBuyDes, price, smsNumber);
    }

    private void showUnitPrice(TextView textView, String priceStr, long smsNumber) {
        String unitPrice = "";
        try {
            double price = Double.parseDouble(priceStr);
            // Yuan divided by the message count, times 100, gives fen per message. For example, 10
            // yuan for 500 messages gives 0.02, which times 100 is 2.
            double p = (price / smsNumber) * 100;
            // The pattern drops trailing zeros and keeps up to five decimals, so 2.0 prints as "2"
            // and 1.5 as "1.5".
            DecimalFormat decimalFormat = new DecimalFormat("###.#####");
            unitPrice = decimalFormat.format(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(unitPrice)) {
            ViewUtils.showHideView(textView, false);
        } else {
            ViewUtils.showHideView(textView, true);
            textView.setText(String.format("%s分钱/条", unitPrice));
        }
    }
}
