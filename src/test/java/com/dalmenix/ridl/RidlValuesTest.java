/*
 * Checks that generated RIDL structs survive a round trip through JSON and through the Ren binary
 * form. It also covers generic values parsed from either format, unknown fields carried across
 * both formats, a union passing over a member it does not know, and the readers' skipValue. The
 * last test checks that a logged service request masks the password but keeps its other
 * parameters. Each test builds its values in memory and calls RidlUtil or the protocol readers
 * directly, so no test depends on another.
 */
package com.dalmenix.ridl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmenix.bridl.signup.SignUpRequest;
import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.AttachmentInfo;
import com.dalmenix.bridl.user.DBubbleObject;
import com.dalmenix.bridl.user.DBubbleType;
import com.dalmenix.bridl.user.DDrawing;
import com.dalmenix.bridl.user.DObject;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.ExternalAccount;
import com.dalmenix.bridl.user.UserInfo;
import com.dalmenix.ridl.protocol.JsonRidlReader;
import com.dalmenix.ridl.protocol.RenRidlReader;
import com.dalmenix.ridl.protocol.RidlProtocolReader;
import com.dalmenix.ridl.service.ServiceDispatcher;
import com.dalmenix.ridl.service.ServiceRequest;
import com.dalmenix.ridl.service.gen.Request;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class RidlValuesTest
{
    @Test
    public void generatedStructsRoundTripInJsonAndRen() throws Exception {
        // A LinkedHashMap keeps the two entries in a fixed iteration order, so they are written in
        // the same order every time.
        Map<String, String> attrs = new LinkedHashMap<String, String>();
        attrs.put("screenName", "ann");
        attrs.put("lang", "fr");
        // The created and modified times are set to the extremes of a 64-bit long, so both
        // encodings must carry the full range without loss.
        UserInfo user = new UserInfo().setId("u1").setFirstName("Ann").setLastName("Lee").setName("annlee")
            .setCreated(Long.MIN_VALUE).setModified(Long.MAX_VALUE)
            .setAddress(new DisplayAddress().setAddress(new Address().setId("+331").setType(AddressType.PHONE)))
            .setExternalAccounts(Arrays.asList(new ExternalAccount().setType("twitter").setAttrs(attrs)));
        // The canvas holds 0, 0xff and two bytes that look like closing delimiters, so the binary
        // field must be escaped or length-framed in both formats.
        DDrawing drawing = new DDrawing().setCanvas(new byte[] {0, '}', ')', (byte) 0xff})
            .setObjects(Arrays.asList(new DObject().setBubble(new DBubbleObject().setText("hi").setType(DBubbleType.Thought))));

        byte[] json = RidlUtil.toJSON(user);
        byte[] ren = RidlUtil.toRen(user);
        // Each pass decodes one encoding into a fresh struct, so the Ren pass shows Ren decodes to
        // the same value as JSON.
        for (byte[] encoded : Arrays.asList(json, ren)) {
            UserInfo back = new UserInfo();
            RidlUtil.parse(back, encoded);
            // Re-encoding as JSON and comparing the bytes with the first JSON output checks the
            // whole struct, not only the fields asserted below.
            assertArrayEquals(json, RidlUtil.toJSON(back));
            assertEquals(Long.MIN_VALUE, back.getCreated());
            assertEquals(AddressType.PHONE, back.getAddress().getAddress().getType());
            assertEquals(attrs, back.getExternalAccounts().get(0).getAttrs());

            DDrawing drawingBack = new DDrawing();
            // The reference comparison picks the drawing encoding that matches the format of the
            // current pass.
            RidlUtil.parse(drawingBack, encoded == json ? RidlUtil.toJSON(drawing) : RidlUtil.toRen(drawing));
            assertArrayEquals(drawing.getCanvas(), drawingBack.getCanvas());
            assertEquals(DBubbleType.Thought, drawingBack.getObjects().get(0).getBubble().getType());
        }

        // generic values read from either format write the same bytes back
        assertArrayEquals(json, RidlUtil.toJSON(RidlUtil.parseJSON(json)));
        assertArrayEquals(ren, RidlUtil.toRen(RidlUtil.parseRen(ren)));
        // The drawing's binary canvas is also sent through the generic Ren parse and written back,
        // and the bytes must match.
        assertArrayEquals(RidlUtil.toRen(drawing), RidlUtil.toRen(RidlUtil.parseRen(RidlUtil.toRen(drawing))));

        // an unknown field is kept through JSON and Ren
        UserInfo withUnknown = new UserInfo();
        // The "later" field is spliced in by dropping the leading '{' of the JSON output and
        // adding a new opening, so this relies on that output starting with '{'.
        RidlUtil.parse(withUnknown, ("{\"later\":[1,\"x\",{\"y\":true}]," + new String(json, "UTF-8").substring(1)).getBytes("UTF-8"));
        UserInfo viaRen = new UserInfo();
        // The path is JSON, then struct, then Ren, then struct, then JSON, so the unknown field
        // must be stored and written back in both formats.
        RidlUtil.parse(viaRen, RidlUtil.toRen(withUnknown));
        String out = new String(RidlUtil.toJSON(viaRen), "UTF-8");
        assertTrue(out, out.contains("\"later\":[1,\"x\",{\"y\":true}]"));
    }

    @Test
    public void unionSkipsAMemberItDoesNotKnow() throws Exception {
        // The leading "later" value nests an array and an object, so the union must skip the whole
        // of it before it reaches the image member.
        byte[] json = "{\"later\":[1,{\"y\":true}],\"note\":\"x\",\"image\":{\"drawingBlobUrl\":\"u\"}}".getBytes("UTF-8");
        // The second input is Ren, built from a generic parse of the same JSON text.
        for (byte[] encoded : Arrays.asList(json, RidlUtil.toRen(RidlUtil.parseJSON(json)))) {
            AttachmentInfo info = new AttachmentInfo();
            RidlUtil.parse(info, encoded);
            assertEquals("u", info.getImage().getDrawingBlobUrl());
        }
    }

    @Test
    public void skipValuePassesOverAWholeValue() throws Exception {
        byte[] json = "{\"a\":[1,{\"b\":[]}],\"c\":\"x\"}".getBytes("UTF-8");
        byte[] ren = RidlUtil.toRen(RidlUtil.parseJSON(json));
        // The same sequence of reader calls is run on a JSON reader and on a Ren reader over equal
        // content.
        for (RidlProtocolReader reader : Arrays.<RidlProtocolReader>asList(
                new JsonRidlReader(new ByteArrayInputStream(json)), new RenRidlReader(new ByteArrayInputStream(ren)))) {
            assertTrue(reader.isStructBegin());
            // consume steps past the struct opening, and getTag then reports the first field's
            // name.
            reader.consume();
            assertEquals("a", reader.getTag().getName());
            // skipValue must pass the whole array, including the empty array inside the object,
            // and stop on the tag of the next field.
            reader.skipValue();
            assertEquals("c", reader.getTag().getName());
            reader.skipValue();
            assertTrue(reader.isStructEnd());
        }
    }

    @Test
    public void logMasksOnlyThePassword() {
        Request request = new ServiceRequest(new ServiceDispatcher()).setService("signup.SignUpService").setMethod("signUp")
            .setParams(new SignUpRequest().setFirstName("Ann").setLastName("Lee").setName("annlee")
                .setPassword("secret").setDisplayName("Ann L"));
        // Both the compact and the pretty form of the log are checked.
        for (boolean pretty : new boolean[] {false, true}) {
            String log = request.toString(pretty);
            assertFalse(log, log.contains("secret"));
            assertTrue(log, log.contains("********"));
            // The display name still appears in the log, so only the password is masked.
            assertTrue(log, log.contains("Ann L"));
        }
    }
}
