/*
 * Maps CMS type strings to content types and, per type, gives the field keys and builds a Valued
 * item from JSON. Only movie has behaviour: unsupported has no keys and loads no items.
 */
package app.data;

import java.util.Collections;
import java.util.List;

import movies.Film;

import movies.FilmField;

import org.json.JSONObject;

import app.util.IdRegistry;

import app.util.Valued;

/**
 * CMS content item types we currently support.
 *
 */
public enum ContentType {
    unsupported,  // not known or not used yet
    movie;

    /**
     * Trims and lower-cases before matching, so " Movies " gives movie; any other text gives
     * unsupported, and null throws.
     */
    public static ContentType parseType(String value) {
        switch (value.trim().toLowerCase()) {
            case "movies":
            case "movie":
                return movie;

            default:
                return unsupported;
        }
    }

    public List<String> getKeys() {
        switch (this) {
            case movie:
                return FilmField.names();

            default:
                return Collections.emptyList();
        }
    }

    public Valued loadItem(JSONObject json, IdRegistry idRegistry) {
        switch (this) {
            case movie:
                Film f = Film.fromJson(json, idRegistry);
                if (f.isBookable()) {
                    return f;
                }
                break;
        }
        return null;
    }
}
