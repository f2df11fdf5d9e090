/*
 * Turns RIDL names into Objective-C identifiers and the member, accessor and type names derived
 * from them. makeId is the core step: reserved words get a trailing underscore, a leading "new" is
 * rewritten, and characters not allowed in a Java identifier become underscores. The other helpers
 * run makeId and then add a prefix or suffix, usually after capitalising with cap, and type and
 * exception-resolver names also get the spec's "objectivec.prefix" option in front.
 */
package com.dalmenix.ridl.parser.gen.objectivec;

import com.dalmenix.ridl.parser.RidlDeclaredType;
import com.dalmenix.ridl.parser.RidlSpec;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ObjectiveCUtil
{
    /**
     * Lookup set used by makeId; the repeated "char" entry collapses to one member.
     */
    private static Set<String> sObjectiveCReservedWords = new HashSet<String>(Arrays.asList(new String[] {
                "_Bool", "_Complex", "_Imaginary", "auto", "break", "bycopy",
                "byref", "case", "char", "catch", "char", "const", "continue",
                "default", "do", "double", "else", "enum", "extern", "false",
                "float", "for", "goto", "id", "if", "in", "inline", "inout",
                "int", "long", "oneway", "out", "register", "restrict", "return",
                "self", "short", "signed", "sizeof", "struct", "static", "super",
                "switch", "typedef", "union", "unsigned", "true", "void",
                "volatile", "while" }));

    public static boolean isObjectiveCReservedWord(String word)
    {
        return sObjectiveCReservedWords.contains(word);
    }

    private static String cap(String name)
    {
        // One-character names are uppercased whole; longer names only have a lowercase first
        // letter raised. The name must be non-empty, as charAt(0) is read otherwise.
        if (name.length() == 1) {
            name = name.toUpperCase();
        } else if (Character.isLowerCase(name.charAt(0))) {
            name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
        return name;
    }

    public static String makeMethodId(String word)
    {
        // "newItem" becomes "sendNewItem" before makeId, which then no longer sees a leading
        // "new"; the word must be non-null.
        return makeId(word.startsWith("new") ? "sendNew" + word.substring(3) : word);
    }

    public static String makeId(String word)
    {
        if (word != null && word.length() != 0) {
            // The reserved-word test runs before any other rewriting, so "id" becomes "id_" and
            // such words skip the character filter.
            if (isObjectiveCReservedWord(word)) {
                word = word + "_";
            } else {
                // "newCount" becomes "theNewCount" and "news" becomes "theNews", since any word
                // starting with those three letters matches.
                if (word.startsWith("new")) // check if we match on 'new'
                    word = "theNew" + word.substring(3);
                StringBuilder newWord = new StringBuilder();
                for (int i = 0; i < word.length(); i++) {
                    char ch = word.charAt(i);
                    if (i == 0) {
                        // Characters are checked with Java identifier rules: "my-field" becomes
                        // "my_field" and "2x" becomes "_x", while '$' is kept.
                        newWord.append(Character.isJavaIdentifierStart(ch) ? ch : "_");
                    } else {
                        newWord.append(Character.isJavaIdentifierPart(ch) ? ch : "_");
                    }
                }
                word = newWord.toString();
            }
        }
        // A null or empty word is returned unchanged.
        return word;
    }

    public static String makeField(String name)
    {
        // "count" becomes "mCount".
        return "m" + cap(makeId(name));
    }

    public static String makeStaticField(String name)
    {
        return "s" + cap(makeId(name));
    }

    public static String makeIsset(String name, boolean setters)
    {
        // With setters "name" yields "isSetName", otherwise "mName_isset".
        return setters ? "isSet" + cap(makeId(name))
            : ObjectiveCUtil.makeField(name) + "_isset";
    }

    public static String makeEnum(String name)
    {
        // No underscores are inserted between words: "maxSize" becomes "MAXSIZE".
        return makeId(name).toUpperCase();
    }

    public static String makeTag(String name)
    {
        return "$T_" + makeEnum(name);
    }

    // "is" prefix for booleans, "get" otherwise
    public static String getGetterName(String name, boolean boolNoGet)
    {
        return (boolNoGet ? "is" : "get") + cap(makeId(name));
    }

    public static String getReaderName(String name)
    {
        return "read" + cap(makeId(name));
    }

    public static String getWriterName(String name)
    {
        return "write" + cap(makeId(name));
    }

    public static String getSetterName(String name)
    {
        return "set" + cap(makeId(name));
    }

    public static String getIsSetName(String name)
    {
        return "fieldIsSet" + cap(makeId(name));
    }

    public static String getUnsetName(String name)
    {
        return "fieldUnset" + cap(makeId(name));
    }

    public static String getServiceClientName(String name)
    {
        // cap applies to the whole joined string, so "echo" yields "EchoClient".
        return cap(makeId(name) + "Client");
    }

    public static String getPrefix(RidlSpec spec)
    {
        String prefix = spec.getOption("objectivec.prefix");
        // Without the option, names get no prefix.
        return prefix == null ? "" : prefix;
    }

    public static String getTypeName(RidlDeclaredType type)
    {
        // Enclosing type names are prepended one level at a time, so Inner nested in Outer yields
        // "OuterInner", then the spec prefix, for example "XYOuterInner".
        String name = makeId(type.getName());
        RidlDeclaredType parent = type.getParent();
        while (parent != null) {
            name = makeId(parent.getName()) + name;
            parent = parent.getParent();
        }
        return getPrefix(type.getSpec()) + name;
    }

    public static String getExceptionResolver(RidlSpec spec)
    {
        String ns = spec.getNamespace();
        StringBuilder name = new StringBuilder();
        if (ns != null && !ns.isEmpty()) {
            // Namespace "com.acme" yields "ComAcmeExceptionResolver" before the prefix; a null or
            // empty namespace leaves just "ExceptionResolver".
            for (String nsPart : ns.split("\\.")) {
                name.append(cap(makeId(nsPart)));
            }
        }
        name.append("ExceptionResolver");
        return getPrefix(spec) + name.toString();
    }

}
