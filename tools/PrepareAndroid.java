// Build step run by the pom (generate-sources): stands in for the Android Gradle plugin's
// AAR handling, manifest merge and resource linking.
//   java tools/PrepareAndroid.java <target dir>
// Reads <target>/android/aars-main.txt and aars-test.txt (AAR paths in class-path order, written by
// dependency:build-classpath), then:
//  1. unpacks each AAR under <target>/android/aars/, its classes.jar and libs/*.jar into
//     <target>/android/classes (test-only AARs: android/test-classes), then refills <target>/classes
//     and <target>/test-classes from those;
//  2. merges the AARs' manifests into src/main/AndroidManifest.xml -> <target>/android/AndroidManifest.xml;
//  3. rewrites aapt2-era syntax in the AARs' res, merges assets, runs one aapt over src/main/res and
//     every AAR's res: resources.apk, the app's R.java and R.txt, then an R.java for every library
//     package from its AAR's R.txt;
//  4. writes com/android/tools/test_config.properties for Robolectric into <target>/test-classes.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * All members are static and main runs the four steps in a fixed order. Paths such as
 * src/main/AndroidManifest.xml, src/main/res and src/main/assets are resolved against the working
 * directory, so the tool must be started from the project root. Everything it writes goes under
 * the target directory.
 */
public class PrepareAndroid {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    /**
     * This file is passed to aapt as the -I include, so the resource link depends on it existing
     * at this fixed absolute path.
     */
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * dir is the AAR's unpacked directory. pkg is the package attribute of the AAR's own manifest,
     * used to make ".Name" class names absolute and to name the library's generated R class.
     */
    record Aar(Path dir, String pkg) {}

    public static void main(String[] args) throws Exception {
        // The target is made absolute so that the paths written into test_config.properties stay
        // valid whatever directory Robolectric later runs from.
        Path target = Path.of(args[0]).toAbsolutePath(), out = target.resolve("android");
        // Every AAR of the test list is unpacked. One that also appears in the main list counts as
        // main; any other is test-only.
        List<String> main = readList(out.resolve("aars-main.txt")), all = readList(out.resolve("aars-test.txt"));
        // Unpacking takes seconds: done again only when the AAR list changed (mvn clean forces it).
        Path stamp = out.resolve("aars.stamp");
        // The stamp holds the list's toString, e.g. "[a.aar, b.aar]", so adding, removing or
        // reordering an AAR forces a new extraction.
        boolean extract = !Files.exists(stamp) || !Files.readString(stamp).equals(all.toString());
        // Old trees are removed before unpacking so that files of AARs no longer listed do not
        // survive. Without extraction, unpack only reads the manifest already in the unpacked
        // directory.
        if (extract) for (String dir : List.of("aars", "classes", "test-classes")) deleteTree(out.resolve(dir));
        List<Aar> aars = new ArrayList<>();
        // contains compares whole path strings, so the same AAR must be spelled identically in
        // both lists to count as main.
        for (String aar : all) aars.add(unpack(Path.of(aar), out, !main.contains(aar), extract));
        // The stamp is written only after every unpack returned. If an extraction fails, the old
        // stamp stays and the next run extracts again.
        Files.writeString(stamp, all.toString());
        // target/classes and test-classes start afresh from the AAR classes at every build, so that
        // classes of deleted sources don't linger.
        for (String dir : List.of("classes", "test-classes")) {
            // Deleting first is what removes classes of deleted sources. copyTree does nothing
            // when the android copy is absent.
            deleteTree(target.resolve(dir));
            copyTree(out.resolve(dir), target.resolve(dir));
        }

        // The merge runs before aapt because aapt reads the merged manifest through -M. The
        // returned app package also names the app's R class and feeds the test config.
        String appPkg = mergeManifests(Path.of("src/main/AndroidManifest.xml"), aars, out.resolve("AndroidManifest.xml"));
        mergeAssets(aars, out.resolve("assets"));
        runAapt(aars, appPkg, out, target.resolve("generated-sources/r"));

        // This is reached only when aapt succeeded, since runAapt throws on a non-zero exit.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + out.resolve("resources.apk") + "\n"
                + "android_merged_manifest=" + out.resolve("AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + out.resolve("assets") + "\n"
                + "android_custom_package=" + appPkg + "\n");
    }

    static List<String> readList(Path file) throws IOException {
        String text = Files.readString(file).trim();
        // split on "" would yield [""]; the empty check turns an empty file into an empty list
        // instead. File.pathSeparator is ":" on Unix and ";" on Windows, matching how the class
        // path was written.
        return text.isEmpty() ? List.of() : List.of(text.split(File.pathSeparator));
    }

    // --- 1. AARs -------------------------------------------------------------------------------

