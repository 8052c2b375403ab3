// Build step: Maven puts no AAR on a class path, so this writes each AAR's classes (classes.jar and
// libs/*.jar) into a class folder. Arguments: pairs of an AAR folder and a class folder.
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class Unaar {
    public static void main(String[] args) throws IOException {
        // Arguments go in pairs; with a b c, only a is unpacked, into b, and c is skipped.
        for (int i = 0; i + 1 < args.length; i += 2) {
            File[] aars = new File(args[i]).listFiles();
            if (aars == null) continue;
            for (File aar : aars) {
                // Every file in the folder is opened as a zip; one that is not ends the run with
                // an IOException.
                try (ZipFile zip = new ZipFile(aar)) {
                    for (ZipEntry jar : Collections.list(zip.entries())) {
                        if (!jar.getName().endsWith(".jar")) continue;
                        try (ZipInputStream in = new ZipInputStream(zip.getInputStream(jar))) {
                            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                                if (e.isDirectory()) continue;
                                Path out = Path.of(args[i + 1], e.getName());
                                Files.createDirectories(out.getParent());
                                // Copies only the current entry; all jars share one folder, so a
                                // later entry at the same path overwrites an earlier one.
                                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                            }
                        }
                    }
                }
            }
        }
    }
}
