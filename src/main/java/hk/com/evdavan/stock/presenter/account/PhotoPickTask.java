/*
 * Worker-thread task started by uploadPickedPhoto that passes the resolved gallery path to
 * recognizePhoto, where the slow encoding and the upload begin.
 */
package hk.com.evdavan.stock.presenter.account;

final class PhotoPickTask implements Runnable {
    private final IdCardUploadPresenterImpl presenter;
    private final String path;

    private PhotoPickTask(IdCardUploadPresenterImpl presenter, String path) {
        this.presenter = presenter;
        this.path = path;
    }

    public static Runnable create(IdCardUploadPresenterImpl presenter, String path) {
        return new PhotoPickTask(presenter, path);
    }

    @Override
    public void run() {
        presenter.recognizePhoto(path);
    }
}
