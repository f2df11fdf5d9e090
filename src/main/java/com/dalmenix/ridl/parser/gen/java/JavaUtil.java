package com.dalmenix.ridl.parser.gen.java;

import com.dalmenix.ridl.parser.RidlNamedItem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * RIDL Java naming helpers: ids, fields, accessor names and the $-prefixed constants of the
 * generated classes.
 */
public class JavaUtil {

    /**
     * Java keywords and literals; lookups are case-sensitive.
     */
    private static Set<String> sJavaReservedWords = new HashSet<String>(Arrays.asList(
        "abstract", "assert",     "boolean",   "break",      "byte",
        "case",     "catch",      "char",      "class",      "const",
        "continue", "default",    "do",        "double",     "else",
        "enum",     "extends",    "final",     "finally",    "float",
        "for",      "goto",       "if",        "implements", "import",
        "instanceof", "int",      "interface", "long",       "native",
        "new",      "package",    "private",   "protected",  "public",
        "return",   "short",      "static",    "strictfp",   "super",
        "switch",   "synchronized", "this",    "throw",      "throws",
        "transient", "try",       "void",      "volatile",   "while",
        "true",     "false",      "null",      "_"));

    public static boolean isJavaReservedWord(String word) {
        return sJavaReservedWords.contains(word);
    }

    /**
     * Uppercases the first character, or the whole of a one-character name: "fooBar" gives
     * "FooBar".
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
     * Returns the id with a '_' appended if it is a Java reserved word, otherwise the id with each
     * character that is not valid in an identifier replaced by a '_'. "default" gives "default_".
     */
    public static String makeId(String id) {
        if (id != null && id.length() != 0) {
            if (isJavaReservedWord(id)) {
                id += "_";
            } else {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < id.length(); i++) {
                    char c = id.charAt(i);
                    if (i == 0) {
                        sb.append(Character.isJavaIdentifierStart(c) ? c : '_');
                    } else {
                        sb.append(Character.isJavaIdentifierPart(c) ? c : '_');
                    }
                }
                id = sb.toString();
            }
        }
        return id;
    }

    /**
     * "userId" gives the member "mUserId".
     */
    public static String makeField(String id) {
        return "m" + cap(makeId(id));
    }

    /**
     * ("enabled", true) gives "isEnabled"; ("name", false) gives "getName".
     */
    public static String getGetterName(String id, boolean isBool) {
        return (isBool ? "is" : "get") + cap(makeId(id));
    }

    public static String getSetterName(String id) {
        return "set" + cap(makeId(id));
    }

    public static String getReaderName(String id) {
        return "read" + cap(makeId(id));
    }

    public static String getWriterName(String id) {
        return "write" + cap(makeId(id));
    }

    public static String getIsSetName(String id) {
        return "fieldIsSet" + cap(makeId(id));
    }

    public static String getUnsetName(String id) {
        return "fieldUnset" + cap(makeId(id));
    }

    /**
     * The upper-cased name without separators: "authToken" gives "AUTHTOKEN".
     */
    private static String makeConst(String id) {
        return makeId(id).toUpperCase();
    }

    /**
     * "authToken" gives "$INDEX_AUTHTOKEN".
     */
    public static String makeIndexConst(RidlNamedItem item) {
        return "$INDEX_" + makeConst(item.getName());
    }

    /**
     * "authToken" gives "$NAME_AUTHTOKEN".
     */
    public static String makeNameConst(RidlNamedItem item) {
        return "$NAME_" + makeConst(item.getName());
    }

    /**
     * "userId" gives "$ID_USERID".
     */
    public static String makeIdConst(RidlNamedItem item) {
        return "$ID_" + makeConst(item.getName());
    }

    /**
     * The union enum value of a field: each word of the camel-case name upper-cased and joined by
     * '_', so "boundingBoxFilter" gives "F_BOUNDING_BOX_FILTER".
     */
    public static String makeFieldEnumValue(String id) {
        String name = makeId(id);
        StringBuilder sb = new StringBuilder("F_");
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (i > 0 && Character.isUpperCase(c) && !Character.isUpperCase(name.charAt(i - 1))
                    && name.charAt(i - 1) != '_') {
                sb.append('_');
            }
            sb.append(Character.toUpperCase(c));
        }
        return sb.toString();
    }

    /**
     * Each namespace part capitalised, then "ExceptionResolver": "user" gives
     * "UserExceptionResolver", "com.acme" gives "ComAcmeExceptionResolver".
     */
    public static String getExceptionResolver(String namespace) {
        StringBuilder name = new StringBuilder();
        if (namespace != null && !namespace.isEmpty()) {
            for (String part : namespace.split("\\.")) {
                name.append(cap(makeId(part)));
            }
        }
        name.append("ExceptionResolver");
        return name.toString();
    }
}
