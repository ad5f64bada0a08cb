/*
 * One config value read as a string, int, long, boolean or double.
 */
package app.config;

public interface ConfigValue {
    String asString();
    int asInt();
    long asLong();
    boolean asBoolean();
    double asDouble();
}
