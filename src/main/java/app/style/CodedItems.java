package app.style;

import app.util.Valued;

import java.util.Collection;

/**
 * A group of items identified by a code.
 */
public class CodedItems implements Valued {

    public int code;
    public Collection<?> items;

    @Override
    public int value() {
        return code;
    }
}
