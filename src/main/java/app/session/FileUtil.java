/*
 * Deletes the given path only when it is a regular file, leaving directories untouched.
 */
package app.session;

import java.io.File;

public abstract class FileUtil {

    public static void deleteFile(File file) {
        if(file.isFile()) {
            file.delete();
        }
    }
}
