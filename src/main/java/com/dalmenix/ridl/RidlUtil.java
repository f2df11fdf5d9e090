/*
 * Static helpers that turn RidlValue objects into bytes and back, through a registry of protocol
 * factories looked up by content type or fmt type, plus fixed JSON and Ren paths. Encoders build a
 * writer over an in-memory buffer, let the value write itself, call finish, and return the
 * buffer's bytes. Decoders wrap the bytes in a stream and either let a caller-supplied value read
 * itself or build a new value through RidlAnyValue. parse picks JSON or Ren from the first two
 * bytes. The class also holds the auth-token cookie lookup, a loop that reads a stream fully or
 * throws EOFException, and range and size checks that throw ConstraintException.
 */
package com.dalmenix.ridl;

import com.dalmenix.ridl.protocol.ConstraintException;
import com.dalmenix.ridl.protocol.JsonProtocolFactory;
import com.dalmenix.ridl.protocol.JsonRidlReader;
import com.dalmenix.ridl.protocol.JsonRidlWriter;
import com.dalmenix.ridl.protocol.RenProtocolFactory;
import com.dalmenix.ridl.protocol.RenRidlReader;
import com.dalmenix.ridl.protocol.RenRidlWriter;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolFactory;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.protocol.RidlProtocolWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;

public final class RidlUtil
{
    public static final String AUTHTOKEN_COOKIE = "authtoken";

    /**
     * Factories keyed by content type; register fills this map and the fmt-type map together, so
     * each registered factory can be found under both keys.
     */
    private static final Map<String, RidlProtocolFactory> CONTENT_TYPES =
        new HashMap<String, RidlProtocolFactory>();

    private static final Map<String, RidlProtocolFactory> FMT_TYPES =
        new HashMap<String, RidlProtocolFactory>();



    /**
     * Returns the value of the first cookie whose name equals authtoken ignoring case, or null
     * when none matches; getCookies can return null when the request has no cookies, hence the
     * check.
     */
    public static String getAuthToken(HttpServletRequest req)
    {
        if (req.getCookies() != null) {
            for (Cookie c : req.getCookies()) {
                if (AUTHTOKEN_COOKIE.equalsIgnoreCase(c.getName())) {
                    return c.getValue();
                }
            }
        }
        return null;
    }

    public static RidlProtocolFactory forContentType(String ct)
    {
        return CONTENT_TYPES.get(ct);
    }

    public static RidlProtocolFactory forFmtType(String ft)
    {
        return FMT_TYPES.get(ft);
    }

    /**
     * A later factory with the same content type or fmt type replaces the earlier one in that map.
     */
    public static void register(RidlProtocolFactory factory)
    {
        CONTENT_TYPES.put(factory.getContentType(), factory);
        FMT_TYPES.put(factory.getFmtType(), factory);
    }

    static {
        // Static initialisers run in textual order, so both maps already exist when these calls
        // run, and the JSON and Ren factories are registered as soon as the class loads.
        register(JsonProtocolFactory.getInstance());
        register(RenProtocolFactory.getInstance());
    }


    private RidlUtil()
    {
    }

    /**
     * Sniffs the format: input must be at least two bytes starting with '{', and a '"' right after
     * it means JSON, anything else Ren. For example {"a":1} goes to parseJSON, while {} or {
     * "a":1} go to parseRen.
     */
    public static void parse(RidlValue v, byte[] encoded)
        throws RidlProtocolException
    {
        if (encoded.length < 2 || encoded[0] != '{') {
            throw new RidlProtocolException("invalid data format");
        } else if (encoded[1] == '"') {
            parseJSON(v, encoded);
        } else {
            parseRen(v, encoded);
        }
    }

    public static byte[] toJSON(RidlValue v)
        throws RidlProtocolException
    {
        return toJSON(v, false);
    }

