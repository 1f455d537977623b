/*
 * Volley image listener that puts a loaded bitmap into MainActivity's menu user picture and only
 * builds an error message on failure.
 */
package co.mirinex.linkryv2;

final class ImageLoadListener implements com.android.volley.toolbox.ImageLoader.ImageListener {
    ImageLoadListener(MainActivity mainActivity) {
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        new StringBuilder("Image Load Error: ").append(volleyError.getMessage());
        Mirinex.doNothing();
    }

    @Override
    public final void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
        // Volley may call back at once with no bitmap yet, so the view is left alone in that case.
        if (response.getBitmap() != null) {
            MainActivity.menuUserPicture.setImageBitmap(response.getBitmap());
        }
    }
}
