/*
 * Gathers contact helpers: turning addresses into display strings, filling display names and image
 * URLs from an in-memory map or the people database, opening info screens for participants, groups
 * and members, and normalizing and checking phone numbers and emails. Display text comes from
 * addressToString, which picks a format by address type, and the list methods build on it. Screen
 * navigation goes through showAddress, which loads a group locally or, when it is not found,
 * fetches it on a background queue before opening the group screen. The phone helpers parse
 * against the user's country code and return the input unchanged on any error.
 */
package mideria.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.Contact;
import com.dalmenix.bridl.user.ContactLabeledAddress;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.GetGroupRequest;
import com.dalmenix.bridl.user.GetGroupResponse;
import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.NetworkMember;
import com.dalmenix.bridl.user.ThreadMember;
import com.dalmenix.bridl.user.UserService;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import mideria.android.App;
import mideria.android.Constants;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.User;
import mideria.android.contact.AddressComparator;
import mideria.android.contact.GroupInfoActivity;
import mideria.android.contact.NetworkMemberInfoActivity;
import mideria.android.contact.Participant;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.task.BaseAsyncTask;
import mideria.android.task.TaskManager;

public class ContactUtil {

    /**
     * Column lists for email and phone rows of a contacts query; the order of each array sets the
     * order of the cursor's columns.
     */
    public static final String[] gEmailProjection = new String[]{
            "_id",
            "display_name",
            "data4",
            "data1",
            "data2",
    };
    public static final String[] gPhoneProjection = new String[]{
            "_id",
            "display_name",
            "display_name",
            "data1",
            "data2",
    };

    private ContactUtil() { }

    /**
     * Builds a new support display address on each call: a USER-type address with a fixed id, the
     * app's name as its display text, and a fixed image URL.
     */
    public static DisplayAddress getSupportDisplayAddress() {
        Address address = Address.init();
        address.setId("11111111111111111111111111111111");
        address.setType(AddressType.USER);
        address.setDisplay(App.getInstance().getString(R.string.app_name));
        DisplayAddress displayAddress = DisplayAddress.init();
        displayAddress.setAddress(address);
        displayAddress.setImageUrl("https://app.example/static/img/silhouettes/silhouette_admin_t.jpg");
        return displayAddress;
    }

    /**
     * Synchronized on the class, so concurrent callers write their groups to the people database
     * one batch at a time; a null list is ignored.
     */
    public static synchronized void updateGroups(List<Group> groups) {
        if (groups != null) {
            PeopleOpenHelper.getInstance().insertOrReplace(groups);
        }
    }

    /**
     * Sorts the given list in place with AddressComparator and returns that same list, so an
     * immutable list will throw UnsupportedOperationException.
     */
    public static List<Address> sortAddresses(List<Address> addresses) {
        Collections.sort(addresses, new AddressComparator());
        return addresses;
    }

    /**
     * Picks a name from the current cursor row: the display_name column if it is non-empty, else
     * the column named by firstName, else the unknownName fallback. For example, display_name ""
     * with "Ana" in the given-name column returns "Ana". The cursor must already be positioned on
     * a row.
     */
    public static String getDisplayName(Cursor cursor, String firstName, String unknownName) {
        String displayName = cursor.getString(cursor.getColumnIndex("display_name"));
        if (!Util.isEmpty(displayName)) {
            unknownName = displayName;
        }
        else {
            displayName = cursor.getString(cursor.getColumnIndex(firstName));
            if (!Util.isEmpty(displayName)) {
                unknownName = displayName;
            }
        }
        return unknownName;
    }

    public static String addressToString(DisplayAddress displayAddress) {
        return addressToString(displayAddress.getAddress());
    }

    public static String addressToString(Address address) {
        return addressToString(address, false);
    }

    public static String addressToString(Address address, boolean shortName) {
        String display = address.getDisplay();
        final String id = address.getId();

        switch (address.getType()) {
            case PHONE:
                display = beautifyPhoneNumber(id);
                break;
            case EMAIL:
                display = beautifyEmail(id.replaceAll("@.*$", ""));
                break;
            case USER:
                if (shortName) {
                    display = display.split("\\s")[0];
                }
                break;
            case GROUP:
                break;
            default:
                if (display == null) {
                    display = id;
                }
                break;
        }
        return display;
    }

