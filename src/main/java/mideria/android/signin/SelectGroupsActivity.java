/*
 * Second of three sign-up steps: it shows network groups in editing mode, allows leaving groups,
 * and does nothing in the join and leave callbacks. next submits the pending requests, records
 * that the step is done, opens AddNewMembersActivity and finishes, so Back does not return here.
 */
package mideria.android.signin;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.dalmenix.bridl.user.Group;

import java.util.List;

import mideria.android.Prefs;
import mideria.android.R;
import mideria.android.activity.BaseGroupsActivity;
import mideria.android.db.PeopleOpenHelper;
import mideria.android.util.Util;

public class SelectGroupsActivity extends BaseGroupsActivity {

    /**
     * Requests are submitted before the flag is set and before moving on; finish removes this step
     * from the back stack.
     */
    public void next(View view) {
        submitRequests();
        Prefs.setSignupDidSelectGroups(true);
        Intent intent = new Intent(this, AddNewMembersActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onJoinGroups(List<Group> groups) {
        // do nothing
    }

    @Override
    protected void onLeaveGroups(List<Group> groups) {
        // do nothing
    }

    @Override
    protected boolean allowLeaveGroup() {
        return true;
    }

    @Override
    protected Cursor getGroupsCursor() {
        return PeopleOpenHelper.getInstance().selectNetworkGroups(true, false);
    }

    @Override
    protected void myCreate(Bundle savedInstanceState) {
        super.myCreate(savedInstanceState);
        setContentView(R.layout.select_groups);
        setEditing(true);

        View view = findViewById(R.id.signin_header);
        Util.setTextValue(view, R.id.title, R.string.title_select_groups);
        // Fills the step indicator as step 2 of 3.
        Util.setTextValue(view, R.id.step, R.string.sign_up_step_of_total, 2, 3);
    }

    @Override
    protected void myPause() {
        super.myPause();
        // Hides the soft keyboard whenever the screen is paused.
        Util.hideKeyboard(findViewById(R.id.title));
    }
}
