package pl.velrolor.seamansbook.callbacks;

/**
 * Marks fragments whose soft keyboard the container hides on Back.
 */
public interface HidesKeyboardOnBack {
}
