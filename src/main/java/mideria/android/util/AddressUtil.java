/*
 * Static helpers for Address values: type tests against AddressType, display-name formatting, list
 * lookup, removal and merging, factory methods that set id, display and type, and id
 * normalization. canonicalizeAddress checks the type and, for email and phone, rewrites the
 * address id in place using toCanonicalEmailAddress or toCanonicalPhone. getAddressKeyName builds
 * a string key from the type ordinal and the id. The methods keep no shared state and need no call
 * order.
 */
package mideria.android.util;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.DisplayAddress;
import com.dalmenix.bridl.user.GroupInfo;
import com.dalmenix.ridl.service.gen.ServiceException;

import java.util.ArrayList;
import java.util.List;

public class AddressUtil {
	public static boolean isEmail(final Address a) {
		return a.getType() == AddressType.EMAIL;
	}
	
	public static boolean isGroup(final Address a) {
		return a.getType() == AddressType.GROUP;
	}
	
	public static boolean isPhone(final Address a) {
		return a.getType() == AddressType.PHONE;
	}
	
	public static boolean isUser(final Address a) {
		return a.getType() == AddressType.USER;
	}

	public static boolean isFacebook(final Address a) {
		return a.getType() == AddressType.FACEBOOK_ID;
	}
	
	/**
	 * firstWord returns its argument unchanged, so this yields the same string as getDisplayName.
	 */
	public static String getShortDisplayName(final Address a) {
		return firstWord(getDisplayName(a));
	}
	
	private static String firstWord(final String s) {
		return s;
	}

	public static String getDisplayName(final Address a) {
		
		// Falls back to the id when the display field is not set.
		return a.fieldIsSetDisplay() ? a.getDisplay() : a.getId();
	}
	
	/**
	 * The separator goes only between entries, so names "A" and "B" with ", " give "A, B"; a null
	 * or empty list gives "".
	 */
	public static String getDisplayName(final List<Address> addrs, final String sep) {
		if (addrs != null && !addrs.isEmpty()) {
			final StringBuilder s = new StringBuilder();
			for (Address aAddr : addrs) {
				if (s.length() > 0) {
					s.append(sep);
				}
				s.append(getDisplayName(aAddr));
			}
			return s.toString();
		} else {
			return "";
		}
	}

	/**
	 * Mutates and returns the caller's list, removing every entry equal to toRemove.
	 */
	public static List<Address> removeIfInList(final List<Address> addresses, final Address toRemove) {
		for (int i=0; i<addresses.size(); i++) {
			if (addresses.get(i).equals(toRemove)) {
				addresses.remove(i);
				// Steps back so the element shifted into index i is checked too; without this,
				// adjacent duplicates would survive.
				--i;
			}
		}
		return addresses;
	}
	
	public static boolean containsAddress(final List<Address> addresses, final Address toFind) {
		for (Address a : addresses) {
			if (a.equals(toFind)) {
				return true;
			}
		}
		return false;
	}
	
	
	public static List<Address> toAddress(final List<DisplayAddress> dispAddrs){
		// A null input maps to null rather than an empty list; the order of entries is kept.
		if (dispAddrs == null) { return null; }
		
		final List<Address> r = new ArrayList<Address>(dispAddrs.size());
		for (DisplayAddress da : dispAddrs) {
			r.add(da.getAddress());
		}
		return r;
	}
	
	public static Address toUser(final String id, final String display) {
		Address ret = new Address();
		ret.setDisplay(display);
		ret.setId(id);
		ret.setType(AddressType.USER);
		return ret;
	}
	
	public static Address toGroup(final String id, final String dispName) {
		Address ret = new Address();
		ret.setDisplay(dispName);
		ret.setId(id);
		ret.setType(AddressType.GROUP);
		return ret;
	}
	
	public static Address toPhone(final String id) {
		// Passes a null display name to the two-argument form.
		return toPhone(id, null);
	}
	
	public static Address toPhone(final String id, final String dispName) {
		final Address r = new Address();
		r.setDisplay(dispName);
		r.setId(id);
		r.setType(AddressType.PHONE);
		return r;
	}
	
	public static Address toEmail(final String id, final String dispName) {
		Address ret = new Address();
		ret.setId(id);
		ret.setDisplay(dispName);
		ret.setType(AddressType.EMAIL);
		return ret;
	}
	
