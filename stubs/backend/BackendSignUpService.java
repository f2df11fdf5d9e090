/*
 * Handles sign-up calls against the in-memory BackendStore. Each sign-up or name check trims the
 * name, requires it to parse as an email or phone address, and tests whether the name is taken
 * while holding the store's lock. A password sign-up also leaves the primary address unconfirmed
 * and mails a key. confirmExternalAddress spends either that key or a per-address key from
 * confirmKeys, and marks the address confirmed only on VERIFY. The two account-recovery handlers
 * return null, and unsubscribeXAddress does nothing.
 */
package backend;

import com.dalmenix.bridl.signup.CheckUsernameRequest;
import com.dalmenix.bridl.signup.CheckUsernameResponse;
import com.dalmenix.bridl.signup.ConfirmAccountRecoveryRequest;
import com.dalmenix.bridl.signup.ConfirmAccountRecoveryResponse;
import com.dalmenix.bridl.signup.ConfirmExternalAddressRequest;
import com.dalmenix.bridl.signup.ConfirmExternalAddressResponse;
import com.dalmenix.bridl.signup.ExternalAddressFlag;
import com.dalmenix.bridl.signup.SignUpFacebookAuthException;
import com.dalmenix.bridl.signup.SignUpFacebookRequest;
import com.dalmenix.bridl.signup.SignUpFacebookUserExistsException;
import com.dalmenix.bridl.signup.SignUpInvalidUsernameException;
import com.dalmenix.bridl.signup.SignUpRequest;
import com.dalmenix.bridl.signup.SignUpResponse;
import com.dalmenix.bridl.signup.SignUpService;
import com.dalmenix.bridl.signup.SignUpUserExistsException;
import com.dalmenix.bridl.signup.UnsubscribeXAddressRquest;
import com.dalmenix.bridl.signup.VerifyAccountRecoveryTokenRequest;
import com.dalmenix.bridl.signup.VerifyAccountRecoveryTokenResponse;
import com.dalmenix.bridl.user.ExternalAccount;
import com.dalmenix.bridl.user.ExternalAddress;
import com.dalmenix.bridl.user.InvalidPasswordException;
import com.dalmenix.ridl.service.ServiceRequestContext;
import com.dalmenix.ridl.service.gen.InvalidRequestException;
import com.dalmenix.ridl.service.gen.ServiceException;

/**
 * Stand-in for the app's server: signup.SignUpService, creating accounts in the BackendStore.
 */
public final class BackendSignUpService extends SignUpService.Handler {

    /** The shortest password the app lets a user choose. */
    static final int MIN_PASSWORD = 6;

    private final BackendStore mStore;
    private final BackendUserService mUsers;

    public BackendSignUpService(BackendStore store, BackendUserService users) {
        mStore = store;
        mUsers = users;
    }

    @Override
    public SignUpResponse signUp(ServiceRequestContext ctx, SignUpRequest request)
            throws SignUpUserExistsException, InvalidPasswordException, SignUpInvalidUsernameException, ServiceException {
        String name = request.getName() != null ? request.getName().trim() : null;
        if (BackendStore.externalAddress(name) == null) {
            throw new SignUpInvalidUsernameException().setName(name);
        }
        if (request.getPassword() == null || request.getPassword().length() < MIN_PASSWORD) {
            throw new InvalidPasswordException().setInfo("at least " + MIN_PASSWORD + " characters");
        }
        synchronized (mStore) {
            if (mStore.findByNameOrId(name) != null) {
                throw new SignUpUserExistsException().setName(name);
            }
            BackendStore.Account a = mStore.createAccount(name, request.getPassword(), request.getFirstName(),
                    request.getLastName(), request.getDisplayName(), request.getLocale());
            mUsers.joinNetworkGroup(a);
            // The address is confirmed through the link mailed to it.
            a.addresses.get(0).setConfirmed(false);
            a.confirmKey = BackendStore.newId();
            mStore.mail(name, "confirm " + a.confirmKey);
            return SignUpResponse.init().setId(a.id).setAuthResponse(mUsers.authResponse(a, true, true));
        }
    }