    /**
     * Unwraps each DisplayAddress and delegates, so the result matches addressListToString for the
     * same addresses.
     */
    public static String displayAddressListToString(int numRecipients, List<DisplayAddress> displayAddresses) {
        List<Address> addresses = new ArrayList<Address>(displayAddresses.size());
        for (DisplayAddress da : displayAddresses) {
            addresses.add(da.getAddress());
        }
        return addressListToString(numRecipients, addresses);
    }

    /**
     * numRecipients, not the list size, decides the single case, which renders only the first
     * address and needs a non-empty list. Otherwise every address is rendered, sorted and joined;
     * an empty list then gives "".
     */
    public static String addressListToString(int numRecipients, List<Address> addresses) {
        Context ctx = App.getInstance();
        String result = "";

        // For single recipients, just return
        if (numRecipients == 1) {
            result = addressToString(addresses.get(0));
        }
        else {
            List<String> addressStringList = new LinkedList<String>();
            for (Address address : addresses) {
                addressStringList.add(addressToString(address));
            }
            // Sort them alphabetically for display
            Collections.sort(addressStringList, new Comparator<String>() {
                @Override
                public int compare(String object1, String object2) {
                    return object1.compareToIgnoreCase(object2);
                }
            });
            // The first string starts the result, and each later one is folded in through the
            // list_separate_items resource. With Ana, bob and carl, the resource is applied to
            // (Ana, bob) and then to that result with carl.
            int index = 0;
            for (String addressString : addressStringList) {
                if (index > 0) {
                    result = ctx.getString(R.string.list_separate_items,
                            result, addressString);
                }
                else {
                    result = addressString;
                }
                index++;
            }
        }
        return result;
    }

    /**
     * Takes the first non-null display text from the linked user, then from the other addresses in
     * order, and finally falls back to the contact's own display name; a null contact yields null.
     */
    public static String contactGetDisplayName(Contact contact) {
        String displayName = null;
        if (contact != null) {
            DisplayAddress user = contact.getUser();
            if (user != null) {
                displayName = user.getAddress().getDisplay();
            }
            List<ContactLabeledAddress> otherAddresses = contact.getOtherAddresses();
            if (displayName == null && otherAddresses != null) {
                for (ContactLabeledAddress cla : otherAddresses) {
                    displayName = cla.getAddress().getDisplay();
                    if (displayName != null) {
                        break;
                    }
                }
            }
            if (displayName == null) {
                displayName = contact.getDisplayName();
            }
        }
        return displayName;
    }

    /**
     * Acts only on an address that already has an image URL. The signed-in user's address is
     * filled from user info. For anyone else, a cached entry with both fields non-empty is copied
     * in; otherwise the people database is asked, and its result is copied and cached only when
     * both of its fields are non-empty. If neither source has a full entry, the address is left
     * unchanged.
     */
    public static void updateDisplayAddress(DisplayAddress displayAddress) {

        if (displayAddress != null && displayAddress.getAddress() != null && displayAddress.getImageUrl() != null) {
            final String id = displayAddress.getAddress().getId();
            if (!updateMyDisplayAddress(displayAddress)) {
                DisplayInfo displayInfo = App.DISPLAY_INFO_MAP.get(id);
                // A cached entry missing either field counts as a miss, so a partial entry is
                // refreshed from the database instead of being copied.
                if (displayInfo == null || Util.isEmpty(displayInfo.mDisplay) ||
                        Util.isEmpty(displayInfo.mImageUrl)) {
                    PeopleOpenHelper peopleOpenHelper = PeopleOpenHelper.getInstance();
                    displayInfo = peopleOpenHelper.selectDisplayInfo(displayAddress.getAddress());
                    if (displayInfo != null &&
                            !Util.isEmpty(displayInfo.mDisplay) &&
                            !Util.isEmpty(displayInfo.mImageUrl)) {
                        displayAddress.getAddress().setDisplay(displayInfo.mDisplay);
                        displayAddress.setImageUrl(displayInfo.mImageUrl);
                        App.DISPLAY_INFO_MAP.put(id, displayInfo);
                    }
                }
                else {
                    displayAddress.getAddress().setDisplay(displayInfo.mDisplay);
                    displayAddress.setImageUrl(displayInfo.mImageUrl);
                }
            }
        }
    }

