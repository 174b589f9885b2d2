/*
 * Copies native libraries and nested jars out of jar content into files on disk, so they can be
 * used from the file system. Each method picks entries by their file name and copies the bytes in
 * 1024-byte chunks. The three load methods then pass the written file's absolute path to
 * System.load, which needs a real file rather than a jar resource. Temporary copies are marked for
 * deletion when the JVM exits, while extractLibrariesFromStream writes lasting files under a given
 * folder. The methods share no state and can be called in any order.
 */
package cz.mivatra.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;

/**
 * Utility class for native calls.
 */
public class NativeUtils {

    /**
     * Private constructor - this class will never be instanced
     */
    private NativeUtils() {
    }

    /**
     * Loads a shared library from within a JAR executable.
     *
     * @param path The path of the library file inside the JAR as an absolute
     * path (beginning with '/'), e.g.:
     * /package/File.ext
     * @throws IOException If temporary file creation or read/write operation
     * fails
     * @throws FileNotFoundException If source file (param path) does not
     * exist
     * @throws IllegalArgumentException If the path is not absolute or if the
     * filename is shorter than three characters (restriction of {@see
     * File#createTempFile(java.lang.String, java.lang.String)}).
     */
    public static void loadLibraryFromJar(String path) throws IOException {

        File temp = null;
        String temp_prefix = "";
        String temp_suffix = null;

        // The path is resolved from the classpath root by getResourceAsStream, which is why a
        // leading slash is required.
        if (!path.startsWith("/")) {
            throw new IllegalArgumentException("The path has to be absolute (start with '/').");
        }

        // Trace: "/native/libfoo.so" splits into "", "native" and "libfoo.so", and the last piece
        // is taken as the file name.
        String[] parts = path.split("/");
        String filename = (parts.length > 1) ? parts[parts.length - 1] : null;

        if (filename != null) {
            // Splitting only on the first dot, "libfoo.so.1" gives prefix "libfoo" and suffix
            // ".so.1". A name with no dot gives a null suffix, for which createTempFile uses
            // ".tmp".
            int end_idx = filename.split("\\.", 2).length;
            temp_suffix = end_idx > 1 ? "." + filename.split("\\.", 2)[end_idx - 1] : null;
            temp_prefix = filename.split("\\.", 2)[0];
        }

        // File.createTempFile rejects prefixes shorter than three characters, so this check
        // reports the problem earlier with a clear message; "/ab.so" fails here.
        if (filename == null || temp_prefix.length() < 3) {
            throw new IllegalArgumentException("The filename has to be at least 3 characters long.");
        }

        // The temp file keeps the entry's extension; deleteOnExit removes it only when the JVM
        // exits normally.
        temp = File.createTempFile(temp_prefix, temp_suffix);
        temp.deleteOnExit();
        if (!temp.exists()) {
            throw new FileNotFoundException("File " + temp.getAbsolutePath() + " does not exist.");
        }


        byte[] buffer = new byte[1024];
        // getResourceAsStream returns null rather than throwing when the resource is missing,
        // hence the explicit check.
        InputStream in = NativeUtils.class.getResourceAsStream(path);
        if (in == null) {
            throw new FileNotFoundException("File " + path + " was not found inside JAR.");
        }

        // The finally block closes both streams even when a read or write fails, and the output is
        // closed before System.load reads the file.
        OutputStream fos = new FileOutputStream(temp);
        try {
            while (true) {
                int read = in.read(buffer);
                if (read == -1) {
                    break;
                }
                fos.write(buffer, 0, read);
            }
        } finally {
            fos.close();
            in.close();
        }

        // System.load requires an absolute path; a library that cannot be linked raises
        // UnsatisfiedLinkError.
        System.load(temp.getAbsolutePath());
    }


