package mideria.android.contact;

import android.os.Bundle;
import android.view.View;

import mideria.android.R;
import mideria.android.activity.BaseGroupsActivity;
import mideria.android.util.Util;
import mideria.android.view.TitleBar;

/**
 * The groups tab: the network's groups in a grid, the user's own marked. The title bar's action
 * toggles editing, in which groups are joined (and left groups sent) when editing ends.
 */
public class GroupsActivity extends BaseGroupsActivity {

    @Override
    public void setEditing(boolean editing) {
        super.setEditing(editing);
        updateTitleBar();
    }

    @Override
    protected void myCreate(Bundle savedInstanceState) {
        super.myCreate(savedInstanceState);
        setContentView(R.layout.groups);
    }

    @Override
    protected void myResume() {
        super.myResume();
        setTitle(R.string.title_groups);

        // In a tab the title bar belongs to the tab host, so each resume takes over its action.
        TitleBar titleBar = getActionTitleBar();
        if (titleBar != null) {
            titleBar.setActionDrawable(-1);
            titleBar.setActionIsPrimary(false);
            titleBar.setDisableActionOnProgress(false);
            titleBar.setActionOnClickListener(Util.getActionListener(this, "toggleEdit"));
            titleBar.setActionVisibility(View.VISIBLE);
        }
        updateTitleBar();
    }

    private void updateTitleBar() {
        TitleBar titleBar = getActionTitleBar();
        if (titleBar != null) {
            titleBar.setActionText(isEditing() ? R.string.done : R.string.edit);
        }
    }

    /**
     * The tab host's title bar, or this screen's own when it runs on its own
     * (Activities.showGroups).
     */
    private TitleBar getActionTitleBar() {
        return (getParent() != null) ? getParentTitleBar() : getTitleBar();
    }
}
