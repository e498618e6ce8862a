/*
 * Turns a customer list into tappable map pins. draw makes one item for each customer that has
 * both coordinates, wraps the items in a new ItemizedIconOverlay and adds it to the map, while
 * clear removes the last overlay built. A single tap calls the abstract onShowCustomerDetails,
 * which subclasses supply, and a long press does nothing.
 */
package com.obrevia.binmanager.map.Overlay;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

import com.obrevia.binmanager.R;
import com.obrevia.binmanager.data.Customer;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;

public abstract class CustomerOverlay {

    private final Context context;

    /**
     * Holds only the most recently drawn overlay, which is the one clear removes; calling draw
     * twice without clear leaves the older overlay on the map.
     */
    private ItemizedIconOverlay<CustomerOverlayItem> itemizedIconOverlay;
    private final MapView mapView;

    public abstract void onShowCustomerDetails(Customer customer);


    public CustomerOverlay(Context context, MapView mapView) {
        this.context = context;
        this.mapView = mapView;
    }

    public void draw(List<Customer> customers) {
        final List<CustomerOverlayItem> items = new ArrayList<>();

        for (Customer customer : customers) {
            //skip customers without coordinates
            if (TextUtils.isEmpty(customer.getLatitude()) || TextUtils.isEmpty(customer.getLongitude())) {
                continue;
            }
            // Title and description stay empty; the item carries the customer itself for the tap
            // callback.
            items.add(new CustomerOverlayItem("", "", customer, context));
        }

        itemizedIconOverlay = new ItemizedIconOverlay<>(context, items,
                new ItemizedIconOverlay.OnItemGestureListener<CustomerOverlayItem>() {
                    @Override
                    public boolean onItemSingleTapUp(final int index, final CustomerOverlayItem item) {
                        onShowCustomerDetails(item.getCustomer());
                        // Returning false reports the tap as not consumed by this listener.
                        return false;
                    }

                    @Override
                    public boolean onItemLongPress(final int index, final CustomerOverlayItem item) {
                        return false;
                    }
                });
        mapView.getOverlays().add(itemizedIconOverlay);
    }

    public void clear() {
        // Covers clear being called before any draw.
        if (itemizedIconOverlay != null && mapView != null) {
            mapView.getOverlayManager().remove(itemizedIconOverlay);
        }
    }


    public static class CustomerOverlayItem extends OverlayItem {
        private final Customer customer;

        public CustomerOverlayItem(String aTitle, String aDescription, Customer customer, Context context) {
            // Coordinates are parsed from strings, and a non-numeric value throws
            // NumberFormatException; draw already skips empty ones.
            super(aTitle, aDescription, new GeoPoint(Double.parseDouble(customer.getLatitude()),
                    Double.parseDouble(customer.getLongitude())));

            this.customer = customer;
            // Replaces the default marker from OverlayItem with the bin icon.
            mMarker = ResourcesCompat.getDrawable(context.getResources(), R.drawable.new_resedential_bin, null);
        }


        public Customer getCustomer() {
            return customer;
        }
    }
}
