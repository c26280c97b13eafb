/*
 * Feeds an existing file at filePath to the Android print framework as a document. onLayout
 * reports one document of unknown page count. onWrite then streams the file's bytes unchanged into
 * the destination descriptor and reports all pages written. Both steps check the cancellation
 * signal and report cancellation through their callbacks.
 */
package com.obteza.goatransport;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PdfPrintAdapter
  extends PrintDocumentAdapter
{
  public String filePath;
  
  public PdfPrintAdapter(String filePath)
  {
    this.filePath = filePath;
  }
  
  @Override
  public final void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, PrintDocumentAdapter.LayoutResultCallback callback, Bundle extras)
  {
    if (cancellationSignal.isCanceled()) {
      callback.onLayoutCancelled();
    } else {
      // The second argument tells the framework the layout changed only when the new attributes
      // differ from the old ones, which lets it skip a rewrite when they match.
      callback.onLayoutFinished(new PrintDocumentInfo.Builder("file name").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build(), !newAttributes.equals(oldAttributes));
    }
  }
  
  @Override
  public final void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, PrintDocumentAdapter.WriteResultCallback callback)
  {
    FileInputStream inputStream = null;
    OutputStream outputStream = null;
    try
    {
      inputStream = new FileInputStream(new File(filePath));
      outputStream = new FileOutputStream(destination.getFileDescriptor());
      byte[] buffer = new byte[16384];
      int read;
      // copy the file until it ends or printing is cancelled
      while ((read = inputStream.read(buffer)) >= 0 && !cancellationSignal.isCanceled()) {
        outputStream.write(buffer, 0, read);
      }
      if (cancellationSignal.isCanceled()) {
        callback.onWriteCancelled();
      } else {
        callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
      }
    }
    catch (Exception e)
    {
      // Any failure to open, read or write is reported to the framework with the exception
      // message.
      callback.onWriteFailed(e.getMessage());
      Log.e("PdfPrint", e.getMessage());
    }
    finally
    {
      // Both streams are closed whatever happened, and a failure to close is only logged.
      try
      {
        if (inputStream != null) {
          inputStream.close();
        }
        if (outputStream != null) {
          outputStream.close();
        }
      }
      catch (IOException e)
      {
        Log.e("PdfPrint", "" + e.getMessage());
      }
    }
  }
}