	public static Address toFacebook(final String id, final String dispName) {
		Address ret = new Address();
		ret.setId(id);
		ret.setDisplay(dispName);
		ret.setType(AddressType.FACEBOOK_ID);
		return ret;
	}
	
	
	public static Address toEmail(final String id) {
		return toEmail(id, null);
	}

	
	public static Address toAddress(final GroupInfo gi) {
		return toGroup(gi.getGroup().getId(), gi.getGroup().getDisplayName());
	}

	public static List<String> getIds(final List<Address> addrs) {
		final List<String> r = new ArrayList<String>();
		for (Address a : addrs) { r.add(a.getId()); }
		return r;
	}

	/**
	 * Both null gives null, only a null gives b, and only b null gives a unchanged; otherwise b is
	 * appended into a, so a=[x], b=[y] returns the same list a as [x, y].
	 */
	public static List<Address> combine(final List<Address> a, final List<Address> b) {
		if (a == null && b == null) {
			return null;
		} else if (a == null || b != null) {
			if (a == null && b != null) {
				return b;
			} else {
				a.addAll(b);
			}
		}
		return a;
	}
	
	
	/**
	 * Returns the given address unchanged.
	 */
	public static Address resolveUser(final Address a) throws ServiceException {
		return a;
	}
	
	/**
	 * For email and phone, returns true only when a canonical id exists, and only then replaces
	 * the id. A user needs both id and display set, group and Facebook always pass, and any other
	 * type returns false.
	 */
	public static boolean canonicalizeAddress(final Address a) throws ServiceException {
		if (isEmail(a)) {
			final String ce = toCanonicalEmailAddress(a.getId());
			if (ce != null) {
				a.setId(ce);
				return true;
			}
		} else if (isPhone(a)) {
			final String cp = toCanonicalPhone(a.getId());
			if (cp != null ) {
				a.setId(cp);
				return true;
			}
		} else if (isUser(a)) {
			return a.fieldIsSetId() && a.fieldIsSetDisplay();
		} else if (isGroup(a) || isFacebook(a)) {
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Returns the input as is, so an email address passes canonicalizeAddress whenever its id is
	 * non-null.
	 */
	public static String toCanonicalEmailAddress(final String addr) {
		return addr;
	}
	

	/**
	 * Convert to a canonical phone form; returns null if the number
	 * can't be brought into the form "+1" followed by ten digits.
	 */
	public static String toCanonicalPhone(final String phone) {
		
		// The length check counts punctuation too, so "555-0100" is rejected before any filtering.
		if (phone == null || phone.length() == 0 || phone.length() < 10) {
			return null;
		}
		
		final StringBuilder sb = new StringBuilder();
		for (int i=0; i<phone.length(); ++i) {
			final char ch = phone.charAt(i);
			
			// A '+' is kept only as the first character; all other non-digits are dropped.
			if (i == 0 && ch == '+') {
				sb.append(ch);
			} else if (ch >= '0' && ch <= '9') {
				sb.append(ch);
			}
		}
		
		String cp = sb.toString();
		if (cp.length() == 0) {
			return null;
		}
		// With a leading '+', the result must start "+1" and be 12 characters long, e.g. "+1 (555)
		// 010-0199" becomes "+15550100199".
		if (cp.charAt(0) == '+') {
			if (cp.length() < 2 || cp.charAt(1) != '1') {
				return null;
			}
			if (cp.length() != 12) {
				cp = null;
			}
			return cp;
		}
		
		// Ten bare digits get "+1" in front; eleven digits starting with 1 get only '+'. Any other
		// count gives null.
		if (cp.length() == 10) {
			cp = "+1" + cp;
		} else if (cp.length() == 11 && cp.charAt(0) == '1') {
			cp = '+' + cp;
		} else {
			cp = null;
		}
		
		return cp;
	}
	
	
	
	/**
	 * Prints the input and its canonical form, which is "null" when the number is rejected.
	 */
	public static void test(final String phone) {
		System.out.println("phone: " + phone);
		final String cp = toCanonicalPhone(phone);
		System.out.println("  " + cp);
	
	}

	public static void main(String[] args) throws ServiceException {
		System.out.println(toCanonicalEmailAddress("asda.asd.asd"));
	}

	
	/**
	 * Produces "ordinal:id", e.g. ordinal 2 with id "x" gives "2:x"; reordering the AddressType
	 * constants changes every key.
	 */
	public static String getAddressKeyName(final Address a) {
		return new StringBuilder().append(a.getType().ordinal()).append(":").append(a.getId()).toString();
	}

	
}