    @Override
    public SignUpResponse signUpFacebook(ServiceRequestContext ctx, SignUpFacebookRequest request)
            throws SignUpUserExistsException, SignUpFacebookAuthException, SignUpFacebookUserExistsException,
            InvalidPasswordException, SignUpInvalidUsernameException, ServiceException {
        if (request.getAccessToken() == null || request.getAccessToken().length() == 0) {
            throw new SignUpFacebookAuthException();
        }
        String name = request.getName() != null ? request.getName().trim() : null;
        if (BackendStore.externalAddress(name) == null) {
            throw new SignUpInvalidUsernameException().setName(name);
        }
        synchronized (mStore) {
            if (mStore.findByFacebookToken(request.getAccessToken()) != null) {
                throw new SignUpFacebookUserExistsException();
            }
            if (mStore.findByNameOrId(name) != null) {
                throw new SignUpUserExistsException().setName(name);
            }
            BackendStore.Account a = mStore.createAccount(name, null, null, null,
                    request.getDisplayName(), request.getLocale());
            a.facebookSignup = true;
            a.externalAccounts.add(ExternalAccount.init().setType("facebook")
                    .setAccessToken(request.getAccessToken()).setDisplayName(request.getDisplayName()));
            return SignUpResponse.init().setId(a.id).setAuthResponse(mUsers.authResponse(a, true, true));
        }
    }

    @Override
    public CheckUsernameResponse checkUsername(ServiceRequestContext ctx, CheckUsernameRequest request)
            throws SignUpInvalidUsernameException, ServiceException {
        String name = request.getName() != null ? request.getName().trim() : null;
        if (BackendStore.externalAddress(name) == null) {
            throw new SignUpInvalidUsernameException().setName(name);
        }
        synchronized (mStore) {
            return CheckUsernameResponse.init().setAvailable(mStore.findByNameOrId(name) == null);
        }
    }

    @Override
    public ConfirmExternalAddressResponse confirmExternalAddress(ServiceRequestContext ctx,
            ConfirmExternalAddressRequest request) throws ServiceException {
        synchronized (mStore) {
            BackendStore.Account a = mStore.findByNameOrId(request.getNameOrId());
            // an address the user added has a key of its own; the sign-up's address the account's
            String added = BackendStore.addressKey(BackendStore.externalAddress(request.getNameOrId()));
            boolean own = a != null && request.getConfirmKey() != null && request.getConfirmKey().equals(a.confirmKeys.get(added));
            if (!own && (a == null || a.confirmKey == null || !a.confirmKey.equals(request.getConfirmKey()))) {
                throw new InvalidRequestException().setInfo("no such confirm key");
            }
            ExternalAddress e = a.addresses.get(0);
            if (own) {
                a.confirmKeys.remove(added);
                for (ExternalAddress x : a.addresses) {
                    e = added.equals(BackendStore.addressKey(x.getAddress())) ? x : e;
                }
            } else {
                a.confirmKey = null;
            }
            // VERIFY confirms the address; another answer (INCORRECT: not mine) only spends the key.
            e.setConfirmed(request.getFlag() == ExternalAddressFlag.VERIFY);
            mUsers.userChanged(a);
            return ConfirmExternalAddressResponse.init().setFlag(request.getFlag()).setExternalAddress(e.getAddress())
                    .setUser(mStore.display(a));
        }
    }

    @Override
    public VerifyAccountRecoveryTokenResponse verifyAccountRecoveryToken(ServiceRequestContext ctx,
            VerifyAccountRecoveryTokenRequest request) throws ServiceException {
        return null;
    }

    @Override
    public ConfirmAccountRecoveryResponse confirmAccountRecovery(ServiceRequestContext ctx,
            ConfirmAccountRecoveryRequest request) throws InvalidPasswordException, ServiceException {
        return null;
    }

    @Override
    public void unsubscribeXAddress(ServiceRequestContext ctx, UnsubscribeXAddressRquest request)
            throws ServiceException {
    }
}
