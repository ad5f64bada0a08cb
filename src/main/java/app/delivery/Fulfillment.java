/*
 * Keeps the delivery type chosen for a basket, which starts as collect, and the current
 * DeliveryDetails, built from the customer address and the restaurant's address book. Only
 * replacing the details through setDetails or setDelivery posts this object on the default
 * EventBus; setType posts nothing. Several getters return the same type or the same details under
 * different names.
 */
package app.delivery;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.address.Address;

/**
 * Collect or delivery for one basket, with the delivery details. A change of the details is posted
 * on the default EventBus, so the basket totals recalculate.
 */
public class Fulfillment {
    /**
     * The field names a delivery needs; DeliveryDetails.isComplete checks them through hasFields.
     * The set is unmodifiable.
     */
    static final Set<String> REQUIRED_FIELDS = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("name", "line1", "city", "postalCode", "phoneNumber")));

    private final AddressBook addressBook;
    private DeliveryType type = DeliveryType.collect;
    private DeliveryDetails details;

    public Fulfillment(Address customer, AddressBook addressBook) {
        this.addressBook = addressBook;
        this.details = new DeliveryDetails(customer, addressBook);
    }

    public DeliveryType getType() {
        return type;
    }

    public void setType(DeliveryType type) {
        this.type = type;
    }

    public DeliveryType getDeliveryType() {
        return type;
    }

    public DeliveryType getValue() {
        return type;
    }

    public DeliveryDetails getDetails() {
        return details;
    }

    public DeliveryDetails getDeliveryDetails() {
        return details;
    }

    public DeliveryDetails getDelivery() {
        return details;
    }

    public void setDetails(DeliveryDetails details) {
        this.details = details;
        // Posted after the assignment, so a subscriber calling getDetails sees the new details.
        EventBus.getDefault().post(this);
    }

    public void setDelivery(DeliveryDetails details) {
        setDetails(details);
    }

    public CharSequence getTotalLabel() {
        return details.getSummary();
    }
}
