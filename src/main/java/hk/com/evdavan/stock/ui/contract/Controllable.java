package hk.com.evdavan.stock.ui.contract;

/**
 * Lifecycle pair; stop is expected after a matching start.
 */
public interface Controllable {
    void start();
    void stop();
}
