/*
 * Turns parsed RIDL specs into a static HTML documentation site in the Javadoc style. It writes
 * one page for each namespace, struct, union, exception, enum, typedef and service, plus a
 * stylesheet, a frameset index, two navigation frames and an overview summary. generate() first
 * passes every given spec, and every spec it imports, through computeAllSpecs. That fills the
 * namespace-keyed spec map and the two referenced-by maps that later pages read. Each page is
 * built in memory in a GeneratorPrintStream and written with sendToFile to a path from
 * genFilePath, so all files land side by side in one directory. Pages link to each other through
 * the file names from the getBase overloads and through "#name" anchors, so those names and the
 * anchors written by the detail methods must stay in step.
 */
package com.dalmenix.ridl.parser.gen.doc;

import com.dalmenix.ridl.parser.RidlConstant;
import com.dalmenix.ridl.parser.RidlDeclaredLiteral;
import com.dalmenix.ridl.parser.RidlDeclaredType;
import com.dalmenix.ridl.parser.RidlEnumType;
import com.dalmenix.ridl.parser.RidlExceptionType;
import com.dalmenix.ridl.parser.RidlField;
import com.dalmenix.ridl.parser.RidlGen;
import com.dalmenix.ridl.parser.RidlGeneratorException;
import com.dalmenix.ridl.parser.RidlJavadoc;
import com.dalmenix.ridl.parser.RidlListType;
import com.dalmenix.ridl.parser.RidlLiteralValue;
import com.dalmenix.ridl.parser.RidlMapType;
import com.dalmenix.ridl.parser.RidlMethod;
import com.dalmenix.ridl.parser.RidlPrimitiveType;
import com.dalmenix.ridl.parser.RidlReferenceType;
import com.dalmenix.ridl.parser.RidlScope;
import com.dalmenix.ridl.parser.RidlServiceType;
import com.dalmenix.ridl.parser.RidlSpec;
import com.dalmenix.ridl.parser.RidlStructType;
import com.dalmenix.ridl.parser.RidlType;
import com.dalmenix.ridl.parser.RidlTypeDef;
import com.dalmenix.ridl.parser.gen.GeneratorPrintStream;
import com.dalmenix.ridl.parser.gen.RidlGenerator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Generator registered under the name "doc". One instance holds the state that computeAllSpecs
 * collects during a generate() run, and nothing in this class ever clears the three maps below, so
 * they only grow.
 */
public final class DocGenerator extends RidlGenerator
{
    /**
     * Maps the fully qualified name of a struct to the fully qualified names of the structs that
     * have a field referring to it. Each list keeps first-seen order and holds no duplicates.
     * generateStruct reads it for the "Referenced By" block; a struct that nothing refers to has
     * no entry and gets no block.
     */
    Map<String, List<String>> mStructReferencedBy = new HashMap<String, List<String>>();
    /**
     * Same shape as the struct map, but keyed by enum names; generateEnum reads it for its
     * "Referenced By" block.
     */
    Map<String, List<String>> mEnumsReferencedBy = new HashMap<String, List<String>>();
    /**
     * Every spec reached from the given specs or their imports, keyed by namespace. Because it is
     * a TreeMap, getAllSpecs, the overview frames and the page loop in generate() all run in
     * alphabetical namespace order. A later spec whose namespace is already present is ignored.
     */
    SortedMap<String, RidlSpec> mAllSpecs = new TreeMap<String, RidlSpec>();

    /**
     * The name returned here and by Factory.getGeneratorName is the same "doc", so the factory and
     * the generator it builds report one name.
     */
    @Override
    public String getGeneratorName()
    {
        return "doc";
    }

    public DocGenerator(RidlGen.RidlGenOptions options, List<RidlSpec> specs)
    {
        super(options, specs);
    }

    /**
     * Page file names are the fully qualified name plus a kind suffix: enum "a.b.Color" gives
     * "a.b.Color-enum.html". Every link in the generated pages is built from these overloads, and
     * the files are written flat into one directory, so a changed suffix here changes both the
     * file written and every link to it.
     */
    public String getBase(RidlEnumType t) {
        return t.getFullyQualifiedName() + "-enum.html";
    }
    
    /**
     * Builds a struct page name from a bare fully qualified name, because the referenced-by maps
     * hold only name strings and not type objects. For structs and unions it gives the same result
     * as getBase(RidlStructType); an exception type would get "-exception" from that overload
     * instead.
     */
    public String getStructBase(String fqName) {
        return fqName + "-struct.html";
    }    

    /**
     * Exceptions are struct types, so instanceof chooses the suffix. Exception "a.b.Oops" gives
     * "a.b.Oops-exception.html", while a struct or union "a.b.Foo" gives "a.b.Foo-struct.html".
     */
    public String getBase(RidlStructType t) {        
        return t.getFullyQualifiedName() + (t instanceof RidlExceptionType ? "-exception" : "-struct") + ".html";
    }
    
    public String getBase(RidlServiceType t) {
        return t.getFullyQualifiedName() + "-service.html";
    }
    
    public String getBase(RidlTypeDef t) {
        return t.getFullyQualifiedName() + "-typedef.html";
    }
    
    /**
     * Namespace pages use the bare namespace, for example "a.b.html". The separate navigation
     * frame for the same namespace is written as "a.b-frame.html" by generateNamespaceFrame.
     */
    public String getBase(RidlSpec t) {
        return t.getNamespace() + ".html";
    }
    
    /**
     * Checks the kind flags in the order enum, service, struct. Anything that is none of these
     * three is cast to RidlTypeDef, so the argument must be one of the four kinds. This overload
     * serves callers that hold only a RidlDeclaredType, such as resolved references in
     * generateType and literal parents in genLiteralValue.
     */
    public String getBase(RidlDeclaredType t) {
        return t.isEnum() ? getBase((RidlEnumType)t) : (
                t.isService() ? getBase((RidlServiceType)t) : (
                t.isStruct() ? getBase((RidlStructType)t) : getBase((RidlTypeDef)t)));
    }

    /**
     * The order of steps matters. computeAllSpecs must finish for every spec before any page is
     * written, because the overview frames and summary iterate mAllSpecs. The struct and enum
     * pages also read the referenced-by maps, which are complete only after the structs of all
     * specs have been scanned.
     */
    @Override
    public void generate() throws RidlGeneratorException, IOException
    {
        for (Iterator<RidlSpec> iterator = getSpecs().iterator(); iterator.hasNext();) {
        	RidlSpec spec = iterator.next();
        	computeAllSpecs(spec);
		}
        
        generateStyleSheet();
        generateIndex();
        	        
        // Besides the overview list itself, generateOverviewFrame writes the navigation frame page
        // of each namespace it lists.
        generateOverviewFrame();
        generateAllStructsFrame();
        generateOverviewSummaryFrame();
        
        // Iterates getAllSpecs rather than getSpecs, so imported specs get pages too. Each
        // namespace is generated once, even when several specs import it.
        for (Iterator<RidlSpec> iterator = getAllSpecs().iterator(); iterator.hasNext();) {
        	RidlSpec ispec = iterator.next();
            generateSpec(ispec);
		}
    }

    public void generate(RidlSpec spec) throws RidlGeneratorException, IOException
    {
    }
    
    /**
     * Returns the live values view of the TreeMap, ordered by namespace.
     */
    public Collection<RidlSpec> getAllSpecs() {
    	return mAllSpecs.values();
    }

    // Returns the struct or enum a type refers to, looking through list and map element types.
    private RidlDeclaredType structRef(RidlType t)
    {
        RidlDeclaredType type;
        
        // Recursion unwraps nested containers. A field typed as a list of maps with Foo values
        // recurses twice and returns Foo. Map key types are never looked at.
        if (t.isList()) {
            RidlListType list = (RidlListType)t;
            type = structRef(list.getType());            
        } else if (t.isMap()) {
            RidlMapType map = (RidlMapType)t;
            type = structRef(map.getValueType());
        } else if (t.isRef()) {
            RidlReferenceType ref = (RidlReferenceType)t;
            type = ref.getResolvedType();
            
            // A resolved type that is neither an enum nor a struct yields null, so only those two
            // kinds ever enter the referenced-by maps.
            if (!type.isEnum() && !type.isStruct()) {
                type = null;
            }            
        } else {
            // Primitives, any, and every other kind refer to nothing, so they yield null.
            type = null;
        }
        
        return type;
    }

    // Collects the spec and its imports, recording which structs reference each struct and enum.
    public void computeAllSpecs(RidlSpec spec)
    {
    	// The containsKey test does two things. It keeps the first spec seen for a namespace, and
    	// because a spec is recorded before its imports are visited, it stops the recursion when
    	// specs import each other in a cycle.
    	if (!mAllSpecs.containsKey(spec.getNamespace())) {
	    	mAllSpecs.put(spec.getNamespace(), spec);
	    	
        	for (RidlStructType struct: spec.getStructsSorted()) {
                // A struct with no fields cannot refer to anything, so it is skipped.
                if (struct.getFields().isEmpty()) {
                    continue;
                }
                
                String sname = struct.getFullyQualifiedName();
                
                for (Iterator<RidlField> ni = struct.getFieldsSorted().iterator(); ni
                        .hasNext();) {
                    RidlField f = ni.next();
                    
                    RidlDeclaredType dt = structRef(f.getType());
                    
                    // A null here means the field type is a primitive, an any, or a reference to
                    // something other than a struct or enum.
                    if (dt == null) {
                    	continue;
                    } else if (dt.isStruct() ) {
                        List<String> refBy = mStructReferencedBy.get(dt.getFullyQualifiedName());
        
                        if (refBy == null) {
                            refBy = new ArrayList<String>();
                            mStructReferencedBy.put(dt.getFullyQualifiedName(), refBy);
                        }
                        
                        // Without this check, a struct with two fields of the same type would be
                        // listed twice. This also covers one plain Foo field plus one list of Foo.
                        if (!refBy.contains(sname)) {
                        	refBy.add(sname);
                        }
                    } else if (dt.isEnum()) {
                        List<String> refBy = mEnumsReferencedBy.get(dt.getFullyQualifiedName());
        
                        if (refBy == null) {
                            refBy = new ArrayList<String>();
                            mEnumsReferencedBy.put(dt.getFullyQualifiedName(), refBy);
                        }
                        
                        if (!refBy.contains(sname)) {
                        	refBy.add(sname);
                        }
                    }
                }            
            }
        	
        	// Imports are visited depth first, after this spec's own structs have been scanned.
        	for (Iterator<RidlSpec> iterator = spec.getImportedSpecs().iterator(); iterator.hasNext();) {
				RidlSpec ispec =  iterator.next();
				
				computeAllSpecs(ispec);
			}
    	}
    }

