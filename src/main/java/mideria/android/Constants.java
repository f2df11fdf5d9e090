/*
 * Collects the fixed values that the rest of the app shares by name: intent actions and a
 * permission, intent extra keys, SharedPreferences file and key names, request codes for activity
 * results, log tags, font asset paths, a default location, XML namespaces and millisecond time
 * units. The class holds only public static final fields and cannot be instantiated. Fields built
 * purely from literals and other constants, such as PACKAGE and the ACTION_ strings, are
 * compile-time constants that the Java compiler copies into each class that reads them, so after a
 * change every such class must be recompiled. Fields built from Constants.class are computed when
 * this class initializes and are read at run time instead.
 */
package mideria.android;

/**
 * Values are grouped by purpose, and most groups rely only on their members being distinct. The
 * request codes, for example, are all different so that a result handler can tell which request
 * returned. The time units are long, so arithmetic that multiplies by them stays in long range: 30
 * * MS_PER_DAY is 30 * 86,400,000 = 2,592,000,000, which is above the int maximum of 2,147,483,647
 * and would overflow if these were ints. MS_PER_WEEK works out as 7 * 24 * 60 * 60 * 1000 =
 * 604,800,000.
 */
public class Constants {

    /**
     * PACKAGE is the root of the action and permission strings below and of NS_DALMENIX, so
     * changing it changes all of them together.
     */
    public static final String
        PACKAGE = "mideria.android",
        PROCESS_PREFIX = "mideria.";

    // Locations
    public static final int
        DEFAULT_LATITUDE = 37401743,
        DEFAULT_LONGITUDE = -122110659;

    public static final String
        NS_ANDROID = "http://schemas.android.com/apk/res/android",
        NS_DALMENIX = "http://schemas.android.com/apk/res/" + PACKAGE;

    // Launch URI
    public static final String
        LAUNCH_SCHEME = "mideria",
        LAUNCH_PATH_JOIN_THREAD = "/thread",
        LAUNCH_PARAM_ACCESS_KEY = "k",
        LAUNCH_PARAM_THREAD_ID = "t";

    /**
     * Adding a Class to a String uses Class.toString(), which includes the "class " prefix, so
     * this key is "class mideria.android.Constants:gcm". The EXTRA_ keys further down are built the
     * same way. Renaming or moving this class changes every such key, and any Intent or saved
     * state written under the old names will no longer match.
     */
    public static final String
        EXTRA_GCM = Constants.class + ":gcm";

    /**
     * Unlike EXTRA_GCM, these keys are plain one-character literals rather than names derived from
     * the class, so renaming or moving this class leaves them unchanged. Each value is different
     * from the others in this group: "t", "q", "@", "m", "<" and "u". Changing one means any code
     * that writes the old key and code that reads the new one stop matching. Values saved before
     * the change are also no longer found under the new key.
     */
    public static final String
        EXTRA_GCM_THREAD_ID_KEY = "t",
        EXTRA_GCM_SEQ_NUM_KEY = "q",
        EXTRA_GCM_USERID_KEY = "@",
        EXTRA_GCM_MESSAGE_KEY = "m",
        EXTRA_GCM_SUPPRESS_KEY = "<",
        EXTRA_GCM_UNREAD_COUNT_KEY = "u";

    // Intents
    public static final String
        ACTION_WATCH = PACKAGE + ".intent.action.WATCH",
        ACTION_ITEM_ADDED = PACKAGE + ".intent.action.ITEM_ADDED",
        ACTION_ITEM_REMOVED = PACKAGE + ".intent.action.ITEM_REMOVED",
        ACTION_ITEM_MODIFIED = PACKAGE + ".intent.action.ITEM_MODIFIED",

        // Permissions
        PERMISSION_RECEIVE_WATCH_NOTIFICATIONS = PACKAGE + ".permission.RECEIVE_WATCH_NOTIFICATIONS";

    // Preferences
    public static final String
        PREF_SHARED_NAME = "SharedPreferences",
        PREF_PERSISTENT = "PersistedData",
        PREF_PERSISTENT_EMAIL = "email",
        PREF_PERSISTENT_DEVICE_ID = "deviceId",
        PREF_PERSISTENT_REMEMBER_ME = "rememberMe",
        PREF_PERSISTENT_READ_ADDRESS_BOOK = "readAddressBook",
        PREF_PERSISTENT_SIGNUP_VERIFY_EMAIL = "verifyEmail",
        PREF_PERSISTENT_SIGNUP_SELECT_GROUPS = "selectGroups",
        PREF_USER_INFO = "userInfo",
        PREF_USER_ID = "userId",
        PREF_AVAILABLE_APP_VERSION = "availableAppVersion",
        PREF_LAST_MEME_MODIFIED = "lastMemeModified",
        PREF_GCM_ENABLED = "gcmEnabled",
        PREF_GCM_TIMESTAMP = "gcmTimestamp",
        PREF_GCM_TAG = "gcmTag",
        PREF_GCM_THREAD_ID = "gcmThreadId",
        PREF_PASSWORD = "password",
        PREF_AUTO_LOGIN = "autoLogin",
        PREF_LAST_LOGIN_TIME = "lastLoginTime",
        PREF_DEBUG_HUD = "debugHeadsUpDisplay",
        PREF_FEED_VIEW_TYPE = "feedViewType",
        PREF_LAST_UPDATE_CHECK = "lastUpdateCheck",
        PREF_AUTH_TOKEN = "authToken",
        PREF_FACEBOOK_EXPIRES = "facebookExpiresIn",
        PREF_FACEBOOK_TOKEN = "facebookAccessToken",
        PREF_TWITTER_SECRET = "twitterSecret",
        PREF_TWITTER_TOKEN = "twitterToken",
        PREF_SYNC_TOKEN = "syncToken",
        PREF_IMPORT_TIMESTAMP = "importContactsTimestamp",
        PREF_WATCH_TOKEN = "watchToken",
        PREF_WATCH_MODIFIED_TIME = "watchModifiedTime",

