// Stand-in for Play Core's ReviewManagerFactory, used by this app: there is no Play Store here, so
// the manager's tasks always end unsuccessfully and no review is ever shown.
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;

public class ReviewManagerFactory {

    private ReviewManagerFactory() {
    }

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                return Task.failed(new IllegalStateException("No Play Store: review not available"));
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                return Task.failed(new IllegalStateException("No Play Store: review not shown"));
            }
        };
    }
}
