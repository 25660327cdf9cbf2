// Build helper run by Maven (exec-maven-plugin, phase generate-sources) as a single-file Java program.
// Maven cannot put AARs on a class path, so this unpacks them: classes into target/classes (test-only AARs into
// target/test-classes), resources into target/aar, rewrites the few library resources that Debian's aapt 1
// (framework API 29) cannot compile, and runs aapt once to make R.java for the app and each library plus the
// resource apk that Robolectric loads.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarPrep {
    /**
     * Options arrive as key=value and are split at the first '=', so a value may itself hold '=';
     * every argument must contain '=', or substring(0, -1) throws.
     */
    static Map<String, String> arg = new HashMap<>();
    /**
     * Filled by readFrameworkAttrs; fixRes keeps or rewrites an android: attr depending on whether
     * its name is in here, so it must be filled before any fixRes call.
     */
    static Set<String> frameworkAttrs = new HashSet<>();
    /**
     * META-INF/services files gathered from every extracted jar and keyed by entry path;
     * extractJar appends to them, writeServices writes them out, and the TreeMap writes them in
     * path order.
     */
    static Map<String, ByteArrayOutputStream> services = new TreeMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) { int i = a.indexOf('='); arg.put(a.substring(0, i), a.substring(i + 1)); }
        // Each option names a file that holds one list of AAR paths joined by the path separator,
        // as readList expects.
        List<Path> main = readList(arg.get("mainAars")), all = readList(arg.get("allAars"));
        Path work = Paths.get(arg.get("work")), gen = Paths.get(arg.get("gen"));
        Path classes = Paths.get(arg.get("classes")), testClasses = Paths.get(arg.get("testClasses"));
        // Work and gen start empty on every run, so nothing from an earlier run reaches aapt; the
        // class folders are only created here, never cleared.
        deleteTree(work); deleteTree(gen);
        Files.createDirectories(work); Files.createDirectories(gen);
        Files.createDirectories(classes); Files.createDirectories(testClasses);
        String framework = arg.get("framework");
        // Both tools are checked before any unpacking, so a missing one fails at once with the
        // install hint.
        if (!Files.exists(Paths.get(framework)) || !onPath(arg.get("aapt")))
            throw new IllegalStateException("aapt or " + framework + " missing: apt-get install aapt android-framework-res");
        // Must come before fixRes, which reads frameworkAttrs.
        readFrameworkAttrs(framework);

        List<Path> libDirs = new ArrayList<>();
        // Only these main AARs return folders, and only their res, R.txt, manifest and assets feed
        // aapt below.
        for (Path aar : main) libDirs.add(unpack(aar, work, classes));
        writeServices(classes);
        // Cleared so that the test pass writes only the service entries of test-only jars and does
        // not repeat the main ones.
        services.clear();
        Set<Path> mainSet = new HashSet<>(main);
        // Membership uses Path equality, so an AAR listed in both files must be spelled the same
        // way in each to be skipped; test AARs are unpacked under work/test, but their resources
        // never reach aapt.
        for (Path aar : all) if (!mainSet.contains(aar)) unpack(aar, work.resolve("test"), testClasses);
        writeServices(testClasses);

        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        Path merged = work.resolve("merged-assets");
        Files.createDirectories(merged);
        Path appAssets = Paths.get(arg.get("assets"));
        // The app's assets go in first and copyTree never overwrites, so the app wins over every
        // library, and an earlier library wins over a later one.
        if (Files.isDirectory(appAssets)) copyTree(appAssets, merged);
        for (Path lib : libDirs) {
            Path res = lib.resolve("res");
            if (Files.isDirectory(res)) { fixRes(res); resDirs.add(res); }
            Path rtxt = lib.resolve("R.txt"), man = lib.resolve("AndroidManifest.xml");
            // A library gets its own R class only when its R.txt has content and it has a
            // manifest; the first package="..." found names the package, and repeated names are
            // dropped.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0 && Files.exists(man)) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(man));
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
            if (Files.isDirectory(lib.resolve("assets"))) copyTree(lib.resolve("assets"), merged);
        }

        // -f overwrites the apk, -m writes R.java into package folders under gen, and
        // --auto-add-overlay lets a later -S folder add resources that the first one lacks.
        List<String> cmd = new ArrayList<>(List.of(arg.get("aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "-M", arg.get("manifest"), "-I", framework, "-J", gen.toString(), "-F", arg.get("apk")));
        Path appRes = Paths.get(arg.get("res"));
        // The app's res is listed before every library's, and aapt gives the first -S folder that
        // defines a resource precedence, so the app overrides the libraries.
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.add("-A"); cmd.add(merged.toString());
        // The names are joined with colons, and aapt writes a copy of R.java into each of these
        // packages.
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        Files.writeString(work.resolve("aapt-command.txt"), String.join("\n  ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // stderr is merged into stdout and the whole output is read before waitFor, so a full pipe
        // cannot stall aapt; the output is printed only when aapt fails.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) { System.err.println(out); throw new IllegalStateException("aapt failed"); }
    }

    static List<Path> readList(String file) throws IOException {
        // The trim stops a trailing newline from adding an empty path, and a blank file gives an
        // empty list.
        String s = Files.readString(Paths.get(file)).trim();
        if (s.isEmpty()) return new ArrayList<>();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static boolean onPath(String exe) {
        // Each PATH folder is checked first, then exe as given, which covers an absolute path;
        // PATH must be set, because a null from getenv would throw here.
        for (String d : System.getenv("PATH").split(File.pathSeparator)) if (Files.isExecutable(Paths.get(d, exe))) return true;
        return Files.isExecutable(Paths.get(exe));
    }

    static void readFrameworkAttrs(String framework) throws Exception {
        Process p = new ProcessBuilder(arg.get("aapt"), "dump", "resources", framework).redirectErrorStream(true).start();
        // One Matcher is reset for each line. Only spec lines for android:attr that carry exactly
        // that flags value match, and group 1 is the bare name, for example textColor.
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+): flags=0x40000000").matcher("");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) if (m.reset(line).find()) frameworkAttrs.add(m.group(1));
        }
        // The loop has already drained the output, and the exit code is not looked at.
        p.waitFor();
    }

    /** Unpacks one AAR: resources and manifest into work/name, the classes of classes.jar and libs/*.jar into classDir. */
    static Path unpack(Path aar, Path work, Path classDir) throws IOException {
        // The folder is named after the file name without .aar, so two AARs with the same file
        // name share one folder.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = work.resolve(name);
        Files.createDirectories(dir);
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(Files.newInputStream(aar)))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    // readAllBytes takes only the current entry. The nested jar is held in memory
                    // and walked as its own zip into classDir.
                    extractJar(new ZipInputStream(new ByteArrayInputStream(zin.readAllBytes())), classDir);
                } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                    Path out = dir.resolve(n);
                    Files.createDirectories(out.getParent());
                    Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        return dir;
    }

    static void extractJar(ZipInputStream jar, Path classDir) throws IOException {
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            // Skips the manifest, module descriptors, multi-release copies and signature files,
            // which describe a single jar and would collide once many jars share one folder.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                    || n.startsWith("META-INF/versions/") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            if (n.startsWith("META-INF/services/")) {
                ByteArrayOutputStream b = services.computeIfAbsent(n, k -> new ByteArrayOutputStream());
                // The newline stops the last line of one jar's file from running into the first
                // line of the next.
                b.write(jar.readAllBytes()); b.write('\n');
                continue;
            }
            Path out = classDir.resolve(n);
            Files.createDirectories(out.getParent());
            // A path from a later jar replaces the same path from an earlier one.
            Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void writeServices(Path classDir) throws IOException {
        for (Map.Entry<String, ByteArrayOutputStream> e : services.entrySet()) {
            Path out = classDir.resolve(e.getKey());
            Files.createDirectories(out.getParent());
            Files.write(out, e.getValue().toByteArray());
        }
    }

    static final Pattern VERSION_QUALIFIER = Pattern.compile("-v(\\d+)$");
    /**
     * Matches a whole macro element plus the whitespace after it; the body can't contain '<'.
     */
    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    /**
     * Matches a self-closing attr naming android:X, with the text before and after the name in
     * groups 1 and 3.
     */
    static final Pattern FRAMEWORK_ATTR_IN_STYLEABLE = Pattern.compile("<attr ([^>]*?)name=\"android:(\\w+)\"([^>]*?)/>");
    /**
     * The leading whitespace is part of the match, so removing an attribute leaves no gap.
     */
    static final Pattern XML_ANDROID_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
    /**
     * The map is kept across fixRes calls, so a macro defined by an earlier library resolves
     * references in a later one, and a later definition of the same name replaces the earlier one.
     */
    static Map<String, String> macros = new HashMap<>();

    /** Rewrites what aapt 1 cannot compile, keeping its meaning (see shared build notes, section 4). */
    static void fixRes(Path res) throws IOException {
        List<Path> folders;
        try (Stream<Path> s = Files.list(res)) { folders = s.filter(Files::isDirectory).collect(Collectors.toList()); }
        for (Path f : folders) {
            Matcher m = VERSION_QUALIFIER.matcher(f.getFileName().toString());
            // With maxSdk 29, drawable-v31 is deleted and values-v29 stays; this runs before the
            // walk below, so deleted files are never read.
            if (m.find() && Integer.parseInt(m.group(1)) > Integer.parseInt(arg.get("maxSdk"))) deleteTree(f);
        }
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path f : files) {
            // All macros are collected in this first pass, so a reference resolves even when its
            // definition sits in a file read later.
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String s = Files.readString(f), t = s;
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            // Up to five rounds, so a macro whose value names another macro also resolves. An
            // unknown name is put back unchanged, which leaves @macro/ in the text and uses all
            // five rounds.
            for (int i = 0; i < 5 && t.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/(\\w+)").matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                t = sb.toString();
            }
            if (values) {
                // Only values files lose their macro elements; other XML only has its references
                // replaced.
                t = MACRO.matcher(t).replaceAll("");
                t = t.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // A percentage dimen becomes an item: <dimen name="w">50%</dimen> turns into <item
                // name="w" type="dimen">50%</item>.
                t = t.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
                Matcher m = FRAMEWORK_ATTR_IN_STYLEABLE.matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) {
                    String rest = (m.group(1) + m.group(3)).trim();
                    // When there is no format, replaceAll returns rest unchanged, which is why the
                    // contains check below is needed.
                    String format = rest.replaceAll(".*format=\"([^\"]+)\".*", "$1");
                    // A known framework attr becomes a bare reference and loses its other
                    // attributes. An unknown one becomes a local attr named android_X with its own
                    // format, or float when it had none.
                    String r = frameworkAttrs.contains(m.group(2)) ? "<attr name=\"android:" + m.group(2) + "\"/>"
                            : "<attr name=\"android_" + m.group(2) + "\" format=\"" + (rest.contains("format=") ? format : "float") + "\"/>";
                    m.appendReplacement(sb, Matcher.quoteReplacement(r));
                }
                m.appendTail(sb);
                t = sb.toString();
            } else {
                // Outside values, every @id/ becomes @+id/, so an id that is referenced but never
                // declared gets created instead.
                t = t.replaceAll("=\"@id/", "=\"@+id/");
                Matcher m = XML_ANDROID_ATTR.matcher(t);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
                m.appendTail(sb);
                t = sb.toString();
            }
            if (!t.equals(s)) Files.writeString(f, t);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            // Files.walk visits a folder before its contents, so createDirectories always runs
            // before any copy into it.
            for (Path p : (Iterable<Path>) s::iterator) {
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(out);
                else if (!Files.exists(out)) Files.copy(p, out);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reversed order puts every child before its parent, so each folder is already empty
            // when it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
