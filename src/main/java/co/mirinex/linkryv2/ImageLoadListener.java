package co.mirinex.linkryv2;

/**
 * The constructor argument is not kept.
 */
final class ImageLoadListener implements com.a.a.a.q {
    ImageLoadListener(MainActivity mainActivity) {
    }

    @Override
    public final void a(com.a.a.z volleyError) {
        new StringBuilder("Image Load Error: ").append(volleyError.getMessage());
        Mirinex.doNothing();
    }

    @Override
    public final void a(com.a.a.a.p response) {
        // A null bitmap is skipped, and the menu picture keeps its current image.
        if (response.a() != null) {
            MainActivity.menuUserPicture.setImageBitmap(response.a());
        }
    }
}
