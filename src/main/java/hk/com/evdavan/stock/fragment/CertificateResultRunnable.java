/*
 * Holds a download outcome, a success flag and a URL, fixed at creation so the object can be
 * posted and run later. When it runs, it hands both values to the fragment's handleDownloadResult.
 */
package hk.com.evdavan.stock.fragment;

final class CertificateResultRunnable implements Runnable {
  private final DownloadCertificateFragment fragment;

  private final boolean isSuccess;

  private final String url;

  private CertificateResultRunnable(DownloadCertificateFragment fragment, boolean isSuccess,
      String url) {
    this.fragment = fragment;
    this.isSuccess = isSuccess;
    this.url = url;
  }

  public static Runnable create(DownloadCertificateFragment fragment, boolean isSuccess,
      String url) {
    return new CertificateResultRunnable(fragment, isSuccess, url);
  }

  @Override
  public void run() {
    fragment.handleDownloadResult(isSuccess,url);
  }
}
