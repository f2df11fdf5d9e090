/*
 * Decides whether the signed-in user is a debug user by matching the account name, then each
 * external address id, against two suffixes; without user info the answer is false. The
 * no-argument form uses the bare domains, so any account on either domain matches.
 */
package mideria.android.util;

import com.dalmenix.bridl.user.ExternalAddress;

import java.util.List;

import mideria.android.User;

/**
 * Debugging utilities
 */
public class DebugUtil {

    private DebugUtil() { }

    public static boolean isDebugUser() {
        return isDebugUser("@corp.example", "@app.example");
    }

    /**
     * With a user name, the suffixes become that exact account on either domain; an empty name
     * falls back to the domain-only check.
     */
    public static boolean isDebugUser(String userName) {
        return Util.isEmpty(userName) ? isDebugUser() :
                isDebugUser(userName + "@corp.example", userName + "@app.example");
    }

    private static boolean isDebugUser(String linkedin, String mideria) {
        boolean isDebugUser = true;

        if (User.getUserInfo() != null) {
            String userName = User.getUserInfo().getName();
            if (!userName.endsWith(linkedin) &&
                    !userName.endsWith(mideria)) {
                isDebugUser = false;
                List<ExternalAddress> externalAddresses = User.getUserInfo().getExternalAddresses();
                if (externalAddresses != null) {
                    for (ExternalAddress address : externalAddresses) {
                        final String id = address.getAddress().getId();
                        if (id.endsWith(linkedin) ||
                                id.endsWith(mideria)) {
                            isDebugUser = true;
                            break;
                        }
                    }
                }
            }
        }
        else {
            isDebugUser = false;
        }
        return isDebugUser;
    }
}
