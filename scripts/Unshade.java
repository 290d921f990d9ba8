import java.io.*;
import java.nio.file.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Rewrites a Kotlin compiler plugin built for kotlin-compiler-embeddable (which relocates
 * com.intellij to org.jetbrains.kotlin.com.intellij) so that it loads into the plain
 * kotlin-compiler that kotlin-maven-plugin runs.
 * Usage: java -cp asm.jar:asm-commons.jar Unshade.java in.jar out.jar
 */
public class Unshade {
    static final String FROM = "org/jetbrains/kotlin/com/intellij/";
    static final String TO = "com/intellij/";

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override public String map(String name) {
                return name.startsWith(FROM) ? TO + name.substring(FROM.length()) : name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(Paths.get(args[0])));
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(Paths.get(args[1])))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                String name = e.getName();
                if (name.endsWith(".class")) {
                    ClassReader cr = new ClassReader(data);
                    ClassWriter cw = new ClassWriter(0);
                    cr.accept(new ClassRemapper(cw, remapper), 0);
                    data = cw.toByteArray();
                    name = remapper.map(name.substring(0, name.length() - 6)) + ".class";
                } else if (name.startsWith("META-INF/services/")) {
                    data = new String(data, "UTF-8").replace("org.jetbrains.kotlin.com.intellij.", "com.intellij.").getBytes("UTF-8");
                }
                out.putNextEntry(new ZipEntry(name));
                out.write(data);
                out.closeEntry();
            }
        }
    }
}
