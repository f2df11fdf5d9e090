package com.dalmenix.ridl.parser.gen.php;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * RIDL PHP naming helpers.
 */
public class PHPUtil {

    /**
     * PHP keywords and reserved class names. PHP matches them case-insensitively, so lookups are
     * made in lower case.
     */
    private static Set<String> sPHPReservedWords = new HashSet<String>(Arrays.asList(
        "abstract", "and",        "array",     "as",         "break",
        "callable", "case",       "catch",     "class",      "clone",
        "const",    "continue",   "declare",   "default",    "do",
        "echo",     "else",       "elseif",    "empty",      "enddeclare",
        "endfor",   "endforeach", "endif",     "endswitch",  "endwhile",
        "eval",     "exit",       "extends",   "final",      "finally",
        "fn",       "for",        "foreach",   "function",   "global",
        "goto",     "if",         "implements", "include",   "include_once",
        "instanceof", "insteadof", "interface", "isset",     "list",
        "match",    "namespace",  "new",       "or",         "print",
        "private",  "protected",  "public",    "readonly",   "require",
        "require_once", "return", "static",    "switch",     "throw",
        "trait",    "try",        "unset",     "use",        "var",
        "while",    "xor",        "yield",     "int",        "float",
        "bool",     "string",     "true",      "false",      "null",
        "void",     "iterable",   "object",    "mixed",      "never",
        "self",     "parent"));

    public static boolean isPHPReservedWord(String word) {
        return sPHPReservedWords.contains(word.toLowerCase(Locale.ROOT));
    }

    /**
     * Uppercases the first character, or the whole of a one-character name.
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
     * Returns the id with a '_' appended if it is a PHP reserved word ("List" gives "List_"),
     * otherwise the id with each character that is not valid in an identifier replaced by a '_'.
     */
    public static String makeId(String id) {
        if (id != null && id.length() != 0) {
            if (isPHPReservedWord(id)) {
                id += "_";
            } else {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < id.length(); i++) {
                    char c = id.charAt(i);
                    if (i == 0) {
                        sb.append(Character.isJavaIdentifierStart(c) && c != '$' ? c : '_');
                    } else {
                        sb.append(Character.isJavaIdentifierPart(c) && c != '$' ? c : '_');
                    }
                }
                id = sb.toString();
            }
        }
        return id;
    }

    /**
     * With withThis, "name" gives "$this->name"; without it, the variable "$name".
     */
    public static String makeField(String id, boolean withThis) {
        return (withThis ? "$this->" : "$") + makeId(id);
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

    private static String capNamespace(String namespace) {
        StringBuilder name = new StringBuilder();
        if (namespace != null && !namespace.isEmpty()) {
            for (String part : namespace.split("\\.")) {
                name.append(cap(makeId(part)));
            }
        }
        return name.toString();
    }

    /**
     * "ridl" gives "RidlRidlResolver", "com.acme" gives "RidlComAcmeResolver".
     */
    public static String getExceptionResolverClass(String namespace) {
        return "Ridl" + capNamespace(namespace) + "Resolver";
    }

    /**
     * The static function of the resolver class that maps a type name to an exception class. The
     * clients hand only resolver class names to the transport, so the plain name is the same for
     * every namespace: "resolveException"; withNamespace gives "resolveRidlException" for "ridl".
     */
    public static String getExceptionResolverFunction(String namespace, boolean withNamespace) {
        return "resolve" + (withNamespace ? capNamespace(namespace) : "") + "Exception";
    }
}
