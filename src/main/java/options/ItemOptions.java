package options;

/**
 * The choice of one modifier in the item being put together: adds (or removes) one portion and
 * answers with the resulting quantity, whether more can be added, and whether the modifier screen
 * should close.
 */
public interface ItemOptions {
    void change(boolean add, Result result);

    interface Result {
        void onChanged(Integer quantity, Boolean isAvailable, Boolean isNeedClose);
    }
}
