/*
 * Handles a tap on a document row by opening a warning dialog that shows the document's URL, with
 * DownloadConfirmListener on its confirm button. Only the row index is stored, and it is looked up
 * in DocumentsFragment.documents at tap time, so it must still be a valid position in that list.
 */
package co.mirinex.fragments.events;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import co.mirinex.model.Document;

final class DocumentClickListener implements View.OnClickListener {

  final int index;

  DocumentClickListener(int i) {
    index = i;
  }

  @Override public final void onClick(View v) {
    SweetAlertDialog sweetAlertDialog =
        new SweetAlertDialog(DocumentsFragment.context, SweetAlertDialog.WARNING_TYPE);
    // A tap outside the dialog closes it without starting a download.
    sweetAlertDialog.setCanceledOnTouchOutside(true);
    sweetAlertDialog.setTitleText("Download document")
        .setContentText(((Document) DocumentsFragment.documents.get(index)).url)
        .setConfirmText("Download")
        .setCancelText("Cancel")
        .setConfirmClickListener(new DownloadConfirmListener(this))
        .show();
  }
}
