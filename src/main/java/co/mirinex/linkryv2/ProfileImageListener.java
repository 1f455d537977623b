package co.mirinex.linkryv2;

/**
 * Image Response Listener
 * Gets an image response from an image request sent by the profile activity
 * and shows it as the avatar.
 */
final class ProfileImageListener implements com.android.volley.toolbox.ImageLoader.ImageListener {

  private FillProfileActivity activity;

  ProfileImageListener(FillProfileActivity ma) {
    activity = ma;
  }
  
  /**
   * Load errors are only logged, and the current avatar stays.
   */
  @Override
  public final void onErrorResponse(final com.android.volley.VolleyError pError) {
    new StringBuilder("Image Load Error: ").append(pError.getMessage());
    Mirinex.doNothing();
  }

  @Override
  public final void onResponse(final com.android.volley.toolbox.ImageLoader.ImageContainer pResponse, boolean isImmediate) {
    // A response without a bitmap leaves the current avatar in place.
    if (pResponse.getBitmap() != null)
      // load image to the image view. Avatar image
      activity.pictureView.setImageBitmap(pResponse.getBitmap());
  }
  
}
