/*
 * Helpers for closing quietly, deleting, copying, zipping, measuring sizes and checking file
 * names. delete, copy and zipEntry recurse into folders, and delete and copy combine the results
 * of the children. A failure deep in a tree therefore comes out as false at the top, while the
 * remaining siblings are still handled. The two name helpers share one pattern of refused
 * characters.
 */
package link.zhidou.zdlibrary.file;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {
    /**
     * Refuses backslash, slash, colon, asterisk, question mark, double quote, angle brackets, pipe
     * and control characters. The backslash is escaped twice, once for Java and once for the
     * regex.
     */
    private static final String ILLEGAL_NAME_CHARS = "[\\\\/:*?\"<>|\\p{Cntrl}]";

    public static void closeClosable(Closeable closeable) {
        // Null is ignored and any failure to close is swallowed.
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes file, or a folder with all it holds, except the files in keep (and the folders
     * that hold them). True when nothing that was to go is left.
     */
    public static boolean delete(File file, File... keep) {
        if (file == null || !file.exists()) return true;
        // keep is the varargs array, and it is null only when a caller passes null explicitly.
        List<File> kept = keep == null ? new ArrayList<>() : Arrays.asList(keep);
        // Matching uses File.equals, which compares path names, so a kept file must be given in
        // the same path form as the one found while walking the tree.
        if (kept.contains(file)) return true;
        boolean ok = true;
        File[] children = file.listFiles();
        if (children != null) {
            // The non-short-circuit &= keeps deleting the other children after one of them fails.
            for (File child : children) ok &= delete(child, keep);
        }
        // A folder that still holds kept files is left in place, and this counts as success if
        // everything else in it went. For example, deleting dir while keeping dir/a.txt removes
        // dir/b.txt and returns true.
        if (children != null && file.list().length > 0) return ok;
        // For a plain file, children is null, so the file is deleted here directly.
        return file.delete() && ok;
    }

    public static void safeDelete(File file) {
        try {
            delete(file);
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies a file or a folder into the folder dstDir, under its own name.
     */
    public static boolean copy(File src, File dstDir) {
        File dst = new File(dstDir, src.getName());
        if (src.isDirectory()) {
            // An existing destination folder is merged into rather than replaced.
            if (!dst.exists() && !dst.mkdirs()) return false;
            File[] children = src.listFiles();
            boolean ok = true;
            if (children != null) {
                for (File child : children) ok &= copy(child, dst);
            }
            return ok;
        }
        // dstDir may not exist yet when a single file is copied without going through a folder.
        if (!dstDir.exists() && !dstDir.mkdirs()) return false;
        // FileOutputStream overwrites any existing file of the same name.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Zips the given files and folders (null entries are skipped) into out, each folder under its
     * own name.
     */
    public static boolean zip(File out, File... files) {
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
            for (File file : files) {
                // Missing files are skipped without notice, so the result is true even when
                // nothing was zipped.
                if (file != null && file.exists()) zipEntry(zip, file, file.getName());
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void zipEntry(ZipOutputStream zip, File file, String name) throws IOException {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                // Entry names are built with "/" separators, so a folder logs holding a.txt gives
                // the entry logs/a.txt. Empty folders produce no entry.
                for (File child : children) zipEntry(zip, child, name + "/" + child.getName());
            }
            return;
        }
        zip.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) zip.write(buffer, 0, n);
        }
        zip.closeEntry();
    }

    /**
     * Size of a file, or of all files under a folder.
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        // Folders add nothing themselves. Only the lengths of files are counted.
        for (File f : listAllFiles(file)) size += f.length();
        return size;
    }

    /**
     * Every file under dir, at any depth.
     */
    public static Iterable<File> listAllFiles(File dir) {
        List<File> files = new ArrayList<>();
        // A null dir, or a dir that is not a folder, gives an empty list.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    for (File f : listAllFiles(child)) files.add(f);
                } else {
                    files.add(child);
                }
            }
        }
        return files;
    }

    public static boolean isValidFileName(String name) {
        // Null, blank, or containing any refused character makes a name invalid. For example,
        // "a:b" fails and "a b" passes.
        return name != null && !name.trim().isEmpty() && !name.matches(".*" + ILLEGAL_NAME_CHARS + ".*");
    }

    public static String validFileName(String name) {
        // Each refused character becomes an underscore, so "a/b?c" gives "a_b_c". A null name
        // throws NullPointerException.
        return name.replaceAll(ILLEGAL_NAME_CHARS, "_");
    }
}