    /**
     * Compares the id with the signed-in user's address id. On a match, copies the user's display
     * text and image URL into displayAddress and returns true; otherwise leaves it untouched and
     * returns false. User info must already be loaded, because its address is read without a null
     * check.
     */
    public static final boolean updateMyDisplayAddress(DisplayAddress displayAddress) {
        boolean isMe = false;
        final DisplayAddress me = User.getUserInfo().getAddress();
        if (me.getAddress().getId().equals(displayAddress.getAddress().getId())) {
            displayAddress.getAddress().setDisplay(me.getAddress().getDisplay());
            displayAddress.setImageUrl(me.getImageUrl());
            isMe = true;
        }
        return isMe;
    }

    /**
     * Opens the info screen for the participant's kind, checked in this order: network member,
     * group, thread member, then its display address, then its bare address. A participant with
     * none of these is only logged, and a null participant is ignored.
     */
    public static void showParticipant(Activity activity,
            Participant participant) {
        if (participant != null) {
            if (participant.isNetworkMember()) {
                showNetworkMember(activity, participant.getNetworkMemberObject());
            } else if (participant.isGroup()) {
                showGroup(activity, participant.getGroupObject());
            } else if (participant.isThreadMember()) {
                showThreadMember(activity, participant.getThreadMemberObject());
            } else {
                DisplayAddress displayAddress = participant.getDisplayAddress();
                if (displayAddress != null) {
                    showDisplayAddress(activity, displayAddress);
                } else {
                    final Address address = participant.getAddress();
                    if (address != null) {
                        showAddress(activity, address);
                    } else {
                        Logger.people.warn("unable to show participant: %s", participant);
                    }
                }
            }
        }
    }

    public static void showDisplayAddress(Activity activity,
            DisplayAddress displayAddress) {
        if (displayAddress != null) {
            showAddress(activity, displayAddress.getAddress());
        }
    }