        // Network Sync Related Preferences
        PREF_GET_NETWORK_MEMBERS_TOKEN = "getNetworkMembersToken",
        PREF_SYNC_NETWORK_MEMBERS_TOKEN = "syncNetworkMembersToken",
        PREF_SYNC_NETWORK_GROUPS_TOKEN = "syncNetworkGroupsToken",

        PREF_FIRST_IMAGE_VIEW = "firstImageView",
        PREF_FIRST_IMAGE_EDIT = "firstImageEdit",

        PREF_NOTIFICATION_SUMMARY = "notificationSummary",
        PREF_NOTIFY_ONCE = "notifyOnce",
        PREF_NOTIFY_SOUND = "notifySound",
        PREF_NOTIFY_VIBRATE = "notifyVibrate",
        PREF_QUICK_ADD_PARTICIPANTS = "quickAddParticipants",
        PREF_IMG_FILTERS_ENABLED = "imageFiltersEnabled",
        PREF_HIDE_KEYBOARD_ON_SEND = "hideKeyboardOnSend";

    // Type Faces
    public static final String
        TYPEFACE_BUBBLE = "fonts/ArchitectsDaughter.ttf",
        TYPEFACE_MEME = "fonts/Impact.ttf";

    // Mime Types
    public static final String
        IMAGE_PNG = "image/png";

    // Intent Extra Triggers
    public static final String
        EXTRA_PID = Constants.class + ":process_id",
        EXTRA_MESSAGE = Constants.class + ":message",
        EXTRA_LOCATION_MESSAGE = Constants.class + ":location_message",
        EXTRA_EMAIL_ADDRESS = Constants.class + ":email_address",
        EXTRA_PARTICIPANTS = Constants.class + ":participants",
        EXTRA_CONFIRM_CODE = Constants.class + ":confirmation_code",
        EXTRA_SMS_NUMBER = Constants.class + ":sms_number",
        EXTRA_POLL_ID = Constants.class + ":poll_id",
        EXTRA_POLL_CHOICE_ID = Constants.class + ":poll_choice_id",
        EXTRA_POLL_SHARE = Constants.class + ":poll_share",
        EXTRA_LOCATION = Constants.class + ":location",
        EXTRA_ADDRESS = Constants.class + ":address",
        EXTRA_PHOTO_SHARE = Constants.class + ":photo_share",
        EXTRA_THREAD_ID = Constants.class + ":thread_id",
        EXTRA_CACHE_ITEM_ID = Constants.class + ":cache_item_id",
        EXTRA_CONTACT = Constants.class + ":contact",
        EXTRA_MESSAGE_ID = Constants.class + ":message_id",
        EXTRA_TEXT = Constants.class + ":text",
        EXTRA_TAG = Constants.class + ":tag",
        EXTRA_HINT = Constants.class + ":hint",
        EXTRA_FEED_TYPE = Constants.class + ":feedType",
        EXTRA_ATTACHMENT = Constants.class + ":attachment",
        EXTRA_DRAWING = Constants.class + ":drawing",
        EXTRA_INPUT_URI = Constants.class + ":input_uri",
        EXTRA_NEW_MESSAGE_RESULT = Constants.class + ":new_message_result",
        EXTRA_SEND_TEMP_MESSAGE = Constants.class + ":send_temp_message",
        EXTRA_OUTPUT_URI = Constants.class + ":output_uri",
        EXTRA_ADD_PARTICIPANT = Constants.class + ":add_participant",
        EXTRA_GROUP = Constants.class + ":group",
        EXTRA_GROUP_LEFT = Constants.class + ":group_left",
        EXTRA_SUPPORT_CHAT = Constants.class + ":support_chat",
        EXTRA_INITIAL_PARTICIPANTS = Constants.class + ":initial_participants",
        EXTRA_EDITING_ALLOWED = Constants.class + ":editing_allowed",
        EXTRA_LOCATION_TYPE = Constants.class + ":location_type",
        EXTRA_MULTIPLE_SELECTION = Constants.class + ":multiple_selection",
        EXTRA_TITLE = Constants.class + ":title",
        EXTRA_CREATOR = Constants.class + ":creator",
        EXTRA_LOGIN_AND_RETURN = Constants.class + ":login_and_return",
        EXTRA_INITIAL_SELECTION_MUTABLE = Constants.class + ":initial_selection_mutable",
        EXTRA_CATEGORY = Constants.class + ":category",
        EXTRA_MUTABLE = Constants.class + ":mutable",
        EXTRA_SHOW_ADD_FRIENDS = Constants.class + ":show_add_friends",
        EXTRA_ACTIVITY_CLASS = Constants.class + ":activity_class",
        EXTRA_BYTES = Constants.class + ":bytes",
        EXTRA_NETWORK_MEMBER = Constants.class + "network_member",
        EXTRA_CATEGORIES = Constants.class + ":categories",
        EXTRA_NOTIFICATION = Constants.class + ":notification",
        EXTRA_SIGNUP = Constants.class + ":signup",
        EXTRA_SELECTED_GROUPS = Constants.class + ":selectedGroups",
        EXTRA_GROUP_INFO= Constants.class + ":group_info";

