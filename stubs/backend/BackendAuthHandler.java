package backend;

import com.dalmenix.ridl.service.AuthHandler;
import com.dalmenix.ridl.service.ServiceRequest;
import com.dalmenix.ridl.service.ServiceRequestContext;
import com.dalmenix.ridl.service.gen.AuthFailureException;
import com.dalmenix.ridl.service.gen.ServiceException;

/**
 * Stand-in for the app's server: maps the authtoken cookie of a request to its user.
 */
public final class BackendAuthHandler implements AuthHandler {

    private final BackendStore mStore;

    public BackendAuthHandler(BackendStore store) {
        mStore = store;
    }

    @Override
    public void checkAuth(ServiceRequestContext ctx, ServiceRequest req) throws ServiceException {
        String uid;
        synchronized (mStore) {
            uid = ctx.getAuthToken() != null ? mStore.tokens.get(ctx.getAuthToken()) : null;
        }
        if (uid == null) {
            throw new AuthFailureException().setInfo("not signed in");
        }
        ctx.setUserId(uid);
    }
}
