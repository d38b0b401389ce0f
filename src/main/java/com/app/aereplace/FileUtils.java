package com.app.aereplace;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers of the app; paths may be null, which count as missing.
 */
public class FileUtils {

    /**
     * Decides whether an existing target may be replaced by a copy.
     */
    public interface CopyFilter {
        boolean accept(File src, File dst);
    }

    /**
     * A bare file name, without any folder.
     */
    public static boolean isSimpleName(String path) {
        return StringUtils.isNotEmpty(path) && path.indexOf(File.separatorChar) < 0;
    }

    public static boolean isRelativePath(String path) {
        return StringUtils.isNotEmpty(path) && !new File(path).isAbsolute();
    }

    public static String getFileName(File file) {
        return file == null ? "" : file.getName();
    }

    public static String getFileNameFromPath(String path) {
        return path == null ? "" : new File(path).getName();
    }

    /**
     * "/a/b.zip" gives "b".
     */
    public static String getFileNameNoExtension(String path) {
        String name = getFileNameFromPath(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getNameWithoutExtension(File file) {
        return file == null ? "" : getFileNameNoExtension(file.getName());
    }

    public static String getNameWithoutSuffix(File file) {
        return getNameWithoutExtension(file);
    }

    /**
     * "b.mp4" gives "mp4"; "" without an extension.
     */
    public static String getExtension(File file) {
        String name = getFileName(file);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(dot + 1) : "";
    }

    /**
     * The name a source file is cached under: its own file name.
     */
    public static String toCacheName(String path) {
        return getFileNameFromPath(path);
    }

    public static boolean exists(String path) {
        return StringUtils.isNotEmpty(path) && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isExists(String path) {
        return exists(path);
    }

    public static void makeDirs(String dir) {
        if (StringUtils.isNotEmpty(dir)) new File(dir).mkdirs();
    }

    /**
     * The entries of dir, or null when dir is not a folder.
     */
    public static List<File> listFiles(String dir, boolean recursive) {
        return listFiles(dir, null, recursive);
    }

    public static List<File> listFiles(String dir, FileFilter filter) {
        return listFiles(dir, filter, false);
    }

    /**
     * The entries of dir that the filter accepts (all without one); recursive also looks into
     * every sub-folder, whether the filter accepts the folder or not.
     */
    public static List<File> listFiles(String dir, FileFilter filter, boolean recursive) {
        if (StringUtils.isEmpty(dir) || !new File(dir).isDirectory()) return null;
        List<File> result = new ArrayList<>();
        collect(new File(dir), filter, recursive, result);
        return result;
    }

    public static void collect(File dir, FileFilter filter, boolean recursive, List<File> result) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (filter == null || filter.accept(child)) result.add(child);
            if (recursive && child.isDirectory()) collect(child, filter, true, result);
        }
    }

    /**
     * Copies src to dst, making dst's folder. An existing dst is replaced only when the filter
     * accepts it; without a filter it is kept and false is returned.
     */
    public static boolean copyFile(String src, String dst, CopyFilter filter) {
        if (!exists(src) || StringUtils.isEmpty(dst)) return false;
        File srcFile = new File(src);
        File dstFile = new File(dst);
        if (srcFile.equals(dstFile)) return false;
        if (dstFile.exists()) {
            if (filter == null || !filter.accept(srcFile, dstFile)) return false;
            if (!dstFile.delete()) return false;
        }
        File parent = dstFile.getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream in = new FileInputStream(srcFile); OutputStream out = new FileOutputStream(dstFile)) {
            copyStream(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            dstFile.delete();
            return false;
        }
    }

    public static boolean copy(String src, String dst, CopyFilter filter) {
        return copyFile(src, dst, filter);
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    /**
     * Renames within the same folder; false when the new name is taken.
     */
    public static boolean renameFile(File file, String newName) {
        if (file == null || !file.exists() || StringUtils.isBlank(newName)) return false;
        if (newName.equals(file.getName())) return true;
        File target = new File(file.getParentFile(), newName);
        return !target.exists() && file.renameTo(target);
    }

    public static String formatFileSize(File file) {
        return FileSizeFormatter.format(file == null ? 0 : file.length());
    }

    public static String formatSize(File file) {
        return formatFileSize(file);
    }

    public static String getFileSize(String path) {
        return formatFileSize(path == null ? null : new File(path));
    }

    /**
     * "mp4" for an MP4/QuickTime file whatever its name (some apps cache videos without an
     * extension), else the lower-case extension; "" for folders.
     */
    public static String getFileType(File file) {
        if (file == null || !file.isFile()) return "";
        byte[] head = new byte[8];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(head) == 8 && head[4] == 'f' && head[5] == 't' && head[6] == 'y' && head[7] == 'p') {
                return "mp4";
            }
        } catch (IOException e) {
            return "";
        }
        return getExtension(file).toLowerCase();
    }

    /** Copies the rest of the input to the output; closes neither. */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
