/*
 * Adds tag checks to the meme template type: isNew and isPopular each look for one fixed tag in
 * the template's own tag list, and init and create both return a new instance.
 */
package mideria.android.util;

import com.dalmenix.bridl.user.MemeTemplate;

import java.util.List;

public class AugmentedMemeTemplate extends MemeTemplate {

    public static final String TAG_NEW = "new";
    public static final String TAG_POPULAR = "popular";

    public static MemeTemplate init() {
        return create();
    }

    public static AugmentedMemeTemplate create() {
        return new AugmentedMemeTemplate();
    }

    public boolean isNew() {
        return hasTag(this, TAG_NEW);
    }

    public boolean isPopular() {
        return hasTag(this, TAG_POPULAR);
    }

    /**
     * Compares each tag with case-sensitive equals and stops at the first match, so tags
     * ["popular"] with tag "new" give false, and a null tag list also gives false.
     */
    public static boolean hasTag(MemeTemplate memeTemplate, String tag) {
        List<String> tags = memeTemplate.getTags();
        if (tags != null) {
            for (String s : tags) {
                if (s.equals(tag)) {
                    return true;
                }
            }
        }
        return false;
    }
}
