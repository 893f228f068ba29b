/*
 * Turns the Android libraries and resources of the build into plain JVM inputs, and later patches
 * one library class. main picks a step from its first argument. prepare unpacks each AAR under
 * target/aar-unpacked, copies its classes through jetify, then calls resources. resources feeds
 * every library res folder (after rewriteRes) and assets folder to aapt, then turns aapt's R.txt
 * into one R source per library package. r runs only that resource step into a given folder.
 * registerRoutes rewrites LogisticsCenter.class in target/classes, so the classes it reads must
 * already be compiled there; ASM does all bytecode reading and writing.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

import org.objectweb.asm.*;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * The Android part of the Maven build (run by exec-maven-plugin, see pom.xml).
 *
 * prepare: unpacks the AARs that copy-dependencies put in target/aars (test AARs in target/test-aars),
 *          copies their classes into target/classes (target/test-classes), renames android.support
 *          references in the libraries built on the support library to AndroidX (what Jetifier does),
 *          runs Debian's aapt over the app's and the AARs' resources, writes one R class per AAR
 *          package and Robolectric's test_config.properties.
 * arouter: registers the route classes that arouter-compiler generated in LogisticsCenter.loadRouterMap,
 *          as ARouter's Gradle plugin does, so that ARouter.init finds them without scanning dex files.
 */
public class BuildTool {
    /**
     * All paths are relative to the working directory, so the tool must run from the project root,
     * where src/main/AndroidManifest.xml, src/main/res and src/main/assets are also looked up.
     */
    static final Path TARGET = Paths.get("target");
    static final Path CLASSES = TARGET.resolve("classes");
    static final Path TEST_CLASSES = TARGET.resolve("test-classes");
    /**
     * Each AAR unpacks into its own folder here, and rewritten res trees go beside them as
     * res-<folder name>; these folders persist between runs and are reused through the .stamp
     * check in unpack.
     */
    static final Path WORK = TARGET.resolve("aar-unpacked");
    /**
     * A library package equal to this gets no extra R class, since aapt already writes the app's
     * R; Robolectric also receives it as android_custom_package.
     */
    static final String APP_PACKAGE = "com.cn.bellatia";
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * An unknown first argument does nothing, and a missing one throws
     * ArrayIndexOutOfBoundsException; r also needs a second argument naming the output folder.
     */
    public static void main(String[] args) throws Exception {
        if (args[0].equals("prepare")) {
            prepare();
        } else if (args[0].equals("r")) {
            resources(Paths.get(args[1]));
        } else if (args[0].equals("arouter")) {
            registerRoutes();
        }
    }

    // ---------------------------------------------------------------- prepare

    static void prepare() throws Exception {
        Files.createDirectories(CLASSES);
        Files.createDirectories(TEST_CLASSES);
        // Later copies overwrite earlier ones, so a class found both in an AAR and in a
        // target/jetify jar ends up as the jar's version; test AAR classes go only to
        // test-classes.
        for (Path aar : list(TARGET.resolve("aars"), ".aar")) {
            copyClasses(unpack(aar), CLASSES);
        }
        // Jars in target/jetify take the same copy-and-rename path as AAR classes, but with no
        // unpacking and no resources.
        for (Path jar : list(TARGET.resolve("jetify"), ".jar")) {
            copyJar(jar, CLASSES);
        }
        for (Path aar : list(TARGET.resolve("test-aars"), ".aar")) {
            copyClasses(unpack(aar), TEST_CLASSES);
        }
        // Writes target/resources.ap_, the file whose absolute path the Robolectric config below
        // points to.
        resources(TARGET);
        Properties config = new Properties();
        // The app's own manifest is given, not a merged one: library manifests are read here only
        // for their package name.
        config.setProperty("android_merged_manifest", Paths.get("src/main/AndroidManifest.xml").toAbsolutePath().toString());
        config.setProperty("android_resource_apk", TARGET.resolve("resources.ap_").toAbsolutePath().toString());
        config.setProperty("android_custom_package", APP_PACKAGE);
        // Robolectric reads this file from the test classpath under com/android/tools, so it is
        // written into test-classes.
        Path cfg = TEST_CLASSES.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        try (Writer w = Files.newBufferedWriter(cfg)) {
            config.store(w, null);
        }
    }