    /**
     * Writes the namespace page, then one file for each member. Exceptions go through
     * generateStruct, which recognises them with instanceof and picks the exception keyword and
     * file suffix. Each page is its own file and the referenced-by maps are already complete, so
     * the order of these loops only changes the order of the console log lines.
     */
    public void generateSpec(RidlSpec spec) throws RidlGeneratorException, IOException
    {
        generateNamespace(spec);        
        
        for (Iterator iterator = spec.getStructs().values().iterator(); iterator.hasNext();)
        {
            RidlStructType struct = (RidlStructType)iterator.next();            
            generateStruct(struct);
        }
        for (Iterator iterator = spec.getEnums().values().iterator(); iterator.hasNext();)
        {
            RidlEnumType et = (RidlEnumType)iterator.next();
            generateEnum(et);
        }

        for (Iterator iterator = spec.getTypeDefs().values().iterator(); iterator.hasNext();)
        {
            RidlTypeDef td = (RidlTypeDef)iterator.next();
            generateTypeDef(td);
        }

        for (Iterator iterator = spec.getExceptions().values().iterator(); iterator.hasNext();) {
            RidlExceptionType exception = (RidlExceptionType)iterator.next();        
            generateStruct(exception);
        }
        
        for (Iterator iterator = spec.getServices().values().iterator(); iterator.hasNext();) {
            RidlServiceType service = (RidlServiceType)iterator.next();  
            generateService(service);
        }
    }
    
    /**
     * Namespace page sections come in this order: services, enums, unions, structs, typedefs,
     * request structs, response structs, exceptions. Each section appears only when it has at
     * least one entry. The spec doc, when present, is printed as text above the sections.
     */
    private void generateNamespace(RidlSpec spec) throws IOException {
        GeneratorPrintStream out = new GeneratorPrintStream();
        beginHtmlBody(out, "namespace " + spec.getNamespace());
        
        out.println("<hr>");
        header(out, "namespace " + spec.getNamespace(), null);
        
        if (spec.getDoc() != null) {
            out.println(RidlJavadoc.getText(spec.getDoc()));
            out.println("<hr>");
        }
        
        if (!spec.getServices().isEmpty()) {
            beginTwoColumnSummary(out, "service_summary", "Service Summary", "Service", "Description", false);
            for (Iterator iterator = spec.getServicesSorted().iterator(); iterator.hasNext();) {
                RidlServiceType service = (RidlServiceType)iterator.next();

                twoColumnSummaryRow(out, getBase(service), service.getName(), RidlJavadoc.getTextSummary(service.getDoc()));
            }
            endTwoColumnSummary(out);
        }
        
        if (!spec.getEnums().isEmpty()) {
            beginTwoColumnSummary(out, "enum_summary", "Enum Summary", "Enum", "Description", false);
            for (Iterator iterator = spec.getEnumsSorted().iterator(); iterator.hasNext();) {
                RidlEnumType et = (RidlEnumType)iterator.next();

                twoColumnSummaryRow(out, getBase(et), et.getName(), RidlJavadoc.getTextSummary(et.getDoc()));
            }
            endTwoColumnSummary(out);
        }
        
        // The done flag opens the union table only when the first union is found. A namespace that
        // has structs but no unions therefore gets no empty table, and the table is closed only if
        // it was opened.
        if (!spec.getStructs().isEmpty()) {
            boolean done = false;
            for (Iterator iterator = spec.getStructsSorted().iterator(); iterator.hasNext();) {
                RidlStructType struct = (RidlStructType)iterator.next();
                
                if (!struct.isUnion()) {
                	continue;
                }

                if (!done) {
                	beginTwoColumnSummary(out, "struct_summary", "Union Summary", "Union", "Description", false);
                	done = true;
                }

                twoColumnSummaryRow(out, getBase(struct), struct.getName(), RidlJavadoc.getTextSummary(struct.getDoc()));
            }
            if (done) {
                endTwoColumnSummary(out);
            }
        }
        if (!spec.getStructs().isEmpty()) {
            boolean done = false;
            for (Iterator iterator = spec.getStructsSorted().iterator(); iterator.hasNext();) {
                RidlStructType struct = (RidlStructType)iterator.next();
                
                // Names ending in "Request" or "Response" are left to the request and response
                // sections below. String.endsWith is case-sensitive and exact, so "GetFooRequest"
                // goes there while "FooRequests" stays in this table.
                if (struct.getName().endsWith("Request") || struct.getName().endsWith("Response")) {
                	continue;
                }

                if (!done) {
                	beginTwoColumnSummary(out, "struct_summary", "Struct Summary", "Struct", "Description", false);
                	done = true;
                }

                twoColumnSummaryRow(out, getBase(struct), struct.getName(), RidlJavadoc.getTextSummary(struct.getDoc()));
            }
            if (done) {
                endTwoColumnSummary(out);
            }
        }

        if (!spec.getTypeDefs().isEmpty()) {
            beginTwoColumnSummary(out, "typedef_summary", "Typedef Summary", "Typedef", "Description", false);
            for (Iterator iterator = spec.getTypeDefsSorted().iterator(); iterator.hasNext();) {
                RidlTypeDef td = (RidlTypeDef)iterator.next();

                twoColumnSummaryRow(out, getBase(td), td.getName(), RidlJavadoc.getTextSummary(td.getDoc()));
            }
            endTwoColumnSummary(out);
        }
        
        if (!spec.getStructs().isEmpty()) {
        	boolean done = false;
            for (Iterator iterator = spec.getStructsSorted().iterator(); iterator.hasNext();) {
            	RidlStructType struct = (RidlStructType)iterator.next();
                                
                // This section takes only names ending in "Request"; the response section below
                // uses "Response" in the same way. The same suffix tests decide the tables that
                // generateStructsList writes in the navigation frames.
                if (!struct.getName().endsWith("Request")) {
                	continue;
                }

                if (!done) {
	                beginTwoColumnSummary(out, "req_struct_summary", "Request Struct Summary",	"Struct", "Description", false);
	                done = true;
                }

                twoColumnSummaryRow(out, getBase(struct), struct.getName(), RidlJavadoc.getTextSummary(struct.getDoc()));
            }
            if (done) {
        	    endTwoColumnSummary(out);
            }
        }

        if (!spec.getStructs().isEmpty()) {
        	boolean done = false;
            for (Iterator iterator = spec.getStructsSorted().iterator(); iterator.hasNext();) {
            	RidlStructType struct = (RidlStructType)iterator.next();
            	
                if (!struct.getName().endsWith("Response")) {
                	continue;
                }

                if (!done) {
	                beginTwoColumnSummary(out, "resp_struct_summary", "Response Struct Summary",	"Struct", "Description", false);
	                done = true;
                }

                twoColumnSummaryRow(out, getBase(struct), struct.getName(), RidlJavadoc.getTextSummary(struct.getDoc()));
            }
            if (done) {
        	    endTwoColumnSummary(out);
            }
        }

        // Exceptions are listed from getExceptionsSorted. Their rows link to "-exception.html"
        // pages through getBase.
        if (!spec.getExceptions().isEmpty()) {
            beginTwoColumnSummary(out, "exception_summary", "Exception Summary", "Exception", "Description", false);
            for (Iterator iterator = spec.getExceptionsSorted().iterator(); iterator.hasNext();) {
                RidlExceptionType et = (RidlExceptionType)iterator.next();

                twoColumnSummaryRow(out, getBase(et), et.getName(), RidlJavadoc.getTextSummary(et.getDoc()));
            }
            endTwoColumnSummary(out);
        }
        endHtmlBody(out);
        
        // The page goes to the namespace name plus ".html" inside the output directory, matching
        // the links that the overview summary and the namespace frame point to.
        String path = genFilePath(getBase(spec));
        System.out.format("generating namespace %s: %s%n", spec.getNamespace(), path);
        out.sendToFile(path, true);
    }
    
    /**
     * Writes stylesheet.css. Every page links it with the relative HREF "stylesheet.css", so it
     * must sit in the same directory as the pages, which genFilePath ensures.
     */
    private void generateStyleSheet() throws IOException {
    	GeneratorPrintStream out = new GeneratorPrintStream();
    	
    	String path = genFilePath("stylesheet.css");
    	System.out.format("generating stylesheet: %s%n", path);
    	
    	out.println(getStyleSheet());
    	out.sendToFile(path, true);
    }
    
    /**
     * Builds one summary table for one method category. The anchor is the category plus
     * "_method_summary", which is the target of the jump list in generateService. The empty
     * category gives anchor "_method_summary" and title "Method Summary"; a category "Admin" gives
     * "Admin_method_summary" and "Admin Methods Summary". All methods are scanned for each
     * category and filtered by exact equals, so getCategory must not return null.
     */
    private void generateServiceCategoryMethodSummary(RidlServiceType service, String category, GeneratorPrintStream out) throws IOException, RidlGeneratorException {
        String catTitle;
        if (category.equals("")) {
        	catTitle = "Method Summary";
        } else {
        	catTitle = category + " Methods Summary";
        }
        
    	beginTwoColumnSummary(out, category + "_method_summary", catTitle, "Modifier and Type", "Method and Description", false);
        for (Iterator iterator = service.getMethodsSorted().iterator(); iterator.hasNext();) {
            RidlMethod method = (RidlMethod)iterator.next();

            String mcat = method.getCategory(); 
            if (mcat.equals(category)) {
                // With summaryOnly true, @id and the newlines are left out of the modifiers so
                // they fit in one table cell. The name links to the "#name" anchor that
                // generateMethodDetail writes further down the same page.
                twoColumnSummaryMethodRow(out, 
                        generateMethodModifier("", method, true),
                        generateType(service.getSpec(), method.getReturnType()), 
                        "#" + method.getName(), 
                        method.getName(), 
                        getMethodParamList(service.getSpec(), method),
                        RidlJavadoc.getTextSummary(method.getDoc()));
            }
        }
        endTwoColumnSummary(out);
    }    
    
    /**
     * Detail counterpart of the category summary. It writes a heading section, then the full
     * detail of each method in the category, each followed by a rule.
     */
    private void generateServiceCategoryMethodDetail(RidlServiceType service, String category, GeneratorPrintStream out) throws IOException, RidlGeneratorException {
        String catTitle;
        if (category.equals("")) {
        	catTitle = "Method Detail";
        } else {
        	catTitle = category + " Methods Detail";
        }
    	
    	out.println("<p></p>");
    	detailSection(out, category + "_method_detail", catTitle);
        for (Iterator iterator = service.getMethodsSorted().iterator(); iterator.hasNext();) {
            RidlMethod method = (RidlMethod)iterator.next();
            
            String mcat = method.getCategory(); 
            if (mcat.equals(category)) {
            	generateMethodDetail(out, service, method);
            	out.println("<hr>");            	
            }            
        }
    }
    
