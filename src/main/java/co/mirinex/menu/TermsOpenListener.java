/*
 * Opens the terms of use in WebViewActivity, which receives the page title and address as the
 * "title" and "url" extras. The forward slide animations are set right after startActivity, the
 * reverse of the _r animations used when screens close.
 */
package co.mirinex.menu;

import android.content.Intent;
import android.view.View;

import co.mirinex.R;

final class TermsOpenListener implements View.OnClickListener {
    private Settings settings;

    TermsOpenListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View v) {
        Intent webViewIntent = new Intent(this.settings.context, WebViewActivity.class);
        webViewIntent.putExtra("title", "Terms Of Use ");
        webViewIntent.putExtra("url", "http://company.example/terms.html");
        this.settings.startActivity(webViewIntent);
        this.settings.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