    /** Runs aapt over the app's and the AARs' resources: out/generated-sources/r, out/resources.ap_. */
    static void resources(Path out) throws Exception {
        List<Path> resDirs = new ArrayList<>();
        List<Path> assetDirs = new ArrayList<>();
        // The TreeMap yields R classes in package order; if two AARs name the same package, the
        // later AAR in sorted order keeps its R.txt.
        Map<String, Path> rTxtByPackage = new TreeMap<>();
        for (Path aar : list(TARGET.resolve("aars"), ".aar")) {
            Path dir = unpack(aar);
            Path res = dir.resolve("res");
            // A res folder holding only empty folders is left out of the -S list; resDirs keeps
            // the sorted AAR order, which is the order the -S flags reach aapt.
            if (Files.isDirectory(res) && hasFiles(res)) {
                resDirs.add(rewriteRes(res, WORK.resolve("res-" + dir.getFileName())));
            }
            if (Files.isDirectory(dir.resolve("assets"))) assetDirs.add(dir.resolve("assets"));
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            // A library gets an R class only if its manifest names a package, it ships a non-empty
            // R.txt, and that package differs from the app's.
            if (pkg != null && Files.exists(dir.resolve("R.txt")) && Files.size(dir.resolve("R.txt")) > 0
                    && !pkg.equals(APP_PACKAGE)) {
                rTxtByPackage.put(pkg, dir.resolve("R.txt"));
            }
        }
        aapt(out, resDirs, assetDirs, rTxtByPackage);
    }

