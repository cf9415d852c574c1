/*
 * Gates four CompleteShopInfoActivity actions behind runtime permissions. The location callback
 * needs both coarse and fine location, and each of the three image loaders needs both external
 * storage permissions. Each WithCheck method runs its action at once when every permission in its
 * array is held; otherwise it passes a request object to the activity's rationale callback or asks
 * the system directly. Each action has its own request code, from 0 to 3, and
 * onRequestPermissionsResult switches on that code to resume the right action or report a refusal.
 * No action takes arguments, so no state is kept between request and answer.
 */
package com.ralletec.huifuquan.ui.activity.merchant;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Written by hand in the shape of the code that PermissionsDispatcher 2.x generates for
 * {@link CompleteShopInfoActivity}'s permission-annotated methods; no annotation processor runs in this build.
 */
final class CompleteShopInfoActivityPermissionsDispatcher {
    /**
     * Codes 0 to 3 must stay distinct; the three storage actions ask for identical permissions, so
     * only the code tells onRequestPermissionsResult which loader to run.
     */
    private static final int REQUEST_ONLOCATIONPERMISSIONGRANTED = 0;

    private static final String[] PERMISSION_ONLOCATIONPERMISSIONGRANTED = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    private static final int REQUEST_LOADFEATUREIMAGES = 1;

    /**
     * This array has the same contents as the env and cover arrays; each is kept separate so that
     * it pairs with its own request code.
     */
    private static final String[] PERMISSION_LOADFEATUREIMAGES = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_LOADENVIMAGES = 2;

    private static final String[] PERMISSION_LOADENVIMAGES = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private static final int REQUEST_LOADCOVERIMAGE = 3;

    private static final String[] PERMISSION_LOADCOVERIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private CompleteShopInfoActivityPermissionsDispatcher() {
    }

