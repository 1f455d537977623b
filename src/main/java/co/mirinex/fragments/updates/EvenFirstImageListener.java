/*
 * Acts as the Volley ImageLoader callback that puts a downloaded bitmap into the first picture of
 * a row, for polls with an even number of choices. A failed load leaves the picture unchanged.
 */
package co.mirinex.fragments.updates;

import co.mirinex.circleimageview.CircularImageView;
import co.mirinex.linkryv2.Mirinex;

final class EvenFirstImageListener implements com.android.volley.toolbox.ImageLoader.ImageListener {
    private CircularImageView imageView;

    EvenFirstImageListener(PollFragment fragment, CircularImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
        String errorString = "Image Load Error: " + error.getMessage();
        Mirinex.doNothing();
    }

    /**
     * Only a non-null result from response.getBitmap() replaces the image. Otherwise the view keeps its
     * current picture.
     */
    @Override
    public void onResponse(final com.android.volley.toolbox.ImageLoader.ImageContainer response, final boolean isImmediate) {
        // Volley calls onResponse right away with isImmediate true and a null bitmap when the
        // image is not cached, then calls it again once the image arrives.
        if (response.getBitmap() != null)
            imageView.setImageBitmap(response.getBitmap());
    }
}
