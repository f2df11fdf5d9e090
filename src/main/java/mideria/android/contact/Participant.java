/*
 * Wraps one of seven kinds of messaging entity (contact, network member, group, group member,
 * thread member, display address or bare address) behind a single participant view. Each public
 * constructor stores one source object, and every accessor resolves its result by testing the
 * fields in the same fixed order and using the first non-null one. All constructors except the
 * Group and Address ones pass the display address through ContactUtil.updateDisplayAddress before
 * storing it. Parceling writes all seven fields and reads them back in one order, and equals and
 * hashCode use the same priority order as the accessors.
 */
package mideria.android.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.Contact;
import com.dalmenix.bridl.user.ContactLabeledAddress;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.Group;
import com.dalmenix.bridl.user.GroupMember;
import com.dalmenix.bridl.user.NetworkMember;
import com.dalmenix.bridl.user.ThreadMember;

import java.util.Comparator;
import java.util.List;

import mideria.android.util.ContactUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.Util;

public class Participant implements Parcelable {
  /**
   * The display address is passed to ContactUtil before the contact is stored, so later getters
   * read it after that update.
   */
  public Participant(Contact contact) {
    ContactUtil.updateDisplayAddress(contact.getUser());
    mContact = contact;
  }

  public Participant(NetworkMember networkMember) {
    ContactUtil.updateDisplayAddress(networkMember.getAddress());
    mNetworkMember = networkMember;
  }

  public Participant(Group group) {
    mGroup = group;
  }

  public Participant(GroupMember groupMember) {
    ContactUtil.updateDisplayAddress(groupMember.getAddress());
    mGroupMember = groupMember;
  }

  public Participant(ThreadMember threadMember) {
    ContactUtil.updateDisplayAddress(threadMember.getAddress());
    mThreadMember = threadMember;
  }

  public Participant(DisplayAddress displayAddress) {
    ContactUtil.updateDisplayAddress(displayAddress);
    mDisplayAddress = displayAddress;
  }

  public Participant(Address address) {
    mAddress = address;
  }

  /**
   * Priority order is contact, network member, group, group member, thread member, display
   * address, address. The result is an empty string when every field is null.
   */
  public String getId() {
    return null != mContact ? mContact.getId() :
        null != mNetworkMember ? mNetworkMember.getAddress().getAddress().getId() :
            null != mGroup ? mGroup.getId() :
                null != mGroupMember ? mGroupMember.getAddress().getAddress().getId() :
                    null != mThreadMember ? mThreadMember.getAddress().getAddress().getId() :
                        null != mDisplayAddress ? mDisplayAddress.getAddress().getId() :
                            null != mAddress ? mAddress.getId() : "";
  }

  /**
   * Contacts go through getContactDisplayName. Groups prefer their own display name and fall back
   * to the group's address. Every other kind is named from its underlying Address.
   */
  public String getDisplayName() {
    return null != mContact ? getContactDisplayName(mContact) :
        null != mNetworkMember ? getDisplayName(mNetworkMember.getAddress().getAddress()) :
            null != mGroup ? getDisplayName(mGroup.getDisplayName(), mGroup.getAddress()) :
                null != mGroupMember ? getDisplayName(mGroupMember.getAddress().getAddress()) :
                    null != mThreadMember ? getDisplayName(mThreadMember.getAddress().getAddress()) :
                        null != mDisplayAddress ? getDisplayName(mDisplayAddress.getAddress()) :
                            null != mAddress ? getDisplayName(mAddress) : "";
  }

  public String getDescription() {
    return null != mGroup ? mGroup.getDescription() : "";
  }

  /**
   * When there is no display address, this falls through to getImageUrlSmall, which also returns
   * null in that case. So an Address-only participant yields null from both image getters.
   */
  public String getImageUrl() {
    final DisplayAddress displayAddress = getDisplayAddress();
    return null != displayAddress ? displayAddress.getImageUrl() : getImageUrlSmall();
  }

  public String getImageUrlSmall() {
    final DisplayAddress displayAddress = getDisplayAddress();
    return null != displayAddress ? ImageUtil.imageUrlSmall(displayAddress.getImageUrl()) : null;
  }

  /**
   * A participant built from a bare Address returns null here, because mAddress is not a
   * DisplayAddress.
   */
  public DisplayAddress getDisplayAddress() {
    return null != mContact ? mContact.getUser() :
        null != mNetworkMember ? mNetworkMember.getAddress() :
            null != mGroup ? mGroup.getAddress() :
                null != mGroupMember ? mGroupMember.getAddress() :
                    null != mThreadMember ? mThreadMember.getAddress() :
                        null != mDisplayAddress ? mDisplayAddress : null;
  }

