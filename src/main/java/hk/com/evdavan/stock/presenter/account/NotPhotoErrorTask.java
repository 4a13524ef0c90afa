/*
 * Deferred task that carries the side captured by recognizePhoto and, when run, asks the presenter
 * to hide that side's progress and show the wrong-photo message.
 */
package hk.com.evdavan.stock.presenter.account;

final class NotPhotoErrorTask implements Runnable {
    private final IdCardUploadPresenterImpl presenter;
    private final boolean isFrontSide;

    private NotPhotoErrorTask(IdCardUploadPresenterImpl presenter, boolean isFrontSide) {
        this.presenter = presenter;
        this.isFrontSide = isFrontSide;
    }

    public static Runnable create(IdCardUploadPresenterImpl presenter, boolean isFrontSide) {
        return new NotPhotoErrorTask(presenter, isFrontSide);
    }

    @Override
    public void run() {
        presenter.showNotPhotoError(isFrontSide);
    }
}
