/*
 * parse matches the key exactly and case-sensitively against constant names, falling back to NULL.
 */
package order;

/**
 * Kinds of restaurant fee.
 */
public enum FeeType {
    NULL,
    admin,
    delivery;

    static FeeType parse(String key) {
        for (FeeType type : values()) {
            if (type.name().equals(key)) {
                return type;
            }
        }
        return NULL;
    }
}
