/*
 * Builds the app's storage paths under the external storage root, removes and measures the app
 * directory tree, and reports storage capacity as text. Callers get the one instance from
 * getFileManager; its path getters throw NotFoundSDCardException unless external storage is
 * mounted, and each sub-path is the root path plus one suffix constant. Size queries go through
 * the inner MemorySpaceCheck, which sums file lengths recursively and multiplies StatFs block
 * counts by block size. When storage is unmounted or a walk fails, sizes come back as 0 and the
 * text methods fall back to "未知" or "(0.00 MB)".
 */
package com.ixlarix.newpatent.util.file;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;

/**
 * SD卡文件管理器
 */
public class FileManager {
    public static final String TAG = FileManager.class.getName();
    private static FileManager helper = null;
    /**
     * Unit selectors for getApplicationDirectoryTotalSize; any other value leaves its result at 0.
     */
    public static final int SizeType_KB = 0;
    public static final int SizeType_MB = 1;
    public static final int SizeType_GB = 2;
    /**
     * Relative to the external storage directory; the other directory constants are appended to
     * the full root path, so Default_AppImageDirectory lands at root + "/res/images", inside the
     * resource directory.
     */
    public static final String Default_AppRootDirectory = "/patent/sab";                // 默认应用程序根目录
    public static final String Default_AppUpdateDirectory = "/update";                  // 默认应用升级下载文件存取路径
    public static final String Default_AppLogDirectory = "/log";                        // 默认日志存取路径
    public static final String Default_AppUniversalImageLoaderCacheDirectory = "/images";  //默认通用图片获取和缓存
    public static final String Default_AppCacheDirectory = "/cache";                    // 默认缓存路径
    public static final String Default_AppResourceDirectory = "/res";                    // 默认资源存取路径
    public static final String Default_AppImageDirectory = "/res/images";               // 默认图片存取路径
    public static final String Default_AppMovieImageDirectory = "/res/movimg";           // 默认显示动画图片存取路径
    /**
     * An inner, non-static class, so it is created with this manager as its enclosing instance; it
     * keeps no state of its own.
     */
    private MemorySpaceCheck memorySpaceCheck = new MemorySpaceCheck();