    /** Callers reach onLocationPermissionGranted under the name requestLocationWithCheck. */
    static void requestLocationWithCheck(CompleteShopInfoActivity target) {
        // Both location permissions must be held; holding only coarse location still leads to a
        // request.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONLOCATIONPERMISSIONGRANTED)) {
            target.onLocationPermissionGranted();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSIONGRANTED)) {
                // The request object is not stored; the activity keeps it while the rationale
                // shows and later calls proceed or cancel.
                target.onLocationRationale(new OnLocationPermissionGrantedPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSIONGRANTED, REQUEST_ONLOCATIONPERMISSIONGRANTED);
            }
        }
    }

    static void loadFeatureImagesWithCheck(CompleteShopInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADFEATUREIMAGES)) {
            target.loadFeatureImages();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOADFEATUREIMAGES)) {
                // All three storage actions share onStorageRationale; the request object passed in
                // is what later resumes the correct loader.
                target.onStorageRationale(new LoadFeatureImagesPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_LOADFEATUREIMAGES, REQUEST_LOADFEATUREIMAGES);
            }
        }
    }

    static void loadEnvImagesWithCheck(CompleteShopInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADENVIMAGES)) {
            target.loadEnvImages();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOADENVIMAGES)) {
                // The LoadEnvImagesPermissionRequest will ask again with code 2, so a grant later
                // resumes loadEnvImages.
                target.onStorageRationale(new LoadEnvImagesPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_LOADENVIMAGES, REQUEST_LOADENVIMAGES);
            }
        }
    }

    static void loadCoverImageWithCheck(CompleteShopInfoActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADCOVERIMAGE)) {
            target.loadCoverImage();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOADCOVERIMAGE)) {
                // The LoadCoverImagePermissionRequest will ask again with code 3, so a grant later
                // resumes loadCoverImage.
                target.onStorageRationale(new LoadCoverImagePermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_LOADCOVERIMAGE, REQUEST_LOADCOVERIMAGE);
            }
        }
    }

    /**
     * The activity must pass its results here; a code outside 0 to 3 reaches the default branch
     * and nothing happens.
     */
    static void onRequestPermissionsResult(CompleteShopInfoActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONLOCATIONPERMISSIONGRANTED:
                // Below target API 23, grantResults is not relied on; if either location
                // permission is missing now, a denial is reported.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONLOCATIONPERMISSIONGRANTED)) {
                    target.onLocationPermissionDenied();
                    return;
                }
                // On a grant the location callback runs from here, so it is reached both from
                // requestLocationWithCheck and from this result.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermissionGranted();
                } else {
                    // A refusal with no rationale left means the user chose never to be asked
                    // again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONLOCATIONPERMISSIONGRANTED)) {
                        target.onLocationPermissionNeverAskAgain();
                    } else {
                        target.onLocationPermissionDenied();
                    }
                }
                break;
            case REQUEST_LOADFEATUREIMAGES:
                // The three loaders report storage refusals through the same
                // onStoragePermissionDenied and onStorageNeverAskAgain callbacks, so those
                // callbacks cannot tell which loader was refused.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADFEATUREIMAGES)) {
                    target.onStoragePermissionDenied();
                    return;
                }
                // Example: loadFeatureImagesWithCheck asks with code 1; an answer of {0, 0} lands
                // here and runs loadFeatureImages, while {0, -1} falls to the refusal branch.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.loadFeatureImages();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOADFEATUREIMAGES)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            case REQUEST_LOADENVIMAGES:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADENVIMAGES)) {
                    target.onStoragePermissionDenied();
                    return;
                }
                // Code 2 resumes loadEnvImages only when every entry is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.loadEnvImages();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOADENVIMAGES)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            case REQUEST_LOADCOVERIMAGE:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADCOVERIMAGE)) {
                    target.onStoragePermissionDenied();
                    return;
                }
                // Code 3 resumes loadCoverImage only when every entry is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.loadCoverImage();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOADCOVERIMAGE)) {
                        target.onStorageNeverAskAgain();
                    } else {
                        target.onStoragePermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rationale request for location. proceed asks again with code 0, cancel reports
     * onLocationPermissionDenied, and a collected activity makes both do nothing.
     */
    private static final class OnLocationPermissionGrantedPermissionRequest implements PermissionRequest {
        private final WeakReference<CompleteShopInfoActivity> weakTarget;

        private OnLocationPermissionGrantedPermissionRequest(CompleteShopInfoActivity target) {
            this.weakTarget = new WeakReference<CompleteShopInfoActivity>(target);
        }

        @Override
        public void proceed() {
            CompleteShopInfoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONLOCATIONPERMISSIONGRANTED, REQUEST_ONLOCATIONPERMISSIONGRANTED);
        }

        @Override
        public void cancel() {
            CompleteShopInfoActivity target = weakTarget.get();
            if (target == null) return;
            target.onLocationPermissionDenied();
        }
    }

    /**
     * proceed asks again with code 1 so that a grant resumes loadFeatureImages.
     */
    private static final class LoadFeatureImagesPermissionRequest implements PermissionRequest {
        private final WeakReference<CompleteShopInfoActivity> weakTarget;

        private LoadFeatureImagesPermissionRequest(CompleteShopInfoActivity target) {
            this.weakTarget = new WeakReference<CompleteShopInfoActivity>(target);
        }

        @Override
        public void proceed() {
            CompleteShopInfoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_LOADFEATUREIMAGES, REQUEST_LOADFEATUREIMAGES);
        }

        @Override
        public void cancel() {
            CompleteShopInfoActivity target = weakTarget.get();
            if (target == null) return;
            // Declining the rationale is reported the same way as a refused dialog.
            target.onStoragePermissionDenied();
        }
    }

    /**
     * proceed asks again with code 2 so that a grant resumes loadEnvImages.
     */
    private static final class LoadEnvImagesPermissionRequest implements PermissionRequest {
        private final WeakReference<CompleteShopInfoActivity> weakTarget;

        private LoadEnvImagesPermissionRequest(CompleteShopInfoActivity target) {
            this.weakTarget = new WeakReference<CompleteShopInfoActivity>(target);
        }

        @Override
        public void proceed() {
            CompleteShopInfoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_LOADENVIMAGES, REQUEST_LOADENVIMAGES);
        }

        @Override
        public void cancel() {
            CompleteShopInfoActivity target = weakTarget.get();
            if (target == null) return;
            target.onStoragePermissionDenied();
        }
    }

    /**
     * proceed asks again with code 3 so that a grant resumes loadCoverImage.
     */
    private static final class LoadCoverImagePermissionRequest implements PermissionRequest {
        private final WeakReference<CompleteShopInfoActivity> weakTarget;

        private LoadCoverImagePermissionRequest(CompleteShopInfoActivity target) {
            this.weakTarget = new WeakReference<CompleteShopInfoActivity>(target);
        }

        @Override
        public void proceed() {
            CompleteShopInfoActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_LOADCOVERIMAGE, REQUEST_LOADCOVERIMAGE);
        }

        @Override
        public void cancel() {
            CompleteShopInfoActivity target = weakTarget.get();
            if (target == null) return;
            // As with the other storage requests, declining the rationale ends in
            // onStoragePermissionDenied.
            target.onStoragePermissionDenied();
        }
    }
}
