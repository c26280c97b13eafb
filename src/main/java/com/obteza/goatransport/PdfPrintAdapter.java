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
  
  public PdfPrintAdapter(String paramString)
  {
    filePath = paramString;
  }
  
  @Override
  public final void onLayout(PrintAttributes paramPrintAttributes1, PrintAttributes paramPrintAttributes2, CancellationSignal paramCancellationSignal, PrintDocumentAdapter.LayoutResultCallback paramLayoutResultCallback, Bundle paramBundle)
  {
    if (paramCancellationSignal.isCanceled()) {
      paramLayoutResultCallback.onLayoutCancelled();
    } else {
      paramLayoutResultCallback.onLayoutFinished(new PrintDocumentInfo.Builder("file name").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build(), true ^ paramPrintAttributes2.equals(paramPrintAttributes1));
    }
  }
  
  @Override
  public final void onWrite(PageRange[] paramArrayOfPageRange, ParcelFileDescriptor paramParcelFileDescriptor, CancellationSignal paramCancellationSignal, PrintDocumentAdapter.WriteResultCallback paramWriteResultCallback)
  {
    FileInputStream inputStream = null;
    OutputStream outputStream = null;
    try
    {
      inputStream = new FileInputStream(new File(filePath));
      outputStream = new FileOutputStream(paramParcelFileDescriptor.getFileDescriptor());
      byte[] buffer = new byte[16384];
      int read;
      // copy the file until it ends or printing is cancelled
      while ((read = inputStream.read(buffer)) >= 0 && !paramCancellationSignal.isCanceled()) {
        outputStream.write(buffer, 0, read);
      }
      if (paramCancellationSignal.isCanceled()) {
        paramWriteResultCallback.onWriteCancelled();
      } else {
        paramWriteResultCallback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
      }
    }
    catch (Exception localException)
    {
      paramWriteResultCallback.onWriteFailed(localException.getMessage());
      Log.e("PdfPrint", localException.getMessage());
    }
    finally
    {
      try
      {
        if (inputStream != null) {
          inputStream.close();
        }
        if (outputStream != null) {
          outputStream.close();
        }
      }
      catch (IOException localIOException)
      {
        Log.e("PdfPrint", "" + localIOException.getMessage());
      }
    }
  }
}
