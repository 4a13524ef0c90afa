/*
 * Ordered enum of steps ending in FINISHED, moved through by ordinal position.
 */
package hk.com.evdavan.stock.data.model;

import java.io.Serializable;

public enum Step implements Serializable {
    One,
    Two,
    Three,
    Four,
    Five,
    Six,
    SEVEN,Eight,Nine,Ten,FINISHED;
    /**
     * Callers must not call this on FINISHED: no constant follows it, so the array index is out of
     * range.
     */
    public Step next(){
        return values()[ordinal() + 1];
    }
    public Step previous(){
        // Stops at One instead of stepping below the first constant.
        return this == One ? this : values()[ordinal() - 1] ;
    }
    /**
     * Counts all eleven constants, FINISHED included.
     */
    public int stepCounts(){
        return values().length;
    }
}
