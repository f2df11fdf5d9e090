/*
 * Runs the ridlgen command line in a child JVM on test specs and checks its exit status, its
 * messages and what each generator writes. generate writes output into a fresh temp folder and
 * asserts a zero exit. compile then runs the system javac on the Java output and loads it through
 * a class loader whose parent is the test's loader, so the generated classes share RidlValue and
 * RidlUtil with the test. call and get drive the generated beans by reflection. Script output is
 * checked with external interpreters through exec, doc output by crawling its links, and the last
 * test drives RidlParser directly and inspects the model it builds.
 */
package com.dalmenix.ridl.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalmenix.ridl.RidlUtil;
import com.dalmenix.ridl.RidlValue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs ridlgen's main in a child JVM on the specs under src/test/resources/ridl: shop.ridl imports
 * common.ridl, which is found through -I.
 */
public class RidlGenTest {
    /**
     * TemporaryFolder gives each test its own directory and deletes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The paths are resolved once, when the class loads. A missing resource makes getResource
     * return null, and the failure is rethrown as IllegalStateException. The resource must be a
     * plain file, because a URI inside a jar cannot become a File.
     */
    private static final String SHOP = resource("ridl/shop.ridl");
    private static final String COMMON_DIR = resource("ridl/common");
    private static final String COMMON = resource("ridl/common/common.ridl");

