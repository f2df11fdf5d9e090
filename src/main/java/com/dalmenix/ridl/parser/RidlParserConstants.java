/*
 * Numbers each token kind the parser can produce and each lexical state. tokenImage gives a
 * printable form for every kind, indexed by the kind number.
 */
package com.dalmenix.ridl.parser;

public interface RidlParserConstants {

  int EOF = 0;
  /**
   * Kinds 1 to 5, 7, 8, 11 and 12 have entries in tokenImage but no named constant here.
   */
  int SINGLE_LINE_COMMENT = 6;
  int JAVA_DOC_COMMENT = 9;
  int MULTI_LINE_COMMENT = 10;
  /**
   * AT is declared out of numeric order. Its image sits at index 81, just before EQUAL, while the
   * AT_ kinds run from 13 to 31.
   */
  int AT = 81;
  int AT_AUTH = 13;
  int AT_CATEGORY = 14;
  int AT_DEPRECATED = 15;
  int AT_DETAIL = 16;
  int AT_ENUM = 17;
  int AT_EQUAL = 18;
  int AT_HASH = 19;
  int AT_ID = 20;
  int AT_LENGTH = 21;
  int AT_MAX = 22;
  int AT_MIN = 23;
  int AT_OBSOLETE = 24;
  int AT_OPTIONAL = 25;
  int AT_READER = 26;
  int AT_REQUIRED = 27;
  int AT_RESERVED = 28;
  int AT_SINCE = 29;
  int AT_WRITER = 30;
  int AT_COMPRESS = 31;
  int ANY = 32;
  int BYTES = 33;
  int BOOLEAN = 34;
  int CONST = 35;
  int DOUBLE = 36;
  int ENUM = 37;
  int EXCEPTION = 38;
  int IMPORT = 39;
  int INT = 40;
  int FALSE = 41;
  int LIST = 42;
  int LONG = 43;
  int MAP = 44;
  int NAMESPACE = 45;
  int NULL = 46;
  int OPTION = 47;
  int SERVICE = 48;
  int STRING = 49;
  int STRUCT = 50;
  int THROWS = 51;
  int TRUE = 52;
  int TYPEDEF = 53;
  int UNION = 54;
  int VOID = 55;
  /**
   * Literal kinds run from 56 to 66 in the same order as their images in tokenImage.
   */
  int INTEGER_LITERAL = 56;
  int DECIMAL_LITERAL = 57;
  int HEX_LITERAL = 58;
  int OCTAL_LITERAL = 59;
  int FLOATING_POINT_LITERAL = 60;
  int DECIMAL_FLOATING_POINT_LITERAL = 61;
  int DECIMAL_EXPONENT = 62;
  int HEXADECIMAL_FLOATING_POINT_LITERAL = 63;
  int HEXADECIMAL_EXPONENT = 64;
  int CHARACTER_LITERAL = 65;
  int STRING_LITERAL = 66;
  int ID = 67;
  int QUALIFIED_ID = 68;
  int LT = 69;
  int GT = 70;
  int LPAREN = 71;
  int RPAREN = 72;
  int LBRACE = 73;
  int RBRACE = 74;
  int LBRACKET = 75;
  int RBRACKET = 76;
  int SEMICOLON = 77;
  int COMMA = 78;
  int COLON = 79;
  int DOT = 80;
  /**
   * EQUAL is the highest kind, so tokenImage needs exactly 83 entries, indices 0 through 82.
   */
  int EQUAL = 82;

  /**
   * Lexical states are numbered separately from token kinds, so DEFAULT sharing the value 0 with
   * EOF does not relate them.
   */
  int DEFAULT = 0;
  int IN_JAVA_DOC_COMMENT = 1;
  int IN_MULTI_LINE_COMMENT = 2;

  /**
   * Keyword and symbol images keep their double quotes: tokenImage[LIST] is "list" in quotes,
   * while named classes like ID appear in angle brackets.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "\"\\n\"",
    "\"\\r\"",
    "\"\\f\"",
    "<SINGLE_LINE_COMMENT>",
    "<token of kind 7>",
    "\"/*\"",
    "\"*/\"",
    "\"*/\"",
    "<token of kind 11>",
    "\"\\\\\"",
    "\"@auth\"",
    "\"@category\"",
    "\"@deprecated\"",
    "\"@detail\"",
    "\"@enum\"",
    "\"@equal\"",
    "\"@hash\"",
    "\"@id\"",
    "\"@length\"",
    "\"@max\"",
    "\"@min\"",
    "\"@obsolete\"",
    "\"@optional\"",
    "\"@reader\"",
    "\"@required\"",
    "\"@reserved\"",
    "\"@since\"",
    "\"@writer\"",
    "\"@compress\"",
    "\"any\"",
    "\"bytes\"",
    "\"boolean\"",
    "\"const\"",
    "\"double\"",
    "\"enum\"",
    "\"exception\"",
    "\"import\"",
    "\"int\"",
    "\"false\"",
    "\"list\"",
    "\"long\"",
    "\"map\"",
    "\"namespace\"",
    "\"null\"",
    "\"option\"",
    "\"service\"",
    "\"string\"",
    "\"struct\"",
    "\"throws\"",
    "\"true\"",
    "\"typedef\"",
    "\"union\"",
    "\"void\"",
    "<INTEGER_LITERAL>",
    "<DECIMAL_LITERAL>",
    "<HEX_LITERAL>",
    "<OCTAL_LITERAL>",
    "<FLOATING_POINT_LITERAL>",
    "<DECIMAL_FLOATING_POINT_LITERAL>",
    "<DECIMAL_EXPONENT>",
    "<HEXADECIMAL_FLOATING_POINT_LITERAL>",
    "<HEXADECIMAL_EXPONENT>",
    "<CHARACTER_LITERAL>",
    "<STRING_LITERAL>",
    "<ID>",
    "<QUALIFIED_ID>",
    "\"<\"",
    "\">\"",
    "\"(\"",
    "\")\"",
    "\"{\"",
    "\"}\"",
    "\"[\"",
    "\"]\"",
    "\";\"",
    "\",\"",
    "\":\"",
    "\".\"",
    "\"@\"",
    "\"=\"",
  };

}
