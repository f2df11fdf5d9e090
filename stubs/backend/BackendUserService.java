package backend;

import com.dalmenix.bridl.user.*;
import com.dalmenix.ridl.service.ServiceRequestContext;
import com.dalmenix.ridl.service.gen.AuthFailureException;
import com.dalmenix.ridl.service.gen.InvalidPrimaryAddressException;
import com.dalmenix.ridl.service.gen.InvalidRequestException;
import com.dalmenix.ridl.service.gen.MaxAuthFailAttemptException;
import com.dalmenix.ridl.service.gen.PermDeniedException;
import com.dalmenix.ridl.service.gen.ServiceException;

import org.apache.commons.codec.digest.DigestUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's server: user.UserService over the in-memory BackendStore. Each method
 * the app calls works on the store; the others have the plainest body.
 */
public final class BackendUserService extends UserService.Handler {

    /** How long a watch is held when no event comes (the app's read timeout is 60 s). */
    static final long WATCH_TIMEOUT = 30000;
    /** Wrong passwords in a row after which auth answers MaxAuthFailAttemptException. */
    static final int MAX_AUTH_FAILS = 5;
    /** How long auth stays refused after that. */
    static final long LOCK_TIME = 15L * 60 * 1000;
    static final long SESSION_LIFETIME = 30L * 24 * 3600 * 1000;
    static final int DEFAULT_LIMIT = 20;
    static final String GROUP_TAG = ".group.";

    private final BackendStore mStore;

    public BackendUserService(BackendStore store) {
        mStore = store;
    }

    // ---- accounts and sign-in ----

    /** A new token and session for the account; called with the store locked. */
    AuthResponse authResponse(BackendStore.Account a, boolean withUserInfo, boolean newUser) {
        String token = BackendStore.newId();
        mStore.tokens.put(token, a.id);
        long now = BackendStore.now();
        AuthResponse r = AuthResponse.init().setAuthToken(token).setNewUser(newUser)
                .setSession(Session.init().setId(BackendStore.newId()).setUserId(a.id)
                        .setCreated(now).setExpires(now + SESSION_LIFETIME));
        if (withUserInfo) {
            r.setUserInfo(userInfo(a));
        }
        return r;
    }

    @Override
    public AuthResponse auth(ServiceRequestContext ctx, AuthRequest req)
            throws NoFacebookRegisteredUserException, AuthFailureException, ServiceException {
        synchronized (mStore) {
            if (req.getAccessToken() != null) {
                BackendStore.Account a = mStore.findByFacebookToken(req.getAccessToken());
                if (a == null) {
                    throw new NoFacebookRegisteredUserException();
                }
                return authResponse(a, req.isUserInfo(), false);
            }
            BackendStore.Account a = mStore.findByNameOrId(req.getNameOrId());
            if (a == null) {
                throw new AuthFailureException().setInfo("wrong name or password");
            }
            if (BackendStore.now() < a.lockedUntil) {
                throw new MaxAuthFailAttemptException().setInfo("too many failed attempts");
            }
            if (a.password == null || !a.password.equals(req.getPassword())) {
                a.failedAuths++;
                if (a.failedAuths >= MAX_AUTH_FAILS) {
                    a.failedAuths = 0;
                    a.lockedUntil = BackendStore.now() + LOCK_TIME;
                    throw new MaxAuthFailAttemptException().setInfo("too many failed attempts");
                }
                throw new AuthFailureException().setInfo("wrong name or password");
            }
            a.failedAuths = 0;
            return authResponse(a, req.isUserInfo(), false);
        }
    }

    @Override
    public InvalidateAuthResponse invalidateAuth(ServiceRequestContext ctx, InvalidateAuthRequest req)
            throws ServiceException {
        String token = req.getAuthToken() != null ? req.getAuthToken() : ctx.getAuthToken();
        synchronized (mStore) {
            String uid = mStore.tokens.remove(token);
            if (uid != null && !mStore.tokens.containsValue(uid)) {
                mStore.dropSessions(uid);
            }
        }
        return InvalidateAuthResponse.init();
    }

    @Override
    public ChangePasswordResponse changePassword(ServiceRequestContext ctx, ChangePasswordRequest req)
            throws AuthFailureException, InvalidPasswordException, ServiceException {
        synchronized (mStore) {
            BackendStore.Account a = mStore.findByNameOrId(req.getNameOrId());
            if (a == null || a.password == null || !a.password.equals(req.getPassword())) {
                throw new AuthFailureException().setInfo("wrong name or password");
            }
            if (req.getNewPassword() == null || req.getNewPassword().length() < BackendSignUpService.MIN_PASSWORD) {
                throw new InvalidPasswordException().setInfo("at least " + BackendSignUpService.MIN_PASSWORD + " characters");
            }
            a.password = req.getNewPassword();
            a.failedAuths = 0;
            AuthResponse auth = authResponse(a, false, false);
            return ChangePasswordResponse.init().setAuthToken(auth.getAuthToken()).setSession(auth.getSession());
        }
    }

    @Override
    public InitiateAccountRecoveryResponse initiateAccountRecovery(ServiceRequestContext ctx,
            InitiateAccountRecoveryRequest req) throws NoSuchUserException, ServiceException {
        synchronized (mStore) {
            BackendStore.Account a = mStore.findByNameOrId(req.getEmailOrPhoneNumber());
            if (a == null) {
                throw new NoSuchUserException().setNameOrId(req.getEmailOrPhoneNumber());
            }
            a.recoveryToken = BackendStore.newId();
            mStore.mail(a.name, "recovery " + a.recoveryToken);
            return InitiateAccountRecoveryResponse.init().setInitiated(true);
        }
    }

    // ---- user info and addresses ----

    private BackendStore.Account me(ServiceRequestContext ctx) throws AuthFailureException {
        BackendStore.Account a = mStore.account(ctx.getUserId());
        if (a == null) {
            throw new AuthFailureException().setInfo("no such user");
        }
        return a;
    }

    DisplayAddress networkAddress(BackendStore.Account a) {
        return DisplayAddress.init().setAddress(Address.init().setType(AddressType.NETWORK).setId(network(a))
                .setDisplay(networkName(a)));
    }

    /** Every user is in one network: the domain of an email login, else the phone network. */
    static String networkName(BackendStore.Account a) {
        String net = a.network();
        return net != null ? net : "phone";
    }

    /** A network's id (32 characters, as the requests that name one require). */
    static String network(BackendStore.Account a) {
        return DigestUtils.md5Hex(networkName(a));
    }

    UserInfo userInfo(BackendStore.Account a) {
        List<ExternalAddress> addresses = new ArrayList<ExternalAddress>();
        for (ExternalAddress e : a.addresses) {
            addresses.add(e.copy());
        }
        List<DisplayAddress> networks = new ArrayList<DisplayAddress>();
        networks.add(networkAddress(a));
        UserInfo info = UserInfo.init().setId(a.id).setName(a.name).setCreated(a.created).setModified(a.modified)
                .setDisplayName(a.displayName()).setExternalAddresses(addresses).setAddress(mStore.display(a))
                .setTagsInfo(tagsInfo(a.id)).setNotification(notificationSummary(a))
                .setFacebookSignup(a.facebookSignup).setExternalAccounts(new ArrayList<ExternalAccount>(a.externalAccounts))
                .setNetworks(networks).setFirstName(a.firstName).setLastName(a.lastName);
        if (a.theme != null) {
            info.setTheme(a.theme);
        }
        if (a.locale != null) {
            info.setLocale(a.locale);
        }
        return info;
    }

    void userChanged(BackendStore.Account a) {
        a.modified = BackendStore.now();
        mStore.changed("u:" + a.id);
        mStore.post(a.id, EventType.USER_INFO_MODIFIED,
                UserEvent.init().setUserInfoModified(UserInfoModifiedEvent.init().setUserInfo(userInfo(a))));
    }

    @Override
    public UserInfo getUserInfo(ServiceRequestContext ctx, GetUserInfoRequest req) throws ServiceException {
        synchronized (mStore) {
            return userInfo(me(ctx));
        }
    }

    @Override
    public UserInfo modifyUserInfo(ServiceRequestContext ctx, ModifyUserInfoRequest req)
            throws UnsupportedLocaleException, InvalidExternalAccountTypeException, FacebookAuthException,
            FacebookPermissionException, FacebookAlreadyLinkedException, ServiceException {
        synchronized (mStore) {
            BackendStore.Account a = me(ctx);
            if (req.getLocale() != null && !req.getLocale().matches("[a-z]{2,3}(_[A-Za-z]{2})?")) {
                throw new UnsupportedLocaleException();
            }
            if (req.getExternalAccounts() != null) {
                for (ExternalAccount e : req.getExternalAccounts()) {
                    if (!"facebook".equals(e.getType()) && !"twitter".equals(e.getType())) {
                        throw new InvalidExternalAccountTypeException();
                    }
                    if ("facebook".equals(e.getType()) && e.getAccessToken() != null) {
                        BackendStore.Account other = mStore.findByFacebookToken(e.getAccessToken());
                        if (other != null && other != a) {
                            throw new FacebookAlreadyLinkedException();
                        }
                    }
                }
                // Each entry replaces the account of its type; one without a token unlinks that type.
                for (ExternalAccount e : req.getExternalAccounts()) {
                    a.externalAccounts.removeIf(old -> old.getType().equals(e.getType()));
                    if (e.getAccessToken() != null) {
                        a.externalAccounts.add(e);
                    }
                }
            }
            if (req.getDisplayName() != null) {
                a.displayName = req.getDisplayName();
            }
            if (req.getFirstName() != null) {
                a.firstName = req.getFirstName();
            }
            if (req.getLastName() != null) {
                a.lastName = req.getLastName();
            }
            if (req.getTheme() != null) {
                a.theme = req.getTheme();
            }
            if (req.getLocale() != null) {
                a.locale = req.getLocale();
            }
            userChanged(a);
            return userInfo(a);
        }
    }

    @Override
    public SetProfileImageResponse setProfileImage(ServiceRequestContext ctx, SetProfileImageRequest req)
            throws InvalidImageException, ServiceException {
        if (req.getImage() == null || req.getImage().length == 0) {
            throw new InvalidImageException();
        }
        synchronized (mStore) {
            BackendStore.Account a = me(ctx);
            a.imageUrl = mStore.putBlob(BackendServer.imageType(req.getImage()), req.getImage());
            userChanged(a);
            return SetProfileImageResponse.init().setUserInfo(userInfo(a));
        }
    }

    private ExternalAddress ownAddress(BackendStore.Account a, Address address) {
        String key = BackendStore.addressKey(address);
        for (ExternalAddress e : a.addresses) {
            if (e.getAddress().getType() == address.getType() && key != null
                    && key.equals(BackendStore.addressKey(e.getAddress()))) {
                return e;
            }
        }
        return null;
    }

    @Override
    public void addExternalAddress(ServiceRequestContext ctx, AddExternalAddressRequest req)
            throws ExternalAddressExistsException, ServiceException {
        Address address = req.getAddress();
        if (address == null || (address.getType() != AddressType.EMAIL && address.getType() != AddressType.PHONE)) {
            throw new InvalidRequestException().setInfo("an email address or phone number is needed");
        }
        synchronized (mStore) {
            BackendStore.Account a = me(ctx);
            if (mStore.findByAddress(address) != null) {
                throw new ExternalAddressExistsException().setAddress(address.getId());
            }
            a.addresses.add(ExternalAddress.init().setAddress(address.copy()).setConfirmed(false).setPrimary(false));
            // confirmed through the link mailed to it
            String key = BackendStore.newId();
            a.confirmKeys.put(BackendStore.addressKey(address), key);
            mStore.mail(address.getId(), "confirm " + key);
            userChanged(a);
        }
    }

    @Override
    public RemoveExternalAddressResponse removeExternalAddress(ServiceRequestContext ctx,
            RemoveExternalAddressRequest req) throws ServiceException {
        synchronized (mStore) {
            BackendStore.Account a = me(ctx);
            ExternalAddress e = req.getAddress() != null ? ownAddress(a, req.getAddress()) : null;
            boolean removed = e != null && !e.isPrimary() && a.addresses.remove(e);
            if (removed) {
                userChanged(a);
            }
            return RemoveExternalAddressResponse.init().setRemoved(removed);
        }
    }

