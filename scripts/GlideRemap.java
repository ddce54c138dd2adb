/*
 * Reads the archive named by the first argument and writes every .class entry, renamed with ASM,
 * under the directory named by the second, keeping each entry's path. The four support fragment
 * types become their androidx names. Any other support class reference stops the run with an
 * exception, and non-class entries are dropped.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/** Copies Glide 3's classes into the build's classes folder with the support library's fragment names mapped to AndroidX. */
public class GlideRemap {
    public static void main(String[] args) throws IOException {
        Map<String, String> names = new HashMap<>();
        for (String c : new String[]{"Fragment", "FragmentActivity", "FragmentManager", "FragmentTransaction"}) {
            names.put("android/support/v4/app/" + c, "androidx/fragment/app/" + c);
        }
        Remapper remapper = new SimpleRemapper(names) {
            @Override
            public String map(String key) {
                String to = super.map(key);
                // Keys containing a dot are ASM's member lookups (owner.name), not class names, so
                // only class names are checked. For example,
                // android/support/v4/app/Fragment$SavedState is not in the map and throws.
                if (to == null && key.startsWith("android/support/") && !key.contains(".")) {
                    throw new IllegalStateException("unmapped support class " + key);
                }
                return to;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (!e.getName().endsWith(".class")) {
                    continue;
                }
                ClassWriter writer = new ClassWriter(0);
                // readAllBytes stops at the end of the current entry, so each class is read on its
                // own.
                new ClassReader(in.readAllBytes()).accept(new ClassRemapper(writer, remapper), 0);
                Path out = Paths.get(args[1], e.getName());
                Files.createDirectories(out.getParent());
                Files.write(out, writer.toByteArray());
            }
        }
    }
}
