/*
 * Opens a share chooser for an issue-report message to the support address, prefilled with a
 * subject and device details. The body is built once in the constructor from the device name, the
 * Android release and the given app version, so it stays fixed for this listener's life.
 */
package co.mirinex.menu;

import android.content.Intent;
import android.os.Build;
import android.view.View;

final class ReportIssueListener implements View.OnClickListener {
    private String appVersion;
    private Contact contact;
    private String reportBody;

    ReportIssueListener(Contact contact, String appVersion) {
        this.contact = contact;
        this.appVersion = appVersion;
        this.reportBody = "Model: " + this.contact.getDeviceName() + "\nPlatform: Android\nAndroid Version: " + Build.VERSION.RELEASE + "\nApp Version: " + this.appVersion;
    }

    @Override
    public final void onClick(View v) {
        Intent reportIntent = new Intent(Intent.ACTION_SEND);
        reportIntent.setType("text/plain");
        reportIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@company.example"});
        reportIntent.putExtra(Intent.EXTRA_SUBJECT, "Report an issue");
        reportIntent.putExtra(Intent.EXTRA_TEXT, this.reportBody);
        this.contact.startActivity(Intent.createChooser(reportIntent, ""));
    }
}