    @Override
    public MarkAsPrimaryAddressResponse markAsPrimaryAddress(ServiceRequestContext ctx,
            MarkAsPrimaryAddressRequest req) throws ServiceException {
        synchronized (mStore) {
            BackendStore.Account a = me(ctx);
            ExternalAddress e = req.getAddress() != null ? ownAddress(a, req.getAddress()) : null;
            if (e == null) {
                return MarkAsPrimaryAddressResponse.init().setUpdated(false);
            }
            if (!e.isConfirmed()) {
                throw new InvalidPrimaryAddressException().setInfo("the address is not confirmed yet");
            }
            for (ExternalAddress other : a.addresses) {
                other.setPrimary(other == e);
            }
            userChanged(a);
            return MarkAsPrimaryAddressResponse.init().setUpdated(true);
        }
    }

    @Override
    public ChangePrimaryAddressResponse changePrimaryAddress(ServiceRequestContext ctx,
            ChangePrimaryAddressRequest req) throws ServiceException {
        synchronized (mStore) {
            BackendStore.Account a = me(ctx);
            Address address = req.getAddress();
            BackendStore.Account holder = mStore.findByAddress(address);
            if (address == null || (holder != null && holder != a)) {
                return ChangePrimaryAddressResponse.init().setUpdated(false);
            }
            ExternalAddress e = ownAddress(a, address);
            for (java.util.Iterator<ExternalAddress> it = a.addresses.iterator(); it.hasNext();) {
                ExternalAddress other = it.next();
                if (other.isPrimary() && other != e) {
                    it.remove();
                }
            }
            if (e == null) {
                e = ExternalAddress.init().setAddress(address.copy()).setConfirmed(false);
                a.addresses.add(e);
            }
            e.setPrimary(true);
            a.name = address.getId();
            userChanged(a);
            return ChangePrimaryAddressResponse.init().setUpdated(true);
        }
    }