    /**
     * Builds a service page: a header with the service doc, an optional jump list by category, all
     * category summaries, then all category details.
     */
    private void generateService(RidlServiceType service) throws IOException, RidlGeneratorException {
        GeneratorPrintStream out = new GeneratorPrintStream();
        
        // The TreeSet sorts the categories and drops duplicates, so each category gets one table.
        // The empty category sorts before every other name. A TreeSet using natural ordering
        // throws on a null element.
        SortedSet<String> categories = new TreeSet<String>();
        
        for (Iterator iterator = service.getMethodsSorted().iterator(); iterator.hasNext();) {
			RidlMethod method = (RidlMethod) iterator.next();
			categories.add(method.getCategory());
		}
        
        beginHtmlBody(out, "service " + service.getFullyQualifiedName());
        
        out.println("<hr>");
        header(out, "service " + service.getName(), service.getSpec().getNamespace());
        
        if (service.getDoc() != null) {
            out.println(RidlJavadoc.getText(service.getDoc()));
            out.println("<hr>");
        }
                
        // The jump list appears only with two or more categories. With a single category, its
        // summary table follows the header directly.
        if (categories.size() > 1) {
        	out.println("<ul>");
        	
	        for (Iterator iterator = categories.iterator(); iterator.hasNext();) {
	        	String category = (String) iterator.next();

	        	out.format("<li><a href=\"#%s_method_summary\">%s</a>", category, category);
	        }	        
	        
	        out.println("</ul>");
	        out.println("<hr>");
        }
        
        // Every summary table is written before any detail section, and both passes run in the
        // same sorted category order.
        if (!service.getMethods().isEmpty()) {
	        for (Iterator iterator = categories.iterator(); iterator.hasNext();) {
	        	String category = (String) iterator.next();
	
	        	generateServiceCategoryMethodSummary(service, category, out);
	        }
	        
	        for (Iterator iterator = categories.iterator(); iterator.hasNext();) {
	        	String category = (String) iterator.next();
	
	        	generateServiceCategoryMethodDetail(service, category, out);
	        }
        }
        
        endHtmlBody(out);        
        
        String path = genFilePath(getBase(service));
        System.out.format("generating service %s: %s%n", service.getName(), path);
        out.sendToFile(path, true);
    }
    
    /**
     * A method without a parameter gives an empty string, so the summary row shows "name()".
     */
    private String getMethodParamList(RidlScope scope, RidlMethod method) throws RidlGeneratorException {
        return method.getParamType() == null ? "" : generateType(scope, method.getParamType());      
    }
    
    /**
     * Writes len spaces; generateMethodDetail uses it to indent the throws lines. A len of zero or
     * less writes nothing.
     */
    private void prefix(GeneratorPrintStream out, int len) {
        for (int i = 0; i < len; i++) {
			out.print(' ');
		}
    }
    
    /**
     * Renders a request or response struct as RIDL source inside a method's detail on the service
     * page. The struct name links to the struct's own page. The keyword is chosen in the same
     * order as in generateStruct: exception first, then union, then struct.
     */
    private void generateInlineStructDetail(GeneratorPrintStream out, RidlStructType struct) throws IOException, RidlGeneratorException {
        String type;
        if (struct instanceof RidlExceptionType) {
        	type = "exception";
        } else if (struct.isUnion()) {
        	type = "union";
        } else {
        	type = "struct";
        }        
        
        out.println("<pre>");
        
        generateRidlDocs(out, struct.getDoc(), "    ");
                
        out.format("    <span class=\"RidlKeyword\">%s</span> <span class=\"RidlUserType\"><A HREF=\"%s\">%s</A></span> {%n%n", type, getBase(struct), struct.getName());

        // Fields appear in the struct's own map order, followed by the reserved fields in sorted
        // order.
        if (!struct.getFields().isEmpty()) {
            for (Iterator iterator = struct.getFields().values().iterator(); iterator.hasNext();) {
                RidlField field = (RidlField)iterator.next();
                
                generateStructFieldRidl(out, struct, field);
            }
        }

        if (!struct.getReservedFields().isEmpty()) {
            for (Iterator iterator = struct.getReservedFieldsSorted().iterator(); iterator.hasNext();) {
                RidlField field = (RidlField)iterator.next();

                generateStructFieldRidl(out, struct, field);
            }
        }

        out.format("    }%n");
        out.println("</pre>");
    } 
    
    /**
     * Writes the method's "#name" anchor, which is the target of the summary rows, then the
     * signature in a PRE block, the doc, the inline request and response structs, and the throws
     * list. The casts below require the parameter type and the return type, when present, to be
     * references that resolve to struct types.
     */
    private void generateMethodDetail(GeneratorPrintStream out, RidlServiceType service, RidlMethod method) throws RidlGeneratorException, IOException {
        out.format("<A NAME=\"%s\"><!-- --></A>%n", method.getName());
        
        out.format("<H3>%s</H3>", method.getName());
                
        out.println("<PRE>");

        // Indentation that lines up "throws" and the exception list under the method signature
        int throwsPrefixLen = (" " + generateType(service.getSpec(), method.getReturnType(), false, true)).length();
        throwsPrefixLen += 2;
        
        // Worked example: with a plain return type "GetFooResponse" (14 characters), " " plus the
        // name is 15 characters, plus 2 gives 17. "throws " then starts after 17 spaces. Each
        // further exception goes on its own line after 24 spaces, the extra 7 being the length of
        // "throws ", so all exception names line up. The plain-text form of the type is measured
        // because HTML tags take no room when the PRE block is shown.
        int exceptionPrefixLen = throwsPrefixLen + 7;
        
        // With prefix " " and summaryOnly false, each modifier attribute ends in a newline. A
        // deprecated marker and @id therefore sit on their own lines above the signature inside
        // the PRE block.
        out.format("%s %s <span class=\"RidlUserType\">%s</span>(", 
                generateMethodModifier(" ", method, false), 
                generateType(service.getSpec(), method.getReturnType(), true, true), 
                method.getName());
        
        if (method.getParamType() != null) {
            out.format("%s", generateType(service.getSpec(), method.getParamType()));
        }
        
        out.format(")%n");
        
        if (!method.getExceptions().isEmpty()) {
        	// The first exception starts the line under the signature with "throws "; each later
        	// one starts a new line at the deeper indent.
        	boolean first = true;
            for (RidlReferenceType ref: method.getExceptions()) {
                if (!first) {
                    out.println();
                    prefix(out, exceptionPrefixLen);
                } else {
                	first = false;
                	prefix(out, throwsPrefixLen);                        	
                	out.print("throws ");
                }
                out.format("%s", generateType(service.getSpec(), ref));
            }
        }
        out.format("%n");
        out.println("</PRE>");
        
        out.println("<DL>");
        out.format("<DD>%s</DD>%n", RidlJavadoc.getText(method.getDoc()));
        
        out.println("<DD><DL>");
        
        // The Request and Response entries render the referenced struct inline through
        // generateInlineStructDetail, so readers see the fields without leaving the service page.
        if (method.getParamType() != null) {
        	out.println("<DT><STRONG>Request:</STRONG></DT>");
        	
        	RidlReferenceType reft = (RidlReferenceType)method.getParamType();
        	
			generateInlineStructDetail(out, (RidlStructType)reft.getResolvedType());
        }

        // A non-void return type is cast to a reference, so every non-void return must be a struct
        // reference.
        if (!method.getReturnType().isVoid()) {
	        out.println("<DT><STRONG>Response:</STRONG></DT>");
	        
	        RidlReferenceType reft = (RidlReferenceType)method.getReturnType();
	        
			generateInlineStructDetail(out, (RidlStructType)reft.getResolvedType());
        }
    	                
        if (!method.getExceptions().isEmpty()) {
	        out.println("<DT><STRONG>Throws:</STRONG></DT>");
	
	        for (RidlReferenceType rt: method.getExceptions()) {
	        	// The "-" separator is added only when the doc text is non-empty, so an
	        	// undocumented exception shows just its linked name.
	        	String doc = RidlJavadoc.getText(rt.getDoc());
	        	out.format("<DD><CODE><A HREF=\"%s\">%s</A></CODE> %s %s</DD>", getBase(rt.getResolvedType()), rt.getResolvedType().getName(), doc.length() > 0 ? "-" : "", doc);
	        }
        }        
        out.println("</DL>");
        out.println("</DD>");
             
        out.println("</DL>");        
    }
    
    private String generateMethodModifier(String prefix, RidlMethod method, boolean summaryOnly) {
        StringBuilder result = new StringBuilder();
        
        String s;
        
        if (summaryOnly) {
        	s = ""; 
        } else {
        	s = "\n";
        }
        
        if (method.isDeprecated()) {
        	result.append(generateAttr(prefix, "@deprecated", s));
        }
        
        if (!summaryOnly && method.getId() != -1) {
	        result.append(prefix).append(String.format("<span class=\"RidlAttr\">@id</span>(<span class=\"RidlLiteral\">%d</span>) ", method.getId()));
	        result.append(s);
        }        
        
        return result.toString();
    }
    
    private String getTypeDefToolTip(RidlTypeDef td) throws RidlGeneratorException {
        GeneratorPrintStream out = new GeneratorPrintStream(); 
        out.format("%s%s", generatePrimitiveTypeModifier("", (RidlPrimitiveType)td.getType(), false, true), generateType(td.getSpec(), td.getType(), false, false));
        return new String(out.getBuffer());
    }

    /**
     * Typedef page: a header, the doc text, and a RIDL block declaring the typedef with its
     * constraints. Like the other type pages, it has no summary or detail tables.
     */
    private void generateTypeDef(RidlTypeDef td) throws IOException, RidlGeneratorException
    {
        GeneratorPrintStream out = new GeneratorPrintStream();
        beginHtmlBody(out, "typedef " + td.getFullyQualifiedName());
        
        out.println("<hr>");
        header(out, "typedef " + td.getName(), td.getSpec().getNamespace());
        
        if (td.getDoc() != null) {
            out.println(RidlJavadoc.getText(td.getDoc()));
            out.println("<hr>");
        }
        
        out.println("<pre>");
        generateRidlDocs(out, td.getDoc(), "    ");
        
        // A blank line separates the comment lines from the declaration, but only when there is
        // doc text, so an undocumented typedef has no stray empty line.
        if (td.getDoc() != null && !td.getDoc().isEmpty()) {
        	out.println();
        }
        
        // expandTypeDef is false here, so the declaration shows the underlying primitive. With
        // true, a primitive that came from this typedef would render as a link back to this same
        // page.
        out.format("    <span class=\"RidlKeyword\">typedef</span> %s%s <span class=\"RidlUserType\">%s</span>;%n%n", generatePrimitiveTypeModifier("", (RidlPrimitiveType)td.getType(), true, true), generateType(td.getSpec(), td.getType(), true, false), td.getName());
        out.println("</pre>");
        out.println("<hr><p></p>");
        endHtmlBody(out);
        
        String path = genFilePath(getBase(td));
        System.out.format("generating typedef %s: %s%n", td.getName(), path);
        out.sendToFile(path, true);
    }