    private FileManager() {
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static FileManager getFileManager() {
        if (helper == null) {
            helper = new FileManager();
        }

        return helper;
    }

    /**
     * 判断SD卡是否存在
     *
     * @return
     */
    public boolean existSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取SD根目录路径
     *
     * @return
     */
    public File getSDCardDirectory() {
        // Null, not an exception, when storage is unmounted.
        return existSDCard() ? Environment.getExternalStorageDirectory() : null;
    }

    /**
     * 获取默认应用程序根目录存取路径
     *
     * @return
     * @throws NotFoundSDCardException
     */
    public String getDefaultRootDirectoryPath() throws NotFoundSDCardException {
        if (!existSDCard()) {
            throw new NotFoundSDCardException();
        }

        // With an external storage directory of "/sdcard", the result is "/sdcard/patent/sab".
        return Environment.getExternalStorageDirectory().getPath() + Default_AppRootDirectory;
    }

    /**
     * 获取默认升级下载文件存储路径
     *
     * @return
     * @throws NotFoundSDCardException
     */
    public String getDefaultAppUpdateDirectoryPath() throws NotFoundSDCardException {
        if (!existSDCard()) {
            throw new NotFoundSDCardException();
        }

        // Each sub-path getter repeats the mount check, then appends its suffix to the root path,
        // for example "/sdcard/patent/sab/update".
        return getDefaultRootDirectoryPath() + Default_AppUpdateDirectory;
    }

    /**
     * 获取默认日志存放路径
     *
     * @return
     * @throws NotFoundSDCardException
     */
    public String getDefaultLogDirectoryPath() throws NotFoundSDCardException {
        if (!existSDCard()) {
            throw new NotFoundSDCardException();
        }

        return getDefaultRootDirectoryPath() + Default_AppLogDirectory;
    }


    /**
     * 获取通用图片加载器缓存存放路径
     *
     * @return
     */
    public String getDefaultUniversalImageLoaderCacheDirectoryPath() {
        // Joins the two constants only, giving "/patent/sab/res/images" with no external storage
        // prefix and no mount check.
        return Default_AppRootDirectory + Default_AppImageDirectory;
    }

    /**
     * 获取默认缓存路径
     *
     * @return
     * @throws NotFoundSDCardException
     */
    public String getDefaultCacheDirectoryPath() throws NotFoundSDCardException {
        if (!existSDCard()) {
            throw new NotFoundSDCardException();
        }

        return getDefaultRootDirectoryPath() + Default_AppCacheDirectory;
    }

    /**
     * 获取默认资源存放路径
     *
     * @return
     * @throws NotFoundSDCardException
     */
    public String getDefaultResourceDirectoryPath() throws NotFoundSDCardException {
        if (!existSDCard()) {
            throw new NotFoundSDCardException();
        }

        return getDefaultRootDirectoryPath() + Default_AppResourceDirectory;
    }

    /**
     * 获取默认图片存放路径
     *
     * @return
     * @throws NotFoundSDCardException
     */
    public String getDefaultImageDirectoryPath() throws NotFoundSDCardException {
        if (!existSDCard()) {
            throw new NotFoundSDCardException();
        }

        return getDefaultRootDirectoryPath() + Default_AppImageDirectory;
    }

    /**
     * 获取默认动画图片存放路径
     *
     * @return
     * @throws NotFoundSDCardException
     */
    public String getDefaultMovieImageDirectoryPath() throws NotFoundSDCardException {
        if (!existSDCard()) {
            throw new NotFoundSDCardException();
        }

        return getDefaultRootDirectoryPath() + Default_AppMovieImageDirectory;
    }

    public void clearApplicationDirectoryTotalSize() {
        try {
            // Deletes the whole root tree, root included; when storage is unmounted the exception
            // is printed and nothing is deleted.
            File rootDir = new File(getDefaultRootDirectoryPath());
            deleteFileOrDirectory(rootDir);
        } catch (NotFoundSDCardException e) {
            e.printStackTrace();
        }
    }

    public void deleteFileOrDirectory(File file) {
        // A missing path is a no-op.
        if (file.exists()) {
            if (file.isDirectory()) {
                // Children go first because File.delete does not remove a directory that still has
                // entries.
                for (File f : file.listFiles()) {
                    deleteFileOrDirectory(f);
                }
            }

            file.delete();
        }
    }

    /**
     * 获得应用程序目前使用的总容量
     *
     * @return
     */
    public String getApplicationDirectoryTotalSizeString() {
        double totalSize = getApplicationDirectoryTotalSize(FileManager.SizeType_MB);
        String totalSizeStr = "";
        // Switches to GB once the MB total reaches 1024: 1536 MB gives "(1.50 GB)", 512 MB gives
        // "(512.00 MB)"; String.format uses the default locale for the decimal separator.
        if (totalSize / 1024 >= 1) {
            totalSizeStr = String.format("(%.2f GB)", totalSize / 1024);
        } else {
            totalSizeStr = String.format("(%.2f MB)", totalSize);
        }

        return totalSizeStr;
    }

    /**
     * 获得应用程序目前使用的总容量
     *
     * @param SizeType
     * @return
     */
    public double getApplicationDirectoryTotalSize(int SizeType) {
        double reSize = 0;
        try {
            // Byte total of the root tree; it is 0 if the walk throws, and the catch below leaves
            // reSize at 0 when storage is unmounted.
            double totalSize = memorySpaceCheck.getAutoFileOrFilesSize(getDefaultRootDirectoryPath());

            switch (SizeType) {
                case SizeType_KB:
                    reSize = totalSize / 1024d;
                    break;
                case SizeType_MB:
                    // Example: 3145728 bytes / 1024 / 1024 = 3.0 MB.
                    reSize = totalSize / 1024d / 1024d;
                    break;
                case SizeType_GB:
                    reSize = totalSize / 1024d / 1024d / 1024d;
                    break;
                default:
                    break;
            }
        } catch (NotFoundSDCardException e) {
            e.printStackTrace();
        }

        return reSize;
    }

    /**
     * 获取SD卡空间大小
     *
     * @return 空间大小字符串，以GB为单位
     */
    public String getSDTotalSize() {
        long totalSize = memorySpaceCheck.getSDTotalSize();
        String totalSizeStr = "未知";
        // Total is 0 when storage is unmounted, which shows as "未知"; 32212254720 bytes shows as
        // "30.00 GB".
        if (totalSize > 0) {
            totalSizeStr = String.format("%.2f GB", totalSize / 1024d / 1024d / 1024d);
        }

        return totalSizeStr;
    }

    /**
     * 获取SD卡可使用空间大小
     *
     * @return 空间大小字符串，以GB为单位
     */
    public String getSDAvailableSize() {
        long availableSize = memorySpaceCheck.getSDAvailableSize();
        String availableSizeStr = "未知";
        if (availableSize > 0) {
            availableSizeStr = String.format("%.2f GB", availableSize / 1024d / 1024d / 1024d);
        }

        return availableSizeStr;
    }

    /**
     * 获取SD卡已使用空间大小
     *
     * @return
     */
    public String getSDUsedSize() {
        // Used space is total minus available; both queries return 0 when unmounted, so the
        // difference is 0 and the text is "未知".
        long usedSize = memorySpaceCheck.getSDTotalSize() - memorySpaceCheck.getSDAvailableSize();
        String usedSizeStr = "未知";
        if (usedSize > 0) {
            usedSizeStr = String.format("%.2f GB", usedSize / 1024d / 1024d / 1024d);
        }

        return usedSizeStr;
    }

    /**
     * 各种存储空间大小检查
     *
     */
    public class MemorySpaceCheck {

        /**
         * 获取文件/文件夹总大小
         *
         * @param filePath
         * @return
         */
        public long getAutoFileOrFilesSize(String filePath) {
            File file = new File(filePath);
            long blockSize = 0;
            try {
                // A path that does not exist is neither a directory nor an existing file, so it
                // sizes as 0.
                if (file.isDirectory()) {
                    blockSize = getFileSizes(file);
                } else {
                    blockSize = getFileSize(file);
                }

            } catch (Exception e) {
                // Any exception from the walk lands here before blockSize is assigned, so the
                // partial sum is lost and 0 is returned.
                e.printStackTrace();
            }
            return blockSize;
        }

        /**
         * 获取指定文件夹大小
         *
         * @param f
         * @return
         * @throws Exception
         */
        private long getFileSizes(File f) throws Exception {
            long size = 0;
            // Directory entries add nothing themselves; only file lengths are summed, recursing
            // into each subdirectory.
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSizes(flist[i]);
                } else {
                    size = size + getFileSize(flist[i]);
                }
            }
            return size;
        }

