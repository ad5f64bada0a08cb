package order;

/**
 * What a discount rule applies to: the items total or the delivery fee.
 */
public enum RuleType {
    NULL,
    total,
    delivery;

    /**
     * This is an exact, case-sensitive name match; unknown keys give NULL.
     */
    static RuleType parse(String key) {
        for (RuleType type : values()) {
            if (type.name().equals(key)) {
                return type;
            }
        }
        return NULL;
    }
}
