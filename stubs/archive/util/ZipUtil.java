// Stand-in for the zip library the app was built with (not to be had). Unpacks a zip file into a
// folder with java.util.zip; the caller checks beforehand that no entry leaves the folder.
package archive.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtil {

    /**
     * Unpacks zipPath into destDir. password is for encrypted archives, which java.util.zip cannot
     * read: only unencrypted zips (the caller passes "") are unpacked. A failure is logged and
     * leaves what was written so far.
     */
    public static void unzip(String zipPath, String destDir, String password) {
        File dest = new File(destDir);
        byte[] buf = new byte[8192];
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File f = new File(dest, entry.getName());
                if (entry.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                File parent = f.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(f)) {
                    int n;
                    while ((n = zin.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
