/*
 * Turns RIDL names into Perl identifiers and the accessor, field and constant names derived from
 * them. makeId replaces characters not allowed in a Java identifier with underscores, and every
 * other helper calls it and then adds a prefix or suffix, mostly after capitalising with cap.
 * makeField can also wrap the name as a hash lookup on $self.
 */
package com.dalmenix.ridl.parser.gen.perl;

public class PerlUtil
{
    public static boolean isPerlReservedWord(String word)
    {
        return false;
    }

    private static String cap(String name)
    {
        // One-character names are uppercased whole; longer names only have a lowercase first
        // letter raised, and an empty name would fail on charAt(0).
        if (name.length() == 1) {
            name = name.toUpperCase();
        } else if (Character.isLowerCase(name.charAt(0))) {
            name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
        }
        return name;
    }


    public static String makeId(String word)
    {
        // Unlike the Objective-C variant, a leading "new" is kept as it is; null or empty input is
        // returned unchanged.
        if (word != null && word.length() != 0) {
            if (isPerlReservedWord(word)) {
                word = word + "_";
            } else {
                StringBuilder newWord = new StringBuilder();
                for (int i = 0; i < word.length(); i++) {
                    char ch = word.charAt(i);
                    if (i == 0) {
                        // "my-field" becomes "my_field" and "2x" becomes "_x".
                        newWord.append(Character.isJavaIdentifierStart(ch) ? ch : "_");
                    } else {
                        newWord.append(Character.isJavaIdentifierPart(ch) ? ch : "_");
                    }
                }
                word = newWord.toString();
            }
        }
        return word;
    }

    public static String makeField(String name, boolean withSelf)
    {
        // "count" gives "$self->{'count'}" with withSelf, or just "count" without it.
        return (withSelf ? "$self->{'" + makeId(name) + "'}" : makeId(name));
    }

    public static String makeEnum(String name)
    {
        return makeId(name).toUpperCase();
    }

    public static String makeTag(String name)
    {
        // "red" becomes "$T_RED".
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

    public static String getExceptionResolver(String ns)
    {
        // Namespace "com.acme" yields "resolveComAcmeException"; a null or empty namespace yields
        // "resolveException".
        StringBuilder name = new StringBuilder("resolve");
        if (ns != null && !ns.isEmpty()) {
            for (String nsPart : ns.split("\\.")) {
                name.append(cap(makeId(nsPart)));
            }
        }
        name.append("Exception");
        return name.toString();
    }
}
