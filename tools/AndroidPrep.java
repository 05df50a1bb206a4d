// The Android part of a Maven build without Gradle, AGP or the Android SDK.
// exec-maven-plugin runs it in generate-sources as:  java tools/AndroidPrep.java key=value ...
// (single-file source launch: needs only the JDK that runs Maven, plus Debian's aapt and
// android-framework-res packages).
//
//  1. unpacks every AAR that maven-dependency-plugin copied into aarDir
//  2. extracts their classes.jar (+ libs/*.jar) into classesDir (target/classes), so kotlinc,
//     javac and surefire all find them on the ordinary class path
//  3. rewrites the AARs' and the app's res/ into what Debian's aapt (v1, Android 10) accepts
//  4. merges the libraries' manifests into the app's (application components, permissions)
//  5. runs aapt: resources.ap_ + R.txt, then writes an R class for the app package, for each
//     extra package, and for each library package (its own symbols, with this link's ids)
//  6. writes BuildConfig and com/android/tools/test_config.properties (Robolectric's binary
//     resources mode reads the resource APK, merged manifest and assets named there)
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * All state is static and lasts one run: opt holds the key=value arguments, rewrites counts each
 * kind of rewrite by rule name, and extracted collects the classesDir-relative paths written from
 * AARs, so the next run can delete exactly those.
 */
public class AndroidPrep {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    static final String AAPT_NS = "http://schemas.android.com/aapt";
    static final Map<String, String> opt = new LinkedHashMap<>();
    static final Map<String, Integer> rewrites = new TreeMap<>();
    static final Set<String> extracted = new TreeSet<>();   // files put into classesDir

    /**
     * o and p read an option with a default; p resolves it against the working directory and
     * normalizes it, so every path handed to aapt or written into test_config.properties is
     * absolute.
     */
    static String o(String k, String def) { return opt.getOrDefault(k, def); }
    static Path p(String k, String def) { return Paths.get(o(k, def)).toAbsolutePath().normalize(); }

