/*
 * 评价 asks Google Play for its in-app review flow at most once per TAG: it reads the preference
 * under TAG, defaulting to true, requests review info, launches the flow when that request
 * succeeds and sets the preference to false.
 */
package com.ralralix.brush_english;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

public class ReviewUtil {
    public static void 评价(final Activity activity,final String TAG){
        if(Myapp.reader.getBoolean(TAG,true)){
            try{
                final ReviewManager manager=ReviewManagerFactory.create(activity);
                final Task<ReviewInfo> request=manager.requestReviewFlow();
                request.addOnCompleteListener(task -> {
                    if(task.isSuccessful()){
                        ReviewInfo reviewInfo=task.getResult();
                        Task<Void> flow=manager.launchReviewFlow(activity,reviewInfo);
                        flow.addOnCompleteListener(task1 -> {

                        });
                    }
                });
                // The flag is cleared once the request is sent, before its result arrives, so a
                // failed request is not repeated later.
                Myapp.editor.putBoolean(TAG,false);
                Myapp.editor.commit();
            }
            catch(Exception e){
                // Only exceptions thrown while creating the manager or sending the request reach
                // here; a task that fails later is ignored.
                Myapp.showTop("error: "+e.getLocalizedMessage());
            }
        }
    }
}
