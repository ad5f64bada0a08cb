package com.fenvaza.mallcomm.DataBaseWithORM;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.Collections;
import java.util.List;

/**
 * A downloaded document of a category or stream, with where it is kept and when it was last used.
 */
@DatabaseTable(tableName = "documents")
public class Document {

    /**
     * Files not opened for this long are deleted.
     */
    private static final long KEEP_MILLIS = 30L * 24 * 60 * 60 * 1000;

    @DatabaseField(generatedId = true)
    int id;

    @DatabaseField
    String filename;

    @DatabaseField
    String url;

    @DatabaseField
    int categoryId;

    @DatabaseField
    int streamId;

    @DatabaseField
    String localPath;

    @DatabaseField
    long downloadedTime;

    @DatabaseField
    long accessedTime;

    Document() {}

    /**
     * downloadedTime stays 0, so needsUpdate() is true until markDownloaded().
     */
    public Document(String argFilename, String argUrl, int argCategoryId, int argStreamId) {
        filename = argFilename;
        url = argUrl;
        categoryId = argCategoryId;
        streamId = argStreamId;
    }

    /**
     * Category and stream are not unique in the table; only the first match is returned.
     */
    public static Document find(int argCategoryId, int argStreamId) {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            QueryBuilder<Document, Integer> queryBuilder = dbHelper.getDocumentDao().queryBuilder();
            queryBuilder.where().eq("categoryId", argCategoryId)
                    .and()
                    .eq("streamId", argStreamId);
            return queryBuilder.queryForFirst();
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
        return null;
    }

    public static List<Document> getDocumentsToDelete() {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            QueryBuilder<Document, Integer> queryBuilder = dbHelper.getDocumentDao().queryBuilder();
            // Cutoff is now minus 30 days, that is 2,592,000,000 ms. A row never marked accessed
            // keeps accessedTime 0 and is always returned.
            queryBuilder.where().lt("accessedTime", System.currentTimeMillis() - KEEP_MILLIS);
            return queryBuilder.query();
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
        return Collections.emptyList();
    }

    public void save() {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            // Id 0 inserts; any other id updates that row.
            dbHelper.getDocumentDao().createOrUpdate(this);
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
    }

    public void delete() {
        DataBaseHelper dbHelper = DataBaseHelper.getInstance();
        try {
            // Deletes only the row; the file at localPath is not touched here.
            dbHelper.getDocumentDao().delete(this);
        }
        catch (Exception ex) {
            MallcommApplication.reportError(ex);
        }
        finally {
            DataBaseHelper.unlock();
        }
    }

    /**
     * True when the file was never downloaded or comes from another name or address now.
     */
    public boolean needsUpdate(String argFilename, String argUrl) {
        // Both arguments must be non-null, as equals() is called on them; a stored null never
        // equals a given value.
        return downloadedTime == 0 || !argFilename.equals(filename) || !argUrl.equals(url);
    }

    public void setSource(String argFilename, String argUrl) {
        filename = argFilename;
        url = argUrl;
    }

    /**
     * This and markAccessed() only set the field; save() must follow to keep it.
     */
    public void markDownloaded() {
        downloadedTime = System.currentTimeMillis();
    }

    public void markAccessed() {
        accessedTime = System.currentTimeMillis();
    }

    public int getId() {
        return id;
    }

    public String getFilename() {
        return filename;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String argLocalPath) {
        localPath = argLocalPath;
    }
}