    // Protocol Exception Reasons
    public static final String
        PROTOCOL_EXCEPTION_READ_TIMEOUT = "Read timed out",
        PROTOCOL_EXCEPTION_NETWORK_UNREACHABLE = "Network unreachable";

    // Request Codes
    public static final int
        REQUEST_ADD_LOCATION = 100,
        REQUEST_ADD_ADMINS = 180,
        REQUEST_ADD_MEMBERS = 190,
        REQUEST_ADD_PARTICIPANTS = 200,
        REQUEST_ADD_TAGGED_WITH = 210,
        REQUEST_ADD_GROUPS = 300,
        REQUEST_CHATS = 400,
        REQUEST_CONFIRM_PICTURE = 500,
        REQUEST_CONFIRM_POLL = 600,
        REQUEST_CREATE_THREAD = 700,
        REQUEST_CROP_PICTURE = 800,
        REQUEST_EDIT_GROUP = 900,
        REQUEST_EDIT_PICTURE = 1000,
        REQUEST_INVITE_EMAIL = 1100,
        REQUEST_INVITE_SMS = 1200,
        REQUEST_INBOX = 1300,
        REQUEST_LOGIN = 1400,
        REQUEST_LOGIN_CREDS= 1500,
        REQUEST_NEW_POLL = 1600,
        REQUEST_PHOTO_MESSAGE = 1700,
        REQUEST_PICK_MEME = 1800,
        REQUEST_PICK_PICTURE = 1900,
        REQUEST_SHARE_LOCATION = 2000,
        REQUEST_SHARE_TEXT = 2100,
        REQUEST_SHOW_GROUP = 2200,
        REQUEST_TAKE_PICTURE = 2300;

    // Share Pictures Events
    public static final String
        SHARE_EVENTS_MEME = "meme";

    // Notification Tag
    public static final String
        TAG_NOTIFICATION = "TAG_NOTIFICATION";

    // Defaults
    public static final boolean
        DEFAULT_QUICK_ADD_PARTICIPANTS = true;

    // Debug Tags
    public static final String
        DEBUG_AUTH = "Auth",
        DEBUG_CONTACTS = "Contacts",
        DEBUG_FACEBOOK = "Facebook",
        DEBUG_TWITTER = "Twitter",
        DEBUG_GESTURE = "Gesture",
        DEBUG_IMAGE = "ImageCache",
        DEBUG_INBOX = "Inbox",
        DEBUG_LOAD = "DynamicLoad",
        DEBUG_LOCATION = "Location",
        DEBUG_MESSAGE = "Message",
        DEBUG_POLL = "Poll",
        DEBUG_REQUEST = "ServerRequest",
        DEBUG_SIGNUP = "Signup",
        DEBUG_SIMPLEGEO = "SimpleGeo",
        DEBUG_STATE = "State",
        DEBUG_SYNC = "Sync",
        DEBUG_FOURSQUARE = "FourSquare",
        DEBUG_WATCH = "Watch";

    // Gestures
    public static final String
        GESTURE_LEFT_TO_RIGHT = "left_to_right",
        GESTURE_RIGHT_TO_LEFT = "right_to_left";

    // Time Constants (in milliseconds)
    public static final long
        MS_PER_SEC = 1000l,
        MS_PER_MIN = 60l * MS_PER_SEC,
        MS_PER_HOUR = 60l * MS_PER_MIN,
        MS_PER_DAY = 24l * MS_PER_HOUR,
        MS_PER_WEEK = 7l * MS_PER_DAY;

    /**
     * This private constructor is the only constructor, so no code outside this class can create
     * an instance. That also means no subclass declared elsewhere can be constructed, because a
     * subclass constructor would have to call this one. All members are static, so callers reach
     * them through the class name alone.
     */
    private Constants() {}
}
