// Stand-in for Play Core's ReviewInfo, used by this app: what a review flow is launched with.
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() {
    }
}
