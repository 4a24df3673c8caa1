// Build step run by exec-maven-plugin (a single-file Java program, so the build needs no unzip, sed or python).
// 1. copies the compiled source folders (property src.dirs) to target/src-selected;
// 2. unpacks each AAR in target/aars: classes.jar and libs/*.jar into target/classes, res/ into target/aar-res
//    (with the aapt1 fixes below, in the build copy only);
// 3. runs Debian's aapt over src/main/res and the AARs' res: R.java of the app, R.txt, target/resources.ap_;
// 4. writes the R class of every other package (each AAR's, com.support.appcompat, com.garberex.appcompat)
//    from R.txt with the final ids;
// 5. writes the app's BuildConfig from the manifest's version, and com/android/tools/test_config.properties
//    for Robolectric.
// Run from the project root. Usage: java build/AarTool.java <target> <aapt> <framework-res.apk> <src.dirs>
//        java build/AarTool.java --r-only <target> <aapt> <framework-res.apk> <outdir>   (R into outdir/gen)
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarTool {
    /**
     * Package whose R aapt writes itself; it is also the BuildConfig package and the Robolectric
     * custom package, and an AAR whose manifest names it gets no separate R.
     */
    static final String APP_PACKAGE = "com.gartelin.pictorial";
    /**
     * Packages that get an R with every symbol of the merged R.txt, instead of only the symbols an
     * AAR lists.
     */
    static final String[] FULL_COPY_PACKAGES = {"com.support.appcompat", "com.garberex.appcompat"};

    /**
     * Without --r-only the steps run in order: sources, AARs, R, BuildConfig, test config;
     * generateR lists target/aar-res, so unpacking must come first.
     */
    public static void main(String[] a) throws Exception {
        // --r-only shifts the remaining arguments by one, e.g. the arguments --r-only target aapt
        // fw out give i = 1 and target = a[1].
        boolean rOnly = a[0].equals("--r-only");
        int i = rOnly ? 1 : 0;
        Path target = Paths.get(a[i]).toAbsolutePath();
        String aapt = a[i + 1];
        String framework = a[i + 2];
        Path base = Paths.get("").toAbsolutePath();
        if (rOnly) {
            Path out = Paths.get(a[i + 3]).toAbsolutePath();
            // Only R is made here, with quiet set so aapt always runs; the AAR resources are read
            // from target/aar-res as an earlier full run left them.
            generateR(base, target, aapt, framework, out.resolve("gen"), out.resolve("r"), out.resolve("resources.ap_"), true);
            return;
        }
        selectSources(base, target, a[i + 3]);
        unpackAars(target);
        Path gen = target.resolve("generated-sources/r");
        generateR(base, target, aapt, framework, gen, target.resolve("r"), target.resolve("resources.ap_"), false);
        // Runs after generateR, which deletes gen before aapt and would otherwise remove the
        // BuildConfig.
        writeBuildConfig(base.resolve("src/main/AndroidManifest.xml"), gen);
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /** Copies (the Kotlin compiler follows no symbolic links) the folders named in src.dirs to target/src-selected. */
    static void selectSources(Path base, Path target, String dirs) throws IOException {
        Path sel = target.resolve("src-selected");
        // Cleared first so files from folders dropped from src.dirs do not stay behind.
        deleteTree(sel);
        Path src = base.resolve("src/main/java");
        // src.dirs is comma-separated and relative to src/main/java, e.g. "com/a, com/b"; entries
        // are trimmed, and blank or missing ones are skipped without error.
        for (String d : dirs.split(",")) {
            Path from = src.resolve(d.trim()).normalize();
            if (d.isBlank() || !Files.exists(from)) continue;
            try (Stream<Path> s = Files.walk(from)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                    // The path below src/main/java is kept, so package folders match the source
                    // layout.
                    Path to = sel.resolve(src.relativize(f));
                    Files.createDirectories(to.getParent());
                    // Attributes keep the modified times; with no REPLACE_EXISTING, a file reached
                    // through two overlapping entries makes the copy throw.
                    Files.copy(f, to, StandardCopyOption.COPY_ATTRIBUTES);
                }
            }
        }
        Files.createDirectories(sel);
    }

    static void unpackAars(Path target) throws IOException {
        Path aars = target.resolve("aars");
        Path classes = target.resolve("classes");
        Path resOut = target.resolve("aar-res");
        Files.createDirectories(classes);
        Files.createDirectories(resOut);
        if (!Files.isDirectory(aars)) return;
        try (Stream<Path> s = Files.list(aars)) {
            // Sorted by file name so the unpacking order, and which AAR's R the later step keeps
            // for a shared package, is the same on each run.
            for (Path aar : s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList())) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path dir = resOut.resolve(name);
                Path stamp = dir.resolve(".done");
                // Classes are unjarred on every run, but resources, manifest and R.txt only until
                // the .done stamp exists; a changed AAR keeps its old resources until its aar-res
                // folder is removed.
                boolean fresh = !Files.exists(stamp);
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            try (InputStream in = zip.getInputStream(e)) { unjar(in, classes); }
                        } else if (fresh && (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt"))) {
                            if (n.startsWith("res/") && skipResDir(n.split("/")[1])) continue;
                            Path out = dir.resolve(n);
                            Files.createDirectories(out.getParent());
                            byte[] data = zip.getInputStream(e).readAllBytes();
                            // Only XML under res/ is rewritten; the manifest, R.txt and binary
                            // resources are written as stored.
                            if (n.startsWith("res/") && n.endsWith(".xml")) data = fixXml(n, data);
                            Files.write(out, data);
                        }
                    }
                }
                // The folder may not exist yet if the AAR had no resources; the stamp is written
                // last, so an extraction cut short by an exception is redone on the next run.
                Files.createDirectories(dir);
                Files.writeString(stamp, "");
            }
        }
    }

    /** aapt1 links against the API 29 framework: folders for newer APIs are left out. */
    static boolean skipResDir(String dir) {
        // The first -v<digits> qualifier decides: values-v31 gives 31 and is skipped, while
        // drawable-v21 and plain values are kept.
        Matcher m = Pattern.compile("-v(\\d+)").matcher(dir);
        return m.find() && Integer.parseInt(m.group(1)) > 29;
    }

    /** The aapt2 habits that aapt1 rejects, changed in the build copy of an AAR's resources. */
    static byte[] fixXml(String name, byte[] data) {
        String s = new String(data, StandardCharsets.UTF_8);
        if (name.startsWith("res/values")) {
            // format= on android: attrs inside declare-styleable
            Matcher m = Pattern.compile("(<declare-styleable[\\s\\S]*?</declare-styleable>)").matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                // The two replacements cover format before and after the name, e.g. <attr
                // format="color" name="android:textColor"/> becomes <attr
                // name="android:textColor"/>; attrs without the android: prefix keep their format.
                String block = m.group(1).replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"android:", "<attr name=\"android:")
                        .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                // quoteReplacement keeps a $ or backslash in the block from being read as a group
                // reference.
                m.appendReplacement(sb, Matcher.quoteReplacement(block));
            }
            m.appendTail(sb);
            s = sb.toString();
            s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // Only a dimen holding a bare percentage, e.g. 50%, becomes a fraction item; other
            // dimens are untouched.
            s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\">\\s*([0-9.]+%)\\s*</dimen>", "<item type=\"fraction\" name=\"$1\">$2</item>");
            // <macro name="m">@x/y</macro>: expand @macro/m and drop the definition
            Matcher mm = Pattern.compile("<macro\\s+name=\"([^\"]+)\">([^<]*)</macro>").matcher(s);
            // Macros are collected before their definitions are removed; a name defined twice
            // keeps its last value, and only references in the same file are expanded.
            Map<String, String> macros = new LinkedHashMap<>();
            while (mm.find()) macros.put(mm.group(1), mm.group(2).trim());
            s = s.replaceAll("\\s*<macro\\s+name=\"[^\"]+\">[^<]*</macro>", "");
            for (Map.Entry<String, String> e : macros.entrySet()) s = s.replace("@macro/" + e.getKey(), e.getValue());
        } else if (name.startsWith("res/layout")) {
            // Each quoted @id/ reference becomes @+id/, so the id is declared where it is
            // referenced.
            s = s.replace("\"@id/", "\"@+id/");
        }
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            // META-INF entries are left out, so the manifests and signature files of several jars
            // do not land in classes.
            if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
            Path out = classes.resolve(e.getName()).normalize();
            // Entry names that normalize to a path outside classes, e.g. ../x.class, are skipped.
            if (!out.startsWith(classes)) continue;
            // A file of the same size is taken as already unpacked; getSize is -1 when the stream
            // header gives no size, and then the file is copied again.
            if (Files.exists(out) && Files.size(out) == e.getSize()) continue;
            Files.createDirectories(out.getParent());
            Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The app's BuildConfig (read by reflection for the version), from the manifest's version. */
    static void writeBuildConfig(Path manifest, Path gen) throws IOException {
        String m = Files.readString(manifest);
        // The first match of each attribute is used; a missing versionCode gives 1 and a missing
        // versionName gives an empty string.
        Matcher code = Pattern.compile("android:versionCode=\"(\\d+)\"").matcher(m);
        Matcher name = Pattern.compile("android:versionName=\"([^\"]*)\"").matcher(m);
        Path out = gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("BuildConfig.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, "package " + APP_PACKAGE + ";\n\npublic final class BuildConfig {\n"
                + "  public static final boolean DEBUG = false;\n"
                + "  public static final String APPLICATION_ID = \"" + APP_PACKAGE + "\";\n"
                + "  public static final String BUILD_TYPE = \"release\";\n"
                + "  public static final int VERSION_CODE = " + (code.find() ? code.group(1) : "1") + ";\n"
                + "  public static final String VERSION_NAME = \"" + (name.find() ? name.group(1) : "") + "\";\n}\n");
    }

    static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    static void generateR(Path base, Path target, String aapt, String framework, Path gen, Path rDir, Path apk,
                          boolean quiet) throws Exception {
        Path appRes = base.resolve("src/main/res");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        List<Path> aarDirs = new ArrayList<>();
        Path aarRes = target.resolve("aar-res");
        if (Files.isDirectory(aarRes)) {
            try (Stream<Path> s = Files.list(aarRes)) {
                // One folder per AAR, sorted, so the -S order and the choice of R per package
                // repeat across runs.
                aarDirs = s.filter(Files::isDirectory).sorted().collect(Collectors.toList());
            }
        }
        // Skipped when the apk and gen exist and everything under src/main/res and target/aars,
        // and the manifest, is older than the apk; a missing folder counts as time 0, and assets
        // are not compared.
        if (!quiet && Files.exists(apk) && Files.exists(gen) && newest(appRes) < Files.getLastModifiedTime(apk).toMillis()
                && newest(target.resolve("aars")) < Files.getLastModifiedTime(apk).toMillis()
                && Files.getLastModifiedTime(manifest).toMillis() < Files.getLastModifiedTime(apk).toMillis()) {
            return;
        }
        deleteTree(gen);
        deleteTree(rDir);
        Files.createDirectories(gen);
        Files.createDirectories(rDir);
        // -m makes aapt write R.java into package folders under gen, the layout the existing-file
        // check at the end assumes.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", framework));
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path d : aarDirs) {
            if (Files.isDirectory(d.resolve("res"))) { cmd.add("-S"); cmd.add(d.resolve("res").toString()); }
        }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(List.of("-J", gen.toString(), "--output-text-symbols", rDir.toString(), "-F", apk.toString()));
        // Output is merged and read to the end before waitFor, so a full pipe cannot stall aapt.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        if (rc != 0) {
            System.err.println(out);
            throw new IllegalStateException("aapt failed (" + rc + ")");
        }
        Path rTxt = rDir.resolve("R.txt");
        List<String> all = Files.readAllLines(rTxt);
        Map<String, String> byKey = new HashMap<>();
        for (String line : all) {
            // At most four fields, so a styleable array's braces and commas stay whole in the
            // value, e.g. int[] styleable Foo { 0x7f010000, 0x7f010001 }.
            String[] f = line.split(" ", 4);
            // The key is class/name, e.g. color/foo, mapped to the full line with the id aapt
            // assigned.
            if (f.length == 4) byKey.put(f[1] + "/" + f[2], line);
        }
        for (String pkg : FULL_COPY_PACKAGES) writeR(gen, pkg, all);
        for (Path d : aarDirs) {
            Path m = d.resolve("AndroidManifest.xml");
            Path t = d.resolve("R.txt");
            if (!Files.exists(m) || !Files.exists(t)) continue;
            String pkg = manifestPackage(m);
            if (pkg == null || pkg.equals(APP_PACKAGE)) continue;
            List<String> lines = new ArrayList<>();
            for (String line : Files.readAllLines(t)) {
                String[] f = line.split(" ", 4);
                // The AAR's own R.txt only picks which symbols its package gets; values come from
                // the merged R.txt, and symbols absent from it, e.g. those only in skipped -v30+
                // folders, are dropped.
                if (f.length == 4 && byKey.containsKey(f[1] + "/" + f[2])) lines.add(byKey.get(f[1] + "/" + f[2]));
            }
            Path existing = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            // An existing R is kept, so aapt's R, the full-copy packages and the first sorted AAR
            // for a shared package win.
            if (!Files.exists(existing)) writeR(gen, pkg, lines);
        }
    }

    /** R.txt lines ("int id name 0x7f...", "int[] styleable name { ... }") to an R class of package pkg. */
    static void writeR(Path gen, String pkg, List<String> lines) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : lines) {
            String[] f = line.split(" ", 4);
            if (f.length < 4) continue;
            StringBuilder sb = types.computeIfAbsent(f[1], k -> new StringBuilder());
            // The value is copied verbatim, e.g. int color foo 0x7f050001 becomes public static
            // final int foo = 0x7f050001; inside class color.
            if (f[0].equals("int[]")) sb.append("    public static final int[] ").append(f[2]).append(" = ").append(f[3]).append(";\n");
            else sb.append("    public static final int ").append(f[2]).append(" = ").append(f[3]).append(";\n");
        }
        StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
            src.append("  public static final class ").append(e.getKey()).append(" {\n").append(e.getValue()).append("  }\n");
        }
        src.append("}\n");
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, src);
    }

    static long newest(Path dir) throws IOException {
        if (!Files.exists(dir)) return 0;
        try (Stream<Path> s = Files.walk(dir)) {
            return s.mapToLong(p -> p.toFile().lastModified()).max().orElse(0);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        // A symbolic link is deleted as a link, so nothing outside the tree is followed or
        // removed; a missing path is a no-op.
        if (Files.isSymbolicLink(p) || !Files.isDirectory(p)) { Files.delete(p); return; }
        try (Stream<Path> s = Files.list(p)) {
            for (Path c : s.collect(Collectors.toList())) deleteTree(c);
        }
        Files.delete(p);
    }
}