    public static byte[] toJSON(RidlValue v, boolean prettyPrint)
        throws RidlProtocolException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        JsonRidlWriter writer = new JsonRidlWriter(out);
        if (prettyPrint) {
            writer.setPrettyPrint();
        }
        v.write(writer);
        writer.finish();
        return out.toByteArray();
    }

    public static void parseJSON(RidlValue v, byte[] encoded)
        throws RidlProtocolException
    {
        ByteArrayInputStream in = new ByteArrayInputStream(encoded);
        parseJSON(v, in);
    }

    public static void parseJSON(RidlValue v, InputStream encoded)
        throws RidlProtocolException
    {
        JsonRidlReader reader = new JsonRidlReader(encoded);
        // This reading path turns on comment support; the parseJSON overloads that return a new
        // value do not.
        reader.enableAllowComments();
        v.read(reader);
    }

    /**
     * Writer from the factory, value writes itself, and the writer is finished before the buffer
     * is copied out; toByteArray and getBytes follow the same steps.
     */
    public static byte[] encode(RidlValue v, RidlProtocolFactory factory)
        throws RidlProtocolException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RidlProtocolWriter writer = factory.getWriter(out);
        v.write(writer);
        writer.finish();
        return out.toByteArray();
    }

    public static void parseRen(RidlValue v, byte[] encoded)
        throws RidlProtocolException
    {
        ByteArrayInputStream in = new ByteArrayInputStream(encoded);
        RidlProtocolReader reader = new RenRidlReader(in);
        v.read(reader);
    }

    public static RidlValue parseRen(byte[] encoded)
        throws RidlProtocolException
    {
        // Builds a value of whatever type the data describes via RidlAnyValue, instead of filling
        // one the caller supplies.
        return RidlAnyValue.readValue(
                new RenRidlReader(new ByteArrayInputStream(encoded)));
    }

    public static byte[] toRen(RidlValue v)
        throws RidlProtocolException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RidlProtocolWriter writer = new RenRidlWriter(out);
        v.write(writer);
        writer.finish();
        return out.toByteArray();
    }

    public static byte[] toByteArray(
            RidlValue v, RidlProtocolFactory factory)
        throws RidlProtocolException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RidlProtocolWriter writer = factory.getWriter(out);
        v.write(writer);
        writer.finish();
        return out.toByteArray();
    }

    /**
     * Prefers the name: a tag with a name gives the name, one with only an id gives its decimal
     * form (id 7 gives "7"), and one with neither gives null.
     */
    public static String getStringKey(RidlTag id)
    {
        return id.hasName() ? id.getName() : (
                id.hasId() ? Integer.toString(id.getId()) : null);
    }

    /**
     * Never throws: an encoding error comes back as the exception message in place of the JSON
     * text.
     */
    public static String toString(RidlValue v, boolean prettyPrint)
    {
        String s;
         try {
            s = new String(RidlUtil.toJSON(v, prettyPrint), "UTF-8");
        } catch (RidlProtocolException e) {
            s = e.getMessage();
        } catch (UnsupportedEncodingException e) {
            s = e.getMessage();
        }
         return s;
    }

    /**
     * A leading digit makes an id tag when the whole key parses as an int: "42" gives id 42, while
     * "4x" or "99999999999" fail parseInt and become name tags. An empty key throws
     * StringIndexOutOfBoundsException from charAt.
     */
    public static RidlTag getTagFromString(String key)
    {
        if (Character.isDigit(key.charAt(0))) {
            try {
                return new RidlTag(Integer.parseInt(key));
            } catch (NumberFormatException e) {
            }
        }
        return new RidlTag(key);
    }

    public static RidlValue parseJSON(byte[] encoded)
        throws RidlProtocolException
    {
        ByteArrayInputStream in = new ByteArrayInputStream(encoded);
        return parseJSON(in);
    }

    public static RidlValue parseJSON(InputStream encoded)
            throws RidlProtocolException {
        RidlProtocolReader reader = new JsonRidlReader(encoded);
        return RidlAnyValue.readValue(reader);
    }

    public static byte[] getBytes(
            RidlValue v, RidlProtocolFactory factory)
        throws RidlProtocolException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        RidlProtocolWriter writer = factory.getWriter(out);
        v.write(writer);
        writer.finish();
        return out.toByteArray();
    }

    /**
     * Unlike parseRen and parseJSON, this also calls finish on the reader after the value has read
     * itself.
     */
    public static void parseBytes(byte[] bytes,
            RidlValue value, RidlProtocolFactory factory)
        throws RidlProtocolException
    {
        RidlProtocolReader reader =
            factory.getReader(new ByteArrayInputStream(bytes));
        value.read(reader);
        reader.finish();
    }

    public static void readFully(InputStream is, byte[] b)
        throws IOException
    {
        readFully(is, b, 0, b.length);
    }

    /**
     * Loops because InputStream.read may return fewer bytes than asked; with len 10, reads of 6
     * and then 4 leave n at 10 and end the loop. End of stream before len bytes throws
     * EOFException with the progress in its message.
     */
    public static void readFully(InputStream is, byte[] b, int off, int len)
        throws IOException
    {
        int n = 0;
        do {
            int count = is.read(b, off + n, len - n);
            if (count < 0) {
                throw new EOFException(String.format(
                    "n(%d) count(%d) len(%d)", n, count, len));
            }
            n += count;
        } while (n < len);
    }

    /**
     * Truncates or zero-pads: a 3-byte array copied to length 5 gets two trailing zero bytes, and
     * copied to length 2 keeps its first two bytes.
     */
    public static byte[] copyOf(byte[] array, int length) {
        byte[] result = new byte[length];
        System.arraycopy(array, 0, result, 0, Math.min(array.length, length));
        return result;
    }

    /**
     * Widens to long for the check; a value that passes is returned unchanged, so casting it back
     * to int loses nothing.
     */
    public static int checkConstraint(
            int number, long min, long max, String field, String struct)
        throws ConstraintException
    {
        return (int) checkConstraint(
                (long) number, min, max, field, struct);
    }

    /**
     * Bounds are inclusive: number 5 with min 1 and max 3 throws "expected S.f <= 3, actual 5". On
     * success the number is returned, so the call can wrap an assignment.
     */
    public static long checkConstraint(
        long number, long min, long max, String field, String struct)
    throws ConstraintException
    {
        if (number < min) {
            throw new ConstraintException(String.format(
                    "expected %s.%s >= %d, actual %d", struct, field,
                     min, number));
        } else if (number > max) {
            throw new ConstraintException(String.format(
                    "expected %s.%s <= %d, actual %d", struct, field,
                    max, number));
        }
        return number;
    }

    /**
     * A null array counts as length 0 and is reported as <NULL>; byte contents never appear in the
     * message, only the <BINARY> label.
     */
    public static byte[] checkConstraint(
        byte[] data, long min, long max, String field, String struct)
        throws ConstraintException
    {
        if(data == null) {
            checkConstraint(0, "<NULL>", min, max, field, struct);
        } else {
            checkConstraint(data.length, "<BINARY>", min, max, field, struct);
        }
        return data;
    }

    /**
     * Null counts as length 0; otherwise the length in chars is checked, and the string itself
     * appears, abbreviated, in any error.
     */
    public static String checkConstraint(
        String data, long min, long max, String field, String struct)
        throws ConstraintException
    {
        if(data == null) {
            checkConstraint(0, "<NULL>", min, max, field, struct);
        } else {
            checkConstraint(data.length(), data, min, max, field, struct);
        }
        return data;
    }

    /**
     * When min equals max the size must match exactly, with its own message; otherwise the lower
     * and then the upper inclusive bound is checked. abbreviate with width 10 keeps strings of up
     * to 10 chars and cuts longer ones to 7 chars plus "...".
     */
    private static void checkConstraint(long len, String val,
            long min, long max,
            String field, String struct)
            throws ConstraintException
    {
        if (min == max) {
            if (len == min) {
                return;
            }
            throw new ConstraintException(String.format(
                    "expected size(%s.%s) == %d, actual size(%s) = %d",
                     struct, field, min, StringUtils.abbreviate(val,10), len));
        }

        if (len < min) {
            throw new ConstraintException(String.format(
                    "expected size(%s.%s) >= %d, actual size(%s) = %d",
                     struct, field, min, StringUtils.abbreviate(val,10), len));
        }

        if (len > max) {
            throw new ConstraintException(String.format(
                    "expected size(%s.%s) <= %d, actual size(%s) = %d",
                     struct, field, max, StringUtils.abbreviate(val,10), len));
        }
    }
}