        /**
         * 获取指定文件大小
         *
         * @param file
         * @return
         * @throws Exception
         */
        private long getFileSize(File file) throws Exception {
            long size = 0;
            if (file.exists()) {
                FileInputStream fis = null;
                // Opening the stream makes an unreadable file throw here; the exception propagates
                // out of getFileSizes and turns the whole getAutoFileOrFilesSize result into 0.
                fis = new FileInputStream(file);
                try {
                    // The size is File.length(); the stream is always closed.
                    size = file.length();
                } finally {
                    fis.close();
                }
            }

            return size;
        }

        /**
         * 获取存储空间的可用大小
         *
         * @return
         */
        private long getAvailableSize(String path) {
            StatFs fileStats = new StatFs(path);
            fileStats.restat(path);
            // The cast to long comes before the multiply, so int block count times int block size
            // cannot overflow int: 8,000,000 blocks × 4096 bytes = 32,768,000,000, far above
            // 2,147,483,647.
            return (long) fileStats.getAvailableBlocks() * fileStats.getBlockSize();
        }

        /**
         * 获取存储空间的总大小
         *
         * @param path
         * @return
         */
        private long getTotalSize(String path) {
            StatFs fileStats = new StatFs(path);
            fileStats.restat(path);
            // Same long widening as getAvailableSize, keeping large totals from overflowing.
            return (long) fileStats.getBlockCount() * fileStats.getBlockSize();
        }

        /**
         * 获取SD卡可使用空间大小
         *
         * @return
         */
        public long getSDAvailableSize() {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // Returns 0 when not mounted, using the same mount test as
                // FileManager.existSDCard.
                return getAvailableSize(Environment.getExternalStorageDirectory().toString());
            } else {
                return 0;
            }
        }

        /**
         * 获取手机内部可使用空间大小
         *
         * @return
         */
        public long getSystemAvailableSize() {
            // Measures the partition that holds "/data".
            return getAvailableSize("/data");
        }

        /**
         * 是否有足够空间存放指定文件
         *
         * @param filePath
         * @return
         */
        public boolean hasEnoughMemory(String filePath) {
            boolean hasEnough = false;
            File file = new File(filePath);
            // Uses the file's current length; a missing file has length 0, so any free space above
            // 0 counts as enough.
            long length = file.length();
            // The partition is chosen by path prefix only; every other path is measured against
            // "/data".
            if (filePath.startsWith("/sdcard") || filePath.startsWith("/mnt/sdcard")) { // SD卡的文件
                // Strictly greater: a 10 MB file with exactly 10 MB free returns false.
                if (getSDAvailableSize() > length) {
                    hasEnough = true;
                }
            } else { // 系统的文件
                if (getSystemAvailableSize() > length) {
                    hasEnough = true;
                }
            }
            return hasEnough;
        }

        /**
         * 获取SD卡空间大小
         *
         * @return
         */
        public long getSDTotalSize() {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return getTotalSize(Environment.getExternalStorageDirectory().toString());
            } else {
                return 0;
            }
        }

        /**
         * 获取手机内部空间大小
         *
         * @return
         */
        public long getSysTotalSize() {
            return getTotalSize("/data");
        }
    }
}
