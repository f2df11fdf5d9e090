package backend;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.Attachment;
import com.dalmenix.bridl.user.AttachmentInfo;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.Event;
import com.dalmenix.bridl.user.EventHeader;
import com.dalmenix.bridl.user.EventType;
import com.dalmenix.bridl.user.ExternalAccount;
import com.dalmenix.bridl.user.ExternalAddress;
import com.dalmenix.bridl.user.ImageAttachmentInfo;
import com.dalmenix.bridl.user.ImageDimension;
import com.dalmenix.bridl.user.MemeTemplate;
import com.dalmenix.bridl.user.Like;
import com.dalmenix.bridl.user.Notification;
import com.dalmenix.bridl.user.Poll;
import com.dalmenix.bridl.user.PollVote;
import com.dalmenix.bridl.user.ThreadAttachment;
import com.dalmenix.bridl.user.ThreadMessage;
import com.dalmenix.bridl.user.ThumbnailInfo;
import com.dalmenix.bridl.user.UserEvent;
import com.dalmenix.ridl.service.ServiceRequestContext;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's server: the in-memory data of the backend stand-in (users, tokens,
 * groups, threads, blobs, watch sessions). Every handler locks this object while it reads or
 * changes the data.
 */
public final class BackendStore {

    /** A user account. */
    static final class Account {
        String id;
        String name;
        String password;
        String firstName;
        String lastName;
        String displayName;
        String locale;
        String theme;
        String imageUrl;
        long created;
        long modified;
        final List<ExternalAddress> addresses = new ArrayList<ExternalAddress>();
        final List<ExternalAccount> externalAccounts = new ArrayList<ExternalAccount>();
        /** Other users this user muted in the network. */
        final Set<String> mutedMembers = new HashSet<String>();
        /** Contact names this user gave to other users, by user id. */
        final Map<String, String> contactNames = new HashMap<String, String>();
        final Map<String, String> gcmIds = new HashMap<String, String>();
        final List<Notification> notifications = new ArrayList<Notification>();
        int notificationsRead;
        long notificationsModified;
        int failedAuths;
        long lockedUntil;
        boolean facebookSignup;
        String recoveryToken;
        /** The key of the link mailed to confirm the primary address after a sign-up. */
        String confirmKey;
        /** The keys of the links mailed to confirm the addresses the user added, by address. */
        final Map<String, String> confirmKeys = new HashMap<String, String>();
        /** Groups this user left or was removed from, for sync's deleted ids. */
        final Set<String> formerGroups = new HashSet<String>();

        String displayName() {
            if (displayName != null && displayName.length() > 0) {
                return displayName;
            }
            String full = ((firstName != null ? firstName : "") + " " + (lastName != null ? lastName : "")).trim();
            return full.length() > 0 ? full : name;
        }

        /** The network of a user: the domain of the login name when it is an email address. */
        String network() {
            int at = name.indexOf('@');
            return at > 0 ? name.substring(at + 1).toLowerCase(Locale.ROOT) : null;
        }
    }

    /** A member of a thread. */
    static final class Member {
        String uid;
        long added;
        long removed;
        long sent;
    }

    /** What one user sees of a thread. */
    static final class UserThreadState {
        final Set<String> tags = new LinkedHashSet<String>();
        boolean muted;
        /** The last message read, -1 before the first (message 0). */
        int readSeq = -1;
        boolean deleted;
    }

    /** A poll of a thread with its votes by user id. */
    static final class PollRec {
        Poll poll;
        final Map<String, PollVote> votes = new LinkedHashMap<String, PollVote>();
    }

    static final class ChatThread {
        String id;
        String groupId;
        long created;
        long modified;
        /** The last message's seq num; the app takes message 0 as the thread's first post. */
        int seq = -1;
        final Map<String, Member> members = new LinkedHashMap<String, Member>();
        final List<ThreadMessage> messages = new ArrayList<ThreadMessage>();
        final Map<String, UserThreadState> states = new HashMap<String, UserThreadState>();
        final List<PollRec> polls = new ArrayList<PollRec>();
        final Map<Integer, Map<String, Like>> likes = new HashMap<Integer, Map<String, Like>>();
        final List<ThreadAttachment> attachments = new ArrayList<ThreadAttachment>();
        final Set<String> requestIds = new HashSet<String>();