  /**
   * Resolution order is the wrapped Address, then the display address's Address, then, for
   * contacts only, the first entry of the contact's other addresses. The result can still be null.
   */
  public Address getAddress() {
    Address address = null != mAddress ? mAddress : null;
    if (null == address) {
      final DisplayAddress displayAddress = getDisplayAddress();
      if (null != displayAddress) address = displayAddress.getAddress();
      // contacts without a primary address fall back to their first other address
      if (null == address && null != mContact) {
        final List<ContactLabeledAddress> otherAddresses = mContact.getOtherAddresses();
        if (null != otherAddresses && otherAddresses.size() > 0) address = otherAddresses.get(0).getAddress();
      }
    }
    return address;
  }

  /**
   * Only contacts carry labels. The label of the first other address equal to the argument is
   * returned, and the result is null for non-contacts or when nothing matches.
   */
  public String getAddressLabel(Address address) {
    if (null != mContact) {
      final List<ContactLabeledAddress> otherAddresses = mContact.getOtherAddresses();
      if (null != otherAddresses && otherAddresses.size() > 0) {
        for (ContactLabeledAddress otherAddress : otherAddresses) {
          if (otherAddress.getAddress().equals(address)) return otherAddress.getLabel();
        }
      }
    }
    return null;
  }

  /**
   * Only contacts and groups can be favorites, and every other kind reports false.
   */
  public boolean isFavorite() {
    return null != mContact ? mContact.isFavorite() : null != mGroup ? mGroup.isFavorite() : false;
  }

  public Contact getContactObject() {
    return mContact;
  }

  public NetworkMember getNetworkMemberObject() {
    return mNetworkMember;
  }

  public Group getGroupObject() {
    return mGroup;
  }

  public GroupMember getGroupMemberObject() {
    return mGroupMember;
  }

  public ThreadMember getThreadMemberObject() {
    return mThreadMember;
  }

  public DisplayAddress getDisplayAddressObject() {
    return mDisplayAddress;
  }

  public Address getAddressObject() {
    return mAddress;
  }

  public boolean isContact() {
    return null != mContact;
  }

  public boolean isNetworkMember() {
    return null != mNetworkMember;
  }

  public boolean isGroup() {
    return null != mGroup;
  }

  public boolean isGroupMember() {
    return null != mGroupMember;
  }

  public boolean isThreadMember() {
    return null != mThreadMember;
  }

  public boolean isDisplayAddress() {
    return null != mDisplayAddress;
  }

  public boolean isAddress() {
    return null != mAddress;
  }

  /**
   * Only a null default triggers the fallback to the address. An empty group name is returned as
   * is and does not fall back.
   */
  private String getDisplayName(String displayNameDefault, DisplayAddress displayAddressFallback) {
    return null == displayNameDefault ?
        getDisplayName(null != displayAddressFallback ? displayAddressFallback.getAddress() : null):
        displayNameDefault;
  }

  /**
   * Example: a PHONE address with an empty display string is shown via
   * ContactUtil.beautifyAddressId. An address of any type other than PHONE or EMAIL with no
   * display string yields an empty name.
   */
  private String getDisplayName(Address address) {
    String displayName;
    if (null == address) {
      displayName = "";
    }
    else if (!Util.isEmpty(address.getDisplay())) {
      displayName = address.getDisplay();
    }
    else {
      switch (address.getType()) {
      case PHONE:
      case EMAIL:
        displayName = ContactUtil.beautifyAddressId(address); break;
      default:
        displayName = "";
        break;
      }
    }
    return displayName;
  }

  /**
   * Converts a null name from ContactUtil into an empty string, so sorting and toString never see
   * null from this path.
   */
  public static String getContactDisplayName(final Contact contact) {
    final String displayName = ContactUtil.contactGetDisplayName(contact);
    return null == displayName ? "" : displayName;
  }

  /**
   * The fields are read in exactly the order writeToParcel writes them. Changing the order on
   * either side alone would assign values to the wrong fields.
   */
  private Participant(Parcel in) {
    final ClassLoader loader = getClass().getClassLoader();
    mContact = in.readParcelable(loader);
    mNetworkMember = in.readParcelable(loader);
    mGroup = in.readParcelable(loader);
    mGroupMember = in.readParcelable(loader);
    mThreadMember = in.readParcelable(loader);
    mDisplayAddress = in.readParcelable(loader);
    mAddress = in.readParcelable(loader);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // All seven fields are written, including null ones, so every position lines up with the reads
    // in the parcel constructor.
    out.writeParcelable(mContact, 0);
    out.writeParcelable(mNetworkMember, 0);
    out.writeParcelable(mGroup, 0);
    out.writeParcelable(mGroupMember, 0);
    out.writeParcelable(mThreadMember, 0);
    out.writeParcelable(mDisplayAddress, 0);
    out.writeParcelable(mAddress, 0);
  }

