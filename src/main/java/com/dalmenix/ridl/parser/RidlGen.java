/*
 * Command-line driver that parses RIDL spec files, resolves their imports, validates them and
 * hands them to a code generator chosen by name. Generator factories are registered once, in a
 * static map keyed by generator name. An instance must run parseSpecs before generate. parseSpecs
 * fills the list of top-level specs and a cache of every parsed file keyed by canonical path. It
 * also links each spec to its imports and to a shared built-in service spec loaded from the
 * classpath.
 */
package com.dalmenix.ridl.parser;

import com.dalmenix.ridl.parser.gen.RidlGenerator;
import com.dalmenix.ridl.parser.gen.doc.DocGenerator;
import com.dalmenix.ridl.parser.gen.java.JavaGenerator;
import com.dalmenix.ridl.parser.gen.objectivec.ObjectiveCGenerator;
import com.dalmenix.ridl.parser.gen.perl.PerlGenerator;
import com.dalmenix.ridl.parser.gen.php.PHPGenerator;
import com.dalmenix.ridl.parser.gen.python.PythonGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class RidlGen {
    /**
     * Generator lookup table; a later registration under the same name replaces the earlier one.
     */
    private static Map<String, RidlGenerator.Factory> sGenerators = new HashMap<String, RidlGenerator.Factory>();

    static {
        register(new JavaGenerator.Factory());
        register(new JavaGenerator.AndroidFactory());
        register(new PHPGenerator.Factory());
        register(new PythonGenerator.Factory());
        register(new PerlGenerator.Factory());
        register(new DocGenerator.Factory());
        register(new ObjectiveCGenerator.Factory());
    }

    private static void register(RidlGenerator.Factory factory) {
        sGenerators.put(factory.getGeneratorName(), factory);
    }

    /**
     * Specs named on the command line, in argument order. Only these are validated and passed to
     * the generator.
     */
    private List<RidlSpec> mSpecs = new ArrayList<RidlSpec>();
    /**
     * Every spec parsed so far, imports included, keyed by canonical path. A file reached through
     * different relative paths is therefore parsed only once.
     */
    private Map<String, RidlSpec> mParsedSpecs = new HashMap<String, RidlSpec>();
    private RidlGenOptions mOptions;
    /**
     * Built-in service spec shared by all instances and loaded lazily by getServiceSpec.
     */
    static RidlSpec sServiceSpec;
    /**
     * Null when a check-only run names no registered generator, so generate must not be called in
     * that case.
     */
    private RidlGenerator.Factory mGeneratorFactory;

    /**
     * Throws RidlGeneratorException when no factory is registered under opts.getGen(), unless
     * opts.getCheck() is set.
     */
    public RidlGen(RidlGenOptions opts) throws ParseException, RidlGeneratorException, IOException {
        mOptions = opts;
        mGeneratorFactory = sGenerators.get(opts.getGen());
        // Check-only runs never generate, so an unknown or null generator name is tolerated there.
        if (mGeneratorFactory == null && !opts.getCheck()) {
            throw new RidlGeneratorException("unknown generator: " + opts.getGen());
        }
    }

    /**
     * Parses every listed file and attaches its imports and the service spec before validateSpec
     * runs on any of them.
     */
    public void parseSpecs() throws ParseException, IOException, RidlGeneratorException {
        for (String file : mOptions.getRidlFiles()) {
            File ridlFile = new File(file);
            FileInputStream in = new FileInputStream(ridlFile);
            RidlSpec spec;
            try {
                RidlParser ridlParser = new RidlParser(in);

                System.out.println("parsing " + file);
                ridlParser.parseSpec();
                spec = ridlParser.getSpec();
            } finally {
                // The stream is closed even when parsing throws, and a spec is recorded only after
                // a successful parse.
                in.close();
            }
            mSpecs.add(spec);
            // Caching top-level specs lets a later import of the same file reuse this instance
            // instead of parsing it again.
            mParsedSpecs.put(ridlFile.getCanonicalPath(), spec);

            parseImports(ridlFile, spec);
            spec.addImportedSpec(getServiceSpec());
        }

        // validate the parsed specs
        for (RidlSpec spec : mSpecs) {
            System.out.println("validating namespace " + spec.getNamespace());
            spec.validateSpec();
        }
    }

    /**
     * Absolute names are returned as they are. A relative name is tried against each directory in
     * order, and the first readable match wins. If none is readable, the bare name is returned and
     * opening it is left to the caller.
     */
    public File searchPath(String name, List<File> dirs) {
        File result = new File(name);
        if (!result.isAbsolute()) {
            for (File dir : dirs) {
                File test = new File(dir, name);
                if (test.canRead()) {
                    result = test;
                    break;
                }
            }
        }

        return result;
    }

    private RidlSpec getServiceSpec() throws ParseException {
        // Parsed on first use and then reused for the life of the JVM. If parsing throws, the
        // field stays null and the next call tries again.
        if (sServiceSpec == null) {
            InputStream is = this.getClass().getResourceAsStream("/service.ridl");
            try {
                RidlParser parser = new RidlParser(is);
                parser.parseSpec();

                sServiceSpec = parser.getSpec();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        // nothing more to do
                    }
                }
            }
        }
        return sServiceSpec;
    }

    public void parseImports(File ridlFile, RidlSpec spec) throws ParseException, IOException {
        File ridlFileDir = ridlFile.getParentFile();
        List<File> includePath = new ArrayList<File>();

        // Search order is the working directory, then the importing file's own directory, then
        // each -I directory in the order given.
        includePath.add(new File("."));
        includePath.add(ridlFileDir);
        if (mOptions.getIncludeDirs() != null) {
            for (String p : mOptions.getIncludeDirs()) {
                includePath.add(new File(p));
            }
        }

        // Import files, if any
        for (String name : spec.getImports()) {
            File importFile = searchPath(name, includePath);
            String importCanonPath = importFile.getCanonicalPath();
            try {
                // A cache hit skips both parsing and recursion. Either way, the import is linked
                // to the importing spec below.
                RidlSpec importedSpec = mParsedSpecs.get(importCanonPath);
                if (importedSpec == null) {
                    FileInputStream in = new FileInputStream(importFile);
                    try {
                        RidlParser parser = new RidlParser(in);

                        System.out.println("importing " + importFile);

                        parser.parseSpec();

                        importedSpec = parser.getSpec();
                    } finally {
                        in.close();
                    }
                    // Cached before recursing, so an import cycle back to this file hits the cache
                    // instead of recursing without end.
                    mParsedSpecs.put(importCanonPath, importedSpec);

                    if (!importedSpec.getImports().isEmpty()) {
                        parseImports(importFile, importedSpec);
                    }
                    importedSpec.addImportedSpec(getServiceSpec());
                } else {
                    System.out.println("importing " + importFile + " (cached)");
                }

                spec.addImportedSpec(importedSpec);

            } catch (FileNotFoundException e) {
                System.err.println("can't find import file: " + importFile);
                throw e;
            } catch (ParseException e) {
                System.err.println("error parsing import file: " + importFile);
                throw e;
            }
        }
    }

    public void generate() throws RidlGeneratorException, IOException {
        // Requires a prior parseSpecs call; the factory receives the options and the top-level
        // specs only.
        RidlGenerator gen = mGeneratorFactory.getGenerator(mOptions, mSpecs);
        gen.generate();
    }

    /**
     * Prints the option help and the registered generator names, then exits with status 1, so
     * callers never continue past it.
     */
    private static void usage(Options options) {
        new HelpFormatter().printHelp("ridlgen [options] ridl-file", options, false);

        System.out.println();
        System.out.println("Available generators:");
        for (String gen : sGenerators.keySet()) {
            System.out.println("  " + gen);
        }
        System.out.println();
        System.exit(1);
    }

    public static void main(String[] args) {
        // handle command line parsing
        Options options = new Options();
        Option help = new Option("h", "help", false, "show help");
        Option check = new Option("c", "check", false, "check syntax only");
        Option out = new Option("o", "outdir", true, "output directory");
        Option gen = new Option("g", "gen", true, "generator to run");
        Option include = new Option("I", "include", true, "include path for imports");

        options.addOption(help);
        options.addOption(out);
        options.addOption(gen);
        options.addOption(include);
        options.addOption(check);

        CommandLineParser parser = new GnuParser();
        CommandLine line = null;
        try {
            line = parser.parse(options, args);
        } catch (org.apache.commons.cli.ParseException e) {
            System.err.println("Error: " + e.getMessage());
            usage(options);
        }

        // Because usage exits, line is always set at this point, and each check below stops the
        // run on failure.
        if (line.getArgs().length<1) { System.err.println("Error: must specify ridl file(s)"); usage(options); };
        if (line.hasOption('h')) { usage(options); }
        boolean checkOnly = line.hasOption('c');
        RidlGenOptions ridlOptions = new RidlGenOptions();
        ridlOptions.setCheck(checkOnly);
        ridlOptions.setRidlFiles(line.getArgs());
        // The output directory defaults to the working directory.
        ridlOptions.setOutDir(line.getOptionValue('o', "."));
        ridlOptions.setGen(line.getOptionValue('g', null));
        // Null when no -I option is given; parseImports checks for that.
        ridlOptions.setIncludeDirs(line.getOptionValues('I'));

        if (ridlOptions.getGen() == null) {
            System.err.println("Error: must specify a generator");
            usage(options);
        }

        // The same check the constructor makes, reported here with usage help instead of an
        // exception.
        if (!checkOnly && !sGenerators.containsKey(ridlOptions.getGen())) {
            System.err.println("Error: unknown generator: " + ridlOptions.getGen());
            usage(options);
        }

        // Exit codes are 3 for parse errors, 2 for generator errors, 1 for I/O errors or bad
        // usage, and 0 on success.
        try {
            RidlGen rg = new RidlGen(ridlOptions);
            rg.parseSpecs();
            if (!checkOnly) {
                rg.generate();
            }
        }
        catch (ParseException e){
            e.printStackTrace();
            System.exit(3);
        }
        catch (RidlGeneratorException e) {
            e.printStackTrace();
            System.exit(2);
        }
        catch (IOException e) {
            e.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }

    /**
     * Holder for command-line settings. main fills it, and the constructor, parseImports and
     * generator factories read it.
     */
    public static class RidlGenOptions {
        private boolean mCheck;
        private String[] mRidlFiles;
        /**
         * Same default main uses when -o is absent.
         */
        private String mOutDir = ".";
        private String mGen;
        private String[] mIncludeDirs;

        public void setCheck(boolean check) {
            this.mCheck = check;
        }

        public boolean getCheck() {
            return mCheck;
        }

        public void setRidlFiles(String[] ridlFiles) {
            this.mRidlFiles = ridlFiles;
        }

        public String[] getRidlFiles() {
            return mRidlFiles;
        }

        public void setOutDir(String outDir) {
            this.mOutDir = outDir;
        }

        public String getOutDir() {
            return mOutDir;
        }

        public void setGen(String gen) {
            this.mGen = gen;
        }

        public String getGen() {
            return mGen;
        }

        public void setIncludeDirs(String[] includeDirs) {
            this.mIncludeDirs = includeDirs;
        }

        public String[] getIncludeDirs() {
            return mIncludeDirs;
        }
    }
}