    @Override
    public InitiateConfirmExternalAddressResponse initiateConfirmExternalAddress(ServiceRequestContext ctx,
            InitiateConfirmExternalAddressRequest req) throws ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            ExternalAddress e = req.getAddress() != null ? ownAddress(me, req.getAddress()) : null;
            if (e != null && !e.isConfirmed()) {
                // its link is mailed again: the sign-up's for the sign-up's address
                String key = me.confirmKey != null && e == me.addresses.get(0) ? me.confirmKey
                        : me.confirmKeys.computeIfAbsent(BackendStore.addressKey(e.getAddress()), k -> BackendStore.newId());
                mStore.mail(e.getAddress().getId(), "confirm " + key);
            }
            return InitiateConfirmExternalAddressResponse.init().setInitiated(e != null && !e.isConfirmed());
        }
    }

    @Override
    public ModifyContactResponse modifyContact(ServiceRequestContext ctx, ModifyContactRequest req)
            throws NoSuchContactException, NoSuchUserException, ServiceException {
        synchronized (mStore) {
            BackendStore.Account a = me(ctx);
            Address user = req.getUser() != null ? req.getUser()
                    : (req.getId() != null ? Address.init().setType(AddressType.USER).setId(req.getId()) : null);
            BackendStore.Account other = mStore.findByAddress(user);
            if (other == null) {
                throw new NoSuchUserException().setNameOrId(user != null ? user.getId() : null);
            }
            if (req.getDisplayName() != null) {
                a.contactNames.put(other.id, req.getDisplayName());
            }
            if (req.fieldIsSetMuted()) {
                if (req.isMuted()) {
                    a.mutedMembers.add(other.id);
                } else {
                    a.mutedMembers.remove(other.id);
                }
            }
            long now = BackendStore.now();
            Contact contact = Contact.init().setId(other.id).setUser(mStore.display(other))
                    .setCreated(other.created).setModified(now)
                    .setDisplayName(a.contactNames.containsKey(other.id) ? a.contactNames.get(other.id) : other.displayName())
                    .setFavorite(req.isFavorite()).setMuted(a.mutedMembers.contains(other.id)).setHidden(req.isHidden());
            return ModifyContactResponse.init().setContact(contact);
        }
    }

    @Override
    public UserFinderResponse userFinder(ServiceRequestContext ctx, UserFinderRequest req) throws ServiceException {
        List<Address> addresses = new ArrayList<Address>();
        List<String> invalid = new ArrayList<String>();
        if (req.getAddresses() != null) {
            addresses.addAll(req.getAddresses());
        }
        if (req.getUntypedAddresses() != null) {
            for (String s : req.getUntypedAddresses()) {
                Address address = BackendStore.externalAddress(s);
                if (address != null) {
                    addresses.add(address);
                } else {
                    invalid.add(s);
                }
            }
        }
        List<ResolvedUserAddress> resolved = new ArrayList<ResolvedUserAddress>();
        List<Address> unresolved = new ArrayList<Address>();
        synchronized (mStore) {
            for (Address address : addresses) {
                BackendStore.Account a = mStore.findByAddress(address);
                if (a != null) {
                    resolved.add(ResolvedUserAddress.init().setAddress(address).setUser(mStore.display(a)));
                } else {
                    unresolved.add(address);
                }
            }
        }
        UserFinderResponse r = UserFinderResponse.init().setResolved(resolved).setInvalid(invalid);
        if (req.isReturnUnresolved()) {
            r.setUnresolved(unresolved);
        }
        return r;
    }

    // ---- the network ----

    private List<BackendStore.Account> networkAccounts(String networkId) {
        List<BackendStore.Account> list = new ArrayList<BackendStore.Account>();
        for (BackendStore.Account a : mStore.accounts.values()) {
            if (network(a).equals(networkId)) {
                list.add(a);
            }
        }
        return list;
    }

    private void checkNetwork(BackendStore.Account me, String networkId) throws NoSuchNetworkException, PermDeniedException {
        if (networkId == null || networkAccounts(networkId).isEmpty()) {
            throw new NoSuchNetworkException();
        }
        if (!network(me).equals(networkId)) {
            throw new PermDeniedException().setInfo("not a member of network " + networkId);
        }
    }

    NetworkMember networkMember(BackendStore.Account viewer, BackendStore.Account a) {
        List<Address> others = new ArrayList<Address>();
        for (ExternalAddress e : a.addresses) {
            others.add(e.getAddress().copy());
        }
        NetworkMember m = NetworkMember.init().setAddress(mStore.display(a)).setOtherAddresses(others)
                .setMuted(viewer.mutedMembers.contains(a.id));
        if (a.firstName != null) {
            m.setFirstName(a.firstName);
        }
        if (a.lastName != null) {
            m.setLastName(a.lastName);
        }
        return m;
    }

    /** The position a cursor token or offset names in a list of ids; 0 when it names none. */
    private static int start(List<String> ids, String token) {
        if (token == null) {
            return 0;
        }
        int i = ids.indexOf(token);
        return i >= 0 ? i + 1 : 0;
    }

    private static int limit(Cursor cursor) {
        return cursor != null && cursor.getLimit() > 0 ? cursor.getLimit() : DEFAULT_LIMIT;
    }

    @Override
    public GetNetworkMembersResponse getNetworkMembers(ServiceRequestContext ctx, GetNetworkMembersRequest req)
            throws NoSuchNetworkException, PermDeniedException, ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            String networkId = req.getNetworkId() != null ? req.getNetworkId() : network(me);
            checkNetwork(me, networkId);
            List<BackendStore.Account> all = networkAccounts(networkId);
            Cursor cursor = req.getCursor();
            if (cursor != null && (cursor.getSortBy() == SortBy.NAME_ASCENDING || cursor.getSortBy() == SortBy.NAME_DESCENDING)) {
                Collections.sort(all, (x, y) -> x.displayName().compareToIgnoreCase(y.displayName()));
            }
            if (cursor != null && (cursor.getSortBy() == SortBy.POS_DESCENDING || cursor.getSortBy() == SortBy.NAME_DESCENDING)) {
                Collections.reverse(all);
            }
            List<String> ids = new ArrayList<String>();
            for (BackendStore.Account a : all) {
                ids.add(a.id);
            }
            int from = start(ids, cursor != null ? cursor.getToken() : null);
            int to = Math.min(all.size(), from + limit(cursor));
            List<NetworkMember> members = new ArrayList<NetworkMember>();
            for (BackendStore.Account a : all.subList(from, to)) {
                members.add(networkMember(me, a));
            }
            GetNetworkMembersResponse r = GetNetworkMembersResponse.init().setNetworkId(networkId)
                    .setMembers(members).setHasMore(to < all.size());
            if (!members.isEmpty()) {
                r.setFirstToken(ids.get(from)).setLastToken(ids.get(to - 1));
            }
            return r;
        }
    }

    @Override
    public GetNetworkMemberResponse getNetworkMember(ServiceRequestContext ctx, GetNetworkMemberRequest req)
            throws NoSuchUserException, PermDeniedException, ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            BackendStore.Account a = mStore.account(req.getUserId());
            if (a == null) {
                throw new NoSuchUserException().setNameOrId(req.getUserId());
            }
            if (!network(a).equals(network(me))) {
                throw new PermDeniedException().setInfo("not in your network");
            }
            return GetNetworkMemberResponse.init().setMember(networkMember(me, a));
        }
    }

    @Override
    public ModifyNetworkMemberResponse modifyNetworkMember(ServiceRequestContext ctx, ModifyNetworkMemberRequest req)
            throws NoSuchUserException, PermDeniedException, ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            BackendStore.Account a = mStore.account(req.getUserId());
            if (a == null) {
                throw new NoSuchUserException().setNameOrId(req.getUserId());
            }
            if (!network(a).equals(network(me))) {
                throw new PermDeniedException().setInfo("not in your network");
            }
            if (req.isMuted()) {
                me.mutedMembers.add(a.id);
            } else {
                me.mutedMembers.remove(a.id);
            }
            return ModifyNetworkMemberResponse.init().setMember(networkMember(me, a));
        }
    }

    /** The change-log position a sync token names. */
    private int syncFrom(List<String> tokens) throws InvalidSyncTokenException {
        if (tokens == null || tokens.isEmpty() || tokens.get(0) == null) {
            return 0;
        }
        try {
            int from = Integer.parseInt(tokens.get(0));
            if (from < 0 || from > mStore.changes.size()) {
                throw new InvalidSyncTokenException();
            }
            return from;
        } catch (NumberFormatException e) {
            throw new InvalidSyncTokenException();
        }
    }

    /**
     * Walks the change log from a position, collecting the distinct ids of one kind ("u:" or
     * "g:") until limit; returns the position after the last one taken.
     */
    private int collect(int from, String prefix, int limit, Set<String> ids) {
        int i = from;
        for (; i < mStore.changes.size(); i++) {
            String key = mStore.changes.get(i);
            if (key.startsWith(prefix) && !ids.contains(key.substring(2))) {
                if (ids.size() >= limit) {
                    break;
                }
                ids.add(key.substring(2));
            }
        }
        return i;
    }

    @Override
    public SyncNetworkMembersResponse syncNetworkMembers(ServiceRequestContext ctx, SyncNetworkMembersRequest req)
            throws NoSuchNetworkException, PermDeniedException, InvalidSyncTokenException, MustResyncException,
            ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            checkNetwork(me, req.getNetworkId());
            int limit = req.getLimit() > 0 ? req.getLimit() : 1000;
            Set<String> ids = new LinkedHashSet<String>();
            int next = collect(syncFrom(req.getTokens()), "u:", limit, ids);
            List<NetworkMember> updated = new ArrayList<NetworkMember>();
            for (String id : ids) {
                BackendStore.Account a = mStore.account(id);
                if (a != null && network(a).equals(req.getNetworkId())) {
                    updated.add(networkMember(me, a));
                }
            }
            return SyncNetworkMembersResponse.init().setToken(String.valueOf(next)).setUpdated(updated)
                    .setDeleted(new ArrayList<String>()).setHasMore(next < mStore.changes.size());
        }
    }

    // ---- groups ----

    private BackendStore.GroupRec groupRec(String groupId) throws NoSuchGroupException {
        BackendStore.GroupRec g = groupId != null ? mStore.groups.get(groupId) : null;
        if (g == null) {
            throw new NoSuchGroupException().setId(groupId);
        }
        return g;
    }

    private BackendStore.GroupRec memberGroup(String groupId, String uid) throws NoSuchGroupException {
        BackendStore.GroupRec g = groupRec(groupId);
        if (!g.members.containsKey(uid)) {
            throw new NoSuchGroupException().setId(groupId);
        }
        return g;
    }

    Group group(BackendStore.GroupRec g, String uid) {
        boolean member = g.members.containsKey(uid);
        boolean admin = g.admins.contains(uid);
        Group group = Group.init().setId(g.id).setDisplayName(g.displayName).setAddress(mStore.display(g))
                .setCreated(g.created).setModified(g.modified).setCreator(mStore.display(g.creator))
                .setClosed(g.closed).setMember(member).setAdmin(admin).setOwner(uid.equals(g.creator))
                .setMembership(admin ? MembershipStatus.ADMIN : member ? MembershipStatus.REGULAR
                        : g.pending.containsKey(uid) ? MembershipStatus.PENDING : MembershipStatus.NONE)
                .setMemberCount(g.members.size()).setFavorite(g.favorite.contains(uid))
                .setMuted(g.muted.contains(uid)).setStream(g.stream.contains(uid)).setTagId(GROUP_TAG + g.id)
                .setProfileImageModified(g.imageModified).setNetworkDefault(g.networkDefault);
        if (g.description != null) {
            group.setDescription(g.description);
        }
        if (g.networkId != null) {
            group.setNetworkId(g.networkId);
        }
        return group;
    }

    /** Puts a new user in the network's group of all its users; its first user makes it. */
    void joinNetworkGroup(BackendStore.Account a) {
        String networkId = network(a);
        BackendStore.GroupRec all = null;
        for (BackendStore.GroupRec g : mStore.groups.values()) {
            if (g.networkDefault && networkId.equals(g.networkId)) {
                all = g;
            }
        }
        if (all == null) {
            all = new BackendStore.GroupRec();
            all.id = BackendStore.newId();
            all.displayName = networkName(a);
            all.networkId = networkId;
            all.networkDefault = true;
            all.creator = a.id;
            all.created = all.modified = BackendStore.now();
            mStore.groups.put(all.id, all);
        }
        addMembers(all, Collections.singletonList(a), null);
    }

    GroupMember groupMember(BackendStore.GroupRec g, String uid) {
        boolean admin = g.admins.contains(uid);
        boolean pending = !g.members.containsKey(uid);
        return GroupMember.init().setAddress(mStore.display(uid)).setAdded(pending ? g.pending.get(uid) : g.members.get(uid))
                .setAdmin(admin).setOwner(uid.equals(g.creator))
                .setMembership(admin ? MembershipStatus.ADMIN : pending ? MembershipStatus.PENDING : MembershipStatus.REGULAR);
    }

    private List<GroupMember> groupMembers(BackendStore.GroupRec g) {
        List<GroupMember> list = new ArrayList<GroupMember>();
        for (String uid : g.members.keySet()) {
            list.add(groupMember(g, uid));
        }
        return list;
    }

    private void groupChanged(BackendStore.GroupRec g) {
        g.modified = BackendStore.now();
        mStore.changed("g:" + g.id);
    }

    /** Resolves new members; unresolved ones fail the call unless saveUnresolved. */
    private List<BackendStore.Account> resolveMembers(List<NewGroupMember> members, boolean saveUnresolved)
            throws InvalidAddressException {
        List<BackendStore.Account> accounts = new ArrayList<BackendStore.Account>();
        List<Address> unresolved = new ArrayList<Address>();
        if (members != null) {
            for (NewGroupMember m : members) {
                BackendStore.Account a = mStore.findByAddress(m.getAddress());
                if (a != null) {
                    accounts.add(a);
                } else {
                    unresolved.add(m.getAddress());
                }
            }
        }
        if (!unresolved.isEmpty() && !saveUnresolved) {
            throw new InvalidAddressException().setUnresolved(unresolved);
        }
        return accounts;
    }

    /** Adds members to a group and tells them and the members already there. */
    private void addMembers(BackendStore.GroupRec g, List<BackendStore.Account> accounts, List<NewGroupMember> asked) {
        List<String> before = new ArrayList<String>(g.members.keySet());
        List<GroupMember> added = new ArrayList<GroupMember>();
        long now = BackendStore.now();
        for (BackendStore.Account a : accounts) {
            if (!g.members.containsKey(a.id)) {
                g.members.put(a.id, now);
                g.pending.remove(a.id);
                a.formerGroups.remove(g.id);
                if (asked != null) {
                    for (NewGroupMember m : asked) {
                        if (m.isAdmin() && a == mStore.findByAddress(m.getAddress())) {
                            g.admins.add(a.id);
                        }
                    }
                }
                added.add(groupMember(g, a.id));
            }
        }
        if (added.isEmpty()) {
            return;
        }
        groupChanged(g);
        for (GroupMember m : added) {
            String uid = m.getAddress().getAddress().getId();
            mStore.post(uid, EventType.GROUP_NEW, UserEvent.init().setGroupNew(
                    GroupNewEvent.init().setGroup(group(g, uid)).setMembers(groupMembers(g))));
        }
        for (String uid : before) {
            mStore.post(uid, EventType.GROUP_MEMBERS_ADDED, UserEvent.init().setGroupMembersAdded(
                    GroupMembersAddedEvent.init().setGroupId(g.id).setMembers(added)));
        }
    }

    /** Takes members out of a group; the group goes when its last member does. */
    private void removeMembers(BackendStore.GroupRec g, List<String> uids) {
        List<Address> removed = new ArrayList<Address>();
        for (String uid : uids) {
            if (g.members.remove(uid) != null) {
                g.admins.remove(uid);
                BackendStore.Account a = mStore.account(uid);
                if (a != null) {
                    a.formerGroups.add(g.id);
                }
                removed.add(mStore.display(uid).getAddress());
                mStore.post(uid, EventType.GROUP_LEFT, UserEvent.init().setGroupLeft(GroupLeftEvent.init().setId(g.id)));
            }
        }
        if (removed.isEmpty()) {
            return;
        }
        groupChanged(g);
        if (g.members.isEmpty()) {
            mStore.groups.remove(g.id);
            return;
        }
        for (String uid : g.members.keySet()) {
            mStore.post(uid, EventType.GROUP_MEMBERS_REMOVED, UserEvent.init().setGroupMembersRemoved(
                    GroupMembersRemovedEvent.init().setGroupId(g.id).setAddresses(removed)));
        }
    }

    private void postGroupModified(BackendStore.GroupRec g, Iterable<String> uids) {
        for (String uid : uids) {
            mStore.post(uid, EventType.GROUP_MODIFIED,
                    UserEvent.init().setGroupModified(GroupModifiedEvent.init().setGroup(group(g, uid))));
        }
    }

    private static <T> GetGroupsResponse page(List<Group> groups, Cursor cursor) {
        List<String> ids = new ArrayList<String>();
        for (Group g : groups) {
            ids.add(g.getId());
        }
        int from = start(ids, cursor != null ? cursor.getToken() : null);
        int to = Math.min(groups.size(), from + (cursor != null && cursor.getLimit() > 0 ? cursor.getLimit() : 1000));
        GetGroupsResponse r = GetGroupsResponse.init().setGroups(new ArrayList<Group>(groups.subList(from, to)))
                .setHasMore(to < groups.size());
        if (to > from) {
            r.setFirstToken(ids.get(from)).setLastToken(ids.get(to - 1));
        }
        return r;
    }

    private static void sortGroups(List<Group> groups, Cursor cursor) {
        SortBy sortBy = cursor != null && cursor.getSortBy() != null ? cursor.getSortBy() : SortBy.NAME_ASCENDING;
        Comparator<Group> c;
        switch (sortBy) {
            case UPDATED_ASCENDING:
            case UPDATED_DESCENDING:
                c = (x, y) -> Long.compare(x.getModified(), y.getModified());
                break;
            case POS_ASCENDING:
            case POS_DESCENDING:
                c = (x, y) -> Long.compare(x.getCreated(), y.getCreated());
                break;
            default:
                c = (x, y) -> x.getDisplayName().compareToIgnoreCase(y.getDisplayName());
        }
        Collections.sort(groups, c);
        if (sortBy == SortBy.NAME_DESCENDING || sortBy == SortBy.UPDATED_DESCENDING || sortBy == SortBy.POS_DESCENDING) {
            Collections.reverse(groups);
        }
    }

    @Override
    public GetGroupsResponse getGroups(ServiceRequestContext ctx, GetGroupsRequest req) throws ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            List<Group> groups = new ArrayList<Group>();
            for (BackendStore.GroupRec g : mStore.groups.values()) {
                if (g.members.containsKey(uid) && g.modified > req.getModifiedSince()) {
                    groups.add(group(g, uid));
                }
            }
            sortGroups(groups, req.getCursor());
            return page(groups, req.getCursor());
        }
    }

    @Override
    public GetNetworkGroupsResponse getNetworkGroups(ServiceRequestContext ctx, GetNetworkGroupsRequest req)
            throws NoSuchNetworkException, PermDeniedException, ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            String networkId = req.getNetworkId() != null ? req.getNetworkId() : network(me);
            checkNetwork(me, networkId);
            List<Group> groups = new ArrayList<Group>();
            for (BackendStore.GroupRec g : mStore.groups.values()) {
                if (networkId.equals(g.networkId)) {
                    groups.add(group(g, me.id));
                }
            }
            sortGroups(groups, req.getCursor());
            GetGroupsResponse p = page(groups, req.getCursor());
            GetNetworkGroupsResponse r = GetNetworkGroupsResponse.init().setGroups(p.getGroups()).setHasMore(p.isHasMore());
            if (p.getFirstToken() != null) {
                r.setFirstToken(p.getFirstToken()).setLastToken(p.getLastToken());
            }
            return r;
        }
    }

    @Override
    public SyncNetworkGroupsResponse syncNetworkGroups(ServiceRequestContext ctx, SyncNetworkGroupsRequest req)
            throws NoSuchNetworkException, PermDeniedException, InvalidSyncTokenException, MustResyncException,
            ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            checkNetwork(me, req.getNetworkId());
            Set<String> ids = new LinkedHashSet<String>();
            int next = collect(syncFrom(req.getTokens()), "g:", Integer.MAX_VALUE, ids);
            List<Group> updated = new ArrayList<Group>();
            List<String> deleted = new ArrayList<String>();
            for (String id : ids) {
                BackendStore.GroupRec g = mStore.groups.get(id);
                if (g == null) {
                    deleted.add(id);
                } else if (req.getNetworkId().equals(g.networkId)) {
                    updated.add(group(g, me.id));
                }
            }
            return SyncNetworkGroupsResponse.init().setToken(String.valueOf(next)).setUpdated(updated)
                    .setDeleted(deleted).setHasMore(false);
        }
    }

    @Override
    public GetGroupResponse getGroup(ServiceRequestContext ctx, GetGroupRequest req)
            throws NoSuchGroupException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.GroupRec g = groupRec(req.getGroupId());
            GroupPublicInfo info = GroupPublicInfo.init().setDisplayName(g.displayName)
                    .setProfileImageUrl(g.imageUrl != null ? g.imageUrl : "");
            return GetGroupResponse.init().setGroup(group(g, uid)).setPublicInfo(info);
        }
    }

    @Override
    public GetGroupMembersResponse getGroupMembers(ServiceRequestContext ctx, GetGroupMembersRequest req)
            throws NoSuchGroupException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.GroupRec g = groupRec(req.getGroupId());
            List<String> ids = new ArrayList<String>(g.members.keySet());
            if (req.isIncludePending() && g.admins.contains(uid)) {
                ids.addAll(g.pending.keySet());
            }
            Cursor cursor = req.getCursor();
            int from = start(ids, cursor != null ? cursor.getToken() : null);
            int to = Math.min(ids.size(), from + (cursor != null && cursor.getLimit() > 0 ? cursor.getLimit() : 1000));
            List<GroupMember> members = new ArrayList<GroupMember>();
            for (String id : ids.subList(from, to)) {
                members.add(groupMember(g, id));
            }
            GetGroupMembersResponse r = GetGroupMembersResponse.init().setGroupId(g.id).setMembers(members)
                    .setHasMore(to < ids.size());
            if (to > from) {
                r.setFirstToken(ids.get(from)).setLastToken(ids.get(to - 1));
            }
            return r;
        }
    }

    @Override
    public GetCommonGroupsResponse getCommonGroups(ServiceRequestContext ctx, GetCommonGroupsRequest req)
            throws NoSuchUserException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.Account other = mStore.findByAddress(req.getUser());
            if (other == null) {
                throw new NoSuchUserException().setNameOrId(req.getUser() != null ? req.getUser().getId() : null);
            }
            List<DisplayAddress> groups = new ArrayList<DisplayAddress>();
            for (BackendStore.GroupRec g : mStore.groups.values()) {
                if (g.members.containsKey(uid) && g.members.containsKey(other.id)) {
                    groups.add(mStore.display(g));
                }
            }
            return GetCommonGroupsResponse.init().setGroups(groups);
        }
    }

    @Override
    public CreateGroupResponse createGroup(ServiceRequestContext ctx, CreateGroupRequest req)
            throws GroupExistsException, InvalidAddressException, ServiceException {
        String name = req.getDisplayName() != null ? req.getDisplayName().trim() : "";
        if (name.isEmpty()) {
            throw new InvalidRequestException().setInfo("a group needs a name");
        }
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            String networkId = network(me);
            for (BackendStore.GroupRec other : mStore.groups.values()) {
                if (networkId.equals(other.networkId) && other.displayName.equalsIgnoreCase(name)) {
                    throw new GroupExistsException().setName(name).setNetwork(networkAddress(me).getAddress());
                }
            }
            List<BackendStore.Account> accounts = resolveMembers(req.getMembers(), req.isSaveUnresolved());
            BackendStore.GroupRec g = new BackendStore.GroupRec();
            g.id = BackendStore.newId();
            g.displayName = name;
            g.description = req.getDescription();
            g.closed = req.isClosed();
            g.networkId = networkId;
            g.creator = me.id;
            g.created = g.modified = BackendStore.now();
            g.admins.add(me.id);
            mStore.groups.put(g.id, g);
            accounts.add(0, me);
            addMembers(g, accounts, req.getMembers());
            return CreateGroupResponse.init().setGroup(group(g, me.id)).setMembers(groupMembers(g));
        }
    }

    @Override
    public ModifyGroupResponse modifyGroup(ServiceRequestContext ctx, ModifyGroupRequest req)
            throws NoSuchGroupException, GroupExistsException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.GroupRec g = memberGroup(req.getId(), uid);
            boolean shared = req.getDisplayName() != null || req.getDescription() != null || req.fieldIsSetClosed();
            if (shared && !g.admins.contains(uid)) {
                throw new PermDeniedException().setInfo("only an admin may change the group");
            }
            if (req.getDisplayName() != null && !req.getDisplayName().equalsIgnoreCase(g.displayName)) {
                for (BackendStore.GroupRec other : mStore.groups.values()) {
                    if (other != g && g.networkId != null && g.networkId.equals(other.networkId)
                            && other.displayName.equalsIgnoreCase(req.getDisplayName())) {
                        throw new GroupExistsException().setName(req.getDisplayName());
                    }
                }
                g.displayName = req.getDisplayName();
            }
            if (req.getDescription() != null) {
                g.description = req.getDescription();
            }
            if (req.fieldIsSetClosed()) {
                g.closed = req.isClosed();
            }
            if (req.fieldIsSetFavorite()) {
                setFlag(g.favorite, uid, req.isFavorite());
            }
            if (req.fieldIsSetMuted()) {
                setFlag(g.muted, uid, req.isMuted());
            }
            if (req.fieldIsSetStream()) {
                setFlag(g.stream, uid, req.isStream());
            }
            groupChanged(g);
            postGroupModified(g, shared ? g.members.keySet() : Collections.singleton(uid));
            return ModifyGroupResponse.init().setGroup(group(g, uid));
        }
    }

    private static void setFlag(Set<String> set, String uid, boolean on) {
        if (on) {
            set.add(uid);
        } else {
            set.remove(uid);
        }
    }

    @Override
    public void deleteGroup(ServiceRequestContext ctx, DeleteGroupRequest req)
            throws NoSuchGroupException, PermDeniedException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.GroupRec g = memberGroup(req.getGroupId(), uid);
            if (!g.admins.contains(uid)) {
                throw new PermDeniedException().setInfo("only an admin may delete the group");
            }
            mStore.groups.remove(g.id);
            groupChanged(g);
            for (String member : g.members.keySet()) {
                BackendStore.Account a = mStore.account(member);
                if (a != null) {
                    a.formerGroups.add(g.id);
                }
                mStore.post(member, EventType.GROUP_DELETED,
                        UserEvent.init().setGroupDeleted(GroupDeletedEvent.init().setId(g.id)));
            }
        }
    }

    @Override
    public JoinGroupsResponse joinGroups(ServiceRequestContext ctx, JoinGroupsRequest req) throws ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            List<Group> joined = new ArrayList<Group>();
            if (req.getGroupIds() != null) {
                for (String id : req.getGroupIds()) {
                    BackendStore.GroupRec g = mStore.groups.get(id);
                    if (g == null) {
                        continue;
                    }
                    if (g.closed && !g.members.containsKey(me.id)) {
                        // an admin lets the user in (addGroupMembers) or not (removeGroupMembers)
                        g.pending.put(me.id, BackendStore.now());
                        groupChanged(g);
                    } else {
                        addMembers(g, Collections.singletonList(me), null);
                    }
                    joined.add(group(g, me.id));
                }
            }
            return JoinGroupsResponse.init().setGroups(joined);
        }
    }

    @Override
    public void leaveGroup(ServiceRequestContext ctx, LeaveGroupRequest req) throws NoSuchGroupException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            removeMembers(memberGroup(req.getGroupId(), uid), Collections.singletonList(uid));
        }
    }

    @Override
    public void addGroupMembers(ServiceRequestContext ctx, AddGroupMembersRequest req)
            throws NoSuchGroupException, PermDeniedException, InvalidAddressException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.GroupRec g = memberGroup(req.getGroupId(), uid);
            if (g.closed && !g.admins.contains(uid)) {
                throw new PermDeniedException().setInfo("only an admin may add members to a closed group");
            }
            if (g.networkDefault && req.getMembers() != null) {
                // Into the network's group of all its users, an address with no user yet is invited.
                for (NewGroupMember m : req.getMembers()) {
                    if (mStore.findByAddress(m.getAddress()) == null) {
                        mStore.mail(m.getAddress().getId(), "invitation to " + g.displayName + " from " + me(ctx).displayName());
                    }
                }
            }
            addMembers(g, resolveMembers(req.getMembers(), req.isSaveUnresolved() || g.networkDefault), req.getMembers());
        }
    }

    @Override
    public void removeGroupMembers(ServiceRequestContext ctx, RemoveGroupMembersRequest req)
            throws NoSuchGroupException, PermDeniedException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.GroupRec g = memberGroup(req.getGroupId(), uid);
            if (!g.admins.contains(uid)) {
                throw new PermDeniedException().setInfo("only an admin may remove members");
            }
            List<String> uids = new ArrayList<String>();
            if (req.getAddresses() != null) {
                for (Address address : req.getAddresses()) {
                    BackendStore.Account a = mStore.findByAddress(address);
                    if (a != null) {
                        uids.add(a.id);
                    }
                }
            }
            if (g.pending.keySet().removeAll(uids)) {
                groupChanged(g);
            }
            removeMembers(g, uids);
        }
    }

    @Override
    public SetGroupProfileImageResponse setGroupProfileImage(ServiceRequestContext ctx, SetGroupProfileImageRequest req)
            throws InvalidImageException, NoSuchGroupException, PermDeniedException, ServiceException {
        if (req.getImage() == null || req.getImage().length == 0) {
            throw new InvalidImageException();
        }
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.GroupRec g = memberGroup(req.getGroupId(), uid);
            if (g.closed && !g.admins.contains(uid)) {
                throw new PermDeniedException().setInfo("only an admin may change the picture");
            }
            g.imageUrl = mStore.putBlob(BackendServer.imageType(req.getImage()), req.getImage());
            g.imageModified = BackendStore.now();
            groupChanged(g);
            postGroupModified(g, g.members.keySet());
            return SetGroupProfileImageResponse.init().setGroup(group(g, uid));
        }
    }

    // ---- threads ----

    private BackendStore.ChatThread thread(String threadId, String uid) throws NoSuchThreadException {
        BackendStore.ChatThread t = threadId != null ? mStore.threads.get(threadId) : null;
        if (t == null || !t.isMember(uid)) {
            throw new NoSuchThreadException().setId(threadId);
        }
        return t;
    }

    /** Like thread(), but a thread that exists and the user isn't on is PermDeniedException. */
    private BackendStore.ChatThread readableThread(String threadId, String uid)
            throws NoSuchThreadException, PermDeniedException {
        BackendStore.ChatThread t = threadId != null ? mStore.threads.get(threadId) : null;
        if (t == null) {
            throw new NoSuchThreadException().setId(threadId);
        }
        if (!t.isMember(uid)) {
            throw new PermDeniedException().setInfo("not on thread " + threadId);
        }
        return t;
    }

    private int unread(BackendStore.ChatThread t, String uid) {
        int readSeq = t.state(uid).readSeq;
        int n = 0;
        for (ThreadMessage m : t.messages) {
            if (m.getId() > readSeq && !uid.equals(m.getSender().getAddress().getId())) {
                n++;
            }
        }
        return n;
    }

    private LikeSummary likeSummary(BackendStore.ChatThread t, int seqNum, String uid) {
        LikeSummary s = LikeSummary.init();
        Map<String, Like> likes = t.likes.get(seqNum);
        int count = 0;
        int up = 0;
        int down = 0;
        if (likes != null) {
            for (Like like : likes.values()) {
                if (like.getType() == LikeType.THUMBS_UP) {
                    up++;
                } else if (like.getType() == LikeType.THUMBS_DOWN) {
                    down++;
                }
                count++;
            }
            Like mine = likes.get(uid);
            if (mine != null) {
                s.setState(mine.getType());
            }
        }
        return s.setCount(count).setThumbsUpCount(up).setThumbsDownCount(down);
    }

    /** A message as one user sees it (with that user's like state). */
    ThreadMessage view(BackendStore.ChatThread t, ThreadMessage m, String uid) {
        return m.copy().setLike(likeSummary(t, m.getId(), uid));
    }

    ThreadSummary summary(BackendStore.ChatThread t, String uid) {
        BackendStore.UserThreadState state = t.state(uid);
        int unvoted = 0;
        for (BackendStore.PollRec p : t.polls) {
            if (!p.votes.containsKey(uid)) {
                unvoted++;
            }
        }
        List<DisplayAddress> addresses = new ArrayList<DisplayAddress>();
        int numAddresses = 0;
        for (BackendStore.Member m : t.members.values()) {
            if (m.removed == 0) {
                numAddresses++;
                if (addresses.size() < 10) {
                    addresses.add(mStore.display(m.uid));
                }
            }
        }
        boolean geo = false;
        for (ThreadMessage m : t.messages) {
            geo |= m.isHasGeolocation();
        }
        List<ThreadMessage> recent = new ArrayList<ThreadMessage>();
        for (int i = Math.max(0, t.messages.size() - 3); i < t.messages.size(); i++) {
            recent.add(view(t, t.messages.get(i), uid));
        }
        ThreadSummary s = ThreadSummary.init().setId(t.id).setModified(t.modified).setPosition(t.modified)
                .setSeqNum(t.seq).setSeqValidity(t.created).setNumTotal(t.messages.size())
                .setNumAddresses(numAddresses).setAddressSummary(addresses).setRecent(recent)
                .setNumAttachments(numPictures(t)).setNumPolls(t.polls.size()).setHasGeolocation(geo)
                .setSystemThread(false)
                .setState(ThreadState.init().setMuted(state.muted).setTags(new ArrayList<String>(state.tags))
                        .setNumUnread(unread(t, uid)).setUnreadSeqNum(state.readSeq + 1).setNumUnvotedPolls(unvoted));
        if (!t.messages.isEmpty()) {
            s.setFirst(view(t, t.messages.get(0), uid));
        }
        return s;
    }

    private List<String> tagNames(String uid) {
        Set<String> names = new LinkedHashSet<String>();
        names.add(ThreadTagConstants.TAG_INBOX);
        names.add(ThreadTagConstants.TAG_STARRED);
        names.add(ThreadTagConstants.TAG_STREAM);
        names.add(ThreadTagConstants.TAG_ARCHIVE);
        for (BackendStore.GroupRec g : mStore.groups.values()) {
            if (g.members.containsKey(uid)) {
                names.add(GROUP_TAG + g.id);
            }
        }
        for (BackendStore.ChatThread t : mStore.threads.values()) {
            if (t.isMember(uid)) {
                names.addAll(t.state(uid).tags);
            }
        }
        return new ArrayList<String>(names);
    }

    TagInfo tagInfo(String uid, String tag) {
        int threads = 0;
        int messages = 0;
        for (BackendStore.ChatThread t : mStore.threads.values()) {
            if (t.isMember(uid) && !t.state(uid).deleted && t.state(uid).tags.contains(tag)) {
                int n = unread(t, uid);
                if (n > 0) {
                    threads++;
                    messages += n;
                }
            }
        }
        TagInfo info = TagInfo.init().setId(tag).setName(tag).setNumUnreadThreads(threads).setNumUnreadMessages(messages);
        if (tag.startsWith(GROUP_TAG)) {
            info.setGroupId(tag.substring(GROUP_TAG.length()));
        }
        return info;
    }

    List<TagInfo> tagsInfo(String uid) {
        List<TagInfo> list = new ArrayList<TagInfo>();
        for (String tag : tagNames(uid)) {
            list.add(tagInfo(uid, tag));
        }
        return list;
    }

    /** Tells a user that a thread changed for them: its summary and the unread counts. */
    private void postThreadModified(BackendStore.ChatThread t, String uid) {
        mStore.post(uid, EventType.THREAD_MODIFIED,
                UserEvent.init().setThreadModified(ThreadModifiedEvent.init().setThreadSummary(summary(t, uid))));
        mStore.post(uid, EventType.TAGS_MODIFIED,
                UserEvent.init().setTagsModified(TagsModifiedEvent.init().setTagsInfo(tagsInfo(uid))));
    }

    private void threadChanged(BackendStore.ChatThread t) {
        t.modified = BackendStore.now();
        mStore.changed("t:" + t.id);
    }

    /** Adds a message to the thread and sends it to each member on it. */
    private ThreadMessage addMessage(BackendStore.ChatThread t, BackendStore.Account sender, ThreadMessage m) {
        long now = BackendStore.now();
        m.setId(++t.seq).setThreadId(t.id).setSender(mStore.display(sender)).setCreated(now).setSent(now).setModified(now);
        t.messages.add(m);
        threadChanged(t);
        BackendStore.Member member = t.members.get(sender.id);
        if (member != null) {
            member.sent = now;
        }
        t.state(sender.id).readSeq = t.seq;
        for (BackendStore.Member to : t.members.values()) {
            if (to.removed != 0) {
                continue;
            }
            BackendStore.UserThreadState state = t.state(to.uid);
            state.deleted = false;
            BackendStore.Account reader = mStore.account(to.uid);
            boolean notify = !to.uid.equals(sender.id) && !state.muted
                    && (reader == null || !reader.mutedMembers.contains(sender.id));
            mStore.post(to.uid, EventType.MESSAGE_NEW, UserEvent.init().setMessageNew(MessageNewEvent.init()
                    .setThreadMessage(view(t, m, to.uid)).setThreadSummary(summary(t, to.uid))
                    .setTagsInfo(tagsInfo(to.uid)).setNotify(notify).setSound(notify)));
        }
        return m;
    }

    private void addMember(BackendStore.ChatThread t, String uid, long now) {
        BackendStore.Member m = t.members.get(uid);
        if (m == null) {
            m = new BackendStore.Member();
            m.uid = uid;
            t.members.put(uid, m);
        }
        m.added = now;
        m.removed = 0;
        BackendStore.UserThreadState state = t.state(uid);
        state.deleted = false;
        // A group's thread is in the stream and the group's feed, any other in the inbox (as the
        // app files the threads it has not sent yet).
        if (t.groupId != null) {
            state.tags.add(ThreadTagConstants.TAG_STREAM);
            state.tags.add(GROUP_TAG + t.groupId);
        } else {
            state.tags.add(ThreadTagConstants.TAG_INBOX);
        }
    }

    private Attachment attachment(AttachmentData data, int seqNum) {
        if (data == null || (data.getData() == null && data.getAttachmentUrl() == null)) {
            return null;
        }
        String type = data.getContentType();
        if (type == null) {
            type = data.getData() != null ? BackendServer.imageType(data.getData()) : "application/octet-stream";
        }
        return mStore.attachment(type, data.getDisplayName(), data.getData(), data.getAttachmentUrl(), seqNum);
    }

    private void addAttachment(BackendStore.ChatThread t, Attachment a, Geolocation location, String caption,
            BackendStore.Account sender, int seqNum) {
        ThreadAttachment ta = ThreadAttachment.init().setAttachment(a).setSent(BackendStore.now())
                .setSender(mStore.display(sender)).setThreadId(t.id).setMessageSeqNum(seqNum);
        if (location != null) {
            ta.setLocation(location);
        }
        if (caption != null) {
            ta.setCaption(caption);
        }
        t.attachments.add(ta);
    }

    /** The thread's attachments that carry a picture (a location shared without one carries none). */
    private static int numPictures(BackendStore.ChatThread t) {
        int n = 0;
        for (ThreadAttachment a : t.attachments) {
            n += a.getAttachment() != null ? 1 : 0;
        }
        return n;
    }

    private PollChoice pollChoice(int id, String text, AttachmentData data, Geolocation location) {
        PollChoice c = PollChoice.init().setChoiceId(id).setNumVotes(0);
        if (text != null) {
            c.setText(text);
        }
        Attachment a = attachment(data, id);
        if (a != null) {
            c.setAttachment(a);
        }
        if (location != null) {
            c.setLocation(location);
        }
        return c;
    }

    /** Fills the message's action from the request's data: a photo, a location, a poll or audio. */
    private void applyData(BackendStore.ChatThread t, BackendStore.Account me, ThreadMessage m, NewMessageData data,
            String text) {
        int seqNum = t.seq + 1;
        if (data.getPhoto() != null) {
            NewPhotoData photo = data.getPhoto();
            // attachments are numbered through the thread from 0, as the app's viewer steps through them
            Attachment a = attachment(photo.getPhoto(), numPictures(t));
            SharePhotoAction action = SharePhotoAction.init();
            if (a != null) {
                action.setPhoto(a);
                addAttachment(t, a, photo.getLocation(), text, me, seqNum);
            }
            if (photo.getLocation() != null) {
                action.setLocation(photo.getLocation());
                m.setHasGeolocation(true);
            }
            m.setAction(ThreadAction.init().setNewPhoto(action)).setNumAttachments(a != null ? 1 : 0);
        } else if (data.getLocation() != null) {
            NewLocationData location = data.getLocation();
            ShareLocationAction action = ShareLocationAction.init();
            if (location.getLocation() != null) {
                action.setLocation(location.getLocation());
                m.setHasGeolocation(true);
            }
            Attachment a = attachment(location.getPhoto(), numPictures(t));
            if (a != null) {
                action.setPhoto(a);
            }
            // a shared location is one of the thread's attachments, with a photo or without
            if (a != null || location.getLocation() != null) {
                addAttachment(t, a, location.getLocation(), text, me, seqNum);
            }
            m.setAction(ThreadAction.init().setNewLocation(action)).setNumAttachments(a != null ? 1 : 0);
        } else if (data.getPoll() != null) {
            NewPollData newPoll = data.getPoll();
            NewPollQuestion q = newPoll.getQuestion();
            long now = BackendStore.now();
            BackendStore.PollRec rec = new BackendStore.PollRec();
            List<PollChoice> choices = new ArrayList<PollChoice>();
            if (newPoll.getChoices() != null) {
                for (NewPollChoice c : newPoll.getChoices()) {
                    choices.add(pollChoice(choices.size() + 1, c.getText(), c.getAttachment(), c.getLocation()));
                }
            }
            Poll poll = Poll.init().setPollId(t.polls.size() + 1).setThreadId(t.id).setSeqNum(seqNum)
                    .setChoices(choices).setCreated(now).setModified(now).setCreator(mStore.display(me))
                    .setTotalNumVotes(0);
            if (q != null) {
                if (q.getText() != null) {
                    poll.setText(q.getText());
                }
                Attachment a = attachment(q.getAttachment(), 0);
                if (a != null) {
                    poll.setAttachment(a);
                }
                if (q.getLocation() != null) {
                    poll.setLocation(q.getLocation());
                    m.setHasGeolocation(true);
                }
            }
            rec.poll = poll;
            t.polls.add(rec);
            m.setAction(ThreadAction.init().setNewPoll(NewPollAction.init().setPoll(poll)));
        } else if (data.getAudio() != null) {
            Attachment a = attachment(data.getAudio().getAudio(), 1);
            ShareAudioAction action = ShareAudioAction.init();
            if (a != null) {
                action.setAudio(a);
                addAttachment(t, a, null, text, me, seqNum);
            }
            m.setAction(ThreadAction.init().setNewAudio(action)).setNumAttachments(a != null ? 1 : 0);
        }
    }

    @Override
    public NewMessageResult newMessage(ServiceRequestContext ctx, NewMessageRequest req)
            throws InvalidAddressException, NoSuchThreadException, InvalidAttachmentException,
            DuplicateRequestException, ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            if (req.getRequestId() != null) {
                for (BackendStore.ChatThread t : mStore.threads.values()) {
                    if (t.isMember(me.id) && t.requestIds.contains(req.getRequestId())) {
                        throw new DuplicateRequestException();
                    }
                }
            }
            BackendStore.ChatThread t;
            if (req.getThreadId() != null) {
                t = thread(req.getThreadId(), me.id);
            } else {
                t = newThread(me, req.getRecipients(), req.isSaveUnresolved());
            }
            if (req.getRequestId() != null) {
                t.requestIds.add(req.getRequestId());
            }
            ThreadMessage m = ThreadMessage.init();
            if (req.getText() != null) {
                m.setText(req.getText());
            }
            if (req.getShareWith() != null) {
                m.setShareWith(req.getShareWith());
            }
            if (req.getRequestId() != null) {
                m.setRequestId(req.getRequestId());
            }
            if (req.getReferredAddresses() != null) {
                List<DisplayAddress> referred = new ArrayList<DisplayAddress>();
                for (Address address : req.getReferredAddresses()) {
                    BackendStore.Account a = mStore.findByAddress(address);
                    referred.add(a != null ? mStore.display(a) : DisplayAddress.init().setAddress(address));
                }
                m.setReferredAddresses(referred);
            }
            if (req.getData() != null) {
                applyData(t, me, m, req.getData(), req.getText());
            }
            addMessage(t, me, m);
            return NewMessageResult.init().setSummary(summary(t, me.id)).setMessage(view(t, m, me.id));
        }
    }

    /** A new thread between the sender and the recipients (users, email/phone holders, groups). */
    private BackendStore.ChatThread newThread(BackendStore.Account me, List<Address> recipients, boolean saveUnresolved)
            throws InvalidAddressException, NoSuchThreadException {
        Set<String> uids = new LinkedHashSet<String>();
        List<Address> unresolved = new ArrayList<Address>();
        List<Address> outside = new ArrayList<Address>();
        String groupId = null;
        if (recipients != null) {
            for (Address address : recipients) {
                if (address.getType() == AddressType.GROUP) {
                    BackendStore.GroupRec g = mStore.groups.get(address.getId());
                    if (g == null || !g.members.containsKey(me.id)) {
                        unresolved.add(address);
                    } else {
                        groupId = g.id;
                        uids.addAll(g.members.keySet());
                    }
                    continue;
                }
                BackendStore.Account a = mStore.findByAddress(address);
                if (a != null) {
                    uids.add(a.id);
                } else if (address.getType() == AddressType.EMAIL || address.getType() == AddressType.PHONE) {
                    outside.add(address);
                } else {
                    unresolved.add(address);
                }
            }
        }
        if (!unresolved.isEmpty() && !saveUnresolved) {
            throw new InvalidAddressException().setUnresolved(unresolved);
        }
        uids.remove(me.id);
        if (uids.isEmpty() && groupId == null && outside.isEmpty()) {
            throw new InvalidAddressException().setUnresolved(unresolved);
        }
        // an address no user holds is an outside recipient: invited by mail
        for (Address address : outside) {
            mStore.mail(address.getId(), "invitation from " + me.displayName());
        }
        BackendStore.ChatThread t = new BackendStore.ChatThread();
        t.id = BackendStore.newId();
        t.groupId = groupId;
        t.created = t.modified = BackendStore.now();
        addMember(t, me.id, t.created);
        for (String uid : uids) {
            addMember(t, uid, t.created);
        }
        mStore.threads.put(t.id, t);
        return t;
    }

    @Override
    public NewMessageResult addToThread(ServiceRequestContext ctx, AddToThreadRequest req)
            throws NoSuchThreadException, InvalidAddressException, MemberAlreadyLeftThreadException,
            MemberAlreadyOnThreadException, ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            BackendStore.ChatThread t = thread(req.getThreadId(), me.id);
            List<BackendStore.Account> adding = new ArrayList<BackendStore.Account>();
            List<Address> unresolved = new ArrayList<Address>();
            if (req.getAddresses() != null) {
                for (Address address : req.getAddresses()) {
                    BackendStore.Account a = mStore.findByAddress(address);
                    if (a == null) {
                        unresolved.add(address);
                    } else if (t.isMember(a.id)) {
                        throw new MemberAlreadyOnThreadException().setMember(mStore.display(a));
                    } else {
                        adding.add(a);
                    }
                }
            }
            if (!unresolved.isEmpty() && !req.isSaveUnresolved()) {
                throw new InvalidAddressException().setUnresolved(unresolved);
            }
            if (adding.isEmpty()) {
                throw new InvalidAddressException().setUnresolved(unresolved);
            }
            long now = BackendStore.now();
            List<DisplayAddress> added = new ArrayList<DisplayAddress>();
            for (BackendStore.Account a : adding) {
                addMember(t, a.id, now);
                added.add(mStore.display(a));
            }
            ThreadMessage m = ThreadMessage.init().setSystemMessage(true)
                    .setAction(ThreadAction.init().setAdded(AddressesAddedAction.init().setAddresses(added)));
            addMessage(t, me, m);
            return NewMessageResult.init().setSummary(summary(t, me.id)).setMessage(view(t, m, me.id));
        }
    }

    /** The threads a user sees under a tag and filter, newest first. */
    private List<BackendStore.ChatThread> threadsFor(String uid, String tag, ThreadFilter filter) {
        List<BackendStore.ChatThread> list = new ArrayList<BackendStore.ChatThread>();
        String groupId = filter != null && filter.getGroup() != null ? filter.getGroup()
                : tag != null && tag.startsWith(GROUP_TAG) ? tag.substring(GROUP_TAG.length()) : null;
        for (BackendStore.ChatThread t : mStore.threads.values()) {
            if (!t.isMember(uid) || t.state(uid).deleted) {
                continue;
            }
            if (groupId != null) {
                if (!groupId.equals(t.groupId)) {
                    continue;
                }
            } else if (tag != null && !t.state(uid).tags.contains(tag)) {
                continue;
            }
            if (filter != null && filter.getSender() != null) {
                boolean sent = false;
                for (ThreadMessage m : t.messages) {
                    sent |= filter.getSender().equals(m.getSender().getAddress().getId());
                }
                if (!sent) {
                    continue;
                }
            }
            list.add(t);
        }
        Collections.sort(list, (x, y) -> Long.compare(y.modified, x.modified));
        return list;
    }

    @Override
    public GetThreadSummariesResponse getThreadSummaries(ServiceRequestContext ctx, GetThreadSummariesRequest req)
            throws ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            List<BackendStore.ChatThread> list = threadsFor(uid, req.getTag(), req.getFilter());
            Cursor cursor = req.getCursor();
            if (cursor != null && (cursor.getSortBy() == SortBy.POS_ASCENDING || cursor.getSortBy() == SortBy.UPDATED_ASCENDING)) {
                Collections.reverse(list);
            }
            List<String> ids = new ArrayList<String>();
            for (BackendStore.ChatThread t : list) {
                ids.add(t.id);
            }
            int from = start(ids, cursor != null ? cursor.getToken() : null);
            int to = Math.min(list.size(), from + limit(cursor));
            List<ThreadSummary> threads = new ArrayList<ThreadSummary>();
            for (BackendStore.ChatThread t : list.subList(from, to)) {
                threads.add(summary(t, uid));
            }
            GetThreadSummariesResponse r = GetThreadSummariesResponse.init().setThreads(threads);
            if (to > from) {
                r.setFirstToken(ids.get(from)).setLastToken(ids.get(to - 1));
            }
            if (req.getTag() != null) {
                r.setTagInfo(tagInfo(uid, req.getTag()));
            }
            return r;
        }
    }

    @Override
    public GetThreadSummaryResponse getThreadSummary(ServiceRequestContext ctx, GetThreadSummaryRequest req)
            throws NoSuchThreadException, PermDeniedException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            return GetThreadSummaryResponse.init().setSummary(summary(readableThread(req.getThreadId(), uid), uid));
        }
    }

    @Override
    public GetThreadMembersResponse getThreadMembers(ServiceRequestContext ctx, GetThreadMembersRequest req)
            throws NoSuchThreadException, PermDeniedException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.ChatThread t = readableThread(req.getThreadId(), uid);
            List<ThreadMember> members = new ArrayList<ThreadMember>();
            for (BackendStore.Member m : t.members.values()) {
                members.add(ThreadMember.init().setAddress(mStore.display(m.uid)).setAdded(m.added)
                        .setRemoved(m.removed).setSent(m.sent));
            }
            GetThreadMembersResponse r = GetThreadMembersResponse.init().setMembers(members);
            if (t.modified != req.getSummaryModified()) {
                r.setSummary(summary(t, uid));
            }
            return r;
        }
    }

    @Override
    public GetThreadMessagesResponse getThreadMessages(ServiceRequestContext ctx, GetThreadMessagesRequest req)
            throws NoSuchThreadException, PermDeniedException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.ChatThread t = readableThread(req.getThreadId(), uid);
            Cursor cursor = req.getCursor();
            SortBy sortBy = cursor != null && cursor.getSortBy() != null ? cursor.getSortBy() : SortBy.POS_ASCENDING;
            int limit = limit(cursor);
            List<ThreadMessage> picked = new ArrayList<ThreadMessage>();
            boolean hasMore;
            if (sortBy == SortBy.UPDATED_ASCENDING || sortBy == SortBy.UPDATED_DESCENDING) {
                List<ThreadMessage> all = new ArrayList<ThreadMessage>();
                long since = cursor != null ? cursor.getModified() : 0;
                for (ThreadMessage m : t.messages) {
                    if (m.getModified() > since) {
                        all.add(m);
                    }
                }
                Collections.sort(all, (x, y) -> x.getModified() != y.getModified()
                        ? Long.compare(x.getModified(), y.getModified()) : Integer.compare(x.getId(), y.getId()));
                if (sortBy == SortBy.UPDATED_DESCENDING) {
                    Collections.reverse(all);
                }
                int from = 0;
                if (cursor != null && cursor.getToken() != null) {
                    for (int i = 0; i < all.size(); i++) {
                        if (String.valueOf(all.get(i).getId()).equals(cursor.getToken())) {
                            from = i + 1;
                        }
                    }
                }
                int to = Math.min(all.size(), from + limit);
                picked.addAll(all.subList(from, to));
                hasMore = to < all.size();
            } else {
                boolean ascending = sortBy != SortBy.POS_DESCENDING && sortBy != SortBy.UPDATED_DESCENDING;
                long position;
                if (cursor != null && cursor.getToken() != null) {
                    position = Integer.parseInt(cursor.getToken()) + (ascending ? 1 : -1);
                } else if (cursor != null && cursor.fieldIsSetPosition()) {
                    position = cursor.getPosition();
                } else {
                    position = ascending ? 0 : Integer.MAX_VALUE;
                }
                List<ThreadMessage> forward = new ArrayList<ThreadMessage>();
                List<ThreadMessage> backward = new ArrayList<ThreadMessage>();
                for (ThreadMessage m : t.messages) {
                    if (ascending ? m.getId() >= position : m.getId() <= position) {
                        forward.add(m);
                    } else {
                        backward.add(m);
                    }
                }
                if (!ascending) {
                    Collections.reverse(forward);
                } else {
                    Collections.reverse(backward);
                }
                int reverse = cursor != null ? Math.min(cursor.getReverseLimit(), backward.size()) : 0;
                List<ThreadMessage> before = new ArrayList<ThreadMessage>(backward.subList(0, Math.max(reverse, 0)));
                Collections.reverse(before);
                picked.addAll(before);
                picked.addAll(forward.subList(0, Math.min(limit, forward.size())));
                hasMore = forward.size() > limit;
            }
            List<ThreadMessage> messages = new ArrayList<ThreadMessage>();
            for (ThreadMessage m : picked) {
                messages.add(view(t, m, uid));
            }
            if (req.isMarkRead() && t.state(uid).readSeq < t.seq) {
                t.state(uid).readSeq = t.seq;
                postThreadModified(t, uid);
            }
            GetThreadMessagesResponse r = GetThreadMessagesResponse.init().setMessages(messages).setHasMore(hasMore);
            if (!messages.isEmpty()) {
                r.setFirstToken(String.valueOf(messages.get(0).getId()))
                        .setLastToken(String.valueOf(messages.get(messages.size() - 1).getId()));
            }
            if (t.modified != req.getSummaryModified()) {
                r.setSummary(summary(t, uid));
            }
            return r;
        }
    }

    @Override
    public GetThreadAttachmentsResponse getThreadAttachments(ServiceRequestContext ctx, GetThreadAttachmentsRequest req)
            throws NoSuchThreadException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.ChatThread t = thread(req.getThreadId(), uid);
            ThreadAttachmentFilter filter = req.getFilter();
            List<ThreadAttachment> all = new ArrayList<ThreadAttachment>();
            for (int i = 0; i < t.attachments.size(); i++) {
                ThreadAttachment a = t.attachments.get(i);
                if (a.getAttachment() == null && (filter == null || !filter.isLocation())) {
                    continue; // a location without a picture is listed among the locations only
                }
                if (filter != null) {
                    if (filter.getSender() != null && !filter.getSender().equals(a.getSender().getAddress().getId())) {
                        continue;
                    }
                    if (filter.isLocation() && a.getLocation() == null) {
                        continue;
                    }
                    String type = a.getAttachment() != null ? a.getAttachment().getContentType() : null;
                    if (filter.isPhoto() && (type == null || !type.startsWith("image/"))) {
                        continue;
                    }
                }
                all.add(a);
            }
            ThreadAttachmentsCursor cursor = req.getCursor();
            int from = cursor != null ? Math.max(0, cursor.getOffset()) : 0;
            if (cursor != null && cursor.getToken() != null) {
                for (int i = 0; i < all.size(); i++) {
                    if (String.valueOf(all.get(i).getMessageSeqNum()).equals(cursor.getToken())) {
                        from = i + 1;
                    }
                }
            }
            from = Math.min(from, all.size());
            int to = Math.min(all.size(), from + (cursor != null && cursor.getLimit() > 0 ? cursor.getLimit() : DEFAULT_LIMIT));
            List<ThreadAttachment> page = new ArrayList<ThreadAttachment>(all.subList(from, to));
            GetThreadAttachmentsResponse r = GetThreadAttachmentsResponse.init().setAttachments(page)
                    .setHasMore(to < all.size());
            if (!page.isEmpty()) {
                r.setFirstToken(String.valueOf(page.get(0).getMessageSeqNum()))
                        .setLastToken(String.valueOf(page.get(page.size() - 1).getMessageSeqNum()));
            }
            if (t.modified != req.getSummaryModified()) {
                r.setSummary(summary(t, uid));
            }
            return r;
        }
    }

    @Override
    public MarkThreadReadResponse markThreadRead(ServiceRequestContext ctx, MarkThreadReadRequest req)
            throws NoSuchThreadException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            markRead(thread(req.getThreadId(), uid), uid);
            return MarkThreadReadResponse.init();
        }
    }

    private void markRead(BackendStore.ChatThread t, String uid) {
        t.state(uid).readSeq = t.seq;
        postThreadModified(t, uid);
    }

    @Override
    public void muteThread(ServiceRequestContext ctx, MuteThreadRequest req) throws NoSuchThreadException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.ChatThread t = thread(req.getThreadId(), uid);
            t.state(uid).muted = req.isMute();
            postThreadModified(t, uid);
        }
    }

    @Override
    public void leaveThread(ServiceRequestContext ctx, LeaveThreadRequest req) throws NoSuchThreadException, ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            BackendStore.ChatThread t = thread(req.getThreadId(), me.id);
            ThreadMessage m = ThreadMessage.init().setSystemMessage(true).setAction(ThreadAction.init()
                    .setRemoved(AddressesRemovedAction.init().setAddresses(
                            Collections.singletonList(mStore.userAddress(me)))));
            t.members.get(me.id).removed = BackendStore.now();
            addMessage(t, me, m);
            mStore.post(me.id, EventType.THREAD_LEFT,
                    UserEvent.init().setThreadLeft(ThreadLeftEvent.init().setThreadId(t.id)));
            mStore.post(me.id, EventType.TAGS_MODIFIED,
                    UserEvent.init().setTagsModified(TagsModifiedEvent.init().setTagsInfo(tagsInfo(me.id))));
        }
    }

    @Override
    public void deleteThread(ServiceRequestContext ctx, DeleteThreadRequest req) throws NoSuchThreadException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.ChatThread t = thread(req.getThreadId(), uid);
            BackendStore.UserThreadState state = t.state(uid);
            state.deleted = true;
            state.readSeq = t.seq;
            mStore.changed("t:" + t.id);
            mStore.post(uid, EventType.THREAD_LEFT,
                    UserEvent.init().setThreadLeft(ThreadLeftEvent.init().setThreadId(t.id)));
        }
    }

    @Override
    public void deleteThreadMessage(ServiceRequestContext ctx, DeleteThreadMessageRequest req)
            throws NoSuchThreadException, NoSuchMessageException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.ChatThread t = thread(req.getThreadId(), uid);
            ThreadMessage m = t.message(req.getSeqNum());
            if (m == null) {
                throw new NoSuchMessageException().setThreadId(t.id).setSeqNum(req.getSeqNum());
            }
            if (!uid.equals(m.getSender().getAddress().getId())) {
                throw new PermDeniedException().setInfo("only the sender may delete a message");
            }
            t.messages.remove(m);
            for (java.util.Iterator<ThreadAttachment> it = t.attachments.iterator(); it.hasNext();) {
                if (it.next().getMessageSeqNum() == m.getId()) {
                    it.remove();
                }
            }
            threadChanged(t);
            for (BackendStore.Member member : t.members.values()) {
                if (member.removed == 0) {
                    mStore.post(member.uid, EventType.MESSAGE_DELETED, UserEvent.init().setMessageDeleted(
                            MessageDeletedEvent.init().setThread(summary(t, member.uid)).setSeqNum(m.getId())));
                }
            }
        }
    }

    @Override
    public void tagThread(ServiceRequestContext ctx, TagThreadRequest req)
            throws NoSuchThreadException, InvalidRequestException, ServiceException {
        retag(ctx, req.getThreadId(), req.getName(), true);
    }

    @Override
    public void untagThread(ServiceRequestContext ctx, UntagThreadRequest req)
            throws NoSuchThreadException, InvalidRequestException, ServiceException {
        retag(ctx, req.getThreadId(), req.getName(), false);
    }

    private void retag(ServiceRequestContext ctx, String threadId, String name, boolean add)
            throws NoSuchThreadException, ServiceException {
        if (name == null || name.trim().isEmpty() || name.startsWith(GROUP_TAG)) {
            throw new InvalidRequestException().setInfo("invalid tag: " + name);
        }
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.ChatThread t = thread(threadId, uid);
            Set<String> tags = t.state(uid).tags;
            boolean changed = add ? tags.add(name) : tags.remove(name);
            // An archived thread leaves the inbox, and comes back to it when taken out of the archive.
            if (changed && ThreadTagConstants.TAG_ARCHIVE.equals(name)) {
                if (add) {
                    tags.remove(ThreadTagConstants.TAG_INBOX);
                } else {
                    tags.add(ThreadTagConstants.TAG_INBOX);
                }
            }
            if (changed) {
                mStore.changed("t:" + t.id);
                postThreadModified(t, uid);
            }
        }
    }

    @Override
    public GetTagsInfoResponse getTagsInfo(ServiceRequestContext ctx, GetTagsInfoRequest req) throws ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            // A user whose primary address is not confirmed yet (after a sign-up) is sent to confirm it.
            for (ExternalAddress e : me.addresses) {
                if (e.isPrimary() && !e.isConfirmed()) {
                    throw new InvalidPrimaryAddressException().setInfo("the primary address is not confirmed yet");
                }
            }
            return GetTagsInfoResponse.init().setTagsInfo(tagsInfo(me.id)).setNotification(notificationSummary(me));
        }
    }

    // ---- likes, polls, notifications ----

    @Override
    public LikeResponse like(ServiceRequestContext ctx, LikeRequest req)
            throws NoSuchThreadException, NoSuchMessageException, ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            BackendStore.ChatThread t = thread(req.getThreadId(), me.id);
            ThreadMessage m = t.message(req.getSeqNum());
            if (m == null) {
                throw new NoSuchMessageException().setThreadId(t.id).setSeqNum(req.getSeqNum());
            }
            long now = BackendStore.now();
            LikeType type = req.getType() != null ? req.getType() : LikeType.NONE;
            Like like = Like.init().setModified(now).setSender(mStore.display(me)).setType(type);
            Map<String, Like> likes = t.likes.get(m.getId());
            if (likes == null) {
                likes = new java.util.LinkedHashMap<String, Like>();
                t.likes.put(m.getId(), likes);
            }
            if (type == LikeType.NONE) {
                likes.remove(me.id);
            } else {
                likes.put(me.id, like);
            }
            m.setModified(now);
            threadChanged(t);
            for (BackendStore.Member member : t.members.values()) {
                if (member.removed == 0) {
                    mStore.post(member.uid, EventType.MESSAGE_MODIFIED, UserEvent.init().setMessageModified(
                            MessageModifiedEvent.init().setThread(summary(t, member.uid))
                                    .setMessage(view(t, m, member.uid)).setLike(like)));
                }
            }
            String senderId = m.getSender().getAddress().getId();
            if (type != LikeType.NONE && !senderId.equals(me.id) && mStore.account(senderId) != null) {
                notify(mStore.account(senderId), me, me.displayName() + " likes your message",
                        "mideria:///thread?t=" + t.id + "&m=" + m.getId());
            }
            return LikeResponse.init().setMessage(view(t, m, me.id)).setLike(like);
        }
    }

    @Override
    public GetLikesResponse getLikes(ServiceRequestContext ctx, GetLikesRequest req) throws NoSuchThreadException, ServiceException {
        synchronized (mStore) {
            BackendStore.ChatThread t = thread(req.getThreadId(), me(ctx).id);
            Map<String, Like> likes = t.likes.get(req.getSeqNum());
            return GetLikesResponse.init().setThreadId(t.id).setSeqNum(req.getSeqNum())
                    .setLikes(likes != null ? new ArrayList<Like>(likes.values()) : new ArrayList<Like>());
        }
    }

    private BackendStore.PollRec pollRec(BackendStore.ChatThread t, int pollId) throws NoSuchPollException {
        if (pollId < 1 || pollId > t.polls.size()) {
            throw new NoSuchPollException().setThreadId(t.id).setPollId(pollId);
        }
        return t.polls.get(pollId - 1);
    }

    /** A poll as one user sees it: vote counts and that user's choice. */
    Poll poll(BackendStore.PollRec rec, String uid) {
        Poll p = rec.poll.copy();
        List<PollChoice> choices = new ArrayList<PollChoice>();
        for (PollChoice c : rec.poll.getChoices()) {
            int n = 0;
            for (PollVote v : rec.votes.values()) {
                if (v.getChoiceId() == c.getChoiceId()) {
                    n++;
                }
            }
            choices.add(c.copy().setNumVotes(n));
        }
        p.setChoices(choices).setTotalNumVotes(rec.votes.size());
        PollVote mine = rec.votes.get(uid);
        if (mine != null) {
            p.setVotedChoiceId(mine.getChoiceId());
        }
        return p;
    }

    @Override
    public GetPollResponse getPoll(ServiceRequestContext ctx, GetPollRequest req)
            throws NoSuchThreadException, NoSuchPollException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.PollRec rec = pollRec(thread(req.getThreadId(), uid), req.getPollId());
            GetPollResponse r = GetPollResponse.init().setPoll(poll(rec, uid));
            if (req.isVotes()) {
                r.setVotes(new ArrayList<PollVote>(rec.votes.values()));
            }
            return r;
        }
    }

    @Override
    public GetPollsResponse getPolls(ServiceRequestContext ctx, GetPollsRequest req) throws NoSuchThreadException, ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.ChatThread t = thread(req.getThreadId(), uid);
            PollsCursor cursor = req.getCursor();
            boolean ascending = cursor != null && cursor.isAscending();
            int after = cursor != null ? cursor.getPollId() : 0;
            List<Poll> polls = new ArrayList<Poll>();
            boolean hasMore = false;
            for (int i = 0; i < t.polls.size(); i++) {
                BackendStore.PollRec rec = t.polls.get(ascending ? i : t.polls.size() - 1 - i);
                int id = rec.poll.getPollId();
                if (after > 0 && (ascending ? id <= after : id >= after)) {
                    continue;
                }
                if (polls.size() == DEFAULT_LIMIT) {
                    hasMore = true;
                    break;
                }
                polls.add(poll(rec, uid));
            }
            return GetPollsResponse.init().setPolls(polls).setHasMore(hasMore)
                    .setLastPollId(polls.isEmpty() ? after : polls.get(polls.size() - 1).getPollId());
        }
    }

    @Override
    public void voteInPoll(ServiceRequestContext ctx, VoteInPollRequest req)
            throws NoSuchPollException, InvalidPollChoiceException, NoSuchThreadException, ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            BackendStore.ChatThread t = thread(req.getThreadId(), me.id);
            BackendStore.PollRec rec = pollRec(t, req.getPollId());
            boolean valid = false;
            for (PollChoice c : rec.poll.getChoices()) {
                valid |= c.getChoiceId() == req.getChoiceId();
            }
            if (!valid) {
                throw new InvalidPollChoiceException().setThreadId(t.id).setPollId(req.getPollId())
                        .setChoiceId(req.getChoiceId());
            }
            long now = BackendStore.now();
            PollVote vote = PollVote.init().setChoiceId(req.getChoiceId()).setVoter(mStore.display(me))
                    .setVoted(now).setCount(1);
            rec.votes.put(me.id, vote);
            rec.poll.setModified(now);
            ThreadMessage m = t.message(rec.poll.getSeqNum());
            if (m != null) {
                m.setModified(now);
                m.setAction(ThreadAction.init().setNewPoll(NewPollAction.init().setPoll(poll(rec, null))));
            }
            threadChanged(t);
            for (BackendStore.Member member : t.members.values()) {
                if (member.removed == 0) {
                    MessageModifiedEvent e = MessageModifiedEvent.init().setThread(summary(t, member.uid)).setVote(vote);
                    if (m != null) {
                        e.setMessage(view(t, m, member.uid));
                    }
                    mStore.post(member.uid, EventType.MESSAGE_MODIFIED, UserEvent.init().setMessageModified(e));
                }
            }
        }
    }

    NotificationSummary notificationSummary(BackendStore.Account a) {
        int total = a.notifications.size();
        return NotificationSummary.init().setModified(a.notificationsModified).setSeqNum(total)
                .setNumTotal(total).setNumUnread(total - a.notificationsRead);
    }

    /** Adds a notification for a user and tells them. */
    private void notify(BackendStore.Account to, BackendStore.Account from, String text, String action) {
        long now = BackendStore.now();
        Notification n = Notification.init().setId(to.notifications.size() + 1).setCreated(now)
                .setSender(mStore.display(from)).setText(text).setActionURL(action);
        to.notifications.add(n);
        to.notificationsModified = now;
        mStore.post(to.id, EventType.NOTIFICATION_NEW, UserEvent.init().setNotificationNew(
                NotificationNewEvent.init().setNotification(n).setSummary(notificationSummary(to))
                        .setMuted(to.mutedMembers.contains(from.id))));
    }

    @Override
    public GetNotificationsResponse getNotifications(ServiceRequestContext ctx, GetNotificationsRequest req)
            throws ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            List<Notification> all = new ArrayList<Notification>(me.notifications);
            Collections.reverse(all);
            Cursor cursor = req.getCursor();
            int from = 0;
            if (cursor != null && cursor.getToken() != null) {
                for (int i = 0; i < all.size(); i++) {
                    if (String.valueOf(all.get(i).getId()).equals(cursor.getToken())) {
                        from = i + 1;
                    }
                }
            }
            int to = Math.min(all.size(), from + limit(cursor));
            List<Notification> page = new ArrayList<Notification>(all.subList(from, to));
            if (req.isMarkRead() && me.notificationsRead < me.notifications.size()) {
                me.notificationsRead = me.notifications.size();
                me.notificationsModified = BackendStore.now();
                mStore.post(me.id, EventType.NOTIFICATION_SUMMARY_MODIFIED, UserEvent.init()
                        .setNotificationSummaryModified(NotificationSummaryModifiedEvent.init()
                                .setSummary(notificationSummary(me))));
            }
            GetNotificationsResponse r = GetNotificationsResponse.init().setNotifications(page)
                    .setSummary(notificationSummary(me));
            if (!page.isEmpty()) {
                r.setFirstToken(String.valueOf(page.get(0).getId()))
                        .setLastToken(String.valueOf(page.get(page.size() - 1).getId()));
            }
            return r;
        }
    }

    @Override
    public void sendTypingIndicator(ServiceRequestContext ctx, TypingIndicatorRequest req) throws ServiceException {
        synchronized (mStore) {
            String uid = me(ctx).id;
            BackendStore.ChatThread t = mStore.threads.get(req.getThreadId());
            if (t == null || !t.isMember(uid)) {
                throw new InvalidRequestException().setInfo("no such thread: " + req.getThreadId());
            }
            TypingIndicatorEvent e = TypingIndicatorEvent.init().setThreadId(t.id).setSenderId(uid);
            for (BackendStore.Member m : t.members.values()) {
                if (m.removed == 0 && !m.uid.equals(uid)
                        && (req.getReceiverUid() == null || req.getReceiverUid().equals(m.uid))) {
                    mStore.post(m.uid, EventType.TYPING_INDICATOR, UserEvent.init().setTypingIndicator(e));
                }
            }
        }
    }

    @Override
    public ShareResponse share(ServiceRequestContext ctx, ShareRequest req)
            throws NoSuchThreadException, NoSuchMessageException, NoSuchPollException, NoSuchAttachmentException,
            ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            BackendStore.ChatThread t = thread(req.getThreadId(), me.id);
            if (req.getPollId() > 0) {
                pollRec(t, req.getPollId());
            }
            if (req.getSeqNum() > 0) {
                ThreadMessage m = t.message(req.getSeqNum());
                if (m == null) {
                    throw new NoSuchMessageException().setThreadId(t.id).setSeqNum(req.getSeqNum());
                }
                if (req.getAttachmentSeqNum() > 0 && m.getNumAttachments() < req.getAttachmentSeqNum()) {
                    throw new NoSuchAttachmentException();
                }
            }
            // The stand-in posts nowhere: a service counts as shared to when the user linked it.
            List<String> shared = new ArrayList<String>();
            List<ShareException> failed = new ArrayList<ShareException>();
            if (req.getShareWith() != null) {
                for (String type : req.getShareWith()) {
                    boolean linked = false;
                    for (ExternalAccount e : me.externalAccounts) {
                        linked |= type.equals(e.getType());
                    }
                    if (linked) {
                        shared.add(type);
                    } else if ("facebook".equals(type) || "twitter".equals(type)) {
                        failed.add(ShareException.init().setType(type).setError(ShareError.NOT_ENABLED));
                    } else {
                        failed.add(ShareException.init().setType(type).setError(ShareError.INVALID_TYPE));
                    }
                }
            }
            return ShareResponse.init().setShareWith(shared).setFailedToShare(failed);
        }
    }

    @Override
    public GetMemeTemplateResponse getMemeTemplate(ServiceRequestContext ctx, GetMemeTemplateRequest req)
            throws ServiceException {
        synchronized (mStore) {
            // Only a change since the app's last fetch sends the templates again.
            boolean changed = !req.fieldIsSetModifiedSince() || req.getModifiedSince() < mStore.memeTemplatesModified;
            return GetMemeTemplateResponse.init().setModified(mStore.memeTemplatesModified)
                    .setTemplates(new ArrayList<MemeTemplate>(changed ? mStore.memeTemplates : new ArrayList<MemeTemplate>()));
        }
    }

    @Override
    public void registerGCM(ServiceRequestContext ctx, RegisterGCMRequest req) throws ServiceException {
        synchronized (mStore) {
            me(ctx).gcmIds.put(req.getUdid() != null ? req.getUdid() : "", req.getRegistrationId());
        }
    }

    @Override
    public void unregisterGCM(ServiceRequestContext ctx, UnregisterGCMRequest req) throws ServiceException {
        synchronized (mStore) {
            me(ctx).gcmIds.remove(req.getUdid() != null ? req.getUdid() : "");
        }
    }

    @Override
    public SyncResponse sync(ServiceRequestContext ctx, SyncRequest req)
            throws InvalidSyncTokenException, MustResyncException, ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            int from = syncFrom(req.getTokens());
            Set<String> groupIds = new LinkedHashSet<String>();
            Set<String> threadIds = new LinkedHashSet<String>();
            int next = collect(from, "g:", Integer.MAX_VALUE, groupIds);
            collect(from, "t:", Integer.MAX_VALUE, threadIds);
            List<Group> groups = new ArrayList<Group>();
            List<String> deletedGroups = new ArrayList<String>();
            for (String id : groupIds) {
                BackendStore.GroupRec g = mStore.groups.get(id);
                if (g != null && g.members.containsKey(me.id)) {
                    groups.add(group(g, me.id));
                } else if (me.formerGroups.contains(id)) {
                    deletedGroups.add(id);
                }
            }
            List<ThreadSummary> threads = new ArrayList<ThreadSummary>();
            List<String> deletedThreads = new ArrayList<String>();
            if (req.isSyncThreadSummaries()) {
                for (String id : threadIds) {
                    BackendStore.ChatThread t = mStore.threads.get(id);
                    if (t == null || !t.members.containsKey(me.id)) {
                        continue;
                    }
                    if (t.isMember(me.id) && !t.state(me.id).deleted) {
                        threads.add(summary(t, me.id));
                    } else {
                        deletedThreads.add(id);
                    }
                }
            }
            UserItems updated = UserItems.init().setGroups(groups).setThreads(threads)
                    .setContacts(new ArrayList<Contact>()).setUserInfo(userInfo(me)).setTagsInfo(tagsInfo(me.id))
                    .setNotification(notificationSummary(me)).setNotifications(new ArrayList<Notification>(me.notifications));
            UserItemIds deleted = UserItemIds.init().setGroups(deletedGroups).setThreads(deletedThreads)
                    .setContacts(new ArrayList<String>());
            return SyncResponse.init().setToken(String.valueOf(next)).setUpdated(updated).setDeleted(deleted)
                    .setHasMore(false);
        }
    }

    // ---- watch ----

    @Override
    public WatchResponse watch(ServiceRequestContext ctx, WatchRequest req) throws ServiceException {
        synchronized (mStore) {
            BackendStore.Account me = me(ctx);
            if (req.getThreadToMarkRead() != null && ctx.isInitial()) {
                BackendStore.ChatThread t = mStore.threads.get(req.getThreadToMarkRead());
                if (t != null && t.isMember(me.id)) {
                    markRead(t, me.id);
                }
            }
            BackendStore.WatchSession s;
            if (req.getSessionId() == 0) {
                // A new session answers at once with its id; events from now on wait in it.
                s = mStore.newSession(me.id);
                return WatchResponse.init().setSessionId(s.id).setTimeout(false).setEvents(new ArrayList<Event>());
            } else {
                s = mStore.sessions.get(req.getSessionId());
                if (s == null || !s.uid.equals(me.id)) {
                    // An unknown session: the app starts again from a sync.
                    return WatchResponse.init().setSessionId(0).setTimeout(false).setEvents(new ArrayList<Event>());
                }
            }
            s.lastUsed = BackendStore.now();
            for (java.util.Iterator<Event> it = s.events.iterator(); it.hasNext();) {
                if (it.next().getHeader().getSeqNum() <= req.getSeqNum()) {
                    it.remove();
                }
            }
            if (s.events.isEmpty() && ctx.isInitial()) {
                // Held until post() resumes it or the timeout passes; the servlet then
                // dispatches the same request again and this method answers it.
                if (s.waiting != null && s.waiting != ctx) {
                    s.waiting.resume();
                }
                s.waiting = ctx;
                ctx.suspend(WATCH_TIMEOUT);
                return null;
            }
            if (s.waiting == ctx) {
                s.waiting = null;
            }
            return WatchResponse.init().setSessionId(s.id).setTimeout(s.events.isEmpty())
                    .setEvents(new ArrayList<Event>(s.events));
        }
    }

    // ---- methods the app doesn't call ----

    @Override
    public void addExternalAddressByKey(ServiceRequestContext ctx, AddExternalAddressByKeyRequest req) throws ServiceException {
    }

    @Override
    public AutoCompleteResponse autoComplete(ServiceRequestContext ctx, AutoCompleteRequest req) throws ServiceException {
        return null;
    }

    @Override
    public CheckAppVersionResponse checkAppVersion(ServiceRequestContext ctx, CheckAppVersionRequest req) throws ServiceException {
        // The current release of a platform is the setting backend.appVersion.<platform>, e.g.
        // backend.appVersion.android=1.1; without it the asking app is taken as current.
        String platform = req.getPlatform() != null ? req.getPlatform().name().toLowerCase(java.util.Locale.ROOT) : "";
        String current = System.getProperty("backend.appVersion." + platform, req.getVersion());
        CheckAppVersionResponse r = CheckAppVersionResponse.init();
        if (current != null) {
            r.setVersion(current);
        }
        return r;
    }

    @Override
    public CheckNetworkGroupNameResponse checkNetworkGroupName(ServiceRequestContext ctx, CheckNetworkGroupNameRequest req)
            throws ServiceException {
        return null;
    }

    @Override
    public ConfirmExternalAddressResponse confirmExternalAddress(ServiceRequestContext ctx, ConfirmExternalAddressRequest req)
            throws ServiceException {
        return null;
    }

    @Override
    public CreateContactResponse createContact(ServiceRequestContext ctx, CreateContactRequest req) throws ServiceException {
        return null;
    }

    @Override
    public void deleteClientPref(ServiceRequestContext ctx, DeleteClientPrefRequest req) throws ServiceException {
    }

    @Override
    public DeleteContactsResponse deleteContacts(ServiceRequestContext ctx, DeleteContactsRequest req) throws ServiceException {
        return null;
    }

    @Override
    public void deleteThreadMembers(ServiceRequestContext ctx, DeleteThreadMembersRequest req) throws ServiceException {
    }

    @Override
    public GetAudioSourceResponse getAudioSource(ServiceRequestContext ctx, GetAudioSourceRequest req) throws ServiceException {
        return null;
    }

    @Override
    public GetClientPrefResponse getClientPref(ServiceRequestContext ctx, GetClientPrefRequest req) throws ServiceException {
        return null;
    }

    @Override
    public Contact getContactByAddress(ServiceRequestContext ctx, Address req) throws ServiceException {
        return null;
    }

    @Override
    public GetContactsResponse getContacts(ServiceRequestContext ctx, GetContactsRequest req) throws ServiceException {
        return null;
    }

    @Override
    public GetContactsByIdsResponse getContactsByIds(ServiceRequestContext ctx, GetContactsByIdsRequest req) throws ServiceException {
        return null;
    }

    @Override
    public GetDStampSourceResponse getDStampSource(ServiceRequestContext ctx, GetDStampSourceRequest req) throws ServiceException {
        return null;
    }

    @Override
    public GetDrawingInfoResponse getDrawingInfo(ServiceRequestContext ctx, GetDrawingInfoRequest req) throws ServiceException {
        return null;
    }

    @Override
    public GetPeopleResponse getPeople(ServiceRequestContext ctx, GetPeopleRequest req) throws ServiceException {
        return null;
    }

    @Override
    public GetThreadMessageResponse getThreadMessage(ServiceRequestContext ctx, GetThreadMessageRequest req) throws ServiceException {
        return null;
    }

    @Override
    public GetThreadSummariesByIdsResponse getThreadSummariesByIds(ServiceRequestContext ctx, GetThreadSummariesByIdsRequest req)
            throws ServiceException {
        return null;
    }

    @Override
    public ImportContactsResponse importContacts(ServiceRequestContext ctx, ImportContactsRequest req) throws ServiceException {
        return null;
    }

    @Override
    public ImportContactsResponse importExternalContacts(ServiceRequestContext ctx, ImportExternalContactsRequest req)
            throws ServiceException {
        return null;
    }

    @Override
    public InviteResponse invite(ServiceRequestContext ctx, InviteRequest req) throws ServiceException {
        return null;
    }

    @Override
    public JoinGroupResponse joinGroup(ServiceRequestContext ctx, JoinGroupRequest req) throws ServiceException {
        return null;
    }

    @Override
    public void joinThread(ServiceRequestContext ctx, JoinThreadRequest req) throws ServiceException {
    }

    @Override
    public void markNotificationsRead(ServiceRequestContext ctx, MarkNotificationsReadRequest req) throws ServiceException {
    }

    @Override
    public void modifyGroupMember(ServiceRequestContext ctx, ModifyGroupMemberRequest req) throws ServiceException {
    }

    @Override
    public void registerAPNS(ServiceRequestContext ctx, RegisterAPNSRequest req) throws ServiceException {
    }

    @Override
    public void registerMPNS(ServiceRequestContext ctx, RegisterMPNSRequest req) throws ServiceException {
    }

    @Override
    public SearchResponse search(ServiceRequestContext ctx, SearchRequest req) throws ServiceException {
        return null;
    }

    @Override
    public void setClientPref(ServiceRequestContext ctx, SetClientPrefRequest req) throws ServiceException {
    }

    @Override
    public void setGroupAdmin(ServiceRequestContext ctx, SetGroupAdminRequest req) throws ServiceException {
    }

    @Override
    public void unregisterAPNS(ServiceRequestContext ctx, UnregisterAPNSRequest req) throws ServiceException {
    }

    @Override
    public void unregisterMPNS(ServiceRequestContext ctx, UnregisterMPNSRequest req) throws ServiceException {
    }
}
