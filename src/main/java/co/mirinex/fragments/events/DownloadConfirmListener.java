/*
 * Runs when the user confirms a download. It looks up the document URL through the row index held
 * by the parent click listener, opens it with an ACTION_VIEW intent, records a tracking event and
 * closes the dialog.
 */
package co.mirinex.fragments.events;

import android.content.Intent;
import android.net.Uri;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.mirinex.linkryv2.MainActivity;
import co.mirinex.model.Document;

final class DownloadConfirmListener implements SweetAlertDialog.OnSweetClickListener {

  private DocumentClickListener parent;

  DownloadConfirmListener(DocumentClickListener documentClickListener) {
    parent = documentClickListener;
  }

  @Override public final void onClick(SweetAlertDialog sweetAlertDialog) {

    String url = ((Document) DocumentsFragment.documents.get(parent.index)).url;

    if (!url.startsWith("http://") && !url.startsWith("https://")) {
      url = "http://" + url;
    }

    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    DocumentsFragment.context.startActivity(browserIntent);

    // The event is tracked only after startActivity returns.
    MainActivity.mixpanel.track("Events- Downloaded document", null);

    sweetAlertDialog.dismissWithAnimation();
  }
}
