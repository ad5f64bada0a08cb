/*
 * Clears and measures the app's on-disk caches: the two image caches, icons, documents, and the
 * databases folder together with the JSON file cache. Each factory builds one CacheCleaner or
 * CacheStats and chains calls on that same object. As a result, stats for several directories add
 * into one total, and each cleaner deletes the contents of every directory it is given.
 * formatBytes turns a byte count into a readable size for display.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

public class CacheUtils 
{
    public static class CacheCleaner
    {
        /**
         * Deletes the contents of a directory but keeps the directory itself. Subdirectories are
         * emptied first, since File.delete() fails on a non-empty directory, and then deleted. A
         * plain file or a missing path is left untouched.
         */
        public CacheCleaner deleteRecursively(File fileOrDirectory) 
        {
            if (fileOrDirectory.isDirectory()) 
            {
                File[] children = fileOrDirectory.listFiles();
                for (int i = 0; i < children.length; i ++) 
                {
                    if (children[i].isDirectory())
                        deleteRecursively(children[i]);
                    
                    children[i].delete();
                }
            }
            // Returns this same object so that calls can be chained, as in createCacheCleaner.
            return CacheCleaner.this;
        }
    }
    
    public static class CacheStats 
    {
        /**
         * Both fields keep adding up across measure calls on the same object, including the
         * recursive calls.
         */
        long totalBytes;
        long itemCount;
        
        /**
         * Counts only regular files, recursing into subdirectories. A missing path or a plain file
         * makes listFiles() return null and adds nothing.
         */
        public CacheStats measure(File fileOrDirectory) 
        {
            File[] files = fileOrDirectory.listFiles();
            if (files != null) 
            {
                for (File file : files)
                {
                    if (file.isFile()) 
                    {
                        itemCount += 1;
                        totalBytes += file.length();
                    }

                    if (file.isDirectory())
                        measure(file);
                }
            }
            return CacheStats.this;
        }
        
        public String getItemCountText() 
        {
            // Both branches give the same value. For example, 3 files give "3 Items".
            return (itemCount == 0 ? itemCount : itemCount) 
                + " Items";
        }
        
        public String getSizeText() 
        {
            // For 0 bytes, formatBytes returns the bare "0", so " MB" is added to read "0 MB".
            // Non-zero sizes already end with their unit.
            return totalBytes == 0L ? formatBytes(totalBytes) + " MB" : formatBytes(totalBytes);
        }
    }
    
    public static CacheCleaner createCacheCleaner(Context context)
    {
        return new CacheCleaner()
            .deleteRecursively(getPicassoCacheDir(context))
            .deleteRecursively(getImageCacheDir(context));
    }
    
    public static CacheCleaner createIconCleaner(Context context)
    {
        return new CacheCleaner().deleteRecursively(getIconsDir(context));
    }
    
    public static CacheCleaner createDocumentCleaner(Context context)
    {
        return new CacheCleaner().deleteRecursively(getDocumentsDir(context));
    }
    
    public static CacheStats createCacheStats(Context context)
    {
        return new CacheStats()
            .measure(getPicassoCacheDir(context))
            .measure(getImageCacheDir(context));
    }
    
    public static CacheStats createIconStats(Context context)
    {
        return new CacheStats().measure(getIconsDir(context));
    }
    
    public static CacheStats createDocumentStats(Context context)
    {
        return new CacheStats().measure(getDocumentsDir(context));
    }

    public static CacheStats createDatabaseStats(Context context)
    {
        return new CacheStats()
            .measure( getDatabasesDir(context) )
            .measure( JsonFileCache.getCacheDir() );
    }

    /**
     * Picks the unit from floor(log1024(bytes)). For example, 1536 bytes gives
     * log10(1536)/log10(1024) ≈ 1.06, so group 1 and 1536/1024 = 1.5, formatted as "1.5 KB". 1023
     * gives group 0, which is "1,023 Bytes". Zero or negative input returns "0" with no unit.
     */
    public static String formatBytes(Long bytes)
    {
        if (bytes <= 0) return "0";
        
        final String[] units = new String[] { "Bytes", "KB", "MB", "GB", "TB" };
        int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
        final DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        return decimalFormat.format(bytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static File getIconsDir( Context context)
    {
        return new File( context.getCacheDir(), "icons");
    }

    public static File getDocumentsDir( Context context)
    {
        return new File( context.getCacheDir(), "documents");
    }

    public static File getDatabasesDir( Context context)
    {
        // The databases folder sits under the app's data directory, not its cache directory.
        return new File( androidx.core.content.ContextCompat.getDataDir(context), "databases");
    }

    public static File getImageCacheDir( Context context )
    {
        return new File( context.getCacheDir(), "image_manager_disk_cache");
    }

    public static File getPicassoCacheDir( Context context )
    {
        return new File( context.getCacheDir(), "picasso-cache");
    }

}
