import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Build helper run by Maven (exec:exec, `java AarPrep.java ...`, no compilation step) before Kotlin/Java compile.
 * Does what the Android Gradle plugin would do for a plain JVM build with Robolectric:
 *  1. explodes every AAR (listed by dependency:build-classpath in aarMain / aarAll) into target/aar/work/exploded/NAME
 *  2. merges classes.jar + libs/*.jar of compile/runtime-scope AARs into target/classes, of test-only AARs
 *     into target/test-classes (so kotlinc, javac and surefire see them without any classpath tricks)
 *  3. runs Debian's aapt (v1) over app res (+ test res) + all AAR res -> resources.ap_ (binary resources for Robolectric),
 *     app R.java (final ids, public.xml honoured) and R.txt
 *  4. writes one R.java per AAR package that has resources (its own symbols only, values from the app's R.txt)
 *  (before 3) writes the manifest Robolectric reads (and aapt compiles): app manifest + <activity> entries of
 *     test-only AARs (e.g. androidx.activity.ComponentActivity from ui-test-manifest)
 *  (first) copies the app's sources (src) into srcOut, less the files named in the unbuilt list (paths relative
 *     to src, one a line), so that files join the build as they compile
 * Arguments are key=value pairs, see main().
 */
public class AarPrep {
    static Map<String, String> a = new HashMap<>();

    static Path p(String key) { return Paths.get(req(key)); }
    static String req(String key) {
        String v = a.get(key);
        if (v == null) throw new IllegalArgumentException("missing argument " + key + "=...");
        return v;
    }