    /** Unpacks an AAR into out/aars/, its jars' classes into out/classes (test-only AARs: out/test-classes). */
    static Aar unpack(Path aar, Path out, boolean testOnly, boolean extract) throws Exception {
        // The directory name is the file name without ".aar" plus the hex hash of the full path.
        // Two AARs with the same file name in different folders therefore land in different
        // directories.
        Path dir = out.resolve("aars").resolve(aar.getFileName().toString().replaceFirst("\\.aar$", "")
                + "-" + Integer.toHexString(aar.toString().hashCode()));
        if (extract) {
            // Every entry of the AAR is kept here; only the jar contents are filtered.
            unzip(Files.newInputStream(aar), dir, name -> true);
            Path classes = out.resolve(testOnly ? "test-classes" : "classes");
            List<Path> jars = new ArrayList<>();
            // classes.jar goes first, then libs jars in directory-listing order. Because unzip
            // overwrites, an entry present in several jars, or in several AARs, ends up as the
            // copy written last.
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add); }
            for (Path jar : jars) unzip(Files.newInputStream(jar), classes, PrepareAndroid::keepClassEntry);
            // The res rewrite edits the unpacked copy in place, so it happens only when that copy
            // was just made.
            if (Files.isDirectory(dir.resolve("res"))) rewriteRes(dir.resolve("res"));
        }
        // This runs on every build, so the unpacked directory must exist from an earlier
        // extraction. A manifest without a package attribute gives an empty string from
        // getAttribute.
        Document manifest = parse(dir.resolve("AndroidManifest.xml"));
        return new Aar(dir, manifest.getDocumentElement().getAttribute("package"));
    }

    static boolean keepClassEntry(String name) {
        // Jar manifests, signature files, module descriptors and multi-release entries are
        // dropped, so only class files and other resources reach the merged class directory.
        return !(name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/[^/]*\\.(SF|RSA|DSA)")
                || name.endsWith("module-info.class") || name.startsWith("META-INF/versions/"));
    }

    static void unzip(InputStream in, Path dest, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Directory entries are skipped; parent folders are created on demand before each
                // write.
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path file = dest.resolve(e.getName()).normalize();
                // After normalize, a name such as "../x" points outside dest, and such entries are
                // skipped.
                if (!file.startsWith(dest)) continue;
                // readAllBytes on a ZipInputStream reads only the current entry.
                byte[] bytes = zip.readAllBytes();
                // Two AARs may ship the same META-INF/<module>.kotlin_module name: keep both.
                if (e.getName().endsWith(".kotlin_module"))
                    for (int i = 2; Files.exists(file) && !Arrays.equals(Files.readAllBytes(file), bytes); i++)
                        file = dest.resolve(e.getName().replace(".kotlin_module", "-" + i + ".kotlin_module"));
                // After the loop, a first copy stays at META-INF/m.kotlin_module. A second copy
                // with different bytes goes to m-2.kotlin_module, and a third that differs from
                // both goes to m-3. A copy equal to one already written reuses that name.
                Files.createDirectories(file.getParent());
                // Files.write truncates an existing file, so a later entry with the same name
                // replaces an earlier one.
                Files.write(file, bytes);
            }
        }
    }

    // --- 2. Manifest merge ---------------------------------------------------------------------

    static String mergeManifests(Path appManifest, List<Aar> aars, Path dest) throws Exception {
        Document app = parse(appManifest);
        String appPkg = app.getDocumentElement().getAttribute("package");
        for (Aar aar : aars) {
            // Libraries are merged in class-path order. When an element matches one already
            // present, only its children are merged, so the attributes already in place stay.
            Element lib = parse(aar.dir().resolve("AndroidManifest.xml")).getDocumentElement();
            // Names are resolved before merging, so the nodes imported into the app's document are
            // already final.
            prepareLibraryNode(lib, aar.pkg(), appPkg);
            mergeChildren(app.getDocumentElement(), lib);
        }
        // Whitespace-only text nodes are removed so that the indentation comes entirely from the
        // transformer's indent settings.
        dropBlankText(app.getDocumentElement());
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");
        t.transform(new DOMSource(app), new StreamResult(dest.toFile()));
        return appPkg;
    }

    /** Drops tools: attributes, fills ${applicationId} and makes ".Name" class names absolute. */
    static void prepareLibraryNode(Element e, String libPkg, String appPkg) {
        NamedNodeMap attrs = e.getAttributes();
        // The loop counts down because removing an attribute shifts the live NamedNodeMap. Walking
        // backwards keeps the indices still to visit valid.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            // This removes both tools: attributes and the xmlns:tools declaration itself, which a
            // namespace-aware parse exposes as an attribute named "xmlns:tools".
            if (TOOLS_NS.equals(a.getNamespaceURI()) || "xmlns:tools".equals(a.getName())) { e.removeAttributeNode(a); continue; }
            // The ${applicationId} placeholder is replaced in every attribute, not only in
            // android: ones.
            String v = a.getValue().replace("${applicationId}", appPkg);
            // Only android:name is made absolute. For example, ".Foo" in library com.lib becomes
            // "com.lib.Foo".
            if (ANDROID_NS.equals(a.getNamespaceURI()) && a.getLocalName().equals("name") && v.startsWith(".")) v = libPkg + v;
            a.setValue(v);
        }
        // The recursion covers the library's whole element tree.
        for (Element c : children(e)) prepareLibraryNode(c, libPkg, appPkg);
    }

    /** Adds the library's elements to the app's; same tag + android:name merges their children. */
    static void mergeChildren(Element into, Element from) {
        for (Element c : children(from)) {
            // uses-sdk is skipped at every depth, so library SDK levels never enter the app's
            // manifest.
            if (c.getTagName().equals("uses-sdk")) continue;
            // getAttributeNS returns an empty string when the attribute is absent, so
            // name.isEmpty() means the element has no android:name.
            String name = c.getAttributeNS(ANDROID_NS, "name");
            // application always matches the app's application. An unnamed element matches only a
            // deeply equal node, and a named one matches the same tag with the same name.
            // children(into) is recomputed for each child, so an element appended earlier from
            // this same library can be matched by a later one.
            Element same = children(into).stream().filter(x -> x.getTagName().equals(c.getTagName())
                    && (c.getTagName().equals("application") || (name.isEmpty() ? x.isEqualNode(c)
                            : name.equals(x.getAttributeNS(ANDROID_NS, "name"))))).findFirst().orElse(null);
            // For example, the same activity declared twice merges into one element, and its
            // intent-filters from both sides end up under it.
            if (same != null) mergeChildren(same, c);
            else into.appendChild(into.getOwnerDocument().importNode(c, true));
        }
    }

    static void dropBlankText(Node n) {
        for (Node c = n.getFirstChild(), next; c != null; c = next) {
            // next is read before a possible removeChild, since the removed node no longer links
            // to its sibling.
            next = c.getNextSibling();
            if (c instanceof Text t && t.getData().isBlank()) n.removeChild(c);
            else dropBlankText(c);
        }
    }

    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        // Only element nodes are collected; text and comments are left out. The result is a
        // snapshot list, not a live view.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element c) list.add(c);
        return list;
    }

    static Document parse(Path file) throws Exception {
        var f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required for getAttributeNS, getNamespaceURI and getLocalName.
        // Without it, getLocalName returns null and the android:name check in prepareLibraryNode
        // would fail.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(file.toFile());
    }

    // --- 3. Resources --------------------------------------------------------------------------

    static final Pattern ID_ITEM = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * This matches one <attr ...> start tag whose name begins with "android:". The [^>]* keeps
     * each match inside a single tag.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>");

    /** aapt 1 rejects some aapt2-era syntax: rewrite it in the unpacked copy. */
    static void rewriteRes(Path res) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).toList()) {
                // dir is the parent folder name, e.g. "values-v21" or "layout-land", so startsWith
                // also covers qualified folders.
                String dir = f.getParent().getFileName().toString(), text = Files.readString(f), was = text;
                if (dir.startsWith("values")) {
                    // For example, <id name="foo"/> becomes <item type="id" name="foo"/>. Only
                    // this exact self-closing form, with name as the sole attribute, matches.
                    text = ID_ITEM.matcher(text).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    // For example, <attr name="android:textColor" format="color"/> loses its
                    // format attribute. quoteReplacement stops any $ or \ in the tag from being
                    // read as a group reference.
                    text = ANDROID_ATTR.matcher(text).replaceAll(m -> Matcher.quoteReplacement(
                            m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
                } else if (dir.startsWith("layout")) {
                    // Each "@id/ reference in a layout becomes "@+id/, which declares the id if no
                    // resource defines it.
                    text = text.replace("\"@id/", "\"@+id/");
                }
                // Only files that actually changed are rewritten.
                if (!text.equals(was)) Files.writeString(f, text);
            }
        }
    }

    static void mergeAssets(List<Aar> aars, Path dest) throws IOException {
        // Assets are rebuilt from scratch on every run.
        deleteTree(dest);
        Files.createDirectories(dest);
        List<Path> sources = new ArrayList<>();
        // Sources are collected in reverse list order and copyTree replaces existing files. Among
        // AARs, the first in the list therefore wins: an asset present in AARs 1 and 3 ends up as
        // AAR 1's.
        for (int i = aars.size() - 1; i >= 0; i--) sources.add(aars.get(i).dir().resolve("assets"));
        sources.add(Path.of("src/main/assets")); // the app's own assets win
        for (Path src : sources) copyTree(src, dest);
    }

    static void runAapt(List<Aar> aars, String appPkg, Path out, Path gen) throws Exception {
        // The generated-source folder is cleared so that R files of libraries no longer present
        // disappear.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m creates package folders under -J for R.java. --auto-add-overlay lets later -S folders
        // add resources that earlier ones lack. --output-text-symbols writes R.txt into out, which
        // writeLibraryRs reads afterwards.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", out.resolve("AndroidManifest.xml").toString(), "-I", FRAMEWORK_RES,
                "-J", gen.toString(), "--output-text-symbols", out.toString(),
                "-F", out.resolve("resources.apk").toString()));
        // The app's res is passed first and the AARs follow in list order. With several -S
        // folders, aapt prefers the earliest match, so app resources override library ones.
        if (Files.isDirectory(Path.of("src/main/res"))) cmd.addAll(List.of("-S", "src/main/res"));
        for (Aar aar : aars) {
            Path res = aar.dir().resolve("res");
            if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
        }
        // inheritIO sends aapt's output to the build log. A non-zero exit aborts with the full
        // command in the message.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        // Library R classes take their values from the app's R.txt of this same link.
        writeLibraryRs(aars, appPkg, out.resolve("R.txt"), gen);
    }

    /**
     * Sorting by the second field, the type, keeps all lines of one type together for the grouping
     * in writeLibraryRs. As the TreeSet comparator, it also collapses identical lines into one.
     */
    static final Comparator<String> BY_TYPE = Comparator.comparing((String line) -> line.split(" ")[1])
            .thenComparing(line -> line);

    /**
     * An R class per library package, holding the symbols of the AAR's R.txt with the values of this
     * link. (aapt's --extra-packages would copy every symbol into every package: 200+ MB of Java.)
     */
    static void writeLibraryRs(List<Aar> aars, String appPkg, Path appSymbols, Path gen) throws IOException {
        // Lines look like "int attr foo 0x7f010000" or "int[] styleable Foo { 0x..., 0x... }". The
        // limit of 4 keeps a value containing spaces in one piece.
        Map<String, String> linked = new HashMap<>(); // "attr foo" -> "int attr foo 0x7f010000"
        for (String line : Files.readAllLines(appSymbols)) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) linked.put(f[1] + " " + f[2], line);
        }
        Map<String, Set<String>> symbolsByPkg = new TreeMap<>();
        for (Aar aar : aars) {
            Path txt = aar.dir().resolve("R.txt");
            // An AAR whose package equals the app's is skipped, as its symbols are already in the
            // app's R. AARs without an R.txt are skipped too.
            if (aar.pkg().equals(appPkg) || !Files.exists(txt)) continue;
            for (String line : Files.readAllLines(txt)) {
                String[] f = line.split(" ", 4);
                // A library symbol is kept only when the link produced it, and the line stored is
                // the app's, which carries the linked value. Two AARs sharing one package add to
                // one set.
                if (f.length == 4 && linked.containsKey(f[1] + " " + f[2]))
                    symbolsByPkg.computeIfAbsent(aar.pkg(), k -> new TreeSet<>(BY_TYPE)).add(linked.get(f[1] + " " + f[2]));
            }
        }
        // The TreeMap makes packages appear in name order.
        for (var e : symbolsByPkg.entrySet()) {
            StringBuilder java = new StringBuilder("// Generated by tools/PrepareAndroid.java\npackage " + e.getKey()
                    + ";\n\npublic final class R {\n");
            String type = null;
            for (String line : e.getValue()) {
                String[] f = line.split(" ", 4);
                // A new nested class opens each time the type changes, which works only because
                // the set is sorted by type first. The previous class is closed before the next
                // one opens.
                if (!f[1].equals(type)) {
                    if (type != null) java.append("    }\n");
                    java.append("    public static final class ").append(type = f[1]).append(" {\n");
                }
                // For example, "int attr foo 0x7f010000" becomes "public static final int foo =
                // 0x7f010000;". An int[] line's "{ ... }" value is a valid array initializer.
                java.append("        public static final ").append(f[0]).append(' ').append(f[2])
                        .append(" = ").append(f[3]).append(";\n");
            }
            // This closes the last type class. Every set holds at least one line, because
            // computeIfAbsent runs only together with an add.
            java.append("    }\n}\n");
            Path file = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, java);
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        // A missing source is a no-op. This covers AARs without assets and a project without
        // src/main/assets.
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).toList()) {
                // The relative path is re-resolved under to, so the source's folder structure is
                // reproduced there.
                Path dest = to.resolve(from.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                // REPLACE_EXISTING makes a later copy win over files already in place.
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
