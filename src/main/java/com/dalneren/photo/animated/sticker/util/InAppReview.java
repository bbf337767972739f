/*
 * Runs the Play in-app review flow for one activity. The constructor builds a ReviewManager bound
 * to that activity. show asks the manager for a ReviewInfo asynchronously, and a successful answer
 * is passed to launchReviewFlow. launchReviewFlow starts the review screen and records through
 * Persistence that the review was shown. A failed request is only logged, and nothing is stored
 * for it.
 */
package com.dalneren.photo.animated.sticker.util;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class InAppReview {
    private final ReviewManager manager;
    private final Activity activity;

    public InAppReview(Activity activity) {
        this.activity = activity;
        manager = ReviewManagerFactory.create(activity);
    }

    public void show(){
         requestReviewFlow();
    }

    private void requestReviewFlow() {
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                launchReviewFlow(reviewInfo);
                // This is logged right after launchReviewFlow returns, so it only marks that the
                // launch was started, not that the user finished the flow.
                System.out.println("InAppReview.requestReviewFlow app trial flow started successfully");

            } else {
               if(task.getException() != null) System.out.println("InAppReview.requestReviewFlow error: " + task.getException().getMessage());
            }
        });
    }

    private void  launchReviewFlow(ReviewInfo reviewInfo){
        System.out.println("InAppReview.launchReviewFlow reviewInfo " + reviewInfo);
        if(reviewInfo!= null){
            Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
            flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    // onComplete fires whether the launch task succeeded or failed, so the shown
                    // flag is stored in both cases.
                    Persistence.storeReviewShowed(activity, true);
                    System.out.println("InAppReview.onComplete  app review flow completed");
                }
            });
            flow.addOnFailureListener(e -> {
                System.out.println("InAppReview.launchReviewFlow app review flow failed: " + e.getMessage());
            });
        }
    }
}
