/*
 * Keeps the SDK's on-disk cache under a configured byte limit by deleting old entries. cleanCache
 * sums the sizes of three cache directories and, once the total reaches the limit, asks
 * trimFilesToSize to free the excess. Trimming walks the directories in order and recursively
 * deletes only entries older than a configured maximum age, oldest first, until enough bytes are
 * freed. Both limits are read from the SdkContext config, with defaults of 500 MB and 72 hours.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.core.SdkContext;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class CacheCleaner {

    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 205);


    public List<File> getCacheDirs() {
        List<File> dirs = new ArrayList<File>();
        dirs.add(CacheFileUtil.getLogDir());
        dirs.add(CacheFileUtil.getSdkDir());
        dirs.add(CacheFileUtil.getFilesSubDir());
        return dirs;
    }

    public long getTotalCacheSize() {
        return getTotalSize(getCacheDirs());
    }

    public int getMaxAgeHours() {
        return SdkContext.getInstance().getConfig().getInt(Base64DecryptUtils.decrypt(new byte[]{}, 192), 72);
    }

    public Comparator<File> getModifiedComparator() {
        return new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                long lhsModified = lhs.lastModified();
                long rhsModified = rhs.lastModified();
                // Orders files by ascending modification time, so a sort puts the oldest first.
                return lhsModified < rhsModified ? -1 : (lhsModified == rhsModified ? 0 : 1);
            }
        };
    }

    public long getExpireTime() {
        // Gives the cutoff timestamp: entries modified before it count as expired. With the
        // default 72 hours it is the current time minus 259,200,000 ms.
        return System.currentTimeMillis() - getMaxAgeHours() * 60 * 60 * 1000;
    }

    public long getMaxCacheBytes() {
        // The config value is in megabytes. The long multipliers keep the byte result out of int
        // range, so 500 gives 524,288,000 bytes.
        return SdkContext.getInstance().getConfig().getInt(HexDecryptUtils.decrypt(new byte[]{}, 108), 500)
                * 1024L * 1024L;
    }


    public void cleanCache() {
        Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 50));
        try {
            List<File> cacheDirs = getCacheDirs();
            long currentSize = getTotalSize(cacheDirs);
            long maxSize = getMaxCacheBytes();
            // Only the excess is requested, so 600 MB used against a 500 MB limit asks for 100 MB
            // to be freed. The size log below is then skipped.
            if (isOverLimit(currentSize, maxSize)) {
                trimFilesToSize(cacheDirs, currentSize - maxSize);
                return;
            }

            Logger2.log(TAG,
                    Base64DecryptUtils.decrypt(new byte[]{}, 44),
                    new Object[]{FileSizeFormatter.formatMegabytes(currentSize),
                            FileSizeFormatter.formatMegabytes(maxSize)});
        } catch (Exception e) {
            Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 38), e);
        }
    }

    public boolean isOverLimit(long currentSize, long maxSize) {
        // A non-positive limit disables cleaning. Otherwise, reaching the limit exactly also
        // counts as over.
        if (maxSize <= 0) {
            Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 115), new Object[]{maxSize});
            return false;
        }
        return currentSize >= maxSize;
    }

    /**
     * maxDeleteSize is a byte target. Files are freed whole, so the bytes actually freed can
     * exceed it.
     */
    public void trimFilesToSize(List<File> fileDirs, long maxDeleteSize) {
        if (fileDirs == null || fileDirs.isEmpty() || maxDeleteSize <= 0) {
            return;
        }
        Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 153)
                + FileSizeFormatter.formatMegabytes(maxDeleteSize));
        long deleteSize = 0;
        final long expireTime = getExpireTime();
        final int maxAgeHours = getMaxAgeHours();
        Comparator<File> modifiedComparator = getModifiedComparator();
        // Only entries older than the configured max age may be deleted
        FileFilter fileFilter = new FileFilter() {

            @Override
            public boolean accept(File f) {
                // Entries at or after the cutoff are kept and logged. The filter applies at every
                // directory level, so a recently modified subdirectory is never entered.
                if (f.lastModified() < expireTime) {
                    return true;
                } else {
                    Logger2.log(getTag(),
                            HexDecryptUtils.decrypt(new byte[]{}, 169)
                                    + maxAgeHours + HexDecryptUtils.decrypt(new byte[]{}, 164)
                                    + f.getAbsolutePath());
                    return false;
                }
            }
        };
        for (File fileDir : fileDirs) {
            if (deleteSize >= maxDeleteSize) {
                break;
            }
            // Directories are visited in list order (log, SDK, files subdirectory), and each one
            // is asked only for the bytes still outstanding.
            deleteSize += deleteFilesUntil(fileDir, maxDeleteSize - deleteSize, fileFilter, modifiedComparator);
        }
        Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 101),
                new Object[]{FileSizeFormatter.formatMegabytes(deleteSize)});
    }

    public static String getTag() {
        return TAG;
    }

    public long getTotalSize(List<File> fileDirs) {
        // Sums CacheFileUtil.getDirSize over the directories; a null or empty list yields 0.
        long totalSize = 0;
        if (fileDirs == null || fileDirs.isEmpty()) {
            return totalSize;
        }
        for (File fileDir : fileDirs) {
            totalSize += CacheFileUtil.getDirSize(fileDir);
        }
        return totalSize;
    }

    /**
     * Recursively deletes a file or the accepted contents of a directory until deleteSize bytes
     * are freed, and returns the bytes freed. Removed directories themselves add nothing to the
     * count.
     */
    public long deleteFilesUntil(File file, long deleteSize,
                                 FileFilter filter,
                                 Comparator<File> comparator) {
        long sizeDeleted = 0;
        if (file == null || !file.exists()) {
            return sizeDeleted;
        }
        if (file.isDirectory()) {
            // An already empty directory is logged and then falls through to the delete below.
            if (file.listFiles().length == 0) {
                Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 165) + file.getAbsolutePath());
            } else {
                File[] files = file.listFiles(filter);
                if (files == null) {
                    return sizeDeleted;
                }
                // Sorting oldest first makes the earliest-modified entries go before newer ones.
                Arrays.sort(files, comparator);
                for (File f : files) {
                    if (sizeDeleted < deleteSize) {
                        sizeDeleted += deleteFilesUntil(f, deleteSize - sizeDeleted, filter,
                                comparator);
                    }
                }
                // A directory that still holds entries, including entries the filter rejected, is
                // kept. Only a directory emptied by this pass is logged and deleted.
                if (file.listFiles().length != 0) {
                    return sizeDeleted;
                }
                Logger2.log(TAG,
                        HexDecryptUtils.decrypt(new byte[]{}, 105) + file.getAbsolutePath());
            }
            file.delete();
        } else if (file.isFile()) {
            try {
                // The length is read before deleting because the file has no length afterwards. A
                // failed delete adds nothing to the count.
                long fileSize = file.length();
                boolean deleteSuccess = file.delete();
                if (deleteSuccess) {
                    Logger2.log(TAG,
                            HexDecryptUtils.decrypt(new byte[]{}, 211) + file.getAbsolutePath());
                    sizeDeleted = fileSize;
                }
            } catch (Exception e) {
                Logger2.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 9) + file.getAbsolutePath(), e);
            }
        }
        return sizeDeleted;
    }
}