  public static final Parcelable.Creator<Participant> CREATOR = new Parcelable.Creator<Participant>() {
    public Participant createFromParcel(Parcel in) { return new Participant(in); }
    public Participant[] newArray(int size) { return new Participant[size]; }
  };

  /**
   * Sorts by display name using String.compareTo, which is case-sensitive. Participants with an
   * empty name sort before all others.
   */
  public static final Comparator<Participant> COMPARATOR = new Comparator<Participant>() {
    @Override
    public int compare(Participant lhs, Participant rhs) {
      return lhs.getDisplayName().compareTo(rhs.getDisplayName());
    }
  };

  /**
   * The kind is decided by this object's first non-null field, and the other participant must hold
   * the same kind. Most kinds compare by ID, while display addresses and bare addresses use their
   * own equals.
   */
  @Override
  public boolean equals(Object o) {
    boolean equals = false;
    if (o instanceof Participant) {
      final Participant p = (Participant) o;
      equals = null != mContact ? p.isContact() && mContact.getId().equals(p.getContactObject().getId()) :
               null != mNetworkMember ? p.isNetworkMember() && mNetworkMember.getAddress().getAddress().getId().equals(p.getNetworkMemberObject().getAddress().getAddress().getId()) :
               null != mGroup ? p.isGroup() && mGroup.getId().equals(p.getGroupObject().getId()) :
               null != mGroupMember ? p.isGroupMember() && mGroupMember.getAddress().getAddress().getId().equals(p.getGroupMemberObject().getAddress().getAddress().getId()) :
               null != mThreadMember ? p.isThreadMember() && mThreadMember.getAddress().getAddress().getId().equals(p.getThreadMemberObject().getAddress().getAddress().getId()) :
               null != mDisplayAddress ? p.isDisplayAddress() && mDisplayAddress.equals(p.getDisplayAddress()) :
               null != mAddress && p.isAddress() && mAddress.equals(p.getAddress());
    }
    return equals;
  }

  /**
   * Follows the same priority and ID choice as equals, so participants that are equal hash alike.
   * The result is 0 when every field is null.
   */
  @Override
  public int hashCode() {
    return null != mContact ? mContact.getId().hashCode() :
        null != mNetworkMember ? mNetworkMember.getAddress().getAddress().getId().hashCode() :
            null != mGroup ? mGroup.getId().hashCode() :
                null != mGroupMember ? mGroupMember.getAddress().getAddress().getId().hashCode() :
                    null != mThreadMember ? mThreadMember.getAddress().getAddress().getId().hashCode() :
                        null != mDisplayAddress ? mDisplayAddress.hashCode() :
                            null != mAddress ? mAddress.hashCode() : 0;
  }

  /**
   * Example: a group named "Team" prints as "(Group) Team". When the display name is empty, the
   * wrapped object's own toString is used instead.
   */
  @Override
  public String toString() {
    String tag = getDisplayName();;
    if (Util.isEmpty(tag)) {
      tag = null != mContact ? mContact.toString() :
          null != mNetworkMember ? mNetworkMember.toString() :
              null != mGroup ? mGroup.toString() :
                  null != mGroupMember ? mGroupMember.toString() :
                      null != mThreadMember ? mThreadMember.toString() :
                          null != mDisplayAddress ? mDisplayAddress.toString() :
                              null != mAddress ? mAddress.toString() : super.toString();
    }
    final String t = getTypeString();
    if (null != t) tag = String.format("(%s) %s", t, tag);
    return tag;
  }

  /**
   * Returns null only when every field is null, in which case toString leaves off the type prefix.
   */
  private String getTypeString() {
    return null != mContact ? "Contact" :
        null != mNetworkMember ? "NetworkMember" :
            null != mGroup ? "Group" :
                null != mGroupMember ? "GroupMember" :
                    null != mThreadMember ? "ThreadMember" :
                        null != mDisplayAddress ? "DisplayAddress" :
                            null != mAddress ? "Address" : null;
  }

  /**
   * Each public constructor sets exactly one of these fields. The parcel constructor restores
   * whatever combination was written, and accessors always act on the first non-null field in this
   * declaration order.
   */
  private Contact mContact;
  private NetworkMember mNetworkMember;
  private Group mGroup;
  private GroupMember mGroupMember;
  private ThreadMember mThreadMember;
  private DisplayAddress mDisplayAddress;
  private Address mAddress;
}
