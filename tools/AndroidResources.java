/*
 * Build step run by Maven in generate-sources (single-file program, JDK only): puts the AAR
 * libraries on the class path and compiles the Android resources with Debian's aapt1.
 *
 * For each AAR in target/android/aars.txt it extracts classes.jar and libs/*.jar into
 * target/classes, copies res/ (with the fixes aapt1 needs), assets/, R.txt and the manifest; it
 * merges the libraries' manifests into src/main/AndroidManifest.xml, runs aapt against
 * framework-res.apk into target/android/app.ap_, writes one R.java per library package holding
 * that library's symbols with the app's final ids, and writes Robolectric's test_config.properties.
 *
 * Usage: java tools/AndroidResources.java <target dir> <app package>
 */

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Runs a fixed pipeline from main in which each step reads files the step before it wrote under
 * the target directory, so the order cannot change: a stamp decides whether the AARs are unpacked
 * again, each AAR becomes a Library record pointing at its unpacked files, those records feed the
 * manifest merge and then the aapt command line in list order, and aapt's combined R.txt is read
 * back so each library's own symbol names get the ids aapt assigned. The directory tree is the
 * only shared state, and any failure, a nonzero aapt exit included, ends the run with an
 * exception.
 */
public class AndroidResources {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * name is the AAR file name without ".aar", and pkg is the manifest's package attribute or
     * empty when the AAR had no manifest; the three paths may name files that were never
     * extracted, so every user checks that they exist.
     */
    record Library(String name, String pkg, Path res, Path rTxt, Path manifest) {}

    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[0]);
        String appPackage = args[1];
        Path android = target.resolve("android");
        Path classes = target.resolve("classes");
        Path libsDir = android.resolve("libs");
        Path assets = android.resolve("assets");
        // aars.txt holds AAR paths joined by the platform path separator; trimming drops a
        // trailing newline so the same list always yields the same stamp text.
        String aarList = Files.readString(android.resolve("aars.txt")).trim();
        // Extraction is redone when the library list or this program changes.
        String stampText = aarList + "\n" + Files.getLastModifiedTime(Path.of("tools/AndroidResources.java"));
        Path stamp = android.resolve("aars.done");

        List<Library> libraries = new ArrayList<>();
        // fresh stays false only when the stamp exists, matches exactly and target/classes still
        // holds androidx, so a cleaned classes directory forces the jars to be unpacked again even
        // with an unchanged list.
        boolean fresh = !(Files.exists(stamp) && Files.readString(stamp).equals(stampText)
                && Files.exists(classes.resolve("androidx")));
        if (fresh) {
            // Clearing the old unpacked libraries and assets keeps an AAR dropped from the list
            // from leaving its res/ or assets behind; classes already unpacked into target/classes
            // are not removed here.
            deleteTree(libsDir);
            deleteTree(assets);
        }
        // The assets directory must exist even when no AAR ships assets, because it is always
        // passed to aapt with -A.
        Files.createDirectories(assets);
        for (String aar : aarList.split(java.io.File.pathSeparator)) {
            if (aar.isBlank()) continue;
            // For example "/repo/foo.aar" gives "foo"; two AARs with the same file name share one
            // directory.
            String name = Path.of(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = libsDir.resolve(name);
            // On a run that is not fresh the records are still built, from the directories
            // unpacked earlier.
            if (fresh) extractAar(Path.of(aar), dir, classes, assets);
            Path manifest = dir.resolve("AndroidManifest.xml");
            String pkg = Files.exists(manifest) ? parse(manifest).getDocumentElement().getAttribute("package") : "";
            libraries.add(new Library(name, pkg, dir.resolve("res"), dir.resolve("R.txt"), manifest));
        }
        // The stamp is written only after every AAR was unpacked, so an interrupted run unpacks
        // everything again next time.
        if (fresh) Files.writeString(stamp, stampText);

        Path mergedManifest = android.resolve("AndroidManifest.xml");
        mergeManifests(Path.of("src/main/AndroidManifest.xml"), libraries, appPackage, mergedManifest);

        Path rSources = target.resolve("generated-sources/r");
        // R sources are rebuilt on every run so no library R.java can keep ids from an earlier
        // aapt run.
        deleteTree(rSources);
        Files.createDirectories(rSources);
        // -m makes package directories under -J, --auto-add-overlay lets later -S directories add
        // resources the earlier ones lack, and --output-text-symbols writes the R.txt read below;
        // src/main/res comes first, so its resources win over the libraries'.
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", mergedManifest.toString(), "-I", FRAMEWORK,
                "-J", rSources.toString(), "--output-text-symbols", android.toString(),
                "-A", assets.toString(), "-F", android.resolve("app.ap_").toString(), "-S", "src/main/res"));
        for (Library library : libraries) {
            if (Files.isDirectory(library.res())) {
                command.add("-S");
                command.add(library.res().toString());
            }
        }
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // aapt's output goes straight to the build log; on failure nothing after this point is
        // written, so no library R.java or test config reflects a failed run.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // Keys are "type name", such as "id foo", and values are the final ids of this aapt run.
        Map<String, String> symbols = readSymbols(android.resolve("R.txt"));
        // The TreeMap writes packages in sorted order, and libraries sharing a package are grouped
        // so one R.java holds all their symbols instead of one overwriting another.
        Map<String, List<Library>> byPackage = new TreeMap<>();
        for (Library library : libraries) {
            // The app's own package is skipped because aapt already wrote its R class into the
            // same directory; libraries without a package or an R.txt get no R class.
            if (!library.pkg().isEmpty() && !library.pkg().equals(appPackage) && Files.exists(library.rTxt())) {
                byPackage.computeIfAbsent(library.pkg(), k -> new ArrayList<>()).add(library);
            }
        }
        for (Map.Entry<String, List<Library>> entry : byPackage.entrySet()) {
            writeLibraryR(entry.getKey(), entry.getValue(), symbols, rSources);
        }

        // Placing the file under test-classes puts it on the test class path at com/android/tools.
        Path testConfig = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(testConfig.getParent());
        Files.writeString(testConfig, "android_merged_manifest=" + mergedManifest.toAbsolutePath()
                + "\nandroid_resource_apk=" + android.resolve("app.ap_").toAbsolutePath()
                + "\nandroid_custom_package=" + appPackage + "\n");
    }

    static void extractAar(Path aar, Path dir, Path classes, Path assets) throws IOException {
        // The AAR is read as one stream, and nested jars are unpacked straight from it, so they
        // are never written to disk.
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String name = entry.getName();
                if (entry.isDirectory()) continue;
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    // extractJar reads the current entry of the outer stream and must not close
                    // its own stream, since that would close the AAR as well.
                    extractJar(zip, classes);
                } else if (name.startsWith("res/") || name.equals("R.txt") || name.equals("AndroidManifest.xml")) {
                    Path out = dir.resolve(name);
                    Files.createDirectories(out.getParent());
                    // Only XML under res/ is rewritten, decoded and written back as UTF-8; images
                    // and other binary resources are copied byte for byte.
                    if (name.startsWith("res/") && name.endsWith(".xml")) {
                        Files.writeString(out, fixResource(name, new String(zip.readAllBytes(), StandardCharsets.UTF_8)));
                    } else {
                        Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                } else if (name.startsWith("assets/")) {
                    // Assets from all AARs land in one directory, and a later AAR overwrites a
                    // file of the same name.
                    Path out = assets.resolve(name.substring("assets/".length()));
                    Files.createDirectories(out.getParent());
                    Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static void extractJar(InputStream jar, Path classes) throws IOException {
        ZipInputStream zip = new ZipInputStream(jar);
        for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
            String name = entry.getName();
            // Because && binds tighter than ||, META-INF entries are skipped except services files
            // and .kotlin_module files, so META-INF/MANIFEST.MF is dropped while
            // META-INF/foo.kotlin_module is kept.
            if (entry.isDirectory() || name.endsWith("module-info.class") || name.startsWith("META-INF/")
                    && !name.startsWith("META-INF/services/") && !name.endsWith(".kotlin_module")) continue;
            Path out = classes.resolve(name);
            Files.createDirectories(out.getParent());
            Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The rewrites that let aapt1 read library resources written for newer tools. */
    static String fixResource(String name, String xml) {
        if (name.startsWith("res/values")) {
            // For example <id name="x"/> becomes <item type="id" name="x"/>; the next line handles
            // the <id name="x"></id> form.
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // Declarations of framework attributes lose their format, whether it follows the name
            // here or precedes it on the next line, so <attr name="android:textColor"
            // format="color"/> keeps only its name.
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
            xml = xml.replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
        } else {
            // In layouts and other XML outside values, a quoted "@id/foo" becomes "@+id/foo" so
            // the id is created even when no values file declares it.
            xml = xml.replaceAll("\"@id/", "\"@+id/");
        }
        return xml;
    }

    /** Adds each library's permissions and application components to the app's manifest. */
    static void mergeManifests(Path appManifest, List<Library> libraries, String appPackage, Path out) throws Exception {
        Document app = parse(appManifest);
        Element appRoot = app.getDocumentElement();
        Element application = (Element) appRoot.getElementsByTagName("application").item(0);
        Map<String, Element> components = new HashMap<>();
        // Components are keyed by their android:name so a library component the app already
        // declares is merged into it instead of added twice.
        for (Element child : children(application)) components.put(child.getAttributeNS(ANDROID_NS, "name"), child);
        Map<String, Element> permissions = new LinkedHashMap<>();
        for (Element child : children(appRoot)) {
            if (child.getTagName().equals("uses-permission")) permissions.put(child.getAttributeNS(ANDROID_NS, "name"), child);
        }
        for (Library library : libraries) {
            if (!Files.exists(library.manifest())) continue;
            Element root = parse(library.manifest()).getDocumentElement();
            String pkg = library.pkg();
            for (Element child : children(root)) {
                if (child.getTagName().equals("uses-permission")) {
                    // The placeholder is filled before the duplicate check so a library's
                    // "${applicationId}.permission.X" matches the same permission already in the
                    // app.
                    String name = child.getAttributeNS(ANDROID_NS, "name").replace("${applicationId}", appPackage);
                    if (!permissions.containsKey(name)) {
                        // Nodes from another DOM document cannot be appended directly, so each one
                        // is deep-imported into the app's document first.
                        Element copy = (Element) app.importNode(child, true);
                        clean(copy, appPackage, pkg);
                        // Library permissions go before the application element, next to the app's
                        // own.
                        appRoot.insertBefore(copy, application);
                        permissions.put(name, copy);
                    }
                } else if (child.getTagName().equals("application")) {
                    for (Element component : children(child)) {
                        Element copy = (Element) app.importNode(component, true);
                        // Cleaning first turns a relative name into a full one, so ".Sync" in
                        // package "com.example.lib" becomes "com.example.lib.Sync" and can match
                        // the app's entry.
                        clean(copy, appPackage, pkg);
                        String name = copy.getAttributeNS(ANDROID_NS, "name");
                        Element existing = components.get(name);
                        if (existing == null) {
                            application.appendChild(copy);
                            components.put(name, copy);
                        } else {
                            // For a duplicate, only the library copy's child elements, such as
                            // intent filters, are moved into the existing one and its attributes
                            // are dropped; children returns a list, so moving nodes does not
                            // disturb this loop.
                            for (Element inner : children(copy)) existing.appendChild(inner);
                        }
                    }
                }
            }
        }
        Files.createDirectories(out.getParent());
        StringWriter writer = new StringWriter();
        var transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.transform(new DOMSource(app), new StreamResult(writer));
        Files.writeString(out, writer.toString());
    }

    /** Drops tools: attributes, fills ${applicationId} and expands names relative to the library's package. */
    static void clean(Element element, String appPackage, String libraryPackage) {
        NamedNodeMap attributes = element.getAttributes();
        // Walking from the end keeps the indexes still to be visited valid when an attribute is
        // removed.
        for (int i = attributes.getLength() - 1; i >= 0; i--) {
            Attr attribute = (Attr) attributes.item(i);
            // The xmlns:tools declaration is matched by name because a namespace declaration does
            // not carry the tools namespace URI.
            if ("http://schemas.android.com/tools".equals(attribute.getNamespaceURI())
                    || "xmlns:tools".equals(attribute.getName())) {
                element.removeAttributeNode(attribute);
                continue;
            }
            String value = attribute.getValue().replace("${applicationId}", appPackage);
            // Only android:name values starting with "." get the library package; other attributes
            // only have the placeholder filled.
            if (ANDROID_NS.equals(attribute.getNamespaceURI()) && attribute.getLocalName().equals("name")
                    && value.startsWith(".")) {
                value = libraryPackage + value;
            }
            attribute.setValue(value);
        }
        for (Element child : children(element)) clean(child, appPackage, libraryPackage);
    }

    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        Map<String, String> symbols = new HashMap<>();
        for (String line : Files.readAllLines(rTxt)) {
            // A limit of 4 keeps an array line such as "int[] styleable Foo { 0x1, 0x2 }" whole in
            // parts[3]; "int id foo 0x7f0a0001" maps "id foo" to "0x7f0a0001", and shorter lines
            // are ignored.
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) symbols.put(parts[1] + " " + parts[2], parts[3]);
        }
        return symbols;
    }

    static void writeLibraryR(String pkg, List<Library> libraries, Map<String, String> symbols, Path rSources)
            throws IOException {
        // Names come from the libraries' own R.txt but values from the app's symbols, so the ids
        // match those inside app.ap_.
        Map<String, Map<String, String>> types = new TreeMap<>();
        Map<String, String> kinds = new HashMap<>();
        for (Library library : libraries) {
            for (String line : Files.readAllLines(library.rTxt())) {
                String[] parts = line.split(" ", 4);
                if (parts.length < 3) continue;
                String value = symbols.get(parts[1] + " " + parts[2]);
                // Symbols a library lists but aapt did not produce are left out of the generated
                // class.
                if (value == null) continue;
                types.computeIfAbsent(parts[1], k -> new TreeMap<>()).put(parts[2], value);
                // The kind, int or int[], comes from the library line so the declared field type
                // fits the array or scalar value.
                kinds.put(parts[1] + " " + parts[2], parts[0]);
            }
        }
        StringBuilder java = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> type : types.entrySet()) {
            java.append("  public static final class ").append(type.getKey()).append(" {\n");
            for (Map.Entry<String, String> symbol : type.getValue().entrySet()) {
                String kind = kinds.get(type.getKey() + " " + symbol.getKey());
                java.append("    public static ").append(kind).append(' ').append(symbol.getKey()).append(" = ")
                        .append(symbol.getValue()).append(";\n");
            }
            java.append("  }\n");
        }
        java.append("}\n");
        // The package name becomes a directory path, so com.example.lib is written to
        // com/example/lib/R.java.
        Path out = rSources.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, java.toString());
    }

    static List<Element> children(Element parent) {
        List<Element> result = new ArrayList<>();
        // Only element children are kept, skipping text and comments, and the list is a snapshot,
        // so callers may move nodes while looping.
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element element) result.add(element);
        }
        return result;
    }

    static Document parse(Path file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Namespace awareness is required for getAttributeNS, getNamespaceURI and getLocalName in
        // the merge and in clean to see the android and tools namespaces.
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(file.toFile());
    }

    static void deleteTree(Path dir) throws IOException {
        // A directory that does not exist is treated as already deleted.
        if (!Files.exists(dir)) return;
        try (Stream<Path> paths = Files.walk(dir)) {
            // Sorting paths in reverse order places each child before its parent, since a child's
            // path extends the parent's and compares greater, so every directory is empty when it
            // is deleted.
            for (Path path : paths.sorted((a, b) -> b.compareTo(a)).toList()) Files.delete(path);
        }
    }
}
