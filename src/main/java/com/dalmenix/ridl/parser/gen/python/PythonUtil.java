package com.dalmenix.ridl.parser.gen.python;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * RIDL Python class generation code.
 *
 */
public class PythonUtil {
    
    /**
     * Lookups are case-sensitive: "None" is reserved, but "none" is not.
     */
    private static Set<String> sPythonReservedWords = new HashSet<String>(Arrays.asList
        ("False", "class",    "finally",  "is",       "return",
        "None",   "continue", "for",      "lambda",   "try",
        "True",   "def",      "from",     "nonlocal", "while",   
        "and",    "del",      "global",   "not",      "with",    
        "as",     "elif",     "if",       "or",       "yield",
        "assert", "else",     "import",   "pass",     "break",    
        "except", "in",       "raise",    "async",    "await"));
    
    public static boolean isPythonReservedWord(String word) {
        return sPythonReservedWords.contains(word);
    }
    
    /**
     * Precondition: in is non-empty, since an empty string makes charAt(0) throw. Only the first
     * character changes, e.g. "fooBar" -> "FooBar" and "x" -> "X".
     */
    private static String cap(String in) {
        if (in.length() == 1) {
            in = in.toUpperCase();
        } else if (Character.isLowerCase(in.charAt(0))) {
            in = Character.toUpperCase(in.charAt(0)) + in.substring(1);
        }
        return in;
    }
    
    /**
     * Returns an id appended with a '_' if it is a python reserved word,
     * otherwise the id with each character that is not valid in an
     * identifier replaced by a '_'
     * @param id
     * @return fixed id
     */
    public static String makeId(String id) {
        // Null and empty ids are returned unchanged.
        if (id != null && id.length() != 0) {
            // A reserved word only gets the suffix, e.g. "class" -> "class_". The character pass
            // is skipped because reserved words already contain only valid characters.
            if (isPythonReservedWord(id)) {
                id += "_";
            } else {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < id.length(); i++) {
                    char c = id.charAt(i);
                    if (i == 0) {
                        // Java identifier rules are used for the check, so '$' is kept. Example:
                        // "1st-name" -> "_st_name".
                        sb.append(Character.isJavaIdentifierStart(c) ? c : "_");
                    } else {
                        sb.append(Character.isJavaIdentifierPart(c) ? c : "_");
                    }
                }
                id = sb.toString();
            }
        }
        return id;
    }
    
    /**
     * Returns a valid field of an object created from the specified id.
     * If 'withSelf' is specified then the field is prepended by "self."
     * @param id
     * @param withSelf
     * @return valid python field
     */
    public static String makeField(String id, boolean withSelf) {
        return (withSelf ? "self." : "") + makeId(id);
    }
    
    public static String makeEnum(String id) {
        // The reserved-word check runs before uppercasing, so "class" -> "CLASS_".
        return makeId(id).toUpperCase();
    }
    
    public static String makeTag(String id) {
        // Example: "red" -> "$T_RED".
        return "$T_" + makeEnum(id);
    }
    
    /**
     * Returns the "get" prepended, "caped" id field of an ridl attribute.
     * If the attribute is boolean then "is" is prepended instead of
     * "get"
     * @param id
     * @param isBool
     * @return valid get field
     */
    public static String getGetterName(String id, boolean isBool) {
        // Example: ("enabled", true) -> "isEnabled" and ("name", false) -> "getName".
        return (isBool ? "is" : "get") + cap(makeId(id));
    }
    
    /**
     * Returns the "read" + "caped" + prepended id 
     * @param id
     * @return
     */
    public static String getReaderName(String id) {
        return "read" + cap(makeId(id));
    }
    
    /**
     * Returns the "write" + "caped" + prepended id 
     * @param id
     * @return
     */
    public static String getWriterName(String id) {
        return "write" + cap(makeId(id));
    }
    
    /**
     * Returns the "set" + "caped" + prepended id 
     * @param id
     * @return
     */
    public static String getSetterName(String id) {
        return "set" + cap(makeId(id));
    }
    
    /**
     * Returns the "fieldIsSet" + "caped" + prepended id 
     * @param id
     * @return
     */
    public static String getIsSetName(String id) {
        return "fieldIsSet" + cap(makeId(id));
    }
    
    /**
     * Returns the "fieldUnset" + "caped" + prepended id 
     * @param id
     * @return
     */
    public static String getUnsetName(String id) {
        return "fieldUnset" + cap(makeId(id));
    }
    
    /**
     * Builds a name from each namespace part, e.g. "com.foo" -> "ridlComFooResolver". A null or
     * empty namespace gives "ridlResolver". Consecutive dots produce an empty part, which cap
     * rejects with an exception.
     */
    public static String getExceptionResolverDict(String namespace) {
        StringBuilder dict = new StringBuilder("ridl");
        if (namespace != null && !namespace.isEmpty()) {
            for (String part : namespace.split("\\.")) {
                dict.append(cap(makeId(part)));
            }
        }
        dict.append("Resolver");
        return dict.toString();
    }
}
