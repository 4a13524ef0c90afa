/*
 * Binds DownloadCertificateFragment's single ImageView field and clears it on unbind. bind fails
 * if the layout lacks download_certificate_image or if that view is not an ImageView.
 */
package hk.com.evdavan.stock.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import hk.com.evdavan.stock.R;

public class DownloadCertificateFragment$$ViewBinder<T extends DownloadCertificateFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.downloadFlag = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.download_certificate_image, "field 'downloadFlag'"), R.id.download_certificate_image, "field 'downloadFlag'");
    }

    @Override
    public void unbind(T target) {
        target.downloadFlag = null;
    }
}
