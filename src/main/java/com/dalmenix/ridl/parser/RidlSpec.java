/*
 * Holds one parsed specification: its namespace, options, imports and its named enums, typedefs,
 * structs, exceptions and services, each kept in an insertion-ordered map keyed by simple name.
 * Once declarations are added, computeTypeMap fills two lookup tables keyed by fully qualified
 * name. resolveType and resolveLiteral search those tables with the name as given, then with the
 * namespace prefixed, then through imported specs in list order. validateSpec visits imported
 * specs first, then structs, enums, exceptions and services; it resolves references, expands
 * typedefs in place and rejects bad field ids, default values and flag combinations. Name
 * resolution finds nothing in a spec until computeTypeMap has run on it.
 */
package com.dalmenix.ridl.parser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Encapsulates entire specification.
 */
public class RidlSpec implements RidlScope {
    /**
     * Prefix for fully qualified names built here and in RidlStructType; the constructor starts it
     * as an empty string rather than null.
     */
    private String mNamespace;

    private String mDoc;

    /**
     * Options in insertion order; setOption with an existing key replaces the value.
     */
    private Map<String, String> mOptions;

    /**
     * Import file names as recorded by addImport; name resolution does not read this list and uses
     * mImportedSpecs instead.
     */
    private List<String> mImports;

    // XXX verify Enum values don't collide.

    private Map<String, RidlEnumType> mEnums;

    private Map<String, RidlTypeDef> mTypeDefs;

    private Map<String, RidlStructType> mStructs;

    private Map<String, RidlExceptionType> mExceptions;

    private Map<String, RidlServiceType> mServices;

    /**
     * Specs searched by resolveType and resolveLiteral when local lookups fail, in list order;
     * validateSpec also validates each of them.
     */
    private List<RidlSpec> mImportedSpecs;

    /**
     * Fully qualified name to declared type; computeTypeMap is the only method here that writes
     * it, so lookups return null before that call.
     */
    private Map<String, RidlDeclaredType> mTypeMap;
    /**
     * Key is the owning type's fully qualified name plus "." plus the member name; values are enum
     * values or struct constants.
     */
    private Map<String, RidlDeclaredLiteral> mLiteralMap;

    public void setDoc(String doc) {
        mDoc = doc;
    }

    /**
     * Keeps only the comment text; a null javadoc clears the doc.
     */
    public void setDoc(RidlJavadoc doc) {
        mDoc = (doc == null ? null : doc.getComment());
    }

    public String getDoc() {
        return mDoc;
    }

    /**
     * Exact match only; no namespace prefix or import fallback, which resolveType adds on top.
     */
    public RidlDeclaredType lookupDeclaredType(String fqName) {
        return mTypeMap.get(fqName);
    }

    public RidlDeclaredLiteral lookupDeclaredLiteral(String fqName) {
        return mLiteralMap.get(fqName);
    }

    /**
     * Compute map of types for this spec.
     */
    public void computeTypeMap() {
        // Typedefs are registered directly and add no literals; structs, enums and exceptions go
        // through helpers that also register their literals. put overwrites, so a later entry with
        // the same fully qualified name replaces an earlier one, and running this twice re-puts
        // the same entries. Services are not registered.
        for (RidlTypeDef td : getTypeDefs().values()) {
            String fqn = td.getFullyQualifiedName();
            mTypeMap.put(fqn, td);
        }
        for (RidlStructType struct : getStructs().values()) {
            computeStruct(struct);
        }
        for (RidlEnumType et : getEnums().values()) {
            computeEnum(et);
        }
        for (RidlExceptionType exception : getExceptions().values()) {
            computeStruct(exception);
        }
    }

    /**
     * An enum ns.Color with value RED yields type key "ns.Color" and literal key "ns.Color.RED".
     */
    private void computeEnum(RidlEnumType et) {
        String fqn = et.getFullyQualifiedName();
        mTypeMap.put(fqn, et);
        for (RidlEnumType.Value value : et.getValues()) {
            mLiteralMap.put(fqn + "." + value.getName(), value);
        }
    }

