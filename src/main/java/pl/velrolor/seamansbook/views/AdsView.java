/*
 * Shows rotating advert images and opens the shown advert's link when tapped. After inflation the
 * adverts are loaded, and one background task runs every five seconds. It picks the next advert by
 * a wrapping index and hands it to a handler on the main thread, which loads the image into this
 * view through the image loader and records the advert's URL for clicks. The image matrix is
 * computed once, at the first measure that has a drawable, scaling the image to the view height
 * and centering it; detaching from the window stops the scheduler.
 */
package pl.velrolor.seamansbook.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import pl.velrolor.seamansbook.dao.DBAdverts;
import pl.velrolor.seamansbook.dao.DaoRW;

public class AdsView extends ImageView implements View.OnClickListener {
    /**
     * Single worker thread, so rotation runs never overlap; it is shut down when the view is
     * detached.
     */
    private final ScheduledThreadPoolExecutor scheduler = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(1);
    /**
     * Replaced on the main thread by the reload in AdvertRotator and read on the scheduler thread,
     * hence volatile; while it is null or empty each run triggers a reload instead of a rotation.
     */
    private volatile List<DBAdverts> adverts;
    /**
     * URL of the last advert whose image was displayed; it stays null until one is shown, so taps
     * before that do nothing.
     */
    private String adUrl;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Bound to the main looper so that the image loading and visibility changes driven by rotation
     * run on the UI thread.
     */
    private Handler handler = new ImageHandler(Looper.getMainLooper(), this);

    /**
     * Must stay below handler: field initializers run in textual order, so if this were declared
     * earlier it would receive a null handler.
     */
    private final AdvertRotator rotateTask = new AdvertRotator(handler);

    /**
     * Runs on the scheduler thread and only chooses the next advert; all view work is handed to
     * the handler.
     */
    private class AdvertRotator implements Runnable {
        /**
         * Position of the advert last sent; it persists across runs.
         */
        private int index = 0;
        private Handler handler;

        public AdvertRotator(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Lazily reloads adverts on each run while the list is empty, so ads added later start
            // showing without a restart. The database is read on the main thread, like every other
            // DaoRW call, and the next run sees the result.
            if(adverts == null || adverts.isEmpty()){
                handler.post(() -> adverts = DaoRW.getAdverts());
                return;
            }
            // Advances before sending and wraps past the end: with three adverts the runs send
            // indices 1, 2, 0, 1 and so on, and with one advert the index goes to 1 and back to 0
            // each time.
            index++;
            if (index > adverts.size() - 1) {
                index = 0;
            }
            if(adverts.size()>0){
                // The advert travels as the message object and is read back in
                // ImageHandler.handleMessage.
                Message message = new Message();
                message.obj = adverts.get(index);
                handler.sendMessage(message);
            }
        }
    }


    public AdsView(Context context) {
        super(context);
        // The MATRIX scale type is needed for the matrix set in onMeasure to take effect.
        setScaleType(ScaleType.MATRIX);
    }


    public AdsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public AdsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    private final RectF drawableRect = new RectF(0, 0, 0, 0);
    private final RectF viewRect = new RectF(0, 0, 0, 0);
    private final Matrix matrix = new Matrix();

    /**
     * Set once the matrix is applied and never cleared, so adverts loaded later reuse the scaling
     * computed from the first drawable.
     */
    boolean matrixApplied = false;

    // Scales the image to the view height and centers it horizontally (done once).
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (matrixApplied)
            return;

        Drawable drawable = getDrawable();

        if (null == drawable){
            return;
        }

        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();

        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();

        this.drawableRect.set(0, 0, drawableWidth, drawableHeight);

        // Width the drawable would have at the view's height, keeping its aspect ratio. For
        // example, a 200x100 drawable in a 300x50 view gives expectedWidth 100 and halfWidth 150,
        // so the target rectangle runs from 100 to 200 across and 0 to 50 down.
        float expectedWidth = drawableWidth * ((float) height / drawableHeight);
        // Integer division, so an odd width such as 301 gives 150.
        float halfWidth = width / 2;
        float halfExpectedWidth = expectedWidth / 2;

        this.viewRect.set(halfWidth - halfExpectedWidth, 0, halfWidth + halfExpectedWidth, height);

        this.matrix.setRectToRect(this.drawableRect, this.viewRect, Matrix.ScaleToFit.CENTER);

        setImageMatrix(this.matrix);

        matrixApplied = true;
        // Asks for another layout pass now that the matrix is set; the flag makes that pass return
        // right after the superclass measure.
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adverts are read once here; the rotator rereads them only while this list is null or
        // empty.
        adverts = DaoRW.getAdverts();
        // The first run fires with no delay, then every five seconds on the single worker thread.
        scheduler.scheduleAtFixedRate(rotateTask, 0, 5L, TimeUnit.SECONDS);
        setOnClickListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Interrupts a running rotation and cancels future runs, so no more messages are sent to
        // the handler after detaching.
        scheduler.shutdownNow();
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // Does nothing until an advert with an image has been shown.
        if(adUrl!=null){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adUrl));
            getContext().startActivity(intent);
        }
    }

    private class ImageHandler extends Handler {

        private ImageView imageView;

        public ImageHandler(Looper looper, ImageView imageView) {
            super(looper);
            this.imageView = imageView;
        }

        @Override
        public void handleMessage(Message msg) {

            // Runs on the main thread; the rotator sends only DBAdverts objects as message
            // payloads.
            DBAdverts advert = (DBAdverts) msg.obj;
            String imagePath = advert.getImagePath();
            String url = advert.getUrl();
            // An advert without an image path is skipped, leaving the current image, the
            // visibility and the previous click URL unchanged.
            if (imagePath != null) {

                if(getVisibility()!=View.VISIBLE){
                    setVisibility(View.VISIBLE);
                }

                // Images are cached in memory and on disk, so repeated rotations need not fetch
                // them again; the view is cleared before each load.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .resetViewBeforeLoading(true)
                        .build();

                imageLoader.displayImage(imagePath, imageView, options);
                // The click URL switches when the load is requested, before the image has finished
                // loading.
                adUrl = url;
            }
        }
    }
}