    public static void main(String[] args) throws Exception {
        for (String s : args) { int i = s.indexOf('='); a.put(s.substring(0, i), s.substring(i + 1)); }
        long t0 = System.currentTimeMillis();
        if (a.containsKey("src")) syncSources(p("src"), p("unbuilt"), p("srcOut"));
        Path aarMain = p("aarMain"), aarAll = p("aarAll"), work = p("work");
        Path classes = p("classes"), testClasses = p("testClasses"), gen = p("gen"), testGen = p("testGen");
        Path manifest = p("manifest"), res = p("res"), framework = p("framework");
        String aapt = a.getOrDefault("aapt", "aapt");

        // up-to-date check: same AAR lists, same app res/manifest/assets, outputs still there -> nothing to do
        Path stamp = work.getParent().resolve("aarprep.stamp");
        String fingerprint = fingerprint(aarMain, aarAll, manifest, res, a.containsKey("testRes") ? p("testRes") : null,
                a.containsKey("assets") ? p("assets") : null, framework,
                a.containsKey("self") ? p("self") : null);
        if (Files.exists(stamp) && Files.readString(stamp).equals(fingerprint) && Files.isDirectory(gen)
                && Files.exists(work.resolve("aapt/resources.ap_")) && Files.exists(classes.resolve(".aar-classes.txt"))) {
            System.out.println("AarPrep: up to date");
            return;
        }
        Files.deleteIfExists(stamp);
        // remove what an earlier run merged into target/classes (a changed AAR version must not leave stale classes)
        for (Path dir : List.of(classes, testClasses)) {
            Path listing = dir.resolve(".aar-classes.txt");
            if (Files.exists(listing)) { for (String n : Files.readAllLines(listing)) Files.deleteIfExists(dir.resolve(n)); Files.delete(listing); }
        }
        deleteTree(work); deleteTree(gen); deleteTree(testGen);
        Files.createDirectories(work); Files.createDirectories(gen); Files.createDirectories(testGen);
        Files.createDirectories(classes); Files.createDirectories(testClasses);

        List<Path> mainAars = list(aarMain);
        Set<Path> mainSet = new HashSet<>(mainAars);
        List<Path> testAars = list(aarAll).stream().filter(x -> !mainSet.contains(x)).collect(Collectors.toList());

        // 1+2: explode, merge classes
        List<Path> mainExploded = new ArrayList<>(), testExploded = new ArrayList<>();
        for (Path aar : mainAars) mainExploded.add(explode(aar, work.resolve("exploded"), classes));
        for (Path aar : testAars) testExploded.add(explode(aar, work.resolve("exploded"), testClasses));

        for (Path d : mainExploded) inlineMacros(d.resolve("res"));
        for (Path d : testExploded) inlineMacros(d.resolve("res"));
        // 3: aapt
        Path frameworkApk = framework;
        Path out = work.resolve("aapt");
        Files.createDirectories(out);
        // manifest for Robolectric = app manifest + <activity> entries of test-only AARs (ComponentActivity for
        // createComposeRule, androidx.test bootstrap activities). It is also what aapt compiles into resources.ap_:
        // Robolectric (binary resources) takes the activity list from the apk's compiled manifest.
        String appPkg = manifestPackage(manifest);
        Path testManifest = out.resolve("AndroidManifest.xml");
        writeTestManifest(manifest, testExploded, testManifest, appPkg);
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", testManifest.toString(), "-I", frameworkApk.toString(),
                "-J", gen.toString(), "-F", out.resolve("resources.ap_").toString(),
                "--output-text-symbols", out.toString(),
                "--min-sdk-version", a.getOrDefault("minSdk", "24"),
                "--target-sdk-version", a.getOrDefault("targetSdk", "35")));
        if (a.containsKey("assets") && Files.isDirectory(p("assets"))) { cmd.add("-A"); cmd.add(req("assets")); }
        cmd.add("-S"); cmd.add(res.toString());                 // app first = highest priority
        // testRes: resources only tests select (qualified variants of the app's own, such as settings pointing at 127.0.0.1)
        if (a.containsKey("testRes") && Files.isDirectory(p("testRes"))) { cmd.add("-S"); cmd.add(req("testRes")); }
        List<Path> allExploded = new ArrayList<>(mainExploded);
        allExploded.addAll(testExploded);                         // test-only AARs last = lowest priority
        // noRes: AARs (file-name prefixes, comma-separated) whose resources aapt v1 can't read and the app doesn't use
        List<String> noRes = Arrays.asList(a.getOrDefault("noRes", "").split(","));
        allExploded.removeIf(d -> noRes.stream().anyMatch(x -> !x.isEmpty() && d.getFileName().toString().startsWith(x)));
        for (Path d : allExploded) if (Files.isDirectory(d.resolve("res"))) { cmd.add("-S"); cmd.add(d.resolve("res").toString()); }
        run(cmd);

        // 4: library R classes
        Map<String, String> appSymbols = new HashMap<>();   // "type name" -> value text
        for (String line : Files.readAllLines(out.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) appSymbols.put(f[1] + " " + f[2], f[3]);
        }
        Map<String, TreeMap<String, TreeMap<String, String[]>>> byPkg = new TreeMap<>(); // pkg -> type -> name -> {javaType, value}
        Set<String> testPkgs = new HashSet<>();
        int missing = 0;
        for (Path d : allExploded) {
            Path rtxt = d.resolve("R.txt");
            if (!Files.exists(rtxt) || Files.size(rtxt) == 0) continue;
            String pkg = manifestPackage(d.resolve("AndroidManifest.xml"));
            if (pkg == null || pkg.equals(appPkg)) continue;
            if (testExploded.contains(d) && !byPkg.containsKey(pkg)) testPkgs.add(pkg);
            for (String line : Files.readAllLines(rtxt)) {
                String[] f = line.split(" ", 4);
                if (f.length < 4) continue;
                String v = appSymbols.get(f[1] + " " + f[2]);
                if (v == null) { missing++; v = f[0].equals("int[]") ? "{ }" : "0"; }
                byPkg.computeIfAbsent(pkg, k -> new TreeMap<>()).computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], new String[]{f[0], v});
            }
        }
        for (var e : byPkg.entrySet()) {
            StringBuilder sb = new StringBuilder("/* generated by AarPrep from R.txt */\npackage " + e.getKey() + ";\n\npublic final class R {\n");
            for (var t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (var n : t.getValue().entrySet()) {
                    String[] tv = n.getValue();
                    if (tv[0].equals("int[]")) sb.append("    public static final int[] ").append(n.getKey()).append(" = ").append(tv[1]).append(";\n");
                    else sb.append("    public static final int ").append(n.getKey()).append(" = ").append(tv[1]).append(";\n");
                }
                sb.append("  }\n");
            }
            sb.append("}\n");
            Path f = (testPkgs.contains(e.getKey()) ? testGen : gen).resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }

        writeListing(classes); writeListing(testClasses);
        Files.writeString(stamp, fingerprint);
        System.out.printf("AarPrep: %d main AARs, %d test AARs, %d library R classes (%d symbols unresolved), %d ms%n",
                mainAars.size(), testAars.size(), byPkg.size(), missing, System.currentTimeMillis() - t0);
    }

    static void syncSources(Path src, Path unbuilt, Path out) throws IOException {
        Set<String> skip = new HashSet<>();
        if (Files.exists(unbuilt))
            for (String l : Files.readAllLines(unbuilt)) if (!l.isBlank() && !l.startsWith("#")) skip.add(l.trim());
        deleteTree(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(f).toString().replace('\\', '/');
                if (skip.contains(rel)) continue;
                Path t = out.resolve(rel);
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
    }

    /** a file written by dependency:build-classpath (paths joined by File.pathSeparator), in dependency order */
    static List<Path> list(Path file) throws IOException {
        List<Path> r = new ArrayList<>();
        if (!Files.exists(file)) return r;
        for (String x : Files.readString(file).trim().split(Pattern.quote(File.pathSeparator)))
            if (x.endsWith(".aar")) r.add(Paths.get(x));
        return r;
    }

    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
    static final Map<String, String> macros = new HashMap<>();

    /** second pass over an exploded AAR's res: @macro/x references take the macro's value */
    static void inlineMacros(Path resDir) throws IOException {
        if (macros.isEmpty() || !Files.isDirectory(resDir)) return;
        try (Stream<Path> s = Files.walk(resDir)) {
            for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String txt = Files.readString(f);
                if (!txt.contains("@macro/")) continue;
                Matcher m = MACRO_REF.matcher(txt);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
                m.appendTail(sb);
                Files.writeString(f, sb.toString());
            }
        }
    }

    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");

    static Path explode(Path aar, Path root, Path classesOut) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = root.resolve(name);
        unzip(Files.newInputStream(aar), dir, n -> true);
        // aapt v1 does not know the <id name=".."/> shorthand that AAR values files use
        Path resDir = dir.resolve("res");
        if (Files.isDirectory(resDir)) {
            try (Stream<Path> s = Files.walk(resDir)) {
                for (Path f : s.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String txt = Files.readString(f);
                    String fixed = ID_TAG.matcher(txt).replaceAll("<item name=\"$1\" type=\"id\"/>").replaceAll("\\s+android:lStar=\"[^\"]*\"", "").replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
                    // aapt v1: no format on framework attributes inside styleables, and no <macro> (aapt2 only):
                    // each @macro/x reference is replaced by the macro's value
                    fixed = fixed.replaceAll("<attr format=\"[^\"]*\" name=\"android:", "<attr name=\"android:");
                    Matcher mm = MACRO.matcher(fixed);
                    while (mm.find()) macros.put(mm.group(1), mm.group(2).trim());
                    fixed = MACRO.matcher(fixed).replaceAll("");
                    if (!fixed.equals(txt)) Files.writeString(f, fixed);
                }
            }
        }
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(x -> x.toString().endsWith(".jar")).forEach(jars::add); }
        Set<String> rec = extracted.computeIfAbsent(classesOut, k -> new TreeSet<>());
        for (Path j : jars)
            unzip(Files.newInputStream(j), classesOut, n -> {
                boolean ok = !n.endsWith("module-info.class") && !n.equals("META-INF/MANIFEST.MF") && !n.startsWith("META-INF/versions/");
                if (ok) rec.add(n);
                return ok;
            });
        return dir;
    }

    interface Filter { boolean ok(String name); }

    static final Map<Path, Set<String>> extracted = new HashMap<>();

    static void writeListing(Path dir) throws IOException {
        Files.write(dir.resolve(".aar-classes.txt"), extracted.getOrDefault(dir, Set.of()));
    }

    static String fingerprint(Path... inputs) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Path in : inputs) {
            if (in == null || !Files.exists(in)) { sb.append(in).append(" missing\n"); continue; }
            try (Stream<Path> s = Files.walk(in)) {
                for (Path f : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()))
                    sb.append(f).append(' ').append(Files.size(f)).append(' ').append(Files.getLastModifiedTime(f).toMillis()).append('\n');
            }
            if (Files.isRegularFile(in) && in.toString().endsWith(".txt")) sb.append(Files.readString(in)).append('\n');
        }
        return sb.toString();
    }

    static void unzip(InputStream in, Path dest, Filter f) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
            ZipEntry e;
            while ((e = z.getNextEntry()) != null) {
                if (e.isDirectory() || !f.ok(e.getName())) continue;
                Path t = dest.resolve(e.getName()).normalize();
                if (!t.startsWith(dest)) continue;
                Files.createDirectories(t.getParent());
                Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void zipDir(Path dir, Path zip) throws IOException {
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(zip)); Stream<Path> s = Files.walk(dir)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                z.putNextEntry(new ZipEntry(dir.relativize(f).toString().replace('\\', '/')));
                Files.copy(f, z);
                z.closeEntry();
            }
        }
    }

    static void run(List<String> cmd) throws Exception {
        Process pr;
        try {
            pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new RuntimeException("cannot run '" + cmd.get(0) + "': install Debian's aapt (apt-get install -y aapt)", e);
        }
        String outp = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = pr.waitFor();
        for (String l : outp.split("\n")) if (!l.isBlank() && !l.contains("libpng warning")) System.out.println("aapt: " + l);
        if (rc != 0) throw new RuntimeException("aapt failed (" + rc + "): " + String.join(" ", cmd));
    }

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(f.toFile());
    }

    static String manifestPackage(Path m) throws Exception {
        String p = parse(m).getDocumentElement().getAttribute("package");
        return p.isEmpty() ? null : p;
    }

    static void writeTestManifest(Path appManifest, List<Path> testAars, Path out, String appPkg) throws Exception {
        Document doc = parse(appManifest);
        Element app = (Element) doc.getElementsByTagName("application").item(0);
        Set<String> have = new HashSet<>();
        NodeList existing = app.getElementsByTagName("activity");
        for (int i = 0; i < existing.getLength(); i++) have.add(((Element) existing.item(i)).getAttributeNS("http://schemas.android.com/apk/res/android", "name"));
        for (Path d : testAars) {
            Path m = d.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            NodeList acts = parse(m).getElementsByTagName("activity");
            for (int i = 0; i < acts.getLength(); i++) {
                Element act = (Element) acts.item(i);
                String n = act.getAttributeNS("http://schemas.android.com/apk/res/android", "name");
                if (have.add(n)) app.appendChild(doc.importNode(act, true));
            }
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(w));
        Files.writeString(out, w.toString().replace("${applicationId}", appPkg));
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) {
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
