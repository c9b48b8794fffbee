/*
 * getView reuses the row binding kept in a recycled view's tag, or inflates one and stores it
 * there, then fills the row from the OrderItem at that position. The order number, freight bill
 * and address fields are filled for every item; only the visibility of the load-carrier and
 * package blocks depends on LCA_Id. The two helpers turn nullable fields into text: nonNull maps
 * null to an empty string, and join builds the address from whichever parts are non-empty.
 */
package com.evvatro.terminal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.evvatro.terminal.data.OrderItem;
import com.evvatro.terminal.databinding.ChoosedeliveryitemBinding;

import java.util.List;

/**
 * Rows of the deliveries a barcode matched, for the user to pick one. A delivery on a load
 * carrier shows the carrier and its package count; any other shows its order number, freight
 * bill and destination address.
 */
public class ChooseDeliveryAdapter extends ArrayAdapter<OrderItem> {
    private final Context context;
    /**
     * This is the list handed to super; getView reads rows from it by position.
     */
    private final List<OrderItem> values;

    public ChooseDeliveryAdapter(Context context, int resource, List<OrderItem> values) {
        super(context, resource, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoosedeliveryitemBinding viewHolder;
        // Only a row with no recycled view is inflated, and its binding is kept as the tag so the
        // else branch can read it back without inflating again.
        if (convertView == null) {
            viewHolder = ChoosedeliveryitemBinding.inflate(LayoutInflater.from(context), parent, false);
            convertView = viewHolder.getRoot();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChoosedeliveryitemBinding) convertView.getTag();
        }

        OrderItem orderItem = values.get(position);
        // An LCA_Id of 0 means no load carrier. Both branches set both visibilities because a
        // recycled row may still be in the other state from its last item.
        if (orderItem.LCA_Id != 0) {
            viewHolder.tvChooseDeliveryLoadCarrier.setVisibility(View.VISIBLE);
            viewHolder.tvChooseDeliveryPackage.setVisibility(View.GONE);
            // nonNull is needed because String.format prints a null argument as the text "null".
            viewHolder.tvChooseDeliveryLoadCarrierId.setText(String.format("%s: %s",
                    context.getString(R.string.loadcarrier), nonNull(orderItem.LCA_ReferenceId)));
            viewHolder.tvChooseDeliveryLoadCarrierCount.setText(String.format("%s: %s",
                    context.getString(R.string.loadcarrier_pac_count), orderItem.LCA_PAC_Count));
        } else {
            viewHolder.tvChooseDeliveryLoadCarrier.setVisibility(View.GONE);
            viewHolder.tvChooseDeliveryPackage.setVisibility(View.VISIBLE);
        }
        // Filled for every row, with or without a load carrier.
        viewHolder.tvChooseDeliveryOrderNr.setText(String.format("%s: %s",
                context.getString(R.string.order_id), orderItem.DEL_Id));
        viewHolder.tvChooseDeliveryFS.setText(String.format("%s: %s",
                context.getString(R.string.freightbills), nonNull(orderItem.DEL_FreightBill)));
        viewHolder.tvChooseDeliveryDestAddress.setText(getDestinationAddress(orderItem));
        return convertView;
    }

    /**
     * Name, street and number, then zip code and city, e.g. "Acme, Main Street 4, 12345 Town";
     * empty parts are left out.
     */
    private String getDestinationAddress(OrderItem orderItem) {
        // Trace: street "Main Street" and number "4" give "Main Street 4"; zip "12345" and an
        // empty city give "12345". If both city parts are empty, city is "" and the outer join
        // drops it, so no trailing comma appears.
        String street = join(" ", orderItem.ADR_StreetTo, orderItem.ADR_StreetNoTo);
        String city = join(" ", orderItem.ADR_ZipCodeTo, orderItem.ADR_CityTo);
        return join(", ", orderItem.ADR_AddrLine1To, street, city);
    }

    /**
     * TextUtils.isEmpty skips both null and "" parts, and the separator goes only between kept
     * parts. Each kept part is trimmed, so a part of only spaces passes the check and is appended
     * as an empty string.
     */
    private static String join(String separator, String... parts) {
        StringBuilder result = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (result.length() > 0) {
                    result.append(separator);
                }
                result.append(part.trim());
            }
        }
        return result.toString();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
