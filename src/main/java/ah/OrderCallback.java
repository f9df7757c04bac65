package ah;

import orderholder.ProgressListener;

/** The progress callback that a points editor hands to the order presenter. */
public interface OrderCallback extends ProgressListener {
}