    /**
     * Exceptions are passed in as structs too. Only constants become literals; fields are not
     * registered.
     */
    private void computeStruct(RidlStructType struct) {
        String fqn = struct.getFullyQualifiedName();
        mTypeMap.put(fqn, struct);
        for (RidlConstant constant : struct.getConstants().values()) {
            mLiteralMap.put(fqn + "." + constant.getName(), constant);
        }
    }

    /**
     * A null parent marks the root, which is where RidlStructType scope chains end.
     */
    @Override
    public RidlScope getParentScope() {
        // root of scope
        return null;
    }

    @Override
    public RidlDeclaredType resolveType(String name) {
        // With namespace "a.b" and name "Foo", tries "Foo", then "a.b.Foo", then each imported
        // spec's resolveType, which applies that spec's own namespace; the first non-null result
        // wins, and null is returned if none matches.
        RidlDeclaredType result = lookupDeclaredType(name);
        if (result == null) {
            result = lookupDeclaredType(getNamespace() + "." + name);
        }
        if (result == null) {
            for (RidlSpec s : mImportedSpecs) {
                result = s.resolveType(name);
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public RidlDeclaredLiteral resolveLiteral(String name) {
        // Same search order as resolveType: for name "Color.RED" under namespace "a.b" it tries
        // "Color.RED", then "a.b.Color.RED", then imported specs.
        RidlDeclaredLiteral result = lookupDeclaredLiteral(name);
        if (result == null) {
            result = lookupDeclaredLiteral(getNamespace() + "." + name);
        }
        if (result == null) {
            for (RidlSpec s : mImportedSpecs) {
                result = s.resolveLiteral(name);
                if (result != null) {
                    break;
                }
            }
        }
        return result;
    }

    public Map<String, String> getOptions() {
        // Returns the live map, so changes by callers affect this spec.
        return mOptions;
    }

    public String getOption(String key) {
        return mOptions.get(key);
    }

    public void setOption(String name, String value) {
        mOptions.put(name, value);
    }

    public List<String> getImports() {
        return mImports;
    }

    public Map<String, RidlServiceType> getServices() {
        return mServices;
    }

    public Map<String, RidlEnumType> getEnums() {
        return mEnums;
    }

    public Map<String, RidlStructType> getStructs() {
        return mStructs;
    }

    public Map<String, RidlTypeDef> getTypeDefs() {
        return mTypeDefs;
    }

    /**
     * Returns a new list sorted by the elements' own compareTo; the underlying map and its order
     * are left unchanged. The other *Sorted methods below work the same way.
     */
    public List<RidlTypeDef> getTypeDefsSorted() {
        List<RidlTypeDef> result = new ArrayList<RidlTypeDef>();
        result.addAll(mTypeDefs.values());
        Collections.sort(result);

        return result;
    }

    public List<RidlServiceType> getServicesSorted() {
        List<RidlServiceType> result = new ArrayList<RidlServiceType>();
        result.addAll(mServices.values());
        Collections.sort(result);

        return result;
    }

    public List<RidlEnumType> getEnumsSorted() {
        List<RidlEnumType> result = new ArrayList<RidlEnumType>();
        result.addAll(mEnums.values());
        Collections.sort(result);

        return result;
    }

    public List<RidlStructType> getStructsSorted() {
        List<RidlStructType> result = new ArrayList<RidlStructType>();
        result.addAll(mStructs.values());
        Collections.sort(result);

        return result;
    }

    public List<RidlExceptionType> getExceptionsSorted() {
        List<RidlExceptionType> result = new ArrayList<RidlExceptionType>();
        result.addAll(mExceptions.values());
        Collections.sort(result);

        return result;
    }

    public Map<String, RidlExceptionType> getExceptions() {
        return mExceptions;
    }

    /**
     * Structs, typedefs and exceptions share one name space here, so a name used by any of the
     * three is rejected; enums and services are not checked. On a clash the ParseException leaves
     * all maps unchanged.
     */
    public void add(RidlStructType r) throws ParseException {
        if (getTypeDefs().containsKey(r.getName())) {
            throw new ParseException("typedef with same name already exists: " + r.getName());
        }
        if (getStructs().containsKey(r.getName())) {
            throw new ParseException("struct with same name already already exists: " + r.getName());
        }
        if (getExceptions().containsKey(r.getName())) {
            throw new ParseException("exception with same name already exists: " + r.getName());
        }
        mStructs.put(r.getName(), r);
    }

    /**
     * Same shared-name check as for structs.
     */
    public void add(RidlTypeDef r) throws ParseException {
        if (getTypeDefs().containsKey(r.getName())) {
            throw new ParseException("typedef with same name already exists: " + r.getName());
        }
        if (getStructs().containsKey(r.getName())) {
            throw new ParseException("struct with same name already already exists: " + r.getName());
        }
        if (getExceptions().containsKey(r.getName())) {
            throw new ParseException("exception with same name already exists: " + r.getName());
        }

        mTypeDefs.put(r.getName(), r);
    }

    /**
     * Same shared-name check as for structs.
     */
    public void add(RidlExceptionType r) throws ParseException {
        if (getTypeDefs().containsKey(r.getName())) {
            throw new ParseException("typedef with same name already exists: " + r.getName());
        }
        if (getStructs().containsKey(r.getName())) {
            throw new ParseException("struct with same name already already exists: " + r.getName());
        }
        if (getExceptions().containsKey(r.getName())) {
            throw new ParseException("exception with same name already exists: " + r.getName());
        }
        mExceptions.put(r.getName(), r);
    }

    public void addImport(String file) {
        mImports.add(file);
    }

    /**
     * Services are checked only against other services.
     */
    public void add(RidlServiceType rs) throws ParseException {
        if (mServices.containsKey(rs.getName())) {
            throw new ParseException("service already exists: " + rs.getName());
        }
        mServices.put(rs.getName(), rs);
    }

    /**
     * Enums are checked only against other enums. RidlStructType.computeEnumValues adds generated
     * enums through this method, so an existing enum with the generated name makes it throw.
     */
    public void add(RidlEnumType re) throws ParseException {
        if (getEnums().containsKey(re.getName())) {
            throw new ParseException("enum already exists: " + re.getName());
        }
        mEnums.put(re.getName(), re);
    }

    @Override
    public String toString() {
        // Doc, typedefs, imported specs and the lookup tables are left out of this text.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
                .append("namespace", mNamespace)
                .append("options", mOptions)
                .append("imports", mImports)
                .append("enums", mEnums)
                .append("structs", mStructs)
                .append("exceptions", mExceptions)
                .append("services", mServices)
                .toString();
    }

    /**
     * Declaration maps are LinkedHashMaps so compute and validate passes visit items in
     * declaration order; the lookup tables are plain HashMaps because they are only read by key.
     */
    public RidlSpec() {
        mNamespace = "";
        mOptions = new LinkedHashMap<String, String>();
        mImports = new ArrayList<String>();
        mImportedSpecs = new ArrayList<RidlSpec>();

        mEnums = new LinkedHashMap<String, RidlEnumType>();
        mTypeDefs = new LinkedHashMap<String, RidlTypeDef>();
        mStructs = new LinkedHashMap<String, RidlStructType>();
        mExceptions = new LinkedHashMap<String, RidlExceptionType>();
        mServices = new LinkedHashMap<String, RidlServiceType>();

        mTypeMap = new HashMap<String, RidlDeclaredType>();
        mLiteralMap = new HashMap<String, RidlDeclaredLiteral>();
    }

    public void setNamespace(String namespace) {
        mNamespace = namespace;
    }

    /**
     * Returns namespace, defaults to empty string.
     */
    public String getNamespace() {
        return mNamespace;
    }

    public void addImportedSpec(RidlSpec spec) {
        // Appending sets priority: specs added earlier are searched first.
        mImportedSpecs.add(spec);
    }

    public void setImportedSpecs(List<RidlSpec> importedSpecs) {
        // Stores the given list itself, not a copy, so later changes by the caller affect
        // resolution.
        mImportedSpecs = importedSpecs;
    }

    public List<RidlSpec> getImportedSpecs() {
        return mImportedSpecs;
    }

    /**
     * Validate the spec for semantic correctness.
     *
     * @throws RidlGeneratorException
     * @throws ParseException
     */
    public void validateSpec() throws RidlGeneratorException, ParseException {
        validateSpec(this);
    }

    /**
     * Recurses into imported specs depth-first before checking this spec's own declarations; a
     * spec imported along two paths is visited once per path.
     */
    private void validateSpec(RidlSpec spec) throws RidlGeneratorException, ParseException {
        for (RidlSpec ispec : spec.getImportedSpecs()) {
            validateSpec(ispec);
        }

        for (RidlStructType struct : spec.getStructs().values()) {
            validateStruct(struct);
        }

        for (RidlEnumType et : spec.getEnums().values()) {
            validateEnum(et);
        }

        for (RidlExceptionType exception : spec.getExceptions().values()) {
            validateStruct(exception);
        }

        for (RidlServiceType service : spec.getServices().values()) {
            validateService(service);
        }
    }

    private void validateService(RidlServiceType service) throws RidlGeneratorException {
        // Each method's return type, optional parameter and declared exceptions are resolved in
        // the service's spec scope. The parameter must be a reference, and once resolved it must
        // name a struct.
        for (RidlMethod method : service.getMethods().values()) {
            validateType(service.getName(), service.getSpec(), method.getReturnType());

            RidlType param = method.getParamType();
            if (param != null) {
                validateType("request", service.getSpec(), param);
                if (!param.isRef()) {
                    // Reached for primitive, list, map and any parameters.
                    throw new RidlGeneratorException(String.format("param can only be a struct!"));
                } else {
                    RidlReferenceType rt = (RidlReferenceType) param;
                    // validateType has just stored the resolution on this reference, so the struct
                    // check sees the resolved declaration.
                    if (rt.getResolvedType() != null) {
                        RidlDeclaredType dt = rt.getResolvedType();
                        if (!dt.isStruct()) {
                            throw new RidlGeneratorException(String.format("param can only be a struct!"));
                        }
                    }
                }
            }

            for (RidlReferenceType exception : method.getExceptions()) {
                validateType(service.getName(), service.getSpec(), exception);
            }
        }
    }

    /**
     * Enums get no checks here.
     */
    private void validateEnum(RidlEnumType et) {
        // this is a simple enough structure.
    }

    private void validateStruct(RidlStructType struct) throws RidlGeneratorException, ParseException {
        // One id set is shared by regular and reserved fields, so a reserved field cannot reuse a
        // live field's id. The struct is passed both as parent, for message names, and as scope,
        // so lookups go through nested and enclosing scopes.
        Set<Integer> fieldIds = new HashSet<Integer>();

        for (RidlField field : struct.getFields().values()) {
            validateField(struct, struct, field, fieldIds);
        }
        for (RidlField field : struct.getReservedFields().values()) {
            validateField(struct, struct, field, fieldIds);
        }
    }

    /**
     * The caller must pass a reference whose resolved type is a typedef; this returns the aliased
     * type without validating it.
     */
    private RidlType expandTypeDef(RidlType type) {
        RidlReferenceType ref = (RidlReferenceType) type;
        RidlDeclaredType resolved = ref.getResolvedType();
        RidlTypeDef rtd = (RidlTypeDef) resolved;
        return rtd.getType();
    }

    // returned type should be used!
    private RidlType validateType(String name, RidlScope scope, RidlType type) throws RidlGeneratorException {
        // Primitives and any pass unchanged. List element types and map value types are validated
        // recursively and written back; map key types are not visited. References are resolved
        // through the scope, and typedefs are replaced by their validated target, so chains expand
        // fully: with typedef A = B and typedef B = long, a reference to A comes back as long.
        // name only labels error messages.
        if (type.isPrimitive()) {
            // ok
        } else if (type.isList()) {
            RidlListType list = (RidlListType) type;
            list.setType(validateType(name, scope, list.getType()));
        } else if (type.isMap()) {
            RidlMapType map = (RidlMapType) type;
            map.setValueType(validateType(name, scope, map.getValueType()));
        } else if (type.isAny()) {
            // ok
        } else if (type.isRef()) {
            RidlReferenceType ref = (RidlReferenceType) type;

            // Resolution goes through the scope chain, for example struct, enclosing struct, spec,
            // imports.
            RidlDeclaredType resolvedType = scope.resolveType(ref.getName());
            if (resolvedType == null) {
                throw new RidlGeneratorException(String
                        .format("%s: unable to resolve type '%s'", name, ref.getName()));
            }

            // Stored even for typedefs, so the reference object keeps its resolution after
            // expansion.
            ref.setResolvedType(resolvedType);
            // The aliased type is resolved in the typedef's own spec, not the caller's scope.
            if (resolvedType.isTypeDef()) {
                // expand it!
                type = validateType(name, resolvedType.getSpec(), expandTypeDef(type));
            }
        } else {
            // Reached for a type of a kind not handled above.
            throw new RidlGeneratorException(name + ": unhandled type: " + type);
        }

        return type;
    }

    private void validateField(RidlNamedItem parent, RidlScope scope,
            RidlField field, Set<Integer> fieldIds)
            throws RidlGeneratorException, ParseException {

        // Gives names like "Point.x" for error messages.
        String name = parent.getName() + "." + field.getName();

        // verify field type is appropriate.
        if (field.getId() != -1) {
            // Fields whose id is -1 skip this check, so any number of fields may leave the id
            // unset; every other id must be unique within the set.
            if (fieldIds.contains(field.getId())) {
                throw new RidlGeneratorException(String.format(
                        "field %s: duplicate @id %s", name, field.getId()));
            }
            fieldIds.add(field.getId());
        }


        // convert to full type, expands typedefs.
        field.setType(validateType(name, scope, field.getType()));

        // Runs after setType, so defaults are checked against the expanded type: a field of a
        // typedef for int with default 5 is checked as int. Reference defaults are resolved
        // through the scope and stored first, because validateDefValue reads the stored literal.
        if (field.getDefValue() != null) {
            RidlLiteralValue value = field.getDefValue();
            if (value.isRef()) {
                RidlDeclaredLiteral resolved = scope.resolveLiteral(value.getValue());
                if (resolved == null) {
                    throw new RidlGeneratorException(String.format(
                            "unable to resolve field %s default value: %s", name, value.getValue()));
                }
                // store resolved value.
                value.setLiteral(resolved);
            }
            validateDefValue(name, field.getType(), value);
        }

        // check some field flag combinations:
        if (field.isRequired() && (field.isObsolete() || field.isReserved())) {
            // The flag rules: required excludes obsolete and reserved, reserved excludes obsolete
            // and deprecated, and obsolete excludes deprecated.
            throw new RidlGeneratorException(String.format(
                    "required field %s can't be marked obsolete or reserved", name));
        }
        if (field.isReserved() && (field.isObsolete() || field.isDeprecated())) {
            throw new RidlGeneratorException(String.format(
                    "reserved field %s can't be marked obsolete or deprecated", name));
        }
        if (field.isObsolete() && field.isDeprecated()) {
            throw new RidlGeneratorException(String.format(
                    "obsolete field %s can't be marked deprecated", name));
        }
    }

    private void validateDefValue(String fieldName, RidlType fieldType, RidlLiteralValue value)
            throws RidlGeneratorException {
        // Void, bytes, list, map and any fields reject any default. Primitive fields take a
        // matching literal or a matching constant; reference fields take only a value of the same
        // enum.
        if (fieldType.isVoid() || fieldType.isBytes() || fieldType.isList()
                || fieldType.isMap() || fieldType.isAny()) {
            throw new RidlGeneratorException(String.format(
                    "field %s: can't have a default value", fieldName));
        }
        if (fieldType.isPrimitive()) {
            if (value.isRef()) {
                // Set by validateField before this call; an unresolved reference has already
                // thrown there.
                RidlDeclaredLiteral resolved = value.getLiteral();
                if (!resolved.isConst()) {
                    throw new RidlGeneratorException(String.format(
                            "field %s: default value type mis-match: %s", fieldName, value.getValue()));
                }
                // Constants may widen: a long field accepts an int constant, and a double field
                // accepts double, long or int constants. For literals, double accepts double or
                // long values and int accepts a literal that isLong.
                RidlConstant c = (RidlConstant) resolved;
                RidlType ctype = c.getType();
                // XXX consolidation!
                // check for type mis-matches!
                if ((fieldType.isBoolean() && ctype.isBoolean()) ||
                        (fieldType.isDouble() && (ctype.isDouble() || ctype.isLong() || ctype.isInt())) ||
                        (fieldType.isInt() && ctype.isInt()) ||
                        (fieldType.isLong() && (ctype.isLong() || ctype.isInt())) ||
                        (fieldType.isString() && ctype.isString())) {
                    // ok
                } else {
                    // type mis-match
                    throw new RidlGeneratorException(String.format(
                            "field %s: default value type mis-match: %s", fieldName, value.getValue()));
                }
            } else {
            // check for type mis-matches!
            if ((fieldType.isBoolean() && value.isBoolean()) ||
                    (fieldType.isDouble() && (value.isDouble() || value.isLong())) ||
                    (fieldType.isInt() && value.isLong()) ||
                    (fieldType.isLong() && value.isLong()) ||
                    (fieldType.isString() && value.isString())) {
                // ok
            } else {
                // type mis-match
                throw new RidlGeneratorException(String.format(
                        "field %s: default value type mis-match: %s", fieldName, value.getValue()));
            }
            }
        } else if (fieldType.isRef()) {
            // Typedefs were expanded by validateType, so this is the struct, enum or other
            // declaration the field refers to.
            RidlDeclaredType ref = ((RidlReferenceType) fieldType).getResolvedType();
            // enum check:
            if (!ref.isEnum()) {
                throw new RidlGeneratorException(String.format(
                        "field %s: invalid default value: %s", fieldName, value.getValue()));
            }

            RidlEnumType fieldEnumType = (RidlEnumType) ref;

            // verify enum value actually exists
            RidlDeclaredLiteral resolved = value.getLiteral();
            if (resolved == null || !resolved.isEnumValue()) {
                throw new RidlGeneratorException(String.format(
                        "field %s: unhandled type: %s", fieldName, value.getValue()));
            }
            RidlEnumType.Value evalue = (RidlEnumType.Value) resolved;

            // Compares fully qualified names, so a default Color.RED on a field typed Shade fails
            // even when both enums have a RED value.
            RidlEnumType valueEnumType = (RidlEnumType) evalue.getParent();
            if (!fieldEnumType.getFullyQualifiedName().equals(valueEnumType.getFullyQualifiedName())) {
                throw new RidlGeneratorException(String.format(
                        "field %s: enum type mismatch with default value: %s", fieldName, value.getValue()));
            }
        } else {
            // Reached for field types of a kind not handled above.
            throw new RidlGeneratorException(String.format(
                    "field %s: unhandled type: %s", fieldName, value.getValue()));
        }
    }
}
