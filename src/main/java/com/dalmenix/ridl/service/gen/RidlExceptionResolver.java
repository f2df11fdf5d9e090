/*
 * Turns an exception type name received on the wire into a typed exception read from the same
 * stream. resolve looks the full name up in sIndex, and the switch builds the matching class from
 * the reader. A name missing from the map returns null without reading anything.
 * getExceptionResolver hands out one shared instance.
 */
package com.dalmenix.ridl.service.gen;

import com.dalmenix.ridl.RidlException;
import com.dalmenix.ridl.protocol.RidlProtocolException;
import com.dalmenix.ridl.protocol.RidlProtocolReader;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class RidlExceptionResolver extends com.dalmenix.ridl.service.RidlExceptionResolver {

    private static com.dalmenix.ridl.service.RidlExceptionResolver sResolver = new RidlExceptionResolver();
    /**
     * The integers only link names to switch cases, so each one must match a case below or resolve
     * returns null for that name.
     */
    private static Map<String, Integer> sIndex = new HashMap<>();

    static {
        sIndex.put("ridl.AuthFailureException", 3);
        sIndex.put("ridl.ConstraintException", 9);
        sIndex.put("ridl.InvalidPrimaryAddressException", 7);
        sIndex.put("ridl.InvalidRequestException", 0);
        sIndex.put("ridl.MaintenanceException", 8);
        sIndex.put("ridl.MaxAuthFailAttemptException", 4);
        sIndex.put("ridl.PermDeniedException", 5);
        sIndex.put("ridl.ProtocolException", 2);
        sIndex.put("ridl.RoutingException", 6);
        sIndex.put("ridl.ServerException", 1);
    }

    public static com.dalmenix.ridl.service.RidlExceptionResolver getExceptionResolver() {
        return sResolver;
    }

    public RidlException resolve(String type, RidlProtocolReader reader) throws RidlProtocolException {
        RidlException e = null;
        // The lookup is exact and case-sensitive. "ridl.RoutingException" gives 6 and builds a
        // RoutingException from the reader, while "RoutingException" without the prefix gives
        // null.
        Integer index = sIndex.get(type);

        if (index != null) {
            switch (index.intValue()) {
            case 3:
                e = new AuthFailureException(reader);
                break;
            case 9:
                e = new ConstraintException(reader);
                break;
            case 7:
                e = new InvalidPrimaryAddressException(reader);
                break;
            case 0:
                e = new InvalidRequestException(reader);
                break;
            case 8:
                e = new MaintenanceException(reader);
                break;
            case 4:
                e = new MaxAuthFailAttemptException(reader);
                break;
            case 5:
                e = new PermDeniedException(reader);
                break;
            case 2:
                e = new ProtocolException(reader);
                break;
            case 6:
                e = new RoutingException(reader);
                break;
            case 1:
                e = new ServerException(reader);
                break;
            }
        }
        return e;
    }
}