    /**
     * Enum page order: header and doc, a RIDL listing of the values, the referenced-by block, the
     * constant summary table, then one detail block per value.
     */
    private void generateEnum(RidlEnumType et) throws IOException
    {
        GeneratorPrintStream out = new GeneratorPrintStream();
        
        beginHtmlBody(out, "enum " + et.getFullyQualifiedName());
        
        out.println("<hr>");
        header(out, "enum " + et.getName(), et.getSpec().getNamespace());
        
        if (et.getDoc() != null) {
            out.println(RidlJavadoc.getText(et.getDoc()));
            out.println("<hr>");
        }
        
        out.println("<pre>");
        generateRidlDocs(out, et.getDoc(), "    ");
        out.format("    <span class=\"RidlKeyword\">enum</span> <span class=\"RidlUserType\">%s</span> {%n%n", et.getName());
        
        // A comma and blank line are written before every value except the first, so the last
        // value has no trailing comma.
        boolean firstValue = true;
        for (Iterator iterator = et.getValues().iterator(); iterator.hasNext();)
        {
            RidlEnumType.Value value = (RidlEnumType.Value)iterator.next();
            
            if (firstValue) {
            	firstValue = false;
            } else {
            	out.format(",%n%n");
            }
                        
            generateRidlDocs(out, value.getDoc(), "        ");
            out.format("        <span class=\"RidlUserType\"><a href=\"%s\">%s</a></span>", getBase(et) + "#" + value.getName(), value.getName());
            
            // -1 means the value had no explicit initializer, so the listing shows "= n" only
            // where the source gave one. The detail block further down always prints the value
            // from getValue.
            if (value.getInitValue() != -1) {
            	out.format(" = <span class=\"RidlLiteral\">%d</span>", value.getInitValue());            	
            }
        }
        
        out.println();
        out.println();
        
        out.println("    }");
        out.println("</pre>");
        out.println("<hr><p></p>");
        
        List<String> referencedBy = mEnumsReferencedBy.get(et.getFullyQualifiedName());
        
        // Names in this enum's own namespace are shortened for display. With namespace "a.b",
        // "a.b.Foo" prints as "Foo", while "c.d.Bar" stays in full. The link is always built from
        // the full name with getStructBase.
        String ns = et.getSpec().getNamespace() + ".";
        
        if (referencedBy != null) {        
            out.println("<dl><dt><b>Referenced By:</b></dt>");           
            out.println("<dd>");
            
            boolean first = true;
            
            for (Iterator iterator = referencedBy.iterator(); iterator.hasNext();) {
            	String rb = (String) iterator.next();
				
            	if (first) {
            		first = false;
            	} else {
            		out.print(", ");
            	}
            	
            	out.format("<A HREF=\"%s\">", getStructBase(rb));
            	
            	if (rb.startsWith(ns)) {
            		out.print(rb.substring(ns.length()));
            	} else {
            		out.print(rb);
            	}
            	
            	out.format("</A>");
            }
            out.println("</dd>");
            out.println("</dl>");
            
            out.println("<hr><p></p>");
        }
        
        // Summary rows link to the "#" plus value name anchors written by
        // generateEnumValuedDetail. The RIDL listing above points to the same anchors with the
        // page name in front.
        if (!et.getValues().isEmpty()) {
            beginTwoColumnSummary(out, "enum_summary", "Enum Constant Summary", "Constant", "Description", false);
            for (Iterator iterator = et.getValues().iterator(); iterator.hasNext();) {
                RidlEnumType.Value value = (RidlEnumType.Value)iterator.next();
    
                twoColumnSummaryRow(out, "#" + value.getName(), value.getName(), RidlJavadoc.getTextSummary(value.getDoc()));
            }
            endTwoColumnSummary(out);

            for (Iterator iterator = et.getValues().iterator(); iterator.hasNext();) {
                RidlEnumType.Value value = (RidlEnumType.Value)iterator.next();

                generateEnumValuedDetail(out, et, value);
                out.println("<hr>");
            }
        }
        endHtmlBody(out);
        
        String path = genFilePath(getBase(et));
        System.out.format("generating enum %s: %s%n", et.getName(), path);
        out.sendToFile(path, true);
    }
        
    /**
     * The anchor written here is also the target of literal references from genLiteralValue, which
     * link to the parent's page plus "#" plus the literal name. getValue is formatted with %d, so
     * it must be an integral number.
     */
    private void generateEnumValuedDetail(GeneratorPrintStream out, RidlEnumType et, RidlEnumType.Value value) {
    	out.format("<A NAME=\"%s\"><!-- --></A><H3>%s</H3>%n", value.getName(), value.getName());
    	out.format("<PRE><STRONG>%s = <code>%d</code></STRONG></PRE>%n", value.getName(), value.getValue());
    	out.format("<DL><DD>%s<p></DD></DL>%n", RidlJavadoc.getText(value.getDoc()));
    }
    
    private String escape(String s) {
        return StringEscapeUtils.escapeHtml(s);
    }    
    
