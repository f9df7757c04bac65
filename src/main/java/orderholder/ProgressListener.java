package orderholder;

public interface ProgressListener {
}