    private static String resource(String name) {
        try {
            return new File(RidlGenTest.class.getClassLoader().getResource(name).toURI()).getPath();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** exit status and everything the run printed */
    private static final class Run {
        int status;
        String output;
    }

    private static Run ridlgen(String... args) throws IOException, InterruptedException {
        // The child JVM uses the running JVM's java binary and the test classpath, so RidlGen runs
        // against the same compiled classes as the test.
        List<String> command = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), RidlGen.class.getName()));
        command.addAll(Arrays.asList(args));
        // stderr is merged into stdout, and the output is read to the end before waitFor, so the
        // child cannot stall on a full pipe while the test waits for it.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        Run run = new Run();
        run.output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        run.status = p.waitFor();
        return run;
    }

    private File generate(String gen) throws Exception {
        File out = tmp.newFolder(gen);
        // Both specs are passed on the command line, and -I COMMON_DIR lets the import in
        // shop.ridl find common.ridl. The folder is named after the generator, so generating twice
        // with one name in a test would fail in newFolder.
        Run run = ridlgen("-g", gen, "-o", out.getPath(), "-I", COMMON_DIR, SHOP, COMMON);
        // ridlgen's printed output is the assertion message, so a failure shows what the tool
        // reported.
        assertEquals(run.output, 0, run.status);
        return out;
    }

    /**
     * Files.walk visits the root and all subdirectories. An empty suffix matches every path,
     * directories included. Sorting gives a stable order.
     */
    private static List<File> files(File dir, String suffix) throws IOException {
        List<File> result = new ArrayList<File>();
        try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(dir.toPath())) {
            paths.filter(p -> p.toString().endsWith(suffix)).forEach(p -> result.add(p.toFile()));
        }
        Collections.sort(result);
        return result;
    }

    /**
     * The name may contain subdirectories, which are created under the temp root before the text
     * is written as UTF-8.
     */
    private File spec(String name, String text) throws IOException {
        File f = new File(tmp.getRoot(), name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private static Run exec(File dir, String... command) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        Run run = new Run();
        run.output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        run.status = p.waitFor();
        return run;
    }

    private ClassLoader compile(File src, String classPath) throws Exception {
        File classes = tmp.newFolder();
        // -proc:none turns off annotation processing, so only the generated sources and the given
        // classpath decide whether compilation succeeds.
        List<String> args = new ArrayList<String>(Arrays.asList("-proc:none", "-nowarn", "-d", classes.getPath(),
                "-cp", classPath));
        for (File f : files(src, ".java")) {
            args.add(f.getPath());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // javac.run returns 0 on success; with null streams its diagnostics go to the process's
        // standard streams.
        assertEquals("javac of the generated code", 0, javac.run(null, null, null, args.toArray(new String[0])));
        // Because the parent is the test's class loader, instances of generated classes can be
        // cast to RidlValue and passed to RidlUtil.
        return new URLClassLoader(new URL[] {classes.toURI().toURL()}, getClass().getClassLoader());
    }

    private static Object call(Object target, String name, Object arg) throws Exception {
        // The first public one-argument method with that name is used, and its argument is unboxed
        // as needed. For example, 3 reaches an int parameter and 1250L a long one. An argument of
        // the wrong type makes invoke throw.
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == 1) {
                return m.invoke(target, arg);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Object get(Object target, String name) throws Exception {
        return target.getClass().getMethod(name).invoke(target);
    }

    // -c checks a spec
    @Test
    public void checkReportsGoodSpecsSyntaxErrorsAndModelRules() throws Exception {
        // Exit status 0 means the spec is good. The other cases below expect 3 for lexical or
        // syntax errors and 2 for model rule errors.
        assertEquals(0, ridlgen("-c", "-g", "java", "-I", COMMON_DIR, SHOP).status);

        Run syntax = ridlgen("-c", "-g", "java",
                spec("syntax.ridl", "namespace a;\nstruct S {\n    string name\n}\n").getPath());
        assertEquals(syntax.output, 3, syntax.status);
        assertTrue(syntax.output, syntax.output.contains("line 4"));

        Run lexical = ridlgen("-c", "-g", "java", spec("lexical.ridl", "namespace a;\n\n# x\n").getPath());
        assertEquals(lexical.output, 3, lexical.status);
        assertTrue(lexical.output, lexical.output.contains("line 3"));

        // Two fields share @id(1), and the message names the second one, S.b.
        Run rule = ridlgen("-c", "-g", "java", spec("rule.ridl",
                "namespace a;\nstruct S {\n    @id(1) string a;\n    @id(1) string b;\n}\n").getPath());
        assertEquals(rule.output, 2, rule.status);
        assertTrue(rule.output, rule.output.contains("field S.b: duplicate @id 1"));
    }

    // -g java compiles against the runtime; a struct round-trips through JSON and Ren
    @Test
    public void javaOutputCompilesAndRoundTrips() throws Exception {
        ClassLoader cl = compile(generate("java"), System.getProperty("java.class.path"));

        Object money = cl.loadClass("test.shop.common.Money").getConstructor().newInstance();
        call(money, "setCents", 1250L);
        call(money, "setCurrency", "USD");
        Class<?> itemClass = cl.loadClass("test.shop.Item");
        RidlValue item = (RidlValue) itemClass.getConstructor().newInstance();
        call(item, "setName", "lamp");
        // The boxed type of each argument must fit the setter's parameter: Integer for quantity,
        // Long for cents and the map values.
        call(item, "setQuantity", 3);
        call(item, "setPrice", money);
        call(item, "setTags", Arrays.asList("red", "new"));
        call(item, "setCounts", Collections.singletonMap("sold", 7L));
        call(item, "setImage", new byte[] {0, 1, (byte) 0xff});
        call(item, "setHistory", Arrays.asList(Arrays.asList(money)));
        call(item, "setAvailable", false);

        for (boolean json : new boolean[] {true, false}) {
            byte[] encoded = json ? RidlUtil.toJSON(item) : RidlUtil.toRen(item);
            RidlValue back = (RidlValue) itemClass.getConstructor().newInstance();
            RidlUtil.parse(back, encoded);
            assertEquals("lamp", get(back, "getName"));
            // Color is never set on the item, so GREEN must come from a default in the generated
            // class, and it must survive both encodings.
            assertEquals("GREEN", get(back, "getColor").toString());
            // Comparing the full JSON text of the original and the decoded copy checks every field
            // at once.
            assertEquals(new String(RidlUtil.toJSON(item), StandardCharsets.UTF_8),
                    new String(RidlUtil.toJSON(back), StandardCharsets.UTF_8));
        }

        // @obsolete oldCode (id 11) is skipped, whatever its value
        RidlValue old = (RidlValue) itemClass.getConstructor().newInstance();
        // The keys here are numeric field ids: 1 and 2 fill name and quantity, and the nested
        // value under 11 must be skipped whole.
        RidlUtil.parseJSON(old, "{\"1\":\"lamp\",\"11\":{\"a\":[1,{\"b\":null}]},\"2\":5}".getBytes(StandardCharsets.UTF_8));
        assertEquals("lamp", get(old, "getName"));
        assertEquals(5, get(old, "getQuantity"));
    }

    // -g android writes the Parcelable flavour
    @Test
    public void androidOutputIsParcelable() throws Exception {
        // Compiling this output needs android.os.Parcelable on the test classpath.
        ClassLoader cl = compile(generate("android"), System.getProperty("java.class.path"));
        // Each listed class must implement Parcelable and have a public static CREATOR field.
        for (String name : new String[] {"test.shop.Item", "test.shop.Payment", "test.shop.ClosedException",
                "test.shop.common.Money"}) {
            Class<?> c = cl.loadClass(name);
            assertTrue(name, android.os.Parcelable.class.isAssignableFrom(c));
            assertNotNull(name, c.getField("CREATOR"));
        }
    }

    // -g php, -g python, -g perl write files free of syntax errors
    @Test
    public void scriptOutputsHaveNoSyntaxErrors() throws Exception {
        File php = generate("php");
        List<File> phpFiles = files(php, ".php");
        // The file count follows from the contents of shop.ridl and common.ridl and must change if
        // those specs change.
        assertEquals(17, phpFiles.size());
        for (File f : phpFiles) {
            Run run = exec(php, "php", "-l", f.getPath());
            assertEquals(run.output, 0, run.status);
        }

        File python = generate("python");
        List<File> modules = files(python, ".py");
        assertEquals(2, modules.size());
        for (File f : modules) {
            // py_compile only compiles the module, and python3 must be on the PATH.
            Run run = exec(python, "python3", "-m", "py_compile", f.getPath());
            assertEquals(run.output, 0, run.status);
        }

        File perl = generate("perl");
        // An empty suffix matches every path, so directories are removed before counting.
        List<File> perlFiles = files(perl, "");
        perlFiles.removeIf(File::isDirectory);
        assertEquals(17, perlFiles.size());
        for (File f : perlFiles) {
            // The first -I adds the Perl runtime from test resources and the second the output
            // root, so the generated modules can load each other; -c compiles without running.
            Run run = exec(perl, "perl", "-I", resource("perl"), "-I", perl.getPath(), "-c", f.getPath());
            assertEquals(run.output, 0, run.status);
        }
    }

    // -g doc writes a site whose index.html reaches a page for every type
    @Test
    public void docIndexReachesEveryTypePage() throws Exception {
        File doc = generate("doc");
        Set<String> reached = new HashSet<String>();
        // The deque is used as a stack, so the crawl is depth-first. reached.add returns false for
        // a page already seen, which stops cycles.
        Deque<String> todo = new ArrayDeque<String>(Collections.singleton("index.html"));
        // The case-insensitive pattern captures an href or src value up to a quote or '#', so
        // fragments are dropped.
        Pattern link = Pattern.compile("(?i)(?:href|src)=\"([^\"#]+)");
        while (!todo.isEmpty()) {
            String page = todo.pop();
            // Links are resolved against the doc root, not the linking page, and targets that are
            // not files, such as external links, are skipped.
            File f = new File(doc, page);
            if (f.isFile() && reached.add(page)) {
                Matcher m = link.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                while (m.find()) {
                    todo.push(m.group(1));
                }
            }
        }
        Set<String> typePages = new HashSet<String>();
        for (String name : doc.list()) {
            if (name.matches(".*-(struct|enum|exception|service|typedef)\\.html")) {
                typePages.add(name);
            }
        }
        // The expected pages are required to exist first, so the reachability check below cannot
        // pass on an empty set.
        assertTrue(typePages.containsAll(Arrays.asList("shop.Item-struct.html", "shop.Payment-struct.html",
                "shop.PaymentEnum-enum.html", "shop.ClosedException-exception.html", "shop.ShopService-service.html",
                "shop.common.Currency-typedef.html", "shop.common.Color-enum.html")));
        // Whatever is left after removing the reached pages is unreachable from index.html and
        // must be empty.
        typePages.removeAll(reached);
        assertEquals(Collections.emptySet(), typePages);

        // a field marked @reader only is shown without @writer
        String response = new String(Files.readAllBytes(new File(doc, "ridl.Response-struct.html").toPath()),
                StandardCharsets.UTF_8);
        // The section runs from the error heading to the next closing PRE tag; if either marker
        // were missing, substring would throw.
        String error = response.substring(response.indexOf("<H3>error</H3>"));
        error = error.substring(0, error.indexOf("</PRE>"));
        assertTrue(error, error.contains("@reader"));
        assertFalse(error, error.contains("@writer"));
    }

    // -g objectivec writes a .h/.m pair for each struct, exception and service
    @Test
    public void objectiveCOutputHasAPairPerType() throws Exception {
        // The pairs are expected flat in the output root, one per struct, exception and service.
        File objc = generate("objectivec");
        for (String type : new String[] {"Item", "Card", "Voucher", "Payment", "BuyRequest", "BuyResponse",
                "ListRequest", "ListResponse", "ClosedException", "ShopService", "Money", "NotFoundException"}) {
            assertTrue(type + ".h", new File(objc, type + ".h").isFile());
            assertTrue(type + ".m", new File(objc, type + ".m").isFile());
        }
        String item = new String(Files.readAllBytes(new File(objc, "Item.h").toPath()), StandardCharsets.UTF_8);
        assertTrue(item, item.contains("@interface Item : RidlValueBase"));
    }

    @Test
    public void typedefOfAnEnumTakesADefault() throws Exception {
        // Paint is a typedef of the enum Color, and its field takes a Color constant as default;
        // only -c checking is run.
        Run run = ridlgen("-c", "-g", "java", spec("paint.ridl", "namespace paint;\n"
                + "enum Color { RED = 1, GREEN = 2 }\ntypedef Color Paint;\n"
                + "struct Car {\n    Paint paint = Color.RED;\n}\n").getPath());
        assertEquals(run.output, 0, run.status);
    }

    @Test
    public void javaOutputOfAUnionWithAnObsoleteMemberCompiles() throws Exception {
        File out = tmp.newFolder("union");
        // No -I is given, so the spec must stand alone. Compiling the output is the whole check,
        // and nothing is loaded.
        Run run = ridlgen("-g", "java", "-o", out.getPath(), spec("pay.ridl", "namespace pay;\n"
                + "option java.package = \"test.pay\";\n"
                + "struct Card {\n    string number;\n}\nstruct Voucher {\n    string code;\n}\n"
                + "union Payment {\n    @id(1) Card card;\n    @id(2) @obsolete Voucher voucher;\n}\n").getPath());
        assertEquals(run.output, 0, run.status);
        compile(out, System.getProperty("java.class.path"));
    }

    @Test
    public void javaOutputOfAUnionSkipsAMemberItDoesNotKnow() throws Exception {
        ClassLoader cl = compile(generate("java"), System.getProperty("java.class.path"));
        RidlValue payment = (RidlValue) cl.loadClass("test.shop.Payment").getConstructor().newInstance();
        // The unknown "later" member comes first, with a nested value, so parsing must skip it and
        // still fill the voucher.
        RidlUtil.parseJSON(payment, "{\"later\":[1,{\"y\":true}],\"voucher\":{\"code\":\"x\"}}".getBytes(StandardCharsets.UTF_8));
        assertEquals("x", get(get(payment, "getVoucher"), "getCode"));
    }

    @Test
    public void nestedImportIsFoundBesideTheImportingFile() throws Exception {
        // Only lib is on the include path. mid.ridl's import of "base.ridl" must resolve beside
        // mid.ridl in lib/inner, while top.ridl's "inner/mid.ridl" resolves through -I.
        File lib = tmp.newFolder("lib");
        spec("lib/inner/base.ridl", "namespace base;\nstruct Id {\n    string value;\n}\n");
        spec("lib/inner/mid.ridl", "namespace mid;\nimport \"base.ridl\";\nstruct Ref {\n    Id id;\n}\n");
        File top = spec("app/top.ridl", "namespace top;\nimport \"inner/mid.ridl\";\n"
                + "struct Use {\n    Ref ref;\n    Id id;\n}\n");
        Run run = ridlgen("-c", "-g", "java", "-I", lib.getPath(), top.getPath());
        assertEquals(run.output, 0, run.status);
    }

    @Test
    public void parserBuildsTheModel() throws Exception {
        // The spec covers doc comments, an option, enum numbering, a union, constants, field and
        // method annotations, and thrown exceptions with and without a namespace.
        String text = "/** The spec. */\nnamespace a.b;\noption java.package = \"x.y\";\n"
                + "/** Sizes. */\nenum Size { SMALL, /** big */ LARGE = 10, HUGE }\n"
                + "union U {\n    @id(4) S s;\n    T t;\n}\n"
                + "struct S {\n    const long MIN = -5;\n"
                + "    /** the name */\n    @required @id(2) @since(\"2\") @deprecated(\"gone\") @length(4k) string service = \"a\\\"b\";\n"
                + "    @reserved int old;\n    Size size = Size.LARGE;\n    double d = -1.5e3;\n}\n"
                + "struct T {\n}\n"
                + "@auth service V {\n    @auth(false) @category(\"c\") @compress void ping() throws /** when */ E, a.b.E;\n}\n"
                + "exception E {\n    string info;\n}\n";
        RidlParser parser = new RidlParser(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
        // parseSpec must run before getSpec returns the filled model.
        parser.parseSpec();
        RidlSpec spec = parser.getSpec();

        assertEquals("a.b", spec.getNamespace());
        assertEquals("/** The spec. */\n", spec.getDoc());
        assertEquals("x.y", spec.getOption("java.package"));

        RidlEnumType size = spec.getEnums().get("Size");
        assertEquals("/** Sizes. */\n", size.getDoc());
        // Numbering starts at 0 for SMALL. LARGE takes its explicit 10, and HUGE follows at 11.
        assertEquals("[[SMALL 0], [LARGE 10], [HUGE 11]]", size.getValues().toString());
        assertEquals("/** big */\n", size.getValues().get(1).getDoc());
        // The union U gets an enum UEnum with F_-prefixed members: s uses its @id of 4, and t,
        // with no @id, takes the next number, 5.
        assertEquals("[[F_S 4], [F_T 5]]", spec.getEnums().get("UEnum").getValues().toString());

        RidlStructType s = spec.getStructs().get("S");
        assertEquals("-5", s.getConstants().get("MIN").getValue().getValue());
        RidlField f = s.getFields().get("service");
        assertEquals("/** the name */\n", f.getDoc());
        assertTrue(f.isRequired() && f.isDeprecated());
        assertEquals(2, f.getId());
        assertEquals("gone", f.getDeprecatedMessage());
        // A string default is kept as written, with its quotes and escape.
        assertEquals("\"a\\\"b\"", f.getDefValue().getValue());
        // @length(4k) sets the string's maximum to 4 × 1024 = 4096.
        assertEquals(4096, ((RidlPrimitiveType) f.getType()).getMax());
        assertTrue(s.getReservedFields().containsKey("old"));
        assertEquals("Size.LARGE", s.getFields().get("size").getDefValue().getValue());
        assertEquals(RidlLiteralValue.Type.DOUBLE, s.getFields().get("d").getDefValue().getType());

        RidlServiceType v = spec.getServices().get("V");
        RidlMethod ping = v.getMethods().get("ping");
        // The service is @auth. @auth(false) on ping is recorded as set and overrides it to false.
        assertTrue(v.isAuth() && ping.isAuthSet() && !ping.isAuth() && ping.isCompress());
        assertEquals("c", ping.getCategory());
        assertEquals("/** when */\n", ping.getExceptions().get(0).getDoc());
        // An exception named with its namespace keeps that full name, and lookupDeclaredType
        // resolves the qualified name.
        assertEquals("a.b.E", ping.getExceptions().get(1).getName());
        assertNotNull(spec.lookupDeclaredType("a.b.E"));
    }
}
