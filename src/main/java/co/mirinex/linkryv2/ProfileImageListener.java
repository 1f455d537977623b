package co.mirinex.linkryv2;

/**
 * Image Response Listener
 * Gets an image response from an image request sent by the profile activity
 * and shows it as the avatar.
 */
final class ProfileImageListener implements com.android.volley.toolbox.ImageLoader.ImageListener {

  private FillProfileActivity activity;

  ProfileImageListener(FillProfileActivity activity) {
    this.activity = activity;
  }
  
  /**
   * Load errors are only logged, and the current avatar stays.
   */
  @Override
  public final void onErrorResponse(final com.android.volley.VolleyError error) {
    new StringBuilder("Image Load Error: ").append(error.getMessage());
    Mirinex.doNothing();
  }

  @Override
  public final void onResponse(final com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
    // A response without a bitmap leaves the current avatar in place.
    if (response.getBitmap() != null)
      // load image to the image view. Avatar image
      activity.pictureView.setImageBitmap(response.getBitmap());
  }
  
}
