package mideria.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.dalmenix.bridl.user.Address;
import com.dalmenix.bridl.user.AddressType;
import com.dalmenix.bridl.user.ContactEmailLabelConstants;
import com.dalmenix.bridl.user.ContactPhoneLabelConstants;

import mideria.android.R;
import mideria.android.contact.Participant;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.util.ContactUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.Util;

/**
 * Lists the participants of a PeopleOpenHelper cursor, one row of the given layout each, with the
 * row's participant as its tag. populateView fills any row that has the contactsItem_* views.
 */
public class ParticipantsAdapter extends CursorAdapter {

    private final int mLayoutId;

    public ParticipantsAdapter(Context context, Cursor cursor, int layoutId) {
        super(context, cursor);
        mLayoutId = layoutId;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(mLayoutId, parent, false);
    }

    /**
     * A row whose participant cannot be inflated keeps its old content and gets a null tag.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        Participant participant = PeopleOpenHelper.inflate(cursor);
        if (participant != null) {
            populateView(context, view, participant);
        }
        view.setTag(participant);
    }

    /**
     * Shows the participant's name and picture, and below them a detail line and a label when the
     * participant has them: a group's description, or the address of an email or phone
     * participant whose name is not already that address; the label a contact gives the address.
     * Views the layout lacks are skipped.
     */
    public static void populateView(Context context, View view, Participant participant) {
        view.setTag(participant);
        final String displayName = participant.getDisplayName();
        Util.setTextValue(view, R.id.contactsItem_displayName, displayName);
        ImageUtil.loadImage(view, R.id.contactsItem_userPic, participant.getImageUrlSmall());

        final Address address = participant.getAddress();

        String detail = null;
        if (participant.isGroup()) {
            detail = participant.getDescription();
        } else if (address != null
                && (AddressType.EMAIL.equals(address.getType()) || AddressType.PHONE.equals(address.getType()))
                && !Util.isEmpty(address.getId())) {
            detail = ContactUtil.beautifyAddressId(address);
            if (detail != null && detail.equals(displayName)) {
                detail = null;
            }
        }
        final boolean hasDetail = !Util.isEmpty(detail);
        Util.setTextValue(view, R.id.contactsItem_userName, hasDetail ? detail : "");
        Util.setViewVisible(view, R.id.contactsItem_userName, hasDetail);

        final String label = getLabel(context, address != null ? participant.getAddressLabel(address) : null);
        final boolean hasLabel = !Util.isEmpty(label);
        Util.setTextValue(view, R.id.contactsItem_label, hasLabel ? label : "");
        Util.setViewVisible(view, R.id.contactsItem_label, hasLabel);

        Util.setViewVisible(view, R.id.contactsItem_detail_layout, hasDetail || hasLabel);
    }

    /**
     * The stored labels home, work, mobile and other read as their strings; "custom:Gym" reads as
     * "Gym"; any other label is shown as it is.
     */
    private static String getLabel(Context context, String label) {
        if (label == null) {
            return null;
        } else if (ContactEmailLabelConstants.EMAIL_LABEL_HOME.equals(label)) {
            return context.getString(R.string.contact_type_home);
        } else if (ContactEmailLabelConstants.EMAIL_LABEL_WORK.equals(label)) {
            return context.getString(R.string.contact_type_work);
        } else if (ContactPhoneLabelConstants.PHONE_LABEL_MOBILE.equals(label)) {
            return context.getString(R.string.contact_type_mobile);
        } else if (ContactEmailLabelConstants.EMAIL_LABEL_OTHER.equals(label)) {
            return context.getString(R.string.contact_type_other);
        } else if (label.startsWith(ContactEmailLabelConstants.EMAIL_LABEL_CUSTOM_PREFIX)) {
            return label.substring(ContactEmailLabelConstants.EMAIL_LABEL_CUSTOM_PREFIX.length());
        }
        return label;
    }
}
