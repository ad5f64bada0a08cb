/*
 * Flattens a Category into a row of the categories table, keyed by the category's own id, so
 * saving the same category again overwrites its row. Booleans are stored as 0/1 ints, the child
 * ids as a comma-joined string and the config as raw JSON text. getChildIds and getConfig parse
 * these back, reporting bad input and skipping it.
 */
package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.MallcommApplication;

import app.model.Category;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One category of the tree as cached; children are kept as a comma separated list of ids.
 */
@DatabaseTable(tableName = "categories")
public class DBCategory {

    /**
     * Not generated: the id comes from the category, which is why createOrUpdate replaces the row
     * rather than adding a duplicate.
     */
    @DatabaseField(id = true)
    public int id;

    @DatabaseField
    public int parent_categoryid;

    @DatabaseField
    public int policy_id;

    @DatabaseField
    public String name;

    @DatabaseField
    public String type;

    @DatabaseField
    public String icon;

    @DatabaseField
    public int colour;

    @DatabaseField
    public String orderby;

    @DatabaseField
    public String url;

    /**
     * LONG_STRING lets this column hold text longer than a plain string column.
     */
    @DatabaseField(dataType = DataType.LONG_STRING)
    public String data_json;

    @DatabaseField
    public String alert_title;

    @DatabaseField
    public String alert_message;

    @DatabaseField
    public int hidden;

    @DatabaseField
    public int show_item_age;

    @DatabaseField
    public int approved_users_only;

    @DatabaseField
    public int approved2_users_only;

    @DatabaseField(dataType = DataType.LONG_STRING)
    public String child_ids;

    @DatabaseField(dataType = DataType.LONG_STRING)
    public String config;

    DBCategory() {}

    public DBCategory(Category category) {
        id = category.id;
        parent_categoryid = category.parentId;
        policy_id = category.policyId;
        name = category.name;
        type = category.getTypeName();
        icon = category.icon;
        colour = category.colour;
        orderby = category.orderBy;
        url = category.url;
        data_json = category.dataJson;
        alert_title = category.alertTitle;
        alert_message = category.alertMessage;
        hidden = category.hidden ? 1 : 0;
        show_item_age = category.showItemAge ? 1 : 0;
        approved_users_only = category.approvedUsersOnly ? 1 : 0;
        approved2_users_only = category.approved2UsersOnly ? 1 : 0;
        // Children 4, 9 and 12 become "4,9,12"; no children give an empty string.
        StringBuilder ids = new StringBuilder();
        for (Integer childId : category.getChildIds()) {
            if (ids.length() > 0)
                ids.append(',');
            ids.append(childId);
        }
        child_ids = ids.toString();
        config = category.getConfigView().getRawJson();
    }

    /**
     * Returns this for chaining; a failed write is only reported, so the caller cannot tell it
     * from success.
     */
    public DBCategory save() {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            dbHelper.getCategoryDao().createOrUpdate(this);
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
        return this;
    }

    public List<Integer> getChildIds() {
        List<Integer> result = new ArrayList<>();
        // Both null and empty text give an empty list.
        if (child_ids != null && child_ids.length() > 0) {
            for (String childId : child_ids.split(",")) {
                try {
                    // Trimming allows spaces after commas; a piece such as "x" is reported and
                    // skipped, so "4,x,12" yields 4 and 12.
                    result.add(Integer.parseInt(childId.trim()));
                }
                catch (NumberFormatException ex) {
                    MallcommApplication.reportError(ex);
                }
            }
        }
        return result;
    }

    /**
     * The stored list config, or null when the category had none.
     */
    public JSONObject getConfig() {
        // Malformed text is reported and also gives null.
        if (config != null && config.length() > 0) {
            try {
                return new JSONObject(config);
            }
            catch (Exception ex) {
                MallcommApplication.reportError(ex);
            }
        }
        return null;
    }
}
