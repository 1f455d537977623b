package co.mirinex.fragments.updates;

import co.mirinex.circleimageview.CircularImageView;
import co.mirinex.linkryv2.Mirinex;

final class EvenFirstImageListener implements com.a.a.a.q {
    private CircularImageView imageView;

    EvenFirstImageListener(PollFragment fragment, CircularImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Builds the message only; the image is left unchanged.
     */
    @Override
    public void a(final com.a.a.z error) {
        String errorString = "Image Load Error: " + error.getMessage();
        Mirinex.doNothing();
    }

    /**
     * Only a non-null result from response.a() replaces the image. Otherwise the view keeps its
     * current picture.
     */
    @Override
    public void a(final com.a.a.a.p response) {
        if (response.a() != null)
            imageView.setImageBitmap(response.a());
    }
}
