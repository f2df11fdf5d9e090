/*
 * Fetches meme templates changed since the last stored modification time and replaces the cached
 * set with them. The background step reads "lastMemeModified" from shared preferences and asks
 * only for newer changes. After execution the response's modified time is staged, and the template
 * table is rewritten inside one transaction. The time is committed only once the templates are
 * stored, and the listener hears only when the response brings at least one template.
 */
package mideria.android.task;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.dalmenix.bridl.user.GetMemeTemplateRequest;
import com.dalmenix.bridl.user.GetMemeTemplateResponse;
import com.dalmenix.bridl.user.MemeTemplate;
import com.dalmenix.bridl.user.UserService;
import com.dalmenix.ridl.service.gen.ServiceException;

import java.util.List;

import mideria.android.App;
import mideria.android.ServerResponse;
import mideria.android.Services;
import mideria.android.db.CacheOpenHelper;
import mideria.android.util.Logger;

public class GetMemeTemplateTask extends BaseAsyncTask {
    private final OnGetMemeTemplate mOnGetMemeTemplate;

    public GetMemeTemplateTask(OnGetMemeTemplate onGetMemeTemplate) {
        mOnGetMemeTemplate = onGetMemeTemplate;
    }

    @Override
    protected ServerResponse myDoInBackground(Void... unused) {
        ServerResponse serverResponse;
        try {
            SharedPreferences prefs = App.getInstance().getSharedPreferences("SharedPreferences", Activity.MODE_PRIVATE);
            final long modified =  prefs.getLong("lastMemeModified", 0);
            final UserService.Client userService = Services.getUserService();
            GetMemeTemplateRequest request = GetMemeTemplateRequest.init();
            // A stored value of 0, the default when nothing is saved, leaves the filter unset so
            // the server is asked for the full set.
            if (modified > 0) {
                request.setModifiedSince(modified);
            }
            request.setScale(2);
            GetMemeTemplateResponse response = userService.getMemeTemplate(request);
            serverResponse = new ServerResponse(response);
        } catch (ServiceException ex) {
            serverResponse = new ServerResponse(ex);
        }

        return serverResponse;
    }

    @Override
    protected void myPostExecute(ServerResponse serverResponse) {
        super.myPostExecute(serverResponse);

        if (serverResponse.mThrowable != null) {
            // Errors are only logged; the listener is not called on failure.
            Logger.gen.error("@@@ %s", serverResponse.mThrowable);
        } else if (serverResponse.mResponse != null) {
            GetMemeTemplateResponse response = (GetMemeTemplateResponse) serverResponse.mResponse;

            //save modified
            SharedPreferences.Editor editor = App.getInstance().getSharedPreferences("SharedPreferences", Activity.MODE_PRIVATE).edit();
            // Committed only once the templates are stored, so a failed insert keeps the earlier
            // modified time and the next request asks for these changes again.
            editor.putLong("lastMemeModified", response.getModified());

            List<MemeTemplate> templates = response.getTemplates();
            if (templates == null || templates.size() == 0) {
                Logger.gen.info("no new meme templates");
                // With no templates to store, the new time can be committed at once.
                editor.commit();
            } else {
                //save templates
                CacheOpenHelper helper = CacheOpenHelper.getInstance();
                SQLiteDatabase db = helper.getWritableDatabase();
                try {
                    db.beginTransaction();
                    // Deleting and inserting in the same transaction means a failed insert also
                    // rolls back the delete, keeping the previous templates.
                    helper.deleteAllMemeTemplates();
                    for (MemeTemplate t : templates) {
                        helper.insertOrReplace(db, t);
                    }
                    db.setTransactionSuccessful();
                    editor.commit();
                } catch (Exception ex) {
                    Logger.gen.error(ex, "could not insert meme templates");
                } finally {
                    // Without setTransactionSuccessful, endTransaction rolls back every change
                    // made since beginTransaction.
                    db.endTransaction();
                }

                // Reached even when the insert failed, so the listener may get templates that were
                // not cached.
                if (mOnGetMemeTemplate != null) {
                    mOnGetMemeTemplate.onGetMemeTemplate(templates);
                }

            }
        }
    }

    public interface OnGetMemeTemplate {
        public void onGetMemeTemplate(List<MemeTemplate> templates);
    }

}
