package mideria.android.service;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.AuthRequest;
import com.dalmenix.bridl.user.AuthResponse;
import com.dalmenix.bridl.user.UserService;
import com.dalmenix.ridl.client.RidlHttpTransport;
import com.dalmenix.ridl.protocol.RenProtocolFactory;

import mideria.android.Config;
import mideria.android.Services;
import mideria.android.User;

/** The users of the push, links and live-update tests: signing in, their own clients of the backend stand-in. */
final class Users {

    static final String ANN = "ann@example.com";
    static final String BOB = "bob@example.com";
    static final String PASSWORD = "s3cret-pw";

    private Users() {}

    /** Signs the app in as the user, as a login does. */
    static AuthResponse signInAs(String email) throws Exception {
        AuthResponse auth = signIn(email);
        User.setAuthInfo(auth.getAuthToken(), auth.getUserInfo());
        return auth;
    }

    static AuthResponse signIn(String email) throws Exception {
        return client(null).auth(AuthRequest.init().setNameOrId(email).setPassword(PASSWORD).setUserInfo(true));
    }

    /** A client of the server as another device of that user would have. */
    static UserService.Client client(String authToken) {
        UserService.Client c = new UserService.Client(new RidlHttpTransport(Services.getAndroidHttpClient(),
                Config.userURL(), RenProtocolFactory.getInstance()));
        if (authToken != null) {
            c.setAuthToken(authToken);
        }
        return c;
    }

    static Address user(AuthResponse auth) {
        return Address.init().setType(AddressType.USER).setId(auth.getUserInfo().getId());
    }
}