        boolean isMember(String uid) {
            Member m = members.get(uid);
            return m != null && m.removed == 0;
        }

        UserThreadState state(String uid) {
            UserThreadState s = states.get(uid);
            if (s == null) {
                s = new UserThreadState();
                states.put(uid, s);
            }
            return s;
        }

        ThreadMessage message(int seqNum) {
            for (ThreadMessage m : messages) {
                if (m.getId() == seqNum) {
                    return m;
                }
            }
            return null;
        }
    }

    static final class GroupRec {
        String id;
        String displayName;
        String description;
        String networkId;
        boolean closed;
        String creator;
        long created;
        long modified;
        String imageUrl;
        long imageModified;
        /** The network's group of all its users. */
        boolean networkDefault;
        final Map<String, Long> members = new LinkedHashMap<String, Long>();
        /** Users who asked to join the closed group, with when they asked; an admin lets them in or not. */
        final Map<String, Long> pending = new LinkedHashMap<String, Long>();
        final Set<String> admins = new HashSet<String>();
        final Set<String> favorite = new HashSet<String>();
        final Set<String> muted = new HashSet<String>();
        final Set<String> stream = new HashSet<String>();
    }

    static final class Blob {
        final String contentType;
        final byte[] data;

        Blob(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** One watch session: the events of its user not yet delivered, and a held watch request. */
    static final class WatchSession {
        long id;
        String uid;
        int seq;
        final List<Event> events = new ArrayList<Event>();
        ServiceRequestContext waiting;
        long lastUsed;
    }

    final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    final Map<String, String> tokens = new HashMap<String, String>();
    final Map<String, ChatThread> threads = new LinkedHashMap<String, ChatThread>();
    final Map<String, GroupRec> groups = new LinkedHashMap<String, GroupRec>();
    final Map<String, Blob> blobs = new HashMap<String, Blob>();
    final Map<Long, WatchSession> sessions = new HashMap<Long, WatchSession>();
    /** The meme templates the server holds, and when they last changed. */
    final List<MemeTemplate> memeTemplates = new ArrayList<MemeTemplate>();
    long memeTemplatesModified;
    /** Changes to users and groups in the order they happened, for the sync calls' tokens. */
    final List<String> changes = new ArrayList<String>();
    /** The mail the server sent, by the address it went to (nothing leaves the stand-in). */
    final Map<String, List<String>> outbox = new HashMap<String, List<String>>();
    private final AtomicLong mNextSession = new AtomicLong(1);
    private String mBaseUrl = "";

    /** Where the server serves blobs from, e.g. http://127.0.0.1:8080; set once it listens. */
    void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /** Sends a mail (or a text to a phone number): it is kept in the outbox and shown on the console. */
    void mail(String to, String text) {
        String key = to.trim().toLowerCase(Locale.ROOT);
        System.out.println("mail to " + key + ": " + text);
        if (!outbox.containsKey(key)) {
            outbox.put(key, new ArrayList<String>());
        }
        outbox.get(key).add(text);
    }

    /** Records that a user ("u:" id) or a group ("g:" id) changed. */
    void changed(String key) {
        changes.add(key);
    }

    Account account(String uid) {
        return uid != null ? accounts.get(uid) : null;
    }

    /** Creates an account; the name is an email address or a phone number. */
    Account createAccount(String name, String password, String firstName, String lastName,
            String displayName, String locale) {
        Account a = new Account();
        a.id = newId();
        a.name = name;
        a.password = password;
        a.displayName = displayName;
        // A user always has both names; one not given comes from the display or login name.
        String[] words = (displayName != null && !displayName.trim().isEmpty() ? displayName.trim()
                : name.replaceAll("@.*", "")).split("\\s+", 2);
        a.firstName = firstName != null && !firstName.isEmpty() ? firstName : words[0];
        a.lastName = lastName != null && !lastName.isEmpty() ? lastName : words[words.length - 1];
        a.locale = locale;
        a.created = a.modified = now();
        Address address = externalAddress(name);
        if (address != null) {
            a.addresses.add(ExternalAddress.init().setAddress(address).setPrimary(true).setConfirmed(true));
        }
        accounts.put(a.id, a);
        changed("u:" + a.id);
        return a;
    }

    /** An EMAIL or PHONE address for a typed string, null when it is neither. */
    static Address externalAddress(String s) {
        if (s == null) {
            return null;
        }
        String t = s.trim();
        if (t.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Address.init().setType(AddressType.EMAIL).setId(t.toLowerCase(Locale.ROOT)).setDisplay(t);
        }
        String digits = t.replaceAll("[\\s().-]", "");
        if (digits.matches("\\+?[0-9]{5,15}")) {
            return Address.init().setType(AddressType.PHONE).setId(digits).setDisplay(t);
        }
        return null;
    }

    static String addressKey(Address a) {
        if (a == null || a.getId() == null) {
            return null;
        }
        String id = a.getId().trim();
        if (a.getType() == AddressType.EMAIL) {
            return id.toLowerCase(Locale.ROOT);
        }
        if (a.getType() == AddressType.PHONE) {
            return id.replaceAll("[\\s().-]", "");
        }
        return id;
    }

    /** The user with this login name, id or external address, or null. */
    Account findByNameOrId(String nameOrId) {
        if (nameOrId == null) {
            return null;
        }
        Account a = accounts.get(nameOrId);
        if (a != null) {
            return a;
        }
        for (Account b : accounts.values()) {
            if (b.name.equalsIgnoreCase(nameOrId.trim())) {
                return b;
            }
        }
        Address address = externalAddress(nameOrId);
        return address != null ? findByAddress(address) : null;
    }

    /** The user who signed up or linked Facebook with this access token, or null. */
    Account findByFacebookToken(String accessToken) {
        for (Account a : accounts.values()) {
            for (ExternalAccount e : a.externalAccounts) {
                if ("facebook".equals(e.getType()) && accessToken.equals(e.getAccessToken())) {
                    return a;
                }
            }
        }
        return null;
    }

    /** The user an address names: a USER id, or an EMAIL or PHONE one of them holds. */
    Account findByAddress(Address address) {
        if (address == null || address.getId() == null) {
            return null;
        }
        if (address.getType() == null || address.getType() == AddressType.USER) {
            return accounts.get(address.getId());
        }
        String key = addressKey(address);
        for (Account a : accounts.values()) {
            for (ExternalAddress e : a.addresses) {
                if (e.getAddress().getType() == address.getType() && key.equals(addressKey(e.getAddress()))) {
                    return a;
                }
            }
        }
        return null;
    }

    Address userAddress(Account a) {
        return Address.init().setType(AddressType.USER).setId(a.id).setDisplay(a.displayName());
    }

    DisplayAddress display(Account a) {
        DisplayAddress d = DisplayAddress.init().setAddress(userAddress(a));
        if (a.imageUrl != null) {
            d.setImageUrl(a.imageUrl);
        }
        return d;
    }

    DisplayAddress display(String uid) {
        Account a = accounts.get(uid);
        if (a == null) {
            return DisplayAddress.init().setAddress(Address.init().setType(AddressType.USER).setId(uid).setDisplay(uid));
        }
        return display(a);
    }

    DisplayAddress display(GroupRec g) {
        DisplayAddress d = DisplayAddress.init().setAddress(
                Address.init().setType(AddressType.GROUP).setId(g.id).setDisplay(g.displayName));
        if (g.imageUrl != null) {
            d.setImageUrl(g.imageUrl);
        }
        return d;
    }

    /** Keeps the bytes and gives the URL the stand-in serves them at. */
    String putBlob(String contentType, byte[] data) {
        String id = newId();
        blobs.put(id, new Blob(contentType != null ? contentType : "application/octet-stream", data));
        return mBaseUrl + BackendServer.BLOB_PATH + "/" + id;
    }

    Attachment attachment(String contentType, String displayName, byte[] data, String url, int seqNum) {
        String blobUrl = url;
        int length = 0;
        if (data != null) {
            blobUrl = putBlob(contentType, data);
            length = data.length;
        }
        Attachment att = Attachment.init().setSeqNum(seqNum).setLength(length);
        if (blobUrl != null) {
            att.setBlobUrl(blobUrl);
        }
        if (contentType != null) {
            att.setContentType(contentType);
        }
        if (displayName != null) {
            att.setDisplayName(displayName);
        }
        if (data != null && contentType != null && contentType.startsWith("image/")) {
            ImageAttachmentInfo image = imageInfo(data, blobUrl);
            if (image != null) {
                att.setInfo(AttachmentInfo.init().setImage(image));
            }
        }
        return att;
    }

    /** The size of the picture kept at url, and the smaller copies the app shows in lists; null if it can't be read. */
    ImageAttachmentInfo imageInfo(byte[] data, String url) {
        BufferedImage original;
        try {
            original = ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException e) {
            return null;
        }
        if (original == null) {
            return null;
        }
        ImageDimension size = ImageDimension.init().setWidth(original.getWidth()).setHeight(original.getHeight());
        return ImageAttachmentInfo.init().setSize(size)
                .setOriginal(ThumbnailInfo.init().setBlobUrl(url).setSize(size))
                .setSmall(scaledCopy(original, SMALL_SIZE)).setThumbnail(scaledCopy(original, THUMBNAIL_SIZE));
    }

    /** Longest sides of the smaller copies of a picture. */
    static final int SMALL_SIZE = 240, THUMBNAIL_SIZE = 96;

    private ThumbnailInfo scaledCopy(BufferedImage original, int longest) {
        double scale = Math.min(1.0, (double) longest / Math.max(original.getWidth(), original.getHeight()));
        int w = Math.max(1, (int) Math.round(original.getWidth() * scale));
        int h = Math.max(1, (int) Math.round(original.getHeight() * scale));
        BufferedImage copy = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = copy.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(original, 0, 0, w, h, null);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(copy, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return ThumbnailInfo.init().setBlobUrl(putBlob("image/png", png.toByteArray()))
                .setSize(ImageDimension.init().setWidth(w).setHeight(h));
    }

    /** Adds the event to each watch session of the user and hands it to a held watch. */
    void post(String uid, EventType type, UserEvent event) {
        for (WatchSession s : sessions.values()) {
            if (!s.uid.equals(uid)) {
                continue;
            }
            s.seq++;
            EventHeader header = EventHeader.init().setEventId(newId()).setTimestamp(now())
                    .setEventType(type).setUserId(uid).setSeqNum(s.seq);
            s.events.add(Event.init().setHeader(header).setEvent(event));
            if (s.waiting != null) {
                ServiceRequestContext ctx = s.waiting;
                s.waiting = null;
                ctx.resume();
            }
        }
    }

    /** A watch session nobody asked about for this long is dropped. */
    static final long SESSION_IDLE = 10 * 60 * 1000;

    WatchSession newSession(String uid) {
        long now = now();
        for (java.util.Iterator<WatchSession> it = sessions.values().iterator(); it.hasNext();) {
            WatchSession old = it.next();
            if (old.waiting == null && old.lastUsed < now - SESSION_IDLE) {
                it.remove();
            }
        }
        WatchSession s = new WatchSession();
        s.id = mNextSession.getAndIncrement();
        s.uid = uid;
        s.lastUsed = now();
        sessions.put(s.id, s);
        return s;
    }

    /** Ends the user's sessions after a log out; a held watch is let go. */
    void dropSessions(String uid) {
        for (java.util.Iterator<WatchSession> it = sessions.values().iterator(); it.hasNext();) {
            WatchSession s = it.next();
            if (s.uid.equals(uid)) {
                it.remove();
                if (s.waiting != null) {
                    s.waiting.resume();
                    s.waiting = null;
                }
            }
        }
    }
}