    /**
     * Opens the jar at a file-system path and applies the same name rules as loadLibraryFromJar to
     * each entry, then copies the entry to a temp file and loads it. Unlike the single-file
     * method, entries that fail the name rules are skipped instead of raising an error.
     */
    public static void loadLibrariesFromJar(String path) throws IOException {
        File temp = null;
        String temp_prefix = "";
        String temp_suffix = null;

        if (!path.startsWith("/")) {
            throw new IllegalArgumentException("The path has to be absolute (start with '/').");
        }

        JarFile jarFile = new JarFile(path);
        try {
        Enumeration<JarEntry> enumEntries = jarFile.entries();

        while (enumEntries.hasMoreElements()) {
            JarEntry jarEntry = enumEntries.nextElement();

            // Entries whose name has no dot, such as folder entries like "lib/", are skipped.
            if (!jarEntry.getName().contains(".")) {
                continue;
            }

            System.out.println("File : " + jarEntry.getName());
            JarEntry file = jarFile.getJarEntry(jarEntry.getName());

            String[] parts = jarEntry.getName().split("/");
            // A top-level entry such as "libfoo.so" yields a single piece and so a null file name,
            // which means only entries inside a folder are handled.
            String filename = (parts.length > 1) ? parts[parts.length - 1] : null;

            if (filename != null) {
                int end_idx = filename.split("\\.", 2).length;
                temp_suffix = end_idx > 1 ? "." + filename.split("\\.", 2)[end_idx - 1] : null;
                temp_prefix = filename.split("\\.", 2)[0];
            }

            // Any entry with a dot and a prefix of at least three characters passes here, whatever
            // its extension.
            if (filename == null || temp_prefix.length() < 3) {
                continue;
            }

            temp = File.createTempFile(temp_prefix, temp_suffix);
            temp.deleteOnExit();
            if (!temp.exists()) {
                throw new FileNotFoundException("File " + temp.getAbsolutePath() + " does not exist.");
            }

            byte[] buffer = new byte[1024];
            InputStream in = jarFile.getInputStream(file);
            if (in == null) {
                continue;
            }

            OutputStream fos = new FileOutputStream(temp);
            try {
                while (true) {
                    int read = in.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fos.write(buffer, 0, read);
                }
            } finally {
                fos.close();
                in.close();
            }

            System.load(temp.getAbsolutePath());
        }
        } finally {
            // Closing the jar in finally releases the file handle even when a copy or a load
            // throws.
            jarFile.close();
        }
    }

    /**
     * Reads a jar sequentially from a stream, so each entry's bytes must be consumed right after
     * getNextJarEntry and before moving to the next entry. Only entries whose file name ends in
     * ".so" are copied to temp files and loaded.
     */
    public static void loadLibrariesFromStream(InputStream jarInputStream) throws IOException {
        String temp_suffix, temp_prefix;
        File temp = null;

        JarInputStream jsJarIs = null;
        JarEntry jarEntry = null;

        jsJarIs = new JarInputStream(jarInputStream);

        // Inside this do-while, continue jumps to the loop condition, which is true for a non-null
        // entry, so processing moves on to the next entry.
        do {
            jarEntry = jsJarIs.getNextJarEntry();
            if (jarEntry != null) {

                if (!jarEntry.getName().contains(".")) {
                    continue;
                }

                System.out.println("File : " + jarEntry.getName());

                // The entry's file name, without its folders, is split on every dot. Only names whose
                // last piece is exactly "so" are kept, so "libx.so.1" is skipped.
                String[] parts = jarEntry.getName().substring(jarEntry.getName().lastIndexOf('/') + 1).split("\\.");

                if (parts.length < 2)
                    continue;

                temp_prefix = parts[0];
                temp_suffix = parts[parts.length - 1];

                if (temp_suffix == null || !temp_suffix.equals("so"))
                    continue;

                if (temp_prefix == null || temp_prefix.length() < 3) {
                    continue;
                }

                // The dot removed by the split is added back so the temp file ends in ".so".
                temp = File.createTempFile(temp_prefix, "." + temp_suffix);
                temp.deleteOnExit();
                if (!temp.exists()) {
                    throw new FileNotFoundException("File " + temp.getAbsolutePath() + " does not exist.");
                }

                byte[] buffer = new byte[1024];
                OutputStream fos = new FileOutputStream(temp);
                try {
                    while (true) {
                        // read returns -1 at the end of the current entry, not of the whole
                        // stream, so this loop copies exactly one entry.
                        int read = jsJarIs.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fos.write(buffer, 0, read);
                    }
                } finally {
                    fos.close();
                }

                System.load(temp.getAbsolutePath());
            }

        } while (jarEntry != null);
        // Closing the JarInputStream also closes the stream passed in; this is reached only when
        // the loop ends without an exception.
        jsJarIs.close();
    }

