package app.links;

/**
 * A tuple (name,value) used in conjunction with ParsedUrl instances.
 */
public class Param {

    protected String name;

    /** Integer or String */
    private Object value;

    /**
     * Holds a String value; asBoolean treats only the exact lowercase "true" as true, so "True" or
     * "1" given as a string read as false.
     */
    private Param(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    /**
     * Return a boolean from this param, using the provided default
     * if type cannot be interpreted properly.
     */
    public boolean asBoolean(boolean defaultValue)
    {
        // No constructor takes a Boolean, so this branch is reached only if value is set some
        // other way.
        if (this.value instanceof Boolean) {
            return ((Boolean)this.value).booleanValue();
        }
        if (this.value instanceof Integer) {
            // Only 1 counts as true; 0, 2 and negative values all give false rather than the
            // default.
            return 1 == ((Integer)this.value).intValue();
        }
        if (this.value instanceof String) {
            return "true".equals(this.value);
        }
        // A null value falls through every instanceof check and returns the default.
        return defaultValue;
    }

    /**
     * Integer overload; a null Integer is stored as is and later reads as the default in
     * asBoolean.
     */
    private Param(String name, Integer value)
    {
        this.name = name;
        this.value = value;
    }

    /**
     * Return a param, named 'categoryid', with the given id.
     */
    public static Param ofCategoryId(int id) {
        return Param.ofInteger("categoryid", id);
    }

    /**
     * Return a param, named 'centreid', with the given id.
     */
    public static Param ofCentreId(int id) {
        return Param.ofInteger("centreid", id);
    }

    /**
     * Return a param, named 'localid', with the given id.
     */
    public static Param ofLocalId(int id) {
        return Param.ofInteger("localid", id);
    }


    /**
     * Create a param consisting of the given name and int
     */
    public static Param ofInteger(String name, Integer value)
    {
        return new Param(name, value);
    }

    /**
     * Create a param consisting of the given name and string.
     */
    public static Param ofString(String name, String value)
    {
        return new Param(name, value);
    }

    /**
     * Return an integer param, named profileid, with the given id.
     */
    public static Param ofProfileId(int id)
    {
        return Param.ofInteger("profileid", id);
    }

    /**
     * Return an integer param, named roleid, with the given id.
     */
    public static Param ofRoleId(int id)
    {
        return Param.ofInteger("roleid", id);
    }

    public String getName()
    {
        return name;
    }

    /**
     * Get value, which is of type String or Integer
     */
    public Object getValue()
    {
        return value;
    }

    @Override
    public String toString()
    {
        // A null value prints as "name=null".
        return name + "=" + value;
    }
}
