package app.delivery;

import app.dispatch.DispatchOptions;

/**
 * How the order reaches the customer; the key is what the basket summary stores.
 */
public enum DeliveryType {
    /**
     * The constant names are the stored keys, so renaming one changes what is written and read.
     */
    collect,
    delivery;

    /**
     * An unknown or empty key reads as collect.
     */
    public static DeliveryType parse(String key) {
        // The match is exact and case-sensitive on the name. A null key also falls through to
        // collect.
        for (DeliveryType type : values()) {
            if (type.name().equals(key)) {
                return type;
            }
        }
        return collect;
    }

    public String getKey() {
        return name();
    }

    /**
     * The restaurant dispatch option that must be open for this type.
     */
    public DispatchOptions.DispatchType toDispatchType() {
        // Every type other than delivery needs the collection option.
        return this == delivery ? DispatchOptions.DispatchType.delivery : DispatchOptions.DispatchType.collection;
    }
}