    /**
     * Writes each ".so" entry of the jar stream under outputFolder, keeping the entry's folder
     * path, without loading it.
     */
    public static void extractLibrariesFromStream(InputStream jarInputStream, String outputFolder) throws IOException {
        String temp_suffix, temp_prefix;
        File temp = null;

        JarInputStream jsJarIs = null;
        JarEntry jarEntry = null;

        jsJarIs = new JarInputStream(jarInputStream);

        do {
            jarEntry = jsJarIs.getNextJarEntry();
            if (jarEntry != null) {

                if (!jarEntry.getName().contains(".")) {
                    continue;
                }

                System.out.println("File : " + jarEntry.getName());
                String filename = jarEntry.getName();

                // Here the whole entry name, folders included, is split. "lib/arm64/libfoo.so"
                // gives prefix "lib/arm64/libfoo" and suffix "so", so the three-character rule
                // applies to that whole prefix.
                String[] parts = filename.split("\\.");

                if (parts.length < 2)
                    continue;

                temp_prefix = parts[0];
                temp_suffix = parts[parts.length - 1];

                if (temp_suffix == null || !temp_suffix.equals("so"))
                    continue;

                if (temp_prefix == null || temp_prefix.length() < 3) {
                    continue;
                }

                // For outputFolder "/opt/app" and entry "lib/arm64/libfoo.so", the target is
                // "/opt/app/lib/arm64/libfoo.so".
                temp = new File( outputFolder+"/"+filename );

                // skip entries whose name would place them outside the output folder
                if (!temp.getCanonicalFile().toPath().startsWith(new File(outputFolder).getCanonicalFile().toPath())) {
                    continue;
                }

                // an existing file newer than the entry is kept as it is
                if( temp.exists() && jarEntry.getTime() < temp.lastModified() ) {
                    // An entry with no stored time reports -1 from getTime, so an existing file is
                    // then always kept.
                    continue;
                }

                // getParentFile is not null here because the built path contains the added "/".
                // The result of mkdirs is not checked, so a failure to create folders surfaces at
                // createNewFile.
                final File parent = temp.getParentFile();
                parent.mkdirs();

                if (!temp.exists() && !temp.createNewFile() ) {
                    throw new FileNotFoundException("File " + temp.getAbsolutePath() + " does not exist.");
                }

                if (!temp.exists()) {
                    throw new FileNotFoundException("File " + temp.getAbsolutePath() + " does not exist.");
                }


                byte[] buffer = new byte[1024];
                // FileOutputStream truncates an existing file, so an older copy is replaced
                // completely.
                OutputStream fos = new FileOutputStream(temp);
                try {
                    while (true) {
                        int read = jsJarIs.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        fos.write(buffer, 0, read);
                    }
                } finally {
                    fos.close();
                }

            }

        } while (jarEntry != null);
        jsJarIs.close();
    }

    /**
     * Opens the jar at a file-system path and copies each ".jar" entry found inside a folder to a
     * temp file that is marked for deletion at exit. Nothing is loaded, and the temp paths are not
     * returned.
     */
    public static void extractJarsFromContents(String path) throws IOException {
        File temp = null;
        String temp_prefix = "";
        String temp_suffix = null;

        if (!path.startsWith("/")) {
            throw new IllegalArgumentException("The path has to be absolute (start with '/').");
        }

        JarFile jarFile = new JarFile(path);
        try {
        Enumeration<JarEntry> enumEntries = jarFile.entries();

        while (enumEntries.hasMoreElements()) {
            JarEntry jarEntry = enumEntries.nextElement();

            if (!jarEntry.getName().contains(".")) {
                continue;
            }

            System.out.println("File : " + jarEntry.getName());
            JarEntry file = jarFile.getJarEntry(jarEntry.getName());

            String[] parts = jarEntry.getName().split("/");
            String filename = (parts.length > 1) ? parts[parts.length - 1] : null;

            if (filename != null) {
                int end_idx = filename.split("\\.", 2).length;
                temp_suffix = end_idx > 1 ? "." + filename.split("\\.", 2)[end_idx - 1] : null;
                // The suffix is everything after the first dot, so "lib/tool.jar" passes but
                // "lib/tool-1.0.jar" gives ".0.jar" and is skipped.
                if (!".jar".equals(temp_suffix)) {
                    continue;
                }

                temp_prefix = filename.split("\\.", 2)[0];
            }

            if (filename == null || temp_prefix.length() < 3) {
                continue;
            }

            temp = File.createTempFile(temp_prefix, temp_suffix);
            temp.deleteOnExit();
            if (!temp.exists()) {
                throw new FileNotFoundException("File " + temp.getAbsolutePath() + " does not exist.");
            }

            byte[] buffer = new byte[1024];
            InputStream in = jarFile.getInputStream(file);
            if (in == null) {
                continue;
            }

            OutputStream fos = new FileOutputStream(temp);
            try {
                while (true) {
                    int read = in.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fos.write(buffer, 0, read);
                }
            } finally {
                fos.close();
                in.close();
            }
        }
        } finally {
            // The jar is closed in finally, so its file handle is released even when a copy
            // throws.
            jarFile.close();
        }
    }
}