    public static void main(String[] args) throws Exception {
        // Each argument must contain '=' and is split at the first one, so "versionName=1.0=b"
        // gives the value "1.0=b"; a later argument with the same key replaces the earlier one.
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        Path aarDir = p("aarDir", "target/android/aar-files");
        Path work = p("workDir", "target/android");
        Path classesDir = p("classesDir", "target/classes");
        Path genDir = p("genDir", "target/generated-sources/aapt");
        Path manifest = p("manifest", "src/main/AndroidManifest.xml");
        Path resDir = p("resDir", "src/main/res");
        Path assetsDir = p("assetsDir", "src/main/assets");
        Path testConfig = p("testConfig", "target/test-classes/com/android/tools/test_config.properties");
        String aapt = o("aapt", "aapt");
        Path framework = p("frameworkRes", "/usr/share/android-framework-res/framework-res.apk");
        // Library resource folders with a -vN qualifier above this level are left out; with the
        // default 29, values-v31 is dropped and values-v21 is kept.
        int maxLibResVersion = Integer.parseInt(o("maxLibResVersion", "29"));   // API level of framework-res
        String extraPackages = o("extraPackages", "");
        long t0 = System.currentTimeMillis();

        if (!Files.isRegularFile(framework))
            fail(framework + " is missing: apt-get install aapt android-framework-res");
        Files.createDirectories(work);
        // Names of the attributes the linked framework defines; sanitizeRes keeps android:
        // attributes, style items and attr declarations only when their name is in this set.
        Set<String> fwAttrs = frameworkAttrs(aapt, framework, work.resolve("framework-attrs.txt"));

        // ---- 1+2: AARs (skipped when the set of AAR files is unchanged) ----
        List<Path> aars;
        try (Stream<Path> s = Files.list(aarDir)) {
            aars = s.filter(f -> f.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        // The fingerprint is the leading tag with maxLibResVersion, then one "name size" line per
        // AAR in sorted order. Contents are not hashed, so an AAR swapped for one with the same
        // file name and byte size counts as unchanged, while a new maxLibResVersion forces a fresh
        // unpack.
        StringBuilder fp = new StringBuilder("v7 " + maxLibResVersion + "\n");
        for (Path a : aars) fp.append(a.getFileName()).append(' ').append(Files.size(a)).append('\n');
        Path stamp = work.resolve("aars.stamp");
        Path classesMarker = classesDir.resolve("META-INF/android-aar-classes.txt");
        // The marker inside classesDir is checked too, so emptying target/classes forces
        // re-extraction even when the stamp still matches.
        boolean upToDate = Files.exists(stamp) && Files.readString(stamp).equals(fp.toString())
                && Files.exists(classesMarker);
        Path aarsOut = work.resolve("aars"), libResOut = work.resolve("aar-res");
        Path extractedList = work.resolve("extracted-classes.txt");
        if (!upToDate) {
            deleteTree(aarsOut);
            // The list holds paths relative to classesDir as the previous run recorded them; files
            // already gone are passed over by deleteIfExists.
            if (Files.exists(extractedList))   // the AAR set changed: remove what the previous set put there
                for (String f : Files.readAllLines(extractedList)) Files.deleteIfExists(classesDir.resolve(f));
            Files.createDirectories(classesMarker.getParent());
            extracted.clear();
            StringBuilder listing = new StringBuilder();
            for (Path a : aars) {
                Path dir = aarsOut.resolve(baseName(a));
                unzip(a, dir);
                List<Path> jars = new ArrayList<>();
                if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
                if (Files.isDirectory(dir.resolve("libs")))
                    try (Stream<Path> s = Files.list(dir.resolve("libs"))) {
                        s.filter(f -> f.toString().endsWith(".jar")).sorted().forEach(jars::add);
                    }
                // classes.jar comes first, then the libs jars by name, and AARs in sorted order; a
                // file present in several is overwritten by the last one, except service
                // registrations and differing Kotlin module files, which extractClasses keeps side
                // by side.
                for (Path j : jars) extractClasses(j, classesDir, baseName(a));
                listing.append(baseName(a)).append('\n');
            }
            Files.writeString(classesMarker, listing.toString());
            // The marker lists itself so that the up-to-date branch below does not delete it.
            extracted.add(classesDir.relativize(classesMarker).toString());
            Files.write(extractedList, extracted);
        } else {
            // the app's own classes of the previous compile go, so that a source moved out of the build no longer resolves
            Set<String> keep = new HashSet<>(Files.readAllLines(extractedList));
            // Every regular file in classesDir not on the list is deleted, which removes the
            // earlier compile's output and leaves the AAR classes; this branch reads the list
            // written by the run that wrote the stamp.
            try (Stream<Path> s = Files.walk(classesDir)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator)
                    if (!keep.contains(classesDir.relativize(f).toString())) Files.delete(f);
            }
        }

        // ---- 3: resources for aapt v1 (app res every time, libraries when they changed) ----
        // <macro> (aapt2 only) is global: collect every definition first
        Map<String, String> macros = new HashMap<>();
        List<Path> resRoots = new ArrayList<>();
        if (Files.isDirectory(resDir)) resRoots.add(resDir);
        for (Path a : aars) resRoots.add(aarsOut.resolve(baseName(a)).resolve("res"));
        // Macros are gathered on every run, because the app's resources are rewritten every time;
        // roots are read app first, so with putIfAbsent an app macro replaces a library macro of
        // the same name everywhere.
        Pattern mp = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
        for (Path res : resRoots) {
            if (!Files.isDirectory(res)) continue;
            for (Path f : files(res))
                if (f.getParent().getFileName().toString().startsWith("values") && f.toString().endsWith(".xml")) {
                    Matcher m = mp.matcher(Files.readString(f));
                    while (m.find()) macros.putIfAbsent(m.group(1), m.group(2).trim());
                }
        }
        if (!upToDate) {
            deleteTree(libResOut);
            for (Path a : aars) {
                Path res = aarsOut.resolve(baseName(a)).resolve("res");
                if (Files.isDirectory(res) && !files(res).isEmpty())
                    sanitizeRes(res, libResOut.resolve(baseName(a)), macros, fwAttrs, maxLibResVersion);
            }
            Files.writeString(work.resolve("aar-rewrites.txt"), rewrites.toString() + "\n");
            // The stamp is written only after every library's resources are rewritten; if anything
            // fails earlier, the old or missing stamp makes the next run unpack again.
            Files.writeString(stamp, fp.toString());
        }
        Path appResOut = work.resolve("app-res");
        deleteTree(appResOut);
        // The library counts are copied out and the shared map cleared, so appRewrites below
        // counts only what the app's own resources needed.
        Map<String, Integer> libRewrites = new TreeMap<>(rewrites);
        rewrites.clear();
        // the app's own -v30+ folders are kept (their style items for attributes unknown to the
        // linked framework are dropped); they must not reference newer framework resources
        if (Files.isDirectory(resDir)) sanitizeRes(resDir, appResOut, macros, fwAttrs, Integer.MAX_VALUE);
        Map<String, Integer> appRewrites = new TreeMap<>(rewrites);

        // ---- assets: the libraries', then the app's on top ----
        Path assetsOut = work.resolve("assets");
        deleteTree(assetsOut);
        Files.createDirectories(assetsOut);
        for (Path a : aars) copyTree(aarsOut.resolve(baseName(a)).resolve("assets"), assetsOut);
        copyTree(assetsDir, assetsOut);

        // ---- library packages (for R classes) and manifests ----
        Map<String, Path> libPackages = new LinkedHashMap<>();   // package -> its R.txt
        List<Path> libManifests = new ArrayList<>();
        List<Path> libRes = new ArrayList<>();
        for (Path a : aars) {
            Path dir = aarsOut.resolve(baseName(a));
            Path m = dir.resolve("AndroidManifest.xml");
            // Only AARs with a manifest contribute; one whose R.txt is missing or empty gets no R
            // class, and when two AARs name the same package the one first in sorted file-name
            // order keeps it.
            if (Files.exists(m)) {
                libManifests.add(m);
                Path rtxt = dir.resolve("R.txt");
                if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                    String pkg = parse(m).getDocumentElement().getAttribute("package");
                    if (!pkg.isEmpty() && !libPackages.containsKey(pkg)) libPackages.put(pkg, rtxt);
                }
            }
            if (Files.isDirectory(libResOut.resolve(baseName(a)))) libRes.add(libResOut.resolve(baseName(a)));
        }

        // ---- 4: merged manifest ----
        Path merged = work.resolve("AndroidManifest.xml");
        // The returned package is the one filled from namespace= when the manifest has none, so
        // the R classes and BuildConfig below use it too.
        String appPackage = mergeManifests(manifest, libManifests, merged);

        // ---- 5: aapt -> resources.ap_ + R.txt ----
        Path apk = work.resolve("resources.ap_");
        Path aaptGen = work.resolve("aapt-gen");   // aapt's own R.java (unused: R.txt is what we read)
        deleteTree(aaptGen);
        Files.createDirectories(aaptGen);
        // -m writes aapt's R.java under package folders in -J, --auto-add-overlay lets later -S
        // folders add resources the earlier ones lack, and --output-text-symbols puts the R.txt
        // read below into work.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", merged.toString(), "-I", framework.toString(),
                "-J", aaptGen.toString(), "-F", apk.toString(), "--output-text-symbols", work.toString()));
        if (Files.isDirectory(appResOut)) { cmd.add("-S"); cmd.add(appResOut.toString()); }  // first -S wins
        // Since the first -S wins, the app's resources override every library's, and among
        // libraries the AAR earlier in sorted order wins.
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        cmd.add("-A"); cmd.add(assetsOut.toString());
        // The exact command is saved so a failing link can be rerun by hand on the rewritten
        // copies.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process pr = start(cmd);
        // start merges stderr into stdout; all output is read before waitFor, so aapt cannot stall
        // on a full pipe while this thread waits.
        String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = pr.waitFor();
        String shown = Arrays.stream(out.split("\n")).filter(l -> !l.isBlank()).collect(Collectors.joining("\n"));
        if (!shown.isEmpty()) System.out.println(shown);
        if (rc != 0) fail("aapt failed (exit " + rc + "); the command is in " + work.resolve("aapt-command.txt")
                + " (it reads the rewritten copies in " + appResOut + " and " + libResOut + ")");

        // R classes: the app package and each extra package get every symbol; each library package
        // gets the symbols its own R.txt lists (as AGP does); all carry the final ids of this link.
        List<String[]> symbols = readRTxt(work.resolve("R.txt"));
        deleteTree(genDir);
        Files.createDirectories(genDir);
        List<String> extra = new ArrayList<>();
        // Packages may be separated by colons, commas or whitespace; blanks, duplicates and the
        // app package are skipped, so "a.b, c.d:a.b" yields a.b and c.d.
        for (String e : extraPackages.split("[:,\\s]+"))
            if (!e.isBlank() && !e.equals(appPackage) && !extra.contains(e)) extra.add(e);
        writeR(genDir, appPackage, symbols, null);
        for (String e : extra) writeR(genDir, e, symbols, null);
        int rCount = 1 + extra.size();
        for (Map.Entry<String, Path> lib : libPackages.entrySet()) {
            // A library package that already got the full R above is not written again, which
            // would overwrite that file with a smaller class.
            if (lib.getKey().equals(appPackage) || extra.contains(lib.getKey())) continue;
            Set<String> wanted = new HashSet<>();
            // The library's R.txt only decides which "type/name" pairs are included; the ids
            // written are always those of this link's R.txt.
            for (String[] sym : readRTxt(lib.getValue())) wanted.add(sym[1] + "/" + sym[2]);
            writeR(genDir, lib.getKey(), symbols, wanted);
            rCount++;
        }

        // ---- 6: BuildConfig and Robolectric's test_config.properties ----
        writeBuildConfig(genDir, appPackage);
        Files.createDirectories(testConfig.getParent());
        // The paths written here are absolute because they come from p(); the file is placed under
        // test-classes, which is on the test class path.
        Files.writeString(testConfig, "# written by tools/AndroidPrep.java\n"
                + "android_merged_manifest=" + merged + "\n"
                + "android_merged_assets=" + assetsOut + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPackage + "\n");
        System.out.printf("[android-prep] %d AARs (%s), %d R classes, %s, in %d ms%n", aars.size(),
                upToDate ? "unchanged" : "unpacked", rCount, work.relativize(apk), System.currentTimeMillis() - t0);
        if (!upToDate) System.out.println("[android-prep] rewrites in AAR res for aapt v1: " + libRewrites);
        if (!appRewrites.isEmpty()) System.out.println("[android-prep] rewrites in app res for aapt v1: " + appRewrites);
    }

    /**
     * System.exit ends the JVM, so code after a fail call, such as the return null in start, is
     * never reached.
     */
    static void fail(String msg) { System.err.println("[android-prep] ERROR: " + msg); System.exit(1); }

    static Process start(List<String> cmd) {
        try {
            return new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (IOException e) {
            fail("cannot run " + cmd.get(0) + " (" + e.getMessage() + "): apt-get install aapt android-framework-res");
            return null;
        }
    }

    /**
     * Only a trailing ".aar" is removed: "foo-1.0.aar" gives "foo-1.0", which names the unpack
     * folder, the rewritten res folder and the suffix of a renamed Kotlin module file.
     */
    static String baseName(Path aar) { return aar.getFileName().toString().replaceAll("\\.aar$", ""); }

    // ------------------------------------------------------------------ AAR contents
    static void unzip(Path zip, Path dest) throws IOException {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                if (e.isDirectory()) continue;
                // Entries whose normalized path would land outside dest, such as ones with "../"
                // segments, are skipped rather than written.
                Path t = dest.resolve(e.getName()).normalize();
                if (!t.startsWith(dest)) continue;
                Files.createDirectories(t.getParent());
                try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
            }
        }
    }

    static void extractClasses(Path jar, Path dest, String owner) throws IOException {
        try (ZipFile z = new ZipFile(jar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                // The jar manifest, module descriptors, signature files and the versions/ tree are
                // not copied, so only the base version of a multi-release class reaches
                // classesDir.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)") || n.startsWith("META-INF/versions/")) continue;
                Path t = dest.resolve(n).normalize();
                if (!t.startsWith(dest)) continue;
                Files.createDirectories(t.getParent());
                byte[] data;
                try (InputStream in = z.getInputStream(e)) { data = in.readAllBytes(); }
                // Class files go through the support-to-AndroidX renaming before being written;
                // all other files keep their bytes.
                if (n.endsWith(".class")) data = toAndroidX(data);
                if (Files.exists(t)) {
                    if (n.startsWith("META-INF/services/")) {   // merge service registrations
                        // Appended after a newline, so two jars registering providers for the same
                        // service interface both stay listed.
                        Files.write(t, ("\n" + new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8),
                                StandardOpenOption.APPEND);
                        continue;
                    }
                    // Identical module files simply overwrite; a differing
                    // META-INF/bar.kotlin_module from the AAR foo-1.0 is written as
                    // META-INF/bar-foo-1.0.kotlin_module.
                    if (n.endsWith(".kotlin_module") && !Arrays.equals(Files.readAllBytes(t), data)) {
                        // kotlinc reads every META-INF/*.kotlin_module: keep both under distinct names
                        t = t.resolveSibling(t.getFileName().toString().replace(".kotlin_module", "")
                                + "-" + owner + ".kotlin_module");
                    }
                }
                Files.write(t, data);
                // The path is recorded after any rename, so the next run deletes the file actually
                // written.
                extracted.add(dest.relativize(t).toString());
            }
        }
    }

    // Libraries built against the old support library (material-dialogs 0.9.6, birbit's job queue, zhanghai's
    // progress bars) name classes that AndroidX now holds: rename them in the class's constant pool, as Jetifier does.
    // android.support.v4.media stays (androidx.media keeps that package).
    static final String[][] SUPPORT_TO_ANDROIDX = {
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
        {"android/support/v7/widget/AppCompatEditText", "androidx/appcompat/widget/AppCompatEditText"},
        {"android/support/v7/widget/TintTypedArray", "androidx/appcompat/widget/TintTypedArray"},
        {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
        {"android/support/v4/util/LruCache", "androidx/collection/LruCache"},
        {"android/support/v4/content/res/ResourcesCompat", "androidx/core/content/res/ResourcesCompat"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/graphics/drawable/DrawableCompat", "androidx/core/graphics/drawable/DrawableCompat"},
        {"android/support/v4/graphics/ColorUtils", "androidx/core/graphics/ColorUtils"},
        {"android/support/v4/view/animation/PathInterpolatorCompat", "androidx/core/view/animation/PathInterpolatorCompat"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    /**
     * Pairs are applied in table order with the given separator: the '/' form hits internal names
     * and descriptors, the '.' form dotted names in strings and XML; the annotation entry is a
     * prefix and renames the whole package.
     */
    static String toAndroidX(String s, char sep) {
        for (String[] m : SUPPORT_TO_ANDROIDX) s = s.replace(m[0].replace('/', sep), m[1].replace('/', sep));
        return s;
    }

    static byte[] toAndroidX(byte[] c) throws IOException {
        // Classes whose raw bytes hold no slashed support name are returned unchanged without
        // being parsed.
        if (!new String(c, StandardCharsets.ISO_8859_1).contains("android/support/")) return c;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(c));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(c.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());     // magic
        out.writeInt(in.readInt());     // minor, major
        // The pool count is one more than the number of slots, and slot 0 is not stored, hence the
        // loop from 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            if (tag == 1) {             // Utf8: the only entries that change (class names, descriptors, strings)
                byte[] b = new byte[in.readUnsignedShort()];
                in.readFully(b);
                // ISO-8859-1 maps each byte to one char and back, so the modified UTF-8 bytes of
                // any non-ASCII text survive while the ASCII class names are replaced.
                String t = new String(b, StandardCharsets.ISO_8859_1);
                byte[] r = toAndroidX(toAndroidX(t, '/'), '.').getBytes(StandardCharsets.ISO_8859_1);
                if (r.length != b.length) rewrites.merge("support-names-to-androidx", 1, Integer::sum);
                // The entry is written with its new length; other entries and the rest of the
                // class refer to it by index, which does not change, so nothing else needs
                // adjusting.
                out.writeShort(r.length);
                out.write(r);
                continue;
            }
            // Every other entry kind is copied byte for byte at the fixed size the class file
            // format gives it; an unknown tag stops with an IOException rather than misreading the
            // rest.
            int size = switch (tag) {
                case 7, 8, 16, 19, 20 -> 2;
                case 15 -> 3;
                case 3, 4, 9, 10, 11, 12, 17, 18 -> 4;
                case 5, 6 -> 8;
                default -> throw new IOException("constant pool tag " + tag);
            };
            out.write(in.readNBytes(size));
            if (tag == 5 || tag == 6) i++;   // longs and doubles take two slots
        }
        // Everything after the pool refers to pool entries only by index, so it is copied
        // unchanged.
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    // ------------------------------------------------------------------ resources
    static Set<String> frameworkAttrs(String aapt, Path framework, Path cache) throws Exception {
        // The cached list is used only when its file is strictly newer than the framework package;
        // replacing framework-res.apk makes the dump run again.
        if (Files.exists(cache) && Files.getLastModifiedTime(cache).compareTo(Files.getLastModifiedTime(framework)) > 0)
            return new HashSet<>(Files.readAllLines(cache));
        Process pr = start(List.of(aapt, "dump", "resources", framework.toString()));
        String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        pr.waitFor();
        Set<String> s = new TreeSet<>();
        // Only attr entries of the framework package 0x01 are taken, one name per "spec resource"
        // line of the dump.
        Matcher m = Pattern.compile("spec resource 0x01[0-9a-f]{6} android:attr/(\\w+)").matcher(out);
        while (m.find()) s.add(m.group(1));
        // Fewer than 1000 names stops the build before anything is cached, so an unreadable dump
        // is not taken as a small framework.
        if (s.size() < 1000) fail("could not list the framework attributes with '" + aapt + " dump resources'");
        Files.write(cache, s);
        return s;
    }

    static final Pattern MACRO_DEF = Pattern.compile("<macro\\s+name=\"[^\"]+\"\\s*>.*?</macro>", Pattern.DOTALL);
    static final Pattern MACRO_REF = Pattern.compile("@macro/([\\w.]+)");
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>");
    static final Pattern ATTR_TAG = Pattern.compile("<attr\\b([^>]*?)(/?)>");
    static final Pattern ANDROID_NAME = Pattern.compile("name=\"android:(\\w+)\"");
    static final Pattern ANDROID_ITEM = Pattern.compile("<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:(\\w+)\\s*=\\s*\"[^\"]*\"");

    /**
     * Applies f to every match of p and counts rule only when the replacement differs from the
     * match; quoteReplacement makes '$' and '\' in the new text literal for appendReplacement.
     */
    static String rewrite(String s, Pattern p, String rule, Function<MatchResult, String> f) {
        Matcher m = p.matcher(s);
        StringBuilder b = new StringBuilder();
        while (m.find()) {
            String r = f.apply(m.toMatchResult());
            if (!r.equals(m.group())) rewrites.merge(rule, 1, Integer::sum);
            m.appendReplacement(b, Matcher.quoteReplacement(r));
        }
        m.appendTail(b);
        return b.toString();
    }

    /** Rewrites what aapt2 accepts and Debian's aapt (v1, Android 10) does not. */
    static void sanitizeRes(Path src, Path dst, Map<String, String> macros, Set<String> fw, int maxVersion) throws Exception {
        // Matches a -vN qualifier followed by another qualifier or the end of the name, so
        // "values-night-v31" gives 31 and its count key becomes "dropped-files-in-v31-dirs".
        Pattern version = Pattern.compile("-v(\\d+)(-|$)");
        for (Path f : files(src)) {
            String dirName = f.getParent().getFileName().toString();
            Matcher vm = version.matcher(dirName);
            if (vm.find() && Integer.parseInt(vm.group(1)) > maxVersion) {
                // library res for API levels above the linked framework (e.g. material's values-v31
                // dynamic colours need @android:color/system_*): left out, the fallbacks remain
                rewrites.merge("dropped-files-in-" + dirName.replaceAll(".*-(v\\d+).*", "$1") + "-dirs", 1, Integer::sum);
                continue;
            }
            Path t = dst.resolve(src.relativize(f).toString());
            Files.createDirectories(t.getParent());
            // Files other than XML, such as images, are copied as they are.
            if (!f.toString().endsWith(".xml")) { Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING); continue; }
            // The dotted renaming runs over the whole XML text, so layout tags naming support
            // classes point at the AndroidX ones.
            String s = toAndroidX(Files.readString(f), '.');
            boolean values = dirName.equals("values") || dirName.startsWith("values-");
            // <macro> is aapt2-only: drop the definitions, inline every @macro/x
            s = rewrite(s, MACRO_DEF, "macro-definitions", m -> "");
            // Up to five passes resolve macros that refer to other macros; an unknown name stays
            // as written, and any reference left after five passes reaches aapt unchanged.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++)
                s = rewrite(s, MACRO_REF, "macro-references", m -> macros.getOrDefault(m.group(1), m.group()));
            // The id pattern also takes the <id name="x"></id> form, and the fraction pattern
            // accepts a minus sign and a p suffix, as in -5%p.
            if (values) {
                // <id name="x"/>  ->  <item type="id" name="x"/>
                s = rewrite(s, ID_TAG, "id-tags", m -> "<item type=\"id\" name=\"" + m.group(1) + "\"/>");
                // <dimen>30%</dimen> (a fraction)  ->  <item type="dimen" format="fraction">
                s = rewrite(s, FRACTION_DIMEN, "fraction-dimens",
                        m -> "<item name=\"" + m.group(1) + "\" type=\"dimen\" format=\"fraction\">" + m.group(2) + "</item>");
                // <attr name="android:x" format=".."/>: aapt v1 takes the format as a redefinition -> drop it;
                // an android:x newer than the linked framework becomes a local attr "android_x" (same
                // R.styleable field name, so library code still finds its index)
                s = rewrite(s, ATTR_TAG, "android-attrs", m -> {
                    // Only <attr> tags whose name starts with android: change; the rest return
                    // their own text and are not counted.
                    Matcher n = ANDROID_NAME.matcher(m.group(1));
                    if (!n.find()) return m.group();
                    // The self-closing slash is carried over, so an <attr> that had enum or flag
                    // children stays an opening tag.
                    String close = m.group(2) + ">";
                    // An unknown android:x becomes a local attr that accepts any of these formats,
                    // since the original format, if any, is not carried over.
                    if (!fw.contains(n.group(1)))
                        return "<attr name=\"android_" + n.group(1)
                                + "\" format=\"reference|string|color|dimension|boolean|integer|float|fraction\"" + close;
                    // For a known attribute, the name and any format are removed from the rest and
                    // other attributes kept: <attr name="android:x" format="color"/> becomes <attr
                    // name="android:x"/>.
                    String rest = m.group(1).replace(n.group(), "").replaceAll("\\s*format=\"[^\"]*\"", "").trim();
                    return "<attr name=\"android:" + n.group(1) + "\"" + (rest.isEmpty() ? "" : " " + rest) + close;
                });
                // style items for android: attributes the linked framework does not know: drop
                s = rewrite(s, ANDROID_ITEM, "newer-style-items", m -> fw.contains(m.group(1)) ? m.group() : "");
            } else {
                // <aapt:attr> inline resources (aapt2 only): move each into a file of its own
                if (s.contains(AAPT_NS)) s = extractInline(s, t.getParent(), dirName.replaceAll("-.*", ""),
                        t.getFileName().toString().replaceAll("\\.xml$", ""));
                // forward references to ids that are declared later with @+id
                s = rewrite(s, Pattern.compile("\"@id/"), "id-forward-refs", m -> "\"@+id/");
                // XML attributes newer than the linked framework: drop
                s = rewrite(s, ANDROID_XML_ATTR, "newer-xml-attrs", m -> fw.contains(m.group(1)) ? m.group() : "");
            }
            // Each output keeps its path relative to src, so the rewritten tree under dst mirrors
            // the source tree.
            Files.writeString(t, s);
        }
    }

    /** aapt2 compiles <aapt:attr name="android:x"><child/></aapt:attr> as a resource file of its own. */
    static String extractInline(String xml, Path outDir, String type, String base) throws Exception {
        // Namespace awareness lets aapt:attr be found by URI and lets an attribute prefix be
        // resolved to its URI below.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document d = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        NodeList nl = d.getElementsByTagNameNS(AAPT_NS, "attr");
        // The node list is in document order, outer blocks before inner ones; reversed, an inner
        // block is replaced by a reference before its enclosing block's content is copied out, so
        // the outer file refers to the inner one.
        List<Element> inline = new ArrayList<>();
        for (int i = 0; i < nl.getLength(); i++) inline.add((Element) nl.item(i));
        Collections.reverse(inline);   // innermost first
        int n = inline.size();
        for (Element a : inline) {
            Element parent = (Element) a.getParentNode();
            Element content = null;
            for (Node c = a.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) { content = (Element) c; break; }
            String attr = a.getAttribute("name");
            // Names count down from the number of blocks, so with two blocks in ic_x.xml the last
            // in document order is ic_x_aapt1 and the first is ic_x_aapt0.
            String name = base + "_aapt" + (--n);
            if (content != null) {
                Document nd = dbf.newDocumentBuilder().newDocument();
                Element root = (Element) nd.importNode(content, true);
                // The android namespace is declared on the new root, since the copied content no
                // longer sits under the root that declared it.
                root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", ANDROID_NS);
                nd.appendChild(root);
                Files.writeString(outDir.resolve(name + ".xml"), toString(nd));
                // The parent gets the attribute in the namespace its prefix maps to, e.g.
                // android:drawable set to @drawable/ic_x_aapt0; type is the folder name without
                // qualifiers, so drawable-v24 gives drawable.
                String prefix = attr.contains(":") ? attr.substring(0, attr.indexOf(':')) : null;
                String ns = prefix == null ? null : a.lookupNamespaceURI(prefix);
                parent.setAttributeNS(ns, attr, "@" + type + "/" + name);
                rewrites.merge("aapt-inline", 1, Integer::sum);
            }
            // An aapt:attr with no element child is removed without setting any attribute on the
            // parent.
            parent.removeChild(a);
        }
        // The aapt prefix declaration, no longer used, is removed from the root.
        d.getDocumentElement().removeAttribute("xmlns:aapt");
        return toString(d);
    }

    // ------------------------------------------------------------------ R classes, BuildConfig
    /** R.txt lines: "int attr name 0x7f010000" or "int[] styleable Name { 0x.., 0x.. }" -> {jtype, type, name, value} */
    static List<String[]> readRTxt(Path f) throws IOException {
        List<String[]> l = new ArrayList<>();
        for (String line : Files.readAllLines(f)) {
            // At most four fields are split off, so a styleable array "{ 0x.., 0x.. }" stays whole
            // as the value; blank or shorter lines are skipped.
            String[] a = line.trim().split(" ", 4);
            if (a.length == 4) l.add(a);
        }
        return l;
    }

    /**
     * With only null every symbol is written, otherwise only those whose "type/name" is in only;
     * inner classes come out sorted by type name, and each field keeps R.txt's Java type and
     * value, so styleables become int[] initializers.
     */
    static void writeR(Path genDir, String pkg, List<String[]> symbols, Set<String> only) throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String[] s : symbols) {
            if (only != null && !only.contains(s[1] + "/" + s[2])) continue;
            types.computeIfAbsent(s[1], k -> new StringBuilder()).append("        public static final ")
                    .append(s[0]).append(' ').append(s[2]).append(" = ").append(s[3]).append(";\n");
        }
        StringBuilder out = new StringBuilder("/* Generated by tools/AndroidPrep.java from aapt's R.txt. */\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n    private R() {}\n");
        for (Map.Entry<String, StringBuilder> t : types.entrySet())
            out.append("    public static final class ").append(t.getKey()).append(" {\n        private ")
               .append(t.getKey()).append("() {}\n").append(t.getValue()).append("    }\n");
        out.append("}\n");
        Path f = genDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, out.toString());
    }

    static void writeBuildConfig(Path genDir, String pkg) throws IOException {
        Path f = genDir.resolve(pkg.replace('.', '/')).resolve("BuildConfig.java");
        Files.createDirectories(f.getParent());
        // Option values go into the source as they are: debug must be a boolean literal and
        // versionCode an int literal, or the generated class does not compile; string values are
        // quoted but not escaped.
        Files.writeString(f, "/* Generated by tools/AndroidPrep.java. */\npackage " + pkg + ";\n\n"
                + "public final class BuildConfig {\n"
                + "    public static final boolean DEBUG = " + o("debug", "true") + ";\n"
                + "    public static final String APPLICATION_ID = \"" + o("applicationId", pkg) + "\";\n"
                + "    public static final String BUILD_TYPE = \"" + o("buildType", "debug") + "\";\n"
                + "    public static final int VERSION_CODE = " + o("versionCode", "1") + ";\n"
                + "    public static final String VERSION_NAME = \"" + o("versionName", "1.0") + "\";\n"
                + "}\n");
    }

    // ------------------------------------------------------------------ manifest
    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        return dbf.newDocumentBuilder().parse(f.toFile());
    }

    static String mergeManifests(Path appManifest, List<Path> libs, Path out) throws Exception {
        Document doc = parse(appManifest);
        Element root = doc.getDocumentElement();
        if (root.getAttribute("package").isEmpty()) {   // AGP 8 style: the namespace comes from the build
            if (o("namespace", "").isEmpty()) fail("AndroidManifest.xml has no package and no namespace= was given");
            root.setAttribute("package", o("namespace", ""));
        }
        String pkg = root.getAttribute("package");
        // Version attributes and uses-sdk are added only when missing; values already in the app
        // manifest are kept, and uses-sdk goes in as the first child.
        if (!root.hasAttributeNS(ANDROID_NS, "versionCode"))
            root.setAttributeNS(ANDROID_NS, "android:versionCode", o("versionCode", "1"));
        if (!root.hasAttributeNS(ANDROID_NS, "versionName"))
            root.setAttributeNS(ANDROID_NS, "android:versionName", o("versionName", "1.0"));
        if (first(root, "uses-sdk") == null) {   // Robolectric reads targetSdkVersion from here
            Element sdk = doc.createElement("uses-sdk");
            sdk.setAttributeNS(ANDROID_NS, "android:minSdkVersion", o("minSdk", "21"));
            sdk.setAttributeNS(ANDROID_NS, "android:targetSdkVersion", o("targetSdk", "35"));
            root.insertBefore(sdk, root.getFirstChild());
        }
        Element app = first(root, "application");
        if (app == null) { app = doc.createElement("application"); root.appendChild(app); }
        // From each library only permission and uses-permission under manifest and the children of
        // application are merged; its other top-level elements and its application attributes are
        // not taken.
        for (Path lib : libs) {
            Element lroot = parse(lib).getDocumentElement();
            for (Element e : children(lroot))
                if (Set.of("uses-permission", "permission").contains(e.getTagName()))
                    mergeInto(root, (Element) doc.importNode(e, true));
            Element lapp = first(lroot, "application");
            if (lapp != null)
                for (Element e : children(lapp)) mergeInto(app, (Element) doc.importNode(e, true));
        }
        // dropRemoved must run before stripTools, which deletes the tools:node attributes it
        // reads.
        dropRemoved(root);
        stripTools(root);
        stripBlankText(root);
        for (Node c = doc.getFirstChild(); c != null; ) {   // comments before <manifest>
            Node next = c.getNextSibling();
            if (c.getNodeType() == Node.COMMENT_NODE) doc.removeChild(c);
            c = next;
        }
        // Every ${applicationId} placeholder, including those from libraries, becomes the
        // applicationId option or, without one, the package.
        Files.writeString(out, toString(doc).replace("${applicationId}", o("applicationId", pkg)));
        return pkg;
    }

    /** Adds e under parent; an element with the same tag and android:name is merged child by child,
     *  unless the app's element says tools:node="remove" or "replace" (then the library's is ignored). */
    static void mergeInto(Element parent, Element e) {
        // An element without android:name, such as an intent-filter, never matches and is always
        // appended; a library uses-permission whose name the app already has is merged into it
        // rather than added twice.
        String name = e.getAttributeNS(ANDROID_NS, "name");
        for (Element c : children(parent))
            if (c.getTagName().equals(e.getTagName()) && !name.isEmpty() && name.equals(c.getAttributeNS(ANDROID_NS, "name"))) {
                String node = c.getAttributeNS(TOOLS_NS, "node");
                if (node.equals("remove") || node.equals("replace")) return;
                // Children are merged recursively, so a library intent-filter under an activity
                // the app also declares lands under the app's activity.
                for (Element sub : children(e)) mergeInto(c, sub);
                return;
            }
        parent.appendChild(e);
    }

    static void dropRemoved(Element e) {
        for (Element c : children(e)) {
            // children returns a fresh list, so removing from e inside the loop skips nothing; a
            // removed element is not searched further.
            if (c.getAttributeNS(TOOLS_NS, "node").equals("remove")) e.removeChild(c);
            else dropRemoved(c);
        }
    }

    static void stripTools(Element e) {
        NamedNodeMap as = e.getAttributes();
        // The attribute map is live, so it is walked from the end; the xmlns:tools declaration
        // goes too, because its value is the tools URI.
        for (int i = as.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) as.item(i);
            if (TOOLS_NS.equals(a.getNamespaceURI()) || TOOLS_NS.equals(a.getValue())) e.removeAttributeNode(a);
        }
        for (Element c : children(e)) stripTools(c);
    }

    static void stripBlankText(Node n) {
        for (Node c = n.getFirstChild(); c != null; ) {
            // next is taken before any removal, since a removed node has no siblings.
            Node next = c.getNextSibling();
            if (c.getNodeType() == Node.TEXT_NODE && c.getTextContent().isBlank()) n.removeChild(c);
            else if (c.getNodeType() == Node.ELEMENT_NODE) stripBlankText(c);
            c = next;
        }
    }

    static Element first(Element p, String tag) {
        for (Element c : children(p)) if (c.getTagName().equals(tag)) return c;
        return null;
    }

    static List<Element> children(Element p) {
        List<Element> l = new ArrayList<>();
        for (Node n = p.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
        return l;
    }

    static String toString(Document d) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        // The indent amount is set through the key the JDK's built-in transformer reads.
        t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        StringWriter w = new StringWriter();
        t.transform(new DOMSource(d), new StreamResult(w));
        return w.toString();
    }

    // ------------------------------------------------------------------ files
    static List<Path> files(Path dir) throws IOException {
        // Sorted, so the order of files, and with it the order of overwrites and rewrites, is the
        // same on every run.
        try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        for (Path f : files(from)) {
            // An existing file at the target is replaced, which is how the app's assets override
            // the libraries'.
            Path t = to.resolve(from.relativize(f).toString());
            Files.createDirectories(t.getParent());
            Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static void deleteTree(Path d) throws IOException {
        if (!Files.exists(d)) return;
        try (Stream<Path> s = Files.walk(d)) {
            // Reverse order puts each file before its folder, so every folder is empty when it is
            // deleted.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
