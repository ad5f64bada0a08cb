package app.data;

/**
 * A model that writes itself as a JSON value (usually a JSONObject).
 */
public interface JsonSerializable {
    /**
     * ItemList.toJson puts the returned value into its array as it is.
     */
    Object toJson();
}