    /**
     * A missing folder gives an empty list rather than an error, so an absent target/jetify or
     * target/test-aars is simply skipped; sorting fixes an order that DirectoryStream does not
     * give.
     */
    static List<Path> list(Path dir, String suffix) throws IOException {
        List<Path> out = new ArrayList<>();
        if (!Files.isDirectory(dir)) return out;
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*" + suffix)) {
            ds.forEach(out::add);
        }
        Collections.sort(out);
        return out;
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (var s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    /**
     * The folder name is the AAR file name minus .aar, so foo-1.2.aar unpacks to
     * target/aar-unpacked/foo-1.2. prepare unpacks each AAR twice (for classes, then for
     * resources), and the second call returns at once through the stamp; files are never deleted,
     * so an entry dropped from a newer AAR stays.
     */
    static Path unpack(Path aar) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = WORK.resolve(name);
        Path stamp = dir.resolve(".stamp");
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) >= 0) {
            return dir;
        }
        unzip(Files.newInputStream(aar), dir, e -> true);
        // The stamp is written only after every entry is extracted, so an interrupted unzip is
        // redone on the next run.
        Files.writeString(stamp, "");
        return dir;
    }

    /**
     * The stream is closed here, including the one passed in; directory entries are skipped
     * because parent folders are created on demand for each file.
     */
    static void unzip(InputStream in, Path dir, java.util.function.Predicate<String> keep) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(in)) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                if (e.isDirectory() || !keep.test(e.getName())) continue;
                Path out = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves dir, such as ../x, is skipped instead of
                // written outside the target folder.
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyClasses(Path aarDir, Path dest) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        jars.addAll(list(aarDir.resolve("libs"), ".jar"));
        for (Path jar : jars) copyJar(jar, dest);
    }

    /** Copies a jar's classes, renaming android.support references to AndroidX on the way. */
    static void copyJar(Path jar, Path dest) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
            ZipEntry e;
            while ((e = zin.getNextEntry()) != null) {
                String n = e.getName();
                // Only .class files are copied; everything under META-INF is skipped, which also
                // drops versioned classes under META-INF/versions.
                if (e.isDirectory() || !n.endsWith(".class") || n.startsWith("META-INF/")) continue;
                byte[] bytes = zin.readAllBytes();
                Path out = dest.resolve(n);
                Files.createDirectories(out.getParent());
                // Every class goes through jetify, even one without android.support references,
                // because jetify also applies withoutFrames.
                Files.write(out, jetify(bytes));
            }
        }
    }

    /**
     * Prefix pairs tried top to bottom with the first match winning, so a specific entry must stay
     * above the broader prefix that covers it: if android/support/v4/app/ came first, Fragment
     * would become androidx/core/app/Fragment. Matching is by prefix, so FragmentActivity also
     * hits the Fragment entry and becomes androidx/fragment/app/FragmentActivity; a support name
     * matching no pair stays unchanged.
     */
    static final String[][] SUPPORT_TO_ANDROIDX = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/app/DialogFragment", "androidx/fragment/app/DialogFragment"},
        {"android/support/v4/app/ListFragment", "androidx/fragment/app/ListFragment"},
        {"android/support/v4/app/", "androidx/core/app/"},
        {"android/support/v4/content/FileProvider", "androidx/core/content/FileProvider"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/content/res/", "androidx/core/content/res/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/view/animation/", "androidx/interpolator/view/animation/"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v4/util/", "androidx/core/util/"},
        {"android/support/v4/graphics/drawable/", "androidx/core/graphics/drawable/"},
        {"android/support/v4/graphics/", "androidx/core/graphics/"},
        {"android/support/v4/os/", "androidx/core/os/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"},
        {"android/support/v7/widget/CardView", "androidx/cardview/widget/CardView"},
        {"android/support/v7/widget/", "androidx/appcompat/widget/"},
        {"android/support/v7/app/", "androidx/appcompat/app/"},
        {"android/support/v7/content/res/", "androidx/appcompat/content/res/"},
        {"android/support/v7/view/", "androidx/appcompat/view/"},
        {"android/support/v7/graphics/drawable/", "androidx/appcompat/graphics/drawable/"},
    };

    /**
     * ClassRemapper calls map for every internal name in the class, including supertypes,
     * interfaces, descriptors and instruction operands; names outside android/support/ return at
     * once.
     */
    static final Remapper JETIFIER = new Remapper() {
        @Override
        public String map(String internalName) {
            if (!internalName.startsWith("android/support/")) return internalName;
            for (String[] m : SUPPORT_TO_ANDROIDX) {
                if (internalName.startsWith(m[0])) return m[1] + internalName.substring(m[0].length());
            }
            return internalName;
        }
    };

    static byte[] jetify(byte[] bytes) {
        bytes = withoutFrames(bytes);
        // A quick byte search before parsing: ISO-8859-1 keeps one char per byte, so the ASCII
        // text android/support/ is found if any constant pool string holds it.
        if (!new String(bytes, StandardCharsets.ISO_8859_1).contains("android/support/")) return bytes;
        ClassReader reader = new ClassReader(bytes);
        // Flag 0 computes neither frames nor maximums; renaming changes no instructions, so the
        // frames and maximums read are written back as they were.
        ClassWriter writer = new ClassWriter(0);
        reader.accept(new ClassRemapper(writer, JETIFIER), 0);
        return writer.toByteArray();
    }

    /**
     * Some SDK jars (built for dx, which ignores them) declare Java 7 but carry no stack map frames,
     * which the JVM's verifier refuses. Such a class gets version 50, whose verifier needs no frames,
     * unless it is an interface with method bodies, which version 50 does not allow.
     */
    static byte[] withoutFrames(byte[] bytes) {
        // The major version is bytes 6 and 7, big-endian: bytes 0x00 0x33 give 51 (Java 7). Only
        // 51 and 52 are considered; any other version is returned unchanged.
        int major = ((bytes[6] & 0xff) << 8) | (bytes[7] & 0xff);
        if (major < 51 || major > 52) return bytes;
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        // Any occurrence of the attribute name in the class bytes counts as having frames, even if
        // only some methods carry them.
        if (text.contains("StackMapTable")) return bytes;
        ClassReader reader = new ClassReader(bytes);
        if ((reader.getAccess() & Opcodes.ACC_INTERFACE) != 0 && hasMethodBodies(reader)) return bytes;
        // Constant pool tags 15, 16 and 18 (MethodHandle, MethodType, InvokeDynamic) are valid
        // only from version 51, so a class using them keeps its version. getItem gives the offset
        // just past the tag byte, hence offset - 1; it is 0 for the unused slot after a long or
        // double.
        for (int i = 1; i < reader.getItemCount(); i++) {
            int offset = reader.getItem(i);
            if (offset == 0) continue;
            int tag = bytes[offset - 1];
            if (tag == 15 || tag == 16 || tag == 18) return bytes;
        }
        // The input array is left as it is; the copy gets major version 50 (0x00 0x32), with the
        // minor version unchanged.
        byte[] copy = bytes.clone();
        copy[6] = 0;
        copy[7] = 50;
        return copy;
    }

    /**
     * SKIP_CODE still reports each method's access flags; every non-abstract method other than the
     * static initializer counts as a body, such as a default or static interface method, while
     * <clinit> is allowed in version 50 interfaces. found is a one-element array so the anonymous
     * visitor can set it.
     */
    private static boolean hasMethodBodies(ClassReader reader) {
        boolean[] found = {false};
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                if ((access & Opcodes.ACC_ABSTRACT) == 0 && !name.equals("<clinit>")) found[0] = true;
                return null;
            }
        }, ClassReader.SKIP_CODE);
        return found[0];
    }

    /**
     * A regex over the raw text rather than an XML parse: the first package="..." in the file
     * wins, with spaces allowed around =. Null, when the manifest is missing or has no match,
     * means that AAR gets no R class.
     */
    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    /** Spellings of newer AAPT that Debian's aapt v1 does not take. */
    static Path rewriteRes(Path res, Path out) throws IOException {
        // Copies the whole tree into out rather than editing in place, so the unpacked AAR stays
        // untouched; non-XML files are copied byte for byte and every XML file is rewritten on
        // each call.
        try (var walk = Files.walk(res)) {
            for (Path f : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                Path dest = out.resolve(res.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                String name = f.getFileName().toString();
                if (!name.endsWith(".xml")) {
                    Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                String xml = Files.readString(f);
                // The parent folder name decides, so values-v21 and values-zh count as values
                // folders, while layout, drawable and similar folders get the @id rewrite below.
                boolean values = f.getParent().getFileName().toString().startsWith("values");
                if (values) {
                    // <id name="x"/> becomes <item type="id" name="x"/>; the next line handles the
                    // open-and-close form <id name="x"></id>.
                    xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                    // format is stripped only from android: attribute declarations, in either
                    // attribute order: <attr name="android:textSize" format="dimension"/> becomes
                    // <attr name="android:textSize"/>.
                    xml = xml.replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                    xml = xml.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                } else {
                    // Each @id/x right after a double quote becomes @+id/x, which declares the id
                    // when no values file defines it.
                    xml = xml.replace("\"@id/", "\"@+id/");
                }
                Files.writeString(dest, xml);
            }
        }
        return out;
    }

    /**
     * Generated sources and merged assets are wiped and rebuilt on every call, while r-txt is only
     * created and its R.txt overwritten by aapt. Assets are copied in AAR order with
     * src/main/assets last, so a file at the same relative path ends up as the app's copy.
     */
    static void aapt(Path out, List<Path> resDirs, List<Path> assetDirs, Map<String, Path> rTxtByPackage) throws Exception {
        Path gen = out.resolve("generated-sources/r");
        Path symbols = out.resolve("r-txt");
        Path assets = out.resolve("merged-assets");
        deleteTree(gen);
        Files.createDirectories(gen);
        Files.createDirectories(symbols);
        deleteTree(assets);
        Files.createDirectories(assets);
        List<Path> allAssets = new ArrayList<>(assetDirs);
        allAssets.add(Paths.get("src/main/assets"));
        for (Path a : allAssets) {
            if (!Files.isDirectory(a)) continue;
            try (var walk = Files.walk(a)) {
                for (Path f : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                    Path dest = assets.resolve(a.relativize(f).toString());
                    Files.createDirectories(dest.getParent());
                    Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // -m makes aapt create package folders under -J; with several -S folders the first match
        // wins, so src/main/res, listed first, overrides a library resource of the same name.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res"));
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        cmd.addAll(List.of("-A", assets.toString(), "-I", FRAMEWORK, "-J", gen.toString(),
                "-F", out.resolve("resources.ap_").toString(), "--output-text-symbols", symbols.toString()));
        // aapt is found on PATH and shares this process's console; a non-zero exit stops the build
        // before any library R class is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // One R class per library package: the library's names with the app's values.
        Map<String, String> values = new HashMap<>();
        // Each R.txt line reads value type, resource type, name, value, e.g. "int string app_name
        // 0x7f0e0001" or "int[] styleable Foo { 0x7f040001 }"; a limit of 4 keeps the array's
        // spaces in the last field. values then maps "string app_name" to "int 0x7f0e0001".
        for (String line : Files.readAllLines(symbols.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            if (f.length == 4) values.put(f[1] + " " + f[2], f[0] + " " + f[3]);
        }
        for (Map.Entry<String, Path> e : rTxtByPackage.entrySet()) {
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String line : Files.readAllLines(e.getValue())) {
                String[] f = line.split(" ", 4);
                if (f.length < 4) continue;
                String v = values.get(f[1] + " " + f[2]);
                // A library name that aapt did not emit for the app is dropped rather than kept
                // with the library's own value.
                if (v == null) continue;
                String[] tv = v.split(" ", 2);
                // An array value { 0x7f040001 } becomes new int[]{ 0x7f040001 }, giving lines such
                // as public static final int[] Foo = new int[]{ 0x7f040001 };.
                types.computeIfAbsent(f[1], k -> new StringBuilder())
                        .append("    public static final ").append(tv[0]).append(' ').append(f[2])
                        .append(" = ").append(tv[1].replace("{", "new int[]{")).append(";\n");
            }
            // Inner classes come out in type-name order from the TreeMap; a library none of whose
            // names survive still gets an empty R class.
            StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
                src.append("  public static final class ").append(t.getKey()).append(" {\n")
                        .append(t.getValue()).append("  }\n");
            }
            src.append("}\n");
            Path file = gen.resolve(e.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, src.toString());
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var walk = Files.walk(dir)) {
            // Reverse path order puts children before their folder, so each folder is already
            // empty when its turn comes; File.delete returns false instead of throwing.
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }

    // ---------------------------------------------------------------- arouter

    static void registerRoutes() throws IOException {
        // Only classes named ARouter$$Root$$, ARouter$$Interceptors$$ or ARouter$$Providers$$ are
        // registered; any other ARouter$$ class in the folder is skipped.
        Path routes = CLASSES.resolve("com/alibaba/android/arouter/routes");
        Path center = CLASSES.resolve("com/alibaba/android/arouter/core/LogisticsCenter.class");
        List<String> names = new ArrayList<>();
        // With no routes folder, names stays empty and the class is still rewritten, with nothing
        // added.
        if (Files.isDirectory(routes)) {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(routes, "ARouter$$*.class")) {
                for (Path p : ds) {
                    String n = p.getFileName().toString().replace(".class", "");
                    if (n.startsWith("ARouter$$Root$$") || n.startsWith("ARouter$$Interceptors$$")
                            || n.startsWith("ARouter$$Providers$$")) {
                        names.add("com.alibaba.android.arouter.routes." + n);
                    }
                }
            }
        }
        // Sorting makes the inserted calls, and the printed list, the same on every build.
        Collections.sort(names);
        // The file is read and overwritten in place, and nothing checks for calls already present,
        // so each run of this step inserts every register call again.
        ClassReader reader = new ClassReader(Files.readAllBytes(center));
        // COMPUTE_MAXS lets ASM raise the maximum stack for the added constant load and call;
        // frames are copied as read, and each inserted pair leaves the stack as it found it.
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                // Only methods named loadRouterMap are wrapped, whatever their descriptor; all
                // other methods pass through unchanged.
                if (!name.equals("loadRouterMap")) return mv;
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // Every RETURN in the method gets the full set of calls before it. With
                        // names [com.alibaba.android.arouter.routes.ARouter$$Root$$app], the
                        // method ends with ldc of that string, invokestatic
                        // LogisticsCenter.register, return.
                        if (opcode == Opcodes.RETURN) {
                            for (String n : names) {
                                super.visitLdcInsn(n);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC,
                                        "com/alibaba/android/arouter/core/LogisticsCenter", "register",
                                        "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }
                };
            }
        }, 0);
        Files.write(center, writer.toByteArray());
        System.out.println("ARouter: registered " + names);
    }
}
