package co.mirinex.menu;

import co.mirinex.linkryv2.Mirinex;

final class FiltersUpdatedListener implements com.android.volley.Response.Listener {
    FiltersUpdatedListener(Filters filters) {
    }

    /**
     * A successful reply is ignored; saveFilters has already stored the values locally.
     */
    @Override
    public final void onResponse(Object response) {
        Mirinex.doNothing();
    }
}