    /**
     * Opens an HTML 4.01 Transitional page. The stylesheet link is relative, which is why every
     * page is written into the same directory.
     */
    private void beginHtmlBody(GeneratorPrintStream out, String title) {
    	out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">");
    	out.println("<html>");
    	out.println("<head>");
    	out.println("<title>");
    	out.println(title);
    	out.println("</title>");
    	out.println("<LINK REL =\"stylesheet\" TYPE=\"text/css\" HREF=\"stylesheet.css\" TITLE=\"Style\">\n");
        out.println("</head>");
    	out.println("<body bgcolor=\"white\">");
    }
    
    private void endHtmlBody(GeneratorPrintStream out) {
        out.println("</body>");
        out.println("</html>");        
    }
    
    /**
     * minor is a small line above the title. Type pages pass their namespace; namespace pages pass
     * null because the namespace is already in the title.
     */
    private void header(GeneratorPrintStream out, String major, String minor) {
        out.println("<H2>");
        
        if (minor != null) {
        	out.format("<font size=\"-1\">%s</font>%n", minor);
        }        
        out.println("<br>");        
        out.format("%s%n", major);
        out.format("</H2>%n");
    }
    
    /**
     * Writes the anchor, the table start and the caption. Every call in this class passes th as
     * false, so the column header row is never written and the two header arguments have no
     * effect. The table tag goes through println; if moved into format, its "100%" would need to
     * be "100%%".
     */
    private void beginTwoColumnSummary(GeneratorPrintStream out, String aName, String caption, String headerCol1, String headerCol2, boolean th) {
    	out.format("<A NAME=\"%s\"><!-- --></A>%n", aName);
        out.println("<TABLE BORDER=\"1\" WIDTH=\"100%\" CELLPADDING=\"3\" CELLSPACING=\"0\">");
        out.format("<CAPTION CLASS=\"TableCaption\">%s</CAPTION>", caption);

        if (th) {
            out.println("<TR>");
            out.format("<TH CLASS=\"TableHeader\" SCOPE=\"col\" NOWRAP>%s</TH>", headerCol1);
            out.format("<TH CLASS=\"TableHeader\" SCOPE=\"col\" NOWRAP>%s</TH>", headerCol2);
            out.println("</TR>");
        }        
    }
    
    private void endTwoColumnSummary(GeneratorPrintStream out) {
        out.println("</TABLE>");
        out.println("<p></p>");
    }

    /**
     * Row whose first column is a link and whose second is a description. In the format string
     * "15%%" becomes "15%".
     */
    private void twoColumnSummaryRow(GeneratorPrintStream out, String aname, String col1val, String col2desc) {
        out.println("<TR BGCOLOR=\"white\" CLASS=\"TableRowColor\">");
        out.format("<TD WIDTH=\"15%%\"><STRONG><A HREF=\"%s\">%s</A></STRONG></TD>%n", aname, col1val);
        out.format("<TD>%s</TD>%n", col2desc);
        out.println("</TR>");    
    }
    
    /**
     * Row used for constant and field summaries. The right-aligned first cell holds the modifiers
     * and type, and the second cell holds the linked name with the summary indented under it.
     * Field callers pass modifiers from summaryOnly mode, so the cell contains no newlines;
     * constants pass "".
     */
    private void twoColumnSummaryRow(GeneratorPrintStream out, String col1mod, String col1type, String col2ref, String col2val, String col2desc) {
        out.println("<TR BGCOLOR=\"white\" CLASS=\"TableRowColor\">");
        out.println("<TD ALIGN=\"right\" VALIGN=\"top\" WIDTH=\"1%\"><FONT SIZE=\"-1\">");
        out.format("<CODE>%s %s</CODE></FONT>%n</TD>", col1mod, col1type);
        out.format("<TD><CODE><span class=\"RidlField\"><A HREF=\"%s\">%s</A></span></CODE>", col2ref, col2val);
        out.println("<BR>");
        out.format("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;%s</TD>%n", col2desc);
        out.println("</TR>");    
    }
    
    /**
     * Method variant of the row. The linked name is followed by the parameter type in parentheses,
     * and both sit inside STRONG.
     */
    private void twoColumnSummaryMethodRow(GeneratorPrintStream out, String col1mod, String col1type, String col2ref, String name, String params, String col2desc) {
        out.println("<TR BGCOLOR=\"white\" CLASS=\"TableRowColor\">");
        out.println("<TD ALIGN=\"right\" VALIGN=\"top\" WIDTH=\"1%\"><FONT SIZE=\"-1\">");
        out.format("<CODE>%s %s</CODE></FONT>%n</TD>", col1mod, col1type);
        out.format("<TD><CODE><STRONG><A HREF=\"%s\">%s</A>(%s)</STRONG></CODE>", col2ref, name, params);
        out.println("<BR>");
        out.format("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;%s</TD>%n", col2desc);
        out.println("</TR>");    
    }
    
    /**
     * Writes a marker comment, an anchor and a one-cell heading table that opens a detail section.
     */
    private void detailSection(GeneratorPrintStream out, String aName, String name) {
    	out.format("<!-- ============ %s =========== -->%n", name);
        
    	out.format("<A NAME=\"%s\"><!-- --></A>%n", aName);
        out.println("<TABLE BORDER=\"1\" WIDTH=\"100%\" CELLPADDING=\"3\" CELLSPACING=\"0\" SUMMARY=\"\">");
        out.println("<TR BGCOLOR=\"#CCCCFF\" CLASS=\"TableHeadingColor\">");
        out.println("<TH ALIGN=\"left\" COLSPAN=\"1\"><FONT SIZE=\"+2\">");
        out.format("<STRONG>%s</STRONG></FONT></TH>%n", name);
        out.println("</TR>");
        out.println("</TABLE>");
    }
    
    /**
     * Splits the raw doc on newlines and writes each line, HTML-escaped, in a comment span after
     * the given prefix. For example "a<b\nc" gives two lines, the first showing "a&lt;b". A null
     * or empty doc writes nothing.
     */
    private void generateRidlDocs(GeneratorPrintStream out, String doc, String prefix) {
        if (doc != null && doc.length() > 0) {
            String[] lines = doc.split("\\n");
            
            for (String line: lines) {
            	out.format(prefix + "<span class=\"RidlComment\">%s</span>%n", StringEscapeUtils.escapeHtml(line));
            }
        }
    }
    
    /**
     * One field of the RIDL listing. The 8-space prefix and the newline after each attribute stack
     * the attributes above the field at the same indent. The field name links to the "#name"
     * anchor of its detail block. A default value is printed only when getDefValue is non-null.
     */
    private void generateStructFieldRidl(GeneratorPrintStream out, RidlStructType struct, RidlField field) throws RidlGeneratorException {
    	generateRidlDocs(out, field.getDoc(), "        ");    	
        out.format("%s        %s <span class=\"RidlField\"><a href=\"#%s\">%s</a></span>", 
        		generateFieldModifier("        ", field, false), 
        		generateType(struct, field.getType()), 
        		field.getName(), field.getName());

        RidlLiteralValue value = field.getDefValue();
        
        if (value != null) {
            out.print(" = ");
            genLiteralValue(out, value);
        }
        out.format(";%n%n");
    }
    
    /**
     * One constant of the RIDL listing. Unlike a field default, the value is printed without a
     * null check, so every constant is expected to carry a value.
     */
    private void generateStructConstRidl(GeneratorPrintStream out, RidlStructType struct, RidlConstant con) throws RidlGeneratorException {
        generateRidlDocs(out, con.getDoc(), "        ");
        out.format("        <span class=\"RidlKeyword\">const</span> %s <span class=\"RidlField\"><a href=\"#%s\">%s</a></span>", generateType(struct, con.getType()), con.getName(), con.getName());

        RidlLiteralValue value = con.getValue();
        
        out.print(" = ");
        genLiteralValue(out, value);
        
        out.format(";%n%n");
    }
    
    /**
     * Struct, union and exception page. It shows header and doc, a RIDL listing, the referenced-by
     * block, summary tables for constants, fields and reserved fields, then detail blocks in the
     * same three groups.
     */
    private void generateStruct(RidlStructType struct) throws IOException, RidlGeneratorException
    {
        GeneratorPrintStream out = new GeneratorPrintStream();
        
        String type;
        if (struct instanceof RidlExceptionType) {
        	type = "exception";
        } else if (struct.isUnion()) {
        	type = "union";
        } else {
        	type = "struct";
        }
        
        beginHtmlBody(out, type + " " + struct.getFullyQualifiedName());
        out.println("<hr>");
        
        header(out, type + " " + struct.getName(), struct.getSpec().getNamespace());
        
        if (struct.getDoc() != null) {
            out.println(RidlJavadoc.getText(struct.getDoc()));
            out.println("<hr>");
        }
        
        out.println("<pre>");
        generateRidlDocs(out, struct.getDoc(), "    ");
        
        out.format("    <span class=\"RidlKeyword\">%s</span> <span class=\"RidlUserType\">%s</span> {%n%n", type, struct.getName());
        
        if (!struct.getConstants().isEmpty()) {
            for (Iterator iterator = struct.getConstantsSorted().iterator(); iterator.hasNext();)
            {
                RidlConstant con = (RidlConstant)iterator.next();

                generateStructConstRidl(out, struct, con);
            }
        }
        
        // The listing follows the getFields map order, while the summary and detail tables below
        // use getFieldsSorted, so the two orders can differ.
        if (!struct.getFields().isEmpty()) {
            for (Iterator iterator = struct.getFields().values().iterator(); iterator.hasNext();)
            {
                RidlField field = (RidlField)iterator.next();
                
                generateStructFieldRidl(out, struct, field);
            }
        }
        
        if (!struct.getReservedFields().isEmpty()) {
            for (Iterator iterator = struct.getReservedFieldsSorted().iterator(); iterator.hasNext();)
            {
                RidlField field = (RidlField)iterator.next();

                generateStructFieldRidl(out, struct, field);
            }
        }

        out.format("    }%n");
        out.println("</pre>");

        out.println("<hr><p></p>");
        
        // The referenced-by block works as in generateEnum: links use getStructBase, and names in
        // this struct's namespace are shortened. For example, with namespace "a.b", "a.b.Foo"
        // shows as "Foo".
        List<String> referencedBy = mStructReferencedBy.get(struct.getFullyQualifiedName());
        
        String ns = struct.getSpec().getNamespace() + ".";
        
        if (referencedBy != null) {        
            out.println("<dl><dt><b>Referenced By:</b></dt>");           
            out.println("<dd>");
            
            boolean first = true;
            
            for (Iterator iterator = referencedBy.iterator(); iterator.hasNext();) {
                String rb = (String) iterator.next();
                
                if (first) {
                    first = false;
                } else {
                    out.print(", ");
                }
                
                out.format("<A HREF=\"%s\">", getStructBase(rb));
                
                if (rb.startsWith(ns)) {
                    out.print(rb.substring(ns.length()));
                } else {
                    out.print(rb);
                }
                
                out.format("</A>");
            }
            out.println("</dd>");
            out.println("</dl>");
            
            out.println("<hr><p></p>");
        }
        
        if (!struct.getConstants().isEmpty()) {
            beginTwoColumnSummary(out,  "const_summary", "Constant Summary", "Type", "Description", false);
            
            for (Iterator iterator = struct.getConstantsSorted().iterator(); iterator.hasNext();) {
                RidlConstant con = (RidlConstant)iterator.next();          
                twoColumnSummaryRow(out, "", generateType(struct, con.getType()), "#" + con.getName(), con.getName(), RidlJavadoc.getTextSummary(con.getDoc()));
            }
            endTwoColumnSummary(out);
        }
        
        if (!struct.getFields().isEmpty()) {
            beginTwoColumnSummary(out,  "field_summary", "Field Summary", "Modifier and Type", "Field and Description", false);
            
            for (Iterator iterator = struct.getFieldsSorted().iterator(); iterator.hasNext();) {
                RidlField field = (RidlField)iterator.next();          
                // The modifiers are from summaryOnly mode, so @id, @enum and the flags below it
                // appear only in the detail block.
                twoColumnSummaryRow(out, generateFieldModifier(field, true), generateType(struct, field.getType()), "#" + field.getName(), field.getName(), RidlJavadoc.getTextSummary(field.getDoc()));
            }
            endTwoColumnSummary(out);
        }

        if (!struct.getReservedFields().isEmpty()) {
            beginTwoColumnSummary(out,  "reserved_field_summary", "Reserved Field Summary", "Modifier and Type", "Field and Description", false);
            
            for (Iterator iterator = struct.getReservedFieldsSorted().iterator(); iterator.hasNext();) {
                RidlField field = (RidlField)iterator.next();          
                twoColumnSummaryRow(out, generateFieldModifier(field, true), generateType(struct, field.getType()), "#" + field.getName(), field.getName(), RidlJavadoc.getTextSummary(field.getDoc()));
            }
            endTwoColumnSummary(out);
        }
        
        // The detail blocks below carry the "#name" anchors that the summary rows and the RIDL
        // listing link to.
        if (!struct.getConstants().isEmpty()) {
        	out.println("<p></p>");
            detailSection(out, "const_detail", "Constant Detail");
            
            for (Iterator iterator = struct.getConstantsSorted().iterator(); iterator.hasNext();) {
            	RidlConstant con = (RidlConstant)iterator.next();            	
            	generateConstantDetail(out, struct, con);
            	
            	out.println("<hr>");
            }
        }
                
        if (!struct.getFields().isEmpty()) {
        	out.println("<p></p>");
            detailSection(out, "field_detail", "Field Detail");
            
            for (Iterator iterator = struct.getFieldsSorted().iterator(); iterator.hasNext();) {
            	RidlField field = (RidlField)iterator.next();
            	
            	generateFieldDetail(out, struct, field);
            	out.println("<hr>");
            }
        }
        
        if (!struct.getReservedFields().isEmpty()) {
        	out.println("<p></p>");
            detailSection(out, "reserved_field_detail", "Reserved Field Detail");
            
            for (Iterator iterator = struct.getReservedFieldsSorted().iterator(); iterator.hasNext();) {
            	RidlField field = (RidlField)iterator.next();
            	
            	generateFieldDetail(out, struct, field);
            	out.println("<hr>");
            }
        }
                
        endHtmlBody(out);
        
        String path = genFilePath(getBase(struct));
        System.out.format("generating %s %s: %s%n", type, struct.getName(), path);
        out.sendToFile(path, true);
    }
    
    /**
     * Writes the "#name" anchor that the constant summary rows and literal references from
     * genLiteralValue link to, then the typed constant with its value and its doc.
     */
    private void generateConstantDetail(GeneratorPrintStream out, RidlStructType struct, RidlConstant con) throws RidlGeneratorException {
    	out.format("<A NAME=\"%s\"><!-- --></A><H3>%s</H3>%n", con.getName(), con.getName());
    	out.format("<PRE>%s <span class=\"RidlField\">%s</span>", generateType(struct, con.getType()), con.getName());
    	out.print(" = ");
    	genLiteralValue(out, con.getValue());
        out.println("</PRE>");
    	out.format("<DL><DD>%s<p></DD></DL>%n", RidlJavadoc.getText(con.getDoc()));
    }
    
    /**
     * Joins the output directory and the name with the platform separator. With outDir "out" and a
     * '/' separator, "a.b.html" becomes "out/a.b.html". A null or empty outDir leaves the bare
     * name, relative to the working directory.
     */
    private String genFilePath(String name) {
    	StringBuilder path = new StringBuilder();
    	String outDir = getOptions().getOutDir();
    	
    	if (outDir != null && outDir.length() > 0) {
    	    path.append(outDir);
	        path.append(File.separatorChar);
    	}	        
        
        path.append(name);
        
        return path.toString();
    }
    
    private void genLiteralValue(GeneratorPrintStream out, RidlLiteralValue value) {
        // A reference literal links to its parent's page plus "#" plus the literal name. That
        // anchor is written by generateEnumValuedDetail or generateConstantDetail. The link text
        // is the value as getValue returns it.
        if (value.isRef()) {            
        	RidlDeclaredLiteral resolved = value.getLiteral();
        	out.format("<span class=\"RidlLiteral\"><code><a href=\"%s\">%s</a></code></span>", 
        			getBase(resolved.getParent()) + "#" + resolved.getName(), 
        			value.getValue());
        } else {
        	out.format("<span class=\"RidlLiteral\"><code>%s</code></span>", value.getValue());
        }
    }

    /**
     * Field detail block: the anchor, then the full modifiers (detail mode, so each attribute is
     * on its own line), type, name and optional default, then the doc.
     */
    private void generateFieldDetail(GeneratorPrintStream out, RidlScope scope, RidlField field) throws RidlGeneratorException {
        out.format("<A NAME=\"%s\"><!-- --></A><H3>%s</H3>%n", field.getName(), field.getName());
        
        out.format("<PRE>%s%s <span class=\"RidlField\">%s</span>", generateFieldModifier(field, false), generateType(scope, field.getType()), field.getName());

        RidlLiteralValue value = field.getDefValue();
        
        if (value != null) {
            out.print(" = ");
            genLiteralValue(out, value);
        }
        out.println("</PRE>");
        out.format("<DL><DD>%s<p></DD></DL>%n", RidlJavadoc.getText(field.getDoc()));
    }
    
    /**
     * Convenience overload with no prefix, used by the summary rows and detail blocks.
     */
    private String generateFieldModifier(RidlField field, boolean summaryOnly) {
    	return generateFieldModifier("", field, summaryOnly);        
    }
    
    private String generateAttr(String prefix, String attr, String nl) {
        return prefix + "<span class=\"RidlAttr\">" + attr + "</span> " + nl;
    }
    
    private String generateFieldModifier(String prefix, RidlField field, boolean summaryOnly) {
        StringBuilder result = new StringBuilder();
        
        String s;
        
        if (summaryOnly) {
        	s = ""; 
        } else {
        	s = "\n";
        }
        
        if (field.isDeprecated()) {
        	result.append(generateAttr(prefix, "@deprecated", s));
        }
        
        if (field.isObsolete()) {
        	result.append(generateAttr(prefix, "@obsolete", s));
        }
        
        if (field.isRequired()) {
        	result.append(generateAttr(prefix, "@required", s));
        }
        
        if (field.isReserved()) {
        	result.append(generateAttr(prefix, "@reserved", s));
        }        
        
        if (!summaryOnly) {
	        if (field.getId() != -1) {
		        result.append(prefix).append(String.format("<span class=\"RidlAttr\">@id</span>(<span class=\"RidlLiteral\">%d</span>) ", field.getId()));
		        result.append(s);
	        }
	        
	        if (field.getEnumValue() != -1) {
		        result.append(prefix).append(String.format("<span class=\"RidlAttr\">@enum</span>(<span class=\"RidlLiteral\">%d</span>) ", field.getEnumValue()));
		        result.append(s);
	        }
	        
	        if (field.isDetail()) {
	        	result.append(generateAttr(prefix, "@detail", s));
	        }
	        
	        if (field.isReader()) {
	        	result.append(generateAttr(prefix, "@reader", s));
	        }
	        
	        if (field.isWriter()) {
	        	result.append(generateAttr(prefix, "@writer", s));
	        }
        }
        
        return result.toString();
    }
    
    private String generatePrimitiveTypeModifier(String prefix, RidlPrimitiveType td, boolean html, boolean inline) {
        StringBuilder result = new StringBuilder();
        
        String nl;
        
        if (inline) {
        	nl = "";
        } else {
        	nl = "\n";
        }
        
        if (td.isLengthSet()) {
            if (html) {
            	result.append(prefix).append(String.format("<span class=\"RidlAttr\">@length</span>(<span class=\"RidlLiteral\">%s</span>) ", td.getMinStr()));
            } else {
            	result.append(prefix).append(String.format("@length(%s) ", td.getMinStr()));
            }
            result.append(nl);
        } else {
	        if (td.isMinSet()) {
                if (html) {
                	result.append(prefix).append(String.format("<span class=\"RidlAttr\">@min</span>(<span class=\"RidlLiteral\">%s</span>) ", td.getMinStr()));
                } else {
                	result.append(prefix).append(String.format("@min(%s) ", td.getMinStr()));
                }
                result.append(nl);
	        }
	        
            if (td.isMaxSet()) {
                if (html) {
                	result.append(prefix).append(String.format("<span class=\"RidlAttr\">@max</span>(<span class=\"RidlLiteral\">%s</span>) ", td.getMaxStr()));
                } else {
                	result.append(prefix).append(String.format("@max(%s) ", td.getMaxStr()));
                }
                result.append(nl);
            }
        }

        return result.toString();
    }    
    
    private String generateType(RidlScope scope, RidlType type) throws RidlGeneratorException {
    	return generateType(scope, type, true, true);
    }
    
    /**
     * Renders a type either as HTML (html true) or as plain text. With html true, angle brackets
     * become &lt; and &gt; so they display as text, and names link to their pages. With
     * expandTypeDef false, a primitive that came from a typedef shows its underlying primitive
     * name instead of the typedef name. For example, a list of struct Foo in plain form gives
     * "list<Foo>". A map shows only its value type, so a map with values of type Foo prints as
     * "map<Foo>". Any kind not handled below throws RidlGeneratorException.
     */
    private String generateType(RidlScope scope, RidlType type, boolean html, boolean expandTypeDef) throws RidlGeneratorException {
        String s;
        
        if (type.isPrimitive()) {
        	RidlPrimitiveType pt = (RidlPrimitiveType)type;
        	            
            // Only with expandTypeDef true does a typedef-derived primitive show as the typedef's
            // name. In HTML it is a link to the typedef page whose title tooltip gives the
            // underlying primitive.
            if (pt.isFromTypeDef() && expandTypeDef) {
            	s = html ?  String.format("<span class=\"RidlUserType\" title=\"%s\"><A HREF=\"%s\">%s</A></span>", 
            			getTypeDefToolTip(pt.getTypeDef()), 
            			getBase(pt.getTypeDef()), 
            			pt.getTypeDef().getName()) : pt.getTypeDef().getName();
            } else {
                // The primitive kind is printed as its enum constant name in lower case.
                s = (html ? "<span class=\"RidlType\">" :  "") + pt.getType().name().toLowerCase() + (html ? "</span>" : "");
            }            	
        } else if (type.isList()) {
        	RidlListType list = (RidlListType)type;
        	s = String.format("%s%s%s%s", 
        			(html ? "<span class=\"RidlType\">list</span>" : "list"), 
        			(html ? "&lt;" : "<"), 
        			generateType(scope, list.getType(), html, expandTypeDef), 
        			(html ? "&gt;" : ">"));
        } else if (type.isMap()) {
        	RidlMapType map = (RidlMapType)type;
        	s = String.format("%s%s%s%s", 
        			(html ? "<span class=\"RidlType\">map</span>" : "map"), 
        			(html ? "&lt;" : "<"), 
        			generateType(scope, map.getValueType(), html, expandTypeDef), 
        			(html ? "&gt;" : ">"));
        } else if (type.isAny()) {
        	s = html ? "<span class=\"RidlType\">any</span>" : "any";
        } else if (type.isRef()) {
            RidlReferenceType ref  = (RidlReferenceType)type;
            
            RidlDeclaredType resolved = ref.getResolvedType();
            	            	
        	// References link to whatever page the getBase dispatch gives for the resolved kind,
        	// and show the simple name, not the fully qualified one.
        	s = html ? String.format("<span class=\"RidlUserType\"><A HREF=\"%s\">%s</A></span>", getBase(resolved), resolved.getName()) : resolved.getName();        	            
        } else {
            throw new RidlGeneratorException("unhandled type: " + type);
        }
        
        return s;
    }
    
    /**
     * CSS for every page. The Ridl* classes colour the RIDL listings, and the Table*, Frame* and
     * NavBar* names match the classes in the generated table and frame markup. Renaming a class
     * here means changing the markup strings that use it as well.
     */
    private String getStyleSheet() {
    	return
    	(
	    	"/* Javadoc style sheet */\n" +
		"/* Define colors, fonts and other style attributes here to override the defaults */\n" +
		"/* Page background color */\n" +
		"body { background-color: #FFFFFF; color:#000000 }\n" +
		"/* Headings */\n" +
		"h1 { font-size: 145% }\n" +
		"/* Table colors */\n" +
		".TableHeadingColor     { background: #CCCCFF; color:#000000 } /* Dark mauve */\n" +
		".TableSubHeadingColor  { background: #EEEEFF; color:#000000 } /* Light mauve */\n" +
		".TableRowColor         { background: #FFFFFF; color:#000000 } /* White */\n" +
		"/* Font used in left-hand frame lists */\n" +
		".FrameTitleFont   { font-size: 100%; font-family: Helvetica, Arial, sans-serif; color:#000000 }\n" +
		".FrameHeadingFont { font-size:  90%; font-family: Helvetica, Arial, sans-serif; color:#000000 }\n" +
		".FrameItemFont    { font-size:  90%; font-family: Helvetica, Arial, sans-serif; color:#000000 }\n" +
		"/* Navigation bar fonts and colors */\n" +
		".NavBarCell1    { background-color:#EEEEFF; color:#000000} /* Light mauve */\n" +
		".NavBarCell1Rev { background-color:#00008B; color:#FFFFFF} /* Dark Blue */\n" +
		".NavBarFont1    { font-family: Arial, Helvetica, sans-serif; color:#000000;color:#000000;}\n" +
		".NavBarFont1Rev { font-family: Arial, Helvetica, sans-serif; color:#FFFFFF;color:#FFFFFF;}\n" +
		".NavBarCell2    { font-family: Arial, Helvetica, sans-serif; background-color:#FFFFFF; color:#000000}\n" +
		".NavBarCell3    { font-family: Arial, Helvetica, sans-serif; background-color:#FFFFFF; color:#000000}\n" +
		"/* Table caption style */\n" +
		".TableCaption     { background: #CCCCFF; color:#000000; text-align: left; font-size: 150%; font-weight: bold; border-left: 2px ridge; border-right: 2px ridge; border-top: 2px ridge; padding-left: 5px; } /* Dark mauve */\n" +
		".TableSubCaption  { background: #EEEEFF; color:#000000; text-align: left; font-weight: bold; border-left: 2px ridge; border-right: 2px ridge; border-top: 2px ridge; padding-left: 5px; } /* Light mauve */\n" +
		".TableHeader     { text-align: center; font-size: 80%; font-weight: bold; }\n" +
		"/* Syntax Highlighting */\n" +
		".RidlAttr { color: #666666; }\n" +
		".RidlField { color: #0000CC; }\n" +
		".RidlField A { color: #0000CC; Xfont-weight: bold; text-decoration:none }\n" +
		".RidlType { color: #660003; Xfont-weight: bold; }\n" +
		".RidlType A { color: #660003; Xfont-weight: bold; text-decoration:none }\n" +
		".RidlUserType { color: #000000; font-weight: bold; }\n" +
		".RidlUserType A { color: #000000; font-weight: bold; text-decoration:none }\n" +
		".RidlComment { color: #336633;  }\n" +
		".RidlKeyword { color: #660003; font-weight: bold; }\n" +
		".RidlKeyword A { color: #660003; font-weight: bold; text-decoration:none }\n" +
		".RidlLiteral { color: #006600; }\n" +
		".RidlLiteral A { color: #006600; text-decoration: none}\n"
    	);
    }
    
    /**
     * Frameset entry page. Its left column is split between the namespace list (top) and the
     * all-types frame (bottom), and the right frame shows the overview summary. The frame names
     * packageFrame and classFrame are the targets used by the links in the frame pages.
     */
    private void generateIndex() throws IOException {
    	GeneratorPrintStream out = new GeneratorPrintStream();
    	
    	out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Frameset//EN\" \"http://www.w3.org/TR/html4/frameset.dtd\">");
    	out.println("<!--NewPage-->");
    	out.println("<HTML lang=\"en\">");
    	
    	out.println("<HEAD>");
    	out.println("<TITLE>");
    	out.println("RIDL Doc");
    	out.println("</TITLE>");
    	
    	out.println("<SCRIPT type=\"text/javascript\">");
    	// A query string after "?" names a page to open in classFrame. A value containing ":" or
    	// starting with a slash or backslash is discarded, so only relative page names are loaded.
    	out.println("            targetPage = \"\" + window.location.search;");
    	out.println("            if (targetPage != \"\" && targetPage != \"undefined\")");
    	out.println("        targetPage = targetPage.substring(1);");
    	out.println("            if (targetPage.indexOf(\":\") != -1 || targetPage.charAt(0) == \"/\" || targetPage.charAt(0) == \"\\\\\")");
    	out.println("                targetPage = \"undefined\";");
    	out.println("            function loadFrames() {");
    	out.println("                if (targetPage != \"\" && targetPage != \"undefined\")");
    	out.println("                     top.classFrame.location = top.targetPage;");
    	out.println("            }");
    	out.println("</SCRIPT>");
    	out.println("<NOSCRIPT>");
    	out.println("</NOSCRIPT>");
    	out.println("</HEAD>");
    	
    	// The column split is 20% and 80%; the left column is then split 30% and 70% by rows.
    	out.println("<FRAMESET cols=\"20%,80%\" title=\"\" onLoad=\"top.loadFrames()\">");
    	out.println("<FRAMESET rows=\"30%,70%\" title=\"\" onLoad=\"top.loadFrames()\">");
    	out.println("<FRAME src=\"overview-frame.html\" name=\"packageListFrame\" title=\"All Packages\">");
    	out.println("<FRAME src=\"allstructs-frame.html\" name=\"packageFrame\" title=\"All classes and interfaces (except non-static nested types)\">");
    	out.println("</FRAMESET>");
    	
    	out.println("<FRAME src=\"overview-summary.html\" name=\"classFrame\" title=\"Package, class and interface descriptions\" scrolling=\"yes\">");
    	out.println("</FRAMESET>");
    	
    	out.println("<NOFRAMES>");
    	out.println("<H2>");
    	out.println("Frame Alert</H2>");
    	
    	out.println("<P>");
    	out.println("This document is designed to be viewed using the frames feature. If you see this message, you are using a non-frame-capable web client.");
    	out.println("        <BR>");
    	out.println("Link to<A HREF=\"overview-summary.html\">Non-frame version.</A>");
    	out.println("</NOFRAMES>");
    	out.println("</HTML>");
    	
    	String path = genFilePath("index.html");
    	System.out.format("generating index: %s%n", path);
    	out.sendToFile(path, true);
    }
    
    /**
     * Left-top navigation page. It holds an "All Types" link to allstructs-frame.html and one link
     * per namespace, all opening in packageFrame. Writing each namespace's frame from inside this
     * loop means that every link here has a matching file.
     */
    private void generateOverviewFrame() throws IOException {
    	GeneratorPrintStream out = new GeneratorPrintStream();
    	
    	out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">");
    	out.println("<!--NewPage-->");
    	out.println("<HTML lang=\"en\">");
    	out.println("<HEAD>");
    	out.println("<!-- Generated by javadoc (build 1.6.0_14) on Fri Jul 24 04:17:36 PDT 2009 -->");
    	out.println("<TITLE>");
    	out.println("RIDL Namespace Overview List");
    	out.println("</TITLE>");
    	out.println("<META NAME=\"date\" CONTENT=\"2009-07-24\">");
    	
    	out.println("<META NAME=\"keywords\" CONTENT=\"RIDL Namespace Overview List\">");
    	out.println("<LINK REL =\"stylesheet\" TYPE=\"text/css\" HREF=\"stylesheet.css\" TITLE=\"Style\">");
    	out.println("</HEAD>");
    	
    	out.println("<BODY BGCOLOR=\"white\">");
    	out.println("<TABLE BORDER=\"0\" WIDTH=\"100%\" SUMMARY=\"\">");
    	out.println("<TR>");
    	
    	out.println("<TH ALIGN=\"left\" NOWRAP><FONT size=\"+1\" CLASS=\"FrameTitleFont\">");
    	out.println("<STRONG>Namespace Overview</STRONG></FONT></TH>");
    	out.println("</TR>");
    	out.println("</TABLE>");
    	
    	out.println("<TABLE BORDER=\"0\" WIDTH=\"100%\" SUMMARY=\"\">");
    	out.println("<TR>");
    	out.println("<TD NOWRAP><FONT CLASS=\"FrameItemFont\"><A HREF=\"allstructs-frame.html\" target=\"packageFrame\">All Types</A></FONT>");
    	out.println("<P>");
    	
    	out.println("<FONT size=\"+1\" CLASS=\"FrameHeadingFont\">");
    	out.println("Namespaces</FONT>");
    	out.println("<BR>");
    	
        for (Iterator iterator = getAllSpecs().iterator(); iterator.hasNext();) {
        	RidlSpec spec = (RidlSpec)iterator.next();
        	
        	out.println("<BR>");
        	// The href is namespace plus "-frame.html", which must match the file name that
        	// generateNamespaceFrame builds, because both resolve in the same directory.
        	out.format("<FONT CLASS=\"FrameItemFont\"><A HREF=\"%s-frame.html\" target=\"packageFrame\">%s</A></FONT>%n",             	
        			spec.getNamespace(), spec.getNamespace());
        	
            generateNamespaceFrame(spec);
        }
                
    	
    	out.println("</TD>");    	
    	out.println("</TR>");
    	
    	out.println("</TABLE>");

    	out.println("<P>");
    	out.println("</BODY>");
    	out.println("</HTML>");
    	
    	String path = genFilePath("overview-frame.html");
    	System.out.format("generating overview frame: %s%n", path);
    	out.sendToFile(path, true);
    }

    /**
     * Writes an Enums heading and one italic link per enum, each opening in classFrame. An empty
     * list writes nothing.
     */
    private void generateEnumsList(List<RidlEnumType> enums, GeneratorPrintStream out) {
        if (!enums.isEmpty()) {
	    	out.println("<TABLE BORDER=\"0\" WIDTH=\"100%\" SUMMARY=\"\">");
            out.println("<TR>");
	        out.println("<TD NOWRAP><FONT size=\"+1\" CLASS=\"FrameHeadingFont\">");
	        out.println("Enums</FONT>&nbsp;");
	        out.println("<FONT CLASS=\"FrameItemFont\">");
	        
	        for (Iterator iterator = enums.iterator(); iterator.hasNext();) {
				RidlEnumType entry = (RidlEnumType) iterator.next();
		
				out.println("<BR>");
				out.format("<A HREF=\"%s\" target=\"classFrame\"><I>%s</I></A>%n",
						getBase(entry), entry.getName());
			}
            out.println("</TR>");
        	out.println("</TABLE>");
        }
    }

    /**
     * Same layout as the enum list, with the heading Typedefs.
     */
    private void generateTypeDefsList(List<RidlTypeDef> typedefs, GeneratorPrintStream out) {
        if (!typedefs.isEmpty()) {
	    	out.println("<TABLE BORDER=\"0\" WIDTH=\"100%\" SUMMARY=\"\">");
            out.println("<TR>");
	        out.println("<TD NOWRAP><FONT size=\"+1\" CLASS=\"FrameHeadingFont\">");
	        out.println("Typedefs</FONT>&nbsp;");
	        out.println("<FONT CLASS=\"FrameItemFont\">");
	        
	        for (Iterator iterator = typedefs.iterator(); iterator.hasNext();) {
				RidlTypeDef entry = (RidlTypeDef) iterator.next();
		
				out.println("<BR>");
				out.format("<A HREF=\"%s\" target=\"classFrame\"><I>%s</I></A>%n",
						getBase(entry), entry.getName());
			}
            out.println("</TR>");
        	out.println("</TABLE>");
        }
    }

    /**
     * A counting pass decides which of the four tables appear. The suffix tests come before the
     * union flag, so a name ending in "Request" or "Response" is counted as request or response
     * even if it is a union. Each table then rescans the whole list with its own filter.
     */
    private void generateStructsList(List<RidlStructType> all, GeneratorPrintStream out) {
        if (!all.isEmpty()) {	        
	    	int numStructs = 0;
	    	int numUnions = 0;
	    	int numRequestStructs = 0;
	    	int numResponseStructs = 0;
	    	
	        for (Iterator<RidlStructType> iterator = all.iterator(); iterator.hasNext();) {
	            RidlStructType struct = iterator.next();
	            
	            if (struct.getName().endsWith("Request")) {
	            	 ++numRequestStructs;
	            } else if (struct.getName().endsWith("Response")) {
	            	 ++numResponseStructs;
	            } else if (struct.isUnion()) {
		            ++numUnions;
		        } else {
		            ++numStructs;
		        }
	        }
	        
	        if (numUnions > 0) {
		        out.println("<TABLE BORDER=\"0\" WIDTH=\"100%\" SUMMARY=\"\">");
	            out.println("<TR>");
		        out.println("<TD NOWRAP><FONT size=\"+1\" CLASS=\"FrameHeadingFont\">");
		        out.println("Unions</FONT>&nbsp;");
		        out.println("<FONT CLASS=\"FrameItemFont\">");
		        
		        // The union table takes every struct with the union flag set, whatever its name.
		        for (Iterator<RidlStructType> iterator = all.iterator(); iterator.hasNext();) {
		            RidlStructType struct = iterator.next();
		            
		            if (struct.isUnion()) {
			            out.println("<BR>");
			            out.format("<A HREF=\"%s\" target=\"classFrame\"><I>%s</I></A>%n", getBase(struct), struct.getName());
		            }
		        }
	            out.println("</TR>");
		        out.println("</TABLE>");
	        }

	        if (numStructs > 0) {
		        out.println("<TABLE BORDER=\"0\" WIDTH=\"100%\" SUMMARY=\"\">");
	            out.println("<TR>");
		        out.println("<TD NOWRAP><FONT size=\"+1\" CLASS=\"FrameHeadingFont\">");
		        out.println("Structs</FONT>&nbsp;");
		        out.println("<FONT CLASS=\"FrameItemFont\">");
		        
		        for (Iterator<RidlStructType> iterator = all.iterator(); iterator.hasNext();) {
					RidlStructType struct = iterator.next();
					
					// The struct table skips names ending in "Request" or "Response"; those appear
					// only in the two tables below.
					if (struct.getName().endsWith("Request") || struct.getName().endsWith("Response")) {
						continue;						
					}
        
				    out.println("<BR>");
					out.format("<A HREF=\"%s\" target=\"classFrame\"><I>%s</I></A>%n",
							getBase(struct), struct.getName());
				}
	            out.println("</TR>");
		        out.println("</TABLE>");
	        }
	        
	        if (numRequestStructs > 0) {
		        out.println("<TABLE BORDER=\"0\" WIDTH=\"100%\" SUMMARY=\"\">");
	            out.println("<TR>");
		        out.println("<TD NOWRAP><FONT size=\"+1\" CLASS=\"FrameHeadingFont\">");
		        out.println("Request Structs</FONT>&nbsp;");
		        out.println("<FONT CLASS=\"FrameItemFont\">");
		        
		        for (Iterator<RidlStructType> iterator = all.iterator(); iterator.hasNext();) {
					RidlStructType struct = iterator.next();
					
					if (!struct.getName().endsWith("Request")) {
						continue;						
					}
        
				    out.println("<BR>");
					out.format("<A HREF=\"%s\" target=\"classFrame\"><I>%s</I></A>%n",
							getBase(struct), struct.getName());
				}
	            out.println("</TR>");
		        out.println("</TABLE>");
	        }
	        
	        if (numResponseStructs > 0) {
		        out.println("<TABLE BORDER=\"0\" WIDTH=\"100%\" SUMMARY=\"\">");
	            out.println("<TR>");
		        out.println("<TD NOWRAP><FONT size=\"+1\" CLASS=\"FrameHeadingFont\">");
		        out.println("Response Structs</FONT>&nbsp;");
		        out.println("<FONT CLASS=\"FrameItemFont\">");
		        
		        for (Iterator<RidlStructType> iterator = all.iterator(); iterator.hasNext();) {
					RidlStructType struct = iterator.next();
					
					if (!struct.getName().endsWith("Response")) {
						continue;						
					}
        
				    out.println("<BR>");
					out.format("<A HREF=\"%s\" target=\"classFrame\"><I>%s</I></A>%n",
							getBase(struct), struct.getName());
				}
	            out.println("</TR>");
		        out.println("</TABLE>");
	        }    	
        }        
    }

    /**
     * Writes an Exceptions heading and links to their "-exception.html" pages. An empty list
     * writes nothing.
     */
    private void generateExceptionsList(List<RidlExceptionType> list, GeneratorPrintStream out) {
        if (!list.isEmpty()) {
	    	out.println("<TABLE BORDER=\"0\" WIDTH=\"100%\" SUMMARY=\"\">");
            out.println("<TR>");
	        out.println("<TD NOWRAP><FONT size=\"+1\" CLASS=\"FrameHeadingFont\">");
	        out.println("Exceptions</FONT>&nbsp;");
	        out.println("<FONT CLASS=\"FrameItemFont\">");
	        
	        for (Iterator<RidlExceptionType> iterator = list.iterator(); iterator.hasNext();) {
				RidlExceptionType et = iterator.next();
		
				out.println("<BR>");
				out.format("<A HREF=\"%s\" target=\"classFrame\"><I>%s</I></A>%n",
						getBase(et), et.getName());
			}
            out.println("</TR>");
        	out.println("</TABLE>");
        }
    }

    /**
     * Writes a Services heading and links to their "-service.html" pages. An empty list writes
     * nothing.
     */
    private void generateServicesList(List<RidlServiceType> list, GeneratorPrintStream out) {
        if (!list.isEmpty()) {
	    	out.println("<TABLE BORDER=\"0\" WIDTH=\"100%\" SUMMARY=\"\">");
            out.println("<TR>");
	        out.println("<TD NOWRAP><FONT size=\"+1\" CLASS=\"FrameHeadingFont\">");
	        out.println("Services</FONT>&nbsp;");
	        out.println("<FONT CLASS=\"FrameItemFont\">");
	        
	        for (Iterator<RidlServiceType> iterator = list.iterator(); iterator.hasNext();) {
	        	RidlServiceType service = iterator.next();
		
				out.println("<BR>");
				out.format("<A HREF=\"%s\" target=\"classFrame\"><I>%s</I></A>%n",
						getBase(service), service.getName());
			}
            out.println("</TR>");
        	out.println("</TABLE>");
        }
    }
    
    /**
     * Per-namespace navigation page shown in packageFrame. A title link opens the namespace page
     * in classFrame, followed by lists of services, enums, structs, typedefs and exceptions, each
     * in sorted order.
     */
    private void generateNamespaceFrame(RidlSpec spec) throws IOException {
    	GeneratorPrintStream out = new GeneratorPrintStream();
    	
    	out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">");
    	out.println("<!--NewPage-->");
    	out.println("<HTML lang=\"en\">");
    	
    	out.println("<HEAD>");
    	out.println("<TITLE>");
    	out.format("%s", spec.getNamespace());
    	out.println("</TITLE>");
    	out.println("<META NAME=\"date\" CONTENT=\"2009-07-24\">");
    	
    	out.format("<META NAME=\"keywords\" CONTENT=\"%s\">%n", spec.getNamespace());
    	out.println("<LINK REL =\"stylesheet\" TYPE=\"text/css\" HREF=\"stylesheet.css\" TITLE=\"Style\">");
    	out.println("</HEAD>");
    	
    	out.println("<BODY BGCOLOR=\"white\">");    	
    	out.println("<FONT size=\"+1\" CLASS=\"FrameTitleFont\">");
    	out.format("<A HREF=\"%s\" target=\"classFrame\">%s</A></FONT>%n", getBase(spec), spec.getNamespace());
    	
    	generateServicesList(spec.getServicesSorted(), out);
    	generateEnumsList(spec.getEnumsSorted(), out);
    	generateStructsList(spec.getStructsSorted(), out);
    	generateTypeDefsList(spec.getTypeDefsSorted(), out);
    	generateExceptionsList(spec.getExceptionsSorted(), out);
    	        
    	out.println("</BODY>");
    	out.println("</HTML>");

    	String path = genFilePath(spec.getNamespace() + "-frame.html");
    	System.out.format("generating namespace %s: %s%n", spec.getNamespace(), path);
    	out.sendToFile(path, true);
    }    
    
    
    /**
     * Page first shown in classFrame: one row per namespace, in namespace order, linking to its
     * namespace page with the summary of the spec doc.
     */
    private void generateOverviewSummaryFrame() throws IOException {
    	GeneratorPrintStream out = new GeneratorPrintStream();
    	
    	out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">");
    	out.println("<!--NewPage-->");
    	out.println("<HTML lang=\"en\">");
    	out.println("<HEAD>");
    	out.println("<TITLE>");
    	out.println("RIDL Namespace Overview List");
    	out.println("</TITLE>");
    	out.println("<META NAME=\"date\" CONTENT=\"2009-07-24\">");
    	
    	out.println("<META NAME=\"keywords\" CONTENT=\"RIDL Namespace Overview List\">");
    	out.println("<LINK REL =\"stylesheet\" TYPE=\"text/css\" HREF=\"stylesheet.css\" TITLE=\"Style\">");
    	out.println("</HEAD>");
    	
    	out.println("<BODY BGCOLOR=\"white\">");
    	
    	beginTwoColumnSummary(out, "namespace_summary", "Namespaces", "Name", "Description", false);   	    	
        for (Iterator iterator = getAllSpecs().iterator(); iterator.hasNext();) {
			RidlSpec spec = (RidlSpec) iterator.next();
			
			twoColumnSummaryRow(out, getBase(spec), spec.getNamespace(), RidlJavadoc.getTextSummary(spec.getDoc()));
		}
        endTwoColumnSummary(out);
    
    	out.println("</BODY>");
    	out.println("</HTML>");
    	
    	String path = genFilePath("overview-summary.html");
    	System.out.format("generating overview summary: %s%n", path);
    	out.sendToFile(path, true);
    }
    
    /**
     * Gathers structs from every spec and sorts them by simple name, not fully qualified name.
     * Collections.sort is stable, so two types with the same name keep the namespace order of
     * mAllSpecs. The other getAll methods below do the same for their kinds.
     */
    private List<RidlStructType> getAllStructs() {
        List<RidlStructType> result = new ArrayList<RidlStructType>();
        
        for (Iterator iterator = getAllSpecs().iterator(); iterator.hasNext();) {
			RidlSpec spec = (RidlSpec) iterator.next();
			
	        for (Iterator iterator2 = spec.getStructs().values().iterator(); iterator2.hasNext();) {
	        	RidlStructType s = (RidlStructType) iterator2.next();
	        	
	        	result.add(s);
			}
		}
        
        Collections.sort(result, new Comparator<RidlStructType>() {
			@Override
			public int compare(RidlStructType o1, RidlStructType o2) {
				return o1.getName().compareTo(o2.getName());
			}        	
        });
        
    	return result;    	
    }
    
    private List<RidlEnumType> getAllEnums() {
        List<RidlEnumType> result = new ArrayList<RidlEnumType>();
        
        for (Iterator iterator = getAllSpecs().iterator(); iterator.hasNext();) {
			RidlSpec spec = (RidlSpec) iterator.next();
			
	        for (Iterator iterator2 = spec.getEnums().values().iterator(); iterator2.hasNext();) {
	        	RidlEnumType et = (RidlEnumType) iterator2.next();
	        	
	        	result.add(et);
			}
		}
        
        Collections.sort(result, new Comparator<RidlEnumType>() {
			@Override
			public int compare(RidlEnumType o1, RidlEnumType o2) {
				return o1.getName().compareTo(o2.getName());
			}        	
        });
        
    	return result;    	
    }
    
    private List<RidlTypeDef> getAllTypeDefs() {
        List<RidlTypeDef> result = new ArrayList<RidlTypeDef>();
        
        for (Iterator iterator = getAllSpecs().iterator(); iterator.hasNext();) {
			RidlSpec spec = (RidlSpec) iterator.next();
			
	        for (Iterator iterator2 = spec.getTypeDefs().values().iterator(); iterator2.hasNext();) {
	        	RidlTypeDef td = (RidlTypeDef) iterator2.next();
	        	
	        	result.add(td);
			}
		}
        
        Collections.sort(result, new Comparator<RidlTypeDef>() {
			@Override
			public int compare(RidlTypeDef o1, RidlTypeDef o2) {
				return o1.getName().compareTo(o2.getName());
			}        	
        });
        
    	return result;    	
    }
    
    private List<RidlExceptionType> getAllExceptions() {
        List<RidlExceptionType> result = new ArrayList<RidlExceptionType>();
        
        for (Iterator iterator = getAllSpecs().iterator(); iterator.hasNext();) {
			RidlSpec spec = (RidlSpec) iterator.next();
			
	        for (Iterator iterator2 = spec.getExceptions().values().iterator(); iterator2.hasNext();) {
	        	RidlExceptionType et = (RidlExceptionType) iterator2.next();
	        	
	        	result.add(et);
			}
		}
        
        Collections.sort(result, new Comparator<RidlExceptionType>() {
			@Override
			public int compare(RidlExceptionType o1, RidlExceptionType o2) {
				return o1.getName().compareTo(o2.getName());
			}        	
        });
        
    	return result;    	
    }
    
    private List<RidlServiceType> getAllServices() {
        List<RidlServiceType> result = new ArrayList<RidlServiceType>();
        
        for (Iterator iterator = getAllSpecs().iterator(); iterator.hasNext();) {
			RidlSpec spec = (RidlSpec) iterator.next();
			
	        for (Iterator iterator2 = spec.getServices().values().iterator(); iterator2.hasNext();) {
	        	RidlServiceType service = (RidlServiceType) iterator2.next();
	        	
	        	result.add(service);
			}
		}
        
        Collections.sort(result, new Comparator<RidlServiceType>() {
			@Override
			public int compare(RidlServiceType o1, RidlServiceType o2) {
				return o1.getName().compareTo(o2.getName());
			}        	
        });
        
    	return result;    	
    }
    
    /**
     * Left-bottom navigation page listing every type of every namespace. Its list order is
     * services, enums, structs, exceptions, typedefs, unlike the namespace frame, which puts
     * typedefs before exceptions.
     */
    private void generateAllStructsFrame() throws IOException {
    	GeneratorPrintStream out = new GeneratorPrintStream();
    	
    	out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">");
    	out.println("<!--NewPage-->");
    	out.println("<HTML lang=\"en\">");
    	
    	out.println("<HEAD>");
    	out.println("<!-- Generated by javadoc (build 1.6.0_14) on Fri Jul 24 04:17:36 PDT 2009 -->");
    	out.println("<TITLE>");
    	out.println("RIDL Namespace Overview List");
    	out.println("</TITLE>");
    	out.println("<META NAME=\"date\" CONTENT=\"2009-07-24\">");
    	
    	out.println("<META NAME=\"keywords\" CONTENT=\"RIDL Namespace Overview List\">");
    	out.println("<LINK REL =\"stylesheet\" TYPE=\"text/css\" HREF=\"stylesheet.css\" TITLE=\"Style\">");
    	out.println("</HEAD>");
    	
    	out.println("<BODY BGCOLOR=\"white\">");
    	
    	generateServicesList(getAllServices(), out);
    	generateEnumsList(getAllEnums(), out);
    	generateStructsList(getAllStructs(), out);
    	generateExceptionsList(getAllExceptions(), out);
    	generateTypeDefsList(getAllTypeDefs(), out);
    	        
    	out.println("</BODY>");
    	out.println("</HTML>");

    	String path = genFilePath("allstructs-frame.html");
    	System.out.format("generating allstructs frame: %s%n", path);
    	out.sendToFile(path, true);
    }    
    
    /**
     * Factory for the "doc" generator. Each call builds a fresh DocGenerator, so its maps start
     * empty for each run.
     */
    public static class Factory implements RidlGenerator.Factory
    {
        @Override
        public RidlGenerator getGenerator(RidlGen.RidlGenOptions options, List<RidlSpec> specs)
        {
            return new DocGenerator(options, specs);
        }

        @Override
        public String getGeneratorName()
        {
            return "doc";
        }
    }
}
