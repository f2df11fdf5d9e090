package com.dalmenix.ridl.parser.gen.java;

import com.dalmenix.ridl.parser.RidlConstant;
import com.dalmenix.ridl.parser.RidlDeclaredLiteral;
import com.dalmenix.ridl.parser.RidlDeclaredType;
import com.dalmenix.ridl.parser.RidlEnumType;
import com.dalmenix.ridl.parser.RidlExceptionType;
import com.dalmenix.ridl.parser.RidlField;
import com.dalmenix.ridl.parser.RidlGen;
import com.dalmenix.ridl.parser.RidlGeneratorException;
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
import com.dalmenix.ridl.parser.gen.GeneratorPrintStream;
import com.dalmenix.ridl.parser.gen.RidlGenerator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class JavaGenerator extends RidlGenerator {

	public static class AndroidFactory implements RidlGenerator.Factory {
		@Override
		public RidlGenerator getGenerator(RidlGen.RidlGenOptions options, List<RidlSpec> specs) {
			JavaGenerator jg = new JavaGenerator(options, specs, "android");
			jg.mIsAndroid = true;
			return jg;
		}

		@Override
		public String getGeneratorName() {
			return "android";
		}
	}

	public static class Factory implements RidlGenerator.Factory {
		@Override
		public RidlGenerator getGenerator(RidlGen.RidlGenOptions options, List<RidlSpec> specs) {
			return new JavaGenerator(options, specs, "java");
		}

		@Override
		public String getGeneratorName() {
			return "java";
		}
	}

	private boolean mIsAndroid = false;

	private String mGenName;

	public JavaGenerator(RidlGen.RidlGenOptions options, List<RidlSpec> specs, String name) {
		super(options, specs);
		this.mGenName = name;
	}

	@Override
	public String getGeneratorName() {
		return this.mGenName;
	}

	public boolean isAndroid() {
		return this.mIsAndroid;
	}

	public String getJavaPackage(RidlSpec spec) {
		return spec.getOption("java.package");
	}

	public String getJavaBaseException(RidlSpec spec) {
		return spec.getOption("java.baseException");
	}

	public String getExceptionResolver(RidlSpec spec) {
		return JavaUtil.getExceptionResolver(spec.getNamespace());
	}

	@Override
	public void generate() throws RidlGeneratorException, IOException {
		for (Iterator<RidlSpec> iter = this.getSpecs().iterator(); iter.hasNext();) {
			RidlSpec spec = iter.next();
			this.generate(spec);
		}
	}

	public void generate(RidlSpec spec) throws RidlGeneratorException, IOException {

		for (Iterator<RidlStructType> iter = spec.getStructs().values().iterator(); iter.hasNext();) {
			RidlStructType struct = iter.next();
			GeneratorPrintStream out = new GeneratorPrintStream();
			this.generateStruct(struct, true, out);
			String path = this.genFilePath(spec, struct.getName());
			System.out.format("generating struct %s: %s%n", struct.getName(), path);
			out.sendToFile(path, true);
		}

		for (Iterator<RidlEnumType> iter = spec.getEnums().values().iterator(); iter.hasNext();) {
			RidlEnumType et = iter.next();
			GeneratorPrintStream out = new GeneratorPrintStream();
			this.generateEnum(et, true, out);
			String path = this.genFilePath(spec, et.getName());
			System.out.format("generating enum %s: %s%n", et.getName(), path);
			out.sendToFile(path, true);
		}

		for (Iterator<RidlExceptionType> iter = spec.getExceptions().values().iterator(); iter.hasNext();) {
			RidlExceptionType exception = iter.next();
			GeneratorPrintStream out = new GeneratorPrintStream();
			this.generateStruct(exception, true, out);
			String path = this.genFilePath(spec, exception.getName());
			System.out.format("generating exception %s: %s%n", exception.getName(), path);
			out.sendToFile(path, true);
		}

		for (Iterator<RidlServiceType> iter = spec.getServices().values().iterator(); iter.hasNext();) {
			RidlServiceType service = iter.next();
			GeneratorPrintStream out = new GeneratorPrintStream();

			this.generateService(service, true, out);

			String path = this.genFilePath(spec, service.getName());
			System.out.format("generating service %s: %s%n", service.getName(), path);
			out.sendToFile(path, true);
		}

		if (this.getJavaBaseException(spec) != null) {
			GeneratorPrintStream out = new GeneratorPrintStream();
			this.generateBaseExceptionClass(spec, out);
			String rname = this.getJavaBaseException(spec);
			String path = this.genFilePath(spec, rname);
			System.out.format("generating exception resolver %s: %s%n", rname, path);
			out.sendToFile(path, true);
		}

		if (!spec.getExceptions().isEmpty()) {
			GeneratorPrintStream out = new GeneratorPrintStream();
			this.generateExceptionResolver(spec, out);
			String rname = this.getExceptionResolver(spec);
			String path = this.genFilePath(spec, rname);
			System.out.format("generating exception resolver %s: %s%n", rname, path);
			out.sendToFile(path, true);
		}

	}

	private void generateBaseExceptionClass(RidlSpec spec, GeneratorPrintStream out) {

		String cname = this.getJavaBaseException(spec);

		this.generateFileHeader(spec, out);

		out.format("@SuppressWarnings({\"serial\",\"unused\"})%n");
		out.format("public abstract class %s extends RidlException {%n", cname);
		out.right();
		out.format("public %s() {}%n", cname);
		out.format("public %s(Exception e) { super(e); }%n", cname);
		out.format("public %s(Throwable cause) { super(cause); }%n", cname);
		out.format("public %s(String msg, Exception e) { super(msg, e); }%n", cname);
		out.format("public %s(String msg) { super(msg); }%n", cname);
		out.left();
		out.format("}%n");
	}

	private void generateExceptionResolver(RidlSpec spec, GeneratorPrintStream out) {

		String cname = this.getExceptionResolver(spec);

		this.generateFileHeader(spec, out);

		out.format("@SuppressWarnings(\"unused\")%n");
		out.format("public class %s extends com.dalmenix.ridl.service.RidlExceptionResolver {%n", cname);
		out.println();
		out.right();
		out.format("private static com.dalmenix.ridl.service.RidlExceptionResolver sResolver = new %s();%n", cname);
		out.println();
		out.format("private static Map<String,Integer> sIndex = new HashMap<String,Integer>();%n");
		out.println();
		out.format("static {%n");
		out.right();

		String packagePrefix = (this.getJavaPackage(spec) == null || this.getJavaPackage(spec).isEmpty()) ? ""
				: (this.getJavaPackage(spec) + ".");

		String namespacePrefix = spec.getNamespace() + ".";

		int index = 0;
		for (RidlExceptionType exception : spec.getExceptions().values()) {
			out.format("sIndex.put(\"%s\",  %d);%n", namespacePrefix + exception.getName(), index++);
		}
		out.left();
		out.format("}%n");

		out.println();

		out.format("public static com.dalmenix.ridl.service.RidlExceptionResolver getExceptionResolver() {%n");
		out.right();
		out.format("return sResolver;%n");
		out.left();
		out.format("}%n");

		out.println();

		out.format("@Override%n");
		out.format("public RidlException resolve(String type, RidlProtocolReader reader) throws RidlProtocolException {%n");
		out.right();
		out.format("Integer index = sIndex.get(type);%n");
		out.format("if (index == null) return null;%n");
		out.format("switch(index) {%n");
		out.right();
		int caseIndex = 0;
		for (RidlExceptionType exception : spec.getExceptions().values()) {
			out.format("case %d: return new %s(reader);%n", caseIndex++, packagePrefix + exception.getName());
		}
		out.format("default: return null;%n");
		out.left();
		out.format("}%n");
		out.left();
		out.format("}%n");

		out.left();
		out.format("}%n");

	}

	private String genFilePath(RidlSpec spec, String name) {

		StringBuilder path = new StringBuilder();

		String outDir = this.getOptions().getOutDir();

		if (outDir != null) path.append(outDir);

		if (outDir != null && outDir.length() > 0) {
			path.append(File.separatorChar);
		}

		String packageName = this.getJavaPackage(spec);

		if (packageName != null) {
			path.append(packageName.replace('.', File.separatorChar));
			path.append(File.separatorChar);
		}

		path.append(JavaUtil.makeId(name));
		path.append(".java");

		return path.toString();

	}

	private void generateFieldDecl(RidlStructType struct, RidlField f, GeneratorPrintStream out) throws RidlGeneratorException {

		if (f.isObsolete() || f.isReserved()) return;

		if (f.hasDoc()) {
			out.comment(f.getDoc());
		}

		out.format("private %s %s;%n", this.generateType(struct, f.getType(), false), JavaUtil.makeField(f.getName()));

	}
	
	private boolean fieldNeedsConstraintCheck(RidlType t) {
		boolean needsCheck = false;
		if(t.isPrimitive()) {
			RidlPrimitiveType rpt = (RidlPrimitiveType) t;
			if((rpt.isInt() || rpt.isLong() || rpt.isBytes() || rpt.isString()) && (rpt.isLengthSet() || rpt.isMinSet() || rpt.isMaxSet())) {
				needsCheck = true;
			}
		}
		return needsCheck;
	}
	
	private void generateSetterGetter(String clazzName, RidlStructType struct, RidlField f, GeneratorPrintStream out) throws RidlGeneratorException {

		String fname = JavaUtil.makeField(f.getName());
		if (f.isObsolete()) return;

		if (f.hasDoc()) {
			out.comment(f.getDoc());
		}

		if (f.isDeprecated()) {
			out.format("@Deprecated%n");
		}
		
		if(this.fieldNeedsConstraintCheck(f.getType())) {
			out.format("public %s %s(%s %s) {%n", clazzName, JavaUtil.getSetterName(f.getName()),
					this.generateType(struct, f.getType(), false), f.getName());
			out.right();
			out.format("%s result = null;%n", clazzName);
			out.format("try { result = %s(%s, false); } catch(ConstraintException e) { }%n", JavaUtil.getSetterName(f.getName()), f.getName());		
			out.format("return result;%n");
			out.left();
			out.format("}%n%n");
			out.format("private %s %s(%s %s, boolean isCheckConstraint) throws ConstraintException {%n", clazzName, JavaUtil.getSetterName(f.getName()),
					this.generateType(struct, f.getType(), false), f.getName());
			out.right();
			RidlPrimitiveType rpt = (RidlPrimitiveType) f.getType();
			out.format("if(isCheckConstraint) RidlUtil.checkConstraint(%s, %sL, %sL, \"%s\", \"%s\");%n", f.getName(), rpt.getMin(), rpt.getMax(), f.getName(), clazzName);
		} else {
			out.format("public %s %s(%s %s) {%n", clazzName, JavaUtil.getSetterName(f.getName()),
					this.generateType(struct, f.getType(), false), f.getName());
			out.right();
		}				
		if (struct.isUnion()) {
			out.format("$value = %s;%n", f.getName());
			out.format("$field = $value == null ? null : %sEnum.%s;%n", clazzName, JavaUtil.makeFieldEnumValue(f.getName()));
		} else {
			out.format("%s = %s;%n", fname, f.getName());
			if (this.typeNeedsNullCheck(f.getType())) {
				out.format("$fieldIsSet[%s] = %s != null;%n", JavaUtil.makeIndexConst(f), fname);
			} else {
				out.format("$fieldIsSet[%s] = true;%n", JavaUtil.makeIndexConst(f));
			}
		}
		out.format("return this;%n");
		out.left();
		out.format("}%n");

		out.println();

		if (f.hasDoc()) {
			out.comment(f.getDoc());
		}

		if (f.isDeprecated()) {
			out.format("@Deprecated%n");
		}

		String type = this.generateType(struct, f.getType(), false);
		out.format("public %s %s() {%n", type, JavaUtil.getGetterName(f.getName(), f.getType().isBoolean()));
		out.right();
		if (struct.isUnion()) {
			out.format("return $field == %sEnum.%s ? (%s) $value : null;%n", clazzName, JavaUtil.makeFieldEnumValue(f.getName()), type);
		} else {
			out.format("return %s;%n", fname);
		}
		out.left();
		out.format("}%n");

		out.println();

		if (!struct.isUnion()) {

			out.format("/**%n");
			out.format(" * marks '%s' as \"unset\" so its value won't get serialized. Also%n", f.getName());
			out.format(" * reset the value of the field to the Java default value for the given type (0, false, null) %n");
			out.format(" */%n");
			out.format("public void %s() {%n", JavaUtil.getUnsetName(f.getName()));
			out.right();
			out.format("$fieldIsSet[%s] = false;%n", JavaUtil.makeIndexConst(f));

			this.generateFieldUnset(f, out);

			out.left();
			out.format("}%n");

			out.println();

			out.format("/**%n");
			out.format(" * %n");
			out.format(" * @return true if '%s' has ever been set via a call its setter.%n", f.getName());
			out.format(" */%n");
			out.format("public boolean %s() { return $fieldIsSet[%s]; }%n", JavaUtil.getIsSetName(f.getName()),
					JavaUtil.makeIndexConst(f));

			out.println();

		} else {

			out.format("/**%n");
			out.format(" * %n");
			out.format(" * @return true if union's current value is '%s'.%n", f.getName());
			out.format(" */%n");
			out.format("public boolean %s() { return $field == %sEnum.%s; }%n", JavaUtil.getIsSetName(f.getName()), clazzName,
					JavaUtil.makeFieldEnumValue(f.getName()));

			out.println();
		}
	}

	private String generateReaderType(RidlPrimitiveType type) throws RidlGeneratorException {

		String s = null;
		switch (type.getType()) {
		case BOOLEAN:
			s = "Boolean";
			break;
		case BYTES:
			s = "Bytes";
			break;
		case DOUBLE:
			s = "Double";
			break;
		case INT:
			s = "Long";
			break;
		case LONG:
			s = "Long";
			break;
		case STRING:
			s = "String";
			break;
		default:
			throw new RidlGeneratorException("error generateReaderType: " + type.getType());
		}

		return s;

	}

	private String fullyQualifiedFieldType(RidlDeclaredType type) throws RidlGeneratorException {

		String pkg = this.getJavaPackage(type.getSpec());
		String n = JavaUtil.makeId(type.getName());

		for (RidlDeclaredType parent = type.getParent(); parent != null; parent = parent.getParent()) {
			n = JavaUtil.makeId(parent.getName()) + "." + n;
		}

		return ((pkg == null) ? "" : (pkg + ".")) + n;

	}

	private void generateUnionRidlValue(RidlStructType struct, GeneratorPrintStream out) throws RidlGeneratorException {

		String clazzName = JavaUtil.makeId(struct.getName());

		out.format("/** set the union value based on an enum and a value. */%n");
		out.format("public void ridlValue(%sEnum field, RidlValue value) {%n", clazzName);
		out.right();
		out.format("switch (field) {%n");
		out.right();

		for (Iterator<RidlField> iter = struct.getFields().values().iterator(); iter.hasNext();) {

			RidlField f = iter.next();

			if (f.isObsolete()) continue;

			String type = this.generateType(struct, f.getType(), false);

			out.format("case %s:%n", JavaUtil.makeFieldEnumValue(f.getName()));
			out.right();
			out.format("%s((%s)value);%n", JavaUtil.getSetterName(f.getName()), type);
			out.format("break;%n");
			out.left();
		}

		out.left();
		out.format("}%n");
		out.left();
		out.format("}%n");
	}

	private String generateType(RidlScope scope, RidlType type, boolean forMapOrList) throws RidlGeneratorException {

		String s = null;

		if (type.isPrimitive()) {
			switch (((RidlPrimitiveType) type).getType()) {
			case BOOLEAN:
				s = forMapOrList ? "Boolean" : "boolean";
				break;
			case BYTES:
				s = "byte[]";
				break;
			case DOUBLE:
				s = forMapOrList ? "Double" : "double";
				break;
			case INT:
				s = forMapOrList ? "Integer" : "int";
				break;
			case LONG:
				s = forMapOrList ? "Long" : "long";
				break;
			case STRING:
				s = "String";
				break;
			case VOID:
				s = "void";
				break;
			default:
				throw new RidlGeneratorException("unhandled type: " + type);

			}
		} else if (type.isList()) {
			RidlListType list = (RidlListType) type;
			s = "List<" + this.generateType(scope, list.getType(), true) + ">";
		} else if (type.isMap()) {
			RidlMapType map = (RidlMapType) type;
			s = "Map<String," + this.generateType(scope, map.getValueType(), true) + ">";
		} else if (type.isAny()) {
			s = "RidlValue";
		} else if (type.isRef()) {

			RidlReferenceType ref = (RidlReferenceType) type;
			RidlDeclaredType resolved = ref.getResolvedType();

			s = this.fullyQualifiedFieldType(resolved);

		} else {
			throw new RidlGeneratorException("unhandled type: " + type);
		}

		return s;
	}

	private void generateGenericReaderSetter(RidlStructType struct, String field, String lhs, int depth, RidlType type,
			GeneratorPrintStream out) throws RidlGeneratorException {

		if (type.isPrimitive() && !type.isVoid()) {

			out.format("if (reader.is%s()) {%n", this.generateReaderType((RidlPrimitiveType) type));
			out.right();
			if(this.fieldNeedsConstraintCheck(type)) {
				if(depth == 0 && !type.isInt()) {
					out.format("%sreader.get%sValue(), reader.isConstraintCheck());%n", lhs, this.generateReaderType((RidlPrimitiveType)type));
				} else {
					out.format("if (reader.isConstraintCheck()) {%n");	
					out.right();
					RidlPrimitiveType rpt = (RidlPrimitiveType)type;
					out.format("%s%sRidlUtil.checkConstraint(reader.get%sValue(), %sL, %sL, \"%s\", \"%s\"));%n", lhs, type.isInt() ? "(int) " : "", 
							this.generateReaderType(rpt),
							type.isInt() ? Math.max(rpt.getMin(), Integer.MIN_VALUE) : rpt.getMin(),
							type.isInt() ? Math.min(rpt.getMax(), Integer.MAX_VALUE) : rpt.getMax(), field, struct.getName());
					out.left();
					out.format("} else {%n");
					out.right();
					out.format("%s%sreader.get%sValue());%n", lhs, type.isInt() ? "(int) " : "", this.generateReaderType((RidlPrimitiveType)type));
					out.left();
					out.format("}%n");
				}
			} else {
				out.format("%s%sreader.get%sValue());%n", lhs, type.isInt() ? "(int) " : "", this.generateReaderType((RidlPrimitiveType) type));
			}
			
			out.left();


		} else if (type.isList()) {

			RidlType lt = ((RidlListType) type).getType();
			String size = "size" + depth;
			String tmp = "tmp" + depth;
			String ltv = generateType(struct, lt, true);

			out.format("if (reader.isListBegin()) {%n");
			out.right();
			out.format("reader.consume();%n");
			out.format("int %s = reader.getListSize();%n", size);
			out.format("List<%s> %s = new ArrayList<%s>(%s > 0 ? %s : 0);%n", ltv, tmp, ltv, size, size);
			out.format("while (!reader.isListEnd()) {%n");
			out.right();
			this.generateGenericReaderSetter(struct, field, String.format("%s.add(", tmp), depth + 1, lt, out);
			out.left();
			out.format("}%n");
			out.format("%s%s);%n", lhs, tmp);
			out.format("reader.consume();%n");
			out.left();

		} else if (type.isMap()) {

			RidlType mt = ((RidlMapType) type).getValueType();
			String mtv = this.generateType(struct, mt, true);
			String tmp = "tmp" + depth;
			String key = "key" + depth;

			out.format("if (reader.isStructBegin()) {%n");
			out.right();
			out.format("Map<String,%s> %s = new HashMap<String,%s>();%n", mtv, tmp, mtv);
			out.format("reader.consume();%n");
			out.format("while (!reader.isStructEnd()) {%n");
			out.right();
			out.format("String %s = RidlUtil.getStringKey(reader.getTag());%n", key);
			this.generateGenericReaderSetter(struct, field, String.format("%s.put(%s,", tmp, key), depth + 1, mt, out);
			out.left();
			out.format("}%n");
			out.format("%s%s);%n", lhs, tmp);
			out.format("reader.consume();%n");
			out.left();

		} else if (type.isAny()) {

			out.format("if (true) {%n");
			out.right();
			out.format("%s tmp%d = RidlAnyValue.readValue(reader);%n", generateType(struct, type, false), depth,
					generateType(struct, type, false));
			out.format("%stmp%d);%n", lhs, depth);
			out.left();

		} else if (type.isRef()) {

			RidlReferenceType rt = (RidlReferenceType) type;
			RidlDeclaredType resolved = rt.getResolvedType();

			if (resolved.isStruct()) {

				out.format("if (reader.isStructBegin()) {%n");
				out.right();
				out.format("%s tmp%d = new %s();%n", generateType(struct, type, false), depth, generateType(struct, type, false));
				out.format("tmp%d.read(reader);%n", depth);
				out.format("%stmp%d);%n", lhs, depth);
				out.left();

			} else if (resolved.isEnum()) {

				out.format("if (reader.isLong()) {%n");
				out.right();
				out.format("%s tmp%d = %s.findByValue((int)reader.getLongValue());%n", generateType(struct, type, false), depth,
						generateType(struct, type, false));
				out.format("%stmp%d);%n", lhs, depth);
				out.left();

			} else {
				throw new RidlGeneratorException("unhandled reference type: " + rt.getName());
			}

		} else {
			throw new RidlGeneratorException("unhandled type: " + type);
		}

		out.format("} else if (reader.isNull()) {%n");
		out.right().format("reader.consume();%n").left();
		out.format("} else {%n");
		out.right();
		out.format("throw new RidlProtocolException(\"expecting %s for %s.%s\");%n", type, struct.getName(), field);
		out.left();
		out.format("}%n");

	}

	private void generateReaderSetter(RidlStructType struct, RidlField f, GeneratorPrintStream out) throws RidlGeneratorException {

		RidlType t = f.getType();

		if (f.isObsolete()) {
			out.println("//obsolete: just skip value and act like we used it");
			out.println("reader.skipValue();");

		} else {

			this.generateGenericReaderSetter(struct, f.getName(), String.format("%s(", JavaUtil.getSetterName(f.getName())), 0, t, out);
		}
	}

	private void generateRidlReader(RidlStructType struct, RidlField f, GeneratorPrintStream out) throws RidlGeneratorException {

		out.format("public void %s(RidlProtocolReader reader) throws RidlProtocolException {%n", JavaUtil.getReaderName(f.getName()));
		out.right();
		this.generateReaderSetter(struct, f, out);
		out.left();
		out.format("}%n");

		out.println();
	}

	private void generateRidlRead(RidlStructType struct, GeneratorPrintStream out) throws RidlGeneratorException {

		out.format("@Override%n");
		out.format("public void read(RidlProtocolReader reader) throws RidlProtocolException {%n");
		out.right();
		out.format("if (!reader.isStructBegin()) throw new RidlProtocolException(\"expecting struct begin for '%s'\");%n", struct.getName());
		out.format("reader.consume();%n");
		out.format("while(!reader.isStructEnd()) {%n");
		out.right();
		out.format("if (!reader.isTag()) throw new RidlProtocolException(\"expecting tag for struct '%s'\");%n", struct.getName());
		out.format("RidlTag tag = reader.getTag();%n");

		if (struct.getFields().isEmpty()) {
			out.format("int index = -1;%n");
		} else {
			out.format("int index = tag.hasId() ? ridlFieldIndex(tag.getId()) : ridlFieldIndex(tag.getName());%n");
		}

		out.format("switch (index) {%n");
		out.right();

		for (Iterator<RidlField> iter = struct.getFields().values().iterator(); iter.hasNext();) {

			RidlField f = iter.next();

			out.format("case %s:%n", JavaUtil.makeIndexConst(f));
			out.right();
			if (f.isReader()) {
				out.format("%s(reader);%n", JavaUtil.getReaderName(f.getName()));
			} else {
				this.generateReaderSetter(struct, f, out);
			}
			out.format("break;%n");
			out.left();
		}

		if (!struct.isUnion()) {
			out.format("default:%n");
			out.right();
			out.format("if ($unknownFields == null) $unknownFields = new ArrayList<UnknownField>();%n");
			out.format("$unknownFields.add(new UnknownField(tag, RidlAnyValue.readValue(reader)));%n");
			out.format("break;%n");
			out.left();
		} else {
			out.format("default:%n");
			out.right().format("reader.skipValue();%n").format("break;%n").left();
		}

		out.left();
		out.format("}%n");
		out.left();
		out.format("}%n");

		out.format("reader.consume(); // consume struct end%n");

		if (!struct.isUnion()) {

			out.format("validate();%n");
		}

		out.left();
		out.format("}%n");

	}

	private void generateWriter(RidlStructType struct, String varName, RidlType type, int depth, GeneratorPrintStream out)
			throws RidlGeneratorException {

		if (type.isPrimitive()) {
			switch (((RidlPrimitiveType) type).getType()) {
			case BOOLEAN:
				out.format("writer.writeBoolean(%s);%n", varName);
				break;
			case BYTES:
				out.format("writer.writeBytes(%s, 0, %s.length);%n", varName, varName);
				break;
			case DOUBLE:
				out.format("writer.writeDouble(%s);%n", varName);
				break;
			case INT:
				out.format("writer.writeLong(%s);%n", varName);
				break;
			case LONG:
				out.format("writer.writeLong(%s);%n", varName);
				break;
			case STRING:
				out.format("writer.writeString(%s);%n", varName);
				break;
			default:
				throw new RidlGeneratorException("unhandled type: " + type);
			}
		} else if (type.isList()) {

			RidlListType list = (RidlListType) type;
			RidlType listType = list.getType();

			out.format("int size%d = 0;%n", depth);
			out.format("for (%s tmp%d : %s) {%n", this.generateType(struct, listType, true), depth, varName);
			out.right().format("if (tmp%d != null) size%d++;%n", depth, depth).left();
			out.format("}%n");
			out.format("writer.writeListBegin(size%d);%n", depth);
			out.format("for (%s tmp%d : %s) {%n", this.generateType(struct, listType, true), depth, varName);
			out.right();
			out.format("if (tmp%d == null) continue;%n", depth);
			this.generateWriter(struct, "tmp" + depth, listType, depth + 1, out);
			out.left();
			out.format("}%n");
			out.format("writer.writeListEnd();%n");
		} else if (type.isMap()) {

			RidlMapType map = (RidlMapType) type;
			RidlType valueType = map.getValueType();

			out.format("writer.writeStructBegin();%n");
			out.format("for (Entry<String,%s> tmp%d : %s.entrySet()) {%n", this.generateType(struct, valueType, true), depth,
					varName);
			out.right();
			out.format("writer.writeTag(tmp%d.getKey());%n", depth);
			this.generateWriter(struct, "tmp" + depth + ".getValue()", valueType, depth + 1, out);
			out.left();
			out.format("}%n");
			out.format("writer.writeStructEnd();%n");

		} else if (type.isAny()) {

			out.format("%s.write(writer);%n", varName);

		} else if (type.isRef()) {

			RidlReferenceType rt = (RidlReferenceType) type;
			RidlDeclaredType resolved = rt.getResolvedType();

			if (resolved.isStruct()) {

				out.format("%s.write(writer);%n", varName);

			} else if (resolved.isEnum()) {

				out.format("writer.writeLong(%s.getValue());%n", varName);

			} else {
				throw new RidlGeneratorException("unhandled reference type: " + rt.getName());
			}

		} else {
			throw new RidlGeneratorException("unhandled type: " + type);
		}
	}

	private boolean typeNeedsNullCheck(RidlType type) throws RidlGeneratorException {
		return type.isBytes() || type.isString() || type.isList() || type.isMap() || type.isRef() || type.isAny();
	}

	private void generateRidlWriter(RidlStructType struct, RidlField f, GeneratorPrintStream out) throws RidlGeneratorException {

		out.format("public void %s(RidlProtocolWriter writer) throws RidlProtocolException {%n", JavaUtil.getWriterName(f.getName()));
		out.right();
		this.generateWriter(struct, JavaUtil.makeField(f.getName()), f.getType(), 0, out);
		out.left();
		out.format("}%n");

		out.println();
	}

	private void generateRidlWriteUnion(RidlStructType struct, GeneratorPrintStream out) throws RidlGeneratorException {

		out.format("@Override%n");
		out.format("public void write(RidlProtocolWriter writer) throws RidlProtocolException {%n");
		out.right();
		out.format("writer.writeStructBegin();%n");
		out.format("if ($value != null) {%n");
		out.right();
		out.format("switch ($field) {%n");
		out.right();

		Iterator<RidlField> iter = struct.getFields().values().iterator();

		while (iter.hasNext()) {
			RidlField f = iter.next();

			if (f.isObsolete()) continue;

			out.format("case %s:%n", JavaUtil.makeFieldEnumValue(f.getName()));
			out.right();
			if (f.getId() != -1) {
				out.format("writer.writeTag(%s);%n", JavaUtil.makeIdConst(f));
			} else {
				out.format("writer.writeTag(%s);%n", JavaUtil.makeNameConst(f));
			}
			out.format("break;%n");
			out.left();
		}

		out.left();
		out.format("}%n");
		out.format("$value.write(writer);%n");
		out.left();
		out.format("}%n");
		out.format("writer.writeStructEnd();%n");
		out.left();
		out.format("}%n");
	}

	private void generateRidlWrite(RidlStructType struct, GeneratorPrintStream out) throws RidlGeneratorException {

		out.format("@Override%n");
		out.format("public void write(RidlProtocolWriter writer) throws RidlProtocolException {%n");
		out.right();
		out.format("validate();%n");
		out.format("writer.writeStructBegin();%n");

		for (Iterator<RidlField> iter = struct.getFields().values().iterator(); iter.hasNext();) {

			RidlField f = iter.next();

			if (f.isObsolete()) {
				continue;
			}

			if (!f.isRequired()) {
				out.format("if (%s$fieldIsSet[%s]) {%n",
						this.typeNeedsNullCheck(f.getType()) ? String.format("(%s != null) && ", JavaUtil.makeField(f.getName()))
								: "", JavaUtil.makeIndexConst(f));
				out.right();
			}
			if (f.getId() != -1) {
				out.format("writer.writeTag(%s);%n", JavaUtil.makeIdConst(f));
			} else {
				out.format("writer.writeTag(%s);%n", JavaUtil.makeNameConst(f));
			}
			if (f.isWriter()) {
				out.format("%s(writer);%n", JavaUtil.getWriterName(f.getName()));
			} else {
				this.generateWriter(struct, JavaUtil.makeField(f.getName()), f.getType(), 0, out);
			}
			if (!f.isRequired()) {
				out.left();
				out.format("}%n");
			}
		}
		out.format("if ($unknownFields != null) {%n");
		out.right();
		out.format("for (UnknownField field : $unknownFields) field.write(writer);%n");
		out.left();
		out.format("}%n");

		out.format("writer.writeStructEnd();%n");
		out.left();
		out.format("}%n");
	}

	private void generateValidate(RidlStructType struct, GeneratorPrintStream out) {

		out.format("public void validate() throws RidlProtocolException {%n");
		out.right();

		for (Iterator<RidlField> iter = struct.getFields().values().iterator(); iter.hasNext();) {

			RidlField f = iter.next();

			if (f.isRequired()) {
				out.format("if (!$fieldIsSet[%s]) {%n", JavaUtil.makeIndexConst(f));
				out.right();
				out.format("throw new RidlProtocolException(\"Required field '%s' for struct '%s' is unset\");%n", f.getName(),
						struct.getName());
				out.left();
				out.format("}%n");
			}
		}

		out.left();
		out.format("}%n");

	}

	private void generateUnionStructConstructors(String clazzName, RidlStructType struct, GeneratorPrintStream out)
			throws RidlGeneratorException {

		for (Iterator<RidlField> iter = struct.getFields().values().iterator(); iter.hasNext();) {

			RidlField f = iter.next();

			if (f.isObsolete()) continue;

			out.format("public %s(%n", clazzName);
			out.right();
			out.right();
			out.format("%s %s", this.generateType(struct, f.getType(), false), JavaUtil.makeId(f.getName()));
			out.left();
			out.left();
			out.format(false, ") {%n");
			out.right();
			out.format("this();%n");
			out.format("%s(%s);%n", JavaUtil.getSetterName(f.getName()), JavaUtil.makeId(f.getName()));
			out.left();
			out.format("}%n");
		}

	}

	private static enum LhsType {
		VAR,
		LIST,
		MAP
	}

	private void generateCopyAssignment(String lhs, String rhs, LhsType lhsType, String lhsKey, GeneratorPrintStream out) {

		switch (lhsType) {
		case LIST:
			out.format("%s.add(%s);%n", lhs, rhs);
			break;
		case MAP:
			out.format("%s.put(%s, %s);%n", lhs, lhsKey, rhs);
			break;
		case VAR:
			out.format("%s = %s;%n", lhs, rhs);
			break;
		default:
			// ignore
		}

	}

	private void generateValueCopy(RidlStructType struct, RidlType t, String lhs, String rhs, int depth, LhsType lhsType,
			String lhsKey, GeneratorPrintStream out) throws RidlGeneratorException {

		if (t.isPrimitive() && !t.isVoid()) {
			if (t.isBytes()) {
				out.format("if (%s != null) {%n", rhs);
				out.right();
				this.generateCopyAssignment(lhs, String.format("com.dalmenix.ridl.RidlUtil.copyOf(%s, %s.length)", rhs, rhs),
						lhsType, lhsKey, out);
				out.left();
				out.format("}%n");
			} else {
				this.generateCopyAssignment(lhs, rhs, lhsType, lhsKey, out);
			}

		} else if (t.isList()) {

			RidlType lt = ((RidlListType) t).getType();
			String tmpList = "tmpList" + depth;
			String tmpValue = "tmpValue" + depth;
			String ltv = this.generateType(struct, lt, true);

			out.format("if (%s != null) {%n", rhs);
			out.right();
			out.format("List<%s> %s = new ArrayList<%s>();%n", ltv, tmpList, ltv);
			out.format("for (%s %s : %s) {%n", ltv, tmpValue, rhs);
			out.right();
			this.generateValueCopy(struct, lt, tmpList, tmpValue, depth + 1, LhsType.LIST, null, out);
			out.left();
			out.format("}%n");
			this.generateCopyAssignment(lhs, tmpList, lhsType, lhsKey, out);
			out.left();
			out.format("}%n");

		} else if (t.isMap()) {

			RidlType mt = ((RidlMapType) t).getValueType();
			String mtv = this.generateType(struct, mt, true);
			String tmpMap = "tmpMap" + depth;
			String tmpEntry = "tmpEntry" + depth;

			out.format("if (%s != null) {%n", rhs);
			out.right();
			out.format("Map<String,%s> %s = new HashMap<String,%s>();%n", mtv, tmpMap, mtv);
			out.format("for (Entry<String,%s> %s : %s.entrySet()) {%n", mtv, tmpEntry, rhs);
			out.right();
			this.generateValueCopy(struct, mt, tmpMap, tmpEntry + ".getValue()", depth + 1, LhsType.MAP, tmpEntry + ".getKey()", out);
			out.left();
			out.format("}%n");
			this.generateCopyAssignment(lhs, tmpMap, lhsType, lhsKey, out);
			out.left();
			out.format("}%n");

		} else if (t.isAny()) {

			out.format("if (%s != null) {%n", rhs);
			out.right();
			this.generateCopyAssignment(lhs, String.format("%s.ridlCopy()", rhs), lhsType, lhsKey, out);
			out.left();
			out.format("}%n");

		}

		else if (t.isRef()) {

			RidlReferenceType rt = (RidlReferenceType) t;
			RidlDeclaredType resolved = rt.getResolvedType();

			if (resolved.isStruct()) {

				out.format("if (%s != null) {%n", rhs);
				out.right();
				this.generateCopyAssignment(lhs, String.format("%s.copy()", rhs), lhsType, lhsKey, out);
				out.left();
				out.format("}%n");

			} else if (resolved.isEnum()) {

				this.generateCopyAssignment(lhs, rhs, lhsType, lhsKey, out);

			} else {
				throw new RidlGeneratorException("unhandled reference type: " + rt.getName());
			}
		} else {
			throw new RidlGeneratorException("unhandled type: " + t);
		}

	}

	private void generateStructCopyConstructor(String clazzName, RidlStructType struct, GeneratorPrintStream out)
			throws RidlGeneratorException {

		out.format("/** copy constructor */%n");
		out.format("public %s(%s that) {%n", clazzName, clazzName);
		out.right();

		if (struct.isUnion()) {

			out.format("this.$field = that.$field;%n", clazzName);
			out.format("this.$value = that.$value == null ? null : that.$value.ridlCopy();%n");
		} else {

			out.format("System.arraycopy(that.$fieldIsSet, 0, this.$fieldIsSet, 0, this.$fieldIsSet.length);%n");
			out.format("if (that.$unknownFields != null) {%n");
			out.right();
			out.format("this.$unknownFields = new ArrayList<UnknownField>();%n");
			out.format("for (UnknownField uf : that.$unknownFields) {%n");
			out.format("    this.$unknownFields.add(new UnknownField(uf));%n");
			out.format("}%n");
			out.left();
			out.format("}%n");
			for (Iterator<RidlField> iter = struct.getFields().values().iterator(); iter.hasNext();) {

				RidlField f = iter.next();

				if (f.isObsolete() || f.isReserved()) continue;

				String fname = JavaUtil.makeField(f.getName());
				this.generateValueCopy(struct, f.getType(), "this." + fname, "that." + fname, 0, LhsType.VAR, null, out);
			}
		}

		out.left();
		out.format("}%n");

	}

	private void generateStructConstructors(String clazzName, RidlStructType struct, GeneratorPrintStream out)
			throws RidlGeneratorException {

		out.format("public %s() {%n", clazzName);
		out.right();

		for (Iterator<RidlField> iter = struct.getFields().values().iterator(); iter.hasNext();) {

			RidlField f = iter.next();

			if (f.isObsolete()) continue;

			if (f.getDefValue() == null) {
				continue;
			}

			RidlLiteralValue lv = f.getDefValue();

			if (lv.isRef()) {

				RidlDeclaredLiteral resolved = struct.resolveLiteral(lv.getValue());

				String type = this.fullyQualifiedFieldType(resolved.getParent());
				String value = type + "." + JavaUtil.makeId(resolved.getName());

				out.format("%s = %s;%n", JavaUtil.makeField(f.getName()), value);

			} else {

				out.format("%s = %s;%n", JavaUtil.makeField(f.getName()), lv.getValue());
			}
		}

		out.left();
		out.format("}%n");

		out.println();
		out.format("public %s(RidlProtocolReader reader) throws RidlProtocolException {%n", clazzName);
		out.right();
		out.format("this();%n");
		out.format("read(reader);%n");
		out.left();
		out.format("}%n");

		out.println();
		out.format("public static %s init() { return new %s();}%n", clazzName, clazzName);
		out.println();
		out.format("@Override%n");
		out.format("public RidlValue ridlCopy() { return new %s(this);}%n", clazzName);
		out.println();
		out.format("public %s copy() { return new %s(this);}%n", clazzName, clazzName);
		out.println();

		this.generateStructCopyConstructor(clazzName, struct, out);

		if (struct.isUnion()) {
			this.generateUnionStructConstructors(clazzName, struct, out);
		}

	}

	private void generateAndroidMethods(String clazzName, RidlStructType struct, GeneratorPrintStream out)
			throws RidlGeneratorException {

		out.format("/** android parcelable */%n");
		out.format("public int describeContents() { return 0;}%n");
		out.println();

		out.format("/** android parcelable */%n");
		out.format("public void writeToParcel(android.os.Parcel out, int flags) {%n");
		out.right();

		if (struct.isUnion()) {
			out.format("out.writeValue(this.$field);%n");
			out.format("out.writeValue(this.$value);%n");
		} else {
			out.format("out.writeValue(this.$fieldIsSet);%n");
			for (Iterator<RidlField> iter = struct.getFields().values().iterator(); iter.hasNext();) {
				RidlField f = iter.next();
				if (f.isObsolete() || f.isReserved()) continue;
				String fname = JavaUtil.makeField(f.getName());
				out.format("out.writeValue(this.%s);%n", fname);
			}
		}
		out.left();
		out.format("}%n");

		out.println();

		out.format("/** android parcelable */%n");
		out.format("private %s(android.os.Parcel in) {%n", clazzName);
		out.right();
		out.format("ClassLoader cl = %s.class.getClassLoader();%n", clazzName);
		if (struct.isUnion()) {
			out.format("this.$field = (%sEnum) in.readValue(cl);%n", clazzName);
			out.format("this.$value = (RidlValue) in.readValue(cl);%n", clazzName);
		} else {
			out.format("this.$fieldIsSet = (boolean[]) in.readValue(cl);%n");
			for (Iterator<RidlField> iter = struct.getFields().values().iterator(); iter.hasNext();) {
				RidlField f = iter.next();
				if (f.isObsolete() || f.isReserved()) continue;
				String fname = JavaUtil.makeField(f.getName());
				String type = generateType(struct, f.getType(), true);
				out.format("this.%s = (%s) in.readValue(cl);%n", fname, type);
			}
		}
		out.left();
		out.format("}%n");

		out.println();

		out.format("/** android parcelable */%n");
		out.format(
				"public static final android.os.Parcelable.Creator<%s> CREATOR =  new android.os.Parcelable.Creator<%s>() {%n",
				clazzName, clazzName);
		out.right();
		out.format("public %s createFromParcel(android.os.Parcel in) { return new %s(in); }%n", clazzName, clazzName);
		out.format("public %s[] newArray(int size) { return new %s[size]; }%n", clazzName, clazzName);
		out.left();
		out.format("};%n");

	}

	private void generateFileHeader(RidlSpec spec, GeneratorPrintStream out) {

		out.format("/* do not edit. automatically generated by ridl generator */%n");

		String p = this.getJavaPackage(spec);
		if (p != null) {
			out.format("package %s;%n", p);
		}

		out.format("import com.dalmenix.ridl.*;%n");
		out.format("import com.dalmenix.ridl.protocol.*;%n");
		out.format("import java.util.ArrayList;%n");
		out.format("import java.util.HashMap;%n");
		out.format("import java.util.List;%n");
		out.format("import java.util.Map;%n");
		out.format("import java.util.Map.Entry;%n");

		out.println();

	}

	private void generateEquals(RidlField f, GeneratorPrintStream out) throws RidlGeneratorException {

		RidlType type = f.getType();
		String fname = JavaUtil.makeField(f.getName());

		if (type.isPrimitive()) {
			switch (((RidlPrimitiveType) type).getType()) {

			case BOOLEAN:
			case INT:
			case LONG:
				out.format("if (this.%s != that.%s) return false;%n", fname, fname);
				break;
			case BYTES:
				out.format("if (!java.util.Arrays.equals(this.%s, that.%s)) return false;%n", fname, fname);
				break;
			case DOUBLE:
				out.format("if (Double.doubleToLongBits(this.%s) != Double.doubleToLongBits(that.%s)) return false;%n", fname,
						fname);
				break;
			case STRING:
				out.format("if (this.%s == null && that.%s != null) return false;%n", fname, fname);
				out.format("if (this.%s != null && !this.%s.equals(that.%s)) return false;%n", fname, fname, fname);
				break;
			default:
				throw new RidlGeneratorException("unhandled type in generateEquals: " + type);
			}
		}

		else if (type.isList()) {

			throw new RidlGeneratorException("TODO unhandled type: " + type);

		} else if (type.isMap()) {

			throw new RidlGeneratorException("TODO unhandled type: " + type);

		} else if (type.isAny()) {

			throw new RidlGeneratorException("unhandled type: " + type);

		} else if (type.isRef()) {

			RidlReferenceType ref = (RidlReferenceType) type;
			RidlDeclaredType resolved = ref.getResolvedType();

			if (resolved.isEnum()) {
				out.format("if (this.%s != that.%s) return false;%n", fname, fname);

			} else if (resolved.isStruct()) {

				out.format("if (this.%s == null && that.%s != null) return false;%n", fname, fname);
				out.format("if (this.%s != null && !this.%s.equals(that.%s)) return false;%n", fname, fname, fname);

			}

		} else {
			throw new RidlGeneratorException("unhandled type: " + type);
		}
	}

	private void generateHash(RidlField f, GeneratorPrintStream out) throws RidlGeneratorException {

		RidlType type = f.getType();
		String fname = JavaUtil.makeField(f.getName());

		if (type.isPrimitive()) {
			switch (((RidlPrimitiveType) type).getType()) {

			case BOOLEAN:
				out.format("total = total * 37 + (%s ? 0 : 1);%n", fname);
				break;
			case BYTES:
				out.format("total = total * java.util.Arrays.hashCode(%s);%n", fname);
				break;
			case DOUBLE:
				out.format("{ long bits = Double.doubleToLongBits(%s); total = total * 37 + ((int)(bits ^ (bits >>> 32))); }%n",
						fname);
				break;
			case INT:
				out.format("total = total * 37 + %s;%n", fname);
				break;
			case LONG:
				out.format("total = total * 37 + ((int)(%s ^ (%s >>> 32)));%n", fname, fname);
				break;
			case STRING:
				out.format("total = total * 37 + (%s == null ? 0 : %s.hashCode());%n", fname, fname);
				break;
			default:
				throw new RidlGeneratorException("unhandled type in generateHash: " + type);
			}
		} else if (type.isList()) {

			throw new RidlGeneratorException("TODO unhandled type: " + type);

		} else if (type.isMap()) {

			throw new RidlGeneratorException("TODO unhandled type: " + type);

		} else if (type.isAny()) {

			throw new RidlGeneratorException("unhandled type: " + type);

		} else if (type.isRef()) {

			RidlReferenceType ref = (RidlReferenceType) type;
			RidlDeclaredType resolved = ref.getResolvedType();

			if (resolved.isEnum()) {
				out.format("total = total * 37 + (%s == null ? 0 : %s.hashCode());%n", fname, fname);
			} else if (resolved.isStruct()) {
				out.format("total = total * 37 + (%s == null ? 0 : %s.hashCode());%n", fname, fname);
			}
		} else {
			throw new RidlGeneratorException("unhandled type: " + type);
		}
	}

	private void generateFieldUnset(RidlField f, GeneratorPrintStream out) throws RidlGeneratorException {

		RidlType type = f.getType();
		String fname = JavaUtil.makeField(f.getName());

		if (type.isPrimitive()) {
			switch (((RidlPrimitiveType) type).getType()) {
			case BOOLEAN:
				out.format("%s = false;%n", fname);
				break;
			case BYTES:
				out.format("%s = null;%n", fname);
				break;
			case DOUBLE:
				out.format("%s = 0.0;%n", fname);
				break;
			case INT:
			case LONG:
				out.format("%s = 0;%n", fname, fname);
				break;
			case STRING:
				out.format("%s = null;%n", fname);
				break;
			default:
				throw new RidlGeneratorException("unhandled type in generateFieldUnset: " + type);
			}
		} else if (type.isList() || type.isMap() || type.isAny() || type.isRef()) {

			out.format("%s = null;%n", fname);

		} else {
			throw new RidlGeneratorException("unhandled type in generateFieldUnset: " + type);
		}

	}

	private void generateStruct(RidlStructType struct, boolean topLevel, GeneratorPrintStream out) throws RidlGeneratorException {

		boolean isUnion = struct.isUnion();
		String clazzName = JavaUtil.makeId(struct.getName());
		List<RidlField> sortedFields = struct.getFieldsSorted();

		if (topLevel) {
			this.generateFileHeader(struct.getSpec(), out);
		}

		if (struct.hasDoc()) {
			out.comment(struct.getDoc());
		}

		if (topLevel) {
			if (struct instanceof RidlExceptionType) {
				out.format("@SuppressWarnings({\"serial\",\"unused\"})%n");
			} else {
				out.format("@SuppressWarnings(\"unused\")%n");
			}
		}

		String baseException = this.getJavaBaseException(struct.getSpec());

		out.format("public %sclass %s extends %s %s{%n", topLevel ? "" : "static ", clazzName,
				(struct instanceof RidlExceptionType) ? (baseException == null ? "RidlException" : baseException) : "RidlValueBase",
				this.isAndroid() ? "implements android.os.Parcelable" : "");

		out.println();

		if (!struct.getConstants().isEmpty()) {

			out.right();

			for (Iterator<RidlConstant> iter = struct.getConstants().values().iterator(); iter.hasNext();) {

				RidlConstant c = iter.next();

				if (c.getDoc() != null && !c.getDoc().equals("")) {
					out.comment(c.getDoc());
				}

				out.format("public static final %s %s = %s;%n", this.generateType(struct, c.getType(), false), c.getName(), c
						.getValue().getValue());
				out.println();
			}

			out.left();
		}

		out.right();

		boolean hasId = false;
		int numIndex = 0;

		for (Iterator<RidlField> iter = sortedFields.iterator(); iter.hasNext();) {

			RidlField f = iter.next();

			f.setIndex(numIndex++);

			out.format("private static final int %s = %d;%n", JavaUtil.makeIndexConst(f), f.getIndex());
			out.format("private static final String %s = \"%s\";%n", JavaUtil.makeNameConst(f), f.getName());

			if (f.getId() != -1) {
				hasId = true;
				out.format("private static final int %s = %d;%n", JavaUtil.makeIdConst(f), f.getId());

			}
		}

		if (isUnion) {

			out.format("/** ridlvalue to hold union field that is set */%n");
			out.format("private RidlValue $value = null;%n");
			out.format("public RidlValue ridlValue() { return $value; }%n", clazzName);

			this.generateUnionRidlValue(struct, out);

			out.format("/** enum to hold which union field is set */%n");
			out.format("private %sEnum $field = null;%n", clazzName);
			out.format("public %sEnum ridlEnum() { return $field; }%n", clazzName);

		} else {

			for (Iterator<RidlField> iter = sortedFields.iterator(); iter.hasNext();) {
				RidlField f = iter.next();
				this.generateFieldDecl(struct, f, out);
			}

			out.println();
			out.format("/** array to hold which fields have been explicitly set */%n");
			out.format("private boolean[] $fieldIsSet = new boolean[%d];%n", numIndex);
			out.println();
			out.format("/** List (null unless used) of unknown fields */%n");
			out.format("private List<UnknownField> $unknownFields;%n");
		}

		out.println();

		this.generateStructConstructors(clazzName, struct, out);

		out.println();

		if (!isUnion) {
			out.format("/** @return any unknown fields found after a read, or null */%n");
			out.format("public List<UnknownField> unknownFields() { return $unknownFields;}%n");
			out.println();
		}

		out.format("@Override%n");
		out.format("public String ridlNamespace() { return \"%s\";}%n", struct.getSpec().getNamespace());
		out.format("@Override%n");
		out.format("public String ridlShortTypeName() { return \"%s\";}%n", struct.getName());
		out.format("@Override%n");
		out.format("public String ridlTypeName() { return \"%s\";}%n", struct.getFullyQualifiedName());

		if (this.isAndroid()) {
			this.generateAndroidMethods(clazzName, struct, out);
		}

		if (!sortedFields.isEmpty()) {

			out.println();
			out.format("private static int ridlFieldIndex(int id) {%n");
			out.right();

			if (hasId) {

				out.format("if (id == -1) return -1;%n");
				out.format("switch (id) {%n");
				out.right();
				for (Iterator<RidlField> iter = sortedFields.iterator(); iter.hasNext();) {
					RidlField f = iter.next();
					if (f.getId() == -1) continue;
					out.format("case %s: return %d;%n", JavaUtil.makeIdConst(f), f.getIndex());
				}
				out.left();
				out.format("}%n");

			}

			out.format("return -1;%n");
			out.left();
			out.format("}%n");
			out.println();
			out.format("private static int ridlFieldIndex(String name) {%n");
			out.right();
			out.format("if (name == null || name.length() == 0) return -1;%n");
			out.format("switch (name.charAt(0)) {%n");
			out.right();

			char curr = 0;
			boolean firstChar = true;
			for (Iterator<RidlField> iter = sortedFields.iterator(); iter.hasNext();) {
				RidlField f = iter.next();
				String fname = f.getName();
				if (curr != fname.charAt(0)) {
					if (curr != 0) {
						out.format("break;%n");
						out.left();
					}
					curr = fname.charAt(0);
					firstChar = true;
					out.format("case '%c':%n", curr);
					out.right();
				}

				out.format("%sif (name.equals(%s)) return %s;%n", firstChar ? "" : "else ", JavaUtil.makeNameConst(f), JavaUtil
						.makeIndexConst(f));
				if (firstChar) {
					firstChar = false;
				}
			}

			out.left();
			out.left();
			out.format("}%n");

			if (hasId) {
				out.format("try { if (Character.isDigit(name.charAt(0))) return ridlFieldIndex(Integer.parseInt(name));} catch (NumberFormatException e) { }%n");
			}

			out.format("return -1;%n");
			out.left();
			out.format("}%n");
			out.println();
		}

		out.format("private static class $Factory implements RidlValueFactory<%s> {%n", clazzName);
		out.format("    @Override%n");
		out.format("    public %s getValue() throws RidlProtocolException {%n", clazzName);
		out.format("        return new %s();%n", clazzName);
		out.format("    }%n");
		out.format("}%n");
		out.format("public static RidlValueFactory<%s> ridlFactory() { return new $Factory();}%n", clazzName);
		out.println();

		if (struct instanceof RidlExceptionType) {

			this.generateGetMessage(clazzName, struct, out);

			out.format("public %s(Exception e) {%n", clazzName);
			out.right();
			out.format("super(e);%n");
			out.left();
			out.format("}%n");
			out.println();
			out.format("public %s(Throwable cause) {%n", clazzName);
			out.right();
			out.format("super(cause);%n");
			out.left();
			out.format("}%n");
			out.println();
		}

		boolean needsHash = false;
		boolean needsEquals = false;

		for (Iterator<RidlField> iter = struct.getFields().values().iterator(); iter.hasNext();) {
			RidlField f = iter.next();
			if (!needsHash) {
				needsHash = f.isHash();
			}
			if (!needsEquals) {
				needsEquals = f.isEqual();
			}
		}

		if (needsEquals) {

			out.format("@Override%n");
			out.format("public boolean equals(Object aThat) {%n");
			out.right();
			out.format("if (this == aThat) return true;%n");
			out.format("if (!(aThat instanceof %s)) return false;%n", clazzName);
			out.format("%s that = (%s) aThat;%n", clazzName, clazzName);

			for (Iterator<RidlField> iter = struct.getFields().values().iterator(); iter.hasNext();) {
				RidlField f = iter.next();
				if (f.isEqual()) {
					this.generateEquals(f, out);
				}
			}

			out.format("return true;%n");
			out.left();
			out.format("}%n");
			out.println();

		}

		if (needsHash) {

			out.format("@Override%n");
			out.format("public int hashCode() {%n");
			out.right();
			out.format("int total = 17;%n");

			for (Iterator<RidlField> iter = struct.getFields().values().iterator(); iter.hasNext();) {
				RidlField f = iter.next();
				if (f.isHash()) {
					this.generateHash(f, out);
				}
			}

			out.format("return total;%n");
			out.left();
			out.format("}%n");
			out.println();

		}

		for (Iterator<RidlField> iter = struct.getFields().values().iterator(); iter.hasNext();) {
			RidlField f = iter.next();
			this.generateSetterGetter(clazzName, struct, f, out);
		}

		for (Iterator<RidlField> iter = struct.getFields().values().iterator(); iter.hasNext();) {
			RidlField f = iter.next();

			if (f.isReader()) {
				this.generateRidlReader(struct, f, out);
			}

			if (f.isWriter()) {
				this.generateRidlWriter(struct, f, out);
			}
		}

		this.generateRidlRead(struct, out);

		out.println();

		if (struct.isUnion()) {
			this.generateRidlWriteUnion(struct, out);
		} else {
			this.generateRidlWrite(struct, out);

			out.println();
			this.generateValidate(struct, out);
		}

		out.println();

		out.println();
		out.left();
		out.format("}%n");
	}

	private void generateGetMessage(String clazzName, RidlStructType struct, GeneratorPrintStream out) {

		RidlField detail = null;

		boolean genDetail = true;
		for (Iterator<RidlField> iter = struct.getFields().values().iterator(); iter.hasNext();) {
			RidlField f = iter.next();
			if (f.getName().equals("message")) {
				genDetail = false;
				break;
			}
			if (f.isDetail()) {
				detail = f;
			} else if (detail == null && f.getType().isString()) {
				detail = f;
			}
		}

		if (detail == null || !genDetail) return;

		out.format("@Override%n");
		out.format("public String getMessage() { return %s; }%n", JavaUtil.makeField(detail.getName()));
		out.println();
		out.format("public %s(String msg, Exception e) {%n", clazzName);
		out.right();
		out.format("super(msg, e);%n");
		out.format("%s(msg);%n", JavaUtil.getSetterName(detail.getName()));
		out.left();
		out.format("}%n");
		out.println();

	}

	private void generateEnum(RidlEnumType enumType, boolean topLevel, GeneratorPrintStream out) throws RidlGeneratorException {

		String clazzName = JavaUtil.makeId(enumType.getName());

		if (topLevel) {
			this.generateFileHeader(enumType.getSpec(), out);
		}

		if (enumType.hasDoc()) {
			out.comment(enumType.getDoc());
		}

		out.format("@SuppressWarnings(\"unused\")%n");
		out.format("public enum %s implements RidlEnum {%n", clazzName);

		if (!enumType.getValues().isEmpty()) {
			out.right();

			boolean done = false;

			for (RidlEnumType.Value v : enumType.getValues()) {
				if (done) {
					out.format(false, ",%n");
				}

				String valDoc = v.getDoc();
				if (valDoc != null) {
					out.comment(valDoc);
				}

				out.format("%s(%d)", v.getName(), v.getValue());

				done = true;
			}

			out.format(false, ";%n");
			out.println();
			out.format("private static final Map<Integer, %s> $sByValue= new HashMap<Integer,%s>();%n", clazzName, clazzName);
			out.println();
			out.format("static { for (%s val : %s.values()) $sByValue.put(val.getValue(), val); }%n", clazzName, clazzName);
			out.println();
			out.format("private final int mValue;%n");
			out.println();
			out.format("private %s(int value) { mValue = value; }%n", clazzName);
			out.println();
			out.format("@Override%n");
			out.format("public int getValue() { return mValue; }%n");
			out.println();
			out.format("public static %s findByValue(int value) { return $sByValue.get(value); }%n", clazzName);

			out.left();
		}

		out.format("}%n");

	}

	private void generateServiceHandler(RidlServiceType service, GeneratorPrintStream out) throws RidlGeneratorException {

		out.format("public static abstract class Handler extends com.dalmenix.ridl.service.ServiceHandler {%n");
		out.right();

		out.format("@Override%n");
		out.format("public String ridlNamespace() { return $RIDL_NAMESPACE;}%n");
		out.format("@Override%n");
		out.format("public String ridlShortTypeName() { return $RIDL_SHORT_TYPE_NAME;}%n");
		out.format("@Override%n");

		out.format("public String ridlTypeName() { return $RIDL_TYPE_NAME;}%n");
		out.println();

		out.format("@Override%n");
		out.format("public int getMethodIndex(String methodName) {%n");
		out.right();
		out.format("RidlTag t = new RidlTag(methodName); %n");
		if (service.getMethods().isEmpty()) {
			out.format("return -1;%n");
		} else {
			out.format("return t.hasId() ? ridlFieldIndex(t.getId()) : ridlFieldIndex(t.getName());%n");
		}
		out.left();
		out.format("}%n");
		out.println();

		out.format("@Override%n");
		out.format("public RidlValue getParams(RidlProtocolReader reader, int methodIndex) throws RidlProtocolException {%n");
		out.right();
		out.format("if (!reader.isStructBegin()) throw new RidlProtocolException(\"expecting a struct\");%n");

		out.format("switch(methodIndex) {%n");
		out.right();

		for (Iterator<RidlMethod> iter = service.getMethods().values().iterator(); iter.hasNext();) {
			RidlMethod m = iter.next();
			RidlType param = m.getParamType();
			String ptype = null;
			if (param != null) {
				RidlReferenceType rt = (RidlReferenceType) param;
				ptype = fullyQualifiedFieldType(rt.getResolvedType());
			}
			out.format("case %s: return %s;%n", JavaUtil.makeIndexConst(m),
					param == null ? "null" : String.format("new %s(reader)", ptype));
		}

		out.format("default: throw new RidlProtocolException(\"unhandled method\");%n");

		out.left();
		out.format("}%n");

		out.left();
		out.format("}%n");
		out.println();

		out.format("@Override%n");
		out.format("public boolean needAuth(int methodIndex) throws RidlException,RidlProtocolException {%n");
		out.right();
		out.format("switch(methodIndex) {%n");
		out.right();
		for (Iterator<RidlMethod> iter = service.getMethods().values().iterator(); iter.hasNext();) {
			RidlMethod m = iter.next();
			boolean authRequired;
			if ((service.isAuth() && !m.isAuthSet()) || (m.isAuthSet() && m.isAuth())) {
				authRequired = true;
			} else {
				authRequired = false;
			}
			out.format("case %s: return %s;%n", JavaUtil.makeIndexConst(m), authRequired ? "true" : "false");
		}
		out.format("default:%n");
		out.right();
		out.format("throw new RidlProtocolException(\"unhandled method\");%n");
		out.left();
		out.left();
		out.format("}%n");
		out.left();

		out.format("}%n");
		out.println();

		out.println();
		out.format("@Override%n");
		out.format("public RidlValue handle(com.dalmenix.ridl.service.ServiceRequestContext requestContext, int methodIndex, RidlValue args) throws RidlException,RidlProtocolException {%n");
		out.right();
		out.format("switch(methodIndex) {%n");
		out.right();
		
		for (Iterator<RidlMethod> iter = service.getMethods().values().iterator(); iter.hasNext();) {

			RidlMethod m = iter.next();
			RidlType param = m.getParamType();

			out.format("case %s: {%n", JavaUtil.makeIndexConst(m));
			out.right();

			String ptype = null;
			if (param != null) {
				RidlReferenceType rt = (RidlReferenceType) param;
				ptype = fullyQualifiedFieldType(rt.getResolvedType());
			}

			if (m.getReturnType().isVoid()) {
				out.format("%s(requestContext%s);%n", m.getName(), param == null ? "" : String.format(", (%s) args", ptype));
				out.format("return null;%n");
			} else {
				out.format("return %s(requestContext%s);%n", m.getName(), param == null ? "" : String.format(", (%s) args", ptype));
			}

			out.left();
			out.format("}%n");
		}

		out.format("default:%n");
		out.right();
		out.format("throw new RidlProtocolException(\"unhandled method\");%n");

		out.left();
		out.left();
		out.format("}%n");
		out.left();
		out.format("}%n");

		out.println();

		for (Iterator<RidlMethod> iter = service.getMethods().values().iterator(); iter.hasNext();) {
			RidlMethod method = iter.next();
			if (method.getDoc() != null) {
				out.comment(method.getDoc());
			}

			String methodParamList = getMethodParamList(service, method);
			out.format("public abstract %s %s(com.dalmenix.ridl.service.ServiceRequestContext rc%s%s) throws %s;%n",
					this.generateType(service.getSpec(), method.getReturnType(), false), method.getName(), 
					methodParamList.isEmpty() ? "" : ", ", methodParamList, this.getMethodThrowsList(method));
			out.println();

		}

		out.left();
		out.format("}%n");
	}

	private void generateServiceClient(RidlServiceType service, GeneratorPrintStream out) throws RidlGeneratorException {

		out.format("public static class Client {%n");
		out.right();

		out.format("private com.dalmenix.ridl.client.RidlTransport mTransport;%n");
		out.format("private static List<com.dalmenix.ridl.service.RidlExceptionResolver> mResolvers = new ArrayList<com.dalmenix.ridl.service.RidlExceptionResolver>();%n");
		out.println();
		out.format("static {%n");
		out.right();
		for (String resolver : getExceptionResolvers(service)) {
			out.format("mResolvers.add(%s.getExceptionResolver());%n", resolver);
		}
		out.left();
		out.format("}%n");
		out.println();
		out.format("public Client(com.dalmenix.ridl.client.RidlTransport transport) { mTransport = transport; }%n");

		out.println();
		out.format("public com.dalmenix.ridl.client.RidlTransport ridlTransport() { return mTransport;}%n");
		out.format("public void setAuthToken(String authToken) { ridlTransport().setAuthToken(authToken);}%n");
		out.format("public void setUserAgent(String userAgent) { ridlTransport().setUserAgent(userAgent);}%n");
		out.format("public void setVia(String via) { ridlTransport().setVia(via); }%n");
		out.format("public void setSendCompressed(boolean sendCompressed) { ridlTransport().setSendCompressed(sendCompressed);}%n");
		out.format("public String ridlNamespace() { return $RIDL_NAMESPACE;}%n");
		out.format("public String ridlShortTypeName() { return $RIDL_SHORT_TYPE_NAME;}%n");
		out.format("public String ridlTypeName() { return $RIDL_TYPE_NAME;}%n");
		out.format("public Batch newBatch(boolean continueOnError) { return new Batch(continueOnError, mTransport, mResolvers); }%n");
		out.println();
		
		for (Iterator<RidlMethod> iter = service.getMethods().values().iterator(); iter.hasNext();) {
			RidlMethod method = iter.next();
			RidlType rt = method.getReturnType();

			if (method.getDoc() != null) {
				out.comment(method.getDoc());
			}

			RidlType param = method.getParamType();

			String rtype = null;
			if (!rt.isVoid()) {
				RidlReferenceType reft = (RidlReferenceType) rt;
				rtype = fullyQualifiedFieldType(reft.getResolvedType());
			}

			out.format("public %s %s(%s) throws %s {%n", generateType(service.getSpec(), method.getReturnType(), false), method
					.getName(), method.getParamType() == null ? "" : getMethodParamList(service, method), getMethodThrowsList(method));

			out.right();
			out.format("try {%n");
			out.format("%smTransport.sendRequest($RIDL_TYPE_NAME, %s, %s, %s, mResolvers, %b);%n", 
					rt.isVoid() ? "" : "return ", 
					method.getId() != -1 ? "\"" + method.getId() + "\"" : JavaUtil.makeNameConst(method),
					param == null ? "null" : "request", 
					rt.isVoid() ? "null" : rtype + ".ridlFactory()",
					method.isCompress());
			out.format("}%n");
			
			for (String e : getMethodThrowsAsList(method)) {
				out.format("catch (%s e) { throw (e); }%n", e);
			}
			
			out.format("catch (RidlException e) { throw new com.dalmenix.ridl.service.gen.ProtocolException(e); }%n");
			
			out.left();
			out.format("}%n");
			out.println();
		}

		out.left();
		out.format("}%n");
		
	}

	private void generateServiceBatch(RidlServiceType service, GeneratorPrintStream out) throws RidlGeneratorException {

		out.format("public static class Batch {%n");
		out.right();

		out.format("private boolean mContinueOnError;%n");
		out.format("private com.dalmenix.ridl.client.RidlTransport mTransport;%n");
		out.format("private List<com.dalmenix.ridl.service.RidlExceptionResolver> mResolvers = new ArrayList<com.dalmenix.ridl.service.RidlExceptionResolver>();%n");
		out.format("private List<com.dalmenix.ridl.client.RidlClientRequest> mRequests = new ArrayList<com.dalmenix.ridl.client.RidlClientRequest>();%n");
		out.format("private List<com.dalmenix.ridl.client.RidlClientResponse<? extends RidlValue>> mResponses = new ArrayList<com.dalmenix.ridl.client.RidlClientResponse<? extends RidlValue>>();%n");
		out.println();
		out.format("Batch(boolean continueOnError, com.dalmenix.ridl.client.RidlTransport transport, List<com.dalmenix.ridl.service.RidlExceptionResolver> resolvers) { %n");
		out.right();
		out.format("mContinueOnError = continueOnError;%n");
		out.format("mTransport = transport;%n");
		out.format("mResolvers = resolvers;%n");
		out.left();
		out.format("}%n");
		out.format("public boolean getContinueOnError() { return mContinueOnError; }%n");
		out.format("public void setContinueOnError(boolean coe) { mContinueOnError = coe; }%n");
		out.format("public void execute() throws RidlException { mTransport.sendBatchRequest($RIDL_TYPE_NAME, mContinueOnError, mRequests, mResponses, mResolvers); }%n");
		out.println();


		for (Iterator<RidlMethod> iter = service.getMethods().values().iterator(); iter.hasNext();) {

			RidlMethod method = iter.next();

			String mname = method.getName();
			String batchResultClass = "Future" + mname.substring(0, 1).toUpperCase() + mname.substring(1) + "Response";
			RidlType rt = method.getReturnType();
			boolean isVoid = rt.isVoid();
			boolean noArgs = (method.getParamType() == null);

			if (method.getDoc() != null) {
				out.comment(method.getDoc());
			}

			String rtype = null;
			if (!isVoid) {
				RidlReferenceType reft = (RidlReferenceType) rt;
				rtype = fullyQualifiedFieldType(reft.getResolvedType());
			}

			String genericType = isVoid ? "RidlValue" : rtype;
			
			out.format("public static class %s implements com.dalmenix.ridl.client.FutureRidlClientResponse<%s> {%n", batchResultClass, genericType);
			out.right();
			
			String rcpType = "com.dalmenix.ridl.client.RidlClientResponse<" + genericType + ">";
			out.format("private %s mResponse;%n", rcpType);
			out.format("%s(%s response) { mResponse = response; } %n", batchResultClass, rcpType);
			
			out.format("/** return true if this response is valid (contains either a result/void, or an exception) */%n");
			out.format("@Override%n");
			out.format("public boolean isValidResponse() { return mResponse.isValidResponse();}%n");
			
			out.format("/** @return %s */%n", isVoid ? "null" : genericType);
			
			out.format("@Override%n");
			out.format("public %s getResult() throws %s {%n", genericType, getMethodThrowsList(method));
			out.right();
			out.format("if (!mResponse.isValidResponse()) throw new RuntimeException(\"not a valid response\");%n");
			out.format("if (mResponse.getException() != null) {%n");
			out.right();
			out.format("RidlException e = mResponse.getException();%n");
			out.format("e.fillInStackTrace();%n");
			
			boolean firstCatch = true;
			for (String e : this.getMethodThrowsAsList(method)) {
				out.format("%sif (e instanceof %s) { throw (%s)e; }%n", firstCatch ? "" : "else ", e, e);
				if (firstCatch) {
					firstCatch = false;
				}
			}
			
			out.format("else { throw new com.dalmenix.ridl.service.gen.ProtocolException(e); }%n");
			out.left();
			out.format("}%n");
			if (isVoid) {
				out.format("return null;%n");
			} else {
				out.format("return mResponse.getResult();%n");
			}
			out.left();
			out.format("}%n");

			out.println();
			out.left();
			out.format("}%n");
			
			out.println();
			
			String plist;
			if (noArgs) {
				plist = "";
			} else {
				plist = getMethodParamList(service, method);
			}
			
			out.format("public %s %s(%s) {%n", batchResultClass, mname, plist);
			out.right();
			
			String ridlMethodName;
			if (method.getId() != -1) {
				ridlMethodName = "\"" + method.getId() + "\"";
			} else {
				ridlMethodName = JavaUtil.makeNameConst(method);
			}
			
			out.format("mRequests.add(new com.dalmenix.ridl.client.RidlClientRequest(%s, %s));%n", ridlMethodName, noArgs ? "null" : "request");
			out.format("%s rcp = new %s(%s);%n", rcpType, rcpType, isVoid ? "null" : rtype + ".ridlFactory()");
			out.format("mResponses.add(rcp);%n", ridlMethodName, plist);
			out.format("return new %s(rcp);%n", batchResultClass);
			out.left();
			out.format("}%n");
			out.println();
			
		}
		
						
		out.left();
		out.format("}%n");
		
		
	}

	private List<String> getMethodThrowsAsList(RidlMethod method) throws RidlGeneratorException {
		List<String> result = new ArrayList<String>();
		if (!method.getExceptions().isEmpty()) {
			for (RidlReferenceType e : method.getExceptions()){
				result.add(fullyQualifiedFieldType(e.getResolvedType()));
			}
		}
		result.add("com.dalmenix.ridl.service.gen.ServiceException");
		return result;
	}

	private String getMethodThrowsList(RidlMethod method) throws RidlGeneratorException {
		List<String> list = getMethodThrowsAsList(method);
		StringBuilder result = new StringBuilder();
		for(String e : list) {
			if(result.length() > 0) {
				result.append(", ");
			}
			result.append(e);
		}
		return result.toString();
	}

	private Set<String> getExceptionResolvers(RidlServiceType service) throws RidlGeneratorException {
		Set<String> result = new LinkedHashSet<String>();
		for (RidlMethod method : service.getMethods().values()) {
			for (RidlReferenceType e : method.getExceptions()) {
				RidlDeclaredType resolvedType = e.getResolvedType();
				String rp = this.getJavaPackage(resolvedType.getSpec());
				String resolver = this.getExceptionResolver(resolvedType.getSpec());
				if(rp != null && !rp.isEmpty()) {
					resolver = rp + "." + resolver;
				}
				result.add(resolver);
			}
		}
		result.add("com.dalmenix.ridl.service.gen.RidlExceptionResolver");
		return result;
	}

	private String getMethodParamList(RidlServiceType service, RidlMethod method) throws RidlGeneratorException {
		return (method.getParamType() == null) ? "" : ((generateType(service.getSpec(), method.getParamType(), false) + " " + JavaUtil.makeId("request")));
	}

	private void generateService(RidlServiceType service, boolean topLevel, GeneratorPrintStream out) throws RidlGeneratorException {

		String clazzName = JavaUtil.makeId(service.getName());
		List<RidlMethod> sortedMethods = service.getMethodsSorted();

		if (topLevel) {
			this.generateFileHeader(service.getSpec(), out);
		}

		if (service.hasDoc()) {
			out.comment(service.getDoc());
		}

		out.format("@SuppressWarnings(\"unused\")%n");
		out.format("public class %s {%n", clazzName);
		out.println();
		out.right();
		out.println();
		out.format("private static final String $RIDL_NAMESPACE= \"%s\";%n", service.getSpec().getNamespace());
		out.format("private static final String $RIDL_SHORT_TYPE_NAME = \"%s\";%n", service.getName());
		String fqn = service.getName();
		fqn = service.getSpec().getNamespace() + "." + fqn;
		out.format("private static final String $RIDL_TYPE_NAME = \"%s\";%n", fqn);

		int numIndex = 0;
		boolean hasId = false;

		for (Iterator<RidlMethod> iter = sortedMethods.iterator(); iter.hasNext();) {
			RidlMethod m = iter.next();

			m.setIndex(numIndex++);
			out.format("private static final int %s = %d;%n", JavaUtil.makeIndexConst(m), m.getIndex());
			out.format("private static final String %s = \"%s\";%n", JavaUtil.makeNameConst(m), m.getName());

			if (m.getId() != -1) {
				hasId = true;
				out.format("private static final int %s = %d;%n", JavaUtil.makeIdConst(m), m.getId());
			}
		}

		out.format("public static String getRidlNamespace() { return $RIDL_NAMESPACE; }%n", service.getSpec().getNamespace());
		out.format("public static String getRidlShortTypeName() { return $RIDL_SHORT_TYPE_NAME;}%n", service.getName());
		out.format("public static String getRidlTypeName() { return $RIDL_TYPE_NAME;}%n", fqn);

		if (!sortedMethods.isEmpty()) {

			out.println();
			out.format("private static int ridlFieldIndex(int id) {%n");
			out.right();

			if (hasId) {

				out.format("if (id == -1) return -1;%n");
				out.format("switch (id) {%n");
				out.right();
				for (Iterator<RidlMethod> iter = sortedMethods.iterator(); iter.hasNext();) {
					RidlMethod m = iter.next();
					if (m.getId() == -1) continue;
					out.format("case %s: return %d;%n", JavaUtil.makeIdConst(m), m.getIndex());
				}
				out.left();
				out.format("}%n");

			}

			out.format("return -1;%n");
			out.left();
			out.format("}%n");
			out.println();
			out.format("private static int ridlFieldIndex(String name) {%n");
			out.right();
			out.format("if (name == null || name.length() == 0) return -1;%n");
			out.format("switch (name.charAt(0)) {%n");
			out.right();

			char curr = 0;
			boolean firstChar = true;
			for (Iterator<RidlMethod> iter = sortedMethods.iterator(); iter.hasNext();) {
				RidlMethod m = iter.next();
				String fname = m.getName();
				if (curr != fname.charAt(0)) {
					if (curr != 0) {
						out.format("break;%n");
						out.left();
					}
					curr = fname.charAt(0);
					firstChar = true;
					out.format("case '%c':%n", curr);
					out.right();
				}

				out.format("%sif (name.equals(%s)) return %s;%n", firstChar ? "" : "else ", JavaUtil.makeNameConst(m), JavaUtil
						.makeIndexConst(m));
				if (firstChar) {
					firstChar = false;
				}
			}

			out.left();
			out.left();
			out.format("}%n");

			if (hasId) {
				out.format("try { if (Character.isDigit(name.charAt(0))) return ridlFieldIndex(Integer.parseInt(name));} catch (NumberFormatException e) { }%n");
			}

			out.format("return -1;%n");
			out.left();
			out.format("}%n");
			out.println();
		}

		out.println();

		this.generateServiceHandler(service, out);
		
		out.println();
		
		this.generateServiceBatch(service, out);

		out.println();

		this.generateServiceClient(service, out);

		out.left();
		out.format("}%n");

	}

}
