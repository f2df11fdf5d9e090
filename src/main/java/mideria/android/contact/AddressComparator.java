package mideria.android.contact;

import com.dalmenix.bridl.user.Address;

import java.util.Comparator;

import mideria.android.util.AddressUtil;

/**
 * Sorts addresses by display name, ignoring case. An address without a display name sorts by its
 * id, so "bob@example.com" with no name comes after "Alice" and before "Carol".
 */
public class AddressComparator implements Comparator<Address> {

    @Override
    public int compare(Address address1, Address address2) {
        String name1 = getName(address1);
        String name2 = getName(address2);
        return name1.compareToIgnoreCase(name2);
    }

    /**
     * An empty display counts as missing, like a null one.
     */
    private static String getName(Address address) {
        String name = AddressUtil.getDisplayName(address);
        if (name == null || name.length() == 0) {
            name = address.getId();
        }
        return name != null ? name : "";
    }
}
