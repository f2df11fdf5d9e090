/*
 * A LinearLayout that inflates the participant layout into itself and fills its icon from a
 * Participant; its only state is the current participant, and a repeat call with the same object
 * does nothing.
 */
package mideria.android.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.dalmenix.bridl.user.Address;

import mideria.android.App;
import mideria.android.R;
import mideria.android.contact.Participant;
import mideria.android.util.ImageUtil;

public class ParticipantView extends LinearLayout {
	/**
	 * Loaded once from the application instance when the class loads and shared by every
	 * ParticipantView, so all fade-ins run the same Animation object.
	 */
	private static final Animation FADE_IN = AnimationUtils.loadAnimation(App.getInstance(), R.anim.fade_in);

	private Participant mParticipant;

	public ParticipantView(Context context) {
		this(context, null, false);
	}

	public ParticipantView(Context context, Participant participant, boolean fadeIn) {
		super(context);
		// The layout must be inflated before setParticipant, which looks up the icon view by id.
		inflate(context, R.layout.participant, this);
		setParticipant(participant, fadeIn);
	}

	/*
	 * Shows the participant's icon: a silhouette chosen by the
	 * address type, replaced by the participant's image if it has one.
	 */
	public void setParticipant(Participant participant, boolean fadeIn) {
		// Identity check: the same object, including null while nothing is set yet, skips all
		// work, so constructing with a null participant leaves the layout's own icon untouched.
		if (participant != mParticipant) {
			mParticipant = participant;
			// The person silhouette is kept for a null participant, one that is neither contact
			// nor address, and address types other than email and phone.
			int resid = R.drawable.silhouette_person;
			if (participant != null && (participant.isContact() || participant.isAddress())) {
				Address address = participant.getAddress();
				if (address != null) {
					switch (address.getType()) {
					case EMAIL:
						resid = R.drawable.silhouette_email;
						break;
					case PHONE:
						resid = R.drawable.silhouette_phone;
						break;
					default:
						break;
					}
				}
			}
			android.widget.ImageView icon = (android.widget.ImageView) findViewById(R.id.participant_icon);
			if (fadeIn) {
				icon.startAnimation(FADE_IN);
			}
			// The silhouette is set first so it remains when the participant has no image URL.
			ImageUtil.setImage(icon, resid);

			String imageUrl = participant != null ? participant.getImageUrl() : null;
			if (imageUrl != null) {
				ImageUtil.loadImage(icon, imageUrl);
			}
			requestLayout();
		}
	}

	public Participant getParticipant() {
		return mParticipant;
	}
}