    /**
     * A group opens from the local database when it is found there; otherwise it is fetched from
     * the server on the background queue and opened when the response arrives. USER and EMAIL
     * addresses open the network member screen, and other types do nothing.
     */
    public static void showAddress(final Activity activity, final Address address) {
        switch (address.getType()) {
        case GROUP:
            Group group = PeopleOpenHelper.getInstance().selectGroupByAddressId(address.getId());
            if (group != null) {
                showGroup(activity, group);
            }
            else {
                TaskManager.getBackgroundQueue().addTask(new BaseAsyncTask() {
                    @Override
                    protected ServerResponse myDoInBackground(Void... params) {
                        ServerResponse sr;
                        // Any Throwable from building the request or calling the service is caught
                        // and wrapped in the ServerResponse. myPostExecute then opens the group
                        // only when a response object is present, and logs the address otherwise.
                        try {
                            GetGroupRequest request = GetGroupRequest.init();
                            request.setGroupId(address.getId());
                            UserService.Client client = Services.getUserService();
                            sr = new ServerResponse(client.getGroup(request));
                        } catch (Throwable t) {
                            sr = new ServerResponse(t);
                        }
                        return sr;
                    }
                    @Override
                    protected void myPostExecute(ServerResponse sr) {
                        super.myPostExecute(sr);
                        if (sr.mResponse != null) {
                            Group group = ((GetGroupResponse) sr.mResponse).getGroup();
                            showGroup(activity, group);
                        } else {
                            Logger.people.error("Unable to find group for: " + address.toString(true));
                        }
                    }
                });
            }
            break;
        case USER:
            // The signed-in user is shown from their own user record, so they need no row in the
            // people database.
            if (User.getUserInfo().getAddress().getAddress().getId().equals(address.getId())) {
                NetworkMember networkMember = User.getUserAsNetworkMember();
                showNetworkMember(activity, networkMember);
                break;
            }
            // Other users are looked up like email addresses
        case EMAIL:
            // Looks the member up by address id; when nothing is found, the address is logged and
            // no screen opens.
            NetworkMember networkMember = PeopleOpenHelper.getInstance()
                    .selectNetworkMember(address.getId());
            if (networkMember == null) {
                Logger.people.error("Unable to find NetworkMember for: " + address.toString(true));
            }
            else {
                showNetworkMember(activity, networkMember);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Passes only the address as an extra, unlike showNetworkMember, which passes a full
     * NetworkMember.
     */
    public static void showSelf(Activity activity, Address addressMe) {
        Intent intent = new Intent(App.getInstance(), NetworkMemberInfoActivity.class);
        intent.putExtra(Constants.EXTRA_ADDRESS, addressMe);
        activity.startActivity(intent);
    }

    public static void showNetworkMember(Activity activity, NetworkMember networkMember) {
        Intent intent = new Intent(App.getInstance(), NetworkMemberInfoActivity.class);
        intent.putExtra(Constants.EXTRA_NETWORK_MEMBER, networkMember);
        activity.startActivity(intent);
    }

    public static void showGroup(Activity activity, Group group) {
        Intent intent = new Intent(App.getInstance(), GroupInfoActivity.class);
        intent.putExtra(Constants.EXTRA_GROUP, group);
        // The request code REQUEST_SHOW_GROUP lets the caller pick out this result when it returns.
        activity.startActivityForResult(intent, Constants.REQUEST_SHOW_GROUP);
    }

    /**
     * Routes through showDisplayAddress, so a thread member opens whatever screen its address type
     * selects in showAddress.
     */
    public static void showThreadMember(Activity activity, ThreadMember member) {
        showDisplayAddress(activity, member.getAddress());
    }

    /**
     * National format, e.g. "+16505551234" becomes "(650) 555-1234".
     */
    public static String beautifyPhoneNumber(String number) {
        return getPhoneNumber(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
    }

    /**
     * E.164 format, e.g. "(650) 555-1234" parsed with country code US becomes "+16505551234".
     */
    public static String normalizePhoneNumber(String number) {
        return getPhoneNumber(number, PhoneNumberUtil.PhoneNumberFormat.E164);
    }

    /**
     * Returns the formatted number, or the input itself when it is empty or when parsing or
     * formatting throws; the error is only logged.
     */
    private static String getPhoneNumber(String number, PhoneNumberUtil.PhoneNumberFormat format) {
        String phoneNumber = number;
        try {
            if (!Util.isEmpty(phoneNumber)) {
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber phoneNumberProto = getPhoneNumber(phoneNumber);
                phoneNumber = phoneUtil.format(phoneNumberProto, format);
            }
        } catch (Throwable t) {
            Logger.people.error(t);
        }
        return phoneNumber;
    }

    /**
     * Empty input, or input that fails to parse, gives false. Otherwise libphonenumber's validity
     * check decides, reading numbers without a leading + by the user's country code.
     */
    public static boolean isValidPhoneNumber(String number) {

        boolean isValid = false;
        try {
            if (!Util.isEmpty(number)) {
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber phoneNumberProto = getPhoneNumber(number);
                isValid = phoneUtil.isValidNumber(phoneNumberProto);
            }
        } catch (Throwable t) {
            Logger.people.error(t);
        }
        return isValid;
    }

    public static String beautifyEmail(String email) {
        if (!Util.isEmpty(email)) {
            final String original = email;
            int start = email.indexOf("<");
            if (start >= 0) {
                int end = email.indexOf(">");
                email = email.substring(end + 1);
            }
            email = email.trim().toLowerCase(Locale.getDefault());
            if (!original.equals(email)) {
                Logger.people.debug("normalizeEmail converted [" + original + "] to [" + email + "]");
            }
        }
        return email;
    }

    /**
     * Delegates unchanged to beautifyEmail, so both names give the same result.
     */
    public static String normalizeEmail(String email) {
        return beautifyEmail(email);
    }

    public static boolean isValidEmailAddress(String emailAddress) {
        boolean isValid = false;
        if (!Util.isEmpty(emailAddress) && emailAddress.length() >= 3) {
            int index = emailAddress.indexOf("@");
            if (index > 0 && index < emailAddress.length() - 1) {
                isValid = true;
            }
        }
        return isValid;
    }

    /**
     * Unlike addressToString, keeps the whole email including its domain, and returns the raw id
     * for types other than EMAIL and PHONE.
     */
    public static String beautifyAddressId(Address address) {
        String id = address.getId();
        switch (address.getType()) {
            case EMAIL:
                id = beautifyEmail(id);
                break;
            case PHONE:
                id = beautifyPhoneNumber(id);
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * Numbers without a leading + are read as local to User.getCountryCode(). It throws
     * NumberParseException, which both of its callers catch.
     */
    private static Phonenumber.PhoneNumber getPhoneNumber(String number) throws NumberParseException {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        return phoneUtil.parse(number, User.getCountryCode());
    }

    /**
     * The value type stored in App.DISPLAY_INFO_MAP. The constructor turns null or empty arguments
     * into "", so neither field is ever null.
     */
    public static class DisplayInfo {

        public final String mDisplay;
        public final String mImageUrl;

        public DisplayInfo(String display, String imageUrl) {
            mDisplay = Util.isEmpty(display) ? "" : display;
            mImageUrl = Util.isEmpty(imageUrl) ? "" : imageUrl;
        }
    }
}
